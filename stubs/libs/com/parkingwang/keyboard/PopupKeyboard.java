/*
 * Stand-in for the parkingwang vehicle keyboard (not served by any registry): ties the plate
 * input to its controller; the system input method serves as the keyboard.
 */
package com.parkingwang.keyboard;

import android.app.Activity;
import android.content.Context;

import com.parkingwang.keyboard.engine.KeyboardEngine;
import com.parkingwang.keyboard.view.InputView;

public class PopupKeyboard {
    private final KeyboardEngine engine = new KeyboardEngine();
    private KeyboardInputController controller;

    public PopupKeyboard(Context context) {
    }

    public void attach(InputView inputView, Activity activity) {
        controller = new KeyboardInputController(inputView);
    }

    public KeyboardEngine getKeyboardEngine() {
        return engine;
    }

    public KeyboardInputController getController() {
        return controller;
    }
}
