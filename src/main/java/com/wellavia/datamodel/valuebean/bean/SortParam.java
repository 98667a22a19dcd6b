/*
 * Describes how a product list should be sorted: an int sort type, a display name, and a direction
 * from the nested SortOrder enum. SortOrder maps each direction to an int and back through from.
 */
package com.wellavia.datamodel.valuebean.bean;

/**
 * description: 对商品进行排序的参数
 */
public class SortParam {
    /**
     * 排序的类型
     */
    private int sortType = 0;
    /**
     * 排序的名称
     */
    private String sortName = "";
    /**
     * 排序升降序参数（升序ASC,降序，DESC）
     */
    private SortOrder sortOrder = SortOrder.NONE;

    /**
     * 构造方法，设置排序参数，不指定升降序
     *
     * @param sortType
     * @param sortName
     */
    public SortParam(int sortType, String sortName) {
        this.sortType = sortType;
        this.sortName = sortName;
        // Sets NONE again even though the field initializer already does, so this constructor
        // always yields an unspecified direction.
        sortOrder = SortOrder.NONE;
    }

    /**
     * 构造方法，设置排序参数，可设置排序升降
     *
     * @param sortType
     * @param sortName
     * @param sortOrder
     */
    public SortParam(int sortType, String sortName, SortOrder sortOrder) {
        // The value is stored as given with no null check, so a caller can pass null here or to
        // the setter and override the NONE default.
        this.sortType = sortType;
        this.sortName = sortName;
        this.sortOrder = sortOrder;
    }

    public String getSortName() {
        return sortName;
    }

    public SortOrder getSortOrder() {
        return sortOrder;
    }

    public int getSortType() {
        return sortType;
    }

    public void setSortName(String sortName) {
        this.sortName = sortName;
    }

    public void setSortOrder(SortOrder sortOrder) {
        this.sortOrder = sortOrder;
    }

    public void setSortType(int sortType) {
        this.sortType = sortType;
    }

    /**
     * description: 数据请求的排列顺序
     * 
     */
    public enum SortOrder {
        /**
         * 排序：无
         */
        NONE(0),
        /**
         * 排序：降序
         */
        DESC(1),
        /**
         * 排序：升序
         */
        ASC(2);
        /**
         * These ints are what getValue reports and what from matches against. NONE is 0, DESC is 1
         * and ASC is 2.
         */
        private final int value;

        SortOrder(int value) {
            this.value = value;
        }

        /**
         * Scans the constants in declaration order and returns the first whose value equals v. Any
         * value with no match falls back to NONE, so from(2) gives ASC, and from(7) or from(-1)
         * gives NONE rather than throwing.
         */
        public static SortOrder from(int v) {
            for (SortOrder sortOrder : values()) {
                if (sortOrder.getValue() == v) {
                    return sortOrder;
                }
            }
            return NONE;
        }

        public int getValue() {
            return value;
        }
    }
}
