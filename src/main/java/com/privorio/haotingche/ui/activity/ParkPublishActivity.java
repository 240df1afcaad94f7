/*
 * Lets the signed-in user publish their parking space for rent. The screen collects a start and
 * end date, start and end hours, a description and a photo, then posts them to the "rent" endpoint
 * through the injected MainPresenter. The presenter answers through the MainView callbacks, where
 * the auth code tells a publish result from the parking-lock lookup. That lookup is sent in
 * onCreate and again on every onResume, and it fills car_id and parking_lock; submit refuses to
 * send until car_id is non-zero. The date and hour pickers write straight into TextViews, and
 * submit reads its values back from those views.
 */
package com.privorio.haotingche.ui.activity;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import cn.qqtheme.framework.picker.DatePicker;
import cn.qqtheme.framework.picker.TimePicker;

import com.bumptech.glide.request.RequestOptions;
import com.github.zackratos.ultimatebar.UltimateBar;
import com.privorio.haotingche.R;
import com.privorio.haotingche.base.BaseActivity;
import com.privorio.haotingche.base.BaseApplication;
import com.privorio.haotingche.bean.UserInfoBean;
import com.privorio.haotingche.contants.AuthContant;
import com.privorio.haotingche.dagger.components.DaggerMainComponent;
import com.privorio.haotingche.dagger.module.MainModule;
import com.privorio.haotingche.dao.GreenDaoHelper;
import com.privorio.haotingche.mvp.presenter.MainPresenter;
import com.privorio.haotingche.mvp.view.MainView;
import com.privorio.haotingche.utils.CameraUtils;
import com.privorio.haotingche.utils.DialogUtils;
import com.privorio.haotingche.utils.GlideApp;
import com.jakewharton.rxbinding2.view.RxView;
import com.orhanobut.dialogplus.DialogPlus;
import com.tbruyelle.rxpermissions2.RxPermissions;

import io.reactivex.android.schedulers.AndroidSchedulers;

import java.io.File;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.concurrent.TimeUnit;

import javax.inject.Inject;

import me.iwf.photopicker.PhotoPicker;
import me.iwf.photopicker.utils.ImageCaptureManager;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.HttpException;

/**
 * 我的车位出租
 */
public class ParkPublishActivity extends BaseActivity implements MainView {

    /**
     * Set by ParkPublishActivity_MembersInjector during inject(this) in onCreate. It must be
     * public for that assignment, and it is null before injection.
     */
    @Inject
    public MainPresenter mMainPresenter;

