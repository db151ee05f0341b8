/*
 * Callback interface declaring two no-argument notifications, onCodeVerified and onKeyCardInsert.
 */
package com.velnenix.doors2016.scenes;

public interface ICodeTabListener {
    void onCodeVerified();

    void onKeyCardInsert();
}
