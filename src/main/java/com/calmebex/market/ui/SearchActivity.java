/*
 * Search screen that shows hot and latest search tabs, asks the server for keyword suggestions as
 * the user types, and opens SearchResultActivity for a typed or tapped keyword. onResume registers
 * the activity as the search box's text watcher and resets the screen to the tab view.
 * afterTextChanged then swaps the tabs for the suggestion list and requests suggestions. A tap on
 * a suggestion or on the action button goes through startSearchResult, which uses suggestEnabled
 * to skip the suggestion request caused by its own setText. onCreate also makes the activity the
 * default uncaught-exception handler, chaining to the handler it replaced, and onDestroy restores
 * that handler.
 */
package com.calmebex.market.ui;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.text.Editable;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.calmebex.market.adapter.LayoutUtil;
import com.calmebex.market.adapter.SuggestAdapter;
import com.calmebex.market.bean.CateKeyword;
import com.calmebex.market.bean.SearchSuggestion;
import com.calmebex.market.net.HttpRequest;
import com.calmebex.market.net.RequestExecutor;
import com.calmebex.market.net.RequestParams;
import com.calmebex.market.parser.JsonResponseParser;
import com.calmebex.market.utils.AnalyticsTracker;
import com.calmebex.market.utils.AppUtil;
import com.calmebex.market.utils.CrashReporter;
import com.calmebex.market.view.ClearEditText;
import com.calmebex.market.view.OnTextChangedListener;
import com.rt.market.R;

import java.util.ArrayList;
import java.util.HashMap;

