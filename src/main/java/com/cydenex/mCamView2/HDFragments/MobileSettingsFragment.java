/*
 * Shows a camera's streaming settings, lets the user edit them, and writes them back for one of
 * two stream types: mobile (selectStreamingType 0, MobileSettingsData) or normal (1,
 * VideoSettingsData). A get task sends a UDP request to a local service on the loopback host and
 * parses the reply into the *_get object. showSettings or showSettings_Normal then fills the views
 * and registers the picker rows. Picker results arrive in onActivityResult and edits are written
 * into the *_set object, and the update button's visibility marks unsaved changes. Saving needs
 * credentials: a set task sends the settings packet, and on success the updated CameraData goes
 * back through setResult before the fragment closes.
 */
package com.cydenex.mCamView2.HDFragments;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.ToggleButton;

import com.cydenex.Fragments.SVFragment;
import com.cydenex.mCamView2.CameraData;
import com.cydenex.mCamView2.R;
import com.cydenex.utility.AESUtils;
import com.cydenex.utility.AppUtils;
import com.cydenex.utility.CameraUtils;
import com.cydenex.utility.Dialog.AlertCustomDialog;
import com.cydenex.utility.MobileSettingsData;
import com.cydenex.utility.MsgDialog;
import com.cydenex.utility.Utility;
import com.cydenex.utility.VideoSettingsData;
import com.cydenex.utility.ZwaveShareData;

import java.io.IOException;
import java.io.InterruptedIOException;
import java.net.DatagramPacket;
import java.net.DatagramSocket;
import java.net.InetAddress;
import java.net.SocketException;
import java.net.UnknownHostException;

import org.apache.http.util.EncodingUtils;

/**
 * Implements View.OnClickListener so the three picker rows that registerOnClick wires up all go
 * through the single onClick switch below.
 */
public class MobileSettingsFragment extends SVFragment implements View.OnClickListener{
    private static final String _TAG = "mCamView-MobileSettings";
    private static final int Authentication_dialog = 0;
    /**
     * Holds the incoming arguments at first; backEvent and the set tasks later replace it with a
     * fresh bundle that carries the updated CameraData back as the result.
     */
    Bundle bundle;
    Bundle bundle_return;
    CameraData cd;
    /**
     * Settings last read for the mobile stream; null until GetMobileSettingsTask succeeds, which
     * is why the mobile radio button fetches only while it is null.
     */
    MobileSettingsData msd_get;
    /**
     * After a successful read this points to the same object as msd_get, so edits made here also
     * show in msd_get; before any read it is a separate empty object.
     */
    MobileSettingsData msd_set = new MobileSettingsData();

    /**
     * Normal-stream counterpart of msd_get; null until GetNormalSettingsTask succeeds.
     */
    VideoSettingsData vsd_get;
    /**
     * Aliased to vsd_get after a successful read, like msd_set, and serialized by
     * SetNormalSettingsTask.
     */
    VideoSettingsData vsd_set = new VideoSettingsData();
    /**
     * 0 selects the mobile data, tasks and bitrate table; 1 selects the normal ones. Every click
     * handler, picker result and save branch reads this field.
     */
    private int selectStreamingType = 0; //between mobile and normal

    TextView bandwidth_ui, bitRate_tv;
    ToggleButton auto_tb;

    TextView enable3g_ui;
    ToggleButton enable3GPP_tb;


    TextView auto_ui;
    TextView resolution_ui, resolution_tv;
    TextView frame_ui, frameRate_tv;
    Button update_bt;

    //Add microphone
    TextView mic_ui;
    ToggleButton microphone_tb;

    RelativeLayout streamingTypeLayout;
    RadioButton streamingTypeNormal;
    RadioButton streamingTypeMobile;

    /**
     * Set from the per-camera fixed-IP option; when true, each outgoing packet is passed through
     * AppUtils.addFixedIp with fixedIp before sending.
     */
    boolean needAddFixedIp = false;
    int fixedIp;

    /**
     * Index 0 is the username and index 1 the password that the set tasks serialize. It is filled
     * from the stored CameraData account or from the authentication dialog.
     */
    String[] Admin_data = new String[2];
    ZwaveShareData shareData = ZwaveShareData.instance();

    /**
     * One retry budget shared by both get tasks: a reply that parses to a non-zero reason triggers
     * one new request, and a second failure shows the error dialog.
     */
    int resend_count = 1;

    /**
     * Mobile bitrate labels, indexed by MobileSettingsData.bitrateIndex (0 to 11). For example,
     * index 2 shows "128 Kbps".
     */
    final static String[] bitrate = {"32 Kbps", "64 Kbps",
            "128 Kbps", "192 Kbps", "256 Kbps", "512Kbps",
            "768Kbps", "1Mbps", "1.2Mbps", "1.5Mbps",
            "2Mbps", "3Mbps"
    };

    /**
     * Normal-stream bitrate labels, indexed by VideoSettingsData.bitrateIndex (0 to 9). Index 2
     * here shows "256 Kbps", so the index means different rates in the two tables.
     */
    final static String[] bitrate_normal = { "64 Kbps",
            "128 Kbps", "256 Kbps", "512 Kbps",
            "768 Kbps", "1 Mbps", "1.2 Mbps", "1.5 Mbps",
            "2 Mbps", "3 Mbps"
    };

    /**
     * Request codes passed to startFragmentForResult; onActivityResult switches on them to tell
     * which picker returned.
     */
    private final int SET_BANDWIDTH = 5;
    private final int SET_RESOUTION = 6;
    private final int SET_FRAMERATE = 7;

    /**
     * Allows GetNormalSettingsTask one silent resend when no reply arrives at all; it is cleared
     * on first use.
     */
    boolean check_camera_info_again = true;

