/*
 * Wraps a layered decoder/renderer (corePlayer) behind one facade: raw video and audio frames
 * arrive through the VideoObserver callbacks, get counted for bitrate, and are handed to
 * corePlayer, while decoder events come back through OnDecodePlayerPlaybackListener and are
 * reposted to the UI thread's Handler. corePlayer starts as a G711UCodec around a CorePlayer. The
 * setLocalPlaybackPath and enablePlayback* methods wrap the current player in another decorator,
 * and the seek and query methods act only when the matching decorator is the outermost one. The
 * first non-zero resolution configures both the audio track and the video decoder; stop() clears
 * that flag so the next stream can configure them again. Gestures from the TextureViewScaler are
 * forwarded to an optional SimpleOnGestureListener.
 */
package com.cydenex.svplayer;

import android.content.Context;
import android.graphics.Bitmap;
import android.media.AudioManager;
import android.media.AudioTrack;
import android.media.MediaCodecInfo;
import android.media.MediaFormat;
import android.os.Build;
import android.os.Handler;
import android.util.Log;
import android.view.MotionEvent;
import android.view.TextureView;
import android.view.View;
import android.widget.Toast;

import com.cydenex.mCamView2.DontCoverCustomToast;
import com.cydenex.mCamView2.R;
import com.cydenex.mCamView2.SplashScreen;
import com.cydenex.svplayer.CorePlayer.CorePlayer;
import com.cydenex.svplayer.CorePlayer.IPlayer;
import com.cydenex.svplayer.Zoom.TextureViewScaler;
import com.cydenex.svplayer.decorator.DatabaseLoader;
import com.cydenex.svplayer.decorator.G711UCodec;
import com.cydenex.svplayer.decorator.PlaybackBufferDecorator;
import com.cydenex.svplayer.decorator.RemotePlaybackDecorator;
import com.cydenex.utility.AppUtils;
import com.cydenex.utility.LogUtils;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

public class SVideoPlayer2 implements VideoObserver, TextureViewScaler.SimpleOnGestureListener, CorePlayer.OnDecodePlayerPlaybackListener {

	private static final String TAG = "SVideoPlayer2";

	/**
	 * Bits received per pts unit since videoBasePts, which is kilobits per second when pts is in
	 * milliseconds; updated by onVideoRawData.
	 */
	public int videoKbs;
	/**
	 * Same measure for audio, updated by onAudioRawData; its base pts is set once and the window
	 * is not restarted here.
	 */
	public int audioKbs;

	private OnStateChangeListener listener = null;
	private Status status = Status.NONE;
	private IPlayer corePlayer = null;
	private SimpleOnGestureListener simpleOnGestureListener = null;
	private FileDownloadFinishedListener downloadFinishedListener = null;
	private OnWriteSQLiteFailListener onWriteSQLiteFailListener = null;
	private Bitmap bitmap;
	private Context context;
	private Handler handler = null;
	private VideoResolution videoResolution = null;
	private long recvVideoDataSize = 0;
	private long recvAudioDataSize = 0;
	private long videoBasePts = 0;
	private long audioBasePts = 0;

	/**
	 * Blocks double taps here and in the scaler; onDoubleTap also requires Status.PLAYING.
	 */
	private boolean lockDoubleTap = false;
	int audioSessionId = -1;
	private boolean isTunnel;

	private TextureViewScaler scaler;

	/**
	 * The scaler gets the TextureView of the initial player; later decorators wrap that player,
	 * and the code assumes they keep returning the same view.
	 */
	public SVideoPlayer2(Context context, TextureView view, boolean enableDoubleFlp) {
		handler = new Handler(context.getMainLooper());
		this.context = context;
		this.corePlayer = new G711UCodec(new CorePlayer(view, this));
		dontCoverCustomToast = new DontCoverCustomToast();
		scaler = new TextureViewScaler(context, corePlayer.getTextureView(), enableDoubleFlp);
		scaler.setSimpleOnGestureListener(this);
	}


	public Status getStatus() {
		return status;
	}

	public void setStatus(Status status) {
		this.status = status;
	}

	public void setAudioSessionId(int audioSessionId) {
		this.audioSessionId = audioSessionId;
	}

