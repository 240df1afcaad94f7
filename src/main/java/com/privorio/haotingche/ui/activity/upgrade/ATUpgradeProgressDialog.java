/*
 * Shows the download progress of an app upgrade in an activity styled as a dialog, and turns its
 * one action button into background, retry or install as the download moves on. start passes the
 * version info and the file path as the extras "data" and "path"; onCreate reads them, and
 * onNewIntent reads them again and rebuilds the views through initView. Progress reaches
 * receiveReturnResponse as text, is parsed to a percentage and drawn by upProgress, which also
 * rebinds the button. Back presses do nothing and outside touches don't close it, so the buttons
 * are the only way out.
 */
package com.privorio.haotingche.ui.activity.upgrade;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.privorio.haotingche.R;
import com.privorio.haotingche.base.BaseActivity;
import com.privorio.haotingche.base.BaseApplication;
import com.privorio.haotingche.bean.VersionBean;
import com.privorio.haotingche.dagger.components.DaggerMainComponent;
import com.privorio.haotingche.dagger.module.MainModule;
import com.privorio.haotingche.mvp.view.MainView;
import com.privorio.haotingche.service.UpgradeService;
import com.privorio.haotingche.utils.AndroidUtil;
import com.privorio.haotingche.utils.InstallUtil;

import retrofit2.HttpException;

/**
 * 模拟dialog
 */

public class ATUpgradeProgressDialog extends BaseActivity  implements View.OnClickListener, MainView {

    private ProgressBar mProgressBar;
    private TextView tvmsg, btnCancel, btnBackground, tvProgress;

    private VersionBean versionEntity;
    private String filePath;

    public static void start(Context context, VersionBean versionEntity,String filePath) {
        Intent intent = new Intent(context, ATUpgradeProgressDialog.class);
        // Needed because start may be given a context that is not an activity, and Android refuses
        // to start an activity from such a context without a new task.
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.putExtra("data", versionEntity);
        intent.putExtra("path", filePath);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_upgrade_progress_dialog);

        // 注入
        DaggerMainComponent.builder()
                .applicationComponent(
                        ((BaseApplication) getApplication()).getApplicationComponent()
                )
                .mainModule(new MainModule(this))
                .build()
                .inject(this);

        if (getIntent() != null) {
            // A missing extra leaves versionEntity null, which makes initView finish the screen.
            versionEntity = getIntent().getParcelableExtra("data");
            filePath = getIntent().getStringExtra("path");
        }
    }




    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        if (intent != null) {
            versionEntity = intent.getParcelableExtra("data");
            filePath = intent.getStringExtra("path");
            // Rebinding here also resets the bar to 0 and applies the force-upgrade button rules
            // again for the new version.
            initView();
        }
    }

    @Override
    protected void initView() {
        // 不允许点击外部，dialog消失
        setFinishOnTouchOutside(false);

        mProgressBar = findViewById(R.id.pb);
        tvmsg = findViewById(R.id.tv_msg);
        tvProgress = findViewById(R.id.tv_progress);
        btnBackground = findViewById(R.id.btnbackground);
        btnCancel = findViewById(R.id.btnCancel);

        // Cancel stays hidden while downloading; upProgress at 100 or a failure shows it again,
        // and only for upgrades that are not forced.
        btnCancel.setVisibility(View.GONE);// 取消
        if (versionEntity == null) {// app更新信息为null，直接返回
            finish();
        } else {
            if (versionEntity.forceUpgrade()) {// 强制升级
                btnBackground.setVisibility(View.GONE);
            } else {// 不强制升级
                btnBackground.setVisibility(View.VISIBLE);
            }

            btnCancel.setOnClickListener(new View.OnClickListener() {
                public void onClick(View v) {
                    finish();
                }
            });

            upProgress(0);
        }
    }

    @Override
    public void initListener() {

    }

    @Override
    public void initData() {

    }

    // 处理点击事件
    @Override
    public void processClick(View view) {

    }

    // 屏蔽BACK键
    @Override
    public void onBackPressed() {

    }

    /**
     * porg is a percentage. Every call sets the label from the upgrade_progress format and
     * replaces the action button's listener, so the listener matches the latest value. At 100 or
     * more the button becomes the install button and, unless the upgrade is forced, cancel
     * appears.
     */
    private void upProgress(int porg) {
        mProgressBar.setProgress(porg);
        tvProgress.setText(String.format(getResources().getString(R.string.upgrade_progress), porg));
        if (porg >= 100) {
            tvmsg.setText("下载完成");

            btnBackground.setText("安裝");
            btnBackground.setVisibility(View.VISIBLE);
            tvmsg.setText("下载完成");

            if (!versionEntity.forceUpgrade()) {
                btnCancel.setVisibility(View.VISIBLE);
            }
        }

        btnBackground.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                // Checks the bar's own value against its maximum instead of porg; with a maximum
                // of 100, a call with 100 makes the click install, while 40 makes it close the
                // dialog.
                if (mProgressBar.getProgress() == mProgressBar.getMax()) {
                    InstallUtil.install(ATUpgradeProgressDialog.this, filePath);// 下载完成，安装
                } else {// 没有下载完成，只是隐藏对话框，继续下载
                    UpgradeService.showNotification(ATUpgradeProgressDialog.this, true);
                    finish();// 结束对话框，并不暂停下载
                }
            }
        });
    }

    // 下载失败
    private void downloadFailed() {
        tvmsg.setText("下载失败");

        if (!versionEntity.forceUpgrade()) {
            btnCancel.setVisibility(View.VISIBLE);
        }

        // The retry listener replaces the one from upProgress and stays until the next upProgress
        // call rebinds it; a retry puts the text and buttons back into the downloading state
        // before calling UpgradeService.download again.
        btnBackground.setText("重试");
        btnBackground.setVisibility(View.VISIBLE);
        btnBackground.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                // 重试下载
                tvmsg.setText("正在下载中...");

                btnBackground.setText("后台下载");
                if (versionEntity.forceUpgrade()) {
                    btnBackground.setVisibility(View.GONE);// 强制更新重试时，隐藏“后台更新”
                }
                btnCancel.setVisibility(View.GONE);// 下载时，隐藏“取消”按钮

                UpgradeService.download(ATUpgradeProgressDialog.this, versionEntity);
            }
        });
    }

    @Override
    public void receiveReturnResponse(String response, int auth) {
        switch (auth) {
            case 20:
                // Only auth code 20 carries progress here; the text is parsed with 0 given as the
                // fallback, and other codes are ignored.
                int percent = AndroidUtil.parseInt(response, 0);
                upProgress(percent);
                break;
        }
    }

    @Override
    public void receiveErrorResponse(HttpException e, int auth) {

    }

    @Override
    public void receiveCompleteResponse(int auth) {

    }
}
