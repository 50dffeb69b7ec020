/*
 * Gson-serializable purchase description; fromJson and toJson round-trip it through the JSON keys
 * given by @SerializedName. The two-id constructor sets typePurchaseInfo to 1, and the
 * pack-and-name constructor sets it to 2.
 */
package com.taltaria.quadenex.util;

import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.google.gson.annotations.SerializedName;

public class PurchaseItem {

    @SerializedName("id")
    public long id;
    @SerializedName("pack")
    public long packId;
    @SerializedName("rule")
    public long ruleId;
    @SerializedName("name")
    public String name;
    @SerializedName("abonement")
    public long abonementId;
    @SerializedName("typePurchaseInfo")
    public int typePurchaseInfo = 1;
    public long amount;
    public String comment;

    public PurchaseItem() {
    }

    public PurchaseItem(long id, long packId, long ruleId, String name) {
        this.id = id;
        this.packId = packId;
        this.ruleId = ruleId;
        this.name = name;
    }

    public PurchaseItem(long id, long packId) {
        this.id = id;
        this.packId = packId;
        this.typePurchaseInfo = 1;
    }

    public PurchaseItem(long packId, String name) {
        this.packId = packId;
        this.name = name;
        this.typePurchaseInfo = 2;
    }

    /**
     * Returns a purchaseItem from a string, or null if it cannot be parsed.
     */
    public static PurchaseItem fromJson(String json) {
        // Stays null when parsing throws JsonSyntaxException; Gson also returns null for null
        // input.
        PurchaseItem item = null;
        try {
            item = new Gson().fromJson(json, PurchaseItem.class);
        } catch (JsonSyntaxException e){
            //not a PurchaseItem format
        }
        return item;
    }

    public String toJson() {
        return new Gson().toJson(this);
    }
}
