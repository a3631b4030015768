package com.gardetra.club.guangzhu.entity;

/**
 * 版本检查的结果：type 更新方式，version 版本号，information 更新说明
 */
public class VersionUpadeData {

    private int status;

    private int type;

    private String version;

    private String information;

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public String getVersion() {
        return version;
    }

    public void setVersion(String version) {
        this.version = version;
    }

    public String getInformation() {
        return information;
    }

    public void setInformation(String information) {
        this.information = information;
    }
}
