/*
 * Shows the user's browsing history as a pull-to-refresh list of items grouped by time, and lets
 * the user select items and delete them. Loading starts in exInitAfter. Each load response reaches
 * onSuccess, which merges the page into histories, advances offset and redraws through
 * showHistories. The adapter reports ticks through the SelectionListener callbacks, which change
 * the shared selectedSeqs set. A delete sends the sequences held in deleteSeqs, and a successful
 * response uses that same list to prune histories locally. Edit mode shows the bottom bar and
 * turns pull-to-refresh off until it is left.
 */
package com.calmebex.market.account.activity;

import android.view.View;
import android.widget.AbsListView;
import android.widget.CheckBox;
import android.widget.TextView;

import com.afollestad.materialdialogs.MaterialDialog;
import com.torsano.lib.core.cache.StringHelper;
import com.torsano.lib.core.cache.ToastManager;
import com.torsano.lib.core.ible.ExNetIble;
import com.calmebex.market.R;
import com.calmebex.market.account.adapter.FootprintAdapter;
import com.calmebex.market.account.api.ProductApi;
import com.calmebex.market.account.bean.NetFootprint;
import com.calmebex.market.application.AppConfig.EnvConfig;
import com.calmebex.market.base.ApiResponse;
import com.calmebex.market.base.FNBaseActivity;
import com.calmebex.market.common.bean.newbean.Merchandise;
import com.calmebex.market.common.category.OperationNotNetworkFragment;
import com.calmebex.market.common.request2.MiscRequestManager;
import com.calmebex.market.track.Track;
import com.calmebex.market.track.TrackUtils;
import com.calmebex.market.utils.Utils;
import com.calmebex.market.utils.progress.LoadingDialog;
import com.calmebex.market.view.FNNavigationBar;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshPinnedHeaderListView;
import com.handmark.pulltorefresh.library.pinned.PinnedSectionListView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;

/**
 * 浏览足迹
 */

public class BrowseFootprintListActivity extends FNBaseActivity implements View.OnClickListener, ExNetIble, FootprintAdapter.SelectionListener {

    private static final String TAG = BrowseFootprintListActivity.class.getName();

    private PullToRefreshPinnedHeaderListView recordsRefresh;
    private PinnedSectionListView recordsList;

    private View loadingLayout, noDataLayout;
    View footerView;
    private CheckBox cbTotal;
    private TextView tvDelete;
    private View bottomBar;

    /**
     * Sequence values of the items currently ticked. The adapter is handed this set in
     * enterEditMode and showHistories, and every selection callback updates it.
     */
    private Set<String> selectedSeqs = new HashSet<String>();
    /**
     * Sequence values sent with the pending delete. removeDeleted reads this list when the
     * response arrives, so replacing it between request and response changes which items are
     * pruned.
     */
    private ArrayList<String> deleteSeqs = new ArrayList<String>();
    /**
     * All loaded history groups, each with a time and its merchandise list. The first page
     * replaces the list and later pages are appended to it.
     */
    private ArrayList<NetFootprint.History> histories = new ArrayList<NetFootprint.History>();
    private FootprintAdapter adapter;
    private com.lidroid.xutils.BitmapUtils imageLoader;

    private View noDataView;
    private boolean editMode = false;

    private static final int REQUEST_LOAD = 1;

    private static final int REQUEST_DELETE = 2;


    private View blankView;

    /**
     * Size sent with every load request, and the step by which offset grows after each successful
     * page.
     */
    private int pageSize = 10;

    /**
     * Number of records already loaded, sent as start + 1 by loadHistory. It becomes pageSize
     * after the first page, grows by pageSize with each later page and shrinks by the number of
     * deleted items.
     */
    int offset = 0;

    /**
     * Set when showHistories re-requests because the loaded list went empty; cleared by the next
     * successful load.
     */
    boolean reloading = false;

    /**
     * True until the first successful load. It decides whether a response replaces histories or
     * extends it.
     */
    boolean firstPage;

    /**
     * Copies the server's end flag. It chooses the footer row, and whether an empty list shows the
     * empty view or fetches again. exInitAfter sets it true before the first request.
     */
    boolean hasEnd;

    @Override
    protected void exInitBundle() {
        super.exInitBundle();
        // Passes this activity as the ExNetIble handler, so onInitNet, onSuccess and onError
        // handle the results of requestPostByBody.
        initIble(this, null, null);
    }

    @Override
    protected int exInitLayout() {
        return R.layout.activity_browse_footprint;
    }

