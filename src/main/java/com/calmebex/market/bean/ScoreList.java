/*
 * Pages through a points list, extending ScoreSummary so each response also updates the summary
 * totals. getAPIBody builds the next request from how many points are already loaded. feedData
 * appends each response's points and records whether the page came back empty. clear resets both
 * the summary and the accumulated list.
 */
package com.calmebex.market.bean;

import java.util.ArrayList;
import java.util.HashMap;

public class ScoreList extends ScoreSummary {

	private static final int PAGE_SIZE = 10;

	public static final int REQUEST_TYPE_ALL = 1;
	public static final int REQUEST_TYPE_WAIT = 2;
	public static final int REQUEST_TYPE_EXPIRE = 3;

	/*********** 响应数据 *************/
	private ArrayList<ScoreInfo> pointList = new ArrayList<ScoreInfo>();
	private int total_page = 0;

	private int type = 0;
	private boolean isCurrentRequestNoData = false;
	
	public ScoreList() {
		
	}

	/**
	 * Accepts only the three REQUEST_TYPE values; any other value, such as 0 or 7, falls back to
	 * REQUEST_TYPE_ALL.
	 */
	public ScoreList(int requestType) {
		super();
		switch (requestType) {
		case REQUEST_TYPE_ALL:
		case REQUEST_TYPE_WAIT:
		case REQUEST_TYPE_EXPIRE:
			setType(requestType);
			break;

		default:
			setType(REQUEST_TYPE_ALL);
			break;
		}
	}

	private void setCurrentRequestNoData(boolean isCurrentRequestNoData) {
		this.isCurrentRequestNoData = isCurrentRequestNoData;
	}

	@Override
	public void clear() {
		super.clear();

		if (pointList != null) {
			pointList.clear();
		}
	}

	@Override
	public void feedData(BaseData data) {
		super.feedData(data);
		if (data instanceof ScoreList) {
			ScoreList scl = (ScoreList) data;
			// An empty page sets the no-data flag and leaves the list untouched; the flag is set
			// again on every response.
			if (scl.getPointList().size() == 0) {
				setCurrentRequestNoData(true);
			} else {
				setCurrentRequestNoData(false);
				pointList.addAll(scl.getPointList());
			}
			setChanged();
		}
	}

	@Override
	public HashMap<String, Object> getAPIBody() {
		HashMap<String, Object> map = new HashMap<String, Object>();
		int lastPageIndex = 0;
		if (pointList != null) {
			// With 0 points loaded this asks for page 1, and with 20 loaded it asks for page 3.
			lastPageIndex = pointList.size() / PAGE_SIZE + 1
					+ (pointList.size()%PAGE_SIZE > 0?1:0);
		}
		map.put("pageIndex", lastPageIndex);
		map.put("pageSize", PAGE_SIZE);
		map.put("type", getType());
		return map;
	}

	@Override
	public String getAPIUrl() {
		return "http://gapp.calmebex.com/point/GetPoint";
	}

	public boolean getCurrentRequestNoData() {
		return isCurrentRequestNoData;
	}

	public ArrayList<ScoreInfo> getPointList() {
		return pointList;
	}

	public int getTotal_page() {
		return total_page;
	}

	public int getType() {
		return type;
	}

	public void setPointList(ArrayList<ScoreInfo> pointList) {
		// Copies into the existing list rather than storing the argument, so lists already
		// returned by getPointList stay in step.
		this.pointList.clear();
		this.pointList.addAll(pointList);
	}

	public void setTotal_page(int total_page) {
		this.total_page = total_page;
	}

	public void setType(int type) {
		this.type = type;
	}

}
