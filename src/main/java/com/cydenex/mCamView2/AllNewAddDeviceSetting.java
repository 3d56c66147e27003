/*
 * Runs the flow that adds one new node through a local UDP service. On open it sends an add
 * request, plain or carrying an S2 code, and arms a watchdog, while a three-page pager shows a
 * confirm page, a model-specific instruction page and a failure page. Each request runs in
 * zwave_binery_on_off, which sends one datagram, waits for one reply and hands it to
 * onPostExecute; the shared send_zwave_type field decides how that reply is read. A successful add
 * is parsed into the single_data fields, the user names the node, and the chain rename (2), node
 * list (5), second info (51) repeats until the named device reports commands or retries run out.
 */
package com.cydenex.mCamView2;

import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.AnimationDrawable;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.text.InputType;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextPaint;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;
import androidx.lifecycle.ViewModelProvider;
import androidx.viewpager.widget.ViewPager;

import com.cydenex.ZwaveApi.ZwaveRequestDataFactory;
import com.cydenex.utility.ByteArrayList;
import com.cydenex.utility.CameraFailReasonParseData;
import com.cydenex.utility.CameraUtils;
import com.cydenex.utility.CustomProgressDialog;
import com.cydenex.utility.Dialog.AlertCustomDialog;
import com.cydenex.utility.EditTextLimitWatcher;
import com.cydenex.utility.StringUtils;
import com.cydenex.utility.Utility;
import com.cydenex.utility.ZwaveAllInfoData;
import com.cydenex.utility.ZwaveParseData;
import com.cydenex.utility.ZwaveShareData;
import com.cydenex.utility.iOSStringParser;
import com.cydenex.viewmodel.AllNewAddDeviceSettingViewModel;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.InterruptedIOException;
import java.io.Reader;
import java.io.StringWriter;
import java.io.UnsupportedEncodingException;
import java.io.Writer;
import java.net.DatagramPacket;
import java.net.DatagramSocket;
import java.net.InetAddress;
import java.net.SocketException;
import java.net.UnknownHostException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Implements the pager listener so onPageSelected can update the step label and the cancel button
 * each time a handler moves to another page.
 */
public class AllNewAddDeviceSetting extends FragmentActivity implements ViewPager.OnPageChangeListener {

    /**
     * Dialog ids understood by createDialog; selete_show_dialog_type passes the same values as
     * bare numbers, e.g. 8 for GETTING_FAILED_DIALOG and 10 for ADD_NODE_MAX_ERROR.
     */
    private static final int Change_NODE_NAME = 0;
    private static final int Time_Out = 1;
    /**
     * Command number for the add request that carries an S2 code. It shares the value 1 with
     * Time_Out, but the two are used in separate switches: this one in send_zwave_cmd and
     * onPostExecute, Time_Out only in createDialog.
     */
    private static final int S2_ADDING = 1;
    private static final int SET_PUSH_NODE_DIALOG = 2;
    private static final int SETTING_FAILED_DIALOG = 3;
    private static final int Authentication_dialog = 4;
    private static final int MODIFY_NODE_NAME_DIALOG = 5;
    private static final int ADD_FAILED_DIALOG = 6;
    private static final int REMOVE_FAILED_DIALOG = 7;
    private static final int GETTING_FAILED_DIALOG = 8;
    private static final int FORCE_TO_REMOVE_DEVICE_DIALOG = 9;
    private static final int ADD_NODE_MAX_ERROR = 10;
    private static final int NODE_NOT_EXIST_ERROR = 11;
    private static final int CONFILICTED_PROCESSING = 12;
    private static final int OPERATION_FAILED = 13;
    private static final String UTF8 = "UTF-8";

    private AllNewAddDeviceSettingViewModel viewModel;

    /**
     * Name the user gave the new node. It is set just before the rename request goes out, and the
     * node-list check after command 51 looks for exactly this string.
     */
    String addedDeviceName;

    /**
     * Waiting dialog opened from page 1; onPostExecute and the watchdog both dismiss it if it is
     * still showing, so it closes on any reply, on no reply and on time-out.
     */
    public AlertCustomDialog alertDialogWaiting;
    /**
     * Set true as soon as a request starts in doInBackground; the watchdog posted by
     * startAddDevice acts only while it is true.
     */
    boolean is_setting = false;

	static final String _TAG = "AddDeviceCustom";
	/**
	 * The three pager pages in order: camera confirm (0), model instructions (1), failure and
	 * retry (2). view1 to view3 refer to the same three objects.
	 */
	View		v1, v2, v3;
	ViewPagerListen mViewPager;
    View view1,view2,view3;
    List<View> viewList;
    TextView deviceStep;

	/**
	 * Fields of the last node record read by Parse_zwave_single_data. single_data_node_id goes
	 * into the rename payload, and a nonzero single_data_node_name_have_data makes onPostExecute
	 * show the name notice instead of the naming dialog.
	 */
	int single_data_capability,single_data_security,single_data_reserved,single_data_basic,single_data_generic,single_data_specific,
    single_data_node_id,single_data_node_index,single_data_node_name_have_data,single_data_num_cmds;
	String single_data_node_name;
    /**
     * Scratch values for the command entry being read in the 211 branch of
     * Parse_zwave_single_data; each pass of that loop overwrites them before handing them to zd.
     */
    public int single_cmdLen,single_Parameters_single,single_cmd_class,single_cmd;
    public byte[] single_Parameters;

    Handler handler;
    /**
     * Record rebuilt from scratch for each 211 item; it collects the parsed node fields and one
     * command entry per loop pass.
     */
    ZwaveAllInfoData zd;

	/**
	 * Device-type flags written by parseGenericType, where -1 means not set and 1 means set. Each
	 * call resets every flag first, so together they describe only the latest generic and specific
	 * pair.
	 */
	int support_satellite_receiver=-1;
	int support_door_bell=-1;
	int support_display_device=-1;
	int support_door_lock=-1;
	int support_remote_control=-1;
	int support_meter=-1;
    int support_power_meter=-1;
	int support_meter_pulse=-1;
	int support_non_interoperable=-1;
	int support_repeater_slave=-1;
	int support_security_panel=-1;
	int support_energy_production=-1;
	
	int support_sensor=-1;
	int support_smoke_sensor=-1;
    int sensor_binary=-1;
    int routing_sensor_binary=-1;
	int support_central_controller=-1;
	int support_scene_controller=-1;
	int support_installer_tool=-1;
	int support_set_top_box=-1;
	int support_sub_system_controller=-1;
	int support_tv_device=-1;
	int support_gateway_device=-1;
	
	int support_power_switch_on_off=-1;
	int support_binary_scene_switch=-1;
	int support_power_strip_device=-1;
	int support_siren_device=-1;
	int support_open_close=-1;
	int support_color_tunable_binary=-1;
	int support_motor_control=-1;
	int support_light_dimmer=-1;
	int support_multilevel_scene_switch=-1;
	int support_fan_switch=-1;
	int support_color_tunable_multilevel=-1;
	int support_remote_switch=-1;
	int support_toggle_switch=-1;
	
	int support_thermostat=-1;
	int support_residential_HRV=-1;
	int support_window_covering=-1;
	int support_zip=-1;
	int support_wall_controller=-1;
	int support_secure_extender=-1;
	int support_general_appliance=-1;
	int support_kitchen_applance=-1;
	int support_laundry_applance=-1;
	
	/**
	 * Summary flags copied into zd after parseGenericType; support_notification_type is also
	 * passed to each create_CmdStatus_obj call.
	 */
	int support_notification_type=-1;
	int support_switch_type=-1;
	int support_sensor_type=-1;
	
	/**
	 * Localized type text chosen by parseSingleGenericType and shown in the naming dialog after
	 * the device-type label.
	 */
	String single_support_device_name;
	
	/**
	 * Both views are created by createDialog(0), so they stay null until the naming dialog has
	 * been built once; Parse_zwave_single_data checks for that before updating them.
	 */
	TextView device_type_name = null;
	EditText node_name = null;

	Button cancel;

	int channel_number[] = {0,0};
    /**
     * Fixed payloads copied into send_cmd_data by send_zwave_cmd. ADD_NODE_DATA and
     * STOP_ADD_NODE_DATA differ only in their last value, 1 versus 0; the two GET arrays are used
     * for commands 5 and 51.
     */
    int [] ADD_NODE_DATA = {0, 200, 0, 4, 0, 0, 0, 1};
    /**
     * Request-type arrays. send_zwave_cmd points req_type at req_set_type for commands 0, 1, 2 and
     * 88 and at req_get_type for 5 and 51; the two differ only in their first value.
     */
    int [] req_set_type = {1,0,0,0,0};
    int [] req_get_type = {0,0,0,0,0};
    int [] req_type = {0,0,0,0,0};
	int [] STOP_ADD_NODE_DATA = {0, 200, 0, 4, 0, 0, 0, 0};
	int [] GET_ALL_NODES_INFO_DATA_new = {0,207,0,4,
			0,0,0,0,
			0,205,0,4,
			0,0,0,0};
	int [] GET_SECOND_NODE_ALL_INFO = {0,240,0,4,0,0,0,0};

	/**
	 * Payload of the next request. Commands 0, 1, 5, 51 and 88 assign a fixed array, but command 2
	 * reuses whatever the naming dialog last built here, so that dialog must fill it before
	 * send_zwave_cmd(2) runs.
	 */
	int [] send_cmd_data;
	
	/**
	 * Remaining re-reads after a rename. Starting at 5, the 51 step can run six times: five failed
	 * checks count it down to 0, and the sixth reply finishes whether or not the node has
	 * commands.
	 */
	int retryCount = 5;
    /**
     * Set by the cancel paths. onPostExecute then skips the error dialog for a missing reply to
     * any command other than an add.
     */
    private boolean isCancel;
	
