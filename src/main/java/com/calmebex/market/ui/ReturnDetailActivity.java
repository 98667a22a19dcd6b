/*
 * Shows the refund details for one return. loadReturnDetail looks in the static returnDetailCache
 * under the key orderId#returnId#returnSeq and renders a hit at once. Whether or not there is a
 * hit, it sends a ReturnDetailRequest whose ReturnDetailListener gets the same key.
 * renderReturnDetails rebuilds the card container from returnDetailResponse, one card per
 * ReturnDetail with its progress steps and refunded items. onResume renders again and reopens the
 * loading dialog while a load is pending. Like the reset screen, the activity is the default
 * uncaught-exception handler while alive and chains to the previous one.
 */
package com.calmebex.market.ui;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.calmebex.market.unused.activity.TitleBarActivity;
import com.calmebex.market.unused.dialog.LoadingDialogHelper;
import com.calmebex.market.utils.LayoutUtil;
import com.calmebex.market.utils.NumberFormatUtil;
import com.calmebex.market.utils.TrackingUtils;
import com.calmebex.market.utils.AppUtils;
import com.wellavia.datamodel.valuebean.bean.MerchandiseDetail;
import com.wellavia.datamodel.valuebean.bean.Return;
import com.wellavia.datamodel.valuebean.bean.ReturnDetail;
import com.wellavia.datamodel.valuebean.bean.ReturnDetailResponse;
import com.wellavia.datamodel.valuebean.request.order.ReturnDetailRequest;
import com.wellavia.net.NetworkClient;
import com.rt.market.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

/**
 * 退货详情
 */
public class ReturnDetailActivity extends TitleBarActivity implements Thread.UncaughtExceptionHandler {

	/**
	 * Static monitor held by loadReturnDetail while it reads returnDetailCache, a plain HashMap
	 * shared by every instance.
	 */
	static Object lock = new Object();

	/**
	 * Static, so entries outlive any one screen and are shared by all instances; keys have the
	 * form orderId#returnId#returnSeq.
	 */
	protected static Map<String, ReturnDetailResponse> returnDetailCache = new HashMap<String, ReturnDetailResponse>();
	
	private String orderId;
	private String returnSeq;
	/**
	 * Replaced in onCreate by the "rId" extra, which is null when the intent lacks it.
	 */
	private String returnId="";

	/**
	 * The response currently shown; stays null until a cache hit or some other assignment sets it,
	 * and renderReturnDetails does nothing while it is null.
	 */
	ReturnDetailResponse returnDetailResponse = null;
	/**
	 * Set on a cache miss; onResume uses it to reopen the loading dialog while no response has
	 * been set yet.
	 */
	private boolean pendingLoad = false;

	private Thread.UncaughtExceptionHandler previousHandler;

	protected ReturnDetailResponse getCachedResponse(String orderId, String returnId, String returnSeq) {
		// Same key format as loadReturnDetail; null parts become the text "null", e.g. orderId
		// "A1" with no rId and no returnSeq gives "A1#null#null".
		String key = orderId + "#" + returnId + "#" + returnSeq;
		ReturnDetailResponse response = returnDetailCache.get(key);
		return response;
	}
	final void renderReturnDetails() {
		// Renders only when there is data and the screen is active; onResume calls this again, so
		// data that came in while inactive still shows up later.
		if(returnDetailResponse ==null||!isActive()){
			return;
		}
		ArrayList<ReturnDetail> returnDetailList = returnDetailResponse.getReturnDetailList();
		if(returnDetailList==null){
			return;
		}
		LinearLayout list=(LinearLayout)findViewById(R.id.return_item_container);
		LayoutInflater inflater = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		// Old cards are removed first, so rendering again from onResume or after a new response
		// does not duplicate them.
		list.removeAllViews();
		for (int j=0;j<returnDetailList.size();j++) {
			// Inflated against the list for its layout params but not attached; the card is added
			// only after it is filled.
			LinearLayout view = (LinearLayout) inflater.inflate(R.layout.return_detail_item, list,false);

			TextView orderIdTv = (TextView) view.findViewById(R.id.txt_order_id);
			orderIdTv.setText(returnDetailResponse.getOrderId());

			TextView returnPriceTv=(TextView)view.findViewById(R.id.return_price);
			// The amount string is shown as received, with only the yuan sign put in front.
			returnPriceTv.setText("￥"+returnDetailList.get(j).getTotalReturn());
			TextView returnToTv=(TextView)view.findViewById(R.id.return_to);
			returnToTv.setText(returnDetailList.get(j).getReturnTo());
			TextView returnQuanTv=(TextView)view.findViewById(R.id.return_quan);
            // The parsed floats only choose the message; the original strings are shown. E.g.
            // coupon "5.00" and card "0" choose return_detail_quan_1 with "5.00", and zero for
            // both hides the row.
            float couponReturnF = NumberFormatUtil.parseFloat(returnDetailList.get(j).getCouponReturn());
            float cardReturnF = NumberFormatUtil.parseFloat(returnDetailList.get(j).getCardReturn());
			if(couponReturnF >0&& cardReturnF >0) {
				returnQuanTv.setText(getResources()
						.getString(R.string.return_detail_quan, returnDetailList.get(j).getCouponReturn(),
								returnDetailList.get(j).getCardReturn()));
			} else if(couponReturnF >0&& cardReturnF <=0) {
				returnQuanTv.setText(getResources()
						.getString(R.string.return_detail_quan_1,returnDetailList.get(j).getCouponReturn()));
			} else if(couponReturnF <=0&& cardReturnF >0) {
				returnQuanTv.setText(getResources()
						.getString(R.string.return_detail_quan_2, returnDetailList.get(j).getCardReturn()));
			} else {
				returnQuanTv.setVisibility(View.GONE);
			}

			ArrayList<Return>	mList=returnDetailList.get(j).getReturnList();
			LinearLayout returnStepCon=(LinearLayout)view.findViewById(R.id.return_detail_step);
			// Each Return becomes a step row. State 1 shows the check icon and the step
			// description; any other state shows check1 and only the title.
			for (int i=0;i<mList.size();i++) {
				View _view = inflater.inflate(R.layout.return_item_ex, returnStepCon, false);
				ImageView check=(ImageView)_view.findViewById(R.id.check);
				if(mList.get(i).getReturnState()==1){
					check.setImageResource(R.drawable.check);
					TextView stepDesc=(TextView)_view.findViewById(R.id.step_desc);
					stepDesc.setText(mList.get(i).getReturnDesc());
				}else{
					check.setImageResource(R.drawable.check1);
				}
				TextView stepTitle=(TextView)_view.findViewById(R.id.step_title);
				stepTitle.setText(mList.get(i).getReturnTitle());
				returnStepCon.addView(_view);
			}
			TextView summaryTv=(TextView)view.findViewById(R.id.return_summery);
			summaryTv.setText(returnDetailList.get(j).getReturnSummary());
			ArrayList<MerchandiseDetail> mdList=returnDetailList.get(j).getmList();
			LinearLayout detailCon = (LinearLayout)view.findViewById(R.id.container);
			// One row per refunded merchandise item, with its quantity and refund amount. Both
			// lists are dereferenced without a null check.
			for(int i=0;i<mdList.size();i++){
				View _view = inflater.inflate(R.layout.return_item, detailCon, false);
				TextView _name=(TextView)_view.findViewById(R.id.name);
				_name.setText(mdList.get(i).getItname());
				TextView _count=(TextView)_view.findViewById(R.id.return_detail_count);
				// The localized label is followed by the quantity and a literal " 件" suffix.
				_count.setText(getResources().getString(R.string.str_return_detail_count)+mdList.get(i).getQty()+" 件");
				TextView _price=(TextView)_view.findViewById(R.id.return_detail_price);
				_price.setText(getResources().getString(R.string.str_return_detail_price)+"￥"+mdList.get(i).getTotal_return());
				detailCon.addView(_view);
			}

			list.addView(view);




		}

	}

