/*
 * Runs the points (score) screen. Three ScoreListFragment pages (all, in, out) sit in a ViewPager,
 * and the tab headers are kept in step both when a tab is clicked and when the pager is swiped. A
 * fragment reports loaded data through onScoreListLoaded, and showScore then fills the summary
 * header, storing the data in scoreList for later clicks. Pull callbacks switch between a full
 * header and a collapsed header. A popup on the navigation bar's right icon offers home and
 * search. exInitView must run before exInitAfter, because the fragments are handed to the adapter
 * that initViewPager creates.
 */
package com.calmebex.market.account.activity;

import android.content.Intent;
import android.graphics.Typeface;
import android.graphics.drawable.BitmapDrawable;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.text.Html;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.ForegroundColorSpan;
import android.text.style.StyleSpan;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.torsano.lib.core.cache.BooleanParser;
import com.torsano.lib.core.cache.ResourceUtils;
import com.torsano.lib.ext.event.EventBus;
import com.calmebex.market.R;
import com.calmebex.market.account.adapter.FragmentTabAdapter;
import com.calmebex.market.account.fragment.ScoreListFragment;
import com.calmebex.market.base.FNBaseActivity;
import com.wellavia.datamodel.valuebean.bean.RespScoreList;
import com.calmebex.market.common.category.OperationNotNetworkFragment;
import com.calmebex.market.home.activity.MainActivity;
import com.calmebex.market.html5.activity.AppWebActivity;
import com.calmebex.market.search.activity.SearchActivity;
import com.calmebex.market.track.Track;
import com.calmebex.market.track.TrackUtils;
import com.calmebex.market.utils.NetworkUtils;
import com.calmebex.market.utils.Utils;
import com.calmebex.market.utils.progress.LoadingDialog;
import com.calmebex.market.view.FNNavigationBar;
import com.lidroid.xutils.BitmapUtils;

import java.util.ArrayList;

/**
 * Acts as the listener for page changes, for every click in the layout and the popup, for fragment
 * data callbacks and for pull state, so each of those paths ends in this one object.
 */
