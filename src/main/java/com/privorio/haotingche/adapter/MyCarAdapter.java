/*
 * Binds each CarInfoResponseBean in the list to one row built from the layout passed to the
 * constructor, and puts only its number_plate field into tv_person.
 */
package com.privorio.haotingche.adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.privorio.haotingche.R;
import com.privorio.haotingche.dao.CarInfoResponseBean;

import java.util.List;

public class MyCarAdapter extends BaseQuickAdapter<CarInfoResponseBean,BaseViewHolder> {


    public MyCarAdapter(int layoutResId, List data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, CarInfoResponseBean item) {

        helper.setText(R.id.tv_person,item.number_plate);
    }
}
