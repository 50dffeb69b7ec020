/*
 * Stateless RxJava function, shared through one instance for use in flatMap, that flattens a list
 * of profile actions into an observable emitting each element in list order.
 */
package com.tordaria.zabava.mediaposition;

import com.taltaria.quadenex.database.model.ProfileAction;

import java.util.List;

import rx.Observable;
import rx.functions.Func1;

final class ListToObservable implements Func1<List<ProfileAction>,Observable<ProfileAction>> {

    private static final ListToObservable INSTANCE = new ListToObservable();

    private ListToObservable() {
    }

    public static Func1<List<ProfileAction>, Observable<ProfileAction>> getInstance() {
        return INSTANCE;
    }

    @Override
    public Observable<ProfileAction> call(List<ProfileAction> positions) {
        return Observable.from(positions);
    }

}