    /**
     * The bundle must carry a serializable "CameraData"; onCreateView finishes the fragment when
     * the bundle or that entry is missing.
     */
    public static MobileSettingsFragment newInstance(Bundle bundle) {
        MobileSettingsFragment fragment = new MobileSettingsFragment();
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public void onBackPressed() {
        // backEvent may show a save prompt, but super.onBackPressed still runs right after it
        // returns.
        backEvent();
        super.onBackPressed();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // setSVFragmentView must run before the findViewById calls below, since they look views up
        // in the view registered here.
        View view = inflater.inflate(R.layout.mobile_settings, container, false);
        setSVFragmentView(view);
        setupCustomTextFont((ViewGroup) view.findViewById(R.id.relayout));

        TextView title_tv = (TextView)findViewById(R.id.title_View);
        title_tv.setText(R.string.conmenu_get_stream_settings);

        //region get master layout
        enable3g_ui = (TextView)findViewById(R.id.enable3GPP_label_mobileSettings);
        enable3g_ui.setSelected(true);
        bandwidth_ui = (TextView)findViewById(R.id.bandwidth_label_mobileSettings);
        bandwidth_ui.setSelected(true);
        auto_ui = (TextView)findViewById(R.id.auto_label_mobileSettings);
        auto_ui.setSelected(true);
        resolution_ui = (TextView)findViewById(R.id.resolution_label_mobileSettings);
        resolution_ui.setSelected(true);
        frame_ui = (TextView)findViewById(R.id.framerate_label_mobileSettings);
        frame_ui.setSelected(true);

        View streaming_title_view = findViewById(R.id.streamSelectTitle);
        streaming_title_view.setSelected(true);

        streamingTypeLayout = (RelativeLayout) findViewById(R.id.streaming_type_layout);
        streamingTypeNormal = (RadioButton) findViewById(R.id.streaming_type_normal);
        streamingTypeMobile = (RadioButton) findViewById(R.id.streaming_type_mobile);

         /*----------------------------------------------------------------------------
         Receive Data.
		----------------------------------------------------------------------------*/
        bundle = getArguments();
        // Everything below needs both the arguments and the CameraData; without either, the
        // fragment logs and finishes and the screen is never filled.
        if(bundle != null)
        {
            cd = (CameraData)bundle.getSerializable("CameraData");
            if(cd != null)
            {
                //read the fixed IP settings stored for this camera
                needAddFixedIp = AppUtils.getFixedIpfunOption(view.getContext(), cd.camId)>0;
                fixedIp = (int)AppUtils.getFixedIpfunIntValue(view.getContext(), cd.camId);

                // Starts from the stream type saved on the camera; models that support only one
                // type override it below.
                selectStreamingType = cd.streamingType;

                // Models with both stream types show the radio pair and load whichever type was
                // saved. For example, streamingType 0 checks "mobile" and runs
                // GetMobileSettingsTask.
                if (CameraUtils.getStreamType(cd.model_id) == CameraUtils.streamType.NORMAL_AND_MOBILE) {
                    streamingTypeLayout.setVisibility(View.VISIBLE);
                    if (selectStreamingType == 0) {
                        Log.e(_TAG, "ready to GetMobileSettingsTask !");
                        streamingTypeNormal.setChecked(false);
                        streamingTypeMobile.setChecked(true);
                        new GetMobileSettingsTask().execute(cd.camId);
                    }
                    else {
                        Log.e(_TAG, "ready to GetNormalSettingsTask !");
                        streamingTypeNormal.setChecked(true);
                        streamingTypeMobile.setChecked(false);
                        new GetNormalSettingsTask().execute(cd.camId);
                    }
                }
                else if (CameraUtils.getStreamType(cd.model_id) == CameraUtils.streamType.NORMAL) {
                    Log.e(_TAG, "ready to GetNormalSettingsTask !");
                    selectStreamingType = 1;
                    new GetNormalSettingsTask().execute(cd.camId);
                }
                else {
                    Log.e(_TAG, "ready to GetMobileSettingsTask !");
                    selectStreamingType = 0;
                    new GetMobileSettingsTask().execute(cd.camId);
                }

                // These lambdas use update_bt, which is only assigned further down; that works
                // because they run on a click, after onCreateView has finished.
                streamingTypeNormal.setOnClickListener((View view1) -> {
                    update_bt.setVisibility(View.VISIBLE);
                    streamingTypeMobile.setChecked(false);
                    selectStreamingType = 1;
                    // Switching type fetches that type's settings only the first time; later
                    // switches redraw from the cached vsd_get, including any unsaved edits made
                    // through vsd_set.
                    if (vsd_get == null) new GetNormalSettingsTask().execute(cd.camId);
                    else showSettings_Normal();
                });

                // Marks the screen dirty and switches to mobile; it fetches only while msd_get is
                // still null, otherwise it redraws from the cached mobile data.
                streamingTypeMobile.setOnClickListener((View view1) -> {
                   update_bt.setVisibility(View.VISIBLE);
                   streamingTypeNormal.setChecked(false);
                   selectStreamingType = 0;
                   if (msd_get == null) new GetMobileSettingsTask().execute(cd.camId);
                    else showSettings();
               });

                // Starts hidden. Any edit makes it visible, and backEvent treats that visibility
                // as the unsaved-changes flag, so a new edit path must show it too.
                update_bt = (Button)findViewById(R.id.update_mobileSettings);
                update_bt.setSelected(true);
                update_bt.setVisibility(View.INVISIBLE);

                // Titles longer than 15 characters get smaller text on both the title and the
                // update button.
                if (((String) title_tv.getText()).length() > 15) {
                    title_tv.setTextSize(14);
                    update_bt.setTextSize(12);
                }

                // Saving asks for credentials unless the camera has save_admin set to 1 and a
                // non-empty stored account, in which case the stored pair is sent directly.
                update_bt.setOnClickListener(view1 -> {
                    if(1 != cd.save_admin)
                        createDialog(Authentication_dialog).show();
                    else
                    {
                        if (cd.save_account == null || cd.save_account.equals(""))
                            createDialog(Authentication_dialog).show();
                        else
                        {
                            // The stored account and password came from Admin_data after an
                            // earlier successful save, so they are in the same form the dialog
                            // produces and can be sent unchanged.
                            Admin_data[0] = (cd.save_account);
                            Admin_data[1] =  (cd.save_password);
                            if(cd != null)
                            {
                                // The save request goes to the settings of the currently selected
                                // type only; edits to the other type stay in memory.
                                if (selectStreamingType == 0) {
                                    new SetMobileSettingsTask().execute(cd.camId);
                                } else {
                                    new SetNormalSettingsTask().execute(cd.camId);
                                }
                            }else
                                Log.e(_TAG, "Error - CameraData is NULL");

                        }
                    }
                });

                // Cancel runs the same path as the back key, including the save prompt when there
                // are unsaved edits.
                Button cancel_bt = (Button)findViewById(R.id.cancel_mobileSettings);
                cancel_bt.setSelected(true);
                cancel_bt.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {

                        backEvent();
                    }
                });

                // Add microphone
                microphone_tb = (ToggleButton)findViewById(R.id.microphone_ToggleButton);
                // The mic toggle writes both data objects at once with different encodings: mobile
                // uses 0/1 and normal uses 1/2, so switching type keeps the choice.
                microphone_tb.setOnClickListener(view1-> {
                    update_bt.setVisibility(View.VISIBLE);
                    if(!microphone_tb.isChecked())
                    {
                        microphone_tb.setChecked(false);
                        msd_set.micEnabled = 0;
                        // Off is written as 1 for the normal stream; showSettings_Normal tests bit
                        // value 2, so 1 reads back as off and 2 as on.
                        vsd_set.micEnabled = 1;
                    }
                    else
                    {
                        microphone_tb.setChecked(true);
                        msd_set.micEnabled = 1;
                        vsd_set.micEnabled = 2;
                    }
                });
                // For the listed model ids the whole 3GPP row is removed from the layout.
                // set3GPPVisibility keeps a similar list for the rows under it.
                if(cd.model_id == 26 ||
                        cd.model_id == 25 ||
                        cd.model_id == 24 ||
                        cd.model_id == 23 ||
                        cd.model_id == 132 ||
                        cd.model_id == 131 ||
                        cd.model_id == 133 ||
                        cd.model_id == 134 ||
                        cd.model_id == 135 ||
                        cd.model_id == 136 ||
                        cd.model_id == 151 ||
                        cd.model_id == 152 ||
                        cd.model_id == 113 ||
                        cd.model_id == 114  ||
                        cd.model_id == 142 ||
                        cd.model_id == 141 ||
                        cd.model_id == 111 ||
                        cd.model_id == 112 ||
                        cd.model_id == 121 ||
                        cd.model_id == 110 ||
                        cd.model_id == 201 ||
                        cd.model_id == 221 ||
                        cd.model_id == 122 ||
                        cd.model_id == 202 )
                {
                    RelativeLayout rl = (RelativeLayout)findViewById(R.id.RelativeLayout_enable3GPP);
                    rl.setVisibility(View.GONE);
                }
            }else {
                Log.e(_TAG, "Error - CameraData is NULL");
                // No CameraData in the arguments: the screen cannot load anything, so it closes
                // immediately.
                this.finish();
            }
        }else {
            Log.e(_TAG,"Error - bundle is NULL");
             finish();
        }

