/*
 * Downloads one recorded clip into a local SQLite recording and registers it in the app's download
 * list. Clips come from a camera, through a setup packet sent over UDP to a local native service,
 * or from a Dropbox file fed into the native playback side. Either way, decoded frames arrive
 * through the VideoObserver callbacks and go onto a shared queue. A writer thread drains the queue
 * into the Recording table, then copies the database, saves list and icon data, and cleans up.
 * Disconnect notices, a 30-second no-data timer and cancel requests all end a download through the
 * isFail and isCancel flags that stop() reports.
 */
package com.cydenex.svplayer;

import android.content.ContentValues;
import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.CountDownTimer;
import android.os.Environment;
import android.os.SystemClock;
import android.util.Log;

import com.cydenex.GSSc.GSScMessage;
import com.cydenex.GSSc.GSScNativeManager;
import com.cydenex.GSSc.NativeGSSc;
import com.cydenex.GSSc.TLV;
import com.cydenex.mCamView2.CameraData;
import com.cydenex.mCamView2.DropBoxPlayVideoActivity;
import com.cydenex.mCamView2.R;
import com.cydenex.mCamView2.SVAsyncTask;
import com.cydenex.utility.AppErrorReporter;
import com.cydenex.utility.AppUtils;
import com.cydenex.utility.CameraTask.StopCameraConnecttion;
import com.cydenex.utility.CameraUtils;
import com.cydenex.utility.PlaybackDownloadDBHelper;
import com.cydenex.utility.PlaybackListHandler;
import com.cydenex.utility.PortListener.PlaybackObserver;
import com.cydenex.utility.Utility;
import com.cydenex.utility.ZwaveDeviceUpdateListener;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.DatagramPacket;
import java.net.DatagramSocket;
import java.net.InetAddress;
import java.net.SocketException;
import java.net.UnknownHostException;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Queue;
import java.util.TimeZone;
import java.util.concurrent.LinkedBlockingQueue;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

import org.apache.http.util.EncodingUtils;

/**
 * Registers with VideoCenter in both constructors to receive frames; only the camera constructor
 * also registers for live-update (reconnect) notices.
 */
public class RemoteDownloader implements VideoObserver, PlaybackObserver, ZwaveDeviceUpdateListener.LiveUpdateListener {

	private final String _TAG = "RemoteDownloader";
	private final String FILE_PATH;
	private String ICON_PATH;
	private String PATH_COPYTO;
	private String PATH_ICONCOPYTO;
	private CameraData mCameraData;
	private Context mContext;
	private String mPlayTime;
	private final int mPlaybackType;
	/**
	 * Each row is one audio or video frame; FrameNo is the writer's running index across both
	 * kinds.
	 */
	private static final String CREATE_TABLE = "CREATE TABLE Recording (ID INTEGER PRIMARY KEY AUTOINCREMENT, IsVideo INTEGER NOT NULL, PtsTimeMs INTEGER NOT NULL, Data Blob NOT NULL, isKeyFrame INTEGER NOT NULL, DataLen INTEGER NOT NULL, FrameNo INTEGER)";
	private static final String TABLE_NAME = "Recording";
	private static final String TABLE_NAME2 = "ESFrame";
	private static final String ID = "ID";
	private static final String IsVideo = "IsVideo";
	private static final String PtsTimeMs = "PtsTimeMs";
	private static final String Data = "Data";
	private static final String isKeyFrame = "isKeyFrame";
	private static final String DataLen = "DataLen";
	private static final String FrameNo = "FrameNo";
	/**
	 * Shared handle for the temporary recording database; the writer inserts into it, and stop()
	 * empties the Recording table after the file is copied out.
	 */
	public SQLiteDatabase pbFileHelper = null;

	private static final long SHORTER_TIME_MS = 10;
	private int fileLens, startTime, endTime;
	private String access_token;

	
	/**
	 * Set from onFileFinish; 1 means the source has sent its whole file, and the writer uses it to
	 * know when to stop.
	 */
	private int isFileFinish;
	/**
	 * Both are -1 until the first video frame arrives; firstFramePts still being -1 means the
	 * writer thread was never started.
	 */
	private long firstFramePts;
	private long lastFramePts;
	/**
	 * Holds lastFramePts from the moment the source reported the file finished; stays -1
	 * otherwise.
	 */
	private long fileFinishPts = -1;
	File CRF_file;
	File DB_file;
	private boolean isFail = false;
	private boolean isCancel = false;

	enum STATUS {
		RUNNING, STOPPING, STOPPED
	}

	/**
	 * RUNNING while the writer loops; stopWriteTask and cancelWriteTask set STOPPING and spin
	 * until writeTask writes STOPPED at its very end.
	 */
	private STATUS writeTaskStatus = STATUS.STOPPED;

	public static interface PlaybackDownloadStatus {
		public void DownloadStatus(int status);
	}