    /**
     * Camera record loaded in onCreate; its camId is the argument of every request, and its
     * account fields are rewritten from Admin_data before each send.
     */
    CameraData cd;
	/**
	 * Holds the stored device list loaded in onCreate; checkNewDeviceHasCmd scans it by name.
	 */
	public ZwaveParseData zData_get = new ZwaveParseData();
	/**
	 * Progress dialog shown while the rename and reload chain runs; it is dismissed just before
	 * the activity finishes with RESULT_OK.
	 */
	CustomProgressDialog custom_dialog;
	String get_node_name;
	/**
	 * send_zwave_type records the last command number given to send_zwave_cmd. As a single shared
	 * field, it is what every task's onPostExecute reads, not the number that started that task; a
	 * stop (88) sent while an add is pending changes how the add's empty result is handled.
	 */
	int get_node_name_len,send_zwave_type;
	TextView edit;
	/**
	 * Account and password copied from the camera record in onCreate; send_zwave_cmd writes them
	 * back into cd before each request, and the packet builder passes them to add2 with 14 and 15.
	 */
	String[] Admin_data = new String[2];

	/**
	 * Last failure code passed to selete_show_dialog_type; createDialog checks it for the value 5
	 * to switch to busy or conflict wording.
	 */
	int fail_number = 0;
	ZwaveShareData shareData = ZwaveShareData.instance();

    /**
     * Keys into the raw JSON catalogue for the instruction text and picture; both are also handed
     * to the remove-device activity.
     */
    private String selectBrand;
    private String modelName;
    /**
     * A non-null value switches the flow to command 1 and the longer S2 timeouts.
     */
    private String s2Code;
    JSONObject mainObject;

    final int REQUEST_REMOVE_DEVICE = 1;
    private boolean isS2Adding = false;
	/**
	 * Socket of the request currently in flight, kept so the UI thread can close it and end a
	 * blocking receive; a task clears it only when it still points to that task's own socket.
	 */
	private DatagramSocket sock = null;

    public AllNewAddDeviceSetting() {
    }


    /**
     * On Create
     * 
     */
	
