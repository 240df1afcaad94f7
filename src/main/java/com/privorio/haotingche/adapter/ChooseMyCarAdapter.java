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
    /**
     * The car tapped last in this list, the only one whose arrow shows selected.
     */
    private UserInfoBean.CarsBean picked;

    public ChooseMyCarAdapter(int layoutResId, @Nullable List<UserInfoBean.CarsBean> data) {
        super(layoutResId, data);
        // A new list starts with no car picked, so the stored "flag" is reset once here.
        GreenDaoHelper.insertorupdate("flag", "false");
    }

    @Override
    protected void convert(BaseViewHolder helper, UserInfoBean.CarsBean item) {
        helper.setText(R.id.tv_person, item.getNumber_plate());
        ImageView iv_arr = helper.getView(R.id.iv_arrow);
        iv_arr.setSelected(item == picked);
        iv_arr.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The arrow and the whole row do the same thing: store this car, set "flag" to
                // true and redraw the arrows. Keep both handlers identical.
                GreenDaoHelper.insertorupdate("CarInfoResponseBean", item);
                picked = item;
                GreenDaoHelper.insertorupdate("flag", "true");
                notifyDataSetChanged();
            }
        });
        helper.getView(R.id.rl_car).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                GreenDaoHelper.insertorupdate("CarInfoResponseBean", item);
                picked = item;
                GreenDaoHelper.insertorupdate("flag", "true");
                notifyDataSetChanged();
            }
        });

    }
}
