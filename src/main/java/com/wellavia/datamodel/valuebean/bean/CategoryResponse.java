/*
 * Wraps a category tree, held as a list of root Category objects, together with a versionNo string
 * and an iconUrlBase string. The tree list is stored and returned by reference, so edits made
 * through getCategoryTree change the response itself. All fields stay null after the no-argument
 * constructor.
 */
package com.wellavia.datamodel.valuebean.bean;

import java.util.ArrayList;

public class CategoryResponse
{
    
    private String versionNo;
    
    private ArrayList<Category> CategoryTree;
    
    private String iconUrlBase;
    
    public CategoryResponse()
    {
        
    }
    
    public CategoryResponse(String versionNo, ArrayList<Category> categoryTree, String iconUrlBase)
    {
        super();
        this.versionNo = versionNo;
        CategoryTree = categoryTree;
        this.iconUrlBase = iconUrlBase;
    }
    
    public ArrayList<Category> getCategoryTree()
    {
        return CategoryTree;
    }
    
    public String getIconUrlBase()
    {
        return iconUrlBase;
    }
    
    public String getVersionNo()
    {
        return versionNo;
    }
    
    public void setCategoryTree(ArrayList<Category> categoryTree)
    {
        CategoryTree = categoryTree;
    }
    
    public void setIconUrlBase(String iconUrlBase)
    {
        this.iconUrlBase = iconUrlBase;
    }
    
    public void setVersionNo(String versionNo)
    {
        this.versionNo = versionNo;
    }
    
}
