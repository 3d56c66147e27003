/*
 * Shared holder for one Dropbox account's camera list, the selected camera, and its recording
 * files. doGetCamIDTask records the account and fetches the camera folder names.
 * doGetDateListAndFileList must come after it because it uses that account's access token: it
 * lists a camera's date folders, and getFileList then starts one folder listing per date in
 * parallel. When the last listing answers, recordings are sorted by time, the newest day becomes
 * the current play list, and the calendar marks are rebuilt. Every callback to the caller is
 * posted to the main looper.
 */
package com.cydenex.mCamView2.DropboxPlayback;

import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import com.cydenex.dropbox.AccountData;
import com.cydenex.dropbox.CamIDTask;
import com.cydenex.dropbox.DataDateTask;
import com.cydenex.dropbox.FileListTask;
import com.cydenex.mCamView2.DropBoxData;
import com.cydenex.utility.LogUtils;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.HashSet;

import sun.bob.mcalendarview.vo.DateData;
import sun.bob.mcalendarview.vo.MarkedDates;

public class DropboxPlaybackGetter {
    private String _TAG= "DropboxPlaybackGetter";
    private static DropboxPlaybackGetter dropboxDataGetter;
    /**
     * Replaced on each successful camera fetch; callers read it through getCamIdList after
     * onComplete.
     */
    private ArrayList<String> camIdList = new ArrayList<>();
    private String currentSelectCamId = "";
    /**
     * Holds every .crf recording of the selected camera, sorted by ascending timestamp once all
     * date folders have answered. currentPlayFileListArray holds the subset for one day.
     */
    private ArrayList<DropboxPlaybackData> allFileListArray = new ArrayList<>();
    private ArrayList<DropboxPlaybackData> currentPlayFileListArray = new ArrayList<>();
    /**
     * Set by doGetCamIDTask. The date and file tasks read its access_token, so it must be set
     * before they run.
     */
    DropBoxData db;

    public static DropboxPlaybackGetter getInstance() {
        if (dropboxDataGetter == null) {
            dropboxDataGetter = new DropboxPlaybackGetter();
        }
        return dropboxDataGetter;
    }

    public ArrayList<String> getCamIdList() {
        return camIdList;
    }

    public void doGetCamIDTask(DropBoxData db, GetCamIdCallback callBack ) {
        this.db = db;
        new CamIDTask(db,new CamIDTask.Callback() {
            @Override
            public void onComplete(AccountData data) {
                // The list change and the callback both run on the main thread, not on the task's
                // thread.
                new Handler(Looper.getMainLooper()).post(()->{
                    camIdList.clear();
                    camIdList.addAll(data.getCamIdList());
                    if (callBack != null) {
                        callBack.onComplete();
                    }
                });
            }

            @Override
            public void onError(Exception e) {
                new Handler(Looper.getMainLooper()).post(() -> {
                    if (callBack != null) {
                        // The exception message is passed through unchanged; the camera list
                        // screen compares it with "refresh token is null".
                        callBack.onFail(e.getMessage());
                    }
                });
            }
        }).excute();
    }

    public interface GetCamIdCallback {
        void onComplete();
        void onFail(String err);
    }

    public  String getCurrentSelectCamId() {
        return currentSelectCamId;
    }


    public void doGetDateListAndFileList(String camPath, GetDateListAndFileback callBcak) {
        // Takes the part after the first dash as the selected camera ID, for example "abc-cam01"
        // gives "cam01". A blank part keeps the previous ID, and a path with no dash would throw.
        if (camPath.split("-")[1] != null && !camPath.split("-")[1].trim().equals("") ) {
            currentSelectCamId = camPath.split("-")[1];
        }
        ArrayList<String> dateList = new ArrayList<>();
        LogUtils.d(_TAG, "getDateList -> camPath = " + camPath);

        new DataDateTask(db.access_token,camPath, new DataDateTask.Callback() {
            @Override
            public void onError(Exception e) {
                Log.e(_TAG,"onError: dateDateTask");
                new Handler(Looper.getMainLooper()).post(() -> {
                    if (callBcak != null) {
                        callBcak.onFail();
                    }
                });
            }

            @Override
            public void onComplete(AccountData data) {
                // getFileList is called directly on the task's callback thread; only its final
                // callbacks are posted to the main looper.
                dateList.clear();
                dateList.addAll(data.getDateList());
                getFileList(camPath, dateList, callBcak);
            }
        }).excute();


    }

