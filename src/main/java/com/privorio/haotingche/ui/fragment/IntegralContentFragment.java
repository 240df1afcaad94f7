/*
 * Shows the point-consumption list in a vertical RecyclerView with 1 dp bottom gaps, using
 * RuleDetailAdapter with the activity_rule item layout. initData starts from a new empty list, so
 * the empty view reading "暂无积分消费" is always set. An item tap opens ExchangeActivity with a
 * fade-in, fade-out transition, gated by TimeClickUtils.isFastClick returning true; the layout,
 * empty view and navigation match IntegralChangeFragment.
 */
package com.privorio.haotingche.ui.fragment;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.privorio.haotingche.R;
import com.privorio.haotingche.adapter.RuleDetailAdapter;
import com.privorio.haotingche.base.BaseFragment;
import com.privorio.haotingche.dao.Person;
import com.privorio.haotingche.ui.activity.ExchangeActivity;
import com.privorio.haotingche.utils.DensityUtil;
import com.privorio.haotingche.utils.SpaceItemDecorationUtils;
import com.privorio.haotingche.utils.TimeClickUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * 积分规则
 */

public class IntegralContentFragment extends BaseFragment {


    private RecyclerView mRecyclerView;
    private LinearLayoutManager mLinearLayoutManager;

    @Override
    public View initView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = View.inflate(mContext, R.layout.fragment_integral_content, null);
        // The recyclerView id must exist in fragment_integral_content; initData uses the field
        // without a null check.
        mRecyclerView = view.findViewById(R.id.recyclerView);
        return view;
    }

    @Override
    public void initListener() {

    }

    @Override
    public void initData() {

        List<Person> personData = new ArrayList<>();

        final RuleDetailAdapter parkNumberAdapter = new RuleDetailAdapter(R.layout.activity_rule, personData);
        mLinearLayoutManager = new LinearLayoutManager(mContext, LinearLayoutManager.VERTICAL,
                false);
        mRecyclerView.setLayoutManager(mLinearLayoutManager);
        // The 1 dp value is converted to pixels before use, so the spacing follows screen density.
        mRecyclerView.addItemDecoration(SpaceItemDecorationUtils.getSpaceBottomItemDecoration(DensityUtil.dip2px(mContext, 1)));
        mRecyclerView.setAdapter(parkNumberAdapter);

        // Always true here because the list was just created and nothing is added, so the empty
        // view is what appears.
        if (personData.size() == 0) {
            parkNumberAdapter.setEmptyView(getEmView("暂无积分消费"));
        }

        parkNumberAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {

               // Navigation is skipped whenever isFastClick returns false, so taps it rejects do
               // nothing.
               if (TimeClickUtils.isFastClick()){
                   intentActivity(mContext,ExchangeActivity.class);
                   mContext.overridePendingTransition(android.R.anim.fade_in,
                           android.R.anim.fade_out);
               }
            }
        });

    }

    @Override
    public void onClick(View view) {

    }

    //获取没有数据的空View
    private View getEmView(String description) {
        // Inflated with a null parent and handed to the adapter, which places it as the empty
        // view.
        View view =LayoutInflater.from(mContext).inflate(R.layout.activity_empty, null);
        ImageView iv_change_qc = view.findViewById(R.id.iv_change_qc);
        TextView tv_change_qc = view.findViewById(R.id.tv_change_qc);

        iv_change_qc.setImageResource(R.drawable.no_month_car);

        tv_change_qc.setText(description);
        return view;
    }
}
