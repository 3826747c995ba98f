package com.belsario.yax.driver.base.provider;

/**
 * One page of the uac/html/getDriverHtml list (agreements, help, about). htmlType names the page.
 */
public class HtmlBean {
    private String htmlType;            // 页面类型
    private String htmlUrl;             // 页面地址
    private String title;               // 标题
    private String content;             // 内容

    public String getHtmlType() {
        return htmlType;
    }

    public String getHtmlUrl() {
        return htmlUrl;
    }

    public String getTitle() {
        return title;
    }

    public String getContent() {
        return content;
    }
}
