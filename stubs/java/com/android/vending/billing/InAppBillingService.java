// Stand-in for the store's in-app billing service (Google Play, package com.android.vending,
// bound with action com.android.vending.billing.InAppBillingService.BIND), which can't run here.
// It answers as a store for a user who has paid for nothing:
//  - getPurchases: no owned purchases;
//  - getBuyIntent: an intent for InAppBuyActivity, where the user can only cancel;
//  - getSkuDetails: lists each requested product id; the store knows no prices (empty price).
// It has no "paid" setting. A test that needs owned purchases or a completed purchase subclasses
// it and overrides ownedPurchases / buyIntent; that code lives among the tests only.
package com.android.vending.billing;

import android.app.PendingIntent;
import android.app.Service;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.os.IBinder;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class InAppBillingService extends Service {

    static final int RESULT_OK = 0;
    static final int RESULT_USER_CANCELED = 1;
    static final int RESULT_BILLING_UNAVAILABLE = 3;
    static final int RESULT_DEVELOPER_ERROR = 5;

    private final IInAppBillingService.Stub binder = new IInAppBillingService.Stub() {
        @Override
        public Bundle getSkuDetails(int apiVersion, String packageName, String type, Bundle skusBundle) {
            if (apiVersion < 3) return response(RESULT_BILLING_UNAVAILABLE);
            if (skusBundle == null || !skusBundle.containsKey("ITEM_ID_LIST")) return response(RESULT_DEVELOPER_ERROR);
            return skuDetails(type, skusBundle.getStringArrayList("ITEM_ID_LIST"));
        }

        @Override
        public Bundle getBuyIntent(int apiVersion, String packageName, String sku, String type, String developerPayload) {
            if (apiVersion < 3) return response(RESULT_BILLING_UNAVAILABLE);
            if (sku == null || type == null) return response(RESULT_DEVELOPER_ERROR);
            return buyIntent(sku, type, developerPayload);
        }

        @Override
        public Bundle getPurchases(int apiVersion, String packageName, String type, String continuationToken) {
            if (apiVersion < 3) return response(RESULT_BILLING_UNAVAILABLE);
            ArrayList<String> skus = new ArrayList<>();
            ArrayList<String> data = new ArrayList<>();
            ArrayList<String> signatures = new ArrayList<>();
            for (String purchase : ownedPurchases(type)) {
                try {
                    skus.add(new JSONObject(purchase).optString("productId"));
                } catch (JSONException e) {
                    skus.add("");
                }
                data.add(purchase);
                signatures.add("");
            }
            Bundle result = response(RESULT_OK);
            result.putStringArrayList("INAPP_PURCHASE_ITEM_LIST", skus);
            result.putStringArrayList("INAPP_PURCHASE_DATA_LIST", data);
            result.putStringArrayList("INAPP_DATA_SIGNATURE_LIST", signatures);
            return result;
        }
    };

    @Override
    public IBinder onBind(Intent intent) {
        return binder;
    }

    static Bundle response(int code) {
        Bundle bundle = new Bundle();
        bundle.putInt("RESPONSE_CODE", code);
        return bundle;
    }

    /** Purchase data (the store's JSON form) that the user owns for the type: none. */
    protected List<String> ownedPurchases(String type) {
        return Collections.emptyList();
    }

    /** The store's page for the product: it offers only cancel. */
    protected Bundle buyIntent(String sku, String type, String developerPayload) {
        Intent intent = new Intent(this, InAppBuyActivity.class)
                .putExtra(InAppBuyActivity.EXTRA_SKU, sku);
        int flags = PendingIntent.FLAG_UPDATE_CURRENT;
        if (Build.VERSION.SDK_INT >= 23) flags |= PendingIntent.FLAG_IMMUTABLE;
        Bundle result = response(RESULT_OK);
        result.putParcelable("BUY_INTENT", PendingIntent.getActivity(this, sku.hashCode(), intent, flags));
        return result;
    }

    protected Bundle skuDetails(String type, List<String> skus) {
        ArrayList<String> details = new ArrayList<>();
        if (skus != null) {
            for (String sku : skus) {
                try {
                    details.add(new JSONObject()
                            .put("productId", sku)
                            .put("type", type)
                            .put("price", "")
                            .put("title", sku)
                            .put("description", "")
                            .toString());
                } catch (JSONException e) {
                    throw new IllegalStateException(e);
                }
            }
        }
        Bundle result = response(RESULT_OK);
        result.putStringArrayList("DETAILS_LIST", details);
        return result;
    }
}
