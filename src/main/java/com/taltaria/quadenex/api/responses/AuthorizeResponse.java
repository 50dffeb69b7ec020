/*
 * Gson target for the authorization reply: the "rows" array becomes Data records, each holding the
 * account, session, location, device and service settings the backend returns. Data is a static
 * nested Serializable class, so one record can be stored or passed on without any reference to its
 * enclosing response. Most values stay as the raw strings from the JSON, including flag-like ones.
 * Only datetime and createdDate become Date objects, and stbFunctions becomes a string array. Its
 * toString prints every field.
 */
package com.taltaria.quadenex.api.responses;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.Arrays;
import java.util.Date;

/**
 * This class represents response from Authorize api call
 */

public class AuthorizeResponse extends Response {
    /**
     * Rows of the authorization data
     */
    @SerializedName(value = "rows")
    public Data[] data;

    /**
     * One element of the rows array. Every field is an object type, so a missing key leaves that
     * field null.
     */
    public static class Data implements Serializable {
        @SerializedName(value = "serviceAccountNumber")
        public String serviceAccountNumber;
        @SerializedName(value = "secondaryServiceAccountNumber")
        public String secondaryServiceAccountNumber;
        /**
         * Turned into a Date by the Gson instance's date handling.
         */
        @SerializedName(value = "datetime")
        public Date datetime;
        @SerializedName(value = "state")
        public String state;
        @SerializedName(value = "locationId")
        public String locationId;
        @SerializedName(value = "subLocationId")
        public String subLocationId;
        /**
         * The field name keeps the JSON key's underscore form as it stands.
         */
        @SerializedName(value = "backend_version")
        public String backend_version;
        @SerializedName(value = "sessionId")
        public String sessionId;
        @SerializedName(value = "productOfferId")
        public String productOfferId;
        /**
         * Held as text rather than boolean, so callers must compare the string themselves. The
         * same holds for isOfferConfirmed, isTrustedDevice, isOss, isHomeGroup and multiRoom.
         */
        @SerializedName(value = "shouldUseRaptor")
        public String shouldUseRaptor;
        @SerializedName(value = "providerId")
        public String providerId;
        @SerializedName(value = "terminalType")
        public String terminalType;
        /**
         * The JSON key time_zone is mapped onto a camel-case field.
         */
        @SerializedName(value = "time_zone")
        public String timeZone;
        @SerializedName(value = "networkBlock")
        public String networkBlock;
        @SerializedName(value = "networkTypeId")
        public String networkTypeId;
        @SerializedName(value = "helpId")
        public String helpId;
        @SerializedName(value = "smLogin")
        public String smLogin;
        @SerializedName(value = "smPassword")
        public String smPassword;
        /**
         * The JSON keys esamservice and randomservice are lower-case, but the Java fields are
         * camel-case.
         */
        @SerializedName(value = "esamservice")
        public String esamService;
        @SerializedName(value = "randomservice")
        public String randomService;
        @SerializedName(value = "accountType")
        public String accountType;
        @SerializedName(value = "offerId")
        public String offerId;
        @SerializedName(value = "isOfferConfirmed")
        public String isOfferConfirmed;
        @SerializedName(value = "defaultUrlSource")
        public String defaultUrlSource;
        @SerializedName(value = "multiroom")
        public String multiRoom;
        /**
         * Unlike datetime, this timestamp stays a string and is not converted.
         */
        @SerializedName(value = "unixtime")
        public String unixTime;
        @SerializedName(value = "resourceId")
        public String resourceId;
        @SerializedName(value = "bonusType")
        public String bonusType;
        @SerializedName(value = "isTrustedDevice")
        public String isTrustedDevice;
        @SerializedName(value = "isOss")
        public String isOss;
        @SerializedName(value = "isHomeGroup")
        public String isHomeGroup;
        @SerializedName(value = "zabavaLogin")
        public String zabavaLogin;
        @SerializedName(value = "deviceType")
        public String deviceType;
        @SerializedName(value = "createdDate")
        public Date createdDate;
        /**
         * Both the field and the JSON key are the upper-case IP.
         */
        @SerializedName(value = "IP")
        public String IP;
        @SerializedName(value = "activationNumber")
        public String activationNumber;
        @SerializedName(value = "pin")
        public String pin;
        /**
         * The only array field. It stays null when the key is absent.
         */
        @SerializedName(value = "stbFunctions")
        public String[] stbFunctions;
        @SerializedName(value = "reason")
        public String reason;
        @SerializedName(value = "casId")
        public String casId;
        @SerializedName(value = "netLogIP")
        public String netLogIP;
        @SerializedName(value = "netLogPort")
        public String netLogPort;
        @SerializedName(value = "curLocation")
        public String curLocation;
        /**
         * These use the same current-location keys as the geolocation and network-config replies.
         */
        @SerializedName(value = "curSubLocation")
        public String curSubLocation;

