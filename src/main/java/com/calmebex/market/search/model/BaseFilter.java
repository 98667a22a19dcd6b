/*
 * Builds an observable filter tree where each node keeps three copies of its pick flag and two
 * copies of its range. The panel edits selectedOP, minOP and maxOP through selectChild, setMin,
 * setMax and clear. confirm copies these into the applied state, and restore copies the applied
 * state back, both down the whole subtree. confirmTmp and restoreTmp do the same against the
 * selectedTmp snapshot, but they touch the flags only, not the ranges. Every change calls
 * setChanged and notifyObservers on the node that changed, so observers of a parent are not told
 * about changes made through a child alone.
 */
package com.calmebex.market.search.model;

import java.util.ArrayList;
import java.util.List;
import java.util.Observable;

/**
 * A node of the search filter tree: the root wraps the groups, each group holds its options.
 * Three selection states: selected is what the search applies, selectedOP what the filter panel
 * shows while it is open, selectedTmp a snapshot taken when a sub panel opens.
 */
public class BaseFilter extends Observable {

    private String name = "";
    private String seq = "";
    private int form;
    private int subform;
    private int is_quick;
    private int index;
    /**
     * min and max hold the applied range; only confirm writes them, copying minOP and maxOP.
     */
    private String min = "";
    private String max = "";
    /**
     * minOP and maxOP are the range being edited; getMin, setMin, getMax and setMax work on these
     * fields, not on the applied range.
     */
    private String minOP = "";
    private String maxOP = "";
    private boolean selected;
    private boolean selectedOP;
    private boolean selectedTmp;
    private boolean itemOpen;
    /**
     * A false value marks an option left out of the hint, as the group's "all" entry is. clear
     * picks such options again, and picking another option in a multi-choice group unpicks them.
     */
    private boolean hintShow = true;
    private BaseFilter parent;
    /**
     * The list is final and changed in place; getChildren returns the live list itself.
     */
    private final ArrayList<BaseFilter> children = new ArrayList<BaseFilter>();

    public BaseFilter(String seq, String name) {
        // A null seq or name becomes "", so getHint and selectChild can test their length without
        // a null check.
        this.seq = seq == null ? "" : seq;
        this.name = name == null ? "" : name;
    }

    public String getName() {
        return name;
    }

    public String getSeq() {
        return seq;
    }

    public void setSeq(String seq) {
        this.seq = seq == null ? "" : seq;
    }

    public int getForm() {
        return form;
    }

    public void setForm(int form) {
        this.form = form;
    }

    public int getSubform() {
        return subform;
    }

    public void setSubform(int subform) {
        this.subform = subform;
    }

    public int getIs_quick() {
        return is_quick;
    }

    public void setIs_quick(int is_quick) {
        this.is_quick = is_quick;
    }

    public int getIndex() {
        return index;
    }

    public void setIndex(int index) {
        this.index = index;
    }

    public BaseFilter getParent() {
        return parent;
    }

    public ArrayList<BaseFilter> getChildren() {
        return children;
    }

    public void addChild(BaseFilter child) {
        // A null child is ignored, and duplicates are not checked. The child's parent is changed,
        // but it is not removed from any earlier parent's list.
        if (child != null) {
            child.parent = this;
            children.add(child);
        }
    }

    /** Replaces the options by the given ones. */
    public void setChildren(List<BaseFilter> list) {
        // Children that are cleared away still point to this node as their parent.
        children.clear();
        addChildren(list);
    }

    public void addChildren(List<BaseFilter> list) {
        if (list != null) {
            for (BaseFilter child : list) {
                addChild(child);
            }
        }
    }

    public int indexOf(BaseFilter child) {
        return children.indexOf(child);
    }

    public boolean isSelected() {
        return selected;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }

    public boolean isSelectedOP() {
        return selectedOP;
    }

    public void setSelectedOP(boolean selectedOP) {
        this.selectedOP = selectedOP;
    }

    public boolean isSelectedTmp() {
        return selectedTmp;
    }

    public void setSelectedTmp(boolean selectedTmp) {
        this.selectedTmp = selectedTmp;
    }

    public boolean isItemOpen() {
        return itemOpen;
    }

    public void setItemOpen(boolean itemOpen) {
        this.itemOpen = itemOpen;
    }

    public boolean isHintShow() {
        return hintShow;
    }

    public void setHintShow(boolean hintShow) {
        this.hintShow = hintShow;
    }

    /** Whether the options are typed in (a range) rather than picked. */
    public boolean isEditable() {
        return false;
    }

    public String getEditSplit() {
        // getHint joins an edited range with this dash, for example "10—50".
        return "—";
    }

    public String getMin() {
        return minOP;
    }

    public void setMin(String min) {
        // Only the panel value is written; the search keeps the old range until confirm.
        this.minOP = min == null ? "" : min;
    }

    public String getMax() {
        return maxOP;
    }