	public PlaybackDownloadStatus DownloadStatus;
	/**
	 * Filled by the frame callbacks and drained by the writer thread, so a concurrent queue is
	 * used.
	 */
	private Queue<AVFrame> writeDBQueue = new LinkedBlockingQueue<AVFrame>();

	private class AVFrame {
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

	/**
	 * Camera download: playTime is a "yyyyMMdd/HHmmss" name, optionally ending in ".crf", and
	 * playbackType is encoded into the setup packet.
	 */
	public RemoteDownloader(Context context, CameraData mCameraData, String playTime, int playbackType) {
		this.mContext = context;
		this.mCameraData = mCameraData;
		this.mPlayTime = playTime;
		this.mPlaybackType = playbackType;
		this.isFileFinish = 0;
		this.firstFramePts = -1;
		this.lastFramePts = -1;
		this.FILE_PATH = "/data/data/" + mContext.getApplicationContext().getPackageName() + "/databases/" + "tempPlaybackFile.db";

		// The copied recording is named by the clip's start time in epoch seconds, e.g.
		// "1577880000_Recording.db".
		this.PATH_COPYTO = "/data/data/" + mContext.getApplicationContext().getPackageName() + "/files/" + mCameraData.camId + "/" + convertDateToEpoch(playTime) + "_Recording.db";

		// The icon is looked up where the player caches it: an epoch name under cache in the new
		// scheme, the digits of playTime under files otherwise.
		if (CameraUtils.isUseNewPlayback()) {
			this.ICON_PATH = "/data/data/" + mContext.getApplicationContext().getPackageName() + "/cache/" + mCameraData.camId + "/playback/" + parseNewIconPath(playTime) + ".jpg";
		} else {
			this.ICON_PATH = "/data/data/" + mContext.getApplicationContext().getPackageName() + "/files/" + mCameraData.camId + "/" + parseIconPath(playTime) + ".jpg";
		}
		Log.i(_TAG, "PlaybackDownloader: FILE_PATH = " + FILE_PATH + ", ICON_PATH = " + ICON_PATH);
		pbFileHelper = PlaybackDownloadDBHelper.getDatabase(mContext, TABLE_NAME, CREATE_TABLE);
		VideoCenter.getInstance().register(this);
		ZwaveDeviceUpdateListener.instance().registerLiveUpdateState(this);
	}

	/**
	 * Dropbox download: playTime is the Dropbox file path, and its fifth and sixth "/" segments
	 * hold the date and time, e.g. "/a/b/c/20200101/120000.crf" splits to ["", "a", "b", "c",
	 * "20200101", "120000.crf"].
	 */
	public RemoteDownloader(Context context, CameraData mCameraData, String playTime, String access_token) {
		this.mContext = context;
		this.mCameraData = mCameraData;
		this.mPlayTime = playTime;
		this.access_token = access_token;
		// Type 3 is the Dropbox mode that every later branch checks.
		this.mPlaybackType = 3;
		this.isFileFinish = 0;
		this.firstFramePts = -1;
		this.lastFramePts = -1;
		String slipArray[] = playTime.split("/");
		this.FILE_PATH = "/data/data/" + mContext.getApplicationContext().getPackageName() + "/databases/" + "tempPlaybackFile.db";
		this.PATH_COPYTO = "/data/data/" + mContext.getApplicationContext().getPackageName() + "/files/" + mCameraData.camId + "/" + convertDateToEpoch(slipArray[4] + "/" + slipArray[5]) + "_Recording.db";
		this.ICON_PATH = "/data/data/" + mContext.getApplicationContext().getPackageName() + "/cache/" + mCameraData.camId + "/playback/" + parseNewIconPath(slipArray[4] + "/" + slipArray[5]) + ".jpg";
		Log.i(_TAG, "PlaybackDownloader: FILE_PATH = " + FILE_PATH);
		pbFileHelper = PlaybackDownloadDBHelper.getDatabase(mContext, TABLE_NAME, CREATE_TABLE);
		VideoCenter.getInstance().register(this);
	}

	@Override
	public void onDisconnect() {
		// Once the file is finished, a disconnect changes nothing.
		if (isFileFinish != 1) {
			stopWriteTask();
			isFail = true;
			if (timer != null) {
				timer.cancel();
			}
			// With no frame received, the writer never started, so nothing else would call stop();
			// it is called here to clean up and report. Otherwise the writer's exit path runs
			// stop().
			if (fileFinishPts < 0 && firstFramePts == -1 && lastFramePts == -1) {
				stop();	
			}
		}
	}

