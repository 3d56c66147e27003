/*
 * Builds and runs a Z-Wave color bulb dialog with a color wheel, a brightness bar, a warm/cool
 * white bar, a hex entry field and on/off buttons. The constructor picks one of three modes: one
 * live device, every color bulb in a room or group, or a scene action that is edited but not sent.
 * In the live modes, changes to be sent go through doColorBlubTask, which packs color, brightness
 * and warm/cool values into a ColorBulbDataSet and queues it on a ColorBulbDataModel; the model's
 * callbacks then write back either the confirmed values or the values from before the request. For
 * one device, pushed device updates are dropped while isDoingCommand is set; otherwise they
 * re-read the stored device data on the main thread to refresh the controls. In scene mode the OK
 * button hands the chosen values and an encoded duration to SceneCallBack, and the setters read
 * while a create method builds the view must be called before it.
 */
package com.cydenex.utility.Dialog.ColorBulb;

import android.content.Context;
import android.graphics.Color;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.cydenex.mCamView2.CameraData;
import com.cydenex.mCamView2.ColorPicker;
import com.cydenex.mCamView2.OnColorChangeListener;
import com.cydenex.mCamView2.R;
import com.cydenex.mCamView2.ZwaveRealmRepo;
import com.cydenex.utility.CameraUtils;
import com.cydenex.utility.DeviceUtil;
import com.cydenex.utility.Dialog.AlertCustomDialog;
import com.cydenex.utility.EditTextLimitWatcher;
import com.cydenex.utility.SceneUtil;
import com.cydenex.utility.ZwaveAllInfoData;
import com.cydenex.utility.ZwaveDeviceUpdateListener;
import com.cydenex.utility.ZwaveParseData;
import com.cydenex.utility.ZwaveParseDataForLiveVideo;
import com.cydenex.utility.ZwaveRoomInfoData;
import com.cydenex.utility.ZwaveSceneAllInfoData;

import java.nio.ByteBuffer;
import java.util.ArrayList;
import java.util.Observable;

import org.adw.library.widgets.discreteseekbar.DiscreteSeekBar;

/**
 * Wheel changes arrive through OnColorChangeListener.onColorChange once a create method registers
 * this object on the picker, after it has set the starting color.
 */
public class ColorPickerDialog extends Observable implements OnColorChangeListener {
    private final Context mContext;
    private AlertCustomDialog alertDialog;
    private ZwaveParseData zData;
    private ZwaveRoomInfoData roomData;
    private CameraData mCameraData;
    private boolean isShowDurationLayout = false;
    private CallBack mCallBack = null;
    private SceneCallBack mSceneCallBack = null;
    EditText trigger_duration_edit_text;
    RelativeLayout seekbar_layout, durationLayout;
    private RelativeLayout onOffLayout;
    private ColorPicker mColorPicker;
    private TextView percentText, coolText, warmText;
    TextView tv_synchronize;
    private DiscreteSeekBar seekbar;
    private Button onBtn, offBtn;
    private EditText colorInputText;
    /**
     * Node ids that every queued data set targets: a single node from the single-device
     * constructor, or the list later set by setRoomId or setGroupId.
     */
    private ArrayList<Integer> mNodeIdArray;
    CheckBox check_duration, toggleStatusCheckBox;
    /**
     * Duration unit index cycled by the unit label: 0 for seconds, 1 for minutes, 2 for hours. It
     * picks the range check and the offset used when the scene duration is encoded.
     */
    int selectTime = 0;
    private boolean showSmartButton = false;
    private ZwaveAllInfoData singleZwaveData;
    /**
     * currentColor is the last confirmed color, and onColorChange ignores a wheel color equal to
     * it. lastProgressValue is the brightness of the last command sent; when it is 0, the next
     * send also queues the second, color-carrying set. currentProgressValue, currentWarm and
     * currentCool take the values reported back by the model.
     */
    private int temp_duration_time, groupId = -1, currentProgressValue = -1, lastProgressValue = -1, lastColorValue = -1, currentCool, currentWarm, currentColor;

    private ZwaveSceneAllInfoData.CmdStatus cmd_data;
    ZwaveSceneAllInfoData scene_single_data;
    private boolean supportWarm = false;
    /**
     * Set true whenever a data set is queued. The model callbacks clear it only once the queue is
     * empty, and while it is true the update listener drops device reports, so mid-sequence states
     * do not move the controls.
     */
    private boolean isDoingCommand = false;
    private boolean isFromRoom = false;
    /**
     * Color saved while the light is shown as off, with the wheel painted black; -1 means nothing
     * is saved. The on button, a nonzero brightness release and a wheel change all use or clear
     * it.
     */
    private int tempColor = -1;
    public String title = "";
    private int deviceId = -1;
    private DiscreteSeekBar coolWarmSeekbar;
    private ColorBulbDataModel colorBulbDataModel;

    ZwaveRealmRepo zwaveRealmRepo;


    private final int PROGRESS_100 = 100;
    private final int PROGRESS_0 = 0;
    private final int WHITE_COLOR = 0xfffcfffe;
    private final int BLACK_COLOR = 0xff010101;
    private final int GRAY_COLOR = 0xff888888;

    private int mRoomId = -1;
    private long debound = 400;

    /**
     * onReqSend is called by the OK button of createColorPickerDialog just before its send, and
     * onReqSuccess after every success or partial-success callback of the model.
     */
    public interface CallBack {
        void onReqSend();

        void onReqSuccess();

        void onReqFail(int timeout);
    }

    /**
     * Receives the scene choice: color (brightness folded in for special strips), warm and cool
     * amounts (0–255 each, at most one nonzero), brightness 0–100 and the encoded duration byte.
     */
    public interface SceneCallBack {
        void onPositiveBtnClick(int color, int warm, int cool, int progress, int duration_time);
    }

    /**
     * Single-device mode: warm/cool support is assumed when either white channel of the device is
     * 0 or more. Registering the update listener here means device reports flow from construction
     * until OK or cancel unregisters it.
     */
    public ColorPickerDialog(Context mContext, CameraData mCameraData, int node_id, ZwaveAllInfoData singleZwaveData, CallBack mCallBack) {
        this.mContext = mContext;
        this.mCameraData = mCameraData;
        this.singleZwaveData = singleZwaveData;
        this.mCallBack = mCallBack;
        mNodeIdArray = new ArrayList<>();
        mNodeIdArray.add(node_id);
        if (singleZwaveData != null && (singleZwaveData.is_WarmWhite >= 0 || singleZwaveData.is_CoolWhite >= 0)) {
            supportWarm = true;
        }
        zwaveRealmRepo = new ZwaveRealmRepo();
        initZwaveUPdate();
        title = mContext.getString(R.string.all_color_led_in_room);
    }

    /**
     * Scene mode: no repository is created, no update listener is registered and mCallBack stays
     * null. Because mSceneCallBack is set, doColorBlubTask returns at once, so nothing is sent
     * until the OK button reports the values.
     */
    public ColorPickerDialog(Context mContext, CameraData mCameraData, ZwaveParseData zData, ZwaveRoomInfoData roomData, ZwaveSceneAllInfoData.CmdStatus cmd_data, SceneCallBack mSceneCallBack) {
        this.mContext = mContext;
        this.mCameraData = mCameraData;
        this.zData = zData;
        this.roomData = roomData;
        this.mSceneCallBack = mSceneCallBack;
        this.cmd_data = cmd_data;
        if (cmd_data != null) {
            this.deviceId = cmd_data.node_id;
        }
        title = mContext.getString(R.string.all_color_led_in_room);
    }

