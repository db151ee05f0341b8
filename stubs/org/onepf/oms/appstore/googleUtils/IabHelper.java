// Stand-in for the OpenIAB billing helper: setup succeeds; the store owns only what a test put in it.
package org.onepf.oms.appstore.googleUtils;

import android.content.Context;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Setup always succeeds and every listener runs at once on the calling thread, unlike OpenIAB,
 * which binds a billing service and reports query and consume results from a background thread.
 */
public class IabHelper {
    public interface OnIabSetupFinishedListener { void onIabSetupFinished(IabResult result); }
    public interface QueryInventoryFinishedListener { void onQueryInventoryFinished(IabResult result, Inventory inv); }
    public interface OnIabPurchaseFinishedListener { void onIabPurchaseFinished(IabResult result, Purchase info); }
    public interface OnConsumeFinishedListener { void onConsumeFinished(Purchase purchase, IabResult result); }

    static final Map<String, Purchase> owned = new ConcurrentHashMap<>();

    /** For tests: puts an owned purchase into the stand-in store. */
    public static void addOwnedPurchase(Purchase p) { owned.put(p.getSku(), p); }

    public IabHelper(Context context, String base64PublicKey) { }

    public void startSetup(OnIabSetupFinishedListener l) { l.onIabSetupFinished(new IabResult(0, "Setup successful.")); }

    public void queryInventoryAsync(QueryInventoryFinishedListener l) {
        l.onQueryInventoryFinished(new IabResult(0, "Inventory refresh successful."), new Inventory(owned));
    }

    public void consumeAsync(Purchase p, OnConsumeFinishedListener l) {
        boolean ok = owned.remove(p.getSku()) != null;
        l.onConsumeFinished(p, ok ? new IabResult(0, "Successful consume of sku " + p.getSku())
                : new IabResult(8, "Item not owned: " + p.getSku()));
    }
}
