/*
 * Two JSON-to-list helpers: one deserializes a whole array, the other only the first element of an
 * outer array.
 */
package com.belsario.yax.driver.home.utils;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.belsario.yax.driver.home.bean.Award;
import com.belsario.yax.driver.home.bean.LevelData;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;

//解析json工具类

public class GsUtils {
    public static ArrayList<LevelData> getListPerson(String datas) {
        ArrayList<LevelData> listLevelDatas = new ArrayList<>();
        Gson gson = new Gson();
        // Gson yields null for null or empty input, and malformed JSON throws here because nothing
        // catches it.
        listLevelDatas = gson.fromJson(datas, new TypeToken<List<LevelData>>() {
        }.getType());
        return listLevelDatas;
    }

    //奖项
    public static ArrayList<Award> getListAward(String datas) {
        ArrayList<Award> listLevelDatas = new ArrayList<>();

        try {
            JSONArray jsonArray = new JSONArray(datas);
            if (jsonArray.length() > 0) {
                Gson gson = new Gson();
                // Only the first element is read, and it must itself be an array: "[[a,b],[c]]"
                // yields a and b. An empty or invalid outer array returns the empty list.
                listLevelDatas = gson.fromJson(jsonArray.get(0).toString(), new TypeToken<List<Award>>() {
                }.getType());
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return listLevelDatas;
    }

}