    /**
     * Room or group mode: isFromRoom only affects the failure toast. The node list is filled later
     * by setRoomId or setGroupId, and that must happen before a create method builds the request
     * manager.
     */
    public ColorPickerDialog(Context mContext, CameraData mCameraData, ZwaveParseData zData, ZwaveRoomInfoData roomData, boolean supportWarm, CallBack mCallBack) {
        this.mContext = mContext;
        this.mCameraData = mCameraData;
        this.zData = zData;
        this.roomData = roomData;
        this.mCallBack = mCallBack;
        this.supportWarm = supportWarm;
        title = mContext.getString(R.string.all_color_led_in_room);
        zwaveRealmRepo = new ZwaveRealmRepo();
        isFromRoom = true;
    }

    public void setSupportWarm(boolean supportWarm) {
        this.supportWarm = supportWarm;
    }

    public void setDeviceId(int deviceId) {
        this.deviceId = deviceId;
    }

    /**
     * Clears the busy flag right after registering, so the first device report is not dropped.
     */
    private void initZwaveUPdate() {
        ZwaveDeviceUpdateListener.instance().registerUpdateState(updateListener);
        setDoingCommandTrue(false);
    }

    /**
     * Handles only UPDATE events for the two listed device types. Special strip models parse the
     * raw report bytes, while the others ignore the bytes and re-read the stored device record.
     */
    private ZwaveDeviceUpdateListener.UpdateListener updateListener = (state, bytes, deviceType) -> {
        switch (state) {
            case UPDATE:
                Log.i("DevTest", "isDoingCommand: " + isDoingCommand);
                if (isDoingCommand) {
                    return;
                }
                switch (deviceType) {
                    case SWITCH_MULTILEVEL:
                    case ColorBulb:
                        Log.i("ColorPickerDialog", "deviceType: " + deviceType.toString());
                        if (checkSpecificModel()) {
                            updateColorAndProgressForSpecificModel(deviceType, bytes);
                        } else {
                            updateColorAndProgress(deviceType);
                        }
                        break;
                }
                break;
            default:
        }
    };

    /**
     * Waits 100 ms on the main looper, then reads the stored record for the node, so view changes
     * happen on the main thread after the stored data has been updated. Enum ordinals are
     * compared, which matches equality of the constants. A color update repaints only when the
     * stored color differs from the wheel. A brightness update sets the bar and paints the wheel
     * black only at 0; otherwise the wheel stays as it is.
     */
    private void updateColorAndProgress(ZwaveDeviceUpdateListener.DeviceType deviceType) {
        new Handler(Looper.getMainLooper()).postDelayed(() -> {
            ZwaveAllInfoData zData = zwaveRealmRepo.getDeviceDataByNodeId(mCameraData, singleZwaveData.node_id);
            if (zData == null) {
                return;
            }
            // A stored 99 is shown as 100% (99 → 100); any other value, for example 50, passes
            // through unchanged.
            int progress = (zData.colorful_power_on_off_status == 99) ? 100 : zData.colorful_power_on_off_status;
            int currentColor = mColorPicker.getColor();
            int currentCmdColor = getColorValueByZData(zData);
            if (deviceType.ordinal() == ZwaveDeviceUpdateListener.DeviceType.ColorBulb.ordinal()) {
                if (currentColor != currentCmdColor) {
                    mColorPicker.updateColor(currentCmdColor);
                    refreshColorBars(currentCmdColor);
                }
                Log.i("ColorPickerDialog", "deviceUpdateStatus: currentCmdColor = " + currentCmdColor);
            } else if (deviceType.ordinal() == ZwaveDeviceUpdateListener.DeviceType.SWITCH_MULTILEVEL.ordinal()) {
                updateSeekBarStatus(progress);
                if (progress == 0) {
                    mColorPicker.updateColor(BLACK_COLOR);
                    refreshColorBars(BLACK_COLOR);
                }
            }
            Log.i("ColorPickerDialog", "deviceUpdateStatus: zData.colorful_power_on_off_status = " + zData.colorful_power_on_off_status);
        }, 100);
    }

    /**
     * Special strip path: brightness comes from the raw report, or from the HSV value of the
     * stored RGB color, instead of from the power status field.
     */
    private void updateColorAndProgressForSpecificModel(ZwaveDeviceUpdateListener.DeviceType deviceType, byte[] bytes) {
        new Handler(Looper.getMainLooper()).postDelayed(() -> {
            ZwaveAllInfoData zData = zwaveRealmRepo.getDeviceDataByNodeId(mCameraData, singleZwaveData.node_id);
            if (zData == null) {
                return;
            }
            int progress = 0;
            switch (deviceType) {
                case SWITCH_MULTILEVEL:
                    ZwaveParseDataForLiveVideo oParseData = new ZwaveParseDataForLiveVideo();
                    oParseData.Parse(bytes);
                    int bDimmingValue = -1;
                    // Only a report whose parsed command class equals 0x26 yields a brightness
                    // from its first parameter; for any other report the value stays -1, and the
                    // method returns without touching the views.
                    if (oParseData.zd_live.cmd_class == 0x26) {
                        bDimmingValue = (oParseData.zd_live.parameters[0] == 99) ? 100 : oParseData.zd_live.parameters[0];
                    }
                    if (bDimmingValue == -1) {
                        return;
                    }
                    // At zero (a negative value is treated as 0), the bar goes to 0 and the wheel
                    // is painted black. Above zero, the bar and the wheel both come from the
                    // stored RGB color through updateColorPickerForAutoUpdate.
                    if (bDimmingValue <= 0) {
                        progress = (bDimmingValue >= 0) ? bDimmingValue : progress;
                        updateSeekBarStatus(progress);
                        mColorPicker.updateColor(BLACK_COLOR);
                    } else {
                        updateColorPickerForAutoUpdate(zData);
                    }
                    break;
                case ColorBulb:
                    int currentColor = mColorPicker.getColor();
                    int currentCmdColor = getColorValueByZData(zData);
                    float[] oCurrentCmdHSVColor = new float[3];
                    Color.colorToHSV(currentCmdColor, oCurrentCmdHSVColor);
                    if (currentColor != currentCmdColor) {
                        mColorPicker.updateColor(currentCmdColor);
                    }
                    refreshColorBars(currentCmdColor);
                    // Warm takes priority over cool. For example, stored warm 40 puts the bar at
                    // 295 and the warm label at 40, stored cool 100 puts it at 155, and neither
                    // puts it at the 255 centre with both labels at 0.
                    if (coolWarmSeekbar != null) {
                        if (zData.is_WarmWhite > 0) {
                            currentWarm = zData.is_WarmWhite;
                            coolWarmSeekbar.setProgress(255 + zData.is_WarmWhite);
                            warmText.setText(String.valueOf(zData.is_WarmWhite));
                        } else if (zData.is_CoolWhite > 0) {
                            currentCool = zData.is_CoolWhite;
                            coolWarmSeekbar.setProgress(255 - zData.is_CoolWhite);
                            coolText.setText(String.valueOf(zData.is_CoolWhite));
                        } else {
                            coolWarmSeekbar.setProgress(255);
                            coolText.setText(String.valueOf(0));
                            warmText.setText(String.valueOf(0));
                        }
                    }
                    // The brightness is the HSV value times 100, rounded. For example,
                    // RGB(0,0,128) has value 128/255 ≈ 0.502, which gives 50; a rounded 99 is
                    // shown as 100.
                    int hsvDimmingColor = Math.round(oCurrentCmdHSVColor[2] * 100);
                    hsvDimmingColor = (hsvDimmingColor == 99) ? 100 : hsvDimmingColor;
                    updateSeekBarStatus(hsvDimmingColor);
                    break;
            }
        }, 100);
    }

