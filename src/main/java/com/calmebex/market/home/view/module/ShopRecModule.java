/*
 * Shows a module of shop recommendations as header rows and paged shop banners. bindData hands
 * each incoming DataItem to this visitor, which copies it into a new data object; that object
 * inflates its views into the holder container and registers a matching item with the ItemManager.
 * After every item is attached, one ItemManager.refresh binds them all: headers get text, arrow
 * and click, and each banner gets a BannerAdapter that loops its shops over many pages. ShopHolder
 * ties each shop to a reusable row view, and ShopRowBinder picks the full or compact row by
 * picture count.
 */
package com.calmebex.market.home.view.module;

import android.content.Context;
import android.graphics.Typeface;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.calmebex.market.R;
import com.calmebex.market.home.view.BannerViewPager;
import com.calmebex.market.home.view.HomeBannerIndicatorView;
import com.calmebex.market.track.bean.HomeModuleBean;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * 店铺推荐模块
 */
public class ShopRecModule extends BaseModule implements ShopRecModuleVisitor {

	/**
	 * Created in initViews and given its container in createView. Items registered here stay in
	 * its list, so each refresh rebinds every item added so far.
	 */
	private ItemManager itemManager;
	/**
	 * One holder per shop that has a picture list, for the banner refreshed last. createShopHolders
	 * replaces it with a new list on each call, so every banner's adapter pages only through its
	 * own shops.
	 */
	private List<ShopHolder> shopHolders;

	public ShopRecModule(Context context, LayoutInflater inflater, Typeface[] typefaces, ViewGroup parent, int moduleIndex, View.OnClickListener listener) {
		super(context, inflater, typefaces, parent, moduleIndex, listener);
	}

	@Override
	protected void initViews() {
		// createView reads itemManager, so this must run before it; a null manager there would
		// throw.
		itemManager = new ItemManager();
		shopHolders = new ArrayList<>();
	}

	@Override
	protected View createView(LayoutInflater inflater, ViewGroup parent) {
		View view = inflater.inflate(R.layout.home_shop_rec_module, parent, false);
		// The view with id holder becomes the parent for every separator, header and banner body
		// that the data items attach.
		itemManager.setContainer((ViewGroup) view.findViewById(R.id.holder));
		return view;
	}

	@Override
	protected void bindData(Map<String, Object> data) {
		// The map value is cast unchecked; when key "data" is absent nothing is attached and
		// refresh is skipped.
		List<ModuleData.DataItem> items = (List<ModuleData.DataItem>) data.get("data");
		if (items != null) {
			for (ModuleData.DataItem item : items) {
				// Double dispatch: a HeaderData calls visitHeader and a BannerData calls
				// visitBanner, and each attaches views and registers an item.
				item.accept(this);
			}

			// Runs once after all attaches, so each item's views already exist when it is bound.
			itemManager.refresh();
		}
	}

	@Override
	public void visitHeader(ModuleData.HeaderData headerData) {
		// The copy is bound to this module, its inflater and itemManager. populate receives the
		// source fields in the positional order HeaderData.populate reads: value, name, advert
		// count, advert, goods count, more URL, title, parent title.
		ModuleData.HeaderData data = new ModuleData.HeaderData(this, getLayoutInflater(), itemManager);
		data.populate(headerData.getValue(), headerData.getName(), headerData.getAdvertCount(), headerData.getAdvert(),
				headerData.getGoodsCount(), headerData.getMoreUrl(), headerData.title, headerData.parentTitle);
		data.attachTo(itemManager.getContainer());
	}

	@Override
	public void visitBanner(ModuleData.BannerData bannerData) {
		// Only the shop list is carried over; the new BannerData creates and registers the
		// BannerItem during attachTo.
		ModuleData.BannerData data = new ModuleData.BannerData(this, getLayoutInflater(), itemManager);
		data.populate(bannerData.getShops());
		data.attachTo(itemManager.getContainer());
	}

	private List<ShopHolder> getShopHolders() {
		return shopHolders;
	}

