/*
 * Runs the search screen: a text field that also takes voice input, a suggestion list,
 * recent-search and hot-search tag areas, and a voice overlay. The base activity's hooks set it up
 * in order: exInitBundle reads the intent extras and finds the field, exInitView binds the views
 * and builds the speech recognizer, and exInitAfter starts the recommendation request and creates
 * the request helper. Typing reaches afterTextChanged, which asks for suggestions that the adapter
 * shows from the static cateKeywords list. Submitting, tapping a suggestion or tapping a tag all
 * end in startSearchList, which opens SearchListActivity. The textWatcherEnabled flag lets code
 * call setText without triggering a suggestion request.
 */
package com.calmebex.market.search.activity;

import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.os.Handler;
import android.os.Looper;
import android.text.Editable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.animation.ScaleAnimation;
import android.view.animation.TranslateAnimation;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.afollestad.materialdialogs.MaterialDialog;
import com.torsano.lib.core.cache.Logger;
import com.torsano.lib.core.cache.StringHelper;
import com.torsano.lib.core.cache.ToastManager;
import com.torsano.lib.core.ible.ExNetIble;
import com.calmebex.market.R;
import com.calmebex.market.application.FNApplication;
import com.calmebex.market.application.AppConfig.EnvConfig;
import com.calmebex.market.base.FNBaseActivity;
import com.calmebex.market.base.ResponseParser;
import com.calmebex.market.common.search.KeywordSearchPresenter;
import com.calmebex.market.common.merchandise.view.PullRefreshView;
import com.calmebex.market.common.category.OperationNotNetworkFragment;
import com.calmebex.market.common.request2.MiscRequestManager;
import com.calmebex.market.home.bean.SearchBlock;
import com.calmebex.market.home.model.HomeInfo;
import com.calmebex.market.html5.activity.AppWebActivity;
import com.calmebex.market.request.ApiRequest;
import com.calmebex.market.request.RequestParams;
import com.calmebex.market.search.adapter.SearchSuggestionAdapter;
import com.calmebex.market.search.bean.CateKeyword;
import com.calmebex.market.search.bean.CategoryEntity;
import com.calmebex.market.search.bean.CustomKeywordEntity;
import com.calmebex.market.search.bean.SearchCMS;
import com.calmebex.market.search.bean.SearchSuggestion;
import com.calmebex.market.search.request.SearchRequest;
import com.calmebex.market.storage.SearchHistoryStorage;
import com.calmebex.market.storage.bean.TBSearchHistory;
import com.calmebex.market.track.Track;
import com.calmebex.market.track.TrackUtils;
import com.calmebex.market.utils.FontUtils;
import com.calmebex.market.utils.Utils;
import com.calmebex.market.utils.progress.LoadingDialog;
import com.calmebex.market.view.DeSlideHorizontalListView;
import com.calmebex.market.view.ExpandableFilterBase;
import com.calmebex.market.view.VoiceEditText;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;
import java.util.Timer;

/**
 * Acts as its own click, list-item, text-change and network callback: requestPostByBody results
 * arrive in onInitNet, onSuccess and onError, keyed by request number.
 */
