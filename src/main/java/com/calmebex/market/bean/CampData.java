/*
 * Serializable bean for a campaign attached to a product, with string dates and discount, an
 * integer reach, and a factory for its display flag.
 */
package com.calmebex.market.bean;

import android.content.Context;

import com.calmebex.market.view.ProductFlagView;

import java.io.Serializable;

public class CampData implements Serializable {

  private static final long serialVersionUID = 1L;

  /**
   * These fields are package-private with no defaults, so unset strings read as null and reach
   * reads as 0.
   */
  String camp_name;
  String camp_range;
  String camp_seq;
  String camp_type;
  String discount;
  String end_dt;
  int reach;
  String start_dt;

  public String getCamp_name() {
    return camp_name;
  }

  public String getCamp_range() {
    return camp_range;
  }

  public String getCamp_seq() {
    return camp_seq;
  }

  public String getCamp_type() {
    return camp_type;
  }

  public String getDiscount() {
    return discount;
  }

  public String getEnd_dt() {
    return end_dt;
  }

  /**
   * Builds a new ProductFlagView with flag type 5, the campaign name as the title and empty flag
   * text; unlike ActivityData, the discount is not shown.
   */
  public ProductFlagView getFlagView(Context context) {
    ProductFlagView pfv = new ProductFlagView(context);
    pfv.setFlagData(5, camp_name, "");
    return pfv;
  }

  public int getReach() {
    return reach;
  }

  public String getStart_dt() {
    return start_dt;
  }

  public void setCamp_name(String camp_name) {
    this.camp_name = camp_name;
  }

  public void setCamp_range(String camp_range) {
    this.camp_range = camp_range;
  }

  public void setCamp_seq(String camp_seq) {
    this.camp_seq = camp_seq;
  }

  public void setCamp_type(String camp_type) {
    this.camp_type = camp_type;
  }

  public void setDiscount(String discount) {
    this.discount = discount;
  }

  public void setEnd_dt(String end_dt) {
    this.end_dt = end_dt;
  }

  public void setReach(int reach) {
    this.reach = reach;
  }

  public void setStart_dt(String start_dt) {
    this.start_dt = start_dt;
  }

}
