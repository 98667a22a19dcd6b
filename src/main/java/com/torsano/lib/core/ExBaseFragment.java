/*
 * Base dialog fragment with the same request, broadcast and event bus wiring as ExBaseActivity,
 * moved onto the fragment lifecycle. onCreate only sets mActivity and mContext. onCreateView
 * inflates the layout once, running exInitBundle, exInitView and exInitAfter. It then registers
 * the receiver and event bus and returns the cached view. mHandler routes request results to the
 * network handler or to exMessage, and onDestroy undoes the registrations and drops the handler.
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
import android.support.v4.app.DialogFragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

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

@SuppressLint({ "HandlerLeak", "NewApi" })
public abstract class ExBaseFragment extends DialogFragment implements ExOnEventIble,
		ExRequestIble {

	public FragmentActivity mActivity;
	// Application context taken in onCreate; it stays null if exInterceptOnCreate returns true,
	// and the handler then ignores every message.
	public Context mContext;
	public Handler mHandler = new ExBaseFragmentHandler(this);
	ExNetIble mNetIble;
	ExReceiveIble mReceiverIble;
	private boolean mIsRegReceive = false;
	private BaseRequest mRequest;
	private ExEventBusIble mEventBusIble;
	// Inflated once and reused when the view is re-created, so the init hooks run only on the
	// first onCreateView, or never if bindContentView set it earlier.
	private View contentView;

	private BroadcastReceiver mReceiver = new ReceiverForwarder(this);

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// super.onCreate has already run, so returning true only skips setting mActivity and
		// mContext.
		if (exInterceptOnCreate(savedInstanceState))
			return;
		mActivity = getActivity();
		mContext = getActivity().getApplicationContext();
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		super.onCreateView(inflater, container, savedInstanceState);
		if (contentView == null) {
			initContentView(inflater);
		}
		// Called on every view creation; mIsRegReceive keeps the receiver from being registered
		// twice when the fragment's view is rebuilt.
		regiesterReceiver();
		registerEventBus();
		// A view that still has a parent cannot be added to a new container, so the cached view is
		// detached from its old one before it is returned.
		ViewGroup parent = (ViewGroup) contentView.getParent();
		if (parent != null) {
			parent.removeView(contentView);
		}
		return contentView;
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		unregiesterReceiver();
		unregisterEventBus();
		if (null != mHandler) {
			mHandler.removeCallbacksAndMessages(null);
		}
		// Clearing the handler and the network handler stops results from reaching the subclass
		// after destruction.
		mHandler = null;
		this.mNetIble = null;
	}

	// Sets the view that onCreateView returns and injects annotated fields from it; calling it
	// before onCreateView skips the layout and init hooks.
	public void bindContentView(View contentView) {
		this.contentView = contentView;
		ViewUtils.inject(this, this.contentView);
	}

	/**
	 * 初始化布局
	 */
	protected void initContentView(LayoutInflater inflater) {
		bindContentView(inflater.inflate(exInitLayout(), null));
		onCreateInitStep();
	}

	/**
	 * <p>
	 * 初始化步骤
	 * </p>
	 */
	protected void onCreateInitStep() {
		exInitBundle();
		exInitView(contentView);
		exInitAfter();
	}

	protected void initIble(ExNetIble netIble, ExReceiveIble receiverIble,
			ExEventBusIble EventBusIble) {
		// A request object is made only when a network handler is given, from exRequest or else
		// BaseRequest.create; mContext is set in onCreate, so call this from the init hooks or
		// later.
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

	private void unregiesterReceiver() {
		// Unregisters only after a registration and while the handler still returns a non-null
		// action list; errors are printed and swallowed.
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
		// Runs on every onCreateView; onInitEventBus is asked again on unregister, so its answer
		// should not change.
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
		// Method code 1, no raw body, asynchronous; the user tag comes back with the result.
		return request(1, url, map, null, tag, cache, false, userTag, clazz);
	}

	@Override
	public Request requestPostByBody(String url, Map<String, String> map,
			int tag, boolean cache, Class clazz) {
		return request(1, url, map, null, tag, cache, false, "", clazz);
	}

	@Override
	public Request request(int method, String url, Map<String, String> map,
			String bodyString, int tag, boolean cache, boolean sync,
			String userTag, Class clazz) {
		// Needs initIble with a non-null network handler first, since mRequest and mNetIble are
		// used directly.
		return mRequest.request(method, url, mNetIble.onInitNet(tag), map,
				bodyString, tag, cache, sync, new MessageRequestCallback(this, clazz,
						userTag));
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
	 * 拦截onCreate
	 * <p/>
	 * return true 不在执行OnCreate后面内容
	 */
	protected abstract boolean exInterceptOnCreate(Bundle savedState);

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
	protected abstract void exInitView(View view);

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