	@Override
	public void deviceUpdateStatus(final ZwaveDeviceUpdateListener.UpdateState state, final byte[] data, final ZwaveDeviceUpdateListener.DeviceType type) {
		// Byte 5 of the raw message is read as the message type before the TLVs are parsed.
		int msgType = data[5] & 0x0ff;
		GSScMessage gmsg = new GSScMessage(data);

		switch (state) {
		case RECONNECT:
			if (msgType == 0xf2) {
				for (TLV tlv : gmsg.getTlvs()) {
					if (tlv.getType() == 0x01) {
						// A first value byte of 0 in TLV type 1 is treated like onDisconnect; any
						// other value breaks out of the TLV loop.
						if (tlv.getBuffer()[0] == 0x00) {
							if (isFileFinish != 1) {
								stopWriteTask();
								isFail = true;
								if (timer != null) {
									timer.cancel();
								}
								// Repeats stop()'s cleanup inline but reports the disconnect
								// status in place of the failed/cancel/finish choice.
								if (fileFinishPts < 0 && firstFramePts == -1 && lastFramePts == -1) {
									if (mPlaybackType == 3) {
										NativeGSSc.native_set_local_finish_status(1);
										NativeGSSc.native_playback_command(0x2, 0x2, 0x0);
										NativeGSSc.native_to_gssc_playback_command_for_thread(0,"stop");
										NativeGSSc.native_end();					
										File drop_box = new File(Environment.getExternalStorageDirectory(), drop_box_path);
										drop_box.delete();
										File drop_box_db = new File(Environment.getExternalStorageDirectory(), drop_box_db_path);
										drop_box_db.delete();
									} 
									if (mPlaybackType != 3) {
										ZwaveDeviceUpdateListener.instance().unRegisterLiveUpdateState(this);
									}
									pbFileHelper.delete(TABLE_NAME, null, null);
									DownloadStatus.DownloadStatus(R.string.download_status_disconnect);
									
								}
							}
						} else {
							break;
						}
					}
				}
			}
			break;
		default:
				break;
		}
	}

	/**
	 * Parses in the device's default time zone and returns epoch seconds as the first 10 digits of
	 * the millisecond value. A string that does not parse leaves date null, so getTime throws.
	 */
	private String convertDateToEpoch(String playTime) {
		String originString = playTime.replace(".crf", "");

		SimpleDateFormat sdf = new SimpleDateFormat("yyyyMMdd/HHmmss");
		Date date = null;
		try {
			date = sdf.parse(originString);
		} catch (ParseException e) {
			e.printStackTrace();
		}
		long epoch = date.getTime();

		Log.i(_TAG, "convertDateToEpoch: epoch = " + String.valueOf(epoch).substring(0, 10));

		return String.valueOf(epoch).substring(0, 10);
	}

	private String parseIconPath(String playTime) {
		return playTime.replace(".crf", "").replace("/", "");
	}

	/**
	 * Same as convertDateToEpoch but in GMT: "20200101/120000.crf" gives 1577880000000 ms,
	 * returned as "1577880000".
	 */
	private String parseNewIconPath(String playTime) {
		String originString = playTime.replace(".crf", "");

		SimpleDateFormat sdf = new SimpleDateFormat("yyyyMMdd/HHmmss");
		sdf.setTimeZone(TimeZone.getTimeZone("GMT"));
		Date date = null;
		try {
			date = sdf.parse(originString);
		} catch (ParseException e) {
			e.printStackTrace();
		}
		long epoch = date.getTime();
		return String.valueOf(epoch).substring(0, 10);
	}

	/**
	 * Started once, from the first video frame; the status callback runs on this new thread, not
	 * the caller's.
	 */
	private void startWriteTask() {
		new Thread(new Runnable() {
			@Override
			public void run() {
				DownloadStatus.DownloadStatus(R.string.download_status_downloading);
				writeTask();
			}
		}).start();
	}

