/*
 * Shows a static rules screen with no network call: initData picks a title and body from the int
 * extra "type", and the back arrow, the only listener, finishes the activity. Only 2 and 3 have
 * their own cases, so every other value, such as 0 or 7, shows the fee rules.
 */
package com.privorio.haotingche.ui.activity.rule;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.privorio.haotingche.R;
import com.privorio.haotingche.base.BaseActivity;

/**
 * 规则说明页: "type" 1 公共停车收费规则, 2 私家车位租赁规则, 3 停车使用流程; 没有 type 时显示收费规则.
 */
public class MoneyRuleActivity extends BaseActivity {
    private ImageView iv_arrow;
    private TextView tv_top;
    private TextView tv_rule_content;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_money_rule);
    }

    @Override
    protected void initView() {
        iv_arrow = findViewById(R.id.iv_arrow);
        tv_top = findViewById(R.id.tv_top);
        tv_rule_content = findViewById(R.id.tv_rule_content);
    }

    @Override
    public void initListener() {
        iv_arrow.setOnClickListener(this);
    }

    @Override
    public void initData() {
        // getIntExtra returns 1 when the extra is absent, and 1 has no case of its own, so both a
        // missing extra and type 1 reach default.
        switch (getIntent().getIntExtra("type", 1)) {
            case 2:
                tv_top.setText("私家车位租赁规则");
                tv_rule_content.setText("1. 车位主人发布空闲时段和价格, 车主按时段预订。\n2. 费用从钱包余额支付, 租赁结束后结算给车位主人。\n3. 租赁开始前可取消预订。");
                break;
            case 3:
                tv_top.setText("停车使用流程");
                tv_rule_content.setText("1. 在地图上找到停车场或车位。\n2. 选择车辆并预约。\n3. 到达后入场停车, 离场时自动计费。");
                break;
            default:
                tv_top.setText("公共停车收费规则");
                tv_rule_content.setText("1. 按停车场公布的收费标准计费, 免费时长内不收费。\n2. 预约后 15 分钟内未到达, 预约自动取消。\n3. 费用从钱包余额扣除。");
                break;
        }
    }

    @Override
    public void processClick(View v) {
        // Only the arrow has a case; clicks from any other view fall through the switch and do
        // nothing.
        switch (v.getId()) {
            case R.id.iv_arrow:
                finish();
                break;
        }
    }
}