    /**
     * Syncs the wheel and the brightness bar from the stored RGB color, repainting only on a
     * change; unlike the color branch above, it leaves the hex field and the warm/cool bar alone.
     */
    private void updateColorPickerForAutoUpdate(ZwaveAllInfoData zData) {
        int currentColor = mColorPicker.getColor();
        int currentCmdColor = getColorValueByZData(zData);
        float[] oCurrentCmdHSVColor = new float[3];
        Color.colorToHSV(currentCmdColor, oCurrentCmdHSVColor);
        if (currentColor != currentCmdColor) {
            mColorPicker.updateColor(currentCmdColor);
        }
        int hsvDimmingColor = Math.round(oCurrentCmdHSVColor[2] * 100);
        hsvDimmingColor = (hsvDimmingColor == 99) ? 100 : hsvDimmingColor;
        updateSeekBarStatus(hsvDimmingColor);
    }

    /**
     * Must run after setSeekBar and initColorSeekBar, because it reads both bars. It seeds the
     * model with a data set built from the current controls and wires the callbacks that keep the
     * dialog in step with the results.
     */
    private void initRequestManager() {
        // The warm/cool bar is centred at 255: above adds warm white, below adds cool white
        int warmValue = 0, coolValue = 0;
        if (coolWarmSeekbar.getProgress() > 255) {
            warmValue = coolWarmSeekbar.getProgress() - 255;
        } else if (coolWarmSeekbar.getProgress() < 255) {
            coolValue = 255 - coolWarmSeekbar.getProgress();
        }
        ColorBulbDataSet colorBulbDataSet = new ColorBulbDataSet(mNodeIdArray, mColorPicker.getColor(), warmValue, coolValue, seekbar.getProgress(), mCameraData, true);
        colorBulbDataSet.setSpecificModel(checkSpecificModel());
        colorBulbDataModel = new ColorBulbDataModel(colorBulbDataSet, new ColorBulbDataModel.CallBack() {
            @Override
            public void onStatusUpdate(int currentColor, int currentWarm, int currentCool, int currentBrightness) {
                // getSize() of 0 or less means nothing is left queued. Only then are the reported
                // values committed, the busy flag cleared and, for a single device, both color and
                // brightness re-read. Earlier callbacks in a burst only notify onReqSuccess.
                if (colorBulbDataModel.getSize() <= 0) {
                    ColorPickerDialog.this.currentColor = currentColor;
                    ColorPickerDialog.this.currentWarm = currentWarm;
                    ColorPickerDialog.this.currentCool = currentCool;
                    currentProgressValue = currentBrightness;
                    isDoingCommand = false;
                    if (singleZwaveData != null) {
                        updateColorAndProgress(ZwaveDeviceUpdateListener.DeviceType.ColorBulb);
                        updateColorAndProgress(ZwaveDeviceUpdateListener.DeviceType.SWITCH_MULTILEVEL);
                    }
                }
                mCallBack.onReqSuccess();

            }

            @Override
            public void onRequestFail(int originalColor, int originalWarm, int originalCool, int originalBrightness) {
                // Puts the wheel, hex text, brightness bar and warm/cool bar back to the values
                // from before the failed request. The busy flag stays set while other data sets
                // are still queued.
                updateColorPicker(originalColor);
                refreshColorBars(originalColor);
                updateSeekBarStatus(originalBrightness);
                currentWarm = originalWarm;
                currentCool = originalCool;
                updateWarmCoolBarStatus(originalWarm, originalCool);
                if (colorBulbDataModel.getSize() <= 0) {
                    isDoingCommand = false;
                }
                // A room or group with exactly one node names that device in the toast, and shows
                // no toast at all if the name lookup returns null. Every other case shows the
                // generic failure message.
                if (isFromRoom && mNodeIdArray != null && mNodeIdArray.size() == 1) {
                    String showText = "";
                    String deviceName = zwaveRealmRepo.getDeviceNameByNodeId(mCameraData.camId, mNodeIdArray.get(0));
                    if (deviceName != null) {
                        showText = showText + deviceName + "\n";
                    }
                    if (!showText.equals("")) {
                        Toast.makeText(mContext, mContext.getResources().getString(R.string.zwave_operation_failed) + ": " + showText, Toast.LENGTH_SHORT).show();
                    }
                } else {
                    Toast.makeText(mContext, R.string.zwave_operation_failed, Toast.LENGTH_SHORT).show();
                }
            }

            @Override
            public void onRequestSuccessSomeFailed(int currentColor, int currentWarm, int currentCool, int currentBrightness, ArrayList<Integer> arrayNodeId) {
                if (colorBulbDataModel.getSize() <= 0) {
                    ColorPickerDialog.this.currentColor = currentColor;
                    ColorPickerDialog.this.currentWarm = currentWarm;
                    ColorPickerDialog.this.currentCool = currentCool;
                    currentProgressValue = currentBrightness;
                    isDoingCommand = false;
                    if (singleZwaveData != null) {
                        updateColorAndProgress(ZwaveDeviceUpdateListener.DeviceType.ColorBulb);
                        updateColorAndProgress(ZwaveDeviceUpdateListener.DeviceType.SWITCH_MULTILEVEL);
                    }
                }
                // Lists the names of the failed nodes, one per line, and skips the toast when none
                // of them resolve to a name. Success is still reported because the other nodes
                // took the command.
                if (arrayNodeId.size() > 0) {
                    String showText = "";
                    for (int node_id : arrayNodeId) {
                        String deviceName = zwaveRealmRepo.getDeviceNameByNodeId(mCameraData.camId, node_id);
                        if (deviceName != null) {
                            showText = showText + deviceName + "\n";
                        }
                    }
                    if (!showText.equals("")) {
                        Toast.makeText(mContext, mContext.getResources().getString(R.string.zwave_operation_failed) + ": " + showText, Toast.LENGTH_SHORT).show();
                    }
                }
                mCallBack.onReqSuccess();
            }
        });
    }

    /**
     * Negative inputs are clamped to 0 before the bar is placed, and warm wins when both are
     * positive. For example, (0, 100) puts the bar at 155 with labels 0 and 100, and (-1, -1) puts
     * it at 255 with both labels at 0.
     */
    private void updateWarmCoolBarStatus(int currentWarm, int currentCool) {
        if (coolWarmSeekbar != null) {
            currentWarm = currentWarm < 0 ? 0 : currentWarm;
            currentCool = currentCool < 0 ? 0 : currentCool;
            if (currentWarm > 0) {
                coolWarmSeekbar.setProgress(255 + currentWarm);
            } else if (currentCool > 0) {
                coolWarmSeekbar.setProgress(255 - currentCool);
            } else {
                coolWarmSeekbar.setProgress(255);
            }
            warmText.setText(String.valueOf(currentWarm));
            coolText.setText(String.valueOf(currentCool));
        }
    }