    @Override
    protected void onCreate(Bundle savedInstanceState) {
    	super.onCreate(savedInstanceState);
        setContentView(R.layout.new_add_device);

        viewModel = new ViewModelProvider(this).get(AllNewAddDeviceSettingViewModel.class);

        custom_dialog = CustomProgressDialog.createDialog(this, "");

        // Extras choose the catalogue entry and whether an S2 code is present; with a code, each
        // later start uses command 1 and a 100 s watchdog instead of command 0 and 75 s.
        Bundle bundle = getIntent().getExtras();
        if (bundle != null) {
            selectBrand = bundle.getString("selectBrand");
            modelName = bundle.getString("modelName");
            s2Code = bundle.getString("s2Code");
            if (s2Code != null) {
                isS2Adding = true;
            }
            Log.e("trent","selectBrand = " + selectBrand + "  modelName = " + modelName);
        }

        // Loads the stored device list into zData_get and the current camera into cd; Admin_data
        // keeps the account pair so send_zwave_cmd can restore it before every request.
        zData_get.ZwaveAllInfoDataArray = viewModel.getCurrentDeviceInfoFromRealm();

        cd = viewModel.getCurrentCameraDataFromRealm();
        Admin_data[0] = cd.save_account;
        Admin_data[1] = cd.save_password;

        deviceStep = findViewById(R.id.add_device_step);

        getLayoutInflater();
        LayoutInflater inflater = LayoutInflater.from(this);
        v1 = inflater.inflate(R.layout.new_add_device_camera, null);
        // The first matching camera-model check picks the picture on page 0; any other model keeps
        // the layout's own background.
        if (CameraUtils.isSupportGateway(cd.model_id)) {
            v1.findViewById(R.id.img).setBackgroundResource(R.drawable.new_add_wifi_g1_a);
        } else if (CameraUtils.isSupportDoorBell(cd.model_id)) {
            v1.findViewById(R.id.img).setBackgroundResource(R.drawable.new_add_device_d1);
        } else if (CameraUtils.isIC731(cd.model_id)) {
            v1.findViewById(R.id.img).setBackgroundResource(R.drawable.new_add_device_731z);
        }
        // The generic model page is used when either catalogue key is empty; otherwise the page
        // that shows catalogue text and a picture is inflated.
        if (selectBrand.equals("") || modelName.equals("")) {
            v2 = inflater.inflate(R.layout.new_add_device_model_other, null);
        } else {
            v2 = inflater.inflate(R.layout.new_add_device_model, null);
        }
        v3 = inflater.inflate(R.layout.new_add_device_fail, null);

        viewList = new ArrayList<>();
    	viewList.add(v1);
    	viewList.add(v2);
    	viewList.add(v3);
        
        view1 = viewList.get(0);
        view2 = viewList.get(1);
        view3 = viewList.get(2);
    	
        // Button and dialog handlers move between pages with setCurrentItem, and this activity, as
        // the registered listener, updates the header in onPageSelected.
        mViewPager = findViewById(R.id.viewpager);
        mViewPager.setOnPageChangeListener(this);
        ScreenPagerAdapter PagerAdapter = new ScreenPagerAdapter(viewList);
        mViewPager.setAdapter(PagerAdapter);
        mViewPager.setCurrentItem(0);
        mViewPager.setScrollble(false);

        // The add request goes out as soon as the activity opens, before any button is wired, so
        // page 0 is shown while the request is already pending.
        startAddDevice();

        cancel = findViewById(R.id.cancel);
        cancel.setOnClickListener(new Button.OnClickListener()
    	{
			public void onClick(View v) {
				// On pages 0 and 2 the cancel steps run in order: drop the watchdog and delayed
				// runnables, set isCancel, close the socket so the blocked receive ends, then send
				// the stop request. Because send_zwave_type is 88 by the time the aborted add
				// returns null, isCancel keeps that null from opening a dialog. On page 1 nothing
				// happens.
				if(mViewPager.getCurrentItem()==0)
				{
                    if (handler != null) {
                        handler.removeCallbacksAndMessages(null);
                    }
                    isCancel = true;
                    if (sock != null) {
                        sock.close();
                    }
                    send_zwave_cmd(88);
                    finish();
				}
				else if(mViewPager.getCurrentItem()==1)
				{
					return;
				}
				else if(mViewPager.getCurrentItem()==2)
				{
                    if (handler != null) {
                        handler.removeCallbacksAndMessages(null);
                    }
					isCancel = true;
					if (sock != null) {
						sock.close();
					}
					send_zwave_cmd(88);
					finish();
				}
				else
				{
					mViewPager.setCurrentItem(mViewPager.getCurrentItem()-1);
				}
			}        	
    	});

        // No on page 0 goes through noSoundFinish, which on page 0 closes the socket, sends the
        // stop request and finishes; yes only moves to the instruction page and sends nothing new.
        Button cancel_no = v1.findViewById(R.id.add_camera_no);
        Button cancel_yes = v1.findViewById(R.id.add_camera_yes);
        cancel_no.setOnClickListener(new Button.OnClickListener()
        {
            public void onClick(View v) {
                if (handler != null) {
                    handler.removeCallbacksAndMessages(null);
                }
                isCancel = true;
                noSoundFinish();
            }
        });
        
        cancel_yes.setOnClickListener(new Button.OnClickListener()
    	{
			public void onClick(View v) {
				mViewPager.setCurrentItem(1);
			}        	
    	});
        
        Button cancel_btn1= v2.findViewById(R.id.add_device_no);
        Button cancel_btn2= v2.findViewById(R.id.add_device_yes);
        // Stops the pending add and shows the failure page instead of finishing, so the user can
        // retry or remove the device from there.
        cancel_btn1.setOnClickListener(new Button.OnClickListener()
    	{
			public void onClick(View v) {
                if (handler != null) {
                    handler.removeCallbacksAndMessages(null);
                }
				isCancel = true;
				mViewPager.setCurrentItem(2);
				if (sock != null) {
					sock.close();
				}
				send_zwave_cmd(88);
			}        	
    	});
        
        // Only opens a waiting dialog over the add request that is already pending; the reply or
        // the watchdog closes it. Its single button, labelled cancel, aborts like the header
        // cancel and also sets the R.id.back result.
        cancel_btn2.setOnClickListener(new Button.OnClickListener()
        {
            public void onClick(View v) {
                LayoutInflater inflater = LayoutInflater.from(AllNewAddDeviceSetting.this);
                final View nodeView = inflater.inflate(R.layout.zwave_add_loading, null);
                ImageView node_img = nodeView.findViewById(R.id.node_img);
                alertDialogWaiting = new AlertCustomDialog(AllNewAddDeviceSetting.this);
                node_img.setImageResource(R.drawable.anim_adddevice_waiting);
                AnimationDrawable animDb = (AnimationDrawable) node_img.getDrawable();
                if (!animDb.isRunning())
                    animDb.start();
                alertDialogWaiting.setTitle(getResources().getString(R.string.new_add_wifi_connecting_title)).setMessage(getResources().getString(R.string.add_device_connecting_msg1)).setView(nodeView)
                        .setPositiveButton(R.string.cancel, (dialog, which) -> {
                            if (handler != null) {
                                handler.removeCallbacksAndMessages(null);
                            }
                            isCancel = true;
                            if (sock != null) {
                                sock.close();
                            }
                            send_zwave_cmd(88);
                            setResult(R.id.back);
                            finish();
                        })
                        .setCancelButtonGone();
                alertDialogWaiting = alertDialogWaiting.create();
                alertDialogWaiting.show();
            }
        });

        // msg9 gets the catalogue's add text for this brand and model, looked up in a localized
        // string file when the device language is German, Japanese, Spanish or French. A missing
        // key or a read error falls back to the catalogue text itself.
        TextView msg9 = v2.findViewById(R.id.device_step_str);
        ImageView msg10 = v2.findViewById(R.id.device_step_img);
        try {
            // Parses the raw catalogue once; getDeviceStopStr and getDeviceStepPicName both read
            // from mainObject.
            this.mainObject = new JSONObject(loadJSONFromRaw());

        } catch (JSONException e) {
            finish();
            Log.e("trent", "Json parsing error: " + e.getMessage());
            e.printStackTrace();
        }catch (IOException e){
            finish();
            Log.e("trent", "Json loadJSONFromRaw error: " + e.getMessage());
            e.printStackTrace();
        }
		String stringTemp = getDeviceStopStr(selectBrand,modelName);
        if(!stringTemp.equals("")) {
            Log.i("OscarTest", "onCreate: Locale.getDefault().getDisplayLanguage():" + Locale.getDefault().getDisplayLanguage());
            // Matching uses the display name of the default locale's language in that language
            // itself; German is compared with equals, the other three with contains.
            if (Locale.getDefault().getDisplayLanguage().equals("Deutsch")) {
                iOSStringParser iosStringParser = new iOSStringParser();
                try {
                    iosStringParser.loadStringFile(getResources().openRawResource(R.raw.rde_device));
                    HashMap<String, String> map = iosStringParser.getStringSet();
                    String descriptionText = map.get(stringTemp);
                    if (null != descriptionText) {
                        // Literal backslash-n pairs in the looked-up text become real line breaks
                        // here.
                        msg9.setText(descriptionText.replace("\\n", "\n"));
                    } else {
                        msg9.setText(stringTemp);
                    }
                } catch (Exception e) {
                    msg9.setText(stringTemp.replace("\\n", "\n"));
                }
            } else if (Locale.getDefault().getDisplayLanguage().contains("日本")) {
                iOSStringParser iosStringParser = new iOSStringParser();
                try {
                    iosStringParser.loadStringFile(getResources().openRawResource(R.raw.rjp_device));
                    HashMap<String, String> map = iosStringParser.getStringSet();
                    String descriptionText = map.get(stringTemp);
                    if (null != descriptionText) {
                        msg9.setText(map.get(stringTemp));
                    } else {
                        msg9.setText(stringTemp);
                    }
                } catch (Exception e) {
                    msg9.setText(stringTemp);
                }
            }
            else if(Locale.getDefault().getDisplayLanguage().contains("español")){
                iOSStringParser iosStringParser = new iOSStringParser();
                try {
                    iosStringParser.loadStringFile(getResources().openRawResource(R.raw.res_device));
                    HashMap<String, String> map = iosStringParser.getStringSet();
                    String descriptionText = map.get(stringTemp);
                    if (null != descriptionText) {
                        msg9.setText(map.get(stringTemp));
                    } else {
                        msg9.setText(stringTemp);
                    }
                } catch (Exception e) {
                    msg9.setText(stringTemp);
                }
            }
            else if(Locale.getDefault().getDisplayLanguage().contains("français")){
                iOSStringParser iosStringParser = new iOSStringParser();
                try {
                    iosStringParser.loadStringFile(getResources().openRawResource(R.raw.rfr_device));
                    HashMap<String, String> map = iosStringParser.getStringSet();
                    String descriptionText = map.get(stringTemp);
                    if (null != descriptionText) {
                        msg9.setText(map.get(stringTemp));
                    } else {
                        msg9.setText(stringTemp);
                    }
                } catch (Exception e) {
                    msg9.setText(stringTemp);
                }
            } else {
                msg9.setText(stringTemp.replace("\\n", "\n"));
            }
        }
        if(!getDeviceStepPicName(selectBrand,modelName).equals("")) {
            // The catalogue picture name, normalized by getDeviceStepPicName, is looked up as a
            // drawable in this package; getIdentifier returns 0 when no drawable has that name.
            int strId = getResources().getIdentifier(getDeviceStepPicName(selectBrand,modelName), "drawable", getPackageName());
            msg10.setImageResource(strId);
        }

        Button cancel_btn3 = v3.findViewById(R.id.add_fail_try);
        Button cancel_btn4 = v3.findViewById(R.id.add_fail_cancel);
        // Retry returns to page 0 and starts a fresh add request with a new watchdog, the same way
        // onCreate did.
        cancel_btn3.setOnClickListener(new Button.OnClickListener() {
            public void onClick(View v) {
                mViewPager.setCurrentItem(0);
                startAddDevice();
            }
        });

        // Cancel on the failure page sends the stop request and finishes with R.id.back, a result
        // code that onActivityResult also passes on.
        cancel_btn4.setOnClickListener(new Button.OnClickListener() {
            public void onClick(View v) {
                setResult(R.id.back);
                if (handler != null) {
                    handler.removeCallbacksAndMessages(null);
                }
                send_zwave_cmd(88);
                finish();
            }
        });

        // The whole message becomes one clickable span that opens the remove-device activity;
        // LinkMovementMethod is what lets the TextView deliver that click.
        final TextView tv_removeDevice = v3.findViewById(R.id.tv_removeDevice);
        String text = getResources().getString(R.string.add_device_failed_msg4);
        SpannableString ss = new SpannableString(text);
        ss.setSpan(new CustomizedClickableSpan(text), 0, text.length(), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
        tv_removeDevice.append(ss);
        tv_removeDevice.setMovementMethod(LinkMovementMethod.getInstance());
    }

    /**
     * Draws as a blue underlined link and, on click, starts the remove activity for the same brand
     * and model, waiting for its result under REQUEST_REMOVE_DEVICE.
     */
    class CustomizedClickableSpan extends ClickableSpan {

        String text;

        public CustomizedClickableSpan(String text) {
            this.text = text;

        }

        @Override
        public void updateDrawState(TextPaint ds) {
            ds.setColor(Color.BLUE);
            ds.setUnderlineText(true);
        }

        @Override
        public void onClick(View widget) {
            Intent i = new Intent();
            Bundle bundle = new Bundle();
            bundle.putString("selectBrand", selectBrand);
            bundle.putString("modelName", modelName);
            i.putExtras(bundle);
            i.setClass(AllNewAddDeviceSetting.this, AllNewRemoveDeviceSetting.class);
            startActivityForResult(i, REQUEST_REMOVE_DEVICE);
        }
    }

    /**
     * Sends the add request (1 with an S2 code, else 0) and arms a watchdog on a new handler; old
     * callbacks go first so a retry never leaves two watchdogs. The socket timeouts are one second
     * shorter (74 s against 75 s, 99 s against 100 s), so a silent service normally ends the task
     * first and onPostExecute cancels the watchdog. If the watchdog still runs, it shows the
     * time-out dialog, closes the waiting dialog and sends the stop request.
     */
    private void startAddDevice() {
        if (handler != null) {
            handler.removeCallbacksAndMessages(null);
        }
        if (isS2Adding) {
            send_zwave_cmd(1);
        } else {
            send_zwave_cmd(0);
        }
        handler = new Handler();
        handler.postDelayed(() -> {
            if (is_setting) {
                createDialog(1).show();
                if (alertDialogWaiting != null && alertDialogWaiting.isShowing()) {
                    alertDialogWaiting.dismiss();
                }
                send_zwave_cmd(88);
            }
        }, isS2Adding ? 100000 : 75000);

    }

	@Override
	public void onPageSelected(int arg0) {
        Log.i("trent", "onPageSelected = " + arg0);
		// Page 0 shows cancel and the Step_1_2 text, page 1 hides cancel and shows Step_2_2, and
		// page 2 hides both.
		switch(arg0)
		{
			case 0:
				cancel.setVisibility(View.VISIBLE);
                deviceStep.setVisibility(View.VISIBLE);
                deviceStep.setText(getResources().getString(R.string.Step_1_2));
				break;
				
			case 1:
				cancel.setVisibility(View.INVISIBLE);
                deviceStep.setVisibility(View.VISIBLE);
                deviceStep.setText(getResources().getString(R.string.Step_2_2));
				break;
				
			case 2:
				cancel.setVisibility(View.INVISIBLE);
                deviceStep.setVisibility(View.INVISIBLE);
                deviceStep.setText(getResources().getString(R.string.Step_1_2));
				break;
			default:
				break;
		}
	}

	@Override
	public void onPageScrollStateChanged(int arg0) {
		Log.i(_TAG, "onPageScrollStateChanged");
	}

	@Override
	public void onPageScrolled(int arg0, float arg1, int arg2) {
		Log.i(_TAG, "onPageScrollStateChanged");
	}

	@Override
	public void onBackPressed() {
	    // Back behaves exactly like the header cancel, so on page 1 it does nothing.
	    cancel.performClick();
	}

	/**
	 * Picks the payload and request type for a command number, records it in send_zwave_type and
	 * starts one background request with the camera id. Numbers 0 and 1 add, 88 stops, 2 renames,
	 * 5 and 51 read node information; any other number keeps the previous payload and type.
	 * Requests run on the thread pool, so several can be in flight, each with its own socket.
	 */
	public void send_zwave_cmd(int no)
	{
		cd.save_account = Admin_data[0];
		cd.save_password = Admin_data[1];
        Log.i("VictorDebug", "send_zwave_cmd: no = "+no);
		switch (no)
		{
			case 0:
                send_cmd_data = ADD_NODE_DATA;
                req_type = req_set_type;
				break;
            case S2_ADDING:
                send_cmd_data = ADD_NODE_DATA;
                req_type = req_set_type;
                break;
			case 88:
                send_cmd_data = STOP_ADD_NODE_DATA;
                req_type = req_set_type;
				break;
			case 2:
                req_type = req_set_type;
				break;

			case 5:
			    send_cmd_data = GET_ALL_NODES_INFO_DATA_new;
				req_type = req_get_type;
				break;

			case 51:
				send_cmd_data = GET_SECOND_NODE_ALL_INFO;
				req_type = req_get_type;
				break;

			default: 
                break;
		}

		send_zwave_type = no;
		(new zwave_binery_on_off ()).executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, cd.camId);
	}

    /**
     * Compares each stored node name with addedDeviceName using equals; the result is false when
     * no node has that name or the list is empty.
     */
    private boolean checkNewDeviceHasCmd() {
        boolean result = false;
        // the last device carrying the new name decides the result
        for (ZwaveAllInfoData data : zData_get.ZwaveAllInfoDataArray) {
            if (data.node_name.equals(addedDeviceName)) {
                result = data.cmd_Status_list.size() != 0;
            }
        }
        Log.i("VictorDebug", "checkNewDeviceHasCmd: result = " + result);
        return result;
    }

