/*
 * Lists the products of one bundled promotion on the detail page and lets the user tick items,
 * change quantities and pick specifications. exInitView builds a RecyclerView with a
 * DiyProductAdapter and registers the fragment as an observer of the promotion and as the
 * adapter's item listener. Adapter callbacks change a MerchandiseItem and then pass the promotion
 * to the OnPromotionChangedListener. Spec clicks go through SpecificationActivity and come back in
 * onActivityResult. Promotion notifications refresh the list until onDestroy removes the observer.
 */
package com.calmebex.market.detail.fragment;

import android.content.Intent;
import android.os.Handler;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.calmebex.market.R;
import com.calmebex.market.base.BaseFragment;
import com.calmebex.market.detail.activity.MerDetailActivity;
import com.calmebex.market.detail.activity.SpecificationActivity;
import com.calmebex.market.detail.adapter.DiyProductAdapter;
import com.calmebex.market.detail.adapter.ListDividerDecoration;
import com.calmebex.market.detail.bean.detail.MerchandiseItem;
import com.calmebex.market.detail.bean.detail.PromotionDetail;
import com.calmebex.market.utils.Utils;
import com.lidroid.xutils.BitmapUtils;

import java.util.Observable;
import java.util.Observer;

/**
 * <pre>
 *  1、详情页面选择组合促销的列表
 *  2、一个页面可以显示多个组合促销，每一个组合和商品在一个父容器PromotionDetail内，该对象维护此组合的信息
 *  3、观察者模式(PromotionDetail 为被观察者)，使用此对象组织数据，更新本页数据
 * </pre>
 */
