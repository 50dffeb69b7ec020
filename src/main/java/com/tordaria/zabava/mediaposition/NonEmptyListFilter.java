/*
 * Stateless singleton predicate for the position sync stream that passes a list of position rows
 * only when it is non-null and has at least one row, delegating the check to
 * MediaPositionRepository.hasItems.
 */
package com.tordaria.zabava.mediaposition;

import com.taltaria.quadenex.api.responses.MediaPositionsResponse;

import java.util.List;

import rx.functions.Func1;

final class NonEmptyListFilter
        implements Func1<List<MediaPositionsResponse.MediaPositionRow>,Boolean> {

    private static final NonEmptyListFilter INSTANCE = new NonEmptyListFilter();

    private NonEmptyListFilter() {
    }

    public static Func1<List<MediaPositionsResponse.MediaPositionRow>, Boolean> getInstance() {
        return INSTANCE;
    }

    @Override
    public Boolean call(List<MediaPositionsResponse.MediaPositionRow> values) {
        return MediaPositionRepository.hasItems(values);
    }

}