        /**
         * Fields print in a slightly different order from their declaration: casId follows
         * productOfferId, reason follows defaultUrlSource, and stbFunctions comes last. Strings
         * are quoted, dates use Date.toString, and the array uses Arrays.toString, which prints
         * null for a missing array. Data extends Object, so the appended super.toString() adds
         * Object's class-name-at-hash-code text after the closing brace.
         */
        @Override
        public String toString() {
            return "Data{" +
                    "serviceAccountNumber='" + serviceAccountNumber + '\'' +
                    ", secondaryServiceAccountNumber='" + secondaryServiceAccountNumber + '\'' +
                    ", datetime=" + datetime +
                    ", state='" + state + '\'' +
                    ", locationId='" + locationId + '\'' +
                    ", subLocationId='" + subLocationId + '\'' +
                    ", backend_version='" + backend_version + '\'' +
                    ", sessionId='" + sessionId + '\'' +
                    ", productOfferId='" + productOfferId + '\'' +
                    ", casId='" + casId + '\'' +
                    ", shouldUseRaptor='" + shouldUseRaptor + '\'' +
                    ", providerId='" + providerId + '\'' +
                    ", terminalType='" + terminalType + '\'' +
                    ", timeZone='" + timeZone + '\'' +
                    ", networkBlock='" + networkBlock + '\'' +
                    ", networkTypeId='" + networkTypeId + '\'' +
                    ", helpId='" + helpId + '\'' +
                    ", smLogin='" + smLogin + '\'' +
                    ", smPassword='" + smPassword + '\'' +
                    ", esamService='" + esamService + '\'' +
                    ", randomService='" + randomService + '\'' +
                    ", accountType='" + accountType + '\'' +
                    ", offerId='" + offerId + '\'' +
                    ", isOfferConfirmed='" + isOfferConfirmed + '\'' +
                    ", defaultUrlSource='" + defaultUrlSource + '\'' +
                    ", reason='" + reason + '\'' +
                    ", multiRoom='" + multiRoom + '\'' +
                    ", unixTime='" + unixTime + '\'' +
                    ", resourceId='" + resourceId + '\'' +
                    ", bonusType='" + bonusType + '\'' +
                    ", isTrustedDevice='" + isTrustedDevice + '\'' +
                    ", isOss='" + isOss + '\'' +
                    ", isHomeGroup='" + isHomeGroup + '\'' +
                    ", zabavaLogin='" + zabavaLogin + '\'' +
                    ", deviceType='" + deviceType + '\'' +
                    ", createdDate=" + createdDate +
                    ", IP='" + IP + '\'' +
                    ", activationNumber='" + activationNumber + '\'' +
                    ", pin='" + pin + '\'' +
                    ", netLogIP='" + netLogIP + '\'' +
                    ", netLogPort='" + netLogPort + '\'' +
                    ", curLocation='" + curLocation + '\'' +
                    ", curSubLocation='" + curSubLocation + '\'' +
                    ", stbFunctions=" + Arrays.toString(stbFunctions) +
                    '}' + super.toString();
        }
    }
}
