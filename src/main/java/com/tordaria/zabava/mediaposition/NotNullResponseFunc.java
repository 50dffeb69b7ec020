/*
 * Stateless singleton predicate that lets a media positions response through the sync stream only
 * when it is not null, by delegating to MediaPositionRepository.isResponseValid.
 */
package com.tordaria.zabava.mediaposition;

import com.taltaria.quadenex.api.responses.MediaPositionsResponse;

import rx.functions.Func1;

final class NotNullResponseFunc implements Func1<MediaPositionsResponse,Boolean> {

    private static final NotNullResponseFunc INSTANCE = new NotNullResponseFunc();

    private NotNullResponseFunc() {
    }

    public static Func1<MediaPositionsResponse, Boolean> getInstance() {
        return INSTANCE;
    }

    @Override
    public Boolean call(MediaPositionsResponse response) {
        return MediaPositionRepository.isResponseValid(response);
    }

}
