/*
 * Shows the user's profile from the local "user_info" record and lets the user change avatar,
 * nickname, gender and age before saving them to the server. The nickname comes back from
 * PersonDescriptionChangeNickActivity through onActivityResult, gender comes from a bottom dialog
 * and age from a date picker. Each of these only updates a label, and the save button reads the
 * labels back into codes. An avatar is uploaded as soon as it is picked or shot, and the server
 * path in the reply is kept in avatar_s for the next save. A successful save fetches "user" again,
 * writes it to the local store and closes the screen.
 */
package com.privorio.haotingche.ui.activity;

import android.Manifest;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import cn.qqtheme.framework.picker.DatePicker;

import com.bigkoo.pickerview.OptionsPickerView;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;
import com.github.zackratos.ultimatebar.UltimateBar;
import com.privorio.haotingche.R;
import com.privorio.haotingche.contants.AuthContant;
import com.privorio.haotingche.http.HttpContant;
import com.privorio.haotingche.base.BaseActivity;
import com.privorio.haotingche.base.BaseApplication;
import com.privorio.haotingche.bean.CardBean;
import com.privorio.haotingche.bean.UserInfoBean;
import com.privorio.haotingche.dagger.components.DaggerMainComponent;
import com.privorio.haotingche.dagger.module.MainModule;
import com.privorio.haotingche.dao.GreenDaoHelper;
import com.privorio.haotingche.data.PersonInfoData;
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
import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.List;
import java.util.concurrent.TimeUnit;

import javax.inject.Inject;

import me.iwf.photopicker.PhotoPicker;
import me.iwf.photopicker.utils.ImageCaptureManager;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;

import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.HttpException;

import top.zibin.luban.Luban;
import top.zibin.luban.OnCompressListener;

/**
 * Description: 个人资料
 */

public class PersonDescriptionActivity extends BaseActivity implements MainView {
    /**--------------------------顶部标题栏---------------------------------------------------------*/
    private TextView tv_top, tv_mx;
    private ImageView iv_arrow,iv_icon;
    private TextView tv_person, tc_nc, tv_sex, tv_age;
    private ImageCaptureManager captureManager; // 用于拍照
    private List<CardBean> cardItem;
    private LinearLayout ll_nc, ll_sex, ll_age;
    private OptionsPickerView pvCustomOptions;
    private static final String MULTIPART_FORM_DATA = "multipart/form-data";
    private String tx;
    /**
     * Server path of the avatar from the last successful upload on this screen. It stays null
     * until then, and while it is null the save falls back to the stored avatar.
     */
    private String avatar_s;
    private static final String TAG = "PersonDescriptionActivity";

