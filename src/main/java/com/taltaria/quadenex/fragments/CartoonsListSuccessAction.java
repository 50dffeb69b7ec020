/*
 * RxJava success callback that keeps a MoviesFragment and a list captured at creation. Each
 * emitted value is cast to List and passed, together with the captured list, to
 * appendReversedYears.
 */
package com.taltaria.quadenex.fragments;

import java.util.List;

import rx.functions.Action1;

final class CartoonsListSuccessAction implements Action1 {
    private final MoviesFragment owner;
    private final List items;

    private CartoonsListSuccessAction(MoviesFragment owner, List items) {
        this.owner = owner;
        this.items = items;
    }

    public static Action1 create(MoviesFragment owner, List items) {
        return new CartoonsListSuccessAction(owner, items);
    }

    @Override
    public void call(Object list) {
        owner.appendReversedYears(items, (List) list);
    }
}
