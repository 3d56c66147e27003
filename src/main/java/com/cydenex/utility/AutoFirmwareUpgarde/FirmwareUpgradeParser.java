/*
 * Keeps one shared catalogue of firmware entries and answers update questions from it.
 * downloadChangeModelFormJson fetches, on a new thread, a JSON object whose "PCI" member becomes
 * modelMap, then fetches the firmware list. Each entry's model string is converted through
 * modelMap, or a fixed fallback table, before it is stored in firmwareDataList. The public getters
 * scan that list in order and use the first entry whose converted model equals the argument; some
 * also require a numerically newer version. Until a download has filled the list, every getter
 * returns "NULL JsonString" or false.
 */
package com.cydenex.utility.AutoFirmwareUpgarde;

import android.os.Build;
import android.util.Log;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.cydenex.mCamView2.BuildConfig;
import com.cydenex.utility.AESUtils;
import com.cydenex.utility.AppUtils;
import com.cydenex.utility.LogUtils;

import java.io.IOException;
import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Map;
import java.util.Set;

import okhttp3.ConnectionSpec;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

import org.json.JSONException;
import org.json.JSONObject;

public class FirmwareUpgradeParser {

    /**
     * Created lazily by getInstance; the no-argument downloadJsonString goes through this field,
     * so the list it fills is the one on this shared instance.
     */
    private static FirmwareUpgradeParser firmwareUpgradeParser;

    private String TAG = "FirmwareUpgradeParser";

    private ArrayList<FirmwareData> firmwareDataList = new ArrayList<>();
    /**
     * Stored as name to raw id: parseModeID looks up a raw id among the values and returns its
     * key. Each successful "PCI" download replaces it as a whole.
     */
    private Map<String, String> modelMap = new HashMap<>();

    public static FirmwareUpgradeParser getInstance() {
        if (firmwareUpgradeParser == null)
            firmwareUpgradeParser = new FirmwareUpgradeParser();
        return firmwareUpgradeParser;
    }

    /**
     * Runs synchronously on the calling thread, which here is the worker thread of
     * downloadChangeModelFormJson. Parsed entries are appended, so after a second download the
     * older entries still come first and the getters, which stop at the first match, keep
     * returning them. An exception thrown before addAll, such as a failed request or a body
     * AppUtils.toList cannot read, is printed and leaves the list unchanged.
     */
    private void downloadJsonString(String url) {
        Request request = new Request.Builder()
                .url(url)
                .build();
        OkHttpClient client;
        if (Build.VERSION.SDK_INT < 21) {
            client = new OkHttpClient.Builder()
                    .connectionSpecs(Arrays.asList(ConnectionSpec.COMPATIBLE_TLS))
                    .cache(null)
                    .build();
        } else {
            client = new OkHttpClient.Builder()
                    .cache(null)
                    .build();
        }

        Response response;
        try {
            response = client.newCall(request).execute();
            String jsonStr = response.body().string();

            // Falls back to the whole body when there is no "products" entry
            String products = jsonStr;
            try {
                products = new JSONObject(jsonStr).getString("products");
            } catch (JSONException e) {
                e.printStackTrace();
            }

            ArrayList<FirmwareData> tmpList = new ArrayList<>(AppUtils.toList(products, FirmwareData.class));
            for (FirmwareData firmwareData : tmpList) {
                // Lookups must use the converted name; an id found neither in modelMap nor in the
                // fallback table is stored as "" and only matches an empty model argument.
                firmwareData.setModel(parseModeID(firmwareData.getModel()));
                // The URL and the three SFTP fields are stored as returned by
                // AESUtils.encryptDecryptString, and those stored values are what the getters hand
                // out.
                firmwareData.setUrl(AESUtils.encryptDecryptString(firmwareData.getUrl()));
                firmwareData.setSftpServer(AESUtils.encryptDecryptString(firmwareData.getSftpServer()));
                firmwareData.setSftpUser(AESUtils.encryptDecryptString(firmwareData.getSftpUser()));
                firmwareData.setSftpPassword(AESUtils.encryptDecryptString(firmwareData.getSftpPassword()));
                LogUtils.i(TAG,"firmwareData: " + firmwareData.getModel() + "," + firmwareData.getSftpFwFilename());
            }
            firmwareDataList.addAll(tmpList);

            response.body().close();
            response.close();
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            // The client is built per call, so its dispatcher threads and pooled connections are
            // released here whether or not the request succeeded.
            client.dispatcher().executorService().shutdown();   //清除并关闭线程池
            client.dispatcher().cancelAll();
            client.connectionPool().evictAll();                 //清除并关闭连接池
            Runtime.getRuntime().gc();
        }
    }

