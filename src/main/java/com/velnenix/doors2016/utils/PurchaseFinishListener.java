/*
 * Handles the end of a purchase flow: a successful purchase for a known shop SKU is consumed at
 * once, and PurchaseConsumeListener then credits the item.
 */
package com.velnenix.doors2016.utils;

import org.onepf.oms.appstore.googleUtils.IabHelper;
import org.onepf.oms.appstore.googleUtils.IabResult;
import org.onepf.oms.appstore.googleUtils.Purchase;

class PurchaseFinishListener implements IabHelper.OnIabPurchaseFinishedListener {

    final PurchaseHelper purchaseHelper;
    PurchaseFinishListener(PurchaseHelper purchaseHelper) {
        this.purchaseHelper = purchaseHelper;
    }

    public void onIabPurchaseFinished(IabResult result, Purchase purchase)
    {
        if (purchaseHelper.getIabHelper(purchaseHelper) == null)
            return;
        if (result.isFailure()) {
            return;
        }
        else if (purchaseHelper.verifyPurchase(purchaseHelper, purchase)) {
            purchaseHelper.getIabHelper(purchaseHelper).consumeAsync(purchase, purchaseHelper.getConsumeListener(purchaseHelper));
        }
    }
}
