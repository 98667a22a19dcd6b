/*
 * Feeds a sectioned RecyclerView for a timed sale screen with an optional banner carousel, a
 * countdown row, single and three-column merchandise rows, and a load-more footer. rebuildItems
 * turns the SeckillList in seckillList into two parallel lists, displayItems and itemTypes, and
 * the bind methods read displayItems by position. updateData and updateButtonState change that
 * data, then rebuild the lists or redraw a row. Binding the banner schedules a java.util.Timer
 * task that posts message 0 to a SeckillHandler, which calls nextBanner to move the pager on. Row
 * clicks and banner taps go to the OnSeckillActionListener, and stopTimers ends the countdown, the
 * carousel timer and any queued scroll ticks.
 */
package com.calmebex.market.common.secKill.adapter;

import android.content.Context;
import android.graphics.Color;
import android.net.Uri;
import android.os.Handler;
import android.os.Message;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.torsano.lib.core.cache.BooleanParser;
import com.torsano.lib.core.cache.StringHelper;
import com.facebook.drawee.view.SimpleDraweeView;
import com.calmebex.market.R;
import com.calmebex.market.application.FNApplication;
import com.calmebex.market.common.secKill.bean.SeckillList;
import com.calmebex.market.common.secKill.bean.SeckillMerchandise;
import com.calmebex.market.common.secKill.view.SeckillTimerView;
import com.calmebex.market.home.view.BannerViewPager;
import com.calmebex.market.home.view.HomeBannerAdapter;
import com.calmebex.market.home.view.HomeBannerIndicatorView;
import com.calmebex.market.home.view.HomeView;
import com.calmebex.market.utils.Utils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Timer;
import java.util.TimerTask;

public class SeckillAdapter extends SectionedAdapter implements BannerViewPager.PlaybackListener {
    /**
     * Created when the adapter is built. stopTimers cancels it and sets it to null, and
     * bindBannerViewHolder then makes a new one, because a cancelled Timer cannot schedule again.
     */
    private Timer timer = new Timer();
    private LoadStateChecker loadStateChecker;
    /**
     * Package-private so that MerchandiseActionListener and MerchandiseClickListener can report
     * clicks through it.
     */
    OnSeckillActionListener listener;
    /**
     * Holds the most recently created or bound banner pager. nextBanner and updateIndicator act on
     * it.
     */
    private BannerViewPager bannerPager;
    private AutoScrollTask scrollTask;
    /**
     * Built with Handler's no-argument constructor, so it uses the Looper of the thread that
     * constructs the adapter. AutoScrollTask messages are delivered on that thread.
     */
    private Handler handler = new SeckillHandler(this);
    private Context context;
    /**
     * Runs parallel to itemTypes. Entry i is the data for the row whose type code is at index i: a
     * banner list, the countdown map, a SeckillMerchandise, or null for the footer.
     */
    private ArrayList<Object> displayItems;
    private ArrayList<Integer> itemTypes;
    private SeckillList seckillList;
    /**
     * Countdown view of the most recently created TimeViewHolder, kept so that stopTimers can stop
     * it.
     */
    private SeckillTimerView timerView;


    public SeckillAdapter(Context context, SeckillList list, OnSeckillActionListener listener, LoadStateChecker checker) {
        this.context = context;
        seckillList = list;
        this.listener = listener;
        loadStateChecker = checker;
        // Builds the row lists at once, so the counts and getItemTypes are ready before the first
        // bind.
        rebuildItems();
    }

    /**
     * 下一个轮播
     */
    public void nextBanner() {
        // Stays null until a BannerViewHolder has been created.
        if (bannerPager != null) {
            HomeBannerAdapter bannerAdapter = (HomeBannerAdapter) bannerPager.getAdapter();
            // The zero check prevents a division by zero in the modulo below.
            if (bannerAdapter != null && bannerAdapter.getCount() != 0) {
                // Wraps around at the end. With a count of 100000 and current item 99999, the next
                // item is 0.
                int currItem = (bannerPager.getCurrentItem() + 1) % bannerAdapter.getCount();
                bannerPager.setCurrentItem(currItem);
            }
        }
    }

