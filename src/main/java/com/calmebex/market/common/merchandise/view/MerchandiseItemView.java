/*
 * Contract for one merchandise row: bind an item, then set its name, brand, image and price.
 */
package com.calmebex.market.common.merchandise.view;

public interface MerchandiseItemView {
    void bindItem(Object item);
    void setName(String name);
    void setBrand(String brand);
    void setImg(String img);
    void setPrice(String price);
}
