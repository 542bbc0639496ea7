/*
 * Holds one alarm record as a greenDAO entity: its alarm time, memo attachments, template text and
 * images, repeat period and offset, timestamps and sync flags, plus a cached list of ClockOwner
 * rows. A DaoSession must be attached through __setDaoSession before delete, update, refresh or a
 * first owner load; otherwise those calls throw DaoException. The owner list is shared state:
 * getClockOwner and getClockOwnerByOwnerId fill it on first use and return it until
 * resetClockOwner or setClockOwner replaces it, while getClockOwnerWithoutSelf queries anew each
 * time. Because the session fields are transient, a deserialized instance starts detached.
 */
package com.baidu.didaalarm.data.model;

import de.greenrobot.dao.DaoException;

import com.baidu.didaalarm.data.ClockDao;
import com.baidu.didaalarm.data.ClockOwnerDao;
import com.baidu.didaalarm.data.DaoSession;
import com.baidu.didaalarm.utils.UserAccount;

import java.io.Serializable;
import java.util.List;

/**
 * 闹铃
 */
public class Clock implements Serializable {
	/**
	 * Fixes the serialized form's version; changing it makes previously serialized Clock objects
	 * fail to deserialize with an InvalidClassException.
	 */
	private static final long serialVersionUID = -2974394051446287554L;

	/**
	 * Row key, also used as the ClockId filter in every owner query below.
	 */
	private Long id;
    // 闹钟列表显示时间（前端使用）
    private String viewAlarmDate;

    // 闹钟创建时间（前端使用）
    private String viewCreateDate;

    // 闹钟列表显示时间值（前端使用）
    private Integer viewType;

    // 是否同步到闹钟系统
    private Integer isSync;

    // 是否有闹钟
    private Integer isAlarm;

    // 闹钟闹铃时间
    private Long alarmDateTime;

    private String bellPath;

    // 备注图片
    private String memoPicture;

    // 备注音频
    private String memoVoice;

    // 备注文字
    private String memoWord;

    // 备注视频
    private String memoVideo;

    private Integer calcStatus;

    // 创建人电话
    private String creatorPhone;

    // 有效无效
    private Integer isAvailable;

    // 暂停时间戳
    private Long pauseTime;

    // 是否有变更
    private Integer newChange;

    // 服务端id
    private long serverId;

    private String signature;

    /**
     * The guide page's immediate-create path sets this to 1, together with templateId 1 and
     * clockType 1.
     */
    private Long cardId;

    // 模板id
    private Long templateId;

    // 创建者
    private Integer creator;

    // 一句话描述
    private String title;

    // 模板描述
    private String brief;

    // 介绍
    private String description;

    // 闹钟logo
    private String logo;

    // 闹钟背景
    private String banner;

    // 当前闹铃时间戳
    private Long oriDateTime;

    // 周期
    private Integer period;

    // 闹铃偏移
    private Integer offsetType;

    // 闹铃偏移时间
    private Integer offsetValue;

    // 闹钟音乐
    private String bell;

    private Long createTime;
    private Long updateTime;
    // alarm删除时间
    private Long deleteTime;
    // 同步时间
    private Long syncTime;

    // 闹钟类型
    private Integer clockType;

    // 日历类型
    private Integer calendarType;

    // 延迟次数
    private Integer delayCount;

    // 创建者姓名
    private String creatorName;

    /**
     * Transient, so it is null after deserialization and the entity behaves as detached until
     * __setDaoSession is called again.
     */
    private transient DaoSession daoSession;
    /**
     * Cached ClockDao taken from the session; delete, update and refresh check only this field,
     * not daoSession.
     */
    private transient ClockDao myDao;
    /**
     * Owner cache, null until loaded or set. It is not transient, so a filled list is serialized
     * along with the clock. The field is generic, but setClockOwner accepts a raw List, so element
     * types are checked only when elements are read or cast.
     */
    private List<ClockOwner> clockOwner;

    /**
     * Leaves every field null except serverId, which is primitive and therefore 0.
     */
    public Clock() {
    }

    public Clock(Long id) {
        this.id = id;
    }

