/*
 * Plain holder for one missed-alarm record that MissedClockDao reads and writes: a row id, a
 * clock's id and a time value, all nullable.
 */
package com.baidu.didaalarm.data.model;

/**
 * 错过的闹钟：每个错过的日子一行
 */
public class MissedClock {

    private Long id;
    private Long clockId;
    // 错过那天的零点
    private Long alarmDateTime;

    public MissedClock() {
    }

    /**
     * The argument order id, clockId, alarmDateTime matches the cursor columns 0, 1 and 2 that
     * MissedClockDao.readEntity reads.
     */
    public MissedClock(Long id, Long clockId, Long alarmDateTime) {
        this.id = id;
        this.clockId = clockId;
        this.alarmDateTime = alarmDateTime;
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

    public Long getAlarmDateTime() {
        return alarmDateTime;
    }

    public void setAlarmDateTime(Long alarmDateTime) {
        this.alarmDateTime = alarmDateTime;
    }

}
