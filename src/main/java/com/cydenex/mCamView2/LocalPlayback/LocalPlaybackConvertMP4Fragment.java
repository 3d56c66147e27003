/*
 * Lets the user trim a camera recording stored on the device and then either convert the chosen
 * span to MP4 or open it for review. The recording is a SQLite file of frame rows (ID, IsVideo,
 * PtsTimeMs, Data, isKeyFrame, DataLen, FrameNo). onCreateView reads the file's lowest and highest
 * timestamps, checks whether the first video key frame starts with a 00 00 00 01 start code, and
 * collects the ID and timestamp of every video key frame. A thumbnail comes from a cached PNG;
 * without one, the earliest key frame is decoded onto the TextureView once its surface exists and
 * is snapshotted into that PNG. The range seek bar works in whole seconds from the first timestamp
 * and sets playTimeMs and playEndTimeMs. seekTo then picks the key frame nearest the start, copies
 * rows into temp.db on a worker thread, and posts the tapped view's ID to mHandler, which runs
 * ConvertToMp4 or opens LocalPlaybackForReviewFragment.
 */
package com.cydenex.mCamView2.LocalPlayback;

import android.annotation.SuppressLint;
import android.app.ProgressDialog;
import android.content.ContentValues;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.SurfaceTexture;
import android.media.MediaCodec;
import android.media.MediaCodecInfo;
import android.media.MediaFormat;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.util.Pair;
import android.view.LayoutInflater;
import android.view.Surface;
import android.view.TextureView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.lifecycle.ViewModelProvider;

import com.crystal.crystalrangeseekbar.interfaces.OnRangeSeekbarChangeListener;
import com.crystal.crystalrangeseekbar.interfaces.OnRangeSeekbarFinalValueListener;
import com.crystal.crystalrangeseekbar.widgets.CrystalRangeSeekbar;
import com.cydenex.Fragments.SVFragment;
import com.cydenex.mCamView2.PlaybackFileSQLiteOpenHelper;
import com.cydenex.mCamView2.R;
import com.cydenex.mCamView2.databinding.LocalPlaybackConvertMp4Binding;
import com.cydenex.utility.AppUtils;
import com.cydenex.utility.CameraUtils;
import com.cydenex.utility.ConvertToMp4;
import com.cydenex.utility.MsgDialog;
import com.cydenex.viewmodel.CalendarLocalPlaybackViewModel;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.nio.ByteBuffer;
import java.sql.SQLException;
import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.TimeZone;

public class LocalPlaybackConvertMP4Fragment extends SVFragment implements TextureView.SurfaceTextureListener {
    static String TAG = "LocalPlaybackConvertMP4Fragment";
    public static LocalPlaybackConvertMP4Fragment newInstance(Bundle bundle){
        LocalPlaybackConvertMP4Fragment fragment = new LocalPlaybackConvertMP4Fragment();
        fragment.setArguments(bundle);
        return fragment;
    }
    TextView convertText, playText, fileText, durationText, startText, endText;
    Intent intent;
    Bundle bundle;
    Button backBtn;
    CrystalRangeSeekbar rangeSeekbar;
    String selete_camid, selete_name, date_time;
    DateFormat dateymd;
    ProgressDialog progressDoalog;
    ImageView localImg;
    private CalendarLocalPlaybackViewModel viewModel;

    @Override
    public void onBackPressed() {
        // temp.db is the cut copy that seekTo writes for the selected range, so it is removed
        // before leaving and a later visit starts without it.
        File file = new File(requireContext().getFilesDir() + "/" + selete_camid + "/temp.db");
        if (file.exists()) {
            file.delete();
        }
        finish();
        super.onBackPressed();
    }

    private void removeFragment(){
    }

    final String ID = "ID";
    final String IsVideo = "IsVideo";
    final String PtsTimeMs = "PtsTimeMs";
    final String Data = "Data";
    final String isKeyFrame = "isKeyFrame";
    final String DataLen = "DataLen";
    final String FrameNo = "FrameNo";

    // db settings
    final String[][] playBackfieldNames = {{ ID, IsVideo, PtsTimeMs, Data, isKeyFrame, DataLen, FrameNo }};
    /**
     * Each type lines up by position with the column name at the same index in playBackfieldNames.
     */
    final String[][] playBackfieldTypes = {{ "INTEGER PRIMARY KEY", "INTEGER", "INTEGER", "Blob", "INTEGER", "INTEGER", "INTEGER"}};
    /**
     * Every query in this fragment uses PBTables[0], which also forms the recording's file name;
     * the whole array is passed to the SQLite helper.
     */
    final String[] PBTables = { "Recording", "ESFrame" };
    final  int version = 1;
    PlaybackFileSQLiteOpenHelper pbFileHelper = null;
    PlaybackFileSQLiteOpenHelper newPdFileHelper = null;
    Calendar cal;

