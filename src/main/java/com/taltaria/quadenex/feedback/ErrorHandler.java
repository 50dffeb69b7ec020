/*
 * Keeps the latest values a screen reports through its setters and builds an error event for the
 * feedback screens from them on request. createScreen chooses the event class by ErrorType and
 * copies in only the fields that class takes. createReport and collectReport first map a
 * FeedbackType to the ErrorType of the same name. Setters only overwrite, so each event carries
 * whatever was set last, and fields never set are passed on as null.
 */
package com.taltaria.quadenex.feedback;

import android.os.Bundle;

import com.quadenex.viewrightplayer.exceptions.PlaybackDrmException;
import com.quadenex.viewrightplayer.exceptions.PlaybackException;
import com.taltaria.quadenex.database.model.Channel2;
import com.taltaria.quadenex.database.model.Epg;
import com.taltaria.quadenex.database.model.Genre;
import com.taltaria.quadenex.database.model.Movie2;
import com.taltaria.quadenex.database.model.MovieDetails;
import com.taltaria.quadenex.database.model.ProductOption;
import com.taltaria.quadenex.feedback.screens.ContentBlockedError;
import com.taltaria.quadenex.feedback.screens.InvalidPurchaseError;
import com.taltaria.quadenex.feedback.screens.PlaylistError;
import com.taltaria.quadenex.feedback.screens.ServiceUnavailableError;
import com.taltaria.quadenex.feedback.screens.VodContentError;

/**
 * Collects what a screen is showing (channel, programme, package, film, season, episode, the last
 * playback error) so that a report can be built from it when the user asks to send one.
 */
public class ErrorHandler {
    private Channel2 channel;
    private Epg epg;
    private ProductOption product;
    private PlaybackException error;
    private Movie2 film;
    private MovieDetails movie;
    private Genre bundle;
    /**
     * Also passed as the arguments of the film error event in createScreen.
     */
    private Bundle errorBundle;

    public void setChannel(Channel2 channel) {
        this.channel = channel;
    }

    public void setEpg(Epg epg) {
        this.epg = epg;
    }

    public void setProduct(ProductOption product) {
        this.product = product;
    }

    public void setPlaybackError(PlaybackException error) {
        this.error = error;
    }

    public void setFilm(Movie2 film) {
        this.film = film;
    }

    public void setMovie(MovieDetails movie) {
        this.movie = movie;
    }

    public void setBundle(Genre bundle) {
        this.bundle = bundle;
    }

    /**
     * Extra lines for the film report, as a string list under "arg_film_error".
     */
    public void setErrorBundle(Bundle errorBundle) {
        this.errorBundle = errorBundle;
    }

    public Bundle getErrorBundle() {
        return errorBundle;
    }

    /**
     * A TV error is reported as blocked content when the playback error came from DRM, otherwise
     * as a playlist error.
     */
    public ConnectionEvent createScreen(ErrorType type) {
        // Each case builds a new event, so two calls give separate objects built from the same
        // stored values.
        switch (type) {
            case NO_CONTENT_FILM:
                VodContentError vodError = new VodContentError();
                vodError.setMovie(film);
                vodError.setSeason(bundle);
                vodError.setEpisode(movie);
                // The bundle goes over as is, including null when setErrorBundle was never called.
                vodError.setArguments(errorBundle);
                vodError.setPlaybackError(error);
                return vodError;
            case NO_CONTENT_TV:
                // instanceof is false for a null error, so a TV report with no playback error
                // becomes a PlaylistError.
                if (error instanceof PlaybackDrmException) {
                    ContentBlockedError blockedError = new ContentBlockedError();
                    blockedError.setChannel(channel);
                    blockedError.setTransmission(epg);
                    blockedError.setSubscription(product);
                    blockedError.setPlaybackError(error);
                    return blockedError;
                }
                PlaylistError playlistError = new PlaylistError();
                playlistError.setChannel(channel);
                playlistError.setTransmission(epg);
                playlistError.setSubscription(product);
                playlistError.setRuntimeError(error);
                return playlistError;
            case NO_SKU:
                InvalidPurchaseError purchaseError = new InvalidPurchaseError();
                purchaseError.setMovie(film);
                purchaseError.setSubscription(product);
                return purchaseError;
            case TV_CHANNELS_LOAD_ERROR:
            // Every ErrorType without its own case, including a channel load failure, becomes a
            // ServiceUnavailableError with none of the stored values.
            default:
                return new ServiceUnavailableError();
        }
    }

    public FeedbackReport createReport(FeedbackType type) {
        // ErrorType.valueOf throws IllegalArgumentException when the FeedbackType's name has no
        // ErrorType constant with the same name.
        return createScreen(ErrorType.valueOf(type.name()));
    }

    public void collectReport(FeedbackType type, ResultCallback callback) {
        // The callback runs at once on the caller's thread with the event createScreen built.
        callback.onResult(createScreen(ErrorType.valueOf(type.name())));
    }
}
