/*
 * Emits every AppItem constant as one list, in declaration order.
 */
package com.tordaria.zabava.model.apps;

import java.util.Arrays;
import java.util.List;

import rx.Observable;

public class AppsSource {
    public Observable<List<AppItem>> loadApps() {
        // Emits the list once and completes; the list from Arrays.asList is fixed-size, so adding
        // or removing items throws UnsupportedOperationException.
        return Observable.just(Arrays.asList(AppItem.values()));
    }
}
