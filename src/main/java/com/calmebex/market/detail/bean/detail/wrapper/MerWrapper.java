/*
 * Display model for one set of spec groups together with the name, picture, prices and price
 * visibility the helper writes into it. Setters turn null text into "" and empty prices into "0",
 * so readers always get a non-null string.
 */
package com.calmebex.market.detail.bean.detail.wrapper;

import com.calmebex.market.utils.NumberFormatUtil;

import java.util.ArrayList;

/**
 * sku分组的最终可见wrapper
 */
public class MerWrapper {
    private ArrayList colorSizeList;
    private MerSpecWrapper contract;
    private String name = "";
    private String picURL = "";
    private String price = "0";
    private String referencePrice = "0";
    private boolean priceVisible = true;
    private boolean referencePriceVisible = true;
    /**
     * Order matters: the helpers read index 0 as the color or combination group and index 1 as the
     * size group.
     */
    private ArrayList<MerSpecWrapper> list = new ArrayList<>();

    public MerWrapper() {
    }

    /**
     * 返回wrapper列组
     *
     * @return wrapper列组
     */
    public ArrayList<MerSpecWrapper> getList() {
        return list;
    }

    /**
     * 标题
     *
     * @return 标题
     */
    public String getName() {
        return name;
    }

    /**
     * wrapper图像
     *
     * @return 图像url
     */
    public String getPicURL() {
        return picURL;
    }

    /**
     * @return 价钱
     */
    public String getPrice() {
        return price;
    }

    public String getReferencePrice() {
        return referencePrice;
    }

    /**
     * @return 是否需要显示出实际价钱
     */
    public boolean isPriceVisible() {
        return priceVisible;
    }

    /**
     * @return 是否需要显示参考价钱
     */
    public boolean isReferencePriceVisible() {
        return referencePriceVisible;
    }

    /**
     * 设置wrapper列表
     *
     * @param list 需要设置的wrapper列表
     */
    public void setList(ArrayList<MerSpecWrapper> list) {
        this.list.clear();
        // Copies the references into this wrapper's own list, so the caller's list can change
        // afterwards without affecting it.
        this.list.addAll(list);
    }

    /**
     * 设置标题
     */
    public void setName(String name) {
        this.name = name != null ? name : "";
    }

    /**
     * 设置图像url
     */
    public void setPicURL(String url) {
        this.picURL = url != null ? url : "";
    }

    /**
     * 设置价格
     */
    public void setPrice(String price) {
        // An empty price becomes "0"; what counts as empty is decided by NumberFormatUtil.
        this.price = NumberFormatUtil.isEmpty((Object) price) ? "0" : price;
    }

    /**
     * 设置是否显示实际价钱
     */
    public void setPriceVisible(boolean visible) {
        this.priceVisible = visible;
    }

    /**
     * 设置参考价钱
     */
    public void setReferencePrice(String price) {
        this.referencePrice = NumberFormatUtil.isEmpty((Object) price) ? "0" : price;
    }

    /**
     * 设置是否显示参考价格
     */
    public void setReferencePriceVisible(boolean visible) {
        this.referencePriceVisible = visible;
    }
    public ArrayList getColorSizeList() {
        return colorSizeList;
    }

    /**
     * Kept apart from the group list; MerWrapperHelper.getSelectedContract reads its selection.
     */
    public MerSpecWrapper getContract() {
        return contract;
    }

    public void setColorSizeList(ArrayList colorSizeList) {
        this.colorSizeList = colorSizeList;
    }

    public void setContract(MerSpecWrapper contract) {
        this.contract = contract;
    }

}
