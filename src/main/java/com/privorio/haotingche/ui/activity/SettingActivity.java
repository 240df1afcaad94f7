/*
 * Shows the settings rows from PersonInfoData.getSettingData in a vertical list with 10 dp gaps
 * and a logout footer. Row taps open the suggestion, rule or about screens; MoneyRuleActivity gets
 * a "type" extra of 1, 2 or 3. Taps on a button inside certain rows flip that button's selected
 * state. Both listeners act only when TimeClickUtils.isFastClick returns true. The footer clears
 * the GreenDao store, closes the activities AppManager tracks and opens the login screen.
 */
package com.privorio.haotingche.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.github.zackratos.ultimatebar.UltimateBar;
import com.privorio.haotingche.R;
import com.privorio.haotingche.adapter.SettingAdapter;
import com.privorio.haotingche.base.BaseActivity;
import com.privorio.haotingche.dao.GreenDaoHelper;
import com.privorio.haotingche.dao.Person;
import com.privorio.haotingche.data.PersonInfoData;
import com.privorio.haotingche.ui.activity.rule.MoneyRuleActivity;
import com.privorio.haotingche.utils.AppManager;
import com.privorio.haotingche.utils.DensityUtil;
import com.privorio.haotingche.utils.SpaceItemDecorationUtils;
import com.privorio.haotingche.utils.TimeClickUtils;

import java.util.List;

public class SettingActivity extends BaseActivity {

    private ImageView iv_arrow;
    private TextView tv_top;
    private RecyclerView mRecyclerView;
    /**
     * Logout text in the footer, set in getFootView.
     */
    private TextView  tv_log_back;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.fragment_setting);
        UltimateBar.newImmersionBuilder().build(this).apply();
    }

    @Override
    protected void initView() {
        tv_top = findViewById(R.id.tv_top);
        tv_top.setVisibility(View.VISIBLE);
        iv_arrow = findViewById(R.id.iv_arrow);
        iv_arrow.setVisibility(View.VISIBLE);
        mRecyclerView = findViewById(R.id.recyclerView);
    }

    @Override
    public void initListener() {
        iv_arrow.setOnClickListener(this);
    }

    @Override
    public void initData() {
        tv_top.setText(getResources().getString(R.string.setting));
        List<Person> personData = PersonInfoData.getSettingData();
        View inflate = LayoutInflater.from(this).inflate(R.layout.item_setting, null);
        SettingAdapter parkNumberAdapter = new SettingAdapter(R.layout.item_setting, personData);
        LinearLayoutManager mLinearLayoutManager = new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false);
        mRecyclerView.setLayoutManager(mLinearLayoutManager);
        // The gap is given in dp and converted to pixels, so it scales with screen density.
        mRecyclerView.addItemDecoration(SpaceItemDecorationUtils.getSpaceSettingItemDecoration(DensityUtil.dip2px(this, 10)));
        mRecyclerView.setAdapter(parkNumberAdapter);
        // The footer is not a data row, so it gets its own listener in getFootView rather than a
        // case in the switch below.
        parkNumberAdapter.addFooterView(getFootView());
        parkNumberAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {

                // The switch runs only when isFastClick returns true, so that method decides which
                // taps open a screen.
                if (TimeClickUtils.isFastClick()) {
                    // Positions follow the row order of getSettingData. Positions not listed do
                    // nothing.
                    switch (position) {
                        case 0:
                            intentActivity(SettingActivity.this, SuggestionsActivity.class);
                            // Fade animations replace the default transition for this start.
                            overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
                            break;
                        case 1:
                            // Cases 1 to 3 open the same activity and differ only in the "type"
                            // extra.
                            Intent in = new Intent(SettingActivity.this, MoneyRuleActivity.class);
                            in.putExtra("type", 1);
                            startActivity(in);
                            break;
                        case 2:
                            Intent ins = new Intent(SettingActivity.this, MoneyRuleActivity.class);
                            ins.putExtra("type", 2);
                            startActivity(ins);
                            break;
                        case 3:
                            Intent intent = new Intent(SettingActivity.this, MoneyRuleActivity.class);
                            intent.putExtra("type", 3);
                            startActivity(intent);
                            break;
                        case 4:
                            //about  us
                            intentActivity(SettingActivity.this, AboutUsActivity.class);
                            overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
                            break;
                    }
                }
            }
        });
        parkNumberAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                // The button is looked up inside the clicked child view, so SettingAdapter must
                // register child clicks on a view that contains it.
                Button but_selector_setting = view.findViewById(R.id.but_selector_setting);
                if (TimeClickUtils.isFastClick()) {
                    switch (position) {
                        case 2:
                        case 3:
                        case 4:
                            // Each row's button flips its own selected state on each accepted
                            // tap.
                            but_selector_setting.setSelected(!but_selector_setting.isSelected());
                            break;
                        // Position 6 does the same flip. Positions 0, 1 and 5 do nothing here.
                        case 6:
                            //切换按钮背景
                            but_selector_setting.setSelected(!but_selector_setting.isSelected());
                            break;
                    }
                }


            }
        });
    }

    @Override
    public void processClick(View v) {
        switch (v.getId()) {
            case R.id.iv_arrow:
                finish();
                break;
        }
    }

    private View getFootView() {
        // Inflated without a parent; addFooterView attaches it to the list.
        View view = View.inflate(this, R.layout.item_exit_textview, null);
        tv_log_back = view.findViewById(R.id.tv_log_back);
        tv_log_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Order: the stored data is deleted first, then the tracked activities are
                // removed, then login starts and this screen finishes.
                GreenDaoHelper.deleteAll();
                AppManager.getInstance().removeAll();
                startActivity(new Intent(SettingActivity.this,LoginActivity.class));
                finish();
            }
        });
        return view;
    }
}
