/*
 * Groups VOD abonement movies into ItemGroups keyed by the package of their matching VODABONEMENT
 * option, so each group holds the movies of one package. A movie without such an option is
 * dropped.
 */
package com.tordaria.zabava.packages;

import android.content.Context;

import com.taltaria.quadenex.database.model.Movie2;
import com.taltaria.quadenex.database.model.Product;
import com.taltaria.quadenex.database.model.ProductOption;
import com.taltaria.quadenex.model.ItemGroup;

import java.util.ArrayList;
import java.util.List;

public class VodAbonementBuilder {

    private Context context;

    public VodAbonementBuilder(Context context) {
        this.context = context;
    }

    /**
     * Returns the first option matching both package id and type, or null.
     */
    private Product findVodAbonement(long packageServerId, String type, VodBundle bundle) {
        for (ProductOption option : bundle.getVods()) {
            if (option.packageId == packageServerId && type.equals(option.type)) {
                return option;
            }
        }
        return null;
    }


    // Groups abonements by package; one whose name or first word is already in the group is skipped
    public List<ItemGroup> groupVodAbonements(VodBundle bundle){
        List<ItemGroup> result = new ArrayList<>();
        for (Movie2 vodAbonement : bundle.getVodAbonements()) {
            Product product = findVodAbonement(vodAbonement.getPackageServerId(), "VODABONEMENT", bundle);
            if (product != null) {
                // Names are compared by their text before the first space, and a name with no
                // space compares as a whole.
                String [] names = vodAbonement.getName().split(" ");
                boolean exist = false;
                // exist is reset per group and set true once the group for this package is found,
                // whether or not the movie was added, so a new group is opened only when no group
                // has this package id.
                for (ItemGroup group : result) {
                    exist = false;
                    if (group.getMetadata().packageId == product.packageId) {
                        for (Movie2 movie : group.getItems()) {
                            String[] splitName = movie.getName().split(" ");
                            // Example: movies "Kino Plus" and "Kino Max" under one package give
                            // one group holding only "Kino Plus".
                            if (movie.getName().equals(vodAbonement.getName()) || splitName[0].equals(names[0])) {
                                exist = true;
                                break;
                            }
                        }
                        if (!exist) {
                            group.getItems().add(vodAbonement);
                        }
                        exist = true;
                        break;
                    }
                }
                if (!exist) {
                    ItemGroup movieAbonement = new ItemGroup(product);
                    movieAbonement.getItems().add(vodAbonement);
                    result.add(movieAbonement);
                    exist = false;
                }
            }
        }
        return result;
    }
}
