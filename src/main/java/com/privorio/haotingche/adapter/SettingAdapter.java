/*
 * Binds each settings Person into a row, with the title in tv_person and the icon in iv_icon, and
 * exposes the row's button as a child click.
 */
package com.privorio.haotingche.adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.privorio.haotingche.R;
import com.privorio.haotingche.dao.Person;

import java.util.List;

/**
 * 设置: 图标、名称和右侧按钮 (按钮点击走 OnItemChildClickListener)
 */
public class SettingAdapter extends BaseQuickAdapter<Person, BaseViewHolder> {

    public SettingAdapter(int layoutResId, List<Person> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, Person item) {
        helper.setText(R.id.tv_person, item.title);
        helper.setImageResource(R.id.iv_icon, item.imageSrc);
        // Without this registration a tap on the button would not reach the adapter's
        // OnItemChildClickListener.
        helper.addOnClickListener(R.id.but_selector_setting);
    }
}
