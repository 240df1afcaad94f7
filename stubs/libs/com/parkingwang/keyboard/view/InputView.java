/*
 * Stand-in for the parkingwang vehicle keyboard (not served by any registry): the plate input.
 * An EditText, so the plate can be typed (or set with setText); 7 characters, 8 for a new-energy
 * plate.
 */
package com.parkingwang.keyboard.view;

import android.content.Context;
import android.text.InputFilter;
import android.util.AttributeSet;
import android.widget.EditText;

public class InputView extends EditText {
    private boolean newEnergy;

    public InputView(Context context) {
        this(context, null);
    }

    public InputView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setSingleLine(true);
        setHint("请输入车牌号");
        setNumberType(false);
    }

    /** true: new-energy plate of 8 characters. */
    public void setNumberType(boolean newEnergy) {
        this.newEnergy = newEnergy;
        setFilters(new InputFilter[]{new InputFilter.AllCaps(), new InputFilter.LengthFilter(newEnergy ? 8 : 7)});
    }

    public boolean isNewEnergy() {
        return newEnergy;
    }

    public String getNumber() {
        return getText().toString().trim();
    }

    public boolean isCompleted() {
        return getNumber().length() == (newEnergy ? 8 : 7);
    }
}
