/*
 * Parses the "rows" array into Profile records and decides which profile counts as the master.
 */
package com.taltaria.quadenex.api.responses;

import com.taltaria.quadenex.api.TypeAdapters;
import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * This class contains profile list response data
 */
public class ListProfilesResponse extends Response {
    /**
     * Profiles
     */
    @SerializedName(value = "rows")
    public List<Profile> profiles;

    public class Profile {

        /**
         * isMaster uses this name as a fallback test.
         */
        public static final String PROFILE_NAME_TO_CREATE_IF_NOT_EXIST = "master";

        @SerializedName(value = "id")
        public long id;
        @SerializedName(value = "name")
        public String name;
        @SerializedName(value = "maxAllow")
        public long maxAllow;
        /**
         * This flag, isMaster and purchaseVodAllow arrive as ints, not booleans.
         */
        @SerializedName(value = "isAccessLevelPersistent")
        public int isAccessLevelPersistent;
        @SerializedName(value = "pin")
        public String pin;
        @SerializedName(value = "lastAccessLevelId")
        public long lastAccessLevelId;
        @SerializedName(value = "isMaster")
        public int isMaster;
        @SerializedName(value = "purchaseVodAllow")
        public int purchaseVodAllow;
        /**
         * Wrapped in TypeAdapters.StringValue rather than held as a plain String.
         */
        @SerializedName(value = "reminders")
        public TypeAdapters.StringValue reminders;

        /**
         * True when the flag is 1 or the name is exactly "master". A flag of 0 with the name
         * "master" gives true. A flag of 0 with the name "Master" gives false.
         */
        public boolean isMaster() {
            return isMaster == 1 || PROFILE_NAME_TO_CREATE_IF_NOT_EXIST.equals(name);
        }
    }
}
