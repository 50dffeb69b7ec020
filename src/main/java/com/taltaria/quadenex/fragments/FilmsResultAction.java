/*
 * Success callback for ContentFragment.loadFilms. Each list delivered on the main thread goes to
 * showCartoons, which appends header and card items to the main grid.
 */
package com.taltaria.quadenex.fragments;

import java.util.List;

import rx.functions.Action1;

final class FilmsResultAction implements Action1 {
    private final ContentFragment owner;

    private FilmsResultAction(ContentFragment owner) {
        this.owner = owner;
    }

    public static Action1 create(ContentFragment owner) {
        return new FilmsResultAction(owner);
    }

    @Override
    public void call(Object list) {
        owner.showCartoons((List) list);
    }
}
