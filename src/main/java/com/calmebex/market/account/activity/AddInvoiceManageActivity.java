/*
 * Screen that lists the user's saved invoice entries, each row holding a company name and tax
 * code, with add, edit and delete actions. Loading is driven by the needRefresh flag.
 * afterSetupViews and add or edit results set it, onPause clears it, and onResume queries the
 * server only when it is set and ExUtils reports the context available. Network replies arrive in
 * onSuccess, keyed by request type. A query replaces invoiceList and rebuilds the RecyclerView and
 * adapter, and a delete removes the row at pendingPosition. When ExUtils reports the context
 * unavailable, invoices returned by the add and edit screens are written straight into the local
 * list.
 */
package com.calmebex.market.account.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.torsano.lib.core.ExConfig;
import com.torsano.lib.core.ible.ExNetIble;
import com.torsano.lib.core.utils.ExActivityUtils;
import com.torsano.lib.core.utils.ExLog;
import com.torsano.lib.core.utils.ExUtils;
import com.torsano.lib.ext.xutils.annotation.ViewInject;
import com.calmebex.market.R;
import com.calmebex.market.account.bean.InvoiceAddBean;
import com.calmebex.market.account.request.InvoiceRequestParams;
import com.calmebex.market.anim.itemanimator.SlideItemAnimator;
import com.calmebex.market.application.AppComponentFactory;
import com.calmebex.market.application.FNConstants;
import com.calmebex.market.common.list.ListResultHolder;
import com.calmebex.market.common.oldBase.CalmebexActivityWithCreate;
import com.calmebex.market.common.request.CommonParamsManager;
import com.calmebex.market.track.Track;
import com.calmebex.market.track.TrackUtils;
import com.calmebex.market.utils.NetworkStatus;
import com.calmebex.market.utils.ToastUtils;
import com.calmebex.market.utils.Utils;
import com.calmebex.market.utils.progress.ProgressUtils;
import com.calmebex.market.view.FNNavigationBar;
import com.calmebex.market.view.adapter.SwipeRecyclerAdapter;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class AddInvoiceManageActivity
        extends
        CalmebexActivityWithCreate
        implements
        View.OnClickListener,
        ExNetIble {

    public static final String TAG = AddInvoiceManageActivity.class
            .getSimpleName();

    /**
     * 查询发票列表
     */
    private static final int QUERY_INVOICE = 0x01;

    /**
     * 请求删除
     */
    private static final int DELETE_INVOICE = 0x02;

    /**
     * 被编辑发票在列表中的位置
     */
    public static int editPosition = 0x00;

    /**
     * 新增发票按钮
     */
    @ViewInject(R.id.tv_add_invoice)
    private TextView addInvoiceButton;

    /**
     * 没有数据状态图
     */
    @ViewInject(R.id.invoice_list_no_data_layout)
    private View noDataLayout;

    /**
     * Stays null until a query returns a non-empty list, which is why onActivityResult checks it
     * before notifying.
     */
    SwipeRecyclerAdapter<InvoiceAddBean.InvoiceBean> adapter;

    /**
     * Injected, then looked up again in setupRecyclerView before it is configured.
     */
    @ViewInject(R.id.recycler)
    RecyclerView mRecyclerView;

    /**
     * 是否需要重新加载列表
     */
    private boolean needRefresh = false;

    /**
     * Replaced by the response body on each successful query.
     */
    private InvoiceAddBean invoiceAddBean = new InvoiceAddBean();

    /**
     * Handed to the adapter and changed in place by local add, edit and remove. Each successful
     * query puts a new list object here.
     */
    List<InvoiceAddBean.InvoiceBean> invoiceList = new ArrayList<>();

    private InvoiceAddBean.InvoiceBean currentInvoice = new InvoiceAddBean.InvoiceBean();

    /**
     * 启动入口
     *
     * @param activity 来源Activity
     */
    public static void launch(Activity activity) {
        Intent intent = new Intent(activity, AddInvoiceManageActivity.class);
        ExActivityUtils.getInstance().startActivity(activity, intent);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_add_invoice_manage;
    }

    @Override
    protected void beforeSetupViews() {
        super.beforeSetupViews();
    }

    @Override
    protected void setupViews() {
        super.setupViews();
        initView();
    }

    @Override
    public void setupNavigationBar(FNNavigationBar navigationBar) {
        super.setupNavigationBar(navigationBar);
        initNavigationBar();
        navigationBar.setTitle(getString(R.string.invoice_title_manage));
        getRightButton().setText(getString(R.string.invoice_add));
        getRightButton().setVisibility(View.VISIBLE);
        getRightButton().setOnClickListener(new AddInvoiceClickListener(this));
    }

    /**
     * 初始化视图
     */
    private void initView() {
        addInvoiceButton.setOnClickListener(this);
    }

    @Override
    protected void afterSetupViews() {
        super.afterSetupViews();
        // Set here so the onResume that follows setup loads the list.
        needRefresh = true;

        // Sends a page-view tracking event with fixed page and column ids.
        Track track = new Track(1);
        track.setPage_id("134").setPage_col("6248").setTrack_type("1");
        TrackUtils.onTrack(track);
    }

    @Override
    protected boolean onPrepareCreate(Bundle savedInstanceState) {
        // Sets up networking with this activity as the ExNetIble handler before the base class
        // carries on with creation.
        initNet(this, null, null);
        return super.onPrepareCreate(savedInstanceState);
    }

    @Override
    protected ExConfig getConfig() {
        return AppComponentFactory.getConfig();
    }

    @Override
    public Map<String, String> onInitNet(int type) {
        // The query gets the shared common parameters; delete and any other type return null.
        Map<String, String> params = null;
        switch (type) {
            case QUERY_INVOICE:
                params = CommonParamsManager.getInstance().getCommonParams();
                break;
            case DELETE_INVOICE:
                break;
        }
        return params;
    }

    @Override
    public void onSuccess(int type, Object data, boolean hasNet, String json) {
        // Hides the progress shown by queryInvoices or deleteInvoices.
        ProgressUtils.dismiss(this);

        if (!ExUtils.getInstance().isEmpty(data)) {
            switch (type) {
                case QUERY_INVOICE:
                    if (data instanceof InvoiceAddBean) {
                        // If the response is an error or has no body, this logs and returns,
                        // leaving the current list and views as they were.
                        invoiceAddBean = ((InvoiceAddBean) data).getBody();

                        if (isResponseError(type, (InvoiceAddBean) data)
                                || invoiceAddBean == null) {
                            ExLog.getInstance().e(
                                    "Exception " + TAG + "--onSuccess-- mInvoiceAddBean is:"
                                            + invoiceAddBean);
                            return;
                        }

                        invoiceList = invoiceAddBean.getCompanyList();

                        // An empty result only shows the no-data view and builds no adapter.
                        if (Utils.isEmpty(invoiceList)) {
                            noDataLayout.setVisibility(View.VISIBLE);
                        } else {
                            noDataLayout.setVisibility(View.GONE);
                            // Every non-empty reply builds a fresh adapter over the new list.
                            setupRecyclerView();
                        }
                    }
                    break;
                case DELETE_INVOICE:
                    // Uses pendingPosition, so it must hold the row index before deleteInvoices is
                    // sent.
                    removeInvoice(adapter, pendingPosition);
                    break;
            }
        }
    }

    @Override
    public void onError(int type, int errorCode, String errorMessage, String hash) {
        // Failures only hide the progress; the list is left as it was.
        ProgressUtils.dismiss(this);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // 4097 is the request code onClick passes to the add screen. This runs before onResume,
        // after onPause has cleared needRefresh, so the value set here decides whether onResume
        // re-queries. If no adapter exists yet, the added invoice goes into the list but nothing
        // is shown.
        if (requestCode == 4097
                && resultCode == Activity.RESULT_OK) {
            if (ExUtils.getInstance().isAvailable(mContext)) {
                needRefresh = true;
            } else {
                needRefresh = false;
                currentInvoice = (InvoiceAddBean.InvoiceBean) data.getSerializableExtra("invoice");
                invoiceList.add(currentInvoice);
                if (!Utils.isEmpty(adapter)) {
                    noDataLayout.clearAnimation();
                    noDataLayout.setVisibility(View.GONE);
                    adapter.onItemAdded(adapter.getItemCount());
                    adapter.notifyDataSetChanged();
                }
            }
        }

        // The edit result must carry a "position" extra (default 0) that is a valid index into
        // invoiceList, or List.set throws IndexOutOfBoundsException.
        if (requestCode == 4098
                && resultCode == Activity.RESULT_OK) {
            if (ExUtils.getInstance().isAvailable(mContext)) {
                needRefresh = true;
            } else {
                needRefresh = false;
                InvoiceAddBean.InvoiceBean editInvoiceBean = (InvoiceAddBean.InvoiceBean) data.getSerializableExtra("invoice");
                editPosition = data.getIntExtra("position", 0);
                invoiceList.set(editPosition, editInvoiceBean);
                if (!Utils.isEmpty(adapter)) {
                    adapter.onItemChanged(editPosition);
                    adapter.notifyDataSetChanged();
                }
            }
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_add_invoice:
                NewInvoiceManageActivity.launchForResult(this, 4097);
                break;
            default:
                break;
        }
    }

    @Override
    public ListResultHolder.ItemActionListener getItemActionListener() {
        // Builds a new listener object on every call.
        return new InvoiceItemListener(this);
    }

    /**
     * 查询发票列表
     */
    final void queryInvoices() {
        ProgressUtils.show(this);
        Map<String, String> requestParams = InvoiceRequestParams.getInstance().getQueryParams("0");
        // The reply is parsed as InvoiceAddBean and comes back to onSuccess as QUERY_INVOICE.
        request(FNConstants.EnvConfig.getConfig().wirelessAPI.queryInvoice, requestParams, QUERY_INVOICE, true, InvoiceAddBean.class);
    }

    /**
     * 删除发票
     */
    final void deleteInvoices(String[] companyIds) {
        ProgressUtils.show(this);
        Map<String, String> requestParams = InvoiceRequestParams.getInstance().getDeleteParams(companyIds);
        // No response class is given, since a successful delete needs only its request type.
        request(FNConstants.EnvConfig.getConfig().wirelessAPI.deleteInvoice, requestParams, DELETE_INVOICE, true, null);
    }

    private void setupRecyclerView() {
        mRecyclerView = (RecyclerView) findViewById(R.id.recycler);

        mRecyclerView.setLayoutManager(new LinearLayoutManager(this));
        mRecyclerView.setItemAnimator(new SlideItemAnimator());
        mRecyclerView.getItemAnimator().w(150L);
        mRecyclerView.getItemAnimator().x(150L);
        mRecyclerView.setHasFixedSize(true);

        setupAdapter(mRecyclerView);
    }

    private void setupAdapter(RecyclerView recyclerView) {
        // The adapter shares invoiceList with this activity, and the rows are built read-only.
        adapter = new SwipeRecyclerAdapter<>(invoiceList);
        adapter.setEditable(false);
        adapter.bind(null, recyclerView);
        adapter.setData(invoiceList);
        adapter.setListener(new InvoiceAdapterListener(this));
        recyclerView.setAdapter(adapter);
    }

    /**
     * Index of the row to drop once a DELETE_INVOICE reply succeeds.
     */
    int pendingPosition = 0;
    String[] pendingIds = new String[1];

    /**
     * 执行删除指定发票信息
     */
    private void removeInvoice(
            final SwipeRecyclerAdapter<InvoiceAddBean.InvoiceBean> adapter,
            final int pos) {

        // With no connection at this point, the row stays in the list even though the server
        // delete already succeeded.
        if (!NetworkStatus.isConnected(this)) {
            Toast.makeText(this, R.string.net_error, Toast.LENGTH_SHORT).show();
        } else {
            ToastUtils.show(R.string.del_success_msg);
            // When this call returns false, the row is removed here and the no-data view is
            // updated. Otherwise the adapter and position go to RemoveAnimationListener.
            if (!mRecyclerView.getItemAnimator().a(
                    new RemoveAnimationListener(this, adapter, pos))) {
                invoiceList.remove(pos);
                if (invoiceList.size() == 0) {
                    noDataLayout.setVisibility(View.VISIBLE);
                } else {
                    noDataLayout.setVisibility(View.GONE);
                }
            }
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Both checks must pass, so a set flag with ExUtils reporting the context unavailable
        // loads nothing.
        if (ExUtils.getInstance().isAvailable(mContext)) {
            if (needRefresh) {
                queryInvoices();
            }
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Cleared so coming back to the screen reloads only if setup or an add or edit result sets
        // the flag again.
        needRefresh = false;
    }

    /**
     * RecyclerView视图持有类
     */
    static class InvoiceViewHolder extends RecyclerView.ViewHolder {
        TextView companyNameView;
        TextView taxCodeView;
        TextView editView;
        TextView deleteView;

        private FrameLayout rootLayout;

        public InvoiceViewHolder(View itemView) {
            super(itemView);
            rootLayout = (FrameLayout) itemView.findViewById(R.id.root);
            editView = (TextView) itemView.findViewById(R.id.edit);
            deleteView = (TextView) itemView.findViewById(R.id.delete);
            companyNameView = (TextView) itemView
                    .findViewById(R.id.tv_company_name);
            taxCodeView = (TextView) itemView.findViewById(R.id.tv_tax_code);
        }
    }


}
