/*
 * Holds one problem found by the check. A null androidId marks content with no id, and any other
 * value marks a wrong id. toString builds the line used in the shared report.
 */
package com.taltaria.quadenex.ui.developer.purchasecheck;

public class PurchaseCheckItem {
    public long contentId;
    public String contentName;
    public String androidId;

    public PurchaseCheckItem(long contentId, String contentName) {
        this.contentId = contentId;
        this.contentName = contentName;
    }

    public PurchaseCheckItem(long contentId, String contentName, String androidId) {
        this.contentId = contentId;
        this.contentName = contentName;
        this.androidId = androidId;
    }

    public boolean isAndroidIdIncorrect(){
        // Any non-null value counts as incorrect, including an empty string.
        return androidId != null;
    }

    @Override
    public String toString() {
        // For example, id 5, name X and a null androidId give "Content ID: 5 - Content name: X -
        // No androidId".
        return  isAndroidIdIncorrect()
                ? "Content ID: " +contentId+" - Content name: "+ contentName +" - " + "Not correct androidId - "+ androidId
                : "Content ID: " + contentId + " - Content name: " + contentName + " - No androidId";
    }
}
