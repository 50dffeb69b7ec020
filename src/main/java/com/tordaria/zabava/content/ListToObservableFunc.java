/*
 * Stateless shared flatMap step that turns an Iterable into an Observable emitting its elements
 * one by one. observeChannelsFor uses it before filtering channels.
 */
package com.tordaria.zabava.content;


import rx.Observable;
import rx.functions.Func1;

final class ListToObservableFunc implements Func1 {
    private static final ListToObservableFunc INSTANCE = new ListToObservableFunc();

    @Override
    public Object call(Object list) {
        return Observable.from((Iterable) list);
    }

    private ListToObservableFunc() {
    }

    public static Func1 get() {
        return INSTANCE;
    }
}
