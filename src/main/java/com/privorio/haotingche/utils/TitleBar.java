/*
 * Title bar container whose setters find and change child views by id: title_text, b_back,
 * tv_right, b_more_action and imageView, all of which must exist in the inflated layout. No state
 * is kept; each call looks its view up again, and the methods that return this can be chained. The
 * imageView child acts as a background layer that the transparency, alpha and scroll methods show,
 * hide or fade.
 */
package com.privorio.haotingche.utils;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.support.annotation.Nullable;
import android.support.v4.widget.NestedScrollView;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import com.privorio.haotingche.R;

public class TitleBar extends FrameLayout {


    public TitleBar(Context context) {
        super(context);
    }

    public TitleBar(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public TitleBar(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();

    }

    public void setTitle(CharSequence title) {
        TextView textView = findViewById(R.id.title_text);
        textView.setText(title);
    }
    /**
     * Color.parseColor accepts forms such as "#RRGGBB" or "#AARRGGBB" and throws
     * IllegalArgumentException for strings it cannot parse.
     */
    public void setTitleTextColor(String fontColor) {
        TextView textView = findViewById(R.id.title_text);
        textView.setTextColor(Color.parseColor(fontColor));
    }
    /**
     * Parsed as a float and passed to TextView.setTextSize(float), which treats it as scaled
     * pixels, so "18" means 18sp; a non-numeric string throws NumberFormatException.
     */
    public void setTitleTextSize(String fontSize) {
        TextView textView = findViewById(R.id.title_text);
        textView.setTextSize(Float.parseFloat(fontSize));
    }
    /**
     * View alpha runs from 0 (invisible) to 1 (opaque), so "0.5" gives half transparency.
     */
    public void setTitleTextalpha(String  alpha) {
        TextView textView = findViewById(R.id.title_text);
        textView.setAlpha(Float.parseFloat(alpha));
    }
    public TextView setTypeTextface(Typeface  tf) {
        TextView textView = findViewById(R.id.title_text);
        textView.setTypeface(tf);
        return textView;
    }

    /**
     * Shares b_back with leftBtAction, so whichever runs last owns the click listener.
     */
    public void setOnBackClickListener(OnClickListener listener) {
        View backView = findViewById(R.id.b_back);
        backView.setVisibility(View.VISIBLE);
        backView.setOnClickListener(listener);
    }

    public TitleBar rightAction(String actionName, OnClickListener listener) {
        TextView rightAction = findViewById(R.id.tv_right);
        rightAction.setText(actionName);
        rightAction.setOnClickListener(listener);
        rightAction.setVisibility(View.VISIBLE);
        return this;
    }
    /**
     * b_back must be an ImageButton here, because the lookup is typed as one.
     */
    public TitleBar leftBtAction(int resId, OnClickListener listener) {
        ImageButton leftAction = findViewById(R.id.b_back);
        leftAction.setImageResource(resId);
        leftAction.setOnClickListener(listener);
        leftAction.setVisibility(View.VISIBLE);
        return this;
    }

    public TitleBar rightBtAction(int resId, OnClickListener listener) {
        ImageButton rightAction = findViewById(R.id.b_more_action);
        rightAction.setImageResource(resId);
        rightAction.setOnClickListener(listener);
        rightAction.setVisibility(View.VISIBLE);
        return this;
    }
    /**
     * INVISIBLE, unlike GONE, keeps the layer's space in the layout.
     */
    public TitleBar transparent() {
        ImageView imageView= findViewById(R.id.imageView);
        imageView.setVisibility(View.INVISIBLE);
        return this;
    }
    public TitleBar transparentOther(int color) {
        ImageView imageView= findViewById(R.id.imageView);
        imageView.setBackgroundColor(color);
        imageView.setVisibility(View.VISIBLE);
        return this;
    }
    public TitleBar imagShow() {
        ImageView imageView= findViewById(R.id.imageView);
        imageView.setVisibility(View.VISIBLE);
        return this;
    }
    /**
     * Changes the background drawable's alpha, not the view's: 0 clears it and 255 is opaque; a
     * background must already be set.
     */
    public TitleBar setbgalpha(int alpha) {
        ImageView imageView= findViewById(R.id.imageView);
        imageView.getBackground().setAlpha(alpha);//0~255透明度值
        return this;
    }

    /**
     * Replaces any scroll listener already on scrollView. The layer appears only after scrolling
     * past its own height: with a 120 px tall imageView, scrollY 121 shows it and 120 hides it.
     */
    public void attachScroller(NestedScrollView scrollView) {
        final ImageView imageView= findViewById(R.id.imageView);
        scrollView.setOnScrollChangeListener(new NestedScrollView.OnScrollChangeListener() {
            @Override
            public void onScrollChange(NestedScrollView v, int scrollX, int scrollY, int oldScrollX, int oldScrollY) {
                if (scrollY > imageView.getHeight()) {
                    imageView.setVisibility(View.VISIBLE);
                } else {
                    imageView.setVisibility(View.INVISIBLE);
                }
            }
        });
    }
    public TitleBar setImBack(int drawable){
        ImageView imageView= findViewById(R.id.imageView);
        imageView.setImageResource(drawable);
        return this;
    }
    /**
     * Unlike setbgalpha, this fades the whole view, image included, on a 0 to 1 scale.
     */
    public TitleBar setImAlpha(float alpha){
        ImageView imageView= findViewById(R.id.imageView);
        imageView.setAlpha(alpha);
        return this;
    }



}
