/*
 * Immutable carrier of one goods id, fixed at construction and read through getGoodsId.
 */
package com.snail.jadeite.event;

public class CancelOrderEvent {

    private final String goodsId;

    public CancelOrderEvent(String goodsId) {
        this.goodsId = goodsId;
    }

    public String getGoodsId() {
        return goodsId;
    }
}