    public ArrayList<DropboxPlaybackData> getAllFileListArray() {
        return allFileListArray;
    }

    public ArrayList<DropboxPlaybackData> getCurrentPlayFileListArray() {
        return currentPlayFileListArray;
    }

    /**
     * Counts successful folder listings for the current getFileList call. A failed listing calls
     * onFail but is not counted, so the count then never reaches dateList.size() and neither
     * onComplete nor onNoData follows.
     */
    int excuteCount;
    public void getFileList(String camPath, ArrayList<String> dateList, GetDateListAndFileback callBcak) {
        LogUtils.d(_TAG, "getFileList -> dateList.size = " + dateList.size() );
        excuteCount = 0;
        // Both lists are cleared before the new listings start, so files from a previously chosen
        // camera cannot mix in.
        allFileListArray.clear();
        rfdListArray.clear();
        if (dateList.size() > 0) {
            for (int i = 0; i < dateList.size(); i++) {
                String currentDate = dateList.get(i);
                // currentDate and getFilePath are captured for each date, so every callback knows
                // which folder its file names came from.
                String getFilePath = camPath + "/" + currentDate ;
                LogUtils.d(_TAG, "getFileList -> getFilePath = " + getFilePath );
                new FileListTask(db.access_token,getFilePath, new FileListTask.Callback() {
                    @Override
                    public void onError(Exception e) {
                        Log.e(_TAG,"onError: fileListTask");
                        new Handler(Looper.getMainLooper()).post(() -> {
                            if (callBcak != null) {
                                callBcak.onFail();
                            }
                        });
                    }

                    @Override
                    public void onComplete(AccountData data) {
                        synchronized (allFileListArray){
                            for (String fileName : data.getFileList()) {
                                // A .crf file name must start with six digits HHmmss, and its date
                                // folder name must be eight digits: year, month and day. The
                                // DropboxPlaybackData constructor parses both.
                                if (fileName.endsWith(".crf")) {
                                    String crfFilePath = getFilePath + "/" + fileName;
                                    DropboxPlaybackData item = new DropboxPlaybackData(crfFilePath,fileName,currentDate);
                                    allFileListArray.add(item);
                                }
                                if (fileName.endsWith(".rfd")) {
                                    String rfdFilePath = getFilePath + "/" + fileName;
                                    rfdListArray.add(rfdFilePath);
                                }
                            }
                        }
                        excuteCount++;
                        LogUtils.d(_TAG, "getFileList -> excuteCount = " + excuteCount );

                        // Runs once, in whichever listing answers last; until then the partial
                        // lists are not sorted or reported.
                        if (excuteCount == dateList.size()) {
                            LogUtils.d(_TAG, "getFileList -> getFilePath done" );
                            LogUtils.d(_TAG, "getFileList -> allFileListArray size  = " + allFileListArray.size() );

                            // 把 allFileListArray 做 sort
                            Collections.sort(allFileListArray, (item1, item2) -> {
                                // Ascending order puts the newest recording last, which the line
                                // below relies on.
                                if (item1.timestamp < item2.timestamp) {
                                    return -1;
                                } else if (item1.timestamp > item2.timestamp) {
                                    return 1;
                                }
                                return  0;
                            });
                            // The day shown first is the newest recording's date. If no .crf files
                            // were found, the no-data callback is sent instead.
                            if (allFileListArray.isEmpty()) {
                                new Handler(Looper.getMainLooper()).post(() -> {
                                    if (callBcak != null) {
                                        callBcak.onNoData();
                                    }
                                });
                                return;
                            }
                            // The newest recording's date picks the day whose files fill the play
                            // list.
                            updateCurrentPlayFileListArray(allFileListArray.get(allFileListArray.size()-1).recordDateData);
                            new Handler(Looper.getMainLooper()).post(() -> {
                                // The calendar marks are rebuilt on the main thread before the
                                // caller is told the lists are ready.
                                initMarkedDatesForCalendar();
                                if (callBcak != null) {
                                    callBcak.onComplete();
                                }
                            });

                        }
                    }
                }).excute();

            }
        } else {
            // A camera with no date folders reports onNoData without starting any file listing.
            new Handler(Looper.getMainLooper()).post(()->{
                if (callBcak != null) {
                    callBcak.onNoData();
                }
            });
        }

    }


