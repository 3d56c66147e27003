/*
 * Runs the settings screen for one camera. It loads the camera's CameraData through the view model
 * and shows its id, icon, name, password and toggles. It also opens the push, stream, video and
 * other-settings fragments and the geofence activity. Edits only reveal the update button; saving,
 * from that button or from the save prompt on back, validates the fields, writes them into cd,
 * persists through the view model and swaps the shared icon bitmaps held in NewCameraMainPage. It
 * then posts EventBus messages to GatewayMainPageActivity. Results from child screens come back
 * through onActivityResult, keyed by request code, and replace the cd field that every listener
 * reads.
 */
package com.cydenex.mCamView2.HDFragments;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.text.Editable;
import android.text.TextWatcher;
import android.text.method.PasswordTransformationMethod;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.CompoundButton;
import android.widget.RadioButton;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;
import android.widget.ToggleButton;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.lifecycle.ViewModelProvider;

import com.bumptech.glide.Glide;
import com.bumptech.glide.signature.ObjectKey;
import com.cydenex.Fragments.EventMessage;
import com.cydenex.Fragments.SVFragment;
import com.cydenex.Geofenceing.GeofenceingActivity;
import com.cydenex.mCamView2.BlurStack;
import com.cydenex.mCamView2.CameraData;
import com.cydenex.mCamView2.FermaxHd.GatewayMainPageActivity;
import com.cydenex.mCamView2.NewCameraMainPage;
import com.cydenex.mCamView2.NewHomeCropImage;
import com.cydenex.mCamView2.NewHomeListPage;
import com.cydenex.mCamView2.NewHomeMainPage;
import com.cydenex.mCamView2.ObjectSerializer;
import com.cydenex.mCamView2.PermissionDialogFragment;
import com.cydenex.mCamView2.R;
import com.cydenex.mCamView2.SplashScreen;
import com.cydenex.mCamView2.databinding.NewHomeControlInfoBinding;
import com.cydenex.utility.AESUtils;
import com.cydenex.utility.CameraTask.StopCameraConnecttion;
import com.cydenex.utility.ClearableEditText;
import com.cydenex.utility.Dialog.AlertCustomDialog;
import com.cydenex.utility.Dialog.TransGatewayDataDialog;
import com.cydenex.utility.MsgDialog;
import com.cydenex.utility.NetworkUtil;
import com.cydenex.utility.Utility;
import com.cydenex.utility.ZwaveShareData;
import com.cydenex.viewmodel.NewHomeControlInfoViewModel;

import de.hdodenhof.circleimageview.CircleImageView;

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

import org.greenrobot.eventbus.EventBus;

/**
 * Fragment screen built on SVFragment, whose startFragmentForResult, setResult, finish,
 * loading-dialog and EventBus helpers it calls. The listeners registered in onCreateView read the
 * fields cd, update_bt and the inputs when they fire, so results delivered later through
 * onActivityResult are seen by later clicks.
 */
public class NewHomeControlInfoFragment extends SVFragment {
    /**
     * Log tag shared by the instance methods and by the static UDP helper
     * sendCheckOneCamIDsOnlineStatusRequst.
     */
    static final String _TAG = "NewHomeControlInfo";
    /**
     * Request code that onRequestPermissionsResult reacts to; its value is 1, so any permission
     * result with code 1 retries the geofence flow.
     */
    private final int MY_PERMISSIONS_REQUEST_ID = 1;
    /**
     * Camera being edited. It is first loaded from Realm in onCreateView and replaced wholesale by
     * request codes 4, 5, 6, 7 and 16 in onActivityResult.
     */
    CameraData cd;
    CircleImageView change_icon_bt;
    RadioButton choose_gallery_radio_btn, dynamicIconUpdate_radio_btn;
    ToggleButton save_account_tb;
    TextView home_id;
    ClearableEditText home_name_et;
    ClearableEditText password_et;
    Button update_bt;

    View view;
    Intent intent;
    Bundle bundle;

    InputMethodManager imm;
    private NewHomeControlInfoViewModel viewModel;

    PermissionDialogFragment permissionDialogFragment;


    private NewHomeControlInfoBinding newHomeControlInfoBinding;
    String reg = "^([a-z]|[A-Z]|[0-9]|[\u2E80-\u9FFF]){3,}|@(?:[\\w](?:[\\w-]*[\\w])?\\.)+[\\w](?:[\\w-]*[\\w])?"
            + "|[wap.]{4}|[www.]{4}|[blog.]{5}|[bbs.]{4}|[.com]{4}|[.cn]{3}|[.net]{4}|[.org]{4}" +
            "|[http://]{7}|[ftp://]{6}$";

    /**
     * Compiled once per fragment and shared by the two name watchers built in the save paths.
     */
    Pattern pattern_for_camName = Pattern.compile(reg);
    /**
     * Set just before a watcher writes the old text back, so the change callback caused by that
     * write is skipped once and then clears the flag.
     */
    boolean resetText;
    /**
     * Caret end captured in beforeTextChanged; onTextChanged checks the inserted text starting
     * from this position.
     */
    int cursorPos = 0;
    /**
     * Name text as it stood before the current edit; it is restored when the inserted chunk fails
     * the pattern.
     */
    String tmp_str;

    /**
     * Process-wide singleton holding the camera list, the home_info_map cache, nodeID_map and the
     * DB helpers used here.
     */
    ZwaveShareData shareData = ZwaveShareData.instance();
    /**
     * Fixed at 1 and not reassigned here, so both name loops scan shareData.camDataArrayList and
     * the 0 == from_home tests do not fire.
     */
    int from_home = 1;
    RelativeLayout push_layout;
    /**
     * Set to null in onCreateView. On save in dynamic mode it is copied into
     * NewCameraMainPage.cropBitmap_new.
     */
    Bitmap bitmap_for_video_Image;
    /**
     * Stored password as loaded. After save encodes the new entry, the two stored forms are
     * compared to decide whether the open stream must be stopped.
     */
    private String currentVideoPassword;

    /**
     * Blur radius passed to BlurStack.fastblur when the privacy and schedule conditions on save
     * hold.
     */
    int blur_value = 25;
    /**
     * Gallery-mode bitmap taken from NewCameraMainPage.cropBitmap_new while the view is built.
     */
    Bitmap fixedIconImage;

    /**
     * Standard fragment factory. The bundle becomes the arguments, from which onCreateView reads
     * the optional needFocusVideoPWEdit flag.
     */
    public static NewHomeControlInfoFragment newInstance(Bundle b) {
        NewHomeControlInfoFragment fragment = new NewHomeControlInfoFragment();
        fragment.setArguments(b);
        return fragment;
    }