    /**
     * Uses the first entry for model whose version is numerically greater than fw: fw "105"
     * against version "110" gives 105 < 110 and returns the URL, while "110" against "110" moves
     * on. A non-numeric fw or version throws NumberFormatException out of the call.
     */
    public String getModelUrl(String model, String fw) {
        if (firmwareDataList.size() > 0) {
            for (FirmwareData firmwareData : firmwareDataList) {
                if (firmwareData.getModel().equals(model)) {
                    if ((Integer.valueOf(fw) < Integer.valueOf(firmwareData.getVersion()))) {
                        return firmwareData.getUrl();
                    }
                }
            }
        }
        return "NULL JsonString";
    }

    /**
     * Same scan and test as getModelUrl, so it is true exactly when getModelUrl finds a URL.
     */
    public boolean canUpdateFW(String model, String fw) {
        if (firmwareDataList.size() > 0) {
            for (FirmwareData firmwareData : firmwareDataList) {
                if (firmwareData.getModel().equals(model)) {
                    if ((Integer.valueOf(fw) < Integer.valueOf(firmwareData.getVersion()))) {
                        return true;
                    }
                }
            }
        }
        return false;
    }

    /**
     * Takes the first entry for model without comparing versions.
     */
    public String getNewFWVersion(String model) {
        if (firmwareDataList.size() > 0) {
            for (FirmwareData firmwareData : firmwareDataList) {
                if (firmwareData.getModel().equals(model)) {
                    return firmwareData.getVersion();
                }
            }
        }
        return "NULL JsonString";
    }

    /**
     * Entries with a null cfgVersion are skipped before Integer.valueOf; config "3" against
     * cfgVersion "4" returns the cfgUrl.
     */
    public String getConfigUrl(String model, String config) {
        if (firmwareDataList.size() > 0) {
            for (FirmwareData firmwareData : firmwareDataList) {
                if (firmwareData.getCfgVersion() != null) {
                    if (firmwareData.getModel().equals(model)) {
                        if ((Integer.valueOf(config) < Integer.valueOf(firmwareData.getCfgVersion()))) {
                            return firmwareData.getCfgUrl();
                        }
                    }
                }
            }
        }
        return "NULL JsonString";
    }

    /**
     * Stops at the first entry for model even when its cfgVersion is null, returning null instead
     * of the sentinel.
     */
    public String getNewConfigVersion(String model) {
        if (firmwareDataList.size() > 0) {
            for (FirmwareData firmwareData : firmwareDataList) {
                if (firmwareData.getModel().equals(model)) {
                    return firmwareData.getCfgVersion();
                }
            }
        }
        return "NULL JsonString";
    }

    /**
     * Only this getter passes over a matching entry with a null value and keeps looking at later
     * entries for the same model; the user, password and file-name getters return the first
     * match's value even if null.
     */
    public String getSFTPServer(String model) {
        if (firmwareDataList.size() > 0) {
            for (FirmwareData firmwareData : firmwareDataList) {
                if (firmwareData.getModel().equals(model)) {
                    if (firmwareData.getSftpServer() != null) {
                        return firmwareData.getSftpServer();
                    }
                }
            }
        }
        return "NULL JsonString";
    }

    public String getSFTPUser(String model) {
        if (firmwareDataList.size() > 0) {
            for (FirmwareData firmwareData : firmwareDataList) {
                if (firmwareData.getModel().equals(model)) {
                    return firmwareData.getSftpUser();
                }
            }
        }
        return "NULL JsonString";
    }

    public String getSFTPPassword(String model) {
        if (firmwareDataList.size() > 0) {
            for (FirmwareData firmwareData : firmwareDataList) {
                if (firmwareData.getModel().equals(model)) {
                    return firmwareData.getSftpPassword();
                }
            }
        }
        return "NULL JsonString";
    }

