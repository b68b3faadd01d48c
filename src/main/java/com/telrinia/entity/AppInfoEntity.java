/*
 * Plain data holder for one app release: version code and name, update notes, download link and
 * type.
 */
package com.telrinia.entity;

public class AppInfoEntity {
    public String id;
    public String appName;
    public String versionCode;
    public String versionName;
    public String updateInfo;
    public String downloadUrl;
    public String createDate;
    public int appType;
}
