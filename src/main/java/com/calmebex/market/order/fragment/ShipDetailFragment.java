/*
 * Shows one package's tracking: a header with carrier, waybill number, sender, order id and an
 * optional rating row, above a one-row list that stacks every tracking step. The hosting
 * PackageDeliveryActivity fetches the data; show asks it through ShipDetailsCallback, which writes
 * shipDetails, shipFailed and noProgress back here and redraws. setShipParams or setShipInfo must
 * run before show so the request has its keys, and requesting blocks a second request while one is
 * outstanding. onResume picks the first screen from the stored state and forces a refresh on later
 * resumes.
 */
package com.calmebex.market.order.fragment;

import android.content.Context;
import android.graphics.Color;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.method.LinkMovementMethod;
import android.text.style.AbsoluteSizeSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.torsano.lib.core.cache.StringHelper;
import com.calmebex.market.R;
import com.calmebex.market.base.BaseFragment;
import com.calmebex.market.common.bean.NetShipNoticeInfo;
import com.calmebex.market.common.bean.newbean.DeliveryEvaluate;
import com.calmebex.market.common.bean.newbean.ShipDetail;
import com.calmebex.market.common.bean.newbean.ShipDetails;
import com.wellavia.datamodel.valuebean.bean.ShipDsLink;
import com.calmebex.market.order.activity.PackageDeliveryActivity;
import com.calmebex.market.utils.FontUtils;
import com.calmebex.market.utils.Utils;
import com.calmebex.pulltorefresh.PullToRefreshAndLoadMoreListView;
import com.lidroid.xutils.BitmapUtils;

import java.util.ArrayList;

/**
 * @category 包裹详情.
 * <p/>
 */
public class ShipDetailFragment extends BaseFragment {

    /**
     * 首次显示时按已有状态展示，之后每次 onResume 都强制刷新
     */
    private boolean firstLoad = true;

    /**
     * backLayout, noDeliveryText and progressBar form the placeholder shown instead of the header;
     * showLoading, showMessage and showShipDetails set all three together.
     */
    private LinearLayout backLayout;
    private TextView noDeliveryText;
    private ProgressBar progressBar;

    private PullToRefreshAndLoadMoreListView listView;

    /**
     * Keys passed to requestDeliveryDetail; they are set only through setShipParams.
     */
    private String orderId;
    private String subOrdersId;
    private int dsNo;
    private String waybillNumber;

    /**
     * Inflated separately and added as the list's header view, so it scrolls with the steps; it
     * stays hidden until details are shown.
     */
    private LinearLayout headerLayout;

    // 快递公司字段
    private TextView companyText;
    // 物流单号字段
    private TextView deliveryNoText;
    // 发件方
    private TextView sellerText;
    // 订单字段
    private TextView orderNumbersText;

    // 评价
    private LinearLayout evaluateLayout;
    /**
     * Each rating row gets its icon, text, color and click handler only when all four of its
     * evaluation fields are non-null; otherwise those views and its listener are left untouched.
     */
    private LinearLayout praiseLayout;
    private ImageView praiseImage;
    private TextView praiseText;
    private LinearLayout badLayout;
    private ImageView badImage;
    private TextView badText;

    /**
     * Name passed to Utils.createBitmapUtils when the image loader is created.
     */
    public static final String FRAGMENT_NAME = "PackageDeliveryFragmentName";
    /**
     * Loads the rating icons; it is created in exInitView and released in onDestroy.
     */
    private BitmapUtils imageLoader;

    @Override
    protected int exInitLayout() {
        return R.layout.fragment_package_delivery;
    }

    @Override
    protected void exInitBundle() {
        super.exInitBundle();
    }

