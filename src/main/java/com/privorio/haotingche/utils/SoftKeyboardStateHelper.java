/*
 * Detects the soft keyboard by comparing the root view's height with the bottom of the window's
 * visible frame on every global layout. Listeners are notified only when the open or closed state
 * changes.
 */
package com.privorio.haotingche.utils;

import android.graphics.Rect;
import android.view.View;
import android.view.ViewTreeObserver;

import java.util.ArrayList;
import java.util.List;

/**
 * 通过根布局可见区域的变化判断软键盘弹出/收起
 */
public class SoftKeyboardStateHelper implements ViewTreeObserver.OnGlobalLayoutListener {

    public interface SoftKeyboardStateListener {
        void onSoftKeyboardOpened(int keyboardHeightInPx);

        void onSoftKeyboardClosed();
    }

    private final List<SoftKeyboardStateListener> listeners = new ArrayList<>();
    private final View rootView;
    /**
     * Starts false, so the first layout with the keyboard shown reports an open.
     */
    private boolean isSoftKeyboardOpened;

    public SoftKeyboardStateHelper(View rootView) {
        this.rootView = rootView;
        // Registers itself at construction, so no separate start call is needed.
        rootView.getViewTreeObserver().addOnGlobalLayoutListener(this);
    }

    public void addSoftKeyboardStateListener(SoftKeyboardStateListener listener) {
        listeners.add(listener);
    }

    @Override
    public void onGlobalLayout() {
        Rect r = new Rect();
        rootView.getWindowVisibleDisplayFrame(r);
        int screenHeight = rootView.getRootView().getHeight();
        // Example: a root height of 2000 and a visible bottom of 1200 give 800, which is above
        // 500, so listeners get 800; a difference of exactly 500 changes nothing.
        int heightDiff = screenHeight - r.bottom;
        // 被遮住超过四分之一屏高视为键盘弹出；收起只在弹出之后才通知
        if (!isSoftKeyboardOpened && heightDiff > screenHeight / 4) {
            isSoftKeyboardOpened = true;
            // A copy is iterated so listeners added during a callback do not break the loop.
            for (SoftKeyboardStateListener listener : new ArrayList<>(listeners)) {
                listener.onSoftKeyboardOpened(heightDiff);
            }
        } else if (isSoftKeyboardOpened && heightDiff < screenHeight / 4) {
            isSoftKeyboardOpened = false;
            for (SoftKeyboardStateListener listener : new ArrayList<>(listeners)) {
                listener.onSoftKeyboardClosed();
            }
        }
    }
}