    /**
     * play_time_epoch is in seconds: it is multiplied by 1000 before it is formatted, and it is
     * used as is in the .db and .png file names.
     */
    long play_time_epoch, total_time_epoch;

    /**
     * Pairs of (ID, PtsTimeMs) for video key frames, in ascending ID order, so that seekTo can
     * scan them from the start.
     */
    private ArrayList<Pair> keyFrameIdArray = new ArrayList<Pair>();

    String PlayBack_FILE_NAME = null;
    String PlayBack_Path = null;

    /**
     * Maps each column name to its position in playBackfieldNames (ID to 0 up to FrameNo to 6),
     * for reading "SELECT *" cursors by name.
     */
    private HashMap<String,Integer> dbColumnHashMap = new HashMap<String, Integer>();

    /**
     * Lowest and highest PtsTimeMs in the recording; the slider's second 0 stands for startPtsMs.
     */
    private long startPtsMs = 0;
    private long endPtsMs = 0;

    /**
     * The selected cut range as absolute PtsTimeMs values, written only by the range seek bar's
     * change listener.
     */
    private long playTimeMs = 0;
    private long playEndTimeMs = 0;

    /**
     * ID of the key frame where a cut starts, chosen in seekTo.
     */
    private int loadedId = 1;

    /**
     * Cleared when the first video key frame lacks the 00 00 00 01 start code; the convert button
     * then shows an error dialog.
     */
    private boolean isSupportConvertFormat = true;

    private String local_icon_path = "";

    // Image decode
    byte[] data = null;

    private LocalPlaybackConvertMp4Binding binding;

    @SuppressLint({"ResourceType", "DefaultLocale"})
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        binding = LocalPlaybackConvertMp4Binding.inflate(inflater);

        setSVFragmentView(binding.getRoot());
        setupCustomTextFont(binding.relayout);
        bundle = getArguments();

        viewModel = new ViewModelProvider(this).get(CalendarLocalPlaybackViewModel.class);
        if (bundle != null) {
            selete_camid = bundle.getString("selete_camid");
            selete_name = bundle.getString("selete_camname");
            play_time_epoch = bundle.getLong("play_time_epoch");
            total_time_epoch = bundle.getLong("total_time_epoch", 0);
            // The stored value is incremented once here and not read again in this class.
            ++total_time_epoch;
            if (selete_camid != null) {
                viewModel.setGatewayId(selete_camid);
                if (CameraUtils.isSupportDoorBell(viewModel.getCameraInfo().getModel_id())) {
                    viewModel.setIsFromDoorbell();
                }
            }
            
        }

        // For example, play_time_epoch 1700 gives <filesDir>/<camid>/1700_Recording.db, and the
        // thumbnail sits beside it as 1700.png.
        PlayBack_FILE_NAME = requireContext().getFilesDir() + "/" + selete_camid + "/" + play_time_epoch + "_" + this.PBTables[0] + ".db";
        local_icon_path = requireContext().getFilesDir() + "/" + selete_camid + "/" + play_time_epoch + ".png";
        PlayBack_Path = PlayBack_FILE_NAME;

        convertText = (TextView) findViewById(R.id.convert_text);
        playText = (TextView) findViewById(R.id.play_text);
        fileText = (TextView) findViewById(R.id.file_text);
        durationText = (TextView) findViewById(R.id.duration_text);
        startText = (TextView) findViewById(R.id.start_time_text);
        endText = (TextView) findViewById(R.id.end_time_text);
        backBtn = (Button) findViewById(R.id.back);
        rangeSeekbar = (CrystalRangeSeekbar) findViewById(R.id.rangeSeekbar);

        binding.textureView.setSurfaceTextureListener(this);

        // The order matters: the column map must exist before the queries read columns by name,
        // and the start and end timestamps must be known before the labels and the seek bar are
        // sized.
        initDbColumnHashMap();
        initDurationAndCheckVideoFormat();
        setSeekBarEndTimeString(startPtsMs, endPtsMs);
        initKeyFrameIdArray();
        // With a span of 125000 ms this shows 125 s as 02:05, because minutes are 125/60 and
        // seconds 125%60.
        durationText.setText(String.format("Duration\n  %02d:%02d", ((endPtsMs-startPtsMs)/1000)/60, ((endPtsMs-startPtsMs)/1000)%60));

