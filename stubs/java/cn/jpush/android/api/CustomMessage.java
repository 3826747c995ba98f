/* Stand-in for the JPush client's CustomMessage (a pass-through message): the text the receiver reads. */
package cn.jpush.android.api;

public class CustomMessage {
    public String message;
}
