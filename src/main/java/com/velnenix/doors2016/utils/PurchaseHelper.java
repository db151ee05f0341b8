package com.velnenix.doors2016.utils;

import android.content.Context;

import com.velnenix.doors2016.objects.shop.ShopItem;

import org.onepf.oms.appstore.googleUtils.IabHelper;
import org.onepf.oms.appstore.googleUtils.Purchase;

/**
 * The listeners in this package call back into this helper, passing it as an argument.
 * Created at start: sets up billing, and the setup listener then consumes key packs still owned.
 */
public class PurchaseHelper {
    private final Iterable<ShopItem> shopItems;
    private final IabHelper iabHelper;
    private final PurchaseConsumeListener consumeListener = new PurchaseConsumeListener(this);
    private final PurchaseInventoryListener queryInventoryListener = new PurchaseInventoryListener(this);

    public PurchaseHelper(Context context, Iterable<ShopItem> shopItems) {
        this.shopItems = shopItems;
        iabHelper = new IabHelper(context, null);
        iabHelper.startSetup(new PurchaseSetupListener(this));
    }

    static IabHelper getIabHelper(PurchaseHelper helper) {
        return helper.iabHelper;
    }

    static Iterable<ShopItem> getShopItems(PurchaseHelper helper) {
        return helper.shopItems;
    }

    static IabHelper.OnConsumeFinishedListener getConsumeListener(PurchaseHelper helper) {
        return helper.consumeListener;
    }

    static IabHelper.QueryInventoryFinishedListener getQueryInventoryListener(PurchaseHelper helper) {
        return helper.queryInventoryListener;
    }

    /** No key is checked: a purchase passes only if it is for one of the shop items' SKUs. */
    static boolean verifyPurchase(PurchaseHelper helper, Purchase purchase) {
        return findItem(helper, purchase) != null;
    }

    static void onPurchaseConsumed(PurchaseHelper helper, Purchase purchase) {
        ShopItem item = findItem(helper, purchase);
        if (item != null) {
            item.onConsume();
        }
    }

    private static ShopItem findItem(PurchaseHelper helper, Purchase purchase) {
        if (purchase != null) {
            for (ShopItem item : helper.shopItems) {
                if (item.getSku().equals(purchase.getSku())) {
                    return item;
                }
            }
        }
        return null;
    }

    String getTag() {
        return "PurchaseHelper";
    }
}
