/*
 * Shows flash-sale sessions as a horizontal tab strip, one tab per ActivityData, with a
 * SecKillFragment for the selected session placed in R.id.list. loadSecKill sends a signed request
 * parsed into SecKillEntity, and its result goes to SecKillLoadListener. renderTabs builds the
 * tabs from activityList, and selectTab marks one tab and swaps the fragment. selectedIndex starts
 * at -1 and goes back to -1 on refresh or on a NeedRefresh intent, so the next selectTab rebuilds
 * even for the same index. Back press runs exitToMain, which closes the page and starts
 * MainActivity when its isRunning flag is false.
 */
package com.calmebex.market.ui;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.FragmentTransaction;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.calmebex.market.utils.DateUtils;
import com.calmebex.market.utils.EventMessage;
import com.calmebex.market.utils.LayoutUtil;
import com.calmebex.market.utils.NetworkUtils;
import com.calmebex.market.utils.NumberFormatUtil;
import com.calmebex.market.utils.SecKillAlarmDao;
import com.calmebex.market.utils.TrackingUtils;
import com.calmebex.market.http.ApiRequestTask;
import com.calmebex.market.http.HttpRequest;
import com.calmebex.market.http.RequestListener;
import com.calmebex.market.http.RequestSigner;
import com.calmebex.market.parser.JsonResponseParser;
import com.wellavia.datamodel.valuebean.bean.ActivityData;
import com.wellavia.datamodel.valuebean.bean.SecKillEntity;
import com.rt.market.R;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

@SuppressLint("InflateParams")
public class SecKillActivity extends BaseTitleActivity implements EventListener, SecKillRefreshListener {
	private TitleBarFragment titleBar;
	private SecKillFragment secKillFragment;
	LinearLayout tabBar;
	HorizontalScrollView tabScroll;
	View tabBottomLine;
	private RequestListener loadListener;
	List<ActivityData> activityList;
	/**
	 * -1 means no tab is selected; selectTab compares against it to skip repeat selections.
	 */
	private int selectedIndex = -1;

	/**
	 * One listener is shared by all tabs; each tab carries its index in its tag.
	 */
	private final View.OnClickListener tabClickListener = new TabClickListener(this);

	/**
	 * Gives "<start>-<day prefix><end>", with both times formatted by DateUtils and the prefix
	 * taken from both times.
	 */
	private String formatPeriod(ActivityData activityData) {
		String startTime = activityData.getBeginDateTime();
		String endTime = activityData.getEndDateTime();
		StringBuilder sb = new StringBuilder();
		sb.append(DateUtils.formatTime(startTime));
		sb.append("-");
		sb.append(DateUtils.getDayPrefix(startTime, endTime));
		sb.append(DateUtils.formatTime(endTime));
		return sb.toString();
	}

	private void addTab(int index, String title, String period) {
		// Inflated with no parent, so its size comes only from the params built below.
		RelativeLayout tab = (RelativeLayout) getLayoutInflater().inflate(R.layout.seckill_tab_layout, null);
		TextView titleView = (TextView) tab.findViewById(R.id.title);
		TextView subtitleView = (TextView) tab.findViewById(R.id.subtitle);
		tab.setFocusable(true);
		tab.setOnClickListener(tabClickListener);
		titleView.setText(title);
		subtitleView.setText(period);
		tab.setTag(index);
		// Each tab is a third of the screen width with weight 1, e.g. 360 px per tab on a 1080 px
		// display.
		LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(getScreenWidth() / 3, LinearLayout.LayoutParams.MATCH_PARENT, 1f);
		tabBar.addView(tab, lp);
	}

	private void scrollToTab(int selectedIndex) {
		// The scroll runs 200 ms later on this thread's looper through TabScrollRunnable, with the
		// tab view captured now.
		final View tab = tabBar.getChildAt(selectedIndex);
		final Handler mUIHandler = new Handler();
		mUIHandler.postDelayed(new TabScrollRunnable(this, tab), 200);
	}

	// 秒杀列表
	private void loadSecKill() {
		// Without network only a toast appears; no request is sent and the existing tabs stay.
		if (!NetworkUtils.isNetworkAvailable(context)) {
			Toast.makeText(context, R.string.net_error, Toast.LENGTH_SHORT).show();
			return;
		}
		// A new listener for each load, kept in a field while the request runs.
		loadListener = new SecKillLoadListener(this);
		Map<String, Object> reqAPI = new HashMap<>();
		// Token and type 1 are signed together by RequestSigner.
		reqAPI.put("token", NumberFormatUtil.getToken(context));
		reqAPI.put("type", 1);
		String sigString = RequestSigner.sign(context, reqAPI);
		HttpRequest mRequest = new HttpRequest(context, "https://mapp.market.example/merchandise/GetSecKill", sigString, new JsonResponseParser(SecKillEntity.class));
		ApiRequestTask exc = new ApiRequestTask();
		exc.execute(context, false, mRequest, loadListener);
	}

