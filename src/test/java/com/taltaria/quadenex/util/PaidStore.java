package com.taltaria.quadenex.util;

import android.content.Intent;
import android.os.Bundle;

import com.android.vending.billing.InAppBillingService;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

/** The store for a user who pays: its purchase page answers paid, and what was paid stays owned. */
public class PaidStore extends InAppBillingService {

    final List<String> owned = new ArrayList<>();
    private String sku;
    private String payload;

    @Override
    protected List<String> ownedPurchases(String type) {
        return "inapp".equals(type) ? owned : new ArrayList<>();
    }

    @Override
    protected Bundle buyIntent(String sku, String type, String developerPayload) {
        this.sku = sku;
        this.payload = developerPayload;
        return super.buyIntent(sku, type, developerPayload);
    }

    /** What the store's page hands back once the user has paid for the last product asked for. */
    public Intent paid() {
        try {
            String data = new JSONObject().put("productId", sku).put("orderId", "GPA.test-" + sku)
                    .put("purchaseState", 0).put("purchaseTime", System.currentTimeMillis())
                    .put("developerPayload", payload).toString();
            owned.add(data);
            return new Intent().putExtra("RESPONSE_CODE", 0).putExtra("INAPP_PURCHASE_DATA", data);
        } catch (JSONException e) {
            throw new IllegalStateException(e);
        }
    }
}
