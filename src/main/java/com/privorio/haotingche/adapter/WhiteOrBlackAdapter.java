/*
 * Binds white or black list entries into rows showing the plate number with its start and end
 * dates, and exposes each row's delete and modify buttons as child clicks.
 */
package com.privorio.haotingche.adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.privorio.haotingche.R;
import com.privorio.haotingche.bean.WhiteListBean;

import java.util.List;

/**
 * 白/黑名单: 车牌、起止时间, 删除和修改按钮走 OnItemChildClickListener
 */
public class WhiteOrBlackAdapter extends BaseQuickAdapter<WhiteListBean.DataBean, BaseViewHolder> {

    public WhiteOrBlackAdapter(int layoutResId, List<WhiteListBean.DataBean> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, WhiteListBean.DataBean item) {
        helper.setText(R.id.tv_car_number, item.getCarpai());
        helper.setText(R.id.tv_kaishi, item.getStartDate());
        helper.setText(R.id.tv_jieshu, item.getEndDate());
        // Both buttons go to the same OnItemChildClickListener, so it has to tell them apart by
        // view id and use the row position to find the entry.
        helper.addOnClickListener(R.id.bt_delete, R.id.bt_modify);
    }
}
