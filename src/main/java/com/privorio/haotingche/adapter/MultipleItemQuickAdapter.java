/*
 * Shows MyCar items in two layouts, choosing the layout from each item's type.
 */
package com.privorio.haotingche.adapter;

import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.privorio.haotingche.R;

import java.util.List;

public class MultipleItemQuickAdapter extends BaseMultiItemQuickAdapter<MultipleItem, BaseViewHolder> {

    public MultipleItemQuickAdapter(List data) {
        super(data);
        // Each type gets its own layout, so convert must only touch views present in the layout
        // for that row's type.
        addItemType(MultipleItem.FIRST_TYPE, R.layout.item_car_type1);
        addItemType(MultipleItem.SECOND_TYPE, R.layout.item_car_type2);
    }

    @Override
    protected void convert(BaseViewHolder helper, MultipleItem item) {
        // Type 1 rows show the car's title and type 2 rows show its content, each in the text view
        // that exists only in that type's layout.
        switch (helper.getItemViewType()) {
            case MultipleItem.FIRST_TYPE:
                helper.setText(R.id.tv_content_type1, item.getData().getTitle());
                break;
            case MultipleItem.SECOND_TYPE:
                helper.setText(R.id.tv_content_type2, item.getData().getContent());
                break;
        }

    }
}
