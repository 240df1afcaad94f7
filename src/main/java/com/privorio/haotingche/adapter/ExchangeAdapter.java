/*
 * Binds rule entries to rows, putting each entry's title into tv_person; InviteAdapter binds the
 * same type and also adds a description.
 */
package com.privorio.haotingche.adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.privorio.haotingche.R;
import com.privorio.haotingche.dao.RuleResponse;

import java.util.List;

public class ExchangeAdapter extends BaseQuickAdapter<RuleResponse, BaseViewHolder> {

    public ExchangeAdapter(int layoutResId, List list) {
        super(layoutResId, list);
    }

    @Override
    protected void convert(BaseViewHolder helper, RuleResponse item) {
        helper.setText(R.id.tv_person, item.title);
    }
}
