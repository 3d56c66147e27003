/*
 * Downloads a recorded playback file from a camera into a local SQLite recording and adds it to
 * the local playback list. The constructor works out the file paths, opens the Recording table,
 * registers this object as a VideoObserver with VideoCenter and shows a progress dialog. execute()
 * then sends a start-playback command over UDP to a loopback port. Frames delivered through the
 * observer callbacks are queued and drained by a background writer thread, which starts on the
 * first video frame and inserts each frame as a row. After onFileFinish(1), the writer copies the
 * database file, saves list metadata and the icon, clears the table and dismisses the dialog.
 */
package com.cydenex.svplayer;

import android.app.ProgressDialog;
import android.content.ContentValues;
import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.os.Looper;
import android.os.SystemClock;
import android.util.Log;

import com.cydenex.GSSc.NativeGSSc;
import com.cydenex.mCamView2.CameraData;
import com.cydenex.mCamView2.SVAsyncTask;
import com.cydenex.utility.AppErrorReporter;
import com.cydenex.utility.AppUtils;
import com.cydenex.utility.Dialog.StateProcessDialog;
import com.cydenex.utility.PlaybackDownloadDBHelper;
import com.cydenex.utility.PlaybackListHandler;
import com.cydenex.utility.Utility;
import com.warkiz.widget.R;

import java.io.IOException;
import java.net.DatagramPacket;
import java.net.DatagramSocket;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.SocketException;
import java.net.UnknownHostException;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Queue;
import java.util.concurrent.LinkedBlockingQueue;

import org.apache.http.util.EncodingUtils;

public class PlaybackDownloader implements VideoObserver{
    private final String _TAG = "PlaybackDownloader";

    private static final String TABLE_NAME = "Recording";
    private static final String ID = "ID";
    private static final String IsVideo = "IsVideo";
    private static final String PtsTimeMs = "PtsTimeMs";
    private static final String Data = "Data";
    private static final String isKeyFrame = "isKeyFrame";
    private static final String DataLen = "DataLen";
    private static final String FrameNo = "FrameNo";
    /**
     * Each row holds one audio or video frame: IsVideo is 1 for video and 0 for audio, and FrameNo
     * is the write order counted from 0.
     */
    private static final String CREATE_TABLE = "CREATE TABLE Recording (ID INTEGER PRIMARY KEY AUTOINCREMENT, IsVideo INTEGER NOT NULL, PtsTimeMs INTEGER NOT NULL, Data Blob NOT NULL, isKeyFrame INTEGER NOT NULL, DataLen INTEGER NOT NULL, FrameNo INTEGER)";
    /**
     * Poll interval for the writer thread when the queue is empty, and for stopWriteTask while it
     * waits for STOPPED.
     */
    private static final long SHORTER_TIME_MS = 10L;

    /**
     * Picks the playback-control byte in the request: 0, 1 and 2 are sent as the same value, and
     * any other value leaves that byte at its default of 0.
     */
    private final int mPlaybackType;
    /**
     * copyFileToLocalList copies this file to PATH_COPYTO when the writer ends; if the file does
     * not exist, nothing is copied.
     */
    private final String FILE_PATH;

    private String PATH_COPYTO;
    private String ICON_PATH, PATH_ICONCOPYTO;
    private String DB_PATH, DB_NAME;

    public SQLiteDatabase pbFileHelper = null;

    private Context mContext;
    private CameraData mCameraData;
    private String mPlayTime;
    /**
     * Filled by the observer callbacks and drained by the writer thread. LinkedBlockingQueue lets
     * offer and poll run on different threads.
     */
    private Queue<AVFrame> writeDBQueue;

    enum STATUS {
        RUNNING,STOPPING,STOPPED
    }

    /**
     * RUNNING while the writer loop runs and STOPPING to ask it to exit. Only the writer sets
     * STOPPED, after its save steps complete.
     */
    private STATUS writeTaskStatus = STATUS.STOPPED;

    private ProgressDialog progressDialog;

    private StateProcessDialog stateDialog;

    /**
     * Set by onFileFinish; the writer stops only once this is 1.
     */
    private int isFileFinish = 0;

