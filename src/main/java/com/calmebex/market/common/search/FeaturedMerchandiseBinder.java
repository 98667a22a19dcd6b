/*
 * Binds one merchandise entry to an item view in the same way as MerchandiseItemBase.bindItem,
 * with two differences: the picture URL goes through ImageUrlResizer.passThrough, and the row ends
 * up checked instead of unchecked.
 */
package com.calmebex.market.common.search;

import com.calmebex.market.common.ImageUrlResizer;
import com.calmebex.market.common.bean.newbean.Merchandise;

import java.util.List;

public class FeaturedMerchandiseBinder extends MerchandiseItemBase{

    public FeaturedMerchandiseBinder(SearchPresenter presenter, List<Merchandise> merchandises) {
        super(presenter,merchandises);
    }

    @Override
    public void bindItem(int position) {
        // If no item view is set, checkItemView throws IllegalAccessException. An out-of-range
        // position makes get throw. Both are caught and printed before any setter runs.
        try {
            checkItemView();
            // With a null list, nothing is bound and nothing is printed.
            if(getMerchandises()!=null){
                Merchandise merchandise = getMerchandises().get(position);
                getItemView().setImg(ImageUrlResizer.passThrough(merchandise.getSm_pic()));
                getItemView().setName(merchandise.getSm_name());
                getItemView().setBrand(merchandise.getSm_price());
                getItemView().onItemClick(merchandise, position);
                getItemView().onItemAdd(merchandise, position);
                getItemView().onItemRemove(merchandise, position);
                getItemView().setChecked(true);
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
