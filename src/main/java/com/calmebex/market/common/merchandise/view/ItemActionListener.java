/*
 * Receives item click, add and remove events with the item and its position, and sets check state,
 * name, brand and image.
 */
package com.calmebex.market.common.merchandise.view;

public interface ItemActionListener {
    void onItemClick(Object item,int position);
    void onItemAdd(Object item,int position);
    void onItemRemove(Object item,int position);
    void setChecked(boolean checked);
    void setName(String name);
    void setBrand(String brand);
    void setImg(String img);
}
