/*
 * Lists merchandise that can be added to reach free shipping, loading it page by page through
 * ShopcartApi. newInstance stores the product, store and freight identifiers and a
 * RefreshListener, and exInitAfter starts the first load. FeeNeedLoadCallback fills the shared
 * adapter or shows the error layout, and the adapter's hasMore call fetches the next page. Tapping
 * an item opens its detail page. The cart button opens AddShopcartDialog, and
 * FeeNeedSelectCallback then reports the add through refreshListener.
 */
package com.calmebex.market.shopcart.cart;

import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.torsano.lib.ext.volley.Request;
import com.calmebex.market.R;
import com.calmebex.market.base.BaseFragment;
import com.calmebex.market.common.bean.newbean.Merchandise;
import com.calmebex.market.common.category.OperationNotNetworkFragment;
import com.calmebex.market.detail.activity.MerDetailActivity;
import com.calmebex.market.shopcart.adapter.FeeNeedItemAdapter;
import com.calmebex.market.shopcart.bean.FeeNeed;
import com.calmebex.market.shopcart.request.ShopcartApi;
import com.calmebex.market.utils.progress.LoadingDialog;

import java.util.ArrayList;

/**
 * 免邮凑单商品列表
 */
public class FeeNeedFragment extends BaseFragment implements FeeNeedItemAdapter.ItemActionListener, FeeNeedItemAdapter.HasMoreCallback {
    private String id;
    private String freight_number;
    private String storeSeq;
    /**
     * The package-private fields below are read or written by FeeNeedLoadCallback and
     * FeeNeedSelectCallback.
     */
    RefreshListener refreshListener;
    RecyclerView contentList;
    FeeNeedItemAdapter adapter;
    ArrayList<Merchandise> merchandiseList;
    /**
     * One-based page number. hasMore advances it before each further load, and a successful load
     * sets it to the server's current page.
     */
    int pageIndex = 1;
    FeeNeed feeNeed;
    private Request request;
    RelativeLayout errorLayout;
    private TextView errorText;
    private ImageView errorImage;

    /**
     * The values go into fields rather than arguments, so a fragment the system recreates comes
     * back without them.
     */
    public static FeeNeedFragment newInstance(String productID, String storeSeq, String supplierProductId, RefreshListener refreshListener) {
        FeeNeedFragment fragment = new FeeNeedFragment();
        fragment.id = productID;
        fragment.freight_number = supplierProductId;
        fragment.storeSeq = storeSeq;
        fragment.refreshListener = refreshListener;
        return fragment;
    }


    @Override
    protected int exInitLayout() {
        return R.layout.fragment_fee_need;
    }

    @Override
    protected void exInitBundle() {
        super.exInitBundle();
    }

    @Override
    protected void exInitView(View view) {
        contentList = (RecyclerView) view.findViewById(R.id.rv_content);
        errorLayout = (RelativeLayout) view.findViewById(R.id.rl_error);
        errorText = (TextView) view.findViewById(R.id.txt_error);
        errorImage = (ImageView) view.findViewById(R.id.img_error);
        contentList.setLayoutManager(new LinearLayoutManager(getActivity(),LinearLayoutManager.VERTICAL,false));
        // merchandiseList has not been set by any load at this point; pages are appended later
        // through addMerchandise.
        adapter = new FeeNeedItemAdapter(merchandiseList,this,this);
        contentList.setAdapter(adapter);
        contentList.setHasFixedSize(true);
    }

    @Override
    protected void exInitAfter() {
        loadData();
    }

    /**
     * Supplies the retry action for the base class's no-network screen, which reloads the current
     * page.
     */
    @Override
    public OperationNotNetworkFragment.NetworkRetryCallback isShowNotNetworkOfOnCreate() {
        return new FeeNeedRefreshListener(this);
    }

    final void loadData(){
        // FeeNeedLoadCallback closes this dialog on an error and on every result except a cached
        // one.
        LoadingDialog.show(getActivity());
        // Keeps the request so onDestroy can cancel it. Each new page overwrites the field, so
        // only the latest request is held.
        request = ShopcartApi.getInstance().requestFreeShip(pageIndex,"0",storeSeq,id,freight_number,new FeeNeedLoadCallback(this));
    }

    /**
     * An errorCode of 0 shows the network-failure message and image; any other value shows the
     * no-goods ones. Both cases hide the list.
     */
    final void showError(int errorCode){
        contentList.setVisibility(View.GONE);
        errorLayout.setVisibility(View.VISIBLE);
        if(errorCode == 0){ //网络错误
            errorImage.setImageResource(R.drawable.icon_network_error);
            errorText.setText("网络请求失败，请重新加载");
        }else{  //无商品
            errorImage.setImageResource(R.drawable.icon_fn_empty);
            errorText.setText("对不起，没有找到相应的商品");
        }
    }

    /**
     * 加车成功后通知刷新
     */
    public interface RefreshListener{
       void onRefresh();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }

    @Override
    public void onDestroy() {
        if(request != null){
            request.cancel();
        }
        super.onDestroy();
    }

    /**
     * 加载更多
     */
    @Override
    public boolean hasMore() {
        // Example: with total_page 3 and pageIndex 2, this moves to page 3, starts its load and
        // returns true. At page 3 it returns false and loads nothing. It also returns false while
        // no page has loaded yet.
        if(feeNeed != null && pageIndex < feeNeed.getTotal_page()){
            pageIndex = pageIndex + 1;
            loadData();
            return true;
        }else{
            return false;
        }
    }

    /**
     * 跳转至商品详情页
     */
    @Override
    public void onItemClick(Merchandise merchandise) {
        MerDetailActivity.launch(getActivity(),merchandise.getSm_seq());
    }

    /**
     * 弹出加车弹窗
     */
    @Override
    public void onCartClick(Merchandise merchandise) {
        // The callback keeps the tapped merchandise so its sm_seq goes into the tracking event
        // after an add.
        AddShopcartDialog addDialog = AddShopcartDialog.newInstance(10,merchandise.getSm_seq());
        addDialog.setMerchandise(merchandise);
        addDialog.showFor(getFragmentManager(),new FeeNeedSelectCallback(this, merchandise));
    }
}
