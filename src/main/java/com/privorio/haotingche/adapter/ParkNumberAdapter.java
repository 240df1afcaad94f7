/*
 * Shows each rental of a private parking space as a row with its location, its hourly price in
 * yuan, and the rental window built from the start and end times through TimeUtil.timedate.
 */
package com.privorio.haotingche.adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.privorio.haotingche.R;
import com.privorio.haotingche.bean.PrivateParkingResponse;
import com.privorio.haotingche.utils.TimeUtil;

import java.util.List;

public class ParkNumberAdapter extends BaseQuickAdapter<PrivateParkingResponse.RentalsBean,BaseViewHolder> {
    public ParkNumberAdapter(int layoutResId, List data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, PrivateParkingResponse.RentalsBean item) {
        String id=item.getParkingSpaces().getLocation();
        helper.setText(R.id.tv_person,"车位: "+id);
        helper.setText(R.id.tv_time,"收费: "+item.getPer_price()+"元/时");
        // A start of 0 means there is no rental window, and tv_duration is cleared.
        if(item!=null&&item.getRental_time_start()!=0){
            String st=""+item.getRental_time_start();
            String s= TimeUtil.timedate(st);
            String et=""+item.getRental_time_end();
            String s1=TimeUtil.timedate(et);
            // Only the second space-separated piece of the formatted end time is kept, so the
            // window reads as the full start text followed by that part of the end.
            String[] split_e = s1.split(" ");
            helper.setText(R.id.tv_duration,"出租时段:\n"+s+" 至 "+split_e[1]);
        }else{
            helper.setText(R.id.tv_duration,"");
        }
    }
}