	public void resetFrameWhenDeviceRotated() {
		if(scaler != null) {
			scaler.resetWhenDeviceRoated();
		}
	}

	public void lockDoubleClick() {
		lockDoubleTap = true;
		if(scaler != null){
			scaler.lockDoubleClick(true);
		}
	}

	public void unlockDoubleClick() {
		lockDoubleTap = false;
		if(scaler != null){
			scaler.lockDoubleClick(false);
		}
	}

	public void isPlayRemotePlayback(){
		corePlayer.setIsPlayRemotePlayback();
	}

	public void pause() {
		corePlayer.pause();
	}

	public void resume() {
		corePlayer.resume();
	}

	public void reset() {
		corePlayer.reset();
	}

	public void resetForLocalPlayback(){
		corePlayer.resetForLocalPlayback();
	}

	/**
	 * Clearing hasResolution lets the next onVideoResolution call rebuild the decoder and audio
	 * track for a new stream.
	 */
	public void stop() {
		recvVideoDataSize = 0;
		recvAudioDataSize = 0;
		corePlayer.stop();
		hasResolution = false;
		dontCoverCustomToast.cancelToast();
	}

	private String lastSavedPath = "";
	private DontCoverCustomToast dontCoverCustomToast;
	/**
	 * A repeated call with the same path is a no-op, so a path is saved and announced only once in
	 * a row. The toast appears before the background write in snapshotWithFormat has finished.
	 */
	public void takePhoto(String path) {
		if (!lastSavedPath.equals(path)) {
			snapshotWithFormat(path, Bitmap.CompressFormat.PNG);
			dontCoverCustomToast.showToast(context, context.getString(R.string.lvideo_snapshot_saved), Toast.LENGTH_SHORT);
		}
		lastSavedPath = path;
	}

	public void takeLocalIcon(String path) {
		snapshotWithFormat(path, Bitmap.CompressFormat.PNG);

	}

	public void takeIconPhoto(String path) {
		snapshotWithFormat(path, Bitmap.CompressFormat.JPEG);
	}

	public void setOnStateChangeListener(OnStateChangeListener listener) {
		this.listener = listener;
	}

	public VideoResolution getVideoResolution() {
		return videoResolution;
	}

	public void setSimpleOnGestureListener(SimpleOnGestureListener listener) {
		this.simpleOnGestureListener = listener;
	}

	public void setup(String mimeType, MediaFormat mediaFormat) throws IOException {
		corePlayer.setupVideoDecoder(mimeType, mediaFormat);
	}
	
	public void setupPCM(int streamType, int sampleRateInHz, int audioFormat, int channelConfig, int mode) {
		corePlayer.setupPCM(streamType, sampleRateInHz, audioFormat, channelConfig, mode, audioSessionId);
	}

	/**
	 * Each call adds another DatabaseLoader around the current corePlayer. Both times must be
	 * above -1 to use the ranged constructor; if either is -1 the whole path is loaded.
	 */
	public void setLocalPlaybackPath(String path, int startTime, int endTime){
		if(startTime >-1 && endTime >-1){
			corePlayer = new DatabaseLoader(context, path, corePlayer,startTime,endTime);
		}else {
			corePlayer = new DatabaseLoader(context, path, corePlayer);
		}
		checkLocalPlaybackVideoResolution();
	}
	
	/**
	 * Reuses onVideoResolution with tunnel off and format 1 (AVC). Because of the hasResolution
	 * guard, this does nothing if a resolution was already received since the last stop().
	 */
	private void checkLocalPlaybackVideoResolution(){
		if(corePlayer instanceof DatabaseLoader){
			if(((DatabaseLoader) corePlayer).getVideoHeight() > 0 && ((DatabaseLoader) corePlayer).getVideoWidth() > 0){
				// as the live video's size does, it sets up the decoder that the stored frames go to
				onVideoResolution(((DatabaseLoader) corePlayer).getVideoWidth(), ((DatabaseLoader) corePlayer).getVideoHeight(), 0, 1);
				LogUtils.i(TAG, "checkLocalPlaybackVideoResolution:" + videoResolution.toString());
			}
		}
	}