	/**
	 * Writer state, touched only by the writer thread: indexCount also serves as the frame count
	 * saved to the list and the "any data yet" test in the timer.
	 */
	private int indexCount = 0;
	private long videoFirstWriteTime = -1;
	private long lastVideoWriteTime = 0;
	private long lastAudioWriteTime = 0;
	private long fixVideoWriteTime = 0;
	private long fixAudioWriteTime = 0;
	private boolean fixPts = false;
	private boolean send_play_to_gssc = false;
	/**
	 * Loops until a stop request, until the finishing video frame is written, or until the queue
	 * is empty after the finish. On exit it always runs copyFileToLocalList, which ends in stop().
	 */
	private void writeTask() {
		writeTaskStatus = STATUS.RUNNING;
		while (writeTaskStatus == STATUS.RUNNING) {
			final AVFrame frame = writeDBQueue.poll();
			if (frame != null) {
				ContentValues initialValues = new ContentValues();
				initialValues.put(IsVideo, frame.isVideo);

				// A video pts lower than the previous one switches on rewriting for the rest of
				// the download, so stored timestamps keep increasing.
				if (!fixPts && frame.isVideo == 1 && frame.pts < lastVideoWriteTime) {
					fixPts = true;
					Log.e(_TAG, "writeTask: FixPts start, frame.pts:" + frame.pts + ", lastVideoWriteTime:" + lastVideoWriteTime);
				}

				if (fixPts) {
					if (frame.isVideo == 1) {
						// Example: last video pts 5000, then 1000 arrives; fixed time becomes
						// 6000. The next video at 1040 adds 40, giving 6040.
						if (fixVideoWriteTime == 0) {
							fixVideoWriteTime = lastVideoWriteTime + 1000;
						} else {
							if (frame.pts < lastVideoWriteTime) {
								fixVideoWriteTime += 1000;
							} else {
								//calc real offset
								fixVideoWriteTime += frame.pts - lastVideoWriteTime;
							}
						}
						initialValues.put(PtsTimeMs, fixVideoWriteTime);
					}
					if (frame.isVideo == 0) {
						if (fixAudioWriteTime == 0) {
							// The first audio frame after the switch keeps its distance from the
							// last video pts: with video fixed at 6040 for pts 1040, audio at 1020
							// becomes 6020.
							if (lastVideoWriteTime > frame.pts) {
								fixAudioWriteTime = fixVideoWriteTime - (lastVideoWriteTime - frame.pts);
							} else if (lastVideoWriteTime < frame.pts) {
								fixAudioWriteTime = fixVideoWriteTime + (frame.pts - lastVideoWriteTime);
							}
						} else {
							// A backward step in audio pts advances the fixed audio time by 2000
							// ms, where video advances by 1000.
							if (frame.pts < lastAudioWriteTime) {
								fixAudioWriteTime += 2000;
							} else {
								//calc real offset
								fixAudioWriteTime += (frame.pts - lastAudioWriteTime);
							}
						}
						initialValues.put(PtsTimeMs, fixAudioWriteTime);
					}
				} else {
					initialValues.put(PtsTimeMs, frame.pts);
				}	

				initialValues.put(Data, frame.data);
				initialValues.put(isKeyFrame, frame.isKey);
				initialValues.put(DataLen, frame.data.length);
				initialValues.put(FrameNo, indexCount);
				Log.i(_TAG, "writeTask: frame.isVideo = " + frame.isVideo + ", frame.pts = " + frame.pts + ", frame.data.length = " + frame.data.length);
				pbFileHelper.insert(TABLE_NAME, null, initialValues);
				//Keep the last pts to calc the next offset
				if (frame.isVideo == 1) {
					// Raw, not rewritten, pts are kept, because the offsets above are measured in
					// the source's own time base.
					lastVideoWriteTime = frame.pts;
				} else {
					lastAudioWriteTime = frame.pts;
				}
				indexCount++;
				// lastFramePts was frozen when the file finished, so the writer stops after
				// writing that video frame, even if other frames are still queued.
				if (isFileFinish == 1 && lastFramePts == frame.pts && frame.isVideo == 1) {
					writeTaskStatus = STATUS.STOPPED;
					Log.i(_TAG, "writeTask: file finish pts = " + lastFramePts + " is file exit = " + Utility.isFileExists(FILE_PATH));
				}
			} else if (isFileFinish == 1) {
				break;
			} else {
				SystemClock.sleep(SHORTER_TIME_MS);
			}
		}
		// Set only after the copy and stop() complete, which is what stopWriteTask and
		// cancelWriteTask wait for.
		copyFileToLocalList();
		writeTaskStatus = STATUS.STOPPED;
	}

	private void copyFileToLocalList() {
		// stopWriteTask and cancelWriteTask set these flags before waiting, so an interrupted
		// download is never copied or listed.
		if (!isFail && !isCancel) {
			DownloadStatus.DownloadStatus(R.string.download_status_save_file);
			if (Utility.isFileExists(FILE_PATH)) {
				Utility.copyFile(FILE_PATH, PATH_COPYTO);
			}
			if (mPlaybackType == 3) {
				saveForDropboxListToDB();
				confirmDropboxFile();
			} else {
				// saveListToDB must run before copyIconToLocal, which names the icon by the
				// startTime it sets.
				saveListToDB();
				copyIconToLocal();
				confirmFile();
			}			
		}
		stop();
		Log.i(_TAG, "copyFileToLocalList: export file exit ?= " + Utility.isFileExists(PATH_COPYTO));
		Log.i(_TAG, "copyFileToLocalList: PATH_COPYTO = " + PATH_COPYTO);
	}

	/**
	 * endTime is start plus the last video pts in seconds: (int) binds first, so lastFramePts
	 * 125400 adds 125.
	 */
	private void saveListToDB() {
		fileLens = indexCount;
		startTime = Integer.valueOf(convertDateToEpoch(mPlayTime));
		endTime = startTime + ((int) lastFramePts / 1000);

		Log.i(_TAG, "saveListToDB: result = " + new PlaybackListHandler(mContext).saveFileInfoToDB(mCameraData.camId, startTime, endTime, fileLens, mCameraData.name, isH264));
	}

