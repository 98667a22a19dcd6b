/*
 * Shows one merchandise item. It reads the id, sale type and origin from the intent, requests the
 * detail from the server, and when the response arrives fills a three-page ViewPager (detail,
 * description, other info) whose tab and underline indicators follow each other. The minus and
 * plus buttons change a quantity field, clamped against the stock reported by the first page's
 * MerDetailFragment. updateBuyButton sets the add-to-cart label and enabled state from the sale
 * type and wires the cart actions. Load results, dialog answers, city changes and handler messages
 * go to helper listener objects that each receive this activity. loadDetail can run directly, or
 * half a second later through loadDelayed.
 */
package com.calmebex.market.ui;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.calmebex.market.adapter.LayoutUtil;
import com.calmebex.market.adapter.MerDetailPagerAdapter;
import com.calmebex.market.bean.MerDetailInfo;
import com.calmebex.market.net.HttpRequest;
import com.calmebex.market.net.RequestExecutor;
import com.calmebex.market.net.RequestParams;
import com.calmebex.market.pagerindictor.widget.TabIndicator;
import com.calmebex.market.pagerindictor.widget.UnderlinePageIndicator;
import com.calmebex.market.parser.JsonResponseParser;
import com.calmebex.market.utils.AnalyticsTracker;
import com.calmebex.market.utils.AppUtil;
import com.calmebex.market.utils.CartCallback;
import com.calmebex.market.utils.CrashReporter;
import com.calmebex.market.utils.StringUtils;
import com.calmebex.market.view.ConfirmDialog;
import com.calmebex.market.view.LoadingDialog;
import com.calmebex.market.view.TipDialog;
import com.rt.market.R;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;

public class MerDetailActivity extends BaseFragmentActivity implements View.OnClickListener, DetailActionListener {

	/**
	 * Load types passed through loadDetail to DetailLoadListener; only LOAD_INITIAL hides the
	 * pager while the request runs.
	 */
	private static int LOAD_INITIAL = 1;
	public static int LOAD_REFRESH = 2;
	public static int LOAD_MORE = 3;

	private TextView titleText;
	private LinearLayout backButton;
	ViewPager viewPager;
	Button minButton;
	Button sumButton;
	private Button leftActionButton;
	private Button addCartButton;
	private Button gotoCartButton;
	TextView cartCountView;
	EditText quantityEdit;

	MerDetailPagerAdapter pagerAdapter;
	TabIndicator tabIndicator;
	UnderlinePageIndicator underlineIndicator;
	String merchandiseId;
	private ImageView titleRightIcon;
	
	LoadingDialog dialogView;
	MerDetailFragment detailFragment;

	/**
	 * Comes from the "from" extra, default 1; only the value 1 shows the search icon in the title
	 * bar.
	 */
	private int fromPage;
	private String fromType;
	private String remarks;

	private String detailUrl = "http://mapp.shop.example/merchandise/GetMerchandise";
	/**
	 * Starts at "1" and is replaced from CrashReporter.getCityCode in onCreate and again before
	 * each delayed reload.
	 */
	String cityCode = "1";
	/**
	 * Starts from the "saleType" extra and is overwritten by every updateBuyButton call.
	 */
	int saleType = 0;

