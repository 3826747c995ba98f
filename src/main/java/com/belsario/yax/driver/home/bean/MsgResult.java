/*
 * Holds one page of messages, where hasNextPage tells whether another page can still be requested.
 */
package com.belsario.yax.driver.home.bean;

import java.util.List;

/**
 * One page of the message centre.
 */
public class MsgResult {
    private boolean hasNextPage;
    private List<MessageCentre> list;

    public boolean isHasNextPage() {
        return hasNextPage;
    }

    public List<MessageCentre> getList() {
        return list;
    }
}
