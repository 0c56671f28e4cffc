/*
 * Holds the single int count that getToBePaidCount returns inside a BBResponse; an unset count
 * reads 0.
 */
package com.dormetix.baobao.homepager.model.entity;

/**
 * 待支付订单数接口模型
 *
 */

public class ToBePaidCountData {

    private int orderToBePaidCount;

    public int getOrderToBePaidCount() {
        return orderToBePaidCount;
    }

    public void setOrderToBePaidCount(int orderToBePaidCount) {
        this.orderToBePaidCount = orderToBePaidCount;
    }
}
