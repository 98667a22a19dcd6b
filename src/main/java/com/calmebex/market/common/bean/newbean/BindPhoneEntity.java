package com.calmebex.market.common.bean.newbean;

/**
 * Holds bindToken in a package-private field, read through the accessors.
 */
public class BindPhoneEntity {

  String bindToken;

  public String getBindToken() {
    return bindToken;
  }

  public void setBindToken(String bindToken) {
    this.bindToken = bindToken;
  }
}
