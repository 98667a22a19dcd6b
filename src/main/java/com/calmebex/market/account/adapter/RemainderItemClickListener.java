/*
 * Opens a detail screen when a balance row is tapped. It looks up the record at the stored
 * position in the adapter's current list and branches on its bdType. Codes "1", "2" and "4" open
 * the order detail screen for bdFormNo. Code "3" starts RemainderDetailActivity with bdFormNo
 * passed as an extra. Any other code does nothing.
 */
package com.calmebex.market.account.adapter;

import android.content.Intent;
import android.view.View;

import com.calmebex.market.account.activity.RemainderDetailActivity;
import com.calmebex.market.order.activity.OrderDetailActivity;

class RemainderItemClickListener implements View.OnClickListener {

    final RemainderAdapter adapter;
    final int position;

    RemainderItemClickListener(RemainderAdapter adapter, int position) {
        this.adapter = adapter;
        this.position = position;
    }

    @Override
    public void onClick(View v) {
        // The record is read when the tap happens, so if setList swapped the list after binding,
        // the stored position indexes the new list.
        switch (adapter.list.get(position).bdType) {
            case "1":
                // 取消订单
                OrderDetailActivity.start(adapter.activity, adapter.list.get(position).bdFormNo);
                break;
            case "2":
                // 消费
                OrderDetailActivity.start(adapter.activity, adapter.list.get(position).bdFormNo);
                break;
            case "3":
                // 提现
                Intent intent = new Intent(adapter.activity, RemainderDetailActivity.class);
                // The detail screen receives the record's form number under the extra key
                // "btaSeq".
                intent.putExtra("btaSeq", adapter.list.get(position).bdFormNo);
                adapter.activity.startActivity(intent);
                break;
            case "4":
                OrderDetailActivity.start(adapter.activity, adapter.list.get(position).bdFormNo);
                break;
        }

    }
}
