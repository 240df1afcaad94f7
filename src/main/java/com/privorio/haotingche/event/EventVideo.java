package com.privorio.haotingche.event;

/*
* this is a event bus model to transmit the video info.
* @param1 videoPath
* @param2 videoDuration
*/
public class EventVideo {

    public String path;
    public long duration;

    /**
     * Stores path and duration as given. Neither value is checked.
     */
    public EventVideo(String path,long duration) {
        this.path = path;
        this.duration = duration;
    }
}
