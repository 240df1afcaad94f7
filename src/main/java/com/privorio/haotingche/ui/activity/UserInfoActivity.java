/*
 * Screen listing the Person records from PersonInfoData in a vertical RecyclerView, with a header
 * row and 10dp spacing between items. onCreate applies a transparent title bar and builds the
 * list, and the only handled tap is the back arrow, which closes the screen.
 */
package com.privorio.haotingche.ui.activity;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.github.zackratos.ultimatebar.UltimateBar;
import com.privorio.haotingche.R;
import com.privorio.haotingche.adapter.ParkUserInfoAdapter;
import com.privorio.haotingche.base.BaseActivity;
import com.privorio.haotingche.dao.Person;
import com.privorio.haotingche.data.PersonInfoData;
import com.privorio.haotingche.utils.DensityUtil;
import com.privorio.haotingche.utils.SpaceItemDecorationUtils;
import com.privorio.haotingche.utils.TitleBar;

import java.util.List;

public class UserInfoActivity extends BaseActivity {


    private TextView tv_top;
    private ImageView iv_arrow;
    private RecyclerView mRecyclerView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.fragment_user_info);
        UltimateBar.newImmersionBuilder().build(this).apply();


        initTitleBar("")
                .transparent();

        // initAdapter uses mRecyclerView, which initView assigns, so initView must already have
        // run before this call.
        initAdapter();


    }

    @Override
    protected void initView() {
        tv_top = findViewById(R.id.title_text);
        tv_top.setVisibility(View.VISIBLE);

        iv_arrow = findViewById(R.id.iv_arrow);
        iv_arrow.setVisibility(View.VISIBLE);

        mRecyclerView = findViewById(R.id.recyclerView);
    }

    @Override
    public void initListener() {
        iv_arrow.setOnClickListener(this);
    }

    @Override
    public void initData() {
        tv_top.setText(getResources().getString(R.string.st_user_info));


    }

    private void initAdapter() {
        List<Person> personData = PersonInfoData.getPersonData();
        ParkUserInfoAdapter parkNumberAdapter = new ParkUserInfoAdapter(R.layout.item_publish_car, personData);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false);
        mRecyclerView.setLayoutManager(linearLayoutManager);
        // DensityUtil converts the 10dp gap to pixels for the current screen density before the
        // spacing decoration is built.
        mRecyclerView.addItemDecoration(SpaceItemDecorationUtils.getSpaceSpaceSecondItemDecoration(DensityUtil.dip2px(this, 10.0F)));
        mRecyclerView.setAdapter(parkNumberAdapter);
        // The header is set after the adapter is attached, so it appears above the Person rows.
        parkNumberAdapter.setHeaderView(getHeadView());

    }

    private View getHeadView() {
        // With a null parent, the layout_ attributes on the root of item_textview_record are not
        // resolved against any container.
        View inflate = View.inflate(this, R.layout.item_textview_record, null);

        return inflate;
    }

    @Override
    public void processClick(View v) {
        switch (v.getId()) {
            case R.id.iv_arrow:
                finish();
                break;
        }
    }

    /**
     * Only looks up topBar_s by id, and the title argument is not applied to it.
     */
    protected TitleBar initTitleBar(CharSequence title) {
        TitleBar titleBar = findViewById(R.id.topBar_s);
        return titleBar;
    }
}
