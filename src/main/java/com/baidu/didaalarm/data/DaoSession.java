/*
 * Holds one DAO for each of the seven entity tables, all working on the one SQLiteDatabase passed
 * in. The constructor clones each DAO's config from the master's map so that the identity scope
 * set up on the copy belongs to this session alone. It then builds every DAO with its copy and a
 * link back to this session, and registers each under its entity class so the base class can find
 * a DAO from an entity's type. The getters return these same instances for the whole life of the
 * session.
 */
package com.baidu.didaalarm.data;

import android.database.sqlite.SQLiteDatabase;

import java.util.Map;

import de.greenrobot.dao.AbstractDao;
import de.greenrobot.dao.AbstractDaoSession;
import de.greenrobot.dao.identityscope.IdentityScopeType;
import de.greenrobot.dao.internal.DaoConfig;

import com.baidu.didaalarm.data.model.AlarmedClock;
import com.baidu.didaalarm.data.model.Card;
import com.baidu.didaalarm.data.model.Category;
import com.baidu.didaalarm.data.model.Clock;
import com.baidu.didaalarm.data.model.ClockOwner;
import com.baidu.didaalarm.data.model.Contact;
import com.baidu.didaalarm.data.model.MissedClock;

/**
 * {@inheritDoc}
 *
 * @see de.greenrobot.dao.AbstractDaoSession
 */
public class DaoSession extends AbstractDaoSession {

    /**
     * Each DAO is created once, in the constructor, and never replaced.
     */
    private final ClockDao clockDao;
    private final ClockOwnerDao clockOwnerDao;
    private final ContactDao contactDao;
    private final CardDao cardDao;
    private final CategoryDao categoryDao;
    private final MissedClockDao missedClockDao;
    private final AlarmedClockDao alarmedClockDao;

    public DaoSession(SQLiteDatabase db, IdentityScopeType type, Map<Class<? extends AbstractDao<?, ?>>, DaoConfig>
            daoConfigMap) {
        super(db);

        // Cloning leaves the master's shared config untouched, and initIdentityScope on the copy
        // gives this session its own entity cache; a DAO class missing from the map makes get
        // return null, so this line throws NullPointerException.
        DaoConfig clockDaoConfig = daoConfigMap.get(ClockDao.class).clone();
        clockDaoConfig.initIdentityScope(type);

        DaoConfig clockOwnerDaoConfig = daoConfigMap.get(ClockOwnerDao.class).clone();
        clockOwnerDaoConfig.initIdentityScope(type);

        DaoConfig contactDaoConfig = daoConfigMap.get(ContactDao.class).clone();
        contactDaoConfig.initIdentityScope(type);

        DaoConfig cardDaoConfig = daoConfigMap.get(CardDao.class).clone();
        cardDaoConfig.initIdentityScope(type);

        DaoConfig categoryDaoConfig = daoConfigMap.get(CategoryDao.class).clone();
        categoryDaoConfig.initIdentityScope(type);

        DaoConfig missedClockDaoConfig = daoConfigMap.get(MissedClockDao.class).clone();
        missedClockDaoConfig.initIdentityScope(type);

        DaoConfig alarmedClockDaoConfig = daoConfigMap.get(AlarmedClockDao.class).clone();
        alarmedClockDaoConfig.initIdentityScope(type);

        // The second argument gives each DAO a link back to this session.
        clockDao = new ClockDao(clockDaoConfig, this);
        clockOwnerDao = new ClockOwnerDao(clockOwnerDaoConfig, this);
        contactDao = new ContactDao(contactDaoConfig, this);
        cardDao = new CardDao(cardDaoConfig, this);
        categoryDao = new CategoryDao(categoryDaoConfig, this);
        missedClockDao = new MissedClockDao(missedClockDaoConfig, this);
        alarmedClockDao = new AlarmedClockDao(alarmedClockDaoConfig, this);

        // The entity class is the key that AbstractDaoSession's generic insert, load, update and
        // delete calls use to find the matching DAO.
        registerDao(Clock.class, clockDao);
        registerDao(ClockOwner.class, clockOwnerDao);
        registerDao(Contact.class, contactDao);
        registerDao(Card.class, cardDao);
        registerDao(Category.class, categoryDao);
        registerDao(MissedClock.class, missedClockDao);
        registerDao(AlarmedClock.class, alarmedClockDao);
    }

    public ClockDao getClockDao() {
        return clockDao;
    }

    public ClockOwnerDao getClockOwnerDao() {
        return clockOwnerDao;
    }

    public ContactDao getContactDao() {
        return contactDao;
    }

    public CardDao getCardDao() {
        return cardDao;
    }

    public CategoryDao getCategoryDao() {
        return categoryDao;
    }

    public MissedClockDao getMissedClockDao() {
        return missedClockDao;
    }

    public AlarmedClockDao getAlarmedClockDao() {
        return alarmedClockDao;
    }

}
