/*
 * Shows each transaction row's subject, update time and an amount line whose text and color depend
 * on the record's status and then its type.
 */
package com.privorio.haotingche.adapter;

import android.graphics.Color;
import android.support.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.privorio.haotingche.R;
import com.privorio.haotingche.bean.DetailBean;

import java.util.List;

public class DetailAdapter extends BaseQuickAdapter<DetailBean.DataBean, BaseViewHolder> {

    public DetailAdapter(int layoutResId, @Nullable List<DetailBean.DataBean> list) {
        super(layoutResId, list);
    }

    @Override
    protected void convert(BaseViewHolder helper, DetailBean.DataBean item) {
        // Appending an empty string turns a null subject or time into the text null instead of
        // passing null to the view.
        helper.setText(R.id.tv_pay_method, item.getSubject() + "");
        helper.setText(R.id.tv_pay_time, item.getUpdated_at() + "");
        int type = item.getType();
        // Status 1 shows a signed amount: types 0, 4 and 5 get a plus sign in red, types 1, 2 and
        // 6 a minus sign in black; any other type, such as 3, writes nothing, so the amount view
        // keeps its earlier text and color.
        if (item.getStatus() == 1) {
            if (type == 0) {
                helper.setText(R.id.tv_pay_money, "+" + item.getAmount());
                helper.setTextColor(R.id.tv_pay_money, Color.RED);
            } else if (type == 1) {
                helper.setText(R.id.tv_pay_money, "-" + item.getAmount());
                helper.setTextColor(R.id.tv_pay_money, Color.BLACK);
            } else if (type == 2) {
                helper.setText(R.id.tv_pay_money, "-" + item.getAmount());
                helper.setTextColor(R.id.tv_pay_money, Color.BLACK);
            } else if (type == 4) {
                helper.setText(R.id.tv_pay_money, "+" + item.getAmount());
                helper.setTextColor(R.id.tv_pay_money, Color.RED);
            } else if (type == 5) {
                helper.setText(R.id.tv_pay_money, "+" + item.getAmount());
                helper.setTextColor(R.id.tv_pay_money, Color.RED);
            } else if (type == 6) {
                helper.setText(R.id.tv_pay_money, "-" + item.getAmount());
                helper.setTextColor(R.id.tv_pay_money, Color.BLACK);
            }
        } else if (item.getStatus() == 0) {
            helper.setText(R.id.tv_pay_money, "未支付");
            helper.setTextColor(R.id.tv_pay_money, Color.RED);
        } else if (item.getStatus() == 2) {
            helper.setText(R.id.tv_pay_money, "交易关闭");
            helper.setTextColor(R.id.tv_pay_money, Color.RED);
        }
    }
}
