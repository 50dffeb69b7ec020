/*
 * Wraps a database Entity and gives the movie grid the text and flags it shows. Each getter checks
 * whether the entity is a Movie2 or a MovieDetails and reads the matching field. Other entity
 * types yield null, 0, false, or a text of one space.
 */
package com.taltaria.quadenex.adapters;

import com.taltaria.quadenex.QuadenexApp;
import com.taltaria.quadenex.database.model.Entity;
import com.taltaria.quadenex.database.model.Movie2;
import com.taltaria.quadenex.database.model.MovieDetails;
import com.taltaria.quadenex.util.StreamUrlBuilder;
import com.quadenex.viewrightplayer.services.HlsContentHelper;

import java.io.IOException;

public class MovieItem {
    public Entity movie;

    public MovieItem(Entity movie) {
        this.movie = movie;
    }

    /**
     * Returns the entity's logo, which MovieAdapter turns into the poster image URL.
     */
    public String getTitle() {
        if (movie instanceof Movie2) {
            return ((Movie2) movie).getLogo();
        }
        if (movie instanceof MovieDetails) {
            return ((MovieDetails) movie).getLogo();
        }
        return null;
    }

    public String getSubtitle() {
        if (movie instanceof Movie2) {
            return ((Movie2) movie).getName();
        }
        if (movie instanceof MovieDetails) {
            return ((MovieDetails) movie).getName();
        }
        return null;
    }

    public String getDisplayText() {
        StringBuilder result = new StringBuilder();

        // Builds "year genre", e.g. year 2010 with an empty main genre and genres "Drama, Comedy"
        // gives "2010 Drama, Comedy".
        if (movie instanceof Movie2) {
            result.append(((Movie2) movie).getYear());
        } else if (movie instanceof MovieDetails) {
            result.append(((MovieDetails) movie).getYear());
        }
        result.append(" ");

        if (movie instanceof Movie2) {
            // A null main genre adds nothing after the space; only an empty one falls back to the
            // full genre list.
            if (((Movie2) movie).getDisplayMainGenre() != null) {
                String genre = ((Movie2) movie).getDisplayMainGenre();
                if (genre.equals(""))
                    genre = ((Movie2) movie).getDisplayGenres();
                result.append(genre);
            }
        } else if (movie instanceof MovieDetails) {
            if (((MovieDetails) movie).getDisplayGenres() != null) {
                result.append(((MovieDetails) movie).getDisplayGenres());
            }
        }

        return result.toString();
    }

    public long getId() {
        if (movie instanceof Movie2) {
            return ((Movie2) movie).getServerId();
        }
        if (movie instanceof MovieDetails) {
            return ((MovieDetails) movie).getServerId();
        }
        return 0;
    }

    public boolean isDownloadable() {
        // Only Movie2 entities with the upload flag set count; a MovieDetails never does.
        if (movie instanceof Movie2 && ((Movie2) movie).upload) {
            return true;
        }
        return false;
    }

    public boolean isDownloaded() {
        boolean isDownloaded = false;
        if (movie instanceof Movie2) {
            try {
                // Builds the stream URL for the movie and asks HlsContentHelper whether that
                // content is stored on the device. An IOException is logged and read as not
                // downloaded.
                isDownloaded = HlsContentHelper.isDownloaded(QuadenexApp.getAppContext(), StreamUrlBuilder.buildUrlFromModel((Movie2) movie));
            } catch (IOException ex) {
                timber.log.Timber.w(ex, "can't check movie download state");
            }
        }
        return isDownloaded;
    }

}
