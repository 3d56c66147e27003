/*
 * Holds app-wide shared state in one lazily created instance: home, node and room maps, references
 * to open screens and count labels, the in-memory camera list camDataArrayList, and the camList
 * table in mCamView.db reached through dbHelper. Camera records move between that table and the
 * list: loadCamListFromDB2Array opens the helper and reads one row, the add, update, swap and
 * delete methods write rows, and updateCamera2DB mirrors its change into the matching list entry.
 * dbHelper must be set before the writing methods run, as loadCamListFromDB2Array does. Deleting a
 * home cascades through camera rows, playback and recording rows, and files. Bitmap helpers
 * (greyscale, rounded, circle, PNG save) and a recursive font setter sit alongside.
 */
package com.cydenex.utility;

import android.app.AlertDialog;
import android.content.Context;
import android.database.Cursor;
import android.database.SQLException;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.Typeface;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.cydenex.mCamView2.CameraData;
import com.cydenex.mCamView2.CameraListActivity;
import com.cydenex.mCamView2.LocalPlayBack;
import com.cydenex.mCamView2.MySQLiteOpenHelper;
import com.cydenex.mCamView2.NewHomeListPage;
import com.cydenex.mCamView2.NewHomeMainPage;
import com.cydenex.mCamView2.PlaybackSQLiteOpenHelper;
import com.cydenex.mCamView2.R;
import com.cydenex.mCamView2.SplashScreen;

import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStream;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;

/**
 * All state is public and mutable and is shared through instance(); nothing is initialised beyond
 * the field initialisers.
 */
public class ZwaveShareData implements Serializable {

    String _TAG = "ZwaveShareData";

    /**
     * Created on the first call to instance(); being public, it can also be read or replaced
     * directly.
     */
    public static ZwaveShareData shareData_Instance = null;

    public CustomProgressDialog progressBar;

    /**
     * LinkedHashMap keeps entries in insertion order, so iteration follows the order in which keys
     * were put.
     */
    public Map<String, CameraData> home_info_map = new LinkedHashMap<String, CameraData>();
    public Map<String, String[]> node_info_map = new HashMap<String, String[]>();
    public Map<String, String[]> room_info_map = new HashMap<String, String[]>();
    /**
     * deleteCameraListAndHome removes the home's entry here without a null check, so this map must
     * be assigned before a home is deleted.
     */
    public Map<String, Map> nodeID_map;
    public Map<String, String> home_info_image_path_map;

    /**
     * Used as the Context for file paths, the playback database and toasts in the delete methods,
     * which dereference it without checking.
     */
    public NewHomeListPage homeListObj;
    /**
     * Read by updatePrivacyBtnState; while it is null, push updates for privacy and icons are
     * dropped.
     */
    public CameraListActivity cameraListActivity_obj;
    public ZwaveParseData deviceData;
    public ZwaveRoomInfoData roomData;
    public ZwaveSceneParseData sceneData;

    public ZwaveSceneAllInfoData scene_single_data;
    public ZwaveSceneAllInfoData scene_single_data_new;

    /**
     * Targets of updateNumberForDeviceRoomScene for modes 0 to 3, in declaration order; a null
     * label is skipped.
     */
    public TextView camera_txt;
    public TextView device_txt;
    public TextView room_txt;
    public TextView scene_txt;

    public ZwaveParseData zData_for_live_use;
    public String connectCamID;
    public String playingLiveCamId = "";
    public String pushPlayLiveCamId = "";

    public int totalNodeCount = 0;
    public int totalRoomCount = 0;
    public int totalSceneCount = 0;
    
    public int houseMode = 0;

    public static boolean isLocalPlayMode = true;
    public HashMap<String, String> firstLocoalCamList = new HashMap<String, String>();

    public ArrayList<String> wifiEasySetupCamIdList = new ArrayList<String>();
    public ArrayList<String> needToRegisterCamIdList = new ArrayList<String>();

    /**
     * The in-memory camera list scanned by the lookup, filter and delete methods; they match
     * entries by camId or homeId, ignoring case.
     */
    public ArrayList<CameraData> camDataArrayList = new ArrayList<CameraData>();

