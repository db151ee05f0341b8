/*
 * Receives the result of consuming a purchase and, on success, hands it back to PurchaseHelper,
 * which credits the shop item whose SKU matches.
 */
package com.velnenix.doors2016.utils;

import org.onepf.oms.appstore.googleUtils.IabHelper;
import org.onepf.oms.appstore.googleUtils.IabResult;
import org.onepf.oms.appstore.googleUtils.Purchase;

class PurchaseConsumeListener implements IabHelper.OnConsumeFinishedListener {

    final PurchaseHelper purchaseHelper;
    PurchaseConsumeListener(PurchaseHelper purchaseHelper) {
        this.purchaseHelper = purchaseHelper;
    }

    public void onConsumeFinished(Purchase purchase, IabResult result) {
        if (purchaseHelper.getIabHelper(purchaseHelper) == null)
            return;
        // A failed consume is dropped silently, so the item is not credited.
        if (result.isSuccess()) {
            purchaseHelper.onPurchaseConsumed(purchaseHelper, purchase);
        }
    }
}
