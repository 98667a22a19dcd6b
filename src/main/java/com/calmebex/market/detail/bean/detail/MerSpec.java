/*
 * Describes one option in a spec picker: its name, description and stock count, and flags for
 * whether it is shown, selectable and selected, plus a key, sort index and type. The name,
 * description and stock setters normalise their input, while the flag setters store values as
 * given. Each flag has two accessor pairs that read and write the same field.
 */
package com.calmebex.market.detail.bean.detail;

/**
 * @ClassName: MerSpec.java
 * @Description:
 * 规格选择项<br>
 */

public class MerSpec {
    /**
     * These three start null; sortIndex is a boxed Integer, so code that unboxes it must handle
     * null.
     */
    private String key;
    private Integer sortIndex;
    private String type;
    /**规格名称*/
    private String  name        = "";
    /**规格描述*/
    private String  desc        = "";
    /**库存量*/
    private int     saleqty     = 0;
    /**是否显示*/
    private boolean isVisible   = false;
    /**规格是否可选*/
    private boolean isSelectable   = true;
    /**是否已被选中*/
    private boolean isSelected  = false;

    public String getDesc() {
        return desc;
    }

    public String getName() {
        return name;
    }

    public int getSaleqty() {
        return saleqty;
    }

    public boolean isSelectable() {
        return isSelectable;
    }

    public boolean isSelected() {
        return isSelected;
    }

    public boolean isVisible() {
        return isVisible;
    }

    /**
     * Writes the same field as setIsSelected.
     */
    public void select(boolean isSelected) {
        // This does not check isSelectable. Callers decide whether a spec may be selected.
        this.isSelected = isSelected;
    }

    public void setDesc(String desc) {
        // Null becomes "", so getDesc never returns null.
        this.desc = desc == null ? "" : desc;
    }

    public void setName(String name) {
        // Null becomes "", so getName never returns null.
        this.name = name == null ? "" : name;
    }

    public void setSaleqty(int saleqty) {
        // Zero and negative counts both store 0, e.g. -3 becomes 0.
        this.saleqty = saleqty > 0 ? saleqty : 0;
    }

    /**
     * Setting false does not clear isSelected, so a spec that is already selected stays selected.
     */
    public void setSelectable(boolean isSelectable) {
        this.isSelectable = isSelectable;
    }

    public void setVisible(boolean isVisible) {
        this.isVisible = isVisible;
    }
    public String getKey() {
        return key;
    }

    public Integer getSortIndex() {
        return sortIndex;
    }

    public String getType() {
        return type;
    }

    public void setKey(String key) {
        this.key = key;
    }

    public void setSortIndex(Integer sortIndex) {
        this.sortIndex = sortIndex;
    }

    public void setType(String type) {
        this.type = type;
    }

    /**
     * Same field as isVisible and setVisible; isIsSelectable and isIsSelected below mirror the
     * other two flags the same way.
     */
    public boolean isIsVisible() {
        return isVisible;
    }

    public void setIsVisible(boolean isVisible) {
        this.isVisible = isVisible;
    }

    public boolean isIsSelectable() {
        return isSelectable;
    }

    public void setIsSelectable(boolean isSelectable) {
        this.isSelectable = isSelectable;
    }

    public boolean isIsSelected() {
        return isSelected;
    }

    public void setIsSelected(boolean isSelected) {
        this.isSelected = isSelected;
    }

}
