package com.privorio.haotingche.adapter;

import android.support.annotation.Nullable;
import android.view.View;
import android.widget.ImageView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.privorio.haotingche.R;
import com.privorio.haotingche.bean.UserInfoBean;
import com.privorio.haotingche.dao.GreenDaoHelper;

import java.util.List;

public class ChooseMyCarAdapter extends BaseQuickAdapter<UserInfoBean.CarsBean, BaseViewHolder> {
    private boolean flag = false;

    public ChooseMyCarAdapter(int layoutResId, @Nullable List<UserInfoBean.CarsBean> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, UserInfoBean.CarsBean item) {
        helper.setText(R.id.tv_person, item.getNumber_plate());
        ImageView iv_arr = helper.getView(R.id.iv_arrow);
        // Tapping one row never deselects the arrow of another visible row.
        iv_arr.setSelected(false);
        // Every bind resets the stored "flag" to "false", so scrolling a row back into view clears
        // an earlier pick.
        GreenDaoHelper.insertorupdate("flag", "false");
        iv_arr.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The arrow and the whole row do the same thing: store this car and set "flag" to
                // true. Keep both handlers identical.
                GreenDaoHelper.insertorupdate("CarInfoResponseBean", item);
                iv_arr.setSelected(true);
                GreenDaoHelper.insertorupdate("flag", "true");
            }
        });
        helper.getView(R.id.rl_car).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                GreenDaoHelper.insertorupdate("CarInfoResponseBean", item);
                iv_arr.setSelected(true);
                GreenDaoHelper.insertorupdate("flag", "true");
            }
        });

    }
}
