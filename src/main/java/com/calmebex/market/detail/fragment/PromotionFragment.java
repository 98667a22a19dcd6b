/*
 * Lists the merchandise items of one PromotionDetail in a vertical RecyclerView and lets the user
 * tick items, change quantities and pick specifications. The fragment is both the adapter's item
 * listener and an Observer of the detail. Each user change is written into the MerchandiseItem and
 * then reported to the PromotionListener as the whole detail. Spec clicks mark the item as current
 * on the detail and its parent before starting SpecificationActivity for a result, and
 * onActivityResult applies the chosen spec to that current item and redraws.
 */
package com.calmebex.market.detail.fragment;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.OrientationHelper;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.calmebex.market.R;
import com.calmebex.market.base.BaseFragment;
import com.calmebex.market.detail.activity.MerDetailActivity;
import com.calmebex.market.detail.activity.SpecificationActivity;
import com.calmebex.market.detail.adapter.ListDividerDecoration;
import com.calmebex.market.detail.adapter.PromotionAdapter;
import com.calmebex.market.detail.adapter.DiyProductAdapter.DiyItemListener;
import com.calmebex.market.detail.bean.detail.MerchandiseItem;
import com.calmebex.market.detail.bean.detail.PromotionDetail;
import com.calmebex.market.utils.Utils;
import com.lidroid.xutils.BitmapUtils;

import java.util.Observable;
import java.util.Observer;

@SuppressLint("ValidFragment")
public class PromotionFragment extends BaseFragment implements DiyItemListener, PromotionAdapter.SetItemListener, Observer {
	private static final String TAG = PromotionFragment.class.getName();
	private BitmapUtils bitmapUtils;
	private RecyclerView recyclerView;
	private PromotionDetail promotionDetail;
	private PromotionListener listener;
	private final int requestSpecCode = 1000;
	private final int requestSpecBuyCode = 1001;
	private String sm_seqMain;
	private boolean isSelectable = false;

	/**
	 * Fields are assigned directly rather than through arguments, so they are not restored if the
	 * system recreates the fragment; exInitView then binds nothing because promotionDetail is
	 * null.
	 */
	public static PromotionFragment newInstance(PromotionDetail promotionDetail, boolean isSelectable, String sm_seqMain, PromotionListener listener){
	    PromotionFragment fragment = new PromotionFragment();
        fragment.promotionDetail = promotionDetail;
        fragment.isSelectable = isSelectable;
        fragment.sm_seqMain = sm_seqMain;
        fragment.listener = listener;
        return fragment;
    }

	@Override
	protected int exInitLayout() {
		return R.layout.fragment_diy;
	}

	@Override
	protected void exInitBundle() {
		// Created here and released in onDestroyView. The adapter built in exInitView uses this
		// instance.
		bitmapUtils = Utils.createBitmapUtils(getActivity(), TAG);

	}

	@Override
	protected void exInitView(View view) {
		recyclerView = (RecyclerView) view.findViewById(R.id.rv_content);
		recyclerView.addItemDecoration(new ListDividerDecoration(getActivity()));
		recyclerView.setLayoutManager(new LinearLayoutManager(getActivity(), OrientationHelper.VERTICAL, false));
		PromotionAdapter promotionAdapter = new PromotionAdapter(bitmapUtils);
		recyclerView.setAdapter(promotionAdapter);
		// Without a detail, the adapter stays unbound and no listener or observer is registered.
		if(promotionDetail != null) {
            promotionDetail.addObserver(this);
            promotionAdapter.setListener(this);
            promotionAdapter.bindDetail(promotionDetail, isSelectable);
        }
        recyclerView.setHasFixedSize(true);
	}

	@Override
	protected void exInitAfter() {

	}

	@Override
	public void onDestroyView() {
		// Released before super.onDestroyView.
		Utils.releaseBitmapUtils(bitmapUtils);
		bitmapUtils = null;
		super.onDestroyView();
	}

    @Override
    public void onDestroy() {
        if(promotionDetail != null)
            promotionDetail.deleteObserver(this);
        super.onDestroy();
    }

	@Override
	public void onCheckChanged(boolean isChecked, MerchandiseItem item) {
		// The item is updated before the listener runs, so onPromotionChanged sees the new
		// selection.
		item.select(isChecked);
        if(listener != null)
		    listener.onPromotionChanged(promotionDetail);
	}

	@Override
	public void onQtyChanged(int qty, MerchandiseItem item) {
	    // Same pattern: the quantity goes into the item's product detail first, then the whole
	    // detail is reported.
	    item.getProductDetail().setBuyQty(qty);
	    if(listener != null)
            listener.onPromotionChanged(promotionDetail);
	}
	@Override
	public void onSpecLayoutClick(MerchandiseItem merchandiseItem) {
		// setCurrItem is what lets onActivityResult find which item the chosen spec belongs to,
		// and the parent is also told which detail is current. saleType -1 is passed to
		// SpecificationActivity.
		promotionDetail.setCurrItem(merchandiseItem);
		promotionDetail.getParent().setCurrDetail(promotionDetail);
		Intent intent = new Intent(getActivity(), SpecificationActivity.class);
		intent.putExtra("sm_seqMain", sm_seqMain);
		intent.putExtra("saleType", -1);
		startActivityForResult(intent, requestSpecCode);
	}

	@Override
	public void onItemViewClick(View view, int position) {
		Intent intent = new Intent(getActivity(), MerDetailActivity.class);
		// position is used directly as an index into getMerchandiseList(), so adapter positions
		// must match that list.
		intent.putExtra("merchandiseId", promotionDetail.getMerchandiseList().get(position).getProductDetail().getSm_seq());
		startActivity(intent);
	}
	@Override
	public void onSpecSelectClick(MerchandiseItem merchandiseItem) {
		// Same as onSpecLayoutClick except for the request code.
		promotionDetail.setCurrItem(merchandiseItem);
		promotionDetail.getParent().setCurrDetail(promotionDetail);
		Intent intent = new Intent(getActivity(), SpecificationActivity.class);
		intent.putExtra("sm_seqMain", sm_seqMain);
		intent.putExtra("saleType", -1);
		startActivityForResult(intent, requestSpecBuyCode);
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Both request codes are handled the same way. resultCode and data are not checked, so the
		// current item's selected spec and item are applied whatever the activity returned.
		if(requestCode == requestSpecCode
				|| requestCode == requestSpecBuyCode) {
			MerchandiseItem currItem = promotionDetail.getCurrItem();
			// Nothing is applied, redrawn or reported when the detail has no current item.
			if(currItem != null) {
				currItem.applySelectedSpec();
				currItem.applySelectedItem();
				recyclerView.getAdapter().notifyDataSetChanged();
                if(listener != null)
				    listener.onPromotionChanged(promotionDetail);
			}
		}
	}

	@Override
	public void update(Observable observable, Object data) {
		// Only notifications from this fragment's own detail trigger a full adapter refresh.
		if(observable == promotionDetail){
			recyclerView.getAdapter().notifyDataSetChanged();
		}
	}

	/**
	 * Callback to the owner of the fragment; onPromotionChanged receives the whole PromotionDetail
	 * after any check, quantity or spec change.
	 */
	public interface PromotionListener{
	    void onPromotionChanged(PromotionDetail promotionDetail);
        void onIndexSelected(int position);
    }
}
