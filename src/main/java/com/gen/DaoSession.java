/*
 * Builds a private copy of each DAO's config with the chosen identity scope for every session. It
 * then creates the two DAOs on those copies and maps each entity class to its DAO, so session-wide
 * calls find the right one.
 */
package com.gen;

import java.util.Map;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.AbstractDaoSession;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.identityscope.IdentityScopeType;
import org.greenrobot.greendao.internal.DaoConfig;

import com.solritec.ui.bean.HouseBean;
import com.solritec.ui.bean.LoginUser;

import com.gen.HouseBeanDao;
import com.gen.LoginUserDao;

/**
 * {@inheritDoc}
 * 
 * @see org.greenrobot.greendao.AbstractDaoSession
 */
public class DaoSession extends AbstractDaoSession {

    private final DaoConfig houseBeanDaoConfig;
    private final DaoConfig loginUserDaoConfig;

    private final HouseBeanDao houseBeanDao;
    private final LoginUserDao loginUserDao;

    public DaoSession(Database db, IdentityScopeType type, Map<Class<? extends AbstractDao<?, ?>>, DaoConfig>
            daoConfigMap) {
        super(db);

        // Cloned so that this session's identity cache is its own; sessions built from the same
        // DaoMaster do not share loaded objects.
        houseBeanDaoConfig = daoConfigMap.get(HouseBeanDao.class).clone();
        houseBeanDaoConfig.initIdentityScope(type);

        loginUserDaoConfig = daoConfigMap.get(LoginUserDao.class).clone();
        loginUserDaoConfig.initIdentityScope(type);

        houseBeanDao = new HouseBeanDao(houseBeanDaoConfig, this);
        loginUserDao = new LoginUserDao(loginUserDaoConfig, this);

        registerDao(HouseBean.class, houseBeanDao);
        registerDao(LoginUser.class, loginUserDao);
    }
    
    /**
     * Empties both identity caches; objects already handed out stay with their callers, but later
     * loads build fresh ones from the database.
     */
    public void clear() {
        houseBeanDaoConfig.clearIdentityScope();
        loginUserDaoConfig.clearIdentityScope();
    }

    public HouseBeanDao getHouseBeanDao() {
        return houseBeanDao;
    }

    public LoginUserDao getLoginUserDao() {
        return loginUserDao;
    }

}
