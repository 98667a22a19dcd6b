/*
 * Holds one sort entry and its direction. The int defaultOrder and the enum sortOrder are stored
 * separately and linked only through SortOrder.of, and a change of direction through setSortOrder
 * tells the owning SortParamList.
 */
package com.calmebex.market.search.bean;

import com.calmebex.market.search.model.SortParamList;

import java.util.ArrayList;

/**
 * A sort entry of the search answer (sortType, sortName, default order, children), or the
 * "on sale" toggle and the list style switch that the client adds.
 */
public class SortParam {

    public enum SortOrder {
        NONE(0), ASC(1), DESC(2);

        private final int value;

        SortOrder(int value) {
            this.value = value;
        }

        public int getValue() {
            return value;
        }

        public static SortOrder of(int value) {
            // Only 1 maps to ASC, and every other value gives DESC, NONE's 0 included; so of(0)
            // returns DESC, and NONE never comes out of this method.
            return value == ASC.value ? ASC : DESC;
        }
    }

    private int sortType;
    private String sortName;
    /**
     * 2 is DESC's value, matching sortOrder's DESC start, so the no-argument constructor begins
     * descending.
     */
    private int defaultOrder = 2;
    private boolean isSortOrder;
    private int onlycamp;
    private boolean selected;
    private SortOrder sortOrder = SortOrder.DESC;
    private ArrayList<SortParam> children;
    /**
     * Because it is transient, Java serialization leaves it out, and it is null after reading
     * until setSortParamList is called.
     */
    private transient SortParamList sortParamList;

    public SortParam() {
    }

    public SortParam(int sortType, String sortName, SortParamList sortParamList) {
        // DESC's value 2 is passed as the default, so entries built this way start descending.
        this(sortType, sortName, SortOrder.DESC.getValue(), sortParamList);
    }

    public SortParam(int sortType, String sortName, int defaultOrder, SortParamList sortParamList) {
        this.sortType = sortType;
        this.sortName = sortName;
        this.defaultOrder = defaultOrder;
        // sortOrder is derived from the given default; for example, 1 gives ASC, and both 0 and 2
        // give DESC.
        this.sortOrder = SortOrder.of(defaultOrder);
        this.sortParamList = sortParamList;
    }

    public int getSortType() {
        return sortType;
    }

    public void setSortType(int sortType) {
        this.sortType = sortType;
    }

    public String getSortName() {
        return sortName;
    }

    public void setSortName(String sortName) {
        this.sortName = sortName;
    }

    public SortOrder getDefaultOrder() {
        // The result is worked out from the stored int on each call; setDefaultOrder changes it
        // but does not change sortOrder.
        return SortOrder.of(defaultOrder);
    }

    public void setDefaultOrder(int defaultOrder) {
        this.defaultOrder = defaultOrder;
    }

    /** Whether the entry toggles between ascending and descending. */
    public boolean isSortOrder() {
        return isSortOrder;
    }

    public void setIsSortOrder(boolean isSortOrder) {
        this.isSortOrder = isSortOrder;
    }

    public int getOnlycamp() {
        return onlycamp;
    }

    public void setOnlycamp(int onlycamp) {
        this.onlycamp = onlycamp;
    }

    public boolean isSelected() {
        return selected;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }

    public SortOrder getSortOrder() {
        return sortOrder;
    }

    public void setSortOrder(SortOrder sortOrder) {
        this.sortOrder = sortOrder;
        // Only this setter calls setChanged on the owning list; setSelected and the other setters
        // do not.
        if (sortParamList != null) {
            sortParamList.setChanged();
        }
    }

    public ArrayList<SortParam> getChildren() {
        return children;
    }

    public void setChildren(ArrayList<SortParam> children) {
        this.children = children;
    }

    public SortParamList getSortParamList() {
        return sortParamList;
    }

    public void setSortParamList(SortParamList sortParamList) {
        this.sortParamList = sortParamList;
    }
}
