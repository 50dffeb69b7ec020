/*
 * A single stateless Func1 instance that turns each UpdateProfileResponse into a Boolean through
 * ProfileManager.isSuccessful.
 */
package com.tordaria.zabava.profile;

import com.taltaria.quadenex.api.responses.UpdateProfileResponse;

import rx.functions.Func1;

final class ProfileResponseMapper implements Func1 {
    private static final ProfileResponseMapper INSTANCE = new ProfileResponseMapper();

    private ProfileResponseMapper() {
    }

    @Override
    public Object call(Object o) {
        return ProfileManager.isSuccessful((UpdateProfileResponse) o);
    }

    public static Func1 getInstance() {
        return INSTANCE;
    }
}
