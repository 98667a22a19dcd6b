/*
 * Handles a tap on a message-center category row. It first sends a tracking event with the row
 * position and the category title. It then converts the category's numeric type and opens either a
 * web page for the category URL or the message list for that category, passing the category's
 * title, type and newest-message count.
 */
package com.calmebex.market.account.message.activity;

import com.calmebex.market.account.message.adapter.MessageCategoryAdapter.OnCategoryClickListener;
import com.calmebex.market.account.message.bean.NetMessageCategory;
import com.calmebex.market.html5.activity.AppWebActivity;
import com.calmebex.market.track.Track;
import com.calmebex.market.track.TrackUtils;

class CategoryClickListener implements OnCategoryClickListener {

  final MessageCenterActivity activity;

  CategoryClickListener(MessageCenterActivity activity) {
    this.activity = activity;
  }

  @Override public void onCategoryClick(NetMessageCategory.MsgCategory msgCategory, int position) {
    Track track=new Track(1);
    // Adding one makes the reported position one-based, so the first row is sent as "1".
    track.setPage_col("6121").setPage_id("99").setCol_position(position+1+"").setCol_pos_content(msgCategory.title).setTrack_type("2");
    TrackUtils.onTrack(track);
    NetMessageCategory.CategoryType type = NetMessageCategory.CategoryType.convert(msgCategory.type);
    // A type that matches none of these cases opens nothing, so the tap only records the tracking
    // event.
    switch (type) {
      case MOUMOU:
        activity.startActivity(new android.content.Intent(activity, AppWebActivity.class).putExtra("content", msgCategory.url));
        break;
      case MEMBER:
      case ASSET:
      case DELIVERY:
      case MERCHANDISE:
        MessageListActivity.start(activity, msgCategory.title, msgCategory.type, msgCategory.newestMessageCount);
        break;
    }
  }
}