	/**
	 * One request and reply: doInBackground sends a single datagram and returns the raw receive
	 * buffer or null, and onPostExecute routes the result by send_zwave_type. The parse helpers
	 * below write straight into the activity's fields.
	 */
	public class zwave_binery_on_off extends AsyncTask<String, Void, byte[]> {

		@Override
		protected byte [] doInBackground(String... urls) {
            // Kept local so the finally block closes this task's socket even after sock has been
            // replaced by a newer request.
            DatagramSocket mySock = null;
            try {
                is_setting = true;
                mySock = new DatagramSocket();
                sock = mySock;
                if (isS2Adding && send_zwave_type == S2_ADDING) {
                    mySock.setSoTimeout(99000);
                } else {
                    mySock.setSoTimeout(74000);
                }

                // ByteArrayList.list is static, so each request rebuilds it from an empty list.
                // Five fixed leading bytes come first, with bytes 2 and 3 as length placeholders
                // filled in below; the items added next carry the channel numbers, the camera id,
                // the account pair, req_type and send_cmd_data, and a final byte -2 ends the
                // packet.
                ByteArrayList.list = new ArrayList<>();
                ByteArrayList.list.add((byte) 0xAB);
                ByteArrayList.list.add((byte) 0xCD);
                ByteArrayList.list.add((byte) 0x00);
                ByteArrayList.list.add((byte) 0x00);
                ByteArrayList.list.add((byte) 0x02);
                ByteArrayList.add2(253);
                ByteArrayList.add2(1, channel_number, 1);
                ByteArrayList.add2(2, urls[0]);
                ByteArrayList.add2(14, Admin_data[0]);
                ByteArrayList.add2(15, Admin_data[1]);
                ByteArrayList.add2(248, req_type, req_type.length);
                ByteArrayList.add2(249, send_cmd_data, send_cmd_data.length);
                ByteArrayList.add2(259, true);
                ByteArrayList.list.add((byte) -2);
                int size = ByteArrayList.list.size();
                // bytes 2 and 3 hold the packet length without the first four bytes
                int wantedLength = size - 4;
                // For a 300-byte packet wantedLength is 296, so byte 2 becomes 1 and byte 3
                // becomes 40 (1 × 256 + 40).
                ByteArrayList.list.set(2, (byte) (wantedLength >> 8));
                ByteArrayList.list.set(3, (byte) (wantedLength & 0xff));
                byte[] byte_install = ByteArrayList.getByteArray();

                // For an S2 add the packet built above is replaced by the factory request carrying
                // the S2 code; size must follow the new array, since the datagram is sent with
                // that length.
                if (isS2Adding && send_zwave_type == S2_ADDING) {
                    byte_install = ZwaveRequestDataFactory.getS2AddDeviceRequest(cd.camId, cd.save_account, cd.save_password, s2Code);
                    size = byte_install.length;
                    Log.i("OscarTest", "doInBackground: is S2 add package");
                }

                InetAddress addr;
                try {
                    addr = InetAddress.getByName("127.0.0.1");
                } catch (UnknownHostException e) {
                    Log.e("AddDeviceCustom", "UnknownHostException, uhe = " + e.toString());
                    return null;
                }
                // Goes to a local service on the loopback address, port 6037.
                DatagramPacket pack = new DatagramPacket(byte_install, size, addr, 6037);

                try {
                    mySock.send(pack);
                    // The full 65536-byte buffer is returned however much arrived; the parsers
                    // rely on the length bytes inside the reply, not on the datagram length.
                    byte[] receivetdPacket = new byte[65536];

                    DatagramPacket receiveDatagramPacket = new DatagramPacket(receivetdPacket, 65536);
                    mySock.receive(receiveDatagramPacket);
                    mySock.close();
                    // Clears the shared field only if no newer request has replaced it, so a
                    // cancel can still close the newer socket.
                    if (sock == mySock)
                        sock = null;

                    return receivetdPacket;
                } catch (InterruptedIOException e) {
                    // A timeout or any I/O error, including the SocketException thrown when a
                    // cancel path closes the socket, ends as null, which onPostExecute treats as
                    // no reply.
                    Log.e("AddDeviceCustom", "b sock.receive timeout!!!");
                    return null;
                } catch (IOException e) {
                    Log.e("AddDeviceCustom", "IOException, ie = " + e.toString());
                    return null;
                }
            } catch (SocketException e) {
                Log.e("AddDeviceCustom", "SocketException = " + e.toString());
                return null;
            } finally {
                Log.e("Oscar", "Add device sock 6037 close");
                if (mySock != null)
                    mySock.close();
            }
        }

		/**
		 * Runs on the UI thread. Any outcome first cancels the watchdog and closes the waiting
		 * dialog. A null result maps to code 3 for an add and to code 0 for other commands unless
		 * the user cancelled. A reply is checked for a failure reason first, and only reason 0
		 * moves the flow on according to send_zwave_type.
		 */
		@Override
		protected void onPostExecute(byte[] rxmsg) {
			Log.i("VictorDebug", "onPostExecute: ");
			// The activity may have been closed while the request was blocked, and opening dialogs
			// then would fail.
			if (isDestroyed()) return;
            if (handler != null) {
                handler.removeCallbacksAndMessages(null);
            }
            if (alertDialogWaiting != null && alertDialogWaiting.isShowing()) {
                alertDialogWaiting.dismiss();
            }

            // Stays 1 unless the name notice is shown, in which case the naming dialog is skipped.
            int len = 1;
			if (rxmsg == null) {
                Log.i("VictorDebug", "onPostExecute: rxMsg = null");
            try {
					switch(send_zwave_type)
					{
						case 0:
                        case S2_ADDING:
                            // Code 3 sends the stop request and shows the time-out dialog, for a
                            // plain and for an S2 add.
                            selete_show_dialog_type(send_zwave_type, 3);
							break;
						default:
							if (!isCancel) {
								selete_show_dialog_type(send_zwave_type, 0);
							}
							break;						
					}
				} catch (WindowManager.BadTokenException e) {
				}
			}
			else {
                CameraFailReasonParseData failReasonData = new CameraFailReasonParseData(rxmsg);
                int failedReason = failReasonData.failReason;
				Log.e(_TAG, "failedReason = " + failedReason + ", send_zwave_type = " + send_zwave_type);
                // Reason 0 means success; any other value goes to selete_show_dialog_type with the
                // command that is current now.
                if (failedReason == 0) {
	                switch(send_zwave_type)
	                {
						case 0:
                        case 1:
							if (handler != null) {
								handler.removeCallbacksAndMessages(null);
							}
							// Fills the single_data fields, and zd for a 211 item, from the add
							// reply.
							Parse_zwave_single_data(rxmsg);

                            // A nonzero byte at the name position means the reply already carries
                            // a name; setting_node_name_alarm is shown with that name, and OK
                            // moves to the failure page instead of asking for a new name.
                            if (single_data_node_name_have_data != 0){
                                String string_name = getResources().getString(R.string.setting_node_name_alarm)+" "+single_data_node_name;
                                AlertCustomDialog dialog = new AlertCustomDialog(AllNewAddDeviceSetting.this);
                                dialog.setTitle(string_name).setCancelable(false)
                                        .setPositiveButton(R.string.ok, (dialog1, which) -> mViewPager.setCurrentItem(2)).create().show();
                                len = 0;
                            }

  		                    if (!isFinishing() && len != 0) {
				            	createDialog(0).show();
		                    }
                            break;
                        case 2:
	        			    if (handler != null) {
	        			    	handler.removeCallbacksAndMessages(null);
	        			    }
	        			    // A successful reply to command 2 starts the read chain with command
	        			    // 5.
	        			    send_zwave_cmd(5);
	        			    break;	        		
	        	        case 5:
	        	            // The two information replies go to the view model in order, first
	        	            // with true and then with false, before checkHasCmds looks for
	        	            // addedDeviceName.
	        	            viewModel.initDevice(rxmsg, true);
	        	            send_zwave_cmd(51);
	        	            break;
	        	        case 51:
                            viewModel.initDevice(rxmsg, false);
                            boolean hasCmds = viewModel.checkHasCmds(addedDeviceName);
	        	            // Example with retryCount 5: checks 1 to 5 fail and count it down to 0
	        	            // with a 3 s wait each, and check 6 finishes regardless of hasCmds.
	        	            if (hasCmds || retryCount == 0) {
                                // After 100 ms the progress dialog is dismissed, window errors are
                                // only logged, and the activity ends with RESULT_OK.
                                new Handler().postDelayed(new Runnable() {
                                    @Override
                                    public void run() {
                                        try {
                                            if (custom_dialog != null && custom_dialog.isShowing()) {
                                                custom_dialog.dismiss();
                                            }
                                        } catch (NullPointerException e) {
                                            Log.i(_TAG, e.toString());
                                        } catch (IllegalArgumentException e) {
                                            Log.i(_TAG, e.toString());
                                        } catch (WindowManager.BadTokenException e) {
                                            Log.i(_TAG, e.toString());
                                        }

                                        setResult(RESULT_OK);
                                        finish();
                                    }
                                }, 100);
                            } else {
                                // Each retry waits 3 s and restarts at command 5, so both
                                // information reads are repeated, not only 51.
                                new Handler().postDelayed(() -> {
                                    retryCount--;
                                    send_zwave_cmd(5);
                                }, 3000);
                            }
							break;
                        // A reply to the stop request needs no further action.
                        case 88:
                            Log.i("VictorDebug", "onPostExecute: 88 back");
                            break;
	                    default:
                            break;
	                }
                } else {
                    Log.i("VictorDebug", "onPostExecute: failreason != 0");
                    try {
                        // Failure dialogs are built only while the activity still exists;
                        // IllegalStateException is ignored.
                        if (!isDestroyed()) {
                            selete_show_dialog_type(send_zwave_type, failedReason);
                        }
                    } catch (IllegalStateException e) {
                    }
                }
				
			}

		}
		