	/**
	 * Same as saveListToDB, but the start time comes from the date and time segments of the
	 * Dropbox path.
	 */
	private void saveForDropboxListToDB() {
		fileLens = indexCount;
		String slipArray [] = mPlayTime.split("/");
		startTime = Integer.valueOf(convertDateToEpoch(slipArray[4] + "/" + slipArray[5]));
		endTime = startTime + ((int) lastFramePts / 1000);

		Log.i(_TAG, "saveListToDB: result = " + new PlaybackListHandler(mContext).saveFileInfoToDB(mCameraData.camId, startTime, endTime, fileLens, mCameraData.name, isH264));
	}

	private void copyIconToLocal() {
		// The icon copy is named by start epoch seconds with a .png extension, next to the copied
		// recording.
		PATH_ICONCOPYTO = "/data/data/" + mContext.getApplicationContext().getPackageName() + "/files/" + mCameraData.camId + "/" + startTime + ".png";
		if (Utility.isFileExists(ICON_PATH)) {
			Utility.copyFile(ICON_PATH, PATH_ICONCOPYTO);
			Log.i(_TAG, "copyIconToLocal: copy icon success.");
		} else {
			Log.i(_TAG, "copyIconToLocal: icon file don't exit.");
		}
	}

	/**
	 * The name matches the last part of PATH_COPYTO, so the list entry points at the copied file.
	 */
	private void confirmFile() {
		String filename = convertDateToEpoch(mPlayTime) + "_Recording.db";
		AppUtils.saveDownloadPlaybackFileList(filename);
	}

	private void confirmDropboxFile() {
		String slipArray [] = mPlayTime.split("/");
		String filename = convertDateToEpoch(slipArray[4] + "/" + slipArray[5]) + "_Recording.db";
		AppUtils.saveDownloadPlaybackFileList(filename);
	}

	/**
	 * Blocks the caller until the writer exits, which includes the copy step it will now skip.
	 * When the writer is not running, it only marks failure and, for camera downloads, starts
	 * closing the camera connection.
	 */
	public void stopWriteTask() {
		isFail = true;
		if (writeTaskStatus == STATUS.RUNNING) {
			writeTaskStatus = STATUS.STOPPING;
			while (writeTaskStatus != STATUS.STOPPED) {
				SystemClock.sleep(SHORTER_TIME_MS);
			}
		}
		if (mPlaybackType != 3) {
			new StopCameraConnecttion().execute(mCameraData);
		}
	}

	/**
	 * Unlike stopWriteTask, this leaves the camera connection alone; the writer's exit still runs
	 * stop(), which reports the cancel status unless a failure was also flagged.
	 */
	public void cancelWriteTask() {
		isCancel = true;
		if (timer != null)
			timer.cancel();
		if (writeTaskStatus == STATUS.RUNNING) {
			writeTaskStatus = STATUS.STOPPING;
			while (writeTaskStatus != STATUS.STOPPED) {
				SystemClock.sleep(SHORTER_TIME_MS);
			}
		}
	}

	public void execute() {
		if (mPlaybackType != 3) {
			if (mCameraData != null) {
				new SetupConnectionTask().execute(mCameraData);
			}
		} else {
			// Both downloads are only enqueued here; they run and finish on OkHttp's threads after
			// execute returns.
			CRF_file = new File(Environment.getExternalStorageDirectory(), drop_box_path);
			try {
				downloadDropboxFile(mPlayTime, CRF_file);
			} catch (IOException e) {
				e.printStackTrace();
			}

			try {
				// The image request uses the same Dropbox path with "crf" replaced by "jpg",
				// wrapped as a JSON argument.
				downloadDropboxImage("{\"path\": \"" + DropBoxPlayVideoActivity.jsonEscape(mPlayTime.replaceAll("crf", "jpg")) + "\"}", ICON_PATH);
			} catch (IOException e) {
				e.printStackTrace();
			}
		}
		
		// If no frame has been written 30 seconds after start, the download is ended as failed.
		// cancelWriteTask and the disconnect paths cancel this timer first.
		timer = new CountDownTimer(30 * 1000, 1000) {
			public void onTick(long millisUntilFinished) {
			}

			public void onFinish() {
				if (indexCount == 0) {
					stopWriteTask();
					DownloadStatus.DownloadStatus(R.string.download_status_failed);
				}
			}
		};
		timer.start();
	}
	
