/*
 * Pairs an OrderRequestBody with a token string. Both start null and are only stored and returned,
 * and the token field can also be reached directly from the same package.
 */
package com.calmebex.market.bean;

public class OrderRequestInfo {

    private OrderRequestBody body ;
    String token ;

    public OrderRequestBody getBody() {
        return body;
    }

    public String getToken() {
        return token;
    }

    public void setBody(OrderRequestBody body) {
        this.body = body;
    }

    public void setToken(String token) {
        this.token = token;
    }


}
