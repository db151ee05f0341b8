/*
 * Continues billing start-up once IabHelper setup finishes. On success it queries the inventory so
 * that PurchaseInventoryListener can consume leftover purchases; on failure it only logs.
 */
package com.velnenix.doors2016.utils;

import android.util.Log;

import org.onepf.oms.appstore.googleUtils.IabHelper;
import org.onepf.oms.appstore.googleUtils.IabResult;

class PurchaseSetupListener implements IabHelper.OnIabSetupFinishedListener {
    final PurchaseHelper purchaseHelper;
    PurchaseSetupListener(PurchaseHelper purchaseHelper) {
        this.purchaseHelper = purchaseHelper;
    }

    @Override
    public void onIabSetupFinished(IabResult result) {
        if (result.isSuccess()) {
            purchaseHelper.getIabHelper(purchaseHelper).queryInventoryAsync(purchaseHelper.getQueryInventoryListener(purchaseHelper));
        } else {
            // Failure is logged at debug level under the helper's tag, and no retry is made here.
            Log.d(purchaseHelper.getTag(), "Problem setting up In-app Billing: " + result);
            Log.d(purchaseHelper.getTag(), "Please setup Google Play Account on device");
        }
    }
}
