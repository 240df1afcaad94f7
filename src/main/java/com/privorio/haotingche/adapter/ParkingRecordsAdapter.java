/*
 * Shows each parking record with entry and leave times formatted from timestamps in seconds, plus
 * the plate, duration, price and a text status picked by status code. The static TimeStamp2Date
 * turns each timestamp string into text with the given pattern.
 */
package com.privorio.haotingche.adapter;

import android.text.TextUtils;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.privorio.haotingche.R;
import com.privorio.haotingche.bean.ParkingRecordsBean;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;
import java.util.Locale;

public class ParkingRecordsAdapter extends BaseQuickAdapter<ParkingRecordsBean.DataBean, BaseViewHolder> {


    public ParkingRecordsAdapter(int layoutResId, List data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, ParkingRecordsBean.DataBean item) {
        // Empty times show as blank and an empty duration or price as 0. Otherwise the raw value
        // is shown; only the two times are converted.
        helper.setText(R.id.tv_parking_time, TextUtils.isEmpty(item.getParking_time()) ? "" : TimeStamp2Date("" + item.getParking_time(), "yyyy-MM-dd HH:mm:ss"));
        helper.setText(R.id.tv_leave, TextUtils.isEmpty(item.getLeave()) ? "" : TimeStamp2Date(item.getLeave(), "yyyy-MM-dd HH:mm:ss"));
        helper.setText(R.id.tv_number_plate, item.getNumber_plate());
        helper.setText(R.id.tv_time, TextUtils.isEmpty(item.getParking_times()) ? "0" : ("" + item.getParking_times()));
        helper.setText(R.id.tv_price, TextUtils.isEmpty(item.getCharges()) ? "0" : ("" + item.getCharges()));
        // Codes outside 0 to 4, 10 and 11 set no text, so tv_status keeps its earlier value.
        if(item.getStatus()==0){
            helper.setText(R.id.tv_status,"已预约 未停车");
        }else
       if(item.getStatus()==1){
            helper.setText(R.id.tv_status,"已进入停车场");
      }else
      if(item.getStatus()==2){
            helper.setText(R.id.tv_status,"已停车");
      }else
      if(item.getStatus()==3){
            helper.setText(R.id.tv_status,"取消预约");
        }else
       if(item.getStatus()==4){
           helper.setText(R.id.tv_status,"停车失败");
        }else
        if(item.getStatus()==10){
            helper.setText(R.id.tv_status,"已完成");
        }else  if(item.getStatus()==11){
            helper.setText(R.id.tv_status,"已收费");
        }
    }

    /**
     * Formats a timestamp given in seconds with the given pattern.
     */
    public static String TimeStamp2Date(String timestampString, String formater) {
        // Seconds become milliseconds for Date, so 60 becomes 60000. A non-numeric string makes
        // Long.parseLong throw NumberFormatException.
        final Long timestamp = Long.parseLong(timestampString) * 1000;
        // A new SimpleDateFormat is built on each call, so the method keeps no formatter state
        // between calls.
        final String date = new SimpleDateFormat(formater, Locale.SIMPLIFIED_CHINESE).format(new Date(timestamp));
        return date;
    }

}
