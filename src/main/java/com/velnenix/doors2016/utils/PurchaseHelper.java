package com.velnenix.doors2016.utils;

/**
 * The listeners in this package call back into this helper, passing it as an argument.
 */
public class PurchaseHelper {
}
