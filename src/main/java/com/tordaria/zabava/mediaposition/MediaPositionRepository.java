/*
 * Keeps playback positions in step between a local database repository and the remote API, per
 * service account from app preferences. A write inserts the position locally, then for each
 * account sends every in-progress local position to the API and updates the local copy when the
 * API answers code 0. Syncing runs the other way: positions are fetched per account, null
 * responses and empty row lists are dropped, and the rest are saved locally. Reads go straight to
 * the database.
 */
package com.tordaria.zabava.mediaposition;

import com.taltaria.quadenex.api.QuadenexApi;
import com.taltaria.quadenex.api.responses.AddMediaPositionResponse;
import com.taltaria.quadenex.api.responses.MediaPositionsResponse;
import com.taltaria.quadenex.database.model.ProfileAction;
import com.taltaria.quadenex.util.AppPreferences;

import java.util.List;

import rx.Observable;

public class MediaPositionRepository {

    private com.tordaria.zabava.content.MediaPositionRepository dbRepository;
    private QuadenexApi api;
    private AppPreferences session;

    public MediaPositionRepository(com.tordaria.zabava.content.MediaPositionRepository dbRepository,
                                   QuadenexApi api, AppPreferences session) {
        this.dbRepository = dbRepository;
        this.api = api;
        this.session = session;
    }

    private AddMediaPositionResponse saveIfSuccessful(ProfileAction dbPos,
                                                      ProfileAction libPos,
                                                      AddMediaPositionResponse resp) {
        // Only code 0 triggers the local update, and the response is returned unchanged either
        // way.
        if (resp.code == 0) {
            dbRepository.updatePosition(dbPos);
        }
        return resp;
    }

    private Observable<AddMediaPositionResponse> saveAndReload(ProfileAction entry) {
        // The insert runs as soon as this method is called, before subscription, and the returned
        // stream then sends all in-progress positions, not just this one.
        dbRepository.insertPosition(entry);
        return fetchPositionsForUser();
    }

    private Observable<AddMediaPositionResponse> loadPositionsByType(String servicesAccount) {
        // Each emitted list of in-progress positions is split into single positions, each sent to
        // the API, with results merged as they arrive.
        return dbRepository.observeInProgress()
                .flatMap(ListToObservable.getInstance())
                .flatMap(position -> savePositionAndResult(servicesAccount, position));
    }

    private Observable savePositionAndResult(final String serviceAccount, final ProfileAction position) {
        // zip pairs the position with the API reply, so if the reply stream emits nothing, no
        // result comes out for this position.
        return Observable.zip(
                Observable.just(position),
                api.addMediaPosition(serviceAccount, position),
                (dbPos, resp) -> saveIfSuccessful(position, dbPos, resp)
        );
    }

    private Observable<AddMediaPositionResponse> sendPosition(String type, long packageId, long contentId,
                                                              int action, int status, String serviceAccount) {
        ProfileAction position = new ProfileAction(type, packageId, contentId,
                action, status, serviceAccount, session.getResourceId());
        return saveAndReload(position);
    }

    private Observable<AddMediaPositionResponse> fetchPositionsForUser() {
        // Accounts are merged by flatMap, so results from different accounts may interleave.
        return Observable
                .from(session.getServiceAccountNumbers())
                .flatMap(this::loadPositionsByType);
    }

    private Observable<MediaPositionsResponse> requestPositionsByType(String serviceAccount) {
        return api.getMediaPositions(serviceAccount);
    }

    private Observable<Void> savePositionRows(List<MediaPositionsResponse.MediaPositionRow> values) {
        return dbRepository.savePositions(values);
    }

    /**
     * These helpers back the singleton filter and mapper classes used by syncPositions, and a null
     * row list counts as empty.
     */
    static Boolean hasItems(List<MediaPositionsResponse.MediaPositionRow> values) {
        return values != null && values.size() > 0;
    }

    static List<MediaPositionsResponse.MediaPositionRow> extractRows(MediaPositionsResponse response) {
        return response.mediaPositionRows;
    }

    static Boolean isResponseValid(MediaPositionsResponse response) {
        return response != null;
    }

    public Observable<Void> syncPositions() {
        // Example: with two accounts, one answering null and one with three rows, savePositionRows
        // runs once, with those three rows.
        return Observable
                .from(session.getServiceAccountNumbers())
                .flatMap(this::requestPositionsByType)
                .filter(NotNullResponseFunc.getInstance())
                .map(PositionRowsExtractor.getInstance())
                .filter(NonEmptyListFilter.getInstance())
                .flatMap(this::savePositionRows);
    }

    public Observable<ProfileAction> getPosition(long id) {
        return dbRepository.observePosition(id);
    }

    public Observable<List<ProfileAction>> getPositions(long objectId, long videoId) {
        return dbRepository.observeByBundle(objectId, videoId);
    }

    /**
     * Set and add differ only in status, 2 for set and 1 for add, with action fixed at 1; objectId
     * becomes the package id and videoId the content id.
     */
    public Observable<AddMediaPositionResponse> setVideoMoviePosition(long objectId, long videoId,
                                                                      String serviceAccount) {
        return sendPosition("VIDEOMOVIE", objectId, videoId,
                1, 2, serviceAccount);
    }

    public Observable<AddMediaPositionResponse> addVideoMoviePosition(long objectId, long videoId,
                                                                      String serviceAccount) {
        return sendPosition("VIDEOMOVIE", objectId, videoId,
                1, 1, serviceAccount);
    }

    public Observable<AddMediaPositionResponse> setChannelPosition(long objectId, long videoId,
                                                                   String serviceAccount) {
        return sendPosition("CHANNEL", objectId, videoId,
                1, 2, serviceAccount);
    }

    public Observable<AddMediaPositionResponse> addChannelPosition(long objectId, long videoId,
                                                                   String serviceAccount) {
        return sendPosition("CHANNEL", objectId, videoId,
                1, 1, serviceAccount);
    }

}
