/*
 * Binds a list of person descriptions to rows of the layout the caller passes in, writing each
 * item's name and description into two text views.
 */
package com.privorio.haotingche.adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.privorio.haotingche.R;
import com.privorio.haotingche.bean.PersonDescriptionBean;

import java.util.List;

public class AboutUsAdapter extends BaseQuickAdapter<PersonDescriptionBean, BaseViewHolder> {

    /**
     * The list is raw-typed, so its elements must be PersonDescriptionBean objects for convert to
     * receive them.
     */
    public AboutUsAdapter(int layoutResId, List list) {
        super(layoutResId, list);
    }

    @Override
    protected void convert(BaseViewHolder helper, PersonDescriptionBean item) {
        helper.setText(R.id.tv_person, item.name);
        helper.setText(R.id.tv_description, item.description);
    }
}
