package com.privorio.haotingche.utils;

import android.view.View;

/**
 * Finds a child of a list item view once and keeps it in the item's tag under the same id, so
 * repeat calls skip findViewById; a null result is looked up again next time.
 */
public class AdapterUtils {

    /** 在条目视图里查找子控件，并以 id 为键缓存在条目视图的 tag 中 */
    @SuppressWarnings("unchecked")
    public static <T extends View> T getAdapterView(View convertView, int id) {
        View child = (View) convertView.getTag(id);
        if (child == null) {
            child = convertView.findViewById(id);
            convertView.setTag(id, child);
        }
        return (T) child;
    }
}