    /**
     * Assigns each argument to its same-named field without checks, so null arguments stay null;
     * only serverId is primitive and cannot be null. The session fields and the owner list are
     * left unset, so the new object is detached.
     */
    public Clock(Long id, String viewAlarmDate, String viewCreateDate,
            Integer viewType, Integer isSync, Integer isAlarm,
            Long alarmDateTime, String bellPath, String memoPicture,
            String memoVoice, String memoWord, String memoVideo,
            Integer calcStatus, String creatorPhone, Integer isAvailable,
            Long pauseTime, Integer newChange, long serverId, String signature,
            Long cardId, Long templateId, Integer creator, String title,
            String brief, String description, String logo, String banner,
            Long oriDateTime, Integer period, Integer offsetType,
            Integer offsetValue, String bell, Long createTime, Long updateTime,
            Long deleteTime, Long syncTime, Integer clockType,
            Integer calendarType, Integer delayCount, String creatorName) {
        this.id = id;
        this.viewAlarmDate = viewAlarmDate;
        this.viewCreateDate = viewCreateDate;
        this.viewType = viewType;
        this.isSync = isSync;
        this.isAlarm = isAlarm;
        this.alarmDateTime = alarmDateTime;
        this.bellPath = bellPath;
        this.memoPicture = memoPicture;
        this.memoVoice = memoVoice;
        this.memoWord = memoWord;
        this.memoVideo = memoVideo;
        this.calcStatus = calcStatus;
        this.creatorPhone = creatorPhone;
        this.isAvailable = isAvailable;
        this.pauseTime = pauseTime;
        this.newChange = newChange;
        this.serverId = serverId;
        this.signature = signature;
        this.cardId = cardId;
        this.templateId = templateId;
        this.creator = creator;
        this.title = title;
        this.brief = brief;
        this.description = description;
        this.logo = logo;
        this.banner = banner;
        this.oriDateTime = oriDateTime;
        this.period = period;
        this.offsetType = offsetType;
        this.offsetValue = offsetValue;
        this.bell = bell;
        this.createTime = createTime;
        this.updateTime = updateTime;
        this.deleteTime = deleteTime;
        this.syncTime = syncTime;
        this.clockType = clockType;
        this.calendarType = calendarType;
        this.delayCount = delayCount;
        this.creatorName = creatorName;
    }

    /** called by internal mechanisms, do not call yourself. */
    public void __setDaoSession(DaoSession daoSession) {
        // Passing null detaches the entity: both fields become null, and later DAO calls and first
        // owner loads throw DaoException.
        this.daoSession = daoSession;
        myDao = daoSession != null ? daoSession.getClockDao() : null;
    }

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public String getViewAlarmDate() {
        return viewAlarmDate;
    }

    public void setViewAlarmDate(String viewAlarmDate) {
        this.viewAlarmDate = viewAlarmDate;
    }

    public String getViewCreateDate() {
        return viewCreateDate;
    }

    public void setViewCreateDate(String viewCreateDate) {
        this.viewCreateDate = viewCreateDate;
    }

    public Integer getViewType() {
        return viewType;
    }

    public void setViewType(Integer viewType) {
        this.viewType = viewType;
    }

    public Integer getIsSync() {
        return isSync;
    }

    public void setIsSync(Integer isSync) {
        this.isSync = isSync;
    }

    public Integer getIsAlarm() {
        return isAlarm;
    }

    public void setIsAlarm(Integer isAlarm) {
        this.isAlarm = isAlarm;
    }

    public Long getAlarmDateTime() {
        return alarmDateTime;
    }

    public void setAlarmDateTime(Long alarmDateTime) {
        this.alarmDateTime = alarmDateTime;
    }

    public String getBellPath() {
        return bellPath;
    }

    public void setBellPath(String bellPath) {
        this.bellPath = bellPath;
    }

    public String getMemoPicture() {
        return memoPicture;
    }

    public void setMemoPicture(String memoPicture) {
        this.memoPicture = memoPicture;
    }

    public String getMemoVoice() {
        return memoVoice;
    }

    public void setMemoVoice(String memoVoice) {
        this.memoVoice = memoVoice;
    }

