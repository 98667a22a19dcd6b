// Stand-in for the share SDK's QQShareContent content (com.umeng.socialize.media.QQShareContent).
package com.umeng.socialize.media;

public class QQShareContent extends BaseShareContent {
}
