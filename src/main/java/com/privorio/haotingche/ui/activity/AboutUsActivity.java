/*
 * Shows an About screen whose list rows can dial a number or check for an app update, and carries
 * that update through to install. onCreate sets the layout, applies the immersive status bar and
 * injects the presenter, and initData fills the list and wires row clicks. checkVersion sends a
 * GET tagged UPDATE_DATA; receiveReturnResponse compares the returned version_code with the
 * installed one and opens the choice dialog. Its update button requests storage permission before
 * the presenter downloads the APK with this activity as listener, whose callbacks drive the
 * DownUtils progress dialog, re-show the choice dialog on failure and install on success.
 */
package com.privorio.haotingche.ui.activity;

import android.Manifest;
import android.app.AlertDialog;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.github.zackratos.ultimatebar.UltimateBar;
import com.google.gson.Gson;
import com.privorio.haotingche.R;
import com.privorio.haotingche.http.HttpContant;
import com.privorio.haotingche.adapter.AboutUsAdapter;
import com.privorio.haotingche.base.BaseActivity;
import com.privorio.haotingche.base.BaseApplication;
import com.privorio.haotingche.bean.PersonDescriptionBean;
import com.privorio.haotingche.bean.VersionBean;
import com.privorio.haotingche.contants.AuthContant;
import com.privorio.haotingche.dagger.components.DaggerMainComponent;
import com.privorio.haotingche.dagger.module.MainModule;
import com.privorio.haotingche.data.PersonInfoData;
import com.privorio.haotingche.mvp.presenter.MainPresenter;
import com.privorio.haotingche.mvp.view.MainView;
import com.privorio.haotingche.utils.AndroidUtil;
import com.privorio.haotingche.utils.DensityUtil;
import com.privorio.haotingche.utils.DownUtils;
import com.privorio.haotingche.utils.DownloadUtil;
import com.privorio.haotingche.utils.InstallUtil;
import com.privorio.haotingche.utils.PackageInfoUtil;
import com.privorio.haotingche.utils.SpaceItemDecorationUtils;
import com.privorio.haotingche.utils.TimeClickUtils;
import com.privorio.haotingche.utils.http.HttpFileResponseListener;
import com.jakewharton.rxbinding2.view.RxView;
import com.tbruyelle.rxpermissions2.RxPermissions;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Consumer;

import java.io.File;
import java.util.List;
import java.util.concurrent.TimeUnit;

import javax.inject.Inject;

import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.HttpException;

public class AboutUsActivity extends BaseActivity implements MainView, HttpFileResponseListener {

    private RecyclerView mRecyclerView;
    private TextView tv_top;
    private ImageView iv_arrow;
    /**
     * Choice dialog built in showChoiceDialog; onFailure shows it again so the user can retry.
     */
    private AlertDialog dialog;
    /**
     * Progress dialog from DownUtils, dismissed on success or on failure.
     */
    private AlertDialog alertDialog;
    /**
     * Created on the first update tap and reused for later taps.
     */
    private RxPermissions permissions;
    private String direct;
    /**
     * File name passed to the presenter download and joined to direct to form filePath.
     */
    private final String apkname = "zhaohuobanboche.apk";
    private String filePath;

    @Inject
    MainPresenter mPresenter;

