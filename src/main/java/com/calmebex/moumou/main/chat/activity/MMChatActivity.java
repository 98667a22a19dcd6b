/*
 * Runs the chat screen for one merchant conversation, from launch through sending and lifecycle
 * reporting. The static entry points either fire a merchant request whose callback handles the
 * result, or build an intent directly; parseIntent then copies the extras into fields that every
 * later step reads. initViews builds the navigation bar, the message list and the input bar with
 * its emoji pages, and loadHistory and sendOrderMessage share one lazily created request bound to
 * httpListener. Each outgoing message, image, satisfaction and status goes through the
 * ChatMessageSender singleton with the merchant id as a string, a 1/0 flag derived from
 * merchantId, and sessionId.
 */
package com.calmebex.moumou.main.chat.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.text.Editable;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

import com.calmebex.market.utils.progress.ProgressUtils;
import com.calmebex.moumou.AppResources;
import com.calmebex.moumou.base.MMBaseActivity;
import com.calmebex.moumou.base.callback.ActivityCallback;
import com.calmebex.moumou.base.presenter.Presenter;
import com.calmebex.moumou.global.MMAdminUser;
import com.calmebex.moumou.global.MMGlobal;
import com.calmebex.moumou.http.bean.MMPortalConfig;
import com.calmebex.moumou.http.request.MMMerchantRequest;
import com.calmebex.moumou.main.chat.adapter.ChatMessageAdapter;
import com.calmebex.moumou.main.chat.adapter.EmojiPagerAdapter;
import com.calmebex.moumou.main.chat.adapter.EmoticonGridAdapter;
import com.calmebex.moumou.main.chat.base.MMChatPullToReFreshListView;
import com.calmebex.moumou.main.chat.helper.ChatTextHelper;
import com.calmebex.moumou.main.chat.listener.ChatMessageListener;
import com.calmebex.moumou.main.chat.sender.ChatMessageSender;
import com.calmebex.moumou.main.chat.view.MMChatInputView;
import com.calmebex.moumou.main.chat.widget.EmojiManager;
import com.calmebex.moumou.main.chat.widget.KeyboardHelper;
import com.calmebex.moumou.main.chat.widget.MMEmoticonsKeyBoard;
import com.calmebex.moumou.service.MMNetReceiver;
import com.calmebex.moumou.storage.db.ChatDatabase;
import com.calmebex.moumou.utils.AppUtils;
import com.calmebex.moumou.utils.ToastUtils;
import com.calmebex.moumou.views.MMNavigation;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.lidroid.xutils.BitmapUtils;

import java.io.File;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/**
 * Each emoji grid adapter gets this activity as its callback, which is how insertEmoticon and
 * delete are reached.
 */
