/*
 * Shows the user's saved bank cards, lets one be chosen and sent back over EventBus, and lets one
 * be deleted after a confirm dialog. onCreate injects the presenter, wires the views and requests
 * "userBankcard" with GET_CARD; Gson parses the JSON array reply into userList, which a new
 * AddCarRealAdapter displays. Tapping a row marks it and keeps its bean in listBean, and the
 * confirm row posts that card and closes. A long press opens a dialog whose OK deletes the card
 * through "userBankcard/{id}" with DELETE_CARD. Errors for either code show the message parsed
 * from the error body.
 */
package com.privorio.haotingche.ui.activity;

import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.github.zackratos.ultimatebar.UltimateBar;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.privorio.haotingche.R;
import com.privorio.haotingche.adapter.AddCarRealAdapter;
import com.privorio.haotingche.base.BaseActivity;
import com.privorio.haotingche.base.BaseApplication;
import com.privorio.haotingche.bean.CancelErroBean;
import com.privorio.haotingche.bean.CardInfoListBean;
import com.privorio.haotingche.contants.AuthContant;
import com.privorio.haotingche.dagger.components.DaggerMainComponent;
import com.privorio.haotingche.dagger.module.MainModule;
import com.privorio.haotingche.event.EventYhCar;
import com.privorio.haotingche.mvp.presenter.MainPresenter;
import com.privorio.haotingche.mvp.view.MainView;
import com.privorio.haotingche.utils.DensityUtil;
import com.orhanobut.dialogplus.DialogPlus;
import com.orhanobut.dialogplus.ViewHolder;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import javax.inject.Inject;

import org.greenrobot.eventbus.EventBus;

import retrofit2.HttpException;

public class AddCarRealActivity extends BaseActivity implements MainView {
    private TextView tv_top;
    private ImageView iv_arrow;
    private LinearLayout ll_sure;
    private ListView listView;
    private AddCarRealAdapter parkNumberAdapter;
    private ImageView iv_add;
    /**
     * Holds the parsed GET_CARD reply; its indices match adapter positions, which both item
     * handlers rely on. It stays null until the first reply, so they check it first.
     */
    private List<CardInfoListBean> userList;
    private DialogPlus mDialogPlus;
    /**
     * The last tapped card; processClick refuses to confirm while it is still null.
     */
    private CardInfoListBean listBean;
    private View view_card;
    private int index = 0;



