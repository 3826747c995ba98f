/*
 * Holds one page of order items, together with hasNextPage and nextPage, the page number to ask
 * for next.
 */
package com.belsario.yax.driver.home.bean;

import java.util.List;

/**
 * One page of the order list (order/driver/listOrderWithPage).
 */
public class StrokeBean {
    private boolean hasNextPage;
    private int nextPage;
    private List<StrokeItem> list;

    public boolean isHasNextPage() {
        return hasNextPage;
    }

    public int getNextPage() {
        return nextPage;
    }

    public List<StrokeItem> getList() {
        return list;
    }
}
