/*
 * Builds one DAO per table for a single session and ties them all to one database. Each table's
 * config is cloned from the master's shared map and given its own identity scope, so entity caches
 * belong to this session and are not shared with others. The DAOs are then constructed on those
 * configs and registered by entity class, so the inherited session methods can route an entity to
 * its DAO. clear empties every cache at once, and the getters hand out the same DAO instances for
 * the session's lifetime.
 */
package com.belsario.yax.driver.db.dao;

import java.util.Map;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.AbstractDaoSession;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.identityscope.IdentityScopeType;
import org.greenrobot.greendao.internal.DaoConfig;

import com.belsario.yax.driver.base.msg.ChatMsg;
import com.belsario.yax.driver.base.provider.AppHitConfig;
import com.belsario.yax.driver.base.provider.CallCarVoBean;
import com.belsario.yax.driver.base.provider.Common;
import com.belsario.yax.driver.base.provider.DriverLatLngBean;
import com.belsario.yax.driver.base.provider.OrderComm;
import com.belsario.yax.driver.base.provider.OrderDetail;
import com.belsario.yax.driver.base.provider.RegisterCarInfo;
import com.belsario.yax.driver.base.provider.RegistserDriverInfo;
import com.belsario.yax.driver.base.provider.Userinfo;

/**
 * {@inheritDoc}
 * 
 * @see org.greenrobot.greendao.AbstractDaoSession
 */
public class DaoSession extends AbstractDaoSession {

    /**
     * Per-session config copies; each holds this session's identity scope and is what clear()
     * empties.
     */
    private final DaoConfig commonDaoConfig;
    private final DaoConfig userinfoDaoConfig;
    private final DaoConfig orderDetailDaoConfig;
    private final DaoConfig orderCommDaoConfig;
    private final DaoConfig callCarVoBeanDaoConfig;
    private final DaoConfig chatMsgDaoConfig;
    private final DaoConfig driverLatLngBeanDaoConfig;
    private final DaoConfig appHitConfigDaoConfig;
    private final DaoConfig registerCarInfoDaoConfig;
    private final DaoConfig registserDriverInfoDaoConfig;

    private final CommonDao commonDao;
    private final UserinfoDao userinfoDao;
    private final OrderDetailDao orderDetailDao;
    private final OrderCommDao orderCommDao;
    private final CallCarVoBeanDao callCarVoBeanDao;
    private final ChatMsgDao chatMsgDao;
    private final DriverLatLngBeanDao driverLatLngBeanDao;
    private final AppHitConfigDao appHitConfigDao;
    private final RegisterCarInfoDao registerCarInfoDao;
    private final RegistserDriverInfoDao registserDriverInfoDao;