    /**
     * There are four cases. With no data yet, list is adopted whole. If the current item list is
     * empty, only list's items are taken, and the current banner, description and left time stay.
     * If isRefresh is set, everything is replaced. Otherwise, for load more, the new items are
     * appended and the left time is updated. Rows are rebuilt in every case, but this method does
     * not notify the RecyclerView.
     */
    public void updateData(SeckillList list, boolean isRefresh) {
        if (seckillList == null) {
            seckillList = list;
        } else {
            if(StringHelper.getInstance().isEmpty(seckillList.getItems())) {
                seckillList.setItems(list.getItems());
            } else {
                if (isRefresh) {
                    seckillList = list;
                } else {
                    seckillList.setLeftTime(list.getLeftTime());
                    // Appends into the existing list object, so the rebuild below lists the old
                    // items followed by the new ones.
                    seckillList.getItems().addAll(list.getItems());
                }
            }
        }
        rebuildItems();
    }

    /**
     * Matches by sm_seq, which must be non-null because equals is called on it. Only the first
     * match in each list changes, and only row groupPos is redrawn, so groupPos must be that
     * merchandise's adapter position.
     */
    public void updateButtonState(String sm_seq, int button_type, String saleTypeName, int groupPos) {
        for (int i = 0; i < displayItems.size(); i++) {
            // rebuildItems puts the same SeckillMerchandise references from seckillList into
            // displayItems, so this loop and the next normally change one object.
            if (displayItems.get(i) instanceof SeckillMerchandise && sm_seq.equals(((SeckillMerchandise) displayItems.get(i)).getSm_seq())) {
                SeckillMerchandise merchandise = (SeckillMerchandise) displayItems.get(i);
                merchandise.setButton_type(button_type);
                merchandise.setSaleTypeName(saleTypeName);
                break;
            }
        }
        // Updating seckillList as well means the new button state survives the next rebuildItems.
        if (seckillList != null && !StringHelper.getInstance().isEmpty(seckillList.getItems())) {
            for (SeckillMerchandise merchandise : seckillList.getItems()) {
                if (sm_seq.equals(merchandise.getSm_seq())) {
                    merchandise.setButton_type(button_type);
                    merchandise.setSaleTypeName(saleTypeName);
                    break;
                }
            }
        }
        notifyItemChanged(groupPos);
    }


    /**
     * Clears and reuses the two lists instead of making new ones, so a list returned earlier by
     * getItemTypes stays current. Example: a non-empty banner list and items with item_type 0, 1,
     * 0 give types [1, 2, 3, 4, 3, 5] and displayItems [banners, countdown map, m0, m1, m2, null].
     * When seckillList is null, both lists stay empty.
     */
    private void rebuildItems() {
        if (itemTypes == null) {
            itemTypes = new ArrayList<>();
            displayItems = new ArrayList<>();
        } else {
            itemTypes.clear();
            displayItems.clear();
        }
        if (seckillList != null) {
            //banners
            if (!StringHelper.getInstance().isEmpty(seckillList.getBanner())) {
                // The whole banner list is a single row, bound as one carousel.
                itemTypes.add(Integer.valueOf(1));
                displayItems.add(seckillList.getBanner());
            }
            //倒计时
            itemTypes.add(Integer.valueOf(2));
            // Data for the countdown row. bindSpacerViewHolder reads the "desc" and "time" keys
            // and unboxes "time" to an int.
            HashMap map = new HashMap<>();
            map.put("desc", seckillList.getActivityDesc());
            map.put("time", seckillList.getLeftTime());
            displayItems.add(map);

            if (!StringHelper.getInstance().isEmpty(seckillList.getItems())) {
                ArrayList<SeckillMerchandise> merchandiseList = seckillList.getItems();
                int size = merchandiseList.size();
                for (int i = 0; i < size; i++) {
                    // item_type 0 gets code 3 and is counted by getSingleItemCount. item_type 1
                    // gets code 4 and is counted by getPairRowCount. Any other item_type gets no
                    // code, but the item is still appended to displayItems.
                    if (merchandiseList.get(i).getItem_type() == 0) {
                        itemTypes.add(Integer.valueOf(3));
                    } else if (merchandiseList.get(i).getItem_type() == 1) {
                        itemTypes.add(Integer.valueOf(4));
                    }
                    displayItems.add(merchandiseList.get(i));
                }
            }
            //footer
            itemTypes.add(Integer.valueOf(5));
            // The null placeholder keeps displayItems aligned with the footer type code.
            displayItems.add(null);
        }

    }

