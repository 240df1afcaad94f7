/*
 * Builds the app-wide networking stack. It provides two OkHttp clients with 20-second connect and
 * read timeouts, one of which adds a bearer token to requests. It also provides converter and
 * RxJava2 adapter factories and a Retrofit bound to the base URL given at construction. The
 * Context and base URL are fixed once the module is created, so pointing at another server needs a
 * new module instance.
 */
package com.privorio.haotingche.dagger.module;

import android.content.Context;
import android.text.TextUtils;

import com.privorio.haotingche.dao.GreenDaoHelper;

import dagger.Provides;

import java.io.IOException;
import java.util.concurrent.TimeUnit;

import javax.inject.Named;
import javax.inject.Singleton;

import okhttp3.Interceptor;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

import retrofit2.Retrofit;
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;
import retrofit2.converter.scalars.ScalarsConverterFactory;

/**
 * 依赖注入配置
 *
 */
@dagger.Module
public class ApplicationModule {

    private Context mContext;

    private String mBaseUrl;

    public ApplicationModule(Context context, String baseUrl) {
        this.mContext = context;
        this.mBaseUrl = baseUrl;
    }

    /**
     * Retrofit 提供JSON转化
     *
     */
    @Singleton
    @Provides
    GsonConverterFactory provideGsonConverterFactory() {
        return GsonConverterFactory.create();
    }

    /**
     * Retrofit 提供String转化
     *
     */
    @Singleton
    @Provides
    ScalarsConverterFactory provideScalarsConverterFactory() {
        // The scalars converter turns response bodies into String, which matches the
        // Response<String> return types declared in InternetService.
        return ScalarsConverterFactory.create();
    }

    /**
     * 提供okHttpClient1
     *
     */
    @Singleton
    @Provides
    @Named("ok-1")
    OkHttpClient provideOkHttpClient1() {

        // The token interceptor is added as a network interceptor. It therefore runs on each
        // network round trip, including redirects and retries, but not for responses served from
        // cache.
        return new OkHttpClient.Builder()
                .connectTimeout(20, TimeUnit.SECONDS)
                .readTimeout(20, TimeUnit.SECONDS)
                .addNetworkInterceptor(getTokenInterceptor())
                .retryOnConnectionFailure(true)
                .build();
    }

    /**
     * 提供okHttpClient2
     *
     */
    @Singleton
    @Provides
    @Named("ok-2")
    OkHttpClient provideOkHttpClient2() {

        return new OkHttpClient.Builder()
                .connectTimeout(20, TimeUnit.SECONDS)
                .readTimeout(20, TimeUnit.SECONDS)
                .retryOnConnectionFailure(true)
                .build();
    }

    /**
     * Retrofit 提供RxJava支持
     *
     */
    @Singleton
    @Provides
    RxJava2CallAdapterFactory provideRxJavaCallAdapterFactory() {
        return RxJava2CallAdapterFactory.create();
    }

    /**
     * 提供Retrofit
     *
     */
    @Singleton
    @Provides
    Retrofit provideRetrofit(@Named("ok-1") OkHttpClient client,
                             ScalarsConverterFactory converterFactory,
                             RxJava2CallAdapterFactory rxAdapter) {

        // Only the token-bearing ok-1 client and the scalars converter are used here. If mBaseUrl
        // has a path, it must end with '/', otherwise Retrofit.Builder.baseUrl throws
        // IllegalArgumentException.
        return new Retrofit.Builder()
                .baseUrl(mBaseUrl)
                .addConverterFactory(converterFactory)
                .addCallAdapterFactory(rxAdapter)
                .client(client)
                .build();
    }

    @Singleton
    @Provides
    Context provideContext() {
        return mContext;
    }


    //configInterceptor
    @Provides
    @Singleton
    Interceptor getTokenInterceptor() {
        Interceptor interceptor = new Interceptor() {
            @Override
            public Response intercept(Chain chain) throws IOException {
                Request originalRequest = chain.request();
                //添加请求头
                String token = GreenDaoHelper.getObject("user");
                // The token is read from storage on every request, so a login or logout takes
                // effect without rebuilding the client. A null or empty token sends the request
                // through unchanged.
                if (TextUtils.isEmpty(token)) {
                    return chain.proceed(originalRequest);
                }
                // header() replaces any existing Authorization value. With the token abc, the
                // header becomes Bearer abc.
                Request newRequest = originalRequest.newBuilder()
                        .header("Authorization", "Bearer " + token)

                        .build();
                return chain.proceed(newRequest);
            }
        };
        return interceptor;
    }
}
