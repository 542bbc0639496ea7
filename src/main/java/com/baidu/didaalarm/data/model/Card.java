/*
 * Plain data holder for one card's fields: ids, text, image and download strings, ordering and
 * status numbers, and timestamps. The full constructor takes every field in declaration order.
 * Each field has a getter and a setter that do no checks or conversions. Nothing here ties a Card
 * to a DAO session, so it has no update, refresh or delete helpers.
 */
package com.baidu.didaalarm.data.model;

/**
 * 卡片
 */
public class Card {

    private Long id;
    /**
     * Primitive long, unlike the other ids: it cannot be null and reads 0 on an object made with
     * the no-argument constructor.
     */
    private long cardId;
    /**
     * Long here, while Category's categoryId is an Integer; matching the two needs their numeric
     * values, because Long.equals on an Integer is false.
     */
    private Long categoryId;
    private Long templateId;
    private String title;
    private String brief;
    private String oneSentence;
    private String description;
    private String logo;
    private String banner;
    private String downloads;
    private Long date;
    /**
     * These three are boxed Integers that may be null; unboxing one, as in int n = getStatus(),
     * throws NullPointerException when it is null.
     */
    private Integer period;
    private Integer orderNum;
    private Integer status;
    private String creator;
    private Long createTime;
    private Long updateTime;

    public Card() {
    }

    /**
     * All 18 arguments are positional, and several neighbours share a type, such as the runs of
     * String and Long arguments, so swapping two of them still compiles and silently stores the
     * wrong values.
     */
    public Card(Long id, long cardId, Long categoryId, Long templateId, String title, String brief,
            String oneSentence, String description, String logo, String banner, String downloads,
            Long date, Integer period, Integer orderNum, Integer status, String creator,
            Long createTime, Long updateTime) {
        this.id = id;
        this.cardId = cardId;
        this.categoryId = categoryId;
        this.templateId = templateId;
        this.title = title;
        this.brief = brief;
        this.oneSentence = oneSentence;
        this.description = description;
        this.logo = logo;
        this.banner = banner;
        this.downloads = downloads;
        this.date = date;
        this.period = period;
        this.orderNum = orderNum;
        this.status = status;
        this.creator = creator;
        this.createTime = createTime;
        this.updateTime = updateTime;
    }

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    /**
     * Returns the primitive, so callers need no null check here, unlike the boxed getters.
     */
    public long getCardId() {
        return cardId;
    }

    public void setCardId(long cardId) {
        this.cardId = cardId;
    }

    public Long getCategoryId() {
        return categoryId;
    }

    public void setCategoryId(Long categoryId) {
        this.categoryId = categoryId;
    }

    public Long getTemplateId() {
        return templateId;
    }

    public void setTemplateId(Long templateId) {
        this.templateId = templateId;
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

    public String getOneSentence() {
        return oneSentence;
    }

    public void setOneSentence(String oneSentence) {
        this.oneSentence = oneSentence;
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

    public String getDownloads() {
        return downloads;
    }

    public void setDownloads(String downloads) {
        this.downloads = downloads;
    }

    public Long getDate() {
        return date;
    }

    public void setDate(Long date) {
        this.date = date;
    }

    public Integer getPeriod() {
        return period;
    }

    public void setPeriod(Integer period) {
        this.period = period;
    }

    public Integer getOrderNum() {
        return orderNum;
    }

    public void setOrderNum(Integer orderNum) {
        this.orderNum = orderNum;
    }

    public Integer getStatus() {
        return status;
    }

    public void setStatus(Integer status) {
        this.status = status;
    }

    public String getCreator() {
        return creator;
    }

    public void setCreator(String creator) {
        this.creator = creator;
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

}
