/*
 * doOnNext callback for ContentFragment.loadFilms that keeps the count fixed at creation,
 * spanCount * 2 - 1. It passes that count with each emitted list to populateFilms, which rebuilds
 * items before flatMap switches sources.
 */
package com.taltaria.quadenex.fragments;

import java.util.List;

import rx.functions.Action1;

final class FilmsPageAction implements Action1 {
    private final ContentFragment owner;
    private final int position;

    private FilmsPageAction(ContentFragment owner, int position) {
        this.owner = owner;
        this.position = position;
    }

    public static Action1 create(ContentFragment owner, int position) {
        return new FilmsPageAction(owner, position);
    }

    @Override
    public void call(Object list) {
        owner.populateFilms(position, (List) list);
    }
}
