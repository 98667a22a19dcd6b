/*
 * Shows one package of an order: a header with the package number, store name, icon and an
 * optional overseas logo, then a RecyclerView with one entry per goods item in the package. The
 * launch extras supply the package number, the icon URL and the package data, and nothing is built
 * unless the number is positive and the data is present. One list entry can hold several groups of
 * goods: product combos, fixed and free collocations, suggested goods, cart-suggested goods and
 * gifts. computeViewType turns an item's groups and row counts into a view type id that
 * MetaTypeCombo caches, createItemHolder inflates one row per goods entry, and bindItem fills
 * those rows in the same order through the parallel view lists in ItemHolder. Names are built in
 * one shared SpannableStringBuilder with styled tags and split over two text lines, and the
 * bitmaps kept in a list are recycled when the screen is destroyed.
 */
package com.calmebex.market.order.activity;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.BackgroundColorSpan;
import android.text.style.ForegroundColorSpan;
import android.text.style.ImageSpan;
import android.text.style.LineHeightSpan;
import android.text.style.TypefaceSpan;
import android.util.SparseArray;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.trinea.android.common.util.StringUtils;

import com.facebook.drawee.view.SimpleDraweeView;
import com.calmebex.market.R;
import com.calmebex.market.common.ImageUrlResizer;
import com.calmebex.market.common.category.OperationNotNetworkFragment.NetworkRetryCallback;
import com.calmebex.market.common.oldBase.CalmebexActivityWithBack;
import com.calmebex.market.order.bean.ActivityList;
import com.calmebex.market.order.bean.Commodity;
import com.calmebex.market.order.bean.PackageWithTimeInfo;
import com.calmebex.market.order.bean.ShopCartInfo;
import com.calmebex.market.track.Track;
import com.calmebex.market.track.TrackUtils;
import com.calmebex.market.utils.Utils;
import com.calmebex.market.view.FNNavigationBar;
import com.calmebex.market.view.FootTagView;
import com.galnozo.util.BitmapFetcher;
import com.recyclerview.ListDividerDecoration;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;

/**
 * The layout returned by exInitLayout must contain fl_pkg_header and rv_pkg_list, because initView
 * looks both up by id and casts them to FrameLayout and RecyclerView.
 */
public class DetailOfGoodInOrderActivity extends CalmebexActivityWithBack {
    private RecyclerView packageList;
    private FrameLayout packageHeaderContainer;

    /**
     * Set to -1 when the extra is missing, and parseExtras rejects that value because only numbers
     * above zero pass.
     */
    private int packageNo;
    /**
     * URL string for the header icon. bindPackageHeader hands it to Uri.parse without checking it
     * first.
     */
    private String packageIcon;
    private PackageWithTimeInfo packageInfo;

    /**
     * Every bindName call reuses this builder: it is cleared, filled with tags and then the name,
     * and split into the two name views. Because there is only one builder, each name must be
     * split before the next bindName call clears it.
     */
    SpannableStringBuilder nameBuilder = new SpannableStringBuilder();
    /**
     * Scratch list that each computeViewType call refills. When MetaTypeCombo caches a new combo
     * it copies the contents into its own list, so clearing this list later does not change cached
     * combos.
     */
    private final List<MetaType> selectedTypes =  new LinkedList<>();
    /**
     * A single span instance shared by every text tag. It keeps the metrics of the first line it
     * measures, so every tag line after that gets the same heights.
     */
    private DipLineHeightSpan tagSpan;
    /**
     * recycle recycles each non-null bitmap in this list that is not already recycled, then
     * empties the list.
     */
    List<Bitmap> bitmaps = new LinkedList<>();

    /**
     * appendImage draws this drawable in place of a bitmap when the bitmap it is given is null.
     */
    private Drawable placeholderDrawable;

    @Override
    protected int exInitLayout() {
        return R.layout.activity_detail_of_good_in_order;
    }

    /**
     * tagSpan and placeholderDrawable are created before parseExtras and initView because bindName
     * and appendImage use them while rows are bound. The tracking event below is sent whether or
     * not the extras were valid.
     */
    @Override
    protected void exInitView() {
        tagSpan = new DipLineHeightSpan(this);
        placeholderDrawable = getResources().getDrawable(R.drawable.homeview_define_small_define);
        pageId="72";
        if (parseExtras()) {
            initView();
        }
        Track track=new Track(2);
        track.setEventID("43");
        TrackUtils.onTrack(track);
    }

    /**
     * Runs the base setup first, then shows the navigation bar, sets the title and colors the
     * bar's bottom line with color_line.
     */
    @Override
    public void initFNNavigationBar(FNNavigationBar fnNavigationBar) {
        super.initFNNavigationBar(fnNavigationBar);
        showFNNavigationBar();
        setTitle(R.string.detail_of_good_order_title);
        getNavigationLine().setBackgroundColor(getResources().getColor(R.color.color_line));
    }

    /**
     * Reads all three extras. Returns true only when the package number is above zero and the
     * deserialized package data is not null. For example, EXTRA_PACKAGE_NO of 3 with data present
     * returns true, while a missing number (read as -1) or 0 returns false.
     */
    private boolean parseExtras() {
        packageNo = getIntent().getIntExtra("EXTRA_PACKAGE_NO", -1);
        packageIcon = getIntent().getStringExtra("EXTRA_PACKAGE_ICON");
        packageInfo = (PackageWithTimeInfo) getIntent().getExtras().getSerializable("EXTRA_PACKAGE_INFO");
        return packageNo > 0 && packageInfo != null;
    }

    /**
     * Call this only after parseExtras has succeeded, since both bind calls read packageInfo. The
     * layout manager is set before setupItemList sets the adapter.
     */
    private void initView() {
        packageHeaderContainer = (FrameLayout) findViewById(R.id.fl_pkg_header);
        packageList = (RecyclerView) findViewById(R.id.rv_pkg_list);
        packageList.setLayoutManager(new LinearLayoutManager(this));
        bindPackageHeader(packageInfo);
        setupItemList(packageInfo);
    }

    /**
     * Returns a new NotNetworkListener built with this activity each time the method is called.
     */
    @Override
    public NetworkRetryCallback isShowNotNetworkOfOnCreate() {
        return new NotNetworkListener(this);
    }