	/**
	 * Wraps the current player. A later wrap hides this decorator from the instanceof checks in
	 * setIsInLan, getSpeedUpFlag and getBuffEmptyFlag.
	 */
	public void enablePlaybackBuffer() {
		corePlayer = new PlaybackBufferDecorator(context, corePlayer);
	}

	/**
	 * Also stores the channel that getChannel() reports to the observer side.
	 */
	public void enablePlaybackBuffer(int channel) {
		corePlayer = new PlaybackBufferDecorator(context, corePlayer, channel);
		this.mChannel = channel;
	}

	/**
	 * Wrapping order matters: for example, calling enablePlaybackBuffer after this makes
	 * remoteSeekTo, getDuration and the pts getters fall back to their defaults.
	 */
	public void enablePlaybackSeekBar(){
		corePlayer = new RemotePlaybackDecorator(context, corePlayer);
	}

	public void seekTo(float playIndex) {
		if(corePlayer instanceof DatabaseLoader){
			((DatabaseLoader) corePlayer).seekTo(playIndex);
		}
	}

	public void remoteSeekTo(float playIndex, Long pts){
		if(corePlayer instanceof RemotePlaybackDecorator){
			((RemotePlaybackDecorator) corePlayer).seekTo(playIndex, pts);
		}
	}

	public void seekToLastKeyFrame(boolean isPlayForward){
		if(corePlayer instanceof RemotePlaybackDecorator){
			((RemotePlaybackDecorator) corePlayer).seekToLastKeyFrame(isPlayForward);
		}
	}

	/**
	 * Returns -1 when neither seekable decorator is outermost.
	 */
	public long getDuration() {
		long duration = -1;
		if(corePlayer instanceof DatabaseLoader){
			duration = ((DatabaseLoader) corePlayer).getDurationMs();
		}else if(corePlayer instanceof RemotePlaybackDecorator){
			duration = ((RemotePlaybackDecorator) corePlayer).getDurationMs();
		}
		return duration;
	}

	public void setOnSeekBarProgressUpdateListener(DatabaseLoader.OnSeekBarProgressUpdateListener listener){
		if(corePlayer instanceof DatabaseLoader){
			((DatabaseLoader) corePlayer).setOnSeekBarProgressUpdateListener(listener);
		}
	}

	public void setRemotePlaybackSeekbarUpdateListrner(RemotePlaybackDecorator.OnSeekBarProgressUpdateListener listener){
		if(corePlayer instanceof RemotePlaybackDecorator) {
			((RemotePlaybackDecorator) corePlayer).setOnSeekBarProgressUpdateListener(listener);
		}
	}

	public void setOnPlayToFileEndListener(RemotePlaybackDecorator.onPlayToFileEndListener listenerFileEnd){
		if(corePlayer instanceof RemotePlaybackDecorator){
			((RemotePlaybackDecorator) corePlayer).setOnPlayToFileEndListener(listenerFileEnd);
		}
	}


	public void setAudioVolume(float volume) {
		corePlayer.setAudioVolume(volume);
	}

	/**
	 * Does nothing until a resolution has been received. Zooming out resets the view to its
	 * unscaled 1:1 transform.
	 */
	public void changeViewScale(boolean zoomIn){
		if(videoResolution != null) {
			if(zoomIn){
				changeVideoViewScale(videoResolution.width, videoResolution.height);
			} else{
				corePlayer.getTextureView().setScaleX(1);
				corePlayer.getTextureView().setScaleY(1);
			}
		}
	}

