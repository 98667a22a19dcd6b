/*
 * A bean filled from JSON whose field names match the server's keys, hence send_time with its
 * underscore. It is Serializable, so it can be written with Java serialization.
 */
package com.calmebex.moumou.http.bean;

import java.io.Serializable;

/**
 * One message of a conversation's history as the server keeps it (send_time in seconds).
 */
public class MMHistoryMsg implements Serializable {
    private String uuid;
    private String from;
    private String to;
    private String body;
    private int datatype;
    /**
     * In seconds: multiply by 1000 for milliseconds, so 5 becomes 5000.
     */
    private long send_time;

    public String getUuid() { return uuid; }
    public void setUuid(String uuid) { this.uuid = uuid; }
    public String getFrom() { return from; }
    public void setFrom(String from) { this.from = from; }
    public String getTo() { return to; }
    public void setTo(String to) { this.to = to; }
    public String getBody() { return body; }
    public void setBody(String body) { this.body = body; }
    /** The message's content (its body). */
    public String getData() { return body; }
    public int getDatatype() { return datatype; }
    public void setDatatype(int datatype) { this.datatype = datatype; }
    public long getSend_time() { return send_time; }
    public void setSend_time(long send_time) { this.send_time = send_time; }
}
