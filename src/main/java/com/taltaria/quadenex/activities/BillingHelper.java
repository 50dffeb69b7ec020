/*
 * Connects a DataLoadingActivity to the Play Store in-app billing service and turns purchase
 * results into calls on PurchaseManager. bindBillingService starts the binding. Once the service
 * connects, its interface is kept for getBillingService, the activity is told its data changed,
 * and owned purchases may be reloaded. handleActivityResult parses the returned purchase JSON and
 * passes its developer payload, as a PurchaseItem, to PurchaseManager.
 */
package com.taltaria.quadenex.activities;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.Bundle;
import android.os.IBinder;
import android.widget.Toast;

import com.android.vending.billing.IInAppBillingService;
import com.taltaria.quadenex.sync.DataLoader;
import com.taltaria.quadenex.util.PurchaseItem;
import com.taltaria.quadenex.util.PurchaseManager;
import com.tordaria.zabava.R;

import org.json.JSONObject;

public class BillingHelper {
  /**
   * Null until the service connects and again after it disconnects; getBillingService returns this
   * value unchanged.
   */
  private IInAppBillingService billingService;
  private DataLoadingActivity activity;
  private PurchaseManager purchaseManager;
  private DataLoader dataLoader;

  private ServiceConnection serviceConnection = new ServiceConnection() {
    @Override
    public void onServiceConnected(ComponentName name, IBinder service) {
      billingService = IInAppBillingService.Stub.asInterface(service);

      activity.onDataUpdated();
      // Owned purchases are reloaded only when DataLoader reports an in-app reload and the
      // activity is active.
      if (dataLoader.isInAppReloading() && activity.isActive()) {
        purchaseManager.loadOwnedPurchases(activity);
      }
    }

    @Override
    public void onServiceDisconnected(ComponentName name) {
      billingService = null;
    }
  };

  public BillingHelper(DataLoadingActivity activity, PurchaseManager purchaseManager, DataLoader dataLoader) {
    this.activity = activity;
    this.purchaseManager = purchaseManager;
    this.dataLoader = dataLoader;
  }

  protected void unbindBillingService() {
    // Unbinding happens only while a service interface is held, so nothing is unbound before the
    // first connection or after a disconnect.
    if (billingService != null) {
      activity.unbindService(serviceConnection);
    }
  }

  protected void bindBillingService(Bundle savedInstanceState){
    // SplashActivity never binds, so for it billingService stays null.
    if (!(activity instanceof SplashActivity)) {
      Intent billingIntent = new Intent("com.android.vending.billing.InAppBillingService.BIND");
      billingIntent.setPackage("com.android.vending");
      activity.bindService(billingIntent, serviceConnection, Context.BIND_AUTO_CREATE);
    }
  }

  // Returns true when the result belongs to one of the purchase requests.
  protected boolean handleActivityResult(int requestCode, int resultCode, Intent data) {
    if ((requestCode == 1101
        || requestCode == 1102) && data != null) {
      // A missing RESPONSE_CODE extra reads as 0, which is the same value the success check
      // expects.
      int responseCode = data.getIntExtra("RESPONSE_CODE", 0);
      String purchaseData = data.getStringExtra("INAPP_PURCHASE_DATA");

      if (resultCode == Activity.RESULT_OK && responseCode == 0 && purchaseData != null) {
        timber.log.Timber.d("purchaseData: %s", purchaseData);
        try {
          JSONObject item = new JSONObject(purchaseData);
          String sku = item.optString("productId");
          String orderId = item.optString("orderId");
          // The success toast is shown before developerPayload is read. A result without that key
          // therefore shows this toast and then the parse failure toast.
          Toast.makeText(activity, "You have bought the " + sku + "!", Toast.LENGTH_SHORT).show();
          String developerPayload = item.getString("developerPayload");
          PurchaseItem purchase = PurchaseItem.fromJson(developerPayload);
          purchaseManager.trackPurchaseFinish(purchase);
          if (requestCode == 1101) {
            purchase.comment = orderId;
            purchaseManager.purchaseAbonement(activity, purchase);
          } else if (requestCode == 1102) {
            purchaseManager.purchaseAbonementItem(activity, purchase, 30);
          }
        } catch (Throwable e) {
          Toast.makeText(activity, "Failed to parse purchase data. Response code: " + responseCode, Toast.LENGTH_SHORT).show();
        }
      } else {
        Toast.makeText(activity, activity.getString(R.string.PurchaseError) + " " + responseCode, Toast.LENGTH_LONG).show();
      }
      // Any result with code 1101 or 1102 and non-null data counts as handled, even a cancel or an
      // error. For example, code 1102 with RESULT_CANCELED shows the error toast and still returns
      // true.
      return true;
    }
    return false;
  }

  public IInAppBillingService getBillingService() {
    return billingService;
  }
}
