/*
 * Builds a horizontal row of bordered TextView boxes, one per digit, plus a 1-pixel-wide EditText
 * that actually receives the typing, capped at the box count by a length filter. afterTextChanged
 * copies the text into the boxes, or dots in password mode, compares the new length with the
 * previous one to detect deletions, then calls onContentChanged and the listener. Tapping the row
 * focuses the EditText and asks for the soft keyboard. Subclasses choose another length or
 * password mode through the protected constructor.
 */
package com.privorio.haotingche.ui.view;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.text.Editable;
import android.text.InputFilter;
import android.text.InputType;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * 验证码输入框：一排格子显示已输入的数字，背后是一个几乎不可见的 EditText 接收输入。
 * 短信验证码 4 位。
 */
public class SecurityCodeView extends LinearLayout implements TextWatcher {

    /**
     * deleteContent is always called with true, on any change that shortens the text;
     * inputComplete is called when the text reaches the box count without shrinking.
     */
    public interface InputCompleteListener {
        void inputComplete();

        void deleteContent(boolean isDelete);
    }

    /**
     * Public so callers can reach the EditText directly; the boxes only mirror what it holds.
     */
    public EditText editText;
    private final TextView[] textViews;
    private final boolean password;
    /**
     * Length after the previous change, compared with the new length to tell a deletion from an
     * addition.
     */
    private int lastLength;
    private InputCompleteListener inputCompleteListener;

    public SecurityCodeView(Context context, AttributeSet attrs) {
        this(context, attrs, 4, false);
    }

    protected SecurityCodeView(Context context, AttributeSet attrs, int length, boolean password) {
        super(context, attrs);
        this.password = password;
        setOrientation(HORIZONTAL);
        setGravity(Gravity.CENTER);
        // Each box is 40dp square, for example 120px on a screen with density 3.0.
        int box = dp(40);
        textViews = new TextView[length];
        for (int i = 0; i < length; i++) {
            TextView tv = new TextView(context);
            tv.setGravity(Gravity.CENTER);
            tv.setTextColor(Color.BLACK);
            tv.setTextSize(TypedValue.COMPLEX_UNIT_SP, 20);
            GradientDrawable border = new GradientDrawable();
            border.setStroke(dp(1), Color.GRAY);
            tv.setBackground(border);
            LayoutParams lp = new LayoutParams(box, box);
            lp.setMargins(dp(4), 0, dp(4), 0);
            addView(tv, lp);
            textViews[i] = tv;
        }
        editText = new EditText(context);
        editText.setInputType(password
                ? InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_VARIATION_PASSWORD
                : InputType.TYPE_CLASS_NUMBER);
        // The filter caps the text at the box count, so content never outgrows textViews and the
        // substring in afterTextChanged stays in range.
        editText.setFilters(new InputFilter[]{new InputFilter.LengthFilter(length)});
        editText.setCursorVisible(false);
        editText.setBackground(null);
        // With transparent text and no background or cursor, the EditText is not visible, and only
        // the boxes show the digits.
        editText.setTextColor(Color.TRANSPARENT);
        editText.addTextChangedListener(this);
        // One pixel wide and as tall as a box, so the EditText stays in the layout and can still
        // take focus.
        addView(editText, new LayoutParams(1, box));
        // A click anywhere on the row goes to getFocus.
        setOnClickListener(v -> getFocus());
    }

    private int dp(float value) {
        // Scales dp by the display density and the int cast drops the fraction, for example 1dp at
        // density 1.5 gives 1.5, then 1.
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, value, getResources().getDisplayMetrics());
    }

    public void setInputCompleteListener(InputCompleteListener inputCompleteListener) {
        this.inputCompleteListener = inputCompleteListener;
    }

    public String getEditContent() {
        return editText.getText().toString();
    }

    public void clearEditText() {
        // Setting empty text runs afterTextChanged, which clears every box and reports a deletion
        // if any text was there.
        editText.setText("");
    }

    /** 输入框取得焦点并弹出软键盘 */
    public void getFocus() {
        editText.requestFocus();
        InputMethodManager imm = (InputMethodManager) getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm != null) {
            imm.showSoftInput(editText, InputMethodManager.SHOW_IMPLICIT);
        }
    }

    /** 内容变化后调用，子类可覆盖 */
    protected void onContentChanged(String content) {
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }

    @Override
    public void afterTextChanged(Editable editable) {
        String content = editable.toString();
        for (int i = 0; i < textViews.length; i++) {
            // Boxes past the end of the content are blanked, for example "12" fills boxes 0 and 1
            // and clears boxes 2 and 3.
            String digit = i < content.length() ? (password ? "●" : content.substring(i, i + 1)) : "";
            textViews[i].setText(digit);
        }
        // For example, going from "123" to "12" gives 2 < 3, a deletion; clearing the whole field
        // counts as one too.
        boolean deleted = content.length() < lastLength;
        // Updated before the callbacks, so a nested call caused by the listener compares against
        // the current length.
        lastLength = content.length();
        onContentChanged(content);
        if (inputCompleteListener == null) {
            return;
        }
        // 回调里可能清空输入框，再次进入本方法，所以放在最后
        if (deleted) {
            inputCompleteListener.deleteContent(true);
        } else if (content.length() == textViews.length) {
            inputCompleteListener.inputComplete();
        }
    }
}
