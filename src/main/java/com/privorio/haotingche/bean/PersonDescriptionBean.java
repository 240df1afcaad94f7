/*
 * Pairs a name with a description in two public, mutable string fields.
 */
package com.privorio.haotingche.bean;

public class PersonDescriptionBean {
    public String name;
    public String description;

    public PersonDescriptionBean(String name, String description) {
        this.name = name;
        this.description = description;
    }
}
