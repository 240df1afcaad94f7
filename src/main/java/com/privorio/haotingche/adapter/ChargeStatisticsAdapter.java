/*
 * Fills one row per charge record with who collected the fee, the plate number, a shortened end
 * time and the amount.
 */
package com.privorio.haotingche.adapter;

import android.text.TextUtils;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.privorio.haotingche.R;
import com.privorio.haotingche.bean.ChargeStatisticsLisBean;

import java.util.List;

public class ChargeStatisticsAdapter extends BaseQuickAdapter<ChargeStatisticsLisBean.DataBean, BaseViewHolder> {

    public ChargeStatisticsAdapter(int layoutResId, List list) {
        super(layoutResId, list);
    }

    @Override
    protected void convert(BaseViewHolder helper, ChargeStatisticsLisBean.DataBean item) {
        // When the collector value is empty, nothing is written, so the view keeps its earlier
        // text.
        if (!TextUtils.isEmpty(item.getShoufeiyuan())) {
            // The literal 微信 is shown as is, -1 becomes app收费, and any other value becomes 人工收费.
            if ("微信".equalsIgnoreCase(item.getShoufeiyuan())) {
                helper.setText(R.id.tv_shoufeiyuan, item.getShoufeiyuan());
            } else if ("-1".equalsIgnoreCase(item.getShoufeiyuan())) {
                helper.setText(R.id.tv_shoufeiyuan, "app收费");
            } else {
                helper.setText(R.id.tv_shoufeiyuan, "人工收费");
            }
        }
        helper.setText(R.id.tv_car_number, item.getNumber());
        // The last two characters are cut, e.g. an end time of length 21 shows its first 19;
        // values of length two or less are skipped.
        if (!TextUtils.isEmpty(item.getEndtime()) && item.getEndtime().length() > 2) {
            String endtime = item.getEndtime();
            endtime = endtime.substring(0, endtime.length() - 2);
            helper.setText(R.id.tv_time, endtime);
        }
        helper.setText(R.id.tv_charge, item.getMoney() + "");
    }
}
