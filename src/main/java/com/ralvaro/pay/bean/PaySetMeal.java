package com.ralvaro.pay.bean;

/**
 * One member top-up set meal.
 */
public class PaySetMeal {
    private String id;
    private String money;//套餐金额
    private String name;//套餐名称
    /**
     * Public and mutable, defaulting to false. It holds the UI selection state of the set meal grid.
     */
    public boolean isSelect = false;

    public String getId() {
        return id;
    }

    public String getMoney() {
        return money;
    }

    public String getName() {
        return name;
    }
}
