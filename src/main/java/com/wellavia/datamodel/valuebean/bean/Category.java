/*
 * Serializable node of a category tree. Each Category holds IDs, names, an icon, three int codes,
 * a selected flag and a list of child Category objects, which can have children of their own.
 * hasSubCategory reads only is_leaf, not the child list. getSubDescription joins the app_name of
 * each child whose app_is_summary is 1 into a slash-separated string.
 */
package com.wellavia.datamodel.valuebean.bean;

import java.io.Serializable;
import java.util.ArrayList;

public class Category implements Serializable {

	private static final long serialVersionUID = 1L;

	private String si_seq;
	private String si_name;
	private String app_name;
	private String icon;
	private int app_is_summary;
	private int si_type;
	private int is_leaf;
	private ArrayList<Category> child;
	private boolean selected;

	public Category() {

	}

	public Category(String si_seq, String si_name, String app_name,
			String icon, int app_is_summary, int si_type, int is_leaf,
			ArrayList<Category> child) {
		this.si_seq = si_seq;
		this.si_name = si_name;
		this.app_name = app_name;
		this.icon = icon;
		this.app_is_summary = app_is_summary;
		this.si_type = si_type;
		this.is_leaf = is_leaf;
		this.child = child;
		// selected is set to false explicitly here. The no-argument constructor leaves it at the
		// boolean default, which is also false.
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


	public boolean hasSubCategory() {
		// Only is_leaf == 0 counts as having subcategories. The value 1, or any other value,
		// returns false whether or not child holds entries.
		return (is_leaf == 0 ? true : false);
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

	/**
	 * Example: children (app_is_summary 1, app_name "Fruit"), (0, "Meat") and (1, "Tea") give
	 * "Fruit/Tea/", which becomes "Fruit/Tea" once the last character is cut. A null or empty
	 * child list, or one with no summary child that has a non-null name, returns "".
	 */
	public String getSubDescription() {
		String desc = "";

		StringBuilder subs = new StringBuilder();
		if (child != null && child.size() > 0) {
			for (Category item : child) {
				if (item.getApp_is_summary() == 1) {
					String name = item.getApp_name();
					if (name != null) {
						subs.append(name + "/");
					}
				}
			}
			desc = subs.toString();
		}

		// drop the trailing separator
		if (desc != null && !desc.equals("")) {
			// desc is non-empty only after at least one name followed by "/" has been appended. So
			// it ends in "/" here, and length() - 1 is at least 0.
			desc = desc.substring(0, desc.length() - 1);
		}
		return desc;
	}
}
