/*
 * Bridges Java and the native GSSc library. It loads the library when the class initialises and
 * declares the native calls that GSScNativeManager and the players use. Its static callback
 * methods are invoked from native code to push jitter, resolution, video, audio and file-finish
 * events to the VideoCenter singleton. Per-channel jitter and fps values are also cached in two
 * public 12-slot arrays that other code can read at any time. The callbacks run on whichever
 * thread the native side calls them from.
 */
package com.cydenex.GSSc;

import android.util.Log;

import com.cydenex.svplayer.VideoCenter;

public class NativeGSSc {

    static {
        // Loading happens once, on first use of the class. If loading fails, that first use throws
        // UnsatisfiedLinkError.
        System.loadLibrary("GSSc");
    }

    /**
     * Both arrays are indexed by channel number, so callbacks need a channel from 0 to 11.
     */
    static public long []gitterChangeValue = null;
    static public float []fpsValue = null;

    static {
        // Allocated after the library loads, in the order the static blocks appear.
        gitterChangeValue = new long[12];
        fpsValue = new float[12];
    }

    // For single channel
    static public void callbackGitterValue(int value ) {
        // Single-channel form that forwards the value unchanged and caches nothing.
        VideoCenter.getInstance().notifyJitterValue(value);
    }
    static public void callbackVideoMetadata(int width , int height , int local, int codec) {
        // local and codec arrive as ints, and the log labels them as isLan and isH264.
        Log.i("NativeGSSc", "callbackVideoMetadata: width x height = " + width + "x" + height + ", isLan = " + local + ", isH264 = " + codec);
        VideoCenter.getInstance().notifyVideoResolution(width , height , local, codec);
    }

    static public void callbackVideoData(byte[] data, long ptsms, int isIframe) {
        Log.d("NativeGSSc", "callbackVideoDataWithChannel: data = " + data.length + ", ptsms = " + ptsms + ", isKeyFrame = " + isIframe);
        VideoCenter.getInstance().notifyVideoData(data, ptsms, isIframe);
    }
    static public void callbackAudioData(byte[] data, long ptsms) {
        VideoCenter.getInstance().notifyAudioData(data, ptsms);
    }

    static public void callbackGitterValueWithChannel(int value , int channel) {
        // Caches the latest int jitter in the long slot for this channel before forwarding it.
        NativeGSSc.gitterChangeValue[channel] = value;
        VideoCenter.getInstance().notifyJitterValueWithCannel(value, channel);
    }
    static public void callbackVideoMetadataWithChannel(int width , int height , int local , int codec , int channel) {
        VideoCenter.getInstance().notifyVideoResolutionWithCannel(width , height , local , codec , channel);
    }

    /**
     * JNI tells these overloads apart by signature, so native code can call either the long or the
     * int timestamp form. Each form forwards to the same VideoCenter method name.
     */
    static public void callbackVideoDataWithChannel(byte[] data, long ptsms, int isKeyFrame, int channel) {
        VideoCenter.getInstance().notifyVideoDataWithCannel(data, ptsms, isKeyFrame, channel);
    }
    static public void callbackAudioDataWithChannel(byte[] data, long ptsms, int channel) {
        VideoCenter.getInstance().notifyAudioDataWithCannel(data, ptsms, channel);
    }
    static public void callbackVideoDataWithChannel(byte[] data, int ptsms, int isKeyFrame, int channel) {
        VideoCenter.getInstance().notifyVideoDataWithCannel(data, ptsms, isKeyFrame, channel);
    }
    static public void callbackAudioDataWithChannel(byte[] data, int pstsms, int channel) {
        VideoCenter.getInstance().notifyAudioDataWithCannel(data, pstsms, channel);
    }

    /**
     * Forwards the finish status as is, with no channel argument.
     */
    static public void callbackFilefinish(int status) {
        VideoCenter.getInstance().notifyFileFinish(status);
    }
    /**
     * Only caches the fps value in its slot and does not forward it.
     */
    static public void callbackFpsCountVaule(float fps, int channel) {
        NativeGSSc.fpsValue[channel] = fps;
    }

    /**
     * GSScNativeManager calls this on a worker thread and treats its return as the engine having
     * stopped.
     */
    public static native int entryPoint();
    /**
     * GSScNativeManager calls this with 1 and then calls native_end.
     */
    public static native int endThread(int status);
    public static native int native_collect_packets_result();
    public static native void native_to_gssc_audio_ptsms_time(long ptsms);
    public static native void native_set_close_op_to_GSSc(int isClose);
    public static native void native_start();
    public static native void native_start_callback();
    public static native void native_end();
    public static native void stop();
    public static native byte[] native_encode_UTF8_To_ourCodec(String detail, int isH264);
    public static native String native_get_information(int type, String url);
    public static native byte[] native_decode_ourCodec_To_UTF8(byte[] h264, int length);
    public static native void native_set_local_finish_status(int status);
    public static native String native_getDoorbellPlaybackUrl(String path);
    public static native void native_set_h264(int isH264);
    public static native void native_gl_create();
    public static native void native_gl_reInit();
    public static native void native_gl_reInit_for_resume();
    public static native int native_gl_local_playback_render();
    public static native void native_gl_set_local_playback(int isPlayback);
    public static native void native_gl_move(float startx,float starty);
    public static native void native_gl_scale(float scale);
    public static native void native_gl_resize(int width, int height);
    public static native float native_get_x_shift();
    public static native float native_get_y_shift();
    /**
     * GSScNativeManager reads any value above 0 as a running native thread. Both start and stop
     * check it.
     */
    public static native int native_get_thread_status();
    public static native void native_playback_command(int command, int start, int lengthOfPtss);
    public static native int native_get_network_connection();
    public static native int native_get_viewer_nat_type();
    public static native int native_get_camera_nat_type();
    public static native int native_get_viewer_upnp_status();
    public static native boolean native_checkCameraIsInLan(String cam_id);
    public static native int native_get_width();
    public static native int native_get_height();
    public static native int saveRGB565ToDisk(String rgb);
    public static native void native_set_local_keyframeNo(int keyframe, int index);
    public static native int native_get_jitter_debug_buffer_status();
    public static native int native_get_jitter_debug_fps();
    public static native int native_get_jitter_decode_status();
    public static native int native_get_jitter_debug_buffer_status_WithChannel(int channel);
    public static native int native_get_jitter_debug_fps_WithChannel(int channel);
    public static native void native_set_live_full_screen(int isfull);
    public static native int native_get_sdcardplay_alredayDecodePtsms();
    public static native int native_get_sdcardplay_firstFramePtss();
    public static native int native_get_sdcardplay_currentInsertPtsms();
    public static native int native_get_sdcardplay_keyframe(int index);
    public static native void native_to_gssc_playback_command_for_thread(int command, String path);
    public static native void dropbox_temp_path(String files, String solt);
    public static native void native_live_temp_path(String solt, String files);
    public static native void native_chage_network_for_sdcard(int network);
    public static native byte[] native_get_auth_token_by_id_password(String id, String account, String pass);
}
