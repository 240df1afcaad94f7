/*
 * Lets the user bind a ground lock by entering its code and its number. The back arrow closes the
 * screen. The bind button runs submit, which checks both fields; when both are filled it posts an
 * EventCarMonth carrying the number on the default EventBus and finishes.
 */
package com.privorio.haotingche.ui.activity;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.github.zackratos.ultimatebar.UltimateBar;
import com.privorio.haotingche.R;
import com.privorio.haotingche.base.BaseActivity;
import com.privorio.haotingche.event.EventCarMonth;
import com.privorio.haotingche.utils.ToastUtil;

import org.greenrobot.eventbus.EventBus;

public class BindLockActivity extends BaseActivity {

    private ImageView iv_arrow;
    private TextView tv_top;
    private Button but_bind;
    private EditText ed_num_bind, ed_code_bind;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_bind_lock);
        UltimateBar.newImmersionBuilder().build(this).apply();
    }

    @Override
    protected void initView() {
        tv_top = findViewById(R.id.tv_top);
        iv_arrow = findViewById(R.id.iv_arrow);

        tv_top.setVisibility(View.VISIBLE);
        iv_arrow.setVisibility(View.VISIBLE);

        but_bind = findViewById(R.id.but_bind);
        ed_num_bind = findViewById(R.id.ed_num_bind);
        ed_code_bind = findViewById(R.id.ed_code_bind);
    }

    @Override
    public void initListener() {
        iv_arrow.setOnClickListener(this);
        but_bind.setOnClickListener(this);
    }

    @Override
    public void initData() {
        tv_top.setText(getResources().getString(R.string.bind_lock));
    }

    /**
     * Dispatches by view id. Only the arrow and the bind button registered in initListener reach
     * here, and any other id falls through the switch with no effect.
     */
    @Override
    public void processClick(View v) {
        switch (v.getId()) {
            case R.id.iv_arrow:
                finish();
                break;
            case R.id.but_bind:
                submit();
                break;
        }
    }

    /**
     * Both inputs are trimmed first, so text of only spaces counts as empty. The code is checked
     * before the number, so with both blank only the code toast shows. Only the number travels in
     * the event; the code is checked but not sent.
     */
    private void submit() {
        String code_bind_s = ed_code_bind.getText().toString().trim();
        String num_bind_s = ed_num_bind.getText().toString().trim();
        if (TextUtils.isEmpty(code_bind_s)) {
            ToastUtil.show(this, "地锁编码不能为空");
            return;
        }
        if (TextUtils.isEmpty(num_bind_s)) {
            ToastUtil.show(this, "地锁编号不能为空");
            return;
        }
        //绑定成功
        EventBus.getDefault().post(new EventCarMonth(num_bind_s));
        finish();

    }
}
