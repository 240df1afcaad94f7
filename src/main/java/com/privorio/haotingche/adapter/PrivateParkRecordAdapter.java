/*
 * Shows each rental record of a private space: the rental window, the price, the hours, the
 * appointment time, and a coloured status label for codes 22 and 24 to 29. A record missing either
 * end of the window gets zero placeholders for window, price and hours instead.
 */
package com.privorio.haotingche.adapter;

import android.graphics.Color;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.privorio.haotingche.R;
import com.privorio.haotingche.bean.PrivateRentsRecordBean;
import com.privorio.haotingche.utils.TimeUtil;

import java.util.List;

public class PrivateParkRecordAdapter extends BaseQuickAdapter<PrivateRentsRecordBean.DataBean,BaseViewHolder> {
    public PrivateParkRecordAdapter(int layoutResId, List data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, PrivateRentsRecordBean.DataBean item) {
        if(item!=null){
            // Both ends must be non-zero. A single zero end is enough to show the placeholders.
            if(item.getRental_time_start()!=0&&item.getRental_time_end()!=0){
                String st=""+item.getRental_time_start();
                String s= TimeUtil.timedate(st);
                String et=""+item.getRental_time_end();
                String s1=TimeUtil.timedate(et);
                String[] split_e = s1.split(" ");
                // Both times keep only the piece after the first space of their formatted string,
                // so the window shows those two pieces joined by 至.
                String[] split_s = s.split(" ");
                helper.setText(R.id.tv_person,"租赁时段: "+split_s[1]+"至"+split_e[1]);
                helper.setText(R.id.tv_all_time,"需要收费: "+item.getPrice()+"元");
                helper.setText(R.id.tv_card_number,"租赁时长: "+item.getHours()+"小时");

            }else{
                helper.setText(R.id.tv_card_number,"租赁时长: 0小时");
                helper.setText(R.id.tv_all_time,"需要收费: 0元");
                helper.setText(R.id.tv_person,"租赁时段: 0");
            }
            // The appointment is formatted whether or not the window exists.
            String s = TimeUtil.timedate(""+item.getAppointment());
            helper.setText(R.id.tv_time,""+s);
            int status=item.getStatus();
            TextView tv_pay_style=helper.getView(R.id.tv_pay_style);
    	    // Cancelled and expired, 27 and 28, share one colour, and 25, 26 and 29 share another.
    	    // The order of the cases has no effect, since each one ends in break.
    	    switch(status){
    	    case 24:
                helper.setText(R.id.tv_pay_style,"已进入停车场未进入地锁");
                tv_pay_style.setTextColor(Color.parseColor("#888888"));
                break;
    		case 25:
                helper.setText(R.id.tv_pay_style,"已进入");
                tv_pay_style.setTextColor(Color.parseColor("#333333"));
                break;
    		case 26:
                helper.setText(R.id.tv_pay_style,"已完成");
                tv_pay_style.setTextColor(Color.parseColor("#333333"));
                break;
    		case 27:
                helper.setText(R.id.tv_pay_style,"取消租赁");
                tv_pay_style.setTextColor(Color.parseColor("#f57777"));
                break;
    		case 28:
                helper.setText(R.id.tv_pay_style,"过时");
                tv_pay_style.setTextColor(Color.parseColor("#f57777"));
                break;
    		case 29:
                helper.setText(R.id.tv_pay_style,"租赁者取消");
                tv_pay_style.setTextColor(Color.parseColor("#333333"));
                break;
			case 22:
                helper.setText(R.id.tv_pay_style,"已被租赁");
                tv_pay_style.setTextColor(Color.parseColor("#7378fa"));
                break;
			// The empty default leaves the label and colour of any other code as the view last had
			// them.
			default:
    	    }
        }

    }
}
