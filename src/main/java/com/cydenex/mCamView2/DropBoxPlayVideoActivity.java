/*
 * Downloads a recording from Dropbox into a temporary file on external storage and plays it while
 * the download is still running. The native NativeGSSc layer is given the temporary .crf and .db
 * paths and the file size. Once enough bytes have arrived, it is told to start playback, and
 * SVideoPlayer2 draws the frames on a TextureView. The activity also provides a pause/seek
 * timeline, snapshots, and pinch-zoom and drag-pan that call the native GL scale and move
 * functions. The download thread, the OkHttp callback, the UI handlers and the UDP audio thread
 * share the flags close_download_file, end_6666 and start_rendering. Every way out of the page
 * runs the same teardown: native stop commands, deletion of the temporary files, release of audio
 * and socket, then finish().
 */
package com.cydenex.mCamView2;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.graphics.Typeface;
import android.media.AudioFormat;
import android.media.AudioManager;
import android.media.AudioTrack;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.text.format.DateFormat;
import android.util.Log;
import android.view.Display;
import android.view.GestureDetector;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.TextureView;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.FragmentActivity;
import androidx.lifecycle.ViewModelProvider;

import com.cydenex.GSSc.NativeGSSc;
import com.cydenex.svplayer.SVideoPlayer2;
import com.cydenex.svplayer.VideoCenter;
import com.cydenex.utility.AppUtils;
import com.cydenex.utility.CustomProgressDialog;
import com.cydenex.utility.Dialog.AlertCustomDialog;
import com.cydenex.utility.MediaScannerNotifier;
import com.cydenex.utility.Utility;
import com.cydenex.utility.WrapMotionEvent;
import com.cydenex.utility.ZwaveShareData;
import com.cydenex.viewmodel.DropBoxPlayVideoActivityViewModel;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InterruptedIOException;
import java.net.DatagramPacket;
import java.net.DatagramSocket;
import java.net.InetSocketAddress;
import java.net.SocketException;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.util.Calendar;
import java.util.LinkedList;
import java.util.Queue;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

/**
 * Implements SVideoPlayer2.SimpleOnGestureListener so the player forwards taps, double taps and
 * flings on the video surface to this activity.
 */
public class DropBoxPlayVideoActivity extends FragmentActivity implements SVideoPlayer2.SimpleOnGestureListener {
    private static final int MAX_CLICK_DISTANCE = 15;
    final static String _TAG = "DropBoxPlayVideo";
    int rendered_pics = 0, current_width = 0, current_height = 0;
    /**
     * Static, so the count survives across instances; onCreate increments it and copies the new
     * value into current_sessionID for this page.
     */
    static int sessionID;
    int current_sessionID = 0, titleBarHeight = 0;
    /**
     * print starts at 10 and the download loop decrements it once per read. The playback-start
     * check therefore first runs on the ninth chunk, when print reaches 1. optical_pic at 0
     * selects the digital-zoom branch in onTouchEvent.
     */
    int src_width = 0, src_height = 0, optical_pic = 0, print = 10;
    /**
     * Bounds of the drawn picture, used by the fling and pan hit tests: x runs from x_shift to
     * x_shift + rendered_width, and y runs from titleBarHeight to titleBarHeight +
     * rendered_height.
     */
    float rendered_width = 0, rendered_height = 0, x_shift = 0, y_shift = 0;
    float swipe_x_min_distance, swipe_y_min_distance;
    boolean start_rendering = false, printCbStatus;
    /**
     * donwloadThread is cleared only in onStop and ends the read loop. close_download_file is set
     * by every exit path and by the end of the stream. Once it is set, downloadDropboxFile returns
     * false and reportDownloadFailure does nothing. end_6666 stops the UDP audio loop.
     */
    boolean donwloadThread = true, resolution_updated = false, end_6666 = false, close_download_file = false;
    boolean landscape = false, external_storage_available = false;
    /**
     * video_digital_scaled becomes true on a two-finger touch. While it is true, onTouchEvent
     * consumes every event, a one-finger drag pans the picture, and the fling detector is not fed.
     */
    boolean video_digital_scaled = false, previous_zoom_state_in = true, skip_zoom_out_once = false, problem = false, start_replay_and_666_start = false, fileIsFinish = false, download_file = true;
    boolean audioPlaybackStarted = false;
    boolean play_pause_status;
    String path, crfPath, dbPath, snapshotPath = null;
    private ScreenObserver mScreenObserver;
    Handler mHandler = null;
    int dropBoxWidth, dropBoxHeight, mGB = 0;
    ZwaveShareData shareData;
    /**
     * These three names are resolved against the external storage root. They are deleted at
     * start-up and by every teardown so that no stale data from an earlier session reaches the
     * native player.
     */
    String drop_box_path = "dropbox_temp.crf";
    String drop_box_db_path = "dropbox_temp.db";
    String drop_box_db_path_journal = "dropbox_temp.db-journal";
    String play_file_string;
    Bundle bundle;
    CustomProgressDialog custom_dialog;
    DatagramSocket socket_6666 = null;
    CameraData cd;
    ViewPagerListen mViewPager;
    ImageView play_pause;
    ImageView isnapshot;
    ImageView isnapshot2;
    File CRF_file, DB_file;
    /**
     * Static audio state shared by the static create_audio and the receive thread.
     * audio_recvdBytes holds the length of the last datagram, and create_audio uses it to choose
     * the sample rate.
     */
    static AudioTrack audioPlayback;
    static int minBufferSize = 0;
    static AudioTrack audioPlayer = null;
    static int audio_recvdBytes = 0;
    RelativeLayout landspacebutton, SB, buttonlayout;
    LinearLayout portaitbutton;
    Button disconnect, landspace_back_bt;
    private DropBoxPlayVideoActivityViewModel viewModel;
    /**
     * Guards Send_playback_Data_to_Gssc so the native start command is sent at most once per
     * download.
     */
    boolean send_play_to_gssc = false;
    DropBoxData db;
    /**
     * Static handle to the most recently created instance, assigned in onCreate.
     */
    public static Activity staticDropBoxPlayVideoActivity;
    private TextureView textureView;
    SVideoPlayer2 dropboxPlayer;
    boolean create_audio_first = true;
    /**
     * FIFO of presentation times taken from the audio datagrams. The receive thread appends to it,
     * and each AudioTrack periodic notification removes one entry and forwards it to the native
     * layer.
     */
    Queue<Long> aduio_ptsms_Q = new LinkedList<>();
    GestureDetector gestureDetector;
    /**
     * Nine zoom factors, at indices 0 to 8. zoomMaxLevels is the last valid index, so
     * current_zoom_index is clamped to the range 0 to 8 before any lookup.
     */
    static final float[] zoomValue = {(float) 1.0, (float) 1.5, (float) 2.0, (float) 2.5, (float) 3.0, (float) 3.5, (float) 4.0, (float) 5.5, (float) 6.0};
    static final int zoomMaxLevels = 8;
    int current_zoom_index = 0;
    SeekBar ProgressSeekBar;
    TextView start_time_txt = null, end_time_txt = null;
    /**
     * End presentation time captured when the user pauses. It becomes the upper bound for
     * remoteSeekTo and for the position label while seeking.
     */
    private Long stopPts = 0L;
    /**
     * True only between onStartTrackingTouch and onStopTrackingTouch. Progress changes made by the
     * player's update listener therefore never trigger a seek.
     */
    boolean isFling = false;
    private long pressStartTime;
    int trycat = 0;
    // touch mode: 0 = none, 1 = drag, 2 = pinch zoom
    int mode = 0;
    float oldDist = 1.0f;
    /**
     * down_e1_x/y keep the ACTION_DOWN point. e1_x/y move forward with each pan step, so at
     * ACTION_UP, e1_x equal to down_e1_x means no horizontal pan step happened.
     */
    float down_e1_x = 0, down_e1_y = 0;
    float e1_x = 0, e1_y = 0, e2_x = 0, e2_y = 0, x_delta = 0, y_delta = 0, x_delta_abs = 0, y_delta_abs = 0;
    int direction = 0, OpticalZoom = 0, speed = 0;
    float oneThirdOf_renderedWidth = 0, oneThirdOf_renderedHeight = 0;
    int f_size = 0;

