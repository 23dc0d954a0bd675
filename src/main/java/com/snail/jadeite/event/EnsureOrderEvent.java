/*
 * Immutable holder of a single goods id, set once by the constructor.
 */
package com.snail.jadeite.event;

public class EnsureOrderEvent {

    private final String goodsId;

    public EnsureOrderEvent(String goodsId) {
        this.goodsId = goodsId;
    }

    public String getGoodsId() {
        return goodsId;
    }
}
