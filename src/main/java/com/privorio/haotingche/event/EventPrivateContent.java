/*
 * Carries a single public boolean flag, given at construction.
 */
package com.privorio.haotingche.event;

public class EventPrivateContent {

    public boolean flag;

    public EventPrivateContent(boolean flag) {
        this.flag = flag;
    }
}
