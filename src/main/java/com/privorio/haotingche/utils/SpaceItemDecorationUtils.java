/*
 * Factory for RecyclerView spacing. Each public method picks one layout type and a pixel size, and
 * SpaceDecoration.getItemOffsets switches on the type to set each item's offsets from its adapter
 * position and the item count.
 */
package com.privorio.haotingche.utils;

import android.graphics.Rect;
import android.support.v7.widget.RecyclerView;
import android.view.View;

/**
 * 列表条目间距，参数均为 px
 */
public class SpaceItemDecorationUtils {
    /**
     * Private type codes; they only select a case in getItemOffsets.
     */
    private static final int BOTTOM = 0;
    private static final int FIRST_SECOND = 1;
    private static final int NO_TOP = 2;
    private static final int FOURTH = 3;
    private static final int INVITE = 4;
    private static final int INSTANCE = 5;
    private static final int SETTING = 6;
    private static final int SECOND = 7;

    /** 每项下方留白 */
    public static RecyclerView.ItemDecoration getSpaceBottomItemDecoration(int space) {
        return new SpaceDecoration(BOTTOM, space);
    }

    /** 第一、二项上方留白 */
    public static RecyclerView.ItemDecoration getSpaceFirstSecondItemDecoration(int space) {
        return new SpaceDecoration(FIRST_SECOND, space);
    }

    /** 左右和下方留白，上方不留 */
    public static RecyclerView.ItemDecoration getSpaceNoTopItemDecoration(int space) {
        return new SpaceDecoration(NO_TOP, space);
    }

    /** 第四项上方留白（分组） */
    public static RecyclerView.ItemDecoration getSpaceFourthItemDecoration(int space) {
        return new SpaceDecoration(FOURTH, space);
    }

    /** 首项上方及每项下方留白 */
    public static RecyclerView.ItemDecoration getSpaceInviteItemDecoration(int space) {
        return new SpaceDecoration(INVITE, space);
    }

    /** 四周留白，相邻项之间只留一份 */
    public static RecyclerView.ItemDecoration getSpaceItemDecorationInstance(int space) {
        return new SpaceDecoration(INSTANCE, space);
    }

    /** 首项和末项（退出登录）上方留白 */
    public static RecyclerView.ItemDecoration getSpaceSettingItemDecoration(int space) {
        return new SpaceDecoration(SETTING, space);
    }

    /** 第二项上方留白 */
    public static RecyclerView.ItemDecoration getSpaceSpaceSecondItemDecoration(int space) {
        return new SpaceDecoration(SECOND, space);
    }

    /**
     * Sides not set in a case stay 0, because RecyclerView clears the rect before asking each
     * decoration.
     */
    private static class SpaceDecoration extends RecyclerView.ItemDecoration {
        private final int type;
        private final int space;

        SpaceDecoration(int type, int space) {
            this.type = type;
            this.space = space;
        }

        @Override
        public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
            // An item being removed can report NO_POSITION (-1), which matches none of the
            // position checks, so it gets no top space.
            int position = parent.getChildAdapterPosition(view);
            // For 5 items last is 4; for an empty list it is -1.
            int last = state.getItemCount() - 1;
            switch (type) {
                case BOTTOM:
                    outRect.bottom = space;
                    break;
                case FIRST_SECOND:
                    // Example: space 16 gives items 0 and 1 a top of 16 and the rest 0; bottoms
                    // stay 0.
                    outRect.top = position == 0 || position == 1 ? space : 0;
                    break;
                case NO_TOP:
                    outRect.set(space, 0, space, space);
                    break;
                case FOURTH:
                    outRect.top = position == 3 ? space : 0;
                    break;
                case INVITE:
                    outRect.top = position == 0 ? space : 0;
                    outRect.bottom = space;
                    break;
                case INSTANCE:
                    // A bottom on every item and a top only on the first keep one space between
                    // items: with space 20, item 0 has 20 above it and each gap is 20.
                    outRect.set(space, position == 0 ? space : 0, space, space);
                    break;
                case SETTING:
                    // With 5 items, positions 0 and 4 get the space; with 1 item only position 0
                    // matches.
                    outRect.top = position == 0 || (position == last && last > 0) ? space : 0;
                    break;
                case SECOND:
                    outRect.top = position == 1 ? space : 0;
                    break;
            }
        }
    }
}
