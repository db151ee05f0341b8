/*
 * Mutable record of an integer key with selection state; isInventoryItem always starts false.
 */
package com.velnenix.doors2016.vo;

public class ItemData {
    public int key;
    public boolean isSelected;
    public boolean isInventoryItem;

    public ItemData(int key, boolean isSelected) {
        this.key = key;
        this.isSelected = isSelected;
        this.isInventoryItem = false;
    }
}
