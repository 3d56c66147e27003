/*
 * Buffers incoming audio and video frames in an SQLite table before passing them to the wrapped
 * player, so playback can pause to refill and later run faster to catch up. Producers call
 * addVideoFrame/addAudioFrame, which only enqueue frames in memory. A writer thread drains that
 * queue into the table. A reader thread fetches rows in ID order, pushes them into the wrapped
 * player and deletes them. The threads share pts bookmarks whose difference is the buffered span:
 * the reader stalls and refills when it runs dry, and it sets a speed-up flag from how far
 * received video runs ahead of released video.
 */
package com.cydenex.svplayer.decorator;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.os.Build;
import android.os.SystemClock;
import android.util.Log;

import com.cydenex.GSSc.NativeGSSc;
import com.cydenex.svplayer.CorePlayer.IPlayer;
import com.cydenex.svplayer.VideoCenter;
import com.cydenex.utility.AppErrorReporter;

import java.util.Queue;
import java.util.concurrent.LinkedBlockingQueue;

public class PlaybackBufferDecorator extends PlayerDecorator implements VideoCenter.JitterValueListener {
    private static final String TAG = "PlaybackBufferDecorator";
    /**
     * Each task status is a handshake: a stop method sets STOPPING and spins until the task's own
     * thread writes STOPPED at loop exit.
     */
    private STATUS writeTaskStatus = STATUS.STOPPED;
    private STATUS readTaskStatus = STATUS.STOPPED;
    /**
     * Filled by the add methods and drained by the writer thread; LinkedBlockingQueue built with
     * no capacity accepts offers up to Integer.MAX_VALUE elements.
     */
    private Queue<AVFrame> writeDBQueue = new LinkedBlockingQueue<>();
    private SQLiteDatabase cacheDB;
    private static final String TABLE_NAME = "BufferTable";
    private static final String ID = "ID";
    private static final String Data = "Data";
    private static final String IsVideo = "IsVideo";
    private static final String IsKeyFrame = "IsKeyFrame";
    private static final String PtsTimeMs = "PtsTimeMs";
    /**
     * The reader queries with "*" and reads columns by index, so the column order here (ID, Data,
     * IsVideo, IsKeyFrame, PtsTimeMs) must stay in step with the indexes 1 to 4 used in readTask.
     */
    private static final String CREATE_TABLE = "CREATE TABLE " + TABLE_NAME + " (" +
            ID + " INTEGER PRIMARY KEY AUTOINCREMENT, " +
            Data + " Blob NOT NULL, " +
            IsVideo + " INTEGER NOT NULL, " +
            IsKeyFrame + " INTEGER NOT NULL, " +
            PtsTimeMs + " INTEGER" +
            ")";
    private static final long WAIT_WRITE_TASK_TIME_MS = 800;
    private static final long WAIT_BUFF_FULL_TIME_MS = 800;
    private static final long LAN_WAIT_BUFF_FULL_TIME_MS = 300;
    /**
     * Pts span that must be written before the reader thread starts at all, unless the LAN
     * threshold applies.
     */
    private static final long PREPARE_BUFF_ON_TIME_MS = 1500;
    /**
     * Added with BUFFERING_PLUS_TIME_MS and the jitter value in isBuffFull to size a refill after
     * a stall.
     */
    private static final long PLAYING_BUFF_ON_TIME_MS = 1700;
    private static final long BUFFERING_PLUS_TIME_MS = 300;
    private static final long SHORTER_TIME_MS = 10;
    /**
     * Set by finishAddAVFrame; tells the reader that no more frames will arrive, so it can finish
     * the wrapped player once nothing is queued.
     */
    boolean DownloadFileEnd;
    boolean isLan = false;
    private float frameAvg = 0;
    private int frameCount;// 計算frameAvg
    private int speedUpFlag = 0;
    private long lastWriteTime = 0; //倒數第一筆寫入的資料
    /**
     * After the first frame the reader overwrites this with the pts it just handed to the player,
     * so lastWriteTime minus this value is the span still sitting in the table.
     */
    private long firstWriteTime = -1; //第1筆寫入的資料
    private long lastGetTime = 0; //倒數第一筆timestamp
    private int id = 1;
    /**
     * Rows are fetched one ID at a time starting here, so frames are read only while the table's
     * AUTOINCREMENT IDs line up with this counter.
     */
    private int readId = 1;
    private long prepareBuffTimeCount = 0;
    private boolean isBuffEmpty = false;
    private long videoWritePts = 0;
    private boolean isUseDB = true;
    /**
     * Millisecond thresholds picked by jitter band in getSpeedUpValue.
     */
    int bufferSecond[] = {300, 600, 900, 1200, 1500, 1800, 2100, 2400, 2700};
    private long countTimes = 0;
    private long buffingTime = 0;
    private long bufferTotalTime = 0;
    private long bufferCounts = 0;
    private long bufferTime = 0;
    /**
     * Updated in the AVFrame constructor, so it holds the newest video pts offered by the
     * producer, not the newest written to the table.
     */
    private long lastVideoPts = 0L;
    private long lastAudioPts = 0L;
    private boolean hasSetupKeyFrame = false;
    private final int mChannel;
    @Override
    public int getChannel() {
        return mChannel;
    }

