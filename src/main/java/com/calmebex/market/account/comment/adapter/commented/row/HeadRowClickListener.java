/*
 * Click handler for a head row; it opens the product detail screen for that row's product
 * sequence.
 */
package com.calmebex.market.account.comment.adapter.commented.row;

import android.app.Activity;
import android.view.View;

import com.calmebex.market.detail.activity.MerDetailActivity;

/**
 * 点击产品跳到产品详情
 */
class HeadRowClickListener implements View.OnClickListener {
	final CommentedHeadRow headRow;

	HeadRowClickListener(CommentedHeadRow headRow) {
		this.headRow = headRow;
	}

	@Override
	public void onClick(View v) {
		// The cast requires the row's context to be an Activity.
		MerDetailActivity.launch((Activity) headRow.mContext, headRow.commented.sm_seq);
	}

}
