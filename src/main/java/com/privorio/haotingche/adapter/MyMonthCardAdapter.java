/*
 * Lists Person items by title and shows a month header above a row only when that row's title is
 * the one recorded for its month through GreenDaoHelper. The month key is the second
 * dash-separated part of the title. The first title stored for a key keeps the header on later
 * binds.
 */
package com.privorio.haotingche.adapter;

import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.privorio.haotingche.R;
import com.privorio.haotingche.dao.GreenDaoHelper;
import com.privorio.haotingche.dao.Person;

import java.util.List;

public class MyMonthCardAdapter extends BaseQuickAdapter<Person, BaseViewHolder> {
    public MyMonthCardAdapter(int layoutResId, List data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, Person item) {
        helper.setText(R.id.tv_person, item.title);
        TextView tv_month = helper.getView(R.id.tv_month);
        // For a title such as a-3-b, the key is 3 and the header text is 3月.
        final String[] split = item.title.split("-");
        initItem(tv_month, item, split[1], split[1] + "月");

    }

    // Shows the month header only on the first item stored for that month
    private void initItem(TextView tv_month, Person item, String daoContant, String text) {
        // An empty value means no title is recorded for this month yet. This row's title is
        // stored, then read back before the comparison.
        if (TextUtils.isEmpty(GreenDaoHelper.getObject((daoContant)))) {
            GreenDaoHelper.insertorupdate(daoContant, item.title);
            if (GreenDaoHelper.getObject((daoContant)).equals(item.title)) {
                tv_month.setText(text);
                tv_month.setVisibility(View.VISIBLE);
            } else {
                tv_month.setVisibility(View.GONE);
            }
        } else {
            // Once a title is recorded, any other title of the same month hides the header, so the
            // header stays on the recorded row even when the list order changes.
            if (GreenDaoHelper.getObject((daoContant)).equals(item.title)) {
                tv_month.setText(text);
                tv_month.setVisibility(View.VISIBLE);
            } else {
                tv_month.setVisibility(View.GONE);
            }
        }
    }
}
