/*
 * Plain data holder for one card category: ids, display text and images, an order number, status,
 * type and creation details, each with a plain getter and setter. DiscoveryItemClickListener reads
 * a category's name and categoryId to open its cards.
 */
package com.baidu.didaalarm.data.model;

/**
 * 卡片分类
 */
public class Category {

    private Long id;
    /**
     * Integer here, while Card's categoryId is a Long, so the two boxed values never match through
     * equals even when the numbers agree.
     */
    private Integer categoryId;
    private String logo;
    private String banner;
    private String brief;
    private String name;
    private Integer orderNum;
    private String description;
    private Long createTime;
    private String creator;
    /**
     * status and type are boxed and may be null; unboxing a null one throws NullPointerException.
     */
    private Integer status;
    private Integer type;

    public Category() {
    }

    /**
     * Twelve positional arguments; they must follow the order of the fields, and swapping two of
     * the same type still compiles.
     */
    public Category(Long id, Integer categoryId, String logo, String banner, String brief,
            String name, Integer orderNum, String description, Long createTime, String creator,
            Integer status, Integer type) {
        this.id = id;
        this.categoryId = categoryId;
        this.logo = logo;
        this.banner = banner;
        this.brief = brief;
        this.name = name;
        this.orderNum = orderNum;
        this.description = description;
        this.createTime = createTime;
        this.creator = creator;
        this.status = status;
        this.type = type;
    }

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    /**
     * May return null; DiscoveryItemClickListener passes the value on without checking it.
     */
    public Integer getCategoryId() {
        return categoryId;
    }

    public void setCategoryId(Integer categoryId) {
        this.categoryId = categoryId;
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

    public String getBrief() {
        return brief;
    }

    public void setBrief(String brief) {
        this.brief = brief;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public Integer getOrderNum() {
        return orderNum;
    }

    public void setOrderNum(Integer orderNum) {
        this.orderNum = orderNum;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public Long getCreateTime() {
        return createTime;
    }

    public void setCreateTime(Long createTime) {
        this.createTime = createTime;
    }

    public String getCreator() {
        return creator;
    }

    public void setCreator(String creator) {
        this.creator = creator;
    }

    public Integer getStatus() {
        return status;
    }

    public void setStatus(Integer status) {
        this.status = status;
    }

    public Integer getType() {
        return type;
    }

    public void setType(Integer type) {
        this.type = type;
    }

}
