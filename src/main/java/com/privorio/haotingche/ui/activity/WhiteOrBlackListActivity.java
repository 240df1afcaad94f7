/*
 * Shows a parking lot's white-list entries in a paged list and lets the user add, edit or delete
 * them through dialogs. Each request goes through the injected presenter with an AuthContant code,
 * and the reply comes back to receiveReturnResponse or receiveErrorResponse, which switch on that
 * code to update the adapter. The field deleOrUpdateDataBean is shared state: a row's delete or
 * modify tap stores the entry there, and the later reply uses it to find that row by id. One edit
 * dialog and one date picker serve both adding and editing, and the tag on tv_login picks which
 * request the confirm button sends.
 */
package com.privorio.haotingche.ui.activity;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.github.zackratos.ultimatebar.UltimateBar;
import com.google.gson.Gson;
import com.privorio.haotingche.R;
import com.privorio.haotingche.adapter.WhiteOrBlackAdapter;
import com.privorio.haotingche.base.BaseActivity;
import com.privorio.haotingche.base.BaseApplication;
import com.privorio.haotingche.bean.WhiteListBean;
import com.privorio.haotingche.contants.AuthContant;
import com.privorio.haotingche.dagger.components.DaggerMainComponent;
import com.privorio.haotingche.dagger.module.MainModule;
import com.privorio.haotingche.dao.GreenDaoHelper;
import com.privorio.haotingche.mvp.presenter.MainPresenter;
import com.privorio.haotingche.mvp.view.MainView;
import com.privorio.haotingche.ui.api.NetWorkUtils;
import com.privorio.haotingche.ui.widget.CustomDatePicker;
import com.privorio.haotingche.utils.AndroidUtil;
import com.privorio.haotingche.utils.DensityUtil;
import com.privorio.haotingche.utils.DialogUtils;
import com.privorio.haotingche.utils.FontSizeUtil;
import com.privorio.haotingche.utils.SpaceItemDecorationUtils;
import com.orhanobut.dialogplus.DialogPlus;
import com.orhanobut.dialogplus.ViewHolder;

import in.srain.cube.views.ptr.PtrFrameLayout;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;

import javax.inject.Inject;

import org.json.JSONObject;

import retrofit2.HttpException;

public class WhiteOrBlackListActivity extends BaseActivity implements MainView{

    private TextView tv_top;
    private RecyclerView mRecyclerView;
    @Inject
    MainPresenter mPresenter;
    private ImageView iv_arrow;
    private PtrFrameLayout pull_to_refresh;
    /**
     * Latest list reply, holding the current page, last page and next page URL; it stays null
     * until the first list reply arrives, and load-more fails while it is null.
     */
    private WhiteListBean whiteListBean;
    private WhiteOrBlackAdapter whiteOrBlackAdapter;
    private DialogPlus mDialogPlus;
    private TextView tv_login,tv_person;//确定,添加白名单
    private DialogPlus dialogCenterView2;
    private EditText tv_cars,tv_kaishi,tv_jieshu;//车牌号,开始时间,结束时间
    /**
     * Entry chosen by the most recent delete or modify tap; it is read again when the reply
     * arrives, so a second tap before that reply changes which row the reply affects.
     */
    private WhiteListBean.DataBean deleOrUpdateDataBean;
    //时间
    private CustomDatePicker customDatePicker;
    /**
     * Picker bounds in the same "yyyy-MM-dd HH:mm" shape the picker writes, with the year shifted;
     * set before each rebuild of the picker.
     */
    private String start;
    private String end;

