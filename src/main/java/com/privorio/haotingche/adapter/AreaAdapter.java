/*
 * Binds area entries to rows of the caller's layout, writing only each entry's name into the row's
 * tv_person text view.
 */
package com.privorio.haotingche.adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.privorio.haotingche.R;
import com.privorio.haotingche.dao.AreaDataBean;

import java.util.List;

public class AreaAdapter extends BaseQuickAdapter<AreaDataBean, BaseViewHolder> {

    public AreaAdapter(int layoutResId, List list) {
        super(layoutResId, list);
    }

    @Override
    protected void convert(BaseViewHolder helper, AreaDataBean item) {
        helper.setText(R.id.tv_person, item.name);
    }
}