	/**
	 * The texture view is stretched to fill itself by default. Multiplying by video/view on each
	 * axis, then by the smaller view/video ratio, fits the video while keeping its aspect ratio.
	 * Example: a 1000x500 view and 640x480 video give scaleX 0.64 and scaleY 0.96, and ratio
	 * min(1.5625, 1.0417) = 1.0417. The final scales are 0.667 and 1.0, showing 667x500, which is
	 * 4:3.
	 */
	private void changeVideoViewScale(int videoWidth, int videoHeight) {
		if (videoWidth <= 0 && videoHeight <= 0) return;

		int width = corePlayer.getTextureView().getWidth();
		int height = corePlayer.getTextureView().getHeight();
		Log.d(TAG, "target width & height: " + width + ", " + height);
		Log.d(TAG, "video width & height: " + videoWidth + ", " + videoHeight);

		float scaleX = (float) videoWidth / width;
		float scaleY = (float) videoHeight / height;
		float ratio = Math.min(width / (float)videoWidth, height / (float)videoHeight);
		Log.d(TAG, "ratio: " + ratio + " ,scale x: " + scaleX + " ,scale y: " + scaleY);

		// Below API 21 the scale is applied in a posted runnable on the view's message queue
		// instead of directly.
		if(corePlayer.getTextureView() != null && Build.VERSION.SDK_INT < 21) {
			corePlayer.getTextureView().post(() -> {
				corePlayer.getTextureView().setScaleX(scaleX * ratio);
				corePlayer.getTextureView().setScaleY(scaleY * ratio);
			});
		} else {
			corePlayer.getTextureView().setScaleX(scaleX * ratio);
			corePlayer.getTextureView().setScaleY(scaleY * ratio);
		}
	}

	public void setOriginalVideoScale(boolean originalVideoScale) {
		this.originalVideoScale = originalVideoScale;
	}
	
	public boolean isTunnel() {
		return isTunnel;
	}

	/**
	 * Every callback is delivered on the main looper through handler.
	 */
	public interface OnStateChangeListener {
		void onWaitData();
		void onDrawStart();
		void onFileFinish();
		void onTimeout();
		void onInitCodecError();
	}

	public interface SimpleOnGestureListener {
		boolean onFling(View v, MotionEvent e1, MotionEvent e2, float velocityX, float velocityY);

		void onViewTap(View v, float x, float y);

		boolean onDoubleTap(View v, MotionEvent e);
	}

	public interface FileDownloadFinishedListener {
		void onFileDownloadFinished();
	}

	public interface OnWriteSQLiteFailListener{
		void onWriteSQLiteError(int i);
	}

	/**
	 * Posted to the main looper so the listener can touch views; a null listener drops the event.
	 */
	public void onLoadWaitData() {
		if (listener == null) return;
		handler.post(new Runnable() {
			@Override
			public void run() {
				listener.onWaitData();
			}
		});
	}

	public void onTimeout() {
		if (listener == null) return;
		handler.post(new Runnable() {
			@Override
			public void run() {
				listener.onTimeout();
			}
		});
	}

	private boolean originalVideoScale = false;
	boolean hasResolution = false;

	@Override
	public void onVideoResolution(int width, int height,int isTunnel,int format) {

		if(width==0&&height == 0){return;}
		if(hasResolution){return;}
		this.isTunnel = isTunnel>0;
		hasResolution = true;
			videoResolution = new VideoResolution(width, height);
			if(scaler != null) {
				scaler.setVideoResolution(videoResolution);
			}
		
		// Applies the aspect-fit scale immediately when setOriginalVideoScale(true) was called
		// before the resolution arrived.
		if(originalVideoScale){
			changeViewScale(true);
		}
		 Log.i(TAG, "onVideoResolution: " + videoResolution.toString());
		String mimeType = format==1? MediaFormat.MIMETYPE_VIDEO_AVC:MediaFormat.MIMETYPE_VIDEO_MPEG4;
		MediaFormat mf = MediaFormat.createVideoFormat(mimeType, width, height);

		// With this SplashScreen device flag set, a portrait video's width and height are swapped
		// in the decoder format.
		if (SplashScreen.isFermaxCustomTablet && videoResolution.width < videoResolution.height){
			mf = MediaFormat.createVideoFormat(mimeType, videoResolution.height, videoResolution.width);
		}
		// Requests surface output so decoded frames go to the texture view instead of to byte
		// buffers.
		int colorFormat = MediaCodecInfo.CodecCapabilities.COLOR_FormatSurface;
		mf.setInteger(MediaFormat.KEY_COLOR_FORMAT, colorFormat);
		// Audio is set up here with a fixed 8000 Hz stream and the audioSessionId current at this
		// moment, so setAudioSessionId must come before the resolution arrives.
		corePlayer.setupPCM(AudioManager.STREAM_MUSIC, 8000, 4, 2, AudioTrack.MODE_STREAM, audioSessionId);
		try {
			corePlayer.setupVideoDecoder(mimeType, mf);
		} catch (IOException e) {
			Log.i(TAG, "setupVideoDecoder fail. ");
			e.printStackTrace();
		}
		Log.i(TAG, "To init corePlayer. ");
	}

