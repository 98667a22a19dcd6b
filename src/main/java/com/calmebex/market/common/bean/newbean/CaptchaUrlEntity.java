package com.calmebex.market.common.bean.newbean;

/**
 * captchaUrl is public and can also be reached through the accessors.
 */
public class CaptchaUrlEntity {

  public String captchaUrl;

  public String getCaptchaUrl() {
    return captchaUrl;
  }

  public void setCaptchaUrl(String captchaUrl) {
    this.captchaUrl = captchaUrl;
  }
}