    @Override
    public boolean onDoubleTap(View v, MotionEvent event) {
        return true;
    }

    /**
     * A tap on the video surface shows or hides the landscape button bar. In portrait it does
     * nothing.
     */
    @Override
    public void onViewTap(View v, float x, float y) {
        if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {
            if (landspacebutton.getVisibility() == View.VISIBLE) {
                landspacebutton.setVisibility(View.INVISIBLE);
            } else {
                landspacebutton.setVisibility(View.VISIBLE);
            }
        }
    }


    /**
     * Returns false so the player does not treat the fling as consumed.
     */
    @Override
    public boolean onFling(View v, MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
        return false;
    }

    /**
     * Classifies a fling into a direction code and a speed of 0, 1 or 2. The results are stored in
     * this class's own fields, which shadow the activity fields of the same names. onTouchEvent
     * feeds this detector only while the picture is not digitally scaled, and onFling returns
     * false in every case.
     */
    class MyGestureDetector extends GestureDetector.SimpleOnGestureListener {
        float e1_x = 0, e1_y = 0, e2_x = 0, e2_y = 0, x_delta = 0, y_delta = 0, x_delta_abs = 0, y_delta_abs = 0;
        int direction = 0, speed = 0;
        float oneThirdOf_renderedWidth = 0, oneThirdOf_renderedHeight = 0;

        @Override
        public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
            Log.i(_TAG, "onFling");
            try {
                e1_x = e1.getX();
                e1_y = e1.getY();
                Log.e(_TAG, "titleBarHeight = " + titleBarHeight);
                // The fling must start inside the drawn picture, below the title bar and within
                // the x_shift/rendered_width span. A start outside it is rejected before the end
                // point is read.
                if (e1_y < (float) titleBarHeight) {
                    Log.e(_TAG, String.format("e1_y %f < titleBarHeight %d, ignore!", e1_y, titleBarHeight));
                    return false;
                } else if (e1_y > (float) titleBarHeight + rendered_height) {
                    Log.e(_TAG, String.format("e1_y %f > titleBarHeight %d + rendered_height %f, ignore!", e1_y, titleBarHeight, rendered_height));
                    return false;
                } else if (e1_x < x_shift) {
                    Log.e(_TAG, String.format("e1_x %f < x_shift %f, ignore", e1_x, x_shift));
                    return false;
                } else if (e1_x > x_shift + rendered_width) {
                    Log.e(_TAG, String.format("e1_x %f > x_shift %f + rendered_width %f, ignore", e1_x, x_shift, rendered_width));
                    return false;
                }

                e2_x = e2.getX();
                e2_y = e2.getY();
                Log.e(_TAG, String.format("onFling()-- e1 = (%f, %f); e2 = (%f, %f)", e1_x, e1_y, e2_x, e2_y));
                x_delta = e2_x - e1_x;
                y_delta = e2_y - e1_y;
                x_delta_abs = Math.abs(x_delta);
                y_delta_abs = Math.abs(y_delta);
                // The fling is dropped only when both axes are under their thresholds; passing the
                // threshold on one axis is enough to keep it.
                if (x_delta_abs < swipe_x_min_distance && y_delta_abs < swipe_y_min_distance) {
                    Log.e(_TAG, "moved distance too small, ignore!");
                    return false;
                }

                direction = 5;
                speed = 1;
                // The axis with the larger movement decides the direction, and a tie goes to the
                // horizontal branch. Speed is measured in thirds of the picture size. For example,
                // with rendered_width 900 the third is 300, so x_delta -450 gives direction 9 and
                // speed 1, and 700 gives direction 8 and speed 2.
                if (x_delta_abs >= y_delta_abs) {
                    if ((float) 0 < x_delta) {
                        direction = 8;
                    } else {
                        direction = 9;
                    }
                    oneThirdOf_renderedWidth = rendered_width/3;
                    if (x_delta_abs < oneThirdOf_renderedWidth) {
                        speed = 0;
                    } else if (x_delta_abs < oneThirdOf_renderedWidth * 2) {
                        speed = 1;
                    } else {
                        speed = 2;
                    }
                } else {
                    if ((float) 0 < y_delta) {
                        direction = 6;
                    } else {
                        direction = 7;
                    }
                    oneThirdOf_renderedHeight = rendered_height/3;
                    if (y_delta_abs < oneThirdOf_renderedHeight) {
                        speed = 0;
                    } else if (y_delta_abs < oneThirdOf_renderedHeight * 2) {
                        speed = 1;
                    } else {
                        speed = 2;
                    }
                }
            } catch (Exception e) {
            }

            return false;
        }

        protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        }
    }


    public static String jsonEscape(String s) {
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < s.length(); i++) {
            char c = s.charAt(i);
            if (c == '"' || c == '\\') {
                sb.append('\\').append(c);
            } else if (c < 0x20 || c > 0x7e) {
                sb.append(String.format("\\u%04x", (int) c));
            } else {
                sb.append(c);
            }
        }
        return sb.toString();
    }

    /**
     * Called from OkHttp callback threads. It does nothing once the page is already closing;
     * otherwise it moves to the UI thread, checks isFinishing again, shows a toast and runs the
     * full teardown, which finishes the activity.
     */
    private void reportDownloadFailure() {
        if (close_download_file) {
            return;
        }
        runOnUiThread(() -> {
            if (isFinishing()) {
                return;
            }
            Toast.makeText(DropBoxPlayVideoActivity.this, getString(R.string.download_status_failed), Toast.LENGTH_SHORT).show();
            diconnectFromClick();
        });
    }

    /**
     * Enqueues an asynchronous download and returns true at once, so true means only that the
     * request was queued. The response body is streamed into dest on an OkHttp thread. It returns
     * false without any request when the page is already closing.
     */
    private boolean downloadDropboxFile(String dropbox_file_path, final File dest) throws IOException {
        if (close_download_file == true) {
            return false;
        }

        final MediaType JSON = MediaType.parse("application/json; charset=utf-8");
        // The same escaped JSON string is sent as the Dropbox-API-Arg header, which is where the
        // Dropbox content endpoint reads the file path.
        String json_string = "{\"path\": \"" + jsonEscape(dropbox_file_path) + "\"}";
        RequestBody requestBody = RequestBody.create(JSON, json_string);
        OkHttpClient client = new OkHttpClient();

        // The bearer token comes from the DropBoxData that onCreate loaded from the view model
        // before starting the download thread.
        Request file_request = new Request.Builder()
                .header("Authorization", "Bearer " + db.access_token)
                .addHeader("Dropbox-API-Arg", json_string)
                .url(com.cydenex.dropbox.DropboxRpc.contentBase + "files/download")
                .build();

        client.newCall(file_request).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                Log.e(_TAG, "download failed: " + e);
                reportDownloadFailure();
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                Log.e("harlan", "dropbox-onResponse");
                // A non-2xx status closes the response and reports failure; no file is written and
                // the native layer receives no commands.
                if (!response.isSuccessful()) {
                    Log.e(_TAG, "download failed: HTTP " + response.code());
                    response.close();
                    reportDownloadFailure();
                    return;
                }
                BufferedInputStream inStream = null;
                BufferedOutputStream outStream = null;

                try {
                    // The buffer is 1 MiB, but each read may return fewer bytes, so chunk counts
                    // and byte totals differ.
                    byte[] buffer = new byte[1024 * 1024];
                    int read_bytes = 0;
                    int ask_sever = 0, file_size = 0;
                    if (!dest.exists()) {
                        dest.createNewFile();
                    }
                    NativeGSSc.native_gl_reInit();
                    // crfPath and dbPath are set here, before Send_playback_Data_to_Gssc can run,
                    // because that method passes dbPath to the native layer.
                    crfPath = Environment.getExternalStorageDirectory().getPath() + "/" + drop_box_path;
                    dbPath = Environment.getExternalStorageDirectory().getPath() + "/" + drop_box_db_path;
                    Log.i(_TAG, "localFile = " + dest);
                    InputStream is = response.body().byteStream();
                    // contentLength is -1 when the server does not send a length. In that case
                    // file_size / 40 is 0, so playback starts as soon as the chunk countdown
                    // allows.
                    file_size = (int) response.body().contentLength();
                    Log.i(_TAG, String.format("drop_box_path = %s .drop_box_db_path = %s", crfPath, dbPath));
                    inStream = new BufferedInputStream(is);
                    outStream = new BufferedOutputStream(new FileOutputStream(dest));
                    // The native layer receives the temporary paths and the total size before any
                    // byte is written, and only if the page has not started closing.
                    if (false == close_download_file) {
                        NativeGSSc.dropbox_temp_path(crfPath, dbPath);
                        NativeGSSc.native_playback_command(2, 1, file_size);
                    }
                    Log.i(_TAG, "onResponse: file_size = " + file_size);
                    Log.i(_TAG, "onResponse: file_size/20 = " + file_size / 40);
                    while (true) {
                        // The loop ends at end of stream or when onStop clears donwloadThread.
                        // Closing the page by other means only sets close_download_file, which
                        // blocks the start command but not further reads.
                        if (donwloadThread == true) {
                            read_bytes = inStream.read(buffer);
                            ask_sever += read_bytes;
                            // read returns -1 at end of stream. Setting close_download_file here
                            // also stops later failure reports and start commands for this
                            // download.
                            if (read_bytes <= 0) {
                                close_download_file = true;
                                Log.i(_TAG, "end  = true");
                                break;
                            }
                            print--;
                            // start playback once a fortieth of the file has arrived
                            if (print <= 1 && send_play_to_gssc == false) {
                                if (false == close_download_file) {
                                    // Example: for a 40,000,000-byte file the threshold is
                                    // 1,000,000 bytes. The start command is sent at the first
                                    // chunk from the ninth onward at which the running total
                                    // exceeds that threshold.
                                    if (ask_sever > (file_size / 40)) {
                                        send_play_to_gssc = true;
                                        Send_playback_Data_to_Gssc();
                                        Log.i(_TAG, "play");
                                    }
                                }
                            }
                            outStream.write(buffer, 0, read_bytes);
                        } else {
                            break;
                        }
                    }
                } catch (Exception e) {
                    Log.i(_TAG, "download exception = ");
                    e.printStackTrace();
                } finally {
                    Log.i(_TAG, " block ");
                    if (outStream != null) {
                        outStream.flush();
                        outStream.close();
                    }
                    if (inStream != null) {
                        inStream.close();
                    }
                }
            }
        });

        return true;
    }

    /**
     * Leaving the foreground ends the page. The read loop and player are stopped first, the player
     * is unregistered from VideoCenter, and then the full teardown runs and calls finish().
     */
    @Override
    protected void onStop() {
        Log.i(_TAG, "onStop");
        donwloadThread = false;
        dropboxPlayer.stop();
        VideoCenter.getInstance().unregister(dropboxPlayer);
        diconnectFromClick();
        super.onStop();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The Home key runs the teardown and returns false, leaving the event unconsumed.
        if ((keyCode == KeyEvent.KEYCODE_HOME)) {
            diconnectFromClick();
            return false;

        }
        return super.onKeyDown(keyCode, event);
    }

    /**
     * Inlines the same teardown as diconnectFromClick and also dismisses the progress dialog. The
     * flags are set first so that the download and audio loops see them before the native stop
     * commands run.
     */
    @Override
    public void onBackPressed() {
        Log.e("asaCatchLog", "onBackPressed");
        end_6666 = true;
        close_download_file = true;

        NativeGSSc.native_set_local_finish_status(1);
        Send_playback_stop();
        NativeGSSc.native_playback_command(2, 2, 0);
        NativeGSSc.native_end();
        try {
            if ((custom_dialog != null) && custom_dialog.isShowing()) {
                    custom_dialog.dismiss();
            }

        } catch (NullPointerException e) {
            Log.i(_TAG, e.toString());
        } catch (IllegalArgumentException e) {
            Log.i(_TAG, e.toString());
        } catch (WindowManager.BadTokenException e) {
            Log.i(_TAG, e.toString());
        }
        // The .db-journal name matches the sidecar that SQLite creates next to a database, so all
        // three temporary files are removed together.
        File CRF = new File(Environment.getExternalStorageDirectory(), drop_box_path);
        CRF.delete();
        File DB = new File(Environment.getExternalStorageDirectory(), drop_box_db_path);
        DB.delete();
        File DB_journal = new File(Environment.getExternalStorageDirectory(), drop_box_db_path_journal);
        DB_journal.delete();
        // Drops any pending messages on the static handler of SeleteForePlaybackFunction so none
        // of them run after this page is gone.
        SeleteForePlaybackFunction.handler.removeCallbacksAndMessages(null);
        try {
            if (audioPlayback != null) {
                audioPlayback.flush();
                audioPlayback.stop();
                audioPlayback.release();
                audioPlayback = null;
            }
            if ((socket_6666 != null) && (socket_6666.isClosed() == false)) {
                socket_6666.close();
            }
        } catch (IllegalStateException e) {
            e.printStackTrace();
        } catch (Exception e) {
            e.printStackTrace();
        }
        socket_6666 = null;
        super.onBackPressed();
        // If super.onBackPressed did not start finishing the activity, the disconnect button's
        // click handler runs the teardown again and calls finish().
        if(!isFinishing()){
            disconnect.performClick();
        }
        Log.i(_TAG, "onBackPressed");
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The screen observer is registered before super.onCreate; a screen-off event later clicks
        // the disconnect button.
        initScreenObserver();
        Log.i(_TAG, "onCreate");
        current_sessionID = ++sessionID;
        NewHomeListPage.skip_check_network = true;
        super.onCreate(savedInstanceState);
        setContentView(R.layout.drop_box_video);
        viewModel = new ViewModelProvider(this).get(DropBoxPlayVideoActivityViewModel.class);
        // The camera data is read from a static on NewCameraMainPage; its name decides the
        // snapshot folder.
        cd = NewCameraMainPage.cd;
        mViewPager = (ViewPagerListen) findViewById(R.id.viewpager);
        landspacebutton = (RelativeLayout) findViewById(R.id.landbuttonlayout);
        portaitbutton = (LinearLayout) findViewById(R.id.snapshotRecordingLayout);
        buttonlayout = (RelativeLayout) findViewById(R.id.buttonlayout);
        isnapshot = (ImageView) findViewById(R.id.snapshot_liveVideo);
        isnapshot2 = (ImageView) findViewById(R.id.snapshot_liveVideo2);


        TextView camname = (TextView) findViewById(R.id.camname);
        TextView camname2 = (TextView) findViewById(R.id.landspace_camname);

        gestureDetector = new GestureDetector(new MyGestureDetector());

        Bundle info = new Bundle();
        info = this.getIntent().getExtras();
        // The sixth '/'-separated segment of the file path, with ".crf" removed, is split into
        // single characters. Characters 1 to 6 are shown in pairs separated by colons. A name that
        // is too short throws inside the try and is only logged, so the labels keep their layout
        // text.
        String test = info.getString("play_file_string");
        String[] cut1 = test.split("/");
        String[] cut2 = cut1[5].replace(".crf", "").split("");
        try {
            camname.setText(cut2[1] + cut2[2] + ":" + cut2[3] + cut2[4] + ":" + cut2[5] + cut2[6]);
            camname2.setText(cut2[1] + cut2[2] + ":" + cut2[3] + cut2[4] + ":" + cut2[5] + cut2[6]);
        } catch (Exception e) {
            e.printStackTrace();
        }


        // A page created in landscape before rendering has begun is sent back to portrait, and all
        // controls are hidden until the rotation arrives.
        if (Configuration.ORIENTATION_LANDSCAPE == getResources().getConfiguration().orientation) {
            if (!start_rendering)
                setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
            buttonlayout.setVisibility(View.GONE);
            portaitbutton.setVisibility(View.GONE);
            landspacebutton.setVisibility(View.GONE);
            mViewPager.setVisibility(View.GONE);
        } else {
            buttonlayout.setVisibility(View.VISIBLE);
            portaitbutton.setVisibility(View.VISIBLE);
            landspacebutton.setVisibility(View.GONE);
            mViewPager.setVisibility(View.VISIBLE);
        }

        external_storage_available = Utility.isExternalStorageAvailable();
        if (external_storage_available == true) {
            // Snapshots go to DCIM/<app name>/<camera name>/ on external storage. The folder is
            // created once here, and only when storage is available.
            snapshotPath = Environment.getExternalStorageDirectory().getPath() + "/DCIM/" + NewHomeListPage.app_name + "/" + cd.name + "/";
            File file = new File(snapshotPath);
            file.mkdirs();
        }

        isnapshot.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String timestamp;
                String snapshotFileName;

                if (external_storage_available == false) {
                    Toast.makeText(DropBoxPlayVideoActivity.this, getString(R.string.please_insert_an_sd_card), Toast.LENGTH_SHORT).show();
                    return;
                }

                Calendar cal = Calendar.getInstance();
                // The pattern kk gives the hour as 1 to 24, and the colons appear in the file
                // name. Two snapshots in the same second produce the same name.
                timestamp = (String) DateFormat.format("yyyy-MM-dd_kk:mm:ss", cal.getTime());
                snapshotFileName = snapshotPath + timestamp + ".png";

                dropboxPlayer.takePhoto(snapshotFileName);

                Handler handler = new Handler();
                // The media scan runs 1.5 s after takePhoto returns, so the gallery is told about
                // the file only after that delay.
                handler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        final MediaScannerNotifier mn = new MediaScannerNotifier(DropBoxPlayVideoActivity.this, snapshotFileName, null );
                    }
                }, 1500);
            }
        });

        // Same flow as the portrait snapshot button, for the snapshot button on the landscape bar.
        isnapshot2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String timestamp;
                String snapshotFileName;

                if (external_storage_available == false) {
                    Toast.makeText(DropBoxPlayVideoActivity.this, getString(R.string.please_insert_an_sd_card), Toast.LENGTH_SHORT).show();
                    return;
                }

                Calendar cal = Calendar.getInstance();
                timestamp = (String) DateFormat.format("yyyy-MM-dd_kk:mm:ss", cal.getTime());
                snapshotFileName = snapshotPath + timestamp + ".png";

                dropboxPlayer.takePhoto(snapshotFileName);

                Handler handler = new Handler();
                handler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        final MediaScannerNotifier mn = new MediaScannerNotifier(DropBoxPlayVideoActivity.this, snapshotFileName, null );
                    }
                }, 1500);
            }
        });

        String CustomFont_PATH = "fonts/HELVETICANEUELTPRO-TH.ttf";
        Typeface CustomFont_Type = Typeface.createFromAsset(getAssets(), CustomFont_PATH);
        shareData = ZwaveShareData.instance();
        ViewGroup tv = findViewById(R.id.relayout);
        shareData.setFont(tv, AppUtils.getTypefaceByCustom(getAssets()));
        custom_dialog = CustomProgressDialog.createDialog(this);
        // The app-wide uncaught-exception handler is replaced unless the splash screen has
        // disabled crash handling.
        if (SplashScreen.disable_chash_handle == false) {
            Thread.setDefaultUncaughtExceptionHandler(new CrashHandler(this));
        }
        DropBoxPlayVideoActivity.staticDropBoxPlayVideoActivity = this;
        // Temporary files left by an earlier session are deleted before the new download is
        // created at the same paths.
        File CRF = new File(Environment.getExternalStorageDirectory(), drop_box_path);
        CRF.delete();
        File DB = new File(Environment.getExternalStorageDirectory(), drop_box_db_path);
        DB.delete();
        File DB_journal = new File(Environment.getExternalStorageDirectory(), drop_box_db_path_journal);
        DB_journal.delete();
        Display display = getWindowManager().getDefaultDisplay();
        current_width = display.getWidth();
        current_height = display.getHeight();
        // The progress dialog stays up until the player's onDrawStart dismisses it. onTimeout and
        // the end-of-file flow dismiss it as well.
        try {
            if ((custom_dialog != null) && (custom_dialog.isShowing() == false)) {
                custom_dialog.show();
            }
        } catch (NullPointerException e) {
            Log.i(_TAG, e.toString());
        } catch (IllegalArgumentException e) {
            Log.i(_TAG, e.toString());
        } catch (WindowManager.BadTokenException e) {
            Log.i(_TAG, e.toString());
        }
        // The timeline bar must be set up before setVideoPlayer, because the seek-bar update
        // listener registered there writes to ProgressSeekBar and the time labels.
        setPlayerTimelineBarControler();

        setVideoPlayer();

        bundle = this.getIntent().getExtras();
        play_file_string = bundle.getString("play_file_string");
        // db must be loaded before the thread below starts, because downloadDropboxFile reads
        // db.access_token.
        db = viewModel.getSelectDropBoxInfoFromRealm();
        Log.e("harlan", "PlayVideo-play_file_string = " + play_file_string);
        if (download_file == true) {
            // A separate thread builds the request. Because downloadDropboxFile only enqueues,
            // this thread ends quickly, and the transfer runs on OkHttp's own thread.
            new Thread() {
                public void run() {
                    CRF_file = new File(Environment.getExternalStorageDirectory(), drop_box_path);
                    try {
                        Log.i("DorianDebug", "run: downloadDropboxFile");
                        downloadDropboxFile(play_file_string, CRF_file);
                    } catch (SocketException e) {
                        Log.e(_TAG, "Socket is closed");
                    } catch (IOException e) {
                        Log.i(_TAG, "why");
                        e.printStackTrace();
                    }
                }
            }.start();
        }
        String title = String.format("%s", play_file_string);
        Log.i("DorianDebug", "onCreate: title = " + title);
        setTitle(title);
        disconnect = (Button) findViewById(R.id.disconnect);
        landspace_back_bt = (Button) findViewById(R.id.landspace_back_bt);
        disconnect.setOnClickListener(v -> diconnectFromClick());

        landspace_back_bt.setSelected(true);
        // The landscape back button runs the teardown inline and then calls finish(). Unlike
        // diconnectFromClick, it does not call native_end.
        landspace_back_bt.setOnClickListener(v -> {
            NativeGSSc.native_set_local_finish_status(1);
            NativeGSSc.native_playback_command(2, 2, 0);
            Send_playback_stop();
            end_6666 = true;
            close_download_file = true;
            File crfFile = new File(Environment.getExternalStorageDirectory(), drop_box_path);
            crfFile.delete();
            File dbFile = new File(Environment.getExternalStorageDirectory(), drop_box_db_path);
            dbFile.delete();
            File dbJournalFile = new File(Environment.getExternalStorageDirectory(), drop_box_db_path_journal);
            dbJournalFile.delete();
            SeleteForePlaybackFunction.handler.removeCallbacksAndMessages(null);
            try {
                if (audioPlayback != null) {
                    audioPlayback.flush();
                    audioPlayback.stop();
                    audioPlayback.release();
                    audioPlayback = null;
                }
                if ((socket_6666 != null) && (socket_6666.isClosed() == false)) {
                    socket_6666.close();
                }
            } catch (IllegalStateException e) {
                e.printStackTrace();
            } catch (Exception e) {

            }
            socket_6666 = null;
            finish();
        });

        // The Handler is created on the main thread in onCreate, so message 242, posted from the
        // player's onFileFinish and onTimeout callbacks, is handled on the UI thread.
        mHandler = new Handler() {
            @Override
            public void handleMessage(Message msg) {
                // 242: playback finished or timed out
                if (msg.what == 242) {
                    // The native stop commands run and the temporary files are deleted at once.
                    // Releasing audio and the socket and showing the finish dialog wait one second
                    // on a fresh main-thread Handler.
                    NativeGSSc.native_playback_command(2, 2, 0);
                    Send_playback_stop();
                    NativeGSSc.native_end();
                    end_6666 = true;
                    close_download_file = true;
                    File CRF = new File(Environment.getExternalStorageDirectory(), drop_box_path);
                    CRF.delete();
                    File DB = new File(Environment.getExternalStorageDirectory(), drop_box_db_path);
                    DB.delete();
                    File DB_journal = new File(Environment.getExternalStorageDirectory(), drop_box_db_path_journal);
                    DB_journal.delete();
                    SeleteForePlaybackFunction.handler.removeCallbacksAndMessages(null);

                    Handler handler = new Handler();
                    handler.postDelayed(new Runnable() {
                        public void run() {
                            try {
                                if ((custom_dialog != null) && custom_dialog.isShowing()) {
                                        custom_dialog.dismiss();
                                }

                            } catch (NullPointerException e) {
                                Log.i(_TAG, e.toString());
                            } catch (IllegalArgumentException e) {
                                Log.i(_TAG, e.toString());
                            } catch (WindowManager.BadTokenException e) {
                                Log.i(_TAG, e.toString());
                            }

                            try {
                                if (audioPlayback != null) {
                                    audioPlayback.flush();
                                    audioPlayback.stop();
                                    audioPlayback.release();
                                    audioPlayback = null;
                                }

                                if ((socket_6666 != null) && (socket_6666.isClosed() == false)) {
                                    socket_6666.close();
                                }

                            } catch (IllegalStateException e) {
                                e.printStackTrace();
                            } catch (Exception e) {
                            }
                            socket_6666 = null;

                            try {
                                // Both OK and cancel close the page. BadTokenException is caught
                                // in case the window is already gone when the delayed runnable
                                // runs.
                                new AlertCustomDialog(DropBoxPlayVideoActivity.this)
                                        .setMessage(R.string.schedule_sd_card_file_finish)
                                        .setPositiveButton(R.string.ok, (dialog, which) -> finish())
                                        .overrideCustomCancelListener(dialog -> finish())
                                        .create().show();
                            } catch (WindowManager.BadTokenException e) {
                                Log.i(_TAG, e.toString());
                            }
                        }
                    }, 1000);
                }
            }
        };

        setupLayoutBackground();
    }

    /**
     * Recolours the main layouts and the camera name labels for dark mode; in light mode the
     * layout colours stay unchanged.
     */
    private void setupLayoutBackground() {
        boolean darkMode = AppUtils.checkIsInDarkMode(this);

        if (!darkMode) {
            return;
        }

        int darkModeBackgroundColor = getResources().getColor(R.color.black);
        int darkModeTextColor = getResources().getColor(R.color.white);

        findViewById(R.id.bigLayout).setBackgroundColor(darkModeBackgroundColor);
        findViewById(R.id.buttonlayout).setBackgroundColor(darkModeBackgroundColor);
        findViewById(R.id.viewpager).setBackgroundColor(darkModeBackgroundColor);
        ((TextView) findViewById(R.id.landspace_camname)).setTextColor(darkModeTextColor);
        ((TextView) findViewById(R.id.camname)).setTextColor(darkModeTextColor);

    }

    private void setVideoPlayer() {
        textureView = (TextureView) findViewById(R.id.dropboxViewVideo);
        // SVideoPlayer2 draws into the TextureView and is registered with VideoCenter. onStop
        // unregisters it.
        dropboxPlayer = new SVideoPlayer2(this, textureView, false);
        dropboxPlayer.enablePlaybackSeekBar();
        dropboxPlayer.setSimpleOnGestureListener(this);
        VideoCenter.getInstance().register(dropboxPlayer);

        // The percentage is computed before switching to the UI thread. The guard prevents a
        // division by zero. For example, position 30,000 and duration 120,000 give progress 25,
        // with labels 00:30 and 02:00. Minutes are not wrapped into hours, so 3,725 s shows as
        // 62:05.
        dropboxPlayer.setRemotePlaybackSeekbarUpdateListrner(((currentPosition, totalDuration) ->  {
            if (totalDuration <= 0) {
                return;
            }
            int progress = (int) (currentPosition * 100 / totalDuration);
            runOnUiThread(() -> {
                // While paused, the bar and end label are left alone so they do not move under the
                // user's drag. The start label below is updated in both states.
                if (! play_pause_status) {
                    ProgressSeekBar.setProgress(progress);
                    long totalSeconds = totalDuration / 1000;
                    end_time_txt.setText(String.format("%02d:%02d", totalSeconds / 60, totalSeconds % 60));
                }

                long currentSeconds = currentPosition / 1000;
                start_time_txt.setText(String.format("%02d:%02d", currentSeconds / 60, currentSeconds % 60));
            });
        }));

        dropboxPlayer.setOnStateChangeListener(new SVideoPlayer2.OnStateChangeListener() {

            @Override
            public void onDrawStart() {
                Log.e("DropBoxPlayVideo", "onDrawStart: ");
                dropBoxHeight = textureView.getHeight();
                dropBoxWidth = textureView.getWidth();
                start_rendering = true;
                if (custom_dialog.isShowing()) {
                    custom_dialog.dismiss();
                }
            }

            @Override
            public void onFileFinish() {
                Log.e("DropBoxPlayVideo", "onFileFinish: ");
                // Stopping the player (onStop) reports a finish too; on a closing page that finish is not the end of the recording.
                if (isFinishing()) return;
                fileIsFinish = true;
                Message m = mHandler.obtainMessage();
                m.what = 242;
                m.sendToTarget();
            }

            @Override
            public void onWaitData() {
                if (!custom_dialog.isShowing() && custom_dialog != null) {
                    custom_dialog.show();
                }
            }

            @Override
            public void onTimeout() {
                if (custom_dialog.isShowing() && custom_dialog != null) {
                    custom_dialog.dismiss();
                }
                Message m = mHandler.obtainMessage();
                m.what = 242;
                m.sendToTarget();
            }

            @Override
            public void onInitCodecError() {
            }
        });
    }

    /**
     * Playback starts in the playing state, showing the pause icon with the timeline hidden. The
     * time labels and seek bar are shown only while paused.
     */
    private void setPlayerTimelineBarControler() {
        ProgressSeekBar = (SeekBar) findViewById(R.id.songProgressBar);
        play_pause = (ImageView) findViewById(R.id.play_pause_imageview);
        play_pause.setImageDrawable(getResources().getDrawable(R.drawable.icon_pause));
        play_pause_status = false;
        start_time_txt = findViewById(R.id.star_time);
        end_time_txt = findViewById(R.id.end_time);
        play_pause.setOnClickListener(view -> {
            if (! play_pause_status) {
                dropboxPlayer.pause();

                start_time_txt.setVisibility(View.VISIBLE);
                end_time_txt.setVisibility(View.VISIBLE);
                ProgressSeekBar.setVisibility(View.VISIBLE);

                play_pause_status = true;

                // The end time is captured at the moment of pausing, so a seek can only reach as
                // far as the data that had arrived by then.
                stopPts = dropboxPlayer.getEndPts();
                play_pause.setImageDrawable(getResources().getDrawable(R.drawable.icon_play));
            } else if (play_pause_status){
                start_time_txt.setVisibility(View.INVISIBLE);
                end_time_txt.setVisibility(View.INVISIBLE);
                ProgressSeekBar.setVisibility(View.INVISIBLE);

                play_pause_status = false;
                play_pause.setImageDrawable(getResources().getDrawable(R.drawable.icon_pause));
                start_rendering = true;
                dropboxPlayer.resume();
            }
        });

        // A maximum of 100 makes progress a percentage, matching the value the update listener
        // computes.
        ProgressSeekBar.setMax(100);
        ProgressSeekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean b) {
                if (isFling) {
                    float percentage = (float) progress / 100;
                    dropboxPlayer.remoteSeekTo(percentage, stopPts);
                    // The product is cast to int before dividing by 1000, and the result is shown
                    // as mm:ss. For example, progress 50 with stopPts minus start pts = 240,000
                    // gives 120 s, shown as 02:00.
                    long stopPtsms = (int) (percentage * (stopPts - dropboxPlayer.getStartPts())) / 1000;
                    start_time_txt.setText(String.format("%02d:%02d", stopPtsms / 60, stopPtsms % 60));
                }
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
                // Dragging the seek bar pauses the player but leaves play_pause_status and the
                // icon unchanged.
                dropboxPlayer.pause();
                isFling = true;
            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
                isFling = false;
                // Releasing the bar calls resetForLocalPlayback; it does not call resume or change
                // play_pause_status.
                dropboxPlayer.resetForLocalPlayback();
            }
        });
    }

    /**
     * Shared teardown, used by the disconnect button, the Home key, onStop, download failures and
     * the screen-off observer. The flags are set first so the download and audio loops stop. Then
     * come the native finish and stop commands, deletion of the temporary files, release of audio
     * and socket, and finish(). The null checks let a second call skip the audio and socket
     * release, but the native calls and deletions run again.
     */
    private void diconnectFromClick(){
        close_download_file = true;
        end_6666 = true;

        NativeGSSc.native_set_local_finish_status(1);
        NativeGSSc.native_playback_command(2, 2, 0);
        Send_playback_stop();
        NativeGSSc.native_end();
        File CRF = new File(Environment.getExternalStorageDirectory(), drop_box_path);
        CRF.delete();
        File DB = new File(Environment.getExternalStorageDirectory(), drop_box_db_path);
        DB.delete();
        File DB_journal = new File(Environment.getExternalStorageDirectory(), drop_box_db_path_journal);
        DB_journal.delete();
        SeleteForePlaybackFunction.handler.removeCallbacksAndMessages(null);
        try {
            if (audioPlayback != null) {
                audioPlayback.flush();
                audioPlayback.stop();
                audioPlayback.release();
                audioPlayback = null;
            }
            if ((socket_6666 != null) && (socket_6666.isClosed() == false)) {
                socket_6666.close();
            }
        } catch (IllegalStateException e) {
            e.printStackTrace();
        } catch (Exception e) {
            e.printStackTrace();
        }
        socket_6666 = null;
        finish();
    }

    /**
     * Starts the native callback, then sends the playback command with dbPath. dbPath must already
     * be set, which onResponse does before streaming begins.
     */
    private void Send_playback_Data_to_Gssc() {
        DB_file = new File(Environment.getExternalStorageDirectory(), drop_box_db_path);
        NativeGSSc.native_start_callback();
        NativeGSSc.native_to_gssc_playback_command_for_thread(3, dbPath);
        start_rendering = true;
    }

    /**
     * Touch state machine: mode is 1 after one finger goes down and 2 once a second finger is far
     * enough from the first. Drag and pinch steps are turned into native GL moves and scales, and
     * unscaled events go on to the fling detector.
     */
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        WrapMotionEvent wrapped = WrapMotionEvent.wrap(event);

        switch (wrapped.getAction() & MotionEvent.ACTION_MASK) {
            case MotionEvent.ACTION_DOWN:
                // Both the fixed down point and the moving pan origin start at the touch point.
                pressStartTime = System.currentTimeMillis();
                down_e1_x = e1_x = wrapped.getX();
                down_e1_y = e1_y = wrapped.getY();
                mode = 1;
                Log.e(_TAG, String.format("ACTION_DOWN-- e1 = (%f, %f), onFling()", down_e1_x, e1_y));
                break;
            case MotionEvent.ACTION_UP:
                if (Configuration.ORIENTATION_LANDSCAPE == getResources().getConfiguration().orientation) {
                    long pressDuration = System.currentTimeMillis() - pressStartTime;

                    // a short press without movement toggles the landscape buttons
                    if (pressDuration < 200 && e1_x == down_e1_x) {
                        Log.i(_TAG, String.format("pressDuration = %d", pressDuration));
                        if (landspacebutton.getVisibility() == View.VISIBLE) {
                            landspacebutton.setVisibility(View.INVISIBLE);
                        } else {
                            landspacebutton.setVisibility(View.VISIBLE);
                        }
                    }
                }

                // When the zoom index is back at 0 on release, the scaled state is cleared so
                // later touches reach the fling detector again.
                if (true == video_digital_scaled) {
                    if (current_zoom_index <= 0) {
                        video_digital_scaled = false;
                    }
                }

                mode = 0;
                Log.e(_TAG, String.format("ACTION_UP-- e1 = (%f, %f); e2 = (%f, %f), onFling()", e1_x, e1_y, e2_x, e2_y));
                break;
            case MotionEvent.ACTION_OUTSIDE:
                Log.e(_TAG, "out side===");
                break;
            case MotionEvent.ACTION_POINTER_DOWN:
                try {
                    // A pinch starts only when the two pointers are more than 10 px apart. The
                    // first two-finger touch marks the picture as digitally scaled even before any
                    // zoom step.
                    oldDist = spacing(wrapped);
                } catch (ClassCastException e) {
                    Log.e(_TAG, "motion event error!!!");
                }

                if (oldDist > 10f) {
                    mode = 2;
                    video_digital_scaled = true;
                }
                Log.e(_TAG, String.format("ACTION_POINTER_DOWN-- e1 = (%f, %f), onFling()", e1_x, e1_y));
                break;
            case MotionEvent.ACTION_POINTER_UP:
                mode = 0;
                Log.e(_TAG, String.format("ACTION_POINTER_UP-- e1 = (%f, %f), onFling()", e1_x, e1_y));
                break;
            case MotionEvent.ACTION_CANCEL:
                Log.e(_TAG, String.format("ACTION_CANCEL-- e1 = (%f, %f), onFling()", e1_x, e1_y));
                break;
            case MotionEvent.ACTION_MOVE:
                float newDist = 0.0f;
                Log.e(_TAG, "titleBarHeight = " + titleBarHeight);
                try {
                    newDist = spacing(wrapped);
                } catch (ClassCastException e) {
                    Log.e(_TAG, "motion event error!!!");
                }

                // Panning happens only while zoomed. A start point outside the drawn picture, or a
                // movement below both thresholds, returns false without feeding the gesture
                // detector.
                if (mode == 1 && video_digital_scaled == true) {
                    Log.e(_TAG, "titleBarHeight = " + titleBarHeight);
                    if (e1_y < (float) titleBarHeight) {
                        Log.e(_TAG, String.format("e1_y %f < titleBarHeight %d, ignore!", e1_y, titleBarHeight));
                        return false;
                    } else if (e1_y > (float) titleBarHeight + rendered_height) {
                        Log.e(_TAG, String.format("e1_y %f > titleBarHeight %d + rendered_height %f, ignore!", e1_y, titleBarHeight, rendered_height));
                        return false;
                    } else if (e1_x < x_shift) {
                        Log.e(_TAG, String.format("e1_x %f < x_shift %f, ignore", e1_x, x_shift));
                        return false;
                    } else if (e1_x > x_shift + rendered_width) {
                        Log.e(_TAG, String.format("e1_x %f > x_shift %f + rendered_width %f, ignore", e1_x, x_shift, rendered_width));
                        return false;
                    }

                    e2_x = wrapped.getX();
                    e2_y = wrapped.getY();
                    x_delta = e2_x - e1_x;
                    y_delta = e2_y - e1_y;
                    x_delta_abs = Math.abs(x_delta);
                    y_delta_abs = Math.abs(y_delta);
                    if (x_delta_abs < swipe_x_min_distance && y_delta_abs < swipe_y_min_distance) {
                        Log.e(_TAG, "moved distance too small, ignore!");
                        return false;
                    }

                    direction = 5;
                    speed = 1;

                    // pan the zoomed picture, scaled down by the current zoom level
                    if (x_delta_abs >= y_delta_abs) {
                        // Example: x_delta 60 at index 2 (factor 2.0) gives a delta of 30. A
                        // rightward drag calls native_gl_move(-30, 0), and a leftward one calls
                        // native_gl_move(30, 0).
                        float delta = x_delta_abs / zoomValue[current_zoom_index];

                        if ((float) 0 < x_delta) {
                            direction = 8;
                            NativeGSSc.native_gl_move(-delta, 0);
                        } else {
                            direction = 9;
                            NativeGSSc.native_gl_move(delta, 0);
                        }
                    } else {
                        float delta = y_delta_abs / zoomValue[current_zoom_index];
                        if ((float) 0 < y_delta) {
                            direction = 6;
                            NativeGSSc.native_gl_move(0, -delta);
                        } else {
                            direction = 7;
                            NativeGSSc.native_gl_move(0, delta);
                        }
                    }
                    // Moving the origin forward makes each ACTION_MOVE pan only by the distance
                    // covered since the previous step.
                    e1_x = e2_x;
                    e1_y = e2_y;
                } else if (mode == 2) {
                    // A zoom step needs more than 30 px of change since the last step, and oldDist
                    // moves only when a step is taken. Example: with oldDist 200, newDist 235
                    // raises the index by one and sets oldDist to 235; 220 does nothing.
                    if (newDist >= oldDist) {
                        if (1 == optical_pic) {
                            OpticalZoom = 1;
                            Log.i(_TAG, "zoom in");
                        } else {
                            if (newDist - oldDist > 30) {
                                current_zoom_index++;
                                previous_zoom_state_in = true;
                                skip_zoom_out_once = false;
                                if (current_zoom_index > zoomMaxLevels) {
                                    current_zoom_index = zoomMaxLevels;
                                }
                                video_digital_scaled = true;

                                oldDist = newDist;

                            }
                        }
                    } else {
                        if (1 == optical_pic) {
                            OpticalZoom = 0;
                            Log.i(_TAG, "zoom out");
                        } else {
                            if (oldDist - newDist > 30) {
                                current_zoom_index--;
                                skip_zoom_out_once = false;
                                // The first zoom-out step after a zoom-in step lowers the index
                                // without calling native_gl_scale. Example: going from index 3
                                // down to 2 leaves the native scale at 3.0, and the next step to
                                // index 1 sets 1.5.
                                if (true == previous_zoom_state_in) {
                                    skip_zoom_out_once = true;
                                }
                                previous_zoom_state_in = false;

                                if (current_zoom_index < 0) {
                                    current_zoom_index = 0;
                                }
                                oldDist = newDist;

                            }
                        }
                    }
                    if (skip_zoom_out_once == false) {
                        NativeGSSc.native_gl_scale(zoomValue[current_zoom_index]);
                    }
                } else {
                    // With no drag and no pinch, only the end point is tracked, which the up log
                    // prints.
                    e2_x = wrapped.getX();
                    e2_y = wrapped.getY();
                }
                Log.e(_TAG, String.format("ACTION_MOVE-- e1 = (%f, %f); e2 = (%f, %f), onFling()", e1_x, e1_y, e2_x, e2_y));
                break;
        }
        // While scaled, every event is consumed here and flings are never detected; otherwise the
        // result of the gesture detector decides.
        if (video_digital_scaled == false) {
            if (gestureDetector.onTouchEvent(event)) {
                return true;
            }
        } else {
            return true;
        }
        return false;
    }

    /**
     * With two pointers this is the distance between them; with any other count it is the first
     * pointer's distance from the view origin. Example: pointers at (100,100) and (130,140) give
     * 50.
     */
    private float spacing(WrapMotionEvent event) {
        float x = 0;
        float y = 0;

        try {
            if (2 == event.getPointerCount()) {
                x = event.getX(0) - event.getX(1);
                y = event.getY(0) - event.getY(1);
            } else {
                x = event.getX(0);
                y = event.getY(0);
            }
        } catch (ClassCastException e) {
            Log.e(_TAG, "motion event error!!!");
        }

        return (float) Math.sqrt(x * x + y * y);
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        // The player's frame is reset first, then the layout for the new orientation is applied.
        dropboxPlayer.resetFrameWhenDeviceRotated();
        Log.i(_TAG, "onConfigurationChanged");

        if (Configuration.ORIENTATION_LANDSCAPE == newConfig.orientation) {
            // Layout margins change only after the first frame has been drawn. Before that,
            // landscape is refused and the page is returned to portrait.
            if(start_rendering) setLandscapeLayoutParams();

            if (!start_rendering) {
                setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
            }
            buttonlayout.setVisibility(View.GONE);
            portaitbutton.setVisibility(View.INVISIBLE);
            mViewPager.setVisibility(View.GONE);
            landspacebutton.setVisibility(View.GONE);
        } else {
            buttonlayout.setVisibility(View.VISIBLE);
            portaitbutton.setVisibility(View.VISIBLE);
            landspacebutton.setVisibility(View.GONE);
            mViewPager.setVisibility(View.VISIBLE);
            if(start_rendering) setPortalLayoutParams();
        }
        // titleBarHeight is assigned only here, so it stays 0, and the hit tests start at y = 0,
        // until the first configuration change.
        titleBarHeight = buttonlayout.getHeight();
        super.onConfigurationChanged(newConfig);
    }

    /**
     * Portrait: the video layout gets a top margin equal to the button bar's height so it sits
     * below the bar. Landscape sets all margins to 0.
     */
    private void setPortalLayoutParams() {
        RelativeLayout.LayoutParams mainLayoutParam = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        mainLayoutParam.setMargins(0, buttonlayout.getHeight(), 0, 0);
        findViewById(R.id.mainLayoutDropBox).setLayoutParams(mainLayoutParam);
    }

    private void setLandscapeLayoutParams() {
        RelativeLayout.LayoutParams mainLayoutParam = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        mainLayoutParam.setMargins(0, 0, 0, 0);
        findViewById(R.id.mainLayoutDropBox).setLayoutParams(mainLayoutParam);
    }

    /**
     * Stops the screen observer, dismisses the dialog and clears the shared handler. The native
     * layer and the temporary files are handled by the teardown paths, not here.
     */
    @Override
    protected void onDestroy() {
        if (mScreenObserver != null) {
            mScreenObserver.stopScreenStateUpdate();
        }
        try {
            if ((custom_dialog != null) && custom_dialog.isShowing()) {
                custom_dialog.dismiss();
            }
        } catch (NullPointerException e) {
            Log.i(_TAG, e.toString());
        } catch (IllegalArgumentException e) {
            Log.i(_TAG, e.toString());
        } catch (WindowManager.BadTokenException e) {
            Log.i(_TAG, e.toString());
        }
        SeleteForePlaybackFunction.handler.removeCallbacksAndMessages(null);
        Log.i(_TAG, "onDestroy");
        super.onDestroy();
    }

    /**
     * The packet size threshold is 960 * 2 * 6 / 5 = 2304 bytes, so the first datagram's length
     * fixes the sample rate for the whole session. The track buffer is four times the platform
     * minimum, and the notification period differs per rate.
     */
    public static void create_audio() {
        // small packets are 8 kHz audio, larger ones 32 kHz
        if (audio_recvdBytes < (960 * 2 * 6 / 5)) {
            minBufferSize = (int) AudioTrack.getMinBufferSize(8000, AudioFormat.CHANNEL_CONFIGURATION_MONO, AudioFormat.ENCODING_PCM_16BIT);
            audioPlayback = new AudioTrack(AudioManager.STREAM_MUSIC, 8000, AudioFormat.CHANNEL_CONFIGURATION_MONO, AudioFormat.ENCODING_PCM_16BIT,
                    minBufferSize * 4, AudioTrack.MODE_STREAM);
            audioPlayback.setPositionNotificationPeriod(700);
        } else {
            minBufferSize = (int) AudioTrack.getMinBufferSize(32000, AudioFormat.CHANNEL_CONFIGURATION_MONO, AudioFormat.ENCODING_PCM_16BIT);
            audioPlayback = new AudioTrack(AudioManager.STREAM_MUSIC, 32000, AudioFormat.CHANNEL_CONFIGURATION_MONO, AudioFormat.ENCODING_PCM_16BIT,
                    minBufferSize * 4, AudioTrack.MODE_STREAM);
            audioPlayback.setPositionNotificationPeriod(288);
        }
    }

    /**
     * Binds UDP port 6666 with address reuse and a 300 ms receive timeout, then reads datagrams on
     * a new thread until end_6666 is set. Each datagram is split into PCM audio and a trailing
     * presentation time.
     */
    private void startAudioPlay() {
        if (socket_6666 == null) {
            try {
                socket_6666 = new DatagramSocket(null);
                socket_6666.setReuseAddress(true);
                socket_6666.setBroadcast(false);
                socket_6666.bind(new InetSocketAddress(6666));
                // The timeout makes receive throw SocketTimeoutException, an
                // InterruptedIOException, which is caught inside the loop, so end_6666 is checked
                // at least every 300 ms.
                socket_6666.setSoTimeout(300);
            } catch (SocketException e) {
                e.printStackTrace();
            }
        }

        new Thread() {
            public void run() {

                byte[] temp = new byte[8];
                try {
                    Log.i(_TAG, "Thread listen on 6666 start!");
                    // Datagrams longer than 2400 bytes are truncated to the buffer size, so their
                    // last 8 bytes are not the packet's own trailer.
                    byte message[] = new byte[2400];
                    DatagramPacket dp = new DatagramPacket(message, message.length);
                    while (end_6666 == false) {
                        try {
                            socket_6666.receive(dp);
                            audio_recvdBytes = dp.getLength();
                            // Packets shorter than 8 bytes are ignored. The AudioTrack is created
                            // on the first usable packet, using that packet's length.
                            if (audio_recvdBytes >= temp.length) {
                                if (create_audio_first == true) {
                                    create_audio();
                                    create_audio_first = false;
                                }

                                // the last 8 bytes of each packet carry the pts in ms
                                audioPlayback.write(message, 0, (audio_recvdBytes - 8));

                                if (audioPlaybackStarted == false) {
                                    audioPlaybackStarted = true;
                                    audioPlayback.play();
                                    Log.i(_TAG, "play");

                                    // Each periodic notification forwards the oldest queued time
                                    // to the native layer and removes it, so times are released in
                                    // arrival order at the track's notification rate.
                                    audioPlayback.setPlaybackPositionUpdateListener(new AudioTrack.OnPlaybackPositionUpdateListener() {
                                        @Override
                                        public void onMarkerReached(AudioTrack aTrack) {
                                        }

                                        @Override
                                        public void onPeriodicNotification(AudioTrack aTrack) {
                                            Long ptsms = aduio_ptsms_Q.peek();
                                            if (ptsms != null) {
                                                NativeGSSc.native_to_gssc_audio_ptsms_time(ptsms);
                                                aduio_ptsms_Q.poll();
                                            }
                                        }
                                    });
                                }

                                int index = 0;

                                // Example: a 1928-byte packet writes bytes 0 to 1919 as audio and
                                // reads bytes 1920 to 1927 as a little-endian long.
                                for (int i = (audio_recvdBytes - 8); i < audio_recvdBytes; i++) {
                                    temp[index] = message[i];
                                    index++;
                                }
                                long audioPts = byteArrayTolong(temp);
                                aduio_ptsms_Q.offer(audioPts);
                            }

                        } catch (InterruptedIOException e) {
                        }
                    }
                    // Normal exit releases the track here. The finally block repeats the release
                    // only if it is still set, then closes the socket and clears the field so the
                    // next call binds a new one.
                    if (audioPlayback != null) {
                        audioPlayback.flush();
                        audioPlayback.stop();
                        audioPlayback.release();
                        audioPlayback = null;
                    }
                } catch (IllegalStateException e) {
                    e.printStackTrace();
                } catch (Exception e) {
                    Log.e(_TAG, "S audio: Error: " + e);
                } finally {
                    if (audioPlayback != null) {
                        try {
                            audioPlayback.flush();
                            audioPlayback.stop();
                            audioPlayback.release();
                            audioPlayback = null;
                        } catch (IllegalStateException e) {
                            e.printStackTrace();
                        }
                    }
                    if (socket_6666 != null) {
                        try {
                            if (socket_6666.isClosed() == false) {
                                socket_6666.close();
                            }
                        } catch (Exception e) {
                        }
                        socket_6666 = null;
                    }

                }

                Log.i(_TAG, "Thread listen on 6666 ended!");
            }
        }.start();
    }

    @Override
    protected void onPause() {
        Log.i(_TAG, "onPause");
        super.onPause();
    }

    @Override
    protected void onResume() {
        Log.i(_TAG, "onResume");
        super.onResume();
    }

    /**
     * Big-endian split of an int into 4 bytes; for example, 0x01020304 gives {1, 2, 3, 4}.
     */
    public byte[] toByteArray(int iSource) {
        byte[] bLocalArr = new byte[4];
        for (int i = 3; i > -1; i--) {
            bLocalArr[i] = new Integer(iSource & 0xFF).byteValue();
            iSource >>= 8;
        }
        return bLocalArr;
    }

    /**
     * Clearing start_rendering makes later rotations skip the layout changes, and landscape is
     * forced back to portrait.
     */
    private void Send_playback_stop() {

        NativeGSSc.native_to_gssc_playback_command_for_thread(0, "stop");
        start_rendering = false;

    }

    /**
     * Reads the first 8 bytes as a little-endian long, so {0xE8, 0x03, 0, 0, 0, 0, 0, 0} gives
     * 1000. Fewer than 8 bytes makes getLong throw BufferUnderflowException.
     */
    public static long byteArrayTolong(byte[] bArr) {
        ByteBuffer bb = ByteBuffer.wrap(bArr);
        bb.order(ByteOrder.LITTLE_ENDIAN);
        return bb.getLong();

    }


    /**
     * Turning the screen off ends playback through the disconnect button's teardown; screen-on
     * only logs.
     */
    private void initScreenObserver() {

       mScreenObserver = new ScreenObserver(this);

       mScreenObserver.observerScreenStateUpdate(new ScreenObserver.observerScreenStateUpdateListener() {
            @Override
            public void onScreenOn() {
                whenScreenOn();
            }

            @Override
            public void onScreenOff() {
                whenScreenOnOff();
            }
        });

    }

    private void whenScreenOn() {
        Log.e("harlan","ON");
    }

    private void whenScreenOnOff() {
        Log.e("harlan","OFF");
        disconnect.performClick();
    }
}