public class SearchActivity extends BaseActivity2 implements
        View.OnClickListener, AdapterView.OnItemClickListener, OnTextChangedListener,
        Thread.UncaughtExceptionHandler {
    private View backView;
    private ClearEditText searchView;
    private TextView actionView;

    private View tabLayout;

    private TextView hotSearchView;
    private TextView latestSearchView;

    private Fragment hotFragment;
    private Fragment latestFragment;
    private android.support.v4.app.ah fragmentManager;

    private ListView suggestListView;

    /**
     * Shows suggestionList; loadSuggestions and onResume clear the list and call
     * notifyDataSetChanged so the list view never shows stale rows.
     */
    SuggestAdapter suggestAdapter; // 联想词list适配器
    /**
     * Static, so all SearchActivity instances share one list; onItemClick and startSearchResult
     * index into it by list position.
     */
    static ArrayList<CateKeyword> suggestionList = new ArrayList<CateKeyword>(); // 联想词list
    private RequestExecutor requestManager;
    /**
     * One-shot flag: startSearchResult sets it false before setText, and afterTextChanged skips
     * one suggestion load and then sets it back to true.
     */
    public boolean suggestEnabled = true;
    /**
     * Handler that was the default before this activity took over; uncaughtException passes
     * crashes on to it and onDestroy puts it back.
     */
    private Thread.UncaughtExceptionHandler previousHandler;


    /**
     * Hides the keyboard first, then marks the chosen tab white and the other gray. The tab's
     * fragment is created on first use and reused afterwards. Index 0 is hot search and 1 is
     * latest search; any other index changes no colors and places no fragment.
     */
    private void showTab(int index) {
        hideKeyboard();

        android.support.v4.app.ay fragmentTransaction = fragmentManager
                .a();
        if (index == 0) {
            hotSearchView.setBackgroundColor(getResources().getColor(
                    R.color.white));
            latestSearchView.setBackgroundColor(getResources().getColor(
                    R.color.gray_f5f5f5));
            if (hotFragment == null) {
                hotFragment = new HotSearchFragment();
            }
            fragmentTransaction.b(R.id.content, hotFragment);
        } else if (index == 1) {
            hotSearchView.setBackgroundColor(getResources().getColor(
                    R.color.gray_f5f5f5));
            latestSearchView.setBackgroundColor(getResources().getColor(
                    R.color.white));
            if (latestFragment == null) {
                latestFragment = new LatestSearchFragment();
            }
            fragmentTransaction.b(R.id.content, latestFragment);
        }
        fragmentTransaction.h();
    }
    
    
    /**
     * 填充搜索文本
     */
    private void fillSearchText(String key){
        searchView.setText(key);
        searchView.setSelection(key.length());
        suggestListView.setVisibility(View.VISIBLE);
        tabLayout.setVisibility(View.GONE);
        SearchActivity.this.loadSuggestions(key.toString());
    }

    private void initViews() {
        String searchText = getIntent().getStringExtra("SearchKey");
        searchView = (ClearEditText) findViewById(R.id.search_view);
        searchView.setText(searchText);
        if (searchText != null){
            searchView.setSelection(searchText.length());
        }
        backView = findViewById(R.id.back_view);
        backView.setOnClickListener(this);

        actionView = (TextView) findViewById(R.id.action);
        actionView.setOnClickListener(this);

        suggestListView = (ListView) findViewById(R.id.search_list);
        suggestListView.setOnItemClickListener(this);
        suggestAdapter = new SuggestAdapter(this, suggestionList);
        suggestListView.setAdapter(suggestAdapter);

        hotSearchView = (TextView) findViewById(R.id.hot_search);
        hotSearchView.setOnClickListener(this);
        latestSearchView = (TextView) findViewById(R.id.latest_search);
        latestSearchView.setOnClickListener(this);

        tabLayout = findViewById(R.id.tab_layout);
    }

    @Override
    public final void afterTextChanged(Editable s) {
        // When enabled, every edit replaces the tab view with the suggestion list and reloads
        // suggestions for the full current text, including an empty string after the box is
        // cleared.
        if (suggestEnabled) {
            suggestListView.setVisibility(View.VISIBLE);
            tabLayout.setVisibility(View.GONE);
            loadSuggestions(s.toString());
        }
        // Reset after every edit, so a false value suppresses exactly one change.
        suggestEnabled = true;
    }

    @Override
    public final void beforeTextChanged() {

    }

    @Override
    public final void onTextChanged() {

    }

    @Override
    public void onBackPressed() {
        // The first back press while suggestions are showing only returns to the tab view; back
        // with the tabs showing leaves the screen.
        if (suggestListView != null
                && suggestListView.getVisibility() == View.VISIBLE) {
            suggestListView.setVisibility(View.GONE);
            tabLayout.setVisibility(View.VISIBLE);
        } else {
            super.onBackPressed();
        }
    }

    private void hideKeyboard() {
        searchView.clearFocus();
        InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(searchView.getWindowToken(), 0);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
        case R.id.hot_search:
            showTab(0);
            AnalyticsTracker.trackEvent(this, "2002", null, "1", null, null, "http://mapp.market.example/merchandise/GetSMbyKey", null);
            break;
        case R.id.latest_search:
            showTab(1);
            AnalyticsTracker.trackEvent(this, "2002", null, "2", null, null, "http://mapp.market.example/merchandise/GetSMbyKey", null);
            break;
        // Both back views take this branch and hide the keyboard before leaving.
        case R.id.back_view:
        case R.id.back:
            hideKeyboard();
            returnToCaller();
            break;
        case R.id.action:
            boolean isEmptyString = searchView.getText().toString() == null ||
            searchView.getText().toString().equals("");
            if (isEmptyString){
                Toast.makeText(this, R.string.search_tips, Toast.LENGTH_SHORT).show();
            } else {
                // Source type "1" marks a search from the action button; position -1 keeps
                // startSearchResult from adding category extras.
                startSearchResult(searchView.getText().toString(), "1", -1);
            }
            break;

        default:
            break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // If the current default handler is an earlier SearchActivity, its saved handler is taken
        // instead, so handlers from stacked instances do not chain through each other.
        Thread.UncaughtExceptionHandler current = Thread.getDefaultUncaughtExceptionHandler();
        previousHandler = current instanceof SearchActivity
                ? ((SearchActivity) current).previousHandler : current;
        // Installed before super.onCreate, so a crash during the rest of setup also goes to
        // uncaughtException.
        Thread.setDefaultUncaughtExceptionHandler(this);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_search);
        
        LayoutUtil.adjustLayout((ViewGroup)this.findViewById(R.id.root), this);
        
        fragmentManager = d();
        String searchText = getIntent().getStringExtra("SearchKey");
        searchView = (ClearEditText) findViewById(R.id.search_view);
        searchView.setText(searchText);
        if (searchText != null){
            searchView.setSelection(searchText.length());
        }
        backView = findViewById(R.id.back_view);
        backView.setOnClickListener(this);

        actionView = (TextView) findViewById(R.id.action);
        actionView.setOnClickListener(this);

        suggestListView = (ListView) findViewById(R.id.search_list);

        suggestListView.setOnItemClickListener(this);
        suggestAdapter = new SuggestAdapter(this, suggestionList); // 为联想词list配置适配器
        suggestListView.setAdapter(suggestAdapter);

        hotSearchView = (TextView) findViewById(R.id.hot_search);
        hotSearchView.setOnClickListener(this);
        latestSearchView = (TextView) findViewById(R.id.latest_search);
        latestSearchView.setOnClickListener(this);

        tabLayout = findViewById(R.id.tab_layout);

        // Must exist before any text change, because loadSuggestions uses it for every request.
        requestManager = new RequestExecutor();

        // Opens on the hot search tab.
        showTab(0);

        AnalyticsTracker.trackPage(this, null, null, null, null, null, null, null, "3");
    }

    @Override
    public void onItemClick(AdapterView<?> arg0, View arg1, int position,
            long arg3) {
        
        // Source type "5" marks a tap on a suggestion row; the row position lets startSearchResult
        // read that row's category data.
        startSearchResult(suggestionList.get(position).getKeyword(), "5", position);
    }
    
    /**
     * Opens the result screen for searchKey. Category extras are added only when position is a
     * valid index into suggestionList. For example, with 5 suggestions, position 2 is in range,
     * and if row 2 is a category its id, title and a true KeyCategory flag are sent. Position -1
     * or any index of 5 or more sends only the key extras.
     */
    public final void startSearchResult(String searchKey, String searchFromType, int position) {
        // Cleared before setText so the text change this causes does not start a new suggestion
        // request.
        suggestEnabled = false;
        searchView.setText(searchKey);
        if (searchKey != null){
            searchView.setSelection(searchKey.length());
        }
        Intent intent = new Intent(SearchActivity.this,
                SearchResultActivity.class);
        if(suggestionList.size() >0 && position>=0 && position< suggestionList.size()){
            if(suggestionList.get(position).getIsCategory()){
                intent.putExtra("CategoryId", suggestionList.get(position).getCp_seq());
                intent.putExtra("KeyTitle", suggestionList.get(position).getDisplayTitle());
                intent.putExtra("KeyCategory", true);
            }
        }
        intent.putExtra("SearchType", SearchType.SEARCH_WITH_KEY.getValue());
        intent.putExtra("SearchKey", searchKey);
        intent.putExtra("searchFromType", searchFromType); 
        startActivity(intent);
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);

        // Shows the new key in the search box with the cursor placed at its end; a null key leaves
        // the cursor where setText puts it.
        String key = intent.getStringExtra("SearchKey");
        searchView.setText(key);
        searchView.requestFocus();

        if (key != null){
            searchView.setSelection(key.length());
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        AnalyticsTracker.onPageEnd("3");

    }

    @Override
    protected void onResume() {
        super.onResume();
        // Each time the screen becomes visible it starts clean: suggestions are cleared and
        // hidden, and the tabs are shown.
        suggestionList.clear();
        suggestAdapter.notifyDataSetChanged();
        suggestListView.setVisibility(View.GONE);
        tabLayout.setVisibility(View.VISIBLE);

        // Text changes reach afterTextChanged only after this call; onStop undoes it with a null
        // watcher.
        searchView.setOnTextWatcher(this);
        searchView.requestFocus();
        AnalyticsTracker.onPageStart(this, "3");
    }

    @Override
    protected void onStop() {
        super.onStop();
        searchView.setOnTextWatcher(null);
    }

    @Override
    protected void onDestroy() {
        // Restores the previous handler only if no later code has replaced this one since
        // onCreate.
        if (Thread.getDefaultUncaughtExceptionHandler() == this) {
            Thread.setDefaultUncaughtExceptionHandler(previousHandler);
        }
        super.onDestroy();
    }

    /**
     * 读取联想词
     * @param keyText
     */
    private void loadSuggestions(String keyText) {
        // Clears old suggestions at once, so the list stays empty until the response callback
        // runs.
        suggestionList.clear();
        suggestAdapter.notifyDataSetChanged();

        // Request parameters: a fixed si_seq of "index", the user token from AppUtil, and the raw
        // keyword text.
        HashMap<String, Object> params = new HashMap<String, Object>();
        params.put("si_seq", "index");
        params.put("token", AppUtil.getToken((Context) this));
        params.put("keyword", keyText);

        HttpRequest request = new HttpRequest(this, "https://mapp.market.example/merchandise/GetSearchSuggestion", RequestParams.build(this, params), new JsonResponseParser(SearchSuggestion.class));
        // The response is parsed as SearchSuggestion and handed to a SuggestionCallback built with
        // this activity.
        requestManager.execute(this, true, request, new SuggestionCallback(this));
    }

    @Override
    public void uncaughtException(Thread thread, Throwable ex) {
        // Reports the crash first, then gives it to the handler that was in place before this
        // activity took over.
        CrashReporter.report(this, ex);
        if (previousHandler != null) {
            previousHandler.uncaughtException(thread, ex);
        } else {
            // With no previous handler to take over, the process ends itself, exiting with status
            // 10 if the kill has not yet taken effect.
            android.os.Process.killProcess(android.os.Process.myPid());
            System.exit(10);
        }
    }
}
