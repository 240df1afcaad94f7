/*
 * Shows the payment management screen: a back arrow plus two entries that open
 * OringinalPasswordActivity and AuthPhoneNumberVaryActivity with a fade. onCreate sets the layout,
 * binds the views through initView and applies the immersive status bar. initListener turns each
 * view's clicks into a throttled Rx stream and hands every subscription to addDisposable.
 */
package com.privorio.haotingche.ui.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.github.zackratos.ultimatebar.UltimateBar;
import com.privorio.haotingche.R;
import com.privorio.haotingche.base.BaseActivity;
import com.jakewharton.rxbinding2.view.RxView;

import io.reactivex.android.schedulers.AndroidSchedulers;

import java.util.concurrent.TimeUnit;

public class PayManagerActivity extends BaseActivity {
    private TextView tv_change;
    private TextView tv_fetch;
    private TextView tv_top;
    private ImageView iv_arrow;

    @Override
    protected void onCreate( Bundle savedInstanceState ) {
        super.onCreate( savedInstanceState );
        setContentView( R.layout.fragment_pay_manager );
        // Called directly here so the view fields exist before anything reads them, including the
        // click streams built in initListener.
        initView();
        UltimateBar.newImmersionBuilder().build( this ).apply();
    }

    @Override
    protected void initView() {
        tv_top = findViewById( R.id.tv_top );
        tv_top.setText( "支付管理" );
        iv_arrow = findViewById( R.id.iv_arrow );

        tv_top.setVisibility( View.VISIBLE );
        iv_arrow.setVisibility( View.VISIBLE );

        tv_change = findViewById( R.id.tv_change );
        tv_fetch = findViewById( R.id.tv_fetch );
    }

    @Override
    public void initListener() {
        // Each stream keeps only the first click in any two-second window, so a double tap cannot
        // finish twice or open two screens. subscribeOn keeps the subscription on the main thread,
        // as view click listeners require.
        this.addDisposable(
                RxView.clicks( iv_arrow )
                        .throttleFirst( 2 , TimeUnit.SECONDS )
                        .subscribeOn( AndroidSchedulers.mainThread() )
                        .subscribe( aVoid -> {
                            finish();
                        } )
        );

        this.addDisposable(
                RxView.clicks( tv_change )
                        .throttleFirst( 2 , TimeUnit.SECONDS )
                        .subscribeOn( AndroidSchedulers.mainThread() )
                        .subscribe( aVoid -> {
                            // Opens the next screen with a fade instead of the default transition;
                            // overridePendingTransition has to follow the start call to take
                            // effect.
                            intentActivity( this , OringinalPasswordActivity.class );
                            overridePendingTransition( android.R.anim.fade_in , android.R.anim.fade_out );
                        } )
        );
        this.addDisposable(
                RxView.clicks( tv_fetch )
                        .throttleFirst( 2 , TimeUnit.SECONDS )
                        .subscribeOn( AndroidSchedulers.mainThread() )
                        .subscribe( aVoid -> {
                            intentActivity( this , AuthPhoneNumberVaryActivity.class );
                            overridePendingTransition( android.R.anim.fade_in , android.R.anim.fade_out );
                        } )
        );
    }

    /**
     * There is nothing to load here. processClick stays empty because every click on this screen
     * goes through the Rx streams.
     */
    @Override
    public void initData() {

    }

    @Override
    public void processClick( View v ) {

    }
}
