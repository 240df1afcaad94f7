/*
 * Shows each car of a user's car list as one row, with the plate from getNumber_plate() in
 * tv_person.
 */
package com.privorio.haotingche.adapter;

import android.support.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.privorio.haotingche.R;
import com.privorio.haotingche.bean.UserInfoBean;

import java.util.List;

public class MyCarListAdapter extends BaseQuickAdapter<UserInfoBean.CarsBean,BaseViewHolder> {
    public MyCarListAdapter(int layoutResId, @Nullable List<UserInfoBean.CarsBean> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, UserInfoBean.CarsBean item) {
        // Appending "" turns the plate into a String, so a null plate is shown as the text null.
        helper.setText(R.id.tv_person,item.getNumber_plate()+"");
    }
}