        //endregion
        return  view;
    }

    /**
     * Handles back and cancel: with unsaved edits (update button visible) it asks whether to save,
     * otherwise it closes at once.
     */
    private void backEvent() {

            bundle = new Bundle();
            bundle.putSerializable("CameraData", cd);
            new Intent().putExtras(bundle);

            // update_bt is read here, so this needs onCreateView to have reached its assignment;
            // that happens only when CameraData was present.
            if (update_bt.getVisibility() == View.VISIBLE) {
                new AlertCustomDialog(getActivity())
                        .setMessage(R.string.do_you_want_save)
                        .setPositiveButton(R.string.yes, (dialog, which) -> {
                            // "Yes" repeats the update button's credential logic; the fragment
                            // stays open until the set task finishes or fails.
                            if (1 != cd.save_admin) createDialog(Authentication_dialog).show();
                            else {
                                if (cd.save_account == null || cd.save_account.equals(""))
                                    createDialog(Authentication_dialog).show();
                                else {
                                    Admin_data[0] = (cd.save_account);
                                    Admin_data[1] = (cd.save_password);
                                    if (cd != null) {
                                        if (selectStreamingType == 0) new SetMobileSettingsTask().execute(cd.camId);
                                        else new SetNormalSettingsTask().execute(cd.camId);
                                    } else Log.e(_TAG, "Error - CameraData is NULL");
                                }
                            }

                        })
                        .setNegativeButton(R.string.no, (dialog, which) -> finish())
                        .setCancelable(false)
                        .create().show();
            } else {
                finish();
            }

    }

    /**
     * Makes the icon, the label and the whole row clickable for each of bandwidth, resolution and
     * frame rate, so all nine views reach onClick. It runs only after settings are shown, so
     * pickers never open before data exist.
     */
    private void registerOnClick(){

        ((ImageView)findViewById(R.id.bandwidthMobileBtn)).setOnClickListener(this);
        ((TextView)findViewById(R.id.bandwidth_label_mobileSettings)).setOnClickListener(this);
        ((RelativeLayout)findViewById(R.id.RelativeLayout_bandwidth_mobile)).setOnClickListener(this);

        ((ImageView)findViewById(R.id.resolutionMobileBtn)).setOnClickListener(this);
        ((TextView)findViewById(R.id.resolution_label_mobileSettings)).setOnClickListener(this);
        ((RelativeLayout)findViewById(R.id.RelativeLayout_resolution_mobile)).setOnClickListener(this);

        ((ImageView)findViewById(R.id.framerateMobileBtn)).setOnClickListener(this);
        ((TextView)findViewById(R.id.framerate_label_mobileSettings)).setOnClickListener(this);
        ((RelativeLayout)findViewById(R.id.RelativeLayout_framerate_mobile)).setOnClickListener(this);
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    /**
     * Opens a picker fragment in the right-hand frame and passes it the current settings object
     * under a key that depends on the stream type. The picker's result comes back through
     * onActivityResult with the matching request code.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.RelativeLayout_bandwidth_mobile:
            case R.id.bandwidthMobileBtn:
            case R.id.bandwidth_label_mobileSettings:
                Bundle bundle_set = new Bundle();
                // The picker gets msd_get or vsd_get depending on the stream type, and the bundle
                // key differs too ("MobileSettingsData" or "VideoSettingsData").
                if (selectStreamingType == 0) bundle_set.putSerializable("MobileSettingsData", msd_get);
                else bundle_set.putSerializable("VideoSettingsData", vsd_get);
                bundle_set.putSerializable("CameraData", cd);
                // SET_BANDWIDTH routes the returned index to the bandwidth branch of
                // onActivityResult.
                startFragmentForResult(R.id.rightFrameLayout, SetBandwidthFragment.newInstance(bundle_set), SET_BANDWIDTH);
                break;
            case R.id.RelativeLayout_resolution_mobile:
            case R.id.resolutionMobileBtn:
            case R.id.resolution_label_mobileSettings:
                Bundle bundle_set2 = new Bundle();
                if (selectStreamingType == 0) bundle_set2.putSerializable("MobileSettingsData", msd_get);
                else bundle_set2.putSerializable("VideoSettingsData", vsd_get);
                bundle_set2.putSerializable("CameraData", cd);
                startFragmentForResult(R.id.rightFrameLayout, SetResolutionFragment.newInstance(bundle_set2), SET_RESOUTION);
                break;
            case R.id.RelativeLayout_framerate_mobile:
            case R.id.framerateMobileBtn:
            case R.id.framerate_label_mobileSettings:
                Bundle bundle_set3 = new Bundle();
                if (selectStreamingType == 0) bundle_set3.putSerializable("MobileSettingsData", msd_get);
                else bundle_set3.putSerializable("VideoSettingsData", vsd_get);
                // The frame-rate picker's bundle holds only the settings object for the selected
                // type.
                startFragmentForResult(R.id.rightFrameLayout, SetFrameRateFragment.newInstance(bundle_set3), SET_FRAMERATE);
                break;
            default:
                break;
        }
    }

    /**
     * Applies a picker result to the *_set object of the selected type, updates its label, and
     * shows the update button only when the value changed.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data)
    {
        // BandwidthIndex starts at 0 but is always overwritten before use; fps is set only in its
        // own branch.
        int BandwidthIndex = 0, fps;
        switch(requestCode)
        {
            case SET_BANDWIDTH:
                if(resultCode == Activity.RESULT_OK)
                {
                    // A missing extra gives -1, which is skipped, so the stored index never
                    // becomes negative.
                    BandwidthIndex = data.getIntExtra("BandwidthIndex", -1);
                    if (BandwidthIndex > -1) {
                        if (selectStreamingType == 0) {
                            // The comparison runs before the assignment, so choosing the current
                            // value again does not mark the screen dirty.
                            if (msd_set.bitrateIndex != BandwidthIndex)
                                update_bt.setVisibility(View.VISIBLE);
                            msd_set.bitrateIndex = BandwidthIndex;
                            // Keeps msd_get pointing at the edited object, so reopening a picker
                            // shows the latest choice and not the originally read value.
                            msd_get = msd_set;
                            // The label comes from the mobile table; for example, index 7 shows
                            // "1Mbps".
                            bitRate_tv.setText(bitrate[BandwidthIndex]);
                        } else {
                            if (vsd_set.bitrateIndex != BandwidthIndex) update_bt.setVisibility(View.VISIBLE);
                            vsd_set.bitrateIndex = BandwidthIndex;
                            vsd_get = vsd_set;
                            // The same index is looked up in bitrate_normal; for example, index 7
                            // shows "1.5 Mbps".
                            bitRate_tv.setText(bitrate_normal[BandwidthIndex]);
                        }
                    }
                }
                break;
            case SET_RESOUTION:
                if(resultCode == Activity.RESULT_OK)
                {
                    // The array holds width at index 0 and height at index 1. A non-empty array is
                    // assumed to hold both.
                    int [] resolution = data.getIntArrayExtra("Resolution");
                    if (resolution.length > 0)
                    {
                        // Builds the label from width and height and adds a name only for widths
                        // 160, 320 and 480. For example, {320, 240} gives "320 x 240 (QVGA)",
                        // while {640, 480} has no suffix.
                        String tmp = resolution[0] + " x " + resolution[1];
                        if (resolution[0] == 160) tmp += " (Q2VGA)";
                        else if (resolution[0] == 320) tmp += " (QVGA)";
                        else if (resolution[0] == 480) tmp += " (HVGA)";

                        resolution_tv.setText(tmp);
                        if (selectStreamingType == 0)
                        {
                            // Only the width is compared, so a result that changes only the height
                            // does not show the update button.
                            if (msd_set.resolutionX != resolution[0]) update_bt.setVisibility(View.VISIBLE);
                            msd_set.resolutionX = resolution[0];
                            msd_set.resolutionY = resolution[1];
                            msd_get = msd_set;
                        }
                        else
                        {
                            if (vsd_set.resolutionX != resolution[0]) update_bt.setVisibility(View.VISIBLE);
                            // doorbell models show the resolution with width and height swapped
                            if(CameraUtils.isSupportDoorBell(this.cd.model_id))
                                resolution_tv.setText(resolution[1]+" x "+resolution[0]);
                            vsd_set.resolutionX = resolution[0];
                            vsd_set.resolutionY = resolution[1];
                            vsd_get = vsd_set;
                        }
                    }
                }
                break;
            case SET_FRAMERATE:
                if(resultCode == Activity.RESULT_OK)
                {
                    // A missing extra gives 0, which is skipped, so the frame rate is never set to
                    // zero from here.
                    fps = data.getIntExtra("FrameRate", 0);
                    if (fps > 0)
                    {
                        frameRate_tv.setText(fps + " fps");

                        if (selectStreamingType == 0) {
                            if (msd_set.frameRate != fps) update_bt.setVisibility(View.VISIBLE);
                            // The frame rate is stored as a byte because it is sent as a
                            // single-byte field in the set packet.
                            msd_set.frameRate = (byte)fps;
                            msd_get = msd_set;
                        }
                        else {
                            if (vsd_set.frameRate != fps) update_bt.setVisibility(View.VISIBLE);
                            vsd_set.frameRate = (byte)fps;
                            vsd_get = vsd_set;
                        }
                    }
                }
                break;
            default:
                break;
        }
    }

    /**
     * Only Authentication_dialog is handled; any other id returns null, which callers would then
     * call show() on.
     */
    private AlertCustomDialog createDialog(int Id)
    {
        AlertCustomDialog adb = null;
        switch(Id)
        {
            case Authentication_dialog:
                LayoutInflater inflater = LayoutInflater.from(getActivity());
                View v = inflater.inflate(R.layout.authentication_dialog, null);

                EditText username_et = (EditText) v.findViewById(R.id.username_edit);
                EditText password_et = (EditText) v.findViewById(R.id.password_edit);

                adb = new AlertCustomDialog(getActivity())
                        .setTitle(R.string.authentication)
                        .setView(v)
                        .setCancelable(false)
                        .setPositiveButton(R.string.ok, (dialog, which) -> {
                            // Both fields go through AESUtils.encryptDecryptString before being
                            // stored, so the set packet carries the transformed form, and so does
                            // the account later saved into CameraData.
                            Admin_data[0] = (AESUtils.encryptDecryptString(username_et.getText().toString().getBytes()));
                            Admin_data[1] = (AESUtils.encryptDecryptString(password_et.getText().toString().getBytes()));
                            if(cd != null)
                            {
                                // The empty check runs on the transformed username. An empty one
                                // shows an error whose OK button reopens this dialog, so the user
                                // stays in the login loop until they give a name or cancel.
                                if(Admin_data[0] != null && !Admin_data[0].equals(""))
                                {
                                    if (selectStreamingType == 0) {
                                        new SetMobileSettingsTask().execute(cd.camId);
                                    } else {
                                        new SetNormalSettingsTask().execute(cd.camId);
                                    }
                                }
                                else
                                {
                                    new MsgDialog(getActivity(), R.string.error, R.string.authnotnull, false,R.string.ok, (dialog2, which2) -> createDialog(Authentication_dialog).show()).Show();
                                }
                            }else Log.e(_TAG, "Error - CameraData is NULL");
                        })
                        .setNegativeButton(R.string.cancel, (dialog, which) -> {
                        })
                        .create();

                break;
        }
        return adb;
    }

    /**
     * Fills the mobile-stream views from msd_get and attaches the 3GPP and auto toggles, which
     * write into msd_set. It does nothing while msd_get is null.
     */
    public void showSettings()
    {
        // The scroll view is made visible only at the end of a successful fill, so the mobile
        // settings stay hidden until data arrive.
        ScrollView settings = (ScrollView) findViewById(R.id.scroll);
        if(msd_get != null)
        {

            // View references are looked up again on every call; the auto toggle must be assigned
            // before set3GPPVisibility and setAutoVisibility run below, because both read auto_tb.
            enable3GPP_tb = (ToggleButton)findViewById(R.id.enable3GPP_ToggleButton);
            bitRate_tv = (TextView)findViewById(R.id.bandwidth_mobileSettings);
            auto_tb = (ToggleButton)findViewById(R.id.auto_mobile_ToggleButton);
            resolution_tv = (TextView)findViewById(R.id.resolution_value_mobileSettings);
            frameRate_tv = (TextView)findViewById(R.id.framerate_value_mobileSettings);

            //region initializing variables

            // Add microphone
            if(selectStreamingType == 0) {
                if (msd_get.micEnabled == 0)
                    microphone_tb.setChecked(false);
                else
                    microphone_tb.setChecked(true);
            }

            // tgpp_disable has the inverse sense of the toggle: 1 unchecks it and hides the rows
            // that depend on 3GPP.
            if(msd_get.tgpp_disable == 1)
            {
                enable3GPP_tb.setChecked(false);
                set3GPPVisibility(false);
            }
            else
            {
                enable3GPP_tb.setChecked(true);
                set3GPPVisibility(true);
            }

            // Uses the mobile table; an index outside 0..11 from the parsed reply would throw
            // here.
            bitRate_tv.setText(bitrate[msd_get.bitrateIndex]);

            // autoSelect 0 means manual, which leaves the resolution and frame-rate rows visible;
            // any other value hides them.
            if(msd_get.autoSelect == 0)
            {
                auto_tb.setChecked(false);
                setAutoVisibility(false);
            }
            else
            {
                auto_tb.setChecked(true);
                setAutoVisibility(true);
            }

            // Same label scheme as the picker result: "width x height" with a name only for widths
            // 160, 320 and 480.
            String reso = msd_get.resolutionX + " x " + msd_get.resolutionY;

            if (msd_get.resolutionX == 160) reso += " (Q2VGA)";
            else if (msd_get.resolutionX == 320) reso += " (QVGA)";
            else if (msd_get.resolutionX == 480) reso += " (HVGA)";

            resolution_tv.setText(reso);

            frameRate_tv.setText(msd_get.frameRate + " fps");


            //endregion

            enable3GPP_tb.setOnClickListener(new View.OnClickListener()
            {
                @Override
                public void onClick(View v)
                {
                    update_bt.setVisibility(View.VISIBLE);

                    if(enable3GPP_tb.isChecked())
                    {
                        set3GPPVisibility(true);
                        msd_set.tgpp_disable = 0;
                    }
                    else
                    {
                        set3GPPVisibility(false);
                        msd_set.tgpp_disable = 1;
                    }
                }
            });

            // Writes autoSelect 1 or 0 into msd_set and toggles the manual rows to match.
            auto_tb.setOnClickListener(new View.OnClickListener()
            {
                @Override
                public void onClick(View v)
                {
                    update_bt.setVisibility(View.VISIBLE);

                    if(auto_tb.isChecked())
                    {
                        setAutoVisibility(true);
                        msd_set.autoSelect = 1;
                    }
                    else
                    {
                        setAutoVisibility(false);
                        msd_set.autoSelect = 0;
                    }
                }
            });

            settings.setVisibility(View.VISIBLE);

            // Picker rows become clickable only now, after the settings they edit are loaded.
            registerOnClick();

        }
    }
    /**
     * Normal-stream counterpart of showSettings: it fills the views from vsd_get, has no 3GPP
     * handling, and leaves the scroll view's visibility alone.
     */
    public void showSettings_Normal()
    {
        if(vsd_get != null)
        {
            bitRate_tv = (TextView)findViewById(R.id.bandwidth_mobileSettings);
            auto_tb = (ToggleButton)findViewById(R.id.auto_mobile_ToggleButton);
            resolution_tv = (TextView)findViewById(R.id.resolution_value_mobileSettings);
            frameRate_tv = (TextView)findViewById(R.id.framerate_value_mobileSettings);

            //region initializing variables

            // Add microphone
            byte tempMicEnabled = vsd_get.micEnabled;
            tempMicEnabled = (byte)(tempMicEnabled & 2);
            if (tempMicEnabled > 0)
                microphone_tb.setChecked(true);
            else
                microphone_tb.setChecked(false);

            // Uses bitrate_normal, so the stored index must lie in 0..9.
            bitRate_tv.setText(bitrate_normal[vsd_get.bitrateIndex]);

            if(vsd_get.autoSelect == 0)
            {
                auto_tb.setChecked(false);
                setAutoVisibility(false);
            }
            else
            {
                auto_tb.setChecked(true);
                setAutoVisibility(true);
            }

            String reso = "";
            // Doorbell models show height first, the same swap onActivityResult applies to picker
            // results.
            if(CameraUtils.isSupportDoorBell(cd.model_id)) {
                reso = vsd_get.resolutionY + " x " + vsd_get.resolutionX;
            }
            else{
                reso = vsd_get.resolutionX + " x " + vsd_get.resolutionY;
            }

            // The suffix still follows resolutionX even when the label was swapped.
            if (vsd_get.resolutionX == 160) reso += " (Q2VGA)";
            else if (vsd_get.resolutionX == 320) reso += " (QVGA)";
            else if (vsd_get.resolutionX == 480) reso += " (HVGA)";

            resolution_tv.setText(reso);

            frameRate_tv.setText(vsd_get.frameRate + " fps");


            //endregion

            auto_tb.setOnClickListener(new View.OnClickListener()
            {
                @Override
                public void onClick(View v)
                {
                    update_bt.setVisibility(View.VISIBLE);

                    // Writes autoSelect into vsd_set, which SetNormalSettingsTask sends; msd_set
                    // is not touched.
                    if(auto_tb.isChecked())
                    {
                        setAutoVisibility(true);
                        vsd_set.autoSelect = 1;
                    }
                    else
                    {
                        setAutoVisibility(false);
                        vsd_set.autoSelect = 0;
                    }
                }
            });

            // Re-registers the nine picker views; calling it again only replaces each view's
            // listener with the same fragment.
            registerOnClick();

        }
    }

    /**
     * Shows or hides the bandwidth and auto rows and their two dividers. Hiding also hides the
     * manual rows when auto is off, so turning 3GPP off leaves none of these rows visible.
     */
    private void set3GPPVisibility(boolean show)
    {
        RelativeLayout bandwidth_rl = (RelativeLayout)findViewById(R.id.RelativeLayout_bandwidth_mobile);
        RelativeLayout auto_rl = (RelativeLayout)findViewById(R.id.RelativeLayout_auto_mobile);
        View v01 = (View)findViewById(R.id.View01);
        View v02 = (View)findViewById(R.id.View02);

        // Rows are null-checked because a layout variant may lack them.
        if (!show)
        {
            if (bandwidth_rl != null) bandwidth_rl.setVisibility(View.GONE);
            if (auto_rl != null) auto_rl.setVisibility(View.GONE);
            if (v01 != null) v01.setVisibility(View.GONE);
            if (v02 != null) v02.setVisibility(View.GONE);

            // With auto off the manual rows would still be visible, so setAutoVisibility(true) is
            // called, which hides them.
            if(!auto_tb.isChecked())
            {
                setAutoVisibility(true);
            }
        }
        else
        {
            // For these model ids turning 3GPP on changes nothing, and rows hidden earlier stay
            // hidden.
            if(cd.model_id == 26 ||
                    cd.model_id == 25 ||
                    cd.model_id == 24 ||
                    cd.model_id == 23 ||
                    cd.model_id == 132 ||
                    cd.model_id == 133 ||
                    cd.model_id == 134 ||
                    cd.model_id == 113 ||
                    cd.model_id == 114 ||
                    cd.model_id == 135 ||
                    cd.model_id == 136 ||
                    cd.model_id == 151 ||
                    cd.model_id == 152 ||
                    cd.model_id == 142 ||
                    cd.model_id == 141 ||
                    cd.model_id == 111 ||
                    cd.model_id == 112 ||
                    cd.model_id == 121 ||
                    cd.model_id == 110)
            {
                // these models leave the bandwidth rows as they are
            }
            else
            {
                // Other models show the bandwidth and auto rows again, and the manual rows too if
                // auto is off.
                if (bandwidth_rl != null) bandwidth_rl.setVisibility(View.VISIBLE);
                if (auto_rl != null) auto_rl.setVisibility(View.VISIBLE);
                if (v01 != null) v01.setVisibility(View.VISIBLE);
                if (v02 != null) v02.setVisibility(View.VISIBLE);

                if(!auto_tb.isChecked())
                {
                    setAutoVisibility(false);
                }
            }
        }
    }

    /**
     * The parameter says whether auto mode is on: true hides the resolution and frame-rate rows
     * with their dividers, and false shows them for manual editing.
     */
    private void setAutoVisibility(boolean show)
    {
        RelativeLayout resolution_rl = (RelativeLayout)findViewById(R.id.RelativeLayout_resolution_mobile);
        RelativeLayout frameRate_rl = (RelativeLayout)findViewById(R.id.RelativeLayout_framerate_mobile);
        View v03 = (View)findViewById(R.id.View03);
        View v04 = (View)findViewById(R.id.View04);

        if (!show)
        {
            if(!auto_tb.isChecked()) {

            }

            if (resolution_rl != null) resolution_rl.setVisibility(View.VISIBLE);
            if (frameRate_rl != null) frameRate_rl.setVisibility(View.VISIBLE);
            if (v03 != null) v03.setVisibility(View.VISIBLE);
            if (v04 != null) v04.setVisibility(View.VISIBLE);
        }
        else
        {
            if(auto_tb.isChecked()) {

            }
            if (resolution_rl != null) resolution_rl.setVisibility(View.GONE);
            if (frameRate_rl != null) frameRate_rl.setVisibility(View.GONE);
            if (v03 != null) v03.setVisibility(View.GONE);
            if (v04 != null) v04.setVisibility(View.GONE);
        }
    }

    /**
     * Requests the mobile-stream settings for one camera id over UDP and hands a successful reply
     * to MobileSettingsData.Parse. Any failure leads to one retry or an error dialog that closes
     * the fragment.
     */
    private class GetMobileSettingsTask extends AsyncTask<String, Void, byte[]>
    {
        @Override
        protected void onPreExecute()
        {
            // Paired with dismissLoadingDialog in onPostExecute, and a retry shows it again in its
            // own onPreExecute.
            showLoadingDialog();
        }
        @Override
        protected byte[] doInBackground(String... params)
        {
            // params[0] is the camera id passed to execute.
            String id = params[0];
            byte[] recvBuffer = null;
            DatagramSocket sock = null;
            byte[] pkt;
            byte[] idBuf;
            try
            {
                // Receive waits at most 25000 ms; a timeout leaves the result null, which
                // onPostExecute treats as failure.
                sock = new DatagramSocket();
                sock.setSoTimeout(25000);
            }
            catch(SocketException se)
            {
                Log.e(_TAG, "SocketException = " + se.toString());
                return recvBuffer;
            }

            // The packet copies idBuf[0] to idBuf[8], so the camera id must encode to at least
            // nine UTF-8 bytes.
            idBuf = EncodingUtils.getBytes(id, "UTF-8");

            // 25 bytes in all; the length field 0x15 = 21 counts everything after the first four
            // bytes, the same rule the set tasks compute as len - 4.
            pkt = new byte[]{
                    (byte)0xAB, (byte)0xCD, //magic id
                    (byte)0x00, (byte)0x15, //message length
                    (byte)0x01, //message version
                    (byte)0x2b, //message type
                    (byte)0x01, (byte)0x01, (byte)0x00,
                    (byte)0x02, (byte)0x0A, //camera id
                    idBuf[0], idBuf[1], idBuf[2], idBuf[3], idBuf[4], idBuf[5], idBuf[6], idBuf[7], idBuf[8],
                    (byte)0x00,0x03,0x01,0x00,
                    (byte)0xfe,
            };

            // pkt is replaced by whatever AppUtils.addFixedIp returns, so the array that is sent
            // can differ from the literal above.
            if(needAddFixedIp)
                pkt = AppUtils.addFixedIp(false, pkt, fixedIp);

            try
            {
                // The request goes to a service on the same device at a fixed UDP port; the camera
                // is not contacted directly from here.
                InetAddress addr = InetAddress.getByName("127.0.0.1");
                DatagramPacket dp = new DatagramPacket(pkt, pkt.length, addr, 6037);

                try
                {
                    sock.send(dp);
                    // One datagram of up to 1514 bytes is read, and the whole buffer is returned;
                    // the unused tail stays zero.
                    byte []buf = new byte[1514];
                    sock.receive(new DatagramPacket(buf, buf.length));
                    recvBuffer = buf;
                    sock.close();
                }
                catch(InterruptedIOException ie)
                {
                    // A timeout is logged and recvBuffer stays null.
                    Log.i(_TAG, "sock.receive timeout!!!");
                }
                catch(IOException ie)
                {
                    Log.e(_TAG, "IOException, ie = " + ie.toString());
                }
            }
            catch(UnknownHostException uhe)
            {
                Log.e(_TAG, "UnknownHostException, uhe = " + uhe.toString());
            }
            // null means socket creation, sending, receiving or host lookup failed.
            return recvBuffer;
        }

        @Override
        protected void onPostExecute(byte[] response)
        {
            // Skips all UI work when the fragment is no longer visible.
            if(!isVisible()){
                return ;
            }

            dismissLoadingDialog();
            if(response == null)
            {
                new AlertCustomDialog(getActivity())
                        .setTitle(R.string.failed)
                        .setMessage(R.string.getsettings_get_video_settings_failed)
                        .setPositiveButton(R.string.ok, (dialog, which) -> {
                            finish();
                        })
                        .setCancelButtonGone()
                        .create()
                        .show();
            }
            else
            {
                // A temporary listener; showSettings replaces it once a reply parses as success.
                ToggleButton enable3GPP_tb = (ToggleButton)findViewById(R.id.enable3GPP_ToggleButton);
                enable3GPP_tb.setOnClickListener(MobileSettingsFragment.this);

                //region parse reply
                int reason = parseReply(response);
                // Reason 0 means the reply's response code was 0; only then is the full reply
                // parsed into settings.
                if(reason == 0)
                {
                    msd_get = new MobileSettingsData();
                    msd_get.Parse(response);
                    // msd_set and msd_get now refer to one object, so later edits update both.
                    msd_set = msd_get;
                    showSettings();
                }
                else
                {
                    int errId = 0;
                    // Reason 4 shows the "set failed" text even though this is a read; any other
                    // non-zero reason shows the "get failed" text.
                    if (reason == 4) errId = R.string.setsettings_set_video_settings_failed;
                    else errId = R.string.getsettings_get_video_settings_failed;
                    Log.e(_TAG, "Faield reason = " + reason + ". errId = " + errId);
                    MsgDialog md = new MsgDialog(getActivity(), R.string.error, errId,false, R.string.ok,new DialogInterface.OnClickListener()
                    {
                        @Override
                        public void onClick(DialogInterface arg0, int arg1)
                        {
                            finish();
                        }
                    });

                    // The first failure sends a fresh request and uses up resend_count; the dialog
                    // appears only once no retries are left.
                    if (resend_count > 0) {
                        new GetMobileSettingsTask().execute(cd.camId);
                        resend_count--;
                    }
                    else {
                        md.Show();
                    }
                }
                //endregion
            }
        }

        /**
         * Returns 0 when the reply's response code is 0, the failed-reason byte when it is not,
         * and -1, -2 or -3 for a wrong magic id, version or message type. This reader expects type
         * 0x2c.
         */
        int parseReply(byte[] reply)
        {
            // Bytes 0 and 1 must match the magic id sent in the request.
            if((reply[0] == (byte)0xAB) && (reply[1] == (byte)0xCD))
            {
                if(0x01 != reply[4])
                {
                    Log.e(_TAG, String.format("message format version %d incorrect", reply[4]));
                    return -0x02;
                }
                else if(0x2c != reply[5])
                {
                    Log.e(_TAG, String.format("message type %d isn't GSS_MSG_PLAY_REP(%d)", reply[5], 0x04));
                    return -0x03;
                }

                // Big-endian 16-bit length from bytes 2 and 3. For example, 0x00 0x15 gives 21.
                int replyLength = ((reply[2] & 0xff) << 8) + (reply[3] & 0xff);
                byte responseCode = 1, failedReason = 1;
                byte modelID = 0;
                int pos = 6;
                // Walks entries from offset 6; each has a tag at pos, a length byte at pos+1 and a
                // value from pos+2, and the step is 2 + length. For example, an entry 0x09 0x01
                // 0x00 sets responseCode to 0 and moves pos on by 3.
                for(; pos < replyLength; pos += (2+Utility.toUnsigned(reply[pos+1])))
                {
                    switch(reply[pos])
                    {
                        case 0x09:  //GSS_VAR_RESPONSE_CODE
                            responseCode = reply[2 + pos];
                            break;
                        case 0x0A:  //GSS_VAR_FAILED_REASON
                            failedReason = reply[2 + pos];
                            break;
                        case 0x28:
                            modelID = reply[2 + pos];
                            break;
                        case 0x01:
                            break;
                        default:
                            Log.e(_TAG, String.format("unknown variable 0x%x", reply[pos]));
                            break;
                    }
                }

                Log.d(_TAG, "Parse done!");
                // If the reply has no response-code entry, responseCode stays 1 and the method
                // returns failedReason, which also defaults to 1.
                if(responseCode == 0)
                {
                    Log.i(_TAG, String.format("Play success! modelID = %d", modelID));
                    return 0;
                }
                else
                {
                    Log.e(_TAG, String.format("responseCode = %d, failedReason = %d", responseCode, failedReason));
                    return failedReason;
                }
            }
            else
            {
                Log.e(_TAG, String.format("magic id incorrect, pkt[0] = 0x%x, pkt[1] = 0x%x", reply[0], reply[1]));
                return -0x01;
            }
        }

    }

    /**
     * Builds a variable-length packet with credentials and every mobile setting from msd_set,
     * sends it, and on a successful reply stores the credentials and stream type in CameraData and
     * returns it as the result.
     */
    private class SetMobileSettingsTask extends AsyncTask<String, Void, byte[]>
    {
        @Override
        protected void onPreExecute()
        {
            showLoadingDialog();
        }
        @Override
        protected byte[] doInBackground(String... params)
        {
            String id = params[0];
            byte[] recvBuffer = null;
            DatagramSocket sock = null;
            byte[] pkt;
            byte[] idBuf;
            try
            {
                sock = new DatagramSocket();
                // Waits at most 20000 ms for the reply.
                sock.setSoTimeout(20000);
            }
            catch(SocketException se)
            {
                Log.e(_TAG, "SocketException = " + se.toString());
                // The catch covers only socket creation and the timeout setting; sock is null only
                // if the constructor threw.
                if (sock != null) sock.close();
                return recvBuffer;
            }

            try
            {
                // Same nine-byte camera id requirement as the get request.
                idBuf = EncodingUtils.getBytes(id, "UTF-8");

                //Set username
                byte[] userBytes = EncodingUtils.getBytes(Admin_data[0], "UTF-8");

                //Set password
                byte[] passwordBytes = EncodingUtils.getBytes(Admin_data[1], "UTF-8");

                // The fixed part of the packet is 51 bytes plus both strings. For example, a
                // 5-byte username and a 4-byte password give len 60, and the last index written,
                // pos + 27, is 59.
                int len = userBytes.length + 51 + passwordBytes.length;
                pkt = new byte[len];
                pkt[0] = (byte)0xAB; //magic id
                pkt[1] = (byte)0xCD;
                pkt[2] = (byte)0x00; //message length
                // The length counts bytes after the first four, so len 60 gives 56. Only the low
                // byte is written, and pkt[2] stays 0.
                pkt[3] = (byte)(len - 4);
                pkt[4] = (byte)0x01; //message version
                pkt[5] = (byte)0x2d; //message type
                pkt[6] = (byte)0x01;
                pkt[7] = (byte)0x01;
                pkt[8] = (byte)0x01;
                pkt[9] = (byte)0x02; //camera id
                pkt[10] = (byte)0x0A;
                for(int i = 0; i < 9; i++)
                    pkt[11 + i] = idBuf[i];
                pkt[20] = (byte)0x00;
                pkt[21] = (byte)0x0E; //username
                // The length byte written is the byte count plus one. For example, "admin" gives
                // 6.
                pkt[22] = (byte)(userBytes.length + 1);
                for(int i = 0; i < userBytes.length; i++)
                    pkt[23 + i] = userBytes[i];
                // pos is the first byte after the username; the password header starts here.
                int pos = userBytes.length + 23;
                pkt[pos] = (byte)0x00;
                pkt[pos + 1] = (byte)0x0F; //password
                pkt[pos + 2] = (byte)(passwordBytes.length + 1);
                for(int i = 0; i < passwordBytes.length; i++)
                    pkt[pos + 3 + i] = passwordBytes[i];
                // After this line the offsets pos + 3 to pos + 27 are fixed, since both strings
                // are already placed.
                pos += passwordBytes.length;
                pkt[pos + 3] = (byte)0x00;
                // Only the low two bytes of the four-byte big-endian array are sent, so widths
                // above 65535 would lose their high part.
                byte[] resX = toByteArray(msd_set.resolutionX);
                pkt[pos + 4] = (byte)0x04; //resolution X
                pkt[pos + 5] = (byte)0x02;
                // For example, width 640 = 0x0280 gives the bytes 0x02, 0x80.
                pkt[pos + 6] = resX[2];
                pkt[pos + 7] = resX[3];
                byte[] resY = toByteArray(msd_set.resolutionY);
                pkt[pos + 8] = (byte)0x05; //resolution Y
                pkt[pos + 9] = (byte)0x02;
                pkt[pos + 10] = resY[2];
                pkt[pos + 11] = resY[3];
                pkt[pos + 12] = (byte)0x07; //frame rate
                pkt[pos + 13] = (byte)0x01;
                // The single-byte fields that follow are sent as they stand in msd_set, including
                // the 0/1 mic value written by the mic toggle.
                pkt[pos + 14] = msd_set.frameRate;
                pkt[pos + 15] = (byte)0x06; //bitrate index
                pkt[pos + 16] = (byte)0x01;
                pkt[pos + 17] = (byte)msd_set.bitrateIndex;
                pkt[pos + 18] = (byte)0x12; //microphone
                pkt[pos + 19] = (byte)0x01;
                pkt[pos + 20] = msd_set.micEnabled;
                pkt[pos + 21] = (byte)0x13; //auto select
                pkt[pos + 22] = (byte)0x01;
                pkt[pos + 23] = msd_set.autoSelect;
                pkt[pos + 24] = (byte)0x42; //3GPP disable
                pkt[pos + 25] = (byte)0x01;
                pkt[pos + 26] = msd_set.tgpp_disable;
                // 0xFE ends the packet, as in the get request.
                pkt[pos + 27] = (byte)0xFE;

                if(needAddFixedIp)
                    pkt = AppUtils.addFixedIp(false, pkt, fixedIp);

                try
                {
                    InetAddress addr = InetAddress.getByName("127.0.0.1");
                    DatagramPacket dp = new DatagramPacket(pkt, pkt.length, addr, 6037);

                    try
                    {
                        sock.send(dp);
                        byte []buf = new byte[1514];
                        sock.receive(new DatagramPacket(buf, buf.length));
                        recvBuffer = buf;
                    }
                    catch(InterruptedIOException ie)
                    {
                        Log.i(_TAG, "sock.receive timeout!!!");
                    }
                    catch(IOException ie)
                    {
                        Log.e(_TAG, "IOException, ie = " + ie.toString());
                    }
                }
                catch(UnknownHostException uhe)
                {
                    Log.e(_TAG, "UnknownHostException, uhe = " + uhe.toString());
                }
            }
            finally
            {
                // The finally block closes the socket on every path after creation, including
                // exceptions.
                sock.close();
            }
            return recvBuffer;
        }

        @Override
        protected void onPostExecute(byte[] response)
        {
            if(!isVisible()){
                return ;
            }

            // No reply at all: error dialog, and OK closes the fragment.
            if(response == null)
            {
                dismissLoadingDialog();
                new MsgDialog(getActivity(), R.string.error, R.string.setsettings_set_video_settings_failed, false,R.string.ok, (dialog, which) -> finish()).Show();
            }
            else
            {
                //region parse reply
                int reason = parseReply(response);
                if(reason == 0)
                {
                    // Credentials are stored only for cameras set to remember them; Admin_data
                    // then holds the pair that was just accepted.
                    if(1 == cd.save_admin)
                    {
                        cd.save_account = Admin_data[0];
                        cd.save_password = Admin_data[1];
                    }
                    // Stores the type that was saved, so the next visit opens on it.
                    cd.streamingType = selectStreamingType;
                    MobileSettingsFragment.this.bundle = new Bundle();
                    MobileSettingsFragment.this.bundle.putSerializable("CameraData",cd);

                    Intent intent = new Intent();
                    intent.putExtras(MobileSettingsFragment.this.bundle);
                    // The result carries the updated CameraData under "CameraData", the same key
                    // the arguments used.
                    setResult(Activity.RESULT_OK, intent);

                    // The loading dialog stays up for 5000 ms after success before the fragment
                    // closes.
                    new Handler().postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            dismissLoadingDialog();
                            finish();
                        }
                    }, 5000);
                }
                else
                {
                    dismissLoadingDialog();
                    int errId = 0;
                    // 5 maps to "get failed", 26 to the username error, and 4 or anything else to
                    // "set failed".
                    if(reason == 5)
                        errId = R.string.getsettings_get_video_settings_failed;
                    else if(reason == 4)
                        errId = R.string.setsettings_set_video_settings_failed;
                    else if(reason == 26)
                        errId = R.string.usernameerror;
                    else
                        errId = R.string.setsettings_set_video_settings_failed;

                    Log.e(_TAG, "Faield reason = " + reason + ". errId = " + errId);
                    // A username error reopens the authentication dialog instead of closing, so
                    // the user can retry; every other error closes the fragment.
                    if(reason == 26)
                    {
                        MsgDialog ms = new MsgDialog(getActivity(), R.string.error, errId,false, R.string.ok, (arg0, arg1) -> MobileSettingsFragment.this.createDialog(Authentication_dialog).show());

                        ms.Show();
                    }
                    else
                    {
                        MsgDialog ms = new MsgDialog(getActivity(), R.string.error, errId,false, R.string.ok, (arg0, arg1) -> MobileSettingsFragment.this.finish());
                        ms.Show();
                    }
                }
                //endregion
            }
        }

        /**
         * Same reader as the get task's, but it expects message type 0x2e.
         */
        int parseReply(byte[] reply)
        {
            if((reply[0] == (byte)0xAB) && (reply[1] == (byte)0xCD))
            {
                if(0x01 != reply[4])
                {
                    Log.e(_TAG, String.format("message format version %d incorrect", reply[4]));
                    return -0x02;
                }
                else if(0x2e != reply[5])
                {
                    Log.e(_TAG, String.format("message type %d isn't GSS_MSG_PLAY_REP(%d)", reply[5], 0x04));
                    return -0x03;
                }

                int replyLength = ((reply[2] & 0xff) << 8) + (reply[3] & 0xff);
                byte responseCode = 1, failedReason = 1;
                byte modelID = 0;
                int pos = 6;
                for(; pos < replyLength; pos += (2+Utility.toUnsigned(reply[pos+1])))
                {
                    switch(reply[pos])
                    {
                        case 0x09:  //GSS_VAR_RESPONSE_CODE
                            responseCode = reply[2 + pos];
                            break;
                        case 0x0A:  //GSS_VAR_FAILED_REASON
                            failedReason = reply[2 + pos];
                            break;
                        case 0x28:
                            modelID = reply[2 + pos];
                            break;
                        case 0x01:
                            break;
                        default:
                            Log.e(_TAG, String.format("unknown variable 0x%x", reply[pos]));
                            break;
                    }
                }

                Log.d(_TAG, "Parse done!");
                if(responseCode == 0)
                {
                    Log.i(_TAG, String.format("Play success! modelID = %d", modelID));
                    return 0;
                }
                else
                {
                    Log.e(_TAG, String.format("responseCode = %d, failedReason = %d", responseCode, failedReason));
                    return failedReason;
                }
            }
            else
            {
                Log.e(_TAG, String.format("magic id incorrect, pkt[0] = 0x%x, pkt[1] = 0x%x", reply[0], reply[1]));
                return -0x01;
            }
        }

        /**
         * Splits an int into four bytes, most significant first. For example, 480 = 0x01E0 gives
         * {0x00, 0x00, 0x01, 0xE0}.
         */
        public byte[] toByteArray(int iSource) {
            byte[] bLocalArr = new byte[4];
            for( int i = 3; i > -1; i-- ) {
                bLocalArr[i] = new Integer(iSource & 0xFF).byteValue();
                iSource >>= 8;
            }
            return bLocalArr;
        }
    }


    /**
     * Requests the normal-stream settings and hands a successful reply to VideoSettingsData.Parse.
     * Unlike the mobile reader, it also resends once when no reply arrives at all.
     */
    private class GetNormalSettingsTask extends AsyncTask<String, Void, byte[]>
    {
        @Override
        protected void onPreExecute()
        {
            showLoadingDialog();
        }
        @Override
        protected byte[] doInBackground(String... params)
        {
            String id = params[0];
            byte[] recvBuffer = null;
            DatagramSocket sock = null;
            byte[] pkt;
            byte[] idBuf;
            try
            {
                sock = new DatagramSocket();
                sock.setSoTimeout(25000);
            }
            catch(SocketException se)
            {
                Log.e(_TAG, "SocketException = " + se.toString());
                return recvBuffer;
            }

            idBuf = EncodingUtils.getBytes(id, "UTF-8");

            // Same 25-byte layout as the mobile request, differing only at index 5 (message type)
            // and index 8.
            pkt = new byte[]{
                    (byte)0xAB, (byte)0xCD, //magic id
                    (byte)0x00, (byte)0x15, //message length
                    (byte)0x01, //message version
                    (byte)0x0b, //message type
                    (byte)0x01, (byte)0x01, (byte)0x01,
                    (byte)0x02, (byte)0x0A, //camera id
                    idBuf[0], idBuf[1], idBuf[2], idBuf[3], idBuf[4], idBuf[5], idBuf[6], idBuf[7], idBuf[8],
                    (byte)0x00,0x03,0x01,0x00,
                    (byte)0xfe,
            };

            if(needAddFixedIp)
                pkt = AppUtils.addFixedIp(false, pkt, fixedIp);

            try
            {
                InetAddress addr = InetAddress.getByName("127.0.0.1");
                DatagramPacket dp = new DatagramPacket(pkt, pkt.length, addr, 6037);

                try
                {
                    sock.send(dp);
                    byte []buf = new byte[1514];
                    sock.receive(new DatagramPacket(buf, buf.length));
                    recvBuffer = buf;
                    sock.close();
                }
                catch(InterruptedIOException ie)
                {
                    Log.i(_TAG, "sock.receive timeout!!!");
                }
                catch(IOException ie)
                {
                    Log.e(_TAG, "IOException, ie = " + ie.toString());
                }
            }
            catch(UnknownHostException uhe)
            {
                Log.e(_TAG, "UnknownHostException, uhe = " + uhe.toString());
            }
            return recvBuffer;
        }

        @Override
        protected void onPostExecute(byte[] response)
        {
            if(!isVisible()){
                return ;
            }

            if(response == null)
            {
                // The first missing reply starts a new task without dismissing the loading dialog;
                // the second shows the failure and closes on OK.
                if(check_camera_info_again)
                {
                    check_camera_info_again=false;
                    new GetNormalSettingsTask().execute(cd.camId);
                }
                else
                {
                    dismissLoadingDialog();
                    new AlertCustomDialog(getActivity())
                            .setTitle(R.string.failed)
                            .setMessage(R.string.getsettings_get_video_settings_failed)
                            .setPositiveButton(R.string.ok, (dialog, which) -> {
                                finish();
                            })
                            .setCancelButtonGone()
                            .create()
                            .show();
                }
            }
            else
            {
                //region parse reply
                int reason = parseReply(response);
                if(reason == 0)
                {
                    vsd_get = new VideoSettingsData();
                    vsd_get.Parse(response);
                    vsd_set = vsd_get;

                    // The loading dialog is dismissed only here and on errors, so it stays up
                    // through the silent resend.
                    dismissLoadingDialog();
                    showSettings_Normal();
                }
                else
                {
                    dismissLoadingDialog();
                    int errId = 0;

                    if(reason == 4)
                        errId = R.string.setsettings_set_video_settings_failed;
                    else
                        errId = R.string.getsettings_get_video_settings_failed;

                    Log.e(_TAG, "Faield reason = " + reason + ". errId = " + errId);
                    MsgDialog md = new MsgDialog(getActivity(), R.string.error, errId,false, R.string.ok,new DialogInterface.OnClickListener()
                    {
                        @Override
                        public void onClick(DialogInterface arg0, int arg1)
                        {
                            finish();
                        }
                    });

                    // Uses the same resend_count as the mobile task, so one retry in either task
                    // uses up the budget for both.
                    if (resend_count > 0) {
                        new GetNormalSettingsTask().execute(cd.camId);
                        resend_count--;
                    }
                    else {
                        md.Show();
                    }
                }
                //endregion
            }
        }

        /**
         * Same reader as the others, but it expects message type 0x0c.
         */
        int parseReply(byte[] reply)
        {
            if((reply[0] == (byte)0xAB) && (reply[1] == (byte)0xCD))
            {
                if(0x01 != reply[4])
                {
                    Log.e(_TAG, String.format("message format version %d incorrect", reply[4]));
                    return -0x02;
                }
                else if(0x0c != reply[5])
                {
                    Log.e(_TAG, String.format("message type %d isn't GSS_MSG_PLAY_REP(%d)", reply[5], 0x04));
                    return -0x03;
                }

                int replyLength = ((reply[2] & 0xff) << 8) + (reply[3] & 0xff);
                byte responseCode = 1, failedReason = 1;
                byte modelID = 0;
                int pos = 6;
                for(; pos < replyLength; pos += (2+Utility.toUnsigned(reply[pos+1])))
                {
                    switch(reply[pos])
                    {
                        case 0x09:  //GSS_VAR_RESPONSE_CODE
                            responseCode = reply[2 + pos];
                            break;
                        case 0x0A:  //GSS_VAR_FAILED_REASON
                            failedReason = reply[2 + pos];
                            break;
                        case 0x28:
                            modelID = reply[2 + pos];
                            break;
                        case 0x01:
                            break;
                        default:
                            Log.e(_TAG, String.format("unknown variable 0x%x", reply[pos]));
                            break;
                    }
                }

                Log.d(_TAG, "Parse done!");
                if(responseCode == 0)
                {
                    Log.i(_TAG, String.format("Play success! modelID = %d", modelID));
                    return 0;
                }
                else
                {
                    Log.e(_TAG, String.format("responseCode = %d, failedReason = %d", responseCode, failedReason));
                    return failedReason;
                }
            }
            else
            {
                Log.e(_TAG, String.format("magic id incorrect, pkt[0] = 0x%x, pkt[1] = 0x%x", reply[0], reply[1]));
                return -0x01;
            }
        }

    }

    /**
     * Normal-stream save: the same packet scheme as the mobile one with two extra single-byte
     * fields, so the fixed part grows from 51 to 54 bytes.
     */
    private class SetNormalSettingsTask extends AsyncTask<String, Void, byte[]>
    {
        @Override
        protected void onPreExecute()
        {
            showLoadingDialog();
        }
        @Override
        protected byte[] doInBackground(String... params)
        {
            String id = params[0];
            byte[] recvBuffer = null;
            DatagramSocket sock = null;
            byte[] pkt;
            byte[] idBuf;
            try
            {
                sock = new DatagramSocket();
                sock.setSoTimeout(20000);
            }
            catch(SocketException se)
            {
                Log.e(_TAG, "SocketException = " + se.toString());
                if (sock != null) sock.close();
                return recvBuffer;
            }

            try
            {
                idBuf = EncodingUtils.getBytes(id, "UTF-8");

                //Set username
                byte[] userBytes = EncodingUtils.getBytes(Admin_data[0], "UTF-8");

                //Set password
                byte[] passwordBytes = EncodingUtils.getBytes(Admin_data[1], "UTF-8");

                // For example, a 5-byte username and a 4-byte password give len 63, pkt[3] = 59,
                // and the last index written, pos + 30, is 62.
                int len = userBytes.length + 54 + passwordBytes.length;
                pkt = new byte[len];
                pkt[0] = (byte)0xAB; //magic id
                pkt[1] = (byte)0xCD;
                pkt[2] = (byte)0x00; //message length
                pkt[3] = (byte)(len - 4);
                pkt[4] = (byte)0x01; //message version
                pkt[5] = (byte)0x0d; //message type
                pkt[6] = (byte)0x01;
                pkt[7] = (byte)0x01;
                pkt[8] = (byte)0x01;
                pkt[9] = (byte)0x02; //camera id
                pkt[10] = (byte)0x0A;
                for(int i = 0; i < 9; i++)
                    pkt[11 + i] = idBuf[i];
                pkt[20] = (byte)0x00;
                pkt[21] = (byte)0x0E; //username
                pkt[22] = (byte)(userBytes.length + 1);
                for(int i = 0; i < userBytes.length; i++)
                    pkt[23 + i] = userBytes[i];
                int pos = userBytes.length + 23;
                pkt[pos] = (byte)0x00;
                pkt[pos + 1] = (byte)0x0F; //password
                pkt[pos + 2] = (byte)(passwordBytes.length + 1);
                for(int i = 0; i < passwordBytes.length; i++)
                    pkt[pos + 3 + i] = passwordBytes[i];
                pos += passwordBytes.length;
                pkt[pos + 3] = (byte)0x00;
                byte[] resX = toByteArray(vsd_set.resolutionX);
                pkt[pos + 4] = (byte)0x04; //resolution X
                pkt[pos + 5] = (byte)0x02;
                pkt[pos + 6] = resX[2];
                pkt[pos + 7] = resX[3];
                byte[] resY = toByteArray(vsd_set.resolutionY);
                pkt[pos + 8] = (byte)0x05; //resolution Y
                pkt[pos + 9] = (byte)0x02;
                pkt[pos + 10] = resY[2];
                pkt[pos + 11] = resY[3];
                pkt[pos + 12] = (byte)0x07; //frame rate
                pkt[pos + 13] = (byte)0x01;
                pkt[pos + 14] = vsd_set.frameRate;
                pkt[pos + 15] = (byte)0x06; //bitrate index
                pkt[pos + 16] = (byte)0x01;
                pkt[pos + 17] = (byte)vsd_set.bitrateIndex;
                pkt[pos + 18] = (byte)0x12; //microphone
                pkt[pos + 19] = (byte)0x01;
                // Sends the normal encoding written by the mic toggle, 1 for off and 2 for on.
                pkt[pos + 20] = vsd_set.micEnabled;
                pkt[pos + 21] = (byte)0x13; //auto select
                pkt[pos + 22] = (byte)0x01;
                pkt[pos + 23] = vsd_set.autoSelect;
                // Time-on-video and motor-control come from the values last read in vsd_set; this
                // screen has no control that edits them, so they are sent back as read.
                pkt[pos + 24] = (byte)0x25; //time on video
                pkt[pos + 25] = (byte)0x01;
                pkt[pos + 26] = vsd_set.timeOnVideo;
                pkt[pos + 27] = (byte)0x2B; //remote motor control
                pkt[pos + 28] = (byte)0x01;
                pkt[pos + 29] = vsd_set.remoteMotorControllable;
                pkt[pos + 30] = (byte)0xFE;

                if(needAddFixedIp)
                    pkt = AppUtils.addFixedIp(false, pkt, fixedIp);

                try
                {
                    InetAddress addr = InetAddress.getByName("127.0.0.1");
                    DatagramPacket dp = new DatagramPacket(pkt, pkt.length, addr, 6037);

                    try
                    {
                        sock.send(dp);
                        byte []buf = new byte[1514];
                        sock.receive(new DatagramPacket(buf, buf.length));
                        recvBuffer = buf;
                    }
                    catch(InterruptedIOException ie)
                    {
                        Log.i(_TAG, "sock.receive timeout!!!");
                    }
                    catch(IOException ie)
                    {
                        Log.e(_TAG, "IOException, ie = " + ie.toString());
                    }
                }
                catch(UnknownHostException uhe)
                {
                    Log.e(_TAG, "UnknownHostException, uhe = " + uhe.toString());
                }
            }
            finally
            {
                // Closes the socket on every path after creation, as in the mobile save.
                sock.close();
            }
            return recvBuffer;
        }

        @Override
        protected void onPostExecute(byte[] response)
        {
            if(!isVisible()){
                return ;
            }

            if(response == null)
            {
                dismissLoadingDialog();
                new MsgDialog(getActivity(), R.string.error, R.string.setsettings_set_video_settings_failed, false,R.string.ok, (dialog, which) -> finish()).Show();
            }
            else
            {
                //region parse reply
                int reason = parseReply(response);
                if(reason == 0)
                {
                    if(1 == cd.save_admin)
                    {
                        cd.save_account = Admin_data[0];
                        cd.save_password = Admin_data[1];
                    }
                    // The saved type becomes the camera's streamingType before the result is
                    // built.
                    cd.streamingType = selectStreamingType;
                    MobileSettingsFragment.this.bundle = new Bundle();
                    MobileSettingsFragment.this.bundle.putSerializable("CameraData",cd);

                    Intent intent = new Intent();
                    intent.putExtras(MobileSettingsFragment.this.bundle);
                    setResult(Activity.RESULT_OK, intent);


                    // Same 5000 ms hold before closing as the mobile save.
                    new Handler().postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            dismissLoadingDialog();
                            finish();
                        }
                    }, 5000);
                }
                else
                {
                    dismissLoadingDialog();
                    int errId = 0;
                    if(reason == 5)
                        errId = R.string.getsettings_get_video_settings_failed;
                    else if(reason == 4)
                        errId = R.string.setsettings_set_video_settings_failed;
                    else if(reason == 26)
                        errId = R.string.usernameerror;
                    else
                        errId = R.string.setsettings_set_video_settings_failed;

                    Log.e(_TAG, "Faield reason = " + reason + ". errId = " + errId);
                    // As in the mobile save, reason 26 returns to the credential dialog and other
                    // errors close the fragment.
                    if(reason == 26)
                    {
                        MsgDialog ms =new MsgDialog(getActivity(), R.string.error, errId,false, R.string.ok, (arg0, arg1) -> MobileSettingsFragment.this.createDialog(Authentication_dialog).show());

                        ms.Show();
                    }
                    else
                    {
                        MsgDialog ms =new MsgDialog(getActivity(), R.string.error, errId,false, R.string.ok, (arg0, arg1) -> MobileSettingsFragment.this.finish());
                        ms.Show();
                    }
                }
                //endregion
            }
        }

        /**
         * Same reader as the others, but it expects message type 0x0e.
         */
        int parseReply(byte[] reply)
        {
            if((reply[0] == (byte)0xAB) && (reply[1] == (byte)0xCD))
            {
                if(0x01 != reply[4])
                {
                    Log.e(_TAG, String.format("message format version %d incorrect", reply[4]));
                    return -0x02;
                }
                else if(0x0e != reply[5])
                {
                    Log.e(_TAG, String.format("message type %d isn't GSS_MSG_SET_SETTINGS_REP(%d)", reply[5], 0x0e));
                    return -0x03;
                }

                int replyLength = ((reply[2] & 0xff) << 8) + (reply[3] & 0xff);
                byte responseCode = 1, failedReason = 1;
                byte modelID = 0;
                int pos = 6;
                for(; pos < replyLength; pos += (2+Utility.toUnsigned(reply[pos+1])))
                {
                    switch(reply[pos])
                    {
                        case 0x09:  //GSS_VAR_RESPONSE_CODE
                            responseCode = reply[2 + pos];
                            break;
                        case 0x0A:  //GSS_VAR_FAILED_REASON
                            failedReason = reply[2 + pos];
                            break;
                        case 0x28:
                            modelID = reply[2 + pos];
                            break;
                        case 0x01:
                            break;
                        default:
                            Log.e(_TAG, String.format("unknown variable 0x%x", reply[pos]));
                            break;
                    }
                }

                Log.d(_TAG, "Parse done!");
                if(responseCode == 0)
                {
                    Log.i(_TAG, String.format("Play success! modelID = %d", modelID));
                    return 0;
                }
                else
                {
                    Log.e(_TAG, String.format("responseCode = %d, failedReason = %d", responseCode, failedReason));
                    return failedReason;
                }
            }
            else
            {
                Log.e(_TAG, String.format("magic id incorrect, pkt[0] = 0x%x, pkt[1] = 0x%x", reply[0], reply[1]));
                return -0x01;
            }
        }

        /**
         * Same big-endian split as the mobile save's helper; SetNormalSettingsTask uses only bytes
         * 2 and 3.
         */
        public byte[] toByteArray(int iSource) {
            byte[] bLocalArr = new byte[4];
            for( int i = 3; i > -1; i-- ) {
                bLocalArr[i] = new Integer(iSource & 0xFF).byteValue();
                iSource >>= 8;
            }
            return bLocalArr;
        }
    }
}
