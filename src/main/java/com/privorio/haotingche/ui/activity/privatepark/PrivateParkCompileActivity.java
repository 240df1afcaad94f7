/*
 * Edit form for an existing rental of the user's parking space. The rental arrives as a serialized
 * MyCarPositionBean.RentalsBean intent extra and pre-fills the start and end hours, description,
 * read-only price and space location, while the stored user's mobile is shown masked. Hour fields
 * are chosen with a TimePicker and a TextWatcher caps the description at 200 characters. submit
 * joins today's date with the chosen hours and sends an editRent request tagged EDIT_RENTS. A 200
 * reply or any HTTP error closes the screen after a toast.
 */
package com.privorio.haotingche.ui.activity.privatepark;

import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import cn.qqtheme.framework.picker.TimePicker;

import com.github.zackratos.ultimatebar.UltimateBar;
import com.privorio.haotingche.R;
import com.privorio.haotingche.base.BaseActivity;
import com.privorio.haotingche.base.BaseApplication;
import com.privorio.haotingche.bean.MyCarPositionBean;
import com.privorio.haotingche.bean.UserInfoBean;
import com.privorio.haotingche.contants.AuthContant;
import com.privorio.haotingche.dagger.components.DaggerMainComponent;
import com.privorio.haotingche.dagger.module.MainModule;
import com.privorio.haotingche.dao.GreenDaoHelper;
import com.privorio.haotingche.mvp.presenter.MainPresenter;
import com.privorio.haotingche.mvp.view.MainView;
import com.privorio.haotingche.utils.TimeUtil;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;

import javax.inject.Inject;

import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.HttpException;

public class PrivateParkCompileActivity extends BaseActivity implements MainView {

    private ImageView iv_arrow;
    private TextView tv_start_hour, tv_end_hour, tv_number_pp;
    private EditText ed_into_content;
    private TextView tv_publish_my_car;
    private TextView tv_into_content_num;
    /**
     * Holds the text from the latest onTextChanged call. afterTextChanged runs after it for the
     * same edit and uses its length for the counter and the 200-character cap.
     */
    private CharSequence temp;
    /**
     * Rental being edited, taken from the rentalsBean extra. When it is null the form stays
     * unfilled and submit refuses with a toast.
     */
    private MyCarPositionBean.RentalsBean rentalsBean;

