package com.tordaria.zabava.filtering;

import com.taltaria.quadenex.database.model.Movie2;

import java.util.List;

/**
 * One section of the films screen: its title, the category that FilteredContentRepository loads
 * for it, how many movies it needs, and the movies once loaded.
 */
public class FilterRequest {

    public String title;
    public String category;
    public int count;
    public List<Movie2> items;

    public FilterRequest(String title, String category, int count) {
        this.title = title;
        this.category = category;
        this.count = count;
    }
}
