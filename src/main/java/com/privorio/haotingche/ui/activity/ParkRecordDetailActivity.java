/*
 * Shows a single parking record chosen from the list that the record screen passes in. initView
 * reads the "re_list" and "position" extras and finds the views, then initData fills in the plate,
 * charge, car park, entry and exit times, duration and payment state from list.get(position). The
 * pay button opens MoneyRechargeActivity and closes this screen.
 */
package com.privorio.haotingche.ui.activity;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.github.zackratos.ultimatebar.UltimateBar;
import com.privorio.haotingche.R;
import com.privorio.haotingche.base.BaseActivity;
import com.privorio.haotingche.bean.ParkRecordBean;
import com.privorio.haotingche.utils.TimeUtil;

import java.util.List;

public class ParkRecordDetailActivity extends BaseActivity{

    private TextView tv_stop_car;// 停车点
    private TextView tv_stop_address;//停车位置

    private TextView tv_yy_start;// 入场时间
    private TextView tv_yy_end;// 离场时间
    private TextView tv_yy_total;//停车用时或预约时间

    private TextView tv_top;
    private ImageView iv_arrow;

    private TextView tv_car_number;// 车牌号
    private TextView tv_pay_status;
    private TextView tv_money;
    private TextView tv_pay_now;
    private TextView tv_pay_style;

    /**
     * Read from the Intent and null if the extra is absent, in which case initData leaves every
     * view unfilled.
     */
    private List<ParkRecordBean.DataBean> list;
    private int position;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.fragment_oppoint_detail);
        UltimateBar.newImmersionBuilder().build(this).apply();

    }

    @Override
    protected void initView() {

        tv_top = findViewById(R.id.tv_top);
        tv_top.setText("停车详情");
        tv_top.setVisibility(View.VISIBLE);
        iv_arrow = findViewById(R.id.iv_arrow);
        iv_arrow.setVisibility(View.VISIBLE);
        Intent intent = getIntent();
        list = (List<ParkRecordBean.DataBean>) intent.getSerializableExtra(
                "re_list");
        // Defaults to -1 if the extra is missing. initData indexes the list with it unchecked, so
        // the caller must pass a position that lies inside the list.
        position = intent.getIntExtra("position",-1);

        tv_stop_car = findViewById(R.id.tv_stop_car);
        tv_pay_style = findViewById(R.id.tv_pay_style);
        tv_stop_address = findViewById(R.id.tv_stop_address);
        tv_yy_start = findViewById(R.id.tv_yy_start);
        tv_yy_end = findViewById(R.id.tv_yy_end);
        tv_yy_total = findViewById(R.id.tv_yy_total);

        tv_car_number = findViewById(R.id.tv_car_number);
        tv_pay_status = findViewById(R.id.tv_pay_status);
        tv_money = findViewById(R.id.tv_money);
        tv_pay_now = findViewById(R.id.tv_pay_now);
    }

    @Override
    public void initListener() {
        iv_arrow.setOnClickListener(this);
        tv_pay_now.setOnClickListener(this);
    }

    @Override
    public void initData() {

if (list!=null){

    tv_car_number.setText(""+list.get(position).getNumber_plate());
    // getStringDatas turns a null charge into "0.00".
    tv_money.setText(""+getStringDatas(list.get(position).getCharges()));//价格
    // A null car park name is turned into "" before getStringDatas sees it, so it shows as blank
    // rather than "0.00".
    tv_stop_car.setText(getStringDatas(list.get(position).getParking().getName()==null?"":list.get(position).getParking().getName()) + "");//停车场名称
    tv_stop_address.setText(""+list.get(position).getParking().getLocation());//停车场位置。

    // A time of 0 is shown as 无; any other value is turned into a string and formatted by
    // TimeUtil.timedate.
    if (list.get(position).getParking_time()!=0) {//入场时间
        tv_yy_start.setText("入库时间: " + TimeUtil.timedate(""+list.get(position).getParking_time()));

    }else {
        tv_yy_start.setText("入库时间: 无");
    }
    if (list.get(position).getLeave()!=0) {//出场时间
        tv_yy_end.setText("出库时间: " + TimeUtil.timedate(""+list.get(position).getLeave()));

    }else {
        tv_yy_end.setText("出库时间: 无");
    }

    //停车用时为0时显示预约时间
    if (list.get(position).getParking_times() == 0) {
        tv_yy_total.setText("预约时间: " + TimeUtil.timedate(""+list.get(position).getAppointment()));

    } else {
        int parking_times = list.get(position).getParking_times();//单位为分钟

        // Example: 135 minutes gives hour 2 and min 15, shown as 2小时15分钟; 45 minutes gives hour 0,
        // so only 45分钟 is shown.
        int hour = parking_times / 60 ;
        int min = parking_times % 60;

        if (hour > 0){
            tv_yy_total.setText("停车用时: " + hour + "小时" +min + "分钟");
        }else{
            tv_yy_total.setText("停车用时: " + min + "分钟");
        }
    }

    // Status 10 is awaiting payment and shows the pay button; 3 and 11 are paid and completed,
    // shown in black; 4 is paid but parking failed, shown in red; any other code leaves the layout
    // defaults.
    switch (list.get(position).getStatus()) {
        case 10:
            tv_pay_status.setText("等待付款" );
            tv_pay_now.setVisibility(View.VISIBLE);
            tv_pay_style.setText("待支付");
            break;
        case 3:
        case 11:
            tv_pay_status.setText("已付款");
            tv_pay_status.setTextColor(Color.BLACK);
            tv_money.setTextColor(Color.BLACK);
            tv_pay_now.setVisibility(View.GONE);
            tv_pay_style.setText("已完成");
            break;
        case 4:
            tv_pay_status.setText("已付款");
            tv_pay_status.setTextColor(Color.RED);
            tv_money.setTextColor(Color.RED);
            tv_pay_now.setVisibility(View.GONE);
            tv_pay_style.setText("停车失败");

            break;
        default:
            break;
    }

}
    }

    @Override
    public void processClick(View v) {
        switch(v.getId()){
            case R.id.iv_arrow:
                 finish();

                break;
            case R.id.tv_pay_now:
                // Finishing after starting the recharge screen means pressing back from there does
                // not return to this detail screen.
                intentActivity(this,MoneyRechargeActivity.class);
                finish();
                break;
        }
    }

    /**
     * Returns "0.00" for null so a missing value reads as zero; any other string is returned
     * unchanged.
     */
    private String getStringDatas(String object) {
        if (object == null) {
            return "0.00";
        } else {
            return object;
        }

    }
}
