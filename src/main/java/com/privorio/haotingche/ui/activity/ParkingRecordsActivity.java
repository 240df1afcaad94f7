/*
 * Shows the parking lot's name and a paged list of its parking records, optionally filtered by
 * licence plate. Every onResume sends two requests through the injected MainPresenter, one for the
 * lot name and one for page 1 of all records, each tagged with an AuthContant code; the search
 * button sends a plate query under a third code. Replies come back through receiveReturnResponse
 * and failures through receiveErrorResponse, and both dispatch on that code. The last parsed
 * ParkingRecordsBean and the RecyclerView's tag together record which query filled the list, so
 * the adapter's load-more callback can request the next page of that same query.
 */
package com.privorio.haotingche.ui.activity;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.github.zackratos.ultimatebar.UltimateBar;
import com.google.gson.Gson;
import com.privorio.haotingche.R;
import com.privorio.haotingche.adapter.ParkingRecordsAdapter;
import com.privorio.haotingche.base.BaseActivity;
import com.privorio.haotingche.base.BaseApplication;
import com.privorio.haotingche.bean.ParkingRecordsBean;
import com.privorio.haotingche.bean.ParkingsNameBean;
import com.privorio.haotingche.contants.AuthContant;
import com.privorio.haotingche.dagger.components.DaggerMainComponent;
import com.privorio.haotingche.dagger.module.MainModule;
import com.privorio.haotingche.dao.GreenDaoHelper;
import com.privorio.haotingche.mvp.presenter.MainPresenter;
import com.privorio.haotingche.mvp.view.MainView;
import com.privorio.haotingche.ui.api.NetWorkUtils;
import com.privorio.haotingche.utils.AndroidUtil;
import com.privorio.haotingche.utils.FontSizeUtil;
import com.privorio.haotingche.utils.SpaceItemDecorationUtils;

import in.srain.cube.views.ptr.PtrFrameLayout;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import javax.inject.Inject;

import retrofit2.HttpException;

public class ParkingRecordsActivity extends BaseActivity implements MainView {

    private TextView         tv_parings_name;
    private TextView         tv_search;
    private PtrFrameLayout   pull_to_refresh;
    private EditText         et_search_cars;
    private TextView         tv_top;
    private ImageView        iv_arrow;
    private RecyclerView     mRecyclerView;
    private ParkingRecordsAdapter  parkingRecordsAdapter;
    /**
     * Last parsed records page from either query. It stays null until the first records reply
     * arrives, and the load-more callback treats null as a failure; its next_page_url and page
     * numbers drive all paging.
     */
    private ParkingRecordsBean     parkingRecordsBean;
    /**
     * Filled by the injection in onCreate; every request on this screen goes through it, so
     * nothing may be sent before injection has run.
     */
    @Inject
    MainPresenter mPresenter;

    @Override
    protected void onCreate( Bundle savedInstanceState ) {
        super.onCreate( savedInstanceState );
        setContentView( R.layout.activity_parking_records );
        // Builds the component from the application's shared component and a MainModule bound to
        // this activity as the MainView, then fills mPresenter; this must happen before onResume
        // issues any request.
        DaggerMainComponent.builder()
                .applicationComponent( ( (BaseApplication) getApplication() ).getApplicationComponent() )
                .mainModule( new MainModule( this ) )
                .build()
                .inject( this );

        UltimateBar.newImmersionBuilder().build( this ).apply();

    }

    @Override
    protected void onResume() {
        super.onResume();
        // Both requests run on every resume, so returning to the screen reloads page 1 of all
        // records and replaces any search result that was shown before.
        getParkingDate();
        getParkingRecordsDate();
    }

    private void getParkingDate() {

        String pid  = GreenDaoHelper.getObject( "pid" );
        HashMap< String, String > params = new HashMap<>();
        params.put( "pid" , pid );
        // Lot name request. Its reply is handled under PARKINGSNAME in receiveReturnResponse.
        mPresenter.sendGetResponse( this , "parkingsname" , params , AuthContant.PARKINGSNAME );
    }

    /**
     * Always asks for page 1; later pages come only from the load-more callback, using the
     * server's next_page_url.
     */
    private void getParkingRecordsDate() {

        String pid  = GreenDaoHelper.getObject( "pid" );
        HashMap< String, String > params = new HashMap<>();
        params.put( "pid" , pid );
        params.put( "page" , 1 + "" );
        mPresenter.sendGetResponse( this , "parkingsresall" , params , AuthContant.PARKINGSRESALL );
    }

    /**
     * The plate text goes in the cars parameter. The reply is handled under PARKINGSCAR, which
     * also tags the list so that load-more keeps paging the search rather than all records.
     */
    private void getSearchParkingRecordsDate( String licence_plate ) {

        String pid  = GreenDaoHelper.getObject( "pid" );
        HashMap< String, String > params = new HashMap<>();
        params.put( "pid" , pid );
        params.put( "page" , 1 + "" );
        params.put( "cars" , licence_plate );
        mPresenter.sendGetResponse( this , "parkingscar" , params , AuthContant.PARKINGSCAR );
    }

