/*
 * Read-only version-check result; type stays 0 when the key is absent, which is not the
 * forced-update value 1.
 */
package com.gardetra.club.guangzhu.bean;

/**
 * 版本升级：version 新版本号，information 更新说明，type 1 为强制更新
 */
public class VersionUpgradeBean extends BaseRespose
{
    private String version;
    private String information;
    private int type;

    public String getVersion()
    {
        return version;
    }

    public String getInformation()
    {
        return information;
    }

    public int getType()
    {
        return type;
    }
}
