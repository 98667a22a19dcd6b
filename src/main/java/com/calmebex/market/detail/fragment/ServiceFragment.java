/*
 * Shows the delivery and service block of a merchandise detail page: freight, delivery address,
 * delivery time, an HTML service description, a width-limited row of service promises and custom
 * promise tips. bind fills every view from a MarketService and ends with updateDeliveryInfo, which
 * refreshes the address and freight visibility, reports deliverability to uiHandler as 420 or 421
 * and animates the location icon. The small listener classes call back into openCitySelect and
 * openServicePromisePage, while links in the description post 430 to uiHandler. bind needs the
 * views injected by exInitView and a handler supplied at least once, since later steps use
 * uiHandler.
 */
package com.calmebex.market.detail.fragment;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Html;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.method.LinkMovementMethod;
import android.text.style.URLSpan;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AccelerateInterpolator;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.calmebex.market.R;
import com.calmebex.market.application.FNApplication;
import com.calmebex.market.base.BaseFragment;
import com.calmebex.market.detail.activity.MerServicePromiseActivity;
import com.calmebex.market.detail.bean.detail.CouponTip;
import com.calmebex.market.detail.bean.detail.CustomPromise;
import com.calmebex.market.detail.bean.detail.Delivery;
import com.calmebex.market.detail.bean.detail.MarketService;
import com.calmebex.market.detail.bean.detail.ServicePromise;
import com.calmebex.market.detail.common.HtmlClickSpan;
import com.calmebex.market.detail.common.cityselect.CitySelectActivity;
import com.calmebex.market.utils.Utils;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;

import java.util.ArrayList;

public class ServiceFragment extends BaseFragment {

	@ViewInject(R.id.unsendTip)
	private TextView unsendTipView;
	@ViewInject(R.id.ll_service_promise)
	private LinearLayout servicePromiseLayout;
	@ViewInject(R.id.ll_promise_items)
	private LinearLayout promiseItemsLayout;
	@ViewInject(R.id.tv_warm_tips)
	private TextView warmTipsView;
	@ViewInject(R.id.iv_promise_more)
	private ImageView promiseMoreIcon;
	@ViewInject(R.id.location)
	private ImageView locationIcon;
	@ViewInject(R.id.city)
	private TextView cityView;
	@ViewInject(R.id.tv_mer_service_deliveryTime)
	private TextView deliveryTimeView;
	@ViewInject(R.id.fareIcon)
	private ImageView fareIcon;
	@ViewInject(R.id.fare)
	private TextView fareView;
	@ViewInject(R.id.serviceDesc)
	private TextView serviceDescView;
	private MarketService service;
	private String areaCode="";
	/**
	 * Bundle keys under which openServicePromisePage stores the promise list and the custom
	 * promise.
	 */
	public static final String SERVICE_PROMISE_KEY="servicePromise";
	public static final String CUSTOM_PROMISE_KEY="customPromise";
	/**
	 * Set by bind and kept when a later bind passes null; receives 420, 421 and 430.
	 */
	Handler uiHandler;
	@Override
	protected int exInitLayout() {
		return R.layout.fragment_merchandise_service;
	}
	@Override
	protected void exInitBundle() {
	}

	@Override
	protected void exInitView(View view) {
		view.setBackgroundColor(getResources().getColor(android.R.color.white));
		// Views are injected here, so bind can only run after this step.
		ViewUtils.inject(this, view);
	}

	@Override
	protected void exInitAfter() {
	}