	private int calCounts = 0;
	/**
	 * 108,000 frames per measurement window, which is one hour at 30 frames per second.
	 */
	private final int MAX_REFRESH_COUNT = 6 * 30 * 60 * 10;
	@Override
	public void onVideoRawData(final byte[] data, final long pts, int isKeyFrame) {
		recvVideoDataSize += data.length;
		if (videoBasePts == 0) {
			videoBasePts = pts;
		} else if(pts < videoBasePts){
			videoBasePts = pts;
			Log.e(TAG, "onVideoRawData: pts error:" + pts);
		}else{
			try {
				videoKbs = (int) (recvVideoDataSize * 8 / (pts - videoBasePts));
			}catch (ArithmeticException e){
				Log.e(TAG, "onVideoRawData: ArithmeticException");
				videoKbs = 0;
			}
		}
		// restart the bitrate measurement window periodically
		calCounts ++;
		// The window restarts with the current frame's size, so the next rate covers only frames
		// from this pts on.
		if(calCounts >= MAX_REFRESH_COUNT){
			videoBasePts = pts;
			recvVideoDataSize = data.length;
			calCounts = 0;
			Log.w(TAG, "onVideoRawData videoKbs:"+videoKbs+", currentPts:"+pts+", videoBasePts:"+videoBasePts);
		}
		// isKeyFrame is an int flag; only 1 marks a key frame.
		corePlayer.addVideoFrame(data, pts, isKeyFrame==1 ? true : false);
	}

	@Override
	public void onAudioRawData(byte[] data, long pts) {
		recvAudioDataSize += data.length;
		if (audioBasePts == 0) {
			audioBasePts = pts;
		} else {
			// Skips the update when pts has not moved past the base, keeping the previous value
			// and avoiding division by zero.
			audioKbs = pts - audioBasePts > 0 ? (int) ((recvAudioDataSize * 8 / (pts - audioBasePts))) : audioKbs;
		}
		corePlayer.addAudioFrame(data, pts);
	}

	public void setDownloadFinishedListener(FileDownloadFinishedListener listener) {
		this.downloadFinishedListener = listener;
	}

	@Override
	public void onFileFinish(final int fileFinishType) {
		Log.d("DevTest", "onFileFinish: in SVPlayer2 called.............");
		corePlayer.finishAddAVFrame();
		if (downloadFinishedListener != null) {
			handler.post(() -> downloadFinishedListener.onFileDownloadFinished());
		}

		if (listener == null) return;
		if(!hasResolution) {
			handler.post(new Runnable() {
				@Override
				public void run() {
					listener.onFileFinish();
				}
			});
		}
	}

	private int mChannel = 0;

	@Override
	public int getChannel() {
		return mChannel;
	}

	@Override
	public boolean onFling(View v, MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
		if (simpleOnGestureListener != null) {
			return simpleOnGestureListener.onFling(v, e1, e2, velocityX, velocityY);
		}
		return false;
	}

	@Override
	public void onViewTap(View v, float singleTapUpX, float singleTapUpY) {
		if (simpleOnGestureListener != null) {
			simpleOnGestureListener.onViewTap(v, singleTapUpX, singleTapUpY);
		}
	}

	@Override
	public boolean onDoubleTap(View v, MotionEvent e) {
		if (simpleOnGestureListener != null && !lockDoubleTap) {
			if(status == Status.PLAYING){
				return simpleOnGestureListener.onDoubleTap(v, e);
			}else{
				return false;
			}
		}
		return false;
	}

	@Override
	public void onInitCodecError(final String description) {
		// With no listener the error is not even logged, because the method returns first.
		if (listener == null) return;
		handler.post(() -> listener.onInitCodecError());
		Log.e(TAG,"initCodecError:"+description);
	}

	@Override
	public void onDidFinishPlay() {
		Log.d("DevTest", "onDidFinishPlay: in SVPlayer2 called.............");
		if (listener == null) return;
		handler.post(new Runnable() {
			@Override
			public void run() {
				listener.onFileFinish();
			}
		});
	}

