/*
 * Lists a user's published parking rentals, showing the parking name, the hourly price, a status
 * label chosen by the rental's status code, and the rental window. Each bind first resets the
 * bottom bar, the lease text and the status colour, then applies the switch. Tapping rl_park_car
 * opens PrivateParkContentActivity with the item attached to the Intent.
 */
package com.privorio.haotingche.adapter;

import android.content.Intent;
import android.graphics.Color;
import android.view.View;
import android.widget.RelativeLayout;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.privorio.haotingche.R;
import com.privorio.haotingche.bean.MyCarPositionBean;
import com.privorio.haotingche.ui.activity.privatepark.PrivateParkContentActivity;
import com.privorio.haotingche.utils.TimeUtil;

import java.util.List;

public class ParkPublishAdapter extends BaseQuickAdapter<MyCarPositionBean.RentalsBean,BaseViewHolder> {
    /**
     * Holds the status of the row bound most recently. convert overwrites it on each call, so it
     * carries no per-row value between binds.
     */
    int state=0;
    public ParkPublishAdapter(int layoutResId, List data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, MyCarPositionBean.RentalsBean item) {
        helper.setText(R.id.tv_person,"地址: "+item.getParkings().getName());
        helper.setText(R.id.tv_time,"收费: "+item.getPer_price()+"元/时");
         state=item.getStatus();
        // Only 21 shows ll_bottom_state, whose edit and delete taps go to the item-child listener.
        // A reused row first gets the layout's bar, lease text and status colour back; unlisted
        // codes leave the status text untouched.
        helper.getView(R.id.ll_bottom_state).setVisibility(View.GONE);
        helper.setVisible(R.id.tv_lease,true).setText(R.id.tv_lease,"出租中");
        helper.setTextColor(R.id.txt_status_car_list,Color.parseColor("#2B8CEB"));
        // tv_edit and tv_delete are registered on every row, but they can only be reached on code
        // 21 rows, because the bar holding them is gone otherwise.
        helper.addOnClickListener(R.id.tv_edit).addOnClickListener(R.id.tv_delete);
        switch (state){
            case 21:
                helper.setText(R.id.txt_status_car_list,"已发布");
                helper.setVisible(R.id.ll_bottom_state,true);
                break;
            case 22:
                // Code 22 keeps tv_lease visible but relabels it 取消出租.
                helper.setText(R.id.tv_lease,"取消出租");
                helper.setText(R.id.txt_status_car_list,"已预约");
                break;
            case 24:
                helper.setVisible(R.id.tv_lease,false);
                helper.setText(R.id.txt_status_car_list,"进入停车场未进入车位");
                break;
            case 25:
                helper.setText(R.id.txt_status_car_list,"进入停车场未进入地锁");
                break;
            case 26:
                helper.setText(R.id.txt_status_car_list,"已完成");
                break;
            case 27:
                helper.setText(R.id.txt_status_car_list,"已取消");
                // Only 27 and 28 set a colour; other codes keep the layout's.
                helper.setTextColor(R.id.txt_status_car_list,(Color.GRAY));
                break;
            case 28:
                helper.setText(R.id.txt_status_car_list,"已过时");
                helper.setTextColor(R.id.txt_status_car_list,(Color.GRAY));
                break;
        }
        // There is no else branch, so a row with start 0 keeps the tv_duration text left by the
        // layout or by a previous item.
        if(item!=null&&item.getRental_time_start()!=0){
            String st=""+item.getRental_time_start();
            String s= TimeUtil.timedate(st);
            String et=""+item.getRental_time_end();
            String s1=TimeUtil.timedate(et);
            // The end keeps only the piece after the first space of its formatted string, and no
            // space separates s from 至 here.
            String[] split_e = s1.split(" ");
            helper.setText(R.id.tv_duration,"出租时段:\n"+s+"至"+split_e[1]);
        }
        RelativeLayout rl_park_car=helper.getView(R.id.rl_park_car);
        rl_park_car.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent in=new Intent(mContext, PrivateParkContentActivity.class);
                // putExtra with an object compiles only if RentalsBean is Serializable or
                // Parcelable. The target activity can read it back under the key rentalsBean.
                in.putExtra("rentalsBean",item);
                mContext.startActivity(in);
            }
        });
    }
}