	public void bind(MarketService service, @android.support.annotation.Nullable Handler uiHandler) {
		// A null handler keeps the previous one rather than clearing it.
		if (uiHandler != null) {
			this.uiHandler = uiHandler;
		}
		Activity activity = getActivity();
		// When detached or given a null service, bind leaves all views untouched; only the handler
		// above may change.
		if (activity != null && service != null) {
			this.service = service;
			// Channel type 1 shows the freight content in black with no click listener; other
			// types show the freight tips and open the freight page on tap.
			if (service.getChannelType() == 1) {
				fareView.setText(service.getFreightContent());
				fareView.setTextColor(getResources().getColor(R.color.color_black));
			} else {
				fareView.setText(service.getFreightTips());
				fareView.setOnClickListener(new ServiceFreightClickListener(this, service, activity));
			}
			Delivery.Adress address = service.getDelivery().getAddress();
			String addressStr = "";
			// Parts are joined with two spaces and empty ones skipped, e.g. province A, city B,
			// empty area and town give "A  B"; an empty address falls back to the city-select
			// prompt.
			if (!Utils.isEmpty(address)) {
				addressStr = address.getProvince() + (Utils.isEmpty(address.getCity()) ? "" : "  " + address.getCity())
						+ (Utils.isEmpty(address.getArea()) ? "" : "  " + address.getArea())
						+ (Utils.isEmpty(address.getTown()) ? "" : "  " + address.getTown()) ;
			}
			if (Utils.isEmpty(addressStr)) {
				addressStr = getResources().getString(R.string.mer_send_city_select);
			}
			cityView.setText(addressStr);
			cityView.setOnClickListener(new CityClickListener(this));
			locationIcon.setOnClickListener(new LocationClickListener(this));

			if (!Utils.isEmpty(service.getDeliveryTime())) {
				deliveryTimeView.setVisibility(View.VISIBLE);
				deliveryTimeView.setText(service.getDeliveryTime());
			} else {
				deliveryTimeView.setVisibility(View.GONE);
			}

			String serviceDesc = service.getService();
			// LinkMovementMethod lets the click spans added by formatServiceDesc receive touches.
			serviceDescView.setMovementMethod(LinkMovementMethod.getInstance());
			serviceDescView.setText(formatServiceDesc(serviceDesc));

			boolean needThreeDot = false;
			boolean isPartShowed = false;
			int itemPromiseNum = 0;
			// The width sum, paddings and height are reset so a repeated bind starts from the same
			// layout.
			promiseWidthSum = 0;
			resetPromiseLayout();
			ArrayList<ServicePromise> servicePromise = service.getServicePromise();

			// Computed before items are added because addPromiseItem compares its running sum
			// against it.
			promiseMaxWidth = calcPromiseMaxWidth();
			promiseItemsLayout.removeAllViews();
			if (!Utils.isEmpty(servicePromise)) {
				servicePromiseLayout.setVisibility(View.VISIBLE);
				promiseItemsLayout.setVisibility(View.VISIBLE);
				// itemPromiseNum counts rows: one for the promise list, one more for coupon tips
				// or text, capped at two.
				itemPromiseNum++;
				for(ServicePromise bean : servicePromise) {
					if (bean != null) {
						// Once an item overflows, later items are skipped, so only a leading part
						// of the list shows.
						if (!needThreeDot) {
							needThreeDot = addPromiseItem(promiseItemsLayout, bean);
							if (needThreeDot) {
								isPartShowed = true;
							}
						}
					}
				}
			} else {
				promiseItemsLayout.setVisibility(View.GONE);
			}

			CustomPromise customPromise = service.getCustomPromise();
			boolean warmTipsFlag = false;
			warmTipsView.setText("");
			if (customPromise != null) {
				ArrayList<CouponTip> couponTips = customPromise.getCouponTips();
				String content = customPromise.getContent();
				if (!Utils.isEmpty(couponTips)) {
					servicePromiseLayout.setVisibility(View.VISIBLE);
					warmTipsView.setVisibility(View.VISIBLE);
					itemPromiseNum++;
					for(CouponTip tip : couponTips) {
						warmTipsView.append(tip.getContent());
					}
					// measure(0, 0) uses unspecified specs, giving the full single-line width;
					// coming within 1 pixel of the maximum counts as overflow.
					warmTipsView.measure(0, 0);
					warmTipsFlag = warmTipsView.getMeasuredWidth() >= promiseMaxWidth - 1;
				}
				// The text is appended only when the coupon tips did not already overflow.
				if (!Utils.isEmpty(content) && !warmTipsFlag) {
					servicePromiseLayout.setVisibility(View.VISIBLE);
					warmTipsView.setVisibility(View.VISIBLE);
					if (itemPromiseNum < 2) {
						itemPromiseNum++;
					} else {
						itemPromiseNum = 2;
					}
					warmTipsView.append(content);
					warmTipsView.measure(0, 0);
					warmTipsFlag = warmTipsView.getMeasuredWidth() >= promiseMaxWidth - 1;
				}
			} else {
				warmTipsView.setVisibility(View.GONE);
			}

			if (itemPromiseNum == 2) {//套餐promise和自定义promise各占一行，需要调整上下间距，-4dp
				promiseItemsLayout.setPadding(0, 0, 0, -Utils.dip2px(mContext, 4));
				warmTipsView.setPadding(0, -Utils.dip2px(mContext, 4), 0, 0);
			} else if (itemPromiseNum == 1) {
				ViewGroup.LayoutParams layoutParams = servicePromiseLayout.getLayoutParams();
				layoutParams.height = ViewGroup.LayoutParams.WRAP_CONTENT;
				servicePromiseLayout.setMinimumHeight(Utils.dip2px(mContext, 25));
				servicePromiseLayout.setLayoutParams(layoutParams);
			} else {
				servicePromiseLayout.setVisibility(View.GONE);
			}
			// The more icon and the click to the full promise page are added only when the promise
			// row or the tips were cut off.
			if (!isPartShowed && !warmTipsFlag) {
				promiseMoreIcon.setVisibility(View.GONE);
			} else {
				promiseMoreIcon.setVisibility(View.VISIBLE);
				servicePromiseLayout.setOnClickListener(new PromiseClickListener(this, service));
			}
			updateDeliveryInfo();
		}
	}

