/*
 * Buffers a remote playback stream in a SQLite table so it can be paused, sought and replayed
 * before the wrapped player gets it. Callers push frames through addVideoFrame and addAudioFrame
 * into an in-memory queue. A writer thread inserts them as rows with increasing IDs and records
 * video key-frame rows. A reader thread fetches rows by ID and hands them to the parent decorator;
 * when nothing is written ahead of it, it waits until enough milliseconds have built up. The
 * threads share readId, writeFrameIndex and the first and last write times, and stop() must end
 * both before the table is cleared and the database closed.
 */
package com.cydenex.svplayer.decorator;

import android.app.ActivityManager;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteDiskIOException;
import android.database.sqlite.SQLiteException;
import android.database.sqlite.SQLiteStatement;
import android.os.SystemClock;
import android.util.Log;
import android.util.Pair;

import com.cydenex.GSSc.NativeGSSc;
import com.cydenex.mCamView2.SplashScreen;
import com.cydenex.svplayer.CorePlayer.IPlayer;
import com.cydenex.svplayer.VideoCenter;
import com.cydenex.utility.AppUtils;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.Queue;
import java.util.concurrent.LinkedBlockingQueue;

public class RemotePlaybackDecorator extends PlayerDecorator
  implements VideoCenter.JitterValueListener
{
  /**
   * isBuffFull adds this and PLAYING_BUFF_ON_TIME_MS to the jitter-based margin, so the refill
   * target is at least 2000 ms.
   */
  private static final long BUFFERING_PLUS_TIME_MS = 300L;
  private static final String CREATE_TABLE = "CREATE TABLE BufferTable (ID INTEGER PRIMARY KEY AUTOINCREMENT, Data Blob NOT NULL, IsVideo INTEGER NOT NULL, IsKeyFrame INTEGER NOT NULL, PtsTimeMs INTEGER)";
  private static final long PLAYING_BUFF_ON_TIME_MS = 1700L;
  private static final long PREPARE_BUFF_ON_TIME_MS = 1000L;
  private static final long SHORTER_TIME_MS = 10L;
  private static final long WAIT_BUFF_FULL_TIME_MS = 200L;
  private static final long WAIT_WRITE_TASK_TIME_MS = 1000L;
  private static final String sqlString = "insert into BufferTable (Data, IsVideo, IsKeyFrame, PtsTimeMs) VALUES (?, ?, ?, ?)";
  private static final String TABLE_NAME ="BufferTable";
  private static final String Data = "Data";
  private static final String ID = "ID";
  private static final String IsKeyFrame = "IsKeyFrame";
  private static final String IsVideo = "IsVideo";
  private static final String PtsTimeMs = "PtsTimeMs";
  private static final String TAG = "RemotePlaybackDecorator";
  private static final String OriginPtsMs="OriginPtsMs";
  private static final String CREATE_TABLE2 = "CREATE TABLE BufferTable (ID INTEGER PRIMARY KEY AUTOINCREMENT, Data Blob NOT NULL, IsVideo INTEGER NOT NULL, IsKeyFrame INTEGER NOT NULL, PtsTimeMs INTEGER, OriginPtsMs INTEGER NOT NULL)";
  private SQLiteDatabase cacheDB;
  private int jitterValue = -1;
  /**
   * Highest availMem seen so far; maxUsageRam is 60% of it, and the writer stops once free memory
   * falls below that floor.
   */
  private long maxAvailableRam;
  private long maxUsageRam;
  /**
   * Set by finishAddAVFrame outside fast-forward mode; it ends the reader's refill wait and
   * enables the end marker.
   */
  boolean DownloadFileEnd;
  boolean isFastForwardMode = false;
  /**
   * Once true the writer loop exits; set by checkMemory or a failed insert, and never cleared in
   * this class.
   */
  boolean sqliteInsertError = false;
  /**
   * startPtsMs is the first written pts and endPtsMs the latest written, possibly rebased, pts;
   * their difference is the reported duration.
   */
  private long startPtsMs = -1L;
  private long endPtsMs = 0L;
  /**
   * endPtsMs as of the last video frame written; sendOutPlayInfo compares the released pts against
   * it to detect file end.
   */
  private long videoEndPts = 0L;
  /**
   * Pairs of (row ID, stored pts) for video key frames in insertion order, scanned by seekTo.
   */
  private ArrayList<Pair> keyFrameIdArray = new ArrayList();
  private ArrayList<Integer> fileEndArrays = new ArrayList();
  /**
   * firstWriteTime starts as the first written key frame's pts; readTask then overwrites it with
   * each row's pts as it is handed over. lastWriteTime minus firstWriteTime is therefore the
   * milliseconds buffered ahead of the reader.
   */
  private long lastWriteTime = 0L;
  private long firstWriteTime = -1L;
  /**
   * Row IDs of video key frames, locked on itself because the writer appends while
   * seekToLastKeyFrame reads from another thread.
   */
  private ArrayList<Integer> keyFrameList = new ArrayList();
  private long videoFirstWriteTime = -1L;
  private long lastVideoWriteTime = 0L;
  /**
   * Rebased clocks used once fixPts is set; lastVideoWriteTime and lastAudioWriteTime keep raw
   * source pts, so each step adds a raw delta.
   */
  private long fixVideoWriteTime = 0L;
  private long lastAudioWriteTime = 0L;
  private long fixAudioWriteTime = 0L;
  private boolean fixPts = false;
  /**
   * writeFrameIndex is the newest inserted row ID and readId the next row to fetch; both count
   * from 1 and must match the table's AUTOINCREMENT IDs.
   */
  private int writeFrameIndex = 1;
  private int readId = 1;
  private long prepareBuffTimeCount = 0L;
  private long counts = 0L;
  boolean hasCallFileFinished;
  private boolean isBuffEmpty = false;
  private boolean hasAddEndFlag = false;
  private RemotePlaybackDecorator.onPlayToFileEndListener onPlayToFileEndListener;
  private RemotePlaybackDecorator.OnSeekBarProgressUpdateListener onSeekBarProgressUpdateListener = null;
  /**
   * Extra buffer ms per jitter band, 300 to 2700 in 300 ms steps.
   */
  int[] bufferSecond = {300, 600, 900, 1200, 1500, 1800, 2100, 2400, 2700};
  /**
   * Refill target, latched on the first isBuffFull call and not recalculated.
   */
  private long bufferTime = 0L;
  private RemotePlaybackDecorator.STATUS writeTaskStatus = RemotePlaybackDecorator.STATUS.STOPPED;
  private RemotePlaybackDecorator.STATUS readTaskStatus = RemotePlaybackDecorator.STATUS.STOPPED;
  private int frameCount = 0;
  private long lastPts = 0L;
  private float frameAvg = 0.0F;
  /**
   * Unbounded hand-off from the producer calls to writeTask, so offer does not block callers.
   */
  private Queue<RemotePlaybackDecorator.AVFrame> writeDBQueue = new LinkedBlockingQueue();
  /**
   * Set the first time fast-forward is turned on; from then addVideoFrame stops updating frameAvg.
   */
  private boolean hasUseFastForward = false;
  /**
   * readId after the last read or seek; seekTo previews a frame only when its chosen readId
   * differs.
   */
  int tempRealId = 1;
  private long playTimeMs = 0L;

  public RemotePlaybackDecorator(Context context, IPlayer player)
  {
    super(player);
    // The literal schema matches CREATE_TABLE; the column order ID, Data, IsVideo, IsKeyFrame,
    // PtsTimeMs is what cursor indexes 1 to 4 rely on.
    this.cacheDB = SQLCacheDBHelper.getDatabaseForPlayback(context, "BufferTable", "CREATE TABLE BufferTable (ID INTEGER PRIMARY KEY AUTOINCREMENT, Data Blob NOT NULL, IsVideo INTEGER NOT NULL, IsKeyFrame INTEGER NOT NULL, PtsTimeMs INTEGER)");
    ActivityManager.MemoryInfo mi = AppUtils.getAvailableMemory(getTextureView().getContext());
    this.maxAvailableRam = mi.availMem;
    // With 1000 MB available now, writing stops once availMem drops below 600 MB.
    this.maxUsageRam = (long) (0.6D * (double) mi.availMem);
    Log.d(TAG, "RemotePlaybackDecorator MaxUsageRam:" + (this.maxUsageRam >> 20) + " MB, total RAM:" + (mi.totalMem >> 20) + " MB, now usage:" + (mi.availMem >> 20));
    VideoCenter.getInstance().register(this);
    startReadTask();
    startWriteTask();
  }

  /**
   * Called by VideoCenter after the constructor registers this object; the value is only stored.
   */
  public void onJitterValueChange(int jitterValue)
  {
    this.jitterValue = jitterValue;
  }

  /**
   * Turning fast-forward on clears the parent's end-of-input flag, resets it and speeds it up.
   * While it is on, the reader skips refill waits and finishAddAVFrame leaves DownloadFileEnd
   * alone.
   */
  public void setIsFastForwardMode(boolean isFastForwardMode) {
    this.isFastForwardMode = isFastForwardMode;
    if(this.isFastForwardMode){
      hasUseFastForward=true;
      super.resetFinishAddAVFrame();
      super.reset();
      super.speedUp(1);
    }else{
      super.speedUp(0);
    }
  }

  private void startWriteTask()
  {
    new Thread(new Runnable()
    {
      public void run()
      {
        writeTask();
      }
    }).start();
  }

  private void startReadTask()
  {
    new Thread(new Runnable()
    {
      public void run()
      {
          // Holds the reader until 1000 ms of timestamps are written, but only once a key frame
          // has set firstWriteTime; while it is -1 the loop exits at once.
          while ((firstWriteTime != -1L) && (lastWriteTime - firstWriteTime < 1000L)) {
              SystemClock.sleep(10L);
          }
          Log.i(TAG, "start readTask");
          readTask();
      }
    }).start();
  }

  /**
   * Does nothing unless the reader is RUNNING; otherwise blocks until readTask confirms PAUSED.
   */
  private void pauseTask()
  {
    if (this.readTaskStatus == STATUS.RUNNING)
    {
      this.readTaskStatus = STATUS.PAUSING;
      while (this.readTaskStatus != STATUS.PAUSED)
        SystemClock.sleep(10L);
    }
  }

  private void resumeTask()
  {
    if ((this.readTaskStatus == STATUS.PAUSED) || (this.readTaskStatus == STATUS.PAUSING))
      this.readTaskStatus = STATUS.RUNNING;
  }

  /**
   * Acts only from RUNNING or PAUSING, so a PAUSED reader is left as is, unlike stopReadTask.
   */
  private void stopTask() {
    if ((this.readTaskStatus != STATUS.RUNNING) && (this.readTaskStatus != STATUS.PAUSING))
    {
      return;
    }
    this.readTaskStatus = STATUS.STOPPING;
    while ((this.readTaskStatus != STATUS.STOPPED))
      SystemClock.sleep(10L);
  }

  private void writeTask()
  {
    writeTaskStatus = RemotePlaybackDecorator.STATUS.RUNNING;
    int idIndex = 1;
    // One statement is rebound for each frame. idIndex grows only after a successful insert,
    // tracking the ID SQLite assigns.
    SQLiteStatement s = this.cacheDB.compileStatement("insert into BufferTable (Data, IsVideo, IsKeyFrame, PtsTimeMs) VALUES (?, ?, ?, ?)");
    while((this.writeTaskStatus == STATUS.RUNNING) && (!this.sqliteInsertError)){
      AVFrame frame = writeDBQueue.poll();
      if(frame == null){
        SystemClock.sleep(10L);
      }else{
        // Each frame taken off the queue clears the parent's end-of-input flag.
        super.resetFinishAddAVFrame();
        if (this.firstWriteTime == -1L) {
          // Frames before the first key frame are dropped without an insert, so row 1 is a video
          // key frame and idIndex is not advanced.
          if (frame.isKey < 1) {
              continue;
          }
          this.firstWriteTime = frame.pts;
        }
        if ((this.videoFirstWriteTime == -1L) && (frame.isVideo == 1) && (frame.isKey == 1)) {
          this.videoFirstWriteTime = frame.pts;
        }
        if (this.startPtsMs == -1L) {
          this.startPtsMs = frame.pts;
        }
        s.bindBlob(1, frame.data);
        s.bindLong(2, frame.isVideo);
        s.bindLong(3, frame.isKey);
        // Once the source video pts jumps backwards, keep writing rebased, increasing timestamps
        if((!this.fixPts) && (frame.isVideo == 1) && (frame.pts < this.lastVideoWriteTime)){
          this.fixPts = true;
          Log.e(TAG, "writeTask: FixPts start, frame.pts:" + frame.pts + ", lastVideoWriteTime:" + this.lastVideoWriteTime);
        }
        // Example: last raw video pts 10000, then video pts 500 arrives, so fixVideoWriteTime is
        // 12000. A next video pts of 540 adds 40, giving 12040, while a later backwards jump adds
        // a flat 2000 instead.
        if(this.fixPts){
          if(frame.isVideo == 1){
            if(this.fixVideoWriteTime == 0) {
                this.fixVideoWriteTime = (this.lastVideoWriteTime + 2000L);
            } else {
                if (frame.pts < this.lastVideoWriteTime) {
                    this.fixVideoWriteTime += 2000L;
                } else {
                    this.fixVideoWriteTime = (this.fixVideoWriteTime + frame.pts - this.lastVideoWriteTime);
                }
              }
            s.bindLong(4, this.fixVideoWriteTime);
          }
          // The first audio frame keeps its raw offset from the last raw video pts: with video 540
          // stored as 12040, audio 520 gets 12020. If both raw values are equal, fixAudioWriteTime
          // stays 0 and that frame is stored with pts 0.
          if(frame.isVideo == 0){
            if(this.fixAudioWriteTime == 0L) {
              if (this.lastVideoWriteTime > frame.pts) {
                this.fixAudioWriteTime = (this.fixVideoWriteTime - (this.lastVideoWriteTime - frame.pts));
              } else if (this.lastVideoWriteTime < frame.pts) {
                this.fixAudioWriteTime = (this.fixVideoWriteTime + frame.pts - this.lastVideoWriteTime);
              }
            } else {
              if (frame.pts < this.lastAudioWriteTime) {
                this.fixAudioWriteTime += 2000L;
              } else {
                this.fixAudioWriteTime = (this.fixAudioWriteTime + frame.pts - this.lastAudioWriteTime);
              }
            }
            s.bindLong(4, this.fixAudioWriteTime);
          }
          // The written end takes the larger of the two rebased clocks.
          this.lastWriteTime = (this.endPtsMs = this.fixVideoWriteTime < this.fixAudioWriteTime ? this.fixAudioWriteTime : this.fixVideoWriteTime);
        }else{
          this.lastWriteTime = (this.endPtsMs = frame.pts);
          s.bindLong(4, frame.pts);
        }
        if (frame.isVideo == 1) {
            this.videoEndPts = this.endPtsMs;
        }
        // Memory is checked before each insert. A shortfall discards queued frames and reports
        // code 1, the same code as a disk I/O failure.
        checkMemory();
        if ((this.sqliteInsertError) ) {
          this.writeDBQueue.clear();
          super.bufferFullException(1);
          break;
        }
        try
        {
          s.executeInsert();
        } catch (SQLiteDiskIOException e) {
          e.printStackTrace();
          this.sqliteInsertError = true;
          super.bufferFullException(1);
          break;
        } catch (SQLiteException e2) {
          e2.printStackTrace();
          this.sqliteInsertError = true;
          super.bufferFullException(2);
          break;
        }
        // Key-frame IDs are recorded only after the insert succeeds, so listed IDs refer to
        // inserted rows.
        if ((frame.isVideo == 1) && (frame.isKey == 1)) {
          synchronized (this.keyFrameList) {
            this.keyFrameList.add(idIndex);
          }
          if (this.fixPts)
            this.keyFrameIdArray.add(new Pair(idIndex, this.fixVideoWriteTime));
          else {
            this.keyFrameIdArray.add(new Pair(idIndex, frame.pts));
          }
        }
        // Raw pts are kept, so the backwards-jump test and the deltas above compare source
        // timestamps.
        if (frame.isVideo == 1)
          this.lastVideoWriteTime = frame.pts;
        else
          this.lastAudioWriteTime = frame.pts;
        this.writeFrameIndex = idIndex;

        idIndex++;
      }
    }
    writeTaskStatus =STATUS.STOPPED;
  }

  /**
   * Example: a 1000 MB peak gives a 600 MB floor; if availMem rises to 1200 MB the floor becomes
   * 720 MB, and 700 MB free then stops writing.
   */
  private void checkMemory() {
    ActivityManager.MemoryInfo mi = AppUtils.getAvailableMemory(getTextureView().getContext());
    if (this.maxAvailableRam + 10L < mi.availMem) {
        this.maxAvailableRam = mi.availMem;
        this.maxUsageRam = ((long)(0.6D * (double)this.maxAvailableRam));
    }
    if ((mi.lowMemory) || (mi.availMem < this.maxUsageRam))
      this.sqliteInsertError = true;
  }

  private void readTask()
  {
    this.readTaskStatus = RemotePlaybackDecorator.STATUS.RUNNING;
    while ((this.readTaskStatus == STATUS.RUNNING) || (this.readTaskStatus ==STATUS.PAUSING))
    {
      // Empty means nothing is written past the last read pts, the player has released a frame and
      // holds none, and the reader is RUNNING.
      if (((this.lastWriteTime - this.firstWriteTime) == 0) && (super.getVideoReleasePts() > 0) && (super.getPlayerBuffSize() == 0) && (this.readTaskStatus == STATUS.RUNNING)){
        if (this.prepareBuffTimeCount == 0L) {
          this.prepareBuffTimeCount = System.currentTimeMillis();
        }
        this.isBuffEmpty = true;
      }else{
        this.isBuffEmpty = false;
        resetPrepareBuffTimeCount();
      }
      // Leaves when the buffer is full, the download has ended, or on pause, stop or fast-forward.
      // The parent is reset when full, or at download end with an empty queue.
      while(this.isBuffEmpty && (this.readTaskStatus == STATUS.RUNNING) && (!this.isFastForwardMode) && (!this.DownloadFileEnd)) {
        SystemClock.sleep(10L);
        if (isBuffFull()) {
          super.reset();
          resetPrepareBuffTimeCount();
          break;
        }else {
          if ((!this.isFastForwardMode) && (this.DownloadFileEnd) && (this.writeDBQueue.peek() == null)) {
              super.reset();
              break;
          }
        }
      }
      // Pause handshake: confirms PAUSED, then sleeps until resumeTask sets RUNNING or
      // stopReadTask sets STOPPING.
      if (this.readTaskStatus ==STATUS.PAUSING) {
        this.readTaskStatus =STATUS.PAUSED;
        while ((this.readTaskStatus == STATUS.PAUSED))
          SystemClock.sleep(10L);
      }
      sendOutPlayInfo();
      Cursor c = null;
      try {
        c = this.cacheDB.query("BufferTable", new String[] { "*" }, "ID=" + this.readId, null, null, null, null);
        if (c.moveToNext()) {
          byte[] data = c.getBlob(1);
          long pts = c.getLong(4);
          if (c.getInt(2) == 1) {
            // Retries every 10 ms until the parent accepts the frame or the reader leaves RUNNING,
            // still reporting progress meanwhile.
            while ((this.readTaskStatus == STATUS.RUNNING) && (!super.addVideoFrame(data, pts, c.getInt(3) == 1))){
              SystemClock.sleep(10L);
              sendOutPlayInfo();
            }
          } else {
            while ((this.readTaskStatus == STATUS.RUNNING) && (!super.addAudioFrame(data, pts)))
              SystemClock.sleep(10L);
          }
          // firstWriteTime now marks the pts just handed over. The finally block still closes the
          // cursor on continue.
          this.firstWriteTime = pts;
          this.tempRealId = (++this.readId);
          continue;
        }
        // No row at readId: once input has ended and readId has passed writeFrameIndex, a one-byte
        // video frame at the last pts is sent as the end marker.
        if ((((!this.isFastForwardMode) && this.DownloadFileEnd) || this.hasCallFileFinished) && (this.writeDBQueue.size() == 0) && (getIndexRange() < 0L)) {
          Log.e("EricTest", "readTask: add Stream end flag.........");
          super.addVideoFrame(new byte[1], this.firstWriteTime, false);
        }
        SystemClock.sleep(10L);
      } catch (Exception e2) {
        Log.d("EricTest", "readTask error:", e2);
      }finally{
        if (c != null) {
            c.close();
        }
      }
    }
    // Confirms STOPPED to the waiting stopReadTask.
    this.readTaskStatus = STATUS.STOPPED;
    return;
  }

  private void sendOutPlayInfo()
  {
    if ((++this.counts % 10L == 0L))
    {
      // Elapsed time is the released pts minus the first written pts, clamped at 0 only when a
      // listener is set.
      this.playTimeMs = (super.getVideoReleasePts() - this.startPtsMs);
      if (this.onSeekBarProgressUpdateListener != null) {
        if (this.playTimeMs < 0L)
          this.playTimeMs = 0L;
        this.onSeekBarProgressUpdateListener.onPlayTime(this.playTimeMs, getDurationMs());
      }
      // Because && binds tighter than ||, this fires when input has ended and a listener exists.
      // It also needs either a released pts of 0, or an empty audio buffer with the released pts
      // at or past videoEndPts, exactly or after rounding both down to 100 ms.
      if ((((this.DownloadFileEnd) || (this.hasCallFileFinished)) && ((super.getVideoReleasePts() == 0L) || (super.getVideoReleasePts() >= this.videoEndPts) && (super.getAudioBuffSize() == 0L) || (calPts(super.getVideoReleasePts()) >= calPts(this.videoEndPts)) && (super.getAudioBuffSize() == 0L))) && (this.onPlayToFileEndListener != null)){
        super.finishAddAVFrame();
        this.onPlayToFileEndListener.onFileEnd();
      }
    }
  }

  /**
   * Rounds a positive pts down to a multiple of 100, so 12345 becomes 12300; a negative pts is
   * returned unchanged.
   */
  private long calPts(long pts) {
    long remain = pts % 100L;
    if (remain > 0L) {
        return pts - remain;
    }
    return pts;
  }

  private void resetPrepareBuffTimeCount() {
    this.prepareBuffTimeCount = 0L;
  }

  /**
   * Below 100 gives 300, 200 gives 900 and above 1050 gives 2700. A value exactly on an edge, such
   * as 100, 150 or 1050, matches no branch and gives 0.
   */
  private long getSpeedUpValue() {
    long value=0L;
    long gitterValue=NativeGSSc.gitterChangeValue[0];
    if(gitterValue < 100L){
      value=this.bufferSecond[0];
    } else if((gitterValue > 100L) && (gitterValue < 150L)){
            value=this.bufferSecond[1];
          }else if((gitterValue > 150L) && (gitterValue < 300L)){
                      value=bufferSecond[2];
                 }else if((gitterValue > 300L) && (gitterValue < 450L)){
                            value=bufferSecond[3];
                          }else if((gitterValue > 450L) && (gitterValue < 600L)){
                    value=bufferSecond[4];
                  }else if((gitterValue > 600L) && (gitterValue < 750L)){
                        value=bufferSecond[5];
                      }else if((gitterValue > 750L) && (gitterValue < 900L)){
                      value=bufferSecond[6];
                      }else if((gitterValue > 900L) && (gitterValue < 1050L)){
                      value=bufferSecond[7];
                      }else if(gitterValue > 1050L){
                      value=bufferSecond[8];
                      }
    return value;
  }

  /**
   * With jitter 200 the target is 900 + 1700 + 300 = 2900 ms, compared against the span written
   * past the last read pts.
   */
  private boolean isBuffFull() {
    long buffSize = getSpeedUpValue() + PLAYING_BUFF_ON_TIME_MS + BUFFERING_PLUS_TIME_MS;
    if (this.bufferTime == 0L) {
        this.bufferTime = buffSize;
    }
    return (this.lastWriteTime - this.firstWriteTime >= this.bufferTime);
  }

  /**
   * A writer that already quit after an error is STOPPED and skipped.
   */
  private void stopWriteTask() {
    if (this.writeTaskStatus == STATUS.RUNNING)
    {
      this.writeTaskStatus = STATUS.STOPPING;
      while ((this.writeTaskStatus != STATUS.STOPPED))
        SystemClock.sleep(10L);
    }
  }

  /**
   * Also covers PAUSED, where STOPPING breaks readTask out of its pause spin.
   */
  private void stopReadTask() {
    if ((this.readTaskStatus == STATUS.RUNNING) || (this.readTaskStatus == STATUS.PAUSING) || (this.readTaskStatus == STATUS.PAUSED))
    {
      this.readTaskStatus = STATUS.STOPPING;
      while ((this.readTaskStatus != STATUS.STOPPED))
        SystemClock.sleep(10L);
    }
  }

  /**
   * Example: with frameAvg 0 and frameCount 0 a gap of 40 gives 40, and a next gap of 80 gives (40
   * + 80) / 2 = 60. lastPts is assigned only while it is 0, so gaps are measured from that stored
   * pts.
   */
  public boolean addVideoFrame(byte[] data, long pts, boolean isKeyFrame) {
    if (this.lastPts == 0L) {
      this.lastPts = pts;
    } else if ((!this.isFastForwardMode) && (!this.hasUseFastForward)) {
      long timeDiff = pts - this.lastPts;
      this.frameAvg = ((float)((this.frameAvg * 1.0F + timeDiff) / (1 + this.frameCount++)));
      super.setFrameAvg(this.frameAvg);
    }
    return this.writeDBQueue.offer(new AVFrame(data, 1, isKeyFrame, pts));
  }

  public boolean addAudioFrame(byte[] data, long pts) {
    return this.writeDBQueue.offer(new AVFrame(data, 0, false, pts));
  }

  /**
   * Both threads are stopped before the rows are deleted and the database closed, so neither runs
   * a query on it afterwards.
   */
  public void stop() {
    stopWriteTask();
    stopReadTask();
    cacheDB.delete(TABLE_NAME, null, null);
    cacheDB.close();
    this.isBuffEmpty = false;
    super.stop();
  }

  /**
   * Records the newest row ID as a file end once, and marks the download ended outside
   * fast-forward. writeTask clears only the parent's flag, not DownloadFileEnd.
   */
  public void finishAddAVFrame()
  {
    int index = this.writeFrameIndex;
    if (!this.fileEndArrays.contains(index)) {
      this.fileEndArrays.add(index);
      Log.d("EricTest", "finishAddAVFrame add index:" + index);
    }
    if (!this.isFastForwardMode) {
      this.DownloadFileEnd = true;
    }
    Log.d("EricTest", "finishAddAVFrame: called...............");
  }

  public void resume()
  {
    resumeTask();
    super.resume();
  }

  public void pause() {
    pauseTask();
    super.pause();
  }

  /**
   * Releases a paused reader before resetting the parent, so frames keep flowing afterwards.
   */
  public void reset() {
    resumeTask();
    super.reset();
  }

  /**
   * Example: startPtsMs 1000, durationMs 61000 and progress 0.5 give readPosition 31000. The scan
   * stops at the first key frame whose distance stops shrinking, and ties keep the earlier one.
   * Key frames at 29000, 31500 and 34000 select 31500, and an empty list leaves readId unchanged.
   */
  public void seekTo(float progress, Long durationMs) {
    long readPosition = this.startPtsMs + (int)(progress * (float)(durationMs.longValue() - this.startPtsMs));
    super.notRenderView();
    long testValue = 9223372036854775807L;
    Iterator localIterator = new ArrayList(this.keyFrameIdArray).iterator();
    while (localIterator.hasNext()) {
      Pair<?, ?> testPair = (Pair)localIterator.next();
      long consistValue = Math.abs(readPosition - Long.valueOf(testPair.second.toString()).longValue());
      if (testValue <= consistValue) {
          break;
      }
      testValue = consistValue;
      this.readId = Integer.valueOf(testPair.first.toString()).intValue();
    }
    Log.e("RemotePlaybackDecorator", "seekTo readId:" + this.readId + ", tempRealId:" + this.tempRealId);
    // A changed target is pushed and rendered at once. readId is not advanced, so readTask starts
    // from that same row.
    if(this.tempRealId != this.readId){
      this.tempRealId = this.readId;
      Cursor c = this.cacheDB.query("BufferTable", new String[]{"*"}, "ID=" + this.readId, null, null, null, null);
      while (c.moveToNext()) {
        byte[] data = c.getBlob(1);
        long pts = c.getLong(4);
        if ((c.getInt(2) == 1) && (c.getInt(3) == 1)) {
          boolean isAdded = super.addVideoFrame(data, pts, true);
          Log.i("RemotePlaybackDecorator", "seekTo: add 1 : " + isAdded);
          super.renderView();
          break;
        }
      }
      c.close();
    }
  }

  /**
   * With isPauseStatus true the reader ends up PAUSED, so the wait is skipped. With no key frame
   * yet it only resumes. Otherwise it jumps to the last key frame, restarts the frame average,
   * mutes audio and resets the parent according to the SplashScreen.isSamsungExynos flag and the
   * pause state.
   */
  public void seekToLastKeyFrame(boolean isPauseStatus)
  {
    if (isPauseStatus) {
        pause();
    }
    Log.d("EricTest1", "seekToLastKeyFrame now readId:" + this.readId + ", writeFrameIndex:" + this.writeFrameIndex + ",writeSize:" + this.writeDBQueue.size());
    int index = this.writeFrameIndex;
    int keyFrameIndexListTempSize = this.keyFrameList.size() - 1;
    // Waits for a key frame at or after the last written row. It gives up when the download ends
    // or reading stops. An empty keyFrameList keeps it waiting.
    while ((lastKeyFrameId() < index) && (!this.DownloadFileEnd) && (this.readTaskStatus == STATUS.RUNNING)) {
      Log.d("EricTest1", "seekToLastKeyFrame: is waiting right key frame...");
      keyFrameIndexListTempSize = this.keyFrameList.size() - 1;
      try {
        Thread.sleep(50L);
      } catch (InterruptedException e) {
        e.printStackTrace();
      }
    }
    int foundId = lastKeyFrameId();
    if (foundId < 0) {
      resume();
      return;
    }
    this.readId = foundId;
    Log.d("EricTest1", "seekToLastKeyFrame last position:" + keyFrameIndexListTempSize + ", foundId:" + foundId + ", writeFrameIndex:" + this.writeFrameIndex);
    resume();
    this.frameCount = 0;
    this.frameAvg = 0.0F;
    super.setAudioVolume(0.0F);
    if (SplashScreen.isSamsungExynos) {
      super.resetForLocalPlayback();
    } else if (isPauseStatus) {
      super.reset();
    } else {
      super.resetForLocalPlayback();
    }
  }

  /**
   * Newest key-frame row ID, or -1 if none.
   */
  private int lastKeyFrameId() {
    synchronized (this.keyFrameList) {
      int last = this.keyFrameList.size() - 1;
      return last < 0 ? -1 : this.keyFrameList.get(last).intValue();
    }
  }

  /**
   * Before any frame is written this is 0 - (-1) = 1.
   */
  public long getDurationMs() {
    return this.endPtsMs - this.startPtsMs;
  }

  public long getStartPtsMs() {
    return this.startPtsMs;
  }

  public long getEndPtsMs() {
    return this.endPtsMs;
  }

  public void setOnSeekBarProgressUpdateListener(RemotePlaybackDecorator.OnSeekBarProgressUpdateListener onSeekBarProgressUpdateListener) {
    this.onSeekBarProgressUpdateListener = onSeekBarProgressUpdateListener;
  }

  public void setOnPlayToFileEndListener(RemotePlaybackDecorator.onPlayToFileEndListener onPlayToFileEndListener) {
    this.onPlayToFileEndListener = onPlayToFileEndListener;
  }

  /**
   * Example: writeFrameIndex 100 and readId 101 give -1, which readTask treats as all rows read.
   */
  public long getIndexRange() {
    return this.writeFrameIndex - this.readId;
  }

  public int getChannel() {
    return 0;
  }

  public long getMediaCodecTimeMs() {
    return super.getVideoReleasePts();
  }

  /**
   * Marks input finished even in fast-forward mode, unlike finishAddAVFrame.
   */
  public void needFileFinish() {
    this.hasCallFileFinished = true;
  }

  /**
   * The controlling thread writes PAUSING and STOPPING, and the worker thread writes PAUSED and
   * STOPPED; callers spin in 10 ms steps until the state settles.
   */
  static enum STATUS {
    RUNNING, STOPPING, STOPPED, PAUSING, PAUSED;
  }

  public static abstract interface OnSeekBarProgressUpdateListener
  {
    public abstract void onPlayTime(long paramLong1, long paramLong2);
  }

  public static abstract interface onPlayToFileEndListener
  {
    public abstract void onFileEnd();
  }

  /**
   * Flags are stored as 0 or 1 so they bind straight into the integer columns.
   */
  private class AVFrame
  {
    public final byte[] data;
    public final int isVideo;
    public final int isKey;
    public final long pts;

    public AVFrame(byte[] data, int isVideo, boolean isKey, long pts)
    {
      this.data = data;
      this.isVideo = isVideo;
      this.isKey = (isKey ? 1 : 0);
      this.pts = pts;
    }
  }
}