    public PlaybackBufferDecorator(Context context, IPlayer player) {
        super(player);
        mChannel = 0;
        super.isPlayLive();
        cacheDB = SQLCacheDBHelper.getDatabase(context, TABLE_NAME, CREATE_TABLE);
        // The jitter callback is empty; jitter is read directly from NativeGSSc.gitterChangeValue
        // for this channel instead.
        VideoCenter.getInstance().register(this);
        // The reader is started first, but it spins until the writer has stored enough pts span.
        startReadTask();
        if (isUseDB) {
            startWriteTask();
        }
    }

    public PlaybackBufferDecorator(Context context, IPlayer player, int channel) {
        super(player);
        mChannel = channel;
        super.isPlayLive();
        // Channels 0 to 3 each take the database from their own helper class; any other channel
        // value leaves cacheDB unassigned.
        switch (channel) {
            case 0:
                cacheDB = SQLCacheDBHelper.getDatabase(context, TABLE_NAME, CREATE_TABLE);
                break;
            case 1:
                cacheDB = SQLCacheDBHelper2.getDatabase(context, TABLE_NAME, CREATE_TABLE);
                break;
            case 2:
                cacheDB = SQLCacheDBHelper3.getDatabase(context, TABLE_NAME, CREATE_TABLE);
                break;
            case 3:
                cacheDB = SQLCacheDBHelper4.getDatabase(context, TABLE_NAME, CREATE_TABLE);
                break;
        }
        VideoCenter.getInstance().register(this);
        startReadTask();
        if (isUseDB) {
            startWriteTask();
        }
    }

    /**
     * Switches two thresholds: the reader starts after 300 ms of written pts instead of 1500 ms,
     * and jitter under 100 maps to 300 ms instead of 600 ms.
     */
    public void setIsLan() {
        this.isLan = true;
        Log.i("EricTest", "setIsLan: called.............");
    }

    private void startWriteTask() {
        Thread writeTaskThread = new Thread(new Runnable() {
            @Override
            public void run() {
                writeTask();
            }
        });
        writeTaskThread.start();
    }

