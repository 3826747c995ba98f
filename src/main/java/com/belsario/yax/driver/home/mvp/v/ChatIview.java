/*
 * Callbacks a presenter uses to update a chat screen: setting the center and input text, adding a
 * single ChatMsg, refreshing the list data and scrolling.
 */
package com.belsario.yax.driver.home.mvp.v;

import com.belsario.yax.driver.base.msg.ChatMsg;
import com.belsario.yax.driver.base.mvp.v.IBaseView;

/**
 * 聊天界面view
 */
public interface ChatIview extends IBaseView {

    void setCenterText(String display);

    void notifyData();

    void notifyDataSetChanged();

    void scrollToPosition();

    void setInputText(String text);

    void addOneMsg(ChatMsg msg);

}