    /**
     * Read by setDurationLayout while a create method builds the view, so it only takes effect
     * when called before the create method.
     */
    public void showDurationLayout() {
        isShowDurationLayout = true;
    }

    /**
     * Read by the create methods to hide the wheel, the brightness bar and the duration row and
     * show the synchronize text, so it must be called before them.
     */
    public void showSmartButton() {
        showSmartButton = true;
    }

    /**
     * The round trip through HSV turns the stored channels into an opaque color int; for example,
     * RGB(255,0,0) gives 0xFFFF0000. This is the form compared with the picker's color.
     */
    private int getColorValueByZData(ZwaveAllInfoData zData) {
        float[] hsv = new float[3];
        Color.RGBToHSV(zData.is_Red, zData.is_Green, zData.is_Blue, hsv);
        return Color.HSVToColor(hsv);
    }

    /**
     * For example, RGB(255,128,0) has HSV value 1.0 and gives 100, while RGB(128,0,0) gives 50.
     */
    private int getProgressValueByHSV(ZwaveAllInfoData zData) {
        float[] hsv = new float[3];
        Color.RGBToHSV(zData.is_Red, zData.is_Green, zData.is_Blue, hsv);
        return Math.round(hsv[2] * 100);
    }

    /**
     * The build order matters: the bars must exist before initRequestManager reads them. When a
     * device record was given, the dialog starts from the device's stored RGB, brightness and
     * white values.
     */
    public AlertCustomDialog createColorPickerDialogWithSingleDevice() {
        View v = LayoutInflater.from(mContext).inflate(R.layout.colorpick_for_scene_then, null);
        tv_synchronize = (TextView) v.findViewById(R.id.tv_synchronize);
        mColorPicker = v.findViewById(R.id.colorPicker);
        setOnOffButton(v);
        setSeekBar(v);
        setDurationLayout(v);
        initColorSeekBar(v, false, false);
        // INVISIBLE keeps the space of the wheel, bar and duration row in the layout, while the
        // warm/cool row is removed entirely with GONE.
        if (showSmartButton) {
            tv_synchronize.setVisibility(View.VISIBLE);
            mColorPicker.setVisibility(View.INVISIBLE);
            seekbar_layout.setVisibility(View.INVISIBLE);
            durationLayout.setVisibility(View.INVISIBLE);
            v.findViewById(R.id.warmCoolBarLayout).setVisibility(View.GONE);
        }
        if (singleZwaveData != null) {
            float[] hsv = new float[3];
            Color.RGBToHSV(singleZwaveData.is_Red, singleZwaveData.is_Green, singleZwaveData.is_Blue, hsv);
            int currentColor = Color.HSVToColor(hsv);
            // currentColor is set first, so onColorChange ignores a wheel event for the same
            // starting color.
            initColorValue(currentColor);
            mColorPicker.setColor(currentColor);
            // A device reported as off keeps its real color in tempColor while the wheel shows
            // black. The on button, a nonzero brightness release or a new wheel color brings the
            // saved color back.
            if (singleZwaveData.colorful_power_on_off_status == 0) {
                tempColor = currentColor;
                updateColorPicker(BLACK_COLOR);
            }
            // Dragging on the wheel is disabled for manufacturer ids that the DeviceUtil strip
            // check accepts; otherwise it is allowed.
            mColorPicker.setEnableWheelColorChange(!DeviceUtil.isQubinoStrip(singleZwaveData.manufacturerId));
            mColorPicker.setOnColorChangeListener(this);
            initRequestManager();
        }
        // OK sends nothing, because every change was already sent live. Both OK and cancel
        // unregister the update listener that the single-device constructor registered.
        alertDialog = new AlertCustomDialog(mContext).setView(v).setPositiveButton(R.string.ok, (dialog, which) -> {
            if (singleZwaveData != null) {
                ZwaveDeviceUpdateListener.instance().unRegisterUpdateState(updateListener);
            }
        })
                .overrideCustomCancelListener((dialog) -> {
                    if (singleZwaveData != null) {
                        ZwaveDeviceUpdateListener.instance().unRegisterUpdateState(updateListener);
                    }
                    dialog.dismiss();
                })
                .setCancelable(false).create();
        return alertDialog;
    }

    private void initColorValue(int color) {
        currentColor = color;
    }

    private void updateColorPicker(int color) {
        mColorPicker.updateColor(color);
    }

