/*
 * Runs BaseData loads off the calling thread and reports results on the main thread. addTask hands
 * a DataTask to the shared TaskExecutor. The task tries the cache, then refreshes, posting a
 * DATA_COMPLETE message after a cache hit and after the refresh. A main-looper Handler receives
 * each message and calls notifyObservers on that BaseData.
 */
package com.calmebex.market.bean;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.calmebex.market.utils.TaskExecutor;

public class DataManager {
	/**
	 * Created eagerly when the class loads, so getInstance always returns this one object.
	 */
	private static DataManager mInstance = new DataManager();
	public static final int DATA_COMPLETE = 1;
	

	public static DataManager getInstance() {
		return mInstance;
	}
	
	class DataTask implements Runnable {
		BaseData data;
		public DataTask(BaseData data) {
			this.data = data;
		}

		@Override
		public void run() {		
			if(data!=null){
				// notify once with cached data, then again after the refresh
				if(data.loadCache()){
					mHandler.obtainMessage(DATA_COMPLETE, data).sendToTarget();
				}
				data.doRefresh();
				// Sent whether or not loadCache succeeded, so a cache hit gives observers two
				// notifications and a miss gives one.
				mHandler.obtainMessage(DATA_COMPLETE, data).sendToTarget();
			}
			
		}
		
	}
	
	public void addTask( BaseData data){
		TaskExecutor.getInstance().execute(new DataTask(data));
	}
	
	/**
	 * Bound to the main looper, so notifyObservers runs on the main thread whichever executor
	 * thread sent the message.
	 */
	Handler mHandler = new Handler(Looper.getMainLooper()){

		@Override
		public void handleMessage(Message msg) {
			switch(msg.what){
			// Literal 1 matches DATA_COMPLETE; any other what value is ignored.
			case 1:
				if(msg.obj instanceof BaseData){
					((BaseData) msg.obj).notifyObservers();
				}
				break;
			}
		}
		
	};
	
	
}
