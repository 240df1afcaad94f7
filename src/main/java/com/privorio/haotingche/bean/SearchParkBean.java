package com.privorio.haotingche.bean;

import com.privorio.haotingche.dao.ParkAmapResponse;

/**
 * 停车场搜索结果 (one page)
 */
public class SearchParkBean extends PageBean<SearchParkBean.DataBean> {
    /**
     * A parking lot as dao.ParkAmapResponse holds it, plus its type.
     */
    public static class DataBean extends ParkAmapResponse {
        /**
         * 1 = public parking lot, 2 = private spaces.
         */
        private int type;

        public int getType() {
            return type;
        }
    }
}
