/*
 * Fills the seller block of the detail screen from a Shop: the customer service icon, the shop
 * icon and name, the shop and contact links, and a row of evaluation scores. Views are injected by
 * xUtils from the @ViewInject fields in exInitView. A BitmapUtils created in exInitBundle loads
 * the shop icon until onDestroyView releases it. Clicks on the shop frame or the enter-shop row
 * both go through openShopUrl, while the contact row uses MomoUrlClickListener.
 */
package com.calmebex.market.detail.fragment;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.app.FragmentActivity;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.calmebex.market.R;
import com.calmebex.market.base.BaseFragment;
import com.calmebex.market.detail.bean.detail.Shop;
import com.calmebex.market.detail.bean.detail.ShopScore;
import com.calmebex.market.html5.activity.AppWebActivity;
import com.calmebex.market.utils.Utils;
import com.lidroid.xutils.BitmapUtils;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;

import java.util.ArrayList;

public class ShopFragment extends BaseFragment {
	private static final String TAG = "com.calmebex.market.detail.fragment.ShopFragment";
	@ViewInject(R.id.icon)
	private ImageView iconView;
	@ViewInject(R.id.title)
	private TextView titleView;
	@ViewInject(R.id.shopFrame)
	private RelativeLayout shopFrameView;
	@ViewInject(R.id.link_custom)
	private ImageView customLinkView;
	@ViewInject(R.id.scoreFrame)
	private LinearLayout scoreContainer;
	@ViewInject(R.id.enterShop)
	private RelativeLayout enterShopView;
	@ViewInject(R.id.contact)
	private RelativeLayout contactView;
	private BitmapUtils bitmapUtils;

	@Override
	protected int exInitLayout() {
		return R.layout.fragment_shop;
	}

	@Override
	protected void exInitBundle() {
		bitmapUtils = Utils.createBitmapUtils(getActivity(), TAG);
	}

	@Override
	protected void exInitView(View view) {
		view.setBackgroundColor(getResources().getColor(android.R.color.white));
		ViewUtils.inject(this, view);
	}

	@Override
	protected void exInitAfter() {
		super.exInitAfter();
	}

	@Override
	public void onDestroyView() {
		Utils.releaseBitmapUtils(bitmapUtils);
		bitmapUtils = null;
		super.onDestroyView();
	}

	public void bindShop(Shop shop) {
        // The service icon is set before the null checks, so a null shop still gets the offline
        // icon.
        if (shop != null && "1".equals(shop.getMoumouStatus())) {  //客服在线时显示在线图标
            customLinkView.setImageDrawable(getResources().getDrawable(R.drawable.detail_cphone_online));
        } else {
            customLinkView.setImageDrawable(getResources().getDrawable(R.drawable.detail_cphone_offline));
        }
		final FragmentActivity activity = getActivity();
		if(activity == null || shop == null)
			return;
		String icon = shop.getShopIcon();
		if(TextUtils.isEmpty(icon)) {
			iconView.setVisibility(View.GONE);
		} else {
			bitmapUtils.display(iconView, icon);
		}
		titleView.setText(shop.getShopName());
		// The shop link and contact rows are made visible and clickable only when their URL is
		// non-empty.
		if(!TextUtils.isEmpty(shop.getShopUrl())) {
			enterShopView.setVisibility(View.VISIBLE);
			enterShopView.setOnClickListener(new ShopLinkClickListener(this, shop));
			shopFrameView.setOnClickListener(new ShopFrameClickListener(this, shop));
		}
		if(!TextUtils.isEmpty(shop.getMomoUrl())) {
			contactView.setVisibility(View.VISIBLE);
			contactView.setOnClickListener(new MomoUrlClickListener(this, shop));
		}

		// getEvaluateItems() must not be null. The container is emptied first, so a second
		// bindShop replaces the scores instead of adding to them.
		ArrayList<ShopScore> scores = shop.getEvaluateItems();
		int size = scores.size();
		scoreContainer.removeAllViews();
		for(int i = 0; i < size; i++) {
			ShopScore score = scores.get(i);
			View scoreView = LayoutInflater.from(activity).inflate(R.layout.shop_score_item, null);
			// This local titleView hides the field of the same name for the rest of the loop; the
			// field already holds the shop name.
			TextView titleView = (TextView) scoreView.findViewById(R.id.label);
			TextView scoreTextView = (TextView) scoreView.findViewById(R.id.score);
			ImageView levelView = (ImageView) scoreView.findViewById(R.id.level);
			titleView.setText(score.getTitle());
			scoreTextView.setText(score.getScore());
			// The sign of getHighGap picks the indicator: positive shows the up icon, negative
			// shows the down icon and recolours the score text, and zero shows the flat icon.
			if(score.getHighGap() > 0) {
				levelView.setImageDrawable(getResources().getDrawable(R.drawable.infoup_icon));
			} else if(score.getHighGap() < 0) {
				scoreTextView.setTextColor(getResources().getColor(R.color.color_72a726));
				levelView.setImageDrawable(getResources().getDrawable(R.drawable.icon_down));
			} else {
				levelView.setImageDrawable(getResources().getDrawable(R.drawable.icon_flat));
			}
			LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
			// Every score after the first gets a 20dp left margin, so three scores get margins of
			// 0, 20dp and 20dp.
			if (i != 0) {
				int leftMargin = Utils.dip2px(getActivity(), 20);
				lp.leftMargin = leftMargin;
			}
			scoreContainer.addView(scoreView, lp);
		}
	}

	void openShopUrl(Shop shop) {
		Activity activity = getActivity();
		// A detached fragment opens nothing; otherwise the shop URL goes to AppWebActivity under
		// the "content" extra.
		if(activity == null)
			return;
		Intent intent = new Intent(getActivity(), AppWebActivity.class);
		intent.putExtra("content", shop.getShopUrl());
		activity.startActivity(intent);
	}
}
