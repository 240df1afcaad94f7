/*
 * Maps Area objects to rows of the AREA table for greenDAO. createTable and dropTable manage the
 * table, bindValues writes an entity into an insert or update statement, and readEntity builds an
 * entity back from a cursor row. All of them rely on one column order, _id, AREA_ID, NAME, PROID,
 * matching the Properties ordinals. Changing a column means changing all of these together.
 */
package com.privorio.haotingche.dao;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.internal.DaoConfig;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;

/**
 * DAO for table "AREA".
 */
public class AreaDao extends AbstractDao<Area, Long> {

    public static final String TABLENAME = "AREA";

    /**
     * Properties of entity Area, for QueryBuilder conditions; the ordinals are the column order.
     */
    public static class Properties {
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        public final static Property Area_id = new Property(1, String.class, "area_id", false, "AREA_ID");
        public final static Property Name = new Property(2, String.class, "name", false, "NAME");
        public final static Property Proid = new Property(3, String.class, "proid", false, "PROID");
    }

    public AreaDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    public static void createTable(Database db, boolean ifNotExists) {
        // With ifNotExists true, the statement becomes CREATE TABLE IF NOT EXISTS "AREA". Calling
        // it on an existing table then does nothing instead of failing.
        String constraint = ifNotExists ? "IF NOT EXISTS " : "";
        db.execSQL("CREATE TABLE " + constraint + "\"AREA\" (" + //
                "\"_id\" INTEGER PRIMARY KEY AUTOINCREMENT ," + // 0: id
                "\"AREA_ID\" TEXT," + // 1: area_id
                "\"NAME\" TEXT," + // 2: name
                "\"PROID\" TEXT);"); // 3: proid
    }

    public static void dropTable(Database db, boolean ifExists) {
        db.execSQL("DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"AREA\"");
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, Area entity) {
        // Clears values left from the previous entity. The statement is reused, and a null field
        // below is skipped instead of bound, so without this a null name would keep the last row's
        // name.
        stmt.clearBindings();
        Long id = entity.getId();
        // A null id stays unbound, so SQLite receives NULL for the INTEGER PRIMARY KEY and picks a
        // new row id. updateKeyAfterInsert then stores that id.
        if (id != null) {
            stmt.bindLong(1, id);
        }
        String area_id = entity.getArea_id();
        if (area_id != null) {
            stmt.bindString(2, area_id);
        }
        String name = entity.getName();
        if (name != null) {
            stmt.bindString(3, name);
        }
        String proid = entity.getProid();
        if (proid != null) {
            stmt.bindString(4, proid);
        }
    }

    /**
     * Same binding as above, for the plain Android statement type that greenDAO also uses.
     */
    @Override
    protected final void bindValues(SQLiteStatement stmt, Area entity) {
        stmt.clearBindings();
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
        String area_id = entity.getArea_id();
        if (area_id != null) {
            stmt.bindString(2, area_id);
        }
        String name = entity.getName();
        if (name != null) {
            stmt.bindString(3, name);
        }
        String proid = entity.getProid();
        if (proid != null) {
            stmt.bindString(4, proid);
        }
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        // offset is where this entity's columns start in the cursor. A query joining another table
        // can then read Area from, for example, column 4 onward.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }

    @Override
    public Area readEntity(Cursor cursor, int offset) {
        Area entity = new Area();
        readEntity(cursor, entity, offset);
        return entity;
    }

    @Override
    public void readEntity(Cursor cursor, Area entity, int offset) {
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setArea_id(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setName(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setProid(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
    }

    @Override
    protected final Long updateKeyAfterInsert(Area entity, long rowId) {
        // Copies the row id SQLite assigned, so the caller's Area now holds its key.
        entity.setId(rowId);
        return rowId;
    }

    @Override
    public Long getKey(Area entity) {
        return entity != null ? entity.getId() : null;
    }

    @Override
    public boolean hasKey(Area entity) {
        return entity.getId() != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        // Returning true lets greenDAO update existing rows of this table in place.
        return true;
    }

}
