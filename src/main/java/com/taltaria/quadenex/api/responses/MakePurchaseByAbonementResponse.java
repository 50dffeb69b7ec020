/*
 * Reply that gives "purchases_left" as an int, which stays 0 when the key is absent.
 */
package com.taltaria.quadenex.api.responses;

import com.google.gson.annotations.SerializedName;

public class MakePurchaseByAbonementResponse extends Response {
    @SerializedName(value = "purchases_left")
    public int purchasesLeft;
}
