/*
 * Version-check result with a status, an update type, a version and notes, all held in private
 * fields.
 */
package com.gardetra.club.guangzhu.entity;

/**
 * 版本检查的结果：type 更新方式，version 版本号，information 更新说明
 */
public class VersionUpadeData {

    private int status;

    private int type;

    private String version;

    private String information;
}
