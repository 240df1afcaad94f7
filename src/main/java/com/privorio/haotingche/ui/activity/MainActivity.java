/*
 * Hosts the app's main screen: four tab fragments share one container and are switched by showing
 * and hiding them, while the matching radio buttons are checked by hand. On start it re-prompts
 * for a stored forced upgrade and asks the presenter for a newer version at most once per calendar
 * day and once a minute. Its answer arrives in receiveReturnResponse, which opens the update
 * dialog. The update button asks for storage permission and starts a download through the
 * presenter, with this activity as the file listener. Download progress is throttled to once per
 * second, and success installs the package and posts a notification.
 */
package com.privorio.haotingche.ui.activity;

import android.Manifest;
import android.app.AlertDialog;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.SystemClock;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.support.v4.app.NotificationCompat;
import android.support.v4.content.ContextCompat;
import android.support.v4.content.LocalBroadcastManager;
import android.support.v4.widget.ContentLoadingProgressBar;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;
import android.widget.Toast;

import com.google.gson.Gson;
import com.privorio.haotingche.R;
import com.privorio.haotingche.contants.AuthContant;
import com.privorio.haotingche.http.HttpContant;
import com.privorio.haotingche.base.BaseActivity;
import com.privorio.haotingche.base.BaseApplication;
import com.privorio.haotingche.bean.VersionBean;
import com.privorio.haotingche.dagger.components.DaggerMainComponent;
import com.privorio.haotingche.dagger.module.MainModule;
import com.privorio.haotingche.dao.GreenDaoHelper;
import com.privorio.haotingche.jiguang.MessageReceiver;
import com.privorio.haotingche.mvp.presenter.MainPresenter;
import com.privorio.haotingche.mvp.view.MainView;
import com.privorio.haotingche.ui.fragment.CarOwnerTwoFragment;
import com.privorio.haotingche.ui.fragment.MapFragment;
import com.privorio.haotingche.ui.fragment.ParkPublicFragment;
import com.privorio.haotingche.ui.fragment.PersonInfoFragment;
import com.privorio.haotingche.utils.AndroidUtil;
import com.privorio.haotingche.utils.DownUtils;
import com.privorio.haotingche.utils.DownloadUtil;
import com.privorio.haotingche.utils.InstallUtil;
import com.privorio.haotingche.utils.NotificationUtil;
import com.privorio.haotingche.utils.PackageInfoUtil;
import com.privorio.haotingche.utils.ToastUtil;
import com.privorio.haotingche.utils.http.HttpFileResponseListener;
import com.orhanobut.dialogplus.DialogPlus;
import com.tbruyelle.rxpermissions2.RxPermissions;

import io.reactivex.functions.Consumer;

import java.io.File;
import java.util.Calendar;

import javax.inject.Inject;

import retrofit2.HttpException;

/**
 * Implements MainView so the presenter can return request results to it, and
 * HttpFileResponseListener so the download started from the update dialog reports progress,
 * success and failure back here.
 */
