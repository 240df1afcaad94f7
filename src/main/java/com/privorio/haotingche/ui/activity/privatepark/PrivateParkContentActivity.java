/*
 * Read-only detail screen for one published rental of a parking space, passed in as the
 * rentalsBean intent extra. initView fills each field through setDataStyle, which shows a plain
 * title followed by the value in grey, and joins the start and end times into one period. The
 * cancel button sends a cancelRent request with the rental id. When the server answers 200 or 500,
 * the screen shows its message, posts an EventPrivateContent carrying true for 200 or false for
 * 500, and closes.
 */
package com.privorio.haotingche.ui.activity.privatepark;

import android.os.Bundle;
import android.text.Html;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.github.zackratos.ultimatebar.UltimateBar;
import com.privorio.haotingche.R;
import com.privorio.haotingche.base.BaseActivity;
import com.privorio.haotingche.base.BaseApplication;
import com.privorio.haotingche.bean.MyCarPositionBean;
import com.privorio.haotingche.contants.AuthContant;
import com.privorio.haotingche.dagger.components.DaggerMainComponent;
import com.privorio.haotingche.dagger.module.MainModule;
import com.privorio.haotingche.event.EventPrivateContent;
import com.privorio.haotingche.mvp.presenter.MainPresenter;
import com.privorio.haotingche.mvp.view.MainView;
import com.privorio.haotingche.utils.TimeUtil;

import java.util.HashMap;

import javax.inject.Inject;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.HttpException;

public class PrivateParkContentActivity extends BaseActivity implements MainView {
    private TextView tv_top, tv_car_position, tv_rents_time, tv_car_position_num,
            tv_rents_price, tv_rents_address,tv_rents_phone,tv_rents_time_long,
            tv_description;
    private ImageView iv_arrow;
    private Button btn_cancel;
    /**
     * Public and injected in onCreate; cancelRent sends its request through it.
     */
    @Inject
    public MainPresenter mMainPresenter;
    private MyCarPositionBean.RentalsBean rentalsBean;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_private_park_content);
        UltimateBar.newImmersionBuilder()
                .build(this)
                .apply();
        DaggerMainComponent.builder()
                .applicationComponent(((BaseApplication) getApplication()).getApplicationComponent())
                .mainModule(new MainModule(this))
                .build()
                .inject(this);
    }

    @Override
    protected void initView() {
        tv_top = findViewById(R.id.tv_top);
        tv_top.setVisibility(View.VISIBLE);
        tv_top.setText("查看详情");
        iv_arrow = findViewById(R.id.iv_arrow);
        iv_arrow.setVisibility(View.VISIBLE);
        // Click listeners are registered here rather than in initListener, which stays empty;
        // processClick handles both ids.
        iv_arrow.setOnClickListener(this);

        tv_car_position = findViewById(R.id.tv_car_position);
        tv_rents_time = findViewById(R.id.tv_rents_time);
        tv_rents_time_long = findViewById(R.id.tv_rents_time_long);
        tv_car_position_num = findViewById(R.id.tv_car_position_num);
        tv_rents_phone = findViewById(R.id.tv_rents_phone);
        tv_rents_price = findViewById(R.id.tv_rents_price);
        tv_rents_address = findViewById(R.id.tv_rents_address);
        tv_description = findViewById(R.id.tv_description);
        btn_cancel = findViewById(R.id.btn_cancel);
        btn_cancel.setOnClickListener(this);
        // Without the extra, every field keeps its layout text and the cancel button does nothing.
        rentalsBean = (MyCarPositionBean.RentalsBean) getIntent().getSerializableExtra("rentalsBean");
        if(rentalsBean!=null){
            setDataStyle(rentalsBean.getParkings().getName(),tv_car_position,"");
            setDataStyle(rentalsBean.getParkings().getLocation(),tv_rents_address,"地址 : ");
            // Numeric fields become text by appending their unit, so a per-hour price of 5 shows
            // the plain title "收费 : " and then "5元/小时" in grey.
            setDataStyle(rentalsBean.getPer_price()+"元/小时",tv_rents_price,"收费 : ");
            setDataStyle(rentalsBean.getMobile(),tv_rents_phone,"电话 : ");
            setDataStyle(rentalsBean.getHours()+"小时",tv_rents_time_long,"租赁时长 : ");
            setDataStyle(rentalsBean.getParkingSpaceLocation(),tv_car_position_num,"车位 : ");
            String start = rentalsBean.getRental_time_start() + "";
            String end = rentalsBean.getRental_time_end() + "";
            String start_time = TimeUtil.timedate(start);

            // Each timestamp is formatted by TimeUtil.timedate, and the second space-separated
            // piece of each is kept. The period then reads the start piece, a hyphen, and the end
            // piece.
            String[] split_e = TimeUtil.timedate(end).split(" ");
            String[] split_s = start_time.split(" ");
            setDataStyle(split_s[1]+"-"+split_e[1],tv_rents_time,"租赁时段: ");
            // The description is set directly, with no title and no grey styling.
            tv_description.setText(rentalsBean.getDescription());
        }

    }

    @Override
    public void initListener() {

    }

    @Override
    public void initData() {

    }

    @Override
    public void processClick(View v) {
        switch (v.getId()) {
            //返回
            case R.id.iv_arrow:
                finish();
                break;
                //取消
            case R.id.btn_cancel:
                // Cancel needs the rental id, so without rentalsBean the tap is ignored.
                if(rentalsBean!=null){
                    cancelRent(rentalsBean.getId()+"");
                }
                break;
        }
    }

    /**
     * 取消发布车位
     */
    private void cancelRent( String id) {
        HashMap<String, String> params = new HashMap<>();
        params.put("id", id);
        mMainPresenter.sendResponse(this, "cancelRent", params, AuthContant.CANCEL_RENT);
    }

    /**
     * Handles CANCEL_RENT replies. Codes 200 and 500 both show the server message and close the
     * screen, differing only in the flag posted on the default EventBus. Other codes, including a
     * missing one that optInt reads as 0, leave the screen open with no message.
     */
    @Override
    public void receiveReturnResponse(String data, int auth) {
        switch (auth) {
            case AuthContant.CANCEL_RENT:
                try {
                    JSONObject jsonObject = new JSONObject(data);
                    int status_code = jsonObject.optInt("status_code");
                    String message = jsonObject.optString("message");
                    if (status_code == 200) {
                        Toast.makeText(this, ""+message, Toast.LENGTH_SHORT).show();
                        //车位发布删除的通知
                        EventBus.getDefault().post(new EventPrivateContent(true));
                        finish();
                    }else if(status_code==500){
                        Toast.makeText(this, ""+message, Toast.LENGTH_SHORT).show();
                        EventBus.getDefault().post(new EventPrivateContent(false));
                        finish();
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                break;
        }
    }

    @Override
    public void receiveErrorResponse(HttpException e, int auth) {

    }

    @Override
    public void receiveCompleteResponse(int auth) {

    }

    /**
     * 设置字体的颜色
     * @param content   内容
     * @param tv        控件
     * @param title     头部标题
     */
    private void setDataStyle(String content ,TextView tv ,String title){
        // A null value is shown as empty rather than the word null. The title keeps the default
        // colour, and only the value is wrapped in a #737171 font tag that Html.fromHtml renders
        // as coloured text: with title "电话 : " the label stays plain and the number turns grey.
        if(content==null){
            content="";
        }
        String color ="<font color=\"#737171\">"+content+"</font>";
        tv.setText(Html.fromHtml(title+color));
    }
}
