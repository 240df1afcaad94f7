/*
 * Launch screen that reads the token saved under DaoContant.USER, opens LoginActivity when it is
 * null or empty and MainActivity otherwise, then closes itself.
 */
package com.privorio.haotingche.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.text.TextUtils;

import com.privorio.haotingche.contants.DaoContant;
import com.privorio.haotingche.dao.GreenDaoHelper;

/**
 * 启动页: 已保存 token 时进入主页, 否则进入登录页.
 */
public class ActivityStart extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        String token = GreenDaoHelper.getObject(DaoContant.USER);
        startActivity(new Intent(this, TextUtils.isEmpty(token) ? LoginActivity.class : MainActivity.class));
        // Finishing here removes the launch screen from the back stack, so Back from the next
        // screen does not return to it.
        finish();
    }
}
