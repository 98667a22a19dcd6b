/*
 * Forwards a tap on a message row to MessageListActivity.handleMessageClick. It casts the adapter
 * item at the tapped position to a message detail so the activity can send tracking and open the
 * linked screen.
 */
package com.calmebex.market.account.message.activity;

import android.view.View;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;

import com.calmebex.market.account.message.bean.NetMessageList;

class MessageItemClickListener implements OnItemClickListener {

  final MessageListActivity activity;

  MessageItemClickListener(MessageListActivity activity) {
    this.activity = activity;
  }

  @Override public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
    Object msg = activity.adapter.getItem(position);
    activity.handleMessageClick((NetMessageList.MsgDetail)msg,position);
  }
}