	/**
	 * Shops with a null picture list get no holder, and a null shop list leaves the new list
	 * empty, which makes BannerItem.refresh skip setting an adapter. Each row is inflated with the
	 * pager as layout parent but not attached, and gets a ShopRowBinder over its own picture list.
	 */
	private void createShopHolders(List<ModuleData.BannerData.ShopData> shops, ViewGroup container) {
		shopHolders = new ArrayList<>();
		if (shops != null) {
			for (ModuleData.BannerData.ShopData shop : shops) {
				List<String> picUrls = shop.getPicUrls();
				if (picUrls != null) {
					shopHolders.add(new ShopHolder(
							getLayoutInflater().inflate(R.layout.home_shop_rec_module_shop, container, false),
							new ShopRowBinder(this, picUrls), shop));
				}
			}
		}
	}

	/**
	 * Full row, chosen by ShopRowBinder when the shop has three or more picture URLs; indices 0 to
	 * 2 are read, so a shorter list would throw here.
	 */
	void bindShop(ShopHolder.ShopViews views, ModuleData.BannerData.ShopData shop) {
		loadImage(views.getLogoView(), shop.getShopCode());
		bindText(views.getNameView(), shop.getName(), shop.getValue());
		bindText(views.getAdvertView(), shop.getAdvert(), shop.getAdvertCount());

		// Resets all three frames to visible because a row view reused by BannerAdapter may carry
		// INVISIBLE frames from bindCompactShop.
		views.getPicOneFrame().setVisibility(View.VISIBLE);
		views.getPicTwoFrame().setVisibility(View.VISIBLE);
		views.getPicThreeFrame().setVisibility(View.VISIBLE);

		List<String> picUrls = shop.getPicUrls();
		if (picUrls != null) {
			loadImage(views.getPicOne(), picUrls.get(0));
			loadImage(views.getPicTwo(), picUrls.get(1));
			loadImage(views.getPicThree(), picUrls.get(2));
		}

		// The stat bean carries the shop's title, parent title and more URL to bindClick together
		// with the goods count.
		HomeModuleBean stat = new HomeModuleBean(shop.title, shop.parentTitle, shop.getMoreUrl());
		bindClick(views.getItemView(), shop.getGoodsCount(), shop.getMoreUrl(), stat);
	}

	/**
	 * Compact row for shops with fewer than three pictures, with name and advert in Roboto Light.
	 * The third frame turns INVISIBLE, so it keeps its space. Two URLs fill frames one and two,
	 * and one URL also hides frame two.
	 */
	final void bindCompactShop(ShopHolder.ShopViews views, ModuleData.BannerData.ShopData shop) {
		loadImage(views.getLogoView(), shop.getShopCode());
		bindText(applyTypeface(views.getNameView(), TypefaceIndex.ROBOTO_LIGHT), shop.getName(), shop.getValue());
		bindText(applyTypeface(views.getAdvertView(), TypefaceIndex.ROBOTO_LIGHT), shop.getAdvert(), shop.getAdvertCount());

		List<String> picUrls = shop.getPicUrls();
		if (picUrls != null) {
			views.getPicThreeFrame().setVisibility(View.INVISIBLE);

			// An empty list matches no case, so only the third frame changes and frames one and
			// two keep their previous state.
			switch (picUrls.size()) {
			case 2:
				loadImage(views.getPicOne(), picUrls.get(0));
				loadImage(views.getPicTwo(), picUrls.get(1));
				break;
			case 1:
				views.getPicTwoFrame().setVisibility(View.INVISIBLE);
				loadImage(views.getPicOne(), picUrls.get(0));
				break;
			}
		}

		HomeModuleBean stat = new HomeModuleBean(shop.title, shop.parentTitle, shop.getMoreUrl());
		bindClick(views.getItemView(), shop.getGoodsCount(), shop.getMoreUrl(), stat);
	}

	/**
	 * Maps pager positions onto real shop indices and drives the banner's indicator. lastPosition
	 * starts at 0, which matches the initial page that BannerItem.refresh selects, a multiple of
	 * the shop count.
	 */
	private static final class PageChangeListener implements ViewPager.OnPageChangeListener {

		private int lastPosition = 0;
		private int size;
		private BannerAdapter adapter;

		public PageChangeListener(int origSize, BannerAdapter adapter) {
			this.size = origSize;
			this.adapter = adapter;
		}

		@Override
		public void onPageScrollStateChanged(int state) {

		}

		@Override
		public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

		}

		@Override
		public void onPageSelected(int position) {
			// A size of zero skips the modulo to avoid division by zero. With 3 shops, page 49999
			// becomes 49999 % 3 = 1.
			if (size > 0) {
				position = position % size;
			}
			dispatchPageChange(lastPosition, position);
			lastPosition = position;
		}