	@Override
	public void onDidPlay() {
		if (listener == null) return;
		handler.post(()-> {
			status = Status.PLAYING;
			listener.onDrawStart();
		});
	}

	@Override
	public void onDiskFull(final int error) {
		if(onWriteSQLiteFailListener != null) {
			onWriteSQLiteFailListener.onWriteSQLiteError(error);
		}
	}

	/**
	 * The frame is grabbed on the calling thread. Halving its size and writing it at quality 75
	 * happen on a new thread; failures are only printed, and there is no completion callback.
	 */
	private void snapshotWithFormat(final String path, final Bitmap.CompressFormat format) {
		final Bitmap captured = corePlayer.getTextureView().getBitmap();
		new Thread() {
			@Override
			public void run() {
				try {

					Bitmap small = AppUtils.convertBitmapSmall(captured, (float) 0.5);
					FileOutputStream out = new FileOutputStream(new File(path));
					small.compress(format, 75, out);
					out.flush();
					out.close();
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		}.start();
	}

	/**
	 * Returns a half-size copy of the current frame synchronously, without writing a file.
	 */
	public Bitmap snapshotWithMotionDetector(){
		return AppUtils.convertBitmapSmall(corePlayer.getTextureView().getBitmap(), (float) 0.5);
	}

	public enum Status {NONE, CONNECTING, PLAYING, FAIL}

	public void setIsInLan(){
		if(corePlayer instanceof  PlaybackBufferDecorator){
			((PlaybackBufferDecorator) corePlayer).setIsLan();
		}
	}

	public void setIsFastForwardMode(boolean isFastForwardMode){
		if(corePlayer instanceof RemotePlaybackDecorator){
			((RemotePlaybackDecorator) corePlayer).setIsFastForwardMode(isFastForwardMode);
		}
	}

	public int getSpeedUpFlag(){
		int speedUpFlag = -1;
		if(corePlayer instanceof  PlaybackBufferDecorator){
			speedUpFlag = ((PlaybackBufferDecorator) corePlayer).getSpeedUpFlag();
		}
		return speedUpFlag;
	}

	public boolean getBuffEmptyFlag(){
		boolean buffEmptyFlag = false;
		if(corePlayer instanceof PlaybackBufferDecorator){
			buffEmptyFlag = ((PlaybackBufferDecorator) corePlayer).getBuffEmptyFlag();
		}
		return buffEmptyFlag;
	}

	public void setPlaybackMode(PlaybackMode mode){
		corePlayer.setPlaybackMode(mode);
	}

	/**
	 * The pts getters and getWriteAndReadIndexRange return 0 when RemotePlaybackDecorator is not
	 * the outermost player; getSpeedUpFlag returns -1 and getBuffEmptyFlag false without
	 * PlaybackBufferDecorator.
	 */
	public Long getEndPts(){
		Long endPts = 0L;
		if(corePlayer instanceof RemotePlaybackDecorator){
			endPts = ((RemotePlaybackDecorator) corePlayer).getEndPtsMs();
		}
		return endPts;
	}

	public Long getStartPts(){
		Long startPts = 0L;
		if(corePlayer instanceof RemotePlaybackDecorator){
			startPts = ((RemotePlaybackDecorator) corePlayer).getStartPtsMs();
		}
		return startPts;
	}

	public Long getWriteAndReadIndexRange(){
		Long indexRange = 0L;
		if(corePlayer instanceof RemotePlaybackDecorator){
			indexRange = ((RemotePlaybackDecorator) corePlayer).getIndexRange();
		}
		return indexRange;
	}

	/**
	 * Like the getters above, this returns 0 unless RemotePlaybackDecorator is the outermost
	 * player.
	 */
	public long getMediaCodecTimeMs(){
		long time = 0L;
		if(corePlayer instanceof RemotePlaybackDecorator){
			time = ((RemotePlaybackDecorator) corePlayer).getMediaCodecTimeMs();
		}
		return time;
	}

	/**
	 * Forwards only when RemotePlaybackDecorator is outermost; otherwise the call is silently
	 * ignored.
	 */
	public void needShowFileFinish(){
		if(corePlayer instanceof RemotePlaybackDecorator){
			((RemotePlaybackDecorator) corePlayer).needFileFinish();
		}
	}

}
