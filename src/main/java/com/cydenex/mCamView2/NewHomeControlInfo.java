/*
 * Lets the user edit the settings of one camera, held in the CameraData record cd that the view
 * model loads in onCreate: name, password, icon source, saved-admin and speaker toggles. It also
 * opens sub-screens for push, streaming, video, other settings, temperature and geofencing.
 * Sub-screens receive cd serialized in an Intent, and onActivityResult replaces cd with the copy
 * they return, so cd is the mutable state every handler shares. The visibility of update_bt is the
 * unsaved-changes flag: control clicks and the view model's callUpdateShow reveal it, and the back
 * button and onBackPressed then offer to save. A save validates the fields, checks for duplicate
 * names in shareData's camera list, and writes cd through the view model, shareData.home_info_map
 * and the static icon bitmaps on NewCameraMainPage before finishing after a delay.
 */
package com.cydenex.mCamView2;

import android.Manifest;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Typeface;
import android.os.Bundle;
import android.os.Handler;
import android.text.Editable;
import android.text.TextWatcher;
import android.text.method.PasswordTransformationMethod;
import android.util.Log;
import android.view.View;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.RadioButton;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;
import android.widget.ToggleButton;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.databinding.DataBindingUtil;
import androidx.lifecycle.ViewModelProvider;

import com.bumptech.glide.Glide;
import com.bumptech.glide.signature.ObjectKey;
import com.cydenex.Geofenceing.GeofenceingActivity;
import com.cydenex.mCamView2.databinding.NewHomeControlInfoBinding;
import com.cydenex.utility.AESUtils;
import com.cydenex.utility.AppUtils;
import com.cydenex.utility.CameraTask.StopCameraConnecttion;
import com.cydenex.utility.ClearableEditText;
import com.cydenex.utility.Dialog.TransGatewayDataDialog;
import com.cydenex.utility.MsgDialog;
import com.cydenex.utility.NetworkUtil;
import com.cydenex.utility.SVBaseActivity;
import com.cydenex.utility.Utility;
import com.cydenex.utility.ZwaveShareData;
import com.cydenex.viewmodel.NewHomeControlInfoViewModel;

