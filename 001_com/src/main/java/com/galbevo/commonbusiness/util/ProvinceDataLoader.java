/*
 * Reads province.json from the app assets and turns it into three parallel lists indexed by
 * province, then city, then area. The lists are returned in one map under the keys "province",
 * "city" and "area".
 */
package com.galbevo.commonbusiness.util;

import android.content.Context;
import android.content.res.AssetManager;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.galbevo.commonbusiness.entity.ProvinceBean;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class ProvinceDataLoader {

    public static HashMap<String, Object> loadProvinceCityMap(Context context) {
        HashMap<String, Object> map = new HashMap<>();
        String json = readProvinceJson(context);
        ArrayList<ProvinceBean> data = new Gson().fromJson(json,
                new TypeToken<List<ProvinceBean>>() {
                }.getType());

        // cityStr.get(p).get(c) names city c of province p, and areaStr.get(p).get(c) holds that
        // city's areas, so the same indices address all three levels.
        ArrayList<ArrayList<String>> cityStr = new ArrayList<>();
        ArrayList<ArrayList<ArrayList<String>>> areaStr = new ArrayList<>();
        for (int i = 0; i < data.size(); i++) {
            ArrayList<String> cityName = new ArrayList<>();
            ArrayList<ArrayList<String>> singleCityAreaName = new ArrayList<>();
            for (int c = 0; c < data.get(i).getCityList().size(); c++) {
                cityName.add(data.get(i).getCityList().get(c).getName());
                ArrayList<String> cityAreaStr = new ArrayList<>();
                // A city with a null or empty area list gets a single empty string, so every city
                // has at least one area entry. For example, a city with no areas yields a
                // one-element list.
                if (data.get(i).getCityList().get(c).getArea() != null && data.get(i).getCityList().get(c).getArea().size() != 0) {
                    cityAreaStr.addAll(data.get(i).getCityList().get(c).getArea());
                } else {
                    cityAreaStr.add("");
                }
                singleCityAreaName.add(cityAreaStr);
            }
            cityStr.add(cityName);
            areaStr.add(singleCityAreaName);
        }

        map.put("province", data);
        map.put("city", cityStr);
        map.put("area", areaStr);
        return map;
    }

    public static String readProvinceJson(Context context) {
        BufferedReader br = null;
        StringBuilder sb = new StringBuilder();
        try {
            AssetManager am = context.getAssets();
            // Lines are joined without separators, which JSON parsing tolerates. On an IOException
            // the method prints the stack trace and returns whatever was read, possibly an empty
            // string.
            br = new BufferedReader(new InputStreamReader(am.open("province.json")));
            String line;

            while ((line = br.readLine()) != null) {
                sb.append(line);
            }
        } catch (IOException e) {
            e.printStackTrace();
        }
        return sb.toString();
    }
}
