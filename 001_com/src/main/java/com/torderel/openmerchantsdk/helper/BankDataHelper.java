/*
 * Deserialises a JSON array asset into a list of CardbinModel with Gson, reading the file as a
 * stream; parseFullCardBinJson applies it to card_bin.json.
 */
package com.torderel.openmerchantsdk.helper;

import android.content.Context;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.google.gson.stream.JsonReader;
import com.torderel.logger.Logs;
import com.torderel.openmerchantsdk.model.CardbinModel;

import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

public class BankDataHelper {

    public static List<CardbinModel> parseCardBinJson(String fileName, Context context) {
        // Starts as an empty list, so an IOException such as a missing asset returns an empty list
        // rather than null.
        List<CardbinModel> cardbinList = new ArrayList<>();
        try {
            InputStream is = context.getAssets().open(fileName);
            JsonReader reader = new JsonReader(new InputStreamReader(is));
            // The TypeToken keeps the generic element type, so Gson builds CardbinModel items
            // instead of maps.
            Type listType = new TypeToken<List<CardbinModel>>() {
            }.getType();
            Gson gson = new Gson();
            cardbinList = gson.fromJson(reader, listType);
        } catch (IOException e) {
            Logs.warn(e.getMessage());
        }
        return cardbinList;
    }

    public static List<CardbinModel> parseFullCardBinJson(Context context) {
        return parseCardBinJson("card_bin.json", context);
    }
}