	/**
	 * Restores the defaults that the itemPromiseNum branches change: no padding and a fixed 50dp
	 * height.
	 */
	private void resetPromiseLayout() {
		promiseItemsLayout.setPadding(0, 0, 0, 0);
		warmTipsView.setPadding(0, 0, 0, 0);
		ViewGroup.LayoutParams layoutParams = servicePromiseLayout.getLayoutParams();
		layoutParams.height = Utils.dip2px(mContext, 50);
		servicePromiseLayout.setLayoutParams(layoutParams);
	}

	//需要输出promise文字的最大长度
	private int promiseMaxWidth = 0;
	private int promiseWidthSum = 0;
	/**
	 * Adds each item's measured width to a running sum; the item that makes the sum reach
	 * promiseMaxWidth is not added and true is returned. With a maximum of 300 and widths 120,
	 * 120, 80, the sums 120 and 240 are added and 320 is dropped.
	 */
	private boolean addPromiseItem(LinearLayout layout, ServicePromise bean) {
		boolean needThreeDot = false;
		View promiseItemView = View.inflate(mContext, R.layout.mer_service_promise_item, null);
		TextView promiseItemTextView = (TextView) promiseItemView.findViewById(R.id.tv_service_promise_item_text);
		promiseItemTextView.setText(bean.getContent());
		promiseItemView.measure(0, 0);
		promiseWidthSum += promiseItemView.getMeasuredWidth();
		if (promiseWidthSum >= promiseMaxWidth) {
			needThreeDot = true;
		} else {
			layout.addView(promiseItemView);
		}
		return needThreeDot;
	}
	/**
	 * Screen width minus 29dp and the more icon's measured width, so shown items leave room for
	 * the icon.
	 */
	private int calcPromiseMaxWidth() {
		promiseMoreIcon.measure(0, 0);
		return Utils.getScreenWidth() - Utils.dip2px(mContext, 29) - promiseMoreIcon.getMeasuredWidth();
	}
	/**
	 * A null service opens nothing; otherwise both promise values travel as parcelables under the
	 * two key constants.
	 */
	final void openServicePromisePage(MarketService service) {
		if (service != null) {
			Intent intent = new Intent(mActivity, MerServicePromiseActivity.class);
			Bundle bundle = new Bundle();
			bundle.putParcelableArrayList(SERVICE_PROMISE_KEY, service.getServicePromise());
			bundle.putParcelable(CUSTOM_PROMISE_KEY, service.getCustomPromise());
			intent.putExtras(bundle);
			startActivity(intent);
		}
	}
	/**
	 * Started from the activity with request code 161, so the result goes to the activity. A null
	 * item number becomes an empty string, and without a bound service the picker opens with no
	 * extras.
	 */
	final void openCitySelect() {
		Activity activity = getActivity();
		Intent intent = new Intent(activity, CitySelectActivity.class);
		if (service != null) {
			Bundle args = new Bundle();
			args.putParcelable("adress", service.getDelivery().getAddress());
			String itno = service.getDelivery().getItno() == null ? "" : service.getDelivery().getItno();
			args.putString("itno", itno);
			intent.putExtras(args);
		}
		activity.startActivityForResult(intent, 161);
	}
	private void showUnsendTip(boolean show, String content) {
		if(show) {
			unsendTipView.setVisibility(View.VISIBLE);
			unsendTipView.setText(content);
		}else {
			unsendTipView.setVisibility(View.GONE);
		}
	}
	/**
	 * Needs a service from an earlier bind, since it reads this.service directly.
	 */
	public void updateDeliveryInfo(){
		areaCode = FNApplication.getInstance().getAccount().areaCode;
		Delivery.Adress address = this.service.getDelivery().getAddress();
		String ad = "";
		if (!Utils.isEmpty(address)) {
			ad = address.getProvince() + (Utils.isEmpty(address.getCity()) ? "" : "  " + address.getCity())
					+ (Utils.isEmpty(address.getArea()) ? "" : "  " + address.getArea())
					+ (Utils.isEmpty(address.getTown()) ? "" : "  " + address.getTown())  ;
		}
		if (Utils.isEmpty(ad)) {
			ad = getResources().getString(R.string.mer_send_city_select);
		}
		cityView.setText(ad);

		// checkDeliverable runs first and posts its message every time; the fare row shows only
		// when the item is deliverable and freight content exists, and its text is rewritten only
		// for channel type 1.
		if(checkDeliverable() && !Utils.isEmpty(service.getFreightContent())){
			if (service.getChannelType() == 1) {
				fareView.setText(service.getFreightContent());
			}
			fareView.setVisibility(View.VISIBLE);
			fareIcon.setVisibility(View.VISIBLE);
		}else{
			fareView.setVisibility(View.GONE);
			fareIcon.setVisibility(View.GONE);
		}
		animateLocationIcon();
	}

