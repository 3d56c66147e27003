package com.cydenex.utility.ConfigurationSeries;

import android.content.Context;
import android.util.Log;

import com.google.gson.Gson;

import java.io.InputStreamReader;
import java.io.Reader;
import java.nio.charset.StandardCharsets;
import java.util.Arrays;

/**
 * The configuration parameters of a device model, read from the app's assets: a JSON array of
 * ConfigurationData (keys named as its fields) in "configuration/<model name>.json". The first
 * commit ships no such files and no format for them: a model without one gives an empty list,
 * and the device page then opens its plain configuration panel.
 */
public class ParseConfiguration extends java.util.ArrayList<ConfigurationData> {

    public ParseConfiguration(Context context, String modelName) {
        if (modelName == null || modelName.isEmpty()) return;
        try (Reader reader = new InputStreamReader(context.getAssets().open("configuration/" + modelName + ".json"), StandardCharsets.UTF_8)) {
            ConfigurationData[] data = new Gson().fromJson(reader, ConfigurationData[].class);
            if (data != null) addAll(Arrays.asList(data));
        } catch (Exception e) {
            Log.i("ParseConfiguration", modelName + ": " + e);
        }
    }
}
