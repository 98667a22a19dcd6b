/*
 * Binds booked goods into RecyclerView rows, plus one footer row after the last item that shows
 * load progress or a no-more notice depending on HasMoreChecker. Each product bind copies the
 * item's fields into adapter fields and sets currentHolder. The private helpers read those fields
 * and write through currentHolder, so they work only inside bindHolder. Time left comes from the
 * item's server times and the local seconds since the item's first bind. Rows a day or more away
 * show a date or day count and arm a shared one-second timer. Other rows run a CountdownView,
 * whose completion also reaches CountdownFinishedListener.
 */
package com.calmebex.market.account.adapter;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.net.Uri;
import android.os.Handler;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.torsano.lib.core.cache.Logger;
import com.torsano.lib.core.cache.StringHelper;
import com.facebook.drawee.view.SimpleDraweeView;
import com.calmebex.market.R;
import com.calmebex.market.account.bean.BookMerInfo;
import com.calmebex.market.account.bean.ShopInfo;
import com.calmebex.market.detail.adapter.TagAdapter;
import com.calmebex.market.detail.bean.detail.Tag;
import com.calmebex.market.utils.Utils;
import com.calmebex.market.view.CountdownView;
import com.calmebex.market.view.LabelView;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * RecyclerView的适配器，显示预约列表中的商品、价格及预约时间或倒计时，列表底部为加载更多的条目。
 */
public class BookListAdapter extends RecyclerView.Adapter<BookListAdapter.BookViewHolder> {
    public final static String TAG = BookListAdapter.class.getName();

    /**
     * 定义条目的类型，
     * VIEW_TYPE_ITEM 商品条目；VIEW_TYPE_FOOTER 底部加载更多的条目
     */
    private class BookViewType {
        /**
         * getItemViewType never returns this value; it returns only VIEW_TYPE_ITEM or
         * VIEW_TYPE_FOOTER.
         */
        public static final int VIEW_TYPE_NORMAL = 1;
        public static final int VIEW_TYPE_ITEM = 2;
        public static final int VIEW_TYPE_FOOTER = 3;
    }

    /**
     * Last view type reported by getItemViewType or createHolder. bindHolder chooses between the
     * item and footer layouts from the holder it is given, not from this field.
     */
    private int viewType = BookViewType.VIEW_TYPE_ITEM;

    // 开始预售的状态
    public static final int STATUS_START = 0;
    // 预售结束的状态
    public static final int STATUS_END = 1;

    /**
     * These are matched against the item's saleType in bindTimeDisplay and updateButtonState: 0
     * shows time until the start, and 1 shows time until the end.
     */
    public static final int STATUS_START_TYPE = 0;
    public static final int STATUS_END_TYPE = 1;

    private int status;
    private String smSeq = "";
    private String smName = "";
    private String smPic = "";
    private Uri uri;
    private String spec = "";
    private String price = "";
    private int saleType = 0;
    private String saleTypeName;
    private List<BookMerInfo> list;
    private LayoutInflater inflater;
    private String shopPic;
    private ShopInfo shopInfo;
    private ArrayList<Tag> typeTags;
    /**
     * The holder being bound. bindTimeDisplay, updateButtonState, updateFooter and stopTimer all
     * write to this holder. It is null until the first bind, and stopTimer then stops no view.
     */
    private BookViewHolder currentHolder;
    private Context mContext;
    private int position;
    private ItemClickListener itemClickListener;
    CountdownFinishedListener countdownFinishedListener;
    private EmptyListListener emptyListListener;
    private HasMoreChecker hasMoreChecker;
    /**
     * Guards the one-time computation of timeOffset. It is set on the first product row bound and
     * cleared only by the constructor, so setList keeps the old offset.
     */
    private boolean initialized = false;
    /**
     * Set by bindHolder before bindTimeDisplay runs. When true, updateButtonState forces the
     * start-state button and bindTimeDisplay hides every time view.
     */
    private boolean priceHidden = false;
    // 记录每个商品首次绑定时的本地时间（秒）
    private HashMap positionTimestamps = new HashMap();

    /**
     * A value of 1 from the item hides the price even when a price string is present.
     */
    private int no_price;
    /**
     * Server time in seconds as reported by the item. startTime and endTime are in the same unit,
     * since bindTimeDisplay subtracts this from them directly and formats startTime * 1000 as
     * milliseconds.
     */
    private long leftTime;//当前系统时间
    private long startTime;
    private long endTime;
    /**
     * Formats in the device's default time zone and locale.
     */
    private SimpleDateFormat dateFormat = new SimpleDateFormat("yy-MM-dd HH:mm");

