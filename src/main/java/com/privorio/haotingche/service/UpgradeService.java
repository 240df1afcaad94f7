/*
 * Runs an app-upgrade download as a started Service. Callers use the static download or
 * showNotification helpers, which put a short type code and a data extra into an Intent.
 * onStartCommand routes that Intent through parseIntent and then injects the presenter.
 * startDownload picks a cache folder and either installs an APK already at that path or deletes a
 * leftover file there. When a response tagged 20 arrives, a worker thread writes it into that
 * folder and feeds the HttpFileResponseListener callbacks, which keep the downloading flag and
 * progress dialog in step, install the finished file and stop the service.
 */
package com.privorio.haotingche.service;

import android.app.NotificationManager;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.os.IBinder;
import android.support.v4.app.NotificationCompat;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.util.Log;

import com.privorio.haotingche.R;
import com.privorio.haotingche.base.BaseApplication;
import com.privorio.haotingche.bean.VersionBean;
import com.privorio.haotingche.contants.AppConfig;
import com.privorio.haotingche.dagger.components.DaggerMainComponent;
import com.privorio.haotingche.dagger.module.MainModule;
import com.privorio.haotingche.mvp.presenter.MainPresenter;
import com.privorio.haotingche.mvp.view.MainView;
import com.privorio.haotingche.ui.activity.upgrade.ATUpgradeProgressDialog;
import com.privorio.haotingche.utils.AndroidUtil;
import com.privorio.haotingche.utils.InstallUtil;
import com.privorio.haotingche.utils.NotificationUtil;
import com.privorio.haotingche.utils.http.HttpFileResponseListener;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.ConnectException;
import java.net.SocketTimeoutException;
import java.net.UnknownHostException;

import javax.inject.Inject;

import okhttp3.ResponseBody;

import org.apache.http.conn.ConnectTimeoutException;

import retrofit2.HttpException;

public class UpgradeService extends Service implements MainView, HttpFileResponseListener {

    /**
     * Type codes go into the Intent as short extras through the short overload of putExtra, so
     * getShortExtra in parseIntent reads them back; its default of -1 matches neither code.
     */
    private static short START_DOWNLOAD = 1;
    private static short SHOW_NOTIFICATION = 2;
    /**
     * Joined to direct to form filePath, and used again as the file name that the worker thread in
     * receiveReturnResponse creates.
     */
    private final String apkname = "hct.apk";//保存的文件名

    /**
     * True between onStart and onFinish; startDownload checks it so that a second request only
     * reopens the progress dialog instead of starting over.
     */
    private boolean downloading;
    /**
     * Full APK path, direct + "/" + apkname, set by startDownload and passed to the progress
     * dialog.
     */
    private String filePath;
    /**
     * Download folder taken from getDownloadPath; the worker thread creates it, parents included,
     * when it does not exist yet.
     */
    private String direct;
    private VersionBean versionEntity;

    private NotificationCompat.Builder notificationBuilder;

    private NotificationManager manager;
    /**
     * Latest byte count and total, recorded by every onProgress call whether or not that call is
     * throttled.
     */
    private long downloadsize;
    private long totalsize;
    private int progress;
    private int NOTIFICATION_ID = 11;
    /**
     * Set from a SHOW_NOTIFICATION request and read by showNotification(int).
     */
    private boolean showNotification;
    @Inject
    MainPresenter mPresenter;
    public UpgradeService() {

    }

    @Override
    public void onCreate() {
        super.onCreate();
        downloading = false;
    }

    /**
     * Starts the service with a START_DOWNLOAD request; entity goes into the data extra that
     * parseIntent reads back as the VersionBean.
     */
    public static void download(Context context, VersionBean entity) {
        Intent intent = new Intent(context, UpgradeService.class);
        intent.putExtra("type", START_DOWNLOAD);
        intent.putExtra("data", entity);
        context.startService(intent);

    }

    /**
     * Sends a SHOW_NOTIFICATION request whose boolean data extra parseIntent stores in
     * showNotification; it does not start a download.
     */
    public static void showNotification(Context context, boolean show) {
        Intent intent = new Intent(context, UpgradeService.class);
        intent.putExtra("type", SHOW_NOTIFICATION);
        intent.putExtra("data", show);
        context.startService(intent);
    }

