/*
 * Holds the app folder name and builds the app's root directory path under the storage root that
 * FileUtils.getRootPath returns.
 */
package com.fenvivel.idcard.global;

import android.app.Application;

import com.fenvivel.idcard.utils.FileUtils;

import java.io.File;

public class IDCardConstant {
    public static final String APP_NAME = "fenvivel";
    public static final String BASE_DIR = APP_NAME + File.separator;
    public static     String DIR_ROOT = null;

    public static String getDirRoot(Application context) {
        // Recomputes and stores DIR_ROOT on every call, giving for example root/fenvivel/ with a
        // "/" separator; DIR_ROOT stays null until this has run once.
        DIR_ROOT = FileUtils.getRootPath(context) + File.separator + BASE_DIR;
        return DIR_ROOT;
    }
}
