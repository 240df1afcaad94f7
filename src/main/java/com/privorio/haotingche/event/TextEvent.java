/*
 * Carries one public is_txt boolean, set by the constructor.
 */
package com.privorio.haotingche.event;

/**
 *  文本内容编辑传递
 */

public class TextEvent {
   public TextEvent(boolean is_txt) {
        this.is_txt = is_txt;
    }

    public boolean is_txt;

}
