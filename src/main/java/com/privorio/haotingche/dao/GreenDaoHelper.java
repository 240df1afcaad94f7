/*
 * Static facade over one greenDAO database. initDatabase() opens the "cache-db" file, and every
 * other method reads the session it stores. User rows act as a string key-value cache, with
 * objects kept as Gson JSON. Area rows hold named areas grouped by a proid field. initDatabase()
 * must run first; until then the session is null and every query method throws a
 * NullPointerException.
 */
package com.privorio.haotingche.dao;

import android.database.sqlite.SQLiteDatabase;

import com.google.gson.Gson;
import com.privorio.haotingche.base.BaseApplication;

import java.lang.reflect.Type;
import java.util.List;

public class GreenDaoHelper {
    private static SQLiteDatabase db;
    private static DaoMaster mDaoMaster;
    private static DaoSession mDaoSession;

    private static DaoMaster.DevOpenHelper mHelper;

    public GreenDaoHelper() {

    }

    public static void initDatabase() {
        mHelper = new DaoMaster.DevOpenHelper(BaseApplication.appContext, "cache-db", null);
        db = mHelper.getWritableDatabase();
        mDaoMaster = new DaoMaster(db);
        mDaoSession = mDaoMaster.newSession();

    }

    public static DaoSession getDaoSession() {
        return mDaoSession;
    }

    public static SQLiteDatabase getDb() {
        return db;
    }

    /**
     * Upsert keyed on User.key. unique() returns the single matching row or null, so a new key
     * inserts a row and a known key overwrites its value in place. Rows are only inserted for keys
     * not yet seen, so each key keeps one row.
     */
    public static void insertorupdate(String daoContant, String stringResponse) {

        DaoSession daoSession = getDaoSession();
        UserDao mUserDao = daoSession.getUserDao();
        User user = mUserDao.queryBuilder().where(UserDao.Properties.Key.eq(daoContant)).unique();
        if (user == null) {
            user = new User();
            user.setKey(daoContant);
            user.setValue(stringResponse);
            mUserDao.insert(user);
        } else {
            user.setValue(stringResponse);
            mUserDao.update(user);

        }
    }

    /**
     * Serializes the object with Gson and stores the JSON text under the key; for example, a list
     * of beans is stored as a JSON array string.
     */
    public static void insertorupdate(String daoContant, Object object) {
        Gson gson = new Gson();
        String json = gson.toJson(object);
        insertorupdate(daoContant, json);
    }

    /**
     * Reverses the Object overload: the stored JSON is parsed by Gson into the given Type, which
     * may be a generic type such as one built from a TypeToken. An absent key gives null, and the
     * result is cast to T unchecked.
     */
    public static <T> T getObject(String daoContant, Type type) {

        DaoSession daoSession = getDaoSession();
        UserDao mUserDao = daoSession.getUserDao();
        User user = mUserDao.queryBuilder().where(UserDao.Properties.Key.eq(daoContant)).unique();
        T t = null;
        if (user != null) {
            Gson gson = new Gson();
            t = gson.fromJson(user.getValue(), type);
        }
        return t;
    }

    /**
     * Returns the raw stored string, or null when the key has no row.
     */
    public static String getObject(String daoContant) {

        DaoSession daoSession = getDaoSession();
        UserDao mUserDao = daoSession.getUserDao();
        User user = mUserDao.queryBuilder().where(UserDao.Properties.Key.eq(daoContant)).unique();

        return user != null ? user.getValue() : null;
    }

    /**
     * Matches on the exact area name; more than one row with that name makes unique() throw
     * instead of returning.
     */
    public static Area getArea(String area_name) {

        DaoSession daoSession = getDaoSession();
        AreaDao areaDao = daoSession.getAreaDao();
        Area area = areaDao.queryBuilder().where(AreaDao.Properties.Name.eq(area_name)).unique();
        if (area == null) {
            return null;
        }
        return area;
    }

    /**
     * Lists every area whose proid equals id. greenDAO's list() gives an empty list, not null,
     * when nothing matches.
     */
    public static List<Area> queryArea(String id) {
        DaoSession daoSession = getDaoSession();
        AreaDao areaDao = daoSession.getAreaDao();
        List<Area> list = areaDao.queryBuilder().where(AreaDao.Properties.Proid.eq(id)).list();
        if (list == null) {
            return null;
        }
        return list;
    }

    /**
     * Deduplicates on name only: if an area with the same name exists, nothing is written, even
     * when its id or proid differ from the bean's.
     */
    public static void insert(AreaDataBean areaDataBean) {
        DaoSession daoSession = getDaoSession();
        AreaDao areaDao = daoSession.getAreaDao();
        Area area = areaDao.queryBuilder().where(AreaDao.Properties.Name.eq(areaDataBean.name)).unique();
        if (area == null) {
            area = new Area();
            area.setArea_id(areaDataBean.id);
            area.setName(areaDataBean.name);
            area.setProid(areaDataBean.proid);
            areaDao.insert(area);
        }
    }

    /**
     * Clears only the User cache table; all Area rows stay.
     */
    public static void deleteAll() {
        DaoSession daoSession = getDaoSession();
        UserDao mUserDao = daoSession.getUserDao();
        mUserDao.deleteAll();
    }

}
