/*
 * Holds the total, pending and expired point figures, and keeps one shared instance reachable
 * through oneInstance. feedData copies each figure from an incoming ScoreSummary and calls
 * setChanged only if at least one figure differs. clear sets all three figures to "0".
 */
package com.calmebex.market.bean;

import java.util.HashMap;

public class ScoreSummary extends BaseData {
	private static ScoreSummary mInstance = new ScoreSummary();

	public static ScoreSummary oneInstance() {
		return mInstance;
	}

	/*********** 响应数据 *************/
	/** 全部积分 */
	String allScore = "";
	/** 待到账积分 */
	String waitScore = "";
	/** 失效积分 */
	String expireScore = "";

	@Override
	public void clear() {
		super.clear();
		// Reset writes "0" rather than the initial empty string, so a cleared summary and a fresh
		// one compare differently in feedData.
		allScore = "0";
		waitScore = "0";
		expireScore = "0";
	}

	@Override
	public void feedData(BaseData data) {
		super.feedData(data);
		if (data instanceof ScoreSummary) {
			boolean changed = false;
			ScoreSummary ss = (ScoreSummary) data;

			String _all = ss.getAllScore();
			// compareTo throws on a null argument, so every figure in the incoming data must be
			// present.
			if (allScore.compareTo(_all) != 0) {
				changed = true;
				setAllScore(_all);
			}

			String _wait = ss.getWaitScore();
			if (waitScore.compareTo(_wait) != 0) {
				changed = true;
				setWaitScore(_wait);
			}

			String _expire = ss.getExpireScore();
			if (expireScore.compareTo(_expire) != 0) {
				changed = true;
				setExpireScore(_expire);
			}

			if (changed) {
				setChanged();
			}
		}
	}

	@Override
	public HashMap<String, Object> getAPIBody() {
		// No body is built for this request.
		return null;
	}

	@Override
	public String getAPIUrl() {
		return "http://gapp.calmebex.com/point/GetPointInfo";
	}

	public String getAllScore() {
		return allScore;
	}

	public String getExpireScore() {
		return expireScore;
	}

	public String getWaitScore() {
		return waitScore;
	}

	public void setAllScore(String allScore) {
		this.allScore = allScore;
	}

	public void setExpireScore(String expireScore) {
		this.expireScore = expireScore;
	}

	public void setWaitScore(String waitScore) {
		this.waitScore = waitScore;
	}

}