    public String getSFTPFileName(String model) {
        if (firmwareDataList.size() > 0) {
            for (FirmwareData firmwareData : firmwareDataList) {
                if (firmwareData.getModel().equals(model)) {
                    return firmwareData.getSftpFwFilename();
                }
            }
        }
        return "NULL JsonString";
    }

    /**
     * Downloaded mappings take precedence: with modelMap {"A": "B"}, id "B" becomes "A". The fixed
     * table below is consulted only when getKeysByValue returns "", and an id in neither gives "".
     */
    private String parseModeID(String modelId) {
        String model = getKeysByValue(modelMap, modelId);
        if (model.equals("")) {
            if (modelId.equals("CS-W72HD")) {
                model = "P6";
            } else if (modelId.equals("CS-W50HD")) {
                model = "P5";
            } else if (modelId.equals("CS-W80HD")) {
                model = "P4";
            } else if (modelId.equals("CS-W70HD")) {
                model = "P3";
            } else if (modelId.equals("CS-W60HD")) {
                model = "P2";
            } else if (modelId.equals("CS-W06HD")) {
                model = "P1";
            } else if (modelId.equals("CS-W72Z")) {
                model = "P7";
            } else if (modelId.equals("CS-W90FHD")) {
                model = "P8";
            } else if (modelId.equals("CS-W80FHD")) {
                model = "P10";
            } else if (modelId.equals("CS-W50FHD")) {
                model = "P11";
            } else if (modelId.equals("CS-W72HDp")) {
                model = "P12";
            } else if (modelId.equals("CS-W72FHD")) {
                model = "P13";
            }
        }

        return model;
    }

    /**
     * Returns at once when AppUtils.isSupportOKHttp is false. Otherwise both downloads run one
     * after the other on a new thread with no completion signal, so getters called soon after may
     * still see an empty list. modelMap is loaded first because the firmware download converts
     * each model through it.
     */
    public void downloadChangeModelFormJson() {
        if (!AppUtils.isSupportOKHttp()) {
            Log.e(TAG, "changeModelFormJson: will do nothing because the device is not support....");
            return;
        }

        new Thread(() -> {
            Request request;
            Response response;
            OkHttpClient client = null;
            try {
                String url = BuildConfig.module_link;
                if (Build.VERSION.SDK_INT < 21) {
                    client = new OkHttpClient.Builder().connectionSpecs(Arrays.asList(ConnectionSpec.COMPATIBLE_TLS)).cache(null).build();
                } else {
                    client = new OkHttpClient.Builder().cache(null).build();
                }
                request = new Request.Builder()
                        .url(url)
                        .build();
                response = client.newCall(request).execute();

                // A non-successful status, a missing "PCI" object or any other JSONException skips
                // the firmware download and leaves the list unchanged.
                if (response.isSuccessful()) {
                    String jsonStr = response.body().string();

                    try {
                        JSONObject jsonObject = new JSONObject(jsonStr);
                        JSONObject pciObj = jsonObject.getJSONObject("PCI");
                        Gson gson = new Gson();
                        Type stringMapType = new TypeToken<Map<String, String>>() {
                        }.getType();
                        modelMap = gson.fromJson(pciObj.toString(), stringMapType);
                        downloadJsonString();
                        response.body().close();
                        response.close();
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }

                    response.close();
                }
            } catch (IOException e) {
                e.printStackTrace();
            } finally {
                if (client != null) {
                    client.dispatcher().executorService().shutdown();   //清除并关闭线程池
                    client.dispatcher().cancelAll();
                    client.connectionPool().evictAll();                 //清除并关闭连接池
                    Runtime.getRuntime().gc();
                }
            }
        }).start();
    }

    private void downloadJsonString() {
        firmwareUpgradeParser.downloadJsonString(BuildConfig.firmware_link);
    }


    @SuppressWarnings("unchecked")
    private String getKeysByValue(Map map, String value) {
        Set keys = map.keySet();
        for (Object key : keys) {
            if (map.get(key).toString().equals(value)) {
                return key.toString();
            }
        }
        return "";
    }
}
