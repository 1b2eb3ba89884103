/*
 * Builds the session's DAO from the config map that DaoMaster shares. It clones the config so this
 * session gets its own identity scope, then registers the DAO so entity-typed session calls reach
 * it.
 */
package com.garsadex.idtrust_module.storage.dao;

import java.util.Map;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.AbstractDaoSession;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.identityscope.IdentityScopeType;
import org.greenrobot.greendao.internal.DaoConfig;

import com.garsadex.idtrust_module.storage.entity.MessageModel;

/**
 * {@inheritDoc}
 *
 * @see org.greenrobot.greendao.AbstractDaoSession
 */
public class DaoSession extends AbstractDaoSession {

    private final DaoConfig messageModelDaoConfig;

    private final MessageModelDao messageModelDao;

    public DaoSession(Database db, IdentityScopeType type, Map<Class<? extends AbstractDao<?, ?>>, DaoConfig>
            daoConfigMap) {
        super(db);

        // Cloned so that the identity scope set on the next line belongs to this session only, and
        // not to the map that other sessions also read.
        messageModelDaoConfig = daoConfigMap.get(MessageModelDao.class).clone();
        messageModelDaoConfig.initIdentityScope(type);

        messageModelDao = new MessageModelDao(messageModelDaoConfig, this);

        // Lets generic session methods such as insert(entity) find this DAO from
        // MessageModel.class.
        registerDao(MessageModel.class, messageModelDao);
    }

    public MessageModelDao getMessageModelDao() {
        return messageModelDao;
    }

}
