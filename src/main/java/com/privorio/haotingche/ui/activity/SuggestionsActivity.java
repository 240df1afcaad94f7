/*
 * Feedback screen where the user toggles up to three category icons, writes feedback text and an
 * optional contact, then taps the right-hand title text to send it. onCreate injects the
 * presenter, and processClick routes each tap either to closing the screen, to flipping a
 * category, or to submit. submit turns the three selected states into a comma-separated type code
 * and passes it to the presenter with the content and contact, tagged FEEDBACK. A reply with that
 * tag shows a thank-you toast and closes the screen, while error and completion callbacks do
 * nothing.
 */
package com.privorio.haotingche.ui.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.github.zackratos.ultimatebar.UltimateBar;
import com.privorio.haotingche.R;
import com.privorio.haotingche.base.BaseActivity;
import com.privorio.haotingche.base.BaseApplication;
import com.privorio.haotingche.contants.AuthContant;
import com.privorio.haotingche.dagger.components.DaggerMainComponent;
import com.privorio.haotingche.dagger.module.MainModule;
import com.privorio.haotingche.mvp.presenter.MainPresenter;
import com.privorio.haotingche.mvp.view.MainView;

import java.util.HashMap;

import javax.inject.Inject;

import retrofit2.HttpException;

public class SuggestionsActivity extends BaseActivity implements MainView {

    /**
     * Set by the Dagger injection in onCreate, and used only by submit, so it has to be filled
     * before the first submit tap.
     */
    @Inject
    MainPresenter mPresenter;
    private TextView tv_top;
    private ImageView iv_arrow;
    private TextView tv_txt_right;
    private EditText ed_phone;
    private ImageView mIvProject;
    private ImageView mIvCx;
    private ImageView mIvGn;
    private EditText ed_into;

    /**
     * Each flag mirrors the selected state of its icon, but submit reads isSelected() on the views
     * rather than these flags.
     */
    private boolean flag_p = false;
    private boolean flag_cx = false;
    private boolean flag_gn = false;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_suggestion);
        DaggerMainComponent
                .builder()
                .applicationComponent(((BaseApplication) getApplication()).getApplicationComponent())
                .mainModule(new MainModule(this))
                .build()
                .inject(this);
        UltimateBar.newImmersionBuilder().build(this).apply();
    }

    @Override
    protected void initView() {
        tv_top = findViewById(R.id.tv_top);
        tv_top.setVisibility(View.VISIBLE);

        iv_arrow = findViewById(R.id.iv_arrow);
        iv_arrow.setVisibility(View.VISIBLE);

        tv_txt_right = findViewById(R.id.tv_txt_right);
        tv_txt_right.setVisibility(View.VISIBLE);

        ed_phone = findViewById(R.id.ed_phone);
        mIvProject = findViewById(R.id.iv_project);
        mIvCx = findViewById(R.id.iv_cx);
        mIvGn = findViewById(R.id.iv_gn);
        ed_into = findViewById(R.id.ed_into);
    }

    @Override
    public void initListener() {
        iv_arrow.setOnClickListener(this);
        tv_txt_right.setOnClickListener(this);
        mIvProject.setOnClickListener(this);
        mIvGn.setOnClickListener(this);
        mIvCx.setOnClickListener(this);
    }

    @Override
    public void initData() {
        tv_top.setText(getResources().getString(R.string.suggest));
        tv_txt_right.setText(getResources().getString(R.string.comment));
    }

    @Override
    public void processClick(View v) {
        switch (v.getId()) {
            case R.id.iv_arrow:
                finish();
                break;
            case R.id.iv_project:
                // Flipping the flag and copying it to setSelected makes every tap alternate the
                // icon between selected and unselected.
                flag_p = !flag_p;
                mIvProject.setSelected(flag_p);
                break;
            case R.id.iv_cx:
                flag_cx = !flag_cx;
                mIvCx.setSelected(flag_cx);
                break;
            case R.id.iv_gn:
                flag_gn = !flag_gn;
                mIvGn.setSelected(flag_gn);
                break;
            case R.id.tv_txt_right:
                submit();
                break;

        }
    }

    private void submit() {
        // Stays empty when no icon is selected, because none of the branches below matches the
        // all-unselected case.
        String type = "";//反馈类型,多个以逗号分隔
        // Project, cx and gn map to codes 1, 2 and 3, always written in that order. For example,
        // project and gn selected with cx off gives "1,3". The seven branches cover every
        // non-empty combination.
        if (mIvProject.isSelected() && mIvCx.isSelected() && mIvGn.isSelected()) {
            type = "1,2,3";
        } else if (mIvProject.isSelected() == false && mIvCx.isSelected() && mIvGn.isSelected()) {
            type = "2,3";
        } else if (mIvProject.isSelected() == false && mIvCx.isSelected() == false && mIvGn.isSelected()) {
            type = "3";
        } else if (mIvProject.isSelected() && mIvCx.isSelected() == false && mIvGn.isSelected()) {
            type = "1,3";
        } else if (mIvProject.isSelected() == false && mIvCx.isSelected() && mIvGn.isSelected() == false) {
            type = "2";
        } else if (mIvProject.isSelected() && mIvCx.isSelected() == false && mIvGn.isSelected() == false) {
            type = "1";
        } else if (mIvProject.isSelected() && mIvCx.isSelected() && mIvGn.isSelected() == false) {
            type = "1,2";
        }

        String ed_content = ed_into.getText().toString();
        // The text is not trimmed, so content made only of spaces passes this check.
        if (ed_content.isEmpty()) {
            Toast.makeText(SuggestionsActivity.this, "反馈内容不能为空", Toast.LENGTH_SHORT).show();
        } else {
            String ed_phoneS = ed_phone.getText().toString();
            ed_phoneS = ed_phoneS.isEmpty() ? "" : ed_phoneS;
            HashMap<String, String> param = new HashMap<>();
            param.put("type", type);
            param.put("content", ed_content);
            param.put("contact", ed_phoneS);
            // The FEEDBACK tag is what routes the server reply back to the matching case in
            // receiveReturnResponse.
            mPresenter.sendResponse(this, "user/feedback", param, AuthContant.FEEDBACK);
        }

    }

    @Override
    public void receiveReturnResponse(String response, int auth) {
        // Only the FEEDBACK tag is handled, and replies with any other tag are ignored.
        switch (auth) {
            case AuthContant.FEEDBACK:
                Toast.makeText(this, "提交成功!感谢您的建议", Toast.LENGTH_SHORT).show();
                finish();
                break;
        }
    }

    /**
     * On failure nothing happens, so the screen stays open with the user's input kept and no
     * message shown.
     */
    @Override
    public void receiveErrorResponse(HttpException error, int auth) {

    }

    @Override
    public void receiveCompleteResponse(int auth) {

    }
}