	/**
	 * Last parsed response; null until bindDetail receives one, and updateBuyButton refreshes the
	 * detail page only when it is set.
	 */
	MerDetailInfo detailInfo;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_merchandise_detail);
		LayoutUtil.adjustLayout((ViewGroup) findViewById(R.id.root), this);
		Intent i = getIntent();
		merchandiseId = i.getStringExtra("merchandiseId");
		
		saleType = i.getIntExtra("saleType", 0);

		fromPage = i.getIntExtra("from", 1);

		titleText = (TextView) findViewById(R.id.title_text);
		titleText.setText(getResources().getString(R.string.merchandisse_detail));
		backButton = (LinearLayout) findViewById(R.id.back);
		backButton.setOnClickListener(this);

		viewPager = (ViewPager) findViewById(R.id.pager);
		tabIndicator = (TabIndicator) findViewById(R.id.tab_indicator);

		minButton = (Button) findViewById(R.id.merchandise_min);
		sumButton = (Button) findViewById(R.id.merchandise_sum);
		// Decrements the typed quantity; unparseable text starts again at 1, e.g. "3" becomes 2
		// and "" becomes 1. checkQuantity returns -1 or 0 while no detail page exists, and the
		// guard then leaves the field unchanged.
		minButton.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				int quantity = 1;
				try {
					quantity = Integer.parseInt(quantityEdit.getText().toString().trim()) - 1;
				} catch (Exception e) {
					quantity = 1;
				}
				quantity = checkQuantity(quantity, true);
				if (quantity >= 1) {
					quantityEdit.setText(String.valueOf(quantity));
					quantityEdit.setSelection(String.valueOf(quantity).length());
				}
			}
		});

		// Increments and clamps, e.g. "5" with stock 4 becomes 4 and shows the max-count toast.
		sumButton.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				int quantity = 1;
				try {
					quantity = Integer.parseInt(quantityEdit.getText().toString().trim()) + 1;
				} catch (Exception e) {
					quantity = 1;
				}
				quantity = checkQuantity(quantity, true);
				if (quantity >= 1) {
					quantityEdit.setText(String.valueOf(quantity));
					quantityEdit.setSelection(String.valueOf(quantity).length());
				}
			}
		});
		quantityEdit = (EditText) findViewById(R.id.merchandise_editNum);
		quantityEdit.setOnEditorActionListener(new TextView.OnEditorActionListener() {
			@Override
			public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
				if (actionId == EditorInfo.IME_ACTION_DONE) {
					hideKeyboard();
				}
				return false;
			}
		});
		quantityEdit.addTextChangedListener(new TextWatcher() {
			
			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {
			}
			@Override
			public void beforeTextChanged(CharSequence s, int start, int count, int after) {
			}
			@Override
			public void afterTextChanged(Editable s) {
				// More than six characters resets the field to 1 with a toast, e.g. "1234567"; the
				// reset text has length 1, so the watcher's second call does nothing.
				if (s.length() > 6) {
					Toast.makeText(context, "数量已超出系统限制", Toast.LENGTH_SHORT).show();
					quantityEdit.setText("1");
					quantityEdit.setSelection("1".length());
				}				
			}
		});

		leftActionButton = (Button) findViewById(R.id.merchandise_left_bt);
		addCartButton = (Button) findViewById(R.id.merchandise_right_bt);
		gotoCartButton = (Button) findViewById(R.id.goto_cart);
		cartCountView = (TextView) findViewById(R.id.cart_count);

		String buyNum = i.getStringExtra("buyNum");
		if (buyNum != null) {
			cartCountView.setText(AppUtil.formatCartCount(buyNum));
		}
		if (fromPage == 1) {
			this.titleRightIcon = (ImageView) findViewById(R.id.title_right);
			titleRightIcon.setVisibility(View.VISIBLE);
			titleRightIcon.setOnClickListener(this);
		}

		initPager();
		cityCode = CrashReporter.getCityCode(this);
		fromType = getIntent().getStringExtra("fromType");
		remarks = getIntent().getStringExtra("remarks");
		// The seckill extra may be null; loadDetail adds it to the request only when present.
		Serializable seckill = i.getExtras().getSerializable("seckill");
		loadDetail(cityCode, merchandiseId, seckill, LOAD_INITIAL);
		AnalyticsTracker.trackPageView(this, null, null, null, null, null, null, null, "4");
		AnalyticsTracker.trackEvent(this, "4003", null, merchandiseId, "1", null, null, null);

	}

	private void initPager() {
		pagerAdapter = new MerDetailPagerAdapter(getSupportFragmentManager());

		// A limit of 3 keeps all three pages alive, so switching tabs does not rebuild them.
		viewPager.setOffscreenPageLimit(3);
		viewPager.setAdapter(pagerAdapter);
		tabIndicator.setViewPager(viewPager);
	}

	/**
	 * Clamps a quantity against stock. It returns -1 when the adapter has no pages and 0 when page
	 * 0 is not a MerDetailFragment. Otherwise: quantity <= 0 gives 1 with a not-below-one message,
	 * stock <= 0 gives 1 with an understock message, and quantity above stock gives stock, e.g. 7
	 * with stock 3 gives 3. The quantity test comes first, so 0 with no stock shows the below-one
	 * message. The toast flag only controls whether the message is shown.
	 */
	private int checkQuantity(int quantity, boolean toast) {
		if (pagerAdapter == null || pagerAdapter.getCount() <= 0) {
			return -1;
		}
		Fragment f = pagerAdapter.getItem(0);
		if (!(f instanceof MerDetailFragment)) {
			return 0;
		}
		int stock = ((MerDetailFragment) f).getStock();
		String message = "";
		if (quantity <= 0) {
			quantity = 1;
			message = "不可小于1";
		} else if (stock <= 0) {
			quantity = 1;
			message = getResources().getString(R.string.merchandise_understock);
		} else if (quantity > stock) {
			quantity = stock;
			message = this.getResources().getString(R.string.merchandise_max_count);
		}

		if (toast && message.length() > 0) {
			Toast.makeText(this, message, Toast.LENGTH_SHORT).show();
		}
		return quantity;
	}
	
	@Override
	public void hideKeyboard() {
		InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
		imm.hideSoftInputFromWindow(quantityEdit.getWindowToken(), 0);
		// Clears focus after hiding the keyboard, so the cursor leaves the quantity field.
		quantityEdit.clearFocus();
	}

	/**
	 * Sets the same minus and plus handlers as onCreate, replacing whatever listeners the buttons
	 * hold.
	 */
	private void bindButtons() {
		minButton.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				int quantity = 1;
				try {
					quantity = Integer.parseInt(quantityEdit.getText().toString().trim()) - 1;
				} catch (Exception e) {
					quantity = 1;
				}
				quantity = checkQuantity(quantity, true);
				if (quantity >= 1) {
					quantityEdit.setText(String.valueOf(quantity));
					quantityEdit.setSelection(String.valueOf(quantity).length());
				}
			}
		});

		sumButton.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				int quantity = 1;
				try {
					quantity = Integer.parseInt(quantityEdit.getText().toString().trim()) + 1;
				} catch (Exception e) {
					quantity = 1;
				}
				quantity = checkQuantity(quantity, true);
				if (quantity >= 1) {
					quantityEdit.setText(String.valueOf(quantity));
					quantityEdit.setSelection(String.valueOf(quantity).length());
				}
			}
		});
	}

	private int getSaleType() {
		return saleType;
	}

	/**
	 * Sale types 0, 2 and 3 enable adding to the cart only while the quantity field is enabled.
	 * Type 1 enables advance purchase, and types 4 to 7 disable the button with their own labels.
	 * Type 5 also disables the quantity field, so a later call with 0, 2 or 3 shows the
	 * replenishing label. Any other value leaves the button unchanged but is still stored in
	 * saleType.
	 */
	public void updateBuyButton(int index) {

		this.saleType = index;
		switch (index) {
		case 0:
		case 2:
		case 3:
			if (quantityEdit.isEnabled()) {
				addCartButton.setEnabled(true);
				addCartButton.setText(context.getResources().getString(R.string.merchandise_add_cart));
			} else {
				addCartButton.setEnabled(false);
				addCartButton.setText(context.getResources().getString(R.string.replenishing));
			}
			break;
		case 1:
			addCartButton.setEnabled(true);
			addCartButton.setText(context.getResources().getString(R.string.advance_purchase));
			break;
		case 4:
			addCartButton.setEnabled(false);
			addCartButton.setText(context.getResources().getString(R.string.replenishing));
			break;
		case 5:
			addCartButton.setEnabled(false);
			addCartButton.setText(context.getResources().getString(R.string.impending_sell));
			quantityEdit.setEnabled(false);
			break;
		case 6:
			addCartButton.setEnabled(false);
			addCartButton.setText(context.getResources().getString(R.string.purchase_over));
			break;
		case 7:
			addCartButton.setEnabled(false);
			addCartButton.setText(context.getResources().getString(R.string.rush_purchase_over));
			break;

		}
		// The detail page is refreshed only after a response exists, so it redraws for the new
		// sale type.
		Fragment f = pagerAdapter.getItem(0);
		if (f instanceof MerDetailFragment && detailInfo != null) {
			((MerDetailFragment) f).refresh();
		}

		leftActionButton.setText(context.getResources().getString(R.string.merchandise_balance));
		gotoCartButton.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View arg0) {
				Intent i = new Intent(MerDetailActivity.this, ShoppingCartActivity.class);
				startActivity(i);
			}
		});

		// The add-cart click is handed to AddCartClickListener, which receives this activity.
		addCartButton.setOnClickListener(new AddCartClickListener(this));

	}

	private void showLimitDialog(Context context, int minBuyNum, int doesnt_reach, int limits) {
		TipDialog dialog = new TipDialog(context);
		dialog.show();
		// Fills limit_tip with, in order, the minimum buy number, the shortfall and the limit.
		String message = String.format(context.getResources().getString(R.string.limit_tip),
				minBuyNum, doesnt_reach, limits);
		dialog.setMessage(message);
		dialog.setButton("确定", new LimitConfirmListener(this));
	}
	
	private void showConfirmDialog(Context context, String headerText,
			String message, String posText, String negText, int closeType, final int action) {
		ConfirmDialog dialog = new ConfirmDialog(context);
		dialog.show();
		// Passes the action code with the content so ConfirmDialogListener can tell which action
		// was confirmed.
		dialog.setContent(headerText, message, posText, negText, closeType, action);
		dialog.setListener(new ConfirmDialogListener(this));
	}


	/**
	 * Sends the token, city code, id as sm_seq, the detailFrom extra, an optional seckill value
	 * and a tracking record. It serializes them with RequestParams.buildParams, parses the reply
	 * into MerDetailInfo and hands it to DetailLoadListener with the load type. The tracking
	 * record uses the merchandiseId field, not the parameter.
	 */
	public void loadDetail(String cityCode, String merchandiseId, Object seckill, final int loadingType) {
		if (loadingType == LOAD_INITIAL) {
			viewPager.setVisibility(View.GONE);
		}
		HashMap<String, Object> params = new HashMap<String, Object>();
		params.put("token", AppUtil.getToken(this));
		params.put("cityCode", cityCode);
		params.put("sm_seq", merchandiseId);
		params.put("detailfrom", getIntent().getStringExtra("detailFrom"));
		if (seckill != null) {
			params.put("seckill", seckill);
		}
		params.put("track", AnalyticsTracker.buildTrack(this, "4002", null, this.merchandiseId, fromType, remarks));
		String p = RequestParams.buildParams(this, params);

		HttpRequest request = new HttpRequest();
		request.url = detailUrl;
		request.parser = new JsonResponseParser<MerDetailInfo>(MerDetailInfo.class);
		request.requestParams = p;
		new RequestExecutor().excuteRequest(this, false, request,
				new DetailLoadListener(this, loadingType));
	}

	/**
	 * A null response leaves the pages as they are. Otherwise the three titles come from the first
	 * three entries of merchandise_detail_array, and three new fragments replace the old ones,
	 * with the handler given to the detail page.
	 */
	private void bindDetail(MerDetailInfo response) {
		detailInfo = response;
		if (detailInfo != null) {
			String merDes = detailInfo.getMain().getDescContent();
			String otherDes = detailInfo.getMain().getOtherContent();
			viewPager.removeAllViews();

			String[] detailArrays = getResources().getStringArray(R.array.merchandise_detail_array);
			ArrayList<String> titles = new ArrayList<String>();
			titles.add(detailArrays[0]);
			titles.add(detailArrays[1]);
			titles.add(detailArrays[2]);
			pagerAdapter.setTitles(titles);

			ArrayList<Fragment> frgs = new ArrayList<Fragment>();
			detailFragment = new MerDetailFragment(response);
			detailFragment.setHandler(handler);
			frgs.add(detailFragment);
			frgs.add(new DescriptionFragment(merDes));
			frgs.add(new OtherInfoFragment(otherDes));

			// replace the adapter's pages with the new fragments
			pagerAdapter.fragments.clear();
			pagerAdapter.fragments.addAll(frgs);
			pagerAdapter.notifyDataSetChanged();
			viewPager.setVisibility(View.VISIBLE);
			pagerAdapter.notifyDataSetChanged();
			tabIndicator.notifyDataSetChanged();
			
			// The underline indicator is bound again on each response; its listener moves the
			// pager and logs the tab one-based, e.g. the second tab logs "2", matching the "1"
			// logged in onCreate.
			underlineIndicator = (UnderlinePageIndicator) findViewById(R.id.underline_indicator);
			underlineIndicator.setViewPager(viewPager);
			underlineIndicator.setFades(false);
			underlineIndicator.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
				@Override
				public void onPageSelected(int arg0) {
					viewPager.setCurrentItem(arg0);
					
					AnalyticsTracker.trackEvent(context, "4003", null, merchandiseId, String.valueOf(arg0 + 1), null, null, null);
					
				}
				
				@Override
				public void onPageScrolled(int arg0, float arg1, int arg2) {
						
				}
				
				@Override
				public void onPageScrollStateChanged(int arg0) {
					
				}
			});
			
			// Page changes from the tabs go through the underline indicator, so both indicators
			// and the pager stay in step.
			tabIndicator.setOnPageChangeListener(underlineIndicator);
		}
	}

	public void loadDelayed(final int loadingType) {
		// Runs after 500 ms and reads the city code and the seckill extra at run time, so a city
		// change made during the wait is used.
		new Handler().postDelayed(new Runnable() {

			@Override
			public void run() {
				cityCode = CrashReporter.getCityCode(MerDetailActivity.this);
				loadDetail(cityCode, merchandiseId, getIntent().getExtras().getSerializable("seckill"), loadingType);
				
			}

		}, 500);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.back:
			goBack();
			break;
		case R.id.title_right:
			startActivity(new Intent(this, SearchActivity.class));
			AnalyticsTracker.trackEvent(this, "2001", null, null, "4", null, "http://mapp.shop.example/merchandise/GetSearchSuggestion", null);
			break;
		}
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
	}

	/**
	 * Created when the activity is constructed, so it exists before onResume registers it with the
	 * StringUtils instance.
	 */
	private CartCallback cityChangeListener = new CityChangeCallback(this);

	@Override
	protected void onResume() {
		super.onResume();
		StringUtils.getInstance(context).setCityChangeListener(context, cityChangeListener);
		AnalyticsTracker.trackEvent(context, null, null, null, null, null, null, "8888");
		AnalyticsTracker.trackPageStart(context, "4");
	}

	@Override
	public void onPause() {
		super.onPause();
		AnalyticsTracker.trackPageEnd("4");
	}

	/**
	 * Given to each MerDetailFragment in bindDetail. It is constructed with the activity on the
	 * main thread, so its messages run on that thread.
	 */
	Handler handler = new QuantityHandler(this);
}
