/*
 * Base record for purchasable items, with public fields that subclasses fill from database rows,
 * plus shared helpers for showing the price and deciding availability.
 */
package com.taltaria.quadenex.database.model;

public class Product extends Entity {

    public String type;
    public long serverId;
    public long packageId;

    public String name;
    public long price;


    public boolean unlimited;
    public boolean mandatory;

    public int subscribeMode;
    public int serviceState;

    public String androidId;

    public int terminalType;

    public String getAndroidId() {
        return androidId;
    }

    public String getPriceString() {
        // Integer division drops the remainder, so a stored price of 1999 gives "19" and 50 gives
        // "0".
        return price / 100 + "";
    }

    public boolean isAvailable() {
        // An item is available when serviceState is 1; a ProductOption that is mandatory is also
        // available with any state, while a mandatory Subscription is not.
        return serviceState == 1 || ((this instanceof ProductOption) && this.mandatory);
    }
}
