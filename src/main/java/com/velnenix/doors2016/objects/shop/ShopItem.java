/*
 * Value object for one store product: name, price, number of keys granted and store product id,
 * plus an optional callback run by onConsume. With no callback set, onConsume does nothing;
 * setOnConsumeCallback replaces any callback given at construction.
 */
package com.velnenix.doors2016.objects.shop;

import org.anddev.andengine.util.Callback;

public class ShopItem {
    private String name;
    private float price;
    private int reward;
    private String sku;
    private Callback<ShopItem> onConsumeCallback;

    public ShopItem(String name, float price, int reward, String sku){
        this(name, price, reward, sku, null);
    }

    public ShopItem(String name, float price, int reward, String sku, Callback onConsumeCallback){
        this.name = name;
        this.price = price;
        this.reward = reward;
        this.sku = sku;
        this.onConsumeCallback = onConsumeCallback;
    }

    public String getName() {
        return name;
    }

    public float getPrice() {
        return price;
    }

    public int getReward() {
        return reward;
    }

    public String getSku() {
        return sku;
    }

    public void onConsume(){
        if (onConsumeCallback != null){
            // The item passes itself, so the callback can read getReward.
            onConsumeCallback.onCallback(this);
        }
    }

    public void setOnConsumeCallback(Callback<ShopItem> onConsumeCallback){
        this.onConsumeCallback = onConsumeCallback;
    }
}
