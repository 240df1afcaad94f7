/*
 * Shows one row per gate with its description, direction, name and id, each read straight from the
 * gate entry.
 */
package com.privorio.haotingche.adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.privorio.haotingche.R;
import com.privorio.haotingche.bean.GateSettingBean;

import java.util.List;

public class GateAdapter extends BaseQuickAdapter<GateSettingBean.ParkingslistBean, BaseViewHolder> {

    public GateAdapter(int layoutResId, List list) {
        super(layoutResId, list);
    }

    @Override
    protected void convert(BaseViewHolder helper, GateSettingBean.ParkingslistBean item) {
        helper.setText(R.id.tv_bdescription, item.getBdescription());
        // A btype of 1 reads as 入口; every other value, not just one exit code, reads as 出口.
        helper.setText(R.id.tv_btype, item.getBtype() == 1 ? "入口" : "出口");
        helper.setText(R.id.tv_bname, item.getBname());
        helper.setText(R.id.tv_bid, item.getBid());
    }
}
