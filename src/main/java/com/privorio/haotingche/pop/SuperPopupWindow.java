/*
 * Wraps a PopupWindow around an inflated layout and dims the host Activity while the popup is
 * shown. show() lowers the window alpha to 0.6 and places the popup on the activity's content view
 * using the stored gravity. The dismiss listener set in initView restores alpha to 1.0 whenever
 * the popup is dismissed, including by an outside touch. showAsDropDown anchors the popup under
 * another view without dimming. onClick runs the affirm listener and closes the popup only when a
 * listener is set.
 */
package com.privorio.haotingche.pop;

import android.app.Activity;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.PopupWindow;
import android.widget.RadioGroup;

import com.privorio.haotingche.R;
import com.privorio.haotingche.utils.DensityUtil;

/**
 * 支持pop全屏显示
 */
public class SuperPopupWindow implements View.OnClickListener {
    protected Activity context;
    protected PopupWindow popupWindow;
    protected View popupView;
    private OnSuperAffirmListener affirmListener;
    private OnSuperDismissListener dismissListener;
    //默认居中显示
    private int gravity = Gravity.CENTER;

    public View getPopupView() {
        return popupView;
    }

    /**
     * w and h are passed straight to PopupWindow, so they take pixel sizes or a LayoutParams
     * constant such as MATCH_PARENT.
     */
    public SuperPopupWindow(Activity context, int layoutId, int w, int h) {
        initView(context, layoutId, w, h);
    }

    /**
     * 设置位置
     *
     * @param g 对齐方式，如 Gravity.BOTTOM、Gravity.CENTER
     */
    public void setGravity(int g) {
        // Gravity is read only by show(), so it must be set before that call to take effect.
        this.gravity = g;
    }

    public SuperPopupWindow(Activity context, int layoutId) {
        // RadioGroup.LayoutParams supplies only the MATCH_PARENT value here, so by default the
        // popup is sized to match its parent in both directions.
        this(context, layoutId, RadioGroup.LayoutParams.MATCH_PARENT, RadioGroup.LayoutParams.MATCH_PARENT);
    }

    private void initView(final Activity context, int layoutId, int w, int h) {
        this.context = context;
        popupView = LayoutInflater.from(context).inflate(layoutId, null);
        popupWindow = new PopupWindow(popupView, w, h);
        popupWindow.setBackgroundDrawable(new ColorDrawable(Color.parseColor("#99000000")));
        // Focusable together with INPUT_METHOD_NEEDED lets fields inside the popup receive
        // keyboard input.
        popupWindow.setFocusable(true);
        popupWindow.setInputMethodMode(PopupWindow.INPUT_METHOD_NEEDED);
        // 设置点击其他地方可消失
        popupWindow.setOutsideTouchable(true);
        popupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {

            @Override
            public void onDismiss() {
                //点击其他地方使背景变亮
                WindowManager.LayoutParams params = context.getWindow().getAttributes();
                params.alpha = 1.0f;
                context.getWindow().setAttributes(params);
                if(dismissListener != null){
                    dismissListener.onDismiss();
                }
            }
        });
    }

    /**
     * 显示弹窗并使背景变暗
     */
    public PopupWindow show(){
        popupView.setBackgroundResource(R.drawable.bg_popup_window);
        popupWindow.setAnimationStyle(R.style.popupwindow);
        //设置背景 使背景变暗
        WindowManager.LayoutParams params = context.getWindow().getAttributes();
        params.alpha = 0.6f;
        context.getWindow().setAttributes(params);
        // This guard avoids showing the popup twice, but the dimming above still runs even when
        // the popup is already showing.
        if(!popupWindow.isShowing()){
            popupWindow.showAtLocation((View) context.findViewById(android.R.id.content),gravity,0,0);
        }
        return popupWindow;
    }

    /**
     * 下拉选择框方式展示
     */
    public void showAsDropDown(View parent,int width){
        popupView.setBackgroundResource(R.drawable.bg_login_popup);
        popupWindow.setWidth(width);
        popupWindow.setHeight(RadioGroup.LayoutParams.WRAP_CONTENT);
        if(!popupWindow.isShowing()){
            // The vertical offset comes from DensityUtil.dip2px with 10f. Unlike show(), this path
            // does not dim the background.
            popupWindow.showAsDropDown(parent,0, DensityUtil.dip2px(context,10f));
        }
    }

    /**
     * 在内容中查找控件
     */
    public View findViewById(int id){
        return  popupView.findViewById(id);
    }

    public void dismiss(){
        if(popupWindow.isShowing()){
            popupWindow.dismiss();
        }
    }

    @Override
    public void onClick(View view) {
        // Without an affirm listener the click does nothing and the popup stays open.
        if(affirmListener != null){
            affirmListener.onAffirm();
            dismiss();
        }
    }

    public void setDismissListener(OnSuperDismissListener listener){
        this.dismissListener = listener;
    }

    /**
     * 设置确认按钮监听
     */
    public SuperPopupWindow setAffirmListener(OnSuperAffirmListener affirmListener) {
        this.affirmListener = affirmListener;
        return this;
    }

    public void setPopupWindowSize(int width,int height){
        this.popupWindow.setWidth(width);
        this.popupWindow.setHeight(height);
    }

    public interface OnSuperAffirmListener{
        void onAffirm();
    }

    public interface OnSuperDismissListener{
        void onDismiss();
    }
}