    public String getMemoWord() {
        return memoWord;
    }

    public void setMemoWord(String memoWord) {
        this.memoWord = memoWord;
    }

    public String getMemoVideo() {
        return memoVideo;
    }

    public void setMemoVideo(String memoVideo) {
        this.memoVideo = memoVideo;
    }

    public Integer getCalcStatus() {
        return calcStatus;
    }

    public void setCalcStatus(Integer calcStatus) {
        this.calcStatus = calcStatus;
    }

    public String getCreatorPhone() {
        return creatorPhone;
    }

    public void setCreatorPhone(String creatorPhone) {
        this.creatorPhone = creatorPhone;
    }

    public Integer getIsAvailable() {
        return isAvailable;
    }

    public void setIsAvailable(Integer isAvailable) {
        this.isAvailable = isAvailable;
    }

    public Long getPauseTime() {
        return pauseTime;
    }

    public void setPauseTime(Long pauseTime) {
        this.pauseTime = pauseTime;
    }

    public Integer getNewChange() {
        return newChange;
    }

    public void setNewChange(Integer newChange) {
        this.newChange = newChange;
    }

    /**
     * Primitive, so an unset server id reads as 0 rather than null.
     */
    public long getServerId() {
        return serverId;
    }

    public void setServerId(long serverId) {
        this.serverId = serverId;
    }

    public String getSignature() {
        return signature;
    }

    public void setSignature(String signature) {
        this.signature = signature;
    }

    public Long getCardId() {
        return cardId;
    }

    public void setCardId(Long cardId) {
        this.cardId = cardId;
    }

    public Long getTemplateId() {
        return templateId;
    }

    public void setTemplateId(Long templateId) {
        this.templateId = templateId;
    }

    public Integer getCreator() {
        return creator;
    }

