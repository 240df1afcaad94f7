package com.privorio.haotingche.dao;

/**
 * 省市区 (entries of assets province.json, city.json, area.json)
 */
public class AreaDataBean {
    public String id;
    public String name;
    /**
     * Id of the parent province or city.
     */
    public String proid;

    public String getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public String getProid() {
        return proid;
    }
}
