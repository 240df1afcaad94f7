/*
 * Lets the user pick one device video from a four-column grid and hands its path and duration to
 * other screens through an EventBus post. initData starts initVideosThread, which reads the list
 * from VideoProvider, groups it by album into AllList, and sends a Message to mHandler. On the
 * main thread, message 1 rebuilds the grid from the list and message 0 only stops the refresh
 * spinner. Grid taps record the chosen position, path and duration. The tv_cancel button posts
 * EventVideo and closes only once a path and a positive duration are set. Pull-to-refresh repeats
 * the load.
 */
package com.privorio.haotingche.ui.activity;

import android.annotation.SuppressLint;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.github.zackratos.ultimatebar.UltimateBar;
import com.privorio.haotingche.R;
import com.privorio.haotingche.adapter.ninerecyclerimage.RecyclerItemClickListener;
import com.privorio.haotingche.base.BaseActivity;
import com.privorio.haotingche.base.BaseApplication;
import com.privorio.haotingche.bean.Video;
import com.privorio.haotingche.event.EventVideo;
import com.privorio.haotingche.mvp.presenter.AbstructProvider;
import com.privorio.haotingche.provider.VideoProvider;
import com.privorio.haotingche.utils.AdapterUtils;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import org.greenrobot.eventbus.EventBus;

