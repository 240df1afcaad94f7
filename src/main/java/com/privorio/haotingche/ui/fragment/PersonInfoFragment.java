/*
 * Builds the "my" page: a header with avatar, name and login icon, three shortcut areas, and a
 * vertical menu list from PersonInfoData whose taps open other screens by position. initView binds
 * the views and creates the layout manager, initListener sends header clicks to onClick, and
 * initData fills the list. setLogName reads the stored user_info record into userInfoBeann and
 * updates the header. It runs in initData and again in onResume, and onClick checks that field to
 * decide whether the name and login icon open the login screen.
 */
package com.privorio.haotingche.ui.fragment;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.privorio.haotingche.R;
import com.privorio.haotingche.http.HttpContant;
import com.privorio.haotingche.adapter.PersonInfoAdapter;
import com.privorio.haotingche.base.BaseFragment;
import com.privorio.haotingche.bean.UserInfoBean;
import com.privorio.haotingche.dao.GreenDaoHelper;
import com.privorio.haotingche.dao.Person;
import com.privorio.haotingche.data.PersonInfoData;
import com.privorio.haotingche.ui.activity.AdministratorsActivity;
import com.privorio.haotingche.ui.activity.LoginActivity;
import com.privorio.haotingche.ui.activity.MyCarActivity;
import com.privorio.haotingche.ui.activity.MyMoneyPacketActivity;
import com.privorio.haotingche.ui.activity.MyTicketActivity;
import com.privorio.haotingche.ui.activity.ParkRecordActivity;
import com.privorio.haotingche.ui.activity.PersonDescriptionActivity;
import com.privorio.haotingche.ui.activity.SettingActivity;
import com.privorio.haotingche.ui.activity.person.PersonOpenBlueTooth;
import com.privorio.haotingche.ui.activity.personopen.OpenDevelopingActivity;
import com.privorio.haotingche.ui.activity.rule.PrivateRentsActivity;
import com.privorio.haotingche.utils.AndroidUtil;
import com.privorio.haotingche.utils.FontSizeUtil;
import com.privorio.haotingche.utils.GlideApp;
import com.privorio.haotingche.utils.SpaceItemDecorationUtils;
import com.privorio.haotingche.utils.TimeClickUtils;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.List;

/**
 * name：我的页面
 */

public class PersonInfoFragment extends BaseFragment {

    RecyclerView mRecyclerView;
    private LinearLayout ll_integral;
    private LinearLayout ll_ticket;
    private LinearLayoutManager linearLayoutManager;
    private LinearLayout ll_month_card;
    private CircleImageView profile_image;
    private TextView tv_name_p;
    private ImageView iv_log;
    /**
     * Last user record read by setLogName; null means no stored login. onClick relies on it, so it
     * is only as current as the latest setLogName call.
     */
    private UserInfoBean userInfoBeann;

