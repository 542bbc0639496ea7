/*
 * Carries one version record: the platform, the current and lowest versions as strings, an upgrade
 * notice and link, and a creation time. Each field is reached through a plain getter and setter
 * with no parsing or checks, and the class is Serializable so a whole object can be serialized.
 */
package com.baidu.didaalarm.data.model;

import java.io.Serializable;

/**
 * 版本信息（检查更新接口返回）
 */
public class VersionInfo implements Serializable {

    private static final long serialVersionUID = 1L;

    /**
     * Primitive long, so it reads 0 when the record never set it.
     */
    private long id;
    private String platform;
    // 版本号（整数字符串）
    private String version;
    /**
     * Also a String, with the same parsing rules as version.
     */
    private String lowestVersion;
    private String upGradeNotice;
    private String upGradeUrl;
    /**
     * A String, unlike the Long timestamps in the database models.
     */
    private String createTime;

    public long getId() {
        return id;
    }

    public void setId(long id) {
        this.id = id;
    }

    public String getPlatform() {
        return platform;
    }

    public void setPlatform(String platform) {
        this.platform = platform;
    }

    public String getVersion() {
        return version;
    }

    public void setVersion(String version) {
        this.version = version;
    }

    public String getLowestVersion() {
        return lowestVersion;
    }

    public void setLowestVersion(String lowestVersion) {
        this.lowestVersion = lowestVersion;
    }

    public String getUpGradeNotice() {
        return upGradeNotice;
    }

    public void setUpGradeNotice(String upGradeNotice) {
        this.upGradeNotice = upGradeNotice;
    }

    public String getUpGradeUrl() {
        return upGradeUrl;
    }

    public void setUpGradeUrl(String upGradeUrl) {
        this.upGradeUrl = upGradeUrl;
    }

    public String getCreateTime() {
        return createTime;
    }

    public void setCreateTime(String createTime) {
        this.createTime = createTime;
    }

}
