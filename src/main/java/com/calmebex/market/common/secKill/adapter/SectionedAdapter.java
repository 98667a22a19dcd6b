/*
 * Base RecyclerView adapter that lays out a list in sections by view type. Subclasses report how
 * many rows of each kind exist, give one view type per position through getItemTypes, and supply a
 * create and a bind method for each kind. The final adapter callbacks pass each call to those
 * methods by type, so the sum of the counts must equal the size of the type list.
 */
package com.calmebex.market.common.secKill.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.ViewGroup;

import java.util.ArrayList;

/**
 * 带section的adapter
 */
public abstract class SectionedAdapter<VH extends RecyclerView.ViewHolder> extends RecyclerView.Adapter<VH> {
  /**
   * View type ids; only their being distinct matters, and onCreateViewHolder throws for any value
   * outside this set.
   */
  protected static final int TYPE_BANNER = 1;
  protected static final int TYPE_SINGLE_ITEM = 3;
  protected static final int TYPE_PAIR_ITEM = 4;
  protected static final int TYPE_SPACER = 2;
  protected static final int TYPE_FOOTER = 5;
  private int headerCount;
  private int singleItemCount;
  private int pairRowCount;
  private int spacerCount;
  private int footerCount;

  public abstract int getHeaderCount();

  public abstract int getSingleItemCount();

  public abstract int getPairRowCount();
  public abstract int getSpacerCount();

  public abstract int getFooterCount();
  protected abstract VH createSingleViewHolder(ViewGroup parent, int viewType);

  protected abstract VH createSpacerViewHolder(ViewGroup parent, int viewType);

  protected abstract VH createBannerViewHolder(ViewGroup parent, int viewType);

  protected abstract VH createPairViewHolder(ViewGroup parent, int viewType);

  protected abstract VH createFooterViewHolder(ViewGroup parent, int viewType);


  @Override
  public final VH onCreateViewHolder(ViewGroup parent, int viewType) {
    VH vh = null;
    if (viewType == TYPE_BANNER) {
      vh = createBannerViewHolder(parent,viewType);
    } else if (viewType == TYPE_SPACER) {
      vh = createSpacerViewHolder(parent,viewType);
    } else if (viewType == TYPE_SINGLE_ITEM) {
      vh = createSingleViewHolder(parent,viewType);

    } else if (viewType == TYPE_PAIR_ITEM) {
      vh = createPairViewHolder(parent,viewType);
    } else if (viewType == TYPE_FOOTER) {
      vh = createFooterViewHolder(parent,viewType);
    } else {
      // An unknown type fails at creation instead of handing RecyclerView a null holder.
      throw new IllegalStateException();
    }
    return vh;
  }


  protected abstract void bindBannerViewHolder(RecyclerView.ViewHolder vh, int position) ;

  protected abstract void bindSpacerViewHolder(RecyclerView.ViewHolder vh, int position);

  protected abstract void bindPairViewHolder(RecyclerView.ViewHolder vh, int position);
  protected abstract void bindSingleViewHolder(RecyclerView.ViewHolder vh, int position);

  protected abstract void bindFooterViewHolder(RecyclerView.ViewHolder vh, int position);
  @Override
  public final void onBindViewHolder(RecyclerView.ViewHolder vh, int position) {
    // Unlike creation, an unknown type here binds nothing and throws nothing.
    int type = getItemViewType(position);
    if (type == TYPE_BANNER) {
      bindBannerViewHolder(vh,position);
    } else if (type == TYPE_SPACER) {
      bindSpacerViewHolder(vh,position);
    } else if (type == TYPE_SINGLE_ITEM) {
      bindSingleViewHolder(vh,position);
    } else if (type == TYPE_PAIR_ITEM) {
      bindPairViewHolder(vh,position);
    } else if (type == TYPE_FOOTER) {
      bindFooterViewHolder(vh,position);
    }
  }

  @Override
  public final int getItemCount() {
    // The totals are asked for again on each call, so the count follows the subclass's current
    // data whenever RecyclerView queries it.
    headerCount = getHeaderCount();
    singleItemCount = getSingleItemCount();
    pairRowCount = getPairRowCount();
    spacerCount = getSpacerCount();
    footerCount = getFooterCount();
    return headerCount + singleItemCount + pairRowCount + spacerCount + footerCount;
  }

  protected abstract ArrayList<Integer> getItemTypes();

  @Override
  public final int getItemViewType(final int position) {
      // The position indexes the subclass list directly, so a count sum larger than the list makes
      // this throw IndexOutOfBoundsException.
      return getItemTypes().get(position);

  }

}
