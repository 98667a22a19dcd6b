/*
 * Relays a tap on a DIY row's checkbox to the adapter's listener, with the box's new checked state
 * and the MerchandiseItem that bindDiyViewHolder stored in the box's tag.
 */
package com.calmebex.market.detail.adapter;

import android.view.View;
import android.widget.CheckBox;

import com.calmebex.market.detail.bean.detail.MerchandiseItem;

class DiyCheckClickListener implements View.OnClickListener {
final DiyProductAdapter adapter;

 DiyCheckClickListener(DiyProductAdapter adapter){
        this.adapter=adapter;
        }
@Override
public void onClick(View view) {
        if (adapter.listener != null) {
        CheckBox checkBox = (CheckBox) view;
        adapter.listener.onCheckChanged(checkBox.isChecked(), (MerchandiseItem) checkBox.getTag());
        }
        }
        }