public class DiyFragment extends BaseFragment
        implements DiyProductAdapter.DiyItemListener, Observer {

    private final static String TAG = DiyFragment.class.getName();

    /**
     * Both codes let onActivityResult recognise a return from the spec picker; they are handled
     * the same way.
     */
    private final int specRequestCode = 1000, buyRequestCode = 1001;
    private String sm_seqMain;
    /**
     * Passed to the adapter with the promotion; false unless newInstance sets it.
     */
    private boolean editable = false;
    private BitmapUtils bitmapHelper;
    private OnPromotionChangedListener listener;
    private PromotionDetail promotion;
    private RecyclerView recyclerView;
    private Handler mHandler;

    /**
     * 提供一个开放的public; newInstance指定方法构造
     */
    public DiyFragment() {
        super();
    }

    /**
     * 构造方法
     *
     * @param promotion 促销对象(被观察者)
     * @param editbale 是否可编辑（已售完的组合不可选择）
     * @param sm_seqMain 主商品的ID
     * @param listener 回调监听器
     * @param handler 传给适配器的 Handler
     * @return 新的实例
     */
    public static DiyFragment newInstance(PromotionDetail promotion, boolean editbale,
            String sm_seqMain, OnPromotionChangedListener listener, Handler handler) {

        // The values are set on fields, not in an arguments bundle, so an instance made by the
        // no-argument constructor has a null promotion, listener and handler.
        DiyFragment fragment = new DiyFragment();
        fragment.promotion = promotion;
        fragment.editable = editbale;
        fragment.sm_seqMain = sm_seqMain;
        fragment.listener = listener;
        fragment.mHandler = handler;
        return fragment;
    }

    @Override
    protected int exInitLayout() {
        return R.layout.fragment_diy;
    }

    @Override
    protected void exInitBundle() {
        // Must exist before exInitView hands it to DiyProductAdapter.
        bitmapHelper = Utils.createBitmapUtils(getActivity(), TAG);
    }

    @Override
    protected void exInitView(View view) {
        recyclerView = (RecyclerView) view.findViewById(R.id.rv_content);
        recyclerView.addItemDecoration(new ListDividerDecoration(getActivity()));
        LinearLayoutManager layoutManager = new LinearLayoutManager(getActivity(), LinearLayoutManager.VERTICAL, false);
        recyclerView.setLayoutManager(layoutManager);
        DiyProductAdapter adapter = new DiyProductAdapter(bitmapHelper, mHandler);
        recyclerView.setAdapter(adapter);
        // Without a promotion the adapter gets no data and no listener, and the fragment observes
        // nothing.
        if (promotion != null) {
            promotion.addObserver(this);
            adapter.setListener(this);
            adapter.setPromotion(this.promotion, editable);
        }
        recyclerView.setHasFixedSize(true);
    }

    @Override
    protected void exInitAfter() {
    }



    @Override
    public void onDestroyView() {
        Utils.releaseBitmapUtils(bitmapHelper);
        bitmapHelper = null;
        super.onDestroyView();
    }

    @Override
    public void onDestroy() {
        // Removes the observer added in exInitView, so the promotion no longer notifies this
        // fragment after it is destroyed.
        if (promotion != null) promotion.deleteObserver(this);
        super.onDestroy();
    }

    @Override
    public void onCheckChanged(boolean isChecked, MerchandiseItem item) {
        // The item is changed first, so the listener sees the new selection when it reads the
        // promotion.
        item.select(isChecked);
        if (listener != null) listener.onPromotionChanged(promotion);
    }

    @Override
    public void onQtyChanged(int qty, MerchandiseItem item) {
        // The quantity is written to the item's product detail before the listener is told.
        item.getProductDetail().setBuyQty(qty);
        if (listener != null) listener.onPromotionChanged(promotion);
    }

    @Override
    public void onSpecLayoutClick(MerchandiseItem item) {
        // Records which item and which promotion the picker serves; onActivityResult reads the
        // item back through getCurrItem. Needs a non-null promotion.
        promotion.setCurrItem(item);
        promotion.getParent().setCurrDetail(promotion);
        Intent intent = new Intent(getActivity(), SpecificationActivity.class);
        intent.putExtra("sm_seqMain", sm_seqMain);
        intent.putExtra("saleType", -1);
        startActivityForResult(intent, specRequestCode);
    }

    @Override
    public void onItemViewClick(View view, int position) {

        Intent intent = new Intent(getActivity(), MerDetailActivity.class);
        // position must be a valid index into the promotion's merchandise list.
        intent.putExtra("merchandiseId", promotion.getMerchandiseList().get(position)
                .getProductDetail().getSm_seq());
        startActivity(intent);

    }

    @Override
    public void onSpecSelectClick(MerchandiseItem item) {
        promotion.setCurrItem(item);
        promotion.getParent().setCurrDetail(promotion);
        Intent intent = new Intent(getActivity(), SpecificationActivity.class);
        intent.putExtra("sm_seqMain", sm_seqMain);
        intent.putExtra("saleType", -1);
        // Same launch as onSpecLayoutClick except for the request code.
        startActivityForResult(intent, buyRequestCode);
    }

    /*
     * 规格选择返回后，应用所选规格并刷新列表
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Either spec request code takes the same path; the result code and data are not read, and
        // the selection comes from the promotion's current item.
        if ((requestCode == specRequestCode || requestCode == buyRequestCode) && promotion != null) {
            MerchandiseItem item = promotion.getCurrItem();
            if (item != null) {
                item.applySelectedSpec();
                item.applySelectedItem();
                // Redraws every row, then tells the listener, so prices built from the promotion
                // can be recalculated.
                recyclerView.getAdapter().notifyDataSetChanged();
                if (listener != null) listener.onPromotionChanged(promotion);
            }
        }
    }

    /*
     * 被观察者行为变化， 通知观察者更新
     */
    @Override
    public void update(Observable observable, Object obj) {
        // Notifications from any other Observable are ignored.
        if (observable == promotion)
            recyclerView.getAdapter().notifyDataSetChanged();
    }

    /**
     * <pre>
     *  1、价格变化时，业务监听集合，以便刷新商品最终价格
     * </pre>
     */
    public interface OnPromotionChangedListener {
        public void onPromotionChanged(PromotionDetail promotion);
    }

}
