/*
 * Hosts the merchandise detail view. exInitView builds a MerchandiseInfoView from the bitmap
 * loader, this fragment's MerchandiseHandler and the model, injects the layout's views into it,
 * and initialises it. Most public methods then forward to that view. The loader is created in
 * exInitBundle and released in onDestroyView. The static offsets are shared by every instance and
 * cleared in onDestroy. A gift-selection result re-reads the merchandise from the model and shows
 * the chosen prize.
 */
package com.calmebex.market.detail.fragment;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Handler;
import android.view.View;

import com.calmebex.market.R;
import com.calmebex.market.base.BaseFragment;
import com.calmebex.market.detail.MerchandiseInfoView;
import com.calmebex.market.detail.bean.detail.Merchandise;
import com.calmebex.market.detail.bean.detail.MerchandiseItem;
import com.calmebex.market.detail.bean.detail.MerchandiseSpecVO;
import com.calmebex.market.detail.bean.detail.Promotion;
import com.calmebex.market.detail.model.MerDetailModel;
import com.calmebex.market.utils.Utils;
import com.lidroid.xutils.ViewUtils;

import java.util.ArrayList;

/**
 * Forwards most calls to MerchandiseInfoView. detailView exists only after exInitView, so
 * forwarding methods called earlier throw.
 */
@SuppressLint( "ValidFragment" )
public class MerDetailTabFragment extends BaseFragment {

	/**
	 * Message codes and tab indexes exposed to other classes; this class does not refer to any of
	 * them itself.
	 */
	public static final int      MSG_SCROLL_TOP		= 9;
	public static final int      MSG_SHARE_DONE		= 12;
	public static final int      MSG_TAB_SHOW		= 5;
	public static final int      MSG_TAB_HIDE		= 7;
	public static final int      MSG_SPEC_SELECT	= 11;
	public static final int      TAB_DESCRIPTION	= 0;
	public static final int      TAB_SPEC			= 1;
	public static final int      TAB_COMMENT		= 2;
	public static final int      TAB_RECOMMEND		= 3;
	public static final int      TAB_GIFT			= 4;
	public static final int      MSG_CART_SHOW		= 6;
	public static final int      MSG_CART_HIDE		= 10;
	public static final int      MSG_PROMO_SHOW		= 13;
	public static final int      MSG_PROMO_HIDE		= 14;
	public static final int      MSG_BUY_SHOW		= 15;

	/**
	 * Request code that onActivityResult matches to handle a returned gift selection.
	 */
	private static final int     REQUEST_GIFT		= 105;

	public static final int      MSG_OFFSET			= 20;
	/**
	 * These are static, so all instances share them, and any instance's onDestroy resets all three
	 * to zero.
	 */
	public static int            offsetTop;
	public static int            offsetMid;
	public static int            offsetBottom;

	private static final String	 TAG							= MerDetailTabFragment.class.getName();

	int from = 0;

	/**
	 * Created along with the fragment, so it already exists when exInitView hands it to the detail
	 * view.
	 */
	@SuppressLint( "HandlerLeak" )
	Handler mHandler = new MerchandiseHandler( this );
	Handler		 scrollHandler;

	Merchandise	merchandise;

	private com.lidroid.xutils.BitmapUtils	loader;
	
	private MerchandiseInfoView	    detailView;
	
	MerDetailModel model;
	
	/**
	 * With this constructor the model stays null, yet the gift-result path calls into the model.
	 */
	public MerDetailTabFragment(){
		super();
	}

	public MerDetailTabFragment(MerDetailModel model) {
		super();
		this.model = model;
	}

	@Override
	protected int exInitLayout() {
		return R.layout.fragment_merchandise_main;
	}

	@Override
	protected void exInitBundle() {
		loader = Utils.createBitmapUtils( getActivity(), TAG );
	}

	@Override
	protected void exInitView( final View v ) {
		// detailView receives whatever loader holds at this point. ViewUtils.inject binds its
		// annotated fields from the inflated layout v, so init runs only after injection.
		detailView = new MerchandiseInfoView( getActivity(), loader, mHandler, model);
		ViewUtils.inject( detailView, v );
		detailView.init();
	}

	@Override
	protected void exInitAfter() {
		super.exInitAfter();
	}

	public void showMerchandise( final Merchandise merchandise ) {
		detailView.setMerchandise( loader, merchandise );
	}

	public void showColorWrapSelection( final Merchandise merchandise ) {
		detailView.showColorWrapSelection( merchandise );
	}

	public void showSelectedSpec( final String colorName, final String specName, final String seq) {
		detailView.showSelectedSpec( colorName, specName, seq );
	}