    /**
     * 初始化
     */
    @Override
    protected void exInitView(View view) {
        super.exInitView(view);

        FontUtils.applyDefaultFont((ViewGroup)view,getActivity());
        backLayout = (LinearLayout) view.findViewById(R.id.backLayout);
        noDeliveryText = (TextView) view.findViewById(R.id.tvNoDeliveryProgress);
        progressBar = (ProgressBar) view.findViewById(R.id.progressBar);

        // Inflated without a parent; it is attached below as the list's header, not to the
        // fragment layout.
        headerLayout = (LinearLayout) LayoutInflater.from(getActivity()).inflate(R.layout.layout_package_delivery_header, null);

        companyText = (TextView) headerLayout.findViewById(R.id.tv_delivery_company);
        deliveryNoText = (TextView) headerLayout.findViewById(R.id.tv_delivery_no);
        sellerText = (TextView) headerLayout.findViewById(R.id.tv_delivery_seller);
        orderNumbersText = (TextView) headerLayout.findViewById(R.id.tv_order_numbers);

        // 评价
        evaluateLayout = (LinearLayout) headerLayout.findViewById(R.id.ll_evaluate);

        praiseLayout = (LinearLayout) headerLayout.findViewById(R.id.ll_praise);
        praiseImage = (ImageView) headerLayout.findViewById(R.id.iv_praise);
        praiseText = (TextView) headerLayout.findViewById(R.id.tv_praise);

        badLayout = (LinearLayout) headerLayout.findViewById(R.id.ll_bad);
        badImage = (ImageView) headerLayout.findViewById(R.id.iv_bad);
        badText = (TextView) headerLayout.findViewById(R.id.tv_bad);

        listView = (PullToRefreshAndLoadMoreListView) view.findViewById(R.id.plv_content_list);
        // Added here, before showShipDetails ever sets an adapter, which older ListView versions
        // require for header views.
        listView.getRefreshableView().addHeaderView(headerLayout);

        imageLoader = Utils.createBitmapUtils(mActivity, FRAGMENT_NAME);
    }

    @Override
    protected void exInitAfter() {
        super.exInitAfter();
    }

    @Override
    public void onResume() {
        super.onResume();

        // firstLoad stays true until showLoading, showMessage or showShipDetails runs, so state
        // stored by setShipInfo before the view existed decides the first screen.
        if (firstLoad) {
            // The two message flags win over cached details; with none of them only the spinner is
            // shown, and the request itself is left to a show call.
            if (noProgress) {
                showMessage(getString(R.string.package_delivery_no_progress));
            } else if (shipFailed) {
                showMessage(getString(R.string.package_delivery_get_ship_failed));
            } else if (shipDetails != null) {
                showShipDetails();
            } else {
                showLoading();
            }
        } else {
            // Cleared so the forced show below asks again even if an earlier request never
            // answered; noProgress or shipFailed still stop it.
            requesting = false;
            show(true);
        }
    }

    /**
     * 设置所要显示的快递信息
     */
    public void setShipParams(String orderId, String subOrdersId, int dsNo, String waybillNumber) {
        // 还原标志位
        this.orderId = orderId;
        this.subOrdersId = subOrdersId;
        this.dsNo = dsNo;
        this.waybillNumber = waybillNumber;
        // Clears the cached result and the flags so that the next show() asks for this package
        // again instead of showing the previous one.
        shipDetails = null;
        shipFailed = false;
        noProgress = false;
        requesting = false;
    }

    /**
     * 设置快递信息 状态
     *
     * @param noProgress 是否为没有物流进展
     */
    public void setShipInfo(boolean noProgress, boolean shipFailed, ShipDetails shipDetails, ShipDsLink sdl) {
        // sdl is dereferenced, so it must not be null; setShipParams runs first because it resets
        // the three state fields that the next lines then overwrite.
        setShipParams(sdl.getOrderId(), sdl.getSubOrdersId(), sdl.getDsNo(), sdl.getWaybillNumber());
        this.noProgress = noProgress;
        this.shipFailed = shipFailed;
        this.shipDetails = shipDetails;

    }

    /**
     * Non-forced: requests only when nothing is cached and no request is outstanding.
     */
    public void show() {
        show(false);
    }