    @Override
    public void initFNNavigationBar(FNNavigationBar bar) {
        super.initFNNavigationBar(bar);
        showFNNavigationBar();
        bar.getLeftView().setOnClickListener(this);
        bar.setTitle(R.string.browse_footprint_title);
        bar.getTvRightDefault().setText(R.string.btn_text_edit);
        bar.getTvRightDefault().setTextSize(16);
        // The Edit button stays hidden until showHistories has items to show.
        bar.getTvRightDefault().setVisibility(View.GONE);
        bar.getTvRightDefault().setOnClickListener(this);
        bar.getLine().setBackgroundColor(getResources().getColor(R.color.color_line));

    }

    @Override
    protected void exInitView() {
        super.exInitView();
        // Page id attached to every tracking event sent from this screen.
        pageId = "94";
        imageLoader = Utils.createBitmapUtils(this, TAG);
        noDataView = findViewById(R.id.layout_no_data);
        TextView emptyLabel = (TextView) noDataView.findViewById(R.id.merch_empty_label);
        noDataView.setVisibility(View.GONE);
        emptyLabel.setText(R.string.browse_footprint_empty);

        bottomBar = findViewById(R.id.ll_bottom_bar);
        cbTotal = (CheckBox) findViewById(R.id.cb_total);
        cbTotal.setOnClickListener(this);
        tvDelete = (TextView) findViewById(R.id.tv_delete);
        tvDelete.setOnClickListener(this);

        recordsRefresh = (PullToRefreshPinnedHeaderListView) findViewById(R.id.records_list);
        // Only a pull from the top triggers a refresh. Edit mode switches this to DISABLED and
        // exitEditMode restores it.
        recordsRefresh.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
        recordsRefresh.setScrollingWhileRefreshingEnabled(true);

        recordsRefresh.initRefreshLayout();
        recordsList = recordsRefresh.getRefreshableView();
        footerView = getLayoutInflater().inflate(R.layout.view_footprint_footer, null);
        loadingLayout = footerView.findViewById(R.id.item_loading_layout);
        noDataLayout = footerView.findViewById(R.id.list_no_data_layout);
        ((TextView) footerView.findViewById(R.id.item_no_data_tv)).setText(R.string.browse_footprint_end);

        blankView = footerView.findViewById(R.id.v_blank);
        blankView.setVisibility(View.GONE);

        // The footer is added as not selectable, and before setAdapter, which older ListView
        // versions require. It stays hidden until showHistories has data.
        recordsList.addFooterView(footerView, null, false);
        footerView.setVisibility(View.GONE);
        recordsList.setDividerHeight(0);
        adapter = new FootprintAdapter(this, imageLoader, this);

        // onScrollListener is set by a field initializer, which runs at construction, so it
        // already exists when exInitView runs.
        recordsList.setOnScrollListener(onScrollListener);
        recordsList.setAdapter(adapter);
    }

    @Override
    protected void exInitAfter() {
        super.exInitAfter();

        recordsRefresh.setRefreshing();
        recordsRefresh.setOnRefreshListener(new FootprintRefreshListener(this));

        // Resets paging so the first response replaces histories and the first request starts from
        // offset 0.
        hasEnd = true;
        firstPage = true;
        offset = 0;
        // The loading dialog is dismissed in onSuccess or onError.
        LoadingDialog.show(mActivity);
        loadHistory(offset);
    }

    @Override
    public OperationNotNetworkFragment.NetworkRetryCallback isShowNotNetworkOfOnCreate() {
        return new NotNetworkCallback(this);
    }

    final void loadHistory(int start) {
        // The body's start value is offset plus one, for example 0 sends 1 and 10 sends 11, and
        // pageSize is the size. The NetFootprint result returns to onSuccess under REQUEST_LOAD.
        Map<String, String> body = ProductApi.getInstance().buildStartSizeBody(start + 1, pageSize);
        requestPostByBody(EnvConfig.getNetConfig().wirelessAPI.browseGetbrowsehistory, body, REQUEST_LOAD, true,
                NetFootprint.class);
    }

