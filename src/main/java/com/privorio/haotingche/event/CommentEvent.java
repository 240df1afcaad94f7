/*
 * Carries one public comment string, stored unchanged by the constructor.
 */
package com.privorio.haotingche.event;

public class CommentEvent {
    /**
     * 评论的初始类容
     */
    public String comment;

    public CommentEvent(String comment) {
        this.comment = comment;
    }

}