public class SelectVideoActivity extends BaseActivity implements SwipeRefreshLayout.OnRefreshListener {
    private ImageView iv_arrow;
    private TextView tv_cancel,tv_top;
    private SwipeRefreshLayout swipe_layout;
    private RecyclerView recyclerView;
    private Adapter adapter;
    /**
     * Path of the tapped video. It is null until a tap and is set back to null on each reload,
     * which blocks the post in processClick.
     */
    private String imPath;
    /**
     * Duration of the tapped video in milliseconds, the unit convert formats. It must be above
     * zero for processClick to post.
     */
    private long itemDuration;
    /**
     * Holds the marker view of whichever cell was bound last; each convert call overwrites it.
     */
    private ImageView im_selected;
    /**
     * Keyed by album name, plus one key for all videos built from the all_video string with a
     * leading space. It is written on the loader thread.
     */
    private Map<String, List<Video>> AllList;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_select_video);
        UltimateBar.newImmersionBuilder().build(this).apply();
    }

    @Override
    protected void initView() {
        tv_top = findViewById(R.id.tv_top);
        tv_top.setVisibility(View.VISIBLE);
        iv_arrow = findViewById(R.id.iv_arrow);
        iv_arrow.setVisibility(View.VISIBLE);
        tv_cancel = findViewById(R.id.tv_cancel);
        tv_cancel.setVisibility(View.VISIBLE);
        findViewById(R.id.ll_search).setVisibility(View.VISIBLE);

        recyclerView = findViewById(R.id.recyclerView);
        swipe_layout = findViewById(R.id.swipe_layout);
        // This activity receives the refresh callbacks, and onRefresh starts the load again.
        swipe_layout.setOnRefreshListener(this);
        swipe_layout.setColorSchemeResources(R.color.color_integral, R.color.color_integral,
                R.color.pink_s, R.color.pink_s);
    }

    @Override
    public void initListener() {
        tv_cancel.setOnClickListener(this);
        iv_arrow.setOnClickListener(this);
    }

    @Override
    public void initData() {
        tv_cancel.setText(R.string.over);
        tv_top.setText(R.string.all_video);
        // The provider read runs off the main thread; its result comes back through mHandler.
        new initVideosThread().start();

        // The listener sits on the RecyclerView, not the adapter, so it outlives each adapter that
        // mHandler replaces. It reads the adapter field at tap time, so it always uses the current
        // adapter.
        recyclerView.addOnItemTouchListener(new RecyclerItemClickListener(SelectVideoActivity.this, new RecyclerItemClickListener.OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                // Redrawing every cell moves the marker. For example, tapping 5 after 2 hides it
                // on cell 2 and shows it on cell 5.
                adapter.setSelectedPosition(position);
                adapter.notifyDataSetChanged();
                // The path and duration taken here are what processClick later posts.
                Video item = adapter.getItem(position);
                itemDuration = item.getDuration();
                imPath = item.getPath();
            }
        }));


    }

    @Override
    public void processClick(View v) {
        switch (v.getId()) {
            case R.id.iv_arrow:
                finish();
                break;
            case R.id.tv_cancel:
                // A tap must have happened since the last reload, and the video must report a
                // positive duration. Otherwise the button does nothing and the screen stays open.
                if (imPath!=null&&itemDuration>0){
                    Log.i("xxxxmessagel", imPath+"...");
                    // Subscribers get the path and duration before the activity closes.
                    EventBus.getDefault().post(new EventVideo(imPath,itemDuration));
                    finish();
                }
                break;
            default:
                break;
        }

    }

    /**
     * The no-argument Handler binds to the thread that builds the activity. handleMessage
     * therefore runs on the UI thread, where views may be changed.
     */
    @SuppressLint("HandlerLeak")
    private Handler mHandler=new Handler()
    {
        @Override
        public void handleMessage(Message msg)
        {
            super.handleMessage(msg);
            switch (msg.what)
            {
                case 1:
                    stopRefreshing(swipe_layout);
                    // This cast matches what initVideosThread puts in obj when what is 1.
                    List<Video> lists = (List<Video>) msg.obj;
                    // A new layout manager and adapter are made on every load, so each reload
                    // starts with selectedPosition at -1, no marker shown and no video chosen.
                    imPath = null;
                    // Four columns, matching the screen width split by four in convert.
                    recyclerView.setLayoutManager(new GridLayoutManager(SelectVideoActivity.this,4));
                    adapter = new Adapter(R.layout.adapter_select_video_item, lists);
                    recyclerView.setAdapter(adapter);
                    break;
                // No videos: the refresh spinner stops.
                case 0:
                    stopRefreshing(swipe_layout);
                    break;

                default:
                    break;
            }
        }
    };


    @Override
    public void onRefresh() {
        // Pull-to-refresh runs the load again from the provider. Not initData: the item listener
        // it adds again would find no position after the first one's redraw, and throw.
        new initVideosThread().start();
    }

    /**
     * Posting defers the change until the view's message queue runs it, so it also works before
     * the layout's first pass.
     */
    protected void startRefreshing(final SwipeRefreshLayout swipeRefreshLayout) {
        swipeRefreshLayout.post(new Runnable() {
            @Override
            public void run() {
                swipeRefreshLayout.setRefreshing(true);
            }
        });
    }

    protected void stopRefreshing(final SwipeRefreshLayout swipeRefreshLayout) {
        swipeRefreshLayout.post(new Runnable() {
            @Override
            public void run() {
                // The check makes a stop call while not spinning do nothing.
                if (swipeRefreshLayout.isRefreshing()) {
                    swipeRefreshLayout.setRefreshing(false);
                }
            }
        });
    }

    /**
     * Binds one Video to a grid cell: duration text, square thumbnail and selection marker.
     */
    class Adapter extends BaseQuickAdapter<Video, BaseViewHolder> {
        /**
         * -1 matches no cell, so no marker shows until setSelectedPosition is called.
         */
        private int selectedPosition = -1;

        public Adapter(int layoutResId, List<Video> data) {
            super(layoutResId, data);
        }

        @Override
        protected void convert(BaseViewHolder helper, Video item) {
            // Example: 3,725,000 ms gives hours 1, minutes 62 − 60 = 2 and seconds 3725 − 3720 =
            // 5, so "01:02:05". Hours of 100 or more print with more than two digits.
            String hms = String.format("%02d:%02d:%02d",
                    TimeUnit.MILLISECONDS.toHours(item.getDuration()),
                    TimeUnit.MILLISECONDS.toMinutes(item.getDuration()) -
                            TimeUnit.HOURS.toMinutes(TimeUnit.MILLISECONDS.toHours(item.getDuration())),
                    TimeUnit.MILLISECONDS.toSeconds(item.getDuration()) -
                            TimeUnit.MINUTES.toSeconds(TimeUnit.MILLISECONDS.toMinutes(item.getDuration())));
            helper.setText(R.id.text_duration,hms);

            // Integer division of the screen width less 4 px. For example, 1080 gives 1076 / 4 =
            // 269 px square.
            int width = (BaseApplication.getApp().getScreenWidth()-4)/4;
            ImageView simpleDraweeView= AdapterUtils.getAdapterView(helper.getConvertView(), R.id.simpleDraweeView);
            // The params type must match the thumbnail's parent in adapter_select_video_item.
            RelativeLayout.LayoutParams layoutParams=new RelativeLayout.LayoutParams(width,width);
            simpleDraweeView.setLayoutParams(layoutParams);

            RequestOptions options1 = new RequestOptions();
            options1.centerCrop();
            // Glide decodes a frame of the local file as a bitmap and center-crops it to the
            // square. thumbnail(0.1f) shows a tenth-size version while the full one loads.
            Glide.with(SelectVideoActivity.this).asBitmap()
                    .load(Uri.fromFile(new File(item.getPath())))
                    .apply(options1)
                    .thumbnail(0.1f)
                    .into(simpleDraweeView);

            im_selected = helper.getView(R.id.im_selected);
            // Either parity branch shows the marker only where the layout position equals
            // selectedPosition and hides it elsewhere. Hiding matters because cells are recycled.
            int position = helper.getLayoutPosition();
            if (position % 2 == 0) {
                if (selectedPosition == position) {
                    im_selected.setVisibility(View.VISIBLE);
                } else {
                    im_selected.setVisibility(View.GONE);
                }
            } else {
                if (selectedPosition == position) {
                    im_selected.setVisibility(View.VISIBLE);
                } else {
                    im_selected.setVisibility(View.GONE);
                }
            }

        }

        /**
         * The caller must call notifyDataSetChanged for the change to appear.
         */
        public void setSelectedPosition(int position) {
            selectedPosition = position;
        }
    }

    class initVideosThread extends Thread {
        @Override
        public void run() {
            super.run();
            // getList runs on this worker thread; its result is cast to List<Video>.
            AbstructProvider provider = new VideoProvider(SelectVideoActivity.this);
            List<Video> list = (List<Video>) provider.getList();

            List<Video> mPhotoList = new ArrayList<>();
            AllList = new HashMap<String, List<Video>>();

            // The leading space keeps this key apart from an album with the same name.
            AllList.put(" " + getResources().getString(R.string.all_video), list);
            for (Video mVideoInfo : list) {
                String fileName = mVideoInfo.getAlbum();
                // Videos with a null or empty album name go in the "Camera" group.
                if (TextUtils.isEmpty(fileName))
                    fileName = "Camera";
                // Example: albums A, A, B give key A with 2 videos and key B with 1, beside the
                // all-videos key with all 3.
                if (AllList.containsKey(fileName)) {
                    List<Video> mlist = AllList.get(fileName);
                    mlist.add(mVideoInfo);
                } else {
                    List<Video> templist = new ArrayList<Video>();
                    templist.add(mVideoInfo);
                    AllList.put(fileName, templist);
                }
            }
            // A null or empty list sends what 0, which only stops the spinner and leaves the grid
            // as it was.
            if (list != null && list.size() != 0) {
                Message message = new Message();
                message.what = 1;
                message.obj = list;
                mHandler.sendMessage(message);
            } else {
                Message message = new Message();
                message.what = 0;
                mHandler.sendMessage(message);
            }
        }
    }
}
