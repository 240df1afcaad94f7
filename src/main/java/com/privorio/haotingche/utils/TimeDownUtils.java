/*
 * Drives timed view changes from RxJava one-second tickers. Each ticker method builds
 * Flowable.intervalRange, which emits its first value at once and the rest a second apart. It
 * delivers the callbacks on the Android main thread and then changes views on every tick, acts
 * once on completion, or both. The counting-up clocks render elapsed seconds through FormatMiss as
 * HH:MM:SS. Each ticker method subscribes immediately and returns the Disposable, which the caller
 * keeps to stop the ticker; disposing early also skips the completion step.
 */
package com.privorio.haotingche.utils;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import com.github.ybq.android.spinkit.SpinKitView;
import com.privorio.haotingche.R;

import io.reactivex.Flowable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Action;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

import java.util.concurrent.TimeUnit;

public class TimeDownUtils {
    /**
     * Resend countdown: the button is disabled at once, relabelled each second, and re-enabled
     * with the default label when the count runs out.
     */
    public static Disposable getTimeSms(final Button button, final int totalCount) {
        button.setEnabled(false);
        // intervalRange(0, totalCount, 0, 1, SECONDS) emits 0 up to totalCount-1 on the
        // computation scheduler and completes right after the last value; onBackpressureDrop
        // discards ticks the main thread has not requested instead of failing.
        Disposable disposable = Flowable.intervalRange(0, totalCount, 0, 1, TimeUnit.SECONDS)
                .onBackpressureDrop()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .doOnNext(new Consumer<Long>() {
                    // For totalCount 60 the label counts 59 down to 0, and the 0 arrives about 59
                    // seconds in.
                    @Override
                    public void accept(Long aLong) throws Exception {
                        // 倒计时显示剩余秒数
                        button.setText("重新获取("+(totalCount-1-aLong)+")");
                    }
                })
                .doOnComplete(new Action() {
                    // Reached only if the ticker ends by itself; disposing first leaves the button
                    // disabled with its last countdown label.
                    @Override
                    public void run() throws Exception {
                        // 倒计时结束后恢复按钮
                        button.setEnabled(true);
                        button.setText("获取验证码");
                    }
                })
                .subscribe();
        return disposable;
    }
    /**
     * Shows the group from the first tick and hides it with GONE on completion; totalCount 5 keeps
     * it visible for about 4 seconds.
     */
    public static Disposable getTimeViewGroup(final ViewGroup groups, final int totalCount) {
        Disposable disposable = Flowable.intervalRange(0, totalCount, 0, 1, TimeUnit.SECONDS)
                .onBackpressureDrop()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .doOnNext(new Consumer<Long>() {
                    @Override
                    public void accept(Long aLong) throws Exception {
                        groups.setVisibility(View.VISIBLE);
                    }
                })
                .doOnComplete(new Action() {
                    @Override
                    public void run() throws Exception {
                        groups.setVisibility(View.GONE);
                    }
                })
                .subscribe();
        return disposable;
    }

    /**
     * Works purely as a delay: ticks do nothing, and after totalCount-1 seconds the arguments go
     * unchanged to AnimationUtils.tanslateTUY, so totalCount 3 fires it about 2 seconds later.
     */
    public static Disposable getTimeDisplay(final ViewGroup groups, final int totalCount, final int max, final int time, final int end) {
        Disposable disposable = Flowable.intervalRange(0, totalCount, 0, 1, TimeUnit.SECONDS)
                .onBackpressureDrop()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .doOnNext(new Consumer<Long>() {
                    @Override
                    public void accept(Long aLong) throws Exception {

                    }
                })
                .doOnComplete(new Action() {
                    @Override
                    public void run() throws Exception {
                        AnimationUtils.tanslateTUY(groups, max, time, end);
                    }
                })
                .subscribe();
        return disposable;
    }

