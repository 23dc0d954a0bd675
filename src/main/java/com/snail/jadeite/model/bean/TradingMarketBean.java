/*
 * Declares no members; it carries only what BasePageBean already defines.
 */
package com.snail.jadeite.model.bean;

public class TradingMarketBean extends BasePageBean {
}
