/*
 * Stand-in for the parkingwang vehicle keyboard (not served by any registry): plate input events.
 */
package com.parkingwang.keyboard;

public interface OnInputChangedListener {
    void onChanged(String number, boolean isCompleted);

    void onCompleted(String number, boolean isAutoCompleted);
}