    /**
     * Every step is null-guarded, so the method can be called more than once. Timer.cancel drops
     * all scheduled tasks, and removeMessages discards scroll ticks already queued on the handler.
     */
    public void stopTimers() {
        if (timerView != null) {
            timerView.stopTimer();
        }
        if (timer != null) {
            timer.cancel();
            timer = null;
        }
        scrollTask = null;
        handler.removeMessages(0);
    }

    @Override
    public int getHeaderCount() {
        // Returns one header only when a non-null, non-empty banner list exists.
        return seckillList != null && seckillList.getBanner() != null && !seckillList.getBanner().isEmpty() ? 1 : 0;
    }

    @Override
    public int getPairRowCount() {
        // Counts entries with item_type 1, one row each.
        int count = 0;
        if (seckillList != null && !StringHelper.getInstance().isEmpty(seckillList.getItems())) {
            for (SeckillMerchandise s : seckillList.getItems()) {
                if (s.getItem_type() == 1) {
                    count += 1;
                }
            }
        }
        return count;
    }

    @Override
    public int getSingleItemCount() {
        int count = 0;
        if (seckillList != null && !StringHelper.getInstance().isEmpty(seckillList.getItems())) {
            for (SeckillMerchandise s : seckillList.getItems()) {
                if (s.getItem_type() == 0) {
                    count += 1;
                }
            }
        }
        return count;
    }

    @Override
    public int getSpacerCount() {
        // Returns one countdown row whenever data exists, matching the type-2 entry that
        // rebuildItems always adds.
        return seckillList == null? 0: 1;
    }

    @Override
    public int getFooterCount() {
        return StringHelper.getInstance().isNull(seckillList) ? 0 : 1;
    }

    @Override
    protected RecyclerView.ViewHolder createBannerViewHolder(ViewGroup parent, int viewType) {
        // View.inflate is called with a null parent, so the layout parameters of the XML root are
        // not applied. Several bind methods set LayoutParams themselves.
        View view = View.inflate(parent.getContext(), R.layout.seckill_banner_item, null);
        return new BannerViewHolder(view);
    }

    @Override
    protected RecyclerView.ViewHolder createSpacerViewHolder(ViewGroup parent, int viewType) {
        View view = View.inflate(parent.getContext(), R.layout.seckill_time_item, null);
        return new TimeViewHolder(view);
    }

    @Override
    protected RecyclerView.ViewHolder createPairViewHolder(ViewGroup parent, int viewType) {
        View view = View.inflate(parent.getContext(), R.layout.seckill_third_item, null);
        return new BrandViewHolder(view);
    }

    @Override
    protected RecyclerView.ViewHolder createSingleViewHolder(ViewGroup parent, int viewType) {
        View view = View.inflate(parent.getContext(), R.layout.seckill_second_item, null);
        return new MerchandiseViewHolder(view);
    }

    @Override
    protected RecyclerView.ViewHolder createFooterViewHolder(ViewGroup parent, int viewType) {
        View view = View.inflate(parent.getContext(), R.layout.progress_load_more, null);
        return new LoadMoreViewHolder(view);
    }

