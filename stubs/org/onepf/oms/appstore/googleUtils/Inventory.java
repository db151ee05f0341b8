// Stand-in for the OpenIAB billing helper: a snapshot of the owned purchases by SKU.
package org.onepf.oms.appstore.googleUtils;

import java.util.HashMap;
import java.util.Map;

public class Inventory {
    final Map<String, Purchase> purchases;

    Inventory(Map<String, Purchase> owned) { purchases = new HashMap<>(owned); }
    public Purchase getPurchase(String sku) { return purchases.get(sku); }
}
