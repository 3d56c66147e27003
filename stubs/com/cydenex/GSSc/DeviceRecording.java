package com.cydenex.GSSc;

import android.database.sqlite.SQLiteDatabase;

import java.io.File;

/**
 * Stand-in device part (called from stubs/native/video.c): a live recording as the device writes
 * it. The start-record frame names the camera's folder and the name the recording is listed under
 * (field 0xb0); the streamed pictures go into the frame
 * database "<start, epoch seconds>_Recording.db" there (tables Recording and ESFrame, as the
 * downloads of the app write them), and at the stop frame the recording joins the list of local
 * recordings (Recording_all_info.db in the app's databases beside its files) and the icon that
 * the app saved at the start (loacl_image.png) becomes "<start>.png".
 */
public class DeviceRecording {
    private final File folder;
    private final String camId, camName;
    private final long start = System.currentTimeMillis() / 1000;
    private final SQLiteDatabase frames;
    private long firstPts = -1, lastPts;
    private int count;

    public DeviceRecording(String folder, String camId, String camName, int width, int height) {
        this.folder = new File(folder);
        this.camId = camId;
        this.camName = camName;
        frames = SQLiteDatabase.openOrCreateDatabase(new File(folder, start + "_Recording.db"), null);
        frames.execSQL("CREATE TABLE IF NOT EXISTS Recording (ID INTEGER PRIMARY KEY AUTOINCREMENT, IsVideo INTEGER NOT NULL, PtsTimeMs INTEGER NOT NULL, Data Blob NOT NULL, isKeyFrame INTEGER NOT NULL, DataLen INTEGER NOT NULL, FrameNo INTEGER)");
        frames.execSQL("CREATE TABLE IF NOT EXISTS ESFrame (Width INTEGER, Height INTEGER)");
        frames.execSQL("INSERT INTO ESFrame (Width, Height) VALUES (?, ?)", new Object[]{width, height});
    }

    /** One streamed picture; the recording starts at a key frame. */
    public void frame(byte[] data, long pts, int key) {
        if (firstPts < 0 && key == 0) return;
        if (firstPts < 0) firstPts = pts;
        lastPts = pts;
        frames.execSQL("INSERT INTO Recording (IsVideo, PtsTimeMs, Data, isKeyFrame, DataLen, FrameNo) VALUES (1, ?, ?, ?, ?, ?)",
                new Object[]{pts - firstPts, data, key, data.length, count++});
    }

    public void stop() {
        frames.close();
        new File(folder, "loacl_image.png").renameTo(new File(folder, start + ".png"));
        File databases = new File(folder.getParentFile().getParentFile(), "databases");
        databases.mkdirs();
        SQLiteDatabase list = SQLiteDatabase.openOrCreateDatabase(new File(databases, "Recording_all_info.db"), null);
        try {
            list.execSQL("CREATE TABLE IF NOT EXISTS Recording_info_db (ID INTEGER PRIMARY KEY, CamId TEXT, StartTime INTEGER, EndTime INTEGER, FileLen INTEGER, CameraName TEXT, IsH264 INTEGER)");
            long seconds = firstPts < 0 ? 0 : (lastPts - firstPts) / 1000;
            list.execSQL("INSERT INTO Recording_info_db (CamId, StartTime, EndTime, FileLen, CameraName, IsH264) VALUES (?, ?, ?, ?, ?, 1)",
                    new Object[]{camId, start, start + seconds, seconds, camName});
        } finally {
            list.close();
        }
    }
}