public class MainActivity extends BaseActivity implements View.OnClickListener, MainView , HttpFileResponseListener {
    private RadioButton rb_lift_main;
    private ImageView iv_add_main;
    private RadioButton rb_stop_main;
    private RadioButton rb_car_service_main;
    private RadioButton rb_me_main;
    private RadioGroup radioGroup;
    private MapFragment mMapFragment;
    private ParkPublicFragment mLiveFragment;
    private CarOwnerTwoFragment mCarOwnerServiceFragment;
    private PersonInfoFragment mPersonInfoFragment;
    /**
     * Filled in by the Dagger injection in onCreate; stays null until then, so no request may be
     * sent earlier.
     */
    @Inject
    MainPresenter mPresenter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        // The component is built on top of the application component, and MainModule receives this
        // activity, which is how the presenter can call back into the MainView methods.
        DaggerMainComponent.builder()
                .applicationComponent(((BaseApplication) getApplication()).getApplicationComponent())
                .mainModule(new MainModule(this))
                .build()
                .inject(this);
    }

    @Override
    protected void initView() {
        rb_lift_main = findViewById(R.id.rb_lift_main);
        iv_add_main = findViewById(R.id.iv_add_main);
        rb_stop_main = findViewById(R.id.rb_stop_main);
        rb_car_service_main = findViewById(R.id.rb_car_service_main);
        rb_me_main = findViewById(R.id.rb_me_main);
        radioGroup = findViewById(R.id.radioGroup_main);
    }

    @Override
    public void initListener() {
        iv_add_main.setOnClickListener(this);
        rb_stop_main.setOnClickListener(this);
        rb_car_service_main.setOnClickListener(this);
        rb_me_main.setOnClickListener(this);
        radioGroup.setOnClickListener(this);
        rb_lift_main.setOnClickListener(this);
    }

    @Override
    public void initData() {
        // Relies on the buttons found in initView. Fragments are added first, then the stop button
        // is checked to match the map fragment, which addFragemntDatas leaves visible.
        addFragemntDatas();
        setImageAndText(rb_stop_main, rb_lift_main, rb_car_service_main, rb_me_main);
    }

    @Override
    public void processClick(View v) {
        // Maps each tab button to a fragment index: stop to 0 (map), lift to 1
        // (ParkPublicFragment), car service to 2, me to 3. Any other clicked view, including the
        // RadioGroup itself, falls to default and changes nothing.
        switch (v.getId()) {
            case R.id.rb_stop_main:
                showAndHideDatas(0);
                setImageAndText(rb_stop_main, rb_lift_main, rb_car_service_main, rb_me_main);
                break;
            case R.id.rb_lift_main:
                showAndHideDatas(1);
                setImageAndText(rb_lift_main, rb_stop_main, rb_car_service_main, rb_me_main);
                break;
            case R.id.rb_car_service_main:
                showAndHideDatas(2);
                setImageAndText(rb_car_service_main, rb_stop_main, rb_lift_main, rb_me_main);
                break;
            case R.id.rb_me_main:
                showAndHideDatas(3);
                setImageAndText(rb_me_main, rb_stop_main, rb_lift_main, rb_car_service_main);
                break;
            default:
                break;
        }
    }

    /**
     * All four fragments go into the same container in one transaction. Tab switches then only
     * show and hide them, so each fragment keeps its view and state instead of being rebuilt.
     */
    private void addFragemntDatas() {
        FragmentManager manager = getSupportFragmentManager();
        FragmentTransaction transaction = manager.beginTransaction();
        if (mMapFragment == null) {
            mMapFragment = new MapFragment();
            transaction.add(R.id.fl_container, mMapFragment);
        } else {
            transaction.add(R.id.fl_container, mMapFragment);
        }
        if (mLiveFragment == null) {
            mLiveFragment = new ParkPublicFragment();
            transaction.add(R.id.fl_container, mLiveFragment);
        } else {
            transaction.add(R.id.fl_container, mLiveFragment);
        }
        if (mCarOwnerServiceFragment == null) {
            mCarOwnerServiceFragment = new CarOwnerTwoFragment();
            transaction.add(R.id.fl_container, mCarOwnerServiceFragment);
        } else {
            transaction.add(R.id.fl_container, mCarOwnerServiceFragment);
        }
        if (mPersonInfoFragment == null) {
            mPersonInfoFragment = new PersonInfoFragment();
            transaction.add(R.id.fl_container, mPersonInfoFragment);
        } else {
            transaction.add(R.id.fl_container, mPersonInfoFragment);
        }
        // Only the map fragment stays visible after the commit; the other three are added but
        // hidden.
        transaction.show(mMapFragment);
        transaction.hide(mLiveFragment);
        transaction.hide(mCarOwnerServiceFragment);
        transaction.hide(mPersonInfoFragment);
        transaction.commit();
    }

    /**
     * Each index shows one fragment and hides the other three. An index outside 0 to 3 begins a
     * transaction but never commits it, so nothing changes on screen.
     */
    private void showAndHideDatas(int index) {
        FragmentManager manager = getSupportFragmentManager();
        FragmentTransaction transaction = manager.beginTransaction();
        if (index == 0) {
            transaction.show(mMapFragment);
            transaction.hide(mLiveFragment);
            transaction.hide(mCarOwnerServiceFragment);
            transaction.hide(mPersonInfoFragment);
            transaction.commit();
        } else if (index == 1) {
            transaction.show(mLiveFragment);
            transaction.hide(mMapFragment);
            transaction.hide(mCarOwnerServiceFragment);
            transaction.hide(mPersonInfoFragment);
            transaction.commit();
        } else if (index == 2) {
            transaction.show(mCarOwnerServiceFragment);
            transaction.hide(mMapFragment);
            transaction.hide(mLiveFragment);
            transaction.hide(mPersonInfoFragment);
            transaction.commit();
        } else if (index == 3) {
            transaction.show(mPersonInfoFragment);
            transaction.hide(mMapFragment);
            transaction.hide(mCarOwnerServiceFragment);
            transaction.hide(mLiveFragment);
            transaction.commit();
        }
    }

    /**
     * Sets the checked state explicitly because each button is handled by its own click listener;
     * after the call exactly the first argument is checked.
     */
    private void setImageAndText(RadioButton checked, RadioButton other1, RadioButton other2, RadioButton other3) {
        checked.setChecked(true);
        other1.setChecked(false);
        other2.setChecked(false);
        other3.setChecked(false);
    }

    /**
     * True only between onResume and onPause; static, so code outside this activity can read it
     * without an instance.
     */
    public static boolean isForeground = false;

    //前台时接收 MyReceiver 转发的自定义消息
    private MessageReceiver mMessageReceiver = new MessageReceiver();

    //当Activity被激活（位于前台，位于堆栈的顶部）时调用
    @Override
    protected void onResume() {
        isForeground = true;
        // Registering here and unregistering in onPause keeps the calls paired, so the receiver
        // only gets local broadcasts while the activity is in the foreground.
        LocalBroadcastManager.getInstance(this).registerReceiver(mMessageReceiver, new IntentFilter(MessageReceiver.MESSAGE_RECEIVED_ACTION));
        super.onResume();
    }

    //当Activity离开前台时调用
    @Override
    protected void onPause() {
        isForeground = false;
        LocalBroadcastManager.getInstance(this).unregisterReceiver(mMessageReceiver);
        super.onPause();
    }


    @Override
    protected void onDestroy() {
        // Both dialogs are closed before the activity goes away so their windows do not outlive
        // it.
        if (dialog != null) {
            dialog.dismiss();
        }
        if (alertDialog != null) {
            alertDialog.dismiss();
        }
        super.onDestroy();
    }

    private VersionBean versionBean;
    /**
     * File name of the downloaded package; filePath joins it to the download directory chosen
     * after permission is granted.
     */
    private final String apkname = "zhaohuobanboche.apk";
    /**
     * Also overwritten in onProgress, so after a download it holds the last progress time until
     * onStart reloads the stored value.
     */
    private long lasttime;//上次检查更新时间，下载时也用于限制进度刷新频率

    private AlertDialog dialog;//弹出显示框

    private boolean hasFinished = false;

    private AlertDialog alertDialog;//下载进度弹框
    private DownUtils downUtils;//下载管理
    private String direct;
    private String filePath;

    @Override
    protected void onStart() {
        super.onStart();
        // Stored as a string. When it is missing or empty, lasttime keeps its current value, which
        // is 0 on a fresh instance, so the date test below lets the check run.
        String s_lasttime = GreenDaoHelper.getObject("last_check_update_time");

        if (s_lasttime != null && !s_lasttime.equals("")) {
            lasttime = Long.parseLong(s_lasttime);
        }

        Calendar last = Calendar.getInstance();
        last.setTimeInMillis(lasttime);
        Calendar now = Calendar.getInstance();
        if (hasFinished) {
            return;
        }

        // This reminder runs on every start, outside the daily limit, but only when the stored
        // version is a forced upgrade whose version code is above the installed one.
        VersionBean version = GreenDaoHelper.getObject("new_version", VersionBean.class);
        if (version != null) {//数据库中存有需强制升级的新版本时提醒升级
            if (version.forceUpgrade()) {
                if (Integer.parseInt(version.version_code) > PackageInfoUtil.getPackageInfoVersionCode(this)) {
                    versionBean = version;//下载进度按此版本显示
                    showChoiceDialog(version, Integer.parseInt(version.type), this);
                }
            }
        }

        // Returns when day, month and year all match the last check. Example: last check at 09:00
        // today and now 18:00 returns; last check at 23:59 yesterday and now 00:01 goes on.
        if (!(last.get(Calendar.DAY_OF_MONTH) != now.get(Calendar.DAY_OF_MONTH) ||
                last.get(Calendar.MONTH) != now.get(Calendar.MONTH) ||
                last.get(Calendar.YEAR) != now.get(Calendar.YEAR))) {
            return;
        }
        // A second guard inside one activity instance: requests are at least 60000 ms apart.
        // lastTimeTmp starts at 0, so the first pass always goes through.
        if (System.currentTimeMillis() - lastTimeTmp > 60 * 1000) {
            lastTimeTmp = System.currentTimeMillis();
        } else {
            return;
        }
        // The path ends in /1/ plus the current version code. Removing the fixed base-address
        // prefix leaves a relative path, the same treatment the download URL gets.
        String last_uri = HttpContant.UPDATE_VERSION + "/1/" + AndroidUtil.getVerCode(this);
        last_uri = last_uri.replace("http://api.parking.example/api/app/", "");
        mPresenter.sendGetResponse(this, last_uri, AuthContant.UPDATE_DATA);
        // The timestamp is saved when the request is sent, not when it succeeds, so a failed check
        // still uses up that day's check.
        GreenDaoHelper.insertorupdate("last_check_update_time", System.currentTimeMillis());
    }

    private long lastTimeTmp;

    @Override
    public void receiveReturnResponse(String response, int auth) {

        Gson gson = new Gson();

        switch (auth) {
            case AuthContant.UPDATE_DATA://检查可用更新

                // version_code and type arrive as strings and are parsed with Integer.parseInt; a
                // non-numeric value throws NumberFormatException here.
                versionBean = gson.fromJson(response, VersionBean.class);

                if (versionBean != null && Integer.parseInt(versionBean.version_code) > PackageInfoUtil.getPackageInfoVersionCode(this)) {
                    String type = versionBean.type;
                    showChoiceDialog(versionBean, Integer.parseInt(type), this);
                    // Saved so the next onStart can show the dialog again without a request when
                    // the version is a forced upgrade.
                    GreenDaoHelper.insertorupdate("new_version", versionBean);
                }
                break;
        }
    }

    @Override
    public void receiveErrorResponse(HttpException httpException, int auth) {

        switch (auth) {
            case AuthContant.UPDATE_DATA:
                String message = httpException.getMessage();
                // Concatenating with an empty string shows the text "null" when the exception has
                // no message.
                Toast.makeText(this, "" + message, Toast.LENGTH_SHORT).show();
                break;
        }
    }

    @Override
    public void receiveCompleteResponse(int auth) {

    }

    private RxPermissions permissions;
    private DialogPlus mDialogPlus;
    private TextView btnBackground_d;
    private TextView tvProgress_d;
    private TextView tvmsg_d;
    private ContentLoadingProgressBar mProgressBar_d;
    private View mDialog;

    /**
     * type 1 hides the close button, and since the dialog is not cancelable the user can only
     * update. type 0 shows the button; any other value leaves the layout's own visibility.
     */
    private void showChoiceDialog(VersionBean versionEntity, final int type, HttpFileResponseListener listener) {
        AlertDialog.Builder builder = new AlertDialog.Builder(this, R.style.UploadDialog);
        View view = LayoutInflater.from(this).inflate(R.layout.activity_car_more, null, false);
        builder.setView(view);
        builder.setCancelable(false);
        dialog = builder.create();
        ImageView close = view.findViewById(R.id.close);
        if (type == 1) {
            close.setVisibility(View.GONE);
        } else if (type == 0) {
            close.setVisibility(View.VISIBLE);
        }
        view.findViewById(R.id.close).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
            }
        });
        TextView im_up = view.findViewById(R.id.btn_update);
        im_up.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (permissions == null) {
                    permissions = new RxPermissions(MainActivity.this);
                }
                // The download starts only after WRITE_EXTERNAL_STORAGE is granted; a refusal
                // shows a toast and closes the dialog.
                permissions.request(Manifest.permission.WRITE_EXTERNAL_STORAGE)
                        .subscribe(new Consumer<Boolean>() {
                            @Override
                            public void accept(Boolean aBoolean) throws Exception {
                                //获取成功权限执行的操作，失败执行相应的操作
                                if (aBoolean) {
                                    //获取成功
                                    dialog.dismiss();
                                    direct = DownloadUtil.getDownloadPath(MainActivity.this);
                                    filePath = direct +"/"+apkname;
                                    String last_uri = versionEntity.url;
                                    last_uri = last_uri.replace("http://api.parking.example/api/app/", "");
                                    // The listener passed here is this activity, so onProgress,
                                    // onSuccess and onFailure below receive this download's
                                    // callbacks under AuthContant.LOAD_DATA.
                                    mPresenter.downloads(MainActivity.this,
                                            AuthContant.LOAD_DATA,
                                            last_uri,
                                            direct,
                                            apkname,
                                            listener);
                                    // The progress dialog is created from the same version entity
                                    // and kept in alertDialog so the failure, success and destroy
                                    // paths can dismiss it.
                                    downUtils = new DownUtils(MainActivity.this);
                                    alertDialog = downUtils.showProgressDialog(versionEntity);
                                    alertDialog.show();
                                } else {
                                    AndroidUtil.showToast(MainActivity.this, "无法取得存储权限");
                                    dialog.dismiss();
                                }
                            }
                        });

            }
        });
        dialog.show();
    }

    @Override
    public void onStart(int action, String url) {

    }

    /**
     * Holds the uptimes of the two most recent back presses, oldest first.
     */
    private long[] mNotes = new long[2];

    @Override
    public void onBackPressed() {
        //记录最近两次按返回键的时间，一秒内连按两次则退出
        System.arraycopy(mNotes, 1, mNotes, 0, mNotes.length - 1);
        // Example: presses at 5000 and 5600 ms give [5000, 5600]; 5600 minus 5000 is under 1000,
        // so the activity finishes. Presses at 5000 and 6500 only show the exit hint.
        mNotes[mNotes.length - 1] = SystemClock.uptimeMillis();
        if (SystemClock.uptimeMillis() - mNotes[0] < 1000) {
            finish();
        } else {
            ToastUtil.show(this, getString(R.string.exit_app));
        }
    }

    private NotificationCompat.Builder builder;

    @Override
    public void onFinish(int action) {

    }

    @Override
    public void onFailure(int action, String content, Throwable error) {
        //下载失败：关闭进度框，提示并重新显示更新弹框以便重试
        if (alertDialog != null) {
            alertDialog.dismiss();
        }
        ToastUtil.show(this, "下载失败");
        if (!isFinishing()) {
            // dialog is the update dialog, set before any download could start. Showing it again
            // lets the user retry, unless the activity is already finishing.
            dialog.show();
        }
    }

    @Override
    public void noNetwork(int action) {

    }

    @Override
    public void onProgress(int action, long sum, long total) {
        Long i = sum;
        Long j = total;

        // versionBean is set either by the forced-upgrade path in onStart or by the update
        // response; without it no progress is shown.
        if (versionBean != null) {
            // At most one progress update per second. This uses lasttime, the same field that
            // holds the last update-check time.
            if (System.currentTimeMillis() - lasttime > 1000) {

                lasttime = System.currentTimeMillis();
                // Example: 2500000 of 10000000 bytes gives 0.25, times 100 is 25. The double cast
                // keeps the long division from truncating to 0.
                int progress = (int) (((double) i / j) * 100);
                downUtils.upProgress(progress, versionBean, filePath);
            }
        }
    }


    @Override
    public void onSuccess(int action, File file, Object obj) {
        if (alertDialog != null) {
            alertDialog.dismiss();
        }
        // Installs from the path the download reported, then posts the completion notification
        // under id 1, which is the only notification id used here.
        InstallUtil.install(MainActivity.this, file.getPath());
        Notification notification = createNotification(100).build();
        //显示通知
        NotificationManager manager = (NotificationManager) this.getSystemService(Context.NOTIFICATION_SERVICE);
        manager.notify(1, notification);
    }

    /**
     * Lazily creates one builder and reuses it on every call. A progress of 100 or more sets the
     * finished text and a tap intent, lower values set the progress text. The only call shown
     * passes 100.
     */
    private NotificationCompat.Builder createNotification(int progress) {
        if (builder == null) {
            builder = new NotificationCompat.Builder(this, NotificationUtil.getNIMChannelId(this));
        }
        if (progress >= 100) {
            //下载完成后点击通知打开主界面
            Intent intent = new Intent(this, MainActivity.class);
            // With request code 0 and FLAG_UPDATE_CURRENT, a matching pending intent already
            // created is reused and its extras are replaced, rather than a second one being
            // created.
            PendingIntent pendingIntent = PendingIntent.getActivity(this, 0,
                    intent, PendingIntent.FLAG_UPDATE_CURRENT);
            builder.setContentTitle(getString(R.string.app_name))
                    .setContentText(getString(R.string.upgrade_over))
                    .setAutoCancel(true)
                    .setTicker(getString(R.string.upgrade_over))
                    .setColor(ContextCompat.getColor(this, R.color.color_main_ic))
                    .setColorized(true)
                    .setSmallIcon(R.mipmap.android_template)
                    .setContentIntent(pendingIntent);
        } else {

            builder.setContentTitle(getString(R.string.app_name))
                    .setContentText(String.format(getString(R.string.upgrade_download_progress), progress))
                    .setAutoCancel(true)
                    .setTicker(getString(R.string.upgrade_downloading))
                    .setColor(ContextCompat.getColor(this, R.color.color_main_ic))
                    .setColorized(true)
                    .setSmallIcon(R.mipmap.android_template);
            int defaults = Notification.DEFAULT_LIGHTS;
            builder.setDefaults(defaults);
        }
        return builder;
    }
}
