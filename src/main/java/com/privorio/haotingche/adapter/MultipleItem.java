/*
 * Wraps a MyCar with a row type so a multi-type list can pick a layout for each item; FIRST_TYPE
 * and SECOND_TYPE are the two values its adapter registers.
 */
package com.privorio.haotingche.adapter;

import com.chad.library.adapter.base.entity.MultiItemEntity;
import com.privorio.haotingche.bean.MyCar;

public class MultipleItem implements MultiItemEntity {
    public static final int FIRST_TYPE = 1;
    public static final int SECOND_TYPE = 2;
    private int itemType;
    private MyCar data;

    public MultipleItem(int itemType, MyCar data) {
        this.itemType = itemType;
        this.data = data;
    }

    @Override
    public int getItemType() {
        return itemType;
    }


    public MyCar getData() {
        return data;
    }
}