		/**
		 * Checks the two leading bytes (the same pair the request starts with), the value 1 at
		 * offset 6 and 254 at offset 5, returning -1, -2 or -3 when one fails and 0 otherwise. It
		 * then walks the items from offset 6. Item 102 gives a parameter length, and item -7 (249
		 * as an unsigned byte) carries a two-byte command id; only ids 200 and 211 are decoded.
		 */
		int Parse_zwave_single_data(byte[] recvpkt)
		{
			int offset, ii, Parameters_len=0;
			int msg_len;
			byte[] c3 = { (byte)0xab, (byte)0xcd };

			if (recvpkt[0] != c3[0] || recvpkt[1] != c3[1]) {
		        Log.e(_TAG, String.format("magic id incorrect, pkt[0] = 0x%x, pkt[1] = 0x%x", recvpkt[0], recvpkt[1]));
				return -1;
			}
		
			offset = 6;
			if (1 != recvpkt[offset]) {
				Log.e(_TAG, String.format("message format version %d incorrect", recvpkt[6]));
				return -2;
			}
		
			else if (254 != Utility.toUnsigned(recvpkt[5])) {
				Log.e(_TAG, String.format("message type %d isn't GSS_MSG_TRANSPARENT_REP(%d)", recvpkt[5], 254));
				return -3; /* invalid message */
			}
		
			// Total length from bytes 2 and 3, high byte first; bytes 1 and 40 give 296. The item
			// walk stops once offset reaches this value.
			msg_len = (Utility.toUnsigned(recvpkt[2]) << 8) + Utility.toUnsigned(recvpkt[3]);

            // walk the TLV items: type byte, length byte, value
            for (; offset < msg_len; offset += Utility.toUnsigned(recvpkt[offset + 1]) + 2) {
                byte type = recvpkt[offset];
                if (type == 102) {
                    Parameters_len = (Utility.toUnsigned(recvpkt[offset + 2]) << 8) + Utility.toUnsigned(recvpkt[offset + 3]);
                } else if (type == -7) {
                    // pos points at the low byte of the command id, and every field offset below
                    // counts from there.
                    int pos = offset + 3;
                    int cmdId = (Utility.toUnsigned(recvpkt[offset + 2]) << 8) + Utility.toUnsigned(recvpkt[pos]);
                    if (cmdId == 200) {
                        if (NewHomeListPage.Debug_only) {
                            for (ii = 0; ii < Parameters_len; ii++) {
                                Log.i("Qoo", String.format("ii[%d] = 0x%x", ii, recvpkt[ii]));
                            }
                        }
                        // Layout after command 200: node index at pos+14, then capability,
                        // security, reserved, basic, generic, specific and node id at pos+15 to
                        // pos+21, the name flag at pos+22, a 20-byte name from pos+22 and the
                        // command count at pos+42.
                        single_data_node_index = Utility.toUnsigned(recvpkt[pos + 14]);
                        single_data_capability = Utility.toUnsigned(recvpkt[pos + 15]);
                        single_data_security = Utility.toUnsigned(recvpkt[pos + 16]);
                        single_data_reserved = Utility.toUnsigned(recvpkt[pos + 17]);
                        single_data_basic = Utility.toUnsigned(recvpkt[pos + 18]);
                        single_data_generic = Utility.toUnsigned(recvpkt[pos + 19]);
                        single_data_specific = Utility.toUnsigned(recvpkt[pos + 20]);
                        single_data_node_id = Utility.toUnsigned(recvpkt[pos + 21]);
                        single_data_node_name_have_data = Utility.toUnsigned(recvpkt[pos + 22]);
                        // The 20 bytes from pos+22 up to pos+42 are decoded with the platform
                        // default charset, any trailing zero bytes included; the copy starts at
                        // the same byte read as single_data_node_name_have_data.
                        single_data_node_name = new String(Arrays.copyOfRange(recvpkt, pos + 22, pos + 42));
                        single_data_num_cmds = Utility.toUnsigned(recvpkt[pos + 42]);
                        // Only the display name is derived here; the support flags keep whatever
                        // values they had.
                        parseSingleGenericType(single_data_generic, single_data_specific);
                        // If the naming dialog has been built before, its type label is refreshed
                        // and the typed name is cleared.
                        if (device_type_name != null) {
                            device_type_name.setText(getResources().getString(R.string.zwave_device_type) + " " + single_support_device_name);
                            node_name.setText("");
                        }
                    } else if (cmdId == 211) {
                        // Command 211 uses a layout 8 bytes shorter than 200: node index at pos+6,
                        // fields through pos+13, name flag and 20-byte name from pos+14, command
                        // count at pos+34, and command entries after that.
                        zd = new ZwaveAllInfoData();
                        single_data_node_index = Utility.toUnsigned(recvpkt[pos + 6]);
                        zd.capability = single_data_capability = Utility.toUnsigned(recvpkt[pos + 7]);
                        zd.security = single_data_security = Utility.toUnsigned(recvpkt[pos + 8]);
                        zd.reserved = single_data_reserved = Utility.toUnsigned(recvpkt[pos + 9]);
                        zd.basic = single_data_basic = Utility.toUnsigned(recvpkt[pos + 10]);
                        zd.generic = single_data_generic = Utility.toUnsigned(recvpkt[pos + 11]);
                        zd.specific = single_data_specific = Utility.toUnsigned(recvpkt[pos + 12]);
                        zd.node_id = single_data_node_id = Utility.toUnsigned(recvpkt[pos + 13]);
                        single_data_node_name_have_data = Utility.toUnsigned(recvpkt[pos + 14]);
                        zd.node_name = single_data_node_name = new String(Arrays.copyOfRange(recvpkt, pos + 14, pos + 34));
                        zd.num_cmds = single_data_num_cmds = Utility.toUnsigned(recvpkt[pos + 34]);
                        // Unlike the 200 path, this one sets the support flags, and three of them
                        // plus routing_sensor_binary go into zd and into each command entry.
                        parseGenericType(single_data_generic, single_data_specific);
                        zd.support_notification_type = support_notification_type;
                        zd.support_switch_type = support_switch_type;
                        zd.support_sensor_type = support_sensor_type;
                        if (single_data_num_cmds > 0) {
                            for (ii = 0; ii < single_data_num_cmds; ii++) {
                                // Every entry is read at the same offsets from pos, which moves 28
                                // bytes per entry. Example: the second entry's length is at the
                                // original pos+63, and its parameters are copied from the original
                                // pos+66 up to, not including, pos+91.
                                single_cmdLen = Utility.toUnsigned(recvpkt[pos + 35]);
                                single_cmd_class = Utility.toUnsigned(recvpkt[pos + 36]);
                                single_cmd = Utility.toUnsigned(recvpkt[pos + 37]);
                                single_Parameters_single = Utility.toUnsigned(recvpkt[pos + 38]);
                                single_Parameters = Arrays.copyOfRange(recvpkt, pos + 38, pos + 63);
                                zd.create_CmdStatus_obj(single_cmdLen,single_cmd_class,single_cmd,single_Parameters
                                        ,zd.generic,zd.specific,zd.support_notification_type,routing_sensor_binary);
                                pos += 28;
                            }
                        }
                    }
                }
            }

		Log.i(_TAG,"Parse zwave single data done!");
		return 0;
	}

