/*
 * Keeps the merchandise by reference, so the sm_seq reported is the one it holds at click time,
 * not when the listener was made.
 */
package com.calmebex.market.common.secKill.adapter;

import android.view.View;

import com.calmebex.market.common.secKill.bean.SeckillMerchandise;

/**
 * Reads the adapter's callback at click time and passes it the merchandise's sm_seq, so the
 * callback must be set before a click.
 */
class TakeupSingleItemClickListener implements View.OnClickListener {
  final SeckillTakeupAdapter adapter;
  final SeckillMerchandise merchandise;
  TakeupSingleItemClickListener(SeckillTakeupAdapter adapter,SeckillMerchandise merchandise){
    this.adapter=adapter;
    this.merchandise = merchandise;
  }
  @Override
  public void onClick(View view) {
    adapter.clickCallback.onItemClick(merchandise.getSm_seq());
  }
}