    /**
     * Example: with shipDetails set and forceRefresh false nothing is requested; with forceRefresh
     * true and requesting false, requestDeliveryDetail is called and requesting becomes true.
     */
    public void show(boolean forceRefresh) {
        PackageDeliveryActivity packageDeliveryActivity;
        // Outside a PackageDeliveryActivity, or while detached, the call does nothing, since the
        // request can only go through that activity.
        try {
            packageDeliveryActivity = (PackageDeliveryActivity) getActivity();
            if (null == packageDeliveryActivity) {
                return;
            }
        } catch (ClassCastException e) {
            return;
        }

        // Ends any pull-down animation before the early returns below, so a refresh in a message
        // state still stops spinning.
        listView.onRefreshComplete(false);

        if (noProgress || shipFailed) {
            // 没有进展或获取失败
            return;
        }

        if (shipDetails != null && !forceRefresh) {
            // 已经加载过 或者 该页面之前显示过
        } else if (!requesting) {
            packageDeliveryActivity.requestDeliveryDetail(orderId, subOrdersId, dsNo, waybillNumber, new ShipDetailsCallback(this));
            requesting = true;
        }
    }

    /**
     * Package-private so ShipDetailsCallback and RefreshListener can read and write these fields
     * directly.
     */
    boolean requesting = false;
    /**
     * The callbacks never set noProgress and shipFailed together; either one makes show return
     * without requesting, even when forced, until setShipParams clears it.
     */
    boolean noProgress = false;
    boolean shipFailed = false;
    /**
     * Cached answer for the current package; while non-null, show asks again only when forced.
     */
    ShipDetails shipDetails = null;

    /**
     * The header, and with it the rating row, is hidden behind the spinner.
     */
    private void showLoading() {
        firstLoad = false;
        progressBar.setVisibility(View.VISIBLE);
        headerLayout.setVisibility(View.GONE);
        backLayout.setVisibility(View.VISIBLE);
        noDeliveryText.setVisibility(View.INVISIBLE);
    }

    /**
     * progressBar is made INVISIBLE rather than GONE, so it keeps its space in the placeholder
     * while the text shows.
     */
    final void showMessage(String message) {
        firstLoad = false;
        progressBar.setVisibility(View.INVISIBLE);
        headerLayout.setVisibility(View.GONE);
        backLayout.setVisibility(View.VISIBLE);
        noDeliveryText.setVisibility(View.VISIBLE);
        noDeliveryText.setText(message);
    }

