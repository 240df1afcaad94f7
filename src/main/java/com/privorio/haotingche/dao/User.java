/*
 * greenDAO entity for the USER table, mapped by UserDao. Nothing makes key unique, so the same key
 * can sit on several rows unless callers update the existing one.
 */
package com.privorio.haotingche.dao;

import org.greenrobot.greendao.annotation.Entity;
import org.greenrobot.greendao.annotation.Id;

/**
 * One key/value row of the local cache; the value is usually JSON.
 */
@Entity
public class User {
    @Id(autoincrement = true)
    private Long id;
    private String key;
    private String value;

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public String getKey() {
        return key;
    }

    public void setKey(String key) {
        this.key = key;
    }

    public String getValue() {
        return value;
    }

    public void setValue(String value) {
        this.value = value;
    }
}