    @Override
    public View initView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = LayoutInflater.from(mContext).inflate(R.layout.fragment_person_info, null);
        mRecyclerView =  view.findViewById(R.id.recyclerView);
        ll_integral = view.findViewById(R.id.ll_integral);
        ll_ticket = view.findViewById(R.id.ll_ticket);
        ll_month_card = view.findViewById(R.id.ll_month_card);
        profile_image = view.findViewById(R.id.profile_image_per);
        tv_name_p = view.findViewById(R.id.tv_name_p);
        iv_log = view.findViewById(R.id.iv_log);
        // Created here but attached to the RecyclerView in initData, so initView must run first.
        linearLayoutManager = new LinearLayoutManager(mContext,LinearLayoutManager.VERTICAL,false);
        return view;
    }

    @Override
    public void initListener() {
        ll_integral.setOnClickListener(this);
        ll_ticket.setOnClickListener(this);
        ll_month_card.setOnClickListener(this);
        profile_image.setOnClickListener(this);
        tv_name_p.setOnClickListener(this);
        // All six views share this fragment's onClick, which dispatches on the view id.
        iv_log.setOnClickListener(this);
    }

    @Override
    public void initData() {
        setLogName();
        List<Person> personData = PersonInfoData.getPersonalData();
        PersonInfoAdapter parkNumberAdapter = new PersonInfoAdapter(R.layout.item_recycler,personData);
        mRecyclerView.setLayoutManager(linearLayoutManager);
        // Adds a 10 dp spacing decoration, converted to pixels for the current screen by
        // FontSizeUtil.dp2px.
        mRecyclerView.addItemDecoration(SpaceItemDecorationUtils.getSpaceFirstSecondItemDecoration(FontSizeUtil.dp2px(10,mContext)));
        mRecyclerView.setAdapter(parkNumberAdapter);
        parkNumberAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener(){

            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // Navigation happens only when TimeClickUtils.isFastClick() returns true;
                // otherwise the tap is ignored.
                if (TimeClickUtils.isFastClick()){
                    // Positions follow the order of the list from PersonInfoData: 0 MyCarActivity,
                    // 1 ParkRecordActivity, 2 MyMoneyPacketActivity, 3 PrivateRentsActivity, 4
                    // PersonOpenBlueTooth, 5 administrator check, 6 SettingActivity. Reordering
                    // that list without changing these cases sends taps to the wrong screen, and
                    // positions above 6 do nothing.
                    switch (position){
                        case 0://我的车辆
                            intentActivity(mContext,MyCarActivity.class);
                            mContext.overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
                            break;
                        case 1://停车记录
                            intentActivity(mContext, ParkRecordActivity.class);
                            mContext.overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
                            break;
                        case 2://我的钱包
                            intentActivity(mContext, MyMoneyPacketActivity.class);
                            mContext.overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
                            break;
                        case 3://我的租客
                            intentActivity(mContext, PrivateRentsActivity.class);
                            mContext.overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
                            break;
                        case 4:
                            intentActivity(mContext, PersonOpenBlueTooth.class);
                            mContext.overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
                            break;
                        case 5://管理员
                            // Admin access depends on the stored pid. A missing or empty value, or
                            // "0", shows a no-permission toast instead of opening the screen; a
                            // pid of "12", for example, opens it.
                            String object = GreenDaoHelper.getObject("pid");
                            if (!TextUtils.isEmpty(object)&&!"0".equalsIgnoreCase(object)){
                                intentActivity(mContext, AdministratorsActivity.class);
                                mContext.overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
                            }else {
                                AndroidUtil.showToast(mContext,"您不是管理员,无权限操作");
                            }
                            break;
                        case 6://设置
                            intentActivity(mContext, SettingActivity.class);
                            mContext.overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
                            break;
                    }
                }
            }
        });
    }

    /**
     * Reads the stored user and redraws the header. With a user it shows the nickname, or the
     * mobile number when the nickname is null, and makes the login icon non-clickable. With no
     * stored user it shows the login prompt and makes the icon clickable.
     */
    private void setLogName(){
        userInfoBeann = GreenDaoHelper.getObject("user_info", UserInfoBean.class);
        if (userInfoBeann!=null&&tv_name_p!=null){
            if (userInfoBeann.getNickname()!=null){
                tv_name_p.setText(""+userInfoBeann.getNickname());
            }else {
                tv_name_p.setText(""+userInfoBeann.getMobile());
            }
            iv_log.setClickable(false);
        }
        if (userInfoBeann==null&&tv_name_p!=null){
            tv_name_p.setText("点击登录");
            iv_log.setClickable(true);
        }
        // The avatar path is relative and is appended to HttpContant.SERVER to form the URL.
        // Memory and disk caching are both off, so every call downloads the image again, and a
        // load error falls back to the default pi_m drawable.
        if (userInfoBeann!=null&&userInfoBeann.getAvatar()!=null){
            RequestOptions requestOptions = new RequestOptions();
            requestOptions.centerInside();
            requestOptions.error(R.drawable.pi_m);
            GlideApp.with(mContext).load(HttpContant.SERVER+userInfoBeann.getAvatar())
                    .skipMemoryCache(true)
                    .diskCacheStrategy(DiskCacheStrategy.NONE)
                    .apply(requestOptions)
                    .into(profile_image);
        }else{
            // Without a user or avatar path, the default image is set directly, which also
            // replaces an avatar left over from an earlier login.
            profile_image.setImageResource(R.drawable.pi_m);
        }
    }

    @Override
    public void onClick(View view) {
        // ll_month_card and ll_integral both open the same OpenDevelopingActivity screen. The
        // avatar opens PersonDescriptionActivity whether or not a user is logged in.
        switch (view.getId()) {
            case R.id.ll_ticket:
                intentActivity(mContext, MyTicketActivity.class);
                mContext.overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
                break;
            case R.id.ll_month_card:
                intentActivity(mContext, OpenDevelopingActivity.class);
                mContext.overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
                break;
            case R.id.ll_integral:
                intentActivity(mContext, OpenDevelopingActivity.class);
                mContext.overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
                break;
            case R.id.profile_image_per://头像
                intentActivity(mContext, PersonDescriptionActivity.class);
                mContext.overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
                break;
            case R.id.tv_name_p://登录
                // Tapping the name or the login icon opens login only when setLogName found no
                // stored user; once a user is stored, these taps do nothing.
                if (userInfoBeann==null){
                    intentActivity(mContext,LoginActivity.class);
                }
                break;
            case R.id.iv_log://登录
                if (userInfoBeann==null){
                    intentActivity(mContext,LoginActivity.class);
                }
                break;
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Re-reading on resume makes the header show a login, logout or profile change made on
        // another screen, such as after returning from LoginActivity.
        setLogName();
    }
}
