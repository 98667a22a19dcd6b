/*
 * Lets the loader write into the row that SimilarityAdapter is binding; every method acts on the
 * adapter's holder field as it stands at call time. onItemClick and onItemRemove install the name
 * and image click handlers, and setBrand fills the bold price text. onItemAdd and setChecked do
 * nothing.
 */
package com.calmebex.market.detail.adapter;

import android.net.Uri;

import com.calmebex.market.common.ImageUrlResizer;
import com.calmebex.market.common.merchandise.view.ItemActionListener;
import com.calmebex.market.utils.FontUtils;
import com.calmebex.market.utils.Utils;

class SimilarityCallback implements ItemActionListener {
    final SimilarityAdapter adapter;

    SimilarityCallback(SimilarityAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public void onItemClick(Object m, int selected) {
        // A new listener per bind replaces the previous one, so the name opens the item the row
        // now shows.
        adapter.holder.nameView.setOnClickListener(new NameClickListener(this, m, selected));
    }

    @Override
    public void onItemAdd(Object m, int selected) {

    }

    @Override
    public void onItemRemove(Object m, int selected) {
        // The image handler is installed here, in onItemRemove, and opens the same detail as the
        // name handler.
        adapter.holder.imageView.setOnClickListener(new ImageClickListener(this, m,selected));
    }

    @Override
    public void setImg(String img) {
        adapter.holder.imageView.setImageURI(Uri.parse(ImageUrlResizer.passThrough(img)));
    }

    @Override
    public void setName(String name) {
        adapter.holder.nameView.setText(name);
    }

    @Override
    public void setBrand(String name) {
        FontUtils.setBold(adapter.holder.priceView);
        Utils.setPriceTextClearingDefault(adapter.holder.priceView, name, 3);
    }

    @Override
    public void setChecked(boolean checked) {

    }
}
