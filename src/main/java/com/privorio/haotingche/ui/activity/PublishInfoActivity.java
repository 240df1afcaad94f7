/*
 * Builds a post from text, up to nine photos or one video, and on publish writes a code for that
 * mix through GreenDaoHelper before closing. Typed text, picked photos and the chosen video are
 * saved under keys as they arrive. Each change posts a TextEvent, PicEvent or VideoEvent that this
 * same activity receives to set is_text, is_picture and is_video. The photo grid, the video box
 * and the camera icon take turns on screen; the icon and the grid's add cell lead through a
 * permission request to a bottom sheet offering photos or video. A tapped video preview plays in a
 * full-screen popup.
 */
package com.privorio.haotingche.ui.activity;

import android.Manifest;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.StaggeredGridLayoutManager;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.github.zackratos.ultimatebar.UltimateBar;
import com.google.gson.Gson;
import com.privorio.haotingche.R;
import com.privorio.haotingche.adapter.ninerecyclerimage.PhotoAdapter;
import com.privorio.haotingche.adapter.ninerecyclerimage.RecyclerItemClickListener;
import com.privorio.haotingche.base.BaseActivity;
import com.privorio.haotingche.dao.AreaDataBean;
import com.privorio.haotingche.dao.GreenDaoHelper;
import com.privorio.haotingche.event.AreaEvent;
import com.privorio.haotingche.event.EventVideo;
import com.privorio.haotingche.event.PicEvent;
import com.privorio.haotingche.event.TextEvent;
import com.privorio.haotingche.event.VideoEvent;
import com.privorio.haotingche.utils.CameraUtils;
import com.privorio.haotingche.utils.DialogUtils;
import com.jakewharton.rxbinding2.view.RxView;
import com.jakewharton.rxbinding2.widget.RxTextView;
import com.orhanobut.dialogplus.DialogPlus;
import com.tbruyelle.rxpermissions2.RxPermissions;
import com.xiao.nicevideoplayer.NiceVideoPlayer;
import com.xiao.nicevideoplayer.NiceVideoPlayerManager;
import com.xiao.nicevideoplayer.TxVideoPlayerController;

