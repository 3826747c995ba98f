/* Stand-in for ShareSDK's WXAppExtendObject: app media in a WeChat message, with its extra info. */
package cn.sharesdk.wechat.utils;

public class WXAppExtendObject implements WXMediaMessage.IMediaObject {

    public String extInfo;
}