	public void stop() {
		// For Dropbox, tells the native side to stop and end, then deletes both temporary files
		// from external storage.
		if (mPlaybackType == 3) {
			NativeGSSc.native_set_local_finish_status(1);
			NativeGSSc.native_playback_command(0x2, 0x2, 0x0);
			NativeGSSc.native_to_gssc_playback_command_for_thread(0,"stop");
			NativeGSSc.native_end();					
			File drop_box = new File(Environment.getExternalStorageDirectory(), drop_box_path);
			drop_box.delete();
			File drop_box_db = new File(Environment.getExternalStorageDirectory(), drop_box_db_path);
			drop_box_db.delete();			
		} 
		if (mPlaybackType != 3) {
			ZwaveDeviceUpdateListener.instance().unRegisterLiveUpdateState(this);
		}
		pbFileHelper.delete(TABLE_NAME, null, null);
		// Failure wins over cancel, and finish is reported only when neither flag is set.
		if (isFail) {
			DownloadStatus.DownloadStatus(R.string.download_status_failed);
		} else if (isCancel) {
			DownloadStatus.DownloadStatus(R.string.download_status_cancel);
		} else {
			DownloadStatus.DownloadStatus(R.string.download_status_finish);
		}
	}

	private class SetupConnectionTask extends SVAsyncTask {

		@Override
		protected void onPreExecute() {
			// Native callbacks are started on the calling thread before the background work sends
			// the setup packet.
			NativeGSSc.native_start_callback();            
			super.onPreExecute();
		}

		@Override
		protected byte[] doInBackground(CameraData... params) {
			byte[] result = null;
			CameraData cameraData = params[0];
			NativeGSSc.native_gl_reInit();
			// Encode the initial byte array
			byte[] ascCamID = EncodingUtils.getBytes(cameraData.camId, "UTF-8");
			byte[] ascPW = EncodingUtils.getBytes(cameraData.password, "UTF-8");
			byte[] ascFileTime = EncodingUtils.getAsciiBytes(mPlayTime);
			Log.e("RemoteDownloader", "file_epoch = " + mPlayTime);
			int asc_pw_len = cameraData.password.length();
			int asc_filetime_len = ascFileTime.length;
			// Sized to fit exactly: 23 fixed bytes before the password plus 8 after it around the
			// file time. With a 4-character password and a 15-character time, that is 50 bytes,
			// and result[3] holds 46.
			result = new byte[asc_pw_len + asc_filetime_len + 31];
			// Header and packet length
			result[0] = (byte) 0xab;
			result[1] = (byte) 0xcd;
			result[2] = 0;
			// The length byte counts everything after the first four bytes; being one byte, it
			// only holds totals up to 255.
			result[3] = (byte) (result.length - 4);
			result[4] = 1;
			result[5] = (byte) 0x50;
			result[6] = (byte) 1;
			result[7] = (byte) 1;
			result[8] = 0x00;
			result[9] = 2;
			result[10] = 10;
			result[11] = ascCamID[0];
			result[12] = ascCamID[1];
			result[13] = ascCamID[2];
			result[14] = ascCamID[3];
			result[15] = ascCamID[4];
			result[16] = ascCamID[5];
			result[17] = ascCamID[6];
			result[18] = ascCamID[7];
			result[19] = ascCamID[8];
			result[20] = 0;
			result[21] = 3;
			// Each variable field's length byte counts its trailing zero byte as well.
			result[22] = (byte) (asc_pw_len + 1);
			for (int i = 0; i < asc_pw_len; i++) {
				result[23 + i] = ascPW[i];
			}
			int SetIndex = 23 + asc_pw_len;
			result[SetIndex] = 0;
			SetIndex += 1;
			result[SetIndex] = 105;
			SetIndex += 1;
			result[SetIndex] = (byte) (asc_filetime_len + 1);
			SetIndex += 1;
			for (int i = 0; i < asc_filetime_len; i++) {
				result[SetIndex + i] = ascFileTime[i];
				Log.i(_TAG, String.format("file name = %c", result[SetIndex + i]));
			}
			SetIndex += asc_filetime_len;
			result[SetIndex] = 0;
			SetIndex += 1;
			// playback cmd
			result[SetIndex] = 106;
			SetIndex += 1;
			result[SetIndex] = 1;
			SetIndex += 1;
			Log.i(_TAG, "playback_status = " + mPlaybackType);
			// Any other playback type leaves this byte at its default 0.
			if (0 == mPlaybackType) {
				result[SetIndex] = 0x00;
			} else if (1 == mPlaybackType) {
				result[SetIndex] = 0x01;
			} else if (2 == mPlaybackType) {
				result[SetIndex] = 0x02;
			}
			SetIndex += 1;
			// EOF TLV field
			result[SetIndex] = (byte) 0xfe;
			if (AppUtils.getFixedIpfunOption(GSScNativeManager.getInstance().getApplicationContext(), cameraData.camId) > 0) {
				int fix_ip = (int) AppUtils.getFixedIpfunIntValue(GSScNativeManager.getInstance().getApplicationContext(), cameraData.camId);
				// When a fixed-IP option is stored for this camera, the helper returns a new array
				// that replaces the packet.
				result = AppUtils.addFixedIp(false, result, fix_ip);
			}

			recordLog((byte) 0x50, (byte) 0x6a);
			try {
				InetAddress serverAddr = InetAddress.getByName("127.0.0.1");
				// The packet goes to a service on the local device at UDP port 6037; a send
				// failure is reported as failed at once.
				DatagramPacket packet = new DatagramPacket(result, result.length, serverAddr, 6037);
				try {
					DatagramSocket conn = new DatagramSocket();
					conn.send(packet);
					conn.close();
				} catch (SocketException e) {
					isFail = true;
					DownloadStatus.DownloadStatus(R.string.download_status_failed);
					e.printStackTrace();
				} catch (IOException e) {
					isFail = true;
					DownloadStatus.DownloadStatus(R.string.download_status_failed);
					e.printStackTrace();
				}
			} catch (UnknownHostException uhe) {
				isFail = true;
				DownloadStatus.DownloadStatus(R.string.download_status_failed);
				Log.e(_TAG, "UnknownHostException, uhe = " + uhe.toString());
			}
			// Nothing is returned; progress arrives through the frame and file-finish callbacks.
			return null;
		}
	}