    /**
     * Injected in onCreate through PrivateParkCompileActivity_MembersInjector; editRents sends its
     * request through it.
     */
    @Inject
    MainPresenter mainPresenter;
    private TextView tv_lock_status;
    private TextView tv_top;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.fragment_park_publish);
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

        iv_arrow = findViewById(R.id.iv_arrow);
        iv_arrow.setVisibility(View.VISIBLE);

        tv_start_hour = findViewById(R.id.tv_start_hour);
        tv_end_hour = findViewById(R.id.tv_end_hour);
        ed_into_content = findViewById(R.id.ed_into_content);
        tv_publish_my_car = findViewById(R.id.tv_publish_my_car);
        tv_into_content_num = findViewById(R.id.tv_into_content_num);
        tv_lock_status = findViewById(R.id.tv_lock_status);
        // Marks iv_hour and tv_sex_man as selected before any user input.
        findViewById(R.id.iv_hour).setSelected(true);
        findViewById(R.id.tv_sex_man).setSelected(true);

        LinearLayout ll_price = findViewById(R.id.ll_price);
        EditText ed_price = findViewById(R.id.ed_price);
        // The price is shown but cannot be edited, and submit does not send it, so an edit leaves
        // the price as the server has it.
        ed_price.setEnabled(false);

        tv_number_pp = findViewById(R.id.tv_number_pp);
        ll_price.setVisibility(View.VISIBLE);
        rentalsBean = (MyCarPositionBean.RentalsBean) getIntent().getSerializableExtra("rentalsBean");
        if (rentalsBean != null) {
            // Each timestamp is formatted by TimeUtil.timedate and split on spaces, and the piece
            // after the first space goes into the hour field. The formatted string must therefore
            // contain a space, or index 1 would throw.
            String start_time = rentalsBean.getRental_time_start() + "";
            String time_s = TimeUtil.timedate(start_time);
            String[] split_s = time_s.split(" ");
            tv_start_hour.setText(split_s[1]);

            String end_time = rentalsBean.getRental_time_end() + "";
            String time_e = TimeUtil.timedate(end_time);
            String[] split_e = time_e.split(" ");
            tv_end_hour.setText(split_e[1]);

            ed_into_content.setText(rentalsBean.getDescription() + "");
            ed_price.setText(rentalsBean.getPer_price() + "");
            tv_lock_status.setText(rentalsBean.getParkingSpaceLocation() + "");
        }
        // Pans the window instead of resizing it when the soft keyboard opens.
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN);
    }

    @Override
    public void initListener() {
        iv_arrow.setOnClickListener(this);
        tv_publish_my_car.setOnClickListener(this);
        tv_end_hour.setOnClickListener(this);
        tv_start_hour.setOnClickListener(this);
        ed_into_content.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                temp = charSequence;
            }

            // Worked case: pasting until the text is 205 characters shows "205/200". setText with
            // the first 200 characters then re-enters this watcher, which shows "200/200" and
            // stops because the length is no longer above 200. The cursor is then moved to the
            // end. An empty box skips the block, so the counter keeps its last value.
            @Override
            public void afterTextChanged(Editable editable) {
                String edit = ed_into_content.getText().toString();
                if (!TextUtils.isEmpty(edit)) {
                    tv_into_content_num.setText(temp.length() + "/200");
                    if (temp.length() > 200) {
                        ed_into_content.setText(edit.substring(0, 200));
                        ed_into_content.setSelection(200);
                        Toast.makeText(PrivateParkCompileActivity.this, getResources().getString(R.string.num_over), Toast.LENGTH_SHORT).show();
                    }
                }
            }
        });
    }

    @Override
    public void initData() {
        tv_top.setText("车位编辑");
        tv_publish_my_car.setText("确认修改");
        // Reads the cached user_info object. When it or its mobile is null, the phone field keeps
        // its layout text.
        UserInfoBean user_info = GreenDaoHelper.getObject("user_info", UserInfoBean.class);
        if (user_info != null && user_info.getMobile() != null) {
            String mobile = user_info.getMobile();
            // Keeps the first three characters and everything from index 7 on, so 12345678901
            // becomes 123****8901. The string needs at least seven characters for substring(7) to
            // succeed.
            String number = mobile.substring(0, 3) + "****" + mobile.substring(7, mobile.length());
            tv_number_pp.setText(number);
        }
    }

    /**
     * The start and end hour views share setPublicHour and are told apart by the flag: 1 for
     * start, 0 for end.
     */
    @Override
    public void processClick(View v) {
        switch (v.getId()) {
            //返回
            case R.id.iv_arrow:
                finish();
                break;
            //起始时
            case R.id.tv_start_hour:
                setPublicHour(1);
                break;
            //结束时
            case R.id.tv_end_hour:
                setPublicHour(0);
                break;
            //确认修改
            case R.id.tv_publish_my_car:
                submit();
                break;
            default:
                break;
        }
    }

    /**
     * Both hour fields must be non-empty. Today's date in yyyy-MM-dd form is used for both ends,
     * so the sent window always falls on the day the edit is made. Without rentalsBean there is no
     * id to send, and only a toast is shown.
     */
    private void submit() {
        Date now = new Date();
        SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd");
        String nowdate = dateFormat.format(now);
        String description = ed_into_content.getText().toString().trim();
        if (TextUtils.isEmpty(description)) {
            description = "";
        }
        String start_hour = tv_start_hour.getText().toString().trim();
        String end_hour = tv_end_hour.getText().toString().trim();
        if (TextUtils.isEmpty(start_hour) || TextUtils.isEmpty(end_hour)) {
            Toast.makeText(this, "租赁时间不能为空", Toast.LENGTH_SHORT).show();
        } else {
            if (rentalsBean != null) {
                editRents(rentalsBean.getId() + "", rentalsBean.getRid() + "", nowdate, start_hour, end_hour, description);
            } else {
                Toast.makeText(this, "传入的数据有误", Toast.LENGTH_SHORT).show();
            }
        }
    }

    /**
     * 修改车位的数据
     */
    private void editRents(String id, String rid, String nowdate, String start_hour, String end_hour, String description) {
        // Picked hours already end in ":00", so a start of "08:00" is sent as today's date
        // followed by "08:00:00", with the seconds appended here. id and rid are passed exactly as
        // rentalsBean carries them.
        HashMap<String, String> params = new HashMap<>();
        params.put("id", id);
        params.put("rid", rid);
        params.put("start_time", nowdate + " " + start_hour + ":00");
        params.put("end_time", nowdate + " " + end_hour + ":00");
        params.put("description", description);
        mainPresenter.sendResponse(this, "editRent", params, AuthContant.EDIT_RENTS);
    }

    /**
     * Only status_code 200 confirms the edit and closes the screen. optInt gives 0 when the code
     * is absent, so other or missing codes leave the form open with no message.
     */
    @Override
    public void receiveReturnResponse(String data, int auth) {
        switch (auth) {
            case AuthContant.EDIT_RENTS:
                try {
                    JSONObject jsonObject = new JSONObject(data);
                    int status_code = jsonObject.optInt("status_code");
                    if (status_code == 200) {
                        Toast.makeText(this, "修改成功~", Toast.LENGTH_SHORT).show();
                        finish();
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                break;
        }
    }

    /**
     * Any HTTP failure for the edit shows a failure toast and also closes the screen, so the
     * entered values are not kept.
     */
    @Override
    public void receiveErrorResponse(HttpException e, int auth) {
        switch (auth) {
            case AuthContant.EDIT_RENTS:
                Toast.makeText(this, "修改失败", Toast.LENGTH_SHORT).show();
                finish();
                break;
        }
    }

    @Override
    public void receiveCompleteResponse(int auth) {

    }

    /**
     * A num of 1 writes into the start field and any other value into the end field. The picker
     * preselects hour 0 and minute 0, and the picked minute is dropped: picking hour h with any
     * minute writes h followed by ":00".
     */
    private void setPublicHour(final int num) {
        TimePicker picker = new TimePicker(this);
        picker.setTopLineVisible(false);
        picker.setSelectedItem(0, 0);
        picker.setOnTimePickListener(new TimePicker.OnTimePickListener() {
            @Override
            public void onTimePicked(String hour, String minute) {
                if (num == 1) {
                    tv_start_hour.setText(hour + ":00");
                } else {
                    tv_end_hour.setText(hour + ":00");
                }
            }
        });
        picker.show();
    }

}
