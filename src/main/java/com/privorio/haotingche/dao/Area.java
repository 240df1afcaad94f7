/*
 * greenDAO entity stored in the AREA table through AreaDao. id is the local row key, and area_id
 * is a separate text field.
 */
package com.privorio.haotingche.dao;

import org.greenrobot.greendao.annotation.Entity;
import org.greenrobot.greendao.annotation.Id;

/**
 * A province, city or district; proid is the id of its parent.
 */
@Entity
public class Area {
    /**
     * Null on a new Area. AreaDao writes the SQLite row id back here after insert, and
     * AUTOINCREMENT keeps ids of deleted rows from being reused.
     */
    @Id(autoincrement = true)
    private Long id;
    private String area_id;
    private String name;
    private String proid;

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public String getArea_id() {
        return area_id;
    }

    public void setArea_id(String area_id) {
        this.area_id = area_id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getProid() {
        return proid;
    }

    public void setProid(String proid) {
        this.proid = proid;
    }
}