    private long fileFinishPts = -1;
    private long firstFramePts = -1;
    /**
     * Pts of the newest video frame; audio frames never update it. saveListToDB treats it as the
     * recording length in milliseconds.
     */
    private long lastFramePts = -1;
    private int startTime, endTime;

    /**
     * Rows written so far; used as each row's FrameNo and later saved as the file length.
     */
    private int indexCount = 0;
    private int fileLens;

    public PlaybackDownloader(Context context, CameraData camera_data, String play_time, int playback_status){
        writeDBQueue = new LinkedBlockingQueue<AVFrame>();
        mContext = context;
        mCameraData = camera_data;
        mPlayTime = play_time;
        mPlaybackType = playback_status;

        // The copy and icon names come from mPlayTime, so it must be in the yyyyMMdd/HHmmss form,
        // optionally ending in .crf, that convertDateToEpoch parses.
        FILE_PATH = "/data/data/" + mContext.getApplicationContext().getPackageName() + "/databases/tempPlaybackFile.db";
        PATH_COPYTO = "/data/data/" + mContext.getApplicationContext().getPackageName() + "/files/" + camera_data.camId + "/" + convertDateToEpoch(mPlayTime) + "_Recording.db";
        ICON_PATH = "/data/data/" + mContext.getApplicationContext().getPackageName() + "/files/" + camera_data.camId + "/" + parseIconPath(mPlayTime) + ".jpg";
        Log.i("ClementDebug", "PlaybackDownloader: FILE_PATH = " + FILE_PATH);
        pbFileHelper = PlaybackDownloadDBHelper.getDatabase(mContext, TABLE_NAME, CREATE_TABLE);
        // Registration routes onVideoRawData, onAudioRawData and onFileFinish to this object.
        VideoCenter.getInstance().register(this);
        createStateDialog();
    }

    /**
     * Parses the play time in the default time zone and keeps the first 10 digits of the
     * millisecond epoch, which gives whole seconds as long as that value has 13 digits.
     */
    private String convertDateToEpoch(String time){
        time = time.replace(".crf", "");
        SimpleDateFormat df = new SimpleDateFormat("yyyyMMdd/HHmmss");
        Date playbackDate = null;
        try{
            playbackDate = df.parse(time);
        }catch(ParseException e){
            e.printStackTrace();
        }
        long epoch = playbackDate.getTime();
        Log.i("ClementDebug", "convertDateToEpoch: epoch = " + String.valueOf(epoch).substring(0,10));

        return String.valueOf(epoch).substring(0,10);
    }

    private String parseIconPath(String path){
        // For example, 20200101/120000.crf becomes 20200101120000.
        return path.replace(".crf", "").replace("/","");
    }

    private void createStateDialog(){
        // Not cancelable, so the user cannot close it during the download; only stop() dismisses
        // it.
        progressDialog = new ProgressDialog(mContext,R.style.Theme_AppCompat_Light_Dialog_Alert);
        progressDialog.setTitle("Dowload to local storage");
        progressDialog.setMessage("connecting...");
        progressDialog.setCancelable(false);
        progressDialog.show();
    }

