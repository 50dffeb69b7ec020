/*
 * Turns PurchaseManager.checkTerTypePrice into an RxJava Action1. The activity and terminal-type
 * id are captured at creation, and the emitted value supplies the rules response.
 */
package com.taltaria.quadenex.util;

import com.taltaria.quadenex.activities.DataLoadingActivity;
import com.taltaria.quadenex.api.responses.ListTerTypeRulesResponse;

/**
 * Binds activity and terTypeId so that checkTerTypePrice receives them together with the
 * response.
 */
final class LoadTerTypeRulesAction implements rx.functions.Action1 {
    private final PurchaseManager owner;
    private final DataLoadingActivity activity;
    private final long terTypeId;

    private LoadTerTypeRulesAction(PurchaseManager owner, DataLoadingActivity activity, long terTypeId) {
        this.owner = owner;
        this.activity = activity;
        this.terTypeId = terTypeId;
    }

    public static rx.functions.Action1 create(PurchaseManager owner, DataLoadingActivity activity, long terTypeId) {
        return new LoadTerTypeRulesAction(owner, activity, terTypeId);
    }

    @Override
    public void call(Object obj) {
        // The emitted value must be a ListTerTypeRulesResponse; anything else throws
        // ClassCastException here before checkTerTypePrice runs.
        this.owner.checkTerTypePrice(this.activity, this.terTypeId, (ListTerTypeRulesResponse) obj);
    }
}
