/*
 * Assembles a UserProfile snapshot from the two settings stores and a stream of favorite subjects,
 * and writes single profile settings back. getProfile maps each list that the content reader emits
 * through ProfileMapper into buildProfile. buildProfile combines a login chosen by authorization
 * state, the account info, two server ids and the mobile-internet flag. fetchProfileState calls
 * the profile API and reduces each response to a success flag through ProfileResponseMapper and
 * isSuccessful.
 */
package com.tordaria.zabava.profile;

import com.taltaria.quadenex.api.QuadenexApi;
import com.taltaria.quadenex.api.responses.UpdateProfileResponse;
import com.taltaria.quadenex.database.model.Subject;
import com.taltaria.quadenex.util.AppPreferences;
import com.taltaria.quadenex.util.AuthorizeStateHelper;
import com.taltaria.quadenex.util.PreferencesStore;
import com.tordaria.zabava.content.ContentListReader;

import timber.log.Timber;

import java.util.List;

import rx.Observable;

public class ProfileManager {
    ContentListReader dataSource;
    PreferencesStore preferences;
    AppPreferences settings;
    QuadenexApi profileApi;

    public ProfileManager(ContentListReader dataSource,
                          AppPreferences settings,
                          PreferencesStore preferences,
                          QuadenexApi profileApi) {
        this.dataSource = dataSource;
        this.settings = settings;
        this.preferences = preferences;
        this.profileApi = profileApi;
    }

    /**
     * Called once per favorites list emitted by getProfile, so every emission reads the settings
     * afresh.
     */
    UserProfile buildProfile(List<Subject> favorites) {
        String login = resolveLogin();
        UserProfile.AccountInfo account = resolveAccount();

        // A stored id of 0 is replaced by 1000298. For example, a stored age-limit id of 0 gives
        // profileId 1000298 and a stored id of 42 gives 42. The age-limit setting feeds profileId
        // and the access-level setting feeds regionId.
        long profileId =
                settings.getAgeLimitServerId() == 0 ? 1000298: settings.getAgeLimitServerId();
        long regionId =
                settings.getAccessLevelServerId() == 0 ? 1000298: settings.getAccessLevelServerId();
        // Defaults to true when the flag was never written.
        boolean useMobileInternet = preferences.getBoolean(
            "use_mobile_internet", true);

        return new UserProfile(login, account, favorites, regionId, profileId, useMobileInternet);
    }

    private String resolveLogin() {
        int authorizeState = AuthorizeStateHelper.getAuthorizeState();

        // Stays null for every other authorization state, and the UserProfile then carries a null
        // login.
        String login = null;

        // states 2 and 3 keep the login in the app settings, state 4 uses the ITV account number
        if ((authorizeState == 3) ||
            (authorizeState == 2)) {
            login = settings.get("zabava_login", "");

        } else if (authorizeState == 4) {
            login = preferences.getString(
                    "itv_login_acc_number", "");
        }

        return login;
    }

    /**
     * Returns null unless the user is authorized and the account number passes
     * AccountInfo.isValid. Owner name and balance do not affect that check.
     */
    private UserProfile.AccountInfo resolveAccount() {
        String accountNumber = preferences.getString(
            "personal_bank_account_number", null);
        String ownerName = settings.getServiceAccountNumber();

        Double balance;
        String balanceAsString = preferences.getString(
            "billing_balance", null);

        // A missing balance gives null, and an unparsable one is logged and also gives null. For
        // example, "12.5" gives 12.5 and "abc" gives null, so a bad stored balance never blocks
        // the profile.
        try {
            if (balanceAsString != null) {
                balance = Double.parseDouble(balanceAsString);
            } else {
                balance = null;
            }
        } catch (Exception e) {
            balance = null;
            Timber.w(e);
        }

        UserProfile.AccountInfo info =
                new UserProfile.AccountInfo(accountNumber, balance, ownerName);

        if (AuthorizeStateHelper.isAuthorized() && info.isValid()) {
            return info;
        }

        return null;
    }

    public Observable<UserProfile> getProfile() {
        // Emits a new UserProfile for every list the content reader emits.
        return dataSource.observeAll().map(ProfileMapper.create(this));
    }

    public void setAgeLimit(Subject ageLimit) {
        settings.setAgeLimitServerId(ageLimit.serverId);
    }

    public void setAccessLevel(Subject accessLevel) {
        settings.setAccessLevelServerId(accessLevel.serverId);
    }

    public void setUseMobileInternet(boolean useMobileInternet) {
        preferences.setBoolean("use_mobile_internet", useMobileInternet);
    }

    public String getAccessLevelPin() {
        return settings.getAccessLevelPin();
    }

    /**
     * Any code other than 0 counts as a failure.
     */
    static Boolean isSuccessful(UpdateProfileResponse response) {
        return response.code == 0;
    }

    public Observable<Boolean> fetchProfileState() {
        // Emits true or false per API response, not the response itself.
        return profileApi.updateProfile().map(ProfileResponseMapper.getInstance());
    }
}