    /**
     * Set by the Dagger component built in onCreate. Every request goes through this presenter,
     * and each reply comes back through the MainView callbacks below, tagged with the AuthContant
     * code it was sent with.
     */
    @Inject
    MainPresenter mainPresenter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_person_description);
        // Builds a component from the application-wide component plus a MainModule bound to this
        // activity, and injects mainPresenter.
        DaggerMainComponent.builder().applicationComponent(((BaseApplication) getApplication())
                .getApplicationComponent()).mainModule(new MainModule(this)).build().inject(this);
        UltimateBar.newImmersionBuilder().build(this).apply();
    }

    @Override
    protected void initView() {
        tv_top = findViewById(R.id.tv_top);
        iv_arrow = findViewById(R.id.iv_arrow);
        tv_top.setVisibility(View.VISIBLE);
        iv_arrow.setVisibility(View.VISIBLE);
        /*布局*/
        ll_nc = findViewById(R.id.ll_nc);
        ll_sex = findViewById(R.id.ll_sex);
        ll_age = findViewById(R.id.ll_age);
        //头像设置
        iv_icon = findViewById(R.id.iv_icon);
        //电话
        tv_person = findViewById(R.id.tv_person);
        //昵称
        tc_nc = findViewById(R.id.tc_nc);
        tc_nc.setOnClickListener(this);
        //性别
        tv_sex = findViewById(R.id.tv_sex);
        tv_sex.setOnClickListener(this);
        //年龄
        tv_age = findViewById(R.id.tv_age);
        tv_age.setOnClickListener(this);
        //保存
        tv_mx = findViewById(R.id.tv_mx);
        tv_mx.setVisibility(View.VISIBLE);

    }

    @Override
    public void initListener() {
        ll_nc.setOnClickListener(this);
        ll_sex.setOnClickListener(this);
        iv_arrow.setOnClickListener(this);
        ll_age.setOnClickListener(this);
        iv_icon.setOnClickListener(this);
        tv_mx.setOnClickListener(this);
        tv_sex.setOnClickListener(this);
        tv_age.setOnClickListener(this);
        tc_nc.setOnClickListener(this);
        // RxView.clicks installs its own listener on iv_icon, which replaces the plain listener
        // set above. Avatar taps therefore go through the permission check in getHeadView rather
        // than through processClick.
        getHeadView();//获取头像

    }

    @Override
    public void initData() {
        tv_top.setText(getResources().getString(R.string.st_person_descriptio));
        tv_mx.setText("保存");
        cardItem = PersonInfoData.getCardData();
        getUserInfo();
    }

    private void getUserInfo() {
        // Reads the profile stored under "user_info". When no profile is stored, every label keeps
        // its layout text.
        UserInfoBean userInfoBeann  = GreenDaoHelper.getObject("user_info",UserInfoBean.class);
        if (userInfoBeann != null) {
            tc_nc.setText(isEmptyContent(userInfoBeann.getNickname()));
            // Only 11-character numbers are masked and shown: the first 3 characters, four
            // asterisks, then characters 7 to 10. For example, ABCDEFGHIJK becomes ABC****HIJK.
            // Any other length leaves the label unchanged.
            if (userInfoBeann.getMobile() != null && userInfoBeann.getMobile().length()==11) {
                String mobile = userInfoBeann.getMobile();
                String maskNumber = mobile.substring(0, 3) + "****" + (mobile.substring(7, mobile.length()));
                tv_person.setText(""+maskNumber);
            }
            // Age 0 means unset, the same value that the save button sends for "未设置".
            if (userInfoBeann.getAge() != 0) {
                tv_age.setText(""+userInfoBeann.getAge());
            } else {
                tv_age.setText("未设置");
            }
            // Gender code 1 is male, 2 is female and 0 is unset. Any other code leaves the label
            // text as it was.
            if (userInfoBeann.getGender()!=0){
                if (userInfoBeann.getGender()==1){
                    tv_sex.setText("男");
                } else if (userInfoBeann.getGender()==2){
                    tv_sex.setText("女");
                }
            }else {
                tv_sex.setText("未设置");
            }
            /*判断头像*/
            if (userInfoBeann.getAvatar()!=null){
                RequestOptions requestOptions = new RequestOptions();
                requestOptions.centerInside();
                requestOptions.error(R.drawable.pi_m);
                // Memory and disk caches are skipped, so the image is fetched from the server path
                // every time. The placeholder drawable is shown if the load fails.
                GlideApp.with(this)
                        .load(HttpContant.SERVER + userInfoBeann.getAvatar())
                        .skipMemoryCache(true)
                        .diskCacheStrategy(DiskCacheStrategy.NONE)
                        .apply(requestOptions)
                        .into(iv_icon);
            }else {
                iv_icon.setImageResource(R.drawable.pi_m);
            }

        }
    }

    @Override
    public void processClick(View v) {
        switch (v.getId()) {
            case R.id.iv_arrow:
                finish();
                break;
            case R.id.ll_nc:
            case R.id.tc_nc:
                // Request code 1 is shared with the camera. The nickname screen answers with
                // result code 11, which onActivityResult checks separately from RESULT_OK.
                Intent in = new Intent(this, PersonDescriptionChangeNickActivity.class);
                startActivityForResult(in, 1);
                overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
                break;
            /*性别*/
            case R.id.ll_sex:
            case R.id.tv_sex:
                initSexView();
                break;
            /*选择年龄*/
            case R.id.ll_age:
            case R.id.tv_age:
                initCustomOptionPicker();
                break;
            /*保存数据*/
            case R.id.tv_mx:
                // The age is sent as the label text: the stored age or the age from the date
                // picker. "未设置" goes back to 0, which getUserInfo shows as unset.
                String change_age = tv_age.getText().toString().trim();
                if (change_age.equals("未设置")){
                    change_age="0";
                }
                // Turns the gender label back into the numeric code that getUserInfo reads: 男
                // becomes 1, 女 becomes 2 and 未设置 becomes 0.
                String change_sex = tv_sex.getText().toString().trim();
                if (change_sex.equals("未设置")){
                    change_sex="0";
                }else if (change_sex.equals("女")){
                    change_sex="2";
                }else if (change_sex.equals("男")){
                    change_sex="1";
                }
                // "未设置" is the label for no nickname (isEmptyContent), so it is sent as empty.
                String change_nc = tc_nc.getText().toString().trim();
                if (change_nc.equals("未设置")){
                    change_nc="";
                }
                sendRequestDatas(avatar_s,change_nc,change_sex,change_age);
                break;
            default:
                break;
        }
    }

    /**发送请求上传修改的数据*/
    private void sendRequestDatas(String avatar_s, String nickName, String gender,
                                  String age) {
        // The avatar takes the path from this screen's upload first, then the stored one. With
        // neither, the key is left out of the map. Nickname, gender and age are always put in as
        // given, and the reply arrives in receiveReturnResponse under CHANGE_USER.
        UserInfoBean userInfoBeann  = GreenDaoHelper.getObject("user_info",UserInfoBean.class);
        HashMap<String, String> map = new HashMap<>();
        if (avatar_s!=null){
            map.put("avatar", avatar_s);
        }else if (avatar_s==null&&userInfoBeann!=null&& userInfoBeann.getAvatar()!=null){
            map.put("avatar",userInfoBeann.getAvatar());
        }
        map.put("nickname", nickName);
        map.put("gender", gender);
        map.put("age", age);
        mainPresenter.sendResponse(this, "user", map, AuthContant.CHANGE_USER);
    }

    /**获取头像*/
    private void getHeadView() {
        RxPermissions rxPermissions=new RxPermissions(this);
        // Taps are limited to one per second, and each tap asks for the camera and both storage
        // permissions. ensure emits true only when all three are granted, and only then does the
        // picture-source dialog open.
        addDisposable(RxView.clicks(iv_icon)
                .throttleFirst(1, TimeUnit.SECONDS)
                .compose(rxPermissions.ensure(Manifest.permission.CAMERA, Manifest.permission.READ_EXTERNAL_STORAGE,
                        Manifest.permission.WRITE_EXTERNAL_STORAGE))
                .subscribeOn(AndroidSchedulers.mainThread())
                .subscribe(granted -> {
                    if (granted) {
                        initBottomView();
                    } else {
                        Toast.makeText(this, "缺少相关权限设置", Toast.LENGTH_SHORT).show();
                    }
                }));
    }

    /*底部弹框实现*/
    private void initBottomView() {
        // The dialog's buttons are found through DialogUtils.mDialog, so they must be looked up
        // after getDialogBottomView has built this dialog.
        DialogPlus dialogBottomView = DialogUtils.getDialogBottomView(this, R.layout.item_dialog_bottom);
        View tv_cancel = DialogUtils.mDialog.findViewById(R.id.tv_cancel);
        View tv_pic = DialogUtils.mDialog.findViewById(R.id.tv_pic);
        View tv_camera = DialogUtils.mDialog.findViewById(R.id.tv_camera);
        dialogBottomView.show();
        addDisposable(RxView.clicks(tv_cancel)
                .throttleFirst(2, TimeUnit.SECONDS)
                .subscribeOn(AndroidSchedulers.mainThread())
                .subscribe(aVoid -> dialogBottomView.dismiss()));

        addDisposable(RxView.clicks(tv_pic)
                .throttleFirst(2, TimeUnit.SECONDS)
                .subscribeOn(AndroidSchedulers.mainThread())
                .subscribe(aVoid -> {
                    dialogBottomView.dismiss();
                    // Opens the gallery for a single image with no camera tile. The result returns
                    // under PhotoPicker.REQUEST_CODE.
                    PhotoPicker.builder()
                            .setPhotoCount(1)
                            .setShowCamera(false)
                            .setShowGif(true)
                            .setPreviewEnabled(false)
                            .start(this, PhotoPicker.REQUEST_CODE);
                }));

        addDisposable(RxView.clicks(tv_camera)
                .throttleFirst(2, TimeUnit.SECONDS)
                .subscribeOn(AndroidSchedulers.mainThread())
                .subscribe(aVoid -> {
                    dialogBottomView.dismiss();
                    try {
                        // The manager is kept in a field because onActivityResult reads the photo
                        // path that it created for this capture.
                        if (captureManager == null) {
                            captureManager = new ImageCaptureManager(this);
                        }
                        Intent intent = captureManager.dispatchTakePictureIntent();
                        // Request code 1 is told apart from the nickname screen by the result
                        // code: RESULT_OK here, 11 there.
                        startActivityForResult(intent, 1);
                    } catch (IOException e) {
                        Toast.makeText(this, R.string.msg_no_camera, Toast.LENGTH_SHORT).show();
                        e.printStackTrace();
                    }
                }));
    }

    /*性别选择*/
    private void initSexView() {
        // As with the picture dialog, the buttons come from DialogUtils.mDialog after the dialog
        // is built. A choice only changes the label, and nothing is sent until the save button is
        // pressed.
        DialogPlus dialogBottomViewSex = DialogUtils.getDialogBottomView(this, R.layout.item_dialog_bottom_sex);
        View tv_sex_boy = DialogUtils.mDialog.findViewById(R.id.tv_sex_boy);
        View tv_sex_girl = DialogUtils.mDialog.findViewById(R.id.tv_sex_girl);
        dialogBottomViewSex.show();
        addDisposable(RxView.clicks(tv_sex_boy)
                .throttleFirst(2, TimeUnit.SECONDS)
                .subscribeOn(AndroidSchedulers.mainThread())
                .subscribe(aVoid -> {
                    tv_sex.setText("男");
                    dialogBottomViewSex.dismiss();
                }));

        addDisposable(RxView.clicks(tv_sex_girl)
                .throttleFirst(2, TimeUnit.SECONDS)
                .subscribeOn(AndroidSchedulers.mainThread())
                .subscribe(aVoid -> {
                    tv_sex.setText("女");
                    dialogBottomViewSex.dismiss();
                }));
    }

    private void initCustomOptionPicker() {
        DatePicker picker = new DatePicker(this);
        // Only years 1900 to 2018 can be picked.
        picker.setRange(1900, 2018);//年份选择范围设置
        picker.setOnDatePickListener(new DatePicker.OnYearMonthDayPickListener() {
            @Override
            public void onDatePicked(String year, String month, String day) {
                // The birth date gives the age in whole years, as the profile stores it: one
                // less while this year's birthday is still to come.
                Calendar now = Calendar.getInstance();
                int age = now.get(Calendar.YEAR) - Integer.parseInt(year);
                // Compares month-day strings. For example, today as 0315 against a picked month 06
                // and day 20 gives 0315 < 0620, so the birthday is still to come and one year is
                // taken off.
                if (String.format("%02d%02d", now.get(Calendar.MONTH) + 1, now.get(Calendar.DAY_OF_MONTH)).compareTo(month + day) < 0) {
                    age--;
                }
                tv_age.setText("" + age);
            }
        });
        picker.show();
    }

    /*重写获取数据*/
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                case 1:
                    // For a camera result, the photo is added to the gallery, shown in iv_icon
                    // through CameraUtils.compressWithRx and then uploaded.
                    if (null != captureManager.getCurrentPhotoPath()) {
                        captureManager.galleryAddPic();
                        String imagePaht = captureManager.getCurrentPhotoPath();
                        List<String> photos_o = new ArrayList<>();
                        photos_o.add(imagePaht);
                        CameraUtils.compressWithRx(photos_o, this,iv_icon);
                        upDataImage(photos_o);
                    }
                    break;
                case PhotoPicker.REQUEST_CODE:
                    if (data != null) {
                        // The picker was asked for one photo, and upDataImage uploads only the
                        // first path in the list.
                        List<String> photos = data.getStringArrayListExtra(PhotoPicker.KEY_SELECTED_PHOTOS);
                        CameraUtils.compressWithRx(photos, this,iv_icon);
                        upDataImage(photos);
                    }
                    break;
                default:
                    break;
            }
        }
        if (resultCode == 11) {
            if (requestCode == 1 && data != null) {
                // The nickname arrives under the extra key "phone", which is the key the nickname
                // screen sets.
                String nickname = data.getStringExtra("phone");
                tc_nc.setText(nickname + "");
            }
        }
    }

    /*上传图片数据*/
    private void upDataImage(List<String> photos) {
        // Uses only the first path. Luban compresses the file, and it is the compressed file that
        // reaches onSuccess and gets uploaded.
        File file = new File(photos.get(0));
        if (file != null) {
            Luban.with(this)
                    .load(file)
                    .setCompressListener(new OnCompressListener() {
                        @Override
                        public void onStart() {
                        }

                        @Override
                        public void onSuccess(File file) {
                            final RequestBody requestBody = RequestBody.create(MediaType.parse(MULTIPART_FORM_DATA), file);
                            // The file is sent as the multipart field "avatar" to the
                            // "user/avatar" path, and the reply comes back under UPDATE_IM.
                            MultipartBody.Part body = MultipartBody.Part.createFormData("avatar", file.getName(), requestBody);
                            mainPresenter.sendUpLoadRequest(PersonDescriptionActivity.this, "user/avatar", AuthContant.UPDATE_IM, body);
                        }

                        // If compression fails, nothing is uploaded and the upload failure is shown.
                        @Override
                        public void onError(Throwable e) {
                            Toast.makeText(PersonDescriptionActivity.this, "上传失败", Toast.LENGTH_SHORT).show();
                        }
                    }).launch();
        }
    }

    @Override
    public void receiveReturnResponse(String response, int auth) {
        switch (auth) {
            // After a successful save, the profile is fetched again under USER so that the local
            // copy matches the server.
            case AuthContant.CHANGE_USER:
                Toast.makeText(this, "修改成功", Toast.LENGTH_SHORT).show();
                mainPresenter.sendGetResponse(this, "user", AuthContant.USER);
                break;
            case AuthContant.UPDATE_IM: // 头像上传成功
                try {
                    JSONObject re = new JSONObject(response);
                    // optString returns an empty string when the field is missing. In that case
                    // avatar_s becomes empty rather than null, and that empty value is what the
                    // next save sends.
                    String avatar = re.optString("avatar");
                    avatar_s = avatar;
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                Toast.makeText(this, "上传成功", Toast.LENGTH_SHORT).show();
                break;
            case AuthContant.USER:
                // The fetched profile replaces the "user_info" record that getUserInfo reads, and
                // then the screen closes. This ends the save sequence.
                GreenDaoHelper.insertorupdate("user_info",response);
                finish();
                break;
            default:
                break;
        }

    }

    @Override
    public void receiveErrorResponse(HttpException httpException, int auth) {
        switch (auth) {
            case AuthContant.CHANGE_USER:
                Toast.makeText(this, "修改失败", Toast.LENGTH_SHORT).show();
                break;
            case AuthContant.UPDATE_IM: // 头像上传失败
                Toast.makeText(this, "上传失败", Toast.LENGTH_SHORT).show();
                break;
            default:
                break;
        }
    }

    @Override
    public void receiveCompleteResponse(int auth) {

    }

    /**
     * Maps null or empty text to the "未设置" label, which the save button turns back into an empty
     * nickname.
     */
    private String isEmptyContent(String s) {
        return s == null || s.equals("") ?
                "未设置" : s;
    }


}