public class ScoreQueryActivity extends FNBaseActivity
		implements ViewPager.OnPageChangeListener, View.OnClickListener,
		ScoreListFragment.OnScoreListListener,ScoreListFragment.PullStateListener {

	private static final String TAG = ScoreQueryActivity.class.getName();

	/**
	 * These values serve both as ViewPager page indexes and as the argument given to each
	 * ScoreListFragment, so the order of fragments in exInitAfter must match them.
	 */
	public static final int TAB_ALL = 0;
	public static final int TAB_IN = 1;
	public static final int TAB_OUT = 2;

	private View viewAll, viewIn, viewOut;

	/**
	 * Stays null until a fragment reports non-null data; the earn and use clicks check it before
	 * reading URLs.
	 */
	private RespScoreList scoreList;

    private LinearLayout accountArrowLayout,
            earnLayout,
            useLayout, omitEarnLayout,
            omitUseLayout;

	/**
	 * Assigned inside showScore by findViewById on every call, not in exInitView, so they are null
	 * before the first load.
	 */
	private TextView allScoreText, waitScoreText,
			overTimeText, omitAllScoreText;

	private LinearLayout notOmitLayout, omitLayout, bottomLayout;

	private ViewPager viewPager;

	private TextView allTab, inTab, outTab;

	/**
	 * Like the score text fields, these are looked up only in showScore and only when all five
	 * image URLs are non-null.
	 */
	private ImageView accountArrowImage,
            earnImage, useImage,
            omitEarnImage, omitUseImage;

    /**
     * Package-private and created by initMoreMenu during navigation bar setup; showMoreMenu does
     * nothing while it is null.
     */
    PopupWindow moreMenu;

	private BitmapUtils imageLoader;

	@Override
	protected int exInitLayout() {
		return R.layout.activity_score_query;
	}

	@Override
	protected void exInitView() {
		super.exInitView();
		imageLoader = Utils.createBitmapUtils(mActivity, TAG);
        // The same page id "35" is sent with the earn and use tracking events in onClick.
        pageId = "35";
        allTab = (TextView) findViewById(R.id.tv_score_all);
		allTab.setOnClickListener(this);
		inTab = (TextView) findViewById(R.id.tv_score_in);
		inTab.setOnClickListener(this);
		outTab = (TextView) findViewById(R.id.tv_score_out);
		outTab.setOnClickListener(this);
        viewAll = findViewById(R.id.v_score_all);
		viewIn = findViewById(R.id.v_score_in);
		viewOut = findViewById(R.id.v_score_out);
		bottomLayout = (LinearLayout) findViewById(R.id.ll_score_bottom);
        notOmitLayout = (LinearLayout) findViewById(R.id.ll_score_not_omit);
		omitLayout = (LinearLayout) findViewById(R.id.ll_score_omit);
		accountArrowLayout = (LinearLayout) findViewById(R.id.ll_score_account_arrow);
        accountArrowLayout.setOnClickListener(this);
        earnLayout = (LinearLayout) findViewById(R.id.ll_score_earn);
        earnLayout.setOnClickListener(this);
        useLayout = (LinearLayout) findViewById(R.id.ll_score_use);
        useLayout.setOnClickListener(this);
        omitEarnLayout = (LinearLayout) findViewById(R.id.ll_score_omit_earn);
        omitEarnLayout.setOnClickListener(this);
        omitUseLayout = (LinearLayout) findViewById(R.id.ll_score_omit_use);
        omitUseLayout.setOnClickListener(this);
        initViewPager();
	}

	@Override
	protected void exInitAfter() {
		super.exInitAfter();
		notOmitLayout.setVisibility(View.VISIBLE);
		// Highlights the first tab and page before any fragment exists, so the header is correct
		// as soon as the fragments are attached.
		selectTab(0);
		viewPager.setCurrentItem(0);
		ArrayList<Fragment> fragments = new ArrayList<Fragment>();
		fragments.add(ScoreListFragment.newInstance(TAB_ALL));
		fragments.add(ScoreListFragment.newInstance(TAB_IN));
		fragments.add(ScoreListFragment.newInstance(TAB_OUT));
		adapter.setFragments(fragments);
		// The loading dialog is dismissed here only when there is no network; otherwise it is left
		// as it is.
		if(!NetworkUtils.isNetworkAvailable(this)){
			LoadingDialog.dismiss();
		}
		EventBus.getDefault().post("");
		
	}

	public void initViewPager() {
		viewPager = (ViewPager) findViewById(R.id.vp_score);
		viewPager.setOnPageChangeListener(this);
		adapter = new FragmentTabAdapter(getSupportFragmentManager());
		// With three pages, a limit of 3 keeps every fragment alive from any position, so swiping
		// never recreates a list.
		viewPager.setOffscreenPageLimit(3);// 设置离现在超过几张的要缓存
		viewPager.setAdapter(adapter);
	}

	@Override
	public OperationNotNetworkFragment.NetworkRetryCallback isShowNotNetworkOfOnCreate() {
		return new ScoreQueryOperaListener(this);
	}

	@Override
	public void initFNNavigationBar(FNNavigationBar fnNavigationBar) {
		super.initFNNavigationBar(fnNavigationBar);
		showFNNavigationBar();
		fnNavigationBar.setTitle(R.string.score_title);
		fnNavigationBar.getLine().setBackgroundColor(ResourceUtils.getInstance().getResources(mContext).getColor(R.color.color_line));
		fnNavigationBar.getIvRightDefault().setImageResource(
				R.drawable.icon_more);
		fnNavigationBar.getIvRightDefault().setVisibility(View.VISIBLE);
		fnNavigationBar.getIvRightDefault().setOnClickListener(
				new ScoreQueryMoreClickListener(this));
        // moreMenu is built here, which ties its existence to the navigation bar being set up.
        initMoreMenu();
	}

	/**
	 * Resets all three indicators and tab colors, then highlights one; a position outside 0 to 2
	 * leaves every tab unhighlighted.
	 */
	private void selectTab(int position) {
        viewAll.setVisibility(View.GONE);
		viewIn.setVisibility(View.GONE);
		viewOut.setVisibility(View.GONE);
		allTab.setTextColor(ResourceUtils.getInstance().getResources(mContext).getColor(R.color.color_black));
		inTab.setTextColor(ResourceUtils.getInstance().getResources(mContext).getColor(R.color.color_black));
		outTab.setTextColor(ResourceUtils.getInstance().getResources(mContext).getColor(R.color.color_black));
		switch (position) {
		case 0:
            viewAll.setVisibility(View.VISIBLE);
			allTab.setTextColor(ResourceUtils.getInstance().getResources(mContext).getColor(R.color.app_color_primary));
			break;
		case 1:
			viewIn.setVisibility(View.VISIBLE);
			inTab.setTextColor(ResourceUtils.getInstance().getResources(mContext).getColor(R.color.app_color_primary));
			break;
		case 2:
			viewOut.setVisibility(View.VISIBLE);
			outTab.setTextColor(ResourceUtils.getInstance().getResources(mContext).getColor(R.color.app_color_primary));
			break;
		default:
			break;
		}
	}

	@Override
	protected void onResume() {
		super.onResume();
		if (NetworkUtils.isNetworkAvailable(mContext)) {
			// mutate() gives this view its own drawable state, so setting alpha 30 (out of 255)
			// does not change other views that share the same drawable resource.
			bottomLayout.getBackground().mutate().setAlpha(30);
		}
	}

	/**
	 * Writes the same total into the full header and the collapsed header. The text is always
	 * updated, but the images load only if every URL is present.
	 */
	private void showScore(RespScoreList scoreListBean) {
		scoreList = scoreListBean;

		allScoreText = (TextView) findViewById(R.id.tv_score_all_num);
		setScoreText(allScoreText, scoreList.getAllScore());

		waitScoreText = (TextView) findViewById(R.id.tv_score_wait);
		waitScoreText.setText(Html.fromHtml(String.format(getString(R.string.score_wait_num), scoreList.getWaitScore())));

		overTimeText = (TextView) findViewById(R.id.tv_score_over_time);
		overTimeText.setText(Html.fromHtml(String.format(getString(R.string.score_overtime_num), scoreList.getYear(), scoreList.getExpireScore())));

		omitAllScoreText = (TextView) findViewById(R.id.tv_score_omit_all_num);
		setScoreText(omitAllScoreText, scoreList.getAllScore());

		String accountArrowUrl = scoreList.getScoreruleUrl();
		String earnUrl = scoreList.getEarnScore().getPicUrl();
		String useUrl = scoreList.getUseScore().getPicUrl();
		// The collapsed header reads the same earn and use beans as the full header, so both show
		// the same pictures.
		String omitEarnUrl = scoreList.getEarnScore().getPicUrl();
		String omitUseUrl = scoreList.getUseScore().getPicUrl();

		// If any one of the five URLs is null, all image loads are skipped and the image views
		// keep whatever they showed before.
		if (accountArrowUrl == null || earnUrl == null || useUrl == null
				|| omitEarnUrl == null || omitUseUrl == null) {
			return;
		}
		accountArrowImage = (ImageView) findViewById(R.id.iv_score_account_arrow);
		imageLoader.display(accountArrowImage, accountArrowUrl);
		earnImage = (ImageView) findViewById(R.id.iv_score_earn);
		imageLoader.display(earnImage, earnUrl);
		useImage = (ImageView) findViewById(R.id.iv_score_use);
		imageLoader.display(useImage, useUrl);
		omitEarnImage = (ImageView) findViewById(R.id.iv_score_omit_earn);
		imageLoader.display(omitEarnImage, omitEarnUrl);
		omitUseImage = (ImageView) findViewById(R.id.iv_score_omit_use);
		imageLoader.display(omitUseImage, omitUseUrl);
	}

	/**
	 * Formats the score into the string resource, then styles the characters between the first "用"
	 * and the first "积". If "用" is missing, start becomes 0. If "积" is missing, end becomes -1,
	 * and setSpan throws IndexOutOfBoundsException.
	 */
	public void setScoreText(TextView textView, String score) {
		String allScore = mContext.getResources().getString(R.string.score_all_num,score);
		int startPosition = allScore.indexOf("用") + 1;
		int endPosition = allScore.indexOf("积");
		SpannableString spanString = new SpannableString(allScore);
		//设置字号
		AbsoluteSizeSpan span = new AbsoluteSizeSpan(Utils.dip2px(mContext, 18));
		spanString.setSpan(span, startPosition, endPosition, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
		//设置起始位置和终止位置以及前景色
		ForegroundColorSpan colorSpan = new ForegroundColorSpan(mContext.getResources().getColor(R.color.color_white));
		// The white color covers the whole string, while the size and bold spans cover only the
		// number range.
		spanString.setSpan(colorSpan, 0, allScore.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
		//把数字设置成加粗
		StyleSpan styleSpan = new StyleSpan(Typeface.BOLD);
		spanString.setSpan(styleSpan, startPosition, endPosition, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
		textView.setText(spanString);
	}

	@Override
	public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
	}

	@Override
	public void onPageSelected(int index) {

		// A swipe only updates the tab highlight; the pager has already moved, so setCurrentItem
		// is not called here.
		switch (index) {
		case TAB_ALL:
			selectTab(TAB_ALL);
			break;
		case TAB_IN:
			selectTab(TAB_IN);
			break;
		case TAB_OUT:
			selectTab(TAB_OUT);
			break;
		default:
			break;
		}
	}

	/**
	 * Assigned in initViewPager and filled with fragments in exInitAfter.
	 */
	private FragmentTabAdapter adapter;

	@Override
	public void onPageScrollStateChanged(int state) {

	}

	@Override
	public void onScoreListLoaded(RespScoreList data) {
		// A null result is ignored, so the header keeps the last values shown.
		if (data != null) {
			showScore(data);
		}
	}

    private void initMoreMenu() {
        // Inflating with a null parent means the layout's own root layout params are not applied;
        // the size comes from the PopupWindow constructor.
        View menuView = LayoutInflater.from(this).inflate(R.layout.layout_score_more, null);
        moreMenu = new PopupWindow(menuView, LayoutParams.WRAP_CONTENT,
                LayoutParams.WRAP_CONTENT, true);
        menuView.findViewById(R.id.go_home).setOnClickListener(this);
        menuView.findViewById(R.id.go_search).setOnClickListener(this);
    }
    final void showMoreMenu() {
        if (moreMenu != null) {
            moreMenu.setFocusable(true);
            moreMenu.setOutsideTouchable(true);
            // A non-null background lets the popup receive touches outside itself and close on
            // them, together with setOutsideTouchable.
            moreMenu.setBackgroundDrawable(new BitmapDrawable());
            int[] location = new int[2];
            getFNNavigationBar().getIvRightDefault().getLocationOnScreen(location);
            // The popup's top is placed half an icon below the icon's top edge, plus 12dp. For
            // example, an icon at y=50 with height 48px and 12dp = 24px gives y = 50 + 24 + 24 =
            // 98.
            moreMenu.showAtLocation(getFNNavigationBar().getIvRightDefault(), Gravity.NO_GRAVITY,
                    location[0], location[1] + getFNNavigationBar().getIvRightDefault().getHeight()/2 + BooleanParser.getInstance().dip2px(mActivity, 12.0F));
        }
    }

	@Override
	public void onClick(View v) {
        Track track;
        String url;
		// Also handles go_home and go_search, because initMoreMenu registers this activity on the
		// popup's views.
		switch (v.getId()) {
		case R.id.tv_score_all:
			selectTab(TAB_ALL);
			// The smooth scroll fires onPageSelected, which calls selectTab again with the same
			// index; the result is unchanged.
			viewPager.setCurrentItem(TAB_ALL, true);
			break;
		case R.id.tv_score_in:
			selectTab(TAB_IN);
			viewPager.setCurrentItem(TAB_IN, true);
			break;
		case R.id.tv_score_out:
			selectTab(TAB_OUT);
			viewPager.setCurrentItem(TAB_OUT, true);
			break;
        case R.id.ll_score_account_arrow:
            // NormalWebActivity is in this package and needs no import; the only extra sent is
            // "Type".
            Intent intent = new Intent(this, NormalWebActivity.class);
            intent.putExtra("Type", 5);
            startActivity(intent);
            break;
        case R.id.ll_score_earn:
        case R.id.ll_score_omit_earn:
            // The tracking event is sent before the URL is checked, so a click is tracked even
            // when no page opens.
            track = new Track(1);
            track.setPage_col("6159").setPage_id("35").setTrack_type("2");
            TrackUtils.onTrack(track);
            // scoreList is set only in showScore. Until a list load has reached
            // onScoreListLoaded, these branches open nothing.
            url = scoreList == null ? null : scoreList.getEarnScore().getUrl();
            if (url != null && url.length() > 0) {
                AppWebActivity.start2(this, url);
            }
            break;
        case R.id.ll_score_use:
        case R.id.ll_score_omit_use:
            track = new Track(1);
            track.setPage_col("6160").setPage_id("35").setTrack_type("2");
            TrackUtils.onTrack(track);
            url = scoreList == null ? null : scoreList.getUseScore().getUrl();
            if (url != null && url.length() > 0) {
                AppWebActivity.start2(this, url);
            }
            break;
            // The popup is dismissed before leaving, and this activity finishes after starting
            // MainActivity with flag 2.
            case R.id.go_home:
                if (moreMenu != null && moreMenu.isShowing()) {
                    moreMenu.dismiss();
                }
                Intent homeIntent = new Intent(mActivity, MainActivity.class);
                homeIntent.putExtra("flag", 2);
                startActivity(homeIntent);
                finish();
                break;
            case R.id.go_search:
                // This branch leaves the popup open when starting search; onDestroy dismisses it.
                startActivity(new Intent(mActivity, SearchActivity.class));
                finish();
                break;
		default:
			break;
		}
	}

	@Override
	protected void onDestroy() {
		// The loader is released and cleared before the activity is torn down.
		Utils.releaseBitmapUtils(imageLoader);
		imageLoader = null;
        moreMenu.dismiss();
		super.onDestroy();
	}

	@Override
	public void onPullStateChanged(Boolean isPullUp, Boolean isFresh) {

		if (isPullUp) {
			notOmitLayout.setVisibility(View.GONE);
			omitLayout.setVisibility(View.VISIBLE);
		}

		if (isFresh) {
			notOmitLayout.setVisibility(View.VISIBLE);
			omitLayout.setVisibility(View.GONE);
		}
	}
}