		/**
		 * Maps the generic type, and for some types the specific type, to a localized name. Most
		 * unmatched specific values get that generic type's default name, but an unmatched generic
		 * type, or generic 0x06 with a specific value other than 1 to 3, leaves
		 * single_support_device_name unchanged.
		 */
		void parseSingleGenericType(int gType, int sType)
		{
			switch (gType)
			{
				case 0x01:
					single_support_device_name = getResources().getString(R.string.zwave_specific_remote_control);
					break;
				case 0x02:
					switch(sType)
					{
						case 0x01:
							single_support_device_name = getResources().getString(R.string.zwave_specific_central_controller);
							break;
						case 0x02:
							single_support_device_name = getResources().getString(R.string.zwave_specific_scene_controller);
							break;
						case 0x03:
							single_support_device_name = getResources().getString(R.string.zwave_specific_installer_tool);
							break;
						case 0x04:
							single_support_device_name = getResources().getString(R.string.zwave_specific_set_top_box_device);
							break;
						case 0x05:
							single_support_device_name = getResources().getString(R.string.zwave_specific_sub_system_controller_device);
							break;
						case 0x06:
							single_support_device_name = getResources().getString(R.string.zwave_specific_tv_device);
							break;
						case 0x07:
							single_support_device_name = getResources().getString(R.string.zwave_specific_gatewary_device);
							break;
						default:
							single_support_device_name = getResources().getString(R.string.zwave_specific_central_controller);
							break;
					}
					break;
				case 0x03:
					switch(sType)
					{
						case 0x12:
							single_support_device_name = getResources().getString(R.string.zwave_specific_door_bell);
							break;
						default:
							single_support_device_name = getResources().getString(R.string.zwave_specific_satellite_receiver);
							break;
					}
					break;
				case 0x04:
					single_support_device_name = getResources().getString(R.string.zwave_specific_display_device);
					break;
				case 0x05:
					single_support_device_name = getResources().getString(R.string.zwave_specific_secure_extender);
					break;
				case 0x06:
					switch(sType)
					{
						case 0x01:
							single_support_device_name = getResources().getString(R.string.zwave_specific_general_appliance);
							break;
						case 0x02:
							single_support_device_name = getResources().getString(R.string.zwave_specific_kitchen_appliance);
							break;
						case 0x03:
							single_support_device_name = getResources().getString(R.string.zwave_specific_laundry_appliance);
							break;
						default:
							break;
					}
					break;
				case 0x07:
					single_support_device_name = getResources().getString(R.string.zwave_specific_notification_sensor);
					break;
				case 0x08:
					single_support_device_name = getResources().getString(R.string.zwave_specific_thermostat);
					break;
				case 0x09:
					single_support_device_name = getResources().getString(R.string.zwave_specific_window_covering);
					break;
				case 0x0F:
					single_support_device_name = getResources().getString(R.string.zwave_specific_repeater_slave);
					break;
				case 0x10:
					switch(sType)
					{
						case 0x02:
							single_support_device_name = getResources().getString(R.string.zwave_specific_color_tunable_binary);
							break;
						case 0x03:
							single_support_device_name = getResources().getString(R.string.zwave_specific_binary_scene_switch);
							break;
						case 0x04:
							single_support_device_name = getResources().getString(R.string.zwave_specific_power_strip_device);
							break;
						case 0x05:
							single_support_device_name = getResources().getString(R.string.zwave_specific_siren_device);
							break;
						case 0x06:
							single_support_device_name = getResources().getString(R.string.zwave_specific_open_close_device);
							break;
						default:
							single_support_device_name = getResources().getString(R.string.zwave_specific_on_off_power_switch);
							break;
					}
					break;
				case 0x11:
					switch(sType)
					{
						case 0x01:
							single_support_device_name = getResources().getString(R.string.zwave_specific_light_dimmer);
							break;
						case 0x02:
							single_support_device_name = getResources().getString(R.string.zwave_specific_color_tunable_multilevel);
							break;
						case 0x04:
							single_support_device_name = getResources().getString(R.string.zwave_specific_multilevel_scene_switch);
							break;
						case 0x08:
							single_support_device_name = getResources().getString(R.string.zwave_specific_fan_switch);
							break;
						default:
							single_support_device_name = getResources().getString(R.string.zwave_specific_motor_control);
							break;
					}
					break;
				case 0x12:
					single_support_device_name = getResources().getString(R.string.zwave_specific_remote_switch);
					break;
				case 0x13:
					single_support_device_name = getResources().getString(R.string.zwave_specific_toggle_switch);
					break;
				case 0x15:
					single_support_device_name = getResources().getString(R.string.zwave_specific_zip);
					break;
				case 0x16:
					single_support_device_name = getResources().getString(R.string.zwave_specific_residential_HRV);
					break;
				case 0x17:
					single_support_device_name = getResources().getString(R.string.zwave_specific_security_panel);
					break;
				case 0x18:
					single_support_device_name = getResources().getString(R.string.zwave_specific_wall_controller);
					break;
				case 0x20:
					if (sType == 0x01) {
						single_support_device_name = getResources().getString(R.string.zwave_specific_routing_sensor_binary);
					} else {
						single_support_device_name = getResources().getString(R.string.zwave_specific_sensor_binary);
					}
					break;
				case 0x21:
					single_support_device_name = getResources().getString(R.string.zwave_specific_sensor_multilevel);
					break;
				case 0x30:
					single_support_device_name = getResources().getString(R.string.zwave_specific_meter_pulse);
					break;
				case 0x31:
					single_support_device_name = getResources().getString(R.string.zwave_specific_meter);
					break;
				case 0x40:
					single_support_device_name = getResources().getString(R.string.zwave_specific_door_lock);
					break;
				case 0x50:
					single_support_device_name = getResources().getString(R.string.zwave_specific_energy_production);
					break;
				case 0xA1:
					switch(sType)
					{
						case 0x06:
						case 0x07:
						case 0x08:
						case 0x09:
						case 0x0A:
							single_support_device_name = getResources().getString(R.string.zwave_specific_smoke_sensor);
							break;
						default:
							single_support_device_name = getResources().getString(R.string.zwave_specific_sensor_alarm_device);
							break;
					}
					break;
				case 0xFF:
					single_support_device_name = getResources().getString(R.string.zwave_specific_non_interoperable);
					break;
				default:
					break;
			}
		}

		/**
		 * Another reply reader with the same three header checks as Parse_zwave_single_data. It
		 * then collects item 9 as response code, item 10 as failure reason and item 102 as
		 * parameter length. It returns 0 on success, otherwise the failure reason, which stays 1
		 * if no item 10 was present.
		 */
		int parseReply(byte[] recvpkt)
		{
			int offset, msg_len, Parameters_len = 0;
			byte responseCode = 1;
			byte failedReason = 1;
			byte[] c3 = { (byte)0xab, (byte)0xcd };

			if (recvpkt[0] != c3[0] || recvpkt[1] != c3[1]) {
				Log.e(_TAG, String.format("magic id incorrect, pkt[0] = 0x%x, pkt[1] = 0x%x", recvpkt[0], recvpkt[1]));
				return -1;
			}

			offset = 6;
			if (1 != recvpkt[offset]) {
				Log.e(_TAG, String.format("message format version %d incorrect", recvpkt[6]));
				return -2;
			}
			else if (254 != Utility.toUnsigned(recvpkt[5])) {
				Log.e(_TAG, String.format("message type %d isn't GSS_MSG_TRANSPARENT_REP(%d)", recvpkt[5], 254));
				return -3;
			}

			msg_len = (Utility.toUnsigned(recvpkt[2]) << 8) + Utility.toUnsigned(recvpkt[3]);
			if (NewHomeListPage.Debug_only) {
				for (int i = 0; i < msg_len; i++) {
					Log.i(_TAG, String.format("data [%d] = 0x%x", i, recvpkt[i]));
				}
			}

			for (; offset < msg_len; offset += Utility.toUnsigned(recvpkt[offset + 1]) + 2) {
				switch (recvpkt[offset]) {
					case 9:
						responseCode = recvpkt[offset + 2];
						break;
					case 10:
						failedReason = recvpkt[offset + 2];
						break;
					case 102:
						Parameters_len = (Utility.toUnsigned(recvpkt[offset + 2]) << 8) + Utility.toUnsigned(recvpkt[offset + 3]);
						break;
					default:
						break;
				}
			}
			// A nonzero parameter length counts as success on its own and overrides both codes.
			if (Parameters_len != 0) {
				responseCode = 0;
				failedReason = 0;
			}
			Log.d(_TAG, "Parse done!");
			if (responseCode == 0) {
				Log.i(_TAG, String.format("Play success! modelID = %d", (byte) 0));
				return 0;
			}
			Log.e(_TAG, String.format("responseCode = %d, failedReason = %d", responseCode, failedReason));
			return failedReason;
		}
		
	}