    @SuppressWarnings("unchecked")
    @Override
    protected void bindBannerViewHolder(RecyclerView.ViewHolder holder, int position) {
        final BannerViewHolder itemHolder = (BannerViewHolder) holder;
        // The banner row's display item is the banner list stored by rebuildItems, which is why
        // this cast is unchecked.
        ArrayList<SeckillList.SeckillBanner> products = (ArrayList<SeckillList.SeckillBanner>) displayItems.get(position);
        ArrayList<HomeView.PicItem> picItems = new ArrayList<>();
        for (int i = 0; i < products.size(); i++) {
            // A banner that fails to build is logged and left out, for example when Uri.parse
            // throws on a null URL. picItems can therefore be shorter than products.
            try {
                SeckillList.SeckillBanner item = products.get(i);
                SimpleDraweeView image = (SimpleDraweeView) LayoutInflater.from(context).inflate(R.layout.home_banner_item, itemHolder.bannerPager, false);
                image.setImageURI(Uri.parse(item.getPicUrl()));
                image.setTag(item);
                HomeView.PicItem picItem = new HomeView.PicItem(image, item.getPicUrl());
                picItems.add(picItem);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        //点没有，就一张图就不显示点
        if (1 != picItems.size()) {
            itemHolder.indicator.setCount(picItems.size());
        }

        // The pager height keeps a 180:750 ratio to the display width. A display 1080 px wide
        // gives 1080 * 180 / 750 = 259 px after integer division.
        WindowManager wm = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        //设置宽高
        itemHolder.bannerPager.setLayoutParams(new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, wm.getDefaultDisplay().getWidth() * 180 / 750));
        //setAdapter
        HomeBannerAdapter adapter = new HomeBannerAdapter(1 == picItems.size() ? 1 : 100000, picItems, itemHolder.indicator, LayoutInflater.from(context));

        // The adapter built above receives 1 as its first argument for a single picture and 100000
        // otherwise.
        itemHolder.bannerPager.setAdapter(adapter);

        if (picItems.size() > 0) {
            //设置选中监听
            itemHolder.bannerPager.setOnPageChangeListener(new PageChangeListener(picItems.size()));
            //真正起始位置
            int size = picItems.size();
            // Starts at a multiple of size near the middle of the page range, so position % size
            // is 0 and the first picture shows. If getCount returns 100000 and size is 3: 100000 /
            // 6 = 16666, times 3 = 49998, and 49998 % 3 = 0.
            int targetIndex = size * (adapter.getCount() / (size * 2));
            itemHolder.bannerPager.setCurrentItem(targetIndex);
        }
        // Registers this adapter so the pager's onItemClick, resume and pause callbacks reach it.
        itemHolder.bannerPager.setPlaybackListener(this);
        // Rebinding points bannerPager at this holder's pager, which may differ from the one
        // stored when the holder was created.
        bannerPager = ((BannerViewHolder) holder).bannerPager;

        //定时器
        //设置自动播放
        if (picItems.size() > 1) {
            if (timer == null) {
                timer = new Timer();
            }
            // Without this cancel, each bind would add another task to the same Timer, and the
            // carousel would advance several times per period.
            if (scrollTask != null) {
                scrollTask.cancel();
            }
            scrollTask = new AutoScrollTask();
            // The first tick comes after 4500 ms and then every 4500 ms, on the Timer's own
            // thread. AutoScrollTask passes the work to the handler's thread.
            timer.schedule(scrollTask, 4500, 4500);
        }
    }

    @Override
    protected void bindSpacerViewHolder(RecyclerView.ViewHolder holder, int position) {
        final TimeViewHolder timeHolder = (TimeViewHolder) holder;
        // This is the map built by rebuildItems. A null "time" value makes the int unboxing below
        // throw.
        HashMap map = (HashMap) displayItems.get(position);
        if (map != null && !map.isEmpty()) {
            if (map.get("desc") != null) {
                timeHolder.descView.setText(map.get("desc").toString());
            } else {
                timeHolder.descView.setText("");
            }
            int time = (int) map.get("time");
            // The sign of time selects the mode. 0 hides the label and the timer. A negative value
            // counts toward the start using its magnitude. A positive value counts toward the end.
            // For example, -120 shows the start label and sets the timer value to 120.
            if (time == 0) {
                timeHolder.timeDescView.setVisibility(View.GONE);
                timeHolder.timerView.setVisibility(View.GONE);
            }
            if (time < 0) {
                timeHolder.timeDescView.setVisibility(View.VISIBLE);
                timeHolder.timerView.setVisibility(View.VISIBLE);
                timeHolder.timeDescView.setText("距开始");
                // The order stop, then set the value, then start restarts the timer view from the
                // bound value on every bind.
                timeHolder.timerView.stopTimer();
                timeHolder.timerView.setTimeValue(Math.abs(time));
                timeHolder.timerView.startTimer();
            }
            if (time > 0) {
                timeHolder.timeDescView.setVisibility(View.VISIBLE);
                timeHolder.timerView.setVisibility(View.VISIBLE);
                timeHolder.timeDescView.setText("距结束");
                timeHolder.timerView.stopTimer();
                timeHolder.timerView.setTimeValue(time);
                timeHolder.timerView.startTimer();
            }
        }

        // Replaces the missing parameters with full width and wrapped height.
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        timeHolder.itemView.setLayoutParams(params);
    }

    @Override
    protected void bindPairViewHolder(RecyclerView.ViewHolder holder, int position) {
        final BrandViewHolder itemHolder = (BrandViewHolder) holder;
        final SeckillMerchandise seckillMerchandise = (SeckillMerchandise) displayItems.get(position);
        // A row whose merchandise or brand goods are null is left as the recycled holder showed
        // it, including its click listener.
        if (seckillMerchandise != null && seckillMerchandise.getBrand_goods_list() != null) {
            itemHolder.rootLayout.setOnClickListener(new MerchandiseClickListener(this, seckillMerchandise));
            itemHolder.descView.setText(seckillMerchandise.getBrand_goods_list().getBrand_decs());
            ArrayList<SeckillMerchandise> list = seckillMerchandise.getBrand_goods_list().getItems();
            // Fills exactly three fixed columns from the first three brand items, so the brand
            // item list must hold at least three entries, or list.get throws.
            for (int i = 0; i < 3; i++) {
                // Holders are recycled, so each branch sets the dot icon's visibility explicitly.
                if (StringHelper.getInstance().isEmpty(list.get(i).getIcon())) {
                    itemHolder.dotIconViews[i].setVisibility(View.GONE);
                } else {
                    itemHolder.dotIconViews[i].setVisibility(View.VISIBLE);
                    itemHolder.dotIconViews[i].setImageURI(Uri.parse(list.get(i).getIcon()));
                }
                Utils.setPriceTextDefault(itemHolder.priceViews[i], list.get(i).getSm_price(), 2);
                itemHolder.iconViews[i].setImageURI(Uri.parse(list.get(i).getSm_pic()));
            }
        }
    }

    @Override
    protected void bindSingleViewHolder(RecyclerView.ViewHolder holder, int position) {
        final MerchandiseViewHolder itemHolder = (MerchandiseViewHolder) holder;
        final SeckillMerchandise seckillMerchandise = (SeckillMerchandise) displayItems.get(position);
        // A click on the row root reports action 0. The button gets its own listener, which
        // carries the adapter position.
        itemHolder.rootLayout.setOnClickListener(new MerchandiseActionListener(this, seckillMerchandise));
        itemHolder.iconView.setImageURI(Uri.parse(seckillMerchandise.getSm_pic()));
        if (StringHelper.getInstance().isEmpty(seckillMerchandise.getIcon())) {
            itemHolder.dotIconView.setVisibility(View.GONE);
        } else {
            itemHolder.dotIconView.setVisibility(View.VISIBLE);
            itemHolder.dotIconView.setImageURI(Uri.parse(seckillMerchandise.getIcon()));
        }
        itemHolder.nameView.setText(seckillMerchandise.getSm_name());
        itemHolder.actionButton.setText(seckillMerchandise.getSaleTypeName());
        itemHolder.actionButton.setOnClickListener(new ReminderClickListener(this, seckillMerchandise, position));
        // INVISIBLE keeps the original price's space in the layout. Double.parseDouble throws
        // NumberFormatException if either price is not numeric.
        if (StringHelper.getInstance().isEmpty(seckillMerchandise.getIt_mprice())) {
            itemHolder.originalPriceView.setVisibility(View.INVISIBLE);
        } else {
            // The original price shows only when it is higher than the sale price. "59.9" against
            // "39.9" shows it, and equal prices hide it.
            if (Double.parseDouble(seckillMerchandise.getIt_mprice()) > Double.parseDouble(seckillMerchandise.getSm_price())) {
                itemHolder.originalPriceView.setVisibility(View.VISIBLE);
                Utils.setPriceTextDefault(itemHolder.originalPriceView, seckillMerchandise.getIt_mprice(), 5);
            } else {
                itemHolder.originalPriceView.setVisibility(View.INVISIBLE);
            }
        }

        Utils.setPriceTextDefault(itemHolder.priceView, seckillMerchandise.getSm_price(), 2);

        //按 button_type 设置按钮与抢购进度
        if (seckillMerchandise.getButton_type() == 0) {
            // button_type selects one of four styles. Each branch sets the button and the
            // visibility of the dot text, progress bar and robbed text, because holders are
            // recycled. A value outside 0 to 3 leaves the previous row's styling in place.
            itemHolder.actionButton.setBackgroundResource(R.drawable.seckill_btn_red_db384);
            itemHolder.actionButton.setTextColor(Color.parseColor("#ffffff"));

            itemHolder.dotTextView.setVisibility(View.GONE);

            itemHolder.robbedProgress.setVisibility(View.VISIBLE);
            itemHolder.robbedView.setVisibility(View.VISIBLE);

            itemHolder.robbedView.setText("已抢" + seckillMerchandise.getGetted_per());

            itemHolder.surplusView.setText("已抢" + seckillMerchandise.getGetted() + "件");
            if (!StringHelper.getInstance().isEmpty(seckillMerchandise.getGetted_per()) && seckillMerchandise.getGetted_per().contains("%")) {
                // Takes the text before the first "%". For example, "45%" gives "45", which is
                // parsed and set as progress 45.
                String progress = seckillMerchandise.getGetted_per().substring(0, seckillMerchandise.getGetted_per().indexOf("%"));
                int val = BooleanParser.getInstance().parseInt(progress, 0);
                itemHolder.robbedProgress.setProgress(val);
            }
        } else if (seckillMerchandise.getButton_type() == 1) {
            // Type 1 greys the button, hides the progress bar and robbed text, and shows the
            // sold-out text in the dot text view.
            itemHolder.actionButton.setBackgroundResource(R.drawable.bg_shopcart_numcontrol_copy);
            itemHolder.actionButton.setTextColor(context.getResources().getColor(R.color.color_medium_grey));

            itemHolder.dotTextView.setVisibility(View.VISIBLE);
            itemHolder.robbedProgress.setVisibility(View.GONE);
            itemHolder.robbedView.setVisibility(View.GONE);

            itemHolder.dotTextView.setText("已抢完");

            itemHolder.surplusView.setText(seckillMerchandise.getGetted() + "件抢光啦");
        } else if (seckillMerchandise.getButton_type() == 2) {
            // Types 2 and 3 both show the reminder count and begin time. They differ only in
            // button background and text color.
            itemHolder.actionButton.setBackgroundResource(R.drawable.seckill_btn_green);
            itemHolder.actionButton.setTextColor(Color.parseColor("#ffffff"));

            itemHolder.dotTextView.setVisibility(View.GONE);
            itemHolder.robbedProgress.setVisibility(View.GONE);
            itemHolder.robbedView.setVisibility(View.VISIBLE);

            itemHolder.surplusView.setText(seckillMerchandise.getReminderNum() + "人已设置提醒");
            itemHolder.robbedView.setText(seckillMerchandise.getBeginDateTime() + "准时开抢");
        } else if (seckillMerchandise.getButton_type() == 3) {
            itemHolder.actionButton.setBackgroundResource(R.drawable.seckill_btn_white);
            itemHolder.actionButton.setTextColor(Color.parseColor("#1fad5b"));

            itemHolder.dotTextView.setVisibility(View.GONE);
            itemHolder.robbedProgress.setVisibility(View.GONE);
            itemHolder.robbedView.setVisibility(View.VISIBLE);

            itemHolder.surplusView.setText(seckillMerchandise.getReminderNum() + "人已设置提醒");
            itemHolder.robbedView.setText(seckillMerchandise.getBeginDateTime() + "准时开抢");
        }

        // When the screen width is 480 or less, the original price is removed. Type 0 keeps the
        // progress bar and hides the surplus text, and the other types hide both the progress bar
        // and the robbed text.
        if(Utils.getScreenWidth() <= 480) {
            itemHolder.originalPriceView.setVisibility(View.GONE);
            if(seckillMerchandise.getButton_type() == 0) {
                itemHolder.robbedProgress.setVisibility(View.VISIBLE);
                itemHolder.surplusView.setVisibility(View.GONE);
            } else {
                itemHolder.robbedProgress.setVisibility(View.GONE);
                itemHolder.robbedView.setVisibility(View.GONE);
            }
        }
    }

    @Override
    protected void bindFooterViewHolder(RecyclerView.ViewHolder holder, int position) {
        // Both paths end with the footer visible, and only the progress bar and hint change. While
        // loadStateChecker reports loading, the spinner and a loading hint show. Otherwise,
        // including when the checker is null, the spinner is hidden and an end-of-list hint shows.
        boolean showFooter = false;
        if (null != loadStateChecker) {
            if (loadStateChecker.isLoading()) {
                showFooter = true;
                ((LoadMoreViewHolder) holder).getProgressBar().setVisibility(View.VISIBLE);
                ((LoadMoreViewHolder) holder).getHintView().setVisibility(View.VISIBLE);
                ((LoadMoreViewHolder) holder).getHintView().setText("努力加载...");

                RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                params.addRule(RelativeLayout.CENTER_IN_PARENT);
                holder.itemView.setLayoutParams(params);
            }
        }
        holder.itemView.setVisibility(showFooter ? View.VISIBLE : View.INVISIBLE);
        if (!showFooter) {
            ((LoadMoreViewHolder) holder).getProgressBar().setVisibility(View.GONE);
            ((LoadMoreViewHolder) holder).getHintView().setVisibility(View.VISIBLE);
            ((LoadMoreViewHolder) holder).getHintView().setText("—  没有更多商品  —");
            holder.itemView.setVisibility(View.VISIBLE);
            RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            params.addRule(RelativeLayout.CENTER_IN_PARENT);
            holder.itemView.setLayoutParams(params);
        }
    }

    @Override
    protected ArrayList<Integer> getItemTypes() {
        // Returns the live list that rebuildItems refills, not a copy.
        return itemTypes;
    }

    @Override
    public void resume() {

    }

    @Override
    public void onItemClick(View item) {
        // bindBannerViewHolder tagged each banner image with its SeckillBanner, so this cast holds
        // for images from this adapter.
        listener.onBannerSelected((SeckillList.SeckillBanner) item.getTag());
    }

    @Override
    public void pause() {

    }

    private void updateIndicator(int oldPosition, int newPosition) {
        // Requires bannerPager to be set. The indicator update runs only when both indices are
        // below the adapter count.
        HomeBannerAdapter adapter = (HomeBannerAdapter) bannerPager.getAdapter();

        if (null != adapter) {
            int count = adapter.getCount();
            if (count > oldPosition && count > newPosition) {
                adapter.updateIndicator(oldPosition, newPosition);
            }
        }
    }


    /**
     * Turns pager positions into picture indices and remembers the previous index, so the
     * indicator is updated with both the old and the new index.
     */
    private class PageChangeListener implements ViewPager.OnPageChangeListener {
        private int currentPosition = 0;
        private int size;

        public PageChangeListener(int length) {
            size = length;
        }

        @Override
        public void onPageScrollStateChanged(int state) {

        }

        @Override
        public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

        }

        @Override
        public void onPageSelected(int position) {
            int i = Integer.valueOf(position);
            if (size > 0) {
                // With 3 pictures, page 49999 becomes index 1.
                i = i % size;
            }
            updateIndicator(currentPosition, i);
            currentPosition = i;
        }
    }