    /**
     * Whole days of remainingTime, found by integer division. A value of 1 or more selects the
     * date or day-count display over the countdown.
     */
    private long remainingDays = 10;
    private long remainingTime;
    private int form;
    /**
     * The target in server seconds (startTime or endTime) of the most recent row bound with a day
     * or more left. tickCountdown compares it with the estimated server time.
     */
    private long countdownTarget = 0;
    /**
     * Server seconds minus local seconds, so local time plus this estimates the server clock. For
     * example, leftTime 100000 read when the phone shows 40000 s gives 60000.
     */
    private long timeOffset = 0;

    @Override
    public void onBindViewHolder(com.calmebex.market.account.adapter.BookListAdapter.BookViewHolder viewHolder, int position) {
        this.bindHolder(viewHolder, position);
    }

    @Override
    public com.calmebex.market.account.adapter.BookListAdapter.BookViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        return this.createHolder(viewGroup, viewType);
    }

    public BookListAdapter(Context context, List<BookMerInfo> list) {
        this.mContext = context;
        this.list = list;
        inflater = LayoutInflater.from(context);
        positionTimestamps.clear();
        initialized = false;
    }

    public BookViewHolder createHolder(ViewGroup viewGroup, int viewType) {
        // Records the type in the shared viewType field. Both row types inflate the same layout,
        // and bindHolder toggles its content and footer parts.
        this.viewType = viewType;

        View view = inflater.inflate(R.layout.adapter_mybook_recyclerview_item, viewGroup, false);
        return new BookViewHolder(view, viewType);
    }

    public void bindHolder(BookViewHolder holder, int position) {
        // currentHolder must be set before any helper runs, because bindTimeDisplay,
        // updateButtonState and updateFooter write through it rather than taking the holder as an
        // argument.
        this.position = position;
        currentHolder = holder;
        if (holder.getItemViewType() != BookViewType.VIEW_TYPE_FOOTER) {
            holder.contentLayout.setVisibility(View.VISIBLE);
            holder.footerLayout.setVisibility(View.GONE);
            // Each product field is copied into an adapter field, and the helpers called below
            // read those fields, so at any moment they describe only the row being bound.
            smSeq = list.get(position).getSm_seq();
            price = list.get(position).getPrice();
            saleType = list.get(position).getSaleType();
            saleTypeName = list.get(position).getSaleTypeName();
            spec = list.get(position).getSpec();

            smName = list.get(position).getSm_name();
            smPic = list.get(position).getSm_pic();
            typeTags = list.get(position).getType_tags();
            shopInfo = list.get(position).getShop_info();

            startTime = list.get(position).getStart();   //开始时间
            endTime = list.get(position).getEnd();   //结束时间
            leftTime = list.get(position).getTime();   //当前系统时间
            no_price = list.get(position).getNo_price();


            // Only the first product row bound sets the offset. Rows bound later reuse it even if
            // their own server time differs.
            if (!initialized) {
                timeOffset = leftTime - System.currentTimeMillis() / 1000;   //计算服务器的时间与手机本地时间的时间差
                initialized = true;
            }

            // Keyed by item, not by adapter position. A later bind of the same item keeps its first
            // local time, so the remaining time keeps shrinking across rebinds, and an item that
            // setList or removeItem brings to this position counts from its own first bind.
            if (!positionTimestamps.containsKey(list.get(position))) {
                positionTimestamps.put(list.get(position), System.currentTimeMillis() / 1000);
            }

            holder.nameText.setText(smName);
            uri = com.facebook.common.util.UriUtil.parseUriOrNull(smPic);
            // 设置商品的缩略图
            holder.thumbImage.setImageURI(uri);

            // 设置商品的规格
            if (!StringHelper.getInstance().isEmpty(spec)) {
                holder.specText.setText("规格:" + spec);
                holder.specText.setVisibility(View.VISIBLE);
            } else {
                // INVISIBLE rather than GONE keeps the space reserved, so neighbouring views do
                // not shift when there is no spec.
                holder.specText.setVisibility(View.INVISIBLE);
            }

            // A price shows only when the string is non-empty and no_price is not 1. Otherwise the
            // no-price label replaces the title and price, and priceHidden later hides the time
            // views too.
            if (!StringHelper.getInstance().isEmpty(price) && no_price != 1) {
                priceHidden = false;
                holder.noPriceText.setVisibility(View.GONE);
                holder.bookTitleText.setVisibility(View.VISIBLE);
                holder.bookPriceText.setVisibility(View.VISIBLE);

                Utils.setPriceText(holder.bookPriceText, price, 2);
            } else {
                holder.noPriceText.setVisibility(View.VISIBLE);
                holder.bookTitleText.setVisibility(View.GONE);
                holder.bookPriceText.setVisibility(View.GONE);
                priceHidden = true;
            }

            // Set here, then overwritten by updateButtonState inside bindTimeDisplay when saleType
            // is 0 or 1, or when priceHidden forces type 0. Other saleType values keep this name.
            holder.saleTypeText.setText(saleTypeName);
            // Must run after the price branch above, because it reads priceHidden and price, and
            // after the timestamp is stored, because it reads positionTimestamps.
            bindTimeDisplay(saleType, position);

            if (shopInfo != null) {
                shopPic = shopInfo.getPic();
                holder.shopNameText.setVisibility(View.VISIBLE);
                holder.shopNameText.setText(shopInfo.getName());
            } else {
                holder.shopNameText.setVisibility(View.GONE);
            }

            // 设置商品描述信息的标签
            if (typeTags != null) {
                TagAdapter tagAdapter = new TagAdapter(mContext, typeTags, null);
                holder.tagLabel.setAdapter(tagAdapter);
            }
        } else {
            holder.contentLayout.setVisibility(View.GONE);
            holder.footerLayout.setVisibility(View.VISIBLE);
            // Works on this footer holder because currentHolder was pointed at it at the top of
            // this method.
            updateFooter();
        }
    }

    @Override
    public int getItemCount() {
        // One extra position is reserved for the footer. A null list yields 0, with no footer
        // either.
        return list == null ? 0 : list.size() + 1;
    }

    @Override
    public int getItemViewType(int position) {
        // The last position is always the footer. This also records the type in viewType.
        if (position == list.size()) {
            viewType = BookViewType.VIEW_TYPE_FOOTER;
            return BookViewType.VIEW_TYPE_FOOTER;
        } else {
            viewType = BookViewType.VIEW_TYPE_ITEM;
            return BookViewType.VIEW_TYPE_ITEM;
        }
    }

    /**
     * 设置新的List
     */
    public void setList(List<BookMerInfo> list) {
        // Only swaps the reference. It makes no notify call and does not reset positionTimestamps
        // or timeOffset, so the caller has to notify the adapter.
        this.list = list;
    }

    public class BookViewHolder extends RecyclerView.ViewHolder implements
            View.OnClickListener {

        // 外部适配器的引用，供 CountdownHandler 使用
        final BookListAdapter outer = BookListAdapter.this;
        View rootView;
        TextView nameText;
        TextView specText;
        SimpleDraweeView thumbImage;
        TextView shopNameText;
        TextView timeTitleText;
        TextView countDateText;
        TextView bookTitleText;
        TextView bookPriceText;
        CountdownView countdownView;
        TextView noPriceText;
        LabelView tagLabel;
        View enableBookLayout;
        TextView saleTypeText;
        View contentLayout;
        View footerLayout;
        View progressLayout;
        View noMoreLayout;

        public BookViewHolder(View itemView, int viewType) {
            super(itemView);
            // Footer and product holders look up the same views, since both come from one layout.
            rootView = itemView.findViewById(R.id.root);
            nameText = (TextView) itemView.findViewById(R.id.tv_sm_name);
            specText = (TextView) itemView.findViewById(R.id.tv_specification);
            bookPriceText = (TextView) itemView.findViewById(R.id.tv_book_price);
            bookTitleText = (TextView) itemView.findViewById(R.id.tv_book_title);
            noPriceText = (TextView) itemView.findViewById(R.id.tv_no_price);
            thumbImage = (SimpleDraweeView) itemView.findViewById(R.id.iv_sm);
            shopNameText = (TextView) itemView.findViewById(R.id.tv_shop_name);
            tagLabel = (LabelView) itemView.findViewById(R.id.label_tag);
            timeTitleText = (TextView) itemView.findViewById(R.id.tv_time_title);
            countDateText = (TextView) itemView.findViewById(R.id.tv_count_date);
            countdownView = (CountdownView) itemView.findViewById(R.id.layout_times_count);
            if (countdownView != null) {
                countdownView.setStyle(4);
                // Each holder gets its own completion listener, which routes a finished countdown
                // through this holder's countdownHandler.
                countdownView.setCountdownCompletedListener(new CountdownCompletedListener(this,BookListAdapter.this));
            }
            enableBookLayout = itemView.findViewById(R.id.layout_enable_book);
            saleTypeText = (TextView) itemView.findViewById(R.id.tv_saletype_name);
            contentLayout = itemView.findViewById(R.id.content_layout);
            footerLayout = itemView.findViewById(R.id.layout_booklist_footer);
            progressLayout = itemView.findViewById(R.id.progress_load_more);
            noMoreLayout = itemView.findViewById(R.id.no_more_data);
            // Footer holders get no click listener, so taps on the footer row do nothing.
            if (viewType == BookViewType.VIEW_TYPE_FOOTER) {
                // The holder is not attached to a RecyclerView yet, so the logged position is
                // NO_POSITION.
                Logger.getInstance().e(TAG, "add book_list footer view at position "
                        + getAdapterPosition());
            } else {
                rootView.setOnClickListener(this);
            }
        }

        /**
         * Field initializers run before the constructor body, so this handler exists before the
         * completion listener can post to it. It is bound to the Looper of the thread that creates
         * the holder.
         */
        final Handler countdownHandler = new CountdownHandler(this );

        @Override
        public void onClick(View v) {
            switch (v.getId()) {
                case R.id.root:
                    // A row that is being removed, or whose data changed and is not laid out again
                    // yet, has no adapter position: such a tap is ignored.
                    if (getAdapterPosition() == RecyclerView.NO_POSITION) {
                        break;
                    }
                    // Requires itemClickListener to be set. The sm_seq comes from list at the
                    // current adapter position, not from the smSeq field, which holds whichever
                    // row was bound last.
                    itemClickListener.onItemClick(v, getAdapterPosition(), list.get(getAdapterPosition()).getSm_seq());
                    Logger.getInstance().e("onClick--> position = " + getAdapterPosition());
                    break;
                default:
                    break;
            }
        }
    }

    /**
     * 设置ItemClickListener监听器
     */
    public void setItemClickListener(ItemClickListener itemClickListener) {
        this.itemClickListener = itemClickListener;
    }

    /**
     * 设置CountdownFinishedListener监听器，倒计时结束时回调
     */
    public void setCountdownFinishedListener(CountdownFinishedListener countdownFinishedListener) {
        this.countdownFinishedListener = countdownFinishedListener;
    }

    /**
     * 设置EmptyListListener 监听器
     */
    public void setEmptyListListener(EmptyListListener emptyListListener) {
        this.emptyListListener = emptyListListener;
    }

    public void setHasMoreChecker(HasMoreChecker hasMoreChecker) {
        // Without a checker, updateFooter always shows the no-more state.
        this.hasMoreChecker = hasMoreChecker;
    }

    /**
     * 移除对应位置的商品
     */
    public void removeItem(int position) {
        // With a null list nothing is removed and no notification is sent.
        if (list != null) {
            list.remove(position);
            if (list.size() == 0) {
                // Runs before RecyclerView is notified of the removal, and needs emptyListListener
                // set whenever the last item can be removed.
                emptyListListener.onListEmpty();
            }
            notifyItemRemoved(position);
            // Rebinds every row from the removed position on, so the rows below refresh their
            // content.
            notifyItemRangeChanged(position, getItemCount());
        }
    }

    /**
     * 停止倒计时
     */
    public void stopTimer() {
        // paused stops BookTimerRunnable from posting itself again, and removeCallbacks drops any
        // run already queued.
        paused = true;
        if (handler != null) {
            handler.removeCallbacks(runnable);
            if (currentHolder != null) {
                // Only the last bound row's CountdownView is stopped.
                currentHolder.countdownView.stop();
            }
            // finished is static on CountdownView, so this flag is shared by every CountdownView
            // instance.
            CountdownView.finished = true;
        }
    }

    /**
     * 根据是否还有更多数据设置底部加载更多条目的显示
     */
    private void updateFooter() {
        // The progress view shows only when a checker is set and reports more data. Every other
        // case shows the no-more view.
        boolean hasMore = false;
        if (hasMoreChecker != null) {
            if (hasMoreChecker.hasMore()) {
                hasMore = true;
                // 显示加载更多的进度
                currentHolder.progressLayout.setVisibility(View.VISIBLE);
                currentHolder.noMoreLayout.setVisibility(View.GONE);
            }
        }

        if (!hasMore) {
            currentHolder.progressLayout.setVisibility(View.GONE);
            currentHolder.noMoreLayout.setVisibility(View.VISIBLE);
        }
    }

    public interface ItemClickListener {

        /**
         * 当点击每条预购商品信息时，传入所处的位置position与商品编号smSeq
         */
        void onItemClick(View view, int position, String smSeq);
    }

    /**
     * CountdownFinishedListener 作用：倒计时满足条件结束时回调
     */
    public interface CountdownFinishedListener {
        /**
         * Called from tickCountdown once a target is within a day, and from CountdownHandler when
         * a row's CountdownView completes.
         */
        void onCountdownFinished();
    }

    /**
     * 列表中的商品全部移除时回调
     */
    public interface EmptyListListener {
        void onListEmpty();
    }

    public interface HasMoreChecker {
        /**
         * Polled each time the footer is bound, so a change shows only after the footer row binds
         * again.
         */
        boolean hasMore();
    }

    /**
     * Remaining = target time minus server time at bind, minus seconds passed locally since this
     * item was first bound, clamped to 0. For example, startTime 200000, leftTime 100000 and a
     * first bind 30 s ago give 99970 s. That is 1 whole day, so the start date is shown instead of
     * the countdown.
     */
    private void bindTimeDisplay(int curTimeType, final int position) {

        // Runs first, so the button reflects curTimeType, or type 0 when priceHidden is set,
        // before the time views change.
        updateButtonState(curTimeType);

        // Types other than STATUS_START_TYPE and STATUS_END_TYPE match neither case, so only the
        // priceHidden check below applies to them.
        switch (curTimeType) {
            case STATUS_START_TYPE:
                // 表示的是减去了本地的时间，得到的准确的剩余的抢购时间

                remainingTime= this.startTime - this.leftTime - (System.currentTimeMillis() / 1000 - (long) positionTimestamps.get(list.get(position)));

                if (remainingTime < 0) {
                    remainingTime = 0;
                }

                // Integer division: 86399 s gives 0 days and the live countdown, while 86400 s
                // gives 1 day and the start date.
                remainingDays = this.remainingTime / 3600 / 24;

                if (remainingDays >= 1) {

                    currentHolder.timeTitleText.setText(mContext.getString(R.string.book_time_text));
                    // startTime is in seconds, so it is scaled to milliseconds for the formatter.
                    currentHolder.countDateText.setText(dateFormat.format(this.startTime * 1000));
                    currentHolder.timeTitleText.setVisibility(View.VISIBLE);
                    currentHolder.countDateText.setVisibility(View.VISIBLE);
                    currentHolder.countdownView.setVisibility(View.GONE);

                    // Targets startTime, so the shared timer fires once the start is less than a
                    // day away by estimated server time.
                    startCountdown(this.startTime);

                } else {

                    currentHolder.countDateText.setVisibility(View.GONE);
                    currentHolder.countdownView.setVisibility(View.VISIBLE);
                    currentHolder.timeTitleText.setVisibility(View.VISIBLE);
                    currentHolder.timeTitleText.setText(mContext.getString(R.string.start_book_time_text));

                    if (remainingTime > 0) {
                        currentHolder.countdownView.reset(remainingTime);
                    }
                }

                if (StringHelper.getInstance().isEmpty(price)) {
                    currentHolder.countDateText.setVisibility(View.GONE);
                    currentHolder.countdownView.setVisibility(View.INVISIBLE);
                }
                break;

            case STATUS_END_TYPE:
                currentHolder.timeTitleText.setText(mContext.getString(R.string.remain_time_text));

                this.remainingTime = endTime - leftTime
                        - (System.currentTimeMillis() / 1000 - (long) positionTimestamps.get(list.get(position)));

                if (remainingTime < 0) {
                    remainingTime = 0;
                }

                remainingDays = remainingTime / 3600 / 24;

                if (remainingDays >= 1) {
                    // Shows the whole-day count with the day suffix. For example, 300000 s left
                    // gives 3, because 300000 / 86400 is 3.47 and the fraction is dropped.
                    currentHolder.countDateText.setText(remainingDays + mContext.getString(R.string.day));
                    currentHolder.timeTitleText.setVisibility(View.VISIBLE);
                    currentHolder.countDateText.setVisibility(View.VISIBLE);
                    currentHolder.countdownView.setVisibility(View.GONE);
                    // Targets endTime, so the shared timer fires once the end is less than a day
                    // away.
                    startCountdown(endTime);

                } else {

                    currentHolder.countDateText.setVisibility(View.GONE);
                    currentHolder.timeTitleText.setVisibility(View.VISIBLE);
                    currentHolder.countdownView.setVisibility(View.VISIBLE);

                    if (remainingTime > 0) {
                        currentHolder.countdownView.reset(remainingTime);
                    }
                }
                break;
        }

        // Applied last, so it overrides every visibility set in the switch above.
        if (priceHidden) {
            currentHolder.timeTitleText.setVisibility(View.INVISIBLE);
            currentHolder.countDateText.setVisibility(View.INVISIBLE);
            currentHolder.countdownView.setVisibility(View.INVISIBLE);
        }

    }

    /**
     * 倒计时检查是否已停止
     */
    boolean paused = true;
    /**
     * A single handler shared by all rows, bound to the Looper of the thread that builds the
     * adapter.
     */
    Handler handler = new Handler();

    private void startCountdown(long remaining) {
        // Each call replaces the target, so the timer follows whichever row was bound last with a
        // day or more left. The post runs once right away, and the runnable then re-posts itself
        // every second.
        countdownTarget = remaining;
        paused = false;
        if (handler != null) {
            handler.post(runnable);
        }
    }

    /**
     * A single runnable instance, so removeCallbacks in stopTimer removes every queued run of it.
     */
    private Runnable runnable = new BookTimerRunnable(this);

    final void tickCountdown() {
        long now = System.currentTimeMillis() / 1000;
        // Time left is the target minus the estimated server time, which is local seconds plus
        // timeOffset. For example, target 200000, offset 60000 and local 114000 give 26000 s,
        // which is under 86400, so the timer stops and the listener fires.
        if ((countdownTarget - now - timeOffset) < 24 * 60 * 60 && !paused) {
            // stopTimer sets paused, so this fires once per arming, and the runnable stops
            // re-posting. countdownFinishedListener must be set by then.
            stopTimer();
            countdownFinishedListener.onCountdownFinished();
        }
    }

    /**
     * 根据销售类型更新按钮的文字和背景
     */
    private void updateButtonState(int curTimeType) {

        // With the price hidden, the button always shows the unable-to-book state.
        if (priceHidden) {
            curTimeType = 0;
        }

        switch (curTimeType) {
            case STATUS_START_TYPE:
                currentHolder.saleTypeText.setText(mContext.getString(R.string.unable_book_text));
                currentHolder.enableBookLayout.setBackgroundDrawable(mContext.getResources().getDrawable(R.drawable.bg_btn_unable_book));
                break;

            case STATUS_END_TYPE:
                currentHolder.saleTypeText.setText(mContext.getString(R.string.enable_book_text));
                currentHolder.enableBookLayout.setBackgroundDrawable(mContext.getResources().getDrawable(R.drawable.bg_btn_enable_book));
                break;
        }
    }

    /**
     * 创建指定颜色的圆角背景
     */
    private GradientDrawable createColorDrawable(String color) {
        // Color.parseColor accepts forms such as #RRGGBB and throws IllegalArgumentException for a
        // string it cannot parse.
        int colorInt = Color.parseColor(color);
        GradientDrawable drawable = new GradientDrawable();
        drawable.setColor(colorInt);            //这是该形状的内部颜色
        // The radius is in pixels, not dp.
        drawable.setCornerRadius(5);    //这是形状的圆角，这个值越大圆角弧度越大
        return drawable;
    }

    private String toThumbnailUrl(String url) {
        if (!StringHelper.getInstance().isEmpty(url)) {
            String ext = "";
            StringBuffer sb = new StringBuffer(url);
            // The size suffix goes before the last dot anywhere in the URL, so pic.jpg becomes
            // pic_200x200.jpg.
            int i = url.lastIndexOf(".");
            ext = sb.insert(i, "_" + 200 + "x" + 200).toString();
            return ext;
        } else {
            // Input that StringHelper counts as empty comes back unchanged.
            return url;
        }
    }
}
