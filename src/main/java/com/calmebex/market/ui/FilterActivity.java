/*
 * Runs a filter editor over a list of Filter objects passed in the intent under "Filter". Only the
 * first Filter is used: its attribute groups and price range are copied into a FilterInfoInOut
 * model, and the list fragment and each detail fragment share that model. showFilterLevel opens a
 * detail fragment for one group. onFilterSelected stores the chosen index in the model and returns
 * to the list. submitFilter writes the indices and a normalized price back into the first Filter,
 * returns the list as the "Filter" result extra, logs the selected value sequences and finishes.
 * While the activity lives it is the default uncaught-exception handler, and it passes each crash
 * on to the handler it replaced.
 */
package com.calmebex.market.ui;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.FragmentTransaction;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;

import com.calmebex.market.adapter.LayoutUtil;
import com.calmebex.market.bean.Filter;
import com.calmebex.market.bean.FilterArray;
import com.calmebex.market.bean.FilterInfoInOut;
import com.calmebex.market.bean.FilterNode;
import com.calmebex.market.bean.FilterNodeInOut;
import com.calmebex.market.bean.Price;
import com.calmebex.market.utils.AnalyticsTracker;
import com.calmebex.market.utils.AppUtil;
import com.calmebex.market.utils.CrashReporter;
import com.rt.market.R;

import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.util.ArrayList;
import java.util.Locale;

public class FilterActivity extends BaseActivity2 implements FilterPanelListener, FilterOptionListener, Thread.UncaughtExceptionHandler {

	/**
	 * Deserialized intent extra; only element 0 is read or written. If the extra is absent or
	 * empty, buildFilterInfo returns early and filterInfo stays null.
	 */
	private ArrayList<Filter> filters;
	private FilterListFragment filterListFragment;
	private FilterDetailFragment filterDetailFragment;
	/**
	 * Entries are index-aligned with filters.get(0).getFilterArray(), because buildFilterInfo
	 * builds them in that order; the copy loop in submitFilter depends on this.
	 */
	private FilterInfoInOut filterInfo;

	/**
	 * Level last passed to showFilterLevel, kept so onFilterSelected can find the group the detail
	 * fragment was showing.
	 */
	private int currentLevel;
	private Context context;
	/**
	 * Set through onPriceEdited and cleared on every onResume; submitFilter reads it to decide
	 * whether the price counts as filtered.
	 */
	private boolean priceEdited;
	private String pageContent;
	private Thread.UncaughtExceptionHandler previousHandler;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Saved before the replacement so onDestroy can restore it and uncaughtException can
		// delegate to it.
		previousHandler = Thread.getDefaultUncaughtExceptionHandler();
		Thread.setDefaultUncaughtExceptionHandler(this);		
		setContentView(R.layout.activity_filter);
		LayoutUtil.adjustLayout((ViewGroup) findViewById(R.id.activity_main), this);
		
		filters = (ArrayList<Filter>) getIntent().getSerializableExtra("Filter");
		// Must run before the list fragment is created, because setFilterInfo hands it the
		// resulting model.
		buildFilterInfo(filters);
		FragmentTransaction manager = getSupportFragmentManager().beginTransaction();
		filterListFragment = new FilterListFragment();
		filterListFragment.setFilterInfo(filterInfo);
		filterListFragment.setFilterOptionListener(this);

		manager.a(R.id.main_framelayout, filterListFragment);

		manager.h();
		
		pageContent = getIntent().getStringExtra("pageContent");
		
