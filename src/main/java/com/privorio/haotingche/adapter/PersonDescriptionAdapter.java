/*
 * Renders each PersonDescriptionBean as a row built from the given layout, with its name in
 * tv_person and its description in tv_description.
 */
package com.privorio.haotingche.adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.privorio.haotingche.R;
import com.privorio.haotingche.bean.PersonDescriptionBean;

import java.util.List;

public class PersonDescriptionAdapter extends BaseQuickAdapter<PersonDescriptionBean,BaseViewHolder> {

    public PersonDescriptionAdapter(int layoutResId, List data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, PersonDescriptionBean item) {

        helper.setText(R.id.tv_person,item.name);
        helper.setText(R.id.tv_description,item.description);
    }
}
