/*
 * Feeds a RecyclerView with a row's package images and adds a text footer when there is exactly
 * one image. getItemCount switches the adapter into footer mode as a side effect.
 * onCreateViewHolder, getItemViewType and onBindViewHolder all read that mode, so the count must
 * be asked for first, which RecyclerView does before it creates items. The footer shows the text
 * that merchInfoMap holds for the first image URL, split over two lines so the first fits 200dp.
 */
package com.calmebex.market.order.adapter.submitorder.row;

import android.net.Uri;
import android.support.v7.widget.RecyclerView;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.calmebex.market.R;

import java.util.List;
import java.util.Map;

class PackageItemAdapter extends RecyclerView.Adapter {

  final SubmitOrderPackageRow owner;
  /**
   * Raw map keyed by image URL whose values are cast to String; only the first URL is ever looked
   * up.
   */
  final Map merchInfoMap;
  final List imageUrls;

  PackageItemAdapter(SubmitOrderPackageRow owner, List imageUrls, Map merchInfoMap) {
    super();
    this.owner = owner;
    this.imageUrls = imageUrls;
    this.merchInfoMap = merchInfoMap;
    inflater = LayoutInflater.from(owner.context);
  }

  @Override public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
    PackageItemViewHolder viewHolder;
    if (state == TYPE_NORMAL) {
      View view = inflater.inflate(R.layout.submit_order_package_item, parent, false);
      viewHolder = new PackageItemViewHolder(view);
      viewHolder.image = (SimpleDraweeView) view.findViewById(R.id.img);
    } else {
      if (viewType == TYPE_PACKAGE_IMAGE) {
        View view = inflater.inflate(R.layout.submit_order_package_item, parent, false);
        viewHolder = new PackageItemViewHolder(view);
        viewHolder.image = (SimpleDraweeView) view.findViewById(R.id.img);
      } else {
        View view = inflater.inflate(R.layout.submit_order_package_footer, parent, false);
        viewHolder = new PackageItemViewHolder(view);
        viewHolder.merchInfoTop = (TextView) view.findViewById(R.id.tv_package_merch_info_top);
        viewHolder.merchInfoBottom =
            (TextView) view.findViewById(R.id.tv_package_merch_info_bottom);
      }
    }
    return viewHolder;
  }

  @Override public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
    if (state == TYPE_NORMAL) {
      PackageItemViewHolder viewHolder = (PackageItemViewHolder) holder;
      viewHolder.image.setImageURI(Uri.parse((String) imageUrls.get(position)));
    } else {
      // In footer mode position 0 is the image and position 1 is the footer, so the constant's
      // value 0 is compared as a position here.
      if (position == TYPE_PACKAGE_IMAGE) {
        PackageItemViewHolder viewHolder = (PackageItemViewHolder) holder;
        viewHolder.image.setImageURI(Uri.parse((String) imageUrls.get(position)));
      } else {
        final String merchInfo = (String) merchInfoMap.get(imageUrls.get(TYPE_PACKAGE_IMAGE));
        PackageItemViewHolder viewHolder = (PackageItemViewHolder) holder;
        bindMerchInfo(merchInfo, viewHolder.merchInfoTop, viewHolder.merchInfoBottom);
      }
    }
  }

  /**
   * The type constants share values: TYPE_PACKAGE_IMAGE and TYPE_NORMAL are both 0, and
   * TYPE_FOOTER and TYPE_PACKAGE_FOOTER are both 1. So state is 0 for images only and 1 for footer
   * mode.
   */
  private final int TYPE_PACKAGE_IMAGE = 0;
  private final int TYPE_FOOTER = 1;
  private final int TYPE_NORMAL = 0;
  private int state = TYPE_NORMAL;

  private final int TYPE_PACKAGE_FOOTER = 1;

  @Override public int getItemViewType(int position) {
    if (TYPE_NORMAL == state) {
      return TYPE_PACKAGE_IMAGE;
    }

    if (TYPE_PACKAGE_FOOTER == position) {
      return TYPE_FOOTER;
    } else {
      return TYPE_PACKAGE_IMAGE;
    }
  }
  private final LayoutInflater inflater;

  @Override public int getItemCount() {
    // One URL gives a count of 2 and turns on footer mode; any other size, including 0, gives one
    // item per URL.
    if (1 == imageUrls.size()) {
      state = TYPE_PACKAGE_FOOTER;
      return imageUrls.size() + 1;
    } else {
      return imageUrls.size();
    }
  }

  private void bindMerchInfo(String merchInfo, TextView tv1, TextView tv2) {
    float num200dp =
        TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP,
            200, owner.context.getResources().getDisplayMetrics());
    // breakText returns how many leading characters fit in 200dp with the top view's paint. For 30
    // characters of which 18 fit, characters 0–18 go on top and 18–30 go below, visible. If all 30
    // fit, the bottom view is hidden with empty text. merchInfo must not be null.
    int breakIndex = tv1.getPaint().breakText(merchInfo, true, num200dp, null);
    tv1.setText(merchInfo.subSequence(TYPE_PACKAGE_IMAGE, breakIndex));

    if (merchInfo.length() == breakIndex) {
      tv2.setVisibility(View.GONE);
    } else {
      tv2.setVisibility(View.VISIBLE);
    }
    tv2.setText(merchInfo.subSequence(breakIndex, merchInfo.length()));
  }

  final class PackageItemViewHolder extends RecyclerView.ViewHolder {
    SimpleDraweeView image;
    private int type;
    private TextView merchInfoTop;
    private TextView merchInfoBottom;

    PackageItemViewHolder(View v) {
      this(v, TYPE_PACKAGE_IMAGE);
    }

    PackageItemViewHolder(View v, int type) {
      super(v);
      this.type = type;
    }

    int getType() {
      return type;
    }
  }
}