    /**
     * The on/off row is made visible only when no scene callback is set, so scene editing has no
     * live on/off buttons.
     */
    private void setOnOffButton(View v) {
        onOffLayout = (RelativeLayout) v.findViewById(R.id.on_off_layout);
        onBtn = (Button) v.findViewById(R.id.colorPicker_progress_on);
        offBtn = (Button) v.findViewById(R.id.colorPicker_progress_off);
        if (mSceneCallBack == null) {
            onOffLayout.setVisibility(View.VISIBLE);
        }
        onBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // On sets full brightness, restores any color saved while off and sends the
                // resulting wheel color.
                updateSeekBarStatus(100);
                if (tempColor != -1) {
                    updateColorPicker(tempColor);
                    refreshColorBars(tempColor);
                    tempColor = -1;
                }
                doColorBlubTask(mColorPicker.getColor(), false);

            }
        });
        offBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Off saves the color only when none is saved yet, so pressing off twice never
                // saves the black wheel. It then sends the saved color with brightness 0.
                updateSeekBarStatus(0);
                if (tempColor == -1) {
                    tempColor = mColorPicker.getColor();
                }
                updateColorPicker(BLACK_COLOR);
                refreshColorBars(BLACK_COLOR);
                doColorBlubTask(tempColor, false);
            }
        });
    }

    /**
     * Room mode starts from RGB(250,250,250), because no single device state is available. Closing
     * the dialog either way clears the model queue, so pending commands are dropped.
     */
    public AlertCustomDialog createColorPickerDialogWithRoom() {
        View v = LayoutInflater.from(mContext).inflate(R.layout.colorpick_for_scene_then, null);
        tv_synchronize = (TextView) v.findViewById(R.id.tv_synchronize);
        mColorPicker = v.findViewById(R.id.colorPicker);
        setOnOffButton(v);
        setSeekBar(v);
        setDurationLayout(v);
        initColorSeekBar(v, true, false);
        if (showSmartButton) {
            tv_synchronize.setVisibility(View.VISIBLE);
            mColorPicker.setVisibility(View.INVISIBLE);
            seekbar_layout.setVisibility(View.INVISIBLE);
            durationLayout.setVisibility(View.INVISIBLE);
            v.findViewById(R.id.warmCoolBarLayout).setVisibility(View.GONE);
        }
        float[] hsv = new float[3];
        Color.RGBToHSV(250, 250, 250, hsv);
        int currentColor = Color.HSVToColor(hsv);
        mColorPicker.setColor(currentColor);
        mColorPicker.setOnColorChangeListener(this);
        initColorValue(currentColor);
        initRequestManager();
        alertDialog = new AlertCustomDialog(mContext).setTitle(title).setView(v).setPositiveButton(R.string.ok, (dialog, which) -> {
            if (colorBulbDataModel != null) {
                colorBulbDataModel.clearQueue();
            }
        })
                .overrideCustomCancelListener((dialog) -> {
                    if (colorBulbDataModel != null) {
                        colorBulbDataModel.clearQueue();
                    }
                    dialog.dismiss();
                })
                .setCancelable(false).create();
        return alertDialog;
    }

    /**
     * Only changes the title string, so it must be called before a create method passes the title
     * to the dialog.
     */
    public void setColorPickerDialogTitleforGroup() {
        this.title = mContext.getString(R.string.all_color_led_in_this_group);
    }

    /**
     * Used for scene editing and for sends on OK in group mode. The request manager is built only
     * when a CallBack exists, because scene mode never queues commands.
     */
    public AlertCustomDialog createColorPickerDialog() {
        View v = LayoutInflater.from(mContext).inflate(R.layout.colorpick_for_scene_then, null);
        tv_synchronize = (TextView) v.findViewById(R.id.tv_synchronize);
        mColorPicker = v.findViewById(R.id.colorPicker);
        setOnOffButton(v);
        setSeekBar(v);
        setDurationLayout(v);
        initColorSeekBar(v, false, true);
        if (showSmartButton) {
            tv_synchronize.setVisibility(View.VISIBLE);
            mColorPicker.setVisibility(View.INVISIBLE);
            seekbar_layout.setVisibility(View.INVISIBLE);
            durationLayout.setVisibility(View.INVISIBLE);
            v.findViewById(R.id.warmCoolBarLayout).setVisibility(View.GONE);
        }
        float[] hsv = new float[3];
        if (cmd_data != null) {
            // The scene's stored parameter bytes supply the starting color and the warm/cool
            // amounts through SceneUtil.
            SceneUtil.convertRGBColorToHSV(cmd_data.parameters, hsv);
            int currentColor = Color.HSVToColor(hsv);
            refreshColorBars(currentColor);
            int checkWarm = SceneUtil.checkWarmColorValue(cmd_data.parameters);
            int checkCool = SceneUtil.checkCoolColorValue(cmd_data.parameters);
            updateWarmCoolBarStatus(checkWarm, checkCool);
            mColorPicker.setColor(currentColor);
        } else {
            Color.RGBToHSV(250, 250, 250, hsv);
            int currentColor = Color.HSVToColor(hsv);
            refreshColorBars(currentColor);
            mColorPicker.setColor(currentColor);
        }
        mColorPicker.setOnColorChangeListener(this);
        if (mCallBack != null) {
            initRequestManager();
        }
        alertDialog = new AlertCustomDialog(mContext).setTitle(title).setView(v).setPositiveButton(R.string.ok, (dialog, which) -> {
            // Without a single device record, the choice is sent once when OK is pressed, not
            // while the controls are dragged.
            if (mCallBack != null && singleZwaveData == null) {
                mCallBack.onReqSend();
                doColorBlubTask(mColorPicker.getColor(), true);
            }
            if (mSceneCallBack != null) {
                String edit_duration = trigger_duration_edit_text.getText().toString();
                // A checked duration with text is encoded by unit; the comments below give the
                // high bits. A value of 0 skips the switch and is used as 0.
                if (check_duration.isChecked() && !edit_duration.equals("")) {
                    temp_duration_time = Integer.valueOf(edit_duration);
                    if (temp_duration_time != 0 && temp_duration_time > 0) {
                        switch (selectTime) {
                            case 0:
                                // The limits keep the encodings apart: seconds 1–120 stay below
                                // 128, minutes become 129–188 and hours 193–252, none reaching
                                // 255. For example, 5 minutes gives 5 + 128 = 133 and 2 hours
                                // gives 2 + 192 = 194. An out-of-range value shows a range dialog
                                // and returns before the scene callback runs.
                                if (temp_duration_time > 120) {
                                    new AlertCustomDialog(mContext).setTitle(R.string.duration_sec_set_range).setPositiveButton(R.string.ok, (dialog1, which1) -> {
                                    }).create().show();
                                    return;
                                }
                                temp_duration_time = temp_duration_time;
                                break;
                            case 1://min 	b'10000000
                                if (temp_duration_time > 60) {
                                    new AlertCustomDialog(mContext).setTitle(R.string.duration_min_set_range).setPositiveButton(R.string.ok, (dialog1, which1) -> {
                                    }).create().show();
                                    return;
                                }
                                temp_duration_time = temp_duration_time + 128;
                                break;
                            case 2://hour b'11000000
                                if (temp_duration_time > 60) {
                                    new AlertCustomDialog(mContext).setTitle(R.string.duration_hour_set_range).setPositiveButton(R.string.ok, (dialog1, which1) -> {
                                    }).create().show();
                                    return;
                                }
                                temp_duration_time = temp_duration_time + 192;
                                break;
                        }
                    }
                } else if (toggleStatusCheckBox.isChecked()) {
                    // 255 marks the toggle option, and 0 means no duration.
                    temp_duration_time = 255;
                } else {
                    temp_duration_time = 0;
                }
                int _warm_value = 0, _cool_value = 0;
                int progress = seekbar.getProgress();
                int colorValue = mColorPicker.getColor();
                if (coolWarmSeekbar.getProgress() > 255) {
                    _warm_value = coolWarmSeekbar.getProgress() - 255;
                } else if (coolWarmSeekbar.getProgress() < 255) {
                    _cool_value = 255 - coolWarmSeekbar.getProgress();
                }
                // For special strip devices, the brightness is folded into the color's HSV value.
                // For example, 0xFFFF0000 at 40% becomes value 0.4, which gives 0xFF660000.
                if (checkSpecificModelByNodeId()) {
                    float[] mHSV = new float[3];
                    Color.colorToHSV(mColorPicker.getColor(), mHSV);
                    mHSV[2] = (float) progress / 100;
                    colorValue = Color.HSVToColor(mHSV);
                }
                mSceneCallBack.onPositiveBtnClick(colorValue, _warm_value, _cool_value, progress, temp_duration_time);
            }
        }).setNegativeButton(R.string.cancel, (dialog, which) -> {
        }).setCancelable(false).create();
        return alertDialog;
    }

    /**
     * Checks only the first device record whose node id equals deviceId, and gives false when no
     * record matches.
     */
    private boolean checkSpecificModelByNodeId() {
        boolean isSpecialModel = false;
        for (ZwaveAllInfoData zData : zData.ZwaveAllInfoDataArray) {
            if (zData.node_id == deviceId) {
                isSpecialModel = DeviceUtil.isSupportSpecialStrip(zData.manufacturerId);
                break;
            }
        }
        return isSpecialModel;
    }

    /**
     * Shows the duration row only when requested. The toggle option additionally needs camera
     * support for the scene toggle function and an accepted schedule method.
     */
    private void setDurationLayout(View v) {
        durationLayout = (RelativeLayout) v.findViewById(R.id.duration_layout);
        RelativeLayout toggleFunctionLayout = v.findViewById(R.id.toggleFunctionLayout);
        toggleStatusCheckBox = v.findViewById(R.id.toggleStatusCheckBox);
        if (isShowDurationLayout) {
            durationLayout.setVisibility(View.VISIBLE);
            if (CameraUtils.isSupportSceneToggleFunction(mCameraData.function_bits) && checkWhenTriggerTime()) {
                toggleFunctionLayout.setVisibility(View.VISIBLE);
                // Choosing the toggle unchecks the duration and clears and disables its text, so
                // only one of the two is ever chosen.
                toggleStatusCheckBox.setOnCheckedChangeListener((buttonView, isChecked) -> {
                    if (isChecked) {
                        check_duration.setChecked(false);
                        trigger_duration_edit_text.setEnabled(false);
                        trigger_duration_edit_text.setText("");
                    }
                });
            }
        }
        final TextView duration_select_time = (TextView) v.findViewById(R.id.duration_textview_time);
        trigger_duration_edit_text = (EditText) v.findViewById(R.id.trigger_duration_edit_text);
        check_duration = (CheckBox) v.findViewById(R.id.duration_checkbox);
        trigger_duration_edit_text.setText("");
        // Each tap while the duration is checked cycles seconds → minutes → hours → seconds and
        // clears the number, because the same number means a different span in each unit.
        duration_select_time.setOnClickListener(v13 -> {
            if (check_duration.isChecked()) {
                switch (selectTime) {
                    case 0:
                        selectTime = 1;
                        duration_select_time.setText(R.string.admin_date_umins);
                        break;
                    case 1:
                        selectTime = 2;
                        duration_select_time.setText(R.string.admin_date_uhours);
                        break;
                    case 2:
                        selectTime = 0;
                        duration_select_time.setText(R.string.admin_date_usecs);
                        break;
                }
                trigger_duration_edit_text.setText("");
            }
        });
        // Checking the duration enables its text and unchecks the toggle, keeping the two options
        // exclusive from this side as well.
        check_duration.setOnCheckedChangeListener((buttonView, isChecked) -> {
            if (isChecked) {
                trigger_duration_edit_text.setEnabled(true);
                toggleStatusCheckBox.setChecked(false);
            } else {
                trigger_duration_edit_text.setEnabled(false);
            }
        });
        // Decodes a stored duration byte. 255 selects the toggle. Values below 128 are seconds,
        // for example 30. Values with high bits 10 are minutes, for example 133 >> 6 = 2, so 133 −
        // 128 = 5 minutes. Values with high bits 11 are hours, for example 200 → 8 hours.
        if (cmd_data != null) {
            if (cmd_data.remain_sec > 0) {
                if (cmd_data.remain_sec == 255) {
                    toggleStatusCheckBox.setChecked(true);
                    check_duration.setChecked(false);
                } else {
                    check_duration.setChecked(true);
                    trigger_duration_edit_text.setEnabled(true);
                    if (cmd_data.remain_sec >> 7 == 0) {
                        selectTime = 0;
                        duration_select_time.setText(R.string.admin_date_usecs);
                        if (cmd_data.remain_sec != 0) {
                            trigger_duration_edit_text.setText("" + cmd_data.remain_sec);
                        }
                    } else if (cmd_data.remain_sec >> 6 == 2) {
                        selectTime = 1;
                        duration_select_time.setText(R.string.admin_date_umins);
                        trigger_duration_edit_text.setText("" + (cmd_data.remain_sec - 128));
                    } else if (cmd_data.remain_sec >> 6 == 3) {
                        selectTime = 2;
                        duration_select_time.setText(R.string.admin_date_uhours);
                        trigger_duration_edit_text.setText("" + (cmd_data.remain_sec - 192));
                    }
                }
            } else {
                check_duration.setChecked(false);
                trigger_duration_edit_text.setEnabled(false);
            }
        }
    }

    /**
     * Rebuilds the node list right away from the room and device data that only the room
     * constructor supplies.
     */
    public void setRoomId(int room_id) {
        this.mRoomId = room_id;
        mNodeIdArray = getNodeIdArray();
    }

    /**
     * Keeps the list passed by the caller as the node list, without building a new one.
     */
    public void setGroupId(int id, ArrayList<Integer> mNodeIdArray) {
        groupId = id;
        this.mNodeIdArray = mNodeIdArray;
    }

    /**
     * Follows the room's node order and adds each id that belongs to a color bulb; a node listed
     * twice is added twice.
     */
    private ArrayList<Integer> getNodeIdArray() {
        ArrayList<Integer> result = new ArrayList<Integer>();
        int[] node_array = getNodeIdByRoom();
        for (int node_id : node_array) {
            for (ZwaveAllInfoData zData : zData.ZwaveAllInfoDataArray) {
                if (zData.node_id == node_id && isColorBlub(zData)) {
                    result.add(zData.node_id);
                }
            }
        }
        Log.i("ColorPickerDialog", "getNodeIdArray: result = " + result.size());
        return result;
    }

    /**
     * If several room entries match the id, the last one wins; with no match it returns null.
     */
    private int[] getNodeIdByRoom() {
        int[] _node_array = null;
        for (ZwaveRoomInfoData roomData : roomData.ZwaveRoomAllInfoDataArray) {
            if (roomData.room_id == mRoomId) {
                _node_array = roomData.room_node_id;
            }
        }
        return _node_array;
    }

    /**
     * A device counts as a color bulb when any of its command status entries has support_colorful
     * equal to 1.
     */
    private boolean isColorBlub(ZwaveAllInfoData zData) {
        boolean isColorBlub = false;
        for (ZwaveAllInfoData.CmdStatus cmdData : zData.cmd_Status_list) {
            if (cmdData.support_colorful == 1) {
                isColorBlub = true;
            }
        }
        return isColorBlub;
    }

    /**
     * The listener sends only on release, so a drag produces a single command and not one per
     * step.
     */
    private void setSeekBar(final View v) {
        seekbar_layout = (RelativeLayout) v.findViewById(R.id.seekbar_layout);
        seekbar = (DiscreteSeekBar) v.findViewById(R.id.colorSeekbar);
        percentText = (TextView) v.findViewById(R.id.muti_switch_value_txt);
        seekbar.setOnProgressChangeListener(new DiscreteSeekBar.OnProgressChangeListener() {
            @Override
            public void onProgressChanged(DiscreteSeekBar discreteSeekBar, int i, boolean b) {

            }

            @Override
            public void onStartTrackingTouch(DiscreteSeekBar discreteSeekBar) {
                percentText.setVisibility(View.INVISIBLE);
            }

            @Override
            public void onStopTrackingTouch(DiscreteSeekBar discreteSeekBar) {
                percentText.setText(mContext.getResources().getString(R.string.color_picker_brightness) + " : " + discreteSeekBar.getProgress() + "%");
                percentText.setVisibility(View.VISIBLE);
                // At 0, the current color is saved and sent before the wheel is painted black, so
                // the bulb receives its real color and not black. Above 0, any saved color is
                // restored before sending.
                if (discreteSeekBar.getProgress() == 0) {
                    tempColor = mColorPicker.getColor();
                    doColorBlubTask(mColorPicker.getColor(), false);
                    updateColorPicker(BLACK_COLOR);
                    refreshColorBars(BLACK_COLOR);
                } else {
                    if (tempColor != -1) {
                        updateColorPicker(tempColor);
                        refreshColorBars(tempColor);
                        tempColor = -1;
                    }
                    doColorBlubTask(mColorPicker.getColor(), false);
                }
            }
        });
        // The maximum is set before any progress is applied, so values up to 100 fit.
        seekbar.setMax(100);
        if (singleZwaveData != null) {
            int currentProgressValue = 0;
            // Special strips take brightness from the HSV value of the stored RGB color, and only
            // while powered. Other devices use the power status, with 99 shown as 100.
            if (checkSpecificModel()) {
                currentProgressValue =
                        (singleZwaveData.colorful_power_on_off_status != 0) ? getProgressValueByHSV(singleZwaveData) : 0;
                currentProgressValue = (currentProgressValue == 99) ? 100 : currentProgressValue;
            } else {
                currentProgressValue =
                        (singleZwaveData.colorful_power_on_off_status == 99) ? 100 : singleZwaveData.colorful_power_on_off_status;
            }
            this.currentProgressValue = currentProgressValue;
            seekbar.setProgress(currentProgressValue);
            percentText.setText(mContext.getResources().getString(R.string.color_picker_brightness) + " : " + currentProgressValue + "%");
        } else {
            seekbar.setProgress(50);
            percentText.setText(mContext.getResources().getString(R.string.color_picker_brightness) + " : 50%");
        }
        if (cmd_data != null) {

            // Skips the first byte, then reads up to two length-prefixed records, stopping at a
            // zero length. A record whose first byte is 0x26 gives its last byte as the
            // brightness. For example, {b0, 2, 0x26, 60, 0} yields 60.
            ByteBuffer buff = ByteBuffer.wrap(cmd_data.parameters);
            buff.get();
            for (int i = 0; i < 2; i++) {
                int i1 = (int) buff.get();
                if (i1 == 0) {
                    break;
                }
                byte[] arr = new byte[i1];

                buff.get(arr, 0, arr.length);
                if ((arr[0] & 0xff) == 0x26) {
                    currentProgressValue = (int) arr[arr.length - 1] & 0xff;
                }
            }
            currentProgressValue = (currentProgressValue == 99) ? 100 : currentProgressValue;
            seekbar.setProgress(currentProgressValue);
            percentText.setText(mContext.getResources().getString(R.string.color_picker_brightness) + " : " + currentProgressValue + "%");
        }
        // Records the starting brightness so that doColorBlubTask knows whether the first change
        // starts from 0.
        lastProgressValue = seekbar.getProgress();
    }

    private void initColorSeekBar(View v, boolean isFromRoom, boolean isFromScene) {
        coolWarmSeekbar = v.findViewById(R.id.coolWarmSeekbar);
        warmText = v.findViewById(R.id.warmText);
        coolText = v.findViewById(R.id.coolText);
        colorInputText = (EditText) v.findViewById(R.id.colorEditText);
        if (colorInputText != null) {
            colorInputText.setOnEditorActionListener((v1, actionId, event) -> {
                // Reacts to the Done action, or to an Enter key press; the key event is only read
                // when the action is not Done.
                if (actionId == EditorInfo.IME_ACTION_DONE || (event.getAction() == KeyEvent.ACTION_DOWN && event.getKeyCode() == KeyEvent.KEYCODE_ENTER)) {
                    InputMethodManager in = (InputMethodManager) mContext.getSystemService(Context.INPUT_METHOD_SERVICE);
                    in.hideSoftInputFromWindow(colorInputText.getWindowToken(), 0);
                    String value = colorInputText.getText().toString();
                    // Short input is padded with zeros on the right to six hex digits; for
                    // example, "FF8" becomes "FF8000".
                    if (value.length() < 6) {
                        int padding = 6 - value.length();
                        for (int i = 0; i < padding; i++) {
                            value = value + "0";
                            if (value.length() >= 6) {
                                break;
                            }
                        }
                    }
                    colorInputText.setText(value);
                    int color = Color.parseColor("#" + value);
                    // The typed color is stored as the saved color, painted on the wheel and sent
                    // as a color change.
                    tempColor = color;
                    updateColorPicker(tempColor);
                    doColorBlubTask(mColorPicker.getColor(), true);
                    return true;
                }
                return false;
            });
            colorInputText.addTextChangedListener(new EditTextLimitWatcher(mContext, 6, colorInputText));
            if (singleZwaveData != null) {
                // Pre-fills the field with the device's stored channels; for example,
                // RGB(255,128,0) shows "FF8000".
                colorInputText.setText(String.format("%02X%02X%02X", singleZwaveData.is_Red, singleZwaveData.is_Green, singleZwaveData.is_Blue));
            }
        }
        // The bar starts at the device's warm or cool amount when a device record exists, warm
        // first, and otherwise at the 255 centre.
        if (coolWarmSeekbar != null) {
            if (singleZwaveData != null) {
                currentWarm = singleZwaveData.is_WarmWhite;
                currentCool = singleZwaveData.is_CoolWhite;
                if (singleZwaveData.is_WarmWhite > 0) {
                    coolWarmSeekbar.setProgress(255 + singleZwaveData.is_WarmWhite);
                    warmText.setText(String.valueOf(singleZwaveData.is_WarmWhite));
                } else if (singleZwaveData.is_CoolWhite > 0) {
                    coolWarmSeekbar.setProgress(255 - singleZwaveData.is_CoolWhite);
                    coolText.setText(String.valueOf(singleZwaveData.is_CoolWhite));
                } else {
                    coolWarmSeekbar.setProgress(255);
                    warmText.setText(String.valueOf(0));
                    coolText.setText(String.valueOf(0));
                }
            } else {
                coolWarmSeekbar.setProgress(255);
                warmText.setText(String.valueOf(0));
                coolText.setText(String.valueOf(0));
            }
            coolWarmSeekbar.setOnProgressChangeListener(new DiscreteSeekBar.OnProgressChangeListener() {
                @Override
                public void onProgressChanged(DiscreteSeekBar discreteSeekBar, int i, boolean b) {
                    // The labels follow the bar while it is dragged; the change is only sent on
                    // release.
                    if (discreteSeekBar.getProgress() > 255) {
                        warmText.setText(String.valueOf(discreteSeekBar.getProgress() - 255));
                        coolText.setText(String.valueOf(0));
                    } else if (discreteSeekBar.getProgress() < 255) {
                        coolText.setText(String.valueOf(255 - discreteSeekBar.getProgress()));
                        warmText.setText(String.valueOf(0));
                    } else {
                        warmText.setText(String.valueOf(0));
                        coolText.setText(String.valueOf(0));
                    }
                }

                @Override
                public void onStartTrackingTouch(DiscreteSeekBar discreteSeekBar) {

                }

                @Override
                public void onStopTrackingTouch(DiscreteSeekBar discreteSeekBar) {
                    // Room mode sends the gray constant as a color change, scene mode only paints
                    // gray locally, and other modes send only when a device record exists.
                    if (isFromRoom || isFromScene) {
                        if (isFromRoom) {
                            doColorBlubTask(GRAY_COLOR, true);
                        } else if (isFromScene) {
                            refreshColorBars(GRAY_COLOR);
                            mColorPicker.updateColor(GRAY_COLOR);
                        }
                    } else {
                        if (singleZwaveData != null) {
                            doColorBlubTask(GRAY_COLOR, true);
                        }
                    }
                }
            });
        }
    }

    /**
     * Sets the brightness label and the bar together, so the two always show the same percentage.
     */
    private void updateSeekBarStatus(int progress) {
        percentText.setText(mContext.getResources().getString(R.string.color_picker_brightness) + " : " + progress + "%");
        seekbar.setProgress(progress);
    }

    /**
     * Scene mode never sends. The data set carries the given color, the bar brightness and the
     * warm/cool amounts from the bar's offset from 255. It is marked busy before queuing, so the
     * device's own reports do not overwrite the controls.
     */
    private void doColorBlubTask(int color, boolean isColorChanged) {
        if (mSceneCallBack != null)
            return;
        Log.i("ColorPickerDialog", "doColorBlubTask: mColorPicker.getColor() = " + mColorPicker.getColor());
        if (mColorPicker.getColor() == -1) {
            return;
        }
        int progressValue = seekbar.getProgress();
        Log.e("ColorPickerDialog", "coolWarmSeekbar.getProgress() = " + coolWarmSeekbar.getProgress());
        int warmValue = 0, coolValue = 0;
        if (coolWarmSeekbar.getProgress() > 255) {
            warmValue = coolWarmSeekbar.getProgress() - 255;
        } else if (coolWarmSeekbar.getProgress() < 255) {
            coolValue = 255 - coolWarmSeekbar.getProgress();
        }

        Log.e("ColorPickerDialog", "warmValue  = " + warmValue);
        Log.e("ColorPickerDialog", "coolValue  = " + coolValue);

        ColorBulbDataSet colorBulbDataSet =
                new ColorBulbDataSet(mNodeIdArray, color, warmValue, coolValue, progressValue, mCameraData, isColorChanged);
        boolean isSpecificModel = checkSpecificModel();
        boolean isSpecificProcessZeroToN = specificProcessZeroToN();
        colorBulbDataSet.setSpecificModel(isSpecificModel);
        // Three cases. A special strip at brightness 0 sends no color value. A special strip with
        // a nonzero previous brightness folds the brightness into the HSV value, for example red
        // at 40% becomes 0xFF660000. A special strip coming from 0 sends no color value in the
        // first set.
        if (!(isSpecificModel && progressValue == 0)) {
            if (isSpecificModel && !isSpecificProcessZeroToN) {
                float[] mHSV = new float[3];
                Color.colorToHSV(color, mHSV);
                mHSV[2] = (float) progressValue / 100;
                float b = mHSV[2];
                int newColorValue = Color.HSVToColor(mHSV);
                colorBulbDataSet.setColorHSV(newColorValue);
                colorBulbDataSet.setSendColorValue(true);
            } else if (isSpecificModel) {
                colorBulbDataSet.setSendColorValue(false);
            }
        } else {
            colorBulbDataSet.setSendColorValue(false);
        }
        Log.i("ColorPickerDialog", "doColorBlubTask: =====Send ColorBulb=====");
        Log.i("ColorPickerDialog", "doColorBlubTask: " + colorBulbDataSet.toString());

        setDoingCommandTrue(true);
        colorBulbDataModel.pushColorData(colorBulbDataSet);
        // Whenever the previous sent brightness was 0, a second set that carries the color value
        // and is marked as a color change follows the first.
        if (isSpecificProcessZeroToN) {
            ColorBulbDataSet colorBulbDataSet1 =
                    new ColorBulbDataSet(mNodeIdArray, color, warmValue, coolValue, progressValue, mCameraData, true);
            colorBulbDataSet1.setSpecificModel(isSpecificModel);
            colorBulbDataSet1.setSendColorValue(true);
            setDoingCommandTrue(true);
            colorBulbDataModel.pushColorData(colorBulbDataSet1);
            Log.i("ColorPickerDialog", "doColorBlubTask: isSpecificProcessZeroToN");
            Log.i("ColorPickerDialog", "doColorBlubTask: " + colorBulbDataSet1.toString());
            Log.i("ColorPickerDialog", "doColorBlubTask: =");
        }
        // Remembered so the next call can tell whether it starts from 0.
        lastProgressValue = progressValue;
    }

    private void setDoingCommandTrue(boolean isDoingCommand) {
        synchronized (this) {
            this.isDoingCommand = isDoingCommand;
        }
    }

    /**
     * True when the last brightness sent or recorded was 0.
     */
    private boolean specificProcessZeroToN() {
        return lastProgressValue == 0;
    }

    /**
     * Does nothing until a create method has built the dialog.
     */
    public void show() {
        if (alertDialog != null) {
            alertDialog.show();
        }
    }


    @Override
    public void onColorChange(int colorHSV) {
        // A -1 color and a color equal to the last confirmed color are both ignored, so repeated
        // or starting values are not re-sent.
        if (colorHSV == -1) {
            return;
        }
        if (colorHSV == currentColor) {
            return;
        }
        Log.i("ColorPickerDialog", "onColorChange: colorHSV = " + colorHSV);
        refreshColorBars(colorHSV);
        // A new wheel color resets warm/cool to the 255 centre, so both amounts are sent as 0.
        coolWarmSeekbar.setProgress(255);
        // If the light is shown as off (a saved color exists or the brightness is 0), choosing a
        // color drops the saved one and sets full brightness before sending.
        if (tempColor != -1 || seekbar.getProgress() == 0) {
            tempColor = -1;
            seekbar.setProgress(100);
            percentText.setText(mContext.getResources().getString(R.string.color_picker_brightness) + " : 100%");
            doColorBlubTask(colorHSV, true);
        } else {
            doColorBlubTask(colorHSV, true);
        }
    }

    /**
     * Only updates the hex text, and alpha is dropped; for example, 0xFF3366CC shows "3366CC".
     */
    private void refreshColorBars(int colorHSV) {
        if (colorInputText != null) {
            colorInputText.setText(String.format("%02X%02X%02X", Color.red(colorHSV), Color.green(colorHSV), Color.blue(colorHSV)));
        }
    }

    /**
     * False without a device record or manufacturer id; otherwise the DeviceUtil special strip
     * check decides.
     */
    private boolean checkSpecificModel() {
        if (singleZwaveData != null && singleZwaveData.manufacturerId != null) {
            return DeviceUtil.isSupportSpecialStrip(singleZwaveData.manufacturerId);
        }
        return false;
    }

    /**
     * Must be set before a create method, because setDurationLayout checks its schedule method.
     */
    public void setZwaveSceneAllInfoData(ZwaveSceneAllInfoData scene_single_data) {
        this.scene_single_data = scene_single_data;
    }

    /**
     * True only for schedule methods 0, 1, 2 and 4; any other value, or no scene data, gives false
     * and keeps the toggle option hidden.
     */
    private boolean checkWhenTriggerTime() {
        if (scene_single_data == null) {
            return false;
        }
        boolean result = false;
        int TIME = 0;
        int DEVICE = 1;
        int MUTI_AND_TIME = 2;
        int SUNRISE_TIME = 4;
        int scheduleMethod = scene_single_data.schedule_method;
        if (scheduleMethod == TIME || scheduleMethod == DEVICE || scheduleMethod == MUTI_AND_TIME || scheduleMethod == SUNRISE_TIME) {
            result = true;
        }
        return result;
    }
}
