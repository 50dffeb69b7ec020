/*
 * Handles Firebase instance ID token refreshes by reading the new token from FirebaseInstanceId
 * and passing it to sendRegistrationToServer.
 */
package com.tordaria.zabava.firebase;

import com.google.firebase.iid.FirebaseInstanceId;
import com.google.firebase.iid.FirebaseInstanceIdService;

import timber.log.Timber;

public class CustomFirebaseInstanceIdService extends FirebaseInstanceIdService {

    @Override
    public void onTokenRefresh() {
        // Get updated InstanceID token.
        String refreshedToken = FirebaseInstanceId.getInstance().getToken();
        // Only the arrival of a token is logged, never its value.
        Timber.i("New firebase notification token received");
        sendRegistrationToServer(refreshedToken);
    }

    private void sendRegistrationToServer(String refreshedToken) {
    }
}
