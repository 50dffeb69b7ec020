package com.quadenex.viewrightplayer.ui.model;

/**
 * One row of the quality list: a title and the drawable of its check mark. A row that is not
 * selectable (the cancel row) never becomes the selected one.
 */
public class QualityItem {

    private final String title;
    private final int icon;
    private final boolean selectable;

    public QualityItem(String title, int icon) {
        this(title, icon, true);
    }

    public QualityItem(String title, int icon, boolean selectable) {
        this.title = title;
        this.icon = icon;
        this.selectable = selectable;
    }

    public String getTitle() {
        return title;
    }

    public int getIcon() {
        return icon;
    }

    public boolean isSelectable() {
        return selectable;
    }
}
