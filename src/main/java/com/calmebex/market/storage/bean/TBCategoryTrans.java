/*
 * Realm model for one row of a category code table: the row's own code and its parent code, a
 * display name, an icon path, a custom second-level name and type, and three int fields that hold
 * flags. The string constants use snake_case names, while the fields Realm stores are camelCase,
 * so check which spelling a query needs.
 */
package com.calmebex.market.storage.bean;

import io.realm.RealmObject;

/**
 * realm数据库 转码表
 */
public class TBCategoryTrans extends RealmObject {

    public static final String PARENT_CODE = "parent_code";//上级编号
    public static final String PARENT_CODE_INDEX = "parent_code_index";
    public static final String SELF_CODE = "self_code";//本级编号
    public static final String APPNAME = "app_name";//应用商城分类名称
    public static final String IMAGE = "image";//图标路径
    public static final String SINAME = "si_name";// 自定义二级名称
    public static final String APPISSUMMARY = "app_is_summary";// 是否汇总分类
    public static final String SITYPE = "si_type";//自定义二级授权类型
    public static final String ISLEAF = "is_leaf";//是否叶子节点


    /**
     * No primary key is declared, so Realm accepts several rows with the same selfCode.
     */
    private String parentCode;//上级编号

    private String selfCode;//本级编号

    private String appName;//应用商城分类名称

    private String imgUri;//图标路径

    private String siName;// 自定义二级名称

    /**
     * These int flags read 0 when never set, since that is the Java default for an int field.
     */
    private int appIsSummary;// 是否汇总分类

    private int siType;//自定义二级授权类型

    private int isLeaf;//是否叶子节点

    public String getParentCode() {
        return parentCode;
    }

    public void setParentCode(String parentCode) {
        this.parentCode = parentCode;
    }

    public String getSelfCode() {
        return selfCode;
    }

    public void setSelfCode(String selfCode) {
        this.selfCode = selfCode;
    }

    public String getAppName() {
        return appName;
    }

    public void setAppName(String appName) {
        this.appName = appName;
    }

    public String getImgUri() {
        return imgUri;
    }

    public void setImgUri(String imgUri) {
        this.imgUri = imgUri;
    }

    public String getSiName() {
        return siName;
    }

    public void setSiName(String siName) {
        this.siName = siName;
    }

    public int getAppIsSummary() {
        return appIsSummary;
    }

    public void setAppIsSummary(int appIsSummary) {
        this.appIsSummary = appIsSummary;
    }

    public int getSiType() {
        return siType;
    }

    public void setSiType(int siType) {
        this.siType = siType;
    }

    public int getIsLeaf() {
        return isLeaf;
    }

    public void setIsLeaf(int isLeaf) {
        this.isLeaf = isLeaf;
    }


}
