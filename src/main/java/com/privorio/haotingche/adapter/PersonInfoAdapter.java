/*
 * Binds each Person of the personal menu into a row of the layout passed in, setting the title in
 * tv_person and the imageSrc drawable in iv_icon; BaseQuickAdapter inflates the rows.
 */
package com.privorio.haotingche.adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.privorio.haotingche.R;
import com.privorio.haotingche.dao.Person;

import java.util.List;

/**
 * 个人界面菜单: 图标和名称
 */
public class PersonInfoAdapter extends BaseQuickAdapter<Person, BaseViewHolder> {

    public PersonInfoAdapter(int layoutResId, List<Person> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, Person item) {
        helper.setText(R.id.tv_person, item.title);
        helper.setImageResource(R.id.iv_icon, item.imageSrc);
    }
}
