/*
 * Binds parking lots from a search into rows: the name and location are copied into text views,
 * and one status line is built from the lot type, the free space count and the price.
 */
package com.privorio.haotingche.adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.privorio.haotingche.R;
import com.privorio.haotingche.bean.SearchParkBean;
import com.privorio.haotingche.contants.StringContant;

import java.util.List;

/**
 * 搜索结果: 停车场名称、地址、类型 (type 1 公共, 2 私家)、空闲车位和价格
 */
public class SearhAdapter extends BaseQuickAdapter<SearchParkBean.DataBean, BaseViewHolder> {

    public SearhAdapter(int layoutResId, List<SearchParkBean.DataBean> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, SearchParkBean.DataBean item) {
        helper.setText(R.id.tv_person, item.getName());
        helper.setText(R.id.tv_address, item.getLocation());
        // Any type other than 1 is labeled 私家车位, not only 2. The line joins the label, park_space,
        // the free count, two spaces, the price and park_hour, so type 1 with 5 spaces at price 3
        // gives "公共停车场" + park_space + "5  3" + park_hour.
        helper.setText(R.id.tv_status, (item.getType() == 1 ? "公共停车场" : "私家车位") + StringContant.park_space
                + item.getRemainder_parking_spaces() + "  " + item.getPrice() + StringContant.park_hour);
    }
}
