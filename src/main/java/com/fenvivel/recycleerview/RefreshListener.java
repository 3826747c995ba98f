/*
 * Callback that FenvivelRecyclerview calls from onRefresh when a pull-to-refresh happens.
 */
package com.fenvivel.recycleerview;

public interface RefreshListener {

    /**
     * 刷新 需要处理的事情
     */
    void refresh();
}
