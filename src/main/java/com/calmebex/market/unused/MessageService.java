/*
 * Runs as an unbound started service (onBind returns null) that keeps a connectivity receiver and
 * a MessageObserver registered for its lifetime. Both are added in onCreate, the observer through
 * MessageManager's singleton, and removed in onDestroy, so the two sides must stay paired.
 * startMessageService is the entry point; repeated calls reach the one running instance without a
 * second onCreate.
 */
package com.calmebex.market.unused;

import android.app.Service;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.os.IBinder;

import com.wellavia.message.core.MessageManager;
import com.wellavia.message.core.MessageObserver;

public class MessageService extends Service{
	
	/**
	 * The same instance is added and later removed, so the removal matches the registration.
	 */
	private MessageObserver messageListener=new MessageListener(this);
	
	long lastTime=0;
	
	private BroadcastReceiver connectivityReceiver=new ConnectivityReceiver(this);
	
	@Override
	public IBinder onBind(Intent intent) {
		return null;
	}

	@Override
	public void onCreate() {
		super.onCreate();
		registerReceiver(connectivityReceiver, new IntentFilter(
				ConnectivityManager.CONNECTIVITY_ACTION));
		registerMessageListener();
	}
	
	@Override
	public void onDestroy() {
		super.onDestroy();
		unregisterReceiver(connectivityReceiver);
		unregisterMessageListener();
	}
	
	/**
	 * 启动消息服务。
	 */
	public static void startMessageService(Context context){
       context.startService(new Intent(context, MessageService.class));
	}

	private void registerMessageListener() {
		MessageManager manager=MessageManager.getInstance();
		manager.addListener(messageListener);
	}
	
	private void unregisterMessageListener(){
		MessageManager manager=MessageManager.getInstance();
		manager.removeListener(messageListener);
	}
	
	

}