    public CameraData cd_for_camList_item;
    /**
     * Reused as the loop variable by the list scans, so after a scan it holds the last element
     * visited.
     */
    CameraData cameraData;
    /**
     * Length of CameraData.function_bits, matching the seven f_function_bits columns at indices 14
     * to 20.
     */
    int FUNCTION_BITS_SIZE = 7;
    /**
     * tables[0] is the camList table used by every camList query in this class.
     */
    public final String[] tables = {"camList"};
    /**
     * The order is a contract: loadCamListFromDB2Array reads by column index, and
     * convertCameraData2Array, updateCamera2DB and addCamera2DB build their values in this same
     * order, 28 entries ending with f_privacy_mode.
     */
    public final String[] camEntryFieldsInDB = {
            "f_HomeId",  //0
            "f_camId",  //1
            "f_camName",  //2
            "f_password",  //3
            "f_streamingType",  //4
            "f_updateIcon",  //5
            "f_saveAdmin",  //6
            "f_savaAccount",  //7
            "f_savaPassword"  //8
            , "f_registrationId"  //9
            , "f_push_trigger"  //10
            , "f_support_sdCard"  //11
            , "f_support_speaker"  //12
            , "f_speaker_volume"  //13
            , "f_function_bits_0"  //14
            , "f_function_bits_1"  //15
            , "f_function_bits_2"  //16
            , "f_function_bits_3"  //17
            , "f_function_bits_4"  //18
            , "f_function_bits_5"  //19
            , "f_function_bits_6"  //20
            , "f_temperature_scale"  //21
            , "f_lorex_mute_status"  //22
            , "f_jss_live_alarm_status"  //23
            , "f_modelId"  //24
            , "f_is_use_gallery"  //25
            , "f_home_alarm_status" //26
            , "f_privacy_mode" //27
    };
    /**
     * The same column list without f_privacy_mode, 27 entries.
     */
    public final String[] camEntryFieldsInDBZ = {
            "f_HomeId",  //0
            "f_camId",  //1
            "f_camName",  //2
            "f_password",  //3
            "f_streamingType",  //4
            "f_updateIcon",  //5
            "f_saveAdmin",  //6
            "f_savaAccount",  //7
            "f_savaPassword"  //8
            , "f_registrationId"  //9
            , "f_push_trigger"  //10
            , "f_support_sdCard"  //11
            , "f_support_speaker"  //12
            , "f_speaker_volume"  //13
            , "f_function_bits_0"  //14
            , "f_function_bits_1"  //15
            , "f_function_bits_2"  //16
            , "f_function_bits_3"  //17
            , "f_function_bits_4"  //18
            , "f_function_bits_5"  //19
            , "f_function_bits_6"  //20
            , "f_temperature_scale"  //21
            , "f_lorex_mute_status"  //22
            , "f_jss_live_alarm_status"  //23
            , "f_modelId"  //24
            , "f_is_use_gallery"  //25
            , "f_home_alarm_status" //26
    };
    /**
     * Wraps camEntryFieldsInDB as the column list of the single table passed to
     * MySQLiteOpenHelper.
     */
    public String[][] v1_fieldNames = {camEntryFieldsInDB};
    /**
     * Parallel to camEntryFieldsInDB, one SQL type per column, 28 in all; f_camId is the primary
     * key, which is why addCamera2DB fails when it inserts a camId that already exists.
     */
    private final String[][] v1_fieldTypes = {
            {
                    "text"
                    , "text  PRIMARY KEY"
                    , "text"
                    , "text"
                    , "integer default 0"
                    , "integer default 1"
                    , "integer default 0"
                    , "text"
                    , "text"
                    , "text"
                    , "integer"
                    , "integer"
                    , "integer"
                    , "integer"
                    , "integer"
                    , "integer"
                    , "integer"
                    , "integer"
                    , "integer"
                    , "integer"
                    , "integer"
                    , "integer"
                    , "integer"
                    , "integer"
                    , "integer"
                    , "integer"
                    , "integer"
                    , "integer"
            }
    };
    /**
     * A 13-column layout that starts at f_camId and has no f_HomeId.
     */
    public String[][] v2_fieldNames = {{
                                               "f_camId",
                                               "f_camName",
                                               "f_password",
                                               "f_streamingType",
                                               "f_updateIcon",
                                               "f_saveAdmin",
                                               "f_savaAccount",
                                               "f_savaPassword",
                                               "f_registrationId",
                                               "f_push_trigger",
                                               "f_support_sdCard",
                                               "f_support_speaker",
                                               "f_speaker_volume"
                                       }};

    /**
     * A 10-column layout running from f_camId to f_push_trigger.
     */
    public String[][] v3_fieldNames = {{
                                               "f_camId",  //0
                                               "f_camName",  //1
                                               "f_password",  //2
                                               "f_streamingType",  //3
                                               "f_updateIcon",  //4
                                               "f_saveAdmin",  //5
                                               "f_savaAccount",  //6
                                               "f_savaPassword"  //7
                                               , "f_registrationId"  //8
                                               , "f_push_trigger"  //9

                                       }};
    /**
     * Null until loadCamListFromDB2Array assigns it; each call of that method replaces it with a
     * new helper instance.
     */
    public MySQLiteOpenHelper dbHelper = null;
    public boolean isRefreshCalendar=false;
    public ZwaveHistoryRecordsData mHistoryRecordData = null;
    
    public String[] mRoomSensorArray=null;
    
    /**
     * Maps a camId to 1 for a correct password or 0 for a wrong one.
     */
    private HashMap<String, Integer> cameraPasswordStatusSet = new HashMap<String, Integer>();
    
    

    /**
     * Builds the shared instance on the first call and returns that same object on later calls.
     */
    public static ZwaveShareData instance() {

        if (shareData_Instance == null) {
            shareData_Instance = new ZwaveShareData();
        }
        return shareData_Instance;
    }

    /**
     * Public, so separate instances can be created apart from the one held by instance().
     */
    public ZwaveShareData() {
        //Do nothing
    }
    
    public void setHistoryRecordData(ZwaveHistoryRecordsData data){
    	mHistoryRecordData = data;
    }
    
    public ZwaveHistoryRecordsData getHistoryRecordData(){
    	return mHistoryRecordData;
    }
    
    public void setRoomSensorArray(String[] array){
    	mRoomSensorArray = array;
    }
    
    public String[] getRoomSensorArray(){
    	return mRoomSensorArray;
    }

    /**
     * If the list screen's selected camera has the same camId, ignoring case, its isPrivacy is
     * copied from sourceCD and the privacy button is refreshed; otherwise only that camera's icon
     * is refreshed. Nothing happens when the screen is not set. A null sourceCD or camId raises
     * NullPointerException, which is caught and logged.
     */
    public void updatePrivacyBtnState(CameraData sourceCD) {
        try {
            if (cameraListActivity_obj != null && cameraListActivity_obj.selectedCD != null &&
                    sourceCD.camId.equalsIgnoreCase(cameraListActivity_obj.selectedCD.camId)) {
                Log.i(_TAG, "update privacy CamID = " + cameraListActivity_obj.selectedCD.camId);
                cameraListActivity_obj.selectedCD.isPrivacy = sourceCD.isPrivacy;
                cameraListActivity_obj.updatePrivacyBtnFromPush();

            } else if (cameraListActivity_obj != null) {
                cameraListActivity_obj.updateCameraIconFromPush(sourceCD.camId);
            }
        } catch (NullPointerException e) {
            Log.i(_TAG, e.toString());
        }


    }

