/*
 * Identity-check screen that collects a name, an ID number and photos of the two sides of an ID
 * card, then opens MyMoneyPacketActivity. Each side has its own chain: a tap on its image view
 * asks for camera and storage permissions, opens a bottom dialog offering cancel, album or camera,
 * and starts the picker or the camera with a side-specific request code. onActivityResult uses
 * that code to decide which list and image view receive the photo. The o side uses
 * PhotoPicker.REQUEST_CODE and REQUEST_TAKE_PHOTO, the f side uses 11 and 12, and both camera
 * paths share one captureManager.
 */
package com.privorio.haotingche.ui.activity;

import android.Manifest;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.github.zackratos.ultimatebar.UltimateBar;
import com.privorio.haotingche.R;
import com.privorio.haotingche.base.BaseActivity;
import com.privorio.haotingche.utils.CameraUtils;
import com.privorio.haotingche.utils.CheckIdCard;
import com.privorio.haotingche.utils.DialogUtils;
import com.jakewharton.rxbinding2.view.RxView;
import com.orhanobut.dialogplus.DialogPlus;
import com.tbruyelle.rxpermissions2.RxPermissions;

import io.reactivex.android.schedulers.AndroidSchedulers;

import java.io.IOException;
import java.text.ParseException;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import me.iwf.photopicker.PhotoPicker;
import me.iwf.photopicker.utils.ImageCaptureManager;


public class TrustNameActivity extends BaseActivity {


    private TextView tv_top;
    private ImageView iv_arrow;
    private TextView tv_rz_now;
    private EditText ed_name;
    private EditText ed_id;
    private RelativeLayout rl_sfz_f;
    private RelativeLayout rl_sfz_o;
    private ImageView iv_sfz_o;
    private ImageView iv_sfz_f;
    private ImageView iv_sfz_o_s;
    private ImageView iv_sfz_f_s;

