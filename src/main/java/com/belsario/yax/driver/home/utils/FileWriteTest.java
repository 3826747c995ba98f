/*
 * Keeps the same kind of file cache as FileWrite, but in a separate fenvivel_car_test folder and
 * with its own static buffer, so the two classes share neither file nor buffer. write overwrites
 * the file, getCache returns its content and deleteFile removes it. All methods synchronize on
 * this class and share stringBuffer, which each method leaves empty on return.
 */
package com.belsario.yax.driver.home.utils;

import android.text.TextUtils;

import com.belsario.yax.driver.base.application.BaseApp;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStreamReader;

public class FileWriteTest {

    /**
     * Scratch buffer for write and getCache; getCache appends to it without clearing first, so it
     * must be empty between calls.
     */
    static StringBuffer stringBuffer = new StringBuffer();

    /**
     * 写入缓存数据
     *
     * @param cache
     * @param title
     */
    public synchronized static void write(String cache, String title){
        stringBuffer.setLength(0);
        File file = getFilePaht();
        FileOutputStream fileOutputStream = null;
        try {
            if (!file.exists()){
                file.createNewFile();
            }
            // The title is followed directly by the cache and one newline; title "T" with cache
            // "x" stores "Tx\n", and a title alone stores "T" with no newline.
            if (!TextUtils.isEmpty(title)){
                stringBuffer.append(title);
            }
            if (!TextUtils.isEmpty(cache)) {
                stringBuffer.append(cache);
                stringBuffer.append("\n");
            }
            String ss = stringBuffer.toString();
            // When both inputs are empty, the method returns before the stream opens and keeps the
            // old content, though an empty file may now exist.
            if (TextUtils.isEmpty(ss)){
                return;
            }
            // This is a non-append stream, so the file is truncated and rewritten on each call.
            fileOutputStream = new FileOutputStream(file);
            fileOutputStream.write(ss.getBytes());
            fileOutputStream.flush();
            stringBuffer.setLength(0);
            fileOutputStream.close();

        }catch (Exception e){
            e.printStackTrace();
        }finally {
            stringBuffer.setLength(0);
            try {
                if (fileOutputStream !=null ){
                    fileOutputStream.close();
                }
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        return;
    }

    /**
     * 删除本地缓存文件
     */
    public synchronized static void deleteFile(){
        File file = getFilePaht();
        if (file.exists()){
            file.delete();
        }
        return;
    }

    /**
     * 获取缓存数据
     * @return
     */
    public synchronized static String getCache(String order){
        InputStreamReader inputStreamReader = null;
        BufferedReader bufferedReader = null;
        try {
            File file = getFilePaht();
            inputStreamReader = new InputStreamReader(new FileInputStream(file));
            bufferedReader = new BufferedReader(inputStreamReader);
            String lineTxt = null;
            // Unlike FileWrite.getCache, there is no early "true" result: every non-empty line is
            // kept with a newline, so "A\n\nB" reads back as "A\nB\n".
            while ((lineTxt = bufferedReader.readLine()) != null) {
                if (!TextUtils.isEmpty(lineTxt)) {
                    stringBuffer.append(lineTxt);
                    stringBuffer.append("\n");
                }
            }
        }catch (Exception e){

        }finally {
            if (bufferedReader != null){
                try {
                    bufferedReader.close();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
            if (inputStreamReader != null){
                try {
                    inputStreamReader.close();
                } catch (Exception e) {
                }
            }
        }
        // A missing file, for example after deleteFile, makes the open fail silently and yields an
        // empty string.
        String cache = stringBuffer.toString();
        stringBuffer.setLength(0);
        return cache;
    }

    /**
     * 文件路径
     * @return
     */
    public synchronized static File getFilePaht(){
        File externalFilesDir = BaseApp.getInstance().getExternalFilesDir(null);
        // The resulting path is <external files dir>/fenvivel_car_test/fenvivel_cache.cache; only
        // the folder is created here.
        File file = new File(externalFilesDir + File.separator + "fenvivel_car_test");
        if (!file.exists()){
            file.mkdirs();
        }
        return new File(file,"fenvivel_cache.cache");
    }
}
