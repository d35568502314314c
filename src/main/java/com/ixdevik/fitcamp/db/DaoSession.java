/*
 * Builds one DAO for each of four entity types from shared configuration templates and registers
 * each under its entity class. The session owns per-entity identity caches, and clear() empties
 * them.
 */
package com.ixdevik.fitcamp.db;

import android.database.sqlite.SQLiteDatabase;

import de.greenrobot.dao.AbstractDao;
import de.greenrobot.dao.AbstractDaoSession;
import de.greenrobot.dao.identityscope.IdentityScopeType;
import de.greenrobot.dao.internal.DaoConfig;

import java.util.Map;

/**
 * Holds all DAOs.
*/
public class DaoSession extends AbstractDaoSession {

    private final DaoConfig chatMsgDaoConfig;
    private final DaoConfig userInfoDaoConfig;
    private final DaoConfig goodsInfoDaoConfig;
    private final DaoConfig orderWaitDaoConfig;

    private final ChatMsgDao chatMsgDao;
    private final UserInfoDao userInfoDao;
    private final GoodsInfoDao goodsInfoDao;
    private final OrderWaitDao orderWaitDao;

    public DaoSession(SQLiteDatabase db, IdentityScopeType type, Map<Class<? extends AbstractDao<?, ?>>, DaoConfig>
            daoConfigMap) {
        super(db);

        // Each template is cloned before initIdentityScope so the identity scope attaches to this
        // session's copy, not to the shared map entry; a missing map entry makes get return null
        // and the clone throw.
        chatMsgDaoConfig = daoConfigMap.get(ChatMsgDao.class).clone();
        chatMsgDaoConfig.initIdentityScope(type);

        userInfoDaoConfig = daoConfigMap.get(UserInfoDao.class).clone();
        userInfoDaoConfig.initIdentityScope(type);

        goodsInfoDaoConfig = daoConfigMap.get(GoodsInfoDao.class).clone();
        goodsInfoDaoConfig.initIdentityScope(type);

        orderWaitDaoConfig = daoConfigMap.get(OrderWaitDao.class).clone();
        orderWaitDaoConfig.initIdentityScope(type);

        chatMsgDao = new ChatMsgDao(chatMsgDaoConfig, this);
        userInfoDao = new UserInfoDao(userInfoDaoConfig, this);
        goodsInfoDao = new GoodsInfoDao(goodsInfoDaoConfig, this);
        orderWaitDao = new OrderWaitDao(orderWaitDaoConfig, this);



        // Registering maps the entity class to its DAO so the base session's generic entity
        // methods can look up the DAO by the entity's class.
        registerDao(ChatMsg.class, chatMsgDao);
        registerDao(UserInfo.class, userInfoDao);
        registerDao(GoodsInfo.class, goodsInfoDao);
        registerDao(OrderWait.class, orderWaitDao);
    }
    
    /**
     * Only in-memory identity caches are emptied; database rows stay and are read afresh on the
     * next load.
     */
    public void clear() {
        chatMsgDaoConfig.getIdentityScope().clear();
        userInfoDaoConfig.getIdentityScope().clear();
        goodsInfoDaoConfig.getIdentityScope().clear();
        orderWaitDaoConfig.getIdentityScope().clear();
    }

    public ChatMsgDao getChatMsgDao() {
        return chatMsgDao;
    }

    public UserInfoDao getUserInfoDao() {
        return userInfoDao;
    }

    public GoodsInfoDao getGoodsInfoDao() {
        return goodsInfoDao;
    }

    public OrderWaitDao getOrderWaitDao() {
        return orderWaitDao;
    }


}