    /*
*有数据时显示数据，没有数据时显示提示
* */
    private void showHistories(ArrayList<NetFootprint.History> histories) {
        // With data, show the Edit button, reload the adapter from the whole list and reapply the
        // current selection.
        if (!StringHelper.getInstance().isEmpty(histories)) {
            getFNNavigationBar().getTvRightDefault().setVisibility(View.VISIBLE);
            if (adapter != null) {
                adapter.clear();
                adapter.addHistories(histories);
                adapter.setSelectedItems(selectedSeqs);
            }
            footerView.setVisibility(View.VISIBLE);
            // The footer shows the end-of-list text once the server reports no more records, and
            // the loading row otherwise.
            if (hasEnd) {
                loadingLayout.setVisibility(View.GONE);
                noDataLayout.setVisibility(View.VISIBLE);
            } else {
                loadingLayout.setVisibility(View.VISIBLE);
                noDataLayout.setVisibility(View.GONE);
            }


        } else {
            if (histories != null && adapter != null) {
                adapter.clear();
                adapter.addHistories(histories);
            }
            // An empty list either shows the empty view, when nothing more exists, or fetches
            // again from offset at once. One example is after every loaded item was deleted while
            // the server still has more.
            if (hasEnd) {
                getFNNavigationBar().getTvRightDefault().setVisibility(View.GONE);
                noDataView.setVisibility(View.VISIBLE);
            } else {
                reloading = true;
                loadHistory(offset);
            }
        }
    }

    @Override
    public Map<String, String> onInitNet(int what) {
        // Both request codes use empty URL params; any other code returns null.
        Map<String, String> params = null;
        switch (what) {
            case REQUEST_LOAD:
            case REQUEST_DELETE:
                params = MiscRequestManager.getInstance().getEmptyParams();
                break;
        }
        return params;
    }

    @Override
    public void onSuccess(int what, Object response, boolean fromCache, String string) {
        // Dismissed before the null check, so a null response does not leave the dialog showing.
        LoadingDialog.dismiss();
        if (StringHelper.getInstance().isNull(response)) return;
        switch (what) {
            case REQUEST_LOAD:
                if (response instanceof NetFootprint) {
                    NetFootprint netFootprint = (NetFootprint) response;
                    if (!isError(what, netFootprint) && netFootprint.body != null) {
                        reloading = false;
                        // hasEnd must be set before showHistories, which reads it to pick the
                        // footer and the empty-list path.
                        hasEnd = netFootprint.body.end;
                        if (histories == null) {
                            histories = new ArrayList<NetFootprint.History>();
                        }
                        // The first page replaces the list and sets offset to pageSize. Later
                        // pages append and add pageSize, so after three pages of 10, offset is 30.
                        if (firstPage) {
                            histories.clear();
                            histories = netFootprint.body.historylist;
                            offset = pageSize;

                        } else {
                            histories.addAll(netFootprint.body.historylist);
                            offset = offset + pageSize;
                        }
                        firstPage = false;
                        showHistories(histories);
                        recordsRefresh.onRefreshComplete();
                        // Newly loaded items start unselected, so the select-all box and the
                        // delete button are recomputed.
                        if (editMode) {
                            cbTotal.setChecked(isAllSelected());
                            tvDelete.setEnabled(hasSelection());
                        }
                    } else {
                        // Error code 9000 is the only load failure handled here, by the re-login
                        // dialog.
                        if (netFootprint.errorCode == 9000) {
                            alertReLoginDialog(netFootprint.errorDesc);
                        }
                    }
                }
                break;
            case REQUEST_DELETE:
                if (response instanceof ApiResponse) {
                    ApiResponse netFootprint = (ApiResponse) response;
                    if (!isError(what, netFootprint) && netFootprint.body != null) {
                        // removeDeleted prunes the local list and adjusts offset without reloading
                        // from the server.
                        if (deleteSeqs != null && histories != null) {
                            removeDeleted(deleteSeqs);
                            ToastManager.getInstance().show(mActivity, R.string.del_success_msg);
                        }
                        // The selection is cleared after every successful delete, including the
                        // single-item path.
                        selectedSeqs.clear();
                        adapter.notifyDataSetChanged();
                        if (editMode) {
                            exitEditMode();
                        }
                    } else {
                        ToastManager.getInstance().show(mActivity, R.string.del_fail_msg);
                    }
                }
                break;
        }
    }

