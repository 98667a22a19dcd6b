// Stand-in for the share SDK's SmsShareContent content (com.umeng.socialize.media.SmsShareContent).
package com.umeng.socialize.media;

public class SmsShareContent extends SimpleShareContent {
}
