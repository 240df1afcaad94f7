/*
 * Renders each RuleResponse as a row from the layout given to the constructor, with its title in
 * tv_person and its description in tv_description.
 */
package com.privorio.haotingche.adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.privorio.haotingche.R;
import com.privorio.haotingche.dao.RuleResponse;

import java.util.List;

public class RuleAdapter extends BaseQuickAdapter<RuleResponse,BaseViewHolder> {

    public RuleAdapter(int layoutResId, List data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, RuleResponse item) {

        helper.setText(R.id.tv_person,item.title);
        helper.setText(R.id.tv_description,item.description);


    }
}