    /**
     * Counting-up clock: each tick shows the fee_time string, two spaces and FormatMiss(aLong +
     * 1), so the first frame already reads 00:00:01 and the last reads FormatMiss(totalCount).
     */
    public static Disposable getTimeStart(final TextView groups, final int totalCount, final Context context) {
        Disposable disposable = Flowable.intervalRange(0, totalCount, 0, 1, TimeUnit.SECONDS)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io())
                .doOnNext(new Consumer<Long>() {
                    @Override
                    public void accept(Long aLong) throws Exception {
                        groups.setText(context.getResources().getString(R.string.fee_time) + "  " + FormatMiss(aLong + 1));
                    }
                })
                .doOnComplete(new Action() {
                    @Override
                    public void run() throws Exception {

                    }
                })
                .subscribe();
        return disposable;
    }
    /**
     * The same clock resumed from an offset: ticks run from start to start+totalCount-1, so start
     * 125 first shows 00:02:06.
     */
    public static Disposable getTimeStartPark(final TextView groups, int start,final int totalCount, final Context context) {
        Disposable disposable = Flowable.intervalRange(start, totalCount,0, 1, TimeUnit.SECONDS)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io())
                .doOnNext(new Consumer<Long>() {
                    @Override
                    public void accept(Long aLong) throws Exception {
                        groups.setText(context.getResources().getString(R.string.fee_time) + "  " + FormatMiss(aLong + 1));
                    }
                })
                .doOnComplete(new Action() {
                    @Override
                    public void run() throws Exception {

                    }
                })
                .subscribe();
        return disposable;
    }

    /**
     * Hides btn, then each second writes the arrived_parking string and the clock counting up from
     * time, repainting the purple background on every tick; time 59 first shows 00:01:00.
     */
    public static Disposable getTimeStart(final TextView groups, final int totalCount, final Button btn, final Context context, final long time, final int oppoint_id) {
        btn.setVisibility(View.GONE);
        Disposable disposable = Flowable.intervalRange(time, totalCount, 0, 1, TimeUnit.SECONDS)
                .onBackpressureDrop()
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io())
                .doOnNext(new Consumer<Long>() {
                    @Override
                    public void accept(Long aLong) throws Exception {
                        groups.setText(context.getResources().getString(R.string.arrived_parking) + "                     " + FormatMiss(aLong + 1));
                        groups.setBackgroundColor(context.getResources().getColor(R.color.cl_purple));
                    }
                })
                .doOnComplete(new Action() {
                    @Override
                    public void run() throws Exception {
                    }
                })
                .subscribe();
        return disposable;
    }

    /**
     * Clock text alone, from 00:00:01 up to FormatMiss(totalCount).
     */
    public static Disposable getTimeTextStart(final TextView groups, final int totalCount, final Context context) {
        Disposable disposable = Flowable.intervalRange(0, totalCount, 0, 1, TimeUnit.SECONDS)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .doOnNext(new Consumer<Long>() {
                    @Override
                    public void accept(Long aLong) throws Exception {
                        groups.setText(FormatMiss(aLong + 1));

                    }
                })
                .doOnComplete(new Action() {
                    @Override
                    public void run() throws Exception {
                    }
                })
                .subscribe();
        return disposable;

    }

    /**
     * After totalCount-1 seconds, gives the button the drawable and the parking_car text and hides
     * spin_kit; nothing changes before then.
     */
    public static Disposable getTimeButton(final Button groups, final SpinKitView spin_kit, final int totalCount, final Drawable drawable, final Context context) {
        Disposable disposable = Flowable.intervalRange(0, totalCount, 0, 1, TimeUnit.SECONDS)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .doOnNext(new Consumer<Long>() {
                    @Override
                    public void accept(Long aLong) throws Exception {
                    }
                })
                .doOnComplete(new Action() {
                    @Override
                    public void run() throws Exception {
                        groups.setBackgroundDrawable(drawable);
                        groups.setText(context.getResources().getString(R.string.parking_car));
                        spin_kit.setVisibility(View.GONE);
                    }
                })
                .subscribe();
        return disposable;
    }

    /**
     * Splits seconds into hours, minutes and seconds, prefixing a 0 only to parts below 10; hours
     * are unbounded, so 360000 gives 100:00:00.
     */
    public static String FormatMiss(long miss) {
        String hh = "";

        // For miss 3725: 3725 / 3600 = 1 gives 01, 3725 % 3600 = 125 and 125 / 60 = 2 gives 02,
        // 125 % 60 = 5 gives 05, so the result is 01:02:05.
        if (miss / 3600 > 9) {
            hh = "" + miss / 3600;
        } else {
            hh = "0" + miss / 3600;
        }
        String mm = "";
        if ((miss % 3600) / 60 > 9) {
            mm = "" + (miss % 3600) / 60;
        } else {
            mm = "0" + (miss % 3600) / 60;
        }
        String ss = "";
        if ((miss % 3600) % 60 > 9) {
            ss = "" + (miss % 3600) % 60;
        } else {
            ss = "0" + (miss % 3600) % 60;
        }
        return hh + ":" + mm + ":" + ss;
    }

}
