/*
 * Renders each row of a live feed from values kept in GreenDaoHelper: a stored live_state picks
 * whether the row shows a picture grid, a video, text, or a mix, and the row's own string is used
 * only as the video path. convert reads the state on every bind and dispatches to displayPic,
 * initVideo or initText, which toggle the picture area, player and comment views. The picture list
 * and the text come from stored keys, not from the item, so they are the same for every row.
 */
package com.privorio.haotingche.adapter;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.support.v4.app.FragmentActivity;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.StaggeredGridLayoutManager;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.privorio.haotingche.R;
import com.privorio.haotingche.adapter.ninerecyclerimage.PhotoDisplayAdapter;
import com.privorio.haotingche.adapter.ninerecyclerimage.RecyclerItemClickListener;
import com.privorio.haotingche.dao.GreenDaoHelper;
import com.privorio.haotingche.ui.activity.LiveDetailActivity;
import com.xiao.nicevideoplayer.NiceVideoPlayer;
import com.xiao.nicevideoplayer.TxVideoPlayerController;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import me.iwf.photopicker.PhotoPreview;

public class LiveAdapter extends BaseQuickAdapter<String, BaseViewHolder> {

    /**
     * Used to build the grid's touch listener and to start the photo preview; set from the
     * FragmentActivity passed in.
     */
    Activity activity;
    /**
     * Shared by all rows; it is overwritten only when live_state is stored and non-empty, so an
     * empty value keeps the last state, and 0 before any read matches no case and leaves the row
     * as inflated.
     */
    int state = 0;

    public LiveAdapter(int layoutResId, List list, FragmentActivity activity) {
        super(layoutResId, list);
        this.activity = activity;
    }

