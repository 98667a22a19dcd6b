package com.calmebex.market.common.bean.newbean;

import android.content.Context;

import com.calmebex.market.view.ProductFlagView;

import java.io.Serializable;

/**
 * Serializable activity entry. beginDateTime and endDateTime start as empty strings and
 * residue_time as 0, so unset values read as empty or zero rather than null.
 */
public class ActivityData implements Serializable {
   
   private static final long serialVersionUID = 1L;

   private String act_name;
   private String act_seq;
   private int activity_type;
   private String beginDateTime="";
   private String discount;
   private String endDateTime="";
   private int is_activity;
   private int is_join_activity;
   private int residue_time=0;  
   
   
   public String getAct_name() {
      return act_name;
   }


   public String getAct_seq() {
      return act_seq;
   }


   public int getActivity_type() {
      return activity_type;
   }


   public String getBeginDateTime() {
      return beginDateTime;
   }


   public String getDiscount() {
      return discount;
   }


   public String getEndDateTime() {
      return endDateTime;
   }
      
   
   public ProductFlagView getFlagView(Context context){
      ProductFlagView pfv = new ProductFlagView(context);
      String flag_content;
      
      flag_content = "-\uffe5"+discount;
      pfv.setFlagData(4, act_name, flag_content );
      
      return pfv;    
   }
   

   public int getIs_activity() {
      return is_activity;
   }


   public int getIs_join_activity() {
      return is_join_activity;
   }


   public int getResidue_time() {
      return residue_time;
   }


   public void setAct_name(String act_name) {
      this.act_name = act_name;
   }


   public void setAct_seq(String act_seq) {
      this.act_seq = act_seq;
   }


   public void setActivity_type(int activity_type) {
      this.activity_type = activity_type;
   }


   public void setBeginDateTime(String beginDateTime) {
      this.beginDateTime = beginDateTime;
   }


   public void setDiscount(String discount) {
      this.discount = discount;
   }


   public void setEndDateTime(String endDateTime) {
      this.endDateTime = endDateTime;
   }


   public void setIs_activity(int is_activity) {
      this.is_activity = is_activity;
   }


   public void setIs_join_activity(int is_join_activity) {
      this.is_join_activity = is_join_activity;
   }


   public void setResidue_time(int residue_time) {
      this.residue_time = residue_time;
   }
   
}
