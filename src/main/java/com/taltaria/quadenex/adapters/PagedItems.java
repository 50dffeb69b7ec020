/*
 * Holds up to four entities for one grid cell, plus a list of Channel2 items from which such
 * groups are cut by index. getFourItemRow and getSpanItems each return a new PagedItems whose
 * slots are filled from items. Indexes past the end leave a slot null.
 */
package com.taltaria.quadenex.adapters;

import com.taltaria.quadenex.database.model.Entity;
import com.taltaria.quadenex.database.model.Channel2;
import com.taltaria.quadenex.database.model.Product;

import java.util.ArrayList;

/**
 * Identify image row
 *
 */
public class PagedItems {
    public int rowIndex;
    public int columnIndex;

    public Entity firstItem;
    public Entity secondItem;
    public Entity thirdItem;
    public Entity fourthItem;
    public ArrayList<Channel2> items;

    public boolean active;

    public PagedItems(Entity item) {
        items = new ArrayList<>();
        this.firstItem = item;
    }

    private Entity getItem(final int index) {
        return index < items.size() ? items.get(index) : null;
    }

    /**
     * Row r takes items 4r to 4r + 3, e.g. row 2 takes 8 to 11. Returns null when item 4r does not
     * exist.
     */
    public PagedItems getFourItemRow(int row) {
        PagedItems res = new PagedItems(null);
        res.firstItem = getItem(row * 4);
        res.secondItem = getItem(row * 4 + 1);
        res.thirdItem = getItem(row * 4 + 2);
        res.fourthItem = getItem(row * 4 + 3);
        return res.firstItem != null ? res : null;
    }

    // Three stacked items of one column; the first block has rowSize - 2 columns, later blocks rowSize columns.
    public PagedItems getSpanItems(int position, int rowSize) {
        PagedItems res = new PagedItems(null);
        if (position < (rowSize - 2)) {
            res.firstItem = getItem(position);
            res.secondItem = getItem(position + (rowSize - 2));
            res.thirdItem = getItem(position + (rowSize - 2) * 2);
        } else {
            // With rowSize 4, positions 0 and 1 take items 0,2,4 and 1,3,5. Position 2 gives bp =
            // 6 and ap = 0, so items 6,10,14. Position 6 gives bp = 6 + 12 = 18, so items
            // 18,22,26.
            int bp = (int) ((rowSize -2) * 3 + Math.floor((position -(rowSize -2))/(rowSize)) * rowSize *3);
            int ap = (position - (rowSize -2))%(rowSize);
            res.firstItem = getItem(bp + ap);
            res.secondItem = getItem(bp + ap + rowSize);
            res.thirdItem = getItem(bp + ap + rowSize *2);
        }
        // && binds tighter than ||, so an empty result is still returned except at position 0 and
        // at the first column of each later block. There a missing first item yields null.
        if ((res.firstItem != null) || position != 0 && (position < (rowSize - 2) || (position - (rowSize - 2)) % (rowSize) != 0))
            return res;
        else return null;
    }

    public boolean isActive() {
        return active;
    }

    public boolean isSeriesItem() {
        // Decided by the first slot alone: a Product there marks the group as a series item.
        if (firstItem != null && firstItem instanceof Product) {
            return true;
        }
        return false;
    }
}
