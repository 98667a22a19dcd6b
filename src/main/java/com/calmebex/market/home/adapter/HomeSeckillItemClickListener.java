/*
 * On a seckill item click, stamps the item's sm_url with the H5 URL anchored at its seq. It then
 * posts a what-1 message carrying the item and its position to the adapter's Handler; with no
 * handler, nothing happens.
 */
package com.calmebex.market.home.adapter;

import android.os.Message;
import android.view.View;

import com.calmebex.market.common.bean.newbean.Merchandise;

class HomeSeckillItemClickListener implements View.OnClickListener {

    final int position;
    final HomeSeckillAdapter adapter;

    HomeSeckillItemClickListener(HomeSeckillAdapter adapter, int position) {
        this.adapter = adapter;
        this.position = position;
    }

    @Override
    public void onClick(View v) {
        if (adapter.handler != null) {
            Merchandise item = adapter.seckill.getActItems().get(position);
            // Writes into the shared Merchandise object, so the list item keeps this URL after the
            // click.
            item.setSm_url(adapter.seckill.getH5UrlFull() + "?anchor_smseq="
                    + item.getSm_seq());
            Message msgHandler = adapter.handler.obtainMessage();
            msgHandler.what = 1;
            msgHandler.obj = item;
            msgHandler.arg1 = position;
            msgHandler.sendToTarget();
        }
    }
}
