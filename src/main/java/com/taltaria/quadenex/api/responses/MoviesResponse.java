/*
 * Gson maps the "movie_list" JSON array onto a list of Movie objects.
 */
package com.taltaria.quadenex.api.responses;

import com.taltaria.quadenex.api.responses.content.Movie;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class MoviesResponse extends Response {
    @SerializedName(value = "movie_list")
    public List<Movie> movieList;
}
