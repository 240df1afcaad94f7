/*
 * Shows the chosen image paths in a grid, each loaded by Glide, followed by one add tile while
 * there are fewer than MAX (9) paths. Both the item count and the view type are derived from
 * photoPaths.size(), so the tile always sits at index size and disappears once the list is full.
 * Both kinds of cell use the same layout and differ only in the image that is bound.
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
 * 发布时选中的图片 (最多9张), 未满时末尾多一个"添加图片"格
 */
public class PhotoAdapter extends RecyclerView.Adapter<PhotoAdapter.PhotoViewHolder> {

    private final static int TYPE_ADD = 1;
    private final static int TYPE_PHOTO = 2;
    private final static int MAX = 9;

    private Context mContext;
    private ArrayList<String> photoPaths;

    public PhotoAdapter(Context context, ArrayList<String> photoPaths) {
        mContext = context;
        this.photoPaths = photoPaths;
    }

    @Override
    public PhotoViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // viewType is ignored, since photo cells and the add tile share item_photo.
        View view = LayoutInflater.from(mContext).inflate(R.layout.item_photo, parent, false);
        return new PhotoViewHolder(view);
    }

    @Override
    public void onBindViewHolder(PhotoViewHolder holder, int position) {
        if (getItemViewType(position) == TYPE_ADD) {
            holder.iv_photo.setImageResource(R.drawable.add_photo);
        } else {
            // Photo positions are always below photoPaths.size(), so this get stays in range.
            Glide.with(mContext).load(photoPaths.get(position)).into(holder.iv_photo);
        }
    }

    @Override
    public int getItemCount() {
        // With 3 paths there are 4 cells and position 3 is the add tile; with 9 paths there are 9
        // cells and no tile. Beyond 9 paths, only the first 9 are shown.
        return photoPaths.size() < MAX ? photoPaths.size() + 1 : MAX;
    }

    @Override
    public int getItemViewType(int position) {
        // position can equal the size only when the count is size + 1, that is, when fewer than 9
        // paths are held.
        return position == photoPaths.size() ? TYPE_ADD : TYPE_PHOTO;
    }

    static class PhotoViewHolder extends RecyclerView.ViewHolder {
        ImageView iv_photo;

        PhotoViewHolder(View itemView) {
            super(itemView);
            iv_photo = itemView.findViewById(R.id.iv_photo);
        }
    }
}
