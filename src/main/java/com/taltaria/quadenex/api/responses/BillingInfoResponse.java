/*
 * Maps the "rows" array of the billing reply onto AccountData records.
 */
package com.taltaria.quadenex.api.responses;

import com.google.gson.annotations.SerializedName;

/**
 * Response for BillingInfo api call
 */

public class BillingInfoResponse extends Response {

    /**
     * Represents list of received data by api call
     */
    @SerializedName(value = "rows")
    public AccountData[] rows;

    /**
     * Balance and number stay strings, so no numeric parsing happens here. Absent keys leave null.
     */
    public static class AccountData {
        @SerializedName(value = "balance")
        public String balance;
        @SerializedName(value = "number")
        public String number;
        /**
         * The JSON key oss_account becomes the camel-case ossAccount.
         */
        @SerializedName(value = "oss_account")
        public String ossAccount;

        @Override
        public String toString() {
            return "Data{" +
                    "balance='" + balance + '\'' +
                    ", number='" + number + '\'' +
                    ", ossAccount='" + ossAccount + '\'' +
                    '}';
        }

    }
}
