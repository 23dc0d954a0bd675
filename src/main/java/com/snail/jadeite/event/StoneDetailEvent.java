/*
 * A plain holder with Lombok setters for every field and getters for all fields but goods_serial,
 * which can be written but not read through an accessor.
 */
package com.snail.jadeite.event;

import lombok.Getter;
import lombok.Setter;

/**
 * The detail screen's fresh copy of a goods item, for the home list to patch its row.
 */
@Getter
@Setter
public class StoneDetailEvent {

    private String goods_id;
    private String goods_storage;
    private String goods_name;
    private String goods_storage_type;
    private double evaluation_good_star;
    private double goods_price;
    private double goods_marketprice;
    @Getter(lombok.AccessLevel.NONE)
    private String goods_serial;
}
