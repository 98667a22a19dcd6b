package com.calmebex.market.common.secKill.bean;

/**
 * The answer to setting or cancelling a reminder: success 1, the server's message, the new
 * button text and the seconds until the sale starts.
 */
public class SeckillReminder {
    private int success;
    private String message;
    private String returnButtonName;
    private int leftTime;

    public int getSuccess() {
        return success;
    }

    public void setSuccess(int success) {
        this.success = success;
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public String getReturnButtonName() {
        return returnButtonName;
    }

    public void setReturnButtonName(String returnButtonName) {
        this.returnButtonName = returnButtonName;
    }

    public int getLeftTime() {
        return leftTime;
    }

    public void setLeftTime(int leftTime) {
        this.leftTime = leftTime;
    }
}