    /**
     * Posts the restore message first, then runs backEvent, which may open a save prompt or
     * finish, and only then lets the superclass handle back. On the no-changes path backEvent
     * posts the restore message again.
     */
    @Override
    public void onBackPressed() {
        sendBackEventByEventBus();
        backEvent();
        super.onBackPressed();
    }

    /**
     * Addressed from this fragment's class name to GatewayMainPageActivity with restoreStatus set,
     * and sent through the SVFragment helper. sendToRefreshCameraData instead posts straight to
     * the default EventBus.
     */
    private void sendBackEventByEventBus() {
        EventMessage msg = new EventMessage(this.getClass().getName(), GatewayMainPageActivity.class.getName());
        msg.putBoolean("restoreStatus", true);
        super.sendMessageByEventBus(msg);
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // The view model is scoped to this fragment, so it outlives view re-creation but not the
        // fragment.
        viewModel = new ViewModelProvider(this).get(NewHomeControlInfoViewModel.class);
        newHomeControlInfoBinding = NewHomeControlInfoBinding.inflate(inflater);
        newHomeControlInfoBinding.setViewmodel(viewModel);
        // Applies the app's custom font across the inflated layout tree before individual views
        // are looked up.
        setupCustomTextFont(newHomeControlInfoBinding.relayout);

        imm = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
        // Static flag on NewHomeListPage, set each time this view is created.
        NewHomeListPage.skip_check_network = true;

        bitmap_for_video_Image = null;
        // The rest of this method dereferences cd directly, starting with camId just below, so the
        // Realm lookup must return a camera.
        cd = viewModel.getCurrentCameraDataFromRealm();
        newHomeControlInfoBinding.textView1.setText(getResources().getString(R.string.settings));
        home_id = newHomeControlInfoBinding.homeCamId;
        home_id.setText(getResources().getString(R.string.camId_label) + " : " + cd.camId);
        change_icon_bt = newHomeControlInfoBinding.controlIconImageView;

        // Values 1 and 0 pick the gallery crop (cropIcon.png) or the camera snapshot
        // (camIcon.jpg), each with its own placeholder. Any other value loads nothing and leaves
        // the layout's image.
        if (1 == cd.is_use_gallery) {
            String path = cd.path + "/cropIcon.png";
            File f = new File(path);
            // A signature keyed on the current time makes every load a new Glide cache entry, so a
            // file rewritten at the same path is read again instead of served from cache.
            Glide.with(change_icon_bt)
                    .load(f)
                    .signature(new ObjectKey(System.currentTimeMillis()))
                    .placeholder(R.drawable.new_homeedit_change_pic_area)
                    .error(R.drawable.new_homeedit_change_pic_area)
                    .into(change_icon_bt);

        } else if (0 == cd.is_use_gallery) {
            String path = cd.path + "/camIcon.jpg";
            File f = new File(path);
            Glide.with(change_icon_bt)
                    .load(f)
                    .signature(new ObjectKey(System.currentTimeMillis()))
                    .placeholder(R.drawable.default_cam_img)
                    .error(R.drawable.default_cam_img)
                    .into(change_icon_bt);
        }

        // Tapping the icon marks the screen dirty and opens NewHomeCropImage with request code 20.
        // Its result reloads cropIcon.png in onActivityResult.
        change_icon_bt.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                update_bt.setVisibility(View.VISIBLE);
                Intent intent = new Intent();
                intent.setClass(getActivity(), NewHomeCropImage.class);
                intent.putExtra("CameraData", cd);
                startActivityForResult(intent, 20);
                // Runs right after the crop activity is launched, not when it returns, so
                // nodeID_map is saved in the state it had at the tap.
                writeSettingsToFile();
            }
        });

        choose_gallery_radio_btn = newHomeControlInfoBinding.chooseGallery;
        dynamicIconUpdate_radio_btn = newHomeControlInfoBinding.dynamicIconUpdate;
        // This block and the next both set the radios and the icon's enabled state, and the second
        // one wins. For example, updateIcon 1 with is_use_gallery 1 first checks dynamic and
        // disables the icon, then re-enables it and checks gallery, so the final state follows
        // is_use_gallery only.
        if (1 == cd.updateIcon) {
            change_icon_bt.setEnabled(false);
            dynamicIconUpdate_radio_btn.setChecked(true);
        } else {
            bitmap_for_video_Image = null;
            choose_gallery_radio_btn.setChecked(true);
        }
        if (1 == cd.is_use_gallery) {
            fixedIconImage = NewCameraMainPage.cropBitmap_new;
            change_icon_bt.setEnabled(true);
            dynamicIconUpdate_radio_btn.setChecked(false);
            choose_gallery_radio_btn.setChecked(true);
        } else {
            change_icon_bt.setEnabled(false);
            dynamicIconUpdate_radio_btn.setChecked(true);
            choose_gallery_radio_btn.setChecked(false);
        }

        // Switching to gallery mode marks the screen dirty, lets the icon open the cropper, and
        // previews the saved crop. A missing file shows the pick-area drawable.
        choose_gallery_radio_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                update_bt.setVisibility(View.VISIBLE);
                change_icon_bt.setEnabled(true);
                BitmapFactory.Options options;
                options = new BitmapFactory.Options();
                options.inDither = false;
                options.inPurgeable = true;
                String path = cd.path + "/cropIcon.png";
                File f = new File(path);
                // The time-based signature forces a fresh read, so a crop written moments earlier
                // by NewHomeCropImage shows up.
                Glide.with(change_icon_bt).load(f).signature(new ObjectKey(System.currentTimeMillis()))
                        .error(R.drawable.new_homeedit_change_pic_area).into(change_icon_bt);
            }
        });

        // Dynamic mode disables the icon tap and previews camIcon.jpg, falling back to the default
        // camera image. The choice is stored only when saved.
        dynamicIconUpdate_radio_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                update_bt.setVisibility(View.VISIBLE);
                change_icon_bt.setEnabled(false);
                String path = cd.path + "/camIcon.jpg";
                File f = new File(path);
                Glide.with(change_icon_bt).load(f).signature(new ObjectKey(System.currentTimeMillis()))
                        .error(R.drawable.default_cam_img).into(change_icon_bt);
            }
        });

        save_account_tb = newHomeControlInfoBinding.saveAdminTb;
        // save_admin is stored as 1 or 0; anything other than 1 shows the toggle off.
        if (1 == cd.save_admin) {
            save_account_tb.setChecked(true);
        } else {
            save_account_tb.setChecked(false);
        }

        // The toggle only marks the screen dirty; its state is read into cd.save_admin on save.
        save_account_tb.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                update_bt.setVisibility(View.VISIBLE);
            }
        });

        RelativeLayout syncSpeakerLayout = newHomeControlInfoBinding.syncSpeakerLayout;
        RelativeLayout saveAdminLayout = newHomeControlInfoBinding.saveAdminLayout;

        // Opens TransGatewayDataDialog for the current cd with false as its flag; nothing on this
        // screen changes.
        newHomeControlInfoBinding.exportQrcodeLayout.setOnClickListener((v) -> {
            new TransGatewayDataDialog(getActivity(), cd,false);
        });

        // Both rows are hidden, but the speaker toggle below is still set from cd and read on
        // save.
        saveAdminLayout.setVisibility(View.GONE);
        syncSpeakerLayout.setVisibility(View.GONE);

        ToggleButton syncSpeakerBtn = newHomeControlInfoBinding.syncSpeakerBtn;
        // mute_status 0 means the speaker is on, so the toggle is checked. Save maps it back as
        // checked to 0 and unchecked to 1.
        boolean isOpenSpeaker = cd.mute_status == 0;
        syncSpeakerBtn.setChecked(isOpenSpeaker);
        syncSpeakerBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                update_bt.setVisibility(View.VISIBLE);
            }
        });
        push_layout = newHomeControlInfoBinding.pushLayout;
        newHomeControlInfoBinding.pushBt.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Push settings are blocked by a toast for any isPrivacy other than 0 and -1, for
                // example 153. With no connectivity the tap is ignored without a message.
                Log.e(_TAG, "cd.isPrivacy =" + cd.isPrivacy);
                if (0 != cd.isPrivacy && -1 != cd.isPrivacy) {
                    Toast.makeText(getActivity(), R.string.privacy_mode, Toast.LENGTH_SHORT).show();
                    return;
                }
                if (NetworkUtil.getConnectivityStatus(getActivity()) == 0) return;

                Bundle b = new Bundle();
                b.putSerializable("CameraData", cd);
                // Request code 7 routes the returned CameraData through the push branch of
                // onActivityResult.
                startFragmentForResult(R.id.rightFrameLayout, PushNotificationFragment.newInstance(b), 7);
            }
        });
        // Hides the geofence row and wires its button; see setGeofenceingBtn.
        setGeofenceingBtn();

        // Request code 6 shares the branch of onActivityResult that handles code 5; that branch
        // acts only on RESULT_OK.
        newHomeControlInfoBinding.streamBt.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (NetworkUtil.getConnectivityStatus(getActivity()) == 0) return;

                Bundle b = new Bundle();
                b.putSerializable("CameraData", cd);
                startFragmentForResult(R.id.rightFrameLayout, MobileSettingsFragment.newInstance(b), 6);

            }
        });

        // Request code 5 returns through the same branch as code 6.
        newHomeControlInfoBinding.videoBt.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (NetworkUtil.getConnectivityStatus(getActivity()) == 0) return;

                Bundle b = new Bundle();
                b.putSerializable("CameraData", cd);
                startFragmentForResult(R.id.rightFrameLayout, VideoSettingsSelectionFragment.newInstance(b), 5);
            }
        });

        int support_zwave = cd.support_zwave;
        // Request code 4 is handled without a result-code check, so any return replaces cd when
        // extras are present.
        newHomeControlInfoBinding.cameraBt.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (NetworkUtil.getConnectivityStatus(getActivity()) == 0) return;

                Bundle b = new Bundle();
                b.putSerializable("CameraData", cd);
                startFragmentForResult(R.id.rightFrameLayout, OtherSettingsFragment.newInstance(b), 4);
            }
        });
        // Hidden up front; the function_bits branch below can also hide it along with its divider,
        // and nothing here shows it again.
        newHomeControlInfoBinding.temperatureLayout.setVisibility(View.GONE);

        // Capability flags from the device. The log reads indices 0–6, so a non-null array needs
        // at least seven entries.
        if (null != cd.function_bits) {
            Log.d(_TAG, String.format("cd function bits = [%s] [%s] [%s] [%s] [%s] [%s] [%s]",
                    cd.function_bits[0], cd.function_bits[1],
                    cd.function_bits[2], cd.function_bits[3],
                    cd.function_bits[4], cd.function_bits[5],
                    cd.function_bits[6]));
            // The low bits of byte 0 are tested from widest to narrowest. For example, 0x07 or
            // 0x0F hides push only if NewHomeListPage.device_push_status is set; 0x03 does the
            // same; 0x05 falls to the last branch (0x05 & 0x07 = 5, 0x05 & 0x03 = 1) and hides
            // push regardless; 0x02 leaves push visible.
            if ((7 == (cd.function_bits[0] & 0x07)) || (15 == (cd.function_bits[0] & 0x0F))) {
                if (null != NewHomeListPage.device_push_status) {
                    push_layout.setVisibility(View.GONE);
                }
            } else if (3 == (cd.function_bits[0] & 0x03)) {
                if (null != NewHomeListPage.device_push_status) {
                    if (null != push_layout) {
                        push_layout.setVisibility(View.GONE);
                    }
                }
            } else if (1 == (cd.function_bits[0] & 0x01)) {
                if (null != push_layout) {
                    push_layout.setVisibility(View.GONE);

                }
                Log.i(_TAG, "not support Alarm notification");
            }
            // Logging only; SD-card support changes no view here.
            if (1 == cd.support_sdCard) {
                if (0 != (cd.function_bits[0] & 0x01)) {
                    Log.i(_TAG, "support SD Card playback!!");
                }
            }
            // The chart needs both the app-wide NewHomeListPage switch and bit 0 of byte 1.
            // Otherwise the row and its divider line are hidden.
            if (NewHomeListPage.support_temperatur_chart && (1 == (cd.function_bits[1] & 0x01))) {
                Log.i(_TAG, "support Temperature chart!!");
            } else {
                newHomeControlInfoBinding.temperatureLayout.setVisibility(View.GONE);
                newHomeControlInfoBinding.line.setVisibility(View.GONE);
            }
            // All four low bits of byte 0 set, for example 0x0F, flags SD-card deletion on cd in
            // memory. It reaches storage only if a later save or result persists cd.
            if (15 == (cd.function_bits[0] & 0x0F)) {
                cd.support_sd_card_delete = 1;
            }

            if(NewHomeListPage.support_dropbox){
                // Reads entry 1 of the bit list that Utility.byteToBit returns for byte 1. It is
                // consulted only when the app-level dropbox switch is on.
                boolean isSupportDropbox = Utility.byteToBit(cd.function_bits[1]).get(1);
                if (isSupportDropbox) {
                    Log.e(_TAG, "support dropbox = 1 ");
                    cd.support_DropBox = 1;
                }
            }


            // Bit 0x04 of byte 1 flags 1280x800 support; for example 0x0C & 0x04 = 4 sets it, and
            // 0x08 does not.
            if (4 == (cd.function_bits[1] & 0x04)) {
                cd.support_1280_800 = 1;
            }
        }
        //home name
        home_name_et = newHomeControlInfoBinding.homeNameEt;
        // Name edits go to the view model's watcher. The password field gets the view model's
        // pwWatcher the same way.
        home_name_et.addTextChangedListener(viewModel.nameWatcher);

        password_et = newHomeControlInfoBinding.passwordEt;
        // Masks the inner EditText of the clearable field; the text itself is the stored password
        // only after setPassworxText runs.
        password_et.editText.setTransformationMethod(new PasswordTransformationMethod());
        password_et.addTextChangedListener(viewModel.pwWatcher);
        //store the video password
        currentVideoPassword = cd.password;
        //update button
        update_bt = newHomeControlInfoBinding.updateBtn;
        // Starts hidden. Its visibility is the dirty flag that backEvent tests, and each editing
        // listener and the view model's callUpdateShow reveal it.
        update_bt.setVisibility(View.INVISIBLE);
        // Save path: validate name and password, copy inputs into cd, persist, update shared icon
        // bitmaps, then close after a delay. Each failed check shows a MsgDialog and returns
        // before cd is written.
        update_bt.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                // Copied before validation, so cd.mute_status holds the toggle even when a check
                // below returns early.
                cd.mute_status = syncSpeakerBtn.isChecked() ? 0 : 1;

                // Rejects an empty name and one made only of whitespace; for example "   " has
                // length 3 but a trimmed length of 0.
                if (home_name_et.getText().length() <= 0 || (home_name_et.getText().trim().length() == 0)) {
                    new MsgDialog(getActivity(), R.string.cameraName_cannot_be_null).Show();
                    return;
                }

                // Length counts raw characters, so a 21-character name is rejected even when it
                // has trailing spaces.
                if (home_name_et.getText().length() > 20) {
                    new MsgDialog(getActivity(), R.string.home_name_max).Show();
                    return;
                }


                // This watcher undoes any edit that grows the text by two or more characters when
                // the text from the old caret to the end fails pattern_for_camName. For example,
                // tmp_str "Cam" with caret 3 and a paste of "!!" gives substring(3, 5) = "!!",
                // which fails. The text goes back to "Cam", and resetText makes the echo callback
                // only clear the flag.
                TextWatcher tw = new TextWatcher() {
                    @Override
                    public void onTextChanged(CharSequence s, int start, int before, int count) {
                        if (!resetText) {
                            int len = s.toString().length();
                            if ((len - tmp_str.length()) >= 2) {
                                String str = s.toString().substring(cursorPos, len);
                                Matcher m = pattern_for_camName.matcher(str);
                                if (!m.matches()) {
                                    resetText = true;
                                    home_name_et.setText(tmp_str);
                                    home_name_et.invalidate();
                                }
                            }
                        } else {
                            resetText = false;
                        }
                    }

                    @Override
                    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                        if (!resetText) {
                            // Captured before each edit, except the echo of a revert, so the
                            // revert restores the last accepted text.
                            cursorPos = home_name_et.getSelectionEnd();
                            tmp_str = s.toString();
                        }
                    }

                    @Override
                    public void afterTextChanged(Editable s) {
                    }
                };
                // Password must be 1 to 18 characters; for example a 19-character entry shows the
                // maximum-length message.
                if (password_et.getText().length() <= 0) {
                    new MsgDialog(getActivity(), R.string.password_cannot_be_null).Show();
                    return;
                }
                if (password_et.getText().length() > 18) {
                    new MsgDialog(getActivity(), R.string.Max_password_length_is_18).Show();
                    return;
                }

                // The guard watcher is attached only after every check has passed, so it takes
                // effect for later edits of this view.
                home_name_et.addTextChangedListener(tw);
                cd.name = home_name_et.getText().toString();
                // cd.password holds the AESUtils.encryptDecryptString form of the typed bytes.
                // setPassworxText applies the same call to turn it back into display text.
                cd.password = AESUtils.encryptDecryptString(password_et.getText().getBytes());

                //if video password changed, then reset player instance
                if (!cd.password.equals(currentVideoPassword)){
                    // The main page's password flag is set and StopCameraConnecttion runs on cd,
                    // so the next stream connects with the new credentials.
                    NewHomeMainPage.isCurrentVideoPWCorrect = true;
                    new StopCameraConnecttion().execute(cd);
                }

                // Picks the list to scan for name clashes: the per-home list when from_home is 0,
                // otherwise the shared list.
                ArrayList<CameraData> tmp_list;
                if (0 == from_home) {
                    tmp_list = shareData.getCameraListForHome(cd.camId);
                } else {
                    tmp_list = shareData.camDataArrayList;
                }

                int len = 0;
                if (1 == from_home) {
                    len = shareData.camDataArrayList.size();
                } else {
                    len = tmp_list.size();
                }
                for (int i = 0; i < len; i++) {
                    CameraData did;
                    if (1 == from_home) {
                        did = shareData.camDataArrayList.get(i);
                    } else {
                        did = tmp_list.get(i);
                    }

                    // Names are compared case-insensitively. On a clash the field is cleared and
                    // the save stops, with cd.name and cd.password already changed in memory.
                    if (0 == from_home && ((home_name_et.getText().toString()).equalsIgnoreCase(did.name))) {
                        new MsgDialog(getActivity(), R.string.camera_name_can_not_be_the_same).Show();
                        home_name_et.setText("");
                        return;
                    } else if (!(home_name_et.getText().toString()).equalsIgnoreCase(cd.name) &&
                            ((home_name_et.getText().toString()).equalsIgnoreCase(did.name))) {
                        new MsgDialog(getActivity(), R.string.home_name_can_not_be_the_same).Show();
                        home_name_et.setText("");
                        return;
                    }
                }
                // Turning off admin saving also clears the stored account and password, so they
                // are not kept in the record.
                cd.save_admin = save_account_tb.isChecked() ? 1 : 0;
                cd.updateIcon = dynamicIconUpdate_radio_btn.isChecked() ? 1 : 0;
                if (0 == cd.save_admin) {
                    cd.save_account = "";
                    cd.save_password = "";
                }
                // Copies the radio choice into is_use_gallery as 1 for gallery and 0 for dynamic.
                if ((cd.is_use_gallery) != (choose_gallery_radio_btn.isChecked() ? 1 : 0)) {
                    cd.is_use_gallery = choose_gallery_radio_btn.isChecked() ? 1 : 0;
                }
                if (0 == cd.is_use_gallery) {
                    // In dynamic mode this copies bitmap_for_video_Image (null here) into
                    // cropBitmap_new, so the bitmap-swap branch below is skipped.
                    NewCameraMainPage.cropBitmap_new = bitmap_for_video_Image;
                }

                // Rebuilds cd.path as the app-private file named by camId and creates it as a
                // directory. mkdir returning false because it already exists does not matter here.
                File an = getActivity().getFileStreamPath(cd.camId);
                cd.path = an.toString();
                an.mkdir();

                // Only a successful update refreshes shareData.home_info_map, keyed by camId as a
                // string. A failure is logged and the save still goes on.
                if (viewModel.updateCameraInfo(cd)) {
                    String key_id = "" + cd.camId;
                    shareData.home_info_map.put(key_id, cd);
                    Log.i(_TAG, " update success");
                } else {
                    Log.i(_TAG, " update failed");
                }

                // A new crop is adopted only when it differs by reference from the current one. In
                // gallery mode it is written to cropIcon.png on a background thread, so the UI
                // thread does not wait for the file.
                if (null != NewCameraMainPage.cropBitmap_new &&
                        NewCameraMainPage.cropBitmap != NewCameraMainPage.cropBitmap_new) {
                    final String image_path = cd.path + "/cropIcon.png";
                    NewCameraMainPage.cropBitmap = NewCameraMainPage.cropBitmap_new;

                    if (1 == cd.is_use_gallery) {
                        Thread tr = new Thread() {
                            @Override
                            public void run() {
                                shareData.saveBitmap(image_path, NewCameraMainPage.cropBitmap);
                            }
                        };
                        tr.start();
                    }

                    // An isPrivacy of 153 with schedule v2 support replaces the shared icon with a
                    // blurred copy at radius blur_value.
                    if (153 == cd.isPrivacy && 1 == cd.support_schedule_v2) {
                        NewCameraMainPage.cropBitmap = BlurStack.fastblur(change_icon_bt.getContext(), NewCameraMainPage.cropBitmap, blur_value);
                    }
                } else {
                    // With no new crop in gallery mode, the current shared icon is blurred only
                    // when cropIcon.png is missing and the same privacy and schedule conditions
                    // hold.
                    if (1 == cd.is_use_gallery) {

                        String path = cd.path + "/cropIcon.png";
                        File f = new File(path);

                        @SuppressWarnings("deprecation")
                        BitmapFactory.Options options = new BitmapFactory.Options();
                        options.inDither = false;
                        options.inPurgeable = true;
                        if (!f.exists()) {
                            if (153 == cd.isPrivacy && 1 == cd.support_schedule_v2) {
                                NewCameraMainPage.cropBitmap = BlurStack.fastblur(change_icon_bt.getContext(), NewCameraMainPage.cropBitmap, blur_value);
                            }
                        }
                    }
                }
                showLoadingDialog();
                // The view model writes cd; the close steps wait 2000 ms on a Handler bound to
                // this thread's Looper, so the loading dialog stays up meanwhile.
                viewModel.update(cd);
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        // Refresh and restore are posted before the fragment finishes, so the
                        // gateway page reloads camera data as this screen closes.
                        sendToRefreshCameraData();
                        sendBackEventByEventBus();
                        dismissAllLoadingDialog();
                        finish();
                    }
                }, 2000);
            }
        });

        // On tablets the back button is hidden; back then arrives only through onBackPressed.
        if (SplashScreen.isTablet) {
            newHomeControlInfoBinding.backBtn.setVisibility(View.GONE);
        }

        newHomeControlInfoBinding.backBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                backEvent();
            }
        });

        // When the caller asks for it, focus moves from the name to the password field and the
        // keyboard is forced visible.
        if(getFragmentBundle().getBoolean("needFocusVideoPWEdit",false)){
           home_name_et.editText.clearFocus();
           password_et.editText.requestFocus();
           getActivity().getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_VISIBLE);
        }

        // Observed with the fragment as lifecycle owner. Any emission of callUpdateShow marks the
        // screen dirty.
        viewModel.callUpdateShow.observe(this, aBoolean -> {
            Log.e("william","callUpdateShow Call");
            update_bt.setVisibility(View.VISIBLE);
        });

        return newHomeControlInfoBinding.getRoot();
    }


    /**
     * Shows the update button; isFixed does not affect it.
     */
    private void showUpdateButton(boolean isFixed){
        newHomeControlInfoBinding.updateBtn.setVisibility(View.VISIBLE);

    }

    /**
     * Has the CompoundButton.OnCheckedChangeListener shape, so it fits as a method reference. It
     * marks the screen dirty and shows the fixed-IP edit rows only while checked.
     */
    private void onFixedIpCheckedChanged(CompoundButton buttonView, boolean isChecked){
        newHomeControlInfoBinding.updateBtn.setVisibility(View.VISIBLE);
        if(isChecked)
            newHomeControlInfoBinding.fixedIpEditLayout.setVisibility(View.VISIBLE);
        else
            newHomeControlInfoBinding.fixedIpEditLayout.setVisibility(View.GONE);
    }

    /**
     * The visibility of update_bt decides whether to prompt. Yes repeats the save steps, but this
     * copy does not set mute_status, check the password, clear saved credentials or stop the
     * stream on a password change. It posts events at once and finishes after 1000 ms. No finishes
     * without saving.
     */
    private void backEvent() {
        if (View.VISIBLE == update_bt.getVisibility()) {
            new AlertCustomDialog(getActivity()).setMessage(R.string.do_you_want_save)
                    .setPositiveButton(R.string.yes, (dialog, which) -> {
                        // Same name rules as the update button: non-blank and at most 20
                        // characters. A failure leaves the screen open.
                        if (home_name_et.getText().length() <= 0 || (home_name_et.getText().trim().length() == 0)) {
                            new MsgDialog(getActivity(), R.string.cameraName_cannot_be_null).Show();
                            return;
                        } else if (home_name_et.getText().length() > 20) {
                            new MsgDialog(getActivity(), R.string.home_name_max).Show();
                            return;
                        }

                        TextWatcher tw = new TextWatcher() {
                            @Override
                            public void onTextChanged(CharSequence s, int start,
                                                      int before, int count) {
                                if (!resetText) {
                                    int len = s.toString().length();
                                    if ((len - tmp_str.length()) >= 2) {
                                        String str = s.toString().substring(cursorPos,
                                                len);
                                        Matcher m = pattern_for_camName.matcher(str);
                                        if (!m.matches()) {
                                            resetText = true;
                                            home_name_et.setText(tmp_str);
                                            home_name_et.invalidate();
                                        }
                                    }
                                } else {
                                    resetText = false;
                                }
                            }

                            @Override
                            public void beforeTextChanged(CharSequence s, int start,
                                                          int count, int after) {
                                if (!resetText) {
                                    cursorPos = home_name_et.getSelectionEnd();
                                    tmp_str = s.toString();
                                }
                            }

                            @Override
                            public void afterTextChanged(Editable s) {
                            }
                        };

                        home_name_et.addTextChangedListener(tw);
                        cd.name = home_name_et.getText().toString();
                        // Password is encoded with no length check on this path, so an empty or
                        // over-long entry is stored as typed.
                        cd.password = AESUtils.encryptDecryptString(password_et.getText().getBytes());

                        ArrayList<CameraData> tmp_list;
                        if (0 == from_home) {
                            tmp_list = shareData.getCameraListForHome(cd.camId);
                        } else {
                            tmp_list = shareData.camDataArrayList;
                        }
                        int len = 0;
                        if (1 == from_home) {
                            len = shareData.camDataArrayList.size();
                        } else {
                            len = tmp_list.size();
                        }
                        // Same case-insensitive clash scan as the update button; a clash clears
                        // the name and leaves the screen open.
                        for (int i = 0; i < len; i++) {
                            CameraData did;
                            if (1 == from_home) {
                                did = shareData.camDataArrayList.get(i);
                            } else {
                                did = tmp_list.get(i);
                            }

                            if (0 == from_home && ((home_name_et.getText().toString()).equalsIgnoreCase(did.name))) {
                                new MsgDialog(getActivity(), R.string.camera_name_can_not_be_the_same).Show();
                                home_name_et.setText("");
                                return;
                            } else if (!(home_name_et.getText().toString()).equalsIgnoreCase(cd.name) &&
                                    ((home_name_et.getText().toString()).equalsIgnoreCase(did.name))) {
                                new MsgDialog(getActivity(), R.string.home_name_can_not_be_the_same).Show();
                                home_name_et.setText("");
                                return;
                            }
                        }
                        cd.save_admin = save_account_tb.isChecked() ? 1 : 0;
                        cd.updateIcon = dynamicIconUpdate_radio_btn.isChecked() ? 1 : 0;

                        if ((cd.is_use_gallery) != (choose_gallery_radio_btn.isChecked() ? 1 : 0)) {
                            cd.is_use_gallery = choose_gallery_radio_btn.isChecked() ? 1 : 0;
                        }
                        if (0 == cd.is_use_gallery) {
                            NewCameraMainPage.cropBitmap_new = bitmap_for_video_Image;
                        }

                        File an = getActivity().getFileStreamPath(cd.camId);
                        cd.path = an.toString();
                        an.mkdir();
                        // Persist first; the shared map is refreshed only when updateCameraInfo
                        // reports success.
                        if (viewModel.updateCameraInfo(cd)) {
                            String key_id = "" + cd.camId;
                            shareData.home_info_map.put(key_id, cd);
                            Log.i(_TAG, " update success");
                        } else {
                            Log.i(_TAG, " update failed");
                        }

                        // Same bitmap handover as the update button: adopt a new crop, save it in
                        // the background in gallery mode, and blur under the privacy condition.
                        if (null != NewCameraMainPage.cropBitmap_new &&
                                NewCameraMainPage.cropBitmap != NewCameraMainPage.cropBitmap_new) {
                            final String image_path = cd.path + "/cropIcon.png";
                            NewCameraMainPage.cropBitmap = NewCameraMainPage.cropBitmap_new;
                            if (1 == cd.is_use_gallery) {
                                Thread tr = new Thread() {
                                    @Override
                                    public void run() {
                                        shareData.saveBitmap(image_path, NewCameraMainPage.cropBitmap);
                                    }
                                };
                                tr.start();
                            }

                            if (153 == cd.isPrivacy && 1 == cd.support_schedule_v2) {
                                NewCameraMainPage.cropBitmap = BlurStack.fastblur(change_icon_bt.getContext(), NewCameraMainPage.cropBitmap, blur_value);
                            }
                        } else {
                            if (1 == cd.is_use_gallery) {
                                String path = cd.path + "/cropIcon.png";
                                File f = new File(path);

                                @SuppressWarnings("deprecation")
                                BitmapFactory.Options options = new BitmapFactory.Options();
                                options.inDither = false;
                                options.inPurgeable = true;
                                if (!f.exists()) {
                                    if (153 == cd.isPrivacy && 1 == cd.support_schedule_v2) {
                                        NewCameraMainPage.cropBitmap = BlurStack.fastblur(change_icon_bt.getContext(), NewCameraMainPage.cropBitmap, blur_value);
                                    }
                                }
                            }
                        }
                        showLoadingDialog();
                        // Unlike the update button, refresh and restore go out right away, and
                        // only the dialog dismissal and finish wait 1000 ms.
                        viewModel.update(cd);
                        sendToRefreshCameraData();
                        sendBackEventByEventBus();
                        new Handler().postDelayed(() -> {
                            dismissAllLoadingDialog();
                            finish();
                        }, 1000);
                    })
                    .setNegativeButton(R.string.no, (dialog, which) -> finish())
                    .setCancelable(false)
                    .create()
                    .show();
        } else {
            // No pending edits: notify the gateway page, return RESULT_OK with the intent field as
            // data, and close.
            sendToRefreshCameraData();
            sendBackEventByEventBus();
            setResult(Activity.RESULT_OK, intent);
            finish();
        }
    }

    /**
     * The geofence row is always hidden, so the button's click handler runs only if something
     * shows the row again.
     */
    private void setGeofenceingBtn() {
        newHomeControlInfoBinding.geofenceLayout.setVisibility(View.GONE);

        if (SplashScreen.isTablet) {
            newHomeControlInfoBinding.geofenceLayout.setVisibility(View.GONE);
        }

        newHomeControlInfoBinding.geofenceBt.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View arg0) {
                gotoGeofenceSetting();
            }
        });
    }

    /**
     * Permission gate before opening geofencing. A missing fine location, or on Android 10+ a
     * missing background location, opens PermissionDialogFragment with request code 999 whether or
     * not a rationale is due. Once both are granted, the geofence activity opens with cd.
     */
    private void gotoGeofenceSetting() {
        if (ContextCompat.checkSelfPermission(getActivity(), Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
            if (ActivityCompat.shouldShowRequestPermissionRationale(getActivity(), Manifest.permission.ACCESS_FINE_LOCATION)) {
                startFragmentForResult(R.id.rightFrameLayout, PermissionDialogFragment.newInstance(new Bundle()),999);
            } else {
                startFragmentForResult(R.id.rightFrameLayout, PermissionDialogFragment.newInstance(new Bundle()),999);
            }
        }else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q && ContextCompat.checkSelfPermission(getActivity(),
                Manifest.permission.ACCESS_BACKGROUND_LOCATION) !=
                PackageManager.PERMISSION_GRANTED) {
            if (ActivityCompat.shouldShowRequestPermissionRationale(getActivity(),
                    Manifest.permission.ACCESS_BACKGROUND_LOCATION)) {
                startFragmentForResult(R.id.rightFrameLayout, PermissionDialogFragment.newInstance(new Bundle()),999);
            } else {
                startFragmentForResult(R.id.rightFrameLayout, PermissionDialogFragment.newInstance(new Bundle()),999);
            }
        }else {
            // A permission dialog left from an earlier pass is found by its class-name tag and
            // removed before the activity starts. commitAllowingStateLoss lets this commit go
            // through even after the activity has saved its state.
            Fragment tmpFragment =getActivity().getSupportFragmentManager().findFragmentByTag(PermissionDialogFragment.class.getName());
            if (null != tmpFragment) {
               getActivity().getSupportFragmentManager().beginTransaction().remove(tmpFragment).commitAllowingStateLoss();
            }

            Intent intent = new Intent();
            Bundle b = new Bundle();
            // GeofenceingActivity receives cd inside a nested bundle under "bundleData", the same
            // layout used by the 999 result branch.
            b.putSerializable("CameraData", cd);
            intent.putExtra("bundleData", b);
            intent.setClass(getActivity(), GeofenceingActivity.class);
            startActivity(intent);
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode,
                                           String permissions[], int[] grantResults) {
        // Only request code 1 with a first result of PERMISSION_GRANTED retries the geofence flow;
        // an empty result array or any other code is ignored.
        switch (requestCode) {
            case MY_PERMISSIONS_REQUEST_ID: {
               Log.e("william","onRequestPermissionsResult GGG");
                if (grantResults.length > 0
                        && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    gotoGeofenceSetting();
                }
                return;
            }
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        Bundle b;
        // Request codes match the ones used when child screens were started. Codes 5, 6, 7 and 16
        // compare resultCode with -1, which is Activity.RESULT_OK.
        switch (requestCode) {
            case 4:  //Other settings
                // Code 4 does not check resultCode. A null data or extras throws
                // NullPointerException, which is caught and logged, leaving cd unchanged.
                try {
                    bundle = data.getExtras();
                    cd = (CameraData) bundle.getSerializable("CameraData");
                    // Also replaces NewHomeMainPage's static cd, then re-displays the password
                    // from the returned record.
                    NewHomeMainPage.cd = cd;
                    viewModel.update(cd);
                    sendToRefreshCameraData();
                    setPassworxText();
                } catch (NullPointerException e) {
                    e.printStackTrace();
                }
                break;
            case 5:  //Video Settings Selection
            case 6:  //Mobile Settings Setting
                // Video and mobile settings persist the returned cd through updateCameraInfo, and
                // nothing is reported if that fails.
                if (-1 == resultCode) {
                    b = data.getExtras();
                    cd = (CameraData) b.getSerializable("CameraData");
                    viewModel.updateCameraInfo(cd);
                    sendToRefreshCameraData();
                }
                break;
            case 7:  //Push setting
                if (-1 == resultCode) {
                    b = data.getExtras();
                    cd = (CameraData) b.getSerializable("CameraData");
                    int set_gmail_account = b.getInt("set_gmail_account");
                    // A result with set_gmail_account equal to 1 is ignored. Otherwise path is
                    // rebuilt from camId before persisting, because the returned record's path is
                    // not used.
                    if (set_gmail_account != 1) {
                        if (null != cd) {
                            cd.path = getActivity().getFileStreamPath(cd.camId).toString();
                            viewModel.updateCameraInfo(cd);
                            sendToRefreshCameraData();
                            if (viewModel.updateCameraInfo(cd)) {
                                cd.path = getActivity().getFileStreamPath(cd.camId).toString();
                            }
                        } else {
                            Log.e(_TAG, "onActivityResult - EDIT_CAMERA, CameraData is NULL!");
                        }
                    }
                }
                break;

            // Add-camera result: the camera goes into the shared list and the DB, an online-status
            // probe is sent, and after 2000 ms the entry is checked again.
            case 16:  //ADD_CAMERA
                if (-1 == resultCode) {
                    final Bundle addBundle = data.getExtras();
                    cd = (CameraData) addBundle.getSerializable("CameraData");
                    if (null != cd) {
                        cd.homeId = cd.camId;
                        showLoadingDialog();
                        // Added to the in-memory list before the DB insert. If addCamera2DB
                        // returns false, the entry stays in the list and the loading dialog stays
                        // up.
                        shareData.camDataArrayList.add(cd);
                        if (shareData.addCamera2DB(getActivity(), cd)) {
                            //check one camera whether online
                            sendCheckOneCamIDsOnlineStatusRequst(cd.camId);
                            new Handler().postDelayed(new Runnable() {
                                @Override
                                public void run() {
                                    dismissAllLoadingDialog();
                                    // Finds the list entry with the same camId, which the probe
                                    // result may have updated, and makes it cd; with duplicates
                                    // the last match wins.
                                    for (int i = 0; i < shareData.camDataArrayList.size(); i++) {
                                        if ((shareData.camDataArrayList.get(i).camId).equals(cd.camId)) {
                                            cd = new CameraData();
                                            cd = shareData.camDataArrayList.get(i);
                                            Log.i(_TAG, String.format("model id = %d", cd.model_id));
                                        }
                                    }
                                    // Kept only if model_id is positive and bit 0x08 of
                                    // function_bits[1] is set. For example, model_id 3 with byte
                                    // 0x0C passes (0x0C & 0x08 = 8), while 0x04 or model_id 0
                                    // causes removal from DB and list.
                                    if (cd.model_id <= 0 || 8 != (cd.function_bits[1] & 0x08)) {
                                        shareData.deleteCameraFromDB(cd.camId);
                                        shareData.camDataArrayList.remove(cd);
                                        new MsgDialog(getActivity(), R.string.this_control_have_problem).Show();
                                    } else {
                                        addBundle.putSerializable("CameraData", cd);
                                        intent.putExtras(addBundle);
                                        setResult(Activity.RESULT_OK, intent);
                                        sendToRefreshCameraData();
                                        sendBackEventByEventBus();
                                        finish();
                                    }
                                }
                            }, 2000);
                        }
                    } else {
                        Log.e(_TAG, "onActivityResult, CameraData is NULL!");
                        Toast.makeText(getActivity(), "onActivityResult, CameraData is NULL!", Toast.LENGTH_SHORT).show();
                    }
                }

                break;

            case 20:  //choose gallery
                @SuppressWarnings("deprecation")
                BitmapFactory.Options options = new BitmapFactory.Options();
                options.inDither = false;
                options.inPurgeable = true;
                String path = cd.path + "/cropIcon.png";
                // decodeFile returns null for a missing or undecodable crop, which leaves the view
                // without an image.
                change_icon_bt.setImageBitmap(BitmapFactory.decodeFile(path, options));
                break;

            // Code 999 opens geofencing after the permission dialog returns, without checking
            // resultCode or the permissions.
            case 999: //Add new Geofenceing
                Log.e("william","999 in here");
                Intent geofenceIntent = new Intent();
                b = new Bundle();
                b.putSerializable("CameraData", cd);
                geofenceIntent.putExtra("bundleData", b);
                geofenceIntent.setClass(getActivity(), GeofenceingActivity.class);
                startActivity(geofenceIntent);

        }

    }

    /**
     * Tells GatewayMainPageActivity to reload camera data. It is posted straight to the default
     * EventBus rather than through the SVFragment helper.
     */
    private void sendToRefreshCameraData() {
        EventMessage msg = new EventMessage(NewHomeControlInfoFragment.class.getName(), GatewayMainPageActivity.class.getName());
        msg.putBoolean("RefreshCameraData", true);
        EventBus.getDefault().post(msg);
    }

    /**
     * Returns 0 at once. The datagram is sent on a new thread, and failures are only logged, so
     * callers cannot tell whether it went out.
     */
    public static int sendCheckOneCamIDsOnlineStatusRequst(final String camId) {
        Thread tr = new Thread() {
            @Override
            public void run() {
                // The length check only logs.
                if ((null == camId) || (9 != camId.length())) {
                    Log.e(_TAG, "sendCheckOneCamIDsOnlineStatusRequst - camid is either null or len isn't 9");
                }
                DatagramSocket mPingUdpSocket;

                try {
                    mPingUdpSocket = new DatagramSocket();

                    // Fixed 22-byte request: the first eleven bytes are constant, bytes 11–19
                    // carry the first nine bytes of camId, and bytes 20 and 21 are constant.
                    byte[] sendbuf = new byte[22];

                    sendbuf[0] = (byte) 0xAB;
                    sendbuf[1] = (byte) 0xCD;
                    sendbuf[2] = 0;
                    sendbuf[3] = 18;
                    sendbuf[4] = 1;
                    sendbuf[5] = 19;
                    sendbuf[6] = 1;
                    sendbuf[7] = 1;
                    sendbuf[8] = 1;
                    sendbuf[9] = 2;
                    sendbuf[10] = 10;
                    System.arraycopy(camId.getBytes(), 0, sendbuf, 11, 9);
                    sendbuf[20] = 0;
                    sendbuf[21] = (byte) 0xFE;

                    try {
                        InetAddress addr = InetAddress.getByName("127.0.0.1");
                        // Sent to the loopback address on UDP port 6037, so it goes to a listener
                        // inside this device.
                        DatagramPacket mPingUdpPacket = new DatagramPacket(sendbuf, sendbuf.length, addr, 6037);
                        try {
                            // The socket is closed on both the success and the IOException paths,
                            // so no socket is left open.
                            mPingUdpSocket.send(mPingUdpPacket);
                            mPingUdpSocket.close();
                            if (NewHomeListPage.Debug_only) {
                                Log.i(_TAG, String.format("Get CamID %s online status request sent!", camId));
                            }
                        } catch (IOException ie) {
                            Log.e(_TAG, "IOException, ie = " + ie.toString());
                            mPingUdpSocket.close();
                        }
                    } catch (UnknownHostException uhe) {
                        Log.e(_TAG, "UnknownHostException, uhe = " + uhe.toString());
                        mPingUdpSocket.close();
                    }
                } catch (SocketException se) {
                    Log.e(_TAG, "SocketException = " + se.toString());
                }
            }
        };
        tr.start();
        return 0;
    }

    /**
     * Serializes shareData.nodeID_map through ObjectSerializer into the private preferences file
     * ZWAVE_PUSH_SETTING_INFO, under a key of the same name.
     */
    public void writeSettingsToFile() {
        SharedPreferences g = getActivity().getSharedPreferences("ZWAVE_PUSH_SETTING_INFO",
                Context.MODE_PRIVATE);
        final SharedPreferences.Editor edit_g = g.edit();

        try {
            edit_g.putString("ZWAVE_PUSH_SETTING_INFO", ObjectSerializer.serialize(
                    (Serializable) shareData.nodeID_map));
        } catch (IOException e) {
            // On a serialization error only the message is logged; the commit below then writes an
            // editor holding no new value.
            Log.i("Qoo", e.getMessage());
        }
        // commit writes synchronously on the calling thread, here the UI thread from the icon
        // click.
        edit_g.commit();
    }

    /**
     * Applies encryptDecryptString to the stored password to get the text shown in the field;
     * cd.password must not be null.
     */
    private void setPassworxText(){
        password_et.setText(AESUtils.encryptDecryptString(cd.password.getBytes()));
    }



    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onStop() {
        super.onStop();
    }

}
