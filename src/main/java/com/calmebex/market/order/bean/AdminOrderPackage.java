/*
 * Immutable value for one package sent with an order. One of two constructors sets it once, and
 * getters read it back.
 */
package com.calmebex.market.order.bean;

import java.io.Serializable;

/**
 * One package of an order being created: its key (fdl_seq + "+" + freight number), the delivery
 * date and time chosen (none for "not specified"), the buyer's message, the package type and the
 * pay deadline of the chosen time.
 */
public class AdminOrderPackage implements Serializable {
    private static final long serialVersionUID = 1L;

    private String uniqueKey;
    private String date;
    private String time;
    private String message;
    private int package_type;
    /**
     * A boxed Long, so a missing deadline is null rather than 0.
     */
    private Long pay_deadline;

    public AdminOrderPackage(String uniqueKey, String date, String time, String message, int package_type, Long pay_deadline) {
        this.uniqueKey = uniqueKey;
        this.date = date;
        this.time = time;
        this.message = message;
        this.package_type = package_type;
        this.pay_deadline = pay_deadline;
    }

    /**
     * Message-only form: date, time and pay_deadline stay null, and package_type stays 0.
     */
    public AdminOrderPackage(String uniqueKey, String message) {
        this.uniqueKey = uniqueKey;
        this.message = message;
    }

    public String getUniqueKey() {
        return uniqueKey;
    }

    public String getDate() {
        return date;
    }

    public String getTime() {
        return time;
    }

    public String getMessage() {
        return message;
    }

    public int getPackage_type() {
        return package_type;
    }

    public Long getPay_deadline() {
        return pay_deadline;
    }
}