    public void setMax(String max) {
        this.maxOP = max == null ? "" : max;
    }

    /** The range that the search applies, set by confirm(). */
    public String getAppliedMin() {
        return min;
    }

    public String getAppliedMax() {
        return max;
    }

    /** Whether one pick replaces the others of the group. */
    protected boolean isSingleChoice() {
        return false;
    }

    /** The first option shown as picked in the panel, or null. */
    public BaseFilter getSelected() {
        // This looks only at panel picks, and the first one in list order wins.
        for (BaseFilter child : children) {
            if (child.selectedOP) {
                return child;
            }
        }
        return null;
    }

    /** Text of the picked options, "" when none (never null). */
    public String getHint() {
        if (isEditable()) {
            // An editable node builds its hint from the range alone: two empty ends give "", and
            // "10" with "" gives "10—".
            if (minOP.length() == 0 && maxOP.length() == 0) {
                return "";
            }
            return minOP + getEditSplit() + maxOP;
        }
        StringBuilder sb = new StringBuilder();
        for (BaseFilter child : children) {
            // Panel picks are joined with commas, skipping options whose hint is hidden or whose
            // name is empty; picked "Red", "Blue" and a hidden "All" give "Red,Blue".
            if (child.selectedOP && child.hintShow && child.name.length() > 0) {
                if (sb.length() > 0) {
                    sb.append(",");
                }
                sb.append(child.name);
            }
        }
        return sb.toString();
    }

    /**
     * Toggles an option of this group in the panel. In a single choice group, or when the
     * option is the group's "all" entry (no seq), the other options are dropped.
     */
    public void selectChild(BaseFilter child) {
        // A null or foreign child returns at once, and no observer is told.
        if (child == null || !children.contains(child)) {
            return;
        }
        boolean select = !child.selectedOP;
        // Picking is exclusive in a single choice group or for an option with no seq. Otherwise,
        // picking an option unpicks only the hidden-hint entries. For example, in [All (no seq,
        // hint hidden), Red, Blue] with All picked, tapping Red unpicks All, and tapping All later
        // unpicks Red and Blue.
        boolean exclusive = isSingleChoice() || Utils_isEmpty(child.seq);
        for (BaseFilter other : children) {
            if (other == child) {
                continue;
            }
            if (exclusive || (select && !other.hintShow)) {
                other.selectedOP = false;
            }
        }
        // In a single choice group, tapping the option that is already picked keeps it picked. In
        // a multi-choice group the same tap unpicks it, and that includes the "all" entry.
        if (isSingleChoice() && !select) {
            select = true;
        }
        child.selectedOP = select;
        setChanged();
        // The changed child is passed to observers; the other methods notify with no argument.
        notifyObservers(child);
    }

    private static boolean Utils_isEmpty(String s) {
        return s == null || s.length() == 0;
    }

    /** Applies what the panel shows to the whole tree. */
    public void confirm() {
        // The snapshot also moves to the panel picks, so a later restoreTmp cannot undo a
        // confirmed pick. Children are confirmed first, so this node's observers hear about it
        // after the whole subtree has changed.
        selected = selectedOP;
        selectedTmp = selectedOP;
        min = minOP;
        max = maxOP;
        for (BaseFilter child : children) {
            child.confirm();
        }
        setChanged();
        notifyObservers();
    }

    /** Puts the panel back to what the search applies. */
    public void restore() {
        // Both the panel and the snapshot go back to the applied state, ranges included, down the
        // whole subtree.
        selectedOP = selected;
        selectedTmp = selected;
        minOP = min;
        maxOP = max;
        for (BaseFilter child : children) {
            child.restore();
        }
        setChanged();
        notifyObservers();
    }

    /** Keeps the sub panel's picks (the snapshot moves to them). */
    public void confirmTmp() {
        // Only the snapshot moves; the applied picks and all ranges stay as they are.
        selectedTmp = selectedOP;
        for (BaseFilter child : children) {
            child.confirmTmp();
        }
        setChanged();
        notifyObservers();
    }

    /** Drops the sub panel's picks, back to the snapshot. */
    public void restoreTmp() {
        // Only the pick flags go back to the snapshot; range edits made in the sub panel stay.
        selectedOP = selectedTmp;
        for (BaseFilter child : children) {
            child.restoreTmp();
        }
        setChanged();
        notifyObservers();
    }

    /** Unpicks everything in the panel; a group's "all" entry (hint hidden) comes back. */
    public void clear() {
        minOP = "";
        maxOP = "";
        for (BaseFilter child : children) {
            // child.clear() sets the child's own flag to false as its last step, so the "all"
            // entry must be picked again after that call; in the other order it would stay
            // unpicked.
            child.clear();
            if (!child.hintShow) {
                child.selectedOP = true;
            }
        }
        // The node itself is unpicked even when it is a hidden-hint entry; only its parent's clear
        // picks it again.
        selectedOP = false;
        setChanged();
        notifyObservers();
    }
}