import io.reactivex.android.schedulers.AndroidSchedulers;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import me.iwf.photopicker.PhotoPicker;
import me.iwf.photopicker.PhotoPreview;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class PublishInfoActivity extends BaseActivity {
    private TextView tv_top;
    private ImageView iv_arrow;
    private Button btn_addcar;
    private TextView tv_address;
    private EditText et_input_content;
    private ImageView iv_icon_camera;
    RecyclerView recyclerView;
    /**
     * Given to PhotoAdapter and PhotoPreview; it is cleared and refilled in place rather than
     * reassigned, and the adapter is notified after a change.
     */
    ArrayList<String> selectedPhotos = new ArrayList<>();
    private PhotoAdapter photoAdapter;
    private NiceVideoPlayer mNiceVideoPlayer;
    private ImageView im_nice;
    private RelativeLayout rl_nice;
    private ImageView im_close_nice;
    /**
     * Request code matched in onActivityResult for the video branch.
     */
    private static final int VIDEO_REQUEST = 777;
    /**
     * These three flags are written only by the event handlers at the end of the class and read
     * only when publishing.
     */
    private boolean is_text = false;
    private boolean is_picture = false;
    private boolean is_video = false;
    /**
     * Holds the most recent video popup; each preview tap replaces it, and onDestroy dismisses the
     * one held.
     */
    private PopupWindow pop;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.fragment_publish_info);
        // Registration is needed for the @Subscribe handlers, including those that receive the
        // events this class posts to itself; onDestroy unregisters.
        EventBus.getDefault().register(this);
        UltimateBar.newImmersionBuilder().build(this).apply();
    }


    @Override
    protected void initView() {
        tv_top = findViewById(R.id.tv_top);
        tv_top.setVisibility(View.VISIBLE);
        iv_arrow = findViewById(R.id.iv_arrow);
        iv_arrow.setVisibility(View.VISIBLE);
        tv_address = findViewById(R.id.tv_address);
        tv_address.setOnClickListener(this);
        et_input_content = findViewById(R.id.et_input_content);
        fallFocus(et_input_content);
        btn_addcar = findViewById(R.id.btn_addcar);
        btn_addcar.setText(getResources().getString(R.string.st_ok_publish));
        btn_addcar.setOnClickListener(this);
        iv_icon_camera = findViewById(R.id.iv_icon_camera);
        iv_icon_camera.setOnClickListener(this);
        im_nice = findViewById(R.id.im_nice);
        rl_nice = findViewById(R.id.rl_nice);
        im_close_nice = findViewById(R.id.im_close_nice);
        recyclerView = findViewById(R.id.recycler_view);
        photoAdapter = new PhotoAdapter(PublishInfoActivity.this, selectedPhotos);
        // Three columns, scrolling vertically.
        recyclerView.setLayoutManager(new StaggeredGridLayoutManager(3, StaggeredGridLayoutManager.VERTICAL));
        recyclerView.setAdapter(photoAdapter);
        recyclerView.addOnItemTouchListener(new RecyclerItemClickListener(PublishInfoActivity.this, new RecyclerItemClickListener.OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                // view type 1 is the "add photo" cell
                if (photoAdapter.getItemViewType(position) == 1) {
                    requestPermission();
                } else {
                    // Any other cell opens the preview at the tapped index with deleting turned
                    // off, so the selection cannot change from there.
                    PhotoPreview.builder()
                            .setPhotos(selectedPhotos)
                            .setCurrentItem(position)
                            .setShowDeleteButton(false)
                            .start(PublishInfoActivity.this);
                }
            }
        }));

        // The text is saved after 500 ms without typing (publish saves it at once). An empty
        // string is still stored under "text_s" and posts TextEvent(false), so clearing the field
        // clears is_text.
        addDisposable(RxTextView.textChanges(et_input_content)
                .debounce(500, TimeUnit.MILLISECONDS)
                .observeOn(AndroidSchedulers.mainThread())
                .map(CharSequence::toString)
                .subscribe(s -> {
                    GreenDaoHelper.insertorupdate("text_s", s + "");
                    if (!TextUtils.isEmpty(s)) {
                        EventBus.getDefault().post(new TextEvent(true));
                    } else {
                        EventBus.getDefault().post(new TextEvent(false));
                    }
                }));
        btn_addcar.setEnabled(true);
    }

    @Override
    public void initListener() {
        iv_arrow.setOnClickListener(this);
        im_close_nice.setOnClickListener(this);
    }

    @Override
    public void initData() {
        tv_top.setText(getResources().getString(R.string.st_publish_info));
    }

    @Override
    public void processClick(View v) {
        switch (v.getId()) {
            case R.id.iv_arrow:
                finish();
                break;
            case R.id.tv_address:
                intentActivity(PublishInfoActivity.this, ProvinceActivity.class);
                if (android.os.Build.VERSION.SDK_INT >= 5) {
                    // Fade in and out instead of the default transition.
                    overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
                }
                break;
            case R.id.im_close_nice:
                // Closing the video box brings the camera icon back, and VideoEvent(false) clears
                // is_video; the stored video keys are left as they are.
                rl_nice.setVisibility(View.GONE);
                iv_icon_camera.setVisibility(View.VISIBLE);
                EventBus.getDefault().post(new VideoEvent(false));
                break;
            case R.id.iv_icon_camera:
                requestPermission();
                break;
            case R.id.btn_addcar:
                // The text typed within the last 500 ms is saved here too, and like the
                // PicEvent below its TextEvent updates is_text before the checks.
                String text_s = et_input_content.getText().toString();
                GreenDaoHelper.insertorupdate("text_s", text_s);
                EventBus.getDefault().post(new TextEvent(!TextUtils.isEmpty(text_s)));
                // A count of exactly one posts PicEvent(false), clearing is_picture before the
                // checks below.
                if (photoAdapter.getItemCount() == 1) {
                    EventBus.getDefault().post(new PicEvent(false));
                }
                // store which kind of content (text / picture / video) is being published
                if (is_text) {
                    // Picture is tested before video, so text with both flags set stores "3". With
                    // no flag set at all, nothing is written and any earlier live_state stays.
                    if (is_picture) {
                        GreenDaoHelper.insertorupdate("live_state", "3");
                    } else if (is_video) {
                        GreenDaoHelper.insertorupdate("live_state", "4");
                    } else {
                        GreenDaoHelper.insertorupdate("live_state", "5");
                    }
                } else {
                    // Without text, only a picture gives "1" and only a video gives "2".
                    if (is_picture) {
                        GreenDaoHelper.insertorupdate("live_state", "1");
                    } else if (is_video) {
                        GreenDaoHelper.insertorupdate("live_state", "2");
                    }
                }
                finish();
                break;
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onAreaEvent(AreaEvent AreaEvent) {
        // The event's own content is not read; the label is rebuilt from the three stored beans,
        // e.g. names A, B and C give "A-B-C".
        AreaDataBean preaDataBean = GreenDaoHelper.getObject("provinceareadatabean", AreaDataBean.class);
        AreaDataBean creaDataBean = GreenDaoHelper.getObject("cityareadatabean", AreaDataBean.class);
        AreaDataBean areaDataBean = GreenDaoHelper.getObject("areaareadatabean", AreaDataBean.class);
        tv_address.setText(preaDataBean.getName() + "-" + creaDataBean.getName() + "-" + areaDataBean.getName());
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
        // A video popup still shown when the screen closes goes with it.
        if (pop != null) {
            // Dismisses only the popup held in pop.
            pop.dismiss();
        }
    }


    /**
     * Each call builds a new bottom dialog and adds three new click subscriptions to the
     * disposables.
     */
    private void initBottomView() {
        DialogPlus dialogBottomView = DialogUtils.getDialogBottomView(this, R.layout.item_dialog_bottom);
        TextView tv_cancel = DialogUtils.mDialog.findViewById(R.id.tv_cancel);
        TextView tv_pic = DialogUtils.mDialog.findViewById(R.id.tv_pic);
        TextView tv_camera = DialogUtils.mDialog.findViewById(R.id.tv_camera);
        tv_pic.setText(getResources().getString(R.string.st_upload_pic));
        tv_camera.setText(getResources().getString(R.string.st_upload_video));
        dialogBottomView.show();
        // throttleFirst lets the first tap in each 500 ms window through and drops the rest, so a
        // quick double tap acts once.
        addDisposable(RxView.clicks(tv_cancel).throttleFirst(500, TimeUnit.MILLISECONDS).subscribeOn(AndroidSchedulers.mainThread()).subscribe(aVoid -> dialogBottomView.dismiss()));
        addDisposable(RxView.clicks(tv_pic).throttleFirst(500, TimeUnit.MILLISECONDS).subscribeOn(AndroidSchedulers.mainThread()).subscribe(aVoid -> {
            dialogBottomView.dismiss();
            // Capped at 9, with camera and preview off. The current selection is passed in, so
            // reopening edits that set rather than starting over.
            PhotoPicker.builder()
                    .setPhotoCount(9)
                    .setShowCamera(false)
                    .setPreviewEnabled(false)
                    .setSelected(selectedPhotos)
                    .start(this);
        }));
        addDisposable(RxView.clicks(tv_camera).throttleFirst(500, TimeUnit.MILLISECONDS).subscribeOn(AndroidSchedulers.mainThread()).subscribe(aVoid -> {
            dialogBottomView.dismiss();
            intentActivity(PublishInfoActivity.this, SelectVideoActivity.class);
        }));

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Photo picker result: the grid replaces the camera icon.
        if (resultCode == RESULT_OK && requestCode == PhotoPicker.REQUEST_CODE) {
            recyclerView.setVisibility(View.VISIBLE);
            iv_icon_camera.setVisibility(View.GONE);
            // With no intent data photos stays null, and the selection ends up empty.
            List<String> photos = null;
            if (data != null) {
                photos = data.getStringArrayListExtra(PhotoPicker.KEY_SELECTED_PHOTOS);
            }
            selectedPhotos.clear();
            if (photos != null) {
                selectedPhotos.addAll(photos);
            }
            Gson gson = new Gson();
            // The returned list is serialised, not selectedPhotos; a null list becomes the JSON
            // text "null".
            String json = gson.toJson(photos);
            GreenDaoHelper.insertorupdate("test_picture", json);
            photoAdapter.notifyDataSetChanged();
            // PicEvent(true) is posted whatever the list size; publishing checks the adapter count
            // again.
            EventBus.getDefault().post(new PicEvent(true));
        }
        if (requestCode == VIDEO_REQUEST && resultCode == RESULT_OK) {
            if (data != null) {
                recyclerView.setVisibility(View.GONE);
                iv_icon_camera.setVisibility(View.VISIBLE);
                selectedPhotos.clear();
                // Only the text before the first "-" is used, as the file path for the thumbnail
                // shown in the camera icon.
                String[] split = CameraUtils.handleVideoOnKitKat(data, this).split("-");
                RequestOptions requestOptions = new RequestOptions();
                requestOptions.centerCrop();
                Glide.with(this).load(new File(split[0]))
                        .apply(requestOptions).into(iv_icon_camera);
            }
        }
    }


    private void requestPermission() {
        RxPermissions rxPermissions = new RxPermissions(this);
        // The four permissions are asked for together; RxPermissions.request emits one boolean
        // that is true only if every one is granted.
        rxPermissions.request(Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.RECORD_AUDIO)
                .subscribe(granted -> {
                    if (granted) {
                        initBottomView();
                    } else {
                        Toast.makeText(PublishInfoActivity.this, "请开启相关权限", Toast.LENGTH_SHORT).show();
                    }
                });
    }


    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onCarMonthEvent(EventVideo messageEvent) {
        if (messageEvent != null) {
            recyclerView.setVisibility(View.GONE);
            iv_icon_camera.setVisibility(View.GONE);
            rl_nice.setVisibility(View.VISIBLE);
            selectedPhotos.clear();
            RequestOptions requestOptions = new RequestOptions();
            requestOptions.centerCrop();
            requestOptions.placeholder(R.drawable.add_photo);
            // thumbnail(0.1f) first shows a load at a tenth of the size, with add_photo as the
            // placeholder until then.
            Glide.with(PublishInfoActivity.this).asBitmap()
                    .load(Uri.fromFile(new File(messageEvent.path))).apply(requestOptions)
                    .thumbnail(0.1f).into(im_nice);
            // The listener is replaced on each event, so tapping plays the latest video.
            im_nice.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    showVideoPop(view, messageEvent);
                }
            });
            // The path goes under the same "test_picture" key as the photo JSON and overwrites it;
            // the duration is saved under "dsadsaa".
            GreenDaoHelper.insertorupdate("test_picture", messageEvent.path);
            GreenDaoHelper.insertorupdate("dsadsaa", messageEvent.duration);
            // Sets is_video through onVideoEvent.
            EventBus.getDefault().post(new VideoEvent(true));
        }
    }

    /**
     * Each tap inflates a new full-screen popup centred over the view; the popup's own arrow
     * dismisses it.
     */
    private void showVideoPop(View view, EventVideo messageEvent) {
        View sp = LayoutInflater.from(this).inflate(R.layout.item_video, null);
        pop = new PopupWindow(sp, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        mNiceVideoPlayer = sp.findViewById(R.id.nice_video_player);
        mNiceVideoPlayer.setPlayerType(NiceVideoPlayer.TYPE_NATIVE);
        // initVideo uses mNiceVideoPlayer, so it must run after the field is set just above.
        initVideo(messageEvent);
        sp.findViewById(R.id.iv_arrow).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                pop.dismiss();
            }
        });
        pop.showAtLocation(view, Gravity.CENTER, 0, 0);
    }

    private void initVideo(EventVideo messageEvent) {
        mNiceVideoPlayer.setUp(messageEvent.path, null);
        // The controller gets a blank title, the event's duration as its length and the same
        // thumbnail load as its cover image.
        TxVideoPlayerController controller = new TxVideoPlayerController(this);
        controller.setTitle("");
        controller.setLenght(messageEvent.duration);
        RequestOptions requestOptions_video = new RequestOptions();
        requestOptions_video.centerCrop();
        requestOptions_video.placeholder(R.drawable.add_photo);
        Glide.with(this).asBitmap()
                .load(Uri.fromFile(new File(messageEvent.path))).apply(requestOptions_video)
                .thumbnail(0.1f).into(controller.imageView());
        mNiceVideoPlayer.setController(controller);
    }

    /**
     * When the post comes from the main thread, EventBus calls these MAIN handlers during post
     * itself, so a flag is already updated when the next line after the post runs.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onVideoEvent(VideoEvent videoEvent) {
        is_video = videoEvent.is_video;
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onPicEvent(PicEvent picEvent) {
        is_picture = picEvent.is_pic;
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onTextEvent(TextEvent textEvent) {
        is_text = textEvent.is_txt;
    }

    @Override
    protected void onStop() {
        super.onStop();
        // Each time the activity stops, the manager releases the player it holds.
        NiceVideoPlayerManager.instance().releaseNiceVideoPlayer();
    }

    @Override
    public void onBackPressed() {
        // If the player manager reports that it handled back, the activity stays open.
        if (NiceVideoPlayerManager.instance().onBackPressd())
            return;
        super.onBackPressed();
    }
}