    public void setCreator(Integer creator) {
        this.creator = creator;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getBrief() {
        return brief;
    }

    public void setBrief(String brief) {
        this.brief = brief;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public String getLogo() {
        return logo;
    }

    public void setLogo(String logo) {
        this.logo = logo;
    }

    public String getBanner() {
        return banner;
    }

    public void setBanner(String banner) {
        this.banner = banner;
    }

    public Long getOriDateTime() {
        return oriDateTime;
    }

    public void setOriDateTime(Long oriDateTime) {
        this.oriDateTime = oriDateTime;
    }

    public Integer getPeriod() {
        return period;
    }

    public void setPeriod(Integer period) {
        this.period = period;
    }

    public Integer getOffsetType() {
        return offsetType;
    }

    public void setOffsetType(Integer offsetType) {
        this.offsetType = offsetType;
    }

    public Integer getOffsetValue() {
        return offsetValue;
    }

    public void setOffsetValue(Integer offsetValue) {
        this.offsetValue = offsetValue;
    }

    public String getBell() {
        return bell;
    }

    public void setBell(String bell) {
        this.bell = bell;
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

    public Long getDeleteTime() {
        return deleteTime;
    }

    public void setDeleteTime(Long deleteTime) {
        this.deleteTime = deleteTime;
    }

    public Long getSyncTime() {
        return syncTime;
    }

    public void setSyncTime(Long syncTime) {
        this.syncTime = syncTime;
    }

    public Integer getClockType() {
        return clockType;
    }

    public void setClockType(Integer clockType) {
        this.clockType = clockType;
    }

    public Integer getCalendarType() {
        return calendarType;
    }

    public void setCalendarType(Integer calendarType) {
        this.calendarType = calendarType;
    }

    public Integer getDelayCount() {
        return delayCount;
    }

    public void setDelayCount(Integer delayCount) {
        this.delayCount = delayCount;
    }

    public String getCreatorName() {
        return creatorName;
    }

    public void setCreatorName(String creatorName) {
        this.creatorName = creatorName;
    }

    /**
     * To-many relationship, resolved on first access (and after reset). Changes
     * to to-many relations are not persisted, make changes to the target
     * entity.
     */
    public List<ClockOwner> getClockOwner() {
        // Lazy load: the query runs only while the cache is null. A list filled earlier by
        // getClockOwnerByOwnerId or setClockOwner is returned as is, even if it holds only one
        // owner's rows.
        if (clockOwner == null) {
            // Checked only when a load is needed, so an already cached list is still returned
            // after the session has been detached.
            if (daoSession == null) {
                throw new DaoException("Entity is detached from DAO context");
            }
            // The query runs outside the lock, so two threads may both query; the synchronized
            // re-check keeps only the first result, and both callers return that list.
            List<ClockOwner> clockOwnerNew = daoSession.getClockOwnerDao()
                    ._queryClock_ClockOwner(id);
            synchronized (this) {
                if (clockOwner == null) {
                    clockOwner = clockOwnerNew;
                }
            }
        }
        return clockOwner;
    }

    /**
     * Resets a to-many relationship, making the next get call to query for a
     * fresh result.
     */
    public synchronized void resetClockOwner() {
        // Synchronized with the assignment blocks in the getters, so a reset cannot land between
        // their re-check and assignment; the next getter call queries again.
        clockOwner = null;
    }

    /**
     * Convenient call for {@link AbstractDao#delete(Object)}. Entity must
     * attached to an entity context.
     */
    public void delete() {
        // myDao is set only by __setDaoSession, so a Clock built with a constructor or
        // deserialized throws here until it is attached.
        if (myDao == null) {
            throw new DaoException("Entity is detached from DAO context");
        }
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
        // This method does not reset clockOwner; call resetClockOwner as well if the owner list
        // should be reloaded.
        myDao.refresh(this);
    }

    /**
     * 按拥有者ID查询闹钟拥有者，结果缓存到clockOwner
     * 
     * @param ownerId
     *            用户ID
     */
    public List<ClockOwner> getClockOwnerByOwnerId(int ownerId) {
        // Shares the clockOwner cache with getClockOwner: the ClockId = id AND Owner = ownerId
        // filter applies only while the cache is null. Example: after getClockOwner has loaded
        // three owners, calling this with any ownerId returns those same three rows.
        if (clockOwner == null) {
            if (daoSession == null) {
                throw new DaoException("Entity is detached from DAO context");
            }
            // Also queried outside the lock, with the same keep-the-first-result re-check as
            // getClockOwner.
            List<ClockOwner> clockOwnerNew = daoSession.getClockOwnerDao()
                    .queryBuilder()
                    .where(ClockOwnerDao.Properties.ClockId.eq(id),
                            ClockOwnerDao.Properties.Owner.eq(ownerId)).list();
            synchronized (this) {
                if (clockOwner == null) {
                    clockOwner = clockOwnerNew;
                }
            }
        }
        return clockOwner;
    }

    /**
     * 获取除自己以外的闹钟拥有者
     */
    public List getClockOwnerWithoutSelf() {
        // Unlike the cached getters, this session check runs on every call.
        if (daoSession == null) {
            throw new DaoException("Entity is detached from DAO context");
        }

        // Not cached and leaves clockOwner untouched: each call runs a new query for rows of this
        // clock whose Owner differs from UserAccount.getUserId().
        List<ClockOwner> clockOwners = daoSession.getClockOwnerDao().queryBuilder()
                .where(ClockOwnerDao.Properties.ClockId.eq(id),
                        ClockOwnerDao.Properties.Owner.notEq(UserAccount.getUserId())).list();

        return clockOwners;
    }

    /**
     * 设置闹钟拥有者
     */
    public void setClockOwner(List clockOwner) {
        // Replaces the cache directly, so later getClockOwner and getClockOwnerByOwnerId calls
        // return this list without querying; passing null makes the next getter query again.
        this.clockOwner = clockOwner;
    }

    /**
     * 将所有闹钟拥有者的闹钟ID设为给定值
     */
    public void setClockOwnerId(long clockId) {
        // Requires clockOwner to be loaded or set first: a null cache throws NullPointerException,
        // and each element is cast to ClockOwner, so an element of another type throws
        // ClassCastException. Only the objects in memory change; nothing is saved here.
        for (int i = 0, size = clockOwner.size(); i < size; i++) {
            ((ClockOwner) clockOwner.get(i)).setClockId(clockId);
        }
    }
}