	private void animateLocationIcon() {
		// Moves the icon from 100 px above its place and bounces at 20 and 10 px over 500 ms.
		com.nineoldandroids.animation.ValueAnimator upAnimator = com.nineoldandroids.animation.ObjectAnimator.ofFloat(locationIcon, "translationY",
				new float[]{-100f, 0f, -20f, 0f, -10f, 0f});
		upAnimator.setDuration(500L);
		upAnimator.setInterpolator(new AccelerateInterpolator());
		com.nineoldandroids.animation.AnimatorSet animatorSet = new com.nineoldandroids.animation.AnimatorSet();
		animatorSet.play(upAnimator);
		animatorSet.start();
	}
	/**
	 * isDelivery 1 means deliverable. Besides returning that, it shows or hides the unsend tip
	 * with the delivery tips and posts 421 or 420 to uiHandler.
	 */
	private boolean checkDeliverable(){
		boolean bCanDeliver = false ;
		if(this.service!=null){
			if(this.service.getDelivery().getIsDelivery()==1){
				bCanDeliver=true;
			}else{
				bCanDeliver=false;
			}
			showUnsendTip(this.service.getDelivery().getIsDelivery() == 1 ?false :true,this.service.getDelivery().getDeliveryTips());
			Message msg = uiHandler.obtainMessage();
			if(!bCanDeliver){
				msg.what = 420 ;
			}else{
				msg.what = 421 ;
			}
			uiHandler.sendMessage(msg);
		}
		return bCanDeliver ;
	}

	/**
	 * Adds an HtmlClickSpan over the URLSpan's exact range with the same flags, so clicks reach
	 * UrlClickListener.
	 */
	private void bindUrlSpan(SpannableStringBuilder builder, URLSpan span) {
		int start = builder.getSpanStart(span);
		int end = builder.getSpanEnd(span);
		int spanFlag = builder.getSpanFlags(span);
		HtmlClickSpan myClickSpan = new HtmlClickSpan(span.getURL(),new UrlClickListener(this));
		builder.setSpan(myClickSpan, start, end, spanFlag);
	}

	/**
	 * Parses the description as HTML and wraps every link found across its whole length.
	 */
	private CharSequence formatServiceDesc(String servicedescription) {
		String htmlText = servicedescription;
		Spanned spannedHtmlText = Html.fromHtml(htmlText);
		SpannableStringBuilder builder = new SpannableStringBuilder(spannedHtmlText);
		URLSpan[] urlSpans = builder.getSpans(0, spannedHtmlText.length(), URLSpan.class);
		for (URLSpan urlSpan : urlSpans) {
			bindUrlSpan(builder, urlSpan);
		}
		return builder;
	}
}
