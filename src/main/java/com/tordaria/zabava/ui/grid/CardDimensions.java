package com.tordaria.zabava.ui.grid;

/**
 * Result of GridLayoutCalculator: the column count, the padding on each side of the grid and the
 * spacing between cards, all in pixels except the count.
 */
public class CardDimensions {

    private final int columns;
    private final int sidePadding;
    private final int spacing;

    public CardDimensions(int columns, int sidePadding, int spacing) {
        this.columns = columns;
        this.sidePadding = sidePadding;
        this.spacing = spacing;
    }

    public int getColumnCount() {
        return columns;
    }

    public int getColumns() {
        return columns;
    }

    public int getSidePadding() {
        return sidePadding;
    }

    public int getHorizontalPadding() {
        return sidePadding;
    }

    public int getPadding() {
        return sidePadding;
    }

    public int getSpacing() {
        return spacing;
    }
}
