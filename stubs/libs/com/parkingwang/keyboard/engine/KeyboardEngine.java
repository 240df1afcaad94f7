/*
 * Stand-in for the parkingwang vehicle keyboard (not served by any registry): the keyboard's
 * settings. The system input method stands in for the keys, so the flag is only kept.
 */
package com.parkingwang.keyboard.engine;

public class KeyboardEngine {
    private boolean hideOKKey;

    public void setHideOKKey(boolean hide) {
        hideOKKey = hide;
    }

    public boolean isHideOKKey() {
        return hideOKKey;
    }
}