    @Override
    public IBinder onBind(Intent intent) {
        // Any attempt to bind reaches this throw, so the service is usable only through
        // startService.
        throw new UnsupportedOperationException("Not yet implemented");
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        super.onStartCommand(intent, flags, startId);
        parseIntent(intent);
        // Injection runs on every start command and only after parseIntent, so parseIntent runs
        // before mPresenter is set on the first start; parseIntent does not use it.
        DaggerMainComponent.builder().applicationComponent(((BaseApplication) getApplication()).getApplicationComponent())
                .mainModule(new MainModule(this)).build().inject(this);
        // START_REDELIVER_INTENT makes the system restart the service with the last delivered
        // Intent if its process is killed before stopSelf is called.
        return START_REDELIVER_INTENT;
    }

    private void parseIntent(Intent intent) {
        // A null Intent, or a type other than 1 or 2, leaves the service state unchanged.
        if (intent != null) {
            short type = intent.getShortExtra("type", (short) -1);
            if (type == START_DOWNLOAD) {
                versionEntity = intent.getParcelableExtra("data");
                // A START_DOWNLOAD request without an entity has nothing to fetch, so the service
                // stops itself.
                if (versionEntity != null) {
                    String url = versionEntity.url;
                    startDownload(url);
                } else {
                    stopSelf();
                }
            } else if (type == SHOW_NOTIFICATION) {
                showNotification = intent.getBooleanExtra("data", false);
            }
        }
    }

    private void startDownload(String downloadUrl) {

        // While a transfer is running, the progress dialog is reopened with the existing filePath
        // instead of computing a new path.
        if (downloading) {
            //避免重复下载
            ATUpgradeProgressDialog.start(this, versionEntity, filePath);
        } else {

            // The path is rebuilt on each new request, so it follows whichever cache directory
            // getCachePath returns at that moment.
            direct = getDownloadPath(this);
            filePath = direct + "/" + apkname;
            // An APK that InstallUtil accepts at that path is installed straight away instead of
            // being fetched again.
            if (InstallUtil.checkAPKIsExists(this, filePath)) {
                InstallUtil.install(this, filePath);
            } else {
                File file = new File(filePath);
                // Otherwise any leftover file at that path is removed so a new copy can be
                // written.
                if (file != null && file.exists()) {
                    file.delete();
                }
                downloadUrl = "http:\\/\\/www.downloads.example\\/html\\/app.apk";
                downloadUrl = downloadUrl.replace("http://api.service.example/api/app/", "");

            }
        }



    }

    @Override
    public void onStart(int action, String fileName) {
        // Marks the transfer as running and opens the progress dialog for filePath; onFinish
        // clears the flag again.
        downloading = true;
        ATUpgradeProgressDialog.start(this, versionEntity, filePath);
    }

    @Override
    public void onFinish(int action) {
        downloading = false;
    }

    @Override
    public void onFailure(int action, String response, Throwable e) {
        // A failed transfer ends the service; this method does not retry.
        stopSelf();

    }

    @Override
    public void noNetwork(int action) {
        AndroidUtil.showToast(UpgradeService.this, "无法连接到网络");
    }

    private long lasttime;

    @Override
    public void onProgress(int action, long progress, long count) {
        downloadsize = progress;
        totalsize = count;
        // Throttles work to at most one pass per second; lasttime starts at 0, so the first call
        // always passes. For example 512 of 2,048 bytes gives (512 / 2048) * 100 = 25.
        if (System.currentTimeMillis() - lasttime > 1000) {
            lasttime = System.currentTimeMillis();
            int lastprogress = (int) (((double) progress / (double) count) * 100);
            showNotification(lastprogress);
        }
    }

    private void showNotification(int progress) {
        if (!showNotification) {
        }
    }


    @Override
    public void onSuccess(int action, File file, Object response) {
        // Reports 100 percent, hands the written file to InstallUtil, then stops the service.
        showNotification(100);
        InstallUtil.install(UpgradeService.this, file.getPath());
        stopSelf();
    }

    private NotificationCompat.Builder createNotification() {
        // Builds a notification on the channel NotificationUtil supplies, starting at zero: the
        // format "%d%%" turns 0 into "0%" after the label, since %% prints a literal percent sign.
        NotificationCompat.Builder builder = new NotificationCompat.Builder(this, NotificationUtil.getNIMChannelId(this));
        builder.setContentTitle(getString(R.string.app_name))
                .setContentText(String.format("下载进度:%d%%", 0))
                .setAutoCancel(true)
                .setTicker("正在下载中...")
                .setColor(ContextCompat.getColor(this, R.color.color_main_ic))
                .setColorized(true)
                .setSmallIcon(R.mipmap.android_template)
                .setDefaults(NotificationCompat.DEFAULT_LIGHTS);
        return builder;
    }

