/*
 * Static helpers that slide a ViewGroup with a TranslateAnimation, plus one ObjectAnimator
 * variant. The offsets are either fractions of the parent's size or dp values converted with
 * DensityUtil.dip2px through BaseApplication.appContext. A TranslateAnimation only moves what is
 * drawn; the view's layout position and touch area do not change. setFillAfter keeps the final
 * frame visible after the animation ends. Some variants change the visibility of other views once
 * the animation finishes.
 */
package com.privorio.haotingche.utils;

import android.animation.ObjectAnimator;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;

import com.privorio.haotingche.base.BaseApplication;

public class AnimationUtils {

    public static void tanslateBDY(ViewGroup v) {
        // type为2,代表RELATIVE_TO_PARENT,参数按父控件尺寸的比例计算位移,1.0即移动父控件100%的距离
        TranslateAnimation ta = new TranslateAnimation(Animation.RELATIVE_TO_PARENT,
                0f, Animation.RELATIVE_TO_PARENT, 0f, Animation.RELATIVE_TO_PARENT, 1.0f,
                Animation.RELATIVE_TO_PARENT, 0f);// 设置开始和结束位置
        // Slides up from one full parent height below into place over 500 ms; with an 800 px tall
        // parent it starts 800 px lower.
        ta.setDuration(500);
        ta.setFillAfter(true);
        v.startAnimation(ta);// 开始动画,同时之前的平移操作都不再作数
    }


    /**
     * Same slide-in from below, but the start offset is ScreenHeight in dp converted to pixels,
     * and the duration is given by the caller.
     */
    public static void tanslateBDY(ViewGroup v, int time, int ScreenHeight) {

        TranslateAnimation ta1 = new TranslateAnimation(0f, 0f, DensityUtil.dip2px(BaseApplication.appContext, ScreenHeight), 0f);
        ta1.setDuration(time);
        ta1.setFillAfter(true);
        v.startAnimation(ta1);
    }


    public static void tanslateTDY(ViewGroup v, int time, int max) {

        // Moves down from its place by max dp over time ms; setFillAfter keeps it drawn at the
        // lowered position.
        float density = DensityUtil.dip2px(BaseApplication.appContext, max);
        TranslateAnimation ta1 = new TranslateAnimation(0f, 0f, DensityUtil.dip2px(BaseApplication.appContext, 0f), density);
        ta1.setDuration(time);
        ta1.setFillAfter(true);
        v.startAnimation(ta1);
    }


    public static void tanslateRDX(ViewGroup v) {
        // type为2,代表RELATIVE_TO_PARENT,参数按父控件尺寸的比例计算位移,1.0即移动父控件100%的距离
        TranslateAnimation ta = new TranslateAnimation(Animation.RELATIVE_TO_PARENT, 1.0f,
                Animation.RELATIVE_TO_PARENT, 0f, Animation.RELATIVE_TO_PARENT, 0f,
                Animation.RELATIVE_TO_PARENT, 0f);// 设置开始和结束位置
        // Enters from one parent width to the right. There is no fillAfter, which does not matter
        // here because the end offset is zero.
        ta.setDuration(500);
        v.startAnimation(ta);// 开始动画,同时之前的平移操作都不再作数
    }

    public static void tanslateLDX(ViewGroup v) {
        // type为2,代表RELATIVE_TO_PARENT,参数按父控件尺寸的比例计算位移,1.0即移动父控件100%的距离
        TranslateAnimation ta = new TranslateAnimation(Animation.RELATIVE_TO_PARENT,
                -1.0f, Animation.RELATIVE_TO_PARENT, 0f, Animation.RELATIVE_TO_PARENT, 0f,
                Animation.RELATIVE_TO_PARENT, 0f);// 设置开始和结束位置
        // Mirror of tanslateRDX: it starts one parent width to the left.
        ta.setDuration(500);
        v.startAnimation(ta);// 开始动画,同时之前的平移操作都不再作数
    }

    public static void tanslateBUY(ViewGroup v, ViewGroup view, View view1) {

        // type为2,代表RELATIVE_TO_PARENT,参数按父控件尺寸的比例计算位移,1.0即移动父控件100%的距离
        TranslateAnimation ta = new TranslateAnimation(Animation.RELATIVE_TO_PARENT, 0f,
                Animation.RELATIVE_TO_PARENT, 0f, Animation.RELATIVE_TO_PARENT, 0f,
                Animation.RELATIVE_TO_PARENT, 1.0f);// 设置开始和结束位置


        // Slides down by one full parent height and stays drawn there because of fillAfter.
        ta.setDuration(500);
        ta.setFillAfter(true);
        v.startAnimation(ta);// 开始动画,同时之前的平移操作都不再作数
        ta.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {

            }

            @Override
            public void onAnimationEnd(Animation animation) {
                // Only after the slide finishes does it show view and set view1 to GONE, which
                // also removes view1 from the layout.
                view.setVisibility(View.VISIBLE);
                view1.setVisibility(View.GONE);
            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }
        });

    }

    public static void tanslateBUY(ViewGroup v, int max, int time) {

        // Moves down by max dp; the listener attached below has empty callbacks.
        TranslateAnimation ta1 = new TranslateAnimation(0f, 0f, 0f,
                DensityUtil.dip2px(BaseApplication.appContext, (max)));
        ta1.setDuration(time);
        ta1.setFillAfter(true);
        v.startAnimation(ta1);
        ta1.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {

            }

            @Override
            public void onAnimationEnd(Animation animation) {

            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }
        });
    }

    public static void tanslateTUY(ViewGroup v, int max, int time, final ViewGroup view) {

        // Moves up by max dp, the negated value being converted to pixels.
        TranslateAnimation ta1 = new TranslateAnimation(0f, 0f, DensityUtil.dip2px(BaseApplication.appContext, 0f),
                DensityUtil.dip2px(BaseApplication.appContext, -max));
        ta1.setDuration(time);
        ta1.setFillAfter(true);
        v.startAnimation(ta1);
        ta1.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {

            }

            @Override
            public void onAnimationEnd(Animation animation) {
                //动画执行完毕的时候将下面的view设置隐藏布局
                view.setVisibility(View.INVISIBLE);
            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }
        });
    }

    public static void tanslateTUYA(ViewGroup v, int time, int start, int end) {
        // Changes the real translationY property, so unlike the TranslateAnimation variants the
        // touch area moves too. start and end are raw pixels, not dp.
        ObjectAnimator oa = ObjectAnimator.ofFloat(v, "translationY", start, end);
        oa.setDuration(time);
        oa.start();

    }

    public static void tanslateTUY(ViewGroup v, int max, int time, int end) {
        // Moves from max dp to end dp, both offsets from the layout position; for example, max 0
        // and end -50 lifts the view by 50 dp.
        float density = DensityUtil.dip2px(BaseApplication.appContext, max);
        TranslateAnimation ta1 = new TranslateAnimation(0f, 0f, density, DensityUtil.dip2px(BaseApplication.appContext, end));
        ta1.setDuration(time);
        ta1.setFillAfter(true);
        v.startAnimation(ta1);

    }


}
