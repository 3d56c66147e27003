/*
 * Reads a JSON raw resource and serves its names to a picker with search. The top-level keys are
 * brand names and the second-level keys are model names, and each model object holds a
 * "listPicName" and an "instantMethod" string. The constructor builds the brand list once.
 * getAllBrandList and getModelsByBrand then copy either the brands or one brand's models into the
 * single shared currentDatas list, which filter searches, so filter works on whichever list was
 * loaded last.
 */
package com.cydenex.mCamView2.BrandAndModel;

import android.content.Context;
import android.util.Log;

import com.cydenex.mCamView2.R;
import com.cydenex.utility.CameraUtils;
import com.cydenex.viewmodel.models.CameraInfo;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.Reader;
import java.io.StringWriter;
import java.io.UnsupportedEncodingException;
import java.io.Writer;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;

import org.json.JSONException;
import org.json.JSONObject;

public class BrandAndModelManager {

    private static final String TAG = BrandAndModelManager.class.getCanonicalName();

    private Context mContext;
    private CameraInfo cameraInfo;

    private final String OTHER_DEVICE = "Other Z-Wave device";

    private ArrayList<String> allBrandList;
    /**
     * Working list returned by getAllBrandList, getModelsByBrand and getCurrentDatas; its contents
     * are replaced in place, not reassigned, so any reference handed out earlier changes with each
     * load.
     */
    private ArrayList<String> currentDatas = new ArrayList<>();
    /**
     * Parsed resource; stays null when reading or parsing in the constructor throws, because both
     * exceptions are only printed.
     */
    private JSONObject mainObject;

    public BrandAndModelManager(Context mContext, int rawFileId, CameraInfo cameraInfo) {
        this.mContext = mContext;
        this.cameraInfo = cameraInfo;
        try {
            mainObject = new JSONObject(loadJSONFromRaw(rawFileId));
        } catch (JSONException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        }
        // just for the first init the date.
        allBrandList = makeDeviceBrandArrayList();
        allBrandList.remove("Asta");
        // Sorting comes before the extra entries are appended, so the other-device entry and, when
        // supported, the smart-start entry stay at the end in that order; the removals after the
        // sort keep the sorted order.
        Collections.sort(allBrandList, String.CASE_INSENSITIVE_ORDER);
        allBrandList.remove("Swiid");
        allBrandList.remove("Fermax");
        allBrandList.remove("POPP");
        allBrandList.remove("ABUS");
        allBrandList.add(mContext.getResources().getString(R.string.other_zwave_device));
        // The smart-start entry is added only when CameraUtils.isSupportSmartStart accepts the
        // camera's function bits.
        if (CameraUtils.isSupportSmartStart(cameraInfo.getFunction_bits())) {
            allBrandList.add(mContext.getResources().getString(R.string.smart_start));
        }
        allBrandList.remove("Schneider Electric");
        // Copies the items instead of sharing the list, so later clears of currentDatas leave
        // allBrandList intact.
        updateCurrentDatas(allBrandList);
    }

    private void checkConfioDevicesList() {
        CustomizeBrandList.updateListWithConfio(allBrandList);
    }

    /**
     * Reloads the brands into currentDatas, discarding any models loaded before, and returns the
     * shared list rather than allBrandList itself.
     */
    public ArrayList<String> getAllBrandList() {
        updateCurrentDatas(allBrandList);
        return currentDatas;
    }

    public ArrayList<String> getCurrentDatas() {
        return currentDatas;
    }

    /**
     * An unknown brand gives an empty list because getDevicesModelArray catches the lookup error;
     * one specific brand gets two fixed extra model names before the case-insensitive sort.
     */
    public ArrayList<String> getModelsByBrand(String brandName) {
        updateCurrentDatas(getDevicesModelArray(brandName));
        if(brandName.equals("MCS")) {
            currentDatas.add("Type A/B");
            currentDatas.add("Type C");
        }
        Collections.sort(currentDatas, String.CASE_INSENSITIVE_ORDER);
        return currentDatas;
    }

    private void updateCurrentDatas(ArrayList<String> datas) {
        currentDatas.clear();
        currentDatas.addAll(datas);
    }

