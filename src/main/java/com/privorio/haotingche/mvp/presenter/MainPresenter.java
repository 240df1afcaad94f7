/*
 * Sends HTTP requests for a MainView through the injected InternetService and turns each reply
 * into view callbacks, toasts or a jump to LoginActivity. Every method except the polling sendGet
 * first checks connectivity, then subscribes to an RxJava Flowable on the io scheduler and
 * observes it on the main thread, so the handlers can touch views directly. Several Disposable
 * fields hold the latest subscription of each request family, and most methods dispose the
 * previous one before storing a new one, so a newer call in that family cancels the older one.
 * Replies are sorted by status code, and the caller's auth integer is passed back so one view can
 * tell which request answered. Two download methods stream a response body into a file on a plain
 * worker thread and report progress to a caller-supplied callback.
 */
package com.privorio.haotingche.mvp.presenter;

import android.app.Activity;
import android.content.Intent;
import android.text.TextUtils;
import android.util.Log;
import android.widget.Toast;

import com.privorio.haotingche.R;
import com.privorio.haotingche.base.BaseApplication;
import com.privorio.haotingche.contants.AppConfig;
import com.privorio.haotingche.dagger.InternetService;
import com.privorio.haotingche.mvp.view.MainView;
import com.privorio.haotingche.ui.activity.LoginActivity;
import com.privorio.haotingche.ui.api.NetWorkUtils;
import com.privorio.haotingche.utils.DialogUtils;
import com.privorio.haotingche.utils.TimeClickUtils;
import com.privorio.haotingche.utils.http.HttpFileResponseListener;
import com.orhanobut.dialogplus.DialogPlus;

import io.reactivex.Flowable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Function;
import io.reactivex.schedulers.Schedulers;
import io.reactivex.subscribers.DisposableSubscriber;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.ConnectException;
import java.net.SocketTimeoutException;
import java.net.UnknownHostException;
import java.util.HashMap;
import java.util.concurrent.TimeUnit;

import javax.inject.Inject;

import okhttp3.MultipartBody;
import okhttp3.ResponseBody;

import org.apache.http.conn.ConnectTimeoutException;
import org.json.JSONException;
import org.json.JSONObject;
import org.reactivestreams.Publisher;

import retrofit2.HttpException;
import retrofit2.Response;

/**
 * Presenter bound to a MainView through BasePresenter. getView() is called from every response
 * handler, so a view has to be attached before any reply arrives.
 */
public class MainPresenter extends BasePresenter<MainView> {

    /**
     * Used only by the debug log in sendGet, which prints each polling tick.
     */
    private static final String TAG = MainPresenter.class.getSimpleName();

    /**
     * Filled by Dagger field injection after the constructor runs, so it stays null until
     * injection has happened; calling any request method before then fails on the first
     * mInternetService access.
     */
    @Inject
    public InternetService mInternetService;

    /**
     * Shared by sendResponse, sendPatchResponse and sendDeleteResponse. Starting any one of the
     * three disposes whatever the other two left in flight, so only the newest of these three
     * requests gets its handlers run.
     */
    private Disposable mPostDisposable;
    /**
     * Used only by sendUpLoadRequest, so an upload is cancelled only by another upload and not by
     * the requests that share mPostDisposable.
     */
    private Disposable mUpPostDisposable;
    /**
     * Used only by download; the downloads method keeps no reference, so its subscriptions are
     * never cancelled from this class.
     */
    private Disposable mLoadDisposable;
    /**
     * Used only by the three-argument sendGetResponse, which disposes it before each new request.
     */
    private Disposable mGetDisposable;
    /**
     * Written by both the four-argument sendGetResponse and sendGetTimeResponse, but only
     * sendGetTimeResponse disposes it first, so a call to sendGetTimeResponse can cancel a request
     * started by the four-argument sendGetResponse.
     */
    private Disposable mGetsDisposable;

    /**
     * Empty constructor marked for Dagger so the graph can build the presenter; all dependencies
     * arrive through field injection.
     */
    @Inject
    public MainPresenter() {
    }


