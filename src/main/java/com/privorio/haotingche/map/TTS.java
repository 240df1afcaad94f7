/*
 * Declares a speech playback contract: setup, speaking text, stopping, status query, teardown and
 * a completion callback.
 */
package com.privorio.haotingche.map;

public interface TTS {
    void init();
    void playText(String text);
    void stopSpeak();
    boolean isPlaying();
    void destroy();
    void setCallback(ICallBack iCallBack);
}
