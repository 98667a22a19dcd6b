/*
 * Turns a long press on a message row into a delete prompt. It reads the row's message ID from the
 * adapter item and passes it, with the position, to MessageListActivity.confirmDelete.
 */
package com.calmebex.market.account.message.activity;

import android.view.View;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemLongClickListener;

import com.calmebex.market.account.message.bean.NetMessageList;

class MessageItemLongClickListener implements OnItemLongClickListener {

  final MessageListActivity activity;

  MessageItemLongClickListener(MessageListActivity activity) {
    this.activity = activity;
  }

  @Override public boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id) {
    Object msg = activity.adapter.getItem(position);
    activity.confirmDelete(position, ((NetMessageList.MsgDetail)msg).messageID);
    // Returning true consumes the long press, so no ordinary click fires after it.
    return true;
  }
}