	public void setPlaybackDownloadStatus(PlaybackDownloadStatus status) {
		DownloadStatus = status;
	}

	private int videoWidth, videoHeight, isH264;

	@Override
	public void onVideoResolution(int width, int height, int fps, int encode) {
		videoWidth = width;
		videoHeight = height;
		// isH264 is saved with the list entry in saveListToDB, so the encoding must be known
		// before the writer finishes.
		isH264 = encode;
		Log.i("KaiTest", "onVideoResolution width:" + width + ", height:" + height + ", isH264:" + encode);

		insertVideoResolution();
	}

	/**
	 * Writes the resolution into a separate ESFrame table of the same database.
	 */
	private void insertVideoResolution() {
		ContentValues initialValues = new ContentValues();

		initialValues.put("Height", videoHeight);
		initialValues.put("Width", videoWidth);

		pbFileHelper.insert(TABLE_NAME2, null, initialValues);
		Log.i("KaiTest", "insertVideoResolution: success...");
	}

	@Override
	public void onVideoRawData(byte[] data, long pts, int isKey) {
		// The first video frame starts the writer; audio queued before it waits in the queue until
		// then.
		if (firstFramePts == -1) {
			firstFramePts = pts;
			startWriteTask();
		}
		// Updated on every video frame so it holds the last one seen when onFileFinish freezes it.
		lastFramePts = pts;
		writeDBQueue.offer(new AVFrame(data, 1, isKey, pts));
	}

	@Override
	public void onAudioRawData(byte[] data, long pts) {
		writeDBQueue.offer(new AVFrame(data, 0, 0, pts));
	}

	@Override
	public int getChannel() {
		return 0;
	}

	/**
	 * Only status 1 marks the end; it records the pts at which the writer should stop.
	 */
	@Override
	public void onFileFinish(int status) {
		isFileFinish = status;
		if (isFileFinish == 1) {
			fileFinishPts = lastFramePts;
		}
	}

	/**
	 * Unregisters this downloader from the live update and video listeners.
	 */
	public void unregisterRemoteDownloader() {
		ZwaveDeviceUpdateListener.instance().unRegisterLiveUpdateState(this);
		VideoCenter.getInstance().unregister(this);
	}

	String crfPath;
	String drop_box_path = "dropbox_temp.crf";
	String drop_box_db_path = "dropbox_temp.db";
	String dbPath;
	private CountDownTimer timer;

