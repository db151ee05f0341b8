/*
 * Fixed catalogue of six master-key packs, each with a display name, price, number of keys granted
 * and store product id; none gets a consume callback here.
 */
package com.velnenix.doors2016.objects.shop;

import java.util.ArrayList;

public class Goods {
    public static ArrayList<ShopItem>items = new ArrayList<ShopItem>(){{
        add(new ShopItem("Master Key Pack 1", 0.99f, 1, "com.velnenix.doors2016.key1"));
        add(new ShopItem("Master Key Pack 2", 1.99f, 2, "com.velnenix.doors2016.key2"));
        add(new ShopItem("Master Key Pack 3", 4.99f, 5, "com.velnenix.doors2016.key3"));
        add(new ShopItem("Master Key Pack 4", 9.99f, 10, "com.velnenix.doors2016.key4"));
        add(new ShopItem("Master Key Pack 5", 19.99f, 20, "com.velnenix.doors2016.key5"));
        add(new ShopItem("Master Key Pack 6", 29.99f, 50, "com.velnenix.doors2016.key6"));
    }};
}
