/*
 * Describes one local video by path, album and duration in milliseconds. The constructor fixes all
 * three, and there are no setters.
 */
package com.privorio.haotingche.bean;

/**
 * 本地视频
 */
public class Video {
    private String path;
    private String album;
    /**
     * In milliseconds.
     */
    private long duration;

    public Video(String path, String album, long duration) {
        this.path = path;
        this.album = album;
        this.duration = duration;
    }

    public String getPath() {
        return path;
    }

    public String getAlbum() {
        return album;
    }

    public long getDuration() {
        return duration;
    }
}