    public interface LoadStateChecker {
        public boolean isLoading();
    }

    public class AutoScrollTask extends TimerTask {
        @Override
        public void run() {
            // Runs on the Timer thread, so it only posts message 0, which SeckillHandler turns
            // into a nextBanner call.
            android.os.Message msg = new Message();
            msg.what = 0;
            handler.sendMessage(msg);
        }
    }

    public class LoadMoreViewHolder extends RecyclerView.ViewHolder {
        private ProgressBar progressBar;
        private TextView hintView;

        public void setProgressBar(ProgressBar progressBar) {
            this.progressBar = progressBar;
        }

        public void setHintView(TextView hintView) {
            this.hintView = hintView;
        }

        public LoadMoreViewHolder(View itemView) {
            super(itemView);
            // Both views are looked up once here, and bindFooterViewHolder reads them through the
            // getters.
            progressBar = (ProgressBar) itemView.findViewById(R.id.progress);
            hintView = (TextView) itemView.findViewById(R.id.hint);
        }

        public ProgressBar getProgressBar() {
            return progressBar;
        }

        public TextView getHintView() {
            return hintView;
        }
    }


    /**
     * banner
     */
    public class BannerViewHolder extends RecyclerView.ViewHolder {
        public BannerViewPager bannerPager;
        public HomeBannerIndicatorView indicator;

