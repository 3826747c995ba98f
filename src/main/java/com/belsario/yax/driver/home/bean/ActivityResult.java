package com.belsario.yax.driver.home.bean;

import java.util.List;

/**
 * One page of activities; total counts all pages, so more pages follow while it exceeds the
 * items loaded.
 */
public class ActivityResult {
    private List<ActivityBean> list;
    private String total;               // 总条数
    private int nextPage;               // 下一页页码

    public List<ActivityBean> getList() {
        return list;
    }

    public String getTotal() {
        return total;
    }

    public int getNextPage() {
        return nextPage;
    }
}