public class MMChatActivity extends MMBaseActivity implements EmoticonGridAdapter.Callback {
    public static final String TAG = "com.calmebex.moumou.main.chat.activity.MMChatActivity";
    /**
     * Intent extra keys. The static launchers write them and parseIntent reads them back, so both
     * sides must use these same constants.
     */
    private static final String EXTRA_MERCHANT_NAME = "merchant_name";
    private static final String EXTRA_MERCHANT_STATUS = "merchant_stuas";
    private static final String EXTRA_MERCHANT_ID = "merchant_id";
    private static final String EXTRA_PARAMS = "params";
    private static final String EXTRA_GOODS_IMAGE = "goods_image";
    private static final String EXTRA_GOODS_PRICE = "goods_price";
    private static final String EXTRA_GOODS_NAME = "goods_name";
    private static final String EXTRA_ORDER_ID = "order_id";
    private static final String EXTRA_ORDER_TIME = "order_time";
    private static final String EXTRA_FROM_PORTAL = "from_portal";
    private static final String EXTRA_GROUP_ID = "group_id";
    /**
     * onActivityResult switches on these codes to decide how to read the returned data intent.
     */
    private static final int REQUEST_PICK_IMAGE = 1000;
    private static final int REQUEST_ORDER_SELECT = 1001;
    private static final int REQUEST_SATISFACTION = 1002;
    private static final int REQUEST_GOODS_SELECT = 1003;
    /**
     * Passed to reportEvent from onResume and onStop as the event value of the status message.
     */
    public static final int EVENT_RESUME = 32;
    public static final int EVENT_STOP = 33;
    BitmapUtils bitmapUtils;
    Drawable onlineDrawable;
    Drawable offlineDrawable;
    ChatMessageAdapter chatAdapter;
    private MMNavigation navigation;
    MMChatPullToReFreshListView listView;
    private View chatView;
    MMEmoticonsKeyBoard inputBar;
    TextView newsView;
    ImageView storeView;
    TextView titleView;
    String extraValue;
    String restrictedMessage;
    /**
     * Reset to 0 together with the pager's current item in initEmojiPager, so the index matches
     * the first page shown.
     */
    int emojiPageIndex = 0;
    private ArrayList<View> emojiPages = new ArrayList();
    String merchantStatus;
    private String mMerchantName;
    private String mParams;
    String goodsImage;
    String goodsPrice;
    String goodsName;
    String orderId;
    String orderTime;
    /**
     * Set to -1 when the extra is missing or unparsable. Any value of 0 or below makes every
     * sender call pass 1 as its session flag instead of 0.
     */
    long merchantId;
    private int merchantStatusCode;
    /**
     * Passed unchanged to every ChatMessageSender call in this class.
     */
    long sessionId;
    /**
     * Set to true only after an order id is sent from the order picker. Text, image and
     * satisfaction sends set it back to false.
     */
    boolean orderSent = false;
    boolean autoScroll = true;
    boolean showOrderCard = false;
    boolean satisfactionDone = false;
    /**
     * While true, sendTextMessage shows restrictedMessage instead of sending.
     */
    boolean satisfactionPending = false;
    /**
     * When this list is non-empty, both text and image sends are refused with the portal toast.
     */
    List<MMPortalConfig> portalConfigs;
    /**
     * Created on first use by loadHistory or sendOrderMessage, so both reuse one request and one
     * listener. It is released in onDestroy.
     */
    private MMMerchantRequest httpTask;
    boolean isNewIntent;
    private boolean fromPortal;
    long groupId;
    /**
     * These listeners are built at field initialisation with this activity, before any view
     * exists, and are wired to views later in the init methods.
     */
    ChatMessageListener emoticonListener = new ChatMessageHandler(this);
    private MMChatInputView.OnActionListener inputListener = new InputActionHandler(this);
    private ActivityCallback httpListener = new MerchantLoadCallback(this);

    @Override
    protected void setNavigation(MMNavigation navigation) {
        this.navigation = navigation;
    }

    @Override
    protected int getLayoutResId() {
        return AppResources.layout.mm_activity_chat;
    }

    @Override
    protected void onInitIntent() {
        // A first launch clears isNewIntent, so only onNewIntent leaves it true.
        Intent intent = this.getIntent();
        this.isNewIntent = false;
        this.parseIntent(intent);
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // The flag is set before parsing so that code reading isNewIntent during this pass sees
        // the relaunch. The screen is then reset in place: the old messages are cleared, the title
        // is replaced, the news and store views are hidden, and history is
        // reloaded for the new merchant.
        this.isNewIntent = true;
        this.parseIntent(intent);
        if(this.chatAdapter != null) {
            this.chatAdapter.clear();
        }

        // The title, unread count and history all switch to the merchant just parsed, so
        // parseIntent must run before these steps.
        this.titleView.setText(this.mMerchantName);
        this.newsView.setVisibility(View.GONE);
        this.storeView.setVisibility(View.GONE);
        this.loadHistory();
        ChatDatabase.getInstance().clearUnread("" + this.merchantId, MMAdminUser.get().getUserId());
        MMGlobal.getInitImpl().getBridge().refreshUnreadCount();
    }

