/*
 * Form for adding a bank card. On a tap of the next-step view, submit trims and checks the four
 * fields in order, stops at the first failure with a toast, and also requires the card number to
 * be 16 to 19 digits. A valid form goes through the presenter to "userBankcard" with ADD_CARD.
 * Success opens the success screen with a fade and closes this one, while a failure toasts the
 * message parsed from the error body.
 */
package com.privorio.haotingche.ui.activity;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.github.zackratos.ultimatebar.UltimateBar;
import com.google.gson.Gson;
import com.privorio.haotingche.R;
import com.privorio.haotingche.base.BaseActivity;
import com.privorio.haotingche.base.BaseApplication;
import com.privorio.haotingche.bean.CancelErroBean;
import com.privorio.haotingche.contants.AuthContant;
import com.privorio.haotingche.dagger.components.DaggerMainComponent;
import com.privorio.haotingche.dagger.module.MainModule;
import com.privorio.haotingche.mvp.presenter.MainPresenter;
import com.privorio.haotingche.mvp.view.MainView;

import java.io.IOException;
import java.util.HashMap;
import java.util.regex.Pattern;

import javax.inject.Inject;

import retrofit2.HttpException;

/*银联卡信息提交*/
public class AddYhCarActivity extends BaseActivity implements MainView {
    @Inject
    public MainPresenter mMainPresenter;

    private ImageView iv_arrow;

    private TextView tv_top;

    private EditText mEdNameAdd;
    private EditText mEdNumberAdd;
    private EditText mEdOpenAdd;
    private EditText mEdPhoneAdd;
    private TextView tv_next_step;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.fragment_add_yinlian_card);
        DaggerMainComponent.builder().applicationComponent(((BaseApplication) getApplication()).getApplicationComponent()).mainModule(new MainModule(this)).build().inject(this);

        UltimateBar.newImmersionBuilder().build(this).apply();
    }

    @Override
    protected void initView() {
        tv_top = findViewById(R.id.tv_top);
        tv_top.setVisibility(View.VISIBLE);

        iv_arrow = findViewById(R.id.iv_arrow);
        iv_arrow.setVisibility(View.VISIBLE);

        tv_next_step = findViewById(R.id.tv_next_step);

        tv_next_step.setOnClickListener(this);

        mEdNameAdd = findViewById(R.id.ed_name_add);
        mEdNumberAdd = findViewById(R.id.ed_number_add);
        mEdOpenAdd = findViewById(R.id.ed_open_add);
        mEdPhoneAdd = findViewById(R.id.ed_phone_add);
    }

    @Override
    public void initListener() {
        iv_arrow.setOnClickListener(this);
        tv_next_step.setOnClickListener(this);
    }

    @Override
    public void initData() {
        tv_top.setText(getResources().getString(R.string.add_yinlian_card));
    }


    @Override
    public void processClick(View v) {
        switch (v.getId()) {
            case R.id.iv_arrow:
                finish();
                break;
            case R.id.tv_next_step:
                submit();
                break;

        }
    }

    /**
     * Checks run in this order: name, number, number format, bank, phone. An empty name together
     * with a bad number shows only the name toast.
     */
    private void submit() {
        // validate
        String name_add = mEdNameAdd.getText().toString().trim();
        if (TextUtils.isEmpty(name_add)) {
            Toast.makeText(this, "您的姓名不能为空", Toast.LENGTH_SHORT).show();
            return;
        }

        String number_add = mEdNumberAdd.getText().toString().trim();
        if (TextUtils.isEmpty(number_add)) {
            Toast.makeText(this, "卡号不能为空", Toast.LENGTH_SHORT).show();
            return;
        }
        // isContentRule returns true for an invalid number, so true here rejects the form.
        boolean bankCard = isContentRule(number_add);
        if (bankCard) {
            Toast.makeText(this, "卡号输入不正确", Toast.LENGTH_SHORT).show();
            return;
        }

        String open_add = mEdOpenAdd.getText().toString().trim();
        if (TextUtils.isEmpty(open_add)) {
            Toast.makeText(this, "开户行不能为空", Toast.LENGTH_SHORT).show();
            return;
        }

        String phone_add = mEdPhoneAdd.getText().toString().trim();
        if (TextUtils.isEmpty(phone_add)) {
            Toast.makeText(this, "手机号不能为空", Toast.LENGTH_SHORT).show();
            return;
        }

        sendReqestAddCard(name_add, number_add, open_add, phone_add);
    }


    /**
     * 校验银行卡卡号，格式不符时返回true
     */
    public static boolean isContentRule(String cardNumber) {
        // 16 to 19 digits are required. Their content is not checked.
        String bankCardRegex = "^\\d{16,19}$";
        // "6222021234567890" has 16 digits, so it matches and the method returns false. A 15-digit
        // value, or one with an inner space, fails the match and returns true. Outer spaces were
        // already trimmed by the caller.
        return !(Pattern.compile(bankCardRegex).matcher(cardNumber)).matches();
    }


    /**
     * The bank typed in the opening-bank field is sent as "bank", and the phone as "mobile".
     */
    private void sendReqestAddCard(String name, String card_number, String bank, String phone) {
        HashMap<String, String> map = new HashMap<>();
        map.put("name", name);
        map.put("card", card_number);
        map.put("bank", bank);
        map.put("mobile", phone);
        mMainPresenter.sendResponse(this, "userBankcard", map, AuthContant.ADD_CARD);
    }

    @Override
    public void receiveReturnResponse(String resultStr, int auth) {
        switch (auth) {
            case AuthContant.ADD_CARD:
                intentActivity(AddYhCarActivity.this, AddYinLianCardSuccessActivity.class);
                // Called straight after starting the next screen so that the switch uses the fade
                // animations.
                overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
                finish();
                break;
        }
    }

    @Override
    public void receiveErrorResponse(HttpException error, int auth) {
        switch (auth) {
            case AuthContant.ADD_CARD:
                getErroDatas(error);
                break;
        }
    }

    @Override
    public void receiveCompleteResponse(int auth) {

    }

    private void getErroDatas(HttpException error) {
        try {
            // The body is parsed into CancelErroBean and its message is toasted; an IOException
            // while reading is swallowed, and then nothing is shown.
            String bodys = error.response().errorBody().string();
            Gson gsons = new Gson();
            CancelErroBean beans = gsons.fromJson(bodys, CancelErroBean.class);
            Toast.makeText(this, beans.getMessage(), Toast.LENGTH_SHORT).show();
        } catch (IOException e) {
        }
    }
}