	/**
	 * Clears every support flag to -1, then sets to 1 the flags for one generic and specific pair.
	 * Some generic types also set a summary flag: 0x10 to 0x13 set support_switch_type, and 0x07,
	 * 0x20, 0x21 and 0xA1 set support_sensor_type, with 0x07 also setting the notification flag.
	 * Example: generic 0x20 with specific 0x01 sets routing_sensor_binary, while any other
	 * specific value sets sensor_binary.
	 */
	void parseGenericType(int gType,int sType)
	{
		// Resetting first matters because the flags live on the activity; without it, a second
		// parsed device would keep flags left over from the first.
		support_satellite_receiver=-1;
		support_door_bell=-1;
		support_display_device=-1;
		support_door_lock=-1;
		support_remote_control=-1;
		support_meter=-1;
		support_power_meter=-1;
	    support_meter_pulse=-1;
		support_non_interoperable=-1;
		support_repeater_slave=-1;
		support_security_panel=-1;
		support_energy_production=-1;
		
		support_sensor=-1;
		support_smoke_sensor=-1;
		sensor_binary=-1;
		routing_sensor_binary=-1;
		support_central_controller=-1;
		support_scene_controller=-1;
		support_installer_tool=-1;
		support_set_top_box=-1;
		support_sub_system_controller=-1;
		support_tv_device=-1;
		support_gateway_device=-1;
		
		support_power_switch_on_off=-1;
		support_binary_scene_switch=-1;
		support_power_strip_device=-1;
		support_siren_device=-1;
		support_open_close=-1;
		support_color_tunable_binary=-1;
		support_motor_control=-1;
		support_light_dimmer=-1;
		support_multilevel_scene_switch=-1;
		support_fan_switch=-1;
		support_color_tunable_multilevel=-1;
		support_remote_switch=-1;
		support_toggle_switch=-1;
		
		support_thermostat=-1;
		support_residential_HRV=-1;
		support_window_covering=-1;
		support_zip=-1;
		support_wall_controller=-1;
		support_secure_extender=-1;
		support_general_appliance=-1;
		support_kitchen_applance=-1;
		support_laundry_applance=-1;
		
		support_notification_type=-1;
		support_switch_type=-1;
		support_sensor_type=-1;
		
		// In several groups every specific value, listed or not, sets the same flag, so there only
		// the generic type decides the result.
		switch (gType)
	    {
	        case 0x01:
            	switch(sType)
            	{
            		case 0x01:
            		case 0x02:
            		case 0x03:
            		case 0x04:
            		case 0x06:
            			support_remote_control =1;
            			break;
            		default :
            			support_remote_control =1;
            			break;
            			
            	} 
                break;
	        case 0x02:
	            switch(sType)
	            {
	            	case 0x01:
	            		support_central_controller =1;
	            		break;
	            	case 0x02:
	            		support_scene_controller =1;
	            		break;
	            	case 0x03:
	            		support_installer_tool =1;
	            		break;
	            	case 0x04:
	            		support_set_top_box =1;
	            		break;
	            	case 0x05:
	            		support_sub_system_controller =1;
	            		break;
	            	case 0x06:
	            		support_tv_device =1;
	            		break;
	            	case 0x07:
	            		support_gateway_device =1;
	            		break;
	            	default:
	            		support_central_controller =1;
	            		break;
	            }
	            break;
	        case 0x03:
	            switch(sType)
	            {
	            	case 0x04:
	            	case 0x11:
	            		support_satellite_receiver =1;
	            		break;
	            	case 0x12:
	            		support_door_bell =1;
	            		break;
	            	default :
	            		support_satellite_receiver =1;
	            		break;
	            	}
	            break;
	        case 0x04:
	        	switch(sType)
	        	{
	        		case 0x01:
	        			support_display_device =1;
	        			break;
	        		default :
	        			support_display_device =1;
	        			break;
	        	}
	            break;
	        case 0x05:
	            support_secure_extender =1;
	            break;
	        case 0x06:
	        	switch(sType)
	        	{
	        		case 0x01:
	        			support_general_appliance =1;
	        			break;
	        		case 0x02:
	        			support_kitchen_applance =1;
	        			break;
	        		case 0x03:
	        			support_laundry_applance =1;
	        			break;
	        		default:
	        			break;
	        	}
	            break;
	        case 0x07:
	            support_sensor_type =1;
	            support_notification_type=1;
	            break;
	        case 0x08:
	            switch(sType)
	            {
	            	case 01:
	            	case 02:
	            	case 03:
	            	case 04:
	            	case 05:
	            	case 06:
	            		support_thermostat =1;
	            		break;
	            	default :
	            		support_thermostat =1;
	            		break;
	            	}
	            break;
	        case 0x09:
	            support_window_covering =1;
	            break;
	        case 0x0F:
	        	switch(sType)
	        	{
	        		case 0x01:
	        			support_repeater_slave=1;
	        			break;
	        		default :
	        			support_repeater_slave=1;
	        			break;
	        	}
	            break;
	        case 0x10:
	            support_switch_type =1;
	            switch(sType)
	            {
	            	case 0x01:
	            		support_power_switch_on_off =1; 
	            		break;
	            	case 0x02:
	            		support_color_tunable_binary =1;
	            		break;
	            	case 0x03:
	            		support_binary_scene_switch =1;
	            		break;
	            	case 0x04:
	            		support_power_strip_device =1;
	            		break;
	            	case 0x05:
	            		support_siren_device =1;
	            		break;
	            	case 0x06:
	            		support_open_close =1;
	            		break;
	            	default :
	            		support_power_switch_on_off =1; 
	            		break;
	            }
	            break;
	        case 0x11:
	        	support_switch_type =1;
	        	switch(sType)
	        	{
	        		case 0x01:
	            		support_light_dimmer =1;
	            		break;
	        		case 0x02:
	            		support_color_tunable_multilevel =1;
	            		break;
	            	case 0x04:
	            		support_multilevel_scene_switch =1;
	            		break;
	            	case 0x08:
	            		support_fan_switch =1;
	            		break;
	            	case 0x03:
	            	case 0x05:
	            	case 0x06:
	            	case 0x07:
	            		support_motor_control =1;
	            		break;
	            	default :
	            		support_motor_control =1;
	            		break;	            	
	        	}
	            break;
	        case 0x12:
	        	support_switch_type =1;
	        	switch(sType)
	        	{
	        		case 0x01:
	        		case 0x02:
	        		case 0x03:
	        		case 0x04:
	        			support_remote_switch =1;
	        			break;
	        		default :
	        			support_remote_switch =1;
	        			break;
	        	}
	            break;
	        case 0x13:
	        	support_switch_type =1;
	        	switch(sType)
	        	{
	        		case 0x01:
	        		case 0x02:
	        			support_toggle_switch =1;
	        			break;
	        		default :
	        			support_toggle_switch =1;
	        			break;
	        	}
	        	break;
	        case 0x15:
	            support_zip =1;
	            break;
	        case 0x16:
	            support_residential_HRV =1;
	            break;
	        case 0x17:
	            support_security_panel =1;
	            break;
	        case 0x18:
	            support_wall_controller =1;
	            break;
	        case 0xA1:
	            support_sensor_type =1;
	            switch(sType)
	            {
	            	case 0x01:
	            	case 0x02:
	            	case 0x03:
	            	case 0x04:
	            	case 0x05:
	            	case 0x0B:
	            		support_sensor =1;
	            		break;
	            	case 0x06:
	            	case 0x07:
	            	case 0x08:
	            	case 0x09:
	            	case 0x0A:
	            		support_smoke_sensor =1;
	            		break;
	            	default :
	            		support_sensor =1;
	            		break;
	            }
	            break;
	        case 0xFF:
	            support_non_interoperable =1;
	            break;
	        case 0x50:
	            support_energy_production =1;
	            break;
	        case 0x20:
	            support_sensor_type =1;
	            switch(sType)
	            {
	            	case 0x01:
	            		routing_sensor_binary=1;
	            		break;
	            	case 0x20:
	            		sensor_binary =1;
	            		break;
	            	default :
	            		sensor_binary =1;
	            		break;
	            }
	            break;
	        case 0x21:
	            support_sensor_type =1;
	            support_sensor =1;
	            break;
	        case 0x30:
	            support_meter_pulse =1;
	            break;
	        case 0x31:
	            support_meter =1;
	            switch(sType)
	            {
	            	case 0x01:
	            	case 0x02:
	            	case 0x03:
	            		support_meter =1;
	            		break;
	            	default :
	            		support_meter =1;
	            		break;
	            }
	            break;
	        case 0x40:
	            support_door_lock =1;
	            switch(sType)
	            {
	            	case 0x01:
	            	case 0x02:
	            	case 0x03:
	            	case 0x04:
	            	case 0x05:
	            	case 0x06:
	            	case 0x07:
	            	case 0x08:
	            	case 0x09:
	            	case 0x0A:
	            		support_door_lock =1;
	            		break;
	            	default :
	            		support_door_lock =1;
	            		break;
	            }
	            break;
	        default:
	        	break;
	    }
		
		
	}

	/**
	 * Maps a failure code to a dialog id: 0, 23 and unknown codes give 8, 1 gives 10, 2 gives 13,
	 * 4 gives 11, and 3 and 29 send the stop request and give the time-out dialog. Code 5 depends
	 * on the command.
	 */
	public void selete_show_dialog_type(int cmd, int fail_number) {
		Log.i(_TAG, String.format("show error msg -> cmd = %d, fail code = %d", cmd, fail_number));
        // Stored first because createDialog reads fail_number while building its text for code 5.
        this.fail_number = fail_number;
		switch (fail_number)
		{
			case 0:
				createDialog(8).show();
				break;
				
			case 1:
                createDialog(10).show();
				break;

			case 2:
                createDialog(13).show();
				break;

			// Code 3 is also what onPostExecute uses for a missing add reply; the stop request
			// goes out before the time-out dialog so the pending add is ended.
			case 3:
                send_zwave_cmd(88);
                createDialog(1).show();
				break;

			case 4:
                createDialog(11).show();
				break;
			// For code 5 the dialog follows the command: 0 gives 6, 1 gives 7, 2 gives 3, and 5 or
			// 19 give 8; any other command shows nothing.
			case 5:
				switch (cmd)
				{
					case 0:
                        createDialog(6).show();
						break;
						
					case 1:
                        createDialog(7).show();
						break;
						
					case 2:
                        createDialog(3).show();
						break;
						
					case 5:
                    case 19:
                        createDialog(8).show();
						break;
						
					default:
						break;
				}
				break;
			case 23:
				createDialog(8).show();
				break;
			case 29:
                send_zwave_cmd(88);
                createDialog(1).show();
				break;
			default :
                createDialog(8).show();
				break;
		}
	}
	/**
	 * From a later page it steps back one page; on page 0 it clears callbacks, closes the socket,
	 * sends the stop request and finishes. Its caller sets isCancel beforehand.
	 */
	public void noSoundFinish(){
		if(mViewPager.getCurrentItem()!=0)
		{
			mViewPager.setCurrentItem(mViewPager.getCurrentItem()-1);
		}
		else{
            if (handler != null) {
                handler.removeCallbacksAndMessages(null);
            }
			if (sock != null) {
				sock.close();
			}
			send_zwave_cmd(88);
			finish();
		}
	}
	
