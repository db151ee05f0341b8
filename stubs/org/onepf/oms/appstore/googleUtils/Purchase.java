// Stand-in for the OpenIAB billing helper: an owned purchase of one SKU.
package org.onepf.oms.appstore.googleUtils;

public class Purchase {
    final String sku;

    public Purchase(String sku) { this.sku = sku; }
    public String getSku() { return sku; }
}