    /**
     * Case-insensitive substring search over currentDatas. Null or empty text returns currentDatas
     * itself, and any other text returns a new list. Example: text "ac" over "Black" and "Acme"
     * matches both at positions 2 and 0, so the result is "Acme", "Black", then the other-device
     * entry.
     */
    public ArrayList<String> filter(String text) {

        if(text == null || text.isEmpty()) {
            return currentDatas;
        }

        ArrayList<String> filterdNames = new ArrayList<>();

        //looping through existing elements
        for(String s: currentDatas)
        {
            //if the existing elements contains the search input
            if(s.toLowerCase().contains(text.toLowerCase()))
            {
                //adding the element to filtered list
                filterdNames.add(s);
            }
        }

        // sort the filtered array
        String keywords = text;
        // Items with the match nearer the front come first. Equal match positions compare as 0,
        // and the stable sort keeps their earlier order.
        Collections.sort(filterdNames, (s1, s2) -> {
            String lowerCaseItem_1 = s1.toLowerCase();
            String lowerCaseItem_2 = s2.toLowerCase();
            String lowerCaseKeywords = keywords.toLowerCase();
            int index_1 = lowerCaseItem_1.indexOf(lowerCaseKeywords);
            int index_2 = lowerCaseItem_2.indexOf(lowerCaseKeywords);
            if (index_1 < index_2) {
                return -1;
            }
            else if (index_1 > index_2) {
                return 1;
            }
            else {
                return 0;
            }
        });

        // check the other device list item, and set to the end of list item
        checkOtherDeviceItem(filterdNames);

        return filterdNames;
    }

    /**
     * A matching copy of the localized other-device entry is removed first so that it appears only
     * once. The entry is then appended even if nothing matched, so a search with no hits still
     * returns that one entry.
     */
    private void checkOtherDeviceItem(ArrayList<String> argList) {
        boolean hasOtherDevice = false;

        for (String s : argList) {
            if (s.equals(mContext.getResources().getString(R.string.other_zwave_device))) {
                hasOtherDevice = true;
                break;
            }
        }

        if (hasOtherDevice) {
            argList.remove(mContext.getResources().getString(R.string.other_zwave_device));
        }

        argList.add(mContext.getResources().getString(R.string.other_zwave_device));
    }

    private void sortArrayByName(ArrayList<String> originArray) {

        Collections.sort(originArray, (s1, s2) -> {
            return s1.compareToIgnoreCase(s2);
        });
    }

    /**
     * Copies the resource as UTF-8 text in chunks of up to 1024 characters until read returns -1
     * at end of stream; the finally block closes the stream even when reading throws.
     */
    public String loadJSONFromRaw(int rawSrc) throws IOException {

        InputStream inputStream = mContext.getResources().openRawResource(rawSrc);

        final Writer writer = new StringWriter();
        final char[] buffer = new char[1024];

        try {
            final Reader reader = new BufferedReader(new InputStreamReader(inputStream, "UTF-8"));
            for (; ; ) {
                int readLen = reader.read(buffer);
                if (readLen == -1) {
                    break;
                }
                writer.write(buffer, 0, readLen);
            }

        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        } finally {
            inputStream.close();
        }

        inputStream.close();

        return writer.toString();
    }

    /**
     * Brands come out in the order JSONObject.keys yields them; the constructor sorts them
     * afterwards.
     */
    public ArrayList<String> makeDeviceBrandArrayList() {
        ArrayList<String> listItems = new ArrayList<>();

        Iterator<String> iterator = mainObject.keys();
        while (iterator.hasNext()) {
            String key = iterator.next();
            listItems.add(key);
            Log.e(TAG, "Main Key: ------>" + key);
        }
        return listItems;
    }

    public ArrayList<String> getDevicesModelArray(String brandName) {
        // data ArrayList
        ArrayList<String> listItems = new ArrayList<>();
        try {
            JSONObject dataObject = mainObject.getJSONObject(brandName);
            Iterator<String> iterator = dataObject.keys();
            while (iterator.hasNext()) {
                String keyModel = iterator.next();
                listItems.add(keyModel);
                Log.e(TAG, "data Key: ------>" + keyModel);
            }
        } catch (JSONException e) {
            Log.e(TAG, "Json parsing error: " + e.getMessage());
        }
        return listItems;
    }

    /**
     * Dashes, spaces and slashes become underscores and the png extension is removed, then the
     * text is lower-cased. Example: "Door-Sensor 2.png" becomes "Door_Sensor_2.png", then
     * "Door_Sensor_2", then "door_sensor_2". A missing brand, model or key gives an empty string.
     */
    public String getDeviceListPicName(String brandName, String model) {
        String listPicName = "";
        try {
            listPicName = mainObject.getJSONObject(brandName).getJSONObject(model).getString("listPicName")
                    .replaceAll("-", "_")
                    .replaceAll(" ", "_")
                    .replaceAll("/", "_")
                    .replaceAll(".png", "")
                    .toLowerCase();
        } catch (JSONException e) {
            Log.e("dev_log", "Json parsing error: " + e.getMessage());
        }
        return listPicName;
    }

    /**
     * Returns an empty string when any step fails, since every Exception is caught here, not only
     * JSONException.
     */
    public String getInstantMethodByName(String brandName, String model) {
        String instantMethod = "";
        try {
            instantMethod = mainObject.getJSONObject(brandName).getJSONObject(model).getString("instantMethod");
        } catch (Exception e) {
            Log.e("dev_log", "Json parsing error: " + e.getMessage());
        }
        return instantMethod;
    }
}
