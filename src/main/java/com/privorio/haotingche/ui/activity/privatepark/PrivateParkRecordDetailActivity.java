/*
 * Shows one private parking-space rental record picked from a list passed in the launching intent.
 * initView reads the serialized list and a position, finds each TextView and fills it. StringDatas
 * adds a label and a left icon, and StatusDatas turns the numeric status into two texts. initData
 * sets the title, and the back arrow, wired in initListener, closes the screen through
 * processClick.
 */
package com.privorio.haotingche.ui.activity.privatepark;

import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.github.zackratos.ultimatebar.UltimateBar;
import com.privorio.haotingche.R;
import com.privorio.haotingche.base.BaseActivity;
import com.privorio.haotingche.bean.PrivateRentsRecordBean;
import com.privorio.haotingche.utils.TimeUtil;

import java.util.List;

/**
 * 私人车位租赁记录详情
 */

public class PrivateParkRecordDetailActivity extends BaseActivity {
    private TextView tv_top;
    private ImageView iv_arrow;
    private TextView tv_address;//停车地点
    private TextView tv_status;//状态
    private TextView tv_position;//位置
    private TextView tv_create_time;//创建日期
    private TextView tv_time_long;//租赁时长
    private TextView tv_price;//需要费用
    private TextView tv_phone;//电话
    private TextView tv_car_number;//车牌号
    private TextView tv_status_t;
    private TextView tv_time;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_private_record);
        UltimateBar.newImmersionBuilder().build(this).apply();
    }

    @Override
    protected void initView() {
        // The intent must carry the record list under "private_record" and an index into it under
        // "position". Every field below reads rentalsBeans.get(position), and the -1 default is
        // not a valid index.
        List<PrivateRentsRecordBean.DataBean> rentalsBeans = (List<PrivateRentsRecordBean.DataBean>) getIntent().getSerializableExtra("private_record");
        int position = getIntent().getIntExtra("position", -1);
        tv_top = findViewById(R.id.tv_top);
        iv_arrow = findViewById(R.id.iv_arrow);
        tv_top.setVisibility(View.VISIBLE);
        iv_arrow.setVisibility(View.VISIBLE);
        tv_address = findViewById(R.id.tv_address);
        tv_status = findViewById(R.id.tv_status);
        tv_position = findViewById(R.id.tv_position);
        tv_create_time = findViewById(R.id.tv_create_time);
        tv_time_long = findViewById(R.id.tv_time_long);
        tv_price = findViewById(R.id.tv_price);
        tv_phone = findViewById(R.id.tv_phone);
        tv_car_number = findViewById(R.id.tv_car_number);
        tv_status_t = findViewById(R.id.tv_status_t);
        tv_time = findViewById(R.id.tv_time);
        // A null plate number, and below a null mobile, is shown as 暂无 instead.
        tv_car_number.setText(rentalsBeans.get(position).getNumber_plate() == null ? "暂无" : rentalsBeans.get(position).getNumber_plate());
        tv_address.setText("" + rentalsBeans.get(position).getParking_name());
        // The location gets an icon but an empty label, so only the value appears.
        this.StringDatas("" + rentalsBeans.get(position).getParkingSpaceLocation(), R.drawable.shape_address, tv_position, "");
        this.StringDatas(TimeUtil.timedate("" + rentalsBeans.get(position).getCreated_time()), R.drawable.shape_date, tv_create_time, "创建日期 : ");
        String start = TimeUtil.timedate("" + rentalsBeans.get(position).getRental_time_start());
        String end = TimeUtil.timedate("" + rentalsBeans.get(position).getRental_time_end());
        // Only the part after the first space of each formatted timestamp is kept, so the text
        // reads start至end; for example, "A B" and "C D" give "租赁时间 : B至D". This needs the timedate
        // output to contain a space.
        String[] split_e = end.split(" ");
        String[] split_s = start.split(" ");
        this.StringDatas((split_s[1] + "至" + split_e[1]), R.drawable.shape_times, tv_time, "租赁时间 : ");
        // Hours and price are joined to their units before StringDatas checks for null, so these
        // two lines always produce text.
        this.StringDatas(rentalsBeans.get(position).getHours() + "小时", R.drawable.shape_time, tv_time_long, "租赁时长 : ");
        this.StringDatas(rentalsBeans.get(position).getPrice() + " 元", R.drawable.shape_price, tv_price, "需收费 : ");
        this.StringDatas(rentalsBeans.get(position).getMobile() == null ? "暂无" : rentalsBeans.get(position).getMobile(), R.drawable.shape_phone, tv_phone, "电话 : ");
        StatusDatas(rentalsBeans.get(position).getStatus(), tv_status, tv_status_t);
    }

    /**
     * Sets the main status text and the parking-state text for codes 21, 22 and 24 to 29. Any
     * other code, such as 23, matches no case and leaves both views unchanged.
     */
    private void StatusDatas(int status, TextView tv, TextView tv_t) {
        switch (status) {
            case 21:
                tv.setText("发布租赁");
                tv_t.setText("等待停车");
                break;
            case 22:
                tv.setText("预约成功");
                tv_t.setText("等待停车");
                break;
            case 24:
                tv.setText("进入未找到地锁");
                tv_t.setText("等待停车");
                break;
            case 25:
                tv.setText("进入已经找到地锁");
                tv_t.setText("已停车");
                break;
            case 26:
                tv.setText("完成");
                tv_t.setText("已停车完成");
                break;
            case 27:
                tv.setText("取消");
                tv_t.setText("已取消");
                break;
            case 28:
                tv.setText("过时");
                tv_t.setText("已过时");
                break;
            case 29:
                tv.setText("租赁者取消租赁");
                tv_t.setText("租赁者取消租赁");
                break;
        }
    }


    @Override
    public void initListener() {
        iv_arrow.setOnClickListener(this);
    }

    @Override
    public void initData() {

        tv_top.setText("详情记录");
    }

    @Override
    public void processClick(View v) {
        switch (v.getId()) {
            case R.id.iv_arrow:
                this.finish();
                break;
        }
    }

    /**
     * Writes startTitle plus content into textView and, when img is non-zero, puts that drawable
     * on its left edge. For example, ("3小时", shape_time, tv_time_long, "租赁时长 : ") shows "租赁时长 :
     * 3小时" with the shape_time icon. A null content skips both the text and the icon.
     */
    private void StringDatas(String content, int img, TextView textView, String startTitle) {
        if (content != null) {
            textView.setText(startTitle + content);
            //第一位：左 第二位：上 第三位：右 第四位：下
            if (img != 0) {
                Drawable drawable = getResources().getDrawable(img);
                //调用setCompoundDrawables时，必须调用Drawable.setBounds()方法,否则图片不显示
                drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
                //左上右下
                textView.setCompoundDrawables(drawable, null, null, null);
            }
        }
    }
}