    /**
     * Needs shipDetails non-null with at least one ShipDsLink, since get(0) is read unguarded;
     * while detached it does nothing and firstLoad stays true.
     */
    final void showShipDetails() {
        // 以获知最新的状态，显示而已
        if (getActivity() != null) {
            firstLoad = false;
            headerLayout.setVisibility(View.VISIBLE);
            backLayout.setVisibility(View.GONE);
            noDeliveryText.setVisibility(View.GONE);
            progressBar.setVisibility(View.GONE);
            // A new adapter and refresh listener each time, so every callback replaces the
            // previous ones instead of adding to them.
            listView.setAdapter(new ShipDetailAdapter(getActivity(), shipDetails));
            listView.setOnRefreshAndOnLoadMoreListener(new RefreshListener(this));
            listView.resetFooter();
            listView.setHeadTime("");

            String expInfoName = shipDetails.getExpInfoName();
            String expInfoNo = shipDetails.getExpInfoNo();
            String vondorName = shipDetails.getVondorName();
            // Only the first link's order id is shown, even when several links are present.
            String orderId = shipDetails.getShipDsLink().get(0).getOrderId();

            DeliveryEvaluate evaluate = shipDetails.getEvaluate();

            // Null and empty both end as an empty label, so no value from a previous package
            // remains.
            if (null != expInfoName && expInfoName.length() > 0) {
                companyText.setText(expInfoName);
            } else {
                companyText.setText("");
            }
            if (null != expInfoNo && expInfoNo.length() > 0) {
                deliveryNoText.setText(expInfoNo);
            } else {
                deliveryNoText.setText("");
            }
            if (null != vondorName && vondorName.length() > 0) {
                sellerText.setText(vondorName);
            } else {
                sellerText.setText("");
            }
            if (null != orderId && orderId.length() > 0) {
                orderNumbersText.setText(orderId);
            } else {
                orderNumbersText.setText("");
            }
            // The whole rating row is hidden unless the praise text exists, even when the
            // bad-comment fields are filled.
            if (null == evaluate || null == evaluate.getCommentPraiseContent()) {
                evaluateLayout.setVisibility(View.GONE);
            } else {
                evaluateLayout.setVisibility(View.VISIBLE);

                // Status picks the rows: unrated shows both with the rating handlers, PRAISE or
                // BAD shows only that row with its status handler, and any other status leaves
                // both rows as they were.
                if (DeliveryEvaluate.CommentStatus.NOT_COMMENTED.getStatus() == evaluate.getCommentStatus()) {
                    praiseLayout.setVisibility(View.VISIBLE);
                    if (null != evaluate.getCommentPraisePic() && null != evaluate.getCommentPraiseContent()
                            && null != evaluate.getCommentPraiseContentColor() && null != evaluate.getCommentPraiseUrl()) {
                        imageLoader.display(praiseImage, evaluate.getCommentPraisePic());
                        praiseText.setText(evaluate.getCommentPraiseContent());
                        // Color.parseColor throws IllegalArgumentException for a string it cannot
                        // parse, such as one without a leading # or a known color name.
                        praiseText.setTextColor(Color.parseColor(evaluate.getCommentPraiseContentColor()));
                        praiseLayout.setOnClickListener(new PraiseClickListener(this, evaluate));
                    }
                    badLayout.setVisibility(View.VISIBLE);
                    if (null != evaluate.getCommentBadPic() && null != evaluate.getCommentBadContent()
                            && null != evaluate.getCommentBadContentColor() && null != evaluate.getCommentBadUrl()) {
                        imageLoader.display(badImage, evaluate.getCommentBadPic());
                        badText.setText(evaluate.getCommentBadContent());
                        badText.setTextColor(Color.parseColor(evaluate.getCommentBadContentColor()));
                        badLayout.setOnClickListener(new BadClickListener(this, evaluate));
                    }
                } else if (DeliveryEvaluate.CommentStatus.PRAISE.getStatus() == evaluate.getCommentStatus()) {
                    praiseLayout.setVisibility(View.VISIBLE);
                    badLayout.setVisibility(View.GONE);
                    if (null != evaluate.getCommentPraisePic() && null != evaluate.getCommentPraiseContent()
                            && null != evaluate.getCommentPraiseContentColor() && null != evaluate.getCommentPraiseUrl()) {
                        imageLoader.display(praiseImage, evaluate.getCommentPraisePic());
                        praiseText.setText(evaluate.getCommentPraiseContent());
                        praiseText.setTextColor(Color.parseColor(evaluate.getCommentPraiseContentColor()));
                        praiseLayout.setOnClickListener(new PraiseStatusClickListener(this, evaluate));
                    }
                } else if (DeliveryEvaluate.CommentStatus.BAD.getStatus() == evaluate.getCommentStatus()) {
                    praiseLayout.setVisibility(View.GONE);
                    badLayout.setVisibility(View.VISIBLE);
                    if (null != evaluate.getCommentBadPic() && null != evaluate.getCommentBadContent()
                            && null != evaluate.getCommentBadContentColor() && null != evaluate.getCommentBadUrl()) {
                        imageLoader.display(badImage, evaluate.getCommentBadPic());
                        badText.setText(evaluate.getCommentBadContent());
                        badText.setTextColor(Color.parseColor(evaluate.getCommentBadContentColor()));
                        badLayout.setOnClickListener(new BadStatusClickListener(this, evaluate));
                    }
                }
            }
        }
    }

    /**
     * Single-row adapter: getCount is 1, and that row stacks one child view per tracking step,
     * with the first step highlighted.
     */
    class ShipDetailAdapter extends BaseAdapter {
        // 外部 Fragment，供链接点击时使用
        final ShipDetailFragment fragment = ShipDetailFragment.this;
        private Context mContext;
        private LayoutInflater inflater;
        private ShipDetails details;

        /**
         * mContext inflates the row container; the per-step children use the inflater taken from
         * the fragment's activity.
         */
        public ShipDetailAdapter(Context mContext, ShipDetails details) {
            this.mContext = mContext;
            this.details = details;
            // getActivity is read here, so the adapter must be built while attached;
            // showShipDetails checks that first.
            inflater = (LayoutInflater) getActivity().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        }

        @Override
        public int getCount() {
            return 1;
        }

        @Override
        public Object getItem(int position) {
            return details;
        }

