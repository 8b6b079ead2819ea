/*
 * Builds one session over the shared database. It clones the master's config for the user-picture
 * DAO, attaches an identity scope of the requested type and registers the DAO for UserPic, so
 * generic session calls reach it.
 */
package com.talvovio.aijiawang.xiaokong.greendao;

import android.database.sqlite.SQLiteDatabase;

import de.greenrobot.dao.AbstractDao;
import de.greenrobot.dao.AbstractDaoSession;
import de.greenrobot.dao.identityscope.IdentityScopeType;
import de.greenrobot.dao.internal.DaoConfig;

import java.util.Map;

/**
 * @see de.greenrobot.dao.AbstractDaoSession
 */
public class DaoSession extends AbstractDaoSession {

    private final DaoConfig daoConfig;
    private final Db_userPicDao userPicDao;

    public DaoSession(SQLiteDatabase db, IdentityScopeType type, Map<Class<? extends AbstractDao<?, ?>>, DaoConfig>
                daoConfigMap) {
        super(db);

        // Cloning keeps this session's identity cache apart from other sessions built from the
        // same map.
        daoConfig = daoConfigMap.get(Db_userPicDao.class).clone();
        daoConfig.initIdentityScope(type);

        userPicDao = new Db_userPicDao(daoConfig, this);

        registerDao(UserPic.class, userPicDao);
    }
    
    public void clear() {
        // Empties only this session's entity cache; stored rows stay in the table.
        daoConfig.getIdentityScope().clear();
    }

    public Db_userPicDao getDb_userPicDao() {
        return userPicDao;
    }

}
