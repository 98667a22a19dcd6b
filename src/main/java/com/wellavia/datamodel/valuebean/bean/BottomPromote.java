/*
 * Carries a picture title, image URL and target URL together with a list of CateKeyword entries.
 * The list starts as an empty ArrayList, so a default-constructed instance returns a non-null
 * list. The four-argument constructor or setCateKeywordList replaces that reference with whatever
 * the caller passes, which may be null.
 */
package com.wellavia.datamodel.valuebean.bean;

import java.util.ArrayList;
import java.util.List;

public class BottomPromote
{
    /**
     * The three strings are public, so callers can set them directly as well as through the
     * setters.
     */
    public String picTitle;
    
    public String picUrl;
    
    public String targetUrl;
    
    private List<CateKeyword> CateKeywordList = new ArrayList<CateKeyword>();
    
    public BottomPromote()
    {
        
    }
    
    public BottomPromote(String picTitle, String picUrl, String targetUrl, List<CateKeyword> cateKeywordList)
    {
        super();
        this.picTitle = picTitle;
        this.picUrl = picUrl;
        this.targetUrl = targetUrl;
        CateKeywordList = cateKeywordList;
    }
    
    public List<CateKeyword> getCateKeywordList()
    {
        return CateKeywordList;
    }
    
    public String getPicTitle()
    {
        return picTitle;
    }
    
    public String getPicUrl()
    {
        return picUrl;
    }
    
    public String getTargetUrl()
    {
        return targetUrl;
    }
    
    public void setCateKeywordList(List<CateKeyword> cateKeywordList)
    {
        CateKeywordList = cateKeywordList;
    }
    
    public void setPicTitle(String picTitle)
    {
        this.picTitle = picTitle;
    }
    
    public void setPicUrl(String picUrl)
    {
        this.picUrl = picUrl;
    }
    
    public void setTargetUrl(String targetUrl)
    {
        this.targetUrl = targetUrl;
    }
    
}
