package com.belsario.yax.driver.wallet.bean;

import java.util.List;

/**
 * One page of account movements.
 */
public class WalletHomeMsgResult {
    private boolean hasNextPage;
    private List<WalletHomeMsgItem> list;

    public boolean isHasNextPage() {
        return hasNextPage;
    }

    public List<WalletHomeMsgItem> getList() {
        return list;
    }
}
