/*
 * Shows images read-only in a grid: each path in photoPaths is loaded by Glide into iv_photo of
 * item_photo_display, with no add tile and no cap on the count.
 */
package com.privorio.haotingche.adapter.ninerecyclerimage;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.privorio.haotingche.R;

import java.util.ArrayList;

/**
 * 只展示图片 (九宫格)
 */
public class PhotoDisplayAdapter extends RecyclerView.Adapter<PhotoDisplayAdapter.PhotoViewHolder> {

    private Context mContext;
    private ArrayList<String> photoPaths;

    public PhotoDisplayAdapter(Context context, ArrayList<String> photoPaths) {
        mContext = context;
        this.photoPaths = photoPaths;
    }

    @Override
    public PhotoViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(mContext).inflate(R.layout.item_photo_display, parent, false);
        return new PhotoViewHolder(view);
    }

    @Override
    public void onBindViewHolder(PhotoViewHolder holder, int position) {
        // Positions run from 0 to size - 1, so get stays in range; with a null list the count is 0
        // and this is never called.
        Glide.with(mContext).load(photoPaths.get(position)).into(holder.iv_photo);
    }

    @Override
    public int getItemCount() {
        // 没有存过图片时为 null
        return photoPaths == null ? 0 : photoPaths.size();
    }

    /**
     * Holds the single image view, looked up once when the cell is created.
     */
    static class PhotoViewHolder extends RecyclerView.ViewHolder {
        ImageView iv_photo;

        PhotoViewHolder(View itemView) {
            super(itemView);
            iv_photo = itemView.findViewById(R.id.iv_photo);
        }
    }
}
