/*
 * Holds a payment QR code's image path and payment type, exposed read-only through getters.
 */
package com.ralvaro.pay.bean;

public class CommunityPayCode {

    private String payCodeUrl;//支付二维码路径
    private int payType;//支付方式

    public String getPayCodeUrl() {
        return payCodeUrl;
    }

    public int getPayType() {
        return payType;
    }
}
