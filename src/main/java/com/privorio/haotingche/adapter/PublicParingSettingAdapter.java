/*
 * Shows each Person as a tile with its title, a Glide-loaded icon, its num text, and a background
 * colour taken from colorarr by the row's position.
 */
package com.privorio.haotingche.adapter;

import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.view.View;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.privorio.haotingche.R;
import com.privorio.haotingche.dao.Person;

import java.util.List;

public class PublicParingSettingAdapter extends BaseQuickAdapter<Person,BaseViewHolder> {

        /**
         * There are four colours, one per position 0 to 3, and no entry past position 3.
         */
        private int[] colorarr = { Color.parseColor("#E55E5E"), Color.parseColor("#5B9FDB"), Color.parseColor("#BBBBBB"), Color.parseColor("#D49C64")};

        public PublicParingSettingAdapter(int layoutResId, List data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, Person item) {
        helper.setText(R.id.tv_person,item.title);
        Glide.with(mContext).load(item.imageSrc).into((ImageView) helper.getView(R.id.iv_icon));
        View view=helper.getView(R.id.rl_public_setting);
        // The background is cast to GradientDrawable, so the rl_public_setting background must be
        // a shape drawable or the cast fails.
        GradientDrawable myGrad = (GradientDrawable)view.getBackground();
        myGrad.setColor(colorarr[helper.getLayoutPosition()]);
        helper.setText(R.id.iv_text,item.num);
    }
}
