/*
 * Six-cell code input built on SecurityCodeView with a length of 6; each content change tells an
 * optional listener whether the input is now empty.
 */
package com.privorio.haotingche.ui.view;

import android.content.Context;
import android.util.AttributeSet;

/**
 * 6 位支付密码输入框，格子里显示圆点
 */
public class SecuritySixCodeView extends SecurityCodeView {

    public interface isEmptyInterface {
        void isEmpty(boolean isEmpty);
    }

    private isEmptyInterface emptyInterface;

    public SecuritySixCodeView(Context context, AttributeSet attrs) {
        super(context, attrs, 6, true);
    }

    public void setIsEmptyInterface(isEmptyInterface emptyInterface) {
        this.emptyInterface = emptyInterface;
    }

    @Override
    protected void onContentChanged(String content) {
        // With no listener set, changes are ignored; an empty string reports true.
        if (emptyInterface != null) {
            emptyInterface.isEmpty(content.length() == 0);
        }
    }
}
