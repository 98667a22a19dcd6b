/*
 * Holds the server's newest version details in public fields. isMandatory is an int flag and
 * curr_time is a long, while the rest are strings.
 */
package com.calmebex.market.common.bean;

import java.io.Serializable;

/**
 * The newest app version offered by the server. isMandatory 1 means the update can't be skipped;
 * curr_time is the server's time of the answer, stored when the user postpones.
 */
public class NetUpdateInfo implements Serializable {
    public String appVersionNo;
    public String versionTitle;
    public String versionDesc;
    public String downloadUrl;
    public int isMandatory;
    public long curr_time;
}
