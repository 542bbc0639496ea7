/*
 * Holds one phone contact: name and number, a sort key, a type, links to a server user and a
 * device contact, a sync state and timestamps. It is an active entity: after a DaoSession attaches
 * it through __setDaoSession, delete, update and refresh go through that session's ContactDao. An
 * object created with new and never attached throws DaoException from each of the three. Unlike
 * ClockOwner it is not Serializable, and it adds a delete helper.
 */
package com.baidu.didaalarm.data.model;

import de.greenrobot.dao.DaoException;

import com.baidu.didaalarm.data.DaoSession;
import com.baidu.didaalarm.data.ContactDao;

/**
 * 联系人
 */
public class Contact {

    /**
     * Stays null until the object is stored or given an id.
     */
    private Long id;
    private String name;
    private String number;
    // 姓名拼音（大写）
    private String alpha;
    // 1 普通, 2 白名单, 3 黑名单
    private Integer type;
    // 服务端用户id, 0 不是用户
    private Integer listUser;
    /**
     * Like the other boxed Integer fields, this may be null, and unboxing a null value throws
     * NullPointerException.
     */
    private Integer isStranger;
    // 1 手机, 0 SIM卡
    private Integer from;
    /**
     * An Integer, while serverId below is a Long, so the two ids cannot be compared through
     * equals.
     */
    private Integer contactId;
    private Integer version;
    private Long lastUpdate;
    private Long serverId;
    private Integer isSync;
    private Long createTime;
    private Long updateTime;

    /** Used for active entity operations. */
    private transient ContactDao myDao;

    public Contact() {
    }

    /**
     * Fifteen positional arguments in field order; several neighbours share a type, so a swap
     * compiles and stores the wrong values.
     */
    public Contact(Long id, String name, String number, String alpha, Integer type,
            Integer listUser, Integer isStranger, Integer from, Integer contactId, Integer version,
            Long lastUpdate, Long serverId, Integer isSync, Long createTime, Long updateTime) {
        this.id = id;
        this.name = name;
        this.number = number;
        this.alpha = alpha;
        this.type = type;
        this.listUser = listUser;
        this.isStranger = isStranger;
        this.from = from;
        this.contactId = contactId;
        this.version = version;
        this.lastUpdate = lastUpdate;
        this.serverId = serverId;
        this.isSync = isSync;
        this.createTime = createTime;
        this.updateTime = updateTime;
    }

    /** called by internal mechanisms, do not call yourself. */
    public void __setDaoSession(DaoSession daoSession) {
        // A null session detaches the object, and each helper below then throws DaoException.
        myDao = daoSession != null ? daoSession.getContactDao() : null;
    }

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getNumber() {
        return number;
    }

    public void setNumber(String number) {
        this.number = number;
    }

    public String getAlpha() {
        return alpha;
    }

    public void setAlpha(String alpha) {
        this.alpha = alpha;
    }

    public Integer getType() {
        return type;
    }

    public void setType(Integer type) {
        this.type = type;
    }

    public Integer getListUser() {
        return listUser;
    }

    public void setListUser(Integer listUser) {
        this.listUser = listUser;
    }

    public Integer getIsStranger() {
        return isStranger;
    }

    public void setIsStranger(Integer isStranger) {
        this.isStranger = isStranger;
    }

    public Integer getFrom() {
        return from;
    }

    public void setFrom(Integer from) {
        this.from = from;
    }

    public Integer getContactId() {
        return contactId;
    }

    public void setContactId(Integer contactId) {
        this.contactId = contactId;
    }

    public Integer getVersion() {
        return version;
    }

    public void setVersion(Integer version) {
        this.version = version;
    }

    public Long getLastUpdate() {
        return lastUpdate;
    }

    public void setLastUpdate(Long lastUpdate) {
        this.lastUpdate = lastUpdate;
    }

    public Long getServerId() {
        return serverId;
    }

    public void setServerId(Long serverId) {
        this.serverId = serverId;
    }

    public Integer getIsSync() {
        return isSync;
    }

    public void setIsSync(Integer isSync) {
        this.isSync = isSync;
    }

    public Long getCreateTime() {
        return createTime;
    }

    public void setCreateTime(Long createTime) {
        this.createTime = createTime;
    }

    public Long getUpdateTime() {
        return updateTime;
    }

    public void setUpdateTime(Long updateTime) {
        this.updateTime = updateTime;
    }

    /**
     * Convenient call for {@link AbstractDao#delete(Object)}. Entity must
     * attached to an entity context.
     */
    public void delete() {
        // Checked before any database call, so a detached contact causes no database change at
        // all.
        if (myDao == null) {
            throw new DaoException("Entity is detached from DAO context");
        }
        // Removes the row with this object's key.
        myDao.delete(this);
    }

    /**
     * Convenient call for {@link AbstractDao#update(Object)}. Entity must
     * attached to an entity context.
     */
    public void update() {
        if (myDao == null) {
            throw new DaoException("Entity is detached from DAO context");
        }
        // Writes all current fields over the row with this object's id.
        myDao.update(this);
    }

    /**
     * Convenient call for {@link AbstractDao#refresh(Object)}. Entity must
     * attached to an entity context.
     */
    public void refresh() {
        if (myDao == null) {
            throw new DaoException("Entity is detached from DAO context");
        }
        // Overwrites this object's fields with the stored row, discarding unsaved changes.
        myDao.refresh(this);
    }

}
