/*
 * Title and description pair used for one rule or help entry.
 */
package com.privorio.haotingche.dao;

/**
 * 规则
 */

public class RuleResponse {
    public String title;
    public String description;

    public RuleResponse(String title, String description) {
        this.title = title;
        this.description = description;
    }
}
