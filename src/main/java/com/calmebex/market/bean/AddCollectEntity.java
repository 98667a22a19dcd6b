/*
 * Carries the result of adding a favourite: a favorite_id string that is null until set, and an
 * integer status, each read and written through plain accessors.
 */
package com.calmebex.market.bean;

import java.io.Serializable;

 public class AddCollectEntity implements Serializable{
     private String favorite_id = null ;
     private int status;
     public String getFavorite_id() {
        return favorite_id;
    }
    public int getStatus() {
        return status;
    }
    public void setFavorite_id(String favorite_id) {
        this.favorite_id = favorite_id;
    }
    public void setStatus(int status) {
        this.status = status;
    }
     
     
 }
