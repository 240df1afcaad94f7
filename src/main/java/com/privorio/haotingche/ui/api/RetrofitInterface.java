/*
 * Builds a Retrofit client for a base URL and typed service proxies.
 */
package com.privorio.haotingche.ui.api;

import retrofit2.Retrofit;

/**
 * Retrofit提供的方法
 */


public interface RetrofitInterface {
    Retrofit getRetrofit(String baseUrl);
    <T> T getServer(Class<T> api);
}