    /**
     * Sends map to url through InternetService.sendRequest while a modal progress dialog is shown.
     * The result reaches the view as receiveReturnResponse(body, auth) for 200 and 201. The status
     * codes 300, 422, 500 and 230 each get their own reaction, and any other code is dropped
     * silently after the dialog closes.
     */
    public void sendResponse(final Activity activity, final String url, HashMap map, final int auth) {

        // When offline nothing is sent and no dialog appears. The toast shows only when
        // TimeClickUtils.isFast2000Click() returns true, so repeated taps do not stack messages.
        if (!NetWorkUtils.isNetworkConnection(BaseApplication.appContext)) {
            if (TimeClickUtils.isFast2000Click()) {
                Toast.makeText(BaseApplication.appContext, "网络连接失败", Toast.LENGTH_SHORT).show();
            }
        } else {
            // The dialog is created per call and captured by both handlers below, each of which
            // dismisses it as its first step.
            final DialogPlus dialog = DialogUtils.getDialogView(activity, R.layout.item_dialog);
            dialog.show();
            if (mPostDisposable != null)
                mPostDisposable.dispose();       // 如果重复发出请求，销毁以前的请求
            // Work starts on an io thread and results come back on the main thread, which is why
            // the handlers can show toasts and start activities without switching threads
            // themselves.
            mPostDisposable = mInternetService.sendRequest(url, map)
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .onBackpressureBuffer()
                    .subscribe(object -> {
                        // Dismissing before the switch closes the dialog for every status code,
                        // including codes that match no case.
                        dialog.dismiss();
                        // the raw map argument erases the stream's element type
                        Response<String> response = (Response) object;
                        int code =response.code();
                        // Retrofit hands back non-2xx statuses inside the Response instead of as
                        // errors, so every code is seen here. Codes outside the listed cases leave
                        // the view untouched.
                        switch (code) {
                            case 200:
                            case 201:
                                // With a String body, toString() yields the text itself; an empty
                                // reply body skips the view callback.
                                if (!TextUtils.isEmpty(response.body().toString())) {
                                    getView().receiveReturnResponse(response.body().toString(), auth);
                                }
                                break;
                            case 300:
                                // A 300 status opens LoginActivity on top of the current activity
                                // without finishing it.
                                activity.startActivity(new Intent(activity, LoginActivity.class));
                                break;
                            case 422:
                                try {
                                    // Outside 2xx, Retrofit leaves body() null and puts the
                                    // payload in errorBody(). errorBody().string() reads the
                                    // stream, so it can be consumed only once.
                                    JSONObject jsonObj = new JSONObject(response.errorBody().string());
                                    // optString returns an empty string when "message" is absent.
                                    // For {"message":"bad"} the toast shows "bad " with one
                                    // trailing space; with no key it shows a lone space.
                                    String result = jsonObj.optString("message");
                                    Toast.makeText(activity, result + "" + " ", Toast.LENGTH_SHORT).show();
                                } catch (JSONException e) {

                                }
                                break;
                            // Unlike 422, a 500 body that is not JSON still produces a toast,
                            // using the fixed server-error text.
                            case 500: {
                                try {
                                    JSONObject jsonObj = new JSONObject(response.errorBody().string());
                                    String result = jsonObj.optString("message");
                                    Toast.makeText(activity, result + "" + " ", Toast.LENGTH_SHORT).show();
                                } catch (JSONException e) {
                                    Toast.makeText(activity, "服务器错误，请稍后再试", Toast.LENGTH_SHORT).show();
                                }
                                break;
                            }
                            case 230:
                                try {
                                    // 230 falls in the 2xx range, so Retrofit delivers its payload
                                    // in body() and not errorBody(), unlike the 422 and 500 cases.
                                    JSONObject jsonObj = new JSONObject(response.body().toString());
                                    String result = jsonObj.optString("message");
                                    Toast.makeText(activity, result + "" + " ", Toast.LENGTH_SHORT).show();
                                } catch (JSONException e) {

                                }
                                break;
                        }
                    }, throwable -> {
                        dialog.dismiss();
                        // Only HttpException reaches the view. Timeouts and other I/O failures
                        // just close the dialog, with no toast or callback.
                        if (throwable instanceof HttpException) {
                            final HttpException exception = (HttpException) throwable;
                            // The handler already runs on the main thread because of observeOn,
                            // and runOnUiThread runs the Runnable at once when called from the UI
                            // thread, so the view is told synchronously.
                            activity.runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    getView().receiveErrorResponse(exception, auth);
                                    Toast.makeText(BaseApplication.appContext, "抱歉,请求失败!请稍后重试!", Toast.LENGTH_SHORT).show();
                                }
                            });
                        }
                    });
        }
    }

    /**
     * GET with no parameters and no dialog. Besides passing 200, 201 and 206 bodies through, it
     * maps 204 to receiveCompleteResponse(6) and 500 to receiveCompleteResponse(1). These fixed
     * numbers replace auth, so the view receives them directly.
     */
    public void sendGetResponse(final Activity activity, final String url, final int auth) {

        if (!NetWorkUtils.isNetworkConnection(BaseApplication.appContext)) {
              if (TimeClickUtils.isFast2000Click()) {
                  Toast.makeText(BaseApplication.appContext, "网络连接失败", Toast.LENGTH_SHORT).show();
              }
        } else {
            // Disposing here means only the most recent call of this overload ever reaches the
            // view.
            if (mGetDisposable != null)
                mGetDisposable.dispose();       // 如果重复发出请求，销毁以前的请求
            mGetDisposable = mInternetService.sendGetRequest(url)
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .onBackpressureBuffer()
                    .subscribe(response -> {
                        int code =response.code();
                        switch (code) {
                            // 204 carries no body, so the view gets a completion signal instead of
                            // content.
                            case 204:
                                getView().receiveCompleteResponse(6);
                                break;
                            case 200:
                            case 201:
                                if (!TextUtils.isEmpty(response.body().toString())) {
                                    getView().receiveReturnResponse(response.body().toString(), auth);
                                }
                                break;
                            // 206 is treated exactly like 200 and 201: a non-empty body goes to
                            // receiveReturnResponse with auth.
                            case 206:
                                if (!TextUtils.isEmpty(response.body().toString())) {
                                    getView().receiveReturnResponse(response.body().toString(), auth);
                                }
                                break;
                            case 300:
                                activity.startActivity(new Intent(activity, LoginActivity.class));
                                break;
                            // Unlike sendResponse, a 500 here does not read the error body; it
                            // only signals the view with the constant 1.
                            case 500:
                                getView().receiveCompleteResponse(1);
                                break;
                            case 230:
                                try {
                                    JSONObject jsonObj = new JSONObject(response.body().toString());
                                    String result = jsonObj.optString("message");
                                    Toast.makeText(activity, result + "" + " ", Toast.LENGTH_SHORT).show();
                                } catch (JSONException e) {

                                }
                                break;
                        }
                    }, throwable -> {
                        // Runs on the main thread because of observeOn, so the view and the toast
                        // are called directly, without runOnUiThread.
                        if (throwable instanceof HttpException) {
                            final HttpException exception = (HttpException) throwable;
                                getView().receiveErrorResponse(exception, auth);
                                Toast.makeText(BaseApplication.appContext, "抱歉,请求失败!请稍后重试!", Toast.LENGTH_SHORT).show();
                        }
                    });
        }
    }


    /**
     * GET with query map. It uses a DisposableSubscriber so that, besides the status-code
     * handling, the view also gets receiveCompleteResponse(auth) once the stream finishes. The
     * subscription replaces mGetsDisposable without disposing the one stored before.
     */
    public void sendGetResponse(final Activity activity, final String url, HashMap<String, String> map, final int auth) {

        if (!NetWorkUtils.isNetworkConnection(BaseApplication.appContext)) {
              if (TimeClickUtils.isFast2000Click()) {
                  Toast.makeText(BaseApplication.appContext, "网络连接失败", Toast.LENGTH_SHORT).show();
              }
        } else {
            // The request's one-item stream ends after its response, so onNext is followed by
            // onComplete for every status code, even codes the switch ignores.
            mGetsDisposable = mInternetService.sendGetRequest(url, map)
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .onBackpressureBuffer()
                    .subscribeWith(new DisposableSubscriber<Response<String>>() {
                        @Override
                        public void onNext(Response<String> response) {
                            int code =response.code();
                            switch (code) {
                                // Here 204 only toasts an empty-data message, and the view hears
                                // about it through onComplete.
                                case 204:
                                    Toast.makeText(activity, "暂无数据", Toast.LENGTH_SHORT).show();
                                    break;
                                case 200:
                                case 201:
                                    if (!TextUtils.isEmpty(response.body().toString()) && response.body().toString() != null) {
                                        getView().receiveReturnResponse(response.body().toString(), auth);
                                    }
                                    break;
                                case 300:
                                    activity.startActivity(new Intent(activity, LoginActivity.class));
                                    break;
                                // Reads errorBody() because 500 is outside 2xx. JSON and read
                                // failures are only printed, so the user sees no toast in that
                                // case.
                                case 500:
                                    try {
                                        JSONObject jsonObj = new JSONObject(response.errorBody().string());
                                        String result = jsonObj.optString("message");
                                        Toast.makeText(activity, result + "" + " ", Toast.LENGTH_SHORT).show();
                                    } catch (JSONException e) {
                                        e.printStackTrace();
                                    } catch (IOException e) {
                                        e.printStackTrace();
                                    }
                                    break;
                                case 230:
                                    try {
                                        JSONObject jsonObj = new JSONObject(response.body().toString());
                                        String result = jsonObj.optString("message");
                                        Toast.makeText(activity, result + "" + " ", Toast.LENGTH_SHORT).show();
                                    } catch (JSONException e) {

                                    }
                                    break;
                                // The catch takes any Exception, so a missing or unreadable error
                                // body also ends silently, where the 500 case above only covers
                                // JSON and I/O failures.
                                case 422:
                                    try {
                                        JSONObject jsonObj = new JSONObject(response.errorBody().string());
                                        String result = jsonObj.optString("message");
                                        Toast.makeText(activity, result + "" + " ", Toast.LENGTH_SHORT).show();
                                    } catch (Exception e) {
                                    }
                                    break;
                            }

                        }

                        // Under the Reactive Streams rules onError and onComplete exclude each
                        // other, so after a failure receiveCompleteResponse is not called.
                        // Non-HTTP failures reach neither callback.
                        @Override
                        public void onError(Throwable t) {
                            if (t instanceof HttpException) {
                                final HttpException exception = (HttpException) t;
                                getView().receiveErrorResponse(exception, auth);
                                Toast.makeText(BaseApplication.appContext, "抱歉,请求失败!请稍后重试!", Toast.LENGTH_SHORT).show();
                            }
                        }

                        @Override
                        public void onComplete() {
                            // Gets the caller's auth, unlike the three-argument overload, which
                            // sends fixed completion codes.
                            getView().receiveCompleteResponse(auth);
                        }
                    });
        }
    }


    /**
     * Sends map through sendPatchRequest without a dialog. Handles only 200/201, 300 and 230; 422,
     * 500 and every other code produce nothing. Because it shares mPostDisposable, it cancels any
     * pending sendResponse or sendDeleteResponse.
     */
    public void sendPatchResponse(final Activity activity, final String url, HashMap map, final int auth) {

        if (!NetWorkUtils.isNetworkConnection(BaseApplication.appContext)) {
              if (TimeClickUtils.isFast2000Click()) {
                  Toast.makeText(BaseApplication.appContext, "网络连接失败", Toast.LENGTH_SHORT).show();
              }
        } else {
            if (mPostDisposable != null)
                mPostDisposable.dispose();       // 如果重复发出请求，销毁以前的请求
            mPostDisposable = mInternetService.sendPatchRequest(url, map)
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .onBackpressureBuffer()
                    .subscribe(object -> {
                        // the raw map argument erases the stream's element type
                        Response<String> response = (Response) object;
                        int code =response.code();
                        switch (code) {
                            case 200:
                            case 201:
                                if (!TextUtils.isEmpty(response.body().toString())) {
                                    getView().receiveReturnResponse(response.body().toString(), auth);
                                }
                                break;
                            case 300:
                                activity.startActivity(new Intent(activity, LoginActivity.class));
                                break;
                            case 230:
                                try {
                                    JSONObject jsonObj = new JSONObject(response.body().toString());
                                    String result = jsonObj.optString("message");
                                    Toast.makeText(activity, result + "" + " ", Toast.LENGTH_SHORT).show();
                                } catch (JSONException e) {

                                }
                                break;
                        }
                    }, throwable -> {
                        // Unlike sendResponse, an HTTP failure reaches the view with no toast.
                        if (throwable instanceof HttpException) {
                            final HttpException exception = (HttpException) throwable;
                            activity.runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    getView().receiveErrorResponse(exception, auth);
                                }
                            });
                        }
                    });
        }
    }

    /**
     * Polls url every number seconds until the caller disposes the returned Disposable, which is
     * kept in no field. With number 5 the first request goes out after 5 s, then at 10 s, 15 s and
     * so on, and the tick counter starts at 0. There is no connectivity check, and a number of 0
     * or less makes the ticks follow each other with no delay.
     */
    public Disposable sendGet(final String url, int number, final int auth) {
        // interval ticks on RxJava's computation scheduler by default, so subscribeOn(io) does not
        // move the timer.
        Disposable disposable = Flowable.interval(number, TimeUnit.SECONDS)
                .flatMap(new Function<Long, Publisher<?>>() {
                    @Override
                    public Publisher<?> apply(Long aLong) throws Exception {
                        Log.d(TAG, aLong + "aLong");
                        return mInternetService.sendGetRequest(url);
                    }
                })
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .onBackpressureBuffer()
                .subscribe(response -> {
                    // No status check is made: every response's body goes to the view. Retrofit
                    // leaves body() null outside 2xx, so the view may receive null.
                    String temporary =(String) ((Response) response).body();
                    getView().receiveReturnResponse(temporary, auth);
                }, throwable -> {
                    // An error ends the interval stream, so polling stops for good. Only
                    // HttpException is passed to the view; other failures stop it silently.
                    if (throwable instanceof HttpException) {
                        final HttpException exception = (HttpException) throwable;
                        getView().receiveErrorResponse(exception, auth);
                    }
                });
        return disposable;
    }

    /**
     * GET that, like the four-argument sendGetResponse, ends with receiveCompleteResponse(auth) on
     * success. It handles only 200/201, 300 and 230, and shows no toast on HTTP failure.
     */
    public void sendGetTimeResponse(final Activity activity, final String url, final int auth) {

        if (!NetWorkUtils.isNetworkConnection(BaseApplication.appContext)) {
              if (TimeClickUtils.isFast2000Click()) {
                  Toast.makeText(BaseApplication.appContext, "网络连接失败", Toast.LENGTH_SHORT).show();
              }
        } else {
            // Disposing mGetsDisposable here also cancels a request that the four-argument
            // sendGetResponse left in that field.
            if (mGetsDisposable != null)
                mGetsDisposable.dispose();       // 如果重复发出请求，销毁以前的请求
            mGetsDisposable = mInternetService.sendGetRequest(url)
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .onBackpressureBuffer()
                    .subscribeWith(new DisposableSubscriber<Response<String>>() {
                        @Override
                        public void onNext(Response<String> response) {
                            int code =response.code();
                            switch (code) {
                                case 200:
                                case 201:
                                    if (!TextUtils.isEmpty(response.body().toString())) {
                                        getView().receiveReturnResponse(response.body().toString(), auth);
                                    }
                                    break;
                                case 300:
                                    activity.startActivity(new Intent(activity, LoginActivity.class));
                                    break;
                                case 230:
                                    try {
                                        JSONObject jsonObj = new JSONObject(response.body().toString());
                                        String result = jsonObj.optString("message");
                                        Toast.makeText(activity, result + "" + " ", Toast.LENGTH_SHORT).show();
                                    } catch (JSONException e) {

                                    }
                                    break;
                            }
                        }

                        @Override
                        public void onError(Throwable t) {
                            if (t instanceof HttpException) {
                                final HttpException exception = (HttpException) t;
                                getView().receiveErrorResponse(exception, auth);
                            }
                        }

                        @Override
                        public void onComplete() {
                            // Runs after onNext for any status code, since the single-response
                            // stream completes normally even when the switch matched nothing.
                            getView().receiveCompleteResponse(auth);
                        }
                    });
        }
    }

    /**
     * Sends name, card and bank as separate arguments to sendDeleteRequest under a progress
     * dialog. Shares mPostDisposable with sendResponse and sendPatchResponse, so calling it
     * cancels their pending replies.
     */
    public void sendDeleteResponse(final Activity activity, final String url, final String name, final String card, final String bank, final int auth) {

        if (!NetWorkUtils.isNetworkConnection(BaseApplication.appContext)) {
              if (TimeClickUtils.isFast2000Click()) {
                  Toast.makeText(BaseApplication.appContext, "网络连接失败", Toast.LENGTH_SHORT).show();
              }
        } else {
            final DialogPlus dialog = DialogUtils.getDialogView(activity, R.layout.item_dialog);
            dialog.show();
            if (mPostDisposable != null)
                mPostDisposable.dispose();       // 如果重复发出请求，销毁以前的请求
            mPostDisposable = mInternetService.sendDeleteRequest(url, name, card, bank)
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .onBackpressureBuffer()
                    .subscribe(response -> {
                        dialog.dismiss();
                        int code =response.code();
                        switch (code) {
                            case 200:
                            case 201:
                                if (!TextUtils.isEmpty(response.body().toString())) {
                                    getView().receiveReturnResponse(response.body().toString(), auth);
                                }
                                break;
                            case 300:
                                activity.startActivity(new Intent(activity, LoginActivity.class));
                                break;
                            // Shows the fixed server-error toast without reading errorBody(),
                            // unlike sendResponse.
                            case 500:
                                Toast.makeText(activity, "服务器错误，请稍后再试", Toast.LENGTH_SHORT).show();
                                break;
                            case 230:
                                try {
                                    JSONObject jsonObj = new JSONObject(response.body().toString());
                                    String result = jsonObj.optString("message");
                                    Toast.makeText(activity, result + "" + " ", Toast.LENGTH_SHORT).show();
                                } catch (JSONException e) {

                                }
                                break;
                        }
                    }, throwable -> {
                        dialog.dismiss();
                        if (throwable instanceof HttpException) {
                            final HttpException exception = (HttpException) throwable;
                            activity.runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    getView().receiveErrorResponse(exception, auth);
                                    Toast.makeText(BaseApplication.appContext, "抱歉,请求失败!请稍后重试!", Toast.LENGTH_SHORT).show();
                                }
                            });
                        }
                    });
        }
    }

    /**
     * Uploads one multipart file part under a progress dialog. Status handling matches
     * sendDeleteResponse: 200/201 to the view, 300 to login, 500 as a fixed toast, 230 as the
     * server's message.
     */
    public void sendUpLoadRequest(final Activity activity, final String url, final int auth, MultipartBody.Part file) {

        if (!NetWorkUtils.isNetworkConnection(BaseApplication.appContext)) {
              if (TimeClickUtils.isFast2000Click()) {
                  Toast.makeText(BaseApplication.appContext, "网络连接失败", Toast.LENGTH_SHORT).show();
              }
        } else {
            final DialogPlus dialog = DialogUtils.getDialogView(activity, R.layout.item_dialog);
            dialog.show();
            // mUpPostDisposable is separate from mPostDisposable, so only a newer upload can
            // cancel this one.
            if (mUpPostDisposable != null)
                mUpPostDisposable.dispose();       // 如果重复发出请求，销毁以前的请求
            mUpPostDisposable = mInternetService.sendUpLoadRequest(url, file)
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .onBackpressureBuffer()
                    .subscribe(response -> {
                        dialog.dismiss();
                        int code =response.code();
                        switch (code) {
                            case 200:
                            case 201:
                                if (!TextUtils.isEmpty(response.body().toString())) {
                                    getView().receiveReturnResponse(response.body().toString(), auth);
                                }
                                break;
                            case 300:
                                activity.startActivity(new Intent(activity, LoginActivity.class));
                                break;
                            case 500:
                                Toast.makeText(activity, "服务器错误，请稍后再试", Toast.LENGTH_SHORT).show();
                                break;
                            case 230:
                                try {
                                    JSONObject jsonObj = new JSONObject(response.body().toString());
                                    String result = jsonObj.optString("message");
                                    Toast.makeText(activity, result + "" + " ", Toast.LENGTH_SHORT).show();
                                } catch (JSONException e) {

                                }
                                break;
                        }
                    }, throwable -> {
                        dialog.dismiss();
                        if (throwable instanceof HttpException) {
                            final HttpException exception = (HttpException) throwable;
                            activity.runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    getView().receiveErrorResponse(exception, auth);
                                    Toast.makeText(BaseApplication.appContext, "抱歉,请求失败!请稍后重试!", Toast.LENGTH_SHORT).show();
                                }
                            });
                        }
                    });
        }
    }

    /**
     * Downloads url into path/name. On 200/201 it writes the body on a new Thread, and
     * FileCallback methods run on that thread, not the main thread. Other status codes get the
     * same toast or login handling as the request methods. The handlers can start another download
     * only after any earlier one is disposed through mLoadDisposable.
     */
    public void download(final Activity activity, final int auth, String url, final String path, String name, final FileCallback callback) {

        if (!NetWorkUtils.isNetworkConnection(BaseApplication.appContext)) {
              if (TimeClickUtils.isFast2000Click()) {
                  Toast.makeText(BaseApplication.appContext, "网络连接失败", Toast.LENGTH_SHORT).show();
              }
        } else {
            if (mLoadDisposable != null)
                mLoadDisposable.dispose();       // 如果重复发出请求，销毁以前的请求
            mLoadDisposable = mInternetService.downloadFile(url)
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .onBackpressureBuffer()
                    .subscribe(response -> {
                        int code =response.code();
                        // Read once here so the worker thread below can stream from the same body
                        // after this handler returns.
                        ResponseBody resbody = response.body();
                        switch (code) {
                            case 200:
                            case 201:
                                if (!TextUtils.isEmpty(response.body().toString())) {
                                    // Writing happens on a plain thread because the subscriber
                                    // runs on the main thread, where blocking file and network
                                    // reads would stall the UI.
                                    new Thread() {
                                        @Override
                                        public void run() {
                                            super.run();

                                            InputStream is = null;
                                            // Each read moves at most 1024 bytes. A 3000-byte body
                                            // read in full chunks calls onDownloading with (1024,
                                            // 3000), (2048, 3000) and (3000, 3000).
                                            byte[] buf = new byte[1024];
                                            int len = 0;
                                            FileOutputStream fos = null;
                                            // 储存下载文件的目录
                                            File savePath = new File(path);
                                            // mkdirs also creates any missing parent directories
                                            // of path.
                                            if (!savePath.exists()) {
                                                savePath.mkdirs();
                                            }
                                            try {
                                                is = resbody.byteStream();
                                                File file = new File(path, name);
                                                // 判断文件是否存在，如果存在则删除
                                                if (file.exists()) {
                                                    file.delete();
                                                } else {
                                                    file.createNewFile();
                                                }
                                                fos = new FileOutputStream(file);
                                                // OkHttp reports -1 when the length is unknown, so
                                                // total can be -1 in every progress call.
                                                long total = resbody.contentLength();
                                                long sum = 0;
                                                while ((len = is.read(buf)) != -1) {
                                                    fos.write(buf, 0, len);
                                                    sum += len;
                                                    if (callback != null) {
                                                        callback.onDownloading(sum, total);
                                                    }

                                                }
                                                // Flushing before onSuccess means the file holds all
                                                // bytes read when the callback sees it.
                                                fos.flush();
                                                if (callback != null) {

                                                    callback.onSuccess(file);

                                                }

                                            } catch (Exception e) {
                                                e.printStackTrace();

                                                if (callback != null) {
                                                    String message = "";
                                                    // Timeouts, including a SocketTimeoutException
                                                    // wrapped as the cause, unknown hosts and refused
                                                    // connections all map to AppConfig.CONNECTTIMEOUT.
                                                    // Other exceptions pass getMessage(), which may be
                                                    // null.
                                                    if (e != null && e instanceof SocketTimeoutException || e.getCause() instanceof SocketTimeoutException || e instanceof ConnectTimeoutException || e instanceof UnknownHostException || e instanceof ConnectException) {
                                                        message = AppConfig.CONNECTTIMEOUT;
                                                    } else {
                                                        message = e.getMessage();
                                                    }
                                                    callback.onDownloadFailed(message);
                                                    // Logging sits inside the callback check, so nothing
                                                    // is logged when callback is null, though the stack
                                                    // trace is still printed.
                                                    Log.d("http", String.valueOf(e.getMessage()));
                                                }
                                            } finally {
                                                // Each stream is closed in its own try, so a failure
                                                // closing the input still lets the output close;
                                                // close errors are dropped.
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
                                    }.start();

                                }
                                break;
                            case 300:
                                activity.startActivity(new Intent(activity, LoginActivity.class));
                                break;
                            case 500:
                                // Shown on the main thread, since this handler runs after
                                // observeOn; no callback is told.
                                Toast.makeText(activity, "服务器错误 ", Toast.LENGTH_SHORT).show();
                                break;
                            case 230:
                                try {
                                    // Here string() reads the body's content; the 230 case never
                                    // enters the writer thread, so the stream is still unread.
                                    JSONObject jsonObj = new JSONObject(response.body().string());
                                    String result = jsonObj.optString("message");
                                    Toast.makeText(activity, result + "" + " ", Toast.LENGTH_SHORT).show();
                                } catch (JSONException e) {

                                }
                                break;
                        }
                    }, throwable -> {
                        // HTTP failures reach the view but not the FileCallback, so a caller
                        // waiting on onDownloadFailed is not told.
                        if (throwable instanceof HttpException) {
                            final HttpException exception = (HttpException) throwable;
                            activity.runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    getView().receiveErrorResponse(exception, auth);
                                }
                            });
                        }
                    });
        }
    }

    /**
     * Downloads url into path/name and reports to an HttpFileResponseListener on the main thread,
     * tagging each call with auth. The service returns the bare ResponseBody, so Retrofit turns
     * non-2xx statuses into errors and they arrive at onError, not onNext. The subscription is
     * kept nowhere, so concurrent calls all run to the end.
     */
    public void downloads(final Activity activity, final int auth, String url, final String path, String name, final HttpFileResponseListener listener) {

        if (!NetWorkUtils.isNetworkConnection(BaseApplication.appContext)) {
             if (TimeClickUtils.isFast2000Click()) {
                  Toast.makeText(BaseApplication.appContext, "网络连接失败", Toast.LENGTH_SHORT).show();
              }
        } else {
            mInternetService.downloadFiles(url)
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .onBackpressureBuffer()
                    .subscribeWith(new DisposableSubscriber<ResponseBody>() {
                        @Override
                        public void onNext(ResponseBody responseBody) {
                            // Streaming runs off the main thread. Each listener call is posted
                            // back with runOnUiThread, so listener code may touch views.
                            new Thread() {
                                @Override
                                public void run() {
                                    super.run();

                                    // Same copy loop as download, 1024 bytes at most per read.
                                    InputStream is = null;
                                    byte[] buf = new byte[1024];
                                    int len = 0;
                                    FileOutputStream fos = null;
                                    // 储存下载文件的目录
                                    File savePath = new File(path);
                                    if (!savePath.exists()) {
                                        savePath.mkdirs();
                                    }
                                    try {
                                        is = responseBody.byteStream();
                                        final File file = new File(path, name);
                                        // 判断文件是否存在，如果存在则删除
                                        if (file.exists()) {
                                            file.delete();
                                        } else {
                                            file.createNewFile();
                                        }
                                        fos = new FileOutputStream(file);
                                        final long total = responseBody.contentLength();
                                        long sum = 0;
                                        while ((len = is.read(buf)) != -1) {
                                            fos.write(buf, 0, len);
                                            sum += len;
                                            if (listener != null) {
                                                // sum keeps changing, and the anonymous Runnable can
                                                // capture only an effectively final value, so each
                                                // posted Runnable carries its own snapshot. Posting
                                                // one per read queues one main-thread task for each
                                                // chunk.
                                                final long finalSum = sum;
                                                activity.runOnUiThread(new Runnable() {
                                                    @Override
                                                    public void run() {
                                                        listener.onProgress(auth, finalSum, total);
                                                    }
                                                });
                                            }

                                        }
                                        fos.flush();
                                        if (listener != null) {
                                            activity.runOnUiThread(new Runnable() {
                                                @Override
                                                public void run() {
                                                    // The third argument is always an empty string on
                                                    // success.
                                                    listener.onSuccess(auth, file, "");
                                                }
                                            });
                                        }

                                    } catch (Exception e) {
                                        e.printStackTrace();
                                        if (listener != null) {
                                            String message = "";
                                            // Copies are needed because the posted Runnable may
                                            // capture only final locals; finalMessage is taken
                                            // after the message is chosen.
                                            final Exception finalE = e;
                                            // Same mapping as download: timeouts, wrapped socket
                                            // timeouts, unknown hosts and refused connections
                                            // become AppConfig.CONNECTTIMEOUT, and any other
                                            // exception gives its own message.
                                            if (e != null && e instanceof SocketTimeoutException || e.getCause() instanceof SocketTimeoutException || e instanceof ConnectTimeoutException || e instanceof UnknownHostException || e instanceof ConnectException) {
                                                message = AppConfig.CONNECTTIMEOUT;
                                            } else {
                                                message = e.getMessage();
                                            }
                                            final String finalMessage = message;
                                            activity.runOnUiThread(new Runnable() {
                                                @Override
                                                public void run() {
                                                    listener.onFailure(auth, finalMessage, finalE);
                                                }
                                            });
                                            Log.d("http", String.valueOf(e.getMessage()));
                                        }
                                    } finally {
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
                            }.start();
                        }

                        // A network or HTTP failure ends here and reaches the listener as
                        // onFailure.
                        @Override
                        public void onError(Throwable t) {
                            if (listener != null) {
                                // Runs on the main thread through observeOn. t.getMessage() may be
                                // null, and the throwable is passed along so the listener can
                                // inspect an HttpException's code.
                                listener.onFailure(auth, t.getMessage(), t);
                            }
                        }

                        // Completion only means the body arrived; the file is still being written
                        // on the worker thread, which reports success or failure on its own.
                        @Override
                        public void onComplete() {

                        }
                    });
        }
    }


    /**
     * Receiver for download. Its methods are called on the worker thread that writes the file, so
     * an implementation has to switch to the main thread before touching views. onDownloading can
     * report total as -1 when the length is unknown, and onDownloadFailed may get a null message.
     */
    public static abstract class FileCallback {
        /**
         * 下载请求成功
         *
         * @param file 下载储存的文件
         */
        public abstract void onSuccess(File file);

        /**
         * 下载中
         *
         * @param progress 当前的进度
         * @param total    文件总的字节大小
         */
        public abstract void onDownloading(long progress, long total);

        /**
         * 下载失败
         */
        public abstract void onDownloadFailed(String msg);


    }

}
