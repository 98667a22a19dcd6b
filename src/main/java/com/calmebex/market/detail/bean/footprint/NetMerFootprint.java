/*
 * Response bean holding a page of HistoryInfo entries with its page, end and all values.
 */
package com.calmebex.market.detail.bean.footprint;

import com.calmebex.market.base.ApiResponse;

import java.util.ArrayList;

public class NetMerFootprint extends ApiResponse<NetMerFootprint>{
	public static class HistoryInfo{
	   /**
	    * Each HistoryInfo field starts as an empty string, not null.
	    */
	   public String sm_pic = "" ;
	   public String sm_price = "" ;
	   public String sm_seq = "" ;
	   public String sm_name = "" ;
	  
	}
	public boolean end;
	public int page;
	public int all ;
	 
	public ArrayList<HistoryInfo>historylist;
   
}