    private void setProgressDialogMessage(final String msg){
        // Posts to the main looper because the writer thread also calls this, and the dialog must
        // be changed on the UI thread.
        new android.os.Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                progressDialog.setMessage(msg);

            }
        });
    }

    private void startWriteTask(){
        // onVideoRawData calls this once, on the first video frame.
        new Thread(new Runnable() {
            @Override
            public void run() {
                writeTask();
            }
        }).start();
    }

    private void writeTask(){
        writeTaskStatus = STATUS.RUNNING;
        while(writeTaskStatus == STATUS.RUNNING){
            // poll does not block, so an empty queue falls through to the finish check or the
            // sleep.
            AVFrame avframe = writeDBQueue.poll();

            if(avframe!=null){

                ContentValues values = new ContentValues();
                values.put(IsVideo, avframe.isVideo);
                values.put(PtsTimeMs, avframe.pts);
                values.put(Data, avframe.data);
                values.put(isKeyFrame, avframe.isKey);
                values.put(DataLen, avframe.data.length);
                values.put(FrameNo, indexCount);
                Log.i("ClementDebug", "writeTask: frame.isVideo = " +avframe.isVideo +", frame.pts = " + avframe.pts + ", frame.data.length = " + avframe.data.length);
                pbFileHelper.insert(TABLE_NAME, null, values);
                indexCount++;
                // Finish is checked after a frame is written, and again whenever the queue is
                // empty.
                if(isFileFinish == 1){
                    // The matching video row is the newest one received. Because the queue is
                    // FIFO, every frame queued before it has been written by now.
                    if(lastFramePts == avframe.pts && avframe.isVideo == 1){
                            writeTaskStatus = STATUS.STOPPED;
                        setProgressDialogMessage("Save...");
                            Log.i("ClementDebug", "writeTask: file finish pts = " + lastFramePts + " is file exit = " + Utility.isFileExists(FILE_PATH));
                    }
                }

            }else if(isFileFinish == 1){
                // Finish arrived after the last frame was written; nothing more will be queued.
                writeTaskStatus = STATUS.STOPPED;
                setProgressDialogMessage("Save...");
            }else{
                SystemClock.sleep(SHORTER_TIME_MS);
            }
        }

        // Runs whether the loop ended on finish or through stopWriteTask. STOPPED is set again
        // afterwards, so a waiting stopWriteTask returns only after the save steps.
        copyFileToLocalList();
        writeTaskStatus = STATUS.STOPPED;
    }

    private void copyFileToLocalList(){
        if(Utility.isFileExists(FILE_PATH)){
            Utility.copyFile(FILE_PATH, PATH_COPYTO);
            setProgressDialogMessage("Confrim...");
        }

        // saveListToDB must run before copyIconToLocal because it sets startTime, which names the
        // icon copy.
        saveListToDB();
        copyIconToLocal();
        confirmFile();
        // stop() clears the Recording table only after the database file has been copied, so the
        // copy keeps the rows.
        stop();

        Log.i("ClementDebug", "copyFileToLocalList: export file exit ?= " + Utility.isFileExists(PATH_COPYTO));
        Log.i("ClementDebug", "copyFileToLocalList: PATH_COPYTO = " + PATH_COPYTO);
    }

    private void saveListToDB(){
        fileLens = indexCount;
        //the unit of lastFramePts is millisecond, need to divide by 1000.
        startTime = Integer.valueOf(convertDateToEpoch(mPlayTime));
        // The cast applies before the division, so a lastFramePts of 65432 ms adds 65 seconds and
        // drops the fraction.
        endTime = startTime + (int)lastFramePts/1000;

       boolean result = new PlaybackListHandler(mContext).saveFileInfoToDB(mCameraData.camId, startTime, endTime, fileLens, mCameraData.name, 1);
       Log.i("ClementDebug", "saveListToDB: result = " + result);
    }

    private void copyIconToLocal(){
        // Named by startTime in seconds, whereas ICON_PATH uses the digits of mPlayTime.
        PATH_ICONCOPYTO = "/data/data/" + mContext.getApplicationContext().getPackageName() + "/files/" + mCameraData.camId + "/" + startTime + ".png";
        if(Utility.isFileExists(ICON_PATH)) {
            Utility.copyFile(ICON_PATH, PATH_ICONCOPYTO);
            Log.i("ClementDebug", "copyIconToLocal: copy icon success.");
        }else{
            Log.i("ClementDebug", "copyIconToLocal: icon file don't exit.");
        }
    }

    private void confirmFile(){
        // Records the same file name that PATH_COPYTO ends with.
        AppUtils.saveDownloadPlaybackFileList(convertDateToEpoch(mPlayTime)+"_Recording.db");
    }

    private void stopWriteTask() {
        // Only a running writer is signalled. The wait then spins until writeTask sets STOPPED
        // after its save steps.
        if (writeTaskStatus == STATUS.RUNNING) {
            writeTaskStatus = STATUS.STOPPING;
            while (writeTaskStatus != STATUS.STOPPED) SystemClock.sleep(SHORTER_TIME_MS);
        }
        setProgressDialogMessage("Save...");
    }

    public void execute(){
        if(mCameraData!=null){
            // Without camera data, no request is sent and the dialog opened by the constructor
            // stays shown.
            new SetupConnectionTask().execute(mCameraData);
        }

    }

    public void stop(){
        // Deletes every row, leaving the table empty for the next download.
        pbFileHelper.delete(TABLE_NAME, null, null);
        progressDialog.dismiss();
    }

    @Override
    public int getChannel() {
        return 0;
    }

    @Override
    public void onVideoRawData(byte[] data, long pts, int isKey) {
        // The first video frame starts the writer. Audio frames that arrive earlier wait in the
        // queue and are written once it runs.
        if(firstFramePts==-1){
            firstFramePts = pts;
            startWriteTask();
            setProgressDialogMessage("Downloading...");
        }
        lastFramePts = pts;
        writeDBQueue.offer(new AVFrame(data, 1, isKey, pts));
    }

    @Override
    public void onAudioRawData(byte[] data, long pts) {
        // Audio rows always have isKey 0 and leave lastFramePts unchanged.
        writeDBQueue.offer(new AVFrame(data, 0, 0, pts));
    }

    @Override
    public void onVideoResolution(int width, int height, int codecIDs, int bitWidth) {

    }

    @Override
    public void onFileFinish(int finish) {
        // Any value other than 1 leaves the writer running.
        isFileFinish = finish;
        if(isFileFinish == 1){
            fileFinishPts = lastFramePts;
        }
    }

    /**
     * Holds one queued frame; isVideo becomes the IsVideo column.
     */
    private class AVFrame{
        public final byte[] data;
        public final int isVideo;
        public final int isKey;
        public final long pts;

        public AVFrame(byte[] data, int isVideo, int isKey, long pts) {
            this.data = data;
            this.isVideo = isVideo;
            this.isKey = isKey;
            this.pts = pts;
        }
    }

    private class SetupConnectionTask extends SVAsyncTask {

        @Override
        protected void onPreExecute() {
            NativeGSSc.native_start_callback();
            super.onPreExecute();
        }

        @Override
        protected byte[] doInBackground(CameraData... datas) {
            CameraData camData = datas[0];
            NativeGSSc.native_gl_reInit();
            byte[] byteCamid = EncodingUtils.getBytes(camData.camId, "UTF-8");
            byte[] byteCampwd = EncodingUtils.getBytes(camData.password, "UTF-8");
            // The file name is sent as the ASCII bytes of mPlayTime as given, including any .crf
            // suffix.
            byte[] bytefileEpoch = EncodingUtils.getAsciiBytes(mPlayTime);
            Log.e("ClementDebug", "file_epoch = " + mPlayTime);
            byte[] byte_request;
            // Counts characters, while the copy loop indexes UTF-8 bytes; the two match only for
            // single-byte characters such as ASCII.
            int pwdLen  = camData.password.length();
            int fileEpochLen = bytefileEpoch.length;
            // 23 bytes of fixed header and camera id, then the password, then 3 bytes for its
            // terminator, the filename tag and the filename length, then the file name, 4 bytes
            // for terminator, control tag, length and value, and 1 end byte. For example, a
            // 6-character password and a 19-character play time give 23+6+3+19+5 = 56.
            int cmdLen = 23 + pwdLen + 3 + fileEpochLen + 4+1;
            byte_request = new byte[cmdLen];

            //CMD_TYPE_START_PLAYBACK = 0xABCD; Len = 2;
            byte_request[0] = (byte) 0xAB;
            byte_request[1] = (byte) 0xCD;
            //len
            byte_request[2] = (byte) 0x00;
            // The length leaves out the four header bytes and is written only as the low byte,
            // with byte 2 fixed at 0, so it must fit in one byte; 56 gives 52.
            byte_request[3] = (byte) (cmdLen-4);

            byte_request[4] = (byte) 0x01;

            //command = 0x50
            byte_request[5] = (byte) 0x50;//CMD_FUNC_START_PLAY        0x50
            byte_request[6] = (byte) 0x01;//major version 0x01
            byte_request[7] = (byte) 0x01;//minor version 0x01

            //cid = 0x0002
            byte_request[8] = (byte) 0x00;
            byte_request[9] = (byte) 0x02;

            //type = 0x0A  ASCII string
            byte_request[10] = (byte) 0x0A;
            // Copies exactly the first nine bytes of the camera id, so the id must be at least
            // nine bytes long.
            byte_request[11] = (byte) byteCamid[0]; byte_request[12] = (byte) byteCamid[1]; byte_request[13] = (byte) byteCamid[2]; byte_request[14] = (byte) byteCamid[3];
            byte_request[15] = (byte) byteCamid[4]; byte_request[16] = (byte) byteCamid[5]; byte_request[17] = (byte) byteCamid[6]; byte_request[18] = (byte) byteCamid[7];
            byte_request[19] = (byte) byteCamid[8];

            //Password = 0x03 ASCII Password string
            byte_request[20] = (byte) 0x00;
            byte_request[21] = (byte) 0x03;
            // Each field length counts its trailing zero byte.
            byte_request[22] = (byte) (pwdLen+1);
            for(int i = 0; i < pwdLen; i++) {
                byte_request[i + 23] = (byte) byteCampwd[i];
            }
            byte_request[23+pwdLen] = (byte) 0x00;

            //filename = 0x69 ASCII filename string
            byte_request[23+pwdLen+1] = (byte) 0x69;
            byte_request[23+pwdLen+2] = (byte) (fileEpochLen+1);
            for(int i = 0; i < fileEpochLen; i++) {
                byte_request[i + 23+pwdLen+3] = (byte) bytefileEpoch[i];
                Log.i(_TAG, String.format("file name = %c", byte_request[i + 23+pwdLen+3]));
            }
            byte_request[23+pwdLen+3 + fileEpochLen] = (byte) 0x00;

            //playback control = 0x6A UCHAR playback status, PLAY(0) RESUME (1) PAUSE (2)
            Log.i(_TAG, "playback_status = " + mPlaybackType);
            byte_request[23+pwdLen+3 + fileEpochLen+1] = (byte) 0x6A;
            byte_request[23+pwdLen+3 + fileEpochLen+2] = (byte) 0x01;
            if(mPlaybackType == 0) {
                byte_request[23+pwdLen+3 + fileEpochLen+3] = (byte) 0x00;
            }else if(1 == mPlaybackType){
                byte_request[23+pwdLen+3 + fileEpochLen+3] = (byte) 0x01;
            }else if(2 == mPlaybackType){
                byte_request[23+pwdLen+3 + fileEpochLen+3] = (byte) 0x02;
            }

            // Index cmdLen-1 holds the end marker.
            byte_request[23+pwdLen+3 + fileEpochLen+4] = (byte) 0xFE;

            // Logs the text "cmd 0x50 0x6a".
            recordLog((byte) 0x50, (byte) 0x6A);

            // send to the loopback address
            String ip_addr = "127.0.0.1";
            InetAddress ip_Address;
            try {
                ip_Address = InetAddress.getByName(ip_addr);

                DatagramPacket dpSend = new DatagramPacket(byte_request,
                        byte_request.length, ip_Address, 6037);
                try {
                    DatagramSocket udpSocket = new DatagramSocket(null);
                    udpSocket.setReuseAddress(true);
                    udpSocket.setBroadcast(false);
                    // Address reuse is set before binding, which is when it takes effect.
                    udpSocket.bind(new InetSocketAddress(6038));
                    udpSocket.setSoTimeout(60000);
                    udpSocket.setReceiveBufferSize(1024 * 1024);
                    // The request is sent once; no reply is read here, and the method returns
                    // null.
                    udpSocket.send(dpSend);
                } catch (SocketException e1) {
                    e1.printStackTrace();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            } catch (UnknownHostException uhe) {
                Log.e("PlaybackDownloader", "UnknownHostException, uhe = " + uhe.toString());
            }
            return null;
        }
    }

    /** Logs a command sent to the GSSc port: its kind and message type. */
    private void recordLog(byte kind, byte msgType) {
        AppErrorReporter.reportLog(String.format("cmd 0x%02x 0x%02x", kind, msgType));
    }
}