		private void dispatchPageChange(int from, int to) {
			if (adapter != null) {
				int count = adapter.getCount();
				// Both indices must be below the adapter's page count. After the modulo this holds
				// for a 100000-page adapter, and for a single page only 0 passes.
				if (count > from && count > to) {
					adapter.updateIndicator(from, to);
				}
			}
		}

	}

	/**
	 * Pairs one shop's data and binder with the row view currently showing it. BannerAdapter may
	 * swap that view; setItemView then repoints every child reference so that update writes into
	 * the new row.
	 */
	public static final class ShopHolder {

		private View itemView;
		private ShopBinder binder;
		private ModuleData.BannerData.ShopData data;
		private ShopViews views;

		public ShopHolder(View itemView, ShopBinder binder, ModuleData.BannerData.ShopData data) {
			this.itemView = itemView;
			this.binder = binder;
			this.data = data;
			this.views = new ShopViews(itemView,
					(SimpleDraweeView) itemView.findViewById(R.id.logo),
					(TextView) itemView.findViewById(R.id.name),
					(TextView) itemView.findViewById(R.id.advert),
					(FrameLayout) itemView.findViewById(R.id.pic_one_frame),
					(SimpleDraweeView) itemView.findViewById(R.id.pic_one),
					(FrameLayout) itemView.findViewById(R.id.pic_two_frame),
					(SimpleDraweeView) itemView.findViewById(R.id.pic_two),
					(FrameLayout) itemView.findViewById(R.id.pic_three_frame),
					(SimpleDraweeView) itemView.findViewById(R.id.pic_three));
		}

		public View getItemView() {
			return itemView;
		}

		public void setItemView(View itemView) {
			this.itemView = itemView;
			// Without this lookup the child references would still point into the previous row,
			// and update would bind a view that is no longer displayed.
			bindViews();
		}

		private void bindViews() {
			this.views.setItemView(itemView);
			this.views.setLogoView((SimpleDraweeView) itemView.findViewById(R.id.logo));
			this.views.setNameView((TextView) itemView.findViewById(R.id.name));
			this.views.setAdvertView((TextView) itemView.findViewById(R.id.advert));
			this.views.setPicOne((SimpleDraweeView) itemView.findViewById(R.id.pic_one));
			this.views.setPicOneFrame((FrameLayout) itemView.findViewById(R.id.pic_one_frame));
			this.views.setPicTwo((SimpleDraweeView) itemView.findViewById(R.id.pic_two));
			this.views.setPicTwoFrame((FrameLayout) itemView.findViewById(R.id.pic_two_frame));
			this.views.setPicThree((SimpleDraweeView) itemView.findViewById(R.id.pic_three));
			this.views.setPicThreeFrame((FrameLayout) itemView.findViewById(R.id.pic_three_frame));
		}

		public void update() {
			// The binder chooses full or compact binding from the shop's picture count.
			binder.bind(views, data);
		}

		/**
		 * Mutable set of one row's child views; the setters let bindViews move it to another
		 * inflated row without creating a new object.
		 */
		public static final class ShopViews {

			private View itemView;
			private SimpleDraweeView logoView;
			private TextView nameView;
			private TextView advertView;
			private FrameLayout picOneFrame;
			private SimpleDraweeView picOne;
			private FrameLayout picTwoFrame;
			private SimpleDraweeView picTwo;
			private FrameLayout picThreeFrame;
			private SimpleDraweeView picThree;

			public ShopViews(View itemView,
					SimpleDraweeView logoView, TextView nameView, TextView advertView,
					FrameLayout picOneFrame, SimpleDraweeView picOne,
					FrameLayout picTwoFrame, SimpleDraweeView picTwo,
					FrameLayout picThreeFrame, SimpleDraweeView picThree) {
				this.itemView = itemView;
				this.logoView = logoView;
				this.nameView = nameView;
				this.advertView = advertView;
				this.picOneFrame = picOneFrame;
				this.picOne = picOne;
				this.picTwoFrame = picTwoFrame;
				this.picTwo = picTwo;
				this.picThreeFrame = picThreeFrame;
				this.picThree = picThree;
			}

			public void setItemView(View itemView) {
				this.itemView = itemView;
			}

			public View getItemView() {
				return itemView;
			}

			public TextView getNameView() {
				return nameView;
			}

			public void setNameView(TextView nameView) {
				this.nameView = nameView;
			}

			public TextView getAdvertView() {
				return advertView;
			}

			public void setAdvertView(TextView advertView) {
				this.advertView = advertView;
			}

			public SimpleDraweeView getLogoView() {
				return logoView;
			}

			public void setLogoView(SimpleDraweeView logoView) {
				this.logoView = logoView;
			}

			public FrameLayout getPicOneFrame() {
				return picOneFrame;
			}

			public void setPicOneFrame(FrameLayout picOneFrame) {
				this.picOneFrame = picOneFrame;
			}

			public SimpleDraweeView getPicOne() {
				return picOne;
			}

			public void setPicOne(SimpleDraweeView picOne) {
				this.picOne = picOne;
			}

			public FrameLayout getPicTwoFrame() {
				return picTwoFrame;
			}

			public void setPicTwoFrame(FrameLayout picTwoFrame) {
				this.picTwoFrame = picTwoFrame;
			}

			public SimpleDraweeView getPicTwo() {
				return picTwo;
			}

			public void setPicTwo(SimpleDraweeView picTwo) {
				this.picTwo = picTwo;
			}

			public FrameLayout getPicThreeFrame() {
				return picThreeFrame;
			}

			public void setPicThreeFrame(FrameLayout picThreeFrame) {
				this.picThreeFrame = picThreeFrame;
			}

			public SimpleDraweeView getPicThree() {
				return picThree;
			}

			public void setPicThree(SimpleDraweeView picThree) {
				this.picThree = picThree;
			}
		}
	}

	/**
	 * Pages a banner's shops in a loop. count is the page number the pager sees (1 or 100000
	 * here), while items holds one holder per real shop, and positions map onto holders modulo
	 * items.size().
	 */
	static final class BannerAdapter extends PagerAdapter implements BannerViewPager.ItemProvider {

		private List<ShopHolder> items;
		private HomeBannerIndicatorView indicatorView;
		private int count;
		private LayoutInflater inflater;
		private Set<View> recycledViews = new HashSet<>();

		public BannerAdapter(int size, List<ShopHolder> items, HomeBannerIndicatorView indicatorView, LayoutInflater inflater) {
			this.count = size;
			this.items = items;
			this.indicatorView = indicatorView;
			this.inflater = inflater;
			// The indicator is shown only when count is not 1, and it is given the real shop count
			// rather than the page count.
			this.indicatorView.setVisibility(isMultiPage() ? View.VISIBLE : View.GONE);
			if (isMultiPage()) {
				this.indicatorView.setCount(items.size());
			}
		}

		@Override
		public View getItemView(int position) {
			// Takes a real index; items.get throws for a pager position at or above the number of
			// shops.
			return items.get(position).getItemView();
		}

		@Override
		public int getRealPosition(int position) {
			// With 3 shops, page 49998 maps to 49998 % 3 = 0. An empty items list would divide by
			// zero, which BannerItem avoids by building an adapter only for a non-empty list.
			return position % items.size();
		}

		@Override
		public int getCount() {
			return count;
		}

		private boolean isMultiPage() {
			// Any count other than 1, including 0, counts as multi-page.
			return 1 != count;
		}

		public void updateIndicator(int lastPosition, int position) {
			if (isMultiPage() && indicatorView != null) {
				// Only the new position reaches the indicator.
				indicatorView.setSelectedIndex(position);
			}
		}

		@Override
		public boolean isViewFromObject(View view, Object object) {
			return view == object;
		}

		/**
		 * Several live pages can share one holder, because every page with the same real position
		 * uses it. With 2 shops, pages 49999 and 50001 both map to holder 1; whichever is created
		 * second finds the holder's view already attached and gets a pooled or freshly inflated
		 * row instead.
		 */
		@Override
		public Object instantiateItem(ViewGroup container, int position) {
			int realPos = getRealPosition(position);

			ShopHolder holder = items.get(realPos);
			View view = holder.getItemView();
			View instView = view;
			if (view.getParent() != null) {
				if(recycledViews.isEmpty()) {
					instView = inflater.inflate(R.layout.home_shop_rec_module_shop, container, false);
					// The tag of the holder's current view is copied onto the new row.
					instView.setTag(view.getTag());
				} else {
					// Takes whichever element the HashSet yields first, then removes it from the
					// pool so that two pages don't get the same view.
					instView = recycledViews.toArray(new View[0])[0];
					recycledViews.remove(instView);
				}
				// From here on the holder's getItemView returns the new row, which destroyItem
				// relies on.
				holder.setItemView(instView);
				
			}
			holder.update();

			BannerViewPager pager = (BannerViewPager) container;
			// Each instantiated page installs a new BannerClickListener on the pager, replacing
			// the previous one.
			pager.setPlaybackListener(new BannerClickListener(this));
			
			container.addView(instView);

			// The view itself is the page key, matched by identity in isViewFromObject.
			return instView;
		}

		@Override
		public void destroyItem(ViewGroup container, int position, Object object) {
			container.removeView((View) object);
			// A removed view that its holder no longer points at is a spare and joins the pool.
			// The holder's current view stays out of the pool, so it is not handed to another page
			// while the holder can still show it.
			if (object != items.get(getRealPosition(position)).getItemView()) {
				recycledViews.add((View) object);
			}
		}

	}// end of adapter

	/**
	 * Owns the module's container and the items attached to it; its constructor is private, so
	 * only ShopRecModule creates one.
	 */
	public static final class ItemManager {
		private ViewGroup container;
		private List<BaseItem> items = new LinkedList<>();

		private ItemManager() {}

		public ViewGroup getContainer() {
			return container;
		}

		public void setContainer(ViewGroup container) {
			this.container = container;
		}

		public List<BaseItem> getItems() {
			return items;
		}

		public void addItem(BaseItem item) {
			if (item != null) {
				this.items.add(item);
			}
		}

		/**
		 * Couples a DataItem with the owning module. Subclasses cast getData to their own data
		 * type in refresh, so a HeaderItem needs HeaderData and a BannerItem needs BannerData.
		 */
		public static abstract class BaseItem {

			private ModuleData.DataItem data;
			private ShopRecModule module;

			public BaseItem(ModuleData.DataItem data, ShopRecModule module) {
				this.data = data;
				this.module = module;
			}

			public ModuleData.DataItem getData() {
				return data;
			}

			public ShopRecModule getModule() {
				return module;
			}

			public abstract void refresh();
		}

		public void refresh() {
			// Items refresh in insertion order, which is the order their data was attached.
			for (BaseItem item : items) {
				item.refresh();
			}
		}

		/**
		 * Header row whose view references are set by HeaderData.attachTo before the first
		 * refresh.
		 */
		private static final class HeaderItem extends BaseItem {

			private View holderView;
			private TextView nameView;
			private TextView advertView;
			private ImageView arrowView;

			public HeaderItem(ModuleData.DataItem data, ShopRecModule module) {
				super(data, module);
			}

			public View getHolderView() {
				return holderView;
			}

			public void setHolderView(View holderView) {
				this.holderView = holderView;
			}

			public TextView getNameView() {
				return nameView;
			}

			public void setNameView(TextView nameView) {
				this.nameView = nameView;
			}

			public TextView getAdvertView() {
				return advertView;
			}

			public void setAdvertView(TextView advertView) {
				this.advertView = advertView;
			}

			public ImageView getArrowView() {
				return arrowView;
			}

			public void setArrowView(ImageView arrowView) {
				this.arrowView = arrowView;
			}

			@Override
			public void refresh() {
				ModuleData.HeaderData data = (ModuleData.HeaderData) getData();
				getModule().bindText(getModule().applyTypeface(nameView, TypefaceIndex.ROBOTO_LIGHT), data.getName(), data.getValue(), new int[]{4});
				getModule().bindText(advertView, data.getAdvert(), data.getAdvertCount(), new int[]{4});
				// The arrow shows only when the goods count is positive, and the whole holder view
				// gets the click binding.
				arrowView.setVisibility(data.getGoodsCount() > 0 ? View.VISIBLE : View.GONE);
				HomeModuleBean stat = new HomeModuleBean(data.title, data.parentTitle, data.getMoreUrl());
				getModule().bindClick(holderView, data.getGoodsCount(), data.getMoreUrl(), stat);
			}
		}

		/**
		 * Banner body whose pager and indicator are set by BannerData.attachTo; refresh builds the
		 * holders, the adapter and the page listener.
		 */
		public static final class BannerItem extends BaseItem {

			private View holderView;
			private BannerViewPager bannerPager;
			private HomeBannerIndicatorView indicatorView;

			public BannerItem(ModuleData.DataItem data, ShopRecModule module) {
				super(data, module);
			}

			public View getHolderView() {
				return holderView;
			}

			public void setHolderView(View holderView) {
				this.holderView = holderView;
			}

			public BannerViewPager getBannerPager() {
				return bannerPager;
			}

			public void setBannerPager(BannerViewPager bannerPager) {
				this.bannerPager = bannerPager;
			}

			public HomeBannerIndicatorView getIndicatorView() {
				return indicatorView;
			}

			public void setIndicatorView(HomeBannerIndicatorView indicatorView) {
				this.indicatorView = indicatorView;
			}

			@Override
			public void refresh() {
				ModuleData.BannerData data = (ModuleData.BannerData) getData();
				// Builds holders from this banner's shops into a new list before reading it
				// back.
				getModule().createShopHolders(data.getShops(), bannerPager);
				List<ShopHolder> shops = getModule().getShopHolders();

				// With no holders no adapter is set, and the pager keeps whatever adapter it had.
				if (!shops.isEmpty()) {
					int compactSize = shops.size();
					// a large page count lets several shops loop endlessly
					
					int realSize = 1 == compactSize ? 1 : 100000;
					BannerAdapter adapter = new BannerAdapter(realSize, shops, indicatorView, getModule().getLayoutInflater());
					bannerPager.setAdapter(adapter);
					// The listener gets the real shop count so that its modulo yields indicator
					// indices.
					bannerPager.setOnPageChangeListener(new PageChangeListener(compactSize, adapter));
					// Starts near the middle on a multiple of the shop count, so real index 0
					// shows first with room to swipe both ways. For example, 3 shops give 3 ×
					// (100000 / 6) = 3 × 16666 = 49998, and one shop gives 1 × (1 / 2) = 0.
					bannerPager.setCurrentItem(compactSize * (adapter.getCount() / (compactSize * 2)));
				}
			}
		}
	}

	/**
	 * Data objects for the module's rows; each can dispatch to a visitor, take positional values
	 * and build its own views.
	 */
	public static final class ModuleData {

		/**
		 * accept routes to the visitor method for the concrete type, populate fills fields from
		 * positional values, and attachTo inflates the row into a container and registers its
		 * item.
		 */
		public interface DataItem {
			void accept(ShopRecModuleVisitor visitor);

			void populate(Object... data);
			
			void attachTo(ViewGroup container);
		}
		
		public static final class BannerData implements DataItem {
			
			private ShopRecModule module;
			private LayoutInflater inflater;
			private ItemManager manager;
			private List<ShopData> shops;

			public BannerData(ShopRecModule module, LayoutInflater inflater, ItemManager manager) {
				this.module = module;
				this.inflater = inflater;
				this.manager = manager;
			}

			public List<ShopData> getShops() {
				return shops;
			}

			public void setShops(List<ShopData> shops) {
				this.shops = shops;
			}

			@Override
			public void accept(ShopRecModuleVisitor visitor) {
				visitor.visitBanner(this);
			}

			@Override
			public void populate(Object... data) {
				// Expects data[0] to be the shop list; the cast is unchecked.
				setShops((List<ShopData>) data[0]);
			}
			
			@Override
			public void attachTo(ViewGroup parent) {
				// A separator goes above the body only when the module does not skip the body
				// separator and separators are enabled and not hidden. Inflating with attach set
				// to true adds it to the parent directly.
				if ( !module.isBodySeparatorSkipped() && ( module.isSeparatorEnabled() && !module.isSeparatorHidden()) ) {
					inflater.inflate(R.layout.home_module_separator, parent, true);
				}
				
				// The body is inflated detached, wired into a BannerItem and registered before it
				// is added, so the item exists for the following refresh.
				View view = inflater.inflate(R.layout.home_shop_rec_module_body, parent, false);
				
				ItemManager.BannerItem item = new ItemManager.BannerItem(this, module);
				item.setHolderView(view.findViewById(R.id.holder));
				item.setBannerPager((BannerViewPager) view.findViewById(R.id.shop));
				item.setIndicatorView((HomeBannerIndicatorView) view.findViewById(R.id.indicator));
				manager.addItem(item);
				
				parent.addView(view);
			}
			
			/**
			 * Fields for one shop; the public title and parent title go into the stat bean that is
			 * built when the row is bound.
			 */
			public final static class ShopData {
				private String shopCode;
				private String name;
				private int value;
				private String advert;
				private int advertCount;
				private int goodsCount;
				private String moreUrl;
				private List<String> picUrls;
				
				public String title;
				public String parentTitle;
				
				public String getShopCode() {
					return shopCode;
				}

				public void setShopCode(String shopCode) {
					this.shopCode = shopCode;
				}

				public String getName() {
					return name;
				}

				public void setName(String name) {
					this.name = name;
				}

				public int getValue() {
					return value;
				}

				public void setValue(int value) {
					this.value = value;
				}

				public String getAdvert() {
					return advert;
				}

				public void setAdvert(String advert) {
					this.advert = advert;
				}

				public int getAdvertCount() {
					return advertCount;
				}

				public void setAdvertCount(int advertCount) {
					this.advertCount = advertCount;
				}

				public List<String> getPicUrls() {
					return picUrls;
				}

				public void setPicUrls(List<String> picUrls) {
					this.picUrls = picUrls;
				}

				public int getGoodsCount() {
					return goodsCount;
				}

				public void setGoodsCount(int goodsCount) {
					this.goodsCount = goodsCount;
				}

				public String getMoreUrl() {
					return moreUrl;
				}

				public void setMoreUrl(String moreUrl) {
					this.moreUrl = moreUrl;
				}
			}
		}

		public static final class HeaderData implements DataItem {
			private ShopRecModule module;
			private LayoutInflater inflater;
			private ItemManager manager;
			
			private String name;
			private int value;
			private String advert;
			private int advertCount;
			private int goodsCount;
			private String moreUrl;
			
			public String title;
			public String parentTitle;
			
			public HeaderData(ShopRecModule module, LayoutInflater inflater, ItemManager manager) {
				this.module = module;
				this.inflater = inflater;
				this.manager = manager;
			}

			public String getName() {
				return name;
			}

			public void setName(String name) {
				this.name = name;
			}

			public int getValue() {
				return value;
			}

			public void setValue(int value) {
				this.value = value;
			}

			public String getAdvert() {
				return advert;
			}

			public void setAdvert(String advert) {
				this.advert = advert;
			}

			public int getAdvertCount() {
				return advertCount;
			}

			public void setAdvertCount(int advertCount) {
				this.advertCount = advertCount;
			}

			public int getGoodsCount() {
				return goodsCount;
			}

			public void setGoodsCount(int goodsCount) {
				this.goodsCount = goodsCount;
			}

			public String getMoreUrl() {
				return moreUrl;
			}

			public void setMoreUrl(String moreUrl) {
				this.moreUrl = moreUrl;
			}

			@Override
			public void accept(ShopRecModuleVisitor visitor) {
				visitor.visitHeader(this);
			}

			@Override
			public void populate(Object... data) {
				// Reads eight values in fixed order. Fewer values throw
				// ArrayIndexOutOfBoundsException, and a null in an Integer slot throws on
				// unboxing.
				int index = 0;
				setValue((Integer) data[index++]);
				setName((String) data[index++]);
				setAdvertCount((Integer) data[index++]);
				setAdvert((String) data[index++]);
				setGoodsCount((Integer) data[index++]);
				setMoreUrl((String) data[index++]);
				title = (String) data[index++];
				parentTitle = (String) data[index];
			}
			
			@Override
			public void attachTo(ViewGroup parent) {
				// A separator is inflated when the container already has children, so a header
				// below another row is separated from it, or when separators are enabled and not
				// hidden.
				if ( parent.getChildCount() != 0 || (module.isSeparatorEnabled() && !module.isSeparatorHidden()) ) {
					inflater.inflate(R.layout.home_module_separator, parent, true);
				}

				View view = inflater.inflate(R.layout.home_shop_rec_module_header, parent, false);
				
				ItemManager.HeaderItem item = new ItemManager.HeaderItem(this, module);
				item.setHolderView(view.findViewById(R.id.holder));
				item.setNameView((TextView) view.findViewById(R.id.name));
				item.setAdvertView((TextView) view.findViewById(R.id.advert));
				item.setArrowView((ImageView) view.findViewById(R.id.arrow));
				manager.addItem(item);
				
				parent.addView(view);
			}
		}
	}

	/**
	 * Binding strategy for one shop row, set per holder in createShopHolders.
	 */
	public interface ShopBinder {
		void bind(ShopHolder.ShopViews shop, ModuleData.BannerData.ShopData data);
	}

}
