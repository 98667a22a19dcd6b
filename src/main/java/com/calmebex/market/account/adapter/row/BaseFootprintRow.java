/*
 * Common base for the rows of the footprint list. It holds the context, the edit-mode flag, a
 * checked flag and the set of selected ids that subclasses read when they bind their views. The
 * nested Type enum gives each kind of row an integer view type.
 */
package com.calmebex.market.account.adapter.row;

import android.content.Context;

import com.torsano.lib.core.adapter.AdapterRow;

import java.util.HashSet;
import java.util.Set;

public abstract class BaseFootprintRow extends AdapterRow  {

	public static enum Type {
		UNKNOWN(0),
		HEADER(1),
		CONTENT(2);

		private final int value;

		Type(int value) {
			this.value = value;
		}

		/**
		 * Scans the constants in order and falls back to UNKNOWN for any unmatched value, so 2
		 * gives CONTENT and 7 gives UNKNOWN.
		 */
		public static Type fromValue(int value) {
			for (Type type : Type.values()) {
				if (type.getValue() == value) {
					return type;
				}
			}
			return UNKNOWN;
		}

		public int getValue() {
			return value;
		}
	}

	public Context mContext;
	/**
	 * 是否显示编辑模式
	 */
	public boolean editMode;
	// 是否被选中
	public boolean isChecked;
	// 被选中的id
	public Set<String> selectedIds = new HashSet<>();


	public BaseFootprintRow(Context context) {
		mContext = context;
	}



	public boolean isEditMode() {
		return editMode;
	}

	public void setEditMode(boolean editMode) {
		this.editMode = editMode;
	}



	public boolean isChecked() {
		return isChecked;
	}

	public void setChecked(boolean checked) {
		isChecked = checked;
	}

	public Set<String> getSelectedIds() {
		return selectedIds;
	}

	public void setSelectedIds(Set<String> selectedIds) {
		this.selectedIds = selectedIds;
	}
}
