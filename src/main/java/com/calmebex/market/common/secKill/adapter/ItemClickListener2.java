package com.calmebex.market.common.secKill.adapter;

import android.view.View;

/**
 * Reads the adapter's callback at click time and does nothing while it is null.
 */
class ItemClickListener2 implements View.OnClickListener {
  final SeckillTakeupAdapter adapter;
  final String seq;
  ItemClickListener2(SeckillTakeupAdapter adapter,String seq){
    this.adapter = adapter;
    this.seq =seq;
  }
  @Override
  public void onClick(View view) {
    if(adapter.clickCallback != null){
      adapter.clickCallback.onItemClick(seq);
    }
  }
}