    @Override
    protected void initView() {

        et_search_cars = findViewById( R.id.et_search_cars );
        tv_parings_name = findViewById( R.id.tv_parings_name );
        tv_search = findViewById( R.id.tv_search );
        pull_to_refresh = findViewById( R.id.pull_to_refresh );

        tv_top = findViewById( R.id.tv_top );
        tv_top.setVisibility( View.VISIBLE );

        iv_arrow = findViewById( R.id.iv_arrow );
        iv_arrow.setVisibility( View.VISIBLE );

        mRecyclerView = findViewById( R.id.recyclerView );
    }

    @Override
    public void initListener() {
        // The activity itself is the click listener for both views, and their clicks are handled
        // in processClick.
        iv_arrow.setOnClickListener( this );
        tv_search.setOnClickListener( this );
    }

    @Override
    public void initData() {
        tv_top.setText( "停车记录" );

        List< ParkingRecordsBean.DataBean > listData = new ArrayList<>();
        // Starts empty; rows arrive only through setNewData or addData in receiveReturnResponse.
        parkingRecordsAdapter = new ParkingRecordsAdapter( R.layout.item_parking_records , listData );
        LinearLayoutManager mLinearLayoutManager = new LinearLayoutManager( this );
        mLinearLayoutManager.setOrientation( LinearLayoutManager.VERTICAL );
        mRecyclerView.setLayoutManager( mLinearLayoutManager );
        mRecyclerView.addItemDecoration( SpaceItemDecorationUtils.getSpaceFirstSecondItemDecoration(
                FontSizeUtil.dp2px( 0 , this ) )
        );
        mRecyclerView.setAdapter( parkingRecordsAdapter );
        parkingRecordsAdapter.setEmptyView( getEmView( "暂无记录" ) );
        //上拉加载更多
        parkingRecordsAdapter.setOnLoadMoreListener( new BaseQuickAdapter.RequestLoadMoreListener() {
            @Override
            public void onLoadMoreRequested() {
                // Three outcomes. If no page has been parsed yet, the load is marked failed and
                // the empty view is reset. If a page has no next_page_url, paging ends. Otherwise
                // the next page is requested when the network is up, or the load is marked failed
                // so the adapter can retry.
                if ( ParkingRecordsActivity.this.parkingRecordsBean != null ) {
                    if ( ParkingRecordsActivity.this.parkingRecordsBean.getNext_page_url() != null ) {

                        if ( NetWorkUtils.isNetworkConnection( ParkingRecordsActivity.this ) ) {
                            // Strips the fixed API base prefix from next_page_url, leaving the
                            // endpoint and query string of the next page, which is handed to the
                            // presenter as its path.
                            String last_uri = ParkingRecordsActivity.this.parkingRecordsBean.getNext_page_url()
                                    .replace( "http://api.parking-service.example/api/parking?" , "" );

                            String pid  = GreenDaoHelper.getObject( "pid" );
                            HashMap< String, String > params = new HashMap<>();
                            params.put( "pid" , pid );
                            // The tag is set by the last successful records reply. Any value other
                            // than PARKINGSRESALL, including a missing tag, continues paging under
                            // the plate search code.
                            String tag = (String)mRecyclerView.getTag();
                            if ( "PARKINGSRESALL".equalsIgnoreCase( tag )) {
                                mPresenter.sendGetResponse( ParkingRecordsActivity.this , last_uri , params , AuthContant.PARKINGSRESALL );
                            } else {
                                mPresenter.sendGetResponse( ParkingRecordsActivity.this , last_uri , params , AuthContant.PARKINGSCAR );
                            }

                        } else {
                            parkingRecordsAdapter.loadMoreFail();
                        }
                    } else {
                        parkingRecordsAdapter.loadMoreEnd();
                    }

                } else {
                    parkingRecordsAdapter.loadMoreFail();
                    parkingRecordsAdapter.setEmptyView( getEmView( "暂无记录" ) );
                }
            }
        } , mRecyclerView );
    }

    /**
     * Inflates the shared empty layout without a parent and puts the given message in its text
     * view; a new view is made on every call.
     */
    private View getEmView( String description ) {
        View view = LayoutInflater.from( this ).inflate( R.layout.activity_empty , null );
        TextView tv_change_qc = view.findViewById( R.id.tv_change_qc );
        tv_change_qc.setText( description );
        return view;
    }

    @Override
    public void processClick( View v ) {
        switch ( v.getId() ) {
            case R.id.iv_arrow: {
                finish();
            }
            break;
            case R.id.tv_search: {

                // An empty plate only shows a toast and sends nothing; text made only of spaces
                // passes this check.
                if(TextUtils.isEmpty(et_search_cars.getText().toString())){
                    AndroidUtil.showToast(ParkingRecordsActivity.this , "车牌号不能为空");
                }else {
                    getSearchParkingRecordsDate( et_search_cars.getText().toString() );
                }
            }
            break;
        }
    }