        // The recording's start as a wall-clock time; the slider's offsets are added to cal to
        // build the start and end labels.
        long date_time_miliseconds = play_time_epoch * 1000;
        dateymd = new SimpleDateFormat("yyyy/MM/dd HH:mm:ss");
        dateymd.setTimeZone(TimeZone.getDefault());
        date_time = dateymd.format(new Date(date_time_miliseconds));
        cal = Calendar.getInstance();
        cal.setTime(new Date(date_time_miliseconds));

        rangeSeekbar.setMinValue(0f).apply();
        // The bar spans whole seconds, so a span of 61500 ms gives a maximum of 61 and the half
        // second is dropped.
        rangeSeekbar.setMaxValue((endPtsMs-startPtsMs)/1000).apply();
        rangeSeekbar.setMinStartValue(0f).apply();
        rangeSeekbar.setMaxStartValue((endPtsMs-startPtsMs)/1000).apply();
        rangeSeekbar.setGap(5).apply();
        rangeSeekbar.setOnRangeSeekbarChangeListener(new OnRangeSeekbarChangeListener() {
            @Override
            public void valueChanged(Number minValue, Number maxValue) {
                // The slider values are second offsets from the recording start, turned into a
                // clock time by adding them to cal's fields. For example, with cal at 10:59:50 and
                // minValue 15, the seconds become 65, carry to 60 minutes, and carry again to
                // 11:00:05.
                int startTime_hour = cal.get(Calendar.HOUR_OF_DAY)+ (Integer.valueOf(String.valueOf(minValue)) / 60 / 60);
                // Only the offset minutes below an hour are added here, as whole hours are added
                // above. For 3700 seconds that is 1 minute as well as 1 hour. The single carry
                // below then takes off 60 when the sum passes 59.
                int startTime_min = cal.get(Calendar.MINUTE)+ (Integer.valueOf(String.valueOf(minValue)) / 60 % 60);
                int startTime_sec = cal.get(Calendar.SECOND)+ (Integer.valueOf(String.valueOf(minValue)) % 60);
                int endTime_hour = cal.get(Calendar.HOUR_OF_DAY) + (Integer.valueOf(String.valueOf(maxValue)) / 60 / 60);
                int endTime_min = cal.get(Calendar.MINUTE) + (Integer.valueOf(String.valueOf(maxValue)) / 60 % 60);
                int endTime_sec = cal.get(Calendar.SECOND) + (Integer.valueOf(String.valueOf(maxValue)) % 60);

                if (startTime_sec > 59) {
                    startTime_min++;
                    startTime_sec = startTime_sec - 60;
                }
                if (startTime_min > 59) {
                    startTime_hour++;
                    startTime_min = startTime_min - 60;
                }
                if (startTime_hour > 24) {
                    startTime_hour = 0;
                }
                if (endTime_sec > 59) {
                    endTime_min++;
                    endTime_sec = endTime_sec - 60;
                }
                if (endTime_min > 59) {
                    endTime_hour++;
                    endTime_min = endTime_min - 60;
                }
                if (endTime_hour > 24) {
                    endTime_hour = 0;
                }

                // Seconds on the bar become absolute timestamps. For example, with startPtsMs 4000
                // and minValue 12, the cut starts at 16000.
                playTimeMs = startPtsMs + Integer.valueOf(String.valueOf(minValue)) * 1000;
                playEndTimeMs = startPtsMs + Integer.valueOf(String.valueOf(maxValue)) * 1000;

                startText.setText(String.format("%02d:%02d:%02d", startTime_hour, startTime_min, startTime_sec));
                endText.setText(String.format("%02d:%02d:%02d", endTime_hour, endTime_min, endTime_sec));
                // The label shows the selected length as mm:ss; 30 and 95 give 65 s, shown as
                // 01:05.
                durationText.setText(String.format("%s\n%02d:%02d", getResources().getString(R.string.convert_duration_text), (Integer.valueOf(String.valueOf(maxValue)) - Integer.valueOf(String.valueOf(minValue))) /60, (Integer.valueOf(String.valueOf(maxValue)) - Integer.valueOf(String.valueOf(minValue))) %60));

            }
        });
        rangeSeekbar.setOnRangeSeekbarFinalValueListener(new OnRangeSeekbarFinalValueListener() {
            @Override
            public void finalValue(Number minValue, Number maxValue) {
                Log.d(TAG, minValue+" : "+maxValue);
            }
        });

        backBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });

        convertText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A recording that failed the start-code check cannot be converted, but the play
                // button below still works.
                if (isSupportConvertFormat) {
                    seekTo(playTimeMs, R.id.convert_text);
                } else {
                    showNotSupportConvertDialog();
                }
            }
        });

        playText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                seekTo(playTimeMs, R.id.play_text);
            }
        });

        localImg = (ImageView) findViewById(R.id.convertimg);
        initVideoImage();

        setupLayoutBackground();

        fileText.setOnClickListener(v -> {
            Intent intent = new Intent(Intent.ACTION_VIEW);
            String filePath = "/sdcard/DCIM/"+AppUtils.getAppLable(getActivity())+"/"+selete_camid+"/Video/";
            Uri uri = Uri.parse(filePath);
            intent.setDataAndType(uri, "*/*");
            startActivity(Intent.createChooser(intent, "Open folder"));
        });

        initObservers();
        return binding.getRoot();
    }

    /**
     * The Handler is created along with the fragment, so its messages are handled on that thread;
     * worker threads post here rather than touching views. what values: 1 sets progress from arg1,
     * a button ID finishes seekTo, -100 snapshots the decoded frame, and -200 reloads the
     * thumbnail.
     */
    private Handler mHandler = new Handler(){

        @Override
        public void handleMessage(@NonNull Message msg) {
            super.handleMessage(msg);
            switch (msg.what){
                case 1:
                    progressDoalog.setProgress(msg.arg1);
                    break;

                case R.id.convert_text:
                    progressDoalog.setProgress(100);
                    // PlayBack_Path is either the whole recording or temp.db, as seekTo chose. The
                    // first ten characters of date_time are its yyyy/MM/dd part, with slashes
                    // turned into dashes, and the label text gives the start-end range.
                    new ConvertToMp4(getActivity(), progressDoalog, PlayBack_Path, selete_camid, date_time.substring(0, 10).replace("/", "-"), startText.getText().toString() + "-" + endText.getText().toString());
                    break;

                case R.id.play_text:
                    progressDoalog.setProgress(100);
                    if (progressDoalog != null && progressDoalog.isShowing()) {
                        progressDoalog.dismiss();
                    }
                    gotoPlaybackReview();
                    break;
                case -100:
                    // Snapshot the decoded key frame and save it as the thumbnail
                    final Bitmap bitmaps [] = new Bitmap[]{ binding.textureView.getBitmap() };
                    if (bitmaps[0] != null)
                    {
                        Thread t = new Thread() {
                            public void run() {
                                try
                                {
                                    // Halved before saving; for PNG, Bitmap.compress ignores the
                                    // quality value of 75 because the format is lossless.
                                    bitmaps[0] = AppUtils.convertBitmapSmall(bitmaps[0], 0.5f);
                                    File outFile = new File(local_icon_path);
                                    FileOutputStream out = new FileOutputStream(outFile);
                                    bitmaps[0].compress(Bitmap.CompressFormat.PNG, 75, out);
                                    out.flush();
                                    out.close();
                                    // -200 brings control back to the main thread, which reloads
                                    // the image from the new file.
                                    mHandler.sendEmptyMessage(-200);
                                }
                                catch (Exception e)
                                {
                                    e.printStackTrace();
                                }
                            }
                        };
                        t.start();
                    }
                    break;
                case -200:
                    initVideoImage();
                    break;
            }
        }
    };

    /**
     * The review screen gets the original file path together with the startId and endId that
     * seekTo found, not temp.db.
     */
    private void gotoPlaybackReview() {
        Intent intent = new Intent();
        Bundle bundle = new Bundle();
        bundle.putLong("play_time_epoch", play_time_epoch);
        bundle.putLong("total_time_epoch", play_time_epoch);
        bundle.putString("selete_camid", selete_camid);
        bundle.putString("selete_camname", selete_name);
        bundle.putInt("is_convert", 1);
        bundle.putString("file_path", PlayBack_FILE_NAME);
        bundle.putInt("startId", startId);
        bundle.putInt("endId", endId);
        intent.putExtras(bundle);
        // Opened inside R.id.playbackFrame with request code 0xFFFF and a slide-in animation.
        startFragmentForResultWithCustomAnim(R.id.playbackFrame, LocalPlaybackForReviewFragment.newInstance(bundle) ,
                0xFFFF, R.anim.slide_in_right_newpage, R.anim.slide_in_right_outpage);
    }

    private void initObservers(){
        viewModel.onBackClickEvent.observe(getViewLifecycleOwner(), aVoid -> {
            removeFragment();
        });
    }

    /**
     * Decodes the bounds first, then picks a sample size by halving both sides until one drops
     * under 800. For example, 3200x1800 becomes 1600x900 (scale 2) and then 800x450 (stop), so
     * scale is 2. BitmapFactory rounds inSampleSize down to a power of two. Once an image is
     * shown, the TextureView is hidden.
     */
    private void initVideoImage(){
        File iconFile = new File(local_icon_path);
        if (iconFile.exists()) {
            Log.i("KaiTest", "onCreate: set image by file.");
            BitmapFactory.Options options = new BitmapFactory.Options();
            options.inJustDecodeBounds = true;
            BitmapFactory.decodeFile(local_icon_path, options);

            int scale = 1;
            int width = options.outWidth;
            int height = options.outHeight;
            while (true){
                width /= 2;
                height /= 2;
                if (width < 800 || height < 800){
                    break;
                }
                scale++;
            }

            BitmapFactory.Options options2 = new BitmapFactory.Options();
            options2.inSampleSize = scale;
            Bitmap bitmap = BitmapFactory.decodeFile(local_icon_path, options2);
            localImg.setImageBitmap(bitmap);
            // The decoder's surface is only needed when no PNG exists, so the live view gives way
            // to the saved image.
            binding.textureView.setVisibility(View.GONE);
        }
    }

    private void setupLayoutBackground() {
        if (AppUtils.checkIsInDarkMode(getActivity())) {
            int darkModeBackgroundColor = getResources().getColor(R.color.black);
            int darkModeTextColor = getResources().getColor(R.color.white);
            int darkModeHighLight = getResources().getColor(R.color.zwave_eu_scene_red);
            binding.relayout.setBackgroundColor(darkModeBackgroundColor);
            rangeSeekbar.setBarHighlightColor(darkModeHighLight);
            rangeSeekbar.setLeftThumbColor(darkModeHighLight);
            rangeSeekbar.setRightThumbColor(darkModeHighLight);
            rangeSeekbar.setLeftThumbHighlightColor(darkModeHighLight);
            rangeSeekbar.setRightThumbHighlightColor(darkModeHighLight);
        }
    }

    private void showNotSupportConvertDialog() {
        DialogInterface.OnClickListener listener = (DialogInterface dialog, int which) -> {

        };
        MsgDialog dialog = new MsgDialog(getActivity(), R.string.error, R.string.convert_not_support, false, R.string.ok,  listener);
        dialog.Show();
        Log.e(TAG, "show not support format ConvertDialog");
    }

    /**
     * The positions follow playBackfieldNames, which relies on "SELECT *" returning the columns in
     * the order they were declared.
     */
    private void initDbColumnHashMap() {
        for (int i = 0; i < this.playBackfieldNames[0].length; i++) {
            dbColumnHashMap.put(this.playBackfieldNames[0][i], i);
        }
    }

    private void initDurationAndCheckVideoFormat() {
        pbFileHelper = new PlaybackFileSQLiteOpenHelper(getActivity(),
                    PlayBack_FILE_NAME, null, version, PBTables, playBackfieldNames, playBackfieldTypes);
        // A descending order with limit "1" gives the last timestamp; the same query in ascending
        // order below gives the first. On an empty table both stay 0.
        Cursor c = pbFileHelper.select2(this.PBTables[0], new String[]{"*"},
                            null,
                            null, this.PtsTimeMs+" DESC", "1");
        while (c.moveToNext()) {
            endPtsMs = (c.getLong(this.dbColumnHashMap.get(PtsTimeMs)));
        }
        c.close();
        Cursor c2 = pbFileHelper.select2(this.PBTables[0], new String[]{"*"},
                            null,
                            null, this.PtsTimeMs, "1");
        while (c2.moveToNext()) {
            startPtsMs = (c2.getLong(this.dbColumnHashMap.get(PtsTimeMs)));
        }
        c2.close();
        Cursor c3 = pbFileHelper.select(this.PBTables[0], new String[]{"*"},
                            null,
                            null, null, null, null);
        while (c3.moveToNext()) {
            // Fixed positions 1, 4 and 3 are IsVideo, isKeyFrame and Data. Only the first matching
            // row decides the flag; if no video key frame exists, the flag keeps its default of
            // true.
            if (c3.getInt(1) == 1 && c3.getInt(4) == 1) {
                byte[] temp = c3.getBlob(3);
                if (temp[0] == 0 &&temp[1] == 0 && temp[2] == 0 && temp[3] == 1) {
                    isSupportConvertFormat = true;
                } else {
                    isSupportConvertFormat = false;
                }
                break;
            }
        }
        c3.close();
    }

    private void initKeyFrameIdArray() {
        // Ordered by ID; seekTo's early break relies on the timestamps rising along with these
        // IDs.
        Cursor c = pbFileHelper.select2(this.PBTables[0], new String[]{this.ID, this.PtsTimeMs},
                "IsVideo=1 AND isKeyFrame=1",
                null, this.ID, null);
        while (c.moveToNext()) {
            keyFrameIdArray.add(new Pair(c.getInt(0), c.getLong(1)));
        }
        c.close();

        // The video key frame with the lowest timestamp becomes the thumbnail source.
        Cursor c2 = pbFileHelper.select2(this.PBTables[0], new String[]{"*"},
                "IsVideo=1 AND isKeyFrame=1",
                null, this.PtsTimeMs, "1");
        while (c2.moveToNext()) {
            data = c2.getBlob(dbColumnHashMap.get(Data));
        }
        c2.close();
        Log.e(TAG, "keyFrame size = " + keyFrameIdArray.size());
    }

    /**
     * Needs the TextureView's SurfaceTexture, so it is only called from onSurfaceTextureAvailable.
     */
    private void decodeKeyFrameToImage() {
        if (data == null) return;
        Log.i("KaiTest", "decodeKeyFrameToImage: data size:" + data.length);
        // Only data starting with the 00 00 00 01 start code is decoded onto the texture view
        if (data[0] == 0 && data[1] == 0 && data[2] == 0 && data[3] == 1){
            MediaCodec.BufferInfo info = new MediaCodec.BufferInfo();
            // Decoding runs off the main thread; only the -100 message touches the view
            // afterwards.
            new Thread(() -> {
                int TIMEOUT_USEC = 10000;
                MediaCodec codec = null;
                try {
                    // The decoder is set to a fixed size: 1080x1920 for doorbell models and
                    // 1280x800 otherwise.
                    int width = viewModel.isDoorBell() ? 1080 : 1280;
                    int height = viewModel.isDoorBell() ? 1920 : 800;
                    MediaFormat format = MediaFormat.createVideoFormat(MediaFormat.MIMETYPE_VIDEO_AVC, width, height);
                    format.setInteger(MediaFormat.KEY_COLOR_FORMAT, MediaCodecInfo.CodecCapabilities.COLOR_FormatSurface);
                    codec = MediaCodec.createDecoderByType(MediaFormat.MIMETYPE_VIDEO_AVC);
                    codec.configure(format, new Surface(binding.textureView.getSurfaceTexture()), null, 0 /* Decoder */);
                    codec.start();

                    boolean isEOS = false;
                    boolean isInputSet = false;
                    // The same key frame is queued until an output buffer comes back. A negative
                    // output ID, such as try-again-later or a format change, clears isInputSet so
                    // the frame is fed in again on the next pass. The loop also ends when onStop
                    // sets isStop.
                    while (!isEOS && !isStop) {
                        if (!isInputSet){
                            int inputBufferId = codec.dequeueInputBuffer(TIMEOUT_USEC);
                            if (inputBufferId >= 0) {
                                ByteBuffer inputBuffer = codec.getInputBuffers()[inputBufferId];
                                inputBuffer.put(data);
                                // The TIMEOUT_USEC value also serves as the frame's presentation
                                // time.
                                codec.queueInputBuffer(inputBufferId, 0, data.length, TIMEOUT_USEC, MediaCodec.BUFFER_FLAG_KEY_FRAME);
                                isInputSet = true;
                            }
                        }

                        int outputBufferId = codec.dequeueOutputBuffer(info, TIMEOUT_USEC);
                        if (outputBufferId >= 0) {
                            // Passing true renders the buffer to the TextureView's surface, which
                            // is what the -100 snapshot captures.
                            codec.releaseOutputBuffer(outputBufferId, true);
                            isEOS = true;
                        } else {
                            isInputSet = false;
                        }
                        Log.i("KaiTest", "decodeKeyFrameToImage outputBufferId:" + outputBufferId);
                    }

                    codec.stop();
                    // Sent after the loop whether or not a frame was rendered, so the snapshot is
                    // taken either way.
                    mHandler.sendEmptyMessage(-100);
                } catch (IOException e) {
                    e.printStackTrace();
                } finally {
                    if (codec != null) {
                        codec.stop();
                        codec.release();
                    }
                    Log.i("KaiTest", "decodeKeyFrameToImage: release decoder...");
                }
            }).start();
        }
    }
    private boolean isStop = false;

    @Override
    public void onStop() {
        // Lets a running key-frame decode loop stop once the fragment is no longer visible.
        isStop = true;
        super.onStop();
    }

    /**
     * Sets the starting labels as mm:ss of the whole span, for example 00:00 and 02:05 for 125 s;
     * the slider listener later replaces them with clock times.
     */
    private void setSeekBarEndTimeString(long startTime, long endTime) {
        long sum = (endTime-startTime)/1000;
        startText.setText(String.format("%02d:%02d", 0, 0));
        endText.setText(String.format("%02d:%02d", sum/60, sum%60));
    }

    /**
     * Called from seekTo's worker thread; the Handler applies the value to the dialog on its own
     * thread.
     */
    private void setProgressValue(int progress) {
        Message msg = mHandler.obtainMessage();
        msg.arg1 = progress;
        msg.what = 1;
        mHandler.sendMessage(msg);
    }

    /**
     * Copies the source file in 1 KB chunks to a file of the given name in the app's external
     * files directory.
     */
    private void copy(String source, String newFile) throws IOException{
        File sourceFile = new File(source);

        InputStream in = new FileInputStream(sourceFile);

        File newLocate = new File(AppUtils.mContext1.getExternalFilesDir(null), newFile);
        OutputStream out = new FileOutputStream(newLocate);

        byte[] buf = new byte[1024];
        int len;
        while ((len = in.read(buf)) > 0){
            out.write(buf, 0, len);
        }
        in.close();
        out.close();
    }

    private int startId = -1;
    private int endId = -1;
    /**
     * The progress argument is the start timestamp (playTimeMs). The id tells the Handler which
     * button started the call and whether frames are copied at all.
     */
    private void seekTo(long progress, int id) {
        // An empty selection does nothing and shows no dialog.
        if (rangeSeekbar.getSelectedMaxValue().intValue() == rangeSeekbar.getSelectedMinValue().intValue()) {
            return;
        }

        progressDoalog = new ProgressDialog(getActivity(), R.style.Theme_AppCompat_Light_Dialog_Alert);
        progressDoalog.setMax(100);
        progressDoalog.setTitle(R.string.convert_to_share);
        progressDoalog.setMessage(getResources().getString(R.string.convert_cut_video));
        progressDoalog.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);
        progressDoalog.setCancelable(false);
        Log.e("Kai", "range = " + (endPtsMs - startPtsMs) / 1000 + " ,min = " + rangeSeekbar.getSelectedMinValue() + " ,max = " + rangeSeekbar.getSelectedMaxValue());
        // Below Android R (API 30), when the whole recording is selected, the original file is
        // used as is, with no copying; startId and endId of -1 mark that no cut was made.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.R &&
                (Integer.valueOf(String.valueOf(rangeSeekbar.getSelectedMaxValue())) -
                        Integer.valueOf(String.valueOf(rangeSeekbar.getSelectedMinValue())))
                        == ((endPtsMs - startPtsMs) / 1000)) {
            PlayBack_Path = PlayBack_FILE_NAME;
            startId = -1;
            endId = -1;
            mHandler.sendEmptyMessage(id);

        } else {
            // Only conversion shows the progress dialog. Play still builds temp.db but copies no
            // rows.
            if (id == R.id.convert_text) {
                progressDoalog.show();
            }

            new Thread(new Runnable() {
                @Override
                public void run() {
                    // Find the key frame closest to the selected start time
                    loadedId = 0;
                    long min = Long.MAX_VALUE;
                    for (Pair keyFrame : keyFrameIdArray) {
                        long temp = Math.abs(progress - Long.valueOf(keyFrame.second.toString()));
                        if (min > temp) {
                            min = temp;
                            loadedId = Integer.valueOf(keyFrame.first.toString());
                        } else {
                            break;
                        }
                    }
                    // Any earlier cut is deleted so that temp.db holds only this selection.
                    PlayBack_Path = requireContext().getFilesDir() + "/" + selete_camid + "/temp.db";
                    File temp_db_file = new File(PlayBack_Path);
                    if (temp_db_file.exists()) {
                        temp_db_file.delete();
                    }
                    newPdFileHelper = new PlaybackFileSQLiteOpenHelper(getActivity(),
                            requireContext().getFilesDir() + "/" + selete_camid + "/temp.db", null, version, PBTables, playBackfieldNames, playBackfieldTypes);
                    try {
                        newPdFileHelper.execSQL("CREATE TABLE Recording (ID INTEGER PRIMARY KEY, IsVideo INTEGER, PtsTimeMs INTEGER, Data Blob, isKeyFrame INTEGER, DataLen INTEGER, FrameNo INTEGER);");
                    } catch (SQLException exp) {
                        exp.printStackTrace();
                    }
                    pbFileHelper = new PlaybackFileSQLiteOpenHelper(getActivity(),
                            PlayBack_FILE_NAME, null, version, PBTables, playBackfieldNames, playBackfieldTypes);
                    Cursor c = pbFileHelper.select2(PBTables[0], new String[]{"*"},
                            null,
                            null, null, null);
                    int idnum = 1;
                    // Rows come back in the table's default order, audio and video alike. Rows
                    // before loadedId are skipped, and the loop ends at the first row past
                    // playEndTimeMs that isn't copied.
                    while (c.moveToNext()) {
                        // The share of the selected span already passed; with a range of 10000 to
                        // 40000 and a row at 25000 this gives 50. Values of 0 or less, for rows
                        // before the start, are not posted.
                        float progressNum = (float) (c.getInt(2) - playTimeMs) / (playEndTimeMs - playTimeMs)*100;
                        if (progressNum > 0 && id == R.id.convert_text) {
                            setProgressValue((int)progressNum);
                        }

                        // idnum is still 1 only before the first copy, so this branch takes the
                        // chosen key frame as startId. In play mode idnum never grows, so the
                        // branch can match again only on that same ID.
                        if (loadedId == c.getInt(0) && idnum == 1) {
                            startId = c.getInt(0);
                            if (id == R.id.convert_text) {
                                ContentValues cv = new ContentValues();
                                cv.put(IsVideo, c.getInt(1));
                                cv.put(PtsTimeMs, c.getInt(2));
                                cv.put(Data, c.getBlob(3));
                                cv.put(isKeyFrame, c.getInt(4));
                                cv.put(DataLen, c.getInt(5));
                                cv.put(FrameNo, c.getInt(6));
                                newPdFileHelper.getWritableDatabase().insert(PBTables[0], ID + "=" + idnum, cv);
                                ++idnum;
                            }
                        } else if (loadedId <= c.getInt(0) && c.getInt(2) <= playEndTimeMs){
                            endId = c.getInt(0);
                            if (id == R.id.convert_text) {
                                ContentValues cv = new ContentValues();
                                cv.put(IsVideo, c.getInt(1));
                                cv.put(PtsTimeMs, c.getInt(2));
                                cv.put(Data, c.getBlob(3));
                                cv.put(isKeyFrame, c.getInt(4));
                                cv.put(DataLen, c.getInt(5));
                                cv.put(FrameNo, c.getInt(6));
                                newPdFileHelper.getWritableDatabase().insert(PBTables[0], ID + "=" + idnum, cv);
                                ++idnum;
                            }
                        } else {
                            if (c.getInt(2) > playEndTimeMs) {
                                break;
                            }
                        }
                    }
                    Log.e("morgan", "idNum " + idnum);
                    c.close();
                    newPdFileHelper.close();
                    // Sent after newPdFileHelper is closed, so temp.db is complete before
                    // ConvertToMp4 or the review screen uses it.
                    mHandler.sendEmptyMessage(id);
                }
            }).start();

        }
    }

    /**
     * True when the path equals any entry in the saved download list; comparison is exact string
     * equality.
     */
    private boolean checkFileType(String path) {
        boolean isConvert = false;
        for (String added : AppUtils.getSavedDownloadList()){
            if (added.equals(path)) {
                isConvert = true;
            }
        }
        return isConvert;
    }

    @Override
    public void onSurfaceTextureAvailable(@NonNull SurfaceTexture surfaceTexture, int width, int height) {
        File iconFile = new File(local_icon_path);
        if (!iconFile.exists()) {
            decodeKeyFrameToImage();
        }
    }

    @Override
    public void onSurfaceTextureSizeChanged(@NonNull SurfaceTexture surfaceTexture, int width, int height) {

    }

    @Override
    public boolean onSurfaceTextureDestroyed(@NonNull SurfaceTexture surfaceTexture) {
        // Returning false tells the TextureView not to release the SurfaceTexture on its own.
        return false;
    }

    @Override
    public void onSurfaceTextureUpdated(@NonNull SurfaceTexture surfaceTexture) {

    }
}
