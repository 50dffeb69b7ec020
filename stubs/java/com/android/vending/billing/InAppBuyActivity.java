// Part of the store billing stand-in (see InAppBillingService): the store's purchase page. It
// names the product and offers only "Cancel"; leaving it in any way returns RESULT_CANCELED with
// RESPONSE_CODE 1 (user canceled), so nothing is ever bought through it.
package com.android.vending.billing;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

public class InAppBuyActivity extends Activity {

    static final String EXTRA_SKU = "com.android.vending.billing.SKU";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setResult(RESULT_CANCELED, new Intent().putExtra("RESPONSE_CODE", InAppBillingService.RESULT_USER_CANCELED));

        LinearLayout layout = new LinearLayout(this);
        layout.setOrientation(LinearLayout.VERTICAL);
        TextView product = new TextView(this);
        product.setText(getIntent().getStringExtra(EXTRA_SKU));
        layout.addView(product);
        Button cancel = new Button(this);
        cancel.setText(android.R.string.cancel);
        cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        layout.addView(cancel);
        setContentView(layout);
    }
}