    @Override
    public void receiveReturnResponse( String response , int auth ) {
        // A single Gson parses each reply into the bean type that matches the request code.
        Gson gson = new Gson();
        switch ( auth ) {
            case AuthContant.PARKINGSNAME: {
                ParkingsNameBean parkingsNameBean = gson.fromJson( response , ParkingsNameBean.class );
                if ( parkingsNameBean != null ) {
                    // Only the first entry of parkingslist is shown as the lot name.
                    ParkingsNameBean.ParkingslistBean parkingslistBean = parkingsNameBean.getParkingslist().get( 0 );
                    tv_parings_name.setText( parkingslistBean.getName() );
                }
            }
            break;
            case AuthContant.PARKINGSRESALL: {
                // Set before parsing, so the load-more callback knows this list came from the
                // all-records query.
                mRecyclerView.setTag( "PARKINGSRESALL" );
                pull_to_refresh.refreshComplete();
                pull_to_refresh.setEnabled( true );
                parkingRecordsAdapter.isUseEmpty( true );
                parkingRecordsBean = gson.fromJson( response , ParkingRecordsBean.class );
                List< ParkingRecordsBean.DataBean > parkingRecordsBeanData = this.parkingRecordsBean.getData();
                // Page 1 replaces the list, clearing an earlier search or the data from a previous
                // visit. Later pages are appended, and an empty later page adds nothing. For
                // example, current_page 2 of last_page 3 appends its rows and re-enables
                // load-more, while page 3 of 3 reaches loadMoreEnd.
                if ( parkingRecordsBean.getCurrent_page() != 1 ) {
                    if ( parkingRecordsBeanData != null && parkingRecordsBeanData.size() > 0 ) {
                        parkingRecordsAdapter.addData( parkingRecordsBeanData );
                    }
                } else {
                    parkingRecordsAdapter.setNewData( parkingRecordsBeanData );

                }
                if ( parkingRecordsBean.getCurrent_page() == parkingRecordsBean.getLast_page() ) { //如果当前页是最后一页.
                    // Passing true ends paging with the end footer hidden.
                    parkingRecordsAdapter.loadMoreEnd( true );
                } else {
                    parkingRecordsAdapter.loadMoreComplete();
                    parkingRecordsAdapter.setEnableLoadMore( true );
                }
                // Turns load-more off again when the rows do not fill the screen, so a short first
                // page does not trigger a needless next-page request.
                parkingRecordsAdapter.disableLoadMoreIfNotFullPage();

            }
            break;

            case AuthContant.PARKINGSCAR: {
                // Follows the same paging steps as PARKINGSRESALL, but tags the list so that
                // load-more follows the plate search.
                mRecyclerView.setTag( "PARKINGSCAR" );
                pull_to_refresh.refreshComplete();
                pull_to_refresh.setEnabled( true );
                parkingRecordsAdapter.isUseEmpty( true );
                parkingRecordsBean = gson.fromJson( response , ParkingRecordsBean.class );
                List< ParkingRecordsBean.DataBean > searchparkingRecordsBeanData = parkingRecordsBean.getData();
                if ( parkingRecordsBean.getCurrent_page() != 1 ) {
                    if ( searchparkingRecordsBeanData != null && searchparkingRecordsBeanData.size() > 0 ) {
                        parkingRecordsAdapter.addData( searchparkingRecordsBeanData );
                    }
                } else {
                    parkingRecordsAdapter.setNewData( searchparkingRecordsBeanData );

                }
                if ( parkingRecordsBean.getCurrent_page() == parkingRecordsBean.getLast_page() ) {//如果当前页是最后一页.
                    parkingRecordsAdapter.loadMoreEnd( true );
                } else {
                    parkingRecordsAdapter.loadMoreComplete();
                    parkingRecordsAdapter.setEnableLoadMore( true );
                }
                parkingRecordsAdapter.disableLoadMoreIfNotFullPage();

            }
            break;
        }
    }

    @Override
    public void receiveErrorResponse( HttpException e , int auth ) {
        // Only record requests are handled here; a failed lot-name request leaves the name view
        // unchanged.
        switch ( auth ) {
            case AuthContant.PARKINGSRESALL: {
                // Stops the refresh indicator if it is spinning, marks the pending load-more as
                // failed so it can be retried, and puts the empty view back.
                if ( pull_to_refresh.isRefreshing() ) {
                    pull_to_refresh.refreshComplete();
                }
                if ( parkingRecordsAdapter != null ) {
                    parkingRecordsAdapter.loadMoreFail();
                    parkingRecordsAdapter.setEmptyView( getEmView( "暂无记录" ) );
                }
            }
            break;
            case AuthContant.PARKINGSCAR: {
                if ( pull_to_refresh.isRefreshing() ) {
                    pull_to_refresh.refreshComplete();
                }
                if ( parkingRecordsAdapter != null ) {
                    parkingRecordsAdapter.loadMoreFail();
                    parkingRecordsAdapter.setEmptyView( getEmView( "暂无记录" ) );
                }
            }
            break;
        }
    }

    /**
     * No work is needed when a request completes.
     */
    @Override
    public void receiveCompleteResponse( int auth ) {

    }
}
