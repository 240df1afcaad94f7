/*
 * List-row bean pairing a title with a drawable resource id; num is optional and stays null with
 * the two-argument constructor.
 */
package com.privorio.haotingche.dao;

public class Person {
    public String title;
    public int imageSrc;
    public String num;

    public Person(String title, int imageSrc) {
        this.title = title;
        this.imageSrc = imageSrc;
    }

    public Person(String title, int imageSrc, String num) {
        this.title = title;
        this.imageSrc = imageSrc;
        this.num = num;
    }
}
