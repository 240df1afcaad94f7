/*
 * Lists fee rules, one row per parking entry, showing hourly price, top price, free time and a
 * label for the plate type.
 */
package com.privorio.haotingche.adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.privorio.haotingche.R;
import com.privorio.haotingche.bean.FeeStandardBean;

import java.util.List;

public class FeeStandardAdapter extends BaseQuickAdapter<FeeStandardBean.ParkingslistBean, BaseViewHolder> {
    public FeeStandardAdapter(int layoutResId, List list) {
        super(layoutResId, list);
    }

    @Override
    protected void convert(BaseViewHolder helper, FeeStandardBean.ParkingslistBean item) {
        // Price gets a per-hour suffix, top price a plain 元 suffix, and free time is shown bare
        // with no unit.
        helper.setText(R.id.tv_price, item.getPrice() + "元/时");
        helper.setText(R.id.tv_top_price, item.getTop_price() + "元");
        helper.setText(R.id.tv_free_time, item.getFree_time() + "");
        // Car type codes 0 to 19 each map to one fixed plate label, e.g. 1 gives 蓝牌小汽车 and 19
        // gives 新能源; a code outside that range writes nothing, so the label keeps the text it had
        // from the layout or an earlier bind. A new type needs its own branch in this chain.
        if (item.getCar_type() == 0) {
            helper.setText(R.id.tv_car_type, "未知车牌");
        } else if (item.getCar_type() == 1) {
            helper.setText(R.id.tv_car_type, "蓝牌小汽车");
        } else if (item.getCar_type() == 2) {
            helper.setText(R.id.tv_car_type, "黑牌小汽车");
        } else if (item.getCar_type() == 3) {
            helper.setText(R.id.tv_car_type, "单排黄牌");
        } else if (item.getCar_type() == 4) {
            helper.setText(R.id.tv_car_type, "双排黄牌");
        } else if (item.getCar_type() == 5) {
            helper.setText(R.id.tv_car_type, "警车车牌");
        } else if (item.getCar_type() == 6) {
            helper.setText(R.id.tv_car_type, "武警车牌");
        } else if (item.getCar_type() == 7) {
            helper.setText(R.id.tv_car_type, "个性化车牌");
        } else if (item.getCar_type() == 8) {
            helper.setText(R.id.tv_car_type, "单排军车牌");
        } else if (item.getCar_type() == 9) {
            helper.setText(R.id.tv_car_type, "双排军车牌");
        } else if (item.getCar_type() == 10) {
            helper.setText(R.id.tv_car_type, "使馆车牌");
        } else if (item.getCar_type() == 11) {
            helper.setText(R.id.tv_car_type, "香港进出中国大陆车牌");
        } else if (item.getCar_type() == 12) {
            helper.setText(R.id.tv_car_type, "农用车牌");
        } else if (item.getCar_type() == 13) {
            helper.setText(R.id.tv_car_type, "教练车牌");
        } else if (item.getCar_type() == 14) {
            helper.setText(R.id.tv_car_type, "澳门进出中国大陆车牌");
        } else if (item.getCar_type() == 15) {
            helper.setText(R.id.tv_car_type, "双层武警车牌");
        } else if (item.getCar_type() == 16) {
            helper.setText(R.id.tv_car_type, "武警总队车牌");
        } else if (item.getCar_type() == 17) {
            helper.setText(R.id.tv_car_type, "双层武警总队车牌");
        } else if (item.getCar_type() == 18) {
            helper.setText(R.id.tv_car_type, "民航");
        } else if (item.getCar_type() == 19) {
            helper.setText(R.id.tv_car_type, "新能源");
        }

    }


}
