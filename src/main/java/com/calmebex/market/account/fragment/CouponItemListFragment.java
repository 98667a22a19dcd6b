/*
 * Paged list of point or coupon records for one type and status, fetched from the point-detail
 * API. The overrides split the work: createRequestParams builds each page request, parseResponse
 * turns a reply into rows, and createAdapter picks the row adapter by type. For types 1, 3, 4 and
 * 5, an empty reply can call onLoadStart, which this fragment registers on itself only in the
 * three-argument constructor. onLoadStart shows a no-data message chosen by type and status. The
 * bitmap helper lives from exInitAfter to onDestroyView.
 */
package com.calmebex.market.account.fragment;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.View;
import android.widget.BaseAdapter;

import com.calmebex.market.R;
import com.calmebex.market.account.adapter.CouponAdapter;
import com.calmebex.market.account.adapter.PointDetailAdapter;
import com.calmebex.market.application.FNApplication;
import com.calmebex.market.application.AppConfig.EnvConfig;
import com.calmebex.market.base.ResponseParser;
import com.wellavia.datamodel.valuebean.bean.PointEntity;
import com.calmebex.market.common.request2.MiscRequestManager;
import com.calmebex.market.request.ApiResponse;
import com.calmebex.market.request.RequestParams;
import com.calmebex.market.utils.Utils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

@SuppressLint({"ValidFragment"})
public class CouponItemListFragment extends BaseListFragment implements BaseListFragment.OnLoadStartListener {
    private static final String TAG = CouponItemListFragment.class.getName();
    private com.lidroid.xutils.BitmapUtils loadingHelper;
    private int type;
    // -1 means no status. Only the three-argument constructor changes it, and requests for types
    // 1, 3, 4 and 5 send it as vcs_status.
    private int status = -1;

    public CouponItemListFragment() {
    }

    // Leaves status at -1 and registers no load-start listener here, so an empty reply shows no
    // status message; PointsFragment uses this constructor with type 2.
    public CouponItemListFragment(Context context, int type) {
        this.context = context;
        this.type = type;
    }

    public CouponItemListFragment(Context context, int type, int status) {
        this.context = context;
        this.type = type;
        this.status = status;
        // Registering itself lets parseResponse call onLoadStart when a status page comes back
        // empty.
        setOnLoadStartListener(this);
    }

    @Override
    protected void exInitAfter() {
        loadingHelper = Utils.createBitmapUtils(getActivity(), TAG);
        super.exInitAfter();
    }

    @Override
    protected BaseAdapter createAdapter(List dataSet) {
        // Types 1 and 2 use the point-detail row adapter; every other type uses the coupon
        // adapter, which also receives the status.
        if (type == 1 || type == 2) {
            return new PointDetailAdapter(context, (ArrayList) dataSet, type);
        } else {
            return new CouponAdapter(context, (ArrayList) dataSet, type, status);
        }
    }

    public void setType(int type) {
        this.type = type;
    }

    @Override
    protected RequestParams createRequestParams() {
        HashMap<String, Object> params = new HashMap<String, Object>();

        String api = EnvConfig.getNetConfig().wirelessAPI.miscGetpointdetail;
        params.put("token", FNApplication.getInstance().getAccount().token);
        params.put("pointType", type);
        // Only these types filter by status; type 2, as used by PointsFragment, sends no
        // vcs_status.
        if (type == 3 || type == 4 || type == 5 || type == 1) {
            params.put("vcs_status", status);
        }
        params.put("onePageSize", 10);
        // currentPageIndex is advanced before it is sent, so an index starting at 0 makes the
        // first request ask for page 1, ten rows per page.
        params.put("pageIndex", ++currentPageIndex);
        String requestParams = MiscRequestManager.getInstance().buildJsonBody(params);
        return new RequestParams(context, api, requestParams
                , new ResponseParser(PointEntity.class));
    }

    @Override
    public void onDestroyView() {
        Utils.releaseBitmapUtils(loadingHelper);
        loadingHelper = null;
        super.onDestroyView();
    }

    @Override
    protected List parseResponse(ApiResponse data) {
        List items = new ArrayList();
        PointEntity entity = (PointEntity) data.getBody();
        totalPageCount = entity.getTotalPageCount();
        if (type == 3 ||  type == 4 || type == 5 || type == 1) {
            // For a null or empty list, the message appears only while the adapter has no rows, so
            // an empty later page keeps the rows already shown.
            if (entity.getDetailList() == null || entity.getDetailList().size() == 0) {
                if (loadStartListener != null && adapter.getCount() <= 0) {
                    loadStartListener.onLoadStart();
                }
            } else {
                noDataLayout.setVisibility(View.GONE);
                listView.setVisibility(View.VISIBLE);
                items.addAll(entity.getDetailList());
            }
        } else {
            // Other types switch to the list for any non-null reply, even an empty one, and never
            // show the status message.
            if (entity.getDetailList() != null) {
                noDataLayout.setVisibility(View.GONE);
                listView.setVisibility(View.VISIBLE);
                items.addAll(entity.getDetailList());
            }
        }
        return items;
    }

    @Override
    public void onLoadStart() {
        // Inside each status case, types 3, 4 and 1 have their own text, and the remaining listed
        // type, 5, takes the last branch.
        if (type == 3 || type == 4 || type == 5 ||  type == 1) {
            // A status outside 0 to 3, such as the default -1, keeps the current title text but
            // still shows the empty layout below.
            switch (status){
                case 0:
                    if(type == 3) {
                        noDataTitle.setText(R.string.coupon_buy_not_used_no_data);
                    } else if(type == 4) {
                        noDataTitle.setText(R.string.coupon_youhui_not_used_no_data);
                    } else if (type == 1){
                        noDataTitle.setText(R.string.coupon_diyong_not_used_no_data);
                    }else{
                        noDataTitle.setText(R.string.coupon_shopred_not_used_no_data);
                    }
                    break;
                case 1:
                    if(type == 3) {
                        noDataTitle.setText(R.string.coupon_buy_used_no_data);
                    } else if(type == 4) {
                        noDataTitle.setText(R.string.coupon_youhui_used_no_data);
                    } else if (type == 1){
                        noDataTitle.setText(R.string.coupon_diyong_used_no_data);
                    }else{
                        noDataTitle.setText(R.string.coupon_shopred_used_no_data);
                    }
                    break;
                case 2:
                    if(type == 3) {
                        noDataTitle.setText(R.string.coupon_buy_expired_no_data);
                    } else if(type == 4) {
                        noDataTitle.setText(R.string.coupon_youhui_expired_no_data);
                    } else if (type == 1){
                        noDataTitle.setText(R.string.coupon_diyong_expired_no_data);
                    }else{
                        noDataTitle.setText(R.string.coupon_shopred_expired_no_data);
                    }
                    break;
                case 3:
                    if(type == 3) {
                        noDataTitle.setText(R.string.coupon_buy_cancelled_no_data);
                    } else if(type == 4) {
                        noDataTitle.setText(R.string.coupon_youhui_cancelled_no_data);
                    } else if (type == 1){
                        noDataTitle.setText(R.string.coupon_diyong_cancelled_no_data);
                    }else{
                        noDataTitle.setText(R.string.coupon_shopred_cancelled_no_data);
                    }
                    break;
            }
            noDataTitle.setTextColor(context.getResources().getColor(R.color.color_medium_grey));
            noDataLayout.setVisibility(View.VISIBLE);
            listView.setVisibility(View.GONE);
        }
    }
}