    /**
     * Keeps the files whose DateData equals selectData, in the sorted order of allFileListArray.
     */
    public void updateCurrentPlayFileListArray(DateData selectData) {
        currentPlayFileListArray.clear();
        for (int i = 0; i < allFileListArray.size(); i++) {
            if (allFileListArray.get(i).recordDateData.equals(selectData)) {
                currentPlayFileListArray.add(allFileListArray.get(i));
            }
        }
    }

    /**
     * Calls removeAdd on the shared MarkedDates instance, then adds the date of each recording
     * taken from a HashSet copy of the list.
     */
    private void initMarkedDatesForCalendar() {
        MarkedDates markedDates = MarkedDates.getInstance();
        markedDates.removeAdd();

        ArrayList<DropboxPlaybackData> rmdListArray = new ArrayList<>(new HashSet<>(allFileListArray));
        for (int i = 0; i < rmdListArray.size(); i++) {
            MarkedDates.getInstance().add(rmdListArray.get(i).recordDateData);
        }
    }

    /**
     * Formats the first six characters as hours, minutes and seconds, so "134502.crf" becomes
     * "13:45:02". Shorter names would throw.
     */
    private String parseRecordingTime(String recordTime) {
        String time = recordTime.substring(0, 2) +
                ":" +
                recordTime.substring(2, 4) +
                ":" +
                recordTime.substring(4, 6);
        return time;
    }

    /**
     * Characters 0 to 3 give the year, 4 and 5 the one-based month, and the rest the day.
     */
    private DateData parseRecordToDateData(String recordDate) {
        int year = Integer.parseInt(recordDate.substring(0, 4));
        int month = Integer.parseInt(recordDate.substring(4, 6));
        int day = Integer.parseInt(recordDate.substring(6));

        DateData dateData = new DateData(year, month, day);
        return  dateData;
    }


    /**
     * Describes one .crf recording. Its timestamp combines the date folder and the clock time in
     * the file name, and getFileList sorts on it.
     */
    public class DropboxPlaybackData {
        public String filePath;
        public String recordFileTitle; // HH:mm:ss
        public DateData recordDateData;
        public long timestamp; // DateData -> timeStamp

        public DropboxPlaybackData (String filePath, String fileName,String recordDate) {
            this.filePath = filePath;
            this.recordFileTitle = parseRecordingTime(fileName);
            this.recordDateData = parseRecordToDateData(recordDate);

            // The Date constructor here takes a year offset from 1900 and a zero-based month, so
            // the values are converted before use.
            Date date = new Date(recordDateData.getYear() - 1900, recordDateData.getMonth() - 1, recordDateData.getDay(),
                    Integer.parseInt(fileName.substring(0, 2)),
                    Integer.parseInt(fileName.substring(2, 4)),
                    Integer.parseInt(fileName.substring(4, 6)));
            // Milliseconds since the epoch for that local time, using the device's default time
            // zone.
            timestamp = date.getTime();
        }
    }

    public interface GetDateListAndFileback {
        void onComplete();
        void onFail();
        void onNoData();
    }
    /**
     * Paths of .rfd files found by getFileList, cleared at the start of each call.
     */
    ArrayList<String> rfdListArray = new ArrayList<>();
}