    private void startReadTask() {
        // Set before the thread starts so a stopReadTask call made right away sees RUNNING and
        // waits for the thread to exit.
        readTaskStatus = STATUS.RUNNING;
        Thread readTaskThread = new Thread(new Runnable() {
            @Override
            public void run() {
                // The reader thread does not start until the newest written pts reaches 300 ms on
                // LAN or 1500 ms otherwise; if frames never arrive or pts stays below that, it
                // waits here until the task is stopped.
                while (readTaskStatus == STATUS.RUNNING && lastWriteTime < (isLan ? LAN_WAIT_BUFF_FULL_TIME_MS : PREPARE_BUFF_ON_TIME_MS)) {
                    SystemClock.sleep(SHORTER_TIME_MS);
                }
                // Writing STOPPED here lets a stopReadTask that interrupted the start-up wait
                // leave its spin loop.
                if (readTaskStatus != STATUS.RUNNING) {
                    readTaskStatus = STATUS.STOPPED;
                    return;
                }
                Log.i("ClementDebug", "start readTask");
                readTask();
            }
        });
        readTaskThread.start();
    }

    private void writeTask() {
        writeTaskStatus = STATUS.RUNNING;
        // When the queue is empty the loop sleeps 10 ms and polls again rather than blocking.
        while (writeTaskStatus == STATUS.RUNNING) {
            AVFrame frame = writeDBQueue.poll();
            if (frame == null) {
                SystemClock.sleep(SHORTER_TIME_MS);
                continue;
            }
            ContentValues contentValues = new ContentValues();
            contentValues.put(Data, frame.data);
            contentValues.put(IsVideo, frame.isVideo);
            contentValues.put(IsKeyFrame, frame.isKey);
            contentValues.put(PtsTimeMs, frame.pts);
            // Rows get consecutive AUTOINCREMENT IDs in insert order, which is the order readTask
            // fetches them by readId.
            cacheDB.insert(TABLE_NAME, null, contentValues);
            id++;
            // Only the very first written frame sets firstWriteTime here; from then on the reader
            // moves it forward.
            if (firstWriteTime == -1) {
                firstWriteTime = frame.pts;
            }
            lastWriteTime = frame.pts;
            // Mirrors lastWriteTime; isBuffFull measures the refilled span from this value.
            lastGetTime = frame.pts;
        }
        writeTaskStatus = STATUS.STOPPED;
    }

    /**
     * Maps this channel's jitter to a millisecond threshold. Jitter 200 falls in the 150 to 300
     * band and gives 900; jitter 50 gives 300 on LAN and 600 otherwise. A jitter exactly on a band
     * edge such as 100 or 150 matches no branch and gives 0.
     */
    private long getSpeedUpValue() {
        long jitterValue = NativeGSSc.gitterChangeValue[mChannel];
        long speedUpValue;
        if (jitterValue < 100) {
            speedUpValue = isLan ? bufferSecond[0] : bufferSecond[1];
        } else if (jitterValue > 100 && jitterValue < 150) {
            speedUpValue = bufferSecond[1];
        } else if (jitterValue > 150 && jitterValue < 300) {
            speedUpValue = bufferSecond[2];
        } else if (jitterValue > 300 && jitterValue < 450) {
            speedUpValue = bufferSecond[3];
        } else if (jitterValue > 450 && jitterValue < 600) {
            speedUpValue = bufferSecond[4];
        } else if (jitterValue > 600 && jitterValue < 750) {
            speedUpValue = bufferSecond[5];
        } else if (jitterValue > 750 && jitterValue < 900) {
            speedUpValue = bufferSecond[6];
        } else if (jitterValue > 900 && jitterValue < 1050) {
            speedUpValue = bufferSecond[7];
        } else if (jitterValue > 1050) {
            speedUpValue = bufferSecond[8];
        } else {
            speedUpValue = 0;
        }
        return speedUpValue;
    }

