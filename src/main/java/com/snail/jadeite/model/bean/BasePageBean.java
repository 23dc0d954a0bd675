/*
 * Lombok accessors; both counters stay 0 until a reply fills them.
 */
package com.snail.jadeite.model.bean;

import lombok.Getter;
import lombok.Setter;

/**
 * Paging fields of a market page.
 */
@Getter
@Setter
public class BasePageBean {

    private int currentPage;
    private int pageCount;
}
