/*
 * Describes one parking lot as the server sends it: id, name, space counts, pricing, opening time,
 * location, coordinates, contact details and timestamps. Every field but id is text, so counts,
 * prices and coordinates reach callers as strings, and a missing field is null. Each field has a
 * getter and a setter. SearchParkBean.DataBean extends this class to add a lot type, so a search
 * result can go wherever a ParkAmapResponse is expected.
 */
package com.privorio.haotingche.dao;

import java.io.Serializable;

/**
 * 停车场信息; Serializable because it is passed in an Intent extra ("parkAmap").
 */
public class ParkAmapResponse implements Serializable {
    private int id;
    private String name;
    /**
     * The three counts are text here, while ParkingsNameBean holds the same three as ints. Parsing
     * "12" gives 12, but an empty or null value makes Integer.parseInt throw, so a caller parsing
     * it must handle those cases first.
     */
    private String parking_spaces;
    private String remainder_parking_spaces;
    private String unavailable_parking_spaces;
    /**
     * price, free_time and top_price keep the server's text. No unit or format is checked here.
     */
    private String price;
    private String free_time;
    private String top_price;
    private String open_time;
    /**
     * Latitude and longitude arrive as separate text fields. A caller building a map point must
     * parse each one, for example "39.9" to 39.9.
     */
    private String latitude;
    private String longitude;
    private String location;
    private String principal;
    private String contact_information;
    private String api_id;
    /**
     * created_at and updated_at are timestamps kept as text and not parsed here.
     */
    private String created_at;
    private String updated_at;

    public int getId() {
        return id;
    }

    /**
     * The setters let a lot be built or changed locally, not only filled from a reply. They do no
     * checking.
     */
    public void setId(int id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getParking_spaces() {
        return parking_spaces;
    }

    public void setParking_spaces(String parking_spaces) {
        this.parking_spaces = parking_spaces;
    }

    public String getRemainder_parking_spaces() {
        return remainder_parking_spaces;
    }

    public void setRemainder_parking_spaces(String remainder_parking_spaces) {
        this.remainder_parking_spaces = remainder_parking_spaces;
    }

    public String getUnavailable_parking_spaces() {
        return unavailable_parking_spaces;
    }

    public void setUnavailable_parking_spaces(String unavailable_parking_spaces) {
        this.unavailable_parking_spaces = unavailable_parking_spaces;
    }

    public String getPrice() {
        return price;
    }

    public void setPrice(String price) {
        this.price = price;
    }

    public String getFree_time() {
        return free_time;
    }

    public void setFree_time(String free_time) {
        this.free_time = free_time;
    }

    public String getTop_price() {
        return top_price;
    }

    public void setTop_price(String top_price) {
        this.top_price = top_price;
    }

    public String getOpen_time() {
        return open_time;
    }

    public void setOpen_time(String open_time) {
        this.open_time = open_time;
    }

    public String getLatitude() {
        return latitude;
    }

    public void setLatitude(String latitude) {
        this.latitude = latitude;
    }

    public String getLongitude() {
        return longitude;
    }

    public void setLongitude(String longitude) {
        this.longitude = longitude;
    }

    public String getLocation() {
        return location;
    }

    public void setLocation(String location) {
        this.location = location;
    }

    public String getPrincipal() {
        return principal;
    }

    public void setPrincipal(String principal) {
        this.principal = principal;
    }

    public String getContact_information() {
        return contact_information;
    }

    public void setContact_information(String contact_information) {
        this.contact_information = contact_information;
    }

    public String getApi_id() {
        return api_id;
    }

    public void setApi_id(String api_id) {
        this.api_id = api_id;
    }

    public String getCreated_at() {
        return created_at;
    }

    public void setCreated_at(String created_at) {
        this.created_at = created_at;
    }

    public String getUpdated_at() {
        return updated_at;
    }

    public void setUpdated_at(String updated_at) {
        this.updated_at = updated_at;
    }
}
