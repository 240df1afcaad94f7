/*
 * Shows each coupon with its code, a status, the validity period, the free duration in hours and,
 * when present, the parking's location and name.
 */
package com.privorio.haotingche.adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.privorio.haotingche.R;
import com.privorio.haotingche.bean.MyticketBean;
import com.privorio.haotingche.utils.TimeUtil;

import java.util.List;

public class ParkTicketAdapter extends BaseQuickAdapter<MyticketBean.DataBean, BaseViewHolder> {
    public ParkTicketAdapter(int layoutResId, List data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, MyticketBean.DataBean item) {
        if(item!=null){
            helper.setText(R.id.tv_name,"优惠券码："+item.getCouponnumber());
            // Only state 0 shows a status; other states clear what a reused row showed.
            if(item.getState()==0){
                helper.setText(R.id.tv_status,"待使用");
            }else{
                helper.setText(R.id.tv_status,"");
            }
            // The period is written only when both ends are non-zero. Otherwise tv_use keeps
            // whatever it held before.
            if(item.getStratat()!=0&&item.getEndat()!=0){
                String s = TimeUtil.timedate(""+item.getStratat());
                String s1 = TimeUtil.timedate(""+item.getEndat());
                helper.setText(R.id.tv_use,"有效期："+s+"到"+s1);
            }
            // getLength is printed directly as a count of hours.
            helper.setText(R.id.tv_time,"免费时长："+item.getLength()+"小时");
            // Without a parkings object, tv_address and tv_person are not set at all and keep
            // their earlier text.
            if(item.getParkings()!=null){
                helper.setText(R.id.tv_address,"地址："+item.getParkings().getLocation()+"");
                helper.setText(R.id.tv_person,item.getParkings().getName()+"");
            }
        }

    }
}