    /**
     * Returns a new ARGB_8888 greyscale copy and leaves the source unchanged. Each pixel gets the
     * luminance 0.2126R + 0.7152G + 0.0722B, truncated to an int, in all three channels, and keeps
     * its original alpha.
     */
    public Bitmap convertGreyImg(Bitmap img) {
        int width = img.getWidth();         //获取位图的宽  
        int height = img.getHeight();       //获取位图的高  

        // Row-major buffer: pixel (x=j, y=i) sits at index width*i + j, matching the stride of
        // width passed to getPixels and setPixels.
        int[] pixels = new int[width * height]; //通过位图的大小创建像素点数组  

        img.getPixels(pixels, 0, width, 0, 0, width, height);
        for (int i = 0; i < height; i++) {
            for (int j = 0; j < width; j++) {
                int grey = pixels[width * i + j];

                // Alpha stays in place in the top byte. The colour masks clear the sign bit, so
                // the right shifts below give values from 0 to 255.
                int alpha = grey & 0xFF000000;
                int red = ((grey & 0x00FF0000) >> 16);
                int green = ((grey & 0x0000FF00) >> 8);
                int blue = (grey & 0x000000FF);

                // Example: opaque red 0xFFFF0000 gives 255 * 0.2126 = 54.2, truncated to 54
                // (0x36), so the pixel becomes 0xFF363636; white stays at 255 because the weights
                // add up to 1.
                grey = (int) (red * 0.2126 + green * 0.7152 + blue * 0.0722);
                grey = alpha | (grey << 16) | (grey << 8) | grey;
                pixels[width * i + j] = grey;
            }
        }
        //新建图像  
        Bitmap newImg = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        //设置图片数据  
        newImg.setPixels(pixels, 0, width, 0, 0, width, height);
        // Marks the result as carrying alpha, so the alpha values copied from the source take
        // effect when it is drawn.
        newImg.setHasAlpha(true);
        return newImg;
    }

