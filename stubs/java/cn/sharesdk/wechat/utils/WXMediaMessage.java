/* Stand-in for ShareSDK's WXMediaMessage: a message from WeChat, carrying its media object. */
package cn.sharesdk.wechat.utils;

public class WXMediaMessage {

    /** The kinds of media a message carries. */
    public interface IMediaObject {
    }

    public IMediaObject mediaObject;
}
