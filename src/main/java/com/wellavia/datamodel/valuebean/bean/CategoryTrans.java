/*
 * Tree node with a parent code, its own code, two names, an image URI, three int codes and a list
 * of child CategoryTrans nodes. The only constructor takes every field. Each node is therefore
 * built with its parent code and an already-built children list, and that ArrayList is kept by
 * reference. Its names and int codes match those of Category, but nothing here converts between
 * the two.
 */
package com.wellavia.datamodel.valuebean.bean;

import java.util.ArrayList;

public class CategoryTrans
{

    /**
     * appName and siName are adjacent Strings, and appIsSummary, siType and isLeaf are adjacent
     * ints. Swapped arguments still compile, so positions must follow this signature exactly.
     */
    public CategoryTrans(String parentCode, String selfCode, String appName, String siName, String imgUri,
            int appIsSummary, int siType, int isLeaf, ArrayList<CategoryTrans> subCategory)
    {

        this.parentCode=parentCode;
        this.selfCode=selfCode;
        this.imgUri=imgUri;
        this.appIsSummary=appIsSummary;
        this.appName=appName;
        this.siName=siName;
        this.siType=siType;
        this.isLeaf=isLeaf;
        this.subCategory=subCategory;
    }

    private String parentCode;
    private String selfCode;
    private String appName;
    private String siName;
    private String imgUri;
    private int appIsSummary;
    private int siType;
    private int isLeaf;
    /**
     * The null initializer runs before the constructor body, so the value passed to the
     * constructor always ends up here. A null argument leaves the node with no child list.
     */
    private ArrayList<CategoryTrans> subCategory=null;

    public int getAppIsSummary()
    {
        return appIsSummary;
    }
    public String getAppName()
    {
        return appName;
    }
    public String getImgUri()
    {
        return imgUri;
    }
    public int getIsLeaf()
    {
        return isLeaf;
    }
    public String getParentCode()
    {
        return parentCode;
    }
    public String getSelfCode()
    {
        return selfCode;
    }
    public String getSiName()
    {
        return siName;
    }
    public int getSiType()
    {
        return siType;
    }
    public ArrayList<CategoryTrans> getSubCategory()
    {
        return subCategory;
    }
    public void setAppIsSummary(int appIsSummary)
    {
        this.appIsSummary = appIsSummary;
    }
    public void setAppName(String appName)
    {
        this.appName = appName;
    }
    public void setImgUri(String imgUri)
    {
        this.imgUri = imgUri;
    }
    public void setIsLeaf(int isLeaf)
    {
        this.isLeaf = isLeaf;
    }
    public void setParentCode(String parentCode)
    {
        this.parentCode = parentCode;
    }
    public void setSelfCode(String selfCode)
    {
        this.selfCode = selfCode;
    }
    public void setSiName(String siName)
    {
        this.siName = siName;
    }
    public void setSiType(int siType)
    {
        this.siType = siType;
    }
    public void setSubCategory(ArrayList<CategoryTrans> subCategory)
    {
        this.subCategory = subCategory;
    }


}
