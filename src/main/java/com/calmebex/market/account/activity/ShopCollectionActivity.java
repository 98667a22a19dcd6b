/*
 * Shows the user's saved shops page by page from the shared ShopHouseData observable. The activity
 * registers as an Observer before its first request and unregisters in onDestroy. update receives
 * code 1 when a page has loaded and code 2 after a delete, which restarts loading from page 0.
 * Edit mode is toggled from the navigation bar's right text and shows a bottom bar with select-all
 * and delete. Helper listener classes are given this activity when they are created.
 */
package com.calmebex.market.account.activity;

import android.content.Intent;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.ListView;

import com.afollestad.materialdialogs.MaterialDialog;
import com.daimajia.swipe.util.Attributes;
import com.calmebex.market.R;
import com.calmebex.market.account.adapter.ShopCollectAdapter;
import com.calmebex.market.account.model.ShopHouseData;
import com.calmebex.market.base.FNBaseActivity;
import com.calmebex.market.common.category.OperationNotNetworkFragment;
import com.calmebex.market.home.activity.MainActivity;
import com.calmebex.market.utils.Utils;
import com.calmebex.market.utils.progress.LoadingDialog;
import com.calmebex.market.view.FNNavigationBar;
import com.lidroid.xutils.BitmapUtils;

import java.util.ArrayList;
import java.util.Observable;
import java.util.Observer;

