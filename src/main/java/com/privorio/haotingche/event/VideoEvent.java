/*
 * Carries one public is_video boolean, set by the constructor.
 */
package com.privorio.haotingche.event;

//是否有视频
public class VideoEvent {
   public VideoEvent(boolean is_video) {
        this.is_video = is_video;
    }

    public boolean is_video;
}
