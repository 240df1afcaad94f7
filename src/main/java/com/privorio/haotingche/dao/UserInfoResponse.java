/*
 * Wrapper whose single user field holds the user-info bean; the getter and setter expose it.
 */
package com.privorio.haotingche.dao;

/**
 * 用户信息
 */

public class UserInfoResponse {
    public UserInfoResponseBean user;

    public UserInfoResponseBean getUser() {
        return user;
    }

    public void setUser(UserInfoResponseBean user) {
        this.user = user;
    }
}
