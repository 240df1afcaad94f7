/*
 * Shows a non-cancelable upgrade progress dialog and updates it while an APK downloads. The
 * constructor inflates the layout and creates the dialog. showProgressDialog binds the child
 * views, sets up the buttons from the VersionBean and shows progress 0. Callers then report
 * progress through upProgress, and at 100 the install button hands filePath to InstallUtil.
 */
package com.privorio.haotingche.utils;

import android.app.AlertDialog;
import android.content.Context;
import android.support.v4.widget.ContentLoadingProgressBar;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.privorio.haotingche.R;
import com.privorio.haotingche.bean.VersionBean;

public class DownUtils {
    private Context mContext;
    private AlertDialog dialog_d;
    /**
     * Inflated once in the constructor; showProgressDialog binds the child fields from this view.
     */
    private final View view;
    private String direct;
    private String filePath;
    private ContentLoadingProgressBar mProgressBar_d;
    private TextView tvmsg_d;
    private TextView tvProgress_d;
    private TextView btnBackground_d;
    private TextView btnCancel_d;
    private final String apkname = "zhaohuobanboche.apk";

    public DownUtils(Context context) {
        mContext = context;
        AlertDialog.Builder builder = new AlertDialog.Builder(mContext, R.style.UploadDialog);
        view = LayoutInflater.from(mContext).inflate(R.layout.activity_upgrade_progress_dialog, null, false);
        builder.setView(view);
        // Not cancelable, so back or an outside tap cannot close it; only the buttons close it.
        builder.setCancelable(false);
        dialog_d = builder.create();
    }


    public AlertDialog showProgressDialog(VersionBean versionEntity) {
        direct = DownloadUtil.getDownloadPath(mContext);
        // The download directory from DownloadUtil joined with "/" and apkname, for example
        // "<dir>/zhaohuobanboche.apk".
        filePath = direct + "/" + apkname;
        mProgressBar_d = view.findViewById(R.id.pb);
        tvmsg_d = view.findViewById(R.id.tv_msg);
        tvProgress_d = view.findViewById(R.id.tv_progress);
        btnBackground_d = view.findViewById(R.id.btnbackground);
        btnCancel_d = view.findViewById(R.id.btnCancel);
        btnCancel_d.setVisibility(View.GONE);
        // The child views are already bound by this point; with no version data the dialog is
        // dismissed and null is returned.
        if (versionEntity == null) {
            dialog_d.dismiss();
            return null;
        }
        // A forced upgrade hides the background button, so nothing can close the dialog before the
        // download finishes.
        if (versionEntity.forceUpgrade()) {
            btnBackground_d.setVisibility(View.GONE);
        } else {
            btnBackground_d.setVisibility(View.VISIBLE);
        }
        btnCancel_d.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog_d.dismiss();
            }
        });
        // Draws the initial state of 0 percent; the caller shows the returned dialog.
        upProgress(0, versionEntity, filePath);
        return dialog_d;
    }

    /**
     * Expects showProgressDialog to have bound the child views. dialog_d is set in the
     * constructor, so the null check passes for every constructed instance.
     */
    public void upProgress(int progress, VersionBean versionEntity, String filePath) {
        if (dialog_d != null) {
            mProgressBar_d.setProgress(progress);
            tvProgress_d.setText(String.format(mContext.getResources().getString(R.string.upgrade_progress), progress));
            // At 100 or more, the background button becomes the install button, and for an
            // optional upgrade the cancel button appears.
            if (progress >= 100) {
                tvmsg_d.setText("下载完成");
                btnBackground_d.setText("安裝");
                btnBackground_d.setVisibility(View.VISIBLE);
                tvmsg_d.setText("下载完成");
                if (!versionEntity.forceUpgrade()) btnCancel_d.setVisibility(View.VISIBLE);
                btnBackground_d.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // Installs only once the bar shows its maximum, and dismisses the dialog
                        // first.
                        if (mProgressBar_d.getProgress() == mProgressBar_d.getMax()) {
                            if (dialog_d != null) {
                                dialog_d.dismiss();
                            }
                            InstallUtil.install(mContext, filePath);
                        }
                    }
                });
            } else {
                // During a forced upgrade below 100, the bar is drawn full and the percentage text
                // is replaced with a please-wait message.
                if (versionEntity.forceUpgrade()) {
                    mProgressBar_d.setProgress(100);
                    tvProgress_d.setText("更新中请稍后");
                }
            }
        }
    }


}