    @Inject
    public MainPresenter mMainPresenter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_add_car_real);
        DaggerMainComponent.builder().applicationComponent(((BaseApplication) getApplication()).getApplicationComponent()).mainModule(new MainModule(this)).build().inject(this);
        UltimateBar.newImmersionBuilder().build(this).apply();

        tv_top = this.findViewById(R.id.tv_top);
        tv_top.setVisibility(View.VISIBLE);
        tv_top.setText("选择银行卡");
        iv_arrow = this.findViewById(R.id.iv_arrow);
        iv_arrow.setVisibility(View.VISIBLE);
        ll_sure = this.findViewById(R.id.ll_sure);
        listView = this.findViewById(R.id.listView);
        iv_add = this.findViewById(R.id.iv_add);
        iv_add.setVisibility(View.VISIBLE);
        ll_sure.setOnClickListener(this);
        iv_arrow.setOnClickListener(this);
        iv_add.setOnClickListener(this);
        // The request goes out before initDatas sets the item listeners; no rows exist until the
        // reply arrives.
        sendRequestForCardInfo();
        initDatas();

    }

    @Override
    protected void initView() {
    }

    @Override
    public void initListener() {

    }

    @Override
    public void initData() {
    }

    public void initDatas() {
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view,
                                    int position, long id) {
                // Setting the position and then invalidating the data makes the list redraw every
                // row, so the highlight moves to the tapped one.
                parkNumberAdapter.setSelectedPosition(position);
                parkNumberAdapter.notifyDataSetInvalidated();
                view_card = parkNumberAdapter.getView(position, view, parent);
                if (userList != null) {
                    listBean = userList.get(position);
                }
            }
        });

        listView.setOnItemLongClickListener(new AdapterView.OnItemLongClickListener() {

            @Override
            public boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id) {
                // A new dialog is built for each long press, bound to that row's bean, so OK
                // deletes exactly the pressed card. Returning false reports the long press as not
                // consumed.
                if (userList != null) {
                    index = position;
                    getDialogView(R.layout.item_opportunity_cancel, userList.get(position));
                    mDialogPlus.show();
                }
                return false;
            }
        });
    }

    @Override
    public void processClick(View v) {
        switch (v.getId()) {
            case R.id.ll_sure:
                if (listBean != null) {
                    // Subscribers receive the chosen card's bank and number; the third value is an
                    // empty string.
                    EventBus.getDefault().post(new EventYhCar(listBean.getBank(), listBean.getCard(), ""));
                    finish();
                } else {
                    Toast.makeText(AddCarRealActivity.this, "请选择银行卡", Toast.LENGTH_SHORT).show();
                }
                break;
            case R.id.iv_arrow:
                finish();
                break;
            case R.id.iv_add:
                intentActivity(AddCarRealActivity.this, AddYhCarActivity.class);
                break;
        }
    }

    private void setAdapterDatas(ArrayList<CardInfoListBean> arrayList) {
        // Each result gets an adapter over its own list, so the rows shown and userList agree.
        parkNumberAdapter = new AddCarRealAdapter(this, arrayList);
        listView.setAdapter(parkNumberAdapter);
    }

    private void sendRequestForCardInfo() {
        HashMap<String, String> map = new HashMap<>();
        mMainPresenter.sendGetResponse(this, "userBankcard", map, AuthContant.GET_CARD);
    }

    @Override
    public void receiveReturnResponse(String resultStr, int auth) {
        switch (auth) {
            case AuthContant.GET_CARD:
                Gson gson = new Gson();
                // The anonymous TypeToken subclass keeps the generic type List<CardInfoListBean>,
                // so Gson builds beans instead of maps; for a List target Gson creates an
                // ArrayList, which the cast below depends on.
                userList = gson.fromJson(resultStr, new TypeToken<List<CardInfoListBean>>() {

                }.getType());
                setAdapterDatas((ArrayList<CardInfoListBean>) userList);
                break;
            // A delete success shows a toast, requests the list again and closes this screen.
            case AuthContant.DELETE_CARD:
                Toast.makeText(this, "删除成功", Toast.LENGTH_SHORT).show();
                sendRequestForCardInfo();
                finish();
                break;
        }
    }

    @Override
    public void receiveErrorResponse(HttpException error, int auth) {
        // Both request codes share one error parser; any other code is ignored.
        switch (auth) {
            case AuthContant.GET_CARD:
                getErroDatas(error);
                break;
            case AuthContant.DELETE_CARD:
                getErroDatas(error);
                break;
        }
    }

    @Override
    public void receiveCompleteResponse(int auth) {
        switch (auth) {
            default:
                break;
        }
    }

    private void getErroDatas(HttpException error) {
        try {
            // The error body is read as text and parsed into CancelErroBean, whose message is
            // toasted. An IOException while reading is swallowed, and then no toast appears.
            String bodys = error.response().errorBody().string();
            Gson gsons = new Gson();
            CancelErroBean beans = gsons.fromJson(bodys, CancelErroBean.class);
            Toast.makeText(this, beans.getMessage(), Toast.LENGTH_SHORT).show();
        } catch (IOException e) {
        }
    }




    /**
     * Builds, but does not show, a centred dialog with 35dp side margins that back and outside
     * taps cannot dismiss; the caller shows it. mDialogPlus is replaced on each call, and both
     * buttons dismiss the current one.
     */
    public void getDialogView(int layout, final CardInfoListBean cardInfoListBean) {
        View mDialog = View.inflate(this, layout, null);
        mDialogPlus = DialogPlus.newDialog(this)
                .setContentHolder(new ViewHolder(mDialog))
                .setGravity(Gravity.CENTER)
                .setContentBackgroundResource(R.drawable.shape_solid_white_r10dp)
                .setMargin(DensityUtil.dip2px(this, 35), 0, DensityUtil.dip2px(this, 35), 0)
                .setCancelable(false)
                .create();
        // Adapts the cancel layout: the icon is hidden, the question is set and the button row is
        // made visible.
        mDialog.findViewById(R.id.iv_cancel_icon).setVisibility(View.GONE);
        TextView text = ((TextView) mDialog.findViewById(R.id.tv_cancel_description));
        text.setText("是否删除银行卡?");
        mDialog.findViewById(R.id.ll_cancel_oppointment).setVisibility(View.VISIBLE);
        mDialog.findViewById(R.id.btn_cancel_ok).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                sendRequestDatas(cardInfoListBean.getId(), cardInfoListBean.getName(),
                        cardInfoListBean.getCard(), cardInfoListBean.getBank());
                mDialogPlus.dismiss();
            }
        });

        mDialog.findViewById(R.id.btn_cancel_cancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mDialogPlus.dismiss();
            }
        });

    }

    private void sendRequestDatas(int id, String name, String card, String bank) {
        HashMap<String, String> map = new HashMap<>();
        map.put("name", name);
        map.put("card", card);
        map.put("bank", bank);
        // The card is named in the path, so id 12 gives "userBankcard/12"; name, card and bank go
        // to the presenter as separate arguments.
        mMainPresenter.sendDeleteResponse(this, "userBankcard/" + id, name, card, bank, AuthContant.DELETE_CARD);
    }


}