	private void loadReturnDetail(){
		// The dialog is shown only while the screen is active; onResume reopens it later if
		// loading is still pending.
		if(isActive()){
			LoadingDialogHelper.show(this, true);
		}
		
		ReturnDetailResponse response = null;
		String cacheKey = orderId + "#" + returnId + "#" + returnSeq;
		// The lock covers only the map lookup, not the render or the network call.
		synchronized (lock) {
			response = getCachedResponse(orderId, returnId, returnSeq);
		}
		
		if (response != null) {
			returnDetailResponse = response;
			renderReturnDetails();
		} else {
			// Cache miss: marks the load as pending so onResume keeps the dialog up until a
			// response arrives.
			pendingLoad = true;
		}
		
		// Sent even after a cache hit, so the listener still gets a fresh reply for the same
		// cacheKey.
		NetworkClient.getInstance().send(new ReturnDetailRequest(orderId,returnId,returnSeq), new ReturnDetailListener(this, cacheKey));
	}

	private void setupTitleBar() {
		setTitle(R.string.return_detail_title);
		getTitleBarView().setBackgroundColor(getResources().getColor(R.color.sep_line_color));
	}

	  @Override
	  protected void onCreate(Bundle savedInstanceState) {
		  // Same handler chaining as the reset screen: the previous default is kept for forwarding
		  // and restored in onDestroy.
		  previousHandler = Thread.getDefaultUncaughtExceptionHandler();
		  Thread.setDefaultUncaughtExceptionHandler(this);
		  super.onCreate(savedInstanceState);
		  // Both ids are read before loadReturnDetail builds the cache key; returnSeq is not taken
		  // from the intent.
		  orderId=getIntent().getStringExtra("EXTRA_ORDER_ID");
		  returnId=getIntent().getStringExtra("rId");
		  loadReturnDetail();
		  setContentView(R.layout.activity_return_detail2);
		  // Both scroll bars of the detail scroll view are hidden.
		  ScrollView scrollView=(ScrollView)findViewById(R.id.mSV);
		  scrollView.setVerticalScrollBarEnabled(false);
		  scrollView.setHorizontalScrollBarEnabled(false);
		  LayoutUtil.adjustLayout((LinearLayout)findViewById(R.id.rootLL),this);
		  setupTitleBar();
        TrackingUtils.trackPage(this, null, null, null, null, null, null, null, "57");
	  }

    @Override
    public void onPause() {
        super.onPause();
        TrackingUtils.onPageEnd("57");
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Renders on every resume, so a response that arrived while the screen was inactive
        // appears now.
        renderReturnDetails();
        // Reopens the dialog only while still waiting: active, no response yet, and a cache miss
        // recorded.
        if(isActive()&& returnDetailResponse ==null&&pendingLoad) {
			LoadingDialogHelper.show(this, true);
		}
        TrackingUtils.onPageStart(this, "57");
    }

	@Override
	protected void onDestroy() {
		// Restores the previous handler only if this activity is still the default.
		if (Thread.getDefaultUncaughtExceptionHandler() == this) {
			Thread.setDefaultUncaughtExceptionHandler(previousHandler);
		}
		super.onDestroy();
	}

	@Override
	public void uncaughtException(Thread thread, Throwable ex) {
		AppUtils.handleUncaughtException(this, ex);
		if (previousHandler != null) {
			previousHandler.uncaughtException(thread, ex);
		}
	}

}
