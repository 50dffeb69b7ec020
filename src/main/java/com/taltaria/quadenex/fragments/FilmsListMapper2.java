/*
 * flatMap function for ContentFragment.loadFilms. Each emitted list is replaced by the Observable
 * from createEmptyObservable, which observes all cartoons regardless of that list's contents.
 */
package com.taltaria.quadenex.fragments;

import java.util.List;

import rx.functions.Func1;

final class FilmsListMapper2 implements Func1 {
    private final ContentFragment owner;

    private FilmsListMapper2(ContentFragment owner) {
        this.owner = owner;
    }

    public static Func1 create(ContentFragment owner) {
        return new FilmsListMapper2(owner);
    }

    @Override
    public Object call(Object list) {
        return owner.createEmptyObservable((List) list);
    }
}
