/*
 * Checks that, at start-up, the game consumes an owned purchase whose SKU matches a Goods item and
 * leaves a purchase with an unknown SKU in the store. The test adds its own ShopItem to the static
 * Goods.items and seeds the IabHelper store with two owned purchases. It then starts the game to
 * the menu and queries the store through a fresh IabHelper.
 */
package com.velnenix.doors2016;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;

import com.velnenix.doors2016.objects.shop.Goods;
import com.velnenix.doors2016.objects.shop.ShopItem;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.onepf.oms.appstore.googleUtils.IabHelper;
import org.onepf.oms.appstore.googleUtils.Inventory;
import org.onepf.oms.appstore.googleUtils.Purchase;

public class BillingTest extends GameDriver {
    @Test
    public void ownedKeyPackIsConsumedAtStartUnknownSkuIsNot() {
        List<ShopItem> consumed = new ArrayList<>();
        // A key pack of the test's own, so that its consume can be seen; the game gives it its callback.
        ShopItem pack = new ShopItem("Test Key Pack", 0.49f, 1, "com.velnenix.doors2016.testkey") {
            @Override
            public void onConsume() {
                // Records the call before the base handling, so the assertion sees exactly which
                // items were consumed.
                consumed.add(this);
                super.onConsume();
            }
        };
        Goods.items.add(pack);
        try {
            // Purchases are seeded before start-up, because the consume is expected to happen
            // during startToMenu.
            IabHelper.addOwnedPurchase(new Purchase(pack.getSku()));
            IabHelper.addOwnedPurchase(new Purchase("com.example.unknown"));
            startToMenu();
            assertEquals(List.of(pack), consumed);
            Inventory store = store();
            assertNull(store.getPurchase(pack.getSku()));
            assertNotNull(store.getPurchase("com.example.unknown"));
        } finally {
            // Runs even when an assertion fails, so the static item list and the store do not
            // carry the test pack or the unknown purchase into later tests.
            Goods.items.remove(pack);
            new IabHelper(activity, null).consumeAsync(new Purchase("com.example.unknown"), (p, r) -> { });
        }
    }

    /** What the stand-in store owns now, as a billing client sees it. */
    private Inventory store() {
        // A one-element array lets the lambda set the result. Returning it at once assumes the
        // callback ran before queryInventoryAsync returned; if it did not, null is returned.
        Inventory[] result = new Inventory[1];
        new IabHelper(activity, null).queryInventoryAsync((r, inv) -> result[0] = inv);
        return result[0];
    }
}
