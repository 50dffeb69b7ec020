/*
 * Holds one user's profile as ProfileManager builds it. Values are set once in the constructor and
 * only read through getters, and the nested AccountInfo carries the billing account data.
 */
package com.tordaria.zabava.profile;

import com.taltaria.quadenex.database.model.Subject;

import java.util.List;

public class UserProfile {
    /**
     * Null when the authorization state is not 2, 3 or 4.
     */
    private String login;
    /**
     * Null when ProfileManager finds the user unauthorized or the account number invalid.
     */
    private AccountInfo account;

    private List<Subject> favorites;
    private long regionId;
    private long profileId;
    private boolean useMobileInternet;

    /**
     * regionId comes before profileId here. Callers must keep that order, because both are longs
     * and a swap would still compile.
     */
    public UserProfile(String login,
                       AccountInfo account,
                       List<Subject> favorites,
                       long regionId,
                       long profileId,
                       boolean useMobileInternet) {
        this.login = login;
        this.account = account;
        this.favorites = favorites;
        this.regionId = regionId;
        this.profileId = profileId;
        this.useMobileInternet = useMobileInternet;
    }

    public String getLogin() {
        return login;
    }

    public AccountInfo getAccount() {
        return account;
    }

    public List<Subject> getFavorites() {
        return favorites;
    }

    public long getRegionId() {
        return regionId;
    }

    public long getProfileId() {
        return profileId;
    }

    public boolean getUseMobileInternet() {
        return useMobileInternet;
    }

    public static class AccountInfo {
        private String number;
        /**
         * Boxed so that a missing or unparsable balance can be represented as null.
         */
        private Double balance;
        private String ownerName;

        public AccountInfo(String number, Double balance, String ownerName) {
            this.number = number;
            this.balance = balance;
            this.ownerName = ownerName;
        }

        public String getNumber() {
            return number;
        }

        public Double getBalance() {
            return balance;
        }

        public String getOwnerName() {
            return ownerName;
        }

        /**
         * Rejects null, the empty string and "0". For example, "0" is invalid and "123" is valid,
         * and the balance and owner are not checked.
         */
        public boolean isValid() {
            return number != null && !number.isEmpty() && !"0".equals(number);
        }
    }
}