    /**
     * A null intent leaves every field at its previous value. Otherwise each field is overwritten,
     * and a missing extra becomes null, -1 or false rather than keeping an older value.
     */
    private void parseIntent(Intent intent) {
        if(intent != null) {
            this.mParams = intent.getStringExtra(EXTRA_PARAMS);
            this.mMerchantName = intent.getStringExtra(EXTRA_MERCHANT_NAME);
            // When no status extra is present the code is -1.
            this.merchantStatusCode = intent.getIntExtra(EXTRA_MERCHANT_STATUS, -1);

            // A missing extra yields null, and Long.parseLong throws on null. For example null or
            // "abc" gives -1, while "42" gives 42.
            try {
                this.merchantId = Long.parseLong(intent.getStringExtra(EXTRA_MERCHANT_ID));
            } catch (Exception e) {
                this.merchantId = -1L;
            }

            this.goodsImage = intent.getStringExtra(EXTRA_GOODS_IMAGE);
            this.goodsPrice = intent.getStringExtra(EXTRA_GOODS_PRICE);
            this.goodsName = intent.getStringExtra(EXTRA_GOODS_NAME);
            this.orderId = intent.getStringExtra(EXTRA_ORDER_ID);
            this.orderTime = intent.getStringExtra(EXTRA_ORDER_TIME);
            // The default of -1 matches launchFromPortal, which leaves out the extra when groupId
            // is -1, so both paths end with the same value.
            this.groupId = intent.getLongExtra(EXTRA_GROUP_ID, -1L);
            this.fromPortal = intent.getBooleanExtra(EXTRA_FROM_PORTAL, false);
        }

    }

    @Override
    protected void initViews() {
        // Created first because initListView hands it to the message adapter.
        this.bitmapUtils = AppUtils.createBitmapUtils(this, TAG);
        this.initNavigation();
        this.initListView();
        this.initInputBar();
        // The unread key is the merchant id as a string, so an unparsed id clears the entry "-1".
        ChatDatabase.getInstance().clearUnread("" + this.merchantId, MMAdminUser.get().getUserId());
        MMGlobal.getInitImpl().getBridge().refreshUnreadCount();
    }

    @Override
    protected void initData() {
        this.loadHistory();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The status is sent with the current merchant and session id.
        this.reportEvent(EVENT_RESUME);
    }

    /**
     * Replaces the navigation layout and then looks up its views, so every findViewById here
     * depends on mm_nav_chat containing these ids.
     */
    private void initNavigation() {
        this.navigation.setLayout(AppResources.layout.mm_nav_chat);
        this.navigation.findViewById(AppResources.id.mm_tv_chat_left).setOnClickListener(new BackClickListener(this));
        this.storeView = (ImageView)this.navigation.findViewById(AppResources.id.mm_iv_chat_store);
        this.storeView.setOnClickListener(new StoreClickListener(this));
        this.newsView = (TextView)this.navigation.findViewById(AppResources.id.mm_tv_chat_news);
        ImageView view = (ImageView)this.navigation.findViewById(AppResources.id.mm_iv_chat_record);
        view.setOnClickListener(new RecordClickListener(this));
        this.titleView = (TextView)this.navigation.findViewById(AppResources.id.mm_tv_chat_title);
        // Called last, after the title, news and store views are assigned.
        this.initPresenter();
    }

    private void initListView() {
        this.listView = (MMChatPullToReFreshListView)this.findViewById(AppResources.id.lv_chat_list);
        // The adapter gets the goods values and merchantId as they are now. Reassigning these
        // fields later does not change the arguments it already received.
        this.chatAdapter = new ChatMessageAdapter(this, this.bitmapUtils, this.emoticonListener, this.goodsImage, this.goodsPrice, this.goodsName, this.merchantId, MMAdminUser.get().getUserId());
        this.listView.setAdapter(this.chatAdapter);
        this.scrollToBottom();
        // Only pulling down from the top triggers a refresh, which is the direction used to load
        // older messages.
        this.listView.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
        this.listView.setHeadTime("");
        this.listView.setOnRefreshListener(new ChatRefreshListener(this));
        this.listView.setOnItemClickListener(new ChatItemClickListener(this));
        this.listView.setOnScrollListener(new ChatScrollListener(this));
    }

    private void initInputBar() {
        this.inputBar = (MMEmoticonsKeyBoard)this.findViewById(AppResources.id.mm_chat_inputbar);
        // The function view is built from showOrderCard and satisfactionDone as they are at this
        // moment. resetInputBar rebuilds it when these flags change.
        this.chatView = new MMChatInputView(this, this.inputListener, this.showOrderCard, this.satisfactionDone);
        this.inputBar.addFuncView(this.chatView);
        this.inputBar.getEtChat().setFocusable(true);
        this.inputBar.getEtChat().setFocusableInTouchMode(true);
        this.inputBar.getEtChat().setOnSizeChangedListener(new InputSizeChangedListener(this));
        this.inputBar.getBtnSend().setOnClickListener(new SendClickListener(this));
        this.initEmoticons();
    }

