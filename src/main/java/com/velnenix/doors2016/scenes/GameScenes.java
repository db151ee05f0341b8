/*
 * Contract GameScene relies on; it calls onEnterFrame every update only while isLoaded returns
 * true.
 */
package com.velnenix.doors2016.scenes;

import com.velnenix.doors2016.objects.shop.MasterKeyController;

public interface GameScenes extends IStageKeyListener {
    void onEnterFrame();

    MasterKeyController getMasterKeyController();

    boolean isLoaded();

    void forceOpenDoors();
}