    /**
     * Appends the tag name padded with one space on each side. The whole padded text gets the
     * tag's text and background colors, a 12dp size, the shared tagSpan metrics and the sans-serif
     * family, and two unstyled spaces follow as a gap. Color.parseColor throws
     * IllegalArgumentException for a color string it cannot read. With a null builder or tag
     * nothing is appended and the builder is returned as it was. Example: a tag named "New" adds "
     * New " plus two spaces, 7 characters in total.
     */
    private SpannableStringBuilder appendTypeTag(SpannableStringBuilder builder, ActivityList.TypeTag typeTag) {
        if (builder != null && typeTag != null) {
            SpannableString tag = new SpannableString(" " + typeTag.getName() + " ");
            tag.setSpan(new ForegroundColorSpan(Color.parseColor(typeTag.getColor())), 0, tag.length(), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
            tag.setSpan(new BackgroundColorSpan(Color.parseColor(typeTag.getBgcolor())), 0, tag.length(), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
            tag.setSpan(new AbsoluteSizeSpan(12, true), 0, tag.length(), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
            tag.setSpan(tagSpan, 0, tag.length(), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
            tag.setSpan(new TypefaceSpan("sans-serif"), 0, tag.length(), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
            builder.append(tag).append("  ");
        }
        return builder;
    }

    /**
     * Appends one space that carries a baseline-aligned ImageSpan, then two plain spaces. When the
     * bitmap is null the span draws placeholderDrawable, so a caller can pass a bitmap that has
     * not loaded yet. A null builder appends nothing.
     */
    SpannableStringBuilder appendImage(SpannableStringBuilder builder, Bitmap bitmap) {
        if (builder != null) {
            SpannableString imgSpan = new SpannableString(" ");
            imgSpan.setSpan(new ImageSpan(bitmap == null ? placeholderDrawable : new BitmapDrawable(getResources(), bitmap), ImageSpan.ALIGN_BASELINE), 0, imgSpan.length(), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
            builder.append(imgSpan).append("  ");
        }
        return builder;
    }

    /**
     * Rebuilds nameBuilder from the commodity's type tags and short name, then splits it into the
     * two views. Tags of form 1 are appended as styled text in list order. Tags of form 2 only
     * start an asynchronous fetch through a TagImageFetcher, so this call adds no characters for
     * them. Tags of any other form are skipped. nameViews must hold at least two views, the top
     * line first. With a null commodity or a null array, the builder and the views are left
     * unchanged.
     */
    private void bindName(Commodity commodity, TextView[] nameViews) {
        if (commodity != null && nameViews != null) {
            nameBuilder.clear();
            List<ActivityList.TypeTag> typeTags = commodity.getType_tags();
            if (typeTags != null) {
                for (ActivityList.TypeTag typeTag : typeTags) {
                    // form 1: 文字标签
                    if (1 == typeTag.getForm()) {
                        appendTypeTag(nameBuilder, typeTag);
                    }
                    // form 2: 图片标签，异步加载
                    else if (2 == typeTag.getForm()) {
                        fetchImage(typeTag.getRlink(), new TagImageFetcher(this));
                    }
                }
            }
            // The name is appended after the tags, so the tags always sit at the start of the top
            // line. Full-width characters are converted to half-width before the text is measured.
            nameBuilder.append(StringUtils.fullWidthToHalfWidth(commodity.getSm_name()));
            splitNameIntoViews(nameViews[0], nameViews[1]);
        }
    }

    // 按165dp宽度把名称拆成上下两行
    private void splitNameIntoViews(TextView topText, TextView bottomText) {
        // Converts 165dp to pixels for the screen density. For example, density 3.0 gives 495px.
        float px = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 165, getResources().getDisplayMetrics());
        // breakText counts how many leading characters of the plain string fit in that width,
        // measured with the top view's paint. Span styling, such as the 12dp tag size, does not
        // take part in this measurement. When the whole name fits, length equals the full length.
        int length = topText.getPaint().breakText(nameBuilder.toString(), true, px, null);
        // The top line takes characters 0 to length, and subSequence keeps the spans inside that
        // range.
        topText.setText(nameBuilder.subSequence(0, length));
        // The bottom line takes the rest of the text, and is empty when the whole name fit on the
        // top line.
        bottomText.setText(nameBuilder.subSequence(length, nameBuilder.length()));
    }

    /**
     * Adds the package header to its container and fills it in. Nothing happens when the package
     * data is null.
     */
    private void bindPackageHeader(PackageWithTimeInfo packageInfo) {
        if (packageInfo != null) {
            // The header is inflated without a parent, so its layout parameters are built here:
            // full width, content height and a 10dp right margin.
            View header = getLayoutInflater().inflate(R.layout.layout_detail_of_good_in_order_pkg_header, null);
            FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            params.rightMargin = Utils.dip2px(this, 10);
            header.setLayoutParams(params);
            packageHeaderContainer.addView(header);

            SimpleDraweeView pkgLogo = (SimpleDraweeView) header.findViewById(R.id.pkg_logo);
            TextView pkgNo = (TextView) header.findViewById(R.id.pkg_no);
            TextView storeName = (TextView) header.findViewById(R.id.pkg_store_name);
            SimpleDraweeView overseasLogo = (SimpleDraweeView) header.findViewById(R.id.overseas_logo);

            pkgNo.setText(getString(R.string.pkg_name, packageNo));
            // 图片
            pkgLogo.setImageURI(Uri.parse(packageIcon));
            storeName.setText(packageInfo.getFreight_name());
            // The overseas logo is loaded and shown only when getOversea() returns 1 and the URL
            // is not empty. In every other case it is hidden with GONE, so it takes no space.
            if (1 == packageInfo.getOversea() && !StringUtils.isEmpty(packageInfo.getOverseas_url())) {
                setImageUrl(overseasLogo, packageInfo.getOverseas_url());
                overseasLogo.setVisibility(View.VISIBLE);
            } else {
                overseasLogo.setVisibility(View.GONE);
            }
        }
    }

    /**
     * Starts an asynchronous bitmap fetch for link. No view is involved, so the result goes only
     * to the fetcher.
     */
    private void fetchImage(String link, BitmapFetcher.IFetcher fetcher) {
        loadImage(null, link, fetcher);
    }

    /**
     * Sets url on a Fresco view directly, with no fetcher.
     */
    private void setImageUrl(SimpleDraweeView imageView, String url) {
        loadImage(imageView, url, null);
    }

    /**
     * The fetcher argument picks the mode. Without a fetcher, the URL is parsed and set on the
     * view, and a null view does nothing. With a fetcher, the view argument is ignored and
     * BitmapFetcher fetches the link.
     */
    private void loadImage(SimpleDraweeView to, String link, BitmapFetcher.IFetcher fetcher) {
        if (fetcher == null) {
            if (to != null) {
                to.setImageURI(Uri.parse(link));
            }
        } else {
            // A new Handler bound to the main looper is passed in with each fetch.
            BitmapFetcher.getInstance().fetch(link, fetcher, new Handler(Looper.getMainLooper()));
        }
    }

    /**
     * The divider and the adapter are added only when the package has at least one item. Otherwise
     * the list has no adapter and shows nothing.
     */
    private void setupItemList(PackageWithTimeInfo packageInfo) {
        if (packageInfo != null && packageInfo.getItems() != null && !packageInfo.getItems().isEmpty()) {
            packageList.addItemDecoration(new ListDividerDecoration(this, 1));
            packageList.setAdapter(new PackageItemAdapter(this, packageInfo));
        }
    }

    /**
     * Bitmaps are recycled before the base class runs its own teardown.
     */
    @Override
    protected void onDestroy() {
        recycle();
        super.onDestroy();
    }

    /**
     * Runs recycle again when the object is garbage collected. After onDestroy the list is already
     * empty, so this second pass does no work.
     */
    @Override
    protected void finalize() throws Throwable {
        recycle();
        super.finalize();
    }

    /**
     * Skips null and already-recycled bitmaps, so calling this more than once is harmless.
     * Clearing the list at the end drops the references to the recycled bitmaps.
     */
    public void recycle() {
        for (Bitmap bitmap : bitmaps) {
            if (bitmap != null && !bitmap.isRecycled()) {
                bitmap.recycle();
            }
        }
        bitmaps.clear();
    }

    // 在首次测量的行高基础上整体下移1dp
    private static final class DipLineHeightSpan implements LineHeightSpan {
        /**
         * One dip converted to pixels for the density of the context passed in. Every stored
         * metric is shifted down by this amount.
         */
        private final float padding;
        private float top, bottom, ascent, descent;
        /**
         * Makes sure the metrics are captured only once per instance. Because one instance is
         * shared by all tags, every later line reuses the values from the first line measured.
         */
        private boolean firstLine = true;

        public DipLineHeightSpan(Context context) {
            padding = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 1, context.getResources().getDisplayMetrics());
        }

        /**
         * On the first call, stores the font metrics each shifted by padding. On every call,
         * writes the stored values back into fm. Adding the same amount to top, ascent, descent
         * and bottom keeps the line's height and moves it down by padding.
         */
        @Override
        public void chooseHeight(CharSequence text, int start, int end, int spanstartv, int lineHeight, Paint.FontMetricsInt fm) {
            if (firstLine) {
                top = fm.top + padding;
                bottom = fm.bottom + padding;
                ascent = fm.ascent + padding;
                descent = fm.descent + padding;
                firstLine = false;
            }
            // Rounding adds 0.5 and casts to int, and the cast truncates toward zero. For a
            // negative metric this is not half-up rounding: an ascent of -28 with padding 2.625
            // gives -25.375, then -24.875, and ends as -24.
            fm.top = (int) (top + 0.5f);
            fm.bottom = (int) (bottom + 0.5f);
            fm.ascent = (int) (ascent + 0.5f);
            fm.descent = (int) (descent + 0.5f);
        }
    }

    /**
     * The declaration order matters. computeViewType maps its counts array by position onto the
     * first four constants: product combos to COMBINED_COMMODITY, fixed collocations to
     * PREFERENTIAL_PACKAGES, free collocations to ARBITRARY_COLLOCATION_FOR_MALL and suggested
     * goods to ARBITRARY_COLLOCATION_FOR_SELF_SUPPORT. showHeader is stored on the shared enum
     * constants, so it holds whatever the latest computeViewType call set.
     */
    enum MetaType {COMBINED_COMMODITY, PREFERENTIAL_PACKAGES, ARBITRARY_COLLOCATION_FOR_MALL, ARBITRARY_COLLOCATION_FOR_SELF_SUPPORT, NORMAL_OR_SPECIFICATION; private boolean showHeader; public boolean isShowHeader() { return showHeader; }  public void setShowHeader(boolean showHeader) { this.showHeader = showHeader; }  }

    /**
     * Works out the types present in one item, the total number of sub-rows and the cart-suggested
     * and gift counts, then maps them to a view type id. Example: 2 combo goods and 1 gift give
     * [COMBINED_COMMODITY] with a total of 3.
     * One gift and no groups give [NORMAL_OR_SPECIFICATION] with 1 + 1 = 2, the extra 1 counting
     * the main goods row.
     */
    int computeViewType(ShopCartInfo shopCartInfo) {
        int currentViewType;
        // The four counts follow MetaType declaration order, and a null list counts as 0.
        int[] itemNums = new int[] {shopCartInfo.getProductCombo() == null ? 0 : shopCartInfo.getProductCombo().size(),
                shopCartInfo.getFixed_collocation() == null ? 0 : shopCartInfo.getFixed_collocation().size(),
                shopCartInfo.getFree_collocation() == null ? 0 : shopCartInfo.getFree_collocation().size(),
                shopCartInfo.getSuggested() == null ? 0 : shopCartInfo.getSuggested().size()};
        // Cart-suggested and gift counts are added into itemNum and also paired into the key on
        // their own. Because of this, equal totals made of different groups produce different
        // keys.
        int cartSuggestedNum = shopCartInfo.getCart_suggested() == null ? 0 : shopCartInfo.getCart_suggested().size();
        int giftNum = shopCartInfo.getGift() == null ? 0 : shopCartInfo.getGift().size();
        // itemNum starts with the accessories, cart-suggested goods and gifts. The loop below adds
        // the size of each non-empty group.
        int itemNum = (shopCartInfo.getAccessories() == null ? 0 : shopCartInfo.getAccessories().size()) + cartSuggestedNum + giftNum;
        // 初始化类型列表
        selectedTypes.clear();
        // Every header flag is reset first, because the constants keep the value set by earlier
        // calls.
        for (MetaType metaType : MetaType.values()) {
            metaType.setShowHeader(false);
        }

        // Each non-empty group adds its type in enum order and adds its size to itemNum. Example:
        // 2 product combos and 3 suggested goods give [COMBINED_COMMODITY,
        // ARBITRARY_COLLOCATION_FOR_SELF_SUPPORT] and add 5 to itemNum.
        for (int i = 0; i < itemNums.length; i++) {
            if (0 != itemNums[i]) {
                selectedTypes.add(MetaType.values()[i]);
                itemNum += itemNums[i];
            }
        }
        // selectedTypes中无类型时，按普通商品或规格商品处理
        if (selectedTypes.isEmpty()) {
            // The + 1 below counts the single main-goods row. Example: one gift and nothing else
            // gives itemNum 1, then pairRowCounts(2, 0) = 3, then pairRowCounts(3, 1) = 11.
            selectedTypes.add(MetaType.NORMAL_OR_SPECIFICATION);
            currentViewType = MetaTypeCombo.getViewType(selectedTypes, pairRowCounts(pairRowCounts(itemNum + 1, cartSuggestedNum), giftNum));
        }
        // 否则第一个类型显示头部
        else {
            // Only the first type in the list gets a header, and that type is bound from row 0.
            // Example: 2 product combos and 1 gift give itemNum 3, then pairRowCounts(3, 0) = 6,
            // then pairRowCounts(6, 1) = 29.
            selectedTypes.get(0).setShowHeader(true);
            currentViewType = MetaTypeCombo.getViewType(selectedTypes, pairRowCounts(pairRowCounts(itemNum, cartSuggestedNum), giftNum));
        }
        return currentViewType;
    }

    /**
     * Maps two non-negative counts to one int, so different pairs give different keys.
     */
    private static int pairRowCounts(int a, int b) {
        // Cantor pairing: (a + b)(a + b + 1) / 2 + b. Example: (1, 2) gives 3 * 4 / 2 + 2 = 8,
        // while (2, 1) gives 7, so the order of the arguments matters. The product goes past the
        // int range once a + b reaches 46341.
        return (a + b) * (a + b + 1) / 2 + b;
    }

    /**
     * Keeps the views of one list entry in parallel lists, one entry per goods row in the order
     * the rows were added. Index i of picViews, overlayViews, nameViews, priceViews, specViews,
     * numberViews and the two filler lists therefore refers to the same row. Gift rows, which come
     * last, add no foot tag view, so all earlier indices still line up. warrantyLayouts gets
     * entries only for rows from addMainItemViews and for cart-suggested rows. The two header
     * lists get entries only for a free-collocation header row.
     */
    class ItemHolder extends RecyclerView.ViewHolder {
        /**
         * Set by createItemHolder. bindItem walks this combo's type list to choose the bind
         * methods.
         */
        MetaTypeCombo metaCombo;
        List<SimpleDraweeView> picViews = new ArrayList<>();
        List<TextView> overlayViews = new ArrayList<>();
        List<TextView> headerNameViews = new ArrayList<>();
        List<TextView> headerPriceViews = new ArrayList<>();
        /**
         * Each array holds the top-line and bottom-line views of one split name.
         */
        List<TextView[]> nameViews = new ArrayList<>();
        List<TextView> priceViews = new ArrayList<>();
        List<TextView> specViews = new ArrayList<>();
        List<TextView> numberViews = new ArrayList<>();
        List<FootTagView> footTagViews =new ArrayList<>();
        List<View> headerFillers = new ArrayList<>();
        List<View> footerFillers = new ArrayList<>();
        //延保信息
        List<LinearLayout> warrantyLayouts =new ArrayList<>();

        ItemHolder(View itemView) { super(itemView); }
    }

    /**
     * 缓存该view type对应的元素列表和该view type下不同的品类数。
     */
    static class MetaTypeCombo {
        /**
         * Pairs a cached combo with a map from row-count key to view type id.
         */
        static final class ComboCache { MetaTypeCombo combo; SparseArray<Integer> viewTypes; ComboCache(MetaTypeCombo combo, SparseArray<Integer> viewTypes) { this.combo = combo; this.viewTypes = viewTypes; }}

        private final List<MetaType> metaTypes = new LinkedList<>();
        /**
         * Maps a row-count key to the view type id this combo handed out for it.
         */
        private final SparseArray<Integer> viewTypeIds = new SparseArray<>();
        /**
         * Reused as the lookup key in getViewType, so a lookup does not build a new combo. Each
         * call overwrites its list, which makes calls from several threads at once share this
         * state.
         */
        private static final MetaTypeCombo keyHolder = new MetaTypeCombo();
        /**
         * Maps a type list, compared with equals and hashCode below, to its cached combo and ids.
         */
        private static final Map<MetaTypeCombo, ComboCache> comboCache = new HashMap<>();
        /**
         * Reverse map from view type id to combo. getViewTypeId fills it and forViewType reads it.
         */
        private static final SparseArray<MetaTypeCombo> combosByViewType = new SparseArray<>();
        /**
         * The next id to hand out. It starts at 0, grows by one for each new pair of combo and
         * key, and is static so ids never repeat across combos.
         */
        private static int nextViewType;

        /**
         * Looks up the combo for the given types through keyHolder. On a miss, builds a combo from
         * a copy of the types, gets an id for itemNum and caches both. On a hit, returns the
         * stored id for itemNum, or gets a new id from the cached combo. Example from a fresh
         * start: [NORMAL_OR_SPECIFICATION] with key 11 returns 0, the same call again returns 0,
         * and key 3 then returns 1.
         */
        static int getViewType(List<MetaType> metaTypes, int itemNum) {
            keyHolder.getMetaTypes().clear();
            Collections.addAll(keyHolder.getMetaTypes(), metaTypes.toArray(new MetaType[] {}));
            ComboCache cache = comboCache.get(keyHolder);
            Integer viewTypeId;
            // 当前品种及品种数种组合的viewType不存在于缓存时，创建新的MetaTypeCombo
            if (cache == null) {
                MetaTypeCombo combo = new MetaTypeCombo(metaTypes);
                viewTypeId = combo.getViewTypeId(itemNum);
                cache = new ComboCache(combo, new SparseArray<Integer>());
                cache.viewTypes.put(itemNum, viewTypeId);
                comboCache.put(combo, cache);
            }
            // 若该品种下其品种数的viewType在缓存中存在，返回该viewType
            else {
                viewTypeId = cache.viewTypes.get(itemNum);
                // 否则在该品种的缓存中更新该不存在该组合时
                if (viewTypeId == null) {
                    viewTypeId = cache.combo.getViewTypeId(itemNum);
                    cache.viewTypes.put(itemNum, viewTypeId);
                }
            }
            return viewTypeId;
        }

        /**
         * Returns null for an id that getViewTypeId never produced.
         */
        static MetaTypeCombo forViewType(int viewType) {
            return combosByViewType.get(viewType);
        }

        private MetaTypeCombo() {}

        /**
         * Copies the caller's types into this combo's own list, so later changes to the caller's
         * list do not reach the cache.
         */
        private MetaTypeCombo(List<MetaType> metaTypes) {
            Collections.addAll(this.metaTypes, metaTypes.toArray(new MetaType[] {}));
        }

        @Override
        public boolean equals(Object obj) {
            boolean eq;
            if (this == obj) {
                eq = true;
            } else if (obj == null || MetaTypeCombo.class != getClass()) {
                eq = false;
            } else {
                MetaTypeCombo other = (MetaTypeCombo) obj;
                eq = this.metaTypes.containsAll(other.getMetaTypes()) && other.getMetaTypes().containsAll(this.metaTypes);
            }
            return eq;
        }

        @Override
        public int hashCode() {
            int result = 17;
            for (MetaType metaType : this.metaTypes) {
                result = 31 * result + metaType.hashCode();
            }
            return result;
        }

        @Override
        public String toString() {
            StringBuilder builder = new StringBuilder();
            builder.append("{");
            builder.append("META_TYPE[");
            for (MetaType metaType : metaTypes) {
                builder.append(metaType + ", ");
            }
            if (metaTypes.size() > 0) {
                builder.delete(builder.length() - 2, builder.length()); // delete the last ", "
            }
            builder.append("], ");
            builder.append("VIEW_TYPE[" + viewTypeIds + "]");
            builder.append("}");
            return builder.toString();
        }

        List<MetaType> getMetaTypes() {
            return metaTypes;
        }

        /**
         * Returns the id already given for itemNum. Otherwise takes the next global id and records
         * it both here and in combosByViewType. Example: with nextViewType at 4, a new key gets 4
         * and the counter moves to 5.
         */
        int getViewTypeId(int itemNum) {
            Integer viewTypeId = viewTypeIds.get(itemNum);
            if (viewTypeId == null) {
                viewTypeId = nextViewType ++;
                viewTypeIds.put(itemNum, viewTypeId);
                combosByViewType.put(viewTypeId, this);
            }
            return viewTypeId;
        }
    }

    /**
     * viewType must be an id that computeViewType produced, so forViewType finds a combo. The rows
     * are built in this order: each type's rows in combo order, then cart-suggested rows, then
     * gift rows. bindItem fills them in exactly this order, so the two methods must change
     * together. The item at position sets how many rows each group gets.
     */
    DetailOfGoodInOrderActivity.ItemHolder createItemHolder(LayoutInflater inflater, PackageWithTimeInfo packageWithTimeInfo, int position, int viewType) {
        MetaTypeCombo metaTypeCombo = MetaTypeCombo.forViewType(viewType);
        // The entry root is inflated without a parent and given full width and content height.
        // Every goods row below is added to it.
        LinearLayout root = (LinearLayout) inflater.inflate(R.layout.layout_detail_of_good_in_order_item, null);
        root.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        DetailOfGoodInOrderActivity.ItemHolder holder = new DetailOfGoodInOrderActivity.ItemHolder(root);
        ShopCartInfo itemInfo = packageWithTimeInfo.getItems().get(position);
        for (MetaType metaType : metaTypeCombo.getMetaTypes()) {
            switch (metaType) {
                case PREFERENTIAL_PACKAGES: addFixedCollocationViews(itemInfo, root, holder, inflater); break;
                case COMBINED_COMMODITY: addProductComboViews(itemInfo, root, holder, inflater, metaType.isShowHeader()); break;
                case ARBITRARY_COLLOCATION_FOR_MALL: addFreeCollocationViews(itemInfo, root, holder, inflater, metaType.isShowHeader()); break;
                case ARBITRARY_COLLOCATION_FOR_SELF_SUPPORT: addSuggestedViews(itemInfo, root, holder, inflater, metaType.isShowHeader()); break;
                case NORMAL_OR_SPECIFICATION:
                default: addMainItemViews(itemInfo, root, holder, inflater); break;
            }
        }
        // Cart-suggested and gift rows always come after the typed groups, whatever the combo is.
        addCartSuggestedViews(inflater, holder, itemInfo, root);
        addGiftViews(inflater, holder, itemInfo, root);
        // The combo is stored after all rows exist, and bindItem reads its type list to repeat the
        // same order.
        holder.metaCombo = metaTypeCombo;
        return holder;
    }

    /**
     * position counts the rows already bound. Each bind method returns how many rows it used, so
     * the next group starts right after them. Example: a combo with a header and 2 children uses
     * rows 0 to 2 and returns 3, so cart-suggested rows start at row 3.
     */
    void bindItem(Resources resources, DetailOfGoodInOrderActivity.ItemHolder holder, ShopCartInfo itemInfo) {
        int position = 0;
        for (MetaType metaType : holder.metaCombo.getMetaTypes()) {
            switch (metaType) {
                case PREFERENTIAL_PACKAGES: position += bindFixedCollocation(resources, holder, position, itemInfo); break;
                case COMBINED_COMMODITY: position += bindProductCombo(resources, holder, position, itemInfo, metaType.isShowHeader()); break;
                case ARBITRARY_COLLOCATION_FOR_MALL: position += bindFreeCollocation(resources, holder, position, itemInfo, metaType.isShowHeader()); break;
                case ARBITRARY_COLLOCATION_FOR_SELF_SUPPORT: position += bindSuggested(resources, holder, position, itemInfo, metaType.isShowHeader()); break;
                case NORMAL_OR_SPECIFICATION:
                default: position += bindMainItem(resources, holder, position, itemInfo); break;
            }
        }
        position += bindCartSuggested(resources, holder, position, itemInfo);
        bindGiftItems(resources, holder, position, itemInfo);
    }

    /**
     * Adds one row, including its warranty layout, when the item has main goods. Adds nothing
     * otherwise.
     */
    private void addMainItemViews(ShopCartInfo itemInfo, LinearLayout root, DetailOfGoodInOrderActivity.ItemHolder holder, LayoutInflater inflater) {
        if (itemInfo != null && itemInfo.getMain() != null) {
            View itemView = inflater.inflate(R.layout.layout_detail_of_good_in_order_item_common, null);
            holder.picViews.add((SimpleDraweeView) itemView.findViewById(R.id.mer_pic));
            holder.overlayViews.add((TextView) itemView.findViewById(R.id.mer_overlay));
            holder.nameViews.add(new TextView[] { (TextView) itemView.findViewById(R.id.mer_name_top), (TextView) itemView.findViewById(R.id.mer_name_bottom) });
            holder.priceViews.add((TextView) itemView.findViewById(R.id.mer_price));
            holder.specViews.add((TextView) itemView.findViewById(R.id.mer_sepc));
            holder.numberViews.add((TextView) itemView.findViewById(R.id.mer_number));
            holder.headerFillers.add(itemView.findViewById(R.id.header_filler));
            holder.footerFillers.add(itemView.findViewById(R.id.footer_filler));
            holder.footTagViews.add((FootTagView) itemView.findViewById(R.id.tv_foot_tags));
            holder.warrantyLayouts.add((LinearLayout) itemView.findViewById(R.id.ll_package_warranty));
            root.addView(itemView);
        }
    }

    /**
     * Fills the row at position with the main goods: image, name, price, spec, quantity, foot tags
     * when there are any, and warranties. The warranty layout is taken from warrantyLayouts at the
     * same position index. Returns 1, or 0 when the item has no main goods.
     */
    private int bindMainItem(Resources resources, DetailOfGoodInOrderActivity.ItemHolder holder, int position, ShopCartInfo itemInfo) {
        int bindPosition = 0;
        if (itemInfo != null && itemInfo.getMain() != null) {
            Commodity main = itemInfo.getMain();
            setImageUrl(holder.picViews.get(position), ImageUrlResizer.passThrough(main.getSm_pic()));
            // The overlay is hidden for main goods rows.
            holder.overlayViews.get(position).setVisibility(View.GONE);
            bindName(main, holder.nameViews.get(position));
            setPriceText(holder.priceViews.get(position), main.getSm_price());
            holder.specViews.get(position).setText(main.getSpecificate());
            holder.numberViews.get(position).setText(resources.getString(R.string.mer_number, main.getQty()));
            FootTagView footTagView = holder.footTagViews.get(position);
            if (main.getFoot_tags() != null && main.getFoot_tags().size() > 0) {
                footTagView.setVisibility(View.VISIBLE);
                footTagView.setFootTags(main.getFoot_tags());
            } else {
                footTagView.setVisibility(View.GONE);
            }
            bindWarranties(holder.warrantyLayouts.get(position), main.getExtended_warranty_alternative());
            bindPosition ++;
        }
        return bindPosition;
    }

    /**
     * Adds one row for the main goods plus one row per fixed collocation, none of them with a
     * warranty layout. With no collocations it falls back to a single main-goods row.
     */
    private void addFixedCollocationViews(ShopCartInfo itemInfo, LinearLayout root, DetailOfGoodInOrderActivity.ItemHolder holder, LayoutInflater inflater) {
        if (itemInfo != null && itemInfo.getMain() != null) {
            if (itemInfo.getFixed_collocation() != null && !itemInfo.getFixed_collocation().isEmpty()) {
                // The + 1 is the main-goods row in front of the collocations.
                int collocationNum = itemInfo.getFixed_collocation().size() + 1;
                for (int i = 0; i < collocationNum; i ++) {
                    View itemView = inflater.inflate(R.layout.layout_detail_of_good_in_order_item_common, null);
                    holder.picViews.add((SimpleDraweeView) itemView.findViewById(R.id.mer_pic));
                    holder.overlayViews.add((TextView) itemView.findViewById(R.id.mer_overlay));
                    holder.nameViews.add(new TextView[] { (TextView) itemView.findViewById(R.id.mer_name_top), (TextView) itemView.findViewById(R.id.mer_name_bottom) });
                    holder.priceViews.add((TextView) itemView.findViewById(R.id.mer_price));
                    holder.specViews.add((TextView) itemView.findViewById(R.id.mer_sepc));
                    holder.numberViews.add((TextView) itemView.findViewById(R.id.mer_number));
                    holder.headerFillers.add(itemView.findViewById(R.id.header_filler));
                    holder.footerFillers.add(itemView.findViewById(R.id.footer_filler));
                    holder.footTagViews.add((FootTagView) itemView.findViewById(R.id.tv_foot_tags));
                    root.addView(itemView);
                }
            } else {
                addMainItemViews(itemInfo, root, holder, inflater);
            }
        }
    }

    /**
     * Binds the main goods and then each fixed collocation in order, starting at position.
     * Example: 2 collocations bind 3 rows and the method returns 3. With no collocations it binds
     * the main-goods row through bindMainItem instead.
     */
    private int bindFixedCollocation(Resources resources, DetailOfGoodInOrderActivity.ItemHolder holder, int position, ShopCartInfo itemInfo) {
        int bindPosition = 0;
        if (itemInfo != null && itemInfo.getMain() != null) {
            if (itemInfo.getFixed_collocation() != null && !itemInfo.getFixed_collocation().isEmpty()) {
                List<Commodity> combo = new ArrayList<>();
                combo.add(itemInfo.getMain());
                combo.addAll(itemInfo.getFixed_collocation());
                int comboSize = combo.size();
                int bindIndex = position;
                for (int i = 0; i < comboSize; i ++) {
                    setImageUrl(holder.picViews.get(bindIndex), ImageUrlResizer.passThrough(combo.get(i).getSm_pic()));
                    holder.overlayViews.get(bindIndex).setVisibility(View.GONE);
                    bindName(combo.get(i), holder.nameViews.get(bindIndex));
                    // Only the first row shows its price. Other rows use INVISIBLE, which keeps
                    // the space, and still get their price text set below.
                    holder.priceViews.get(bindIndex).setVisibility(i == 0 ? View.VISIBLE : View.INVISIBLE);
                    setPriceText(holder.priceViews.get(bindIndex), combo.get(i).getSm_price());
                    holder.specViews.get(bindIndex).setText(combo.get(i).getSpecificate());
                    holder.numberViews.get(bindIndex).setText(resources.getString(R.string.mer_number, combo.get(i).getQty()));
                    Commodity commodity = combo.get(i);
                    FootTagView footTagView = holder.footTagViews.get(bindIndex);
                    if (commodity.getFoot_tags() != null && commodity.getFoot_tags().size() > 0) {
                        footTagView.setVisibility(View.VISIBLE);
                        footTagView.setFootTags(commodity.getFoot_tags());
                    } else {
                        footTagView.setVisibility(View.GONE);
                    }
                    bindIndex ++;
                }
                bindPosition = combo.size();
            } else {
                bindPosition = bindMainItem(resources, holder, position, itemInfo);
            }
        }
        return bindPosition;
    }

    /**
     * With a header, the main goods take an extra first row, so 2 combo goods give 3 rows. Without
     * a header, only the combo goods get rows.
     */
    private void addProductComboViews(ShopCartInfo itemInfo, LinearLayout root, DetailOfGoodInOrderActivity.ItemHolder holder, LayoutInflater inflater, boolean showFirstComboHeader) {
        if (itemInfo != null && itemInfo.getMain() != null) {
            if (itemInfo.getProductCombo() != null && !itemInfo.getProductCombo().isEmpty()) {
                // showFirstComboHeader is true only when this is the first type in the combo.
                int comboSize = showFirstComboHeader ? itemInfo.getProductCombo().size() + 1 : itemInfo.getProductCombo().size();
                for (int i = 0; i < comboSize; i ++) {
                    View itemView = inflater.inflate(R.layout.layout_detail_of_good_in_order_item_common, null);
                    holder.picViews.add((SimpleDraweeView) itemView.findViewById(R.id.mer_pic));
                    holder.overlayViews.add((TextView) itemView.findViewById(R.id.mer_overlay));
                    holder.nameViews.add(new TextView[] { (TextView) itemView.findViewById(R.id.mer_name_top), (TextView) itemView.findViewById(R.id.mer_name_bottom) });
                    holder.priceViews.add((TextView) itemView.findViewById(R.id.mer_price));
                    holder.specViews.add((TextView) itemView.findViewById(R.id.mer_sepc));
                    holder.numberViews.add((TextView) itemView.findViewById(R.id.mer_number));
                    holder.headerFillers.add(itemView.findViewById(R.id.header_filler));
                    holder.footerFillers.add(itemView.findViewById(R.id.footer_filler));
                    holder.footTagViews.add((FootTagView) itemView.findViewById(R.id.tv_foot_tags));
                    root.addView(itemView);
                }
            } else {
                addMainItemViews(itemInfo, root, holder, inflater);
            }
        }
    }

    /**
     * With a header, row position holds the main goods and the combo goods follow. Without a
     * header, the combo goods start at position. Returns the number of rows used: size + 1 with a
     * header, size without.
     */
    private int bindProductCombo(Resources resources, DetailOfGoodInOrderActivity.ItemHolder holder, int position, ShopCartInfo itemInfo, boolean showFirstComboHeader) {
        int bindPosition = 0;
        if (itemInfo != null && itemInfo.getMain() != null) {
            if (itemInfo.getProductCombo() != null && !itemInfo.getProductCombo().isEmpty()) {
                // Only the header row gets foot tags here. Child rows keep their foot tag views as
                // inflated.
                if (showFirstComboHeader) {
                    Commodity main = itemInfo.getMain();
                    setImageUrl(holder.picViews.get(position), ImageUrlResizer.passThrough(main.getSm_pic()));
                    holder.overlayViews.get(position).setVisibility(View.GONE);
                    bindName(main, holder.nameViews.get(position));
                    setPriceText(holder.priceViews.get(position), main.getSm_price());
                    holder.specViews.get(position).setText(main.getSpecificate());
                    holder.numberViews.get(position).setText(resources.getString(R.string.mer_number, main.getQty()));
                    FootTagView footTagView = holder.footTagViews.get(position);

                    if (main.getFoot_tags() != null && main.getFoot_tags().size() > 0) {
                        footTagView.setVisibility(View.VISIBLE);
                        footTagView.setFootTags(main.getFoot_tags());
                    } else {
                        footTagView.setVisibility(View.GONE);
                    }

                    List<Commodity> childrenCombo = itemInfo.getProductCombo();
                    int comboSize = childrenCombo.size() + 1;
                    int bindIndex = position + 1;
                    for (int i = 1; i < comboSize; i ++) {
                        setImageUrl(holder.picViews.get(bindIndex), ImageUrlResizer.passThrough(childrenCombo.get(i - 1).getSm_pic()));
                        holder.overlayViews.get(bindIndex).setVisibility(View.GONE);
                        // Child rows hide their header filler and keep the price space empty with
                        // INVISIBLE.
                        holder.headerFillers.get(bindIndex).setVisibility(View.GONE);
                        bindName(childrenCombo.get(i - 1), holder.nameViews.get(bindIndex));
                        holder.priceViews.get(bindIndex).setVisibility(View.INVISIBLE);
                        holder.specViews.get(bindIndex).setText(childrenCombo.get(i - 1).getSpecificate());
                        holder.numberViews.get(bindIndex).setText(resources.getString(R.string.mer_number, childrenCombo.get(i - 1).getQty()));
                        bindIndex ++;
                    }
                    bindPosition = childrenCombo.size() + 1;
                } else {
                    List<Commodity> childrenCombo = itemInfo.getProductCombo();
                    int comboSize = childrenCombo.size();
                    int bindIndex = position;
                    for (int i = 0; i < comboSize; i ++) {
                        String url = childrenCombo.get(i).getSm_pic();
                        setImageUrl(holder.picViews.get(bindIndex), ImageUrlResizer.passThrough(url));
                        holder.overlayViews.get(bindIndex).setVisibility(View.GONE);
                        holder.headerFillers.get(bindIndex).setVisibility(View.GONE);
                        bindName(childrenCombo.get(i), holder.nameViews.get(bindIndex));
                        holder.priceViews.get(bindIndex).setVisibility(View.INVISIBLE);
                        holder.specViews.get(bindIndex).setText(childrenCombo.get(i).getSpecificate());
                        holder.numberViews.get(bindIndex).setText(resources.getString(R.string.mer_number, childrenCombo.get(i).getQty()));
                        bindIndex ++;
                    }
                    bindPosition = childrenCombo.size();
                }
            } else {
                bindPosition = bindMainItem(resources, holder, position, itemInfo);
            }
        }
        return bindPosition;
    }

    /**
     * With a header, the first row uses the header layout and holds the first free collocation, so
     * the row count equals the list size either way. Example: 3 collocations with a header give 1
     * header row plus 2 plain rows.
     */
    private void addFreeCollocationViews(ShopCartInfo itemInfo, LinearLayout root, DetailOfGoodInOrderActivity.ItemHolder holder, LayoutInflater inflater, boolean showHeader) {
        if (itemInfo != null && itemInfo.getMain() != null) {
            if (itemInfo.getFree_collocation() != null && !itemInfo.getFree_collocation().isEmpty()) {
                // Only the header layout has header_name and header_price, so the two header lists
                // get entries only here.
                if (showHeader) {
                    View itemView = inflater.inflate(R.layout.layout_detail_of_good_in_order_item_common_with_header, null);
                    holder.headerNameViews.add((TextView) itemView.findViewById(R.id.header_name));
                    holder.headerPriceViews.add((TextView) itemView.findViewById(R.id.header_price));

                    holder.picViews.add((SimpleDraweeView) itemView.findViewById(R.id.mer_pic));
                    holder.overlayViews.add((TextView) itemView.findViewById(R.id.mer_overlay));
                    holder.nameViews.add(new TextView[] { (TextView) itemView.findViewById(R.id.mer_name_top), (TextView) itemView.findViewById(R.id.mer_name_bottom) });
                    holder.priceViews.add((TextView) itemView.findViewById(R.id.mer_price));
                    holder.specViews.add((TextView) itemView.findViewById(R.id.mer_sepc));
                    holder.numberViews.add((TextView) itemView.findViewById(R.id.mer_number));
                    holder.headerFillers.add(itemView.findViewById(R.id.header_filler));
                    holder.footerFillers.add(itemView.findViewById(R.id.footer_filler));
                    holder.footTagViews.add((FootTagView) itemView.findViewById(R.id.tv_foot_tags));
                    root.addView(itemView);
                }

                // The header row above already holds one collocation, so one fewer plain row is
                // needed.
                int collocationNum = showHeader ? itemInfo.getFree_collocation().size() - 1 : itemInfo.getFree_collocation().size();
                for (int i = 0; i < collocationNum; i ++) {
                    View itemView = inflater.inflate(R.layout.layout_detail_of_good_in_order_item_common, null);
                    holder.picViews.add((SimpleDraweeView) itemView.findViewById(R.id.mer_pic));
                    holder.overlayViews.add((TextView) itemView.findViewById(R.id.mer_overlay));
                    holder.nameViews.add(new TextView[] { (TextView) itemView.findViewById(R.id.mer_name_top), (TextView) itemView.findViewById(R.id.mer_name_bottom) });
                    holder.priceViews.add((TextView) itemView.findViewById(R.id.mer_price));
                    holder.specViews.add((TextView) itemView.findViewById(R.id.mer_sepc));
                    holder.numberViews.add((TextView) itemView.findViewById(R.id.mer_number));
                    holder.headerFillers.add(itemView.findViewById(R.id.header_filler));
                    holder.footerFillers.add(itemView.findViewById(R.id.footer_filler));
                    holder.footTagViews.add((FootTagView) itemView.findViewById(R.id.tv_foot_tags));
                    root.addView(itemView);
                }
            } else {
                addMainItemViews(itemInfo, root, holder, inflater);
            }
        }
    }

    /**
     * The header texts use index position in headerNameViews and headerPriceViews. This lines up
     * because only the first type gets a header and it starts at row 0, where those lists have
     * their only entry. The header shows the main goods' price through mer_price and sets the main
     * goods' foot tags, then the loop overwrites that row's foot tags with those of the first
     * collocation. Returns the list size.
     */
    private int bindFreeCollocation(Resources resources, DetailOfGoodInOrderActivity.ItemHolder holder, int position, ShopCartInfo itemInfo, boolean showHeader) {
        int bindPosition = 0;
        if (itemInfo != null && itemInfo.getMain() != null) {
            if (itemInfo.getFree_collocation() != null && !itemInfo.getFree_collocation().isEmpty()) {
                if (showHeader) {
                    Commodity main = itemInfo.getMain();
                    // The header name is a fixed string resource, not the name of the goods.
                    holder.headerNameViews.get(position).setText(resources.getString(R.string.mer_arbitrary_collocation));
                    holder.headerPriceViews.get(position).setText(resources.getString(R.string.mer_price, main.getSm_price()));
                    FootTagView footTagView = holder.footTagViews.get(position);
                    if (main.getFoot_tags() != null && main.getFoot_tags().size() > 0) {
                        footTagView.setVisibility(View.VISIBLE);
                        footTagView.setFootTags(main.getFoot_tags());
                    } else {
                        footTagView.setVisibility(View.GONE);
                    }
                }

                List<Commodity> childrenCombo = itemInfo.getFree_collocation();
                int comboSize = childrenCombo.size();
                int bindIndex = position;
                for (int i = 0; i < comboSize; i ++) {
                    String url = childrenCombo.get(i).getSm_pic();
                    setImageUrl(holder.picViews.get(bindIndex), ImageUrlResizer.passThrough(url));
                    holder.overlayViews.get(bindIndex).setVisibility(View.GONE);
                    // The first row keeps its header filler, and later rows hide it.
                    if (i > 0) {
                        holder.headerFillers.get(bindIndex).setVisibility(View.GONE);
                    }
                    bindName(childrenCombo.get(i), holder.nameViews.get(bindIndex));
                    holder.priceViews.get(bindIndex).setVisibility(View.INVISIBLE);
                    holder.specViews.get(bindIndex).setText(childrenCombo.get(i).getSpecificate());
                    holder.numberViews.get(bindIndex).setText(resources.getString(R.string.mer_number, childrenCombo.get(i).getQty()));
                    FootTagView footTagView = holder.footTagViews.get(bindIndex);
                    if (childrenCombo.get(i).getFoot_tags() != null && childrenCombo.get(i).getFoot_tags().size() > 0) {
                        footTagView.setVisibility(View.VISIBLE);
                        footTagView.setFootTags(childrenCombo.get(i).getFoot_tags());
                    } else {
                        footTagView.setVisibility(View.GONE);
                    }
                    bindIndex ++;
                }
                bindPosition = childrenCombo.size();
            } else {
                bindPosition = bindMainItem(resources, holder, position, itemInfo);
            }
        }
        return bindPosition;
    }

    /**
     * Mirrors addProductComboViews: with a header, the main goods get an extra first row.
     * Otherwise there is one row per suggested goods.
     */
    private void addSuggestedViews(ShopCartInfo itemInfo, LinearLayout root, DetailOfGoodInOrderActivity.ItemHolder holder, LayoutInflater inflater, boolean showFirstSuggestedHeader) {
        if (itemInfo != null && itemInfo.getMain() != null) {
            if (itemInfo.getSuggested() != null && !itemInfo.getSuggested().isEmpty()) {
                // showFirstSuggestedHeader is true only when this is the first type in the combo.
                int suggestedNum = showFirstSuggestedHeader ? itemInfo.getSuggested().size() + 1 : itemInfo.getSuggested().size();
                for (int i = 0; i < suggestedNum; i ++) {
                    View itemView = inflater.inflate(R.layout.layout_detail_of_good_in_order_item_common, null);
                    holder.picViews.add((SimpleDraweeView) itemView.findViewById(R.id.mer_pic));
                    holder.overlayViews.add((TextView) itemView.findViewById(R.id.mer_overlay));
                    holder.nameViews.add(new TextView[] { (TextView) itemView.findViewById(R.id.mer_name_top), (TextView) itemView.findViewById(R.id.mer_name_bottom) });
                    holder.priceViews.add((TextView) itemView.findViewById(R.id.mer_price));
                    holder.specViews.add((TextView) itemView.findViewById(R.id.mer_sepc));
                    holder.numberViews.add((TextView) itemView.findViewById(R.id.mer_number));
                    holder.headerFillers.add(itemView.findViewById(R.id.header_filler));
                    holder.footerFillers.add(itemView.findViewById(R.id.footer_filler));
                    holder.footTagViews.add((FootTagView) itemView.findViewById(R.id.tv_foot_tags));
                    root.addView(itemView);
                }
            } else {
                addMainItemViews(itemInfo, root, holder, inflater);
            }
        }
    }

    /**
     * With a header, the main row and then the suggested rows are bound, all with visible prices
     * and foot tags. Without a header, only suggested rows are bound from position. Returns the
     * number of rows used.
     */
    private int bindSuggested(Resources resources, DetailOfGoodInOrderActivity.ItemHolder holder, int position, ShopCartInfo itemInfo, boolean showFirstSuggestedHeader) {
        int bindPosition = 0;
        if (itemInfo != null && itemInfo.getMain() != null) {
            if (itemInfo.getSuggested() != null && !itemInfo.getSuggested().isEmpty()) {
                if (showFirstSuggestedHeader) {
                    Commodity main = itemInfo.getMain();
                    setImageUrl(holder.picViews.get(position), ImageUrlResizer.passThrough(main.getSm_pic()));
                    holder.overlayViews.get(position).setVisibility(View.GONE);
                    bindName(main, holder.nameViews.get(position));
                    setPriceText(holder.priceViews.get(position), main.getSm_price());
                    holder.specViews.get(position).setText(main.getSpecificate());
                    holder.numberViews.get(position).setText(resources.getString(R.string.mer_number, main.getQty()));
                    FootTagView footTagView = holder.footTagViews.get(position);

                    if (main.getFoot_tags() != null && main.getFoot_tags().size() > 0) {
                        footTagView.setVisibility(View.VISIBLE);
                        footTagView.setFootTags(main.getFoot_tags());
                    } else {
                        footTagView.setVisibility(View.GONE);
                    }

                    List<Commodity> suggested = itemInfo.getSuggested();
                    int suggestedSize = suggested.size() + 1;
                    int bindIndex = position + 1;
                    for (int i = 1; i < suggestedSize; i ++) {
                        setImageUrl(holder.picViews.get(bindIndex), ImageUrlResizer.passThrough(suggested.get(i - 1).getSm_pic()));
                        holder.overlayViews.get(bindIndex).setVisibility(View.GONE);
                        holder.headerFillers.get(bindIndex).setVisibility(View.GONE);
                        bindName(suggested.get(i - 1), holder.nameViews.get(bindIndex));
                        setPriceText(holder.priceViews.get(bindIndex), suggested.get(i - 1).getSm_price());
                        holder.specViews.get(bindIndex).setText(suggested.get(i - 1).getSpecificate());
                        holder.numberViews.get(bindIndex).setText(resources.getString(R.string.mer_number, suggested.get(i - 1).getQty()));
                        FootTagView childFootTagView = holder.footTagViews.get(bindIndex);
                        if (suggested.get(i - 1).getFoot_tags() != null && suggested.get(i - 1).getFoot_tags().size() > 0) {
                            childFootTagView.setVisibility(View.VISIBLE);
                            childFootTagView.setFootTags(suggested.get(i - 1).getFoot_tags());
                        } else {
                            childFootTagView.setVisibility(View.GONE);
                        }
                        bindIndex ++;
                    }
                    bindPosition = suggested.size() + 1;
                } else {
                    List<Commodity> suggested = itemInfo.getSuggested();
                    int suggestedSize = suggested.size();
                    int bindIndex = position;
                    for (int i = 0; i < suggestedSize; i ++) {
                        setImageUrl(holder.picViews.get(bindIndex), ImageUrlResizer.passThrough(suggested.get(i).getSm_pic()));
                        // Without a header, the overlay gets the mer_arbitrary_collocation text
                        // instead of being hidden, and its visibility stays as the layout sets it.
                        holder.overlayViews.get(bindIndex).setText(resources.getString(R.string.mer_arbitrary_collocation));
                        holder.headerFillers.get(bindIndex).setVisibility(View.GONE);
                        bindName(suggested.get(i), holder.nameViews.get(bindIndex));
                        setPriceText(holder.priceViews.get(bindIndex), suggested.get(i).getSm_price());
                        holder.specViews.get(bindIndex).setText(suggested.get(i).getSpecificate());
                        holder.numberViews.get(bindIndex).setText(resources.getString(R.string.mer_number, suggested.get(i).getQty()));
                        FootTagView footTagView = holder.footTagViews.get(bindIndex);
                        if (suggested.get(i).getFoot_tags() != null && suggested.get(i).getFoot_tags().size() > 0) {
                            footTagView.setVisibility(View.VISIBLE);
                            footTagView.setFootTags(suggested.get(i).getFoot_tags());
                        } else {
                            footTagView.setVisibility(View.GONE);
                        }
                        bindIndex ++;
                    }
                    bindPosition = suggested.size();
                }
            } else {
                bindPosition = bindMainItem(resources, holder, position, itemInfo);
            }
        }
        return bindPosition;
    }

    /**
     * Adds one row per cart-suggested goods, each with a warranty layout. Gift rows add no
     * warranty layout, so these are the last warranty entries in the holder.
     */
    private void addCartSuggestedViews(LayoutInflater inflater, DetailOfGoodInOrderActivity.ItemHolder holder, ShopCartInfo itemInfo, ViewGroup root) {
        if (itemInfo != null && itemInfo.getCart_suggested() != null && !itemInfo.getCart_suggested().isEmpty()) {
            int suggestedNum = itemInfo.getCart_suggested().size();
            for (int i = 0; i < suggestedNum; i ++) {
                View itemView = inflater.inflate(R.layout.layout_detail_of_good_in_order_item_common, null);
                holder.picViews.add((SimpleDraweeView) itemView.findViewById(R.id.mer_pic));
                holder.overlayViews.add((TextView) itemView.findViewById(R.id.mer_overlay));
                holder.nameViews.add(new TextView[] { (TextView) itemView.findViewById(R.id.mer_name_top), (TextView) itemView.findViewById(R.id.mer_name_bottom) });
                holder.priceViews.add((TextView) itemView.findViewById(R.id.mer_price));
                holder.specViews.add((TextView) itemView.findViewById(R.id.mer_sepc));
                holder.numberViews.add((TextView) itemView.findViewById(R.id.mer_number));
                holder.headerFillers.add(itemView.findViewById(R.id.header_filler));
                holder.footerFillers.add(itemView.findViewById(R.id.footer_filler));
                holder.footTagViews.add((FootTagView) itemView.findViewById(R.id.tv_foot_tags));
                //延保信息
                holder.warrantyLayouts.add((LinearLayout) itemView.findViewById(R.id.ll_package_warranty));
                root.addView(itemView);
            }
        }
    }

    /**
     * Binds cart-suggested rows from position with visible prices, warranties and foot tags, and
     * returns how many rows it used. Returns 0 when the list is null or empty.
     */
    private int bindCartSuggested(Resources resources, DetailOfGoodInOrderActivity.ItemHolder holder, int position, ShopCartInfo itemInfo) {
        int bindPosition = 0;
        if (itemInfo != null && itemInfo.getCart_suggested() != null && !itemInfo.getCart_suggested().isEmpty()) {
            ArrayList<Commodity> suggested = itemInfo.getCart_suggested();
            int suggestedSize = suggested.size();
            int bindIndex = position;
            for (int i = 0; i < suggestedSize; i ++) {
                setImageUrl(holder.picViews.get(bindIndex), ImageUrlResizer.passThrough(suggested.get(i).getSm_pic()));
                holder.overlayViews.get(bindIndex).setVisibility(View.GONE);
                holder.headerFillers.get(bindIndex).setVisibility(View.GONE);
                bindName(suggested.get(i), holder.nameViews.get(bindIndex));
                setPriceText(holder.priceViews.get(bindIndex), suggested.get(i).getSm_price());
                holder.specViews.get(bindIndex).setText(suggested.get(i).getSpecificate());
                holder.numberViews.get(bindIndex).setText(resources.getString(R.string.mer_number, suggested.get(i).getQty()));
                // Warranty layouts are not indexed by row, so the cart-suggested ones are the last
                // suggestedSize entries. Example: 3 layouts and 2 cart-suggested goods use indices
                // 1 and 2.
                bindWarranties(holder.warrantyLayouts.get(holder.warrantyLayouts.size() - suggestedSize + i),suggested.get(i).getExtended_warranty_alternative());
                Commodity commodity = suggested.get(i);
                FootTagView footTagView = holder.footTagViews.get(bindIndex);
                if (commodity.getFoot_tags() != null && commodity.getFoot_tags().size() > 0) {
                    footTagView.setVisibility(View.VISIBLE);
                    footTagView.setFootTags(commodity.getFoot_tags());
                } else {
                    footTagView.setVisibility(View.GONE);
                }
                bindIndex ++;
            }
            bindPosition = suggested.size();
        }
        return bindPosition;
    }

    /**
     * Builds rows only for gifts. Accessories pass the outer check but get no rows here, although
     * computeViewType counts them. Gift rows add no foot tag or warranty views.
     */
    private void addGiftViews(LayoutInflater inflater, DetailOfGoodInOrderActivity.ItemHolder holder, ShopCartInfo itemInfo, ViewGroup root) {
        // The outer check accepts an item whose gift list is null as long as its accessories are
        // set. The inner check then builds nothing for it.
        if (itemInfo != null && (itemInfo.getAccessories() != null || itemInfo.getGift() != null)) {
            if (itemInfo.getGift() != null && !itemInfo.getGift().isEmpty()) {
                int giftNum = itemInfo.getGift().size();
                for (int i = 0; i < giftNum; i ++) {
                    View itemView = inflater.inflate(R.layout.layout_detail_of_good_in_order_item_common, null);
                    holder.picViews.add((SimpleDraweeView) itemView.findViewById(R.id.mer_pic));
                    holder.overlayViews.add((TextView) itemView.findViewById(R.id.mer_overlay));
                    holder.nameViews.add(new TextView[] { (TextView) itemView.findViewById(R.id.mer_name_top), (TextView) itemView.findViewById(R.id.mer_name_bottom) });
                    holder.priceViews.add((TextView) itemView.findViewById(R.id.mer_price));
                    holder.specViews.add((TextView) itemView.findViewById(R.id.mer_sepc));
                    holder.numberViews.add((TextView) itemView.findViewById(R.id.mer_number));
                    holder.headerFillers.add(itemView.findViewById(R.id.header_filler));
                    holder.footerFillers.add(itemView.findViewById(R.id.footer_filler));
                    root.addView(itemView);
                }
            }
        }
    }

    /**
     * Must run last in bindItem, since gift rows are the final rows of the holder. Binds one row
     * per gift from position and returns nothing.
     */
    private void bindGiftItems(Resources resources, DetailOfGoodInOrderActivity.ItemHolder holder, int position, ShopCartInfo itemInfo) {
        if (itemInfo != null && (itemInfo.getAccessories() != null || itemInfo.getGift() != null)) {
            if (itemInfo.getGift() != null && !itemInfo.getGift().isEmpty()) {
                ArrayList<Commodity> replaceableGifts = itemInfo.getGift();
                int replaceableGiftSize = replaceableGifts.size();
                int bindIndex = position;
                for (int i = 0; i < replaceableGiftSize; i ++) {
                    setImageUrl(holder.picViews.get(bindIndex), ImageUrlResizer.passThrough(replaceableGifts.get(i).getSm_pic()));
                    holder.overlayViews.get(bindIndex).setVisibility(View.GONE);
                    holder.headerFillers.get(bindIndex).setVisibility(View.GONE);
                    bindName(replaceableGifts.get(i), holder.nameViews.get(bindIndex));
                    // Gift prices are hidden with INVISIBLE, which keeps the price space, and no
                    // price text is set.
                    holder.priceViews.get(bindIndex).setVisibility(View.INVISIBLE);
                    holder.specViews.get(bindIndex).setText(replaceableGifts.get(i).getSpecificate());
                    holder.numberViews.get(bindIndex).setText(resources.getString(R.string.mer_number, replaceableGifts.get(i).getQty()));
                    bindIndex ++;
                }
            }
        }
    }

    /**
     * Shows the price with two decimals after the U+FFE5 sign. Example: "12.5" becomes 12.50 and
     * "3" becomes 3.00. A null or unparseable price throws inside the try block and leaves the
     * view empty.
     */
    private void setPriceText(TextView textView, String price) {
        try {
            double p = Double.parseDouble(price);
            DecimalFormat format = new DecimalFormat("0.00");
            // A new DecimalFormat is created on every call.
            textView.setText("\uFFE5" + format.format(p));
        } catch (Exception e) {
            textView.setText("");
        }
    }

    //显示延保信息
    private void bindWarranties(LinearLayout warrantyLayout, ArrayList<Commodity.PckWarrantyInfo> warranties) {
        // Cleared first because a reused holder may still hold warranty rows from the item it
        // showed before.
        warrantyLayout.removeAllViews();
        // The layout is shown only when Utils.isEmpty reports the list as non-empty, and is hidden
        // with GONE otherwise.
        if (!Utils.isEmpty(warranties)) {
            warrantyLayout.setVisibility(View.VISIBLE);

            for (int i = 0; i < warranties.size(); i ++) {
                Commodity.PckWarrantyInfo warrantyInfo = warranties.get(i);

                // Inflated without a parent, so the layout parameters are read only after addView,
                // which assigns the LinearLayout parameters that the casts below depend on.
                View inflate = View.inflate(this, R.layout.item_order_pckinfo_warranty, null);
                TextView tvName = (TextView) inflate.findViewById(R.id.tv_package_info_warranty_name);
                TextView tvPrice = (TextView) inflate.findViewById(R.id.tv_package_info_warranty_price);

                tvName.setText(getResources().getString(R.string.pck_info_warranty_title, warrantyInfo.getDesc()));
                tvPrice.setText(getResources().getString(R.string.pck_info_warranty_price, Utils.formatPrice(warrantyInfo.getPrice(), false, true), warrantyInfo.getQty()));

                warrantyLayout.addView(inflate);

                // The last warranty row gets no margin. Earlier rows get a 5dp bottom margin to
                // separate them.
                if (i == warranties.size() - 1) {
                    LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) inflate.getLayoutParams();
                    layoutParams.setMargins(0, 0, 0, 0);
                    inflate.setLayoutParams(layoutParams);
                } else {
                    LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) inflate.getLayoutParams();
                    layoutParams.setMargins(0, 0, 0, Utils.dip2px(mContext, 5));
                    inflate.setLayoutParams(layoutParams);
                }
            }
        } else {
            warrantyLayout.setVisibility(View.GONE);
        }
    }

}
