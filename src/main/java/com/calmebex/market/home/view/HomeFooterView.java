/*
 * Footer for a list with three states: loading, click-to-load and no-more-data. It comes in two
 * styles, a path animation or text, and each style inflates its own layout. The style has to be
 * set before any show method, because setFooterStyle is where the views are found. The style
 * constructor does this, but the XML constructors do not, so their callers must call it
 * themselves. The state field makes repeated show calls for the same state do nothing.
 */
package com.calmebex.market.home.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.calmebex.market.R;
import com.calmebex.svg.PathView;

public class HomeFooterView extends FrameLayout {

	private TextView noMoreDataText;
	private PathView loadingPathView;

	private View loadingView;
	private View clickLoadingView;
	private View noMoreDataLayout;

	private int mStyle = STYLE_PATH;

	public static final int STYLE_PATH = 1;
	public static final int STYLE_TEXT = 2;

	/**
	 * Starts at -1, which matches none of the states, so the first show call always applies.
	 */
	int state = -1;
	public static final int STATE_LOADING = 1;
	public static final int STATE_CLICK_LOAD = 2;
	public static final int STATE_NO_MORE = 3;

	FooterClickListener clickListener;

	public HomeFooterView(Context context, int style) {
		super(context);
		setFooterStyle(style);
	}

	public HomeFooterView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public HomeFooterView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	public void setFooterStyle(int styleType) {
		mStyle = styleType;
		// Any style value other than the two constants inflates nothing, which leaves every view
		// field null.
		if (styleType == STYLE_PATH) {
			initPathStyle(getContext());
		} else if (styleType == STYLE_TEXT) {
			initTextStyle(getContext());
		}
	}

	private void initPathStyle(Context context) {
		// inflate with this as root attaches the layout directly to the footer.
		View view = View.inflate(context, R.layout.home_reclist_footer, this);
		loadingPathView = (PathView) view.findViewById(R.id.home_loading_anim_path);
		bindViews(view);
	}

	private void initTextStyle(Context context) {
		View view = View.inflate(context, R.layout.detail_comment_list_footer, this);
		noMoreDataLayout = view.findViewById(R.id.no_more_data_layout);
		bindViews(view);
	}

	/**
	 * Both layouts use the same ids for the text, loading and click-loading views, so the two
	 * styles share this lookup. noMoreDataText is only changed by the path branches of the show
	 * methods.
	 */
	private void bindViews(View view) {
		noMoreDataText = (TextView) view.findViewById(R.id.tv_no_more_data);
		loadingView = view.findViewById(R.id.item_loading_layout);
		clickLoadingView = view.findViewById(R.id.click_loading_layout);
		setOnClickListener(new HomeFooterClickListener(this));
	}

	public void setNoDataText(String text) {
		noMoreDataText.setText(text);
	}

	public void showLoading(Context context) {
		if (state != STATE_LOADING) {
			state = STATE_LOADING;

			loadingView.setVisibility(VISIBLE);
			clickLoadingView.setVisibility(GONE);

			if(mStyle == STYLE_PATH) {
				noMoreDataText.setVisibility(GONE);
				// The path animation is reset with prepare and restarted on every switch into
				// loading. It runs for 1000ms with an accelerate-decelerate curve.
				PathView.PathAnimator pathAnimator = loadingPathView.getPathAnimator();
				pathAnimator.setDuration(1000);
				pathAnimator.prepare();
				pathAnimator.setInterpolator(new AccelerateDecelerateInterpolator());
				pathAnimator.start();
			} else {
				noMoreDataLayout.setVisibility(GONE);
			}
		}
	}

	public void showNoMore(Context context) {
		if (state != STATE_NO_MORE) {
			state = STATE_NO_MORE;

			if(mStyle == STYLE_PATH) {
				// The path style shows only the text view; the text style shows the whole
				// no-more-data layout.
				noMoreDataText.setVisibility(VISIBLE);
			} else {
				noMoreDataLayout.setVisibility(VISIBLE);
			}

			clickLoadingView.setVisibility(GONE);

			loadingView.setVisibility(GONE);
		}

	}

	public void showClickToLoad(Context context) {
		if (state != STATE_CLICK_LOAD) {
			state = STATE_CLICK_LOAD;

			clickLoadingView.setVisibility(VISIBLE);

			if(mStyle == STYLE_PATH) {
				noMoreDataText.setVisibility(GONE);
			} else {
				noMoreDataLayout.setVisibility(GONE);
			}

			loadingView.setVisibility(GONE);
		}

	}

	/**
	 * Stored for callers; the view's own click handling is set in bindViews.
	 */
	public void setOnFooterClickListener(FooterClickListener l) {
		clickListener = l;
	}

	public interface FooterClickListener {
		void onFooterClick(View view, int state);
	}

}
