package com.privorio.haotingche.utils.http;

import java.io.File;

/**
 * Callbacks for a file download. The same what code tags every callback, so one listener can serve
 * several requests.
 */
public interface HttpFileResponseListener {
    /**
     * 开始
     *
     * @param what 请求码.
     */
    void onStart(int what, String url);
    /**
     * 下载进度
     *
     * @param what 请求码.
     */
    void onProgress(int what, long currentCount, long totalCount);
    /**
     * 结束
     *
     * @param what 请求码.
     */
    void onFinish(int what);



    /**
     * 成功回调.
     *
     * @param what     请求码.
     * @param response 响应结果.
     * @param path     文件存放路径.
     */
    void onSuccess(int what, File response, Object path);

    /***
     * 网络错误
     * @param what
     */
    void noNetwork(int what);
    /**
     * 失败回调.
     *
     * @param what 请求码.
     */
    void onFailure(int what, String url, Throwable e);
}