public class ShopCollectionActivity extends FNBaseActivity implements
		View.OnClickListener, Observer {

	private static final String TAG = ShopCollectionActivity.class.getName();
	/**
	 * These fields are package-private, so the same-package listener classes built with this
	 * activity can reach them.
	 */
	CheckBox checkAll;
	Button deleteButton;
	ShopCollectAdapter adapter;
	private ListView listView;
	private View footerView, noDataLayout, bottomLayout, shoppingView;
	private View noDataView, loadingView;
	private BitmapUtils imageLoader;
	private FNNavigationBar fnNavigationBar;

	// 每一页显示多少条
	int pageSize = 20;
	// 现在得到第几页
	int pageCount = 0;

	@Override
	protected int exInitLayout() {
		return R.layout.account_shop_collect;
	}

	@Override
	protected void exInitView() {
		super.exInitView();
		imageLoader = Utils.createBitmapUtils(this, TAG);
		// The footer must exist before initListView, which adds it to the list.
		footerView = getLayoutInflater().inflate(
				R.layout.account_shop_footer, null);
		loadingView = footerView.findViewById(R.id.item_loading_layout);
		noDataView = footerView.findViewById(R.id.list_no_data_layout);
		// The footer stays hidden until a load result decides between the loading row and the
		// no-more row.
		footerView.setVisibility(View.GONE);
		initListView();
	}

	@Override
	protected void exInitAfter() {
		super.exInitAfter();
		// The observer is added before the request, so a fast reply still reaches update.
		ShopHouseData.oneInstance().addObserver(this);
		ShopHouseData.oneInstance().asyncShopList(
				ShopHouseData.State.GETLIST, pageSize, pageCount);
		LoadingDialog.show(this);
	}

	@Override
	public void initFNNavigationBar(FNNavigationBar fnNavigationBar) {
		super.initFNNavigationBar(fnNavigationBar);
		showFNNavigationBar();
		this.fnNavigationBar = fnNavigationBar;
		fnNavigationBar.setTitle(R.string.collect_shop);
		fnNavigationBar.getTvRightDefault().setText(R.string.collect_btn_edit);
		// The edit button is hidden until a load finds at least one shop.
		fnNavigationBar.getTvRightDefault().setVisibility(View.GONE);
		fnNavigationBar.getTvRightDefault().setOnClickListener(this);
	}

	@Override
	public void onBackPressed() {
		// While editing, Back leaves edit mode instead of closing the screen.
		if (adapter != null && adapter.isEditMode()) {
			exitEditMode();
		} else {
			back();
		}
	}

	@Override
	public void onClick(View view) {
		switch (view.getId()) {
		case R.id.shopping:
			Intent intent = new Intent(this, MainActivity.class);
			intent.putExtra("flag", 2);
			startActivity(intent);
			break;
		case R.id.tv_default_right:
			// Edit mode toggles only when there are rows; notifyDataSetChanged redraws the rows in
			// the new mode.
			if (adapter.getCount() > 0) {
				if (adapter.isEditMode()) {
					exitEditMode();
				} else {
					enterEditMode();
				}
				adapter.notifyDataSetChanged();
			}
			break;
		case R.id.btn_del:
			// deleteButton starts disabled and is disabled again after each delete reload.
			if (deleteButton.isEnabled()) {
				confirmDelete(adapter.getSelectedIds());
			}
			break;
		default:
			break;
		}
	}

	@Override
	public void update(Observable observable, Object data1) {
		if (observable instanceof ShopHouseData) {
			ShopHouseData shopHouseData = (ShopHouseData) observable;
			// Error code 9000 shows the relogin dialog and skips all result handling.
			if(shopHouseData.getErrorCode() == 9000){
				alertReLoginDialog(shopHouseData.getErrorDesc());
				return;
			}
			// data1 must be an Integer, otherwise the cast throws.
			switch ((Integer) data1) {
			case 1:
				LoadingDialog.dismiss();
				try {
					// An empty page sets the bean, shows the empty layout, leaves edit mode and
					// hides the edit button; the break skips the page increment. A null anywhere
					// in the chain is caught and stops handling.
					if (shopHouseData.getBody().getData().getMall().size() <= 0) {
						adapter.setShopHouseBean(shopHouseData.getBody());
						noDataLayout.setVisibility(View.VISIBLE);
						footerView.setVisibility(View.GONE);
						exitEditMode();
						fnNavigationBar.getTvRightDefault().setVisibility(View.INVISIBLE);
						break;
					} else {
						noDataLayout.setVisibility(View.GONE);
						fnNavigationBar.getTvRightDefault().setVisibility(View.VISIBLE);
					}
				} catch (NullPointerException e) {
					e.printStackTrace();
					break;
				}
				adapter.closeAllItems();
				// Advances the page index after each non-empty page, so after page 0 the next
				// request asks for page 1.
				pageCount++;
				// end == 1 marks the last page and shows the no-more footer.
				if (shopHouseData.getBody().getData().getEnd() == 1) {
					showNoData();
				} else {
					footerView.setVisibility(View.GONE);
				}
				adapter.setShopHouseBean(shopHouseData.getBody());
				break;
			case 2:
				checkAll.setChecked(false);
				deleteButton.setEnabled(false);
				// After a delete, loading restarts from page 0 so the list matches the server.
				pageCount = 0;
				ShopHouseData.oneInstance().asyncShopList(
						ShopHouseData.State.GETLIST, pageSize, pageCount);
				break;
			default:
				break;
			}
		}
	}

	@Override
	public OperationNotNetworkFragment.NetworkRetryCallback isShowNotNetworkOfOnCreate() {
		return new ShopCollectionOperaListener(this);
	}

	@Override
	protected void onResume() {
		super.onResume();
	}

	@Override
	protected void onDestroy() {
		Utils.releaseBitmapUtils(imageLoader);
		imageLoader = null;
		ShopHouseData.oneInstance().deleteObserver(this);
		super.onDestroy();
	}

	private void initListView() {
		listView = (ListView) findViewById(R.id.collect_list);
		bottomLayout = findViewById(R.id.botoom_linear);
		checkAll = (CheckBox) findViewById(R.id.check_all);
		deleteButton = (Button) findViewById(R.id.btn_del);
		bottomLayout.setVisibility(View.GONE);
		// The footer is passed as not selectable, so item clicks never report it.
		listView.addFooterView(footerView, null, false);
		deleteButton.setOnClickListener(this);
		deleteButton.setEnabled(false);
		noDataLayout = findViewById(R.id.collect_list_no_data_layout);
		shoppingView = findViewById(R.id.shopping);
		shoppingView.setOnClickListener(this);
		noDataLayout.setVisibility(View.GONE);
		// imageLoader must already be created, which exInitView does before calling initListView.
		adapter = new ShopCollectAdapter(this, imageLoader,
				new ShopCollectionAdapterListener(this));
		listView.setAdapter(adapter);
		// Single mode lets only one swipe row be open at a time.
		adapter.setMode(Attributes.Mode.Single);
		checkAll.setOnCheckedChangeListener(new ShopCollectionCheckListener(this));
		listView.setOnItemClickListener(new ShopCollectionItemClickListener(this));
		listView.setOnTouchListener(new ShopCollectionTouchListener(this));
		listView.setOnItemLongClickListener(new ShopCollectionItemLongClickListener(this));
		listView.setOnScrollListener(new ShopCollectionScrollListener(this));
		listView.setOnItemSelectedListener(new ShopCollectionItemSelectedListener(this));
	}

	final void showLoading() {
		footerView.setVisibility(View.VISIBLE);
		loadingView.setVisibility(View.VISIBLE);
		noDataView.setVisibility(View.GONE);
	}

	private void showNoData() {
		footerView.setVisibility(View.VISIBLE);
		loadingView.setVisibility(View.GONE);
		noDataView.setVisibility(View.VISIBLE);
	}

	private void enterEditMode() {
		adapter.closeAllItems();
		adapter.setEditMode(true);
		fnNavigationBar.getTvRightDefault().setText(R.string.collect_btn_cancel);
		bottomLayout.setVisibility(View.VISIBLE);
	}

	private void exitEditMode() {
		checkAll.setChecked(false);
		adapter.setEditMode(false);
		fnNavigationBar.getTvRightDefault().setText(R.string.collect_btn_edit);
		bottomLayout.setVisibility(View.GONE);
	}

	/**
	 * The selected ids go to the dialog callback, which acts only on the user's choice.
	 */
	final void confirmDelete(ArrayList<String> selectedIds) {
		new MaterialDialog.Builder(this)
				.title(getString(R.string.shop_collect_dialog_title))
				.content(getString(R.string.shop_collect_dialog_content))
				.negativeText(getString(R.string.shop_collect_dialog_cancel))
				.positiveText(getString(R.string.shop_collect_dialog_sure))
				.positiveColorRes(R.color.color_blue_009688)
				.negativeColorRes(R.color.color_blue_009688)
				.callback(new ShopCollectionDeleteDialogCallback(this, selectedIds))
				.show();
	}
}