    /**
     * Loops until stopped: detect a stall, wait for a refill, then move one row into the player
     * and update the speed-up flag.
     */
    private void readTask() {
        while (readTaskStatus == STATUS.RUNNING) {
            // A stall means the reader has consumed the last written frame (the bookmarks are
            // equal) and the wrapped player reports an empty buffer; the stall's start time is
            // recorded for the statistics.
            if (lastWriteTime - firstWriteTime == 0 && super.getPlayerBuffSize() == 0 && readTaskStatus == STATUS.RUNNING) {
                if (prepareBuffTimeCount == 0) {
                    prepareBuffTimeCount = System.currentTimeMillis();
                }
                isBuffEmpty = true;
                buffingTime = System.currentTimeMillis();
                Log.e("EricTest", "readTask isBuffEmpty: " + isBuffEmpty);
            } else {
                isBuffEmpty = false;
                resetPrepareBuffTimeCount();
            }
            // The wait ends when the refill target is met or the download has ended with nothing
            // queued; either way the wrapped player is reset before frames flow again.
            while (isBuffEmpty && readTaskStatus == STATUS.RUNNING) {
                SystemClock.sleep(SHORTER_TIME_MS);
                if (isBuffFull()) {
                    bufferCounts += 1;
                    bufferTotalTime += (System.currentTimeMillis() - buffingTime);
                    Log.i("EricTest", "readTask isBuffFull finished buffingTime:" + (System.currentTimeMillis() - buffingTime) + ", avg:" + (int) (bufferTotalTime / bufferCounts) + ", bufferCounts:" + bufferCounts);
                    buffingTime = 0;

                    super.reset();
                    resetPrepareBuffTimeCount();
                    break;
                } else if (DownloadFileEnd && writeDBQueue.peek() == null) {
                    super.reset();
                    break;
                }
            }
            // Clears the target latched by isBuffFull, so the next stall recomputes it from the
            // jitter at that time.
            bufferTime = 0;
            if (isUseDB == false) {
                AVFrame frame = writeDBQueue.poll();
                if (frame == null) {
                    SystemClock.sleep(SHORTER_TIME_MS);
                    continue;
                }
                long temp = lastVideoPts - super.getVideoReleasePts();
                long speedUpValue = getSpeedUpValue() + (int) (super.getDecoderBufferPts() * 2.5);

                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                    int oldSpeedUpFlag = speedUpFlag;
                    if (temp > speedUpValue) {
                        speedUpFlag = 1;
                    } else {
                        speedUpFlag = 0;
                    }
                    if (speedUpFlag < oldSpeedUpFlag && speedUpFlag != 0) {
                        speedUpFlag = oldSpeedUpFlag;
                    }
                    super.speedUp(speedUpFlag);
                    Log.i("EricTest", "readTask isVideo:" + frame.isVideo + ", pts:" + frame.pts + ", temp:" + temp + ", speedUpValue:" + speedUpValue);
                }

                if (frame.isVideo == 1) {
                    videoWritePts = frame.pts;
                    while (readTaskStatus == STATUS.RUNNING && super.addVideoFrame(frame.data, frame.pts, frame.isKey == 1) == false) {
                        SystemClock.sleep(SHORTER_TIME_MS);
                    }
                } else {
                    while (readTaskStatus == STATUS.RUNNING && super.addAudioFrame(frame.data, frame.pts) == false) {
                        SystemClock.sleep(SHORTER_TIME_MS);
                    }
                }

                firstWriteTime = frame.pts;
                if (DownloadFileEnd && writeDBQueue.peek() == null) {
                    super.finishAddAVFrame();
                }

                if ((countTimes = countTimes + 1) % 2 == 0) {
                    Log.i("EricTest", "readTask remain:" + temp + ", speedUpValue:" + speedUpValue + ", decoderBufferPts:" + super.getDecoderBufferPts() + ", lastWriteTime:" + lastWriteTime + ", speedUp:" + (temp > speedUpValue) + ", jitter:" + NativeGSSc.gitterChangeValue[mChannel] + ", frameAvg:" + frameAvg);
                }
            } else {
                // Looks up only the row at readId; if the writer has not inserted it yet, the pass
                // just sleeps and tries again.
                Cursor cursor = cacheDB.query(TABLE_NAME, new String[]{"*"}, ID + "=" + readId, null, null, null, null);
                if (cursor.moveToNext()) {
                    byte[] data = cursor.getBlob(1);
                    long pts = cursor.getLong(4);
                    if (cursor.getInt(2) == 1) {
                        // Retries until the wrapped player accepts the frame or the task is
                        // stopped, so a full player blocks the reader without losing the row.
                        while (readTaskStatus == STATUS.RUNNING && super.addVideoFrame(data, pts, cursor.getInt(3) == 1) == false) {
                            Log.d("EricTest", "readTask: addVideoFrame is false...");
                            SystemClock.sleep(SHORTER_TIME_MS);
                        }
                        videoWritePts = pts;
                    } else {
                        while (readTaskStatus == STATUS.RUNNING && super.addAudioFrame(data, pts) == false) {
                            Log.d("EricTest", "readTask: addAudioFrame is false...");
                            SystemClock.sleep(SHORTER_TIME_MS);
                        }
                    }
                    // Moving this bookmark to the consumed pts shrinks the buffered span that the
                    // stall check and isBuffFull measure.
                    firstWriteTime = pts;
                    // The row is deleted only after the player accepted it, then readId advances
                    // to the next consecutive ID.
                    cacheDB.delete(TABLE_NAME, ID + "=?", new String[]{String.valueOf(readId)});
                    readId++;
                } else {
                    // Runs on each idle pass once the download has ended and the in-memory queue
                    // is empty.
                    if (DownloadFileEnd && writeDBQueue.peek() == null) {
                        super.finishAddAVFrame();
                    }
                    SystemClock.sleep(SHORTER_TIME_MS);
                }
                cursor.close();
                // Remaining span of received video that the player has not released. Example:
                // jitter 200 gives 900, plus decoder buffer pts 100 times 2.5 is 1150; a remaining
                // span of 1500 exceeds it and sets the flag to 1.
                long temp = lastVideoPts - super.getVideoReleasePts();
                long speedUpValue = getSpeedUpValue() + (int) (super.getDecoderBufferPts() * 2.5);

                int oldSpeedUpFlag = speedUpFlag;
                if (temp > speedUpValue) {
                    speedUpFlag = 1;
                } else {
                    speedUpFlag = 0;
                }
                if (speedUpFlag < oldSpeedUpFlag && speedUpFlag != 0) {
                    speedUpFlag = oldSpeedUpFlag;
                }
                super.speedUp(speedUpFlag);

                if ((countTimes = countTimes + 1) % 2 == 0) {
                    Log.i("EricTest", "readTask remain:" + temp + ", speedUpValue:" + speedUpValue + ", decoderBufferPts:" + super.getDecoderBufferPts() + ", lastWriteTime:" + lastWriteTime + ", speedUp:" + (temp > speedUpValue) + ", jitter:" + NativeGSSc.gitterChangeValue[mChannel] + ", frameAvg:" + frameAvg);
                }

                // The counter advances twice per pass, so this report fires every 25th pass.
                if ((countTimes = countTimes + 1) % 50 == 0) {
                    AppErrorReporter.reportLiveTime("readTask remain:" + temp + ", speedUpValue:" + speedUpValue + ", decoderBufferPts:" + super.getDecoderBufferPts() + ", lastWriteTime:" + lastWriteTime + ", speedUp:" + (temp > speedUpValue) + ", jitter:" + NativeGSSc.gitterChangeValue[mChannel] + ", frameAvg:" + frameAvg);
                }
            }
        }
        readTaskStatus = STATUS.STOPPED;
    }

    private void resetPrepareBuffTimeCount() {
        prepareBuffTimeCount = 0;
    }

    /**
     * Target refill span: jitter threshold plus 1700 plus 300 ms, e.g. 600 + 1700 + 300 = 2600 for
     * jitter 50 off LAN. It is latched on the first check of a stall and met when the written pts
     * runs at least that far past the read bookmark.
     */
    private boolean isBuffFull() {
        long bufferValue = getSpeedUpValue() + PLAYING_BUFF_ON_TIME_MS + BUFFERING_PLUS_TIME_MS;
        if (bufferTime == 0) {
            bufferTime = bufferValue;
        }
        return lastGetTime - firstWriteTime >= bufferTime;
    }

    /**
     * Blocks the caller until the writer loop exits; does nothing unless the writer status is
     * RUNNING.
     */
    private void stopWriteTask() {
        if (writeTaskStatus == STATUS.RUNNING) {
            writeTaskStatus = STATUS.STOPPING;
            while (writeTaskStatus != STATUS.STOPPED) {
                SystemClock.sleep(SHORTER_TIME_MS);
            }
        }
    }

    private void stopReadTask() {
        if (readTaskStatus == STATUS.RUNNING) {
            readTaskStatus = STATUS.STOPPING;
            while (readTaskStatus != STATUS.STOPPED) {
                SystemClock.sleep(SHORTER_TIME_MS);
            }
        }
    }

    /**
     * Frames are only queued here; the return value is the queue's offer result, and the player
     * receives the frame later from the reader thread.
     */
    @Override
    public boolean addVideoFrame(byte[] data, long pts, boolean key) {
        if (pts > 0) {
            frameAvg = (float) (frameAvg + pts) / (++frameCount);
            super.setFrameAvg(frameAvg);
        }
        return writeDBQueue.offer(new AVFrame(data, 1, key, pts));
    }

    @Override
    public boolean addAudioFrame(byte[] data, long pts) {
        return writeDBQueue.offer(new AVFrame(data, 0, false, pts));
    }

    /**
     * 停止讀寫任務後，於背景清空並關閉快取資料庫。
     */
    @Override
    public void stop() {
        // Both threads are stopped before the cleanup thread deletes rows and closes the database,
        // so neither task touches it afterwards.
        stopWriteTask();
        stopReadTask();
        new Thread(() -> {
            Log.d("EricTest", "PlaybackBufferDecorator stop: called, channel:" + mChannel);
            cacheDB.delete(TABLE_NAME, null, null);
            cacheDB.close();
            Log.d("EricTest", "PlaybackBufferDecorator stop: cacheDB delete done, channel:" + mChannel);
        }).start();
        // Cleared so getBuffEmptyFlag reports false after stopping, even if the reader was
        // mid-stall.
        isBuffEmpty = false;
        super.stop();
    }

    @Override
    public void onJitterValueChange(int jitter_avg) {
    }

    /**
     * Returns the last value passed to speedUp: 1 while received video runs further ahead than the
     * threshold, otherwise 0.
     */
    public int getSpeedUpFlag() {
        return speedUpFlag;
    }

    public boolean getBuffEmptyFlag() {
        return isBuffEmpty;
    }

    /**
     * Not forwarded right away; the reader calls the wrapped player's finishAddAVFrame once no
     * queued frames remain.
     */
    @Override
    public void finishAddAVFrame() {
        DownloadFileEnd = true;
    }

    enum STATUS {
        RUNNING,
        STOPPING,
        STOPPED,
    }

    /**
     * Holds one queued frame with its flags stored as 0/1 ints to match the INTEGER columns;
     * building one also updates the outer class's newest video or audio pts.
     */
    private class AVFrame {
        public final byte[] data;
        public final int isVideo;
        public final int isKey;
        public final long pts;

        public AVFrame(byte[] data, int isVideo, boolean key, long pts) {
            this.isVideo = isVideo;
            this.isKey = key ? 1 : 0;
            this.pts = pts;
            if (isVideo == 1) {
                this.data = data;
                lastVideoPts = pts;
            } else {
                this.data = data;
                lastAudioPts = pts;
            }
            if (!isUseDB) {
                if (lastWriteTime < pts) {
                    lastWriteTime = pts;
                    lastGetTime = pts;
                }
            }
        }
    }

}