    /**
     * The emoji cache is reloaded first, because both the page count and the page contents come
     * from EmojiManager. The pager is set up last, since it wraps the views that fillEmojiPages
     * creates.
     */
    private void initEmoticons() {
        this.clearEmojiCache();
        this.fillEmojiPages();
        this.initEmojiIndicator();
        this.initEmojiPager();
    }

    private void fillEmojiPages() {
        // One grid view is inflated per page list. With three page lists, emojiPages gains three
        // views.
        for(int i = 0; i < EmojiManager.getInstance().emojiPageList.size(); ++i) {
            // Inflating with a null root means the grid's layout parameters come from the pager
            // that hosts it.
            View view = LayoutInflater.from(this).inflate(AppResources.layout.mm_chat_emoji_gridview, null);
            GridView gridView = (GridView)view.findViewById(AppResources.id.mm_chat_emoji_gridview);
            EmoticonGridAdapter emoticonGridAdapter = new EmoticonGridAdapter(this, EmojiManager.getInstance().emojiPageList.get(i));
            emoticonGridAdapter.setCallback(this);
            gridView.setAdapter(emoticonGridAdapter);
            this.emojiPages.add(view);
        }

    }

    @Override
    protected Presenter createHelper() {
        return new ChatPresenter(this);
    }

    /**
     * Empties both EmojiManager lists before loadEmojis, so reloading does not append a second
     * copy of each emoji.
     */
    public void clearEmojiCache() {
        EmojiManager.getInstance().getEmojiList().clear();
        EmojiManager.getInstance().emojiPageList.clear();
        EmojiManager.getInstance().loadEmojis();
    }

    private void initEmojiIndicator() {
        // The indicator count is read after the cache reload, so it equals the number of pages
        // just built.
        this.inputBar.getChatEmojiIndicator().setTotalCount(EmojiManager.getInstance().emojiPageList.size());
        this.inputBar.getChatEmojiIndicator().setCurrentItem(0);
    }

    private void initEmojiPager() {
        this.inputBar.getChatEmojiViewPager().setAdapter(new EmojiPagerAdapter(this.emojiPages));
        this.inputBar.getChatEmojiViewPager().setCurrentItem(0);
        this.emojiPageIndex = 0;
        this.inputBar.getChatEmojiViewPager().setOnPageChangeListener(new EmojiPageChangeListener(this));
    }

    /**
     * The checks run in order: portal configs, network, empty text, pending satisfaction, external
     * link. Only text that passes all of them is sent.
     */
    public void sendTextMessage() {
        if(AppUtils.isEmpty(this.portalConfigs)) {
            String text = this.inputBar.getEtChat().getText().toString();
            // For example, merchantId -1 or 0 gives flag 1, and merchantId 42 gives flag 0.
            boolean isInitiativeSession = this.merchantId <= 0L;
            if(!AppUtils.isNetworkAvailable(this.mContext)) {
                // Registers this activity with the network receiver before showing a fixed toast,
                // and nothing is sent.
                MMNetReceiver.getInstance().register(this);
                ToastUtils.getInstance().show("啊哦，网络有些不稳定");
            } else if(!AppUtils.isEmpty(text)) {
                if(this.satisfactionPending) {
                    ToastUtils.getInstance().show(this.restrictedMessage);
                } else if(ChatTextHelper.getInstance().containsExternalLink(text)) {
                    ToastUtils.getInstance().show(this.mContext.getResources().getString(AppResources.string.mm_chat_not_fn_link));
                } else {
                    this.orderSent = false;
                    // The raw input is converted by ChatTextHelper before sending, and the
                    // merchant id goes as text, such as "42".
                    ChatMessageSender.getInstance().sendMessage(ChatTextHelper.getInstance().convertMessage(text), "" + this.merchantId, isInitiativeSession?1:0, this.sessionId);
                    // The input is cleared only after a send, so rejected text stays in the field.
                    this.inputBar.getEtChat().setText("");
                }
            }
        } else {
            ToastUtils.getInstance().show(AppResources.string.mm_chat_portal_title);
        }
    }

