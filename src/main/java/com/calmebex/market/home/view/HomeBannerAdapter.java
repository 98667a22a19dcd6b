/*
 * Pages through home banner pictures, letting the pager count exceed the number of banners and
 * mapping each pager position onto a banner by modulo. Each banner keeps its own picture view.
 * When that view is still attached to a parent, instantiateItem uses a recycled or freshly
 * inflated view instead and swaps it into the banner list. destroyItem returns a view to the
 * recycled set only when it is no longer the banner's own view. The indicator is shown only when
 * the count is not one, and it follows the selected position.
 */
package com.calmebex.market.home.view;

import android.net.Uri;
import android.support.v4.view.PagerAdapter;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.facebook.drawee.backends.pipeline.Fresco;
import com.facebook.drawee.interfaces.DraweeController;
import com.facebook.drawee.view.SimpleDraweeView;
import com.calmebex.market.R;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.Set;

public class HomeBannerAdapter extends PagerAdapter implements BannerViewPager.ItemProvider {

	/**
	 * Pager page count, which may be larger than banners.size(); a count of exactly one hides the
	 * indicator.
	 */
	private int count;

	private ArrayList<HomeView.PicItem> banners;

	private HomeBannerIndicatorView indicator;

	/**
	 * Spare picture views removed from the pager, reused before any new view is inflated.
	 */
	private Set<SimpleDraweeView> recycledViews = new HashSet<SimpleDraweeView>();

	private LayoutInflater inflater;

	@Override
	public View getItemView(int position) {
		return getBannerItem(position);
	}

	public HomeBannerAdapter(int count,
			ArrayList<HomeView.PicItem> banners,
			HomeBannerIndicatorView indicator, LayoutInflater inflater) {
		this.count = count;
		this.banners = banners;
		this.indicator = indicator;
		this.inflater = inflater;
		this.indicator.setVisibility(hasMultipleItems() ? View.VISIBLE
				: View.GONE);
	}

	public SimpleDraweeView getBannerItem(int i) {
		return banners.get(i).getPicView();
	}

	@Override
	public int getRealPosition(int position) {
		// Wraps pager positions onto banners; for example, with 3 banners position 7 maps to 7 % 3
		// = 1.
		return position % banners.size();
	}

	@Override
	public int getCount() {
		return count;
	}

	private boolean hasMultipleItems() {
		return 1 == count ? false : true;
	}

	public void updateIndicator(int lastPosition, int position) {
		if (!hasMultipleItems() || indicator == null) {
			return;
		}
		indicator.setSelectedIndex(position);
	}

	@Override
	public Object instantiateItem(ViewGroup container, int position) {
		int realPosition = getRealPosition(position);
		final HomeView.PicItem pic = banners.get(realPosition);
		SimpleDraweeView view = pic.getPicView();
		if (view.getParent() != null) {
			// the cached view is still attached elsewhere, so use another one
			if (recycledViews.isEmpty()) {
				view = (SimpleDraweeView) inflater.inflate(
						R.layout.home_banner_item, container, false);
				// The substitute carries the same tag as the banner's own view.
				view.setTag(pic.getPicView().getTag());
			} else {
				view = recycledViews.toArray(new SimpleDraweeView[0])[0];
				recycledViews.remove(view);
			}
			// Replaces the banner in place with one holding the substitute view and the same URL,
			// so later lookups at realPosition find the view being added now.
			banners.add(realPosition, new HomeView.PicItem(view, pic.getUrl()));
			banners.remove(pic);
		}
		bindImage(view, banners.get(realPosition).getUrl());
		container.addView(view);
		return view;
	}

	@Override
	public void destroyItem(ViewGroup container, int position, Object object) {
		container.removeView((View) object);
		// The banner's current view stays owned by its PicItem; only substitute views go back to
		// the recycled set.
		if (object != banners.get(getRealPosition(position)).getPicView()) {
			recycledViews.add((SimpleDraweeView) object);
		}
	}

	@Override
	public boolean isViewFromObject(View view, Object object) {
		return view == object;
	}

	private void bindImage(SimpleDraweeView view, String url) {
		DraweeController controller = Fresco
				.newDraweeControllerBuilder()
				.setUri(Uri.parse(url))
				.setAutoPlayAnimations(true)
				.build();
		view.setController(controller);
	}
}