        public BannerViewHolder(View inflate) {
            super(inflate);
            bannerPager = (BannerViewPager) inflate.findViewById(R.id.banner_view_pager);
            // Stores the pager as soon as a holder is created, so nextBanner can work before the
            // first bind.
            SeckillAdapter.this.bannerPager = bannerPager;
            indicator = (HomeBannerIndicatorView) inflate.findViewById(R.id.banner_dot_box_ext);
        }
    }

    public class TimeViewHolder extends RecyclerView.ViewHolder {
        public TextView descView, timeDescView;
        public SeckillTimerView timerView;

        public TimeViewHolder(View inflate) {
            super(inflate);
            descView = (TextView) inflate.findViewById(R.id.txt_desc);
            timeDescView = (TextView) inflate.findViewById(R.id.txt_timedesc);
            timerView = (SeckillTimerView) inflate.findViewById(R.id.time_seckill);
            // Only the most recently created countdown view is remembered, and that is the one
            // stopTimers stops.
            SeckillAdapter.this.timerView = timerView;
            timerView.setTimerEventListener(new TimerFinishListener(this, SeckillAdapter.this));
        }
    }

    public class MerchandiseViewHolder extends RecyclerView.ViewHolder {
        public RelativeLayout rootLayout;
        public SimpleDraweeView iconView, dotIconView;
        public TextView nameView, priceView, originalPriceView, robbedView, surplusView, dotTextView;
        public ProgressBar robbedProgress;
        public Button actionButton;