	public void showWarranty( final Merchandise merchandise ) {
		detailView.showWarranty( merchandise );
	}

	public void showSpecTip() {
		detailView.showSpecTip();
	}

	public void clearWarranty() {
		detailView.clearWarranty();
	}

	/**
	 * Also stores the merchandise, which onActivityResult later reads, and the scroll handler.
	 */
	public void refreshMerchandise( final Merchandise merchandise, final Handler handler ) {
		this.merchandise = merchandise;
		scrollHandler = handler;
		detailView.refreshMerchandise( loader, merchandise );
	}

	public void setMerchandise( final Merchandise merchandise ) {
		this.merchandise = merchandise;
	}

	public void updateSpecState( final Merchandise merchandise, final boolean isLoading,
	               final boolean showDelivery, final boolean showPromotion) {
		// The spec area counts as present if there is a spec list or a contract mobile; false is
		// passed only when both are missing.
		if ( Utils.isEmpty( merchandise.getMerchandiseSpecList() )
				&& merchandise.getProductDetail().getContractMobile() == null ) {
			detailView.updateSpecState( false, isLoading, showDelivery, showPromotion);
		} else {
			detailView.updateSpecState( true, isLoading, showDelivery, showPromotion);
		}
	}

	public void refreshSpec( final ArrayList<MerchandiseSpecVO> specs, final boolean isLoading ) {
		if ( Utils.isEmpty( specs ) ) {
			detailView.refreshSpec( false, isLoading );
		} else {
			detailView.refreshSpec( true, isLoading );
		}
	}

	public void showCombs( final ArrayList<MerchandiseSpecVO> combs ) {
		detailView.showCombs( combs );
	}

	public void showPrizesAndPromotions( final ArrayList<MerchandiseItem> gifts, final ArrayList<Promotion> promotions ) {
		detailView.showPrizesAndPromotions( gifts, promotions );
	}

	@Override
	public void onDestroyView() {
		super.onDestroyView();
		// The loader is released together with the view and then nulled.
		Utils.releaseBitmapUtils( loader );
		loader = null;
	}

	@Override
	public void onResume() {
		super.onResume();
	}

	@Override
	public void onPause() {
		super.onPause();
	}

	@Override
	public void onActivityResult( final int requestCode, final int resultCode, final Intent data ) {
		super.onActivityResult( requestCode, resultCode, data );

		switch ( requestCode ) {
			case REQUEST_GIFT:
				if ( merchandise != null ) {
					// Looks the item up by spec sequence first, and falls back to the base
					// sequence when the model has no entry for it.
					Merchandise merchandiseData = model.getMerchandise(
							merchandise.getProductDetail().getSm_seqSpec() );
					if ( merchandiseData == null ) {
						merchandiseData = model.getMerchandise( merchandise.getProductDetail().getSm_seq() );
					}
					if ( merchandiseData != null ) {
						final MerchandiseItem item = merchandiseData.getCurrentGift();
						if ( item != null ) {
							// index is the gift's position in the list, or -1 if the list does not
							// contain it.
							final int index = merchandiseData.getGiftList().indexOf( item );
							item.applySelectedSpec();
							item.applySelectedItem();
							detailView.showPrizeSelection( item, index );
						}
					}
				}
				break;
			default:
				super.onActivityResult( requestCode, resultCode, data );
				break;
		}
	}

	/**
	 * Sum of the three shared offsets; for example, 40, 100 and 60 give 200.
	 */
	public static int getOffset() {
		return offsetTop + offsetMid + offsetBottom;
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		offsetTop = 0;
		offsetMid = 0;
		offsetBottom = 0;
	}

	public String getSpecText() {
		return detailView.getSsmPriceMin();
	}

	public void setScrollY( final int value ) {
		detailView.setScrollY( value );
	}

	public int getScrollY() {
		return detailView.getScrollY();
	}

	/**
	 * Grows the picture height instead of scrolling; ScrollStateListener passes the absolute
	 * overscroll delta here.
	 */
	public void scrollBy( final int value ) {
		detailView.expandPicHeight( value );
	}

	public void resetScroll() {
		detailView.resetPicHeight();
	}
	
	public void setPanelVisibility(int visibility){
		detailView.setCouponVisibility( visibility );
	}

	/**
	 * showPanel shows the booking view, hidePanel shows the pre-sale view, and refreshPanel hides
	 * both.
	 */
	public void showPanel(){
		detailView.showBooking();
	}

	public void hidePanel(){
		detailView.showPreSale();
	}
	public void refreshPanel(){
		detailView.hideBookingAndPreSale();
	}

	public void setFrom( int from ) {
		this.from = from;
	}
}
