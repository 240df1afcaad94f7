/*
 * Shows each invite record as a row of phone, time and status, all taken as plain text from the
 * response fields with no formatting.
 */
package com.privorio.haotingche.adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.privorio.haotingche.R;
import com.privorio.haotingche.dao.InviteRecordResponse;

import java.util.List;

public class InviteRecordAdapter extends BaseQuickAdapter<InviteRecordResponse, BaseViewHolder> {

    public InviteRecordAdapter(int layoutResId, List list) {
        super(layoutResId, list);
    }

    @Override
    protected void convert(BaseViewHolder helper, InviteRecordResponse item) {
        helper.setText(R.id.tv_person, item.phone);
        helper.setText(R.id.tv_time, item.time);
        helper.setText(R.id.tv_status, item.status);
    }
}
