/*
 * A stateless singleton Func1 used in flatMap: it casts each incoming value to HistoryListBuilder
 * and turns it into an Observable through HistoryRepository.toObservable.
 */
package com.tordaria.zabava.domain.history;

import rx.functions.Func1;

final class BuildHistoryFunc implements Func1 {

    private static final BuildHistoryFunc INSTANCE = new BuildHistoryFunc();

    private BuildHistoryFunc() {

    }

    public static Func1 getInstance() {
        return INSTANCE;
    }

    @Override
    public Object call(Object o) {
        return HistoryRepository.toObservable((HistoryListBuilder) o);
    }
}
