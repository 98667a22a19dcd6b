/*
 * Wraps a list of OrderSummary objects; the list is null until setSummaryList stores a reference,
 * which the getter returns unchanged.
 */
package com.wellavia.datamodel.valuebean.bean;

import com.calmebex.market.bean.OrderSummary;

import java.util.ArrayList;

public class OrderSummaryEntity {
		private ArrayList<OrderSummary> summaryList;

		public ArrayList<OrderSummary> getSummaryList() {
			return summaryList;
		}

		public void setSummaryList(ArrayList<OrderSummary> summaryList) {
			this.summaryList = summaryList;
		}
		
		

}