    @Override
    protected void onResume() {
        super.onResume();
        // A missing extra or any value other than "black" (in any case) loads the list; in black
        // mode no list request is made here. This runs on every resume, so returning to the screen
        // reloads page one.
        String whiteOrBlack=getIntent().getStringExtra("whiteOrBlack");
        if (!"black".equalsIgnoreCase(whiteOrBlack)){
            getWhiteDate();
        }
    }
    /*
     * 请求白名单接口
     *
     * */
    private void getWhiteDate() {
        String data = GreenDaoHelper.getObject("pid");
        HashMap<String, String> map = new HashMap<>();
        map.put("pid", data);
        // Always page one, so the reply takes the setNewData branch and replaces every row.
        map.put("page", "1");
        mPresenter.sendGetResponse(this, "parkingswhite", map,AuthContant.PARKINGSWHITE);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The presenter field is filled here, and every request method below calls it.
        DaggerMainComponent.builder().applicationComponent(((BaseApplication) getApplication()).getApplicationComponent())
                .mainModule(new MainModule(this)).build().inject(this);
        setContentView(R.layout.activity_white_or_black_list);
        UltimateBar.newImmersionBuilder().build(this).apply();
    }

    @Override
    protected void initView() {
        tv_person=findViewById(R.id.tv_person);
        tv_person.setOnClickListener(this);
        tv_top = findViewById(R.id.tv_top);
        tv_top.setVisibility(View.VISIBLE);
        iv_arrow = findViewById(R.id.iv_arrow);
        iv_arrow.setVisibility(View.VISIBLE);
        mRecyclerView = findViewById(R.id.recyclerView);
        pull_to_refresh=findViewById(R.id.pull_to_refresh);
        //设置有效日期对话框
        initModifyDialog();
        // A picker without bounds, for an entry whose dates are too short to give any.
        initDatePicker();
    }

    /**
     * 时间选择器
     */
    private void initDatePicker() {
        // The picker takes its bounds from start and end when it is built, so both must be set
        // before this call (null gives no bound). It is built once in initView and rebuilt each
        // time the dialog is prepared with dates.
        customDatePicker = new CustomDatePicker(this, new CustomDatePicker.ResultHandler() {
            @Override
            public void handle(String time) {
                // The tag on tv_kaishi records which field opened the picker; any tag other than
                // "tv_kaishi", including none, sends the chosen time to the end field.
                String tag = (String) tv_kaishi.getTag();
                if ("tv_kaishi".equalsIgnoreCase(tag)){
                    tv_kaishi.setText(time);
                }else {
                    tv_jieshu.setText(time);
                }
            }
        }, start, end);
        customDatePicker.showSpecificTime(true); // 显示时和分
        customDatePicker.setIsLoop(true); // 允许循环滚动
    }
    /*
     * 添加/修改对话框
     *
     * */
    private void initModifyDialog() {
        final View view = View.inflate(this, R.layout.item_dialog_white_black2, null);
        dialogCenterView2 = DialogUtils.getCenterSettingDialogView(this, view);
        tv_cars = (EditText) dialogCenterView2.findViewById(R.id.tv_cars);//车牌号
        tv_kaishi = (EditText) dialogCenterView2.findViewById(R.id.tv_kaishi);//开始时间
        tv_jieshu = (EditText) dialogCenterView2.findViewById(R.id.tv_jieshu);//结束时间
        tv_login = (TextView) dialogCenterView2.findViewById(R.id.tv_login);
        tv_kaishi.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                customDatePicker.show(tv_kaishi.getText().toString());
                tv_kaishi.setTag("tv_kaishi");
            }
        });
        tv_jieshu.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                customDatePicker.show(tv_jieshu.getText().toString());
                // The tag goes on tv_kaishi, not tv_jieshu, because the picker handler reads only
                // tv_kaishi's tag.
                tv_kaishi.setTag("tv_jieshu");
            }
        });
        tv_login.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Set to "inserwhite" by the add button and to "updateparkingswhite" by a row's
                // modify button; any other value, including null, runs the update path.
                String tag = (String) tv_login.getTag();
                if ("inserwhite".equalsIgnoreCase(tag)){
                    inserwhiteData();
                }else {
                    updateData();
                }
                // The dialog closes after either path, whether or not a request was actually sent.
                dialogCenterView2.dismiss();
            }
        });
    }
    private void inserwhiteData(){
        // All three fields must be non-empty; otherwise only a toast is shown. The stored pid goes
        // under the key "id", with the plate and both times as typed, and the reply is handled in
        // the INSERWHITE case.
        if (TextUtils.isEmpty(tv_cars.getText().toString())||TextUtils.isEmpty(tv_kaishi.getText().toString())|| TextUtils.isEmpty(tv_jieshu.getText().toString())){
            AndroidUtil.showToast(this,"请填写完数据再进行修改");
        }else {
            String pid = GreenDaoHelper.getObject("pid");
            HashMap<String, String> map = new HashMap<>();
            map.put("id",pid);
            map.put("cars",tv_cars.getText().toString());
            map.put("kaishi",tv_kaishi.getText().toString());
            map.put("jieshu",tv_jieshu.getText().toString());
            mPresenter.sendResponse(this,"parkingsset/inserwhite",map,AuthContant.INSERWHITE);
        }
    }