        public MerchandiseViewHolder(View inflate) {
            super(inflate);
            rootLayout = (RelativeLayout) inflate.findViewById(R.id.root);
            iconView = (SimpleDraweeView) inflate.findViewById(R.id.img_icon);
            dotIconView = (SimpleDraweeView) inflate.findViewById(R.id.img_icon_dot);
            dotTextView = (TextView) inflate.findViewById(R.id.txt_dot);
            nameView = (TextView) inflate.findViewById(R.id.txt_name);
            priceView = (TextView) inflate.findViewById(R.id.txt_price);
            originalPriceView = (TextView) inflate.findViewById(R.id.txt_price1);
            robbedView = (TextView) inflate.findViewById(R.id.txt_robbed);
            surplusView = (TextView) inflate.findViewById(R.id.txt_surplus);
            robbedProgress = (ProgressBar) inflate.findViewById(R.id.pb_robbed);
            actionButton = (Button) inflate.findViewById(R.id.btn_go);
        }
    }

    public class BrandViewHolder extends RecyclerView.ViewHolder {
        public LinearLayout rootLayout;
        public TextView nameView, descView;
        public TextView priceViews[] = new TextView[3];
        public SimpleDraweeView iconViews[] = new SimpleDraweeView[3];
        public SimpleDraweeView dotIconViews[] = new SimpleDraweeView[3];

