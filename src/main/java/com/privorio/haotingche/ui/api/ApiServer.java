package com.privorio.haotingche.ui.api;

/**
 * 定义Retrofit请求接口
 */
public interface ApiServer {
}