    /**
     * Toggle state of the hourly and monthly rental icons: each click flips the flag and mirrors
     * it into the icon's selected state. Hourly starts true to match iv_hour being preselected in
     * initView.
     */
    private boolean hour_flag = true;
    private boolean month_flag = false;
    private TextView tv_top, tv_sex_man, tv_sex_woman, tv_publish_my_car, tv_start_time, tv_end_time, tv_start_hour, tv_end_hour, tv_into_content_num, tv_number_pp, tv_lock_status;
    private ImageView iv_arrow, iv_month, iv_hour, iv_start_time, iv_end_time, iv_up_photo, iv_bg;
    private EditText ed_into_content;
    private RelativeLayout rl_start_time, rl_end_time;
    /**
     * Latest text reported by onTextChanged, read by afterTextChanged to fill the length counter.
     */
    private CharSequence temp;
    /**
     * Created on the first camera pick and kept so onActivityResult can read the path of the photo
     * it just took.
     */
    private ImageCaptureManager captureManager;
    /**
     * Filled from the lock-number response; optString gives an empty string when the key is
     * missing.
     */
    private String parking_lock;
    /**
     * Space id from the lock-number response, sent as "rid". It stays 0 until that response
     * arrives, and optInt also yields 0 when "id" is absent; submit treats 0 as an invalid number.
     */
    private int car_id;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.fragment_park_publish);
        // Applies the immersive status bar style to this window.
        UltimateBar ultimateBar = UltimateBar.newImmersionBuilder().build(this);
        ultimateBar.apply();
        //依赖注入
        DaggerMainComponent.builder()
                .applicationComponent(((BaseApplication) getApplication()).getApplicationComponent())
                .mainModule(new MainModule(this))
                .build()
                .inject(this);

        // Injection has to come first, since the lock lookup goes through mMainPresenter.
        getLockNumber();
    }

    @Override
    protected void initView() {

        tv_top = findViewById(R.id.tv_top);
        iv_arrow = findViewById(R.id.iv_arrow);
        tv_top.setVisibility(View.VISIBLE);
        iv_arrow.setVisibility(View.VISIBLE);


        //性别选择
        tv_sex_man = findViewById(R.id.tv_sex_man);
        tv_sex_woman = findViewById(R.id.tv_sex_woman);
        // Male is preselected; processClick treats the two options as a pair, selecting one and
        // clearing the other.
        tv_sex_man.setSelected(true);
        //按时，按月出租选择
        iv_hour = findViewById(R.id.iv_hour);
        iv_month = findViewById(R.id.iv_month);

        //车位租赁时间选择
        tv_start_time = findViewById(R.id.tv_start_time);
        tv_end_time = findViewById(R.id.tv_end_time);
        rl_start_time = findViewById(R.id.rl_start_time);
        rl_end_time = findViewById(R.id.rl_end_time);
        iv_end_time = findViewById(R.id.iv_end_time);
        iv_start_time = findViewById(R.id.iv_start_time);

        tv_start_hour = findViewById(R.id.tv_start_hour);
        tv_end_hour = findViewById(R.id.tv_end_hour);

        //车位描述
        ed_into_content = findViewById(R.id.ed_into_content);
        tv_into_content_num = findViewById(R.id.tv_into_content_num);
        tv_number_pp = findViewById(R.id.tv_number_pp);
        tv_lock_status = findViewById(R.id.tv_lock_status);

        tv_publish_my_car = findViewById(R.id.tv_publish_my_car);
        iv_up_photo = findViewById(R.id.iv_up_photo);
        iv_bg = findViewById(R.id.iv_bg);

        //默认选中按时出租
        iv_hour.setSelected(true);
        // Pan rather than resize when the keyboard opens, so the layout keeps its size while the
        // description is edited.
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN);

    }


    @Override
    public void initData() {
        tv_top.setText(getResources().getString(R.string.public_park));
        // Reads the stored user record to show the masked phone number and lock state.
        UserInfoBean userInfoBeann = GreenDaoHelper.getObject("user_info", UserInfoBean.class);
        if (userInfoBeann != null && userInfoBeann.getMobile() != null) {
            String mobile = userInfoBeann.getMobile();
            // Masks the middle four digits, e.g. "12345678901" becomes "123****8901"; substring(7,
            // ...) needs a mobile of at least seven characters.
            String number = mobile.substring(0, 3) + "****" + mobile.substring(7, mobile.length());
            tv_number_pp.setText(number);
            // parking_lock stays null until the auth 32 response has been handled, which calls this
            // again. Before that the placeholder "暂无" is shown.
            tv_lock_status.setText((parking_lock == null ? "暂无" : parking_lock));
        } else {
            // With no stored user or mobile, the phone field keeps its layout text and the lock
            // shows as unbound.
            tv_lock_status.setText("未绑定");
        }

    }

    @Override
    public void initListener() {

        iv_arrow.setOnClickListener(this);
        tv_sex_woman.setOnClickListener(this);
        tv_sex_man.setOnClickListener(this);

        iv_month.setOnClickListener(this);
        iv_hour.setOnClickListener(this);

        tv_end_time.setOnClickListener(this);
        tv_start_time.setOnClickListener(this);

        rl_end_time.setOnClickListener(this);
        rl_start_time.setOnClickListener(this);

        iv_start_time.setOnClickListener(this);
        iv_end_time.setOnClickListener(this);

        tv_end_time.setOnClickListener(this);

        tv_end_hour.setOnClickListener(this);
        tv_start_hour.setOnClickListener(this);
        iv_up_photo.setOnClickListener(this);
        // upPhotos replaces the listener above with its throttled, permission-checked click.
        upPhotos();
        tv_publish_my_car.setOnClickListener(this);
        ed_into_content.addTextChangedListener(new TextWatcher() {

            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                temp = charSequence;
            }

            @Override
            public void afterTextChanged(Editable editable) {
                String information = ed_into_content.getText().toString();
                // The counter shows the length against the 200 limit, e.g. "205/200" just before
                // truncation, and "0/200" once all text is deleted.
                tv_into_content_num.setText(temp.length() + "/200");
                // Only non-empty text can exceed the limit. Over 200 characters, the text is cut
                // to the first 200, the cursor moves to its end and a toast warns. That setText
                // fires this watcher again, so the counter then reads 200/200.
                if (!TextUtils.isEmpty(information)) {
                    if (temp.length() > 200) {
                        ed_into_content.setText(information.substring(0, 200));
                        ed_into_content.setSelection(200);
                        Toast.makeText(ParkPublishActivity.this, getResources().getString(R.string.num_over), Toast.LENGTH_SHORT).show();
                    }
                }

            }
        });

    }

    @Override
    public void processClick(View v) {
        // All clickable views share this handler. Start-date clicks also clear the end date, so
        // the end has to be picked again against the new start.
        switch (v.getId()) {
            case R.id.iv_arrow:
                finish();
                break;
            case R.id.tv_sex_man:
                tv_sex_man.setSelected(true);
                tv_sex_woman.setSelected(false);
                break;
            case R.id.tv_sex_woman:
                tv_sex_man.setSelected(false);
                tv_sex_woman.setSelected(true);
                break;
            case R.id.rl_start_time:
            case R.id.tv_start_time:
            case R.id.iv_start_time:
                // 1 picks the start, 0 the end; setPublicHour uses the same convention.
                setPublicDate(1);
                tv_end_time.setText("");
                break;
            case R.id.rl_end_time:
            case R.id.tv_end_time:
            case R.id.iv_end_time:
                setPublicDate(0);
                break;
            case R.id.tv_start_hour:
                setPublicHour(1);
                break;
            case R.id.tv_end_hour:
                setPublicHour(0);
                break;
            case R.id.iv_hour:
                hour_flag = !hour_flag;
                iv_hour.setSelected(hour_flag);
                break;
            case R.id.iv_month:
                month_flag = !month_flag;
                iv_month.setSelected(month_flag);
                break;
            case R.id.tv_publish_my_car:
                submit();
                break;
            default:
                break;
        }
    }

    /**
     * This sends the chosen start and end dates plus the chosen hours. A date not chosen is
     * today's.
     */
    private void submit() {

        // Today's date in yyyy-MM-dd, the fallback for any date field still empty.
        Date d = new Date();
        SimpleDateFormat df = new SimpleDateFormat("yyyy-MM-dd");
        String week = df.format(d);//当前日期

        String start_time = tv_start_hour.getText().toString();
        // Both hours are required; the first empty one stops submission with a toast.
        if (start_time.isEmpty()) {
            Toast.makeText(this, "开始时间不能为空", Toast.LENGTH_SHORT).show();
            return;
        }
        String end_time = tv_end_hour.getText().toString();
        if (end_time.isEmpty()) {
            Toast.makeText(this, "结束时间不能为空", Toast.LENGTH_SHORT).show();
            return;
        }

        String description = ed_into_content.getText().toString();
        if (description.isEmpty()) {
            description = "";
        }
        HashMap<String, String> publishInfo = new HashMap<>();
        // A zero id means the lock lookup has not produced a space, so the request is not sent and
        // publishInfo is discarded.
        if (this.car_id == 0) {
            Toast.makeText(this, "车位编号有误", Toast.LENGTH_SHORT).show();
        } else {
            publishInfo.put("rid", "" + this.car_id);
            // For example, a picked hour "08" gives "08:00", which is sent as the chosen (or
            // today's) yyyy-MM-dd followed by " 08:00:00".
            String start_date = tv_start_time.getText().toString();
            String end_date = tv_end_time.getText().toString();
            publishInfo.put("start_time", (start_date.isEmpty() ? week : start_date) + " " + start_time + ":00");
            publishInfo.put("end_time", (end_date.isEmpty() ? week : end_date) + " " + end_time + ":00");
            publishInfo.put("description", description);

            // The reply comes back through receiveReturnResponse under AuthContant.PUBLIC_CAR.
            mMainPresenter.sendResponse(this, "rent", publishInfo, AuthContant.PUBLIC_CAR);
        }
    }

    /**
     * Opens a date picker limited to the years 2018 to 2050. num 1 writes the start date; any
     * other value validates the pick against the start and writes the end date.
     */
    private void setPublicDate(final int num) {
        DatePicker picker = new DatePicker(this);
        picker.setRange(2018, 2050);
        picker.setOnDatePickListener(new DatePicker.OnYearMonthDayPickListener() {
            @Override
            public void onDatePicked(String year, String month, String day) {
                if (num == 1) {
                    tv_start_time.setText(year + "-" + month + "-" + day);
                } else {
                    // Continues only when a start date has been chosen; otherwise it asks for one.
                    if (!(tv_start_time.getText().toString().trim() != null && !tv_start_time.getText().toString().trim().equals("") || tv_start_time.getText().toString().contains("-"))) {
                        Toast.makeText(ParkPublishActivity.this, "请选择租赁的开始日期", Toast.LENGTH_SHORT).show();
                    } else {
                        String startTime = tv_start_time.getText().toString();
                        // The start text is year-month-day split on dashes, as written by the num
                        // == 1 branch. Years are compared first, then months, then days within the
                        // same month. E.g. with start 2019-03-15: end 2020-01-01 is kept and
                        // 2018-12-31 clears the end field. 2019-03-10 only shows a toast and
                        // leaves the end field as it was. 2019-04-01 is kept, and 2019-02-28
                        // clears it.
                        String[] s = startTime.split("-");
                        int start_year = Integer.parseInt(s[0]);
                        int start_month = Integer.parseInt(s[1]);
                        if (start_year < Integer.parseInt(year)) {
                            tv_end_time.setText(year + "-" + month + "-" + day);
                        } else if (start_year > Integer.parseInt(year)) {
                            tv_end_time.setText("");
                            Toast.makeText(ParkPublishActivity.this, "开始日期不能大于结束日期", Toast.LENGTH_SHORT).show();
                        } else if (start_month == Integer.parseInt(month)) {
                            if (Integer.parseInt(s[2]) <= Integer.parseInt(day)) {
                                tv_end_time.setText(year + "-" + month + "-" + day);
                            } else {
                                Toast.makeText(ParkPublishActivity.this, "开始日期不能大于结束日期", Toast.LENGTH_SHORT).show();
                            }
                        } else if (start_month < Integer.parseInt(month)) {
                            tv_end_time.setText(year + "-" + month + "-" + day);
                        } else {
                            tv_end_time.setText("");
                            Toast.makeText(ParkPublishActivity.this, "开始日期不能大于结束日期", Toast.LENGTH_SHORT).show();
                        }
                    }

                }
            }
        });
        picker.show();
    }

    private void setPublicHour(final int num) {
        // Starts at 00:00. Only the picked hour is kept and the minute is always written as :00,
        // so every sent time is on the hour.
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

    @Override
    protected void onResume() {
        super.onResume();
        // Repeats the lock lookup on each return to the screen, so car_id and the lock label
        // follow server changes. onCreate already sent one, so the first display sends two
        // requests.
        getLockNumber();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }


    //上传操作
    private void upPhotos() {
        // Clicks are throttled to one per second before the camera and storage permissions are
        // requested. ensure emits true only when all three are granted, which opens the source
        // picker.
        RxPermissions rxPermissions = new RxPermissions(this);
        addDisposable(RxView.clicks(iv_up_photo)
                .throttleFirst(1, TimeUnit.SECONDS)
                .compose(rxPermissions.ensure(Manifest.permission.CAMERA,
                        Manifest.permission.WRITE_EXTERNAL_STORAGE,
                        Manifest.permission.READ_EXTERNAL_STORAGE))
                .subscribeOn(AndroidSchedulers.mainThread())
                .subscribe(granted -> {
                    if (granted) {
                        initBottomView();
                    } else {
                        Toast.makeText(ParkPublishActivity.this, "缺少相关权限设置", Toast.LENGTH_SHORT).show();
                    }
                }));

    }

    private void initBottomView() {
        // Builds the bottom sheet and takes its cancel, gallery and camera views from
        // DialogUtils.mDialog. Each opening subscribes three new click streams, each throttled to
        // one click per two seconds.
        DialogPlus dialogPlus = DialogUtils.getDialogBottomView(this, R.layout.item_dialog_bottom);
        View tv_cancel = DialogUtils.mDialog.findViewById(R.id.tv_cancel);
        View tv_pic = DialogUtils.mDialog.findViewById(R.id.tv_pic);
        View tv_camera = DialogUtils.mDialog.findViewById(R.id.tv_camera);
        dialogPlus.show();
        //取消
        addDisposable(RxView.clicks(tv_cancel)
                .throttleFirst(2, TimeUnit.SECONDS)
                .subscribeOn(AndroidSchedulers.mainThread())
                .subscribe(aVoid -> dialogPlus.dismiss()));
        //本地图片
        addDisposable(RxView.clicks(tv_pic)
                .throttleFirst(2, TimeUnit.SECONDS)
                .subscribeOn(AndroidSchedulers.mainThread())
                .subscribe(aVoid -> {
                    dialogPlus.dismiss();
                    // Gallery pick of a single image, with no camera tile or preview; the result
                    // arrives in onActivityResult under PhotoPicker.REQUEST_CODE.
                    PhotoPicker.builder()
                            .setPhotoCount(1)
                            .setShowCamera(false)
                            .setShowGif(true)
                            .setPreviewEnabled(false)
                            .start(ParkPublishActivity.this, PhotoPicker.REQUEST_CODE);
                }));
        //相机
        addDisposable(RxView.clicks(tv_camera)
                .throttleFirst(2, TimeUnit.SECONDS)
                .subscribeOn(AndroidSchedulers.mainThread())
                .subscribe(aVoid -> {
                    dialogPlus.dismiss();
                    try {
                        // Reused across captures so the path of the latest shot stays readable in
                        // onActivityResult. An IOException from dispatchTakePictureIntent is
                        // reported with msg_no_camera.
                        if (captureManager == null) {
                            captureManager = new ImageCaptureManager(this);
                        }
                        Intent intent = captureManager.dispatchTakePictureIntent();
                        startActivityForResult(intent, ImageCaptureManager.REQUEST_TAKE_PHOTO);
                    } catch (IOException e) {
                        Toast.makeText(this, R.string.msg_no_camera, Toast.LENGTH_SHORT).show();
                        e.printStackTrace();
                    }
                }));


    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Cancelled or failed results are ignored, leaving iv_bg unchanged.
        if (resultCode == Activity.RESULT_OK) {
            switch (requestCode) {
                case ImageCaptureManager.REQUEST_TAKE_PHOTO://相机
                    // A camera shot is added to the gallery, then compressed by CameraUtils and
                    // shown in iv_bg.
                    if (captureManager.getCurrentPhotoPath() != null) {
                        captureManager.galleryAddPic();
                        String imagePaht = captureManager.getCurrentPhotoPath();
                        List<String> photos_o = new ArrayList<>();
                        photos_o.add(imagePaht);
                        CameraUtils.compressWithRx(photos_o, this, iv_bg);
                    }
                    break;
                case PhotoPicker.REQUEST_CODE://本地图片
                    if (data != null) {
                        //获取选择结果:
                        List<String> photos = data.getStringArrayListExtra(PhotoPicker.KEY_SELECTED_PHOTOS);
                        RequestOptions requestOptions = new RequestOptions();
                        requestOptions.centerInside();
                        GlideApp.with(this).load(new File(photos.get(0))).apply(requestOptions).into(iv_bg);
                    }
                    break;
                default:
                    break;
            }
        }
    }

    @Override
    public void receiveReturnResponse(String response, int auth) {
        // The auth code tells which request this response answers.
        switch (auth) {
            case AuthContant.PUBLIC_CAR://发布结果
                try {
                    JSONObject jsonObject = new JSONObject(response);
                    int status_code = jsonObject.optInt("status_code");
                    // Codes 200 and 500 show their own toast and any other code shows none. The
                    // screen closes in every case unless the body is not valid JSON.
                    if (status_code == 200) {
                        Toast.makeText(ParkPublishActivity.this, "发布成功", Toast.LENGTH_SHORT).show();
                    } else if (status_code == 500) {

                        Toast.makeText(ParkPublishActivity.this, "" + jsonObject.optString("message"), Toast.LENGTH_SHORT).show();

                    }
                    finish();

                } catch (JSONException e) {
                    e.printStackTrace();
                }
                break;
            case AuthContant.LOCK_NUMBER://获取车位编号
                try {
                    JSONObject jsonObject = new JSONObject(response);
                    car_id = jsonObject.optInt("id");
                    parking_lock = jsonObject.optString("parking_lock");
                    // Re-renders the phone and lock labels now that parking_lock is known.
                    initData();
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                break;
            default:
                break;
        }

    }

    @Override
    public void receiveErrorResponse(HttpException httpException, int auth) {
        // Only a failed lock lookup is reported to the user; HTTP errors for the publish request
        // show nothing.
        switch (auth) {
            case AuthContant.LOCK_NUMBER:
                Toast.makeText(ParkPublishActivity.this, "服务器内部错误", Toast.LENGTH_SHORT).show();
                break;
            default:
                break;
        }

    }

    @Override
    public void receiveCompleteResponse(int auth) {

    }

    private void getLockNumber() {
        // GET on "parklock", answered in receiveReturnResponse under AuthContant.LOCK_NUMBER.
        mMainPresenter.sendGetResponse(this, "parklock", AuthContant.LOCK_NUMBER);
    }
}
