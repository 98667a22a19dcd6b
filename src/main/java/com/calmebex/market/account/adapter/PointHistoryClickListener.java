/*
 * Opens PointHistoryActivity for one row of a PointDetailAdapter. It passes the owner's point type
 * and the point id of the item at the captured position as intent extras, and starts the activity
 * from the owner's context.
 */
package com.calmebex.market.account.adapter;

import android.content.Intent;
import android.view.View;

import com.calmebex.market.account.activity.PointHistoryActivity;

class PointHistoryClickListener implements View.OnClickListener {

    final PointDetailAdapter owner;
    final int position;

    PointHistoryClickListener(PointDetailAdapter owner, int position) {
        this.owner = owner;
        this.position = position;
    }

    @Override
    public void onClick(View v) {
        Intent intent = new Intent(owner.mContext, PointHistoryActivity.class);
        intent.putExtra("EXTRA_POINT_TYPE", owner.type);
        intent.putExtra("EXTRA_POINT_ID", owner.list.get(position).getPointId());
        owner.mContext.startActivity(intent);
    }

}