	/**
	 * The request is only enqueued and true is returned at once; errors surface later through the
	 * status callback.
	 */
	private boolean downloadDropboxFile(String filePath, File localFile) throws IOException {
		String oauthToken = access_token;
		MediaType JSON = MediaType.parse("application/json; charset=utf-8");
		String json = "{\"path\": \"" + DropBoxPlayVideoActivity.jsonEscape(filePath) + "\"}";		
		RequestBody.create(JSON, json);
		OkHttpClient client = new OkHttpClient();

		// The Dropbox path goes in the Dropbox-API-Arg header as JSON, with the bearer token in
		// Authorization.
		Request request = new Request.Builder().header("Authorization", "Bearer " + oauthToken).addHeader("Dropbox-API-Arg", json).url(com.cydenex.dropbox.DropboxRpc.contentBase + "files/download").build();

		client.newCall(request).enqueue(new Callback() {
			public void onFailure(Call call, IOException e) {
			}

			public void onResponse(Call call, Response response) throws IOException {		
				BufferedInputStream bis = null;
				BufferedOutputStream bos = null;
				boolean end;
				end = false;		
				try {
					if (!localFile.exists()) {
						localFile.createNewFile();
					}			  		    
					NativeGSSc.native_gl_reInit();	        
					crfPath =  Environment.getExternalStorageDirectory().getPath() + "/" + drop_box_path;
					dbPath = Environment.getExternalStorageDirectory().getPath() + "/" + drop_box_db_path;			    
					Log.i(_TAG,"localFile = " + localFile);				
					InputStream is = response.body().byteStream();
					// When the length is unknown, OkHttp returns -1, so fileSize / 20 is 0 and
					// playback starts after the first read.
					int fileSize = (int) response.body().contentLength();
					byte[] buffer = new byte[0x0EB0];
					int len = 0;
					int count = 0;					
					Log.i(_TAG, String.format("drop_box_path = %s .drop_box_db_path = %s",  crfPath, dbPath));
					bis = new BufferedInputStream(is);
					bos = new BufferedOutputStream(new FileOutputStream(localFile));
					// The native side is given both temporary paths and the full size before any
					// data is written.
					NativeGSSc.dropbox_temp_path(crfPath, dbPath);
					NativeGSSc.native_playback_command(0x2, 0x3, fileSize);
					NativeGSSc.native_playback_command(0x2, 0x1, fileSize);
					do {
						if((len = bis.read(buffer)) > 0) {
							count = count + len;
							// Playback starts once, after more than a twentieth of the file is
							// saved: a 2,000,000-byte file triggers after 100,000 bytes.
							if ((!send_play_to_gssc) && (count > fileSize / 20)) {
								send_play_to_gssc = true;
								Send_playback_Data_to_Gssc();
								Log.i(_TAG, "play");					
							}
							bos.write(buffer, 0, len);
						} else {
							end = true;
						}
					} while (!end);
					Log.i(_TAG, "end  = true");
				} catch (Exception e) {
					Log.i(_TAG, "download exception = ");						
					e.printStackTrace();						
					NativeGSSc.native_set_local_finish_status(1);
					NativeGSSc.native_playback_command(0x2, 0x2, 0x0);
					NativeGSSc.native_to_gssc_playback_command_for_thread(0,"stop");						
					NativeGSSc.native_end();		
					File drop_box = new File(Environment.getExternalStorageDirectory(), drop_box_path);
					drop_box.delete();
					File drop_box_db = new File(Environment.getExternalStorageDirectory(), drop_box_db_path);
					drop_box_db.delete();												
					DownloadStatus.DownloadStatus(R.string.download_status_failed);
				} finally {
					Log.i(_TAG, " block ");
					if (bos != null) {
						bos.flush();
						bos.close();
					}
					if (bis != null) {
						bis.close();
					}
				}
			}
		});	
		return true;
	}

	/**
	 * Starts native callbacks and asks the native playback thread to read from dbPath, which
	 * onResponse set just before.
	 */
	private void Send_playback_Data_to_Gssc() {
		DB_file = new File(Environment.getExternalStorageDirectory(), drop_box_db_path);
		NativeGSSc.native_start_callback();
		NativeGSSc.native_to_gssc_playback_command_for_thread(3,dbPath);
	}

	private void downloadDropboxImage(String filePath, final String path) throws IOException {
		String oauthToken = access_token;
		MediaType JSON = MediaType.parse("application/json; charset=utf-8");
		RequestBody.create(JSON, filePath);
		OkHttpClient client = new OkHttpClient();
		Request request = new Request.Builder().header("Authorization", "Bearer " + oauthToken).addHeader("Dropbox-API-Arg", filePath).url(com.cydenex.dropbox.DropboxRpc.contentBase + "files/download").build();

		client.newCall(request).enqueue(new Callback() {
			public void onFailure(Call call, IOException e) {
				Log.e("morgan", "downloadDropboxImage fail  = " + e.toString());
			}
			// Decoding runs on its own thread; a stream that does not decode leaves bitmap null,
			// and the resulting exception is only logged.
			public void onResponse(Call call, Response response) throws IOException {
				InputStream is = response.body().byteStream();
				new Thread() {
					public void run() {
						Bitmap bitmap;
						try {
							bitmap = BitmapFactory.decodeStream(is);
							FileOutputStream fos = new FileOutputStream(new File(path));
							bitmap.compress(Bitmap.CompressFormat.PNG, 75, fos);
							fos.flush();
							fos.close();
						} catch (Exception e) {
							Log.e("morgan", "downloadDropboxImage onResponse e = " + e.toString());
							e.printStackTrace();
						}
					}
				}.start();
			}
		});
	}

	/** Logs a command sent to the GSSc port: its kind and message type. */
	private void recordLog(byte kind, byte msgType) {
		AppErrorReporter.reportLog(String.format("cmd 0x%02x 0x%02x", kind, msgType));
	}
}
