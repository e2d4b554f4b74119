/*
 * Loads the area.json asset and turns its nested JSON array into a tree of BiggerAreaModel
 * entries, where each "region" array becomes the child list of its parent area. getWholeAreaList
 * reads the text through getAreaJsonToText and hands it to the recursive parse.
 */
package com.torderel.openmerchantsdk.helper;

import android.content.Context;

import com.torderel.logger.Logs;
import com.torderel.openmerchantsdk.model.BiggerAreaModel;

import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class AddressHelper {

    public static String getAreaJsonToText(Context context) {
        String result = null;
        try {
            InputStream is = context.getAssets().open("area.json");
            // available() is taken as the whole asset size and the buffer is decoded with the
            // platform default charset; an IOException logs a warning and leaves the result null.
            int size = is.available();
            byte[] buffer = new byte[size];
            is.read(buffer);
            is.close();
            result = new String(buffer);
        } catch (IOException e) {
            Logs.warn(e.getMessage());
        }
        return result;
    }

    /**
     * 从文件中得到省市县信息，封装成 list
     *
     * @param context 上下文
     * @return 所有地址 list
     * @throws JSONException json 异常
     */
    public static ArrayList<BiggerAreaModel> getWholeAreaList(Context context) throws JSONException {
        // Any exception, including one from parsing a null text, is caught below, so callers get
        // null rather than a JSONException despite the throws clause.
        try {
            String areaJsonToText = getAreaJsonToText(context);

            JSONArray jsonArray = new JSONArray(areaJsonToText);

            return parse(jsonArray);
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }


    /**
     * 递归查询
     *
     * @param jsonArray json数组
     */
    private static ArrayList<BiggerAreaModel> parse(JSONArray jsonArray) {
        ArrayList<BiggerAreaModel> tempList = new ArrayList<>();
        for (int i = 0; i < jsonArray.length(); i++) {
            try {
                // A JSONException on one element, such as a missing name, code, capital or
                // geziCapital, drops only that element; the rest are still added.
                JSONObject areaObject = jsonArray.getJSONObject(i);
                String areaName = areaObject.getString("name");
                String areaCode = areaObject.getString("code");
                // capital holds a character code, so 65 casts to 'A'.
                char areaCapital = (char) areaObject.getInt("capital");
                String geziCapital = areaObject.getString("geziCapital");
                BiggerAreaModel areaModel = new BiggerAreaModel();
                areaModel.name = areaName;
                areaModel.firstLetterAtFirstChinese = areaCapital;
                areaModel.firstLetterForAllChinese = geziCapital;
                areaModel.id = areaCode;

                // An area without "region" keeps the model's default regionList; deeper levels are
                // parsed by recursion.
                if (areaObject.has("region")) {
                    JSONArray regionArray = areaObject.getJSONArray("region");
                    areaModel.regionList = parse(regionArray);
                }
                tempList.add(areaModel);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        return tempList;

    }
}
