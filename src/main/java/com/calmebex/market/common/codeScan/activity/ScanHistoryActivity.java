/*
 * History screen listing past scans through ScanHistoryAdapter, which is reloaded in onResume;
 * onHistoryLoaded then switches between the list and the empty view. Tapping an item sends its
 * stored content through a ScanUrlModel created on the first tap. update handles type 1 as a web
 * page and type 2 as goods, like the scanner, but saves no history and handles no other types. The
 * title's right text opens a clear-all confirm dialog, and onDestroy releases the model, the
 * dialog and the image loader.
 */
package com.calmebex.market.common.codeScan.activity;

import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import com.afollestad.materialdialogs.MaterialDialog;
import com.calmebex.market.R;
import com.calmebex.market.base.FNBaseActivity;
import com.calmebex.market.common.bean.newbean.Merchandise;
import com.calmebex.market.common.codeScan.adapter.ScanHistoryAdapter;
import com.calmebex.market.common.codeScan.adapter.ScanHistoryAdapter.HistoryItemListener;
import com.calmebex.market.common.codeScan.bean.ScanUrl;
import com.calmebex.market.common.codeScan.model.ScanUrlModel;
import com.calmebex.market.detail.activity.MerDetailActivity;
import com.calmebex.market.html5.activity.AppWebActivity;
import com.calmebex.market.storage.bean.TBScanHistory;
import com.calmebex.market.track.Track;
import com.calmebex.market.track.TrackUtils;
import com.calmebex.market.utils.ToastUtils;
import com.calmebex.market.utils.Utils;
import com.calmebex.market.utils.progress.ProgressUtils;
import com.calmebex.market.view.FNNavigationBar;

import java.util.List;
import java.util.Observable;
import java.util.Observer;

public class ScanHistoryActivity extends FNBaseActivity implements AdapterView.OnItemClickListener, HistoryItemListener, Observer {

    /**
     * Used as the name of the image loader created for this screen.
     */
    private static final String TAG = ScanHistoryActivity.class.getName();

    private ListView historyListView;
    ScanHistoryAdapter historyAdapter;
    private View emptyView;
    /**
     * Created in exInitView, shared with the adapter, and released in onDestroy.
     */
    private com.lidroid.xutils.BitmapUtils imageLoader;
    /**
     * Created only on the first item tap, so it is null until then.
     */
    private ScanUrlModel scanUrlModel;
    /**
     * Kept so that an open dialog can be dismissed before a new one is shown, or on destroy.
     */
    private MaterialDialog clearAllDialog;

    @Override
    protected int exInitLayout() {
        return R.layout.activity_scan_history;
    }

    @Override
    protected void exInitView() {
        super.exInitView();
        pageId = "115";
        imageLoader = Utils.createImageLoader(this, TAG);

        historyListView = (ListView) findViewById(R.id.lv_history);
        historyAdapter = new ScanHistoryAdapter(this, imageLoader, this);
        historyListView.setAdapter(historyAdapter);
        historyListView.setOnItemClickListener(this);
        emptyView = findViewById(R.id.emptyLayout);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Reloads on every resume, so scans made on other screens appear when the user returns.
        historyAdapter.loadHistory();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (scanUrlModel != null) {
            scanUrlModel.deleteObservers();
            scanUrlModel.clear();
            scanUrlModel = null;
        }
        if (clearAllDialog != null && clearAllDialog.isShowing()) {
            clearAllDialog.dismiss();
            clearAllDialog = null;
        }
        Utils.releaseImageLoader(imageLoader);
    }

    @Override
    public void initFNNavigationBar(FNNavigationBar fnNavigationBar) {
        super.initFNNavigationBar(fnNavigationBar);
        getFNNavigationBar().setTitle(R.string.scan_history_title);
        getFNNavigationBar().getTvRightDefault().setText(R.string.scan_history_title_right);
        getFNNavigationBar().getTvRightDefault().setOnClickListener(new HistoryTitleRightListener(this));
        showFNNavigationBar();
    }

    final void showClearAllDialog() {
        // Only one confirm dialog is open at a time; a showing one is dismissed before it is
        // replaced.
        if (clearAllDialog != null && clearAllDialog.isShowing()) {
            clearAllDialog.dismiss();
        }
        clearAllDialog = new MaterialDialog.Builder(this)
                .content(R.string.scan_history_delete_all_dlg_msg)
                .positiveText(R.string.confirm)
                .negativeText(R.string.cancel)
                .positiveColorRes(R.color.color_blue_009688)
                .negativeColorRes(R.color.color_blue_009688)
                .callback(new ClearAllConfirmListener(this))
                .show();
    }

    @Override
    public void onHistoryLoaded(List<TBScanHistory> historyList) {
        // A null or empty list hides the clear-all text and the list and shows the empty view.
        if (Utils.isEmpty(historyList))  {
            getFNNavigationBar().getTvRightDefault().setVisibility(View.GONE);
            historyListView.setVisibility(View.GONE);
            emptyView.setVisibility(View.VISIBLE);
        } else  {
            getFNNavigationBar().getTvRightDefault().setVisibility(View.VISIBLE);
            historyListView.setVisibility(View.VISIBLE);
            emptyView.setVisibility(View.GONE);
        }
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        if (scanUrlModel == null) {
            scanUrlModel = new ScanUrlModel();
            scanUrlModel.addObserver(this);
        }
        TBScanHistory item = (TBScanHistory) historyAdapter.getItem(position);
        scanUrlModel.async(item.getContent());
        // Tracks the position 1-based, so position 0 is sent as "1", with the item's type as
        // content.
        if (position != -1)
            trackClick("2021", String.valueOf(position + 1), String.valueOf(item.getType()));
    }

    @Override
    public void update(Observable observable, Object o) {
        ProgressUtils.dismissAll();
        if (observable != null && observable instanceof ScanUrlModel) {
            ScanUrlModel model = (ScanUrlModel) observable;
            // Errors only toast here; nothing else is re-activated, since this screen has no
            // scanner.
            if (model.getErrorCode() != 0) {
                ToastUtils.showToastText(model.getErrorDesc() + "");
            } else {
                ScanUrl body = model.getBody();
                if (body == null)  {
                    ToastUtils.showToast(R.string.load_data_failed);
                } else if (body.getType() == 1) {
                    openWebPage(body.getContent());
                } else if (body.getType() == 2) {
                    if (Utils.isEmpty(body.getGoodsList()))  {
                        // With no goods this screen only shows a toast, not the confirm dialog the
                        // scanner uses.
                        ToastUtils.showToast(R.string.code_scan_error_no_matches);
                    } else  {
                        Merchandise merchandise = body.getGoodsList().get(0);
                        if (body.getIsToDetail() == 0)  {
                            showScanResult(body);
                        } else  {
                            openMerchandiseDetail(merchandise);
                        }
                    }
                }
            }
        }
    }

    public void openMerchandiseDetail(Merchandise merchandise) {
        MerDetailActivity.launch(this, merchandise.getSm_seq());
    }

    public void openWebPage(String url) {
        AppWebActivity.launch(this, url);
    }

    public void showScanResult(ScanUrl data) {
        ScanResultActivity.launch(this, data);
    }

    final void trackClick(String column, String position, String value) {
        // Click events carry page "115" and track type "2"; position and content are attached only
        // when given.
        Track track = new Track(1);
        track.setPage_col(column)
                .setPage_id("115")
                .setTrack_type("2");

        if (position != null && "" != position) {
            track.setCol_position(position);
        }
        if (value != null && "" != value) {
            track.setCol_pos_content(value);
        }

        TrackUtils.onTrack(track);
    }
}
