package com.ralvaro.pay.bean;

/**
 * One payment record of the pay record list.
 */
public class PayRecord {

    private String remark;//支付说明
    private String createTime;//支付时间
    private double money;//支付金额

    public String getRemark() {
        return remark;
    }

    public String getCreateTime() {
        return createTime;
    }

    public double getMoney() {
        return money;
    }
}
