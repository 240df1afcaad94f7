/*
 * Collects a piece of comment text and posts it as a CommentEvent on the default EventBus, then
 * closes. Only a tap on tv_comment posts the text. Closing the soft keyboard or the input losing
 * focus also finishes the screen, but nothing is posted in those cases.
 */
package com.privorio.haotingche.ui.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.privorio.haotingche.R;
import com.privorio.haotingche.base.BaseActivity;
import com.privorio.haotingche.event.CommentEvent;
import com.privorio.haotingche.utils.SoftKeyboardStateHelper;
import com.jakewharton.rxbinding2.view.RxView;

import io.reactivex.android.schedulers.AndroidSchedulers;

import java.util.concurrent.TimeUnit;

import org.greenrobot.eventbus.EventBus;

public class InputContentActivity extends BaseActivity implements View.OnClickListener {


    private TextView tv_comment;
    private EditText et_input_content;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_input_content);

    }

    @Override
    protected void initView() {
        tv_comment = findViewById(R.id.tv_comment);
        et_input_content = findViewById(R.id.tv_input_content);
        // throttleFirst lets only the first tap in each 500 ms window through, so a quick double
        // tap posts one event.
        addDisposable(RxView.clicks(tv_comment)
                .throttleFirst(500, TimeUnit.MILLISECONDS)
                .subscribeOn(AndroidSchedulers.mainThread())
                .subscribe(click -> {
                    // trim removes surrounding spaces, so "  ok " is posted as "ok". An empty
                    // field is still posted as an empty string.
                    String comment = et_input_content.getText().toString().trim();
                    EventBus.getDefault().post(new CommentEvent(comment));
                    finish();
                }));

        // Watches the ll_content view to detect the soft keyboard opening and closing.
        SoftKeyboardStateHelper softKeyboardStateHelper = new SoftKeyboardStateHelper(findViewById(R.id.ll_content));
        softKeyboardStateHelper.addSoftKeyboardStateListener(new SoftKeyboardStateHelper.SoftKeyboardStateListener() {

            @Override
            public void onSoftKeyboardOpened(int keyboardHeightInPx) {
            }

            @Override
            public void onSoftKeyboardClosed() {
                // Hiding the keyboard closes the screen without posting anything.
                finish();
            }
        });

        // Focus is requested before the focus listener is attached, so gaining focus here is not
        // reported to it.
        et_input_content.requestFocus();
        et_input_content.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (!hasFocus) {
                    finish();
                }
            }
        });
    }

    @Override
    public void initListener() {

    }

    @Override
    public void initData() {

    }

    @Override
    public void processClick(View view) {

    }
}
