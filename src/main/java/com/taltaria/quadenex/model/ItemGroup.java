/*
 * Pairs one Product with a list of Movie2 items that starts empty; callers fill it through
 * getItems, which returns the live list itself.
 */
package com.taltaria.quadenex.model;

import com.taltaria.quadenex.database.model.Movie2;
import com.taltaria.quadenex.database.model.Product;

import java.util.ArrayList;

public class ItemGroup {
    private Product metadata;
    private ArrayList<Movie2> items = new ArrayList<Movie2>();

    public ItemGroup(Product metadata) {
        this.metadata = metadata;
    }

    public ArrayList<Movie2> getItems() {
        return items;
    }

    public Product getMetadata() {
        return metadata;
    }
}
