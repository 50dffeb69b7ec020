/*
 * Helpers that save authorization and profile data through QuadenexApp.getPreferences() and build
 * image URLs from the stored location prefix. saveAuthorizeData writes the login response field by
 * field. saveProfile, an instance method, always writes profile fields; it writes the age-limit
 * and access-level ids only when AuthorizeStateHelper reports an authorized state.
 */
package com.taltaria.quadenex.util;

import com.taltaria.quadenex.QuadenexApp;
import com.taltaria.quadenex.api.responses.AuthorizeResponse;
import com.taltaria.quadenex.api.responses.ListProfilesResponse;

public class ProfileSessionHelper {

    public static String getSecretKey() {
        // Combines a fixed string with the device uid through FormatUtils.hashConcat.
        return FormatUtils.hashConcat("SALT_PLACEHOLDER", DeviceInfo.getOrCreateUid());
    }

    public static String getPromoImageUrl(String path) {
        return getBaseUrl() + "/images/promo3/" + path;
    }

    public static void saveAuthorizeData(AuthorizeResponse.Data data) {
        // A null data writes nothing; otherwise thirteen keys are written with separate saveString
        // calls, and datetime is stored as its String.valueOf text.
        if (data != null) {
            QuadenexApp.getPreferences().saveString("location_id", data.locationId);
            QuadenexApp.getPreferences().saveString("sub_location_id", data.subLocationId);
            QuadenexApp.getPreferences().saveString("service_account_number", data.serviceAccountNumber);
            QuadenexApp.getPreferences().saveString("second_service_account_number", data.secondaryServiceAccountNumber);
            QuadenexApp.getPreferences().saveString("product_offer_id", data.productOfferId);
            QuadenexApp.getPreferences().saveString("terminalType", data.terminalType);
            QuadenexApp.getPreferences().saveString("networkTypeId", data.networkTypeId);
            QuadenexApp.getPreferences().saveString("ip_address", data.IP);
            QuadenexApp.getPreferences().saveString("date_time", String.valueOf(data.datetime));
            QuadenexApp.getPreferences().saveString("activation_number", data.activationNumber);
            QuadenexApp.getPreferences().saveString("activation_code", data.pin);
            QuadenexApp.getPreferences().saveString("resource_id", data.resourceId);
            QuadenexApp.getPreferences().saveString("zabava_login", data.zabavaLogin);

            // The activation number is also written to PreferencesStore, which
            // AppPreferences.clearAll() does not clear.
            PreferencesStore.getInstance().setString("itv_login_acc_number", data.activationNumber);
        }
    }

    public static String getNetworkTypeId() {
        return QuadenexApp.getPreferences().get("networkTypeId", null);
    }

    public static String getImageUrl(String imageName) {
        // With no stored prefix the base is "", so "logo.png" gives "/images/logo.png"; with
        // prefix P it gives P + "/images/logo.png".
        return new StringBuilder(getBaseUrl()).append("/images")
                .append("/").append(imageName).toString();
    }

    private static String getBaseUrl() {
        String url = QuadenexApp.getPreferences().getLocationPrefix();
        return url == null ? "" : url;
    }

    public void saveProfile(ListProfilesResponse.Profile profile) {
        // A null profile is ignored; for any other profile, the name, id and pin are saved
        // whatever the authorize state.
        if (profile != null) {
            QuadenexApp.getPreferences().saveString("profile_name", profile.name);
            QuadenexApp.getPreferences().saveLong("profile_id", Long.valueOf(profile.id));
            // The ids are written only in authorize states 2, 3 or 4; in other states the
            // previously stored ids stay.
            if (AuthorizeStateHelper.isAuthorized()) {
                QuadenexApp.getPreferences().setAgeLimitServerId(Long.valueOf(profile.maxAllow));
            }
            if (AuthorizeStateHelper.isAuthorized()) {
                QuadenexApp.getPreferences().setAccessLevelServerId(Long.valueOf(profile.lastAccessLevelId));
            }
            QuadenexApp.getPreferences().setAccessLevelPin(profile.pin);
        }
    }
}
