/*
 * Binds rule entries to rows with title and description, filling the same tv_person and
 * tv_description ids that AboutUsAdapter fills.
 */
package com.privorio.haotingche.adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.privorio.haotingche.R;
import com.privorio.haotingche.dao.RuleResponse;

import java.util.List;

public class InviteAdapter extends BaseQuickAdapter<RuleResponse, BaseViewHolder> {

    public InviteAdapter(int layoutResId, List list) {
        super(layoutResId, list);
    }

    @Override
    protected void convert(BaseViewHolder helper, RuleResponse item) {
        helper.setText(R.id.tv_person, item.title);
        helper.setText(R.id.tv_description, item.description);
    }
}
