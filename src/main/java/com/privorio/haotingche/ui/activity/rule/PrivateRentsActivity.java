/*
 * Hosts two record lists in a pager kept in step with tabs: PrivateRentsFragment first and
 * PrivateRentsOwnerFragment second, each titled from tabTitle by the same index. onCreate injects
 * fields through Dagger, using a MainModule bound to this activity as the MainView. initView
 * builds the fragments and the private FragmentPagerAdapter, and initListener wires the back arrow
 * and tab selection. The MainView callbacks are empty, so this screen ignores presenter responses.
 */
package com.privorio.haotingche.ui.activity.rule;

import android.graphics.Color;
import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.github.zackratos.ultimatebar.UltimateBar;
import com.privorio.haotingche.R;
import com.privorio.haotingche.base.BaseActivity;
import com.privorio.haotingche.base.BaseApplication;
import com.privorio.haotingche.dagger.components.DaggerMainComponent;
import com.privorio.haotingche.dagger.module.MainModule;
import com.privorio.haotingche.mvp.view.MainView;
import com.privorio.haotingche.ui.fragment.PrivateRentsFragment;
import com.privorio.haotingche.ui.fragment.PrivateRentsOwnerFragment;

import java.util.ArrayList;

import retrofit2.HttpException;

/**
 * 私人车位租赁记录
 */

public class PrivateRentsActivity extends BaseActivity implements MainView {
    private ImageView iv_arrow;
    private TextView tv_top;
    private TabLayout tab_rents;
    private ViewPager viewPager;

    private PrivateRentsFragment privateRentsFragment;
    private PrivateRentsOwnerFragment privateRentsOwnerFragment;
    private ArrayList<Fragment> fragmentArrayList;

    /**
     * Page titles by pager position. The order must match fragmentArrayList, and the array needs
     * at least as many entries, because getPageTitle indexes it directly.
     */
    public static final String tabTitle[] = new String[]{"租赁记录", "出租记录"};

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_private_rents);
        // Builds the component from the application-wide component and a MainModule holding this
        // activity, then injects this activity's fields.
        DaggerMainComponent.builder().applicationComponent(
                ((BaseApplication) getApplication()).getApplicationComponent())
                .mainModule(new MainModule(this)).build().inject(this);
        UltimateBar.newImmersionBuilder().build(this).apply();
    }

    @Override
    protected void initView() {
        iv_arrow = findViewById(R.id.iv_arrow);
        iv_arrow.setVisibility(View.VISIBLE);
        tv_top = findViewById(R.id.tv_top);
        tv_top.setVisibility(View.VISIBLE);
        tv_top.setText("租赁记录");
        tab_rents = findViewById(R.id.tab_rents);
        viewPager = findViewById(R.id.viewPager_rents);
        // The null checks keep any fragment instances this activity already holds, so a repeated
        // initView reuses them rather than creating new ones.
        if (privateRentsFragment == null) {
            privateRentsFragment = new PrivateRentsFragment();
        }
        if (privateRentsOwnerFragment == null) {
            privateRentsOwnerFragment = new PrivateRentsOwnerFragment();
        }

        fragmentArrayList = new ArrayList<>();
        fragmentArrayList.add(privateRentsFragment);
        fragmentArrayList.add(privateRentsOwnerFragment);
        // The adapter holds this same list, so its page count, 2 here, is the list size, and
        // getItem returns the list entries in order.
        MyPagerAdapter myPagerAdapter = new MyPagerAdapter(getSupportFragmentManager(), fragmentArrayList);
        viewPager.setAdapter(myPagerAdapter);
        // setupWithViewPager creates one tab per adapter page, titled by getPageTitle.
        tab_rents.setupWithViewPager(viewPager);
        tab_rents.setTabMode(TabLayout.MODE_SCROLLABLE);
        tab_rents.setSelectedTabIndicatorColor(Color.parseColor("#737dfa"));
        // The later call wins, so the tabs end in MODE_FIXED and the earlier MODE_SCROLLABLE has
        // no lasting effect.
        tab_rents.setTabMode(TabLayout.MODE_FIXED);
    }

    private class MyPagerAdapter extends FragmentPagerAdapter {

        private ArrayList<Fragment> fragments;

        public MyPagerAdapter(FragmentManager fm, ArrayList<Fragment> fragments) {
            super(fm);
            this.fragments = fragments;
        }

        @Override
        public Fragment getItem(int position) {
            return fragments.get(position);
        }

        @Override
        public int getCount() {
            // A null list counts as zero pages.
            return fragments == null ? 0 : fragments.size();
        }

        @Override
        public CharSequence getPageTitle(int position) {
            return tabTitle[position];
        }
    }

    @Override
    public void initListener() {
        iv_arrow.setOnClickListener(this);
        // Selecting a tab moves the pager to the same index with a smooth scroll; unselecting and
        // reselecting do nothing.
        tab_rents.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                viewPager.setCurrentItem(tab.getPosition(), true);
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {

            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {

            }
        });
    }

    @Override
    public void initData() {

    }

    @Override
    public void processClick(View v) {
        switch (v.getId()) {
            case R.id.iv_arrow:
                this.finish();
                break;
        }
    }

    /**
     * MainView callbacks: responses, errors and completions for any tag are dropped here.
     */
    @Override
    public void receiveReturnResponse(String json, int tag) {

    }

    @Override
    public void receiveErrorResponse(HttpException httpException, int tag) {

    }

    @Override
    public void receiveCompleteResponse(int tag) {

    }
}
