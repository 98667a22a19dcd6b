package com.calmebex.market.common.bean.newbean;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * total starts at 0 and picUrlBase at an empty string. Both lists stay null until their setters
 * run, so check them before iterating.
 */
public class PromotionalEntity implements Serializable {
	private static final long serialVersionUID = 1L;
	private int total = 0;
	private String picUrlBase = "";
	private ArrayList<CampMain> camp_main;
	private ArrayList<Merchandise> MerchandiseList;

	public ArrayList<CampMain> getCamp_main() {
		return camp_main;
	}

	public ArrayList<Merchandise> getMerchandiseList() {
		return MerchandiseList;
	}

	public String getPicUrlBase() {
		return picUrlBase;
	}

	public int getTotal() {
		return total;
	}

	public void setCamp_main(ArrayList<CampMain> camp_main) {
		this.camp_main = camp_main;
	}

	public void setMerchandiseList(ArrayList<Merchandise> merchandiseList) {
		MerchandiseList = merchandiseList;
	}

	public void setPicUrlBase(String picUrlBase) {
		this.picUrlBase = picUrlBase;
	}

	public void setTotal(int total) {
		this.total = total;
	}

}
