// Stand-in for the share SDK's SinaShareContent content (com.umeng.socialize.media.SinaShareContent).
package com.umeng.socialize.media;

public class SinaShareContent extends SimpleShareContent {
}
