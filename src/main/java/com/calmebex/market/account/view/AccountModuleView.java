/*
 * Builds the account center's vertical stack of sections from an AccountBean and sends taps on
 * them to other screens. bindAccount clears the layout and, for each module type, inflates the
 * order section, the asset section or a four-column grid of function items, each preceded by a 9dp
 * spacer. An empty module list gives the order and asset sections. Fixed views go through onClick,
 * which gives each view id a request code and calls handleViewClick when Utils.checkLoginForResult
 * returns true; grid cells go through StructClickListener to onItemClick and openStruct.
 * updateOrderCounts stores per-status order counts in static fields and redraws the badges that
 * addOrderSection creates, so that section must be built first.
 */
package com.calmebex.market.account.view;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.support.v4.app.Fragment;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.calmebex.market.R;
import com.calmebex.market.account.activity.CouponActivity;
import com.calmebex.market.account.activity.CouponInAllQueryActivity;
import com.calmebex.market.account.activity.FeedBackActivity;
import com.calmebex.market.account.activity.HelpCenterActivity;
import com.calmebex.market.account.activity.MyBookActivity;
import com.calmebex.market.account.activity.MyCollectActivity;
import com.calmebex.market.account.activity.PersonalActivity;
import com.calmebex.market.account.activity.RebuyActivity;
import com.calmebex.market.account.activity.RemainderActivity;
import com.calmebex.market.account.activity.ScoreQueryActivity;
import com.calmebex.market.account.activity.ShopCollectionActivity;
import com.calmebex.market.account.auth.activity.LoginActivity;
import com.calmebex.market.account.bean.AccountBean;
import com.calmebex.market.account.bean.AccountModule;
import com.calmebex.market.account.comment.activity.MeCommentListActivity;
import com.calmebex.market.account.fragment.AccountCenterFragment;
import com.calmebex.market.application.FNApplication;
import com.calmebex.market.html5.activity.AppWebActivity;
import com.calmebex.market.order.activity.OrderListActivity;
import com.calmebex.market.order.activity.ReturnListActivity;
import com.calmebex.market.track.Track;
import com.calmebex.market.track.TrackUtils;
import com.calmebex.market.utils.AccountCacheCleaner;
import com.calmebex.market.utils.Utils;
import com.calmebex.market.view.BadgeView;
import com.lidroid.xutils.BitmapUtils;

import java.util.ArrayList;
import java.util.HashMap;

public class AccountModuleView extends LinearLayout implements View.OnClickListener {

    public static final String TITLE_EXTRA = "title";
    /**
     * Used only for the cell width in createItemView; addModuleSection's row logic uses the
     * literal 4, so the two have to change together.
     */
    private static final int COLUMNS_PER_ROW = 4;
    /**
     * Height in dp of the spacer band that goes in before each section.
     */
    private static final int SECTION_SPACING_DP = 9;
    /**
     * Thickness in dp of the lines between grid cells and between grid rows; dip2px takes it as a
     * float.
     */
    private static final float DIVIDER_WIDTH_DP = 0.5f;

    /**
     * Also the view's context, because the constructor passes it to super; this is what makes the
     * casts of getContext() to Activity hold.
     */
    private Activity activity;

    private AccountCenterFragment accountFragment;

    private View orderSectionView;

    private View queryOrderView;

    private View waitingPaymentView;
    private View toBeShippedView;
    private View processingView;
    private View commentView;
    private View refundingView;

    private BadgeView waitingPaymentBadge;
    private BadgeView toBeShippedBadge;
    private BadgeView processingBadge;
    private BadgeView commentBadge;

    private View assetSectionView;

    private View couponCardView;
    private View couponView;
    private View scoreView;
    private View couponAddView;
    private View accountMoneyView;


    private View centerItemContainer;

    private NavigationListener navigationListener;