    /**
     * Builds, but does not show, the dialog for an id; an id with no case returns null. Most
     * handlers that finish set R.id.back first, NODE_NOT_EXIST_ERROR sets RESULT_OK, Time_Out only
     * moves to the failure page, and MODIFY_NODE_NAME_DIALOG reopens the naming dialog.
     */
    private AlertCustomDialog createDialog(int id) {
        AlertCustomDialog dialog = null;
        String string;
        switch (id) {
        case Change_NODE_NAME:
            LayoutInflater inflater = LayoutInflater.from(this);
            View view = inflater.inflate(R.layout.zwave_change_node_name, null);
            node_name = view.findViewById(R.id.node_name);
            node_name.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_EMAIL_ADDRESS);
            // Both this watcher and the check on OK use the limit 20.
            node_name.addTextChangedListener(new EditTextLimitWatcher(AllNewAddDeviceSetting.this, 20,node_name));
            device_type_name = view.findViewById(R.id.support_type_name_txt);
            device_type_name.setText(getResources().getString(R.string.zwave_device_type)+" "+single_support_device_name);
            dialog = new AlertCustomDialog(AllNewAddDeviceSetting.this)
                    .setTitle(getResources().getString(R.string.the_device_is_included_please_name_the_device))
                    .setView(view).setCancelable(false)
                    .setPositiveButton(
                            R.string.ok,
                            (dialog12, which) -> {
                                // Naming rules, checked in order: a name another device already
                                // has shows a notice and reopens this dialog; an encoded length of
                                // 1, an empty or an all-blank name gets the not-null notice; more
                                // than 20 encoded bytes shows MODIFY_NODE_NAME_DIALOG; anything
                                // else builds the rename request.
                                get_node_name = node_name.getText().toString();
                                get_node_name_len = StringUtils.encodeNamebyGSSc(get_node_name).length;
                                if (viewModel.checkHasTheSameDeviceName(get_node_name)) {
                                    new AlertCustomDialog(AllNewAddDeviceSetting.this)
                                            .setCancelable(false).setTitle(R.string.device_name_can_not_be_the_same)
                                            .setPositiveButton(R.string.ok, (dialog1, which1) -> createDialog(0).show()).create()
                                            .show();

                                } else if (1 != get_node_name_len &&
                                        !get_node_name.equalsIgnoreCase("") &&
                                        !get_node_name.trim().equalsIgnoreCase("")) {
                                    if (20 < get_node_name_len) {
                                        createDialog(5).show();
                                    } else {
                                        int i = 0;
                                        byte[] byteData = StringUtils.encodeNamebyGSSc(get_node_name);

                                        // The payload is 8 fixed values plus the encoded name. A
                                        // name encoded in 6 bytes gives 14 values, index 3 becomes
                                        // 10 and index 7 the new node id, and indexes 8 to 13 hold
                                        // the name; values come from signed bytes, so bytes above
                                        // 127 become negative ints.
                                        send_cmd_data = new int[(8 + get_node_name_len)];
                                        send_cmd_data[0] = 0x00;
                                        send_cmd_data[1] = 0xD1;
                                        send_cmd_data[2] = 0x00;
                                        send_cmd_data[3] = 0x04 + get_node_name_len;//data len
                                        send_cmd_data[4] = 0x00;
                                        send_cmd_data[5] = 0x00;
                                        send_cmd_data[6] = 0x00;
                                        send_cmd_data[7] = single_data_node_id;
                                        for (i = 8; i < (8 + get_node_name_len); i++) {
                                            send_cmd_data[i] = byteData[i - 8];
                                        }
                                        try {
                                            // The rename goes out only if the progress dialog was
                                            // not already showing, so a second OK while busy sends
                                            // nothing. The 500 ms delay runs on a fresh handler
                                            // stored in the field, where onPostExecute and
                                            // onDestroy can cancel it.
                                            if (custom_dialog != null && !custom_dialog.isShowing()) {
                                                custom_dialog.show();
                                                handler = new Handler();
                                                handler.postDelayed(new Runnable() {
                                                                        @Override
                                                                        public void run() {
                                                                            // addedDeviceName is set only now, just before
                                                                            // command 2, because the check after command 51
                                                                            // looks for this exact name.
                                                                            addedDeviceName = get_node_name;
                                                                            send_zwave_cmd(2);
                                                                        }
                                                                    }, 500
                                                );
                                            }
                                        } catch (NullPointerException e) {
                                            Log.i(_TAG, e.toString());
                                        } catch (IllegalArgumentException e) {
                                            Log.i(_TAG, e.toString());
                                        } catch (WindowManager.BadTokenException e) {
                                            Log.i(_TAG, e.toString());
                                        }
                                    }
                                } else {
                                    new AlertCustomDialog(AllNewAddDeviceSetting.this).setCancelable(false)
                                            .setTitle(R.string.setting_sensor_value_not_null_for_zwave_name)
                                            .setPositiveButton(R.string.ok, (dialog13, which1) -> createDialog(0).show()).create()
                                            .show();
                                }
                            }).setCancelButtonGone().create();

            break;
        // OK leaves the activity open on the failure page, where the user can retry or cancel.
        case Time_Out:
        	dialog = new AlertCustomDialog(AllNewAddDeviceSetting.this)
			.setCancelable(false)
			.setTitle(R.string.zwave_time_out)
			.setPositiveButton(R.string.ok, (dialog14, which) ->
					mViewPager.setCurrentItem(2)).setCancelButtonGone().create();
            break;

        case MODIFY_NODE_NAME_DIALOG:
            dialog = new AlertCustomDialog(this)
                    .setTitle(R.string.nodeNameExceedsMaxLength)
                    .setCancelable(false)
                    .setPositiveButton(R.string.ok, (dialog15, whichButton) -> createDialog(0).show())
                    .setCancelButtonGone().create();
            break;
            
        case NODE_NOT_EXIST_ERROR:
            dialog = new AlertCustomDialog(this)
                    .setTitle(R.string.zwave_not_exist)
                    .setCancelable(false)
                    .setPositiveButton(R.string.ok, (dialog16, whichButton) ->
                            {
                                setResult(RESULT_OK);
                                finish();
                            }
                    ).setCancelButtonGone().create();
	    	break;
	    case ADD_NODE_MAX_ERROR:
			dialog = new AlertCustomDialog(this)
                    .setTitle(R.string.zwave_exceeded_the_maximum_number_of_node)
                    .setPositiveButton(R.string.ok, (dialog17, whichButton) ->
                            {
                                if (handler != null) {
                                    handler.removeCallbacksAndMessages(null);
                                }
                                setResult(R.id.back);
                                finish();
                            }
	 		).setCancelButtonGone().create();
			break;
        // With code 5 the text switches to the busy message; fail_number was stored by
        // selete_show_dialog_type before this dialog is built.
        case ADD_FAILED_DIALOG:
        	string = getResources().getString(R.string.zwave_add_failed);
        	if (5 == fail_number) {
        		string = getResources().getString(R.string.zwave_controller_busy);
        	}
    		dialog =  new AlertCustomDialog(this)
				.setCancelable(false)
				.setTitle(string)
                .setPositiveButton(R.string.ok, (dialog18, whichButton) -> {
                        if (handler != null) {
                            handler.removeCallbacksAndMessages(null);
                        }
                        setResult(R.id.back);
                        finish();
                 }).setCancelButtonGone().create();
    		break;
        // Unlike the other failure dialogs, OK here only clears pending callbacks and leaves the
        // activity open.
        case REMOVE_FAILED_DIALOG:
        	string = getResources().getString(R.string.zwave_remove_failed);
        	if (5 == fail_number) {
        		string = getResources().getString(R.string.zwave_controller_busy);
        	}        	
    		dialog =  new AlertCustomDialog(this)
				.setTitle(string)
                .setPositiveButton(R.string.ok, (dialog19, whichButton) -> {
                        if (handler != null) {
                            handler.removeCallbacksAndMessages(null);
                        }
                 }).setCancelButtonGone().create();
    		break;
    		
        // With code 5 the conflict message is appended in parentheses to the normal text;
        // GETTING_FAILED_DIALOG below does the same.
        case SETTING_FAILED_DIALOG: 
        	string = getResources().getString(R.string.set_zwave_failed);
        	if (5 == fail_number) {
        		string = getResources().getString(R.string.set_zwave_failed) + " ( "
        				+ getResources().getString(R.string.zwave_comfilicted_processing) + " ) ";
        		
        	}
    		dialog =  new AlertCustomDialog(this)
				.setTitle(string)
                .setPositiveButton(R.string.ok, (dialog20, whichButton) -> {
                        if (handler != null) {
                            handler.removeCallbacksAndMessages(null);
                        }
                        setResult(R.id.back);
                        finish();
                 }).setCancelButtonGone().create();
    		break;
    	case GETTING_FAILED_DIALOG: 
    		string = getResources().getString(R.string.get_zwave_info_failed);
        	if (5 == fail_number) {
        		string = getResources().getString(R.string.get_zwave_info_failed) + " ( "
        				+ getResources().getString(R.string.zwave_comfilicted_processing) + " ) ";
        	}
    		dialog =  new AlertCustomDialog(this)
				.setTitle(string)
                .setPositiveButton(R.string.ok, (dialog21, whichButton) -> {
                        if (handler != null) {
                            handler.removeCallbacksAndMessages(null);
                        }
                        setResult(R.id.back);
                        finish();
                 }).setCancelButtonGone().create();
    		break;
    	case OPERATION_FAILED:
    		dialog = new AlertCustomDialog(this)
    				.setTitle(R.string.zwave_operation_failed)
                    .setPositiveButton(R.string.ok, (dialog23, whichButton) -> {
                            if (handler != null) {
                                handler.removeCallbacksAndMessages(null);
                            }
                            setResult(R.id.back);
                            finish();
                     }).setCancelButtonGone().create();
    		break;
		default:
			break;
        }
        return dialog;
    }

    /**
     * RESULT_OK or R.id.back from the remove activity is passed on unchanged and this activity
     * finishes; any other result keeps it open on its current page.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, final Intent data) {
        if (requestCode == REQUEST_REMOVE_DEVICE) {
            if (resultCode == RESULT_OK) {
                setResult(resultCode);
                finish();
            }
            if (resultCode == R.id.back) {
                setResult(resultCode);
                finish();
            }
        }
    }


    /**
     * Removes callbacks posted on the handler field, the watchdog and the rename delay, so they do
     * not run after the activity is gone.
     */
    @Override
    protected void onDestroy() {
        if (handler != null) {
            handler.removeCallbacksAndMessages(null);
        }
        super.onDestroy();
    }

    /**
     * Returns the add text stored under brand and then model in the catalogue, or an empty string
     * when the brand, the model or its add field is missing; onCreate then leaves the layout's own
     * text in place.
     */
    private String getDeviceStopStr(String selectBrand, String modelName){
        try {
            JSONObject jsonObject = this.mainObject.getJSONObject(selectBrand);
            String jsonObject1 = jsonObject.getJSONObject(modelName).getString("add");
            return jsonObject1;

        } catch (JSONException e) {
            Log.e("trent", "Json parsing error: " + e.getMessage());

        }
        return "";
    }
    /**
     * Turns the catalogue picture name into a drawable resource name. Example: "Door-Sensor A.png"
     * becomes "Door_Sensor A.png", then "Door_Sensor_A.png", then "Door_Sensor_A" and finally
     * "door_sensor_a". A missing key gives an empty string, and onCreate then leaves the picture
     * unset.
     */
    private String getDeviceStepPicName(String selectBrand, String modelName){
        try {
            JSONObject jsonObject = this.mainObject.getJSONObject(selectBrand);
            return jsonObject.getJSONObject(modelName).getString("step2PicName").replaceAll("-", "_")
                    .replaceAll(" ", "_").replaceAll("/","_").replaceAll(".png","").toLowerCase();

        } catch (JSONException e) {
            Log.e("trent", "Json parsing error: " + e.getMessage());

        }
        return "";
    }
    /**
     * Reads the raw catalogue as UTF-8 text in 1024-char chunks into a StringWriter. The stream is
     * closed in the finally block, and an IOException from reading passes up to onCreate.
     */
    public String loadJSONFromRaw() throws IOException
    {
        InputStream is = getResources().openRawResource(R.raw.myjsonfile);
        Writer writer = new StringWriter();
        char[] buffer = new char[1024];
        try {
            Reader reader = new BufferedReader(new InputStreamReader(is, "UTF-8"));
            int n;
            while ((n = reader.read(buffer)) != -1) {
                writer.write(buffer, 0, n);
            }
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        } finally {
            is.close();
        }
        is.close();
        return writer.toString();
    }
}
