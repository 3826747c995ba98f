/*
 * Supplies the fixed quick-reply chat phrases; each call builds a new list of the nine phrases in
 * display order, so a caller can change the returned list without affecting later calls.
 */
package com.belsario.yax.driver.home.mvp.m;

import java.util.ArrayList;
import java.util.List;

public class ChatMedel {
    public ChatMedel() {
        super();
    }
    public List<String> getConstansText() {
        List<String> mListData = new ArrayList<>();
        mListData.add("您好，您的定位准确吗？");
        mListData.add("好的，我将按导航来接驾，请稍等");
        mListData.add("我已经到达上车点，请您尽快过来");
        mListData.add("请您稍等一下，我马上就到");
        mListData.add("您好，上车点附近有违停抓拍，请您尽快赶往上车点，谢谢");
        mListData.add("您好，您的电话打不通");
        mListData.add("请问您还有多久到？");
        mListData.add("好的，我知道了，没问题");
        mListData.add("您好，道路不畅，请您稍等");
        return mListData;
    }
}
