/*
 * Carries one public is_pic boolean, set by the constructor.
 */
package com.privorio.haotingche.event;

/**
 *  图片内容编辑传递
 */

public class PicEvent {

    public PicEvent(boolean is_pic) {
        this.is_pic = is_pic;
    }

    public boolean is_pic;

}
