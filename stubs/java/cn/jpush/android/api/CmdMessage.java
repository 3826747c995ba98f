/* Stand-in for the JPush client's CmdMessage (a command result); the app reads none of its fields. */
package cn.jpush.android.api;

public class CmdMessage {
}