import java.io.File;
import java.io.IOException;
import java.io.Serializable;
import java.net.DatagramPacket;
import java.net.DatagramSocket;
import java.net.InetAddress;
import java.net.SocketException;
import java.net.UnknownHostException;
import java.util.ArrayList;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class NewHomeControlInfo extends SVBaseActivity {

    static final String _TAG = "NewHomeControlInfo";
    /**
     * The camera record being edited. Save paths change it in place before writing it.
     * onActivityResult replaces the whole reference for request codes 4, 5, 6, 7 and 16, so any
     * handler that runs later sees the returned copy.
     */
    CameraData cd;
    ToggleButton save_account_tb;
    ClearableEditText home_name_et, password_et;
    Button update_bt;
    Bundle bundle;
    TextView home_id;
    View line;
    Intent intent;
    /**
     * Singleton shared with other screens; this activity reads and writes its camera list,
     * home_info_map, nodeID_map and the bitmap helpers on it.
     */
    ZwaveShareData shareData = ZwaveShareData.instance();
    /**
     * Chooses the list the duplicate-name loops scan. With 1, they walk shareData.camDataArrayList
     * and only the second, rename-style test can fire. With 0, they walk
     * getCameraListForHome(cd.camId) and any case-insensitive name match is rejected.
     */
    int from_home = 1;
    de.hdodenhof.circleimageview.CircleImageView change_icon_bt;
    /**
     * Circular square camera icon built in onCreate only when no crop bitmap is staged and the
     * camera is not in gallery mode. It is set back to null when updateIcon is not 1. On save,
     * with gallery mode off, it is copied into NewCameraMainPage.cropBitmap_new, so that field can
     * become null.
     */
    Bitmap bitmap_for_video_Image;
    Bitmap fixedIconImage;
    RadioButton choose_gallery_radio_btn, dynamicIconUpdate_radio_btn;
    /**
     * Request code passed to requestPermissions for fine location; onRequestPermissionsResult
     * matches on it.
     */
    private final int MY_PERMISSIONS_REQUEST_ID = 1;
    String reg = "^([a-z]|[A-Z]|[0-9]|[\u2E80-\u9FFF]){3,}" +
            "|@(?:[\\w](?:[\\w-]*[\\w])?\\.)+[\\w](?:[\\w-]*[\\w])?" +
            "|[wap.]{4}|[www.]{4}|[blog.]{5}|[bbs.]{4}|[.com]{4}|[.cn]{3}" +
            "|[.net]{4}|[.org]{4}|[http://]{7}|[ftp://]{6}$";
    Pattern pattern_for_camName = Pattern.compile(reg);
    /**
     * State shared by every nameWatcher instance. beforeTextChanged stores the selection end and
     * the old text. onTextChanged compares against them. resetText marks the watcher's own
     * restoring setText so that callback pair is skipped once.
     */
    int cursorPos = 0;
    String tmp_str;
    boolean resetText;
    /**
     * Stored password as it was when the screen opened. A save compares the newly encoded password
     * with it to decide whether to stop the camera connection.
     */
    private String currentVideoPassword;
    private NewHomeControlInfoViewModel viewModel;
    private NewHomeControlInfoBinding newHomeControlInfoBinding;
    /**
     * Blur radius passed to BlurStack.fastblur when a saved icon must be blurred, that is when
     * isPrivacy is 153 and support_schedule_v2 is 1.
     */
    int blur_value = 25;
    InputMethodManager imm;

    void showToast(CharSequence text)
    {
        Toast.makeText(this, text, Toast.LENGTH_SHORT).show();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        // The provider scopes the view model to this activity. The binding gets the same instance,
        // so the layout and this code share one view model.
        viewModel = new ViewModelProvider(this).get(NewHomeControlInfoViewModel.class);
        newHomeControlInfoBinding= DataBindingUtil.setContentView(this, R.layout.new_home_control_info);
        newHomeControlInfoBinding.setViewmodel(viewModel);
        imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        Typeface.createFromAsset(getAssets(), "fonts/HELVETICANEUELTPRO-TH.ttf");
        shareData.setFont(newHomeControlInfoBinding.relayout, AppUtils.getTypefaceByCustom(getAssets()));
        NewHomeListPage.skip_check_network = true;
        bitmap_for_video_Image = null;
        // cd must be non-null from here on: the next lines read cd.camId and cd.path without a
        // check.
        cd = viewModel.getCurrentCameraDataFromRealm();
        newHomeControlInfoBinding.textView1.setText(getResources().getString(R.string.settings));
        home_id = newHomeControlInfoBinding.homeCamId;
        home_id.setText(getResources().getString(R.string.camId_label)+" : "+cd.camId);
        change_icon_bt=newHomeControlInfoBinding.controlIconImageView;
        // Icon precedence: a crop bitmap already staged on NewCameraMainPage wins. It is shown as
        // is, then replaced by its circular form only if cropIcon.png exists under cd.path.
        if (NewCameraMainPage.cropBitmap_new != null) {
            String image_path = cd.path +"/"+"cropIcon.png";
            File f = new File(image_path);
            change_icon_bt.setImageBitmap(NewCameraMainPage.cropBitmap_new);
            if (f.exists()) {
                change_icon_bt.setImageBitmap(shareData.getCircleBitmap(NewCameraMainPage.cropBitmap_new));
            }
        } else {
            // With no staged bitmap and gallery mode off, the icon comes from camIcon.jpg under
            // cd.path, or the bundled default when that file is absent. In gallery mode with
            // nothing staged, the layout's own image stays.
            if (0 == cd.is_use_gallery) {
                String photoPath = cd.path +"/"+ "camIcon.jpg";
                File f = new File(photoPath);
                BitmapFactory.Options options = new BitmapFactory.Options();
                options.inDither = false;
                options.inPurgeable = true;

                if (f.exists())
                    bitmap_for_video_Image = BitmapFactory.decodeFile(photoPath, options);
                else
                    bitmap_for_video_Image = BitmapFactory.decodeResource(getResources(), R.drawable.default_cam_img, options);
                int bitmap_width = bitmap_for_video_Image.getWidth();
                int bitmap_height = bitmap_for_video_Image.getHeight();
                // createScaledBitmap resizes both axes to the shorter side rather than cropping. A
                // 640x480 image becomes 480x480 with its width squeezed, and is then masked into a
                // circle.
                int size = bitmap_width <= bitmap_height ? bitmap_width : bitmap_height;
                bitmap_for_video_Image =  Bitmap.createScaledBitmap(bitmap_for_video_Image, size, size, true);
                bitmap_for_video_Image =  shareData.getCircleBitmap(bitmap_for_video_Image);
                change_icon_bt.setImageBitmap(bitmap_for_video_Image);
            }
        }
        // Marks the screen as changed and opens NewHomeCropImage with cd under request code 20;
        // case 20 in onActivityResult reloads cropIcon.png. The nodeID_map preferences are written
        // right after the launch.
        change_icon_bt.setOnClickListener(new Button.OnClickListener() {
            public void onClick(View v) {
                update_bt.setVisibility(View.VISIBLE);
                Intent intent=new Intent();
                intent.setClass(NewHomeControlInfo.this , NewHomeCropImage.class);
                intent.putExtra("CameraData", cd);
                NewHomeControlInfo.this.startActivityForResult(intent, 20);
                writeSettingsToFile();
            }
        });

        choose_gallery_radio_btn = newHomeControlInfoBinding.chooseGallery;
        dynamicIconUpdate_radio_btn = newHomeControlInfoBinding.dynamicIconUpdate;

        // This block and the next run in sequence, so is_use_gallery decides the final radio state
        // and whether the icon is clickable. Here the lasting effect is clearing
        // bitmap_for_video_Image when updateIcon is not 1. Example: updateIcon 1 and
        // is_use_gallery 1 end with gallery checked and the icon enabled.
        if (1 == cd.updateIcon) {
            this.change_icon_bt.setEnabled(false);
            dynamicIconUpdate_radio_btn.setChecked(true);
        } else {
            bitmap_for_video_Image = null;
            choose_gallery_radio_btn.setChecked(true);
        }

        if (1 == cd.is_use_gallery) {
            fixedIconImage = NewCameraMainPage.cropBitmap_new;
            this.change_icon_bt.setEnabled(true);
            dynamicIconUpdate_radio_btn.setChecked(false);
            choose_gallery_radio_btn.setChecked(true);
        } else {
            this.change_icon_bt.setEnabled(false);
            dynamicIconUpdate_radio_btn.setChecked(true);
            choose_gallery_radio_btn.setChecked(false);
        }

        // Switching to gallery mode enables the icon for cropping and shows a preview. If a crop
        // bitmap is staged and cropIcon.png exists, the file is decoded again. If the file is
        // missing, a placeholder is shown only when cd was not already in gallery mode. With
        // nothing staged, the placeholder is shown.
        choose_gallery_radio_btn.setOnClickListener(new RadioButton.OnClickListener() {
            @Override
            public void onClick(View v) {
                update_bt.setVisibility(View.VISIBLE);
                NewHomeControlInfo.this.change_icon_bt.setEnabled(true);
                BitmapFactory.Options options = new BitmapFactory.Options();
                options.inDither = false;
                options.inPurgeable = true;

                if (NewCameraMainPage.cropBitmap_new != null) {
                    String image_path = cd.path + "/cropIcon.png";
                    File f = new File(image_path);
                    change_icon_bt.setImageBitmap(NewCameraMainPage.cropBitmap_new);
                    if (f.exists()) {
                        Bitmap bitmap = BitmapFactory.decodeFile(image_path, options);
                        // This overwrites the static staged bitmap at once, before any save, so
                        // other screens reading NewCameraMainPage.cropBitmap_new see the circular
                        // copy even if the user later discards changes.
                        NewCameraMainPage.cropBitmap_new = shareData.getCircleBitmap(bitmap);
                        change_icon_bt.setImageBitmap(NewCameraMainPage.cropBitmap_new);
                    } else {
                        if (0 == cd.is_use_gallery) {
                            Bitmap bitmap = BitmapFactory.decodeResource(getResources(), R.drawable.new_homeedit_change_pic_area, options);
                            change_icon_bt.setImageBitmap(bitmap);
                        }
                    }
                } else {
                    Bitmap bitmap = BitmapFactory.decodeResource(getResources(), R.drawable.new_homeedit_change_pic_area, options);
                    change_icon_bt.setImageBitmap(bitmap);
                }
            }
        });

        // Switching to dynamic mode disables cropping and previews camIcon.jpg through Glide. The
        // timestamp signature gives every click a new cache key, so a rewritten file is not served
        // from Glide's cache. A missing or undecodable file shows the default camera image.
        dynamicIconUpdate_radio_btn.setOnClickListener(new RadioButton.OnClickListener() {
            @Override
            public void onClick(View v) {
                update_bt.setVisibility(View.VISIBLE);
                NewHomeControlInfo.this.change_icon_bt.setEnabled(false);
                String photoPath = cd.path + "/camIcon.jpg";
                File file = new File(photoPath);
                Glide.with(change_icon_bt).load(file)
                        .signature(new ObjectKey(System.currentTimeMillis()))
                        .error(R.drawable.default_cam_img)
                        .into(change_icon_bt);

            }
        });
        save_account_tb = newHomeControlInfoBinding.saveAdminTb;
        if (1 == cd.save_admin) {
            save_account_tb.setChecked(true);
        } else {
            save_account_tb.setChecked(false);
        }
        // The toggle only marks the screen as changed; its checked state is read when a save runs.
        save_account_tb.setOnClickListener(new ToggleButton.OnClickListener(){
            public void onClick(View v)
            {
                update_bt.setVisibility(View.VISIBLE);
            }
        });


        RelativeLayout syncSpeakerLayout = newHomeControlInfoBinding.syncSpeakerLayout;
        RelativeLayout saveAdminLayout = newHomeControlInfoBinding.saveAdminLayout;

        // Opens the export dialog for the current cd without marking the screen as changed.
        newHomeControlInfoBinding.exportQrcodeLayout.setOnClickListener(view -> {
            new TransGatewayDataDialog(this, cd, false);
        });

        // The save-admin and speaker rows are hidden, but both toggles are still read on save.
        // Their starting state, taken from cd, is written back unchanged unless code elsewhere
        // flips them.
        saveAdminLayout.setVisibility(View.GONE);


        syncSpeakerLayout.setVisibility(View.GONE);

        ToggleButton syncSpeakerBtn = newHomeControlInfoBinding.syncSpeakerBtn;
        // Checked means mute_status 0. On save, a checked toggle writes 0 and an unchecked one
        // writes 1.
        syncSpeakerBtn.setChecked(0 == cd.mute_status);
        syncSpeakerBtn.setOnClickListener(new ToggleButton.OnClickListener(){
            public void onClick(View v)
            {
                update_bt.setVisibility(View.VISIBLE);
            }
        });
        // Must be assigned before the function_bits block below, which may hide this row.
        push_layout = newHomeControlInfoBinding.pushLayout;

        Button push_bt = newHomeControlInfoBinding.pushBt;
        push_bt.setOnClickListener(new View.OnClickListener(){
            public void onClick(View v)
            {
                Log.e(_TAG,"cd.isPrivacy =" +cd.isPrivacy);
                // Any isPrivacy value other than 0 and -1 blocks the push screen with a toast. For
                // example, 153 blocks it, while 0 or -1 lets the click go on.
                if(0!=cd.isPrivacy && -1 != cd.isPrivacy)
                {
                    Toast.makeText(NewHomeControlInfo.this, R.string.privacy_mode, Toast.LENGTH_SHORT).show();

                }else {
                    // A connectivity status of 0 makes the click return with no feedback; the
                    // streaming, video, camera and geofence buttons use the same rule.
                    int connType = NetworkUtil.getConnectivityStatus(NewHomeControlInfo.this);
                    if(connType == 0)
                        return;
                    Intent intent=new Intent();
                    Bundle bundle=new Bundle();
                    bundle.putSerializable("CameraData", cd);
                    intent.putExtras(bundle);
                    intent.setClass(NewHomeControlInfo.this, PushNotification.class);
                    Log.i(_TAG, "push event  ==="+cd.push_event);
                    // Request code 7 routes the returned CameraData to the push branch of
                    // onActivityResult.
                    startActivityForResult(intent,7);
                    overridePendingTransition(R.anim.push_left_in, R.anim.push_left_out);
                }
            }
        });
        setGeofenceingBtn();

        newHomeControlInfoBinding.streamBt.setOnClickListener(
                new Button.OnClickListener(){
                    public void onClick(View v)
                    {
                        int connType = NetworkUtil.getConnectivityStatus(NewHomeControlInfo.this);
                        if(connType == 0)
                            return;
                        Intent intent = new Intent();
                        Bundle bundle = new Bundle();
                        // Intent.putExtras copies the bundle's contents at the time of the call.
                        // This first call adds nothing, and CameraData reaches MobileSettings only
                        // through the second putExtras below.
                        intent.putExtras(bundle);
                        Log.i(_TAG, "selectedCD.streamingType"+cd.streamingType);
                        bundle.putSerializable("CameraData", cd);
                        intent.setClass(NewHomeControlInfo.this, MobileSettings.class);
                        intent.putExtras(bundle);
                        if(NewHomeListPage.Debug_only)
                            Log.i(_TAG, "other save account ==="+cd.save_account);
                        // Request code 6 shares the result branch with video settings.
                        startActivityForResult(intent,6);
                        overridePendingTransition(R.anim.push_left_in, R.anim.push_left_out);
                    }
                });

        newHomeControlInfoBinding.videoBt.setOnClickListener(
                new Button.OnClickListener(){
                    public void onClick(View v)
                    {
                        int connType = NetworkUtil.getConnectivityStatus(NewHomeControlInfo.this);
                        if(connType == 0)
                            return;
                        Intent intent = new Intent();
                        Bundle bundle = new Bundle();
                        bundle.putSerializable("CameraData", cd);
                        intent.putExtras(bundle);
                        intent.setClass(NewHomeControlInfo.this, VideoSettings.class);
                        if(NewHomeListPage.Debug_only)
                            Log.i(_TAG, "other save account ==="+cd.save_account);
                        // Request code 5: on RESULT_OK, onActivityResult replaces cd with the
                        // returned copy and persists it.
                        startActivityForResult(intent,5);
                        overridePendingTransition(R.anim.push_left_in, R.anim.push_left_out);
                    }
                });

        newHomeControlInfoBinding.cameraBt.setOnClickListener(
                new Button.OnClickListener(){
                    public void onClick(View v)
                    {
                        int connType = NetworkUtil.getConnectivityStatus(NewHomeControlInfo.this);
                        if(connType == 0)
                            return;
                        Intent intent = new Intent();
                        Bundle bundle = new Bundle();
                        bundle.putSerializable("CameraData", cd);
                        intent.putExtras(bundle);
                        intent.setClass(NewHomeControlInfo.this, OtherSettings.class);
                        if(NewHomeListPage.Debug_only)
                            Log.i(_TAG, "other save account ==="+cd.save_account);
                        // Request code 4: onActivityResult handles this result whatever resultCode
                        // is.
                        startActivityForResult(intent,4);
                        overridePendingTransition(R.anim.push_left_in, R.anim.push_left_out);

                    }
                });

        Button temperature_bt = newHomeControlInfoBinding.temperatureBt;
        temp_layout = newHomeControlInfoBinding.temperatureLayout;
        // The temperature row starts hidden. The function_bits block below shows it only when the
        // global chart flag and the feature bit are both set.
        temp_layout.setVisibility(View.GONE);
        line = newHomeControlInfoBinding.line;
        temperature_bt.setOnClickListener(new View.OnClickListener(){

            public void onClick(View v)
            {

                int connType = NetworkUtil.getConnectivityStatus(NewHomeControlInfo.this);
                if(connType == 0)
                    return;
                Intent intent = new Intent();
                Bundle bundle = new Bundle();
                bundle.putSerializable("CameraData", cd);
                intent.putExtras(bundle);
                intent.setClass(NewHomeControlInfo.this, TemperatureChart.class);
                // Plain startActivity, so nothing the chart screen does comes back into cd.
                startActivity(intent);
                overridePendingTransition(R.anim.push_left_in, R.anim.push_left_out);
            }
        });
        // The log call reads elements 0 to 6, so a non-null function_bits needs at least seven
        // entries. The flags set below change cd only in memory and are persisted only if a save
        // follows.
        if (null != cd.function_bits) {
            Log.d(_TAG, String.format("cd function bits = [%s] [%s] [%s] [%s] [%s] [%s] [%s]",
                    cd.function_bits[0],
                    cd.function_bits[1],
                    cd.function_bits[2],
                    cd.function_bits[3],
                    cd.function_bits[4],
                    cd.function_bits[5],
                    cd.function_bits[6]));

            // The low bits of function_bits[0] decide the push row. If the low three bits are all
            // set, or the low nibble is 0xF, the row hides only when
            // NewHomeListPage.device_push_status is non-null; low bits 3 behave the same. With
            // only bit 0 set, for example 0x05, the row always hides. With bit 0 clear, the row
            // stays visible.
            if (7 == (cd.function_bits[0] & 7)
                    || 15 == (cd.function_bits[0] & 0xf)) {
                if (null!=NewHomeListPage.device_push_status && null != push_layout) {
                    push_layout.setVisibility(View.GONE);
                }
            } else if (3 == (cd.function_bits[0] & 3)) {
                if (null!=NewHomeListPage.device_push_status && null != push_layout) {
                    push_layout.setVisibility(View.GONE);
                }
            } else if (1 == (cd.function_bits[0] & 1) ) {
                if (null != push_layout) {
                    push_layout.setVisibility(View.GONE);
                }
                Log.i(_TAG,"not support Alarm notification");
            }

            if ( 1 == cd.support_sdCard && 1 == (cd.function_bits[0] & 1) ) {
                Log.i(_TAG,"support SD Card playback!!");

            }

            // The temperature chart needs the global flag and bit 0 of function_bits[1]. Otherwise
            // both the row and the divider line are hidden; when shown, the line is left as the
            // layout set it.
            if (NewHomeListPage.support_temperatur_chart) {
                if (1 == (cd.function_bits[1] & 1) ) {
                    Log.i(_TAG, "support Temperature chart!!");
                    temp_layout.setVisibility(View.VISIBLE);

                } else {
                    if (null != temp_layout) {
                        temp_layout.setVisibility(View.GONE);
                        line.setVisibility(View.GONE);
                    }
                }
            } else {
                if (null != temp_layout) {
                    temp_layout.setVisibility(View.GONE);
                    line.setVisibility(View.GONE);
                }
            }


            // A low nibble of 0xF, for example 0x1F, sets support_sd_card_delete to 1. Other
            // values leave the existing field untouched rather than clearing it.
            if((15 == (cd.function_bits[0] & 0xf))) {
                cd.support_sd_card_delete = 1;
            }

            // Dropbox support needs both the global flag and entry 1 of the bit list
            // Utility.byteToBit builds from function_bits[1].
            if (NewHomeListPage.support_dropbox && Utility.byteToBit(cd.function_bits[1]).get(1)) {
                Log.e(_TAG, "support dropbox = 1 ");
                cd.support_DropBox = 1;
            }

            // Bit value 4 of function_bits[1], for example 0x06, sets support_1280_800; otherwise
            // the field keeps its value.
            if( (4 == (cd.function_bits[1] & 4)) ) {
                cd.support_1280_800 = 1;
            }
        }

        home_name_et = newHomeControlInfoBinding.homeNameEt;
        // Edits go to the view model's watchers. The callUpdateShow observer at the end of
        // onCreate is what reveals update_bt in response.
        home_name_et.addTextChangedListener(viewModel.nameWatcher);
        password_et = newHomeControlInfoBinding.passwordEt;
        password_et.editText.setTransformationMethod(new PasswordTransformationMethod());
        password_et.addTextChangedListener(viewModel.pwWatcher);
        // Holds the stored value as it was when the screen opened, in the same form that the save
        // path compares against.
        currentVideoPassword = cd.password;
        update_bt = newHomeControlInfoBinding.updateBtn;
        // Hidden until something changes. Both back handlers treat visible as unsaved changes and
        // ask before leaving.
        update_bt.setVisibility(View.INVISIBLE);
        update_bt.setOnClickListener(new Button.OnClickListener(){
            public void onClick(View v)
            {
                // Written before validation, so a save rejected below still leaves cd.mute_status
                // updated in memory.
                cd.mute_status =syncSpeakerBtn.isChecked()? 0:1;
                // The name must contain a non-space character: "   " passes the length test but
                // fails the trim test. The next check caps it at 20 characters.
                if (home_name_et.getText().length() <= 0 || home_name_et.getText().trim().length() == 0) {
                    MsgDialog msgDialog = new MsgDialog(NewHomeControlInfo.this, R.string.cameraName_cannot_be_null);
                    msgDialog.Show();
                    return;
                }
                if(home_name_et.getText().length() > 20) {
                    MsgDialog msgDialog = new MsgDialog(NewHomeControlInfo.this, R.string.home_name_max);
                    msgDialog.Show();
                    return;
                }
                // rejects pasted text with illegal words in the cam name
                TextWatcher nameWatcher = new TextWatcher() {

                    public void onTextChanged(CharSequence s, int start, int before, int count) {
                        if (resetText) {
                            resetText = false;
                        } else {
                            String str = s.toString();
                            // Example: "Cam" with the cursor at 3 becomes "Camxy!" after a paste.
                            // The length grows by 3, insertStr is "xy!", no alternative matches
                            // '!', and the field goes back to "Cam". Any text after the cursor is
                            // part of insertStr too.
                            int len = str.length() - tmp_str.length();
                            if (len >= 2) {
                                /* check pasted text */
                                String insertStr = str.substring(cursorPos, str.length());
                                Matcher m_for_camName = pattern_for_camName.matcher(insertStr);

                                if (!m_for_camName.matches()) {
                                    // resetText is set before setText because setText fires this
                                    // watcher again. The flag makes beforeTextChanged keep the
                                    // snapshot, and makes onTextChanged skip the check once and
                                    // clear the flag.
                                    resetText = true;
                                    home_name_et.setText(tmp_str);
                                    home_name_et.invalidate();
                                }
                            }
                        }
                    }
                    @Override
                    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                        if (resetText) {

                        } else {
                            cursorPos = home_name_et.getSelectionEnd();
                            tmp_str = s.toString();
                        }
                    }
                    @Override
                    public void afterTextChanged(Editable s) {

                    }
                };
                // The password must be 1 to 18 characters; the message is chosen by which bound
                // failed.
                if(password_et.getText().length() <= 0 || password_et.getText().length() >  18) {
                    MsgDialog msgDialog = new MsgDialog(NewHomeControlInfo.this, password_et.getText().length()<=0 ?
                            R.string.password_cannot_be_null: R.string.Max_password_length_is_18);
                    msgDialog.Show();
                    return;
                }
                home_name_et.addTextChangedListener(nameWatcher);
                cd.name = home_name_et.getText().toString();
                // The typed text's bytes, from getBytes() in the platform default charset, are
                // passed through AESUtils before storage. If the result differs from the value
                // captured at open time, the password-correct flag is raised and a
                // StopCameraConnecttion task is started for cd.
                cd.password = AESUtils.encryptDecryptString(password_et.getText().getBytes());
                if(!cd.password.equals(currentVideoPassword)) {
                    NewHomeMainPage.isCurrentVideoPWCorrect=true;
                    new StopCameraConnecttion().execute(cd);
                }
                // Duplicate-name check; from_home decides the list and the test, as noted on that
                // field. Names are compared case-insensitively, and a hit clears the name field
                // and aborts the save.
                ArrayList<CameraData> sameRouterCD;
                if (0 == from_home)
                    sameRouterCD = shareData.getCameraListForHome(cd.camId);
                else
                    sameRouterCD = shareData.camDataArrayList;
                int camListQty;
                if (1 == from_home)
                    camListQty = shareData.camDataArrayList.size();
                else
                    camListQty = sameRouterCD.size();

                CameraData camera;
                for (int index=0; index < camListQty; index++) {
                    if (1 == from_home)
                        camera = shareData.camDataArrayList.get(index);
                    else
                        camera = sameRouterCD.get(index);
                    if (0 == from_home &&  home_name_et.getText().toString().equalsIgnoreCase(camera.name)) {
                        MsgDialog msgDialog = new MsgDialog(NewHomeControlInfo.this, R.string.camera_name_can_not_be_the_same);
                        msgDialog.Show();
                        home_name_et.setText("");
                        return;
                    }if (!home_name_et.getText().toString().equalsIgnoreCase(cd.name) && home_name_et.getText().toString().equalsIgnoreCase(camera.name)) {
                        MsgDialog msgDialog = new MsgDialog(NewHomeControlInfo.this, R.string.home_name_can_not_be_the_same);
                        msgDialog.Show();
                        home_name_et.setText("");
                        return;
                    }
                }
                int isChecked = save_account_tb.isChecked()?1:0;
                cd.save_admin = isChecked;
                cd.updateIcon = dynamicIconUpdate_radio_btn.isChecked()?1:0;
                // Turning off the saved-admin option also clears the stored account and password
                // to empty strings; this path is the only one that does so.
                if(cd.save_admin == 0)
                {
                    String clean_up = "";
                    cd.save_password = clean_up;
                    cd.save_account = clean_up;
                }
                // Equivalent to always assigning, since the field ends up matching the gallery
                // radio either way.
                if(cd.is_use_gallery != (choose_gallery_radio_btn.isChecked() ? 1:0)) {
                    cd.is_use_gallery = (choose_gallery_radio_btn.isChecked() ? 1:0);
                }

                // Outside gallery mode, the circular camera icon built in onCreate becomes the
                // staged bitmap; it may be null.
                if (0 == cd.is_use_gallery) {
                    NewCameraMainPage.cropBitmap_new = bitmap_for_video_Image;
                }

                // getFileStreamPath names an entry under the app's private files directory keyed
                // by camId. mkdir creates it as a directory when absent, and its boolean result is
                // not checked. The cropIcon.png paths below live inside it.
                File f = getFileStreamPath(cd.camId);
                cd.path = f.toString();
                f.mkdir();
                // keep the updated camera data in the home info map
                if( viewModel.updateCameraInfo(cd)){
                    String home_key = "" + cd.camId;
                    shareData.home_info_map.put(home_key, cd);
                    Log.i(_TAG, " update success");
                } else {
                    Log.i(_TAG, " update failed");
                }

                // Compared by reference, so this branch runs only when a different bitmap object
                // is staged. cropBitmap adopts it. In gallery mode it is written to cropIcon.png
                // on a background thread. When isPrivacy is 153 with schedule v2, the in-memory
                // cropBitmap is replaced by a blurred copy.
                if (null != NewCameraMainPage.cropBitmap_new
                        && NewCameraMainPage.cropBitmap != NewCameraMainPage.cropBitmap_new) {
                    String image_path = cd.path + "/cropIcon.png";
                    NewCameraMainPage.cropBitmap = NewCameraMainPage.cropBitmap_new;
                    if (1 == cd.is_use_gallery) {
                        new Thread() {
                            public void run() {
                                shareData.saveBitmap(image_path, NewCameraMainPage.cropBitmap);
                            }
                        }.start();
                    }
                    if (153 == cd.isPrivacy && 1 == cd.support_schedule_v2) {
                        NewCameraMainPage.cropBitmap = BlurStack.fastblur(change_icon_bt.getContext(), NewCameraMainPage.cropBitmap, blur_value);
                    }
                }
                else {
                    // With no new bitmap staged, a gallery-mode camera that has no cropIcon.png on
                    // disk gets its current in-memory cropBitmap blurred under the same privacy
                    // condition.
                    if (1 == cd.is_use_gallery) {
                        String image_path = cd.path + "/cropIcon.png";
                        File f_icon = new File(image_path);
                        BitmapFactory.Options options = new BitmapFactory.Options();
                        options.inDither = false;
                        options.inPurgeable = true;
                        if (!f_icon.exists()) {
                            if (153 == cd.isPrivacy && 1 == cd.support_schedule_v2) {
                                NewCameraMainPage.cropBitmap = BlurStack.fastblur(change_icon_bt.getContext(), NewCameraMainPage.cropBitmap, blur_value);
                            }
                        }
                    }
                }
                // viewModel.update runs with the loading dialog shown. The Handler is created on
                // the UI thread, so finish runs there 2000 ms later.
                showLoadingDialog();
                viewModel.update(cd);


                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        finish();
                    }
                }, 2000);


            }
        });
        Button back_btn = newHomeControlInfoBinding.backBtn;
        back_btn.setOnClickListener(new Button.OnClickListener(){
            @Override
            public void onClick(View view) {

                // A visible update_bt means unsaved changes. The dialog is not cancelable, so the
                // user must pick yes or no.
                if (update_bt.getVisibility() == View.VISIBLE) {
                    AlertDialogiOSLike dialog = new AlertDialogiOSLike(NewHomeControlInfo.this);
                    dialog.setMessage(R.string.do_you_want_save)
                            .setPositiveButton(R.string.yes, new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    // The yes path checks only that the name is non-blank and at
                                    // most 20 characters, with no password checks. It repeats the
                                    // rest of the save, except for clearing the stored
                                    // credentials, and finishes after 1000 ms with a fade.
                                    if (home_name_et.getText().length() <= 0 || home_name_et.getText().trim().length() == 0) {
                                        MsgDialog msgDialog = new MsgDialog(NewHomeControlInfo.this, R.string.cameraName_cannot_be_null);
                                        msgDialog.Show();
                                        return;
                                    }
                                    if(home_name_et.getText().length() > 20) {
                                        MsgDialog msgDialog = new MsgDialog(NewHomeControlInfo.this, R.string.home_name_max);
                                        msgDialog.Show();
                                        return;
                                    }
                                    // rejects pasted text with illegal words in the cam name
                                    TextWatcher nameWatcher = new TextWatcher() {

                                        public void onTextChanged(CharSequence s, int start, int before, int count) {
                                            if (resetText) {
                                                resetText = false;
                                            } else {
                                                String str = s.toString();
                                                int len = str.length() - tmp_str.length();
                                                if (len >= 2) {
                                                    /* check pasted text */
                                                    String insertStr = str.substring(cursorPos, str.length());
                                                    Matcher m_for_camName = pattern_for_camName.matcher(insertStr);

                                                    if (!m_for_camName.matches()) {
                                                        resetText = true;
                                                        home_name_et.setText(tmp_str);
                                                        home_name_et.invalidate();
                                                    }
                                                }
                                            }
                                        }
                                        @Override
                                        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                                            if (resetText) {

                                            } else {
                                                cursorPos = home_name_et.getSelectionEnd();
                                                tmp_str = s.toString();
                                            }
                                        }
                                        @Override
                                        public void afterTextChanged(Editable s) {

                                        }
                                    };
                                    home_name_et.addTextChangedListener(nameWatcher);
                                    cd.name = home_name_et.getText().toString();
                                    cd.password = AESUtils.encryptDecryptString(password_et.getText().getBytes());
                                    ArrayList<CameraData> sameRouterCD;
                                    if (0 == from_home)
                                        sameRouterCD = shareData.getCameraListForHome(cd.camId);
                                    else
                                        sameRouterCD = shareData.camDataArrayList;
                                    int camListQty;
                                    if (1==from_home)
                                        camListQty = shareData.camDataArrayList.size();
                                    else
                                        camListQty = sameRouterCD.size();
                                    CameraData camera;
                                    for (int index=0; index < camListQty; index++) {
                                        if (1 == from_home)
                                            camera = shareData.camDataArrayList.get(index);
                                        else
                                            camera = sameRouterCD.get(index);
                                        // Same duplicate rules as the update button: with
                                        // from_home 0 any match is rejected, otherwise only a
                                        // match on a name that differs from cd.name.
                                        if (from_home==0 && home_name_et.getText().toString().equalsIgnoreCase(camera.name)) {
                                            MsgDialog msgDialog = new MsgDialog(NewHomeControlInfo.this, R.string.camera_name_can_not_be_the_same);
                                            msgDialog.Show();
                                            home_name_et.setText("");
                                            return;
                                        } else if (!home_name_et.getText().toString().equalsIgnoreCase(cd.name)
                                                && home_name_et.getText().toString().equalsIgnoreCase(camera.name))
                                        {
                                            MsgDialog msgDialog = new MsgDialog(NewHomeControlInfo.this, R.string.home_name_can_not_be_the_same);
                                            msgDialog.Show();
                                            home_name_et.setText("");
                                            return;
                                        }
                                    }
                                    int isChecked = save_account_tb.isChecked()?1:0;
                                    cd.save_admin = isChecked;
                                    cd.updateIcon = dynamicIconUpdate_radio_btn.isChecked()?1:0;
                                    if(cd.is_use_gallery != (choose_gallery_radio_btn.isChecked() ? 1:0)) {
                                        cd.is_use_gallery = (choose_gallery_radio_btn.isChecked() ? 1:0);
                                    }
                                    if (0 == cd.is_use_gallery) {
                                        NewCameraMainPage.cropBitmap_new = bitmap_for_video_Image;
                                    }
                                    File f = getFileStreamPath(cd.camId);
                                    cd.path = f.toString();
                                    f.mkdir();
                                    // keep the updated camera data in the home info map
                                    if( viewModel.updateCameraInfo(cd)){
                                        String home_key = "" + cd.camId;
                                        shareData.home_info_map.put(home_key, cd);
                                        Log.i(_TAG, " update success");
                                    } else {
                                        Log.i(_TAG, " update failed");
                                    }
                                    if (null != NewCameraMainPage.cropBitmap_new
                                            && NewCameraMainPage.cropBitmap != NewCameraMainPage.cropBitmap_new) {
                                        String image_path = cd.path + "/cropIcon.png";
                                        NewCameraMainPage.cropBitmap = NewCameraMainPage.cropBitmap_new;
                                        if (1 == cd.is_use_gallery) {
                                            new Thread() {
                                                public void run() {
                                                    shareData.saveBitmap(image_path, NewCameraMainPage.cropBitmap);
                                                }
                                            }.start();
                                        }
                                        if (153 == cd.isPrivacy && 1 == cd.support_schedule_v2) {
                                            NewCameraMainPage.cropBitmap = BlurStack.fastblur(change_icon_bt.getContext(), NewCameraMainPage.cropBitmap, blur_value);
                                        }
                                    }
                                    else {
                                        if (1 == cd.is_use_gallery) {
                                            String image_path = cd.path + "/cropIcon.png";
                                            File f_icon = new File(image_path);
                                            BitmapFactory.Options options = new BitmapFactory.Options();
                                            options.inDither = false;
                                            options.inPurgeable = true;
                                            if (!f_icon.exists()) {
                                                if (153 == cd.isPrivacy && 1 == cd.support_schedule_v2) {
                                                    NewCameraMainPage.cropBitmap = BlurStack.fastblur(change_icon_bt.getContext(), NewCameraMainPage.cropBitmap, blur_value);
                                                }
                                            }
                                        }
                                    }

                                    showLoadingDialog();
                                    // The record is handed to the view model before the delayed
                                    // finish, as in the update button path.
                                    viewModel.update(cd);
                                    new Handler().postDelayed(() -> {
                                        finish();
                                        overridePendingTransition(R.anim.fade_in, R.anim.fade_out);
                                    },1000);

                                }
                            })
                            .setNegativeButton(R.string.no, new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    // No finishes without writing cd; earlier in-memory changes,
                                    // such as the staged gallery bitmap, stay as they were.
                                    finish();
                                    overridePendingTransition(R.anim.fade_in, R.anim.fade_out);
                                }
                            }).setCancelable(false);

                    dialog.create().show();
                } else {
                    // With nothing changed, the activity returns RESULT_OK with the intent field
                    // as the result data.
                    setResult(RESULT_OK, intent);
                    finish();
                    overridePendingTransition(R.anim.fade_in, R.anim.fade_out);
                }


            }
        });

        // A caller can pass needFocusVideoPWEdit to open with the password field focused and the
        // soft keyboard forced visible.
        boolean bNeedFocusVideoPWEdit = getIntent().getBooleanExtra("needFocusVideoPWEdit", false);
        if( bNeedFocusVideoPWEdit) {
            home_name_et.editText.clearFocus();
            password_et.editText.requestFocus();
            getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_VISIBLE);
        }

        // The observer is tied to this activity's lifecycle; each emission reveals update_bt and
        // so marks the screen as changed.
        viewModel.callUpdateShow.observe(this, v ->{
            Log.e("william","callUpdateShow Call");
            update_bt.setVisibility(View.VISIBLE);
        });
    }

    /**
     * Assigned in onCreate before the function_bits block, whose null checks guard them.
     */
    RelativeLayout push_layout, temp_layout;
    /**
     * Hides the geofence row and wires its button. After the connectivity check, the button either
     * requests fine location or opens GeofenceingActivity. Unlike the other sub-screens, it nests
     * the CameraData bundle under the "bundleData" extra.
     */
    private void setGeofenceingBtn() {
        newHomeControlInfoBinding.geofenceLayout.setVisibility(View.GONE);
        Button geofenceing = newHomeControlInfoBinding.geofenceBt;
        geofenceing.setOnClickListener( new View.OnClickListener(){

            public void onClick(View v)
            {
                int connType = NetworkUtil.getConnectivityStatus(NewHomeControlInfo.this);
                if(connType == 0)
                    return;
                if (ContextCompat.checkSelfPermission(NewHomeControlInfo.this, Manifest.permission.ACCESS_FINE_LOCATION)
                        != PackageManager.PERMISSION_GRANTED) {
                    ActivityCompat.shouldShowRequestPermissionRationale(NewHomeControlInfo.this, Manifest.permission.ACCESS_FINE_LOCATION);
                    // The outcome arrives in onRequestPermissionsResult under
                    // MY_PERMISSIONS_REQUEST_ID, which launches the geofence screen if the user
                    // grants it.
                    ActivityCompat.requestPermissions(NewHomeControlInfo.this, new String[]{Manifest.permission.ACCESS_FINE_LOCATION}, MY_PERMISSIONS_REQUEST_ID);
                } else {
                    Intent intent = new Intent();
                    Bundle bundle = new Bundle();
                    bundle.putSerializable("CameraData", cd);
                    intent.putExtra("bundleData", bundle);
                    intent.setClass(NewHomeControlInfo.this, GeofenceingActivity.class);
                    startActivity(intent);
                    overridePendingTransition(R.anim.push_left_in, R.anim.push_left_out);
                }

            }
        });
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        switch (requestCode) {
            case MY_PERMISSIONS_REQUEST_ID:
                // An empty grantResults array, as from a cancelled request, or a denial leaves the
                // user on this screen. The case then falls into default, which only breaks.
                if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    Intent intent = new Intent();
                    Bundle bundle = new Bundle();
                    bundle.putSerializable("CameraData", cd);
                    intent.putExtra("bundleData", bundle);
                    intent.setClass(NewHomeControlInfo.this, GeofenceingActivity.class);
                    startActivity(intent);
                    overridePendingTransition(R.anim.push_left_in, R.anim.push_left_out);
                }
            default:
                break;
        }
    }


    @Override
    public void onActivityResult(int requestCode, int resultCode,Intent intent) {
        // Request codes: 4 other settings, 5 video, 6 mobile, 7 push notification, 16 add camera,
        // 20 crop image.
        switch(requestCode){
            case 5: // video setting
            case 6: // mobile setting
                // A cancelled sub-screen keeps the current cd. On RESULT_OK, the returned copy
                // replaces it and is persisted through updateCameraInfo.
                if (RESULT_OK == resultCode) {
                    cd = (CameraData) intent.getExtras().getSerializable("CameraData");
                    viewModel.updateCameraInfo(cd);
                }
                break;
            case 7: // push notification
                if (RESULT_OK == resultCode) {
                    Bundle extras = intent.getExtras();
                    cd = (CameraData) extras.getSerializable("CameraData");
                    // getInt returns 0 for a missing key, so a result without set_gmail_account
                    // counts as not 1 and cd is persisted. cd.path is recomputed from camId before
                    // the write.
                    if (1 != extras.getInt("set_gmail_account")) {
                        if (null!=cd ) {
                            File f = getFileStreamPath(cd.camId);
                            cd.path = f.toString();
                            viewModel.updateCameraInfo(cd);
                            if (viewModel.updateCameraInfo(cd)) {
                                File fPath = getFileStreamPath(cd.camId);
                                cd.path = fPath.toString();
                            }
                        } else {
                            Log.e(_TAG, "onActivityResult - EDIT_CAMERA, CameraData is NULL!");
                        }
                    }
                }

                break;
            case 4: // other setting
                // Handled whatever resultCode is. A null intent makes getExtras throw
                // NullPointerException, which is caught and printed. Otherwise the returned cd is
                // published to NewHomeMainPage.cd, sent to the view model, and its password is
                // shown again in the field.
                try {
                    bundle  = intent.getExtras();
                    cd = (CameraData) bundle.getSerializable("CameraData");
                    NewHomeMainPage.cd = cd;
                    viewModel.update(cd);
                    setPassworxText();
                } catch (NullPointerException ne) {
                    ne.printStackTrace();
                }

                break;
            // Adds the returned camera to the shared list and database with homeId equal to camId,
            // then sends the online-status request. Two seconds later it looks the camera up in
            // the list again by camId.
            case 16:

                if (RESULT_OK == resultCode) {
                    Bundle bundle = intent.getExtras();
                    cd = (CameraData) bundle.getSerializable("CameraData");
                    if (null != cd) {
                        cd.homeId = cd.camId;
                        showLoadingDialog();
                        shareData.camDataArrayList.add(cd);
                        if (shareData.addCamera2DB(NewHomeControlInfo.this, cd)) {
                            sendCheckOneCamIDsOnlineStatusRequst(cd.camId);
                            new Handler().postDelayed(new Runnable() {//Delay 2 seconds
                                @Override
                                public void run() {
                                    dismissAllLoadingDialog();
                                    // The loop keeps the last entry whose camId matches, which may
                                    // be an updated object rather than the one added above.
                                    for (int i=0; i < shareData.camDataArrayList.size(); i++) {
                                        if (shareData.camDataArrayList.get(i).camId.equals(cd.camId)) {
                                            cd = new CameraData();
                                            cd = shareData.camDataArrayList.get(i);
                                            Log.i("NewHomeControlInfo", String.format("model id = %d", cd.model_id));
                                        }
                                    }
                                    // The camera is accepted only if model_id is positive and bit
                                    // value 8 of function_bits[1] is set. Acceptance returns it as
                                    // RESULT_OK and goes through onBackPressed, which still asks
                                    // to save if update_bt is visible. Otherwise it is removed
                                    // from the database and the list, and an error is shown.
                                    if (0 < cd.model_id
                                            && 8 == (cd.function_bits[1] & 8) ) {
                                        bundle.putSerializable("CameraData", cd);
                                        NewHomeControlInfo.this.intent.putExtras(bundle);
                                        setResult(RESULT_OK, NewHomeControlInfo.this.intent);
                                        onBackPressed();
                                    } else {
                                        shareData.deleteCameraFromDB(cd.camId);
                                        shareData.camDataArrayList.remove(cd);
                                        MsgDialog msgDialog = new MsgDialog(NewHomeControlInfo.this, R.string.this_control_have_problem);
                                        msgDialog.Show();
                                    }
                                }
                            }, 2000);
                        }
                    } else {
                        Log.e(_TAG, "onActivityResult, CameraData is NULL!");
                        Toast.makeText(NewHomeControlInfo.this, "onActivityResult, CameraData is NULL!", Toast.LENGTH_SHORT).show();
                    }
                }
                break;
            // Runs whatever resultCode is. BitmapFactory.decodeFile returns null when cropIcon.png
            // is missing or unreadable, which clears the image view.
            case 20: // crop image
                {
                    BitmapFactory.Options options = new BitmapFactory.Options();
                    options.inDither = false;
                    options.inPurgeable = true;
                    String image_path = cd.path + "/cropIcon.png";
                    Bitmap bm = BitmapFactory.decodeFile(image_path, options);
                    change_icon_bt.setImageBitmap(bm);
                }
                break;
        }
    }

    /**
     * Returns 0 at once; the datagram is built and sent on a new thread. An ID that is null or not
     * nine characters long is only logged, and execution goes on. Socket and I/O exceptions are
     * logged and not rethrown.
     */
    public static int sendCheckOneCamIDsOnlineStatusRequst(final String camid) {
        new Thread() {
        public void run() {
                if (null == camid || 9 != camid.length() ) {
                    Log.e(_TAG, "sendCheckOneCamIDsOnlineStatusRequst - camid is either null or len isn't 9");
                }
                DatagramSocket socket = null;
                try {
                    socket = new DatagramSocket();
                    byte[] send_data = new byte[22];
                    send_data[0] = (byte)0xAB;//CwithMe_mark
                    send_data[1] = (byte)0xCD;
                    send_data[2] = 0x00;//len
                    send_data[3] = 0x12;
                    send_data[4] = 0x01;//ver
                    send_data[5] = 0x13;//server cmd
                    send_data[6] = 0x01;
                    send_data[7] = 0x01;
                    send_data[8] = 0x01;
                    send_data[9] = 0x02;
                    send_data[10] = 10;
                    // Copies exactly nine bytes of the ID's default-charset encoding into
                    // positions 11 to 19. The encoding must be at least nine bytes long, and any
                    // bytes beyond nine are not sent.
                    System.arraycopy(camid.getBytes(), 0, send_data, 11, 9);
                    send_data[20] = 0x00;//CRC

                    send_data[21] = (byte)0xFE;//CwithMe_mark
                    // The destination is loopback, so only a process on the same device listening
                    // on UDP port 6037 receives the 22-byte packet.
                    InetAddress IPAddress = InetAddress.getByName("127.0.0.1");
                    DatagramPacket sendPacket = new DatagramPacket(send_data, send_data.length, IPAddress, 6037);
                    socket.send(sendPacket);
                    socket.close();
                    if (NewHomeListPage.Debug_only)
                        Log.i(_TAG, String.format("Get CamID %s online status request sent!", camid));
                } catch (SocketException se) {
                    Log.e(_TAG, "SocketException = " + se.toString());
                } catch (UnknownHostException uhe) {
                    Log.e(_TAG, "UnknownHostException, uhe = " + uhe.toString());
                } catch (IOException ie) {
                    Log.e(_TAG, "IOException, ie = " + ie.toString());
                } finally {
                    if (socket != null) {
                        socket.close();
                    }
                }
            }
        }.start();
        return 0;
    }

    /**
     * Serializes shareData.nodeID_map with ObjectSerializer into one string preference, stored
     * under the same name as the preferences file. An IOException is logged and commit still runs,
     * so the stored value stays as it was. commit writes synchronously on the calling thread, here
     * the UI thread.
     */
    public void writeSettingsToFile() {
        SharedPreferences sharedPref;
        sharedPref = getSharedPreferences("ZWAVE_PUSH_SETTING_INFO", Context.MODE_PRIVATE);
        SharedPreferences.Editor prefsEditor = sharedPref.edit();
        try {
            prefsEditor.putString("ZWAVE_PUSH_SETTING_INFO",
                    ObjectSerializer.serialize((Serializable) shareData.nodeID_map));
        } catch (IOException ie) {
            Log.i("Qoo", ie.getMessage());
        }
        prefsEditor.commit();
    }

    /**
     * Passes the stored password through the same AESUtils call the save paths use, and puts the
     * result in the password field.
     */
    private void setPassworxText() {
        password_et.setText(AESUtils.encryptDecryptString(cd.password.getBytes()));
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    @Override
    protected void onStop() {
        super.onStop();
    }

    /**
     * The null check covers a call before onCreate has assigned update_bt. A visible update_bt
     * shows the same save prompt as the back button.
     */
    @Override
    public void onBackPressed() {
        Log.e(_TAG, "Information-onBackPressed, get BACK key!!!");

        if (null != update_bt && update_bt.getVisibility() == View.VISIBLE) {
            AlertDialogiOSLike dialog = new AlertDialogiOSLike(this);
            dialog.setMessage(R.string.do_you_want_save)
                    .setPositiveButton(R.string.yes, new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            // This yes path checks only that the name is non-blank, with no length
                            // cap or password checks. It persists through updateCameraInfo and
                            // home_info_map, not through viewModel.update, and it leaves the
                            // stored credentials alone.
                            if (home_name_et.getText().length() <= 0 || home_name_et.getText().trim().length() == 0) {
                                MsgDialog msgDialog = new MsgDialog(NewHomeControlInfo.this, R.string.cameraName_cannot_be_null);
                                msgDialog.Show();
                                return;
                            }
                            // rejects pasted text with illegal words in the cam name
                            TextWatcher nameWatcher = new TextWatcher() {

                                public void onTextChanged(CharSequence s, int start, int before, int count) {
                                    if (resetText) {
                                        resetText = false;
                                    } else {
                                        String str = s.toString();
                                        int len = str.length() - tmp_str.length();
                                        if (len >= 2) {
                                            /* check pasted text */
                                            String insertStr = str.substring(cursorPos, str.length());
                                            Matcher m_for_camName = pattern_for_camName.matcher(insertStr);

                                            if (!m_for_camName.matches()) {
                                                resetText = true;
                                                home_name_et.setText(tmp_str);
                                                home_name_et.invalidate();
                                            }
                                        }
                                    }
                                }
                                @Override
                                public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                                    if (resetText) {

                                    } else {
                                        cursorPos = home_name_et.getSelectionEnd();
                                        tmp_str = s.toString();
                                    }
                                }
                                @Override
                                public void afterTextChanged(Editable s) {

                                }
                            };
                            home_name_et.addTextChangedListener(nameWatcher);
                            cd.name = home_name_et.getText().toString();
                            cd.password = AESUtils.encryptDecryptString(password_et.getText().getBytes());
                            ArrayList<CameraData> sameRouterCD;
                            if (from_home==0)
                                sameRouterCD = shareData.getCameraListForHome(cd.camId);
                            else
                                sameRouterCD = shareData.camDataArrayList;
                            int camListQty;
                            if (1 == from_home)
                                camListQty = shareData.camDataArrayList.size();
                            else
                                camListQty = sameRouterCD.size();
                            CameraData camera;
                            for (int index=0; index < camListQty; index++) {
                                if (1 == from_home)
                                    camera = shareData.camDataArrayList.get(index);
                                else
                                    camera = sameRouterCD.get(index);
                                if (from_home==0 && home_name_et.getText().toString().equalsIgnoreCase(camera.name)) {
                                    MsgDialog msgDialog = new MsgDialog(NewHomeControlInfo.this, R.string.camera_name_can_not_be_the_same);
                                    msgDialog.Show();
                                    home_name_et.setText("");
                                    return;
                                } else if (!home_name_et.getText().toString().equalsIgnoreCase(cd.name)
                                        && home_name_et.getText().toString().equalsIgnoreCase(camera.name))
                                {
                                    MsgDialog msgDialog = new MsgDialog(NewHomeControlInfo.this, R.string.home_name_can_not_be_the_same);
                                    msgDialog.Show();
                                    home_name_et.setText("");
                                    return;
                                }
                            }
                            int isChecked = save_account_tb.isChecked()?1:0;
                            cd.save_admin = isChecked;
                            cd.updateIcon = dynamicIconUpdate_radio_btn.isChecked()?1:0;
                            if(cd.is_use_gallery != (choose_gallery_radio_btn.isChecked() ? 1:0)) {
                                cd.is_use_gallery = (choose_gallery_radio_btn.isChecked() ? 1:0);
                            }
                            if (0 == cd.is_use_gallery) {
                                NewCameraMainPage.cropBitmap_new = bitmap_for_video_Image;
                            }
                            File f = getFileStreamPath(cd.camId);
                            cd.path = f.toString();
                            f.mkdir();
                            // keep the updated camera data in the home info map
                            if( viewModel.updateCameraInfo(cd)){
                                String home_key = "" + cd.camId;
                                shareData.home_info_map.put(home_key, cd);
                                Log.i(_TAG, " update success");
                            } else {
                                Log.i(_TAG, " update failed");
                            }
                            // The nested ifs match the combined condition in the other save paths.
                            // This path has no branch that blurs an icon when the new bitmap is
                            // absent.
                            if (null != NewCameraMainPage.cropBitmap_new) {
                                if (NewCameraMainPage.cropBitmap != NewCameraMainPage.cropBitmap_new) {
                                    String image_path = cd.path + "/cropIcon.png";
                                    NewCameraMainPage.cropBitmap = NewCameraMainPage.cropBitmap_new;
                                    if (1 == cd.is_use_gallery) {
                                        new Thread() {
                                            public void run() {
                                                shareData.saveBitmap(image_path, NewCameraMainPage.cropBitmap);
                                            }
                                        }.start();
                                    }
                                    if (153 == cd.isPrivacy && 1 == cd.support_schedule_v2) {
                                        NewCameraMainPage.cropBitmap = BlurStack.fastblur(change_icon_bt.getContext(), NewCameraMainPage.cropBitmap, blur_value);
                                    }
                                }
                            }

                            // Finishes 1000 ms later with a fade, after the loading dialog is
                            // shown.
                            showLoadingDialog();
                            new Handler().postDelayed(new Runnable() {
                                @Override
                                public void run() {

                                    finish();
                                    overridePendingTransition(R.anim.fade_in, R.anim.fade_out);
                                }
                            }, 1000);
                        }
                    })
                    .setNegativeButton(R.string.no, new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            finish();
                            overridePendingTransition(R.anim.fade_in, R.anim.fade_out);
                        }
                    }).setCancelable(false);

            dialog.create().show();
        } else {
            // With nothing changed, it finishes with a fade and then also runs the default back
            // handling.
            finish();
            overridePendingTransition(R.anim.fade_in, R.anim.fade_out);
            super.onBackPressed();
        }

    }
}