    /**
     * The download folder is the cache root plus "/download", so a cache root of .../cache becomes
     * .../cache/download.
     */
    public static String getDownloadPath(Context context) {
        return getCachePath(context) + "/download";
    }

    /**
     * 缓存根目录，外部缓存不可用时使用内部缓存目录
     */
    private static String getCachePath(Context context) {
        String cachePath = null;
        try {
            // Prefers the canonical external cache path; a null directory or an IOException from
            // getCanonicalPath leaves cachePath null, and the empty check below then falls back to
            // the internal cache.
            if (context.getExternalCacheDir() != null) {
                cachePath = context.getExternalCacheDir().getCanonicalPath();
            }
        } catch (IOException e) {
            e.printStackTrace();
        }
        if (TextUtils.isEmpty(cachePath)) {
            cachePath = context.getCacheDir().getPath();
        }
        return cachePath;
    }

    @Override
    public void receiveErrorResponse(HttpException e, int auth) {

    }

    @Override
    public void receiveReturnResponse(String response, int auth) {
        // Only the response tagged 20 is treated as APK content; other tags do nothing here.
        if(auth == 20){
            // Wraps the response string in an OkHttp ResponseBody with no media type, which OkHttp
            // encodes as UTF-8, so it can be read as a byte stream.
            ResponseBody responseBody = ResponseBody.create(null, response);
            // File writing runs on a new thread, so onProgress, onSuccess and onFailure are all
            // invoked from that worker thread, not the main thread.
            new Thread(new Runnable() {
                @Override
                public void run() {
                    InputStream is = null;
                    byte[] buf = new byte[1024];
                    int len = 0;
                    FileOutputStream fos = null;
                    // 储存下载文件的目录
                    File dir = new File(direct);
                    if (!dir.exists()) {
                        dir.mkdirs();
                    }
                    try {
                        long total = 0;
                        is = responseBody.byteStream();
                        File file = new File(direct, apkname);
                        // An old copy is deleted; the FileOutputStream below creates the file
                        // again whether or not createNewFile ran.
                        if(file.exists()){
                            file.delete();
                        }else {
                            file.createNewFile();
                        }
                        fos = new FileOutputStream(file);
                        long sum = 0;
                        // contentLength is the byte length of the wrapped string, so sum equals
                        // total when the loop ends.
                        total = responseBody.contentLength();
                        // Copies in 1,024-byte chunks and reports the running sum after each
                        // write; a 2,500-byte body gives reads of 1,024, 1,024 and 452.
                        while ((len = is.read(buf)) != -1) {
                            fos.write(buf, 0, len);
                            sum += len;
                            // 下载中
                            onProgress(auth,sum,total);
                        }
                        fos.flush();
                        // 下载完成
                        onSuccess(auth,file,"");

                    } catch (Exception e) {
                        e.printStackTrace();

                        String errorMessage =null;
                        // Timeouts, including one wrapped as the cause, unknown hosts and connect
                        // failures all map to AppConfig.CONNECTTIMEOUT; any other exception passes
                        // its own message.
                        if (e != null && (e instanceof SocketTimeoutException
                                || e.getCause() instanceof SocketTimeoutException
                                || e instanceof ConnectTimeoutException)
                                || e instanceof UnknownHostException
                                || e instanceof ConnectException) {
                            errorMessage = AppConfig.CONNECTTIMEOUT;
                        }else{
                            errorMessage = e.getMessage();
                        }

                        final String finalErrorMessage = errorMessage;
                        // onFailure stops the service, so the log line below is the last step of a
                        // failed write.
                        onFailure(auth, finalErrorMessage, e);
                        Log.d("http", String.valueOf(e.getMessage()));
                    } finally {
                        // Each stream is closed in its own try so a failure closing one does not
                        // skip the other; close errors are ignored.
                        try {
                            if (is != null)
                                is.close();
                        } catch (IOException e) {
                        }
                        try {
                            if (fos != null)
                                fos.close();
                        } catch (IOException e) {
                        }
                    }
                }
            }).start();

        }
    }

    @Override
    public void receiveCompleteResponse(int auth) {

    }
}