	final void renderTabs() {
		// A null list leaves the current tabs untouched; otherwise all tabs are removed and
		// rebuilt, with each index as its tag.
		if (activityList != null) {
			tabBar.removeAllViews();
			for (int i = 0; i < activityList.size(); i++) {
				ActivityData activityData = activityList.get(i);
				addTab(i, activityData.getAct_name(), formatPeriod(activityData));
			}
		}
	}

	final void exitToMain() {
		// The shared static popup is closed and cleared before the page closes, so it does not
		// outlive this screen.
		if (PopupDialogHolder.popupDialog != null) {
			PopupDialogHolder.popupDialog.dismiss();
			PopupDialogHolder.popupDialog = null;
		}
		closePage();
		// MainActivity is started only when its isRunning flag says it is not running.
		if (!MainActivity.isRunning)
			startActivity(new Intent(context, MainActivity.class));
	}

	final int getScreenWidth() {
		// Width in pixels of the default display, used to size the tabs.
		return ((WindowManager) getBaseContext().getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay().getWidth();
	}

	private void resetAndReload() {
		selectedIndex = -1;
		loadSecKill();
	}

	@Override
	public void onRefresh() {
		resetAndReload();
	}

	public void selectTab(int index) {
		// With no sessions loaded there is nothing to select.
		if(activityList == null || activityList.size() == 0) {
			return;
		}
		// Picking the current index again returns early; after a reset to -1, any index counts as
		// new.
		if (selectedIndex != index) {
			selectedIndex = index;
		} else {
			return;
		}
		int tabsCount = tabBar.getChildCount();
		// Every tab gets its selected state updated, and only the chosen one is scrolled into
		// view.
		for (int i = 0; i < tabsCount; i++) {
			View tab = tabBar.getChildAt(i);
			boolean selected = i == index;
			tab.setSelected(selected);
			if (selected) {
				scrollToTab(index);
			}
		}

		// A new fragment is made for each selection, and its refresh and event callbacks are wired
		// back to this activity.
		secKillFragment = new SecKillFragment(context, activityList.get(index));
		if(isFinishing() || this == null) {
			return;
		}
		FragmentTransaction ft = j().a();
		secKillFragment.setRefreshListener((SecKillRefreshListener) this);
		secKillFragment.setEventListener((EventListener) this);
		ft.b(R.id.list, secKillFragment);
		ft.i();
	}


	@Override
	public void onEvent(EventMessage event) {
		// 事件码为4001时打开秒杀提醒界面
        if (event.getCode() == 4001) {
        	Intent intent = new Intent();
        	intent.setClass(context, SecKillAlarmActivity.class);
        	intent.putExtra("EXTRA_ALARM_TYPE", 2);
        	context.startActivity(intent);
        }
	}

	@Override
	public void onBackPressed() {
		// Back always goes through exitToMain instead of the default finish.
		exitToMain();
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
        // The alarm store is set up with the context before the layout and the first load.
        SecKillAlarmDao.init(context);
		setContentView(R.layout.activity_seckill);
		LayoutUtil.adjustLayout((ViewGroup)findViewById(R.id.root), this);
		FragmentTransaction ft = j().a();
		// 标题
		titleBar = new TitleBarFragment(R.string.sec_kill_title, R.string.back, new SecKillBackListener(this), R.string.sec_kill_secret_title, new SecretTitleClickListener(this));
		ft.b(R.id.title_bar, titleBar);
		ft.h();
		tabBar = (LinearLayout) findViewById(R.id.tab_bar);
		tabBottomLine = findViewById(R.id.tab_bottom_line);
		tabScroll = (HorizontalScrollView) findViewById(R.id.scroll_container);
		// Touches on the tab scroller are handled by TabTouchListener, which gets this activity.
		tabScroll.setOnTouchListener(new TabTouchListener(this));
		// First load; tabs appear only once SecKillLoadListener handles the response.
		loadSecKill();

        TrackingUtils.trackPage(this, null, null, null, null, null, "http://mapp.market.example/merchandise/GetSecKill", "m01",
                "58");

	}

	@Override
	protected void onNewIntent(Intent intent) {
		super.onNewIntent(intent);
		// Only a true NeedRefresh extra clears the selection and reloads; any other new intent
		// changes nothing here.
		if (intent.getBooleanExtra("NeedRefresh", false)) {
			resetAndReload();
		}
	}

    @Override
    protected void onResume() {
        super.onResume();
        // Page id "58" matches the one given to trackPage in onCreate.
        TrackingUtils.onPageStart(this, "58");
    }
}