public class SearchActivity extends FNBaseActivity implements View.OnClickListener,
        AdapterView.OnItemClickListener, ExNetIble, VoiceEditText.OnTextChangeListener {
    private static final int REQUEST_CODE_ONE = 1;
    private static final int REQUEST_CODE_TWO = 2;
    LinearLayout searchBottomLayout;
    TextView searchBottomText;
    DeSlideHorizontalListView hotSearchList;
    TextView guessTitleView;
    /**
     * 猜你喜欢
     */
    KeywordSearchPresenter bigDataGuessRequest;
    cn.gardario.asr.SpeechRecognizer voiceRecognizer;
    private final static int ACTION_NONE = 0;
    private final static int REQUEST_SEARCH_CMS = 4;
    public static final String TAG = SearchActivity.class.getName();
    public static final String EXTRA_HINT = TAG + "title";
    public static final String EXTRA_URL = TAG + "url";
    /**
     * Static, so it is shared by every instance of this activity; the adapter is built on this
     * same list, so clearing or filling it and then calling notifyDataSetChanged changes what the
     * list view shows. onItemClick reads custom keyword phones from element 0 and the category
     * list from element 2.
     */
    static ArrayList<CateKeyword> cateKeywords = new ArrayList<>();
    public static int searchRequestId = 3842;
    private VoiceEditText searchView;
    private View backView;
    private TextView actionView;
    private ListView searchListView;
    SearchSuggestionAdapter suggestAdapter;
    private View clearButton;
    LinearLayout latestSearchCateContent;
    private LinearLayout hotSearchCateContent;
    LinearLayout bottomBarLayout;
    TextView bottomBarText;
    private View suggestionLayout;
    LinearLayout latestSearchLayout;
    RelativeLayout latestSearchActionLayout;
    private LinearLayout voiceLayout;
    LinearLayout voiceIconLayout;
    private ImageView voiceCancelIcon;
    private ImageView voiceOkIcon;
    private TextView voiceStatusText;
    private LinearLayout voicePromptLayout;
    private TextView voicePromptText;
    View searchLineView;
    int layoutIndexG;
    int layoutIndexH;
    int layoutIndexI;
    int layoutIndexJ;
    int layoutIndexK;
    Long timeStampL;
    Long timeStampM;
    Long timeStampN;
    int pendingPosition;
    private Timer promptTimer;
    Long timeStampT;
    Long timeStampU;
    private LinearLayout hotTitleLayout;
    /**
     * Set to 0 at the start of each submit and overwritten by onSuccess of the link request with
     * the server's activity flag.
     */
    int activityFlag;
    String activityLink;
    private ApiRequest requestHelper;
    /**
     * Last non-empty text that started a suggestion request; onItemClick reports it as
     * search_word.
     */
    private String currentKeyword;
    /**
     * Filled only in onItemClick from element 2 of cateKeywords, so it keeps the value of the last
     * tapped suggestion until the next tap.
     */
    private ArrayList<CategoryEntity> categoryList = null;
    /**
     * Skips one suggestion request: code sets it false before calling setText, afterTextChanged
     * then skips that one change and sets it back to true.
     */
    public boolean textWatcherEnabled = true;
    /**
     * When the field is empty and a custom hint is shown, onSearchAction opens this URL in the web
     * activity instead of searching.
     */
    private String linkUrl = "";
    boolean firstLoad = true;
    String voiceText = "";
    StringBuffer voiceBuffer = new StringBuffer();
    Boolean flagR = true;
    Boolean flagS = true;
    /**
     * Created on the main looper, so anything posted to it runs on the UI thread even when it is
     * posted from a timer or recognizer thread.
     */
    Handler mHandler = new SearchHandler(this, Looper.getMainLooper());
    /**
     * Passed into the suggestion adapter so that taps inside a suggestion row reach this activity.
     */
    private SearchSuggestionAdapter.PropertyClickListener suggestClickListener =
            new KeywordItemClickListener(this);

    /**
     * Receives the recommendation results requested in initGuessYouLike.
     */
    private PullRefreshView bigDataCallback = new SearchRecommendCallback(this);

    @Override
    protected int exInitLayout() {
        return R.layout.activity_search;
    }

    @Override
    protected void exInitBundle() {
        super.exInitBundle();
        initIble(this, null, null);
        Intent intent = getIntent();
        String key = intent.getStringExtra("SearchKey");
        String hint = intent.getStringExtra(EXTRA_HINT);
        linkUrl = intent.getStringExtra(EXTRA_URL);
        // Assigned here rather than in initView because initView attaches the editor action
        // listener to it, so this hook must run first.
        searchView = (VoiceEditText) findViewById(R.id.search_view);

        if (null != key) {
            searchView.setText(key);
            // Puts the caret after the prefilled text; for example, key "milk" puts it at index 4.
            searchView.setSelection(key.length());
            searchView.requestFocus();
        }
        if (null != hint) {
            searchView.setHint(hint);
        }

    }

    @Override
    protected void exInitView() {
        super.exInitView();
        initView();
    }

    @Override
    protected void exInitAfter() {
        super.exInitAfter();
        initGuessYouLike();
        // requestSuggestions uses this helper, so suggestions cannot be requested before this hook
        // has run.
        requestHelper = new ApiRequest();
        Track track = new Track(2);
        track.setEventID("3");
        TrackUtils.onTrack(track);
    }

    private void initView() {
        pageId = "3";
        FontUtils.applyDefaultFont((ViewGroup) findViewById(R.id.root), SearchActivity.this);
        backView = findViewById(R.id.back_view);
        backView.setOnClickListener(this);
        actionView = (TextView) findViewById(R.id.action);
        actionView.setOnClickListener(this);
        searchListView = (ListView) findViewById(R.id.search_list);
        searchListView.setOnItemClickListener(this);
        // The adapter gets the static list itself, not a copy, which is why later code changes
        // cateKeywords and then only calls notifyDataSetChanged.
        suggestAdapter = new SearchSuggestionAdapter(this, cateKeywords, suggestClickListener);
        searchListView.setAdapter(suggestAdapter);
        suggestionLayout = findViewById(R.id.search_suggestion_layout);
        hotTitleLayout = (LinearLayout) findViewById(R.id.ll_title_hot_search);

        // Handles the keyboard's action key on the search field.
        searchView.setOnEditorActionListener(new SearchEditorActionListener(this));
        initLatestSearchViews();
        initHotSearchViews();
        initBottomBar();
        initVoiceViews();
        initVoiceRecognizer();

    }

    private void initLatestSearchViews() {
        latestSearchLayout = (LinearLayout) findViewById(R.id.latest_search_layout);
        latestSearchActionLayout = (RelativeLayout) findViewById(R.id.latest_search_action_layout);
        latestSearchCateContent = (LinearLayout) findViewById(R.id.latest_search_cate_content);
        clearButton = findViewById(R.id.btn_clear);
        clearButton.setOnClickListener(this);
    }

    private void initHotSearchViews() {
        hotSearchCateContent = (LinearLayout) findViewById(R.id.hot_search_cate_content);
    }

    private void initVoiceViews() {
        voiceLayout = (LinearLayout) findViewById(R.id.ll_search_voice);
        voiceIconLayout = (LinearLayout) findViewById(R.id.ll_search_voice_icon);
        voiceCancelIcon = (ImageView) findViewById(R.id.iv_search_voice_cancle);
        voiceOkIcon = (ImageView) findViewById(R.id.iv_search_voice_ok);
        voiceStatusText = (TextView) findViewById(R.id.tv_search_voice_text);
        voicePromptLayout = (LinearLayout) findViewById(R.id.ll_search_prompt);
        voicePromptText = (TextView) findViewById(R.id.tv_search_prompt);
    }

    private void initBottomBar() {
        searchLineView = findViewById(R.id.view_search_line);
        bottomBarLayout = (LinearLayout) findViewById(R.id.ll_search_bottom_bar);
        bottomBarText = (TextView) findViewById(R.id.tv_search_bottom_bar);
        bottomBarLayout.setBackgroundResource(R.drawable.search_bottom_bar);
        // Touches on the bottom bar drive voice input; the background set here is the same idle
        // drawable that updateVoiceView restores when isUp is true.
        bottomBarLayout.setOnTouchListener(new SearchVoiceTouchListener(this));
    }

    private void initVoiceRecognizer() {
        ApplicationInfo appInfo = null;
        try {
            // GET_META_DATA is needed for appInfo.metaData to be filled from the manifest's
            // meta-data entries.
            appInfo = this.getPackageManager()
                    .getApplicationInfo(this.getPackageName(), PackageManager.GET_META_DATA);
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        // The recognizer's app key and secret come from the manifest meta-data, not from code.
        String APPKEY = appInfo.metaData.getString("HIVOICE_APPKEY");
        String SECRET_KEY = appInfo.metaData.getString("HIVOICE_SECRET");
        voiceRecognizer = new cn.gardario.asr.SpeechRecognizer(this, APPKEY, SECRET_KEY);
        voiceRecognizer.setEngine("ecommerce");
        voiceRecognizer.setLanguage("chinese");
        voiceRecognizer.setVADTimeout(5000, 1000);
        voiceRecognizer.setListener(new SpeechRecognizerListener(this));

    }

    /**
     * The overlay appears only when show and net are both true; otherwise the whole overlay is
     * hidden whatever isUp says. Inside it, the icon panel and the prompt panel are never shown
     * together. With isUp true it shows the cancel icon and the idle bar; with isUp false it shows
     * the OK icon and the pressed bar.
     */
    public void updateVoiceView(Boolean show, Boolean isUp, Boolean net) { //根据是否显示、是否可以松开手和是否有网络刷新语音虚化界面
        if (show && net) {
            voiceLayout.setVisibility(View.VISIBLE);
            voiceIconLayout.setVisibility(View.VISIBLE);
            voicePromptLayout.setVisibility(View.GONE);
            if (isUp) {
                voiceCancelIcon.setVisibility(View.VISIBLE);
                voiceOkIcon.setVisibility(View.GONE);
                voiceStatusText.setText(R.string.search_cancle_voice);
                bottomBarText.setText(R.string.search_bottom_bar);
                bottomBarLayout.setBackgroundResource(R.drawable.search_bottom_bar);
            } else {
                voiceCancelIcon.setVisibility(View.GONE);
                voiceStatusText.setText(R.string.search_start_voice);
                voiceOkIcon.setVisibility(View.VISIBLE);
                bottomBarText.setText(R.string.search_select_bottom_bar);
                bottomBarLayout.setBackgroundResource(R.drawable.search_select_bottom_bar);
            }
        } else {
            voiceLayout.setVisibility(View.GONE);
        }
    }

    /**
     * Shows the prompt panel in place of the icon panel. With isError set, text longer than 10
     * characters is cut, so a 14-character message becomes its first 10 characters plus "...", 13
     * in all. With net false, the fixed no-network string replaces up entirely.
     */
    public void updatePromptView(Boolean show, Boolean isError, Boolean net, String up) { //根据显示时长、是否失败情况刷新语音虚化界面提醒界面
        if (show) {
            voiceLayout.setVisibility(View.VISIBLE);
            voicePromptLayout.setVisibility(View.VISIBLE);
            voiceIconLayout.setVisibility(View.GONE);
            if (isError && null != up && up.length() > 10) {
                up = up.substring(0, 10) + "...";
            }
            if (net) {
                voicePromptText.setText(up);
            } else {
                voicePromptText.setText(R.string.search_not_net);
            }
        } else {
            voiceLayout.setVisibility(View.GONE);
        }
    }

    /**
     * Shows the prompt, then schedules SearchTimerTask one second later on a new Timer.
     * promptTimer is set back to null right after scheduling, so the null check passes on every
     * call and each call schedules its own task.
     */
    final void showVoicePrompt(Boolean show, Boolean isError, Boolean net, String up) { //显示
        updatePromptView(show, isError, net, up);

        if (promptTimer == null) {
            promptTimer = new Timer();
            promptTimer.schedule(new SearchTimerTask(this), 1000);
        }
        promptTimer = null;
    }


    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        String hint = intent.getStringExtra(EXTRA_HINT);
        linkUrl = intent.getStringExtra(EXTRA_URL);
        String key = intent.getStringExtra("SearchKey");

        if (null != key) {
            searchView.setText(key);
            searchView.setSelection(key.length());
            searchView.requestFocus();
        }
        if (null != hint) {
            searchView.setHint(hint);
        }
    }

    @Override
    public OperationNotNetworkFragment.NetworkRetryCallback isShowNotNetworkOfOnCreate() {
        // Supplies the retry callback used by the no-network view.
        return new OperaViewListener(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Only with network available: stale suggestions are cleared, the tag areas are shown
        // instead of the list, and the text watcher that onStop removed is attached again. Without
        // network the watcher stays detached after a stop.
        if (StringHelper.getInstance().isNetworkAvailable(mContext)) {
            cateKeywords.clear();
            suggestAdapter.notifyDataSetChanged();
            searchListView.setVisibility(View.GONE);
            searchView.setOnTextWatcher(SearchActivity.this);
            searchView.requestFocus();
            suggestionLayout.setVisibility(View.VISIBLE);
        }
        Track track = new Track(1);
        track.setPage_id("3").setPage_col("2008").setTrack_type("1");
        TrackUtils.onTrack(track);
        // Recent and hot tags are rebuilt on every resume, so changes to stored history or hot
        // keys appear when the user returns to this screen.
        refreshLatestSearch();
        renderHotTags(HomeInfo.oneInstance().getHotSearchKey(), hotSearchCateContent, "2");

        // Switches back to pan mode; onSearchAction switches to resize mode before it leaves the
        // screen.
        Utils.setSoftInputAdjustPan(this);

    }

    @Override
    protected void onStop() {
        super.onStop();
        // Detached so that text changes while the screen is stopped start no suggestion requests.
        searchView.setOnTextWatcher(null);
    }


    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.back_view:
                // Same behaviour as onBackPressed: the first press closes an open suggestion list
                // and the next one leaves the screen.
                if (searchListView != null && searchListView.getVisibility() == View.VISIBLE) {
                    searchListView.setVisibility(View.GONE);
                    suggestionLayout.setVisibility(View.VISIBLE);
                } else {
                    back();
                }
                break;
            case R.id.action:
                onSearchAction();
                break;
            case R.id.btn_clear:
                // Suppresses the change caused by setText(null); the stored history is then
                // deleted, and the tags animate into the clear button.
                textWatcherEnabled = false;
                searchView.setText(null);
                SearchHistoryStorage.getInstance().delete();
                clearHistoryAnimated();
                break;
        }
    }

    /**
     * Picks the keyword: trimmed typed text (which also starts the link request), or else, for an
     * empty field, the hint. A hint equal to the fixed placeholder, or no hint at all, shows a
     * toast and stops. A custom hint with a non-empty linkUrl opens that URL instead. For example,
     * an empty field with hint "shoes" and linkUrl "" searches for "shoes".
     */
    final void onSearchAction() {

        Utils.setSoftInputAdjustResize(this);
        String key;
        activityFlag = 0;
        if (searchView.isEmpty()) {
            CharSequence hint = searchView.getHint();
            // The literal must match the layout's default hint text for the placeholder to be told
            // apart from a hint passed in by the caller.
            if (hint != null && !"寻找称心商品".equals(hint)) {
                if (linkUrl != null && linkUrl.length() > 0) {
                    AppWebActivity.start2(this, linkUrl);
                    return;
                }
                key = hint.toString();
            } else {
                Toast.makeText(SearchActivity.this, R.string.search_tips, Toast.LENGTH_SHORT)
                        .show();
                return;
            }
        } else {
            key = searchView.getText().toString().trim();
            // The link request is sent only for typed text, never for a hint keyword.
            requestSearchLink(key);
        }

        Track track = new Track(1);
        track.setPage_id("3").setPage_col("2004").setTrack_type("2").setCol_pos_content(key)
                .setEntry_method("1");
        TrackUtils.onTrack(track);

        // activityFlag is reset above and otherwise only set in onSuccess of the link request. A
        // value of 1 suppresses the normal search list, because onSuccess opens the activity page
        // instead.
        if (activityFlag != 1) {
            // Position -1 is never in the range 1 to the category count, so startSearchList always
            // takes its plain keyword branch here.
            startSearchList(key, "1", -1);
        }

    }

    public void requestSearchLink(String keyword) { // 发送接口请求
        // Uses REQUEST_SEARCH_CMS so that onInitNet and onSuccess can tell this request apart, and
        // asks for the response to be parsed as SearchCMS.
        Map<String, String> paramsMap = SearchRequest.getInstance().buildKeywordRequest(keyword);
        requestPostByBody(EnvConfig.getNetConfig().wirelessAPI
                        .merchandiseGetLink,
                paramsMap, REQUEST_SEARCH_CMS, true, SearchCMS.class);
    }

    /**
     * 根据请求码返回请求参数
     */
    @Override
    public Map<String, String> onInitNet(int requestNo) {
        // Only REQUEST_SEARCH_CMS gets parameters; any other request number gets null.
        Map<String, String> params = null;
        switch (requestNo) {

            case REQUEST_SEARCH_CMS:
                params = MiscRequestManager.getInstance().getEmptyParams();
                break;

        }
        return params;
    }

    //    跳转逻辑接口返回
    @Override
    public void onSuccess(int requestNo, Object data, boolean isFromCache, String jsonObj) {
        // Empty data is dropped before any request number is checked.
        if (StringHelper.getInstance().isEmpty(data)) {
            return;
        }
        switch (requestNo) {
            case REQUEST_SEARCH_CMS:
                if (data instanceof SearchCMS) {

                    SearchCMS actMessage = (SearchCMS) data;
                    if (isError(requestNo, actMessage)) {
                        return;
                    }

                    if (actMessage.body != null && actMessage != null) {
                        // The flag is stored even when there is no link, but the web page opens
                        // only when the flag is 1 and the link is non-empty.
                        activityFlag = actMessage.body.getIsActivity();
                        activityLink = actMessage.body.getLink();
                        if (activityFlag == 1 && activityLink != null && activityLink.length() > 0) {
                            AppWebActivity.start2(this, activityLink);
                        }
                    }

                }
                break;
        }
    }

    @Override
    public void onError(int requestNo, int errType, String errCode, String errDesc) {
        // The loading dialog is closed for every error; the toast appears only for errType -2.
        LoadingDialog.dismiss();
        // network unavailable
        if (errType == -2) {
            ToastManager.getInstance().show(mContext, R.string.net_error);
        }
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

        ArrayList<CustomKeywordEntity> warningPhones = null;
        if (cateKeywords.size() > 0 && cateKeywords.get(0) != null) {
            warningPhones = cateKeywords.get(0).getCustomKeyword();
        }
        if (cateKeywords.size() > 2) {
            categoryList = cateKeywords.get(2).getCategoryList();
            CateKeyword item;
            // if there are customers service phone keywords received, use them instead;
            if (null != warningPhones && warningPhones.size() > 0) {
                // When the row is a phone row, item is left null on purpose, because that row
                // takes the phone branch below and never reads item.
                item = position < warningPhones.size() ? null
                        : cateKeywords.get(position - (warningPhones.size() - 2));
            } else if (categoryList != null && categoryList.size() > 0) {
                if (position <= categoryList.size()) {
                    item = cateKeywords.get(2);
                } else {
                    item = cateKeywords.get(position - (categoryList.size() - 2));
                }
            } else {
                item = cateKeywords.get(position + 2);
            }

            if (null != warningPhones && position < warningPhones.size()) {
                showCustomerPhone(warningPhones.get(position).getPhone(), view);

                Track track = new Track(1);
                track.setPage_col("2012").setPage_id("3").setTrack_type("2");
                TrackUtils.onTrack(track);

            } else {
                startSearchList(item.getKeyword(), "5", position);
                Map<String, String> param = new HashMap<>();
                if (categoryList != null && categoryList.size() > 0) {
                    if (position > 0 && position <= categoryList.size()) {
                        // Category rows 1 to c get a label from positionLabel and the cp_seq of
                        // the category at p-1. Other rows report "1" for row 0 and otherwise
                        // p+1-c, so c=3, p=4 reports "2".
                        param.put("position", positionLabel(position));
                        param.put("category_id", item.getCategoryList().get(position - 1).getCp_seq());
                    } else {
                        param.put("position", position == 0 ? "1" : (position + 1 - categoryList.size()) + "");
                        param.put("category_id", "");
                    }
                } else {
                    // Without categories, the reported position is simply 1-based: row 0 reports
                    // "1".
                    param.put("position", (position + 1) + "");
                    param.put("category_id", "");
                }
                param.put("search_word",currentKeyword);
                param.put("rcmd_word", item.getKeyword());

                Track track = new Track(1);
                track.setPage_id("3").setPage_col("2003").setTrack_type("2").setRemarks(param);
                TrackUtils.onTrack(track);
            }
        } else if (null != warningPhones && position < warningPhones.size()) {
            showCustomerPhone(warningPhones.get(position).getPhone(), view);

            Track track = new Track(1);
            track.setPage_col("2012").setPage_id("3").setTrack_type("2");
            TrackUtils.onTrack(track);
        }
    }

    /**
     * 推荐词位置标签：前三个位置为 1A、1B、1C
     */
    public String positionLabel(int position) {
        if (position == 1) {
            return "1A";
        } else if(position == 2) {
            return "1B";
        } else if(position == 3) {
            return "1C";
        }
        return position + "";
    }

    public void showCustomerPhone(String customerPhone, View v) {
        // Inflated with no parent; the dialog shows the number in a scroll-wrapped custom view,
        // and CallPhoneDialogCallback receives the same number for the call button.
        View phoneView = LayoutInflater.from(v.getContext()).inflate(R.layout.search_customer_phone, null);
        ((TextView) phoneView.findViewById(R.id.tv_customer_phone)).setText(customerPhone);
        new MaterialDialog.Builder(v.getContext())
                .positiveText(R.string.search_phone_call)
                .negativeText(R.string.search_phone_cancle)
                .callback(new CallPhoneDialogCallback(this, customerPhone))
                .customView(phoneView, true)
                .show();

    }


    /**
     * Puts the keyword in the field without starting a suggestion request, then opens the results.
     * Only a position from 1 to the size of categoryList sends a category search, using cp_seq
     * from element 2 of cateKeywords at position-1 along with KeyTitle. Every other position,
     * including -1 from onSearchAction, sends keywords and searchFromType.
     */
    public void startSearchList(String keyword, String type, int position) {
        textWatcherEnabled = false;
        searchView.setText(keyword);
        if (keyword != null) {
            searchView.setSelection(keyword.length());
        }
        Intent intent = new Intent(SearchActivity.this, SearchListActivity.class);
        if (categoryList != null && categoryList.size() > 0 && position > 0 && position <= categoryList.size()) {
            intent.putExtra("si_seq", cateKeywords.get(2).getCategoryList().get(position - 1).getCp_seq());
            intent.putExtra("KeyTitle", keyword);
            intent.putExtra("KeyCategory", true);
            startActivity(intent);
        } else {
            intent.putExtra("keywords", keyword);
            intent.putExtra("searchFromType", type);
            startActivity(intent);
        }
    }

    private void requestSuggestions(String keyword) {
        // Cleared first so that old suggestions disappear while the new request is pending.
        cateKeywords.clear();
        suggestAdapter.notifyDataSetChanged();
        HashMap<String, Object> params = new HashMap<>();
        params.put("si_seq", "index");
        // The request body carries the account's area code and token and the fixed si_seq value
        // "index" along with the keyword.
        params.put("areaCode", FNApplication.getInstance().getAccount().areaCode);
        params.put("token", FNApplication.getInstance().getAccount().token);
        params.put("keyword", keyword);
        RequestParams requestParams = new RequestParams(this, EnvConfig.getNetConfig().wirelessAPI
                .merchandiseGetSearchSuggestion,
                MiscRequestManager.getInstance().buildJsonBody(params), new ResponseParser(SearchSuggestion.class));
        // The response is parsed as SearchSuggestion and delivered to SearchSuggestCallback.
        requestHelper.request(this, true, requestParams, new SearchSuggestCallback(this));
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void afterTextChanged(Editable editable) {

        // Non-empty text swaps the tag areas for the suggestion list and requests suggestions;
        // empty text swaps them back. The flag is reset to true in every case, so a suppression
        // skips exactly one change.
        if (textWatcherEnabled) {
            if (editable.toString() != null && editable.toString().length() > 0) {
                searchListView.setVisibility(View.VISIBLE);
                suggestionLayout.setVisibility(View.GONE);
                currentKeyword = editable.toString();
                requestSuggestions(editable.toString());
            } else {
                searchListView.setVisibility(View.GONE);
                suggestionLayout.setVisibility(View.VISIBLE);
            }
        }
        textWatcherEnabled = true;
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {

    }

    @Override
    public void onBackPressed() {
        // An open suggestion list is closed first; only when it is hidden does back leave the
        // activity.
        if (searchListView != null && searchListView.getVisibility() == View.VISIBLE) {
            searchListView.setVisibility(View.GONE);
            suggestionLayout.setVisibility(View.VISIBLE);
        } else {
            super.onBackPressed();
        }
    }

    /**
     * History tags start expanded with the limit value 12; empty keys are skipped, and each key is
     * both the tag's label and its tag object.
     */
    private void renderHistoryTags(ArrayList<String> keys, LinearLayout container, String pageCol) {
        ExpandableFilterBase expander = createTagContainer(keys, container, true, 12);
        if (expander != null) {
            SearchTagClickListener listener = new SearchTagClickListener(this, pageCol);
            for (String key : keys) {
                if (key != null && key.length() > 0) {
                    expander.addItem(null, key, key, listener);
                }
            }
        }
    }

    /**
     * 渲染搜索标签含热门商品跳转
     */
    private void renderHotTags(ArrayList<SearchBlock> blocks, LinearLayout container, String pageCol) {
        // The hot-search title is hidden when there are no blocks. Blocks with an empty title are
        // skipped, and each block's url is passed along with the block to the expander.
        if (null != blocks && blocks.size() > 0) {
            hotTitleLayout.setVisibility(View.VISIBLE);
            ExpandableFilterBase expander = createTagContainer(blocks, container, false, -1);
            if (expander != null) {
                SearchBlockClickListener listener = new SearchBlockClickListener(this, pageCol);
                for (SearchBlock block : blocks) {
                    String title = block.title;
                    if (title!= null && title.length() > 0) {
                        expander.addItem(block.url, title, block, listener);
                    }
                }
            }
        } else {
            hotTitleLayout.setVisibility(View.GONE);
        }
    }

    /**
     * Returns null when the container is null or the list is empty, hiding the container in the
     * empty case; callers must check for null before adding items.
     */
    private ExpandableFilterBase createTagContainer(ArrayList keys, LinearLayout container, boolean expand, int limit) {
        ExpandableFilterBase expander = null;
        if (container != null) {
            if (keys != null && keys.size() > 0) {
                expander = new ExpandableFilterBase(this, container, expand, limit);
                container.removeAllViews();
                container.setVisibility(View.VISIBLE);
            } else {
                container.setVisibility(View.GONE);
            }
        }
        return expander;
    }

    /**
     * Track event when entering from different ways
     */
    final void trackSearchEntry(String searchEntry, String title) {
        // Only entry types "2" and "3" produce a track event; any other value does nothing.
        if ("2".equals(searchEntry)) { // from hot key
            Track track = new Track(1);
            track.setPage_id("3").setPage_col("2002").setTrack_type("2").setCol_pos_content(title)
                    .setEntry_method("1");
            TrackUtils.onTrack(track);
        }
        if ("3".equals(searchEntry)) { // from history key
            Track track = new Track(1);
            track.setPage_id("3").setPage_col("2001").setTrack_type("2").setCol_pos_content(title)
                    .setEntry_method("1");
            TrackUtils.onTrack(track);
        }
    }

    private void refreshLatestSearch() {
        // An empty history hides the whole recent-search section; otherwise the section, its
        // action bar and its tag area are all made visible again before the tags are rebuilt.
        ArrayList<String> keys = loadHistoryKeys();
        if (keys.size() <= 0) {
            latestSearchLayout.setVisibility(View.GONE);
        } else {
            latestSearchLayout.setVisibility(View.VISIBLE);
            latestSearchActionLayout.setVisibility(View.VISIBLE);
            latestSearchCateContent.setVisibility(View.VISIBLE);
            renderHistoryTags(keys, latestSearchCateContent, "3");
        }
    }

    public ArrayList<String> loadHistoryKeys() {
        ArrayList<String> keys = new ArrayList<>();
        // Keys keep the storage's order by creation time.
        for (TBSearchHistory item : SearchHistoryStorage.getInstance().getAllSortedByCreateTime()) {
            keys.add(item.getKey());
        }
        Logger.getInstance().e("test ====> history = " + keys.size());
        return keys;
    }

    public void clearHistoryAnimated() {
        // Moves the tag area from where it is to the clear button's x and to the vertical gap
        // between button and area, while shrinking it toward the button over 400 ms. Scale factors
        // are computed in double, so a 40-pixel button over a 400-pixel area gives 0.5*40/400 =
        // 0.05 horizontally. A zero-size area gives an infinite factor rather than an exception.
        int distX = 0, distY = 0;
        int containerXY[] = new int[2];
        latestSearchCateContent.getLocationInWindow(containerXY);
        int buttonXY[] = new int[2];
        clearButton.getLocationInWindow(buttonXY);
        Animation animation = createMoveScaleAnimation(
                distX, buttonXY[0], distY, buttonXY[1] - containerXY[1],
                (float) (0.5 * clearButton.getWidth() / latestSearchCateContent.getWidth()),
                (float) (0.8 * clearButton.getHeight() / latestSearchCateContent.getHeight()),
                buttonXY[0] - containerXY[0], buttonXY[1] - containerXY[1], 400);
        latestSearchCateContent.startAnimation(animation);

        fadeOutLatestBar();
    }

    private Animation createMoveScaleAnimation(int fromXDelta, int toXDelta, int fromYDelta, int toYDelta,
                                               float toXScale, float toYScale, float pivotXValue, float pivotYValue, int durationMillis) {
        // The set shares one interpolator across the move and the scale; its listener handles the
        // end of the clear animation.
        AnimationSet set = new AnimationSet(true);
        // Translate and scale use absolute pixel values, so the pivot passed in is an offset
        // inside the tag area.
        TranslateAnimation t = new TranslateAnimation(fromXDelta, toXDelta, fromYDelta, toYDelta);
        t.setDuration(durationMillis);
        ScaleAnimation s = new ScaleAnimation(1.0f, toXScale, 1.0f, toYScale, pivotXValue, pivotYValue);
        s.setDuration(durationMillis);
        set.addAnimation(t);
        set.addAnimation(s);
        set.setAnimationListener(new ClearHistoryAnimationListener(this));
        return set;
    }


    private void fadeOutLatestBar() {
        // The action bar fade starts 300 ms in and lasts 400 ms, so it ends at 700 ms, after the
        // 400 ms move-and-shrink of the tags.
        AlphaAnimation animation = new AlphaAnimation(1, 0);
        animation.setDuration(400);
        animation.setStartOffset(300);
        latestSearchActionLayout.setAnimation(animation);
        animation.startNow();
        animation.setAnimationListener(new LatestBarFadeListener(this));
    }

    @Override
    protected void operaShowNotNetwork(OperationNotNetworkFragment.NetworkRetryCallback listener) {
        super.operaShowNotNetwork(listener);
        operaHide();
    }

    /**
     * 初始化猜你喜欢数据请求
     */
    private void initGuessYouLike() {
        // Requested once per activity creation, from exInitAfter; results reach bigDataCallback.
        bigDataGuessRequest = new KeywordSearchPresenter(this, bigDataCallback);
        bigDataGuessRequest.search(EnvConfig.getNetConfig().wirelessAPI.bigDataRecGuessYouLike);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Stops any pending prompt task from running after the activity is destroyed.
        if (null != promptTimer) {
            promptTimer.cancel();
            promptTimer = null;
        }
    }
}
