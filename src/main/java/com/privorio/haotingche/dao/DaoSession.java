/*
 * Builds the greenDAO session for the Area and User tables. The constructor clones each table's
 * shared config, gives the clone an identity scope of the requested type, and wraps it in a DAO.
 * It then registers that DAO under its entity class. Callers reach the tables through the two
 * getters, and clear() empties both identity caches.
 */
package com.privorio.haotingche.dao;

import java.util.Map;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.AbstractDaoSession;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.identityscope.IdentityScopeType;
import org.greenrobot.greendao.internal.DaoConfig;

public class DaoSession extends AbstractDaoSession {

    private final DaoConfig areaDaoConfig;
    private final DaoConfig userDaoConfig;

    private final AreaDao areaDao;
    private final UserDao userDao;

    public DaoSession(Database db, IdentityScopeType type, Map<Class<? extends AbstractDao<?, ?>>, DaoConfig>
            daoConfigMap) {
        super(db);

        // Cloning keeps this session's identity cache apart from other sessions built from the
        // same map. The map must hold an entry for each DAO class, or get() returns null and
        // clone() throws.
        areaDaoConfig = daoConfigMap.get(AreaDao.class).clone();
        areaDaoConfig.initIdentityScope(type);

        userDaoConfig = daoConfigMap.get(UserDao.class).clone();
        userDaoConfig.initIdentityScope(type);

        areaDao = new AreaDao(areaDaoConfig, this);
        userDao = new UserDao(userDaoConfig, this);

        registerDao(Area.class, areaDao);
        registerDao(User.class, userDao);
    }
    
    public void clear() {
        areaDaoConfig.clearIdentityScope();
        userDaoConfig.clearIdentityScope();
    }

    public AreaDao getAreaDao() {
        return areaDao;
    }

    public UserDao getUserDao() {
        return userDao;
    }

}
