/*
 * Plain holder pairing VOD abonement movies with the product options VodAbonementBuilder searches.
 * The constructor replaces the empty defaults, so a null argument makes the matching getter return
 * null.
 */
package com.tordaria.zabava.packages;

import com.taltaria.quadenex.database.model.Movie2;
import com.taltaria.quadenex.database.model.ProductOption;

import java.util.ArrayList;
import java.util.List;

public class VodBundle {

    private List<Movie2> vodAbonements = new ArrayList<>();
    private List<ProductOption> vods = new ArrayList<>();

    public VodBundle(List<Movie2> vodAbonements, List<ProductOption> vods) {
        this.vodAbonements = vodAbonements;
        this.vods = vods;
    }

    public List<Movie2> getVodAbonements() {
        return vodAbonements;
    }

    public List<ProductOption> getVods() {
        return vods;
    }
}
