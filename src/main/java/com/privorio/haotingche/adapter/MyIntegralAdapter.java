/*
 * Fills one row per Person with its title, an icon that Glide loads from imageSrc, and a fixed
 * line in tv_address where a coin image is drawn in front of the number 300.
 */
package com.privorio.haotingche.adapter;

import android.graphics.drawable.Drawable;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.ImageSpan;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.privorio.haotingche.R;
import com.privorio.haotingche.dao.Person;

import java.util.List;

public class MyIntegralAdapter extends BaseQuickAdapter<Person,BaseViewHolder> {
    public MyIntegralAdapter(int layoutResId, List data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, Person item) {
        helper.setText(R.id.tv_person,item.title);
        // Every row shows tv_time and hides tv_description, so a reused row always gets the same
        // layout state.
        helper.setVisible(R.id.tv_time,true);
        helper.setVisible(R.id.tv_description,false);
        Glide.with(mContext)
                .load(item.imageSrc)
                .into((ImageView) helper.getView(R.id.iv_icon));
        // The first 10 characters ("imageplace") are replaced by the coin icon
        Spannable span  = new SpannableString("imageplace300");
        Drawable d =mContext.getResources().getDrawable(R.drawable.coinx) ;
        // An ImageSpan draws its drawable within the drawable's bounds, so without this line it
        // would have zero size; here it is 32 by 32 pixels whatever the resource's own size.
        d.setBounds(0,0,32,32);
        ImageSpan image=new ImageSpan(d,ImageSpan.ALIGN_BASELINE);
        // The range 0 to 10 covers exactly the placeholder letters, so the view shows the icon
        // followed by 300.
        span.setSpan(image,0,10,Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
        helper.setText(R.id.tv_address,span);


    }
}
