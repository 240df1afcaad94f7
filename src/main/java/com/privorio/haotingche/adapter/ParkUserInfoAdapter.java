/*
 * Binds each Person record into a row of the layout passed in: the title goes into tv_person and
 * the imageSrc drawable into iv_icon, while BaseQuickAdapter inflates rows and calls convert.
 */
package com.privorio.haotingche.adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.privorio.haotingche.R;
import com.privorio.haotingche.dao.Person;

import java.util.List;

/**
 * 用户信息记录: 图标和日期
 */
public class ParkUserInfoAdapter extends BaseQuickAdapter<Person, BaseViewHolder> {

    public ParkUserInfoAdapter(int layoutResId, List<Person> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, Person item) {
        helper.setText(R.id.tv_person, item.title);
        helper.setImageResource(R.id.iv_icon, item.imageSrc);
    }
}
