/*
 * Adapts ProfileManager.buildProfile to an RxJava Func1. Each emitted value is cast to a Subject
 * list and turned into a UserProfile, and a value that is not a List fails the cast.
 */
package com.tordaria.zabava.profile;

import com.taltaria.quadenex.database.model.Subject;

import java.util.List;

import rx.functions.Func1;

final class ProfileMapper implements Func1 {
    private final ProfileManager profile;

    private ProfileMapper(ProfileManager profile) {
        this.profile = profile;
    }

    @Override
    public Object call(Object o) {
        return profile.buildProfile((List<Subject>) o);
    }

    public static Func1 create(ProfileManager profile) {
        return new ProfileMapper(profile);
    }
}
