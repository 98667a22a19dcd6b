/*
 * Reports the seq fixed at construction, so a reused cell needs a new listener to report its new
 * seq.
 */
package com.calmebex.market.common.secKill.adapter;

import android.view.View;

/**
 * Reads the adapter's callback at click time and does nothing while it is null.
 */
class TakeupPairCellClickListener implements View.OnClickListener {
  final SeckillTakeupAdapter adapter;
  final String seq;
  TakeupPairCellClickListener(SeckillTakeupAdapter adapter,String seq){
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
