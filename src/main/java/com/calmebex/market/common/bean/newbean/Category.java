package com.calmebex.market.common.bean.newbean;

import java.io.Serializable;
import java.util.ArrayList;

public class Category implements Serializable {

  private static final long serialVersionUID = 1L;
  /** 类别编号 **/
  private String si_seq;
  /** 类别名称 **/
  private String si_name;
  /** APP介面显示的名称 **/
  private String app_name;
  /** 类别图示 **/
  private String icon;
  /** 为1时名称显示在上级类别的摘要中 **/
  private int app_is_summary;
  /** 类别类型 **/
  private int si_type;
  /**
   * <ul>
   * <li>是否叶节点</li>
   * <li>1-是</li>
   * <li>0-否</li>
   * </ul>
   */
  private int is_leaf;
  /** 子类别 **/
  private ArrayList<Category> child;
  /**
   * 标记是否被选中
   */
  private boolean selected = false;

  /**
   * Leaves child null and is_leaf 0, so hasSubCategory reports true for an instance that was never
   * filled.
   */
  public Category() {}

  public Category(String si_seq, String si_name, String app_name, String icon, int app_is_summary,
          int si_type, int is_leaf, ArrayList<Category> child) {
    this.si_seq = si_seq;
    this.si_name = si_name;
    this.app_name = app_name;
    this.icon = icon;
    this.app_is_summary = app_is_summary;
    this.si_type = si_type;
    this.is_leaf = is_leaf;
    this.child = child;
    // selected always starts false, whatever the other arguments are.
    this.selected = false;
  }

  public int getApp_is_summary() {
    return app_is_summary;
  }

  public String getApp_name() {
    return app_name;
  }

  public ArrayList<Category> getChild() {
    return child;
  }

  public String getIcon() {
    return icon;
  }

  public int getIs_leaf() {
    return is_leaf;
  }

  public String getSi_name() {
    return si_name;
  }

  public String getSi_seq() {
    return si_seq;
  }

  public int getSi_type() {
    return si_type;
  }

  /**
   * Joins the app_name of children whose app_is_summary is 1 with "/". Children with a null name
   * are skipped. With children A(1), B(0), C(1) the result is "A/C". With no children or no match
   * the result is "".
   */
  public String getSubDescription() {
    StringBuilder b = new StringBuilder();
    if (child != null && child.size() > 0) {
      for (Category cat : child) {
        if (cat.getApp_is_summary() == 1) {
          String name = cat.getApp_name();
          if (name != null) {
            b.append(name);
            b.append("/");
          }
        }
      }
    }

    String ret = b.toString();
    if (ret != null && !ret.equals("")) {
      // Drops the "/" appended after the last name. This runs only when something was appended.
      ret = ret.substring(0, ret.length() - 1);
    }
    return ret;
  }

  /**
   * Only is_leaf 0 counts as having subcategories, and the child list itself is not consulted.
   */
  public boolean hasSubCategory() {
    return (this.is_leaf == 0 ? true : false);
  }

  public boolean isSelected() {
    return selected;
  }

  public void setApp_is_summary(int app_is_summary) {
    this.app_is_summary = app_is_summary;
  }

  public void setApp_name(String app_name) {
    this.app_name = app_name;
  }

  public void setChild(ArrayList<Category> child) {
    this.child = child;
  }

  public void setIcon(String icon) {
    this.icon = icon;
  }

  public void setIs_leaf(int is_leaf) {
    this.is_leaf = is_leaf;
  }

  public void setSelected(boolean selected) {
    this.selected = selected;
  }

  public void setSi_name(String si_name) {
    this.si_name = si_name;
  }

  public void setSi_seq(String si_seq) {
    this.si_seq = si_seq;
  }

  public void setSi_type(int si_type) {
    this.si_type = si_type;
  }

}