    /**
     * Caller-owned maps, held by reference, that onClick fills in pairs so a request code can be
     * traced back to the view that asked for login.
     */
    private HashMap<Integer, Integer> viewIdToRequestCode;
    private HashMap<Integer, Integer> requestCodeToViewId;
    /**
     * Next request code onClick hands out, starting at 8192. Being static, codes stay unique
     * across all instances and keep climbing for the life of the process.
     */
    public static int nextRequestId = 8192;
    /**
     * Latest count per order status. These are static, so every instance shares them and they
     * survive rebinding; a status missing from a later update keeps its old value.
     */
    private static int waitingPaymentCount;
    private static int toBeShippedCount;
    private static int processingCount;
    private static int commentCount;
    private BitmapUtils imageLoader;

    public AccountModuleView(Activity activity,
                             BitmapUtils bitmapUtils,
                             NavigationListener navigationListener,
                             HashMap<Integer, Integer> viewId2RequestCode,
                             HashMap<Integer, Integer> requestCode2ViewId,
                             AccountCenterFragment accountFragment) {

        super(activity);
        this.activity = activity;
        this.imageLoader = bitmapUtils;
        this.navigationListener = navigationListener;
        this.viewIdToRequestCode = viewId2RequestCode;
        this.requestCodeToViewId = requestCode2ViewId;

        this.accountFragment = accountFragment;

        // Full width, with height wrapping the stacked sections.
        this.setLayoutParams(new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        this.setOrientation(LinearLayout.VERTICAL);

    }

    public void bindAccount(AccountBean accountBean) {
        this.accountBean = accountBean;

        // Clearing first lets bindAccount run again with fresh data without stacking duplicate
        // sections.
        removeAllViews();

        ArrayList<AccountModule> modules = accountBean.getModule();
        if (modules.size() > 0) {
            for (int i = 0; i < modules.size(); i++) {
                AccountModule module = modules.get(i);
                // The order of modules in the list is the vertical order on screen; types other
                // than 1, 2 and 3 add nothing.
                switch (module.getType()) {
                    case 1://订单
                        addOrderSection();
                        break;
                    case 2://资产标题
                        addAssetSection();
                        break;
                    case 3://功能Item
                        addModuleSection(module.getStruct());
                        break;
                }
            }
        } else {
            // With no modules from the server, the order and asset sections are shown and there is
            // no function grid.
            addOrderSection();
            addAssetSection();
        }
    }

    /**
     * Inflates the order section, routes its six entries through onClick, and puts a badge on the
     * icon of the four counted statuses; refunding gets no badge. A second call replaces the
     * fields, so the badges then follow the newest copy.
     */
    private void addOrderSection() {
        orderSectionView = LayoutInflater.from(getContext()).inflate(R.layout.view_center_order, null);

        queryOrderView = orderSectionView.findViewById(R.id.query_order);
        queryOrderView.setOnClickListener(this);

        waitingPaymentView = orderSectionView.findViewById(R.id.order_waiting_payment_view);
        waitingPaymentView.setOnClickListener(this);

        toBeShippedView = orderSectionView.findViewById(R.id.order_tobe_shipped_view);
        toBeShippedView.setOnClickListener(this);

        processingView = orderSectionView.findViewById(R.id.order_processing_view);
        processingView.setOnClickListener(this);

        commentView = orderSectionView.findViewById(R.id.order_comment_view);
        commentView.setOnClickListener(this);

        refundingView = orderSectionView.findViewById(R.id.order_refunding_view);
        refundingView.setOnClickListener(this);

        waitingPaymentBadge = new BadgeView(getContext(), waitingPaymentView.findViewById(R.id.order_waiting_payment_img));
        toBeShippedBadge = new BadgeView(getContext(), toBeShippedView.findViewById(R.id.order_tobe_shipped_img));
        processingBadge = new BadgeView(getContext(), processingView.findViewById(R.id.order_processing_img));
        commentBadge = new BadgeView(getContext(), commentView.findViewById(R.id.order_comment_img));

        waitingPaymentBadge.setBadgeBackgroundColor(R.color.color_deep_red);
        toBeShippedBadge.setBadgeBackgroundColor(R.color.color_deep_red);
        processingBadge.setBadgeBackgroundColor(R.color.color_deep_red);
        commentBadge.setBadgeBackgroundColor(R.color.color_deep_red);

        // The spacer is added before the section, so it sits above it.
        addBottomSpacing();

        addView(orderSectionView, LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
    }

    /**
     * Inflates the asset section and routes its five entries through onClick, so each one needs a
     * login before handleViewClick acts.
     */
    private void addAssetSection() {
        assetSectionView = LayoutInflater.from(getContext()).inflate(R.layout.view_center_asset, null);

        couponCardView = assetSectionView.findViewById(R.id.query_coupon_card);
        couponCardView.setOnClickListener(this);

        couponView = assetSectionView.findViewById(R.id.query_coupon);
        couponView.setOnClickListener(this);

        scoreView = assetSectionView.findViewById(R.id.query_score);
        scoreView.setOnClickListener(this);

        couponAddView = assetSectionView.findViewById(R.id.coupon_add_view);
        couponAddView.setOnClickListener(this);

        accountMoneyView = assetSectionView.findViewById(R.id.layout_account_money);
        accountMoneyView.setOnClickListener(this);

        addBottomSpacing();

        addView(assetSectionView, LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
    }

    /**
     * Lays the function items out as rows of four cells with dividers, padding the last row with
     * blank cells.
     */
    private void addModuleSection(ArrayList<AccountModule.Struct> structs) {
        centerItemContainer = LayoutInflater.from(getContext()).inflate(R.layout.view_center_item, null);
        LinearLayout container = (LinearLayout) centerItemContainer.findViewById(R.id.view_center_item);
        LinearLayout.LayoutParams rowParam = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);


        int i = -1;
        LinearLayout row = null;
        int size = structs.size();
        // pad the item count up to a full row so every row has the same number of cells
        int count = size % 4 == 0 ? size : (size / 4 + 1) * 4;
        // Example with 6 items: count is 8. i=0..3 fill the first row; at i=4 that row and a 0.5dp
        // row divider are added; i=4..7 fill the second row, with cells 6 and 7 blank. The last
        // row is added after the loop. With 0 items no row is built and only the spacer is added.
        while (++i < count) {
            if (i % 4 == 0 && row != null) {
                container.addView(row);
                addRowDivider(container);
                row = null;
            }

            if (row == null) {
                row = new LinearLayout(getContext());
                row.setLayoutParams(rowParam);
                row.setOrientation(LinearLayout.HORIZONTAL);
            }

            // A vertical divider goes before every cell except the first in its row, giving three
            // per row.
            if (i % 4 != 0) {
                addColumnDivider(row);
            }

            if (i < size) {
                row.addView(createItemView(structs.get(i), i));
            } else {
                // Padding cells get a null struct and position -1, so they draw empty and take no
                // click.
                row.addView(createItemView(null, -1));
            }
        }
        if (row != null) {
            container.addView(row);
        }
        addBottomSpacing();

        addView(centerItemContainer, LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
    }

    private View createItemView(AccountModule.Struct item, final int position) {
        int itemWidth;
        WindowManager wm = (WindowManager) getContext().getSystemService(Context.WINDOW_SERVICE);
        DisplayMetrics dm = new DisplayMetrics();
        wm.getDefaultDisplay().getMetrics(dm);
        // Subtracts 3 before dividing among the four cells. On a 1080px-wide screen this is
        // (1080-4+1)/4 = 1077/4 = 269px after integer division.
        itemWidth = (dm.widthPixels - COLUMNS_PER_ROW + 1) / COLUMNS_PER_ROW;
        View itemView = LayoutInflater.from(getContext()).inflate(R.layout.adapter_center_item, null);
        // Every cell is a fixed 93dp tall, whatever its text.
        itemView.setLayoutParams(new LayoutParams(itemWidth, Utils.dip2px(getContext(), 93)));
        ImageView image = (ImageView) itemView.findViewById(R.id.img_center_item);
        TextView normalText = (TextView) itemView.findViewById(R.id.tv_center_item_normal);
        TextView greyText = (TextView) itemView.findViewById(R.id.tv_center_item_grey);
        if (item != null) {
            imageLoader.display(image, item.getPic());
            normalText.setText(item.getTitle());
            greyText.setText(item.getTitles());
            // The listener keeps the struct and its zero-based grid position for onItemClick.
            itemView.setOnClickListener(new StructClickListener(this, item, position));
        }
        return itemView;
    }

    /**
     * Records a tracking event with the 1-based grid position and the item title, then opens the
     * item. Types 7 and 12 open without a login. Any other type goes through requireLogin, which,
     * when logged out, starts the login screen for result with the item type as request code and
     * opens nothing now.
     */
    final void onItemClick(AccountModule.Struct item, int position) {
        Track track = new Track(1);
        track.setPage_col("6152").setPage_id("34").setTrack_type("2").setCol_position("" + (position + 1))
                .setCol_pos_content(item.getTitle());
        TrackUtils.onTrack(track);
        switch (item.getType()) {
            case 7:
            case 12:
                openStruct(item);
                break;
            default:
                if (requireLogin(accountFragment, item.getType(), item.getTitle())) {
                    openStruct(item);
                }
        }
    }


    /**
     * Finds the function item that matches both type and title, and opens it. Only the struct list
     * of the last type-3 module is searched, because the loop keeps overwriting structs. The first
     * match wins, and items with a null title are skipped.
     */
    public void openModuleByTitle(int type, String title) {

        // Nothing can be found before bindAccount has stored a bean.
        if (accountBean == null) {
            return;
        }
        ArrayList<AccountModule> modules = accountBean.getModule();
        ArrayList<AccountModule.Struct> structs = null;

        if (modules.size() > 0) {
            for (int i = 0; i < modules.size(); i++) {
                AccountModule module = modules.get(i);
                switch (module.getType()) {
                    case 3://功能Item
                        structs = module.getStruct();
                        break;
                }
            }
        }

        if (structs == null || structs.size() <= 0) {
            return;
        }

        for (int i = 0; i < structs.size(); i++) {
            AccountModule.Struct struct = structs.get(i);
            if (struct.getTitle() == null) {
                continue;
            }
            if (struct.getType() == type && struct.getTitle().equals(title)) {
                openStruct(struct);
                break;
            }
        }


    }

    /**
     * Dispatches on struct type. Type 1 opens the web page with the struct content, and 7 and 12
     * open help and feedback directly. Types 2, 3, 4, 6, 9, 10 and 14 each check login again
     * through Utils.checkLogin first; any other type does nothing.
     */
    public void openStruct(AccountModule.Struct struct) {
        switch (struct.getType()) {
            case 1: {
                Intent intent = new Intent(getContext(), AppWebActivity.class);
                intent.putExtra("content", struct.getContent());
                getContext().startActivity(intent);
            }
            break;
            case 2://商品收藏
                if (Utils.checkLogin(getContext())) {
                    Intent i = new Intent(getContext(), MyCollectActivity.class);
                    getContext().startActivity(i);
                    // The account cache is cleared right after the collection screen is started.
                    AccountCacheCleaner.clearAccountData();
                }
                break;
            case 3://店铺关注
                if (Utils.checkLogin(getContext())) {
                    Intent j = new Intent(getContext(), ShopCollectionActivity.class);
                    getContext().startActivity(j);
                }
                break;
            case 10:
                //预售
                if (Utils.checkLogin(getContext())) {
                    OrderListActivity.openPreSale((android.app.Activity) getContext());
                }
                break;
            case 14:
                if (Utils.checkLogin(getContext())) {
                    Intent l = new Intent(getContext(), RebuyActivity.class);
                    getContext().startActivity(l);
                }
                break;
            case 7: {
                Intent helpIntent = new Intent(getContext(), HelpCenterActivity.class);
                getContext().startActivity(helpIntent);
            }
            break;
            case 12:
                //意见反馈
                Intent m = new Intent(getContext(), FeedBackActivity.class);
                getContext().startActivity(m);
                break;
            case 9:
                if (Utils.checkLogin(getContext())) {
                    // Type 9 hands navigation to the listener given at construction instead of
                    // starting a screen.
                    navigationListener.requestOpen();
                }
                break;
            case 4:
                if (Utils.checkLogin(getContext())) {
                    MyBookActivity.launch((android.app.Activity) getContext(), "bundle_data");
                }
                break;
            case 6:
                if (Utils.checkLogin(getContext())) {
                    Intent n = new Intent(getContext(), PersonalActivity.class);
                    // Started from the held activity with request code 103, so the result goes
                    // back to that activity and not to the fragment.
                    activity.startActivityForResult(n, 103);
                }
                break;
            default:
                break;
        }
    }

    private void addColumnDivider(LinearLayout container) {
        if (container != null) {
            View divider = new View(getContext());
            divider.setLayoutParams(new LayoutParams(Utils.dip2px(getContext(), DIVIDER_WIDTH_DP), LayoutParams.MATCH_PARENT));
            divider.setBackgroundColor(getResources().getColor(R.color.color_background));
            container.addView(divider);
        }
    }

    private void addBottomSpacing() {
        addDivider(AccountModuleView.this, getResources().getColor(R.color.color_background), SECTION_SPACING_DP);
    }

    private void addRowDivider(LinearLayout container) {
        addDivider(container, getResources().getColor(R.color.color_background), DIVIDER_WIDTH_DP);
    }

    /**
     * Adds a full-width horizontal band of the given color and height; used both for 9dp section
     * spacers and for 0.5dp row lines.
     */
    private void addDivider(LinearLayout container, int color, float heightInDp) {
        if (container != null) {
            View divider = new View(getContext());
            divider.setLayoutParams(new LayoutParams(LayoutParams.MATCH_PARENT, Utils.dip2px(getContext(), heightInDp)));
            divider.setBackgroundColor(color);
            container.addView(divider);
        }
    }

    @Override
    public void onClick(View view) {
        // The first click on a view id assigns it the next request code and records the reverse
        // mapping, so later clicks on the same view reuse that code.
        if (viewIdToRequestCode != null && !viewIdToRequestCode.containsKey(view.getId())) {
            viewIdToRequestCode.put(view.getId(), nextRequestId);
            requestCodeToViewId.put(nextRequestId++, view.getId());
        }
        // The login check gets the fragment and this view's code; the click acts now only when the
        // check returns true.
        if (Utils.checkLoginForResult(accountFragment, viewIdToRequestCode.get(view.getId()))) {
            onViewClicked(view);
        }
    }

    public void onViewClicked(View v) {
        handleViewClick(v.getId());
    }


    /**
     * Takes only a view id, so any caller holding one can trigger the same action as a tap. Every
     * branch checks login again before acting.
     */
    public void handleViewClick(int viewId) {
        switch (viewId) {
            case R.id.layout_account_money:
                if (Utils.checkLogin(getContext())) {
                    Track track = new Track(1);
                    track.setPage_col("6092").setPage_id("34").setTrack_type("2");
                    TrackUtils.onTrack(track);
                    Intent couponIntent = new Intent(getContext(), RemainderActivity.class);
                    getContext().startActivity(couponIntent);
                }
                break;
            case R.id.query_coupon_card:
                if (Utils.checkLogin(getContext())) {
                    Intent intent = new Intent(getContext(), CouponActivity.class);
                    intent.putExtra("tab", 1);
                    intent.putExtra("page", 3);
                    getContext().startActivity(intent);
                }
                break;
            case R.id.query_coupon:
                if (Utils.checkLogin(getContext())) {
                    Intent c = new Intent(getContext(), CouponInAllQueryActivity.class);
                    getContext().startActivity(c);
                }
                break;
            case R.id.query_score:
                if (Utils.checkLogin(getContext())) {
                    Intent integralIntent = new Intent(getContext(), ScoreQueryActivity.class);
                    getContext().startActivity(integralIntent);
                    Track track = new Track(1);
                    track.setPage_id("34").setPage_col("6001").setTrack_type("2");
                    TrackUtils.onTrack(track);
                }
                break;
            case R.id.coupon_add_view:
                if (Utils.checkLogin(getContext())) {
                    // Utils.checkUser drives CouponRechargeCallback, which shows a loading dialog
                    // and opens the recharge screen when it completes.
                    Utils.checkUser(getContext(), new CouponRechargeCallback(AccountModuleView.this));
                }
                break;
            case R.id.query_order:
                // The all-orders entry passes no init_type; the next three differ only by
                // init_type: 1 waiting payment, 2 to be shipped, 3 processing.
                if (Utils.checkLogin(getContext())) {// 全部订单
                    Intent orderIntent = new Intent(getContext(), OrderListActivity.class);
                    getContext().startActivity(orderIntent);
                }
                break;
            case R.id.order_waiting_payment_view:
                if (Utils.checkLogin(getContext())) {// 代付款
                    Intent orderIntent = new Intent(getContext(), OrderListActivity.class);
                    orderIntent.putExtra("init_type", 1);
                    getContext().startActivity(orderIntent);
                }
                break;
            case R.id.order_tobe_shipped_view:
                if (Utils.checkLogin(getContext())) {// 待发货
                    Intent orderIntent = new Intent(getContext(), OrderListActivity.class);
                    orderIntent.putExtra("init_type", 2);
                    getContext().startActivity(orderIntent);
                }
                break;
            case R.id.order_processing_view:
                if (Utils.checkLogin(getContext())) {// 代收货
                    Intent orderIntent = new Intent(getContext(), OrderListActivity.class);
                    orderIntent.putExtra("init_type", 3);
                    getContext().startActivity(orderIntent);
                }
                break;
            case R.id.order_comment_view:
                if (Utils.checkLogin(getContext())) {// 代评价
                    MeCommentListActivity.startFromOrder((android.app.Activity) getContext(), null, null, 2);
                }
                break;
            case R.id.order_refunding_view:
                if (Utils.checkLogin(getContext())) {// 退款/退货
                    Intent returnIntent = new Intent(getContext(), ReturnListActivity.class);
                    getContext().startActivity(returnIntent);
                }
                break;
        }
    }

    /**
     * Does nothing when logged out or given null; null entries and unknown order types are
     * skipped. Type 2 maps to waiting payment, 7 to be shipped, 3 processing and 8 comment.
     * Example: entries {2, count 3} and {8, count 0} set waiting payment to 3 and comment to 0 and
     * leave the other two unchanged; refreshBadges then shows 3 and hides the comment badge.
     */
    public void updateOrderCounts(ArrayList<AccountBean.OrderSummary> orders) {
        boolean login = FNApplication.getInstance().getAccount().isLogin();
        if (login && orders != null) {
            for (AccountBean.OrderSummary order : orders) {
                if (order != null) {
                    switch (order.getOrderType()) {
                        case 2:
                            waitingPaymentCount = order.getCount();
                            break;
                        case 7:
                            toBeShippedCount = order.getCount();
                            break;
                        case 3:
                            processingCount = order.getCount();
                            break;
                        case 8:
                            commentCount = order.getCount();
                            break;
                    }

                }
            }
            refreshBadges();
        }
    }

    /**
     * Any count above zero shows its badge with that number; zero or a negative count hides it.
     */
    private void refreshBadges() {
        if (waitingPaymentCount > 0) {
            waitingPaymentBadge.setTextCount(waitingPaymentCount);
            waitingPaymentBadge.show();
        } else {
            waitingPaymentBadge.hide();
        }
        if (toBeShippedCount > 0) {
            toBeShippedBadge.setTextCount(toBeShippedCount);
            toBeShippedBadge.show();
        } else {
            toBeShippedBadge.hide();
        }
        if (processingCount > 0) {
            processingBadge.setTextCount(processingCount);
            processingBadge.show();
        } else {
            processingBadge.hide();
        }
        if (commentCount > 0) {
            commentBadge.setTextCount(commentCount);
            commentBadge.show();
        } else {
            commentBadge.hide();
        }
    }

    /**
     * Called by openStruct for type-9 items after a login check.
     */
    public interface NavigationListener {
        void requestOpen();
    }

    /**
     * Set by bindAccount and null until then.
     */
    private AccountBean accountBean;

    /**
     * Returns true at once when logged in. Otherwise it starts LoginActivity through the fragment
     * with the given title and request code, so the result reaches that fragment, and returns
     * false.
     */
    public static boolean requireLogin(Fragment fragment, int requestCode, String title) {
        boolean ret;
        if (FNApplication.getInstance().getAccount().isLogin()) {
            ret = true;
        } else {
            Intent intent = new Intent(fragment.getActivity(), LoginActivity.class);
            intent.putExtra("title", title);
            fragment.startActivityForResult(intent, requestCode);
            ret = false;
        }
        return ret;
    }


}
