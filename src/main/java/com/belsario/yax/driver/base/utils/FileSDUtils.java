/*
 * Appends log lines to text files in the app's external cache directory, with one file per name
 * suffix.
 */
package com.belsario.yax.driver.base.utils;

import com.belsario.yax.driver.base.application.BaseApp;

import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.File;
import java.io.FileReader;
import java.io.FileWriter;

/**
 * 用来写log到本地
 */
public class FileSDUtils {
    /**
     * Resolved once when the class loads, from the application instance, which must exist by then.
     */
    private static File root =BaseApp.getInstance().getExternalCacheDir(); //要写入的文件根目录
    private static File rootFile =new File(root,"driver.txt");

    public static void write(String msg,String fileName) {

        try {
            // A shared static field, reassigned on each call: a fileName of "Order" writes
            // driverOrder.txt.
            rootFile =new File(root,"driver"+fileName+".txt");
            if (!rootFile.exists()) {
                rootFile.createNewFile();
            }
            String tempString = null;
            StringBuilder contentBuffer = new StringBuilder();
            //读取txt中的内容
            BufferedReader reader = new BufferedReader(new FileReader(rootFile));
            while (null != (tempString = reader.readLine())) {
                contentBuffer.append(tempString).append("\r\n");
            }
            contentBuffer.append(msg).append("\r\n");
            //追加内容
            reader.close();
            FileWriter fw1 = new FileWriter(rootFile);
            BufferedWriter out = new BufferedWriter(fw1);
            out.write(contentBuffer.toString());
            out.close();
            contentBuffer.setLength(0);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static void delete() {
    }
}
