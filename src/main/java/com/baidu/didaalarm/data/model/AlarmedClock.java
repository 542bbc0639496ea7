/*
 * Plain holder for a row id and a clock id, with getters, setters and a no-argument constructor
 * beside the full one.
 */
package com.baidu.didaalarm.data.model;

/**
 * 已响过的闹钟（只被 ClockDao2 的历史查询引用）
 */
public class AlarmedClock {

    private Long id;
    private Long clockId;

    public AlarmedClock() {
    }

    public AlarmedClock(Long id, Long clockId) {
        this.id = id;
        this.clockId = clockId;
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

}
