/*
 * Records one owner of a clock: the clock's id, the owner's user id and phone, a status and
 * timestamps. It is an active entity, so once a session calls __setDaoSession, update and refresh
 * run through that session's ClockOwnerDao. An object made with a constructor and never attached
 * throws DaoException from both. Because the DAO field is transient, a deserialized copy comes
 * back detached and must be attached again before those helpers work.
 */
package com.baidu.didaalarm.data.model;

import de.greenrobot.dao.DaoException;

import com.baidu.didaalarm.data.DaoSession;
import com.baidu.didaalarm.data.ClockOwnerDao;

import java.io.Serializable;

/**
 * 闹钟拥有者
 */
public class ClockOwner implements Serializable {

    /**
     * A fixed value keeps earlier serialized forms readable as long as the fields stay compatible.
     */
    private static final long serialVersionUID = 1L;

    private Long id;
    private Long clockId;
    // 用户id, -1000 只有手机号
    private Integer owner;
    private String ownerPhone;
    private Integer status;
    private Long createTime;
    private Long updateTime;

    /** Used for active entity operations. */
    private transient ClockOwnerDao myDao;

    public ClockOwner() {
    }

    public ClockOwner(Long id, Long clockId, Integer owner, String ownerPhone, Integer status,
            Long createTime, Long updateTime) {
        this.id = id;
        this.clockId = clockId;
        this.owner = owner;
        this.ownerPhone = ownerPhone;
        this.status = status;
        this.createTime = createTime;
        this.updateTime = updateTime;
    }

    /** called by internal mechanisms, do not call yourself. */
    public void __setDaoSession(DaoSession daoSession) {
        // Passing null detaches the object, after which update and refresh throw DaoException.
        myDao = daoSession != null ? daoSession.getClockOwnerDao() : null;
    }

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public Long getClockId() {
        return clockId;
    }

    public void setClockId(Long clockId) {
        this.clockId = clockId;
    }

    public Integer getOwner() {
        return owner;
    }

    public void setOwner(Integer owner) {
        this.owner = owner;
    }

    public String getOwnerPhone() {
        return ownerPhone;
    }

    public void setOwnerPhone(String ownerPhone) {
        this.ownerPhone = ownerPhone;
    }

    public Integer getStatus() {
        return status;
    }

    public void setStatus(Integer status) {
        this.status = status;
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

    /** Sets the to-one clock: the owner row then points at the clock's id. */
    public void setClock(Clock clock) {
        // Copies the clock's id at the time of the call: a clock not yet inserted may still have a
        // null id, giving a null clockId, and later changes to that clock's id are not seen here.
        clockId = clock == null ? null : clock.getId();
    }

    /**
     * Convenient call for {@link AbstractDao#update(Object)}. Entity must
     * attached to an entity context.
     */
    public void update() {
        // The check runs before any database work, so a detached object leaves the table
        // untouched.
        if (myDao == null) {
            throw new DaoException("Entity is detached from DAO context");
        }
        // Writes this object's current fields to the row with its id.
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
        // Reloads every field from the database, overwriting any changes not yet saved.
        myDao.refresh(this);
    }

}
