/*
 * Declares a single completion callback that receives an integer result code.
 */
package com.privorio.haotingche.map;

public interface ICallBack {
    /**
     * 播放完成
     */
    void onCompleted(int code);
}
