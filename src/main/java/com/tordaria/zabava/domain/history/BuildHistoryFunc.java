package com.tordaria.zabava.domain.history;

import rx.b.f;

/**
 * Stateless, so one shared instance serves every call.
 */
final class BuildHistoryFunc implements f {

    private static final BuildHistoryFunc INSTANCE = new BuildHistoryFunc();

    private BuildHistoryFunc() {

    }

    public static f getInstance() {
        return INSTANCE;
    }

    @Override
    public Object a(Object o) {
        return HistoryRepository.toObservable((HistoryListBuilder) o);
    }
}