    /**
     * A path that does not exist shows a fixed toast and is not sent. The portal check comes
     * first, as in sendTextMessage.
     */
    public void sendImageFile(String path) {
        if(AppUtils.isEmpty(this.portalConfigs)) {
            File file = new File(path);
            boolean exists = file.exists();
            if(exists) {
                this.orderSent = false;
                boolean isInitiativeSession = this.merchantId <= 0L;
                ChatMessageSender.getInstance().sendImage(path, "" + this.merchantId, isInitiativeSession?1:0, this.sessionId);
            } else {
                ToastUtils.getInstance().show("无法发送该图片");
            }
        } else {
            ToastUtils.getInstance().show(AppResources.string.mm_chat_portal_title);
        }
    }

    /**
     * Requests a layout, then posts the scroll task so it runs on the UI thread after the current
     * work, instead of running at once.
     */
    public void scrollToBottom() {
        this.listView.requestLayout();
        this.listView.post(new ScrollToBottomTask(this));
    }

    @Override
    public boolean dispatchKeyEvent(KeyEvent event) {
        // With the soft keyboard showing, the input bar gets the key event first, and the normal
        // dispatch runs only if the bar does not consume it.
        boolean keyboardShowing = KeyboardHelper.isKeyboardShowing(this);
        boolean handled;
        if(keyboardShowing) {
            handled = this.inputBar.handleKeyEvent(event);
            if(!handled) {
                handled = super.dispatchKeyEvent(event);
            }
        } else {
            handled = super.dispatchKeyEvent(event);
        }

        return handled;
    }

    @Override
    public void insertEmoticon(String emojiPath) {
        // For example, text of length 385 still accepts an emoticon, while 386 or more is left
        // unchanged.
        String length = this.inputBar.getEtChat().getText().toString();
        // only insert while the input is still below the length limit
        if(length != null && length.length() < 386) {
            int index = this.inputBar.getEtChat().getSelectionStart();
            Editable editable = this.inputBar.getEtChat().getText();
            // The emoji span is inserted at the cursor position, not appended.
            editable.insert(index, ChatTextHelper.getInstance().getEmojiSpannable(this.mContext, emojiPath));
        }

    }

    @Override
    public void delete() {
        ChatTextHelper.getInstance().deleteInput(this.inputBar);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only RESULT_OK with a non-null data intent is handled. Cancelled or empty results
        // are ignored for every request code.
        if(resultCode == Activity.RESULT_OK && data != null) {
            switch(requestCode) {
                case REQUEST_PICK_IMAGE:
                    // The picker's result flags choose the format: 1 means a list of paths under
                    // "image", each sent in turn, and 2 means a single path under "path".
                    int flags = data.getFlags();
                    if(flags == 1) {
                        List pathList = data.getStringArrayListExtra("image");
                        Iterator iterator = pathList.iterator();

                        while(iterator.hasNext()) {
                            String attachment = (String)iterator.next();
                            this.sendImageFile(attachment);
                        }
                    } else if(flags == 2) {
                        // Unlike the list case, the single-image case checks the network first and
                        // registers the receiver when it is down.
                        if(!AppUtils.isNetworkAvailable(this.mContext)) {
                            MMNetReceiver.getInstance().register(this);
                            ToastUtils.getInstance().show("啊哦，网络有些不稳定");
                        } else {
                            String path = data.getStringExtra("path");
                            this.sendImageFile(path);
                        }
                    }
                    break;
                // An empty order id is ignored. Otherwise the order card is added to the list
                // locally and the order id is sent as a text message.
                case REQUEST_ORDER_SELECT:
                    String orderImage = data.getStringExtra("image");
                    String orderId = data.getStringExtra("orderId");
                    String price = data.getStringExtra("price");
                    String time = data.getStringExtra("time");
                    if(!AppUtils.isEmpty(orderId)) {
                        this.orderSent = true;
                        this.chatAdapter.addOrderItem(orderImage, orderId, price, time);
                        boolean isInitiativeSession = this.merchantId <= 0L;
                        ChatMessageSender.getInstance().sendMessage(orderId, "" + this.merchantId, isInitiativeSession?1:0, this.sessionId);
                    }
                    break;
                case REQUEST_SATISFACTION:
                    // The input bar is rebuilt with satisfactionDone true, so the function view
                    // reflects the finished rating before the rating is sent.
                    this.satisfactionDone = true;
                    this.resetInputBar(this.showOrderCard, this.satisfactionDone);
                    this.orderSent = false;
                    String satisfaction = data.getStringExtra("satisfaction");
                    boolean isInitiativeSession = this.merchantId <= 0L;
                    ChatMessageSender.getInstance().sendSatisfaction(satisfaction, String.valueOf(this.merchantId), isInitiativeSession?1:0, this.sessionId);
                    break;
                // The local variables shadow the fields of the same name, which is why the
                // assignments below use this. Both branches show progress and call
                // sendOrderMessage; an empty id passes null.
                case REQUEST_GOODS_SELECT:
                    String goodsOrderId = data.getStringExtra("orderId");
                    String orderTime = data.getStringExtra("time");
                    String image = data.getStringExtra("image");
                    String goodsPrice = data.getStringExtra("price");
                    if(!AppUtils.isEmpty(goodsOrderId)) {
                        this.orderId = goodsOrderId;
                        this.goodsPrice = goodsPrice;
                        this.goodsImage = image;
                        this.orderTime = orderTime;
                        ProgressUtils.show(this, false);
                        this.sendOrderMessage(goodsOrderId);
                    } else {
                        ProgressUtils.show(this, false);
                        this.sendOrderMessage(null);
                    }
            }
        }

    }

