/*
 * Shows a list of plain strings, one per row, by writing each string into tv_person of the row
 * layout passed in; BaseQuickAdapter calls convert for each row it shows.
 */
package com.privorio.haotingche.adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.privorio.haotingche.R;

import java.util.List;

/**
 * 详情评论: 每行一条文字
 */
public class LiveDetailAdapter extends BaseQuickAdapter<String, BaseViewHolder> {

    public LiveDetailAdapter(int layoutResId, List<String> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, String item) {
        helper.setText(R.id.tv_person, item);
    }
}
