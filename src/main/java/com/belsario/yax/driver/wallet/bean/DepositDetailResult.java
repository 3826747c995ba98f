package com.belsario.yax.driver.wallet.bean;

import java.util.List;

/**
 * One page of withdrawals.
 */
public class DepositDetailResult {
    private boolean hasNextPage;
    private List<DepositInfo> list;

    public boolean isHasNextPage() {
        return hasNextPage;
    }

    public List<DepositInfo> getList() {
        return list;
    }
}
