package com.privorio.haotingche.dao;

/**
 * 用户信息 (the "user" object of UserInfoResponse; no field of it is read)
 */
public class UserInfoResponseBean {
}