    /**
     * Removes the current function view and adds a newly built one. Callers pass the flags, which
     * may differ from the fields.
     */
    public void resetInputBar(boolean showOrderCard, boolean satisfactionDone) {
        this.inputBar.removeFuncView();
        this.chatView = new MMChatInputView(this, this.inputListener, showOrderCard, satisfactionDone);
        this.inputBar.addFuncView(this.chatView);
    }

    public void reportEvent(int event) {
        // Uses the same session flag rule as the senders, so a status for merchantId -1 goes with
        // flag 1.
        boolean isInitiativeSession = this.merchantId <= 0L;
        ChatMessageSender.getInstance().sendStatus("" + this.merchantId, isInitiativeSession?1:0, this.sessionId, event);
    }

    @Override
    protected void onStop() {
        // It is reported before super.onStop.
        this.reportEvent(EVENT_STOP);
        super.onStop();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The bitmap utilities are cleared and the field is nulled, so any later use of
        // bitmapUtils in this instance sees null.
        AppUtils.clearBitmapUtils(this.bitmapUtils);
        this.bitmapUtils = null;
        if(this.httpTask != null) {
            this.httpTask.destory();
        }

        // Releases the shared ChatTextHelper singleton when this screen is destroyed.
        ChatTextHelper.getInstance().release();
    }

    /**
     * Puts the merchant id as a string, because parseIntent reads it with getStringExtra and
     * parses it. EXTRA_FROM_PORTAL is set to true, so loadHistory uses setMerchant instead of the
     * params string.
     */
    public static void launchFromPortal(Activity context, long mMerchantId, String mMerchantName, int mMerchantStuas, long groupId) {
        Intent intent = new Intent(context, MMChatActivity.class);
        intent.putExtra(EXTRA_MERCHANT_ID, "" + mMerchantId);
        intent.putExtra(EXTRA_MERCHANT_NAME, mMerchantName);
        intent.putExtra(EXTRA_MERCHANT_STATUS, mMerchantStuas);
        // A groupId of -1 is simply left out, and parseIntent's default restores -1.
        if(groupId != -1L) {
            intent.putExtra(EXTRA_GROUP_ID, groupId);
        }

        intent.putExtra(EXTRA_FROM_PORTAL, true);
        context.startActivity(intent);
    }

    /**
     * Starts a merchant request keyed by the merchant name. The callback receives the given values
     * and handles the result once the request finishes.
     */
    public static void openChatForMerchant(final Context context, final String mMerchantName, final String mGoodsImage, final String mGoodsPrice, final String mGoodsName, final String mOrderId) {
        MMMerchantRequest httpTask = new MMMerchantRequest(new OpenChatCallback(context, mMerchantName, mGoodsPrice, mGoodsName, mOrderId));
        httpTask.setParams(mMerchantName);
        httpTask.start();
    }

    /**
     * Here the params string itself is the request parameter, and the callback receives both the
     * activity and the params.
     */
    public static void openChatById(final Activity activity, String params) {
        MMMerchantRequest httpTask = new MMMerchantRequest(new OpenChatByIdCallback(activity, params));
        httpTask.setParams(params);
        httpTask.start();
    }