    public DaoSession(Database db, IdentityScopeType type, Map<Class<? extends AbstractDao<?, ?>>, DaoConfig>
            daoConfigMap) {
        super(db);

        // Cloning keeps the identity scope off the master's shared config, so two sessions never
        // share cached entities. A DAO class missing from the map would make get return null and
        // this line throw.
        commonDaoConfig = daoConfigMap.get(CommonDao.class).clone();
        // The type picks the cache kind; IdentityScopeType.None leaves the config without a cache,
        // so loads always build fresh objects.
        commonDaoConfig.initIdentityScope(type);

        userinfoDaoConfig = daoConfigMap.get(UserinfoDao.class).clone();
        userinfoDaoConfig.initIdentityScope(type);

        orderDetailDaoConfig = daoConfigMap.get(OrderDetailDao.class).clone();
        orderDetailDaoConfig.initIdentityScope(type);

        orderCommDaoConfig = daoConfigMap.get(OrderCommDao.class).clone();
        orderCommDaoConfig.initIdentityScope(type);

        callCarVoBeanDaoConfig = daoConfigMap.get(CallCarVoBeanDao.class).clone();
        callCarVoBeanDaoConfig.initIdentityScope(type);

        chatMsgDaoConfig = daoConfigMap.get(ChatMsgDao.class).clone();
        chatMsgDaoConfig.initIdentityScope(type);

        driverLatLngBeanDaoConfig = daoConfigMap.get(DriverLatLngBeanDao.class).clone();
        driverLatLngBeanDaoConfig.initIdentityScope(type);

        appHitConfigDaoConfig = daoConfigMap.get(AppHitConfigDao.class).clone();
        appHitConfigDaoConfig.initIdentityScope(type);

        registerCarInfoDaoConfig = daoConfigMap.get(RegisterCarInfoDao.class).clone();
        registerCarInfoDaoConfig.initIdentityScope(type);

        registserDriverInfoDaoConfig = daoConfigMap.get(RegistserDriverInfoDao.class).clone();
        registserDriverInfoDaoConfig.initIdentityScope(type);

        // DAOs are built only after every config exists, since each takes its config, and they
        // receive this session so entities loaded through them can reach it.
        commonDao = new CommonDao(commonDaoConfig, this);
        userinfoDao = new UserinfoDao(userinfoDaoConfig, this);
        orderDetailDao = new OrderDetailDao(orderDetailDaoConfig, this);
        orderCommDao = new OrderCommDao(orderCommDaoConfig, this);
        callCarVoBeanDao = new CallCarVoBeanDao(callCarVoBeanDaoConfig, this);
        chatMsgDao = new ChatMsgDao(chatMsgDaoConfig, this);
        driverLatLngBeanDao = new DriverLatLngBeanDao(driverLatLngBeanDaoConfig, this);
        appHitConfigDao = new AppHitConfigDao(appHitConfigDaoConfig, this);
        registerCarInfoDao = new RegisterCarInfoDao(registerCarInfoDaoConfig, this);
        registserDriverInfoDao = new RegistserDriverInfoDao(registserDriverInfoDaoConfig, this);

        // Maps each entity class to its DAO so the inherited insert, update, delete and load
        // methods can take the entity directly and find the right table.
        registerDao(Common.class, commonDao);
        registerDao(Userinfo.class, userinfoDao);
        registerDao(OrderDetail.class, orderDetailDao);
        registerDao(OrderComm.class, orderCommDao);
        registerDao(CallCarVoBean.class, callCarVoBeanDao);
        registerDao(ChatMsg.class, chatMsgDao);
        registerDao(DriverLatLngBean.class, driverLatLngBeanDao);
        registerDao(AppHitConfig.class, appHitConfigDao);
        registerDao(RegisterCarInfo.class, registerCarInfoDao);
        registerDao(RegistserDriverInfo.class, registserDriverInfoDao);
    }
    
    /**
     * Empties all ten caches. Objects already handed out stay usable, but the next load of the
     * same key builds a new object instead of returning them.
     */
    public void clear() {
        commonDaoConfig.clearIdentityScope();
        userinfoDaoConfig.clearIdentityScope();
        orderDetailDaoConfig.clearIdentityScope();
        orderCommDaoConfig.clearIdentityScope();
        callCarVoBeanDaoConfig.clearIdentityScope();
        chatMsgDaoConfig.clearIdentityScope();
        driverLatLngBeanDaoConfig.clearIdentityScope();
        appHitConfigDaoConfig.clearIdentityScope();
        registerCarInfoDaoConfig.clearIdentityScope();
        registserDriverInfoDaoConfig.clearIdentityScope();
    }

    /**
     * Returns the instance made in the constructor, so every call in one session gets the same DAO
     * and the same cache.
     */
    public CommonDao getCommonDao() {
        return commonDao;
    }

    public UserinfoDao getUserinfoDao() {
        return userinfoDao;
    }

    public OrderDetailDao getOrderDetailDao() {
        return orderDetailDao;
    }

    public OrderCommDao getOrderCommDao() {
        return orderCommDao;
    }

    public CallCarVoBeanDao getCallCarVoBeanDao() {
        return callCarVoBeanDao;
    }

    public ChatMsgDao getChatMsgDao() {
        return chatMsgDao;
    }

    public DriverLatLngBeanDao getDriverLatLngBeanDao() {
        return driverLatLngBeanDao;
    }

    public AppHitConfigDao getAppHitConfigDao() {
        return appHitConfigDao;
    }

    public RegisterCarInfoDao getRegisterCarInfoDao() {
        return registerCarInfoDao;
    }

    public RegistserDriverInfoDao getRegistserDriverInfoDao() {
        return registserDriverInfoDao;
    }
}
