/*
 * Shows each parking record with the parking name, the time spent split into hours and minutes,
 * the amount charged, the plate, the appointment time and a coloured payment status. Status codes
 * other than 3, 4, 10 and 11 leave tv_pay_style's text and colour as they were.
 */
package com.privorio.haotingche.adapter;

import android.graphics.Color;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.privorio.haotingche.R;
import com.privorio.haotingche.bean.ParkRecordBean;
import com.privorio.haotingche.utils.TimeUtil;

import java.util.List;

public class ParkRecordAdapter extends BaseQuickAdapter<ParkRecordBean.DataBean,BaseViewHolder> {
    public ParkRecordAdapter(int layoutResId, List data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, ParkRecordBean.DataBean item) {
        if(item!=null){
            // Without a parking object, tv_person is left untouched.
            if(item.getParking()!=null){
                helper.setText(R.id.tv_person,item.getParking().getName()+"");
            }
            int parking_times=item.getParking_times();//停车用时
            //停车用时
            int hour=parking_times/60;
            int min=parking_times%60;
            if(hour>0){
                helper.setText(R.id.tv_all_time,"停车用时: "+hour+"小时"+min+"分钟");
            }else{
                helper.setText(R.id.tv_all_time,"停车用时: "+min+"分钟");
            }

            //花费金额
            if(item.getCharges()==null){
                helper.setText(R.id.tv_cast_money,"花费金额: 0.00");
            }else{
                helper.setText(R.id.tv_cast_money,"花费金额: "+item.getCharges());
            }
            helper.setText(R.id.tv_card_number,"车牌号: "+item.getNumber_plate());//车号
            // The appointment value is turned into text before TimeUtil.timedate formats it.
            String s = TimeUtil.timedate(""+item.getAppointment());
            helper.setText(R.id.tv_time,""+s);
            int status=item.getStatus();
            TextView tv_pay_style=helper.getView(R.id.tv_pay_style);
            switch (status){
                case 10:
                    helper.setText(R.id.tv_pay_style,"待支付");
                    tv_pay_style.setTextColor(Color.parseColor("#f57777"));
                    break;
                // Codes 3 and 11 share one label and colour through fall-through.
                case 3:
                case 11:
                    helper.setText(R.id.tv_pay_style,"已完成");
                    tv_pay_style.setTextColor(Color.parseColor("#333333"));
                    break;
                case 4:
                    helper.setText(R.id.tv_pay_style,"停车失败");
                    tv_pay_style.setTextColor(Color.parseColor("#f57777"));
                    break;
            }
        }

    }
}