    /**
     * Same request as openChatForMerchant, keyed by merchant name, but the callback also receives
     * the goods image.
     */
    public static void openChatWithGoods(final Context context, final String mMerchantName, final String mGoodsImage, final String mGoodsPrice, final String mGoodsName, final String mOrderId) {
        MMMerchantRequest httpTask = new MMMerchantRequest(new OpenChatWithGoodsCallback(context, mMerchantName, mGoodsImage, mGoodsPrice, mGoodsName, mOrderId));
        httpTask.setParams(mMerchantName);
        httpTask.start();
    }

    /**
     * The callback receives the request code, so the chat can be opened for a result that returns
     * to the given activity.
     */
    public static void openChatForResult(final Activity activity, final int requestCode, final String mMerchantName, final String mGoodsImage, final String mGoodsPrice, final String mGoodsName, final String mOrderId) {
        MMMerchantRequest httpTask = new MMMerchantRequest(new OpenChatForResultCallback(activity, requestCode, mMerchantName, mGoodsImage, mGoodsPrice, mGoodsName, mOrderId));
        httpTask.setParams(mMerchantName);
        httpTask.start();
    }

    /**
     * Builds the non-portal launch intent. EXTRA_FROM_PORTAL is not set, so parseIntent reads
     * false and loadHistory uses setParams.
     */
    private static void startChatIntent(Context context, String params, String merchantId, String goodsImage, String goodsPrice, String goodsName, String orderId, String orderTime, String merchantName) {
        Intent intent = new Intent(context, MMChatActivity.class);
        intent.putExtra(EXTRA_PARAMS, params);
        intent.putExtra(EXTRA_MERCHANT_ID, merchantId);
        intent.putExtra(EXTRA_GOODS_IMAGE, goodsImage);
        intent.putExtra(EXTRA_GOODS_PRICE, goodsPrice);
        intent.putExtra(EXTRA_GOODS_NAME, goodsName);
        intent.putExtra(EXTRA_ORDER_ID, orderId);
        intent.putExtra(EXTRA_ORDER_TIME, orderTime);
        intent.putExtra(EXTRA_MERCHANT_NAME, merchantName);
        context.startActivity(intent);
    }

    /**
     * Same extras as startChatIntent, but started for a result, so the chat's outcome returns to
     * the caller's onActivityResult with requestCode.
     */
    private static void startChatIntentForResult(Activity activity, int requestCode, String params, String merchantId, String goodsImage, String goodsPrice, String goodsName, String orderId, String orderTime, String merchantName) {
        Intent intent = new Intent(activity, MMChatActivity.class);
        intent.putExtra(EXTRA_PARAMS, params);
        intent.putExtra(EXTRA_MERCHANT_ID, merchantId);
        intent.putExtra(EXTRA_GOODS_IMAGE, goodsImage);
        intent.putExtra(EXTRA_GOODS_PRICE, goodsPrice);
        intent.putExtra(EXTRA_GOODS_NAME, goodsName);
        intent.putExtra(EXTRA_ORDER_ID, orderId);
        intent.putExtra(EXTRA_ORDER_TIME, orderTime);
        intent.putExtra(EXTRA_MERCHANT_NAME, merchantName);
        activity.startActivityForResult(intent, requestCode);
    }

    /**
     * Also called from onNewIntent. The request is reused, and its target is set again from the
     * current fields before each load.
     */
    public void loadHistory() {
        if(this.httpTask == null) {
            this.httpTask = new MMMerchantRequest(this.httpListener);
        }

        // Portal launches identify the chat by merchant id, group id and order id. Other launches
        // use the params string from the intent.
        if(this.fromPortal) {
            this.httpTask.setMerchant(this.merchantId, this.groupId, this.orderId);
        } else {
            this.httpTask.setParams(this.mParams);
        }

        this.httpTask.load(0);
    }

    /**
     * Shares httpTask with loadHistory, so results reach the same httpListener. This call differs
     * by its merchant id of -1 and its load argument of 1 instead of 0.
     */
    public void sendOrderMessage(String orderId) {
        if(this.httpTask == null) {
            this.httpTask = new MMMerchantRequest(this.httpListener);
        }

        // The given order id is used, which may be null, and the merchant id is passed as -1
        // rather than the current merchantId.
        this.httpTask.setMerchant(-1L, this.groupId, orderId);
        this.httpTask.load(1);
    }

}
