// Stand-in for the share SDK's share record (com.umeng.socialize.bean.SocializeEntity): the
// descriptor of the service and the content last set.
package com.umeng.socialize.bean;

public class SocializeEntity {
    public final String descriptor;
    public Object shareContent;

    public SocializeEntity(String descriptor) {
        this.descriptor = descriptor;
    }
}
