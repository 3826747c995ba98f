/*
 * Static helper that copies text to the system clipboard through the application that Utils holds,
 * so Utils.init must run first.
 */
package com.fenvivel.utils.lib.subutils;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;

import com.fenvivel.utils.lib.utilcode.util.Utils;

public final class ClipboardUtils {

    private ClipboardUtils() {
    }

    /**
     * Puts the text on the system clipboard as plain text.
     */
    public static void copyText(CharSequence text) {
        ClipboardManager cm = (ClipboardManager) Utils.getApp().getSystemService(Context.CLIPBOARD_SERVICE);
        // "text" is only the clip's label.
        cm.setPrimaryClip(ClipData.newPlainText("text", text));
    }
}