    @Override
    public void onError(int what, int errorType, String message, String modelCode) {
        LoadingDialog.dismiss();
        // Stops the refresh animation for any failure. Only a failed delete shows a toast; a
        // failed load only stops the spinners.
        recordsRefresh.onRefreshComplete();
        if (what == REQUEST_DELETE) {
            ToastManager.getInstance().show(mActivity, R.string.del_fail_msg);
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.cb_total:
                boolean checked = cbTotal.isChecked();
                // The checkbox has already toggled when the click arrives, so its new state
                // decides whether to select or clear.
                selectAll(checked);
                Track track = new Track(1);
                track.setPage_id(pageId).setPage_col("6137").setTrack_type("2");
                TrackUtils.onTrack(track);
                break;
            case R.id.tv_delete:
                if (deleteSeqs != null) {
                    deleteSeqs.clear();
                }
                // Copies the selection, so later ticks do not change the list being deleted.
                // Unlike onHistoryRemoved, this path sends the request without the confirmation
                // dialog.
                deleteSeqs = new ArrayList<String>(selectedSeqs);
                requestDelete(deleteSeqs);

                Track track2 = new Track(1);
                track2.setPage_id(pageId).setPage_col("6138").setTrack_type("2");
                TrackUtils.onTrack(track2);
                break;

            case R.id.tv_left:
                back();
                break;
            case R.id.tv_default_right:
                // The right-hand button toggles edit mode, and each direction sends its own
                // tracking event.
                if (editMode) {
                    exitEditMode();

                    Track track3 = new Track(1);
                    track3.setPage_id(pageId).setPage_col("6139").setTrack_type("2");
                    TrackUtils.onTrack(track3);
                } else {
                    enterEditMode();

                    Track track4 = new Track(1);
                    track4.setPage_id(pageId).setPage_col("6133").setTrack_type("2");
                    TrackUtils.onTrack(track4);

                }
                break;
        }

    }

/*
* 删除浏览记录的dialog
* */

    private void showDeleteDialog(final ArrayList<String> seqs) {
        // The callback gets this activity and the list to delete; this method itself sends no
        // request.
        new MaterialDialog.Builder(mActivity)
                .content(R.string.browse_footprint_delete_dialog)
                .positiveText(R.string.delete)
                .negativeText(R.string.cancel)
                .callback(new BrowseFootprintDialogCallback(this, seqs))
                .show();

    }

    final void requestDelete(ArrayList<String> seqs) {
        // The ids are the sequence values. The ApiResponse returns to onSuccess under
        // REQUEST_DELETE.
        Map<String, String> body = ProductApi.getInstance().buildIdsBody(seqs);
        requestPostByBody(EnvConfig.getNetConfig().wirelessAPI.browseDeletebrowsehistory, body, REQUEST_DELETE, true,
                ApiResponse.class);
    }

    /*
 *进入编辑模式
 * */
    private void enterEditMode() {
        editMode = true;
        // Each edit session starts with nothing selected, and the adapter is handed the emptied
        // set.
        selectedSeqs.clear();
        blankView.setVisibility(View.VISIBLE);

        adapter.setSelectedItems(selectedSeqs);
        adapter.setEditMode(true);
        adapter.notifyDataSetChanged();

        getFNNavigationBar().getTvRightDefault().setText(R.string.finish);

        bottomBar.setVisibility(View.VISIBLE);
        // Pull-to-refresh stays off while editing, so a reload cannot replace the list during
        // selection.
        recordsRefresh.setMode(PullToRefreshBase.Mode.DISABLED);
        tvDelete.setEnabled(hasSelection());
    }
    /*
 * 退出编辑模式
 * */

    private void exitEditMode() {
        editMode = false;
        // Only the checkbox is reset here. selectedSeqs is cleared after a delete, or by the next
        // enterEditMode.
        cbTotal.setChecked(false);
        blankView.setVisibility(View.GONE);

        adapter.setEditMode(false);
        adapter.notifyDataSetChanged();
        getFNNavigationBar().getTvRightDefault().setText(R.string.btn_text_edit);

        bottomBar.setVisibility(View.GONE);
        recordsRefresh.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
    }

    /**
     * 删除浏览记录成功后，更新UI列表
     */
    private void removeDeleted(ArrayList<String> seqs) {
        if (StringHelper.getInstance().isEmpty(histories) || StringHelper.getInstance().isEmpty(seqs)) return;
        // Removes each item whose sequence was deleted. The index steps back after each removal so
        // the next element is not skipped, and groups left empty are dropped the same way.
        for (int i = 0; i < histories.size(); i++) {
            ArrayList<Merchandise> merchandises = histories.get(i).merchandise;
            if (StringHelper.getInstance().isEmpty(merchandises)) return;
            for (int j = 0; j < merchandises.size(); j++) {
                Merchandise merchandise = merchandises.get(j);
                if (seqs.contains(merchandise.getSm_seq())) {
                    merchandises.remove(j);
                    j--;
                }
            }
            if (StringHelper.getInstance().isEmpty(merchandises)) {
                histories.remove(i);
                i--;
            } else {
                histories.get(i).merchandise = merchandises;
            }
        }
        // Offset falls by the number deleted: 20 loaded minus 3 gives 17, so the next request
        // starts at 18.
        offset = offset - seqs.size();
        // Redraws the list. If it is now empty, showHistories may fetch more at once.
        showHistories(histories);
        deleteSeqs.clear();
    }