    /**
     * Last VersionBean parsed from a 206 response; onProgress skips updates while it is null.
     */
    private VersionBean versionBean;
    private DownUtils downUtils;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.fragment_about_us);
        UltimateBar.newImmersionBuilder().build(this).apply();
        DaggerMainComponent.builder().applicationComponent(((BaseApplication) getApplication()).getApplicationComponent())
                .mainModule(new MainModule(this)).build().inject(this);
    }

    @Override
    protected void initView() {
        tv_top = findViewById(R.id.tv_top);
        tv_top.setVisibility(View.VISIBLE);

        iv_arrow = findViewById(R.id.iv_arrow);
        iv_arrow.setVisibility(View.VISIBLE);


        mRecyclerView = findViewById(R.id.recyclerView);
    }

    @Override
    public void initListener() {

        iv_arrow.setOnClickListener(this);
        tv_top.setOnClickListener(this);

        // RxView.clicks installs its own click listener on iv_arrow, replacing the one set above,
        // so processClick does not receive arrow clicks. throttleFirst lets the first click
        // through and drops further clicks for two seconds, so finish runs once per burst.
        addDisposable(RxView.clicks(iv_arrow).throttleFirst(2, TimeUnit.SECONDS)
                .subscribeOn(AndroidSchedulers.mainThread()).subscribe(object -> {
            finish();
        }));
    }

    @Override
    public void initData() {
        tv_top.setText(getResources().getString(R.string.st_about_us));

        mRecyclerView.setBackgroundColor(getResources().getColor(R.color.white));

        // List rows come from PersonInfoData, built with the installed version name.
        List<PersonDescriptionBean> personData = PersonInfoData.
                getAboutUsData(PackageInfoUtil.getPackageInfoVersionName(this));

        LinearLayoutManager mLinearLayoutManager = new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false);
        AboutUsAdapter parkNumberAdapter = new AboutUsAdapter(R.layout.item_about_us, personData);

        mRecyclerView.setLayoutManager(mLinearLayoutManager);
        mRecyclerView.addItemDecoration(SpaceItemDecorationUtils.getSpaceFourthItemDecoration(DensityUtil.dip2px(this, 10)));
        mRecyclerView.setAdapter(parkNumberAdapter);

        // Header and footer are added after setAdapter; the header shows the version name and
        // scrolls the list when tapped.
        parkNumberAdapter.addHeaderView(getHeadView());
        parkNumberAdapter.addFooterView(getFootView());

        parkNumberAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // The handler continues only when TimeClickUtils.isFastClick() returns true;
                // otherwise the tap is dropped.
                if (!TimeClickUtils.isFastClick()) {
                    return;
                }
                // Position 0 opens the dialer, 1 does nothing and 2 starts the version check; any
                // other position matches no case.
                switch (position) {
                    case 0:
                        try {
                            Intent intentDail = new Intent(Intent.ACTION_DIAL);
                            intentDail.setData(Uri.parse("tel:" + "0000-0000000"));
                            // The dial intent starts only if some activity resolves it, and the
                            // catch turns any exception into a toast.
                            if (intentDail.resolveActivity(getPackageManager()) != null) {
                                startActivity(intentDail);
                            }
                        } catch (Exception e) {
                            AndroidUtil.showToast(AboutUsActivity.this, "唤起系统拨号盘失败!");
                        }
                        break;
                    case 1:
                        break;
                    case 2:
                        checkVersion();
                        break;
                }
            }
        });
    }

    @Override
    public void processClick(View v) {

    }

    private View getHeadView() {
        View view = View.inflate(this, R.layout.item_about_head, null);
        RelativeLayout viewById = view.findViewById(R.id.rl_match_parent);
        TextView tv_version_name = view.findViewById(R.id.tv_version_name);
        tv_version_name.setText(PackageInfoUtil.getPackageInfoVersionName(this) + "");

        // Tapping the header, throttled to once per two seconds, scrolls the list to position 5.
        addDisposable(RxView.clicks(viewById).throttleFirst(2, TimeUnit.SECONDS)
                .subscribeOn(AndroidSchedulers.mainThread()).subscribe(object -> {
            mRecyclerView.scrollToPosition(5);
        }));
        return view;
    }

    private View getFootView() {
        View view = View.inflate(this, R.layout.item_about_foot, null);
        return view;
    }

    private void checkVersion() {
        // Builds the version-check path from HttpContant.UPDATE_VERSION, the fixed segment /1/ and
        // the local version code, then removes the API base prefix from it.
        String last_uri = HttpContant.UPDATE_VERSION + "/1/" + AndroidUtil.getVerCode(AboutUsActivity.this);
        last_uri = last_uri.replace("http://api.service.example/api/app/", "");

        // 20: 版本检查请求
        mPresenter.sendGetResponse(AboutUsActivity.this, last_uri, AuthContant.UPDATE_DATA);
    }

    @Override
    public void receiveReturnResponse(String response, int auth) {
        Gson gson = new Gson();
        switch (auth) {
            case AuthContant.UPDATE_DATA:
                try {
                    JSONObject responseObject = new JSONObject(response);
                    // optInt yields 0 when code is missing, which matches neither branch, so
                    // nothing is shown.
                    int code = responseObject.optInt("code");
                    // Code 206 means a build was offered: the whole response is parsed into
                    // VersionBean, and the dialog opens only if its version_code is above the
                    // installed one, e.g. 12 against 11; an equal or lower value shows a toast.
                    if (code == 206) {
                        // 检查更新
                        versionBean = gson.fromJson(response, VersionBean.class);
                        if (versionBean != null && Integer.parseInt(versionBean.version_code) > PackageInfoUtil.getPackageInfoVersionCode(this)) {
                            String type = versionBean.type; //1是强制更新，0是可选升级
                            showChoiceDialog(versionBean, Integer.parseInt(type), this);
                        } else {
                            Toast.makeText(this, "服务器版本低于已安装版本", Toast.LENGTH_SHORT).show();
                        }
                    } else if (code == 200) {
                        Toast.makeText(this, "已是最新版本", Toast.LENGTH_SHORT).show();
                    }
                } catch (JSONException e) {
                    // A response that is not valid JSON is only logged.
                    e.printStackTrace();
                }
                break;
        }
    }


    @Override
    public void receiveErrorResponse(HttpException e, int auth) {
        switch (auth) {
            case AuthContant.UPDATE_DATA:
                String msg = e.getMessage();
                // Shows the exception message as a toast; the "" + msg concatenation turns a null
                // message into the text "null".
                Toast.makeText(this, "" + msg, Toast.LENGTH_SHORT).show();
                break;
        }
    }

    @Override
    public void receiveCompleteResponse(int auth) {

    }

    /**
     * Builds a dialog that back and outside taps cannot cancel. Type 1 hides the close button so
     * updating is the only way out, type 0 shows it, and any other value leaves the layout
     * default.
     */
    private void showChoiceDialog(VersionBean versionEntity, int type, HttpFileResponseListener listener) {
        AlertDialog.Builder builder = new AlertDialog.Builder(AboutUsActivity.this, R.style.UploadDialog);          //先得到构造器
        View view = LayoutInflater.from(AboutUsActivity.this).inflate(R.layout.activity_car_more, null, false);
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
            public void onClick(View v) {
                dialog.dismiss();
            }
        });

        TextView im_up = view.findViewById(R.id.btn_update);
        im_up.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (permissions == null) {
                    permissions = new RxPermissions(AboutUsActivity.this);
                }
                // The download starts only after WRITE_EXTERNAL_STORAGE is granted; a refusal
                // shows a toast and closes the dialog.
                permissions.request(Manifest.permission.WRITE_EXTERNAL_STORAGE).subscribe(new Consumer<Boolean>() {
                    @Override
                    public void accept(Boolean aBoolean) throws Exception {
                        if (aBoolean) {
                            dialog.dismiss();
                            // The target is DownloadUtil's download folder plus apkname; filePath
                            // is kept for progress updates.
                            direct = DownloadUtil.getDownloadPath(AboutUsActivity.this);
                            filePath = direct + "/" + apkname;

                            String last_uri = versionEntity.url;
                            // The base prefix is removed from the server-supplied URL before it is
                            // passed to the presenter.
                            last_uri = last_uri.replace("http://api.service.example/api/app/", "");

                            // The presenter reports progress and the result to listener, which
                            // receiveReturnResponse passes as this activity.
                            mPresenter.downloads(AboutUsActivity.this, AuthContant.LOAD_DATA, last_uri, direct, apkname, listener);
                            // A new DownUtils and progress dialog are made for each download;
                            // onProgress and the result callbacks use them.
                            downUtils = new DownUtils(AboutUsActivity.this);
                            alertDialog = downUtils.showProgressDialog(versionEntity);
                            alertDialog.show();
                        } else {
                            //拒绝了权限
                            AndroidUtil.showToast(AboutUsActivity.this, "无法取得存储权限");
                            dialog.dismiss();
                        }
                    }
                });
            }
        });
        dialog.show();
    }

    @Override
    public void onStart(int action, String fileName) {

    }

    @Override
    public void onFinish(int action) {

    }

    @Override
    public void onFailure(int action, String response, Throwable e) {
        //下载失败：关闭进度框，提示并重新显示更新弹框以便重试
        if (alertDialog != null) {
            alertDialog.dismiss();
        }
        AndroidUtil.showToast(AboutUsActivity.this, "下载失败");
        // The choice dialog is shown again only while the activity is not finishing.
        if (!isFinishing()) {
            dialog.show();
        }
    }

    @Override
    public void noNetwork(int action) {

    }

    @Override
    public void onProgress(int action, long progress, long count) {
        if (versionBean != null) {
            // Percent from bytes, e.g. 3,000 of 12,000 gives 25. A count of 0 makes the double
            // division NaN or Infinity, which the int cast turns into 0 or Integer.MAX_VALUE.
            int lastprogress = (int) (((double) progress / (double) count) * 100);
            downUtils.upProgress(lastprogress, versionBean, filePath);
        }
    }

    @Override
    public void onSuccess(int action, File file, Object response) {
        // The progress dialog is closed before the downloaded file is handed to InstallUtil.
        if (alertDialog != null) alertDialog.dismiss();
        InstallUtil.install(AboutUsActivity.this, file.getPath());
    }
}
