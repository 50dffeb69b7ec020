/*
 * RxJava success callback that holds a MoviesFragment and a list captured at creation. Each
 * emitted value is cast to List and passed, with the captured list, to appendReversedCountries.
 */
package com.taltaria.quadenex.fragments;

import java.util.List;

import rx.functions.Action1;

final class FilmsListSuccessAction implements Action1 {
    private final MoviesFragment owner;
    private final List items;

    private FilmsListSuccessAction(MoviesFragment owner, List items) {
        this.owner = owner;
        this.items = items;
    }

    public static Action1 create(MoviesFragment owner, List items) {
        return new FilmsListSuccessAction(owner, items);
    }

    @Override
    public void call(Object list) {
        owner.appendReversedCountries(items, (List) list);
    }
}