    /**
     * Each list stays null until a photo result arrives for its side, and submit treats a non-null
     * list as a provided photo.
     */
    private List<String> photos_o;
    private List<String> photos_f;
    /**
     * Created on the first camera tap from either side and then reused, so its current photo path
     * is always the last photo taken, whichever side asked for it.
     */
    private ImageCaptureManager captureManager;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.fragment_truename);
        UltimateBar.newImmersionBuilder().build(this).apply();

    }

    @Override
    protected void initView() {
        tv_top = findViewById(R.id.tv_top);
        tv_top.setVisibility(View.VISIBLE);

        iv_arrow = findViewById(R.id.iv_arrow);
        iv_arrow.setVisibility(View.VISIBLE);


        tv_rz_now = findViewById(R.id.tv_rz_now);
        ed_name = findViewById(R.id.ed_name);
        ed_id = findViewById(R.id.ed_id);
        rl_sfz_f = findViewById(R.id.rl_sfz_f);
        rl_sfz_o = findViewById(R.id.rl_sfz_o);
        iv_sfz_o = findViewById(R.id.iv_sfz_o);
        iv_sfz_f = findViewById(R.id.iv_sfz_f);

    }

    @Override
    public void initListener() {
        iv_arrow.setOnClickListener(this);
        tv_rz_now.setOnClickListener(this);
        rl_sfz_f.setOnClickListener(this);
        rl_sfz_o.setOnClickListener(this);
        iv_sfz_f.setOnClickListener(this);
        iv_sfz_o.setOnClickListener(this);

        // processClick has no case for the four photo views, so only the Rx click streams built by
        // these two calls act on taps on the ID images.
        getHeadView();
        getHeadViews();
    }

    @Override
    public void initData() {
        tv_top.setText(getResources().getString(R.string.true_name));
    }

    @Override
    public void processClick(View v) {
        switch (v.getId()) {
            case R.id.iv_arrow:
                finish();
                break;
            case R.id.tv_rz_now:
                submit();
                break;
        }
    }

    private void submit() {
        // The name and the ID number are trimmed before the empty checks, so input made only of
        // spaces is refused.
        String name = ed_name.getText().toString().trim();
        if (TextUtils.isEmpty(name)) {
            Toast.makeText(this, "姓名不能为空", Toast.LENGTH_SHORT).show();
        } else {
            String id = ed_id.getText().toString().trim();
            if (TextUtils.isEmpty(id)) {
                Toast.makeText(this, "身份证号不能为空", Toast.LENGTH_SHORT).show();
            } else {
                // A number the validator cannot parse is refused like one that fails it.
                try {
                    boolean IDCardValidate = CheckIdCard.IDCardValidate(id);
                    if (!IDCardValidate) {
                        Toast.makeText(this, "身份证号输入不正确", Toast.LENGTH_SHORT).show();
                        return;
                    }
                } catch (ParseException e) {
                    e.printStackTrace();
                    Toast.makeText(this, "身份证号输入不正确", Toast.LENGTH_SHORT).show();
                    return;
                }
                // Only the case where both sides are missing is refused. A photo for just one
                // side, for example the front with no back, is enough to continue.
                if (photos_o == null && photos_f == null) {
                    Toast.makeText(this, "请上传身份证照片", Toast.LENGTH_SHORT).show();
                } else {
                    // No request is sent from this method, so passing the checks only moves the
                    // user on and closes this screen.
                    intentActivity(this, MyMoneyPacketActivity.class);
                    finish();
                }
            }

        }

    }

    /**
     * 身份证照片选择
     */
    private void getHeadView() {
        RxPermissions rxPermissions = new RxPermissions(this);
        // throttleFirst keeps the first tap and drops any further tap within one second. ensure
        // asks for all three permissions and emits a single true only when every one of them is
        // granted.
        addDisposable(RxView.clicks(iv_sfz_o)
                .throttleFirst(1, TimeUnit.SECONDS)
                .compose(
                        rxPermissions.ensure(Manifest.permission.CAMERA,
                                Manifest.permission.READ_EXTERNAL_STORAGE,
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

    private void initBottomView() {
        // The dialog's child views are read from the static DialogUtils.mDialog field, not from
        // the dialog object returned here.
        DialogPlus dialogBottomView = DialogUtils.getDialogBottomView(this, R.layout.item_dialog_bottom);
        View tv_cancel = DialogUtils.mDialog.findViewById(R.id.tv_cancel);
        View tv_pic = DialogUtils.mDialog.findViewById(R.id.tv_pic);
        View tv_camera = DialogUtils.mDialog.findViewById(R.id.tv_camera);
        dialogBottomView.show();

        // The cancel and album buttons ignore repeat taps for two seconds, and the camera button
        // for one second.
        addDisposable(RxView.clicks(tv_cancel)
                .throttleFirst(2, TimeUnit.SECONDS)
                .subscribeOn(AndroidSchedulers.mainThread())
                .subscribe(aVoid -> {
                    dialogBottomView.dismiss();
                }));
        addDisposable(RxView.clicks(tv_pic)
                .throttleFirst(2, TimeUnit.SECONDS)
                .subscribeOn(AndroidSchedulers.mainThread())
                .subscribe(aVoid -> {
                    dialogBottomView.dismiss();
                    // Allows only one photo, with no camera tile inside the picker. The result
                    // comes back to onActivityResult under PhotoPicker.REQUEST_CODE, which is the
                    // o side.
                    PhotoPicker.builder()
                            .setPhotoCount(1)
                            .setShowCamera(false)
                            .setShowGif(true)
                            .setPreviewEnabled(false)
                            .start(this, PhotoPicker.REQUEST_CODE);
                }));
        addDisposable(RxView.clicks(tv_camera)
                .throttleFirst(1, TimeUnit.SECONDS)
                .subscribeOn(AndroidSchedulers.mainThread())
                .subscribe(aVoid -> {
                    dialogBottomView.dismiss();//开启相机
                    try {
                        if (captureManager == null) {
                            captureManager = new ImageCaptureManager(this);
                        }
                        Intent intent = captureManager.dispatchTakePictureIntent();
                        // If dispatchTakePictureIntent throws IOException, the camera is not
                        // started and the msg_no_camera toast is shown instead.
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
        // Cancelled or failed results are ignored, so any earlier photo list for that side is
        // kept.
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                case ImageCaptureManager.REQUEST_TAKE_PHOTO:/*跳到相机*/
                    if (captureManager.getCurrentPhotoPath() != null) {
                        captureManager.galleryAddPic();
                        String imagePaht = captureManager.getCurrentPhotoPath();
                        // A new one-element list replaces any earlier selection for this side, so
                        // each side holds at most the latest photo.
                        photos_o = new ArrayList<>();
                        photos_o.add(imagePaht);
                        // The o-side list and the iv_sfz_o view are passed together, so this
                        // result goes to the o side.
                        CameraUtils.compressWithRx(photos_o, this, iv_sfz_o);

                    }
                    break;
                case PhotoPicker.REQUEST_CODE:/*相册*/
                    if (data != null) {
                        photos_o = data.getStringArrayListExtra(PhotoPicker.KEY_SELECTED_PHOTOS);
                        CameraUtils.compressWithRx(photos_o, this, iv_sfz_o);
                    }
                    break;
                // 11 and 12 are the codes that initBottomViews uses for the f side. They are
                // compile-time case labels, so a clash with the two library codes above would stop
                // the switch from compiling.
                case 11:/*相册*/
                    if (data != null) {
                        photos_f = data.getStringArrayListExtra(PhotoPicker.KEY_SELECTED_PHOTOS);
                        CameraUtils.compressWithRx(photos_f, this, iv_sfz_f);
                    }
                    break;
                case 12:/*跳到相机*/
                    if (captureManager.getCurrentPhotoPath() != null) {
                        captureManager.galleryAddPic();
                        String imagePaht = captureManager.getCurrentPhotoPath();
                        photos_f = new ArrayList<>();
                        photos_f.add(imagePaht);
                        CameraUtils.compressWithRx(photos_f, this, iv_sfz_f);

                    }
                    break;
            }
        }
    }


    /**
     * 身份证照片选择
     */
    private void getHeadViews() {
        // Same flow as getHeadView, but bound to iv_sfz_f, so it leads to the f-side dialog.
        RxPermissions rxPermissions = new RxPermissions(this);
        addDisposable(RxView.clicks(iv_sfz_f)
                .throttleFirst(1, TimeUnit.SECONDS)
                .compose(
                        rxPermissions.ensure(Manifest.permission.CAMERA,
                                Manifest.permission.READ_EXTERNAL_STORAGE,
                                Manifest.permission.WRITE_EXTERNAL_STORAGE))
                .subscribeOn(AndroidSchedulers.mainThread())
                .subscribe(granted -> {
                    if (granted) {
                        initBottomViews();
                    } else {
                        Toast.makeText(this, "缺少相关权限设置", Toast.LENGTH_SHORT).show();
                    }
                }));
    }

    /**
     * Same dialog as initBottomView, differing only in the request codes 11 for the album and 12
     * for the camera, which send results to the f side.
     */
    private void initBottomViews() {
        DialogPlus dialogBottomView = DialogUtils.getDialogBottomView(this, R.layout.item_dialog_bottom);
        View tv_cancel = DialogUtils.mDialog.findViewById(R.id.tv_cancel);
        View tv_pic = DialogUtils.mDialog.findViewById(R.id.tv_pic);
        View tv_camera = DialogUtils.mDialog.findViewById(R.id.tv_camera);
        dialogBottomView.show();

        addDisposable(RxView.clicks(tv_cancel)
                .throttleFirst(2, TimeUnit.SECONDS)
                .subscribeOn(AndroidSchedulers.mainThread())
                .subscribe(aVoid -> {
                    dialogBottomView.dismiss();
                }));
        addDisposable(RxView.clicks(tv_pic)
                .throttleFirst(2, TimeUnit.SECONDS)
                .subscribeOn(AndroidSchedulers.mainThread())
                .subscribe(aVoid -> {
                    dialogBottomView.dismiss();
                    PhotoPicker.builder()
                            .setPhotoCount(1)
                            .setShowCamera(false)
                            .setShowGif(true)
                            .setPreviewEnabled(false)
                            .start(this, 11);
                }));
        addDisposable(RxView.clicks(tv_camera)
                .throttleFirst(1, TimeUnit.SECONDS)
                .subscribeOn(AndroidSchedulers.mainThread())
                .subscribe(aVoid -> {
                    dialogBottomView.dismiss();//开启相机
                    try {
                        if (captureManager == null) {
                            captureManager = new ImageCaptureManager(this);
                        }
                        Intent intent = captureManager.dispatchTakePictureIntent();
                        startActivityForResult(intent, 12);
                    } catch (IOException e) {
                        Toast.makeText(this, R.string.msg_no_camera, Toast.LENGTH_SHORT).show();
                        e.printStackTrace();
                    }
                }));
    }
}
