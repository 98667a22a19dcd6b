/*
 * Binds a list of Merchandise to ItemActionListener rows. The context and presenter are taken at
 * construction, and setItemView must be called before bindItem. bindItem fills the image, name and
 * price for one position and wires click, add and remove for it. openDetail gets a launch intent
 * from the presenter's view, adds the sale type, id, one-based position and track type, and hands
 * the intent back to that same view.
 */
package com.calmebex.market.common.search;

import android.content.Context;
import android.content.Intent;

import com.calmebex.market.common.bean.newbean.Merchandise;
import com.calmebex.market.common.merchandise.view.ItemActionListener;

import java.util.List;

public class MerchandiseItemBase extends BaseMerchandise{
     /**
      * Read from the presenter in the constructor, so passing a null presenter throws
      * NullPointerException there.
      */
     Context context;
     List<Merchandise> merchandises;
     ItemActionListener itemView;
     SearchPresenter presenter;

    public MerchandiseItemBase(SearchPresenter presenter,List<Merchandise> merchandises) {
        this.context = presenter.getContext();
        this.merchandises = merchandises;
        this.presenter = presenter;
    }

    protected SearchPresenter getPresenter(){
        return presenter;
    }

    public void setItemView(ItemActionListener itemView){
        this.itemView = itemView;
    }

    protected Context getContext(){
        return context;
    }

    protected List<Merchandise> getMerchandises(){
        return merchandises;
    }

    protected ItemActionListener getItemView(){
        return itemView;
    }

    /**
     * The object must be a Merchandise. Any other type throws ClassCastException, which is caught
     * and printed, the same as a missing view.
     */
    public void openDetail(Object object,final int position,String trackType){
        try {
            getPresenter().checkView();
            Merchandise merchandise = (Merchandise) object;
            String merchandiseId = merchandise.getSm_seq();
            int saleType = merchandise.getSaleType();
            Intent intent = getPresenter().getView().getLaunchIntent();
            intent.putExtra("saleType", saleType);
            intent.putExtra("merchandiseId", merchandiseId);
            // The position is sent one-based as a string; for example, index 0 becomes "1".
            intent.putExtra("position", "" + (position + 1));
            intent.putExtra("trackType", trackType);
            getPresenter().getView().handleIntent(intent);
        } catch (Exception e) {
            e.printStackTrace();
        }

    }
    /**
     * Throws before any binding happens, so a row without a listener is skipped rather than partly
     * filled.
     */
    protected void checkItemView() throws IllegalAccessException{
        if(getItemView()==null){
            throw new IllegalAccessException();
        }
    }

    public void bindItem(int position) {
        try {
            checkItemView();
            if(getMerchandises()!=null){
                // An index outside the list throws, and the catch below prints it, leaving the row
                // unbound.
                Merchandise merchandise = getMerchandises().get(position);
                getItemView().setImg(merchandise.getSm_pic());
                getItemView().setName(merchandise.getSm_name());
                getItemView().setBrand(merchandise.getSm_price());
                getItemView().onItemClick(merchandise, position);
                getItemView().onItemAdd(merchandise, position);
                getItemView().onItemRemove(merchandise, position);
                // Base rows are bound unchecked; FeaturedMerchandiseBinder overrides bindItem to
                // bind them checked.
                getItemView().setChecked(false);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

}
