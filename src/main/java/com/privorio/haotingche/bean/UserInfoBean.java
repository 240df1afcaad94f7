package com.privorio.haotingche.bean;

import java.util.List;

/**
 * 用户信息 (cached under "user_info")
 */
public class UserInfoBean {
    private String mobile;
    private String nickname;
    private String avatar;
    /**
     * 0 = unset, 1 and 2 the two genders.
     */
    private int gender;
    private int age;
    /**
     * Numeric text, read with Double.parseDouble.
     */
    private String balance;
    private List<CarsBean> cars;

    public String getMobile() {
        return mobile;
    }

    public String getNickname() {
        return nickname;
    }

    public String getAvatar() {
        return avatar;
    }

    public int getGender() {
        return gender;
    }

    public int getAge() {
        return age;
    }

    public String getBalance() {
        return balance;
    }

    public List<CarsBean> getCars() {
        return cars;
    }

    /**
     * Cached as JSON and read back as dao.CarInfoResponseBean, so the field names must match it.
     */
    public static class CarsBean {
        private int id;
        private String number_plate;

        public int getId() {
            return id;
        }

        public String getNumber_plate() {
            return number_plate;
        }
    }
}
