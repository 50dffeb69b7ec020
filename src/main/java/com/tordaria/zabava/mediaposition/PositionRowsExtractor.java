/*
 * Stateless singleton mapper that turns a media positions response into its list of position rows
 * via MediaPositionRepository.extractRows. That list may be null, and the non-empty filter after
 * it in the sync stream drops it.
 */
package com.tordaria.zabava.mediaposition;

import com.taltaria.quadenex.api.responses.MediaPositionsResponse;

import java.util.List;

import rx.functions.Func1;

final class PositionRowsExtractor implements Func1<MediaPositionsResponse,List<MediaPositionsResponse.MediaPositionRow>> {

    private static final PositionRowsExtractor INSTANCE = new PositionRowsExtractor();

    private PositionRowsExtractor() {
    }

    public static Func1<MediaPositionsResponse, List<MediaPositionsResponse.MediaPositionRow>> getInstance() {
        return INSTANCE;
    }

    @Override
    public List<MediaPositionsResponse.MediaPositionRow> call(MediaPositionsResponse response) {
        return MediaPositionRepository.extractRows(response);
    }

}
