/*
 * Presents a full-width list of SKUs, pinned to the bottom of the screen, built from data passed
 * in the intent, and returns the chosen one to the caller. onCreate reads the list, the caller's
 * list position and any preselected index, then builds the adapter. A tap puts the SKU id, its
 * picture, the unchanged list position and the tapped index into the result and finishes. While
 * the activity lives, it is also the default uncaught exception handler and passes each crash on
 * to the handler it replaced.
 */
package com.calmebex.market.ui;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.ListView;

import com.calmebex.market.adapter.MerchandiseSkuAdapter;
import com.calmebex.market.utils.AppUtils;
import com.calmebex.market.utils.TrackingUtils;
import com.wellavia.datamodel.valuebean.bean.MerchandiseDetail;
import com.rt.market.R;

import java.util.ArrayList;

public class SelectMerActivity extends BaseActivity implements AdapterView.OnItemClickListener,Thread.UncaughtExceptionHandler
{

	private ListView skuListView;
	private MerchandiseSkuAdapter skuAdapter;
	private ArrayList<MerchandiseDetail> skuList;
	/**
	 * Index to highlight in the list; -1, the default when the extra is absent, means no row is
	 * preselected.
	 */
	private int selectedSkuIndex;
	/**
	 * Not interpreted here: it is read from the intent and echoed back in the result so the caller
	 * can match the answer to its own row.
	 */
	private int listPosition;

	private Thread.UncaughtExceptionHandler previousHandler;

	protected void initViews()
	{

		// 初始化控件
		skuListView = (ListView) findViewById(R.id.merchantdise_category_list);

	}

	protected void setupAdapter()
	{
		// With no skuList extra, neither the adapter nor the item listener is set, so onItemClick
		// cannot be reached.
		if (skuList != null)
		{
			skuAdapter = new MerchandiseSkuAdapter(this, skuList);
			if(selectedSkuIndex >= 0)
				skuAdapter.setSelectedPosition(selectedSkuIndex);
			skuListView.setAdapter(skuAdapter);
			skuListView.setOnItemClickListener(this);
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		
		// This replaces the process-wide default handler, so uncaught exceptions on any thread
		// reach uncaughtException and AppUtils.handleCrash, then the handler installed before.
		previousHandler = Thread.getDefaultUncaughtExceptionHandler();
		Thread.setDefaultUncaughtExceptionHandler(this);

		setContentView(R.layout.select_merchandise_activity);

		// Widening the window to full width and anchoring it to the bottom makes the screen sit
		// along the lower edge like a sheet.
		WindowManager.LayoutParams lp = this.getWindow().getAttributes();
		lp.width = WindowManager.LayoutParams.FILL_PARENT; 
		lp.gravity = Gravity.BOTTOM; 
		this.getWindow().setAttributes(lp);  

		// 获取传来的skuList
		skuList = (ArrayList<MerchandiseDetail>) getIntent().getSerializableExtra("skuList");
		listPosition = getIntent().getIntExtra("list_position", 0);
		selectedSkuIndex = getIntent().getIntExtra("merchandise_listSkuSelect", -1);

		// 初始化view
		initViews();

		// 初始化adapter
		setupAdapter();
		
		TrackingUtils.trackPageCreate(this, null,null, null, null, null,null,null,"61",new Object[0]);
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id)
	{
		Intent intent = new Intent();
		intent.putExtra("merchandise_skuId", skuList.get(position).getItno());
		intent.putExtra("merchandise_skuLogoUrl", skuList.get(position).getIt_pic());
		intent.putExtra("merchandise_listPosition", listPosition);
		// This key matches the one read in onCreate, so a caller can send the tapped row back to
		// preselect it the next time it opens this screen.
		intent.putExtra("merchandise_listSkuSelect", position);

		setResult(Activity.RESULT_OK, intent);
		finish();
	}

	/**
	 * 全局异常捕获类 捕获所有异常，包括未知异常
	 */
	 @Override
	 public void uncaughtException(Thread t, Throwable e) { 
		 AppUtils.handleCrash(this,e);
		 if (previousHandler != null)
		 {
			 previousHandler.uncaughtException(t, e);
		 }
	 }
	 @Override
		protected void onPause() {
			super.onPause();
			TrackingUtils.trackPagePause("61");
		}

		@Override
		protected void onResume() {
			super.onResume();
			TrackingUtils.trackPageResume(this, "61");
		}

	@Override
	protected void onDestroy()
	{
		// The previous handler is restored only if this activity is still the default, so a
		// handler installed later is not overwritten.
		if (Thread.getDefaultUncaughtExceptionHandler() == this)
		{
			Thread.setDefaultUncaughtExceptionHandler(previousHandler);
		}
		super.onDestroy();
	}
}
