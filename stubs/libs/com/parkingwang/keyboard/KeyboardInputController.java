/*
 * Stand-in for the parkingwang vehicle keyboard (not served by any registry): reports plate
 * changes to the listeners (onCompleted(number, true) once the plate is full) and switches
 * between ordinary and new-energy plates with the lock-type button.
 */
package com.parkingwang.keyboard;

import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.widget.Button;

import com.parkingwang.keyboard.view.InputView;

import java.util.ArrayList;
import java.util.List;

public class KeyboardInputController {
    private final InputView inputView;
    private final List<OnInputChangedListener> listeners = new ArrayList<>();
    private boolean debug;

    KeyboardInputController(InputView inputView) {
        this.inputView = inputView;
        inputView.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                String number = inputView.getNumber();
                boolean completed = inputView.isCompleted();
                if (debug) {
                    Log.d("KeyboardInputController", number + " completed=" + completed);
                }
                for (OnInputChangedListener listener : new ArrayList<>(listeners)) {
                    listener.onChanged(number, completed);
                    if (completed) {
                        listener.onCompleted(number, true);
                    }
                }
            }
        });
    }

    public KeyboardInputController setDebugEnabled(boolean debug) {
        this.debug = debug;
        return this;
    }

    public KeyboardInputController addOnInputChangedListener(OnInputChangedListener listener) {
        listeners.add(listener);
        return this;
    }

    /** A click on the proxy's button toggles the plate type. */
    public KeyboardInputController bindLockTypeProxy(final ButtonProxyImpl proxy) {
        proxy.button.setOnClickListener(v -> {
            inputView.setNumberType(!inputView.isNewEnergy());
            proxy.onNumberTypeChanged(inputView.isNewEnergy());
        });
        proxy.onNumberTypeChanged(inputView.isNewEnergy());
        return this;
    }

    public static class ButtonProxyImpl {
        private final Button button;

        public ButtonProxyImpl(Button button) {
            this.button = button;
        }

        /** numberType: true for a new-energy plate. */
        public void onNumberTypeChanged(boolean numberType) {
            button.setSelected(numberType);
        }
    }
}