        public BrandViewHolder(View inflate) {
            super(inflate);
            rootLayout = (LinearLayout) inflate.findViewById(R.id.root);
            nameView = (TextView) inflate.findViewById(R.id.txt_name);
            descView = (TextView) inflate.findViewById(R.id.txt_desc);
            //三列等分的图片边长
            int width = (Utils.getSavedScreenWidth() - Utils.dip2px(FNApplication.getContext(), 44f)) / 3;

            priceViews[0] = (TextView) inflate.findViewById(R.id.txt_title1);
            priceViews[1] = (TextView) inflate.findViewById(R.id.txt_title2);
            priceViews[2] = (TextView) inflate.findViewById(R.id.txt_title3);

            iconViews[0] = (SimpleDraweeView) inflate.findViewById(R.id.img_icon1);
            iconViews[1] = (SimpleDraweeView) inflate.findViewById(R.id.img_icon2);
            iconViews[2] = (SimpleDraweeView) inflate.findViewById(R.id.img_icon3);

            dotIconViews[0] = (SimpleDraweeView) inflate.findViewById(R.id.img_icon_dot1);
            dotIconViews[1] = (SimpleDraweeView) inflate.findViewById(R.id.img_icon_dot2);
            dotIconViews[2] = (SimpleDraweeView) inflate.findViewById(R.id.img_icon_dot3);

            // Makes each icon square, one third of the saved screen width minus the 44 dp margin.
            // If that width is 1080 px and 44 dp converts to 132 px, each side is (1080 - 132) / 3
            // = 316 px.
            iconViews[0].setLayoutParams(new RelativeLayout.LayoutParams(width, width));
            iconViews[1].setLayoutParams(new RelativeLayout.LayoutParams(width, width));
            iconViews[2].setLayoutParams(new RelativeLayout.LayoutParams(width, width));
        }
    }

    /**
     * Host callbacks for banner taps and row actions. Type 0 comes from a single row's root and
     * type 1 from a brand row's root.
     */
    public interface OnSeckillActionListener {
        void onBannerSelected(SeckillList.SeckillBanner banner);

        void onItemAction(int type, SeckillMerchandise seckillMerchandise);

        void onItemClick(SeckillMerchandise seckillMerchandise, int layerPosition);
    }
}
