/*
 * Lombok generates all the accessors. Untouched ints stay 0, which by the codes above means time,
 * ascending.
 */
package com.snail.jadeite.event;

import lombok.Getter;
import lombok.Setter;

/**
 * A new category, sort key (0 time, 3 price), order (0 ascending, 1 descending) or search.
 */
@Getter
@Setter
public class SortEvent {

    private String product_type;
    private int order;
    private int sort;
    private String searchName;
}