    @Override
    protected void convert(BaseViewHolder helper, String item) {
        // state  1-图片  2-视频  3-图片+文字  4-视频+文字    5-纯文字
        TextView tv_publish = helper.getView(R.id.tv_publish);
        RecyclerView recycler_view = helper.getView(R.id.recycler_view);
        LinearLayout ll_display = helper.getView(R.id.ll_display);
        TextView tv_comment = helper.getView(R.id.tv_comment);
        NiceVideoPlayer nice_video_player = helper.getView(R.id.nice_video_player);
        // Every row's publish label opens LiveDetailActivity with no extras, so the detail screen
        // receives no row data.
        tv_publish.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent in = new Intent(mContext, LiveDetailActivity.class);
                mContext.startActivity(in);
            }
        });

        if (!TextUtils.isEmpty(GreenDaoHelper.getObject("live_state"))) {
            // A non-numeric stored value makes parseInt throw here, outside the try blocks below.
            state = Integer.parseInt(GreenDaoHelper.getObject("live_state"));
        }
        // Each renderer call is wrapped so a failure only prints a stack trace and leaves the row
        // partly set up; a state other than 1 to 5 changes nothing.
        switch (state) {
            case 1://图片
                try {
                    displayPic(ll_display, recycler_view, nice_video_player, tv_comment, false);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;
            case 2://视频
                try {
                    initVideo(nice_video_player, item, ll_display, tv_comment, false);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;
            case 3://图片+文字
                try {
                    displayPic(ll_display, recycler_view, nice_video_player, tv_comment, true);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;
            case 4://视频+文字
                try {
                    initVideo(nice_video_player, item, ll_display, tv_comment, true);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;
            case 5://纯文字
                try {
                    initText(nice_video_player, ll_display, tv_comment);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;
        }

    }

    /**
     * Text only: hides the picture area and the player and writes text_s; tv_comment's visibility
     * is not touched here.
     */
    private void initText(NiceVideoPlayer nice_video_player, LinearLayout ll_display, TextView tv_comment) throws Exception {
        String text_s = GreenDaoHelper.getObject("text_s");
        ll_display.setVisibility(View.GONE);//文字
        nice_video_player.setVisibility(View.GONE);
        tv_comment.setText(text_s);
    }

    //图片
    private void displayPic(LinearLayout ll_display, RecyclerView recycler_view, NiceVideoPlayer nice_video_player, TextView tv_comment, boolean is_text) throws Exception {
        // Pictures: the grid is shown and the player hidden; is_text decides whether tv_comment
        // shows text_s or is hidden.
        ll_display.setVisibility(View.VISIBLE);
        nice_video_player.setVisibility(View.GONE);
        if (is_text) {
            tv_comment.setVisibility(View.VISIBLE);
            String text_s = GreenDaoHelper.getObject("text_s");
            tv_comment.setText(text_s);
        } else {
            tv_comment.setVisibility(View.GONE);
        }
        Gson gson = new Gson();
        TypeToken<List<String>> typeToken = new TypeToken<List<String>>() {
        };
        // test_picture holds a JSON array of strings, parsed into the list that both the grid and
        // the preview use; a malformed value throws to the caller's catch.
        final ArrayList<String> mPAreaDataBeans = gson.fromJson(GreenDaoHelper.getObject("test_picture"), typeToken.getType());
        PhotoDisplayAdapter photoAdapter = new PhotoDisplayAdapter(mContext, mPAreaDataBeans);
        // Three columns, laid out vertically, so e.g. seven pictures fill rows of 3, 3 and 1.
        recycler_view.setLayoutManager(new StaggeredGridLayoutManager(3, StaggeredGridLayoutManager.VERTICAL));
        recycler_view.setAdapter(photoAdapter);
        // A reused row drops the listener of its earlier bind (kept in the tag), so one tap opens
        // one preview.
        recycler_view.removeOnItemTouchListener((RecyclerView.OnItemTouchListener) recycler_view.getTag());
        // The new listener is stored in the tag before it is added, so the next bind of this row
        // can remove exactly this one.
        recycler_view.setTag(new RecyclerItemClickListener(activity, new RecyclerItemClickListener.OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                // Opens the same picture list in a preview starting at the tapped position, with
                // the delete button off.
                PhotoPreview.builder()
                        .setPhotos(mPAreaDataBeans)
                        .setCurrentItem(position)
                        .setShowDeleteButton(false)
                        .start(activity);
            }
        }));
        recycler_view.addOnItemTouchListener((RecyclerView.OnItemTouchListener) recycler_view.getTag());
    }

    //视频
    private void initVideo(NiceVideoPlayer nice_video_player, String path, LinearLayout ll_display, TextView tv_comment, boolean is_text) throws Exception {
        // Video: the player is shown and the picture area hidden; the text rule matches
        // displayPic.
        nice_video_player.setVisibility(View.VISIBLE);//视频
        ll_display.setVisibility(View.GONE);
        if (is_text) {
            tv_comment.setVisibility(View.VISIBLE);
            String text_s = GreenDaoHelper.getObject("text_s");
            tv_comment.setText(text_s);
        } else {
            tv_comment.setVisibility(View.GONE);
        }
        //1.设置视频地址
        nice_video_player.setPlayerType(NiceVideoPlayer.TYPE_NATIVE);
        // path is the row's item string, played with the native player type set just above.
        nice_video_player.setUp(path, null);
        //2.设置视频标题
        TxVideoPlayerController controller = new TxVideoPlayerController(mContext);
        controller.setTitle("");
        // The length comes from the stored dsadsaa value; a missing or non-numeric value makes
        // parseLong throw, which the caller catches, so the controller is never attached.
        controller.setLenght(Long.parseLong(GreenDaoHelper.getObject("dsadsaa")));
        // The pressed-color background shows under the cover until Glide loads a bitmap from the
        // local file at path, using a tenth-size thumbnail as a first pass.
        controller.imageView().setBackgroundResource(R.color.actionbar_btn_bg_pressed);
        //3.加载封面图片
        Glide.with(mContext)
                .asBitmap()
                .load(Uri.fromFile(new File(path)))
                .thumbnail(0.1f)
                .into(controller.imageView());
        // The controller is attached last, after its title, length and cover are set.
        nice_video_player.setController(controller);
    }

}