//修改
    private void updateData(){
        if (TextUtils.isEmpty(tv_cars.getText().toString())||TextUtils.isEmpty(tv_kaishi.getText().toString())|| TextUtils.isEmpty(tv_jieshu.getText().toString())){
            AndroidUtil.showToast(this,"请填写完数据再进行修改");
        }else {
            // Without a selected entry nothing is sent and no message is shown.
            if (deleOrUpdateDataBean!=null){
                HashMap<String, String> map = new HashMap<>();
                // The entry's own id, not the pid, names the row to change.
                map.put("id", ""+deleOrUpdateDataBean.getId());
                map.put("cars",tv_cars.getText().toString());
                map.put("kaishi",tv_kaishi.getText().toString());
                map.put("jieshu",tv_jieshu.getText().toString());
                mPresenter.sendResponse(this,"parkingsset/updateparkingswhite",map,AuthContant.UPDATEPARKINGSWHITE);
            }
        }
    }

    @Override
    public void initListener() {
        iv_arrow.setOnClickListener(this);
    }

    @Override
    public void initData() {
        tv_top.setText("公共停车场设置");
        String whiteOrBlack=getIntent().getStringExtra("whiteOrBlack");
        // Black mode changes only the button label; the adapter and requests are the same.
        if ("black".equalsIgnoreCase(whiteOrBlack)){
            tv_person.setText("添加黑名单");
        }
        List<WhiteListBean.DataBean> data = new ArrayList<>();
        whiteOrBlackAdapter = new WhiteOrBlackAdapter(R.layout.item_public_item_white_black, data);
        LinearLayoutManager mLinearLayoutManager = new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false);
        mRecyclerView.setLayoutManager(mLinearLayoutManager);
        mRecyclerView.addItemDecoration(SpaceItemDecorationUtils.
                getSpaceFirstSecondItemDecoration(FontSizeUtil.dp2px(0f, this)));
        mRecyclerView.setAdapter(whiteOrBlackAdapter);
        whiteOrBlackAdapter.setEmptyView(getEmView("暂无记录"));
        // The header takes adapter position 0, so data index i appears at adapter position i + 1.
        whiteOrBlackAdapter.addHeaderView(getHeadView());
        whiteOrBlackAdapter.setOnItemChildClickListener((adapter, view, position) -> {
            if (view.getId() == R.id.bt_delete) {
                // Kept so the DELETEWHITE reply can find and remove this row once the server
                // answers.
                deleOrUpdateDataBean=whiteOrBlackAdapter.getItem(position);
                // confirmDel builds a new dialog on every tap, so show must follow it.
                confirmDel(whiteOrBlackAdapter.getItem(position));
                mDialogPlus.show();
            } else if (view.getId() == R.id.bt_modify) {
                tv_login.setTag("updateparkingswhite");
                deleOrUpdateDataBean=whiteOrBlackAdapter.getItem(position);
                tv_cars.setText(deleOrUpdateDataBean.getCarpai());
               // Both dates need more than five characters; otherwise the fields keep their
               // previous text and the picker keeps its previous bounds.
               if (!TextUtils.isEmpty(deleOrUpdateDataBean.getStartDate())&&deleOrUpdateDataBean.getStartDate().length()>5&&!TextUtils.isEmpty(deleOrUpdateDataBean.getEndDate())&&deleOrUpdateDataBean.getEndDate().length()>5){
                   // Drops the last five characters. The update reply stores dates as field text
                   // plus ":00.0", which is five characters, so trimming gives back the
                   // "yyyy-MM-dd HH:mm" text the picker writes.
                   tv_kaishi.setText(deleOrUpdateDataBean.getStartDate().substring(0,deleOrUpdateDataBean.getStartDate().length()-5));
                   tv_jieshu.setText(deleOrUpdateDataBean.getEndDate().substring(0,deleOrUpdateDataBean.getEndDate().length()-5));
                   // The first four characters are read as the year; a non-digit prefix makes
                   // parseInt throw.
                   String substring = tv_kaishi.getText().toString().substring(0, 4);
                   if (!TextUtils.isEmpty(substring)){
                       SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.CHINA);
                       String dateNow = sdf.format(new Date());
                       start=dateNow;
                       end=dateNow;
                       int i = Integer.parseInt(substring);
                       // With year n the picker spans from n - 20 to n + 100, each followed by the
                       // end field's text from index 4, its "-MM-dd HH:mm" part.
                       start=(i-20)+ tv_jieshu.getText().toString().substring(4);
                       end=(i+100)+ tv_jieshu.getText().toString().substring(4);
                       initDatePicker();
                   }
               }
                dialogCenterView2.show();
            }
        });
        whiteOrBlackAdapter.setOnLoadMoreListener(new BaseQuickAdapter.RequestLoadMoreListener() {
            @Override
            public void onLoadMoreRequested() {
                // A null list reply means no page has loaded yet, so load-more fails and the empty
                // view is shown.
                if (whiteListBean != null){
                    // A null next URL marks the last page, so load-more ends.
                    if (whiteListBean.getNext_page_url()!=null) {
                        if (NetWorkUtils.isNetworkConnection(WhiteOrBlackListActivity.this)) {
                            // Strips a fixed base-URL prefix and uses the rest as the request
                            // path, with pid sent again alongside it.
                            String last_uri=whiteListBean.getNext_page_url().replace("http://api.parking-service.example/api/parking?","");
                            String data = GreenDaoHelper.getObject("pid");
                            HashMap<String, String> map = new HashMap<>();
                            map.put("pid", data);
                            mPresenter.sendGetResponse(WhiteOrBlackListActivity.this, last_uri, map,AuthContant.PARKINGSWHITE);
                        }else {
                            // Offline, load-more is marked failed so the adapter can offer a
                            // retry.
                            whiteOrBlackAdapter.loadMoreFail();
                        }
                    }else {
                        whiteOrBlackAdapter.loadMoreEnd();
                    }
                }else {
                    whiteOrBlackAdapter.loadMoreFail();
                    whiteOrBlackAdapter.setEmptyView(getEmView("暂无记录"));
                }
            }
        },mRecyclerView);
    }
    /**
     * A new empty view is inflated on every call, each showing the given text.
     */
    private View getEmView(String s) {
        View emptyView = LayoutInflater.from(this).inflate(R.layout.activity_empty, null);
        TextView tv_change_qc = emptyView.findViewById(R.id.tv_change_qc);
        tv_change_qc.setText(s);
        return emptyView;
    }

    /******************************************删除需求*******************************************/
    private void confirmDel(WhiteListBean.DataBean delBean) {
        View view = View.inflate(this, R.layout.item_opportunity_cancel, null);
        // Not cancelable, so only the confirm and cancel buttons close it.
        mDialogPlus = DialogPlus.newDialog(this)
                .setContentHolder(new ViewHolder(view))
                .setGravity(Gravity.CENTER)
                .setContentBackgroundResource(R.drawable.shape_solid_white_r10dp)
                .setMargin(DensityUtil.dip2px(this, 35), 0, DensityUtil.dip2px(this, 35), 0)
                .setCancelable(false)
                .create();
        view.findViewById(R.id.iv_cancel_icon).setVisibility(View.GONE);
        view.findViewById(R.id.tv_cancel_time).setVisibility(View.GONE);
        TextView tv_cancel_description = view.findViewById(R.id.tv_cancel_description);
        tv_cancel_description.setText("是否删除 " + delBean.getCarpai() + " ?");
        view.findViewById(R.id.ll_cancel_oppointment).setVisibility(View.VISIBLE);
        view.findViewById(R.id.btn_cancel_ok).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The DELETEWHITE reply removes the row found through deleOrUpdateDataBean.
                deleteData(delBean.getId()+"");
                mDialogPlus.dismiss();
            }
        });
        //取消
        view.findViewById(R.id.btn_cancel_cancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mDialogPlus.dismiss();
            }
        });
    }
    /*
     * 删除
     *
     * */
    private void deleteData(String id) {
        // A GET carrying only the entry id.
        HashMap<String, String> map = new HashMap<>();
        map.put("id", id);
        mPresenter.sendGetResponse(this, "deletewhite", map,AuthContant.DELETEWHITE);
    }


    @Override
    public void processClick(View v) {
        switch (v.getId()) {
            case R.id.iv_arrow:
                finish();
                break;
            case R.id.tv_person:
                // Puts the dialog in insert mode, then fills both time fields with the current
                // time in the picker's format.
                tv_login.setTag("inserwhite");
                SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.CHINA);
                String dateNow = sdf.format(new Date());
                start=dateNow;
                end=dateNow;
                tv_kaishi.setText(start);
                tv_jieshu.setText(end);
                // The field was just formatted from the clock, so its first four characters are
                // digits; bounds are derived as in the modify path.
                String substring = tv_kaishi.getText().toString().substring(0, 4);
                if (!TextUtils.isEmpty(substring)){
                    int i = Integer.parseInt(substring);
                    start=(i-20)+tv_jieshu.getText().toString().substring(4);
                    end=(i+100)+tv_jieshu.getText().toString().substring(4);
                    initDatePicker();
                }

                dialogCenterView2.show();
                break;
        }
    }

    private View getHeadView() {
        View headView = View.inflate(this, R.layout.item_head_white_black, null);
        return headView;
    }

    @Override
    public void receiveReturnResponse(String json, int auth) {
        Gson gson = new Gson();
        switch (auth) {
            case AuthContant.PARKINGSWHITE:
                // The refresh indicator is stopped and pull-to-refresh re-enabled on every list
                // reply, for any page.
                pull_to_refresh.refreshComplete();
                pull_to_refresh.setEnabled(true);
                whiteOrBlackAdapter.isUseEmpty(true);
                // Replaced by each reply, so its next URL always points past the most recently
                // loaded page.
                whiteListBean = gson.fromJson(json, WhiteListBean.class);
                List<WhiteListBean.DataBean> data = whiteListBean.getData();
                // Page one replaces all rows, even with null or empty data, which brings up the
                // empty view; later pages are appended only when they hold rows.
                if (whiteListBean.getCurrent_page() != 1) {
                    if (data != null && data.size() > 0) {
                        whiteOrBlackAdapter.addData(data);
                    }
                } else {
                    whiteOrBlackAdapter.setNewData(data);
                }
                // When the current page equals the last page, load-more ends; otherwise the
                // adapter is told this load finished and may request more.
                if (whiteListBean.getCurrent_page() == whiteListBean.getLast_page()) {
                    whiteOrBlackAdapter.loadMoreEnd(true);
                } else {
                    whiteOrBlackAdapter.loadMoreComplete();
                    whiteOrBlackAdapter.setEnableLoadMore(true);
                }
                // Turns load-more off when the rows do not fill the screen.
                whiteOrBlackAdapter.disableLoadMoreIfNotFullPage();
                break;
            case AuthContant.DELETEWHITE:
                try {
                    JSONObject jsonObject=new JSONObject(json);
                    String message = jsonObject.optString("message");
                    AndroidUtil.showToast(WhiteOrBlackListActivity.this, message + " ");
                    if (deleOrUpdateDataBean!=null){
                        // The row is found by id; if it has already gone, for example after a
                        // reload, -1 leaves the list alone.
                        int dataPosition = getDataPosition(deleOrUpdateDataBean);
                        if (dataPosition>-1){
                            whiteOrBlackAdapter.remove(dataPosition);
                            whiteOrBlackAdapter.notifyDataSetChanged();
                        }
                    }
                } catch (Exception e) {

                }
                break;
            case AuthContant.UPDATEPARKINGSWHITE:
                // A body that is not JSON skips the toast and the list change.
                try {
                    JSONObject jsonObject=new JSONObject(json);
                    String message = jsonObject.optString("message");
                    AndroidUtil.showToast(WhiteOrBlackListActivity.this, message + " ");
                    if (deleOrUpdateDataBean!=null){
                        int dataPosition = getDataPosition(deleOrUpdateDataBean);
                        if (dataPosition>-1) {
                            // The local entry takes the typed values, not data from the reply;
                            // dates get ":00.0" so the modify path's five-character trim restores
                            // them.
                            deleOrUpdateDataBean.setCarpai(tv_cars.getText().toString());
                            deleOrUpdateDataBean.setStartDate(tv_kaishi.getText().toString() + ":00.0");
                            deleOrUpdateDataBean.setEndDate(tv_jieshu.getText().toString() + ":00.0");
                            whiteOrBlackAdapter.getData().set(dataPosition, deleOrUpdateDataBean);
                            // Plus one for the header row.
                            whiteOrBlackAdapter.notifyItemChanged(dataPosition + 1);
                        }
                    }
                } catch (Exception e) {

                }
                break;
            case AuthContant.INSERWHITE:
                try {
                    JSONObject jsonObject=new JSONObject(json);
                    String message = jsonObject.optString("message");
                    AndroidUtil.showToast(WhiteOrBlackListActivity.this, message + " ");
                    // Reloads page one, replacing all rows, rather than adding the new entry
                    // locally.
                    getWhiteDate();
                } catch (Exception e) {

                }
                break;
        }
    }
    /**
     * Linear search comparing ids with equals; the first match wins, and -1 is returned when no
     * row matches or the given entry is null or has an empty id.
     */
    private int  getDataPosition(WhiteListBean.DataBean data){
        if (data!=null&&!TextUtils.isEmpty(data.getId())){
            for (int i = 0; i < whiteOrBlackAdapter.getData().size(); i++) {
                String id = whiteOrBlackAdapter.getItem(i).getId();
                if (data.getId().equals(id)){
                    return i;
                }
            }
            return -1;
        }else {
            return -1;
        }

    }
    @Override
    public void receiveErrorResponse(HttpException e, int auth) {
        // Only list failures are handled; failed delete, update or insert requests change nothing
        // on screen.
        switch (auth) {
            case AuthContant.PARKINGSWHITE:
                if (pull_to_refresh.isRefreshing()) {
                    pull_to_refresh.refreshComplete();
                }
                if (whiteOrBlackAdapter != null) {
                    whiteOrBlackAdapter.loadMoreFail();
                    whiteOrBlackAdapter.setEmptyView(getEmView("暂无记录"));
                }
                break;
        }
    }

    @Override
    public void receiveCompleteResponse(int auth) {

    }
}
