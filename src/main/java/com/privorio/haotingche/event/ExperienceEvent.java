/*
 * Carries one boolean, stored in the capitalised public field Experience.
 */
package com.privorio.haotingche.event;

/**
 * 是否处于体验状态
 */

public class ExperienceEvent {
    public boolean Experience;

    public ExperienceEvent(boolean experience) {
        Experience = experience;
    }
}