        @Override
        public long getItemId(int position) {
            return 1;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            View convertView2 = convertView;
            LinearLayout parentLayout;
            // A recycled row is emptied below and refilled, so reuse never duplicates steps.
            if (convertView2 == null) {
                convertView2 = LayoutInflater.from(mContext).inflate(R.layout.delivery_item_content, null);
            }

            parentLayout = (LinearLayout) convertView2;
            parentLayout.removeAllViews();

            // Reads the fragment's current shipDetails, not the details field passed to the
            // constructor.
            ArrayList<ShipDetail> shipDetailList = shipDetails.getShipList();
            for (int i = 0; i < shipDetailList.size(); i++) {

                // Inflated with the parent only for layout params; addView below attaches it.
                LinearLayout child = (LinearLayout) inflater.inflate(R.layout.delivery_item, parentLayout, false);

                TextView date = (TextView) child.findViewById(R.id.date);
                date.setText(shipDetailList.get(i).getShipTime());
                if (i == 0) {
                    date.setTextColor(getResources().getColor(R.color.blue_66));
                }

                TextView desc = (TextView) child.findViewById(R.id.desc);
                String notice = shipDetailList.get(i).getShipDesc();
                String location = shipDetailList.get(i).getShipSite();

                NetShipNoticeInfo shipNoticeInfo = shipDetails.getNotice();
                // Only the first step carries the notice, and only when its content is non-empty
                // as judged by StringHelper.
                if (i == 0 && shipNoticeInfo != null && !StringHelper.getInstance().isEmpty(shipNoticeInfo.content)) {
                    final String urlWord = shipNoticeInfo.content;
                    final String linkName = shipNoticeInfo.urlName;
                    // String.valueOf turns a null description into "null", the same text that +=
                    // produces, so temp.length() still matches the prefix.
                    String temp = String.valueOf(notice);
                    notice += "【";
                    notice += urlWord;
                    notice += linkName;
                    notice += "】";
                    notice += location;
                    // 生成一个 SpannableString对象，并且为SpannableString赋值
                    SpannableString sp = new SpannableString(notice);
                    // 添加属性
                    sp.setSpan(new AbsoluteSizeSpan(16, true), 0, temp.length() + urlWord.length() + linkName.length() + 2, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                    // The text is temp, 【, urlWord, linkName, 】, location. Example: temp "Arrived"
                    // (7), urlWord "See " (4), linkName "here" (4) give "Arrived【See here】City";
                    // the size span runs 0..17 through 】, and the link span runs 12..16, covering
                    // exactly "here".
                    sp.setSpan(new NoticeLinkSpan(this, shipNoticeInfo), temp.length() + urlWord.length() + 1, temp.length() + urlWord.length() + linkName.length() + 1, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                    desc.setText(sp);
                    // LinkMovementMethod is what routes taps on the text to
                    // NoticeLinkSpan.onClick.
                    desc.setMovementMethod(LinkMovementMethod.getInstance());
                } else {
                    String temp = String.valueOf(notice);
                    notice += "    ";
                    notice += location;
                    // 生成一个 SpannableString对象，并且为SpannableString赋值
                    SpannableString sp = new SpannableString(notice);
                    // 添加属性
                    sp.setSpan(new AbsoluteSizeSpan(16, true), 0, temp.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                    desc.setText(sp);
                }

                // The first entry of getShipList gets the highlight color, the other center icon
                // and no top connector.
                if (i == 0) {
                    desc.setTextColor(getResources().getColor(R.color.blue_66));
                }

                if (i == 0) {
                    ((ImageView) child.findViewById(R.id.ship_center)).setImageResource(R.drawable.icon_wl2);
                    child.findViewById(R.id.ship_top).setVisibility(View.INVISIBLE);
                }

                // The last step hides its bottom connector; with a single step, both connectors
                // are hidden.
                if (i == shipDetailList.size() - 1) {
                    child.findViewById(R.id.ship_bottom).setVisibility(View.INVISIBLE);
                }

                parentLayout.addView(child);

            }

            return convertView2;
        }

    }

    @Override
    public void onDestroy() {
        // Frees the loader created in exInitView before the superclass teardown.
        Utils.releaseBitmapUtils(imageLoader);
        super.onDestroy();
    }
}
