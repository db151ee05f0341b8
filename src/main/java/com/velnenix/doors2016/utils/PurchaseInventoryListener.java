/*
 * Runs after billing setup has queried the owned inventory. Each owned purchase that matches a
 * shop item goes to consumeAsync, so purchases left unconsumed earlier are credited through
 * PurchaseConsumeListener.
 */
package com.velnenix.doors2016.utils;

import com.velnenix.doors2016.objects.shop.ShopItem;

import org.onepf.oms.appstore.googleUtils.IabHelper;
import org.onepf.oms.appstore.googleUtils.IabResult;
import org.onepf.oms.appstore.googleUtils.Inventory;
import org.onepf.oms.appstore.googleUtils.Purchase;

class PurchaseInventoryListener implements IabHelper.QueryInventoryFinishedListener {

    final PurchaseHelper purchaseHelper;
    PurchaseInventoryListener(PurchaseHelper purchaseHelper) {
        this.purchaseHelper = purchaseHelper;
    }

    @Override
    public void onQueryInventoryFinished(IabResult result, Inventory inventory) {
        if (purchaseHelper.getIabHelper(purchaseHelper) == null)
            return;
        // On a failed query nothing is consumed.
        if (!result.isFailure()) {
            // consume every verified purchase still owned in the inventory
            for (ShopItem item: purchaseHelper.getShopItems(purchaseHelper)) {
                // A null purchase means the item's SKU is not owned.
                Purchase currentPurchase = inventory.getPurchase(item.getSku());
                if (currentPurchase != null) {
                    if (purchaseHelper.verifyPurchase(purchaseHelper, currentPurchase)) {
                        // The purchase is looked up again by the same SKU. Consumes start one per
                        // owned item, without waiting for earlier ones to finish.
                        purchaseHelper.getIabHelper(purchaseHelper).consumeAsync(inventory.getPurchase(item.getSku()), purchaseHelper.getConsumeListener(purchaseHelper));
                    }
                }
            }
        }
    }
}
