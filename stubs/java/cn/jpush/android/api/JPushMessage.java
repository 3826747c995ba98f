/* Stand-in for the JPush client's JPushMessage (an alias/tag operation result); the app reads none of its fields. */
package cn.jpush.android.api;

public class JPushMessage {
}