    /**
     * 判断是否是全选状态
     */
    private boolean isAllSelected() {
        if (StringHelper.getInstance().isEmpty(histories) || StringHelper.getInstance().isNull(selectedSeqs))
            return false;
        int selectedNum = 0;
        int sizeNum = 0;
        for (int i = 0; i < histories.size(); i++) {
            ArrayList<Merchandise> merchandises = histories.get(i).merchandise;
            if (StringHelper.getInstance().isEmpty(merchandises)) continue;
            for (int j = 0; j < merchandises.size(); j++) {
                sizeNum++;
                Merchandise merchandise = merchandises.get(j);
                if (selectedSeqs.contains(merchandise.getSm_seq())) {
                    selectedNum++;
                }
            }
        }
        // Groups with no items are skipped. Groups of 3 and 2 items with all 5 selected give true.
        // If no group has items, both counts are 0 and the result is true.
        return sizeNum == selectedNum;
    }

    /**
     * 全选或者取消全选操作
     */
    private void selectAll(boolean select) {
        // Adds or removes every loaded item's sequence, then refreshes the list and the delete
        // button.
        if (StringHelper.getInstance().isEmpty(histories) || StringHelper.getInstance().isNull(selectedSeqs)) return;
        for (int i = 0; i < histories.size(); i++) {
            ArrayList<Merchandise> merchandises = histories.get(i).merchandise;
            if (StringHelper.getInstance().isEmpty(merchandises)) continue;
            for (int j = 0; j < merchandises.size(); j++) {
                if (select) {
                    selectedSeqs.add(merchandises.get(j).getSm_seq());
                } else {
                    selectedSeqs.remove(merchandises.get(j).getSm_seq());
                }
            }
        }
        if (adapter != null) {
            adapter.setSelectedItems(selectedSeqs);
            adapter.notifyDataSetChanged();
        }
        tvDelete.setEnabled(hasSelection());
    }

    /**
     * 是否选中了项
     */
    private boolean hasSelection() {
        return selectedSeqs.size() != 0;
    }

    /**
     * 列表显示滑动监听
     */
    protected AbsListView.OnScrollListener onScrollListener = new BrowseFootprintScrollListener(this);

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Releases the bitmap loader created in exInitView.
        Utils.releaseBitmapUtils(imageLoader);
        imageLoader = null;
    }


    @Override
    public void onSelectionChanged(String seq, boolean isChecked, Set<String> selectedSet) {
        // Adds or removes the sequence in both this activity's set and the set passed in by the
        // adapter, then recomputes the select-all box and the delete button.
        if (isChecked) {
            selectedSeqs.add(seq);
            selectedSet.add(seq);
        } else {
            selectedSeqs.remove(seq);
            selectedSet.remove(seq);
        }
        if (adapter != null) {
            adapter.notifyDataSetChanged();
        }
        cbTotal.setChecked(isAllSelected());
        tvDelete.setEnabled(hasSelection());
    }


    @Override
    public void onItemChecked(String time, boolean isChecked) {
        if (!StringHelper.getInstance().isEmpty(histories)) {
            for (NetFootprint.History history : histories) {
                // Every group whose time equals the given one has all its items selected or
                // cleared; groups without items are skipped.
                if (time.equals(history.time)) {
                    ArrayList<Merchandise> merchandises = history.merchandise;
                    if (StringHelper.getInstance().isEmpty(merchandises)) continue;
                    for (int j = 0; j < merchandises.size(); j++) {
                        if (isChecked) {
                            selectedSeqs.add(merchandises.get(j).getSm_seq());
                        } else {
                            selectedSeqs.remove(merchandises.get(j).getSm_seq());
                        }
                    }
                }
            }
            if (adapter != null) {
                adapter.notifyDataSetChanged();
            }
            cbTotal.setChecked(isAllSelected());
            tvDelete.setEnabled(hasSelection());
        }
    }

    @Override
    public void onHistoryRemoved(String seq) {
        // A single-item delete reuses deleteSeqs as a one-element list and goes through the
        // confirmation dialog. That same list is what removeDeleted reads after a successful
        // delete.
        if (deleteSeqs != null) {
            deleteSeqs.clear();
            deleteSeqs.add(seq);
            showDeleteDialog(deleteSeqs);
            Track track = new Track(1);
            track.setPage_id(pageId).setPage_col("6136").setTrack_type("2").setCol_pos_content(seq);
            TrackUtils.onTrack(track);
        }
    }
}