		AnalyticsTracker.trackPageView(this, null, null, null, null, null, null, null, "34");
	}

	@Override
	protected void onResume() {
		super.onResume();
		priceEdited = false;
		AnalyticsTracker.trackPageStart(this, "34");
	}

	@Override
	public void onPause() {
		super.onPause();
		AnalyticsTracker.trackPageEnd("34");
	}

	@Override
	protected void onDestroy() {
		// Restores the old handler only if this activity is still installed, so a handler set
		// later by other code is kept.
		if (Thread.getDefaultUncaughtExceptionHandler() == this) {
			Thread.setDefaultUncaughtExceptionHandler(previousHandler);
		}
		super.onDestroy();
	}

	/**
	 * For each FilterArray it collects the child av_name strings, at_seq, at_name and seletedIndex
	 * into a FilterNodeInOut. A null group list gives an empty model rather than none.
	 */
	private void buildFilterInfo(ArrayList<Filter> filters) {
		if (filters == null || filters.size() <= 0) {
			return;
		}
		ArrayList<FilterArray> filterArrays = filters.get(0).getFilterArray();
		ArrayList<FilterNodeInOut> fn = new ArrayList<FilterNodeInOut>();
		if (filterArrays != null) {
			for (int i = 0; i < filterArrays.size(); i++) {
				ArrayList<String> values = new ArrayList<String>();
				for (int k = 0; k < filterArrays.get(i).getChild().size(); k++) {
					values.add(filterArrays.get(i).getChild().get(k).getAv_name());
				}
				FilterNodeInOut _fi = new FilterNodeInOut(filterArrays.get(i)
						.getAt_seq(), filterArrays.get(i).getAt_name(), values);
				_fi.setSelected(filterArrays.get(i).getSeletedIndex());

				fn.add(_fi);
			}
		}

		filterInfo = new FilterInfoInOut(fn);

		Price price = filters.get(0).getSearch_price();
		if (price != null) {
			// The US symbols make the decimal separator a dot on any device locale; the pattern
			// gives at least one integer digit and exactly two decimals, e.g. "12.5" becomes
			// "12.50" and an unparseable "abc" becomes "0.00".
			DecimalFormat format = new DecimalFormat("#######0.00", DecimalFormatSymbols.getInstance(Locale.US));
			filterInfo.setSearch_price(format.format(parseDoubleOrZero(price.getMin())), format.format(parseDoubleOrZero(price.getMax())));
		}
	}
	
	/**
	 * Any parse failure yields 0, and that includes a null input, because the NullPointerException
	 * from Double.parseDouble is caught too.
	 */
	private static double parseDoubleOrZero(String str) {
		double r = 0;
		try {
			r = Double.parseDouble(str);
		} catch (Exception e) {
		}
		return r;
	}
	
	/**
	 * Returns the input unchanged when it parses as a double; null, empty or non-numeric text
	 * becomes "0.00".
	 */
	private static String validPriceOrDefault(String price) {
		try {
			@SuppressWarnings("unused")
			double r = Double.parseDouble(price);
		} catch (Exception e) {
			return "0.00";
		}
		return price;
	}

	@Override
	public void showFilterLevel(int level) {
		// Levels above 1 map to filter index level - 1. Levels 0 and 1 are used as the index directly.
		this.currentLevel = level;
		// Hides the soft keyboard, which may still be open from a price field, before switching
		// panels.
		InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
		// The decor view supplies the window token, so no view needs to hold focus.
		imm.hideSoftInputFromWindow(getWindow().getDecorView().getWindowToken(), 0);
		FragmentTransaction manager = getSupportFragmentManager().beginTransaction();
		// fragment close transition
		manager.a(8194);
		if (filterDetailFragment != null) {
			manager.a(filterDetailFragment);
			filterDetailFragment = null;
		}
		// A new detail fragment is built on every call, so its group index always matches the
		// current level.
		filterDetailFragment = new FilterDetailFragment();
		boolean isCategory = level > 1;
		if (isCategory) {
			filterDetailFragment.setFilterInfo(filterInfo, level - 1);
		} else {
			filterDetailFragment.setFilterInfo(filterInfo, level);
		}

		filterDetailFragment.setFilterPanelListener((FilterPanelListener) this);
		manager.a(R.id.main_framelayout, filterDetailFragment);
		// The back-stack entry lets Back return from the detail panel to the list.
		manager.addToBackStack((String) null);

		manager.h();

	}

	@Override
	public void onFilterSelected(int selectedIndex) {
		// Uses the same level-to-index rule as showFilterLevel so both address the same group,
		// e.g. level 3 writes group 2.
		if (currentLevel > 1) {
			filterInfo.getFilterArray().get(currentLevel - 1).setSelected(selectedIndex);
		} else {
			filterInfo.getFilterArray().get(currentLevel).setSelected(selectedIndex);
		}
		getSupportFragmentManager().c();
		// Redraws the list so it shows the new selection for that group.
		filterListFragment.refresh();
	}

	@Override
	public void submitFilter() {

		if (filters != null && filters.size() != 0) {
			// Copies each selected index back by position; the sizes match because filterInfo was
			// built from this same list.
			for (int i = 0; i < filterInfo.getFilterArray().size(); i++) {
				filters.get(0).getFilterArray().get(i)
						.setSeletedIndex(filterInfo.getFilterArray().get(i).getSelectedIndex());
			}

			if (filterInfo.hasPrice()) {
				String price_min = validPriceOrDefault(filterInfo.getSearch_price_min());
				String price_max = validPriceOrDefault(filterInfo.getSearch_price_max());
				Price price = new Price();
				if (!com.b.a.a.a.i.a(price_min) && !com.b.a.a.a.i.a(price_max)
						&& price_min.length() > 0 && price_max.length() > 0) {
					double min = AppUtil.toDouble(price_min);
					double max = AppUtil.toDouble(price_max);
					// Reversed bounds are swapped, e.g. min "50.00" and max "10.00" are stored as
					// min 10.00 and max 50.00.
					if (max < min) {
						price.setMin(price_max);
						price.setMax(price_min);
					} else {
						price.setMin(price_min);
						price.setMax(price_max);
					}
				}
				
				// The price counts as unfiltered only when the user edited it during this resume
				// and both helper checks hold for the strings; otherwise it is filtered, even when
				// the bounds above were left unset.
				if (priceEdited && com.b.a.a.a.i.a(price_min) && com.b.a.a.a.i.a(price_max)) {
					price.setFiltered(false);
				} else {
					price.setFiltered(true);
				}
				filters.get(0).setSearch_price(price);
			} else {
				// With no price in the model, empty bounds are stored and marked unfiltered.
				Price price = new Price("", "");
				price.setFiltered(false);
				filters.get(0).setSearch_price(price);
			}

		}
		Intent intent = new Intent();
		intent.putExtra("Filter", filters);
		// The caller gets SearchResultActivity.REQUEST_FILTER as the result code, along with the
		// updated list.
		setResult(SearchResultActivity.REQUEST_FILTER, intent);
		
		// Collects av_seq for the selected value of each group; a negative index means no
		// selection and is skipped.
		ArrayList<String> seqs = new ArrayList<String>();
		if (filters != null && filters.size() > 0 && filters.get(0).getFilterArray() != null) {
			for (FilterArray array : filters.get(0).getFilterArray()) {
				if (array.getChild() != null) {
					int selIndex = array.getSeletedIndex();
					if (selIndex >= 0) {
						FilterNode node = array.getChild().get(selIndex);
						if (node != null) {
							seqs.add(node.getAv_seq());
						}
					}
				}
			}
		}
		AnalyticsTracker.trackEvent(this, "2004", null, pageContent, null, seqs, "http://mapp.shop.example/merchandise/GetSMbyKey", null);
		
		// Finishes after setResult so the result reaches the calling activity.
		finish();
	}

	@Override
	public void onPriceEdited() {
		priceEdited = true;
	}
	
	@Override
	public void onBackPressedFromDetail() {
		goBack();
	}

	@Override
	public void onCloseDetail() {
		InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
		imm.hideSoftInputFromWindow(getWindow().getDecorView().getWindowToken(), 0);
		getSupportFragmentManager().c();
	}

	@Override
	public void uncaughtException(Thread thread, Throwable ex) {
		// Reports the crash first, then passes it on, so the previous handler's usual crash
		// handling still runs.
		CrashReporter.report(this, ex);
		if (previousHandler != null) {
			previousHandler.uncaughtException(thread, ex);
		}
	}

}