    /**
     * Paints an opaque rounded rectangle with a fixed 36-pixel corner radius into a transparent
     * bitmap of the same size, then draws the source with SRC_IN so that only pixels inside the
     * shape remain. The radius does not scale with size; on a 72x72 bitmap the result is a circle.
     */
    public Bitmap getRoundedCornerBitmap(Bitmap bitmap) {
        Bitmap output = Bitmap.createBitmap(bitmap.getWidth(), bitmap
                        .getHeight(),
                Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(output);
        final Paint paint = new Paint();
        final Rect rect = new Rect(0, 0, bitmap.getWidth(), bitmap
                .getHeight());
        final RectF rectF = new RectF(rect);
        float roundPx = 36;
        paint.setAntiAlias(true);
        // Clears the output to fully transparent, which is what SRC_IN leaves outside the mask.
        canvas.drawARGB(0, 0, 0, 0);
        // Only this paint's alpha matters for the mask, because SRC_IN takes the colour from the
        // source bitmap.
        paint.setColor(0xff424242);
        canvas.drawRoundRect(rectF, roundPx, roundPx, paint);
        // The transfer mode is set only after the mask is drawn, so the mask uses normal blending
        // and only the bitmap draw is clipped to it.
        paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_IN));
        canvas.drawBitmap(bitmap, rect, rect, paint);
        return output;
    }

    /**
     * Same masking as getRoundedCornerBitmap, using an oval inscribed in the bitmap bounds, so a
     * non-square bitmap becomes an ellipse. The red paint is only the mask and never shows in the
     * output.
     */
    public Bitmap getCircleBitmap(Bitmap bitmap) {
        Bitmap output = Bitmap.createBitmap(bitmap.getWidth(), bitmap
                        .getHeight(),
                Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(output);
        final Paint paint = new Paint();
        final Rect rect = new Rect(0, 0, bitmap.getWidth(), bitmap
                .getHeight());
        final RectF rectF = new RectF(rect);
        paint.setAntiAlias(true);
        canvas.drawARGB(0, 0, 0, 0);
        paint.setColor(Color.RED);
        canvas.drawOval(rectF, paint);
        paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_IN));
        canvas.drawBitmap(bitmap, rect, rect, paint);
        return output;
    }

    /**
     * Writes bitMap as a PNG to path, replacing any existing file; PNG is lossless, so the quality
     * value of 100 has no effect. Any failure, such as a missing parent directory, is printed and
     * swallowed, so the caller gets no signal.
     */
    public void saveBitmap(String path, Bitmap bitMap) {
        File f = new File(path);
        try {
            OutputStream out = new FileOutputStream(f);
            bitMap.compress(Bitmap.CompressFormat.PNG, 100, out);
            out.flush();
            out.close();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Same as saveBitmap(path, bitMap), but writes the static NewHomeMainPage.cropBitmap; if that
     * is null, the NullPointerException is caught and printed.
     */
    public void saveBitmap(String path) {
        File f = new File(path);
        try {
            OutputStream out = new FileOutputStream(f);
            NewHomeMainPage.cropBitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
            out.flush();
            out.close();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    /**
     * Returns a new list of the entries whose homeId matches home_id, ignoring case, in list
     * order; the entries themselves are shared, not copied. The list is empty when nothing
     * matches.
     */
    public ArrayList<CameraData> getCameraListForHome(String home_id) {
        ArrayList<CameraData> tmpDataList = new ArrayList<CameraData>();
        int length = camDataArrayList.size();

        for (int i = 0; i < length; i++) {
            cameraData = camDataArrayList.get(i);
            if (cameraData.homeId.equalsIgnoreCase(home_id)) {
                tmpDataList.add(cameraData);
            }
        }
        return tmpDataList;
    }

    /**
     * Same homeId filter as getCameraListForHome, and it also logs each entry's homeId and camId
     * as it scans.
     */
    public ArrayList<CameraData> getCameraListForEventHistory(String home_id) {
        ArrayList<CameraData> cameraListFroHistory = new ArrayList<CameraData>();
        int length = camDataArrayList.size();

        for (int i = 0; i < length; i++) {
            cameraData = camDataArrayList.get(i);
            Log.e("william", "homeId = " + cameraData.homeId + "  camId = " + cameraData.camId);
            if (cameraData.homeId.equalsIgnoreCase(home_id)) {
                cameraListFroHistory.add(cameraData);
            }
        }
        return cameraListFroHistory;
    }


    /**
     * Removes a home and everything under it: camera rows, playback records, the node map entry
     * and the files. The home's own row, whose camId equals home_id, is skipped in the loop and
     * deleted later. nodeID_map and homeListObj must be set. At the end this home's cameras are
     * removed from the in-memory list; cameras of other homes stay in it.
     */
    public void deleteCameraListAndHome(String home_id) {

        // The loop below deletes only database rows and leaves the list alone, so this length
        // stays valid for the whole loop.
        int length = camDataArrayList.size();
        for (int i = 0; i < length; i++) {
            cameraData = camDataArrayList.get(i);
            if (cameraData == null) {
                continue;
            }
            if (cameraData.homeId.equalsIgnoreCase(home_id)) {
                if (!cameraData.camId.equalsIgnoreCase(home_id)) {
                    deleteCameraFromDB(cameraData.camId);
                }

            }
        }
        // Recording rows are removed using the home id itself, so home_id must be at least 9
        // characters long; see deleteCameraLocalFiles.
        deleteCameraLocalFiles(home_id);
        deleteCameraFromDB(home_id);
        LocalPlayBack.deleteAllFromDB(home_id);
        //Also delete the nodeID_map for this home
        nodeID_map.remove(home_id);
        // This deletes the camList rows of the home's cameras a second time; those rows are
        // already gone, so deleteCameraFromDB returns false, and the result is ignored. It also
        // clears each camera's playback records, recording rows and file.
        removeAllCamUnderHome(home_id);
        // Resolves the home's path in the app's private files directory and removes it only if it
        // exists.
        File home_path = homeListObj.getFileStreamPath(home_id);
        if (home_path.exists()) {
            Directory.remove(home_path);
        }
        // The steps above touched only storage. Filtering again returns the same entry objects, so
        // removeAll drops exactly this home's cameras from the list.
        camDataArrayList.removeAll(getCameraListForHome(home_id));
    }

    /**
     * Deletes recording rows, not files. It runs two deletes on CamId: first with characters 2 to
     * 8 of cam_id (substring(2, 9), seven characters), then with the whole cam_id. Example: for
     * "AB1234567XYZ" the keys are "1234567" and then "AB1234567XYZ". An id shorter than 9
     * characters throws StringIndexOutOfBoundsException before either delete, and nothing here
     * catches it.
     */
    public void deleteCameraLocalFiles(String cam_id) {
        // These locals shadow the tables field; they describe the seven-column schema of the
        // recording database at version 3.
        final String[] tables = {"Recording_info_db"};
        final String[][] tableFieldNames = {
                {
                        "ID"
                        , "CamId" //1
                        , "StartTime" //2
                        , "EndTime" //3
                        , "FileLen" //4
                        , "CameraName" //5
                        , "IsH264"   //6
                }};
        final String[][] tableFieldTypes = {
                {
                        "INTEGER PRIMARY KEY"
                        , "TEXT"
                        , "INTEGER"
                        , "INTEGER"
                        , "INTEGER"
                        , "TEXT"
                        , "INTEGER"
                }};
        // A new helper is built on every call, with the application context so that it does not
        // hold on to the activity.
        PlaybackSQLiteOpenHelper dbHelper = new PlaybackSQLiteOpenHelper(homeListObj.getApplicationContext(), "Recording_all_info.db", null, 3, tables, tableFieldNames, tableFieldTypes);

        String[] SelectionArgs = {cam_id.substring(2, 9)};
        try {
            // Each delete has its own catch, so a failure in the first one still lets the second
            // one run.
            dbHelper.delete(tables[0], "CamId =?", SelectionArgs);
        } catch (SQLException e) {
            Log.e(_TAG, e.toString());
        }

        String[] SelectionArgs_camid = {cam_id};

        try {
            dbHelper.delete(tables[0], "CamId =?", SelectionArgs_camid);
        } catch (SQLException e) {
            Log.e(_TAG, e.toString());
        }
    }

    /**
     * For each of the home's cameras still in the list, deletes its camList row, playback records
     * and recording rows, then its file in the app files directory. The cameras stay in
     * camDataArrayList; deleteCameraListAndHome removes them afterwards. File.delete removes only
     * a plain file or an empty directory, and its result is not checked.
     */
    public void removeAllCamUnderHome(String home_id) {
        ArrayList<CameraData> tmpDataList = getCameraListForHome(home_id);

        if (tmpDataList.size() > 0) {
            for (CameraData tmp_cd : tmpDataList) {

                deleteCameraFromDB(tmp_cd.camId);
                LocalPlayBack.deleteAllFromDB(tmp_cd.camId);
                deleteCameraLocalFiles(tmp_cd.camId);
                // Builds the path by hand as /data/data/<package>/files/<camId>; if nothing is
                // there, the case is only logged.
                File cam_path = new File("/data/data/" + homeListObj.getPackageName() + "/files/" + tmp_cd.camId);
                if (cam_path.exists()) {
                    cam_path.delete();
                } else {
                    Log.e("asaCatchLog", "Directory not found");
                }
            }
        }

    }

    /**
     * Mode 0 is cameras, 1 devices, 2 rooms and 3 scenes; any other id does nothing. Example: (2,
     * 5) sets room_txt to "5". It sets TextView text, so it must be called on the UI thread.
     */
    public void updateNumberForDeviceRoomScene(int updateModeID, int num) {
        switch (updateModeID) {
            case 0:
                if (camera_txt != null) {
                    // Concatenating with "" turns num into text; setText(int) would instead treat
                    // the number as a string resource id.
                    camera_txt.setText("" + num);
                }
                break;
            case 1:
                if (device_txt != null) {
                    device_txt.setText("" + num);
                }
                break;
            case 2:
                if (room_txt != null) {
                    room_txt.setText("" + num);
                }
                break;
            case 3:
                if (scene_txt != null) {
                    scene_txt.setText("" + num);
                }
                break;
            default:
                break;
        }
    }


    /**
     * Opens "mCamView.db" at version 1, replacing the shared dbHelper, and returns the row whose
     * f_camId equals curr_camId. The match is exact and case-sensitive. If no row matches, an
     * empty CameraData is returned rather than null. If several rows matched, the last one read
     * would win. Columns are read by position 0 to 27, so the order of camEntryFieldsInDB is
     * relied on.
     */
    public CameraData loadCamListFromDB2Array(Context context, String curr_camId) {
        String[] columns = {"*"};
        int column_index = 0;

        // Version 1 with the v1 schema; storing the helper in the shared field makes later add,
        // update, swap and delete calls use it.
        dbHelper = new MySQLiteOpenHelper(context
                , "mCamView.db"
                , null
                , 1
                , tables
                , v1_fieldNames
                , v1_fieldTypes
        );
        // Selects every row with no filter or order; the camId match is done in Java below.
        Cursor cursor = dbHelper.select(tables[column_index], columns, null, null, null, null, null);

        Log.i(_TAG, "Howard-initCamList db count =" + cursor.getCount());

        CameraData cd = new CameraData();
        while (cursor.moveToNext()) {
            // Column 1 is f_camId. This compare is case-sensitive, unlike the list lookups, which
            // use equalsIgnoreCase.
            if (!cursor.getString(1).equals(curr_camId)) {
                continue;
            }
            cd.homeId = cursor.getString(0);
            cd.camId = cursor.getString(1);
            cd.name = cursor.getString(2);
            cd.password = cursor.getString(3);
            cd.streamingType = cursor.getInt(4);
            cd.updateIcon = cursor.getInt(5);
            cd.save_admin = cursor.getInt(6);
            cd.save_account = cursor.getString(7);
            cd.save_password = cursor.getString(8);
            cd.registerId = cursor.getString(9);
            cd.push_event = cursor.getInt(10);
            cd.support_sdCard = cursor.getInt(11);
            cd.support_speaker = cursor.getInt(12);
            cd.speaker_volume = cursor.getInt(13);

            // A fresh array is built for each matching row. The casts keep only the low 8 bits, so
            // a stored 300 becomes 44.
            cd.function_bits = new byte[FUNCTION_BITS_SIZE];
            cd.function_bits[0] = (byte) cursor.getInt(14);
            cd.function_bits[1] = (byte) cursor.getInt(15);
            cd.function_bits[2] = (byte) cursor.getInt(16);
            cd.function_bits[3] = (byte) cursor.getInt(17);
            cd.function_bits[4] = (byte) cursor.getInt(18);
            cd.function_bits[5] = (byte) cursor.getInt(19);
            cd.function_bits[6] = (byte) cursor.getInt(20);

            cd.temperature_scale_is_Celsius = cursor.getInt(21); // 0 = F, 1 = C
            cd.mute_status = cursor.getInt(22);        // 0 = mute off, 1= mute on
            cd.live_on_off_status = cursor.getInt(23); // 1=On, 0=Off
            cd.model_id = cursor.getInt(24);
            cd.is_use_gallery = cursor.getInt(25);
            cd.home_alarm_status = cursor.getInt(26);
            cd.isPrivacy = cursor.getInt(27);

            // Points path at the camera's file in the app files directory.
            cd.path = context.getFileStreamPath(cd.camId).toString();

        }

        return cd;
    }


    /*
    operation [0]: load, [1]: remove, [2]:  clear
     */
    public CameraData actionOnCameraDataByCamID(String cam_id, int operation) throws Exception {
        // deal with clear convention
        if (2 == operation) {
            // Operation 2 empties the whole list, whatever cam_id is, and returns null.
            camDataArrayList.clear();
            return null;
        }

        // deal with other conventions
        for (CameraData loadedCD : camDataArrayList) {
            // The first case-insensitive camId match decides the result; any later duplicates are
            // never reached.
            if (loadedCD.camId.equalsIgnoreCase(cam_id)) {
                switch (operation) {
                    // found record and return, operation: load
                    case 0:
                        // Returns the live list entry itself, so changes made to it change the
                        // list.
                        return loadedCD;
                        // found record and delete, operation: delete
                    case 1:
                        // Removing inside the for-each works only because the method returns right
                        // after this; going on with the iteration would throw
                        // ConcurrentModificationException.
                        camDataArrayList.remove(loadedCD);
                        break;
                    default:
                        // An unknown operation code that matches an entry is logged and then
                        // treated like a load.
                        Log.e("Qoo", "Unknown operation " + operation + ". in actionOnCameraDataByCamID");
                        return loadedCD;
                }
                return null;
            }
        }

        // deal with no match result for different conventions
        if (1 == operation) {
            // Only a delete with no match throws; a load or an unknown code with no match returns
            // null.
            throw new Exception("camera data not found. nothing to delete");
        } else { // loading failed case
            return null;
        }
    }

    /**
     * Exchanges the contents of two camList rows: afterwards the row that held A's camId holds B's
     * full data and the reverse. Both rows are moved through the temporary ids "origin" and
     * "swap", because writing B's camId straight onto A's row while B's row still exists would
     * break the primary key. A camId already equal to either temporary id would collide. Uses the
     * shared dbHelper, which must be set.
     */
    public void swapCamera2DB(CameraData A, CameraData B) {
        Log.i("ClementDebug", "swapCamera2DB: START SWAP");

        final String ORIGIN_CAM_ID = "origin";
        final String SWAPPED_CAM_ID = "swap";

        String[] orgCameraId = {A.camId};
        String[] swapCameraId = {B.camId};

        // Trace with ids a and b: step 1 turns row a into B's data under "swap", step 2 turns row
        // b into A's data under "origin", and steps 3 and 4 put the real ids a and b back.
        String[] nd_entry_origin = convertCameraData2Array(ORIGIN_CAM_ID, A);
        String[] nd_entry_swap = convertCameraData2Array(SWAPPED_CAM_ID, B);

        String[] nd_entry_a = convertCameraData2Array(A.camId, A);
        String[] nd_entry_b = convertCameraData2Array(B.camId, B);

        try {
            // swap A with B 1st round
            dbHelper.update(tables[0], camEntryFieldsInDB, nd_entry_swap, "f_camId=?", orgCameraId);
            // swap A with B 2nd round
            dbHelper.update(tables[0], camEntryFieldsInDB, nd_entry_origin, "f_camId=?", swapCameraId);
            dbHelper.update(tables[0], camEntryFieldsInDB, nd_entry_a, "f_camId=?", new String[]{ORIGIN_CAM_ID});
            dbHelper.update(tables[0], camEntryFieldsInDB, nd_entry_b, "f_camId=?", new String[]{SWAPPED_CAM_ID});
        } catch (SQLException e) {
            Log.i("ClementDebug", "swapCamera2DB: FAIL");
            e.printStackTrace();
        }
        Log.i("ClementDebug", "swapCamera2DB: done");
    }//end of swapCamera2DB

    /**
     * Builds the 28 values for camEntryFieldsInDB in index order, 0 to 27, with isPrivacy last for
     * f_privacy_mode. Adding or moving a column means changing this array, the field list and
     * v1_fieldTypes together. fakeCamId is written as f_camId; the other values come from
     * cameraData.
     */
    private String[] convertCameraData2Array(String fakeCamId, CameraData cameraData) {
        // function_bits must be non-null and hold at least seven entries, or building the array
        // throws.
        return new String[]{
                cameraData.homeId,
                fakeCamId, cameraData.name,
                cameraData.password,
                Integer.toString(cameraData.streamingType),
                Integer.toString(cameraData.updateIcon),
                Integer.toString(cameraData.save_admin),
                cameraData.save_account,
                cameraData.save_password,
                cameraData.registerId,
                Integer.toString(cameraData.push_event),
                Integer.toString(cameraData.support_sdCard),
                Integer.toString(cameraData.support_speaker),
                Integer.toString(cameraData.speaker_volume),
                Integer.toString(cameraData.function_bits[0]),
                Integer.toString(cameraData.function_bits[1]),
                Integer.toString(cameraData.function_bits[2]),
                Integer.toString(cameraData.function_bits[3]),
                Integer.toString(cameraData.function_bits[4]),
                Integer.toString(cameraData.function_bits[5]),
                Integer.toString(cameraData.function_bits[6]),
                Integer.toString(cameraData.temperature_scale_is_Celsius),
                Integer.toString(cameraData.mute_status),
                Integer.toString(cameraData.live_on_off_status),
                Integer.toString(cameraData.model_id),
                Integer.toString(cameraData.is_use_gallery),
                Integer.toString(cameraData.home_alarm_status),
                Integer.toString(cameraData.isPrivacy)
        };
    }

    /**
     * Rewrites the row whose f_camId is old_camId with all 28 values from cd, so the row's camId
     * can change to cd.camId, then copies cd's fields into the list entry found by old_camId.
     * Returns false when dbHelper is null or the update throws. cd.function_bits is read at
     * indices 0 to 6 while nd_entry is built, outside any try block.
     */
    public boolean updateCamera2DB(String old_camId, CameraData cd) {
        if (dbHelper == null) {
            Log.e(_TAG, "updateCamera2DB: dbHelper is not init so will do nothing...");
            return false;
        }

        String[] nd_entry = {
                cd.homeId,
                cd.camId, cd.name,
                cd.password,
                Integer.toString(cd.streamingType),
                Integer.toString(cd.updateIcon),
                Integer.toString(cd.save_admin),
                cd.save_account,
                cd.save_password,
                cd.registerId,
                Integer.toString(cd.push_event),
                Integer.toString(cd.support_sdCard),
                Integer.toString(cd.support_speaker),
                Integer.toString(cd.speaker_volume),
                Integer.toString(cd.function_bits[0]),
                Integer.toString(cd.function_bits[1]),
                Integer.toString(cd.function_bits[2]),
                Integer.toString(cd.function_bits[3]),
                Integer.toString(cd.function_bits[4]),
                Integer.toString(cd.function_bits[5]),
                Integer.toString(cd.function_bits[6]),
                Integer.toString(cd.temperature_scale_is_Celsius),
                Integer.toString(cd.mute_status),
                Integer.toString(cd.live_on_off_status),
                Integer.toString(cd.model_id),
                Integer.toString(cd.is_use_gallery),
                Integer.toString(cd.home_alarm_status),
                Integer.toString(cd.isPrivacy)
        };

        int updateStatus;
        try {
            // update returns the number of rows changed.
            updateStatus = dbHelper.update(tables[0], camEntryFieldsInDB, nd_entry, "f_camId=?", new String[]{old_camId});
        } catch (SQLException e) {
            Log.e(_TAG, "Exception, " + e.toString());
            return false;
        } catch (NullPointerException e) {
            Log.e(_TAG, "ShareData's DB Helper is null, need to check this");
            return false;
        }

        // Any row count, including 0, passes this test, so a missing row still takes this branch
        // and returns true.
        if (0 <= updateStatus) {
            CameraData cd2 = null;
            try {
                // The list entry still has the old id, so it is looked up by old_camId; a load
                // (operation 0) never throws, so the catch is not reached here.
                cd2 = actionOnCameraDataByCamID(old_camId, 0);
            } catch (Exception e) {
                Log.e(_TAG, e.toString());
            }
            if (cd2 != null) {
                cd2.homeId = cd.homeId;
                cd2.name = cd.name;
                // The in-memory camId is changed too, so later list lookups must use the new id.
                cd2.camId = cd.camId;
                cd2.password = cd.password;
                cd2.streamingType = cd.streamingType;
                cd2.updateIcon = cd.updateIcon;
                cd2.save_admin = cd.save_admin;
                cd2.save_account = cd.save_account;
                cd2.save_password = cd.save_password;
                cd2.registerId = cd.registerId;
                cd2.support_sdCard = cd.support_sdCard;
                cd2.support_speaker = cd.support_speaker;
                // support_zwave is copied in memory only; it is not one of the table's columns.
                cd2.support_zwave = cd.support_zwave;
                // A null or empty registerId on the list entry is replaced with
                // SplashScreen.registrationId; the database row keeps cd.registerId as written
                // above.
                if (cd2.registerId != null) {
                    if (cd2.registerId.equals("")) {
                        cd2.registerId = SplashScreen.registrationId;
                    }
                } else {
                    cd2.registerId = SplashScreen.registrationId;
                }

                cd2.push_event = cd.push_event;
                cd2.speaker_volume = cd.speaker_volume;

                // The function bits are copied only when cd's first byte is non-zero; with
                // function_bits[0] == 0 the entry keeps its seven old bytes, although the row
                // received cd's values.
                if (cd.function_bits[0] != 0) {
                    cd2.function_bits[0] = cd.function_bits[0];
                    cd2.function_bits[1] = cd.function_bits[1];
                    cd2.function_bits[2] = cd.function_bits[2];
                    cd2.function_bits[3] = cd.function_bits[3];
                    cd2.function_bits[4] = cd.function_bits[4];
                    cd2.function_bits[5] = cd.function_bits[5];
                    cd2.function_bits[6] = cd.function_bits[6];
                }

                cd2.temperature_scale_is_Celsius = cd.temperature_scale_is_Celsius;
                cd2.mute_status = cd.mute_status;
                cd2.live_on_off_status = cd.live_on_off_status;
                cd2.model_id = cd.model_id;
                cd2.is_use_gallery = cd.is_use_gallery;
                cd2.home_alarm_status = cd.home_alarm_status;
                cd2.isPrivacy = cd.isPrivacy;
            } else {
                Log.e(_TAG, "updateCamera2DB, findCameraDataByCamID failed! cd = null");
            }
            return true;
        }
        // Reached only if update returned a negative count.
        Log.e(_TAG, "addCamera2DB, insert failed");
        return false;
    }//end updateCamera2DB

    /**
     * Inserts cd as a new camList row, using the shared dbHelper. A null function_bits on cd is
     * replaced with seven zero bytes first, which changes the caller's object. On an SQLException,
     * such as a duplicate f_camId primary key, it looks up the name already stored under that
     * camId, shows an "already exists" dialog and returns false.
     */
    public boolean addCamera2DB(Context context, CameraData cd) {
        if (cd.function_bits == null) {
            cd.function_bits = new byte[FUNCTION_BITS_SIZE];
        }

        String[] nd_entry = {
                cd.homeId,
                cd.camId, cd.name,
                cd.password,
                Integer.toString(cd.streamingType),
                Integer.toString(cd.updateIcon),
                Integer.toString(cd.save_admin),
                cd.save_account,
                cd.save_password,
                cd.registerId,
                Integer.toString(cd.push_event),
                Integer.toString(cd.support_sdCard),
                Integer.toString(cd.support_speaker),
                Integer.toString(cd.speaker_volume),
                Integer.toString(cd.function_bits[0]),
                Integer.toString(cd.function_bits[1]),
                Integer.toString(cd.function_bits[2]),
                Integer.toString(cd.function_bits[3]),
                Integer.toString(cd.function_bits[4]),
                Integer.toString(cd.function_bits[5]),
                Integer.toString(cd.function_bits[6]),
                Integer.toString(cd.temperature_scale_is_Celsius),
                Integer.toString(cd.mute_status),
                Integer.toString(cd.live_on_off_status)
                , Integer.toString(cd.model_id)
                , Integer.toString(cd.is_use_gallery)
                , Integer.toString(cd.home_alarm_status)
                , Integer.toString(cd.isPrivacy)
        };

        final String[] columns = {"*"};
        // Queried before the insert and read only in the catch branch, to find the existing name
        // stored for cd.camId.
        Cursor cursor = dbHelper.select(tables[0], columns, null, null, null, null, null);
        String qoo_registerId = null;
        long insertWriteCount = 0;
        {
            qoo_registerId = cd.registerId;
            if (qoo_registerId != null) {
                cd.registerId = qoo_registerId;
                Log.i(_TAG, "add_ c2dm_registerid ==" + qoo_registerId);
            }

            try {
                // Returns the new row id or throws; it does not report failure through a null
                // result.
                insertWriteCount = dbHelper.insertOrThrow(tables[0], camEntryFieldsInDB, nd_entry);
            } catch (SQLException e) {
                Log.e(_TAG, "Exception, " + e.toString());

                String newCamId = cd.camId;
                String select_camId;
                String select_camName = null;

                // f_camId is the primary key, so at most one row matches; if none does,
                // select_camName stays null and the dialog shows "(null)".
                while (cursor.moveToNext()) {
                    select_camId = cursor.getString(1);
                    String select_camName_temp = cursor.getString(2);
                    if (newCamId.equals(select_camId))
                        select_camName = select_camName_temp;

                    if (NewHomeListPage.Debug_only)
                        Log.i(_TAG, "select_camID ==" + select_camId);
                }

                AlertDialog.Builder builder = new AlertDialog.Builder(context);
                builder.setMessage(context.getText(R.string.addcam_camid_already_exists) + "(" + select_camName + ")");
                builder.setCancelable(false);
                builder.setPositiveButton(R.string.ok, null);
                AlertDialog mConfirmDialog = builder.create();
                // A home's own row (camId equal to homeId) fails without a dialog but still
                // returns false.
                if (!cd.camId.equals(cd.homeId)) {
                    mConfirmDialog.show();
                }

                return false;
            }//end of catch

            // A negative id is treated as a failed insert: a toast is shown and false is returned.
            if (0 > insertWriteCount) {
                Log.e(_TAG, "addCamera2DB, insert failed");
                Toast.makeText(context, R.string.addcam_add_camera_failed, Toast.LENGTH_SHORT).show();
                return false;
            }
        }

        return true;
    }//end of addCamera2DB

    /**
     * Returns true only when at least one row with exactly this f_camId was removed. Returns false
     * when dbHelper is null, when the delete threw (the status stays at -1) or when no row
     * matched, which is logged.
     */
    public boolean deleteCameraFromDB(String camId) {
        if (dbHelper == null) {
            return false;
        }

        String[] SelectionArgs = {camId};

        int deleteStatus = -1;

        try {
            deleteStatus = dbHelper.delete(tables[0], "f_camId=?", SelectionArgs);
        } catch (SQLException e) {
            Log.e(_TAG, e.toString());
        }

        if (1 <= deleteStatus) {
            homeListObj.getFileStreamPath(camId);
            return true;
        } else if (deleteStatus < 0) { //deletion failed
            return false;
        } else {
            Log.e(_TAG, "What? No row has been deleted!");
            return false;
        }
    }

    /**
     * The where clause "1" is true for every row, so delete removes all of them and returns how
     * many it removed. The toasts use homeListObj as their Context, and dbHelper must be non-null.
     * An empty table gives a count of 0, a warning toast and false.
     */
    public boolean deleteAllCamerasFromDB() {
        boolean ret = false;
        int deleteStatus = -1;

        try {
            deleteStatus = dbHelper.delete(tables[0], "1", null);
        } catch (SQLException e) {
            Log.e(_TAG, e.toString());
        }

        if (1 <= deleteStatus) {
            Toast.makeText(homeListObj, R.string.delcam_delete_camera_success, Toast.LENGTH_SHORT).show();
            ret = true;
        } else if (deleteStatus < 0) { //deletion failed
            Toast.makeText(homeListObj, R.string.delcam_delete_camera_failed, Toast.LENGTH_SHORT).show();
            ret = false;
        } else {
            Log.e(_TAG, "What? No row has been deleted!");
            Toast.makeText(homeListObj, "What? No row has been deleted!", Toast.LENGTH_SHORT).show();
        }
        return ret;
    }

    /**
     * Walks the tree depth-first and applies font to every TextView it finds; EditText and Button
     * both extend TextView, so every match takes the first branch. Nested ViewGroups are handled
     * by recursion.
     */
    public void setFont(ViewGroup group, Typeface font) {
        boolean isTablet = SplashScreen.isTablet;
        int count = group.getChildCount();
        View v;
        for (int i = 0; i < count; i++) {
            v = group.getChildAt(i);
            if (v instanceof TextView || v instanceof EditText || v instanceof Button) {
                ((TextView) v).setTypeface(font);
            } else if (v instanceof ViewGroup)
                setFont((ViewGroup) v, font);
        }
    }//end setFont

    /**
     * Records isCorrect as 1 or 0 under camID; the put happens only while the map is still empty.
     */
    private void updateCameraPasswordStatus(String camID, boolean isCorrect) {
        if (cameraPasswordStatusSet.isEmpty()) {
            cameraPasswordStatusSet.put(camID, isCorrect ? 1 : 0);
        }
    }

    /**
     * A camera with no recorded status counts as correct; otherwise the result is true only when
     * the stored value is 1.
     */
    private boolean isCameraPasswordCorrect(String camID) {
        if (cameraPasswordStatusSet.get(camID) == null) {
            return true;
        } else {
            return cameraPasswordStatusSet.get(camID) == 1 ? true : false;
        }
    }

}
