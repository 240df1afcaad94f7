package com.privorio.haotingche.bean;

/**
 * 停车场搜索结果 (one page)
 */
public class SearchParkBean extends PageBean<SearchParkBean.DataBean> {
    /**
     * Same fields as dao.ParkAmapResponse, into which it is copied.
     */
    public static class DataBean {
        private int id;
        /**
         * 1 = public parking lot, 2 = private spaces.
         */
        private int type;
        private String name;
        private String parking_spaces;
        private String remainder_parking_spaces;
        private String unavailable_parking_spaces;
        private String price;
        private String free_time;
        private String top_price;
        private String open_time;
        private String latitude;
        private String longitude;
        private String location;
        private String principal;
        private String contact_information;
        private String api_id;
        private String created_at;
        private String updated_at;

        public int getId() {
            return id;
        }

        public int getType() {
            return type;
        }

        public String getName() {
            return name;
        }

        public String getParking_spaces() {
            return parking_spaces;
        }

        public String getRemainder_parking_spaces() {
            return remainder_parking_spaces;
        }

        public String getUnavailable_parking_spaces() {
            return unavailable_parking_spaces;
        }

        public String getPrice() {
            return price;
        }

        public String getFree_time() {
            return free_time;
        }

        public String getTop_price() {
            return top_price;
        }

        public String getOpen_time() {
            return open_time;
        }

        public String getLatitude() {
            return latitude;
        }

        public String getLongitude() {
            return longitude;
        }

        public String getLocation() {
            return location;
        }

        public String getPrincipal() {
            return principal;
        }

        public String getContact_information() {
            return contact_information;
        }

        public String getApi_id() {
            return api_id;
        }

        public String getCreated_at() {
            return created_at;
        }

        public String getUpdated_at() {
            return updated_at;
        }
    }
}
