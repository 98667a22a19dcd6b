/*
 * Base activity that runs a fixed start-up sequence and wires up the network, broadcast and event
 * bus handlers passed to initIble. onCreate runs the two intercept hooks, then exInitLayout,
 * exInitBundle, exInitView and exInitAfter. Only after those does it register the receiver and
 * event bus, so initIble must have run by then. Request results come back as messages on mHandler,
 * which routes them to the network handler or to exMessage. onDestroy undoes the registrations and
 * drops the handler.
 */
package com.torsano.lib.core;

import android.annotation.SuppressLint;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.FragmentActivity;
import android.view.View;

import com.torsano.lib.core.cache.ActivityNavigator;
import com.torsano.lib.core.cache.Dispatcher;
import com.torsano.lib.core.ible.ExEventBusIble;
import com.torsano.lib.core.ible.ExNetIble;
import com.torsano.lib.core.ible.ExOnEventIble;
import com.torsano.lib.core.ible.ExReceiveIble;
import com.torsano.lib.core.ible.ExRequestIble;
import com.torsano.lib.core.model.ResponseData;
import com.torsano.lib.ext.volley.Request;
import com.torsano.lib.ext.xutils.ViewUtils;

import java.util.Map;

@SuppressLint("HandlerLeak")
public abstract class ExBaseActivity extends FragmentActivity implements
		ExOnEventIble, ExRequestIble {
	public Context mContext;
	/**
	 * Null until onCreate passes both intercept hooks; the handler and the receiver ignore their
	 * input while it is null.
	 */
	public FragmentActivity mActivity;
	/**
	 * Created with the activity; the request callback posts results to it and skips posting once
	 * it is null.
	 */
	public Handler mHandler = new ExBaseActivityHandler(this);
	ExNetIble mNetIble;
	ExReceiveIble mReceiverIble;
	/**
	 * Stops mReceiver from being registered twice and tells onDestroy whether to unregister it.
	 */
	private boolean mIsRegReceive = false;
	private BaseRequest mRequest;
	private ExEventBusIble mEventBusIble;

	private BroadcastReceiver mReceiver = new ExBaseActivityReceiver(this);

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// Returning true leaves before super.onCreate, so no field, layout or registration below
		// is set up.
		if (exInterceptOnCreateBefore(savedInstanceState))
			return;
		super.onCreate(savedInstanceState);
		// Returning true here leaves mActivity and mContext null, so the handler then ignores
		// every message.
		if (exInterceptOnCreateAfter(savedInstanceState))
			return;
		mActivity = this;
		mContext = getApplicationContext();
		if (!exInterceptInitLayout()) {
			onCreateInitLayout();
		}
		regiesterReceiver();
		registerEventBus();
		ActivityNavigator.getInstance().addActivity(mActivity);
	}

	@Override
	public void setContentView(int layoutResID) {
		super.setContentView(layoutResID);
		// Injection runs after the content is set so that annotated fields can find their views;
		// both overloads do this.
		ViewUtils.inject(this);
	}

	@Override
	public void setContentView(View view) {
		super.setContentView(view);
		ViewUtils.inject(this);
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		unregiesterReceiver();
		unregisterEventBus();
		// Clearing queued messages, the handler and the network handler means no result reaches
		// the subclass after destruction.
		mHandler.removeCallbacksAndMessages(null);
		mHandler = null;
		this.mNetIble = null;
	}

	/**
	 * 初始化布局
	 */
	protected void onCreateInitLayout() {
		setContentView(exInitLayout());
		onCreateInitStep();
	}

	/**
	 * <p>
	 * 初始化步骤
	 * </p>
	 */
	protected void onCreateInitStep() {
		exInitBundle();
		exInitView();
		exInitAfter();
	}

	/**
	 * A request object is made only when a network handler is given: exRequest's result, or
	 * BaseRequest.create when that is null. mContext is read here, so call this after onCreate has
	 * set it.
	 */
	protected void initIble(ExNetIble netIble, ExReceiveIble receiverIble,
			ExEventBusIble EventBusIble) {
		if (netIble != null) {
			mRequest = exRequest();
			if (mRequest == null) {
				mRequest = BaseRequest.create(mContext);
			}
		}
		mNetIble = netIble;
		mReceiverIble = receiverIble;
		mEventBusIble = EventBusIble;
	}

	/**
	 * 方便广播注册方式
	 */
	private void regiesterReceiver() {
		// A null action list or an earlier registration registers nothing; exceptions are printed
		// and swallowed.
		try {
			if (null != mReceiverIble) {
				IntentFilter mIntentFilter = new IntentFilter();
				String[] receiverTypes = mReceiverIble.onInitReceive();
				if (null != mContext && receiverTypes != null) {
					if (!mIsRegReceive) {
						for (int i = 0; i < receiverTypes.length; i++) {
							mIntentFilter.addAction(receiverTypes[i]);
						}
						this.mIsRegReceive = true;
						mContext.registerReceiver(mReceiver, mIntentFilter);
					}
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Unregisters only after a registration and while the handler still returns a non-null action
	 * list; errors are printed and swallowed.
	 */
	private void unregiesterReceiver() {
		try {
			if (null != mReceiverIble) {
				String[] receiverType = mReceiverIble.onInitReceive();
				if (null != mContext && null != mReceiver
						&& null != receiverType) {
					if (mIsRegReceive) {
						mContext.unregisterReceiver(mReceiver);
					}
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}

	}

	private void registerEventBus() {
		// onInitEventBus is asked again on unregister, so it should give the same answer
		// throughout to keep register and unregister paired.
		if (mEventBusIble != null && mEventBusIble.onInitEventBus()) {
			Dispatcher.getInstance().registerSticky(this);
		}
	}

	private void unregisterEventBus() {
		if (mEventBusIble != null && mEventBusIble.onInitEventBus()) {
			Dispatcher.getInstance().unregister(this);
		}
	}

	@Override
	public Request requestPostByBody(String url, Map<String, String> map,
			int tag, boolean cache, String userTag, Class clazz) {
		// Fixed method code 1, no raw body, asynchronous; the user tag comes back with the result.
		return request(1, url, map, null, tag, cache, false, userTag, clazz);
	}

	@Override
	public Request requestPostByBody(String url, Map<String, String> map,
			int tag, boolean cache, Class clazz) {
		return request(1, url, map, null, tag, cache, false, "", clazz);
	}

	public Request request(String url, Map<String, String> map, int tag,
			boolean cache, Class clazz) {
		return requestPostByBody(url, map, tag, cache, clazz);
	}

	@Override
	public Request request(int method, String url, Map<String, String> map,
			String bodyString, int tag, boolean cache, boolean sync,
			String userTag, Class clazz) {
		// Needs initIble called with a non-null network handler first, since mRequest and mNetIble
		// are used directly; onInitNet receives the tag of each request.
		return mRequest.request(method, url, mNetIble.onInitNet(tag), map,
				bodyString, tag, cache, sync, new ExBaseActivityRequestCallback(this,
						clazz, userTag));
	}

	@Override
	public void onEvent(ResponseData responseData) {

	}

	@Override
	public void onEventMainThread(ResponseData responseData) {

	}

	@Override
	public void onEventBackgroundThread(ResponseData responseData) {

	}

	@Override
	public void onEventAsync(ResponseData responseData) {

	}

	/**
	 * <p>
	 * 拦截操作OnCreate前
	 * <p/>
	 * return true 不在执行OnCreate后面内容
	 */
	protected abstract boolean exInterceptOnCreateBefore(Bundle savedState);

	/**
	 * <p>
	 * 拦截操作OnCreate后
	 * </p>
	 */
	protected abstract boolean exInterceptOnCreateAfter(Bundle savedState);

	/**
	 * <p>
	 * 拦截初始化Layout
	 * </p>
	 */
	protected abstract boolean exInterceptInitLayout();

	/**
	 * <p>
	 * 初始化layout
	 * <p/>
	 * return layout 用来初始化内容布局的layoutID
	 */
	protected abstract int exInitLayout();

	/**
	 * <p>
	 * 初始化bundle
	 * </p>
	 */
	protected abstract void exInitBundle();

	/**
	 * <p>
	 * 初始化view
	 * </p>
	 */
	protected abstract void exInitView();

	/**
	 * <p>
	 * 初始化后续动作
	 * </p>
	 */
	protected abstract void exInitAfter();

	/**
	 * <p>
	 * 初始化Handler回调信息
	 * </p>
	 */
	protected abstract void exMessage(int messgaeId, Message msg);

	/**
	 * Request管理
	 */
	protected abstract BaseRequest exRequest();
}
