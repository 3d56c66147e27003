package com.cydenex.mCamView2.HDFragments;

import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.AnimationDrawable;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.text.InputType;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.lifecycle.ViewModelProvider;
import androidx.viewpager.widget.ViewPager;

import com.cydenex.Fragments.SVFragment;
import com.cydenex.ZwaveApi.ZwaveRequestDataFactory;
import com.cydenex.mCamView2.CameraData;
import com.cydenex.mCamView2.NewHomeListPage;
import com.cydenex.mCamView2.R;
import com.cydenex.mCamView2.ScreenPagerAdapter;
import com.cydenex.mCamView2.ViewPagerListen;
import com.cydenex.utility.ByteArrayList;
import com.cydenex.utility.CameraFailReasonParseData;
import com.cydenex.utility.CameraUtils;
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

public class AllNewAddDeviceSettingFragment extends SVFragment implements ViewPager.OnPageChangeListener {

    /**
     * selectBrand and modelName come from the arguments and key the instruction JSON, and they are
     * passed on to the removal fragment; a non-null s2Code switches the inclusion request to the
     * S2 packet built in doInBackground.
     */
    private String modelName, selectBrand, s2Code;
    /**
     * True only when an s2Code argument was given; it picks the S2 command in startAddDevice, the
     * longer timeouts and the packet replacement in doInBackground.
     */
    private boolean isS2Adding = false;
    /**
     * Socket of the request in flight, published by doInBackground so that UI-thread exits can
     * close it; closing it makes the pending receive throw, and the task then returns null.
     */
    private DatagramSocket sock = null;
    /**
     * Set to the typed name just before command 2 is sent, and later passed to checkHasCmds so
     * that the retry loop can recognise the new node in the fetched list.
     */
    String addedDeviceName;
    /**
     * Parsed from the raw JSON resource; it holds a brand object whose model objects carry the
     * "add" text and the "step2PicName" image name.
     */
    JSONObject mainObject;
    /**
     * Number of extra fetch rounds (5 then 51) allowed while the new node still reports no
     * commands; it is decremented once per round.
     */
    int retryCount = 5;
    private AllNewAddDeviceSettingViewModel viewModel;

    /**
     * Set by every user cancel path; when true, a null reply for a non-inclusion command shows no
     * error dialog.
     */
    private boolean isCancel;

    ViewPagerListen mViewPager;

    List<View> viewList;

    View v1, v2, v3;

    View view1, view2, view3;

    Button cancel;

    /**
     * Camera record loaded in onCreateView; its camId addresses every request and its account and
     * password are sent in each packet, so it must be set before any send_zwave_cmd call.
     */
    CameraData cd;
    /**
     * Node description rebuilt by Parse_zwave_single_data from a reply entry whose command word
     * matches CH_zwave_single_data.
     */
    ZwaveAllInfoData zd;

    /**
     * Waiting dialog opened by the page-1 yes button; onPostExecute and the timeout in
     * startAddDevice dismiss it.
     */
    public AlertCustomDialog alertDialogWaiting;

    static final String _TAG = "AddDeviceCustom";

    /**
     * Set true when a request task starts; the delayed timeout in startAddDevice acts only while
     * it is true.
     */
    boolean is_setting = false;

    /**
     * One shared handler for the delayed timeout and the delayed rename send;
     * removeCallbacksAndMessages(null) drops everything pending on it, and startAddDevice and the
     * rename dialog each replace it with a new instance.
     */
    Handler handler;
    /**
     * Step label above the pager; onPageSelected sets its text and visibility for each page.
     */
    TextView deviceStep;

    /**
     * Arguments read by onCreateView: "selectBrand", "modelName" and an optional "s2Code".
     */
    public static AllNewAddDeviceSettingFragment newInstance(final Bundle args) {
        AllNewAddDeviceSettingFragment fragment = new AllNewAddDeviceSettingFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
        Log.i(_TAG, "onPageScrollStateChanged");
    }

    /**
     * Page 0 shows cancel and "step 1 of 2", page 1 hides cancel and shows "step 2 of 2", and page
     * 2 (the failure page) hides both.
     */
    @Override
    public void onPageSelected(int position) {
        Log.i("DeviceStep", "onPageSelected = " + position);
        switch (position) {
            case 0:
                cancel.setVisibility(View.VISIBLE);
                deviceStep.setVisibility(View.VISIBLE);
                deviceStep.setText(R.string.Step_1_2);
                break;

            case 1:
                cancel.setVisibility(View.INVISIBLE);
                deviceStep.setVisibility(View.VISIBLE);
                deviceStep.setText(R.string.Step_2_2);
                break;

            case 2:
                cancel.setVisibility(View.INVISIBLE);
                deviceStep.setVisibility(View.INVISIBLE);
                deviceStep.setText(R.string.Step_1_2);
                break;
        }
    }

    @Override
    public void onPageScrollStateChanged(int state) {
        Log.i(_TAG, "onPageScrollStateChanged");
    }

    /**
     * backEvent runs first so that its teardown and stop command happen before the base class
     * handles the key.
     */
    @Override
    public void onBackPressed() {
        backEvent();
        super.onBackPressed();
    }

    /**
     * Builds the three pager pages, loads the device list and camera record, starts inclusion at
     * once, then wires the buttons and fills the page-1 instructions from the JSON resource.
     */
    @Override
    public View onCreateView(final LayoutInflater inflater, final ViewGroup container, final Bundle savedInstanceState) {
        final View view = inflater.inflate(R.layout.new_add_device, container, false);

        setSVFragmentView(view);
        setupCustomTextFont((ViewGroup) findViewById(R.id.faceLayout));

        // The view model supplies both the stored node list and the camera record; both are read
        // before any request is sent.
        viewModel = new ViewModelProvider(this).get(AllNewAddDeviceSettingViewModel.class);
        Bundle args = getArguments();
        if (args != null){
            selectBrand = args.getString("selectBrand");
            modelName = args.getString("modelName");
            s2Code = args.getString("s2Code");
            if (s2Code != null){
                isS2Adding = true;
            }
        }
        // The node list stored here is what checkNewDeviceHasCmd scans.
        zData_get.ZwaveAllInfoDataArray = viewModel.getCurrentDeviceInfoFromRealm();
        cd = viewModel.getCurrentCameraDataFromRealm();
        // Credentials are copied into Admin_data, and send_zwave_cmd writes them back into cd
        // before each request, so every packet carries these values.
        Admin_data[0] = cd.save_account;
        Admin_data[1] = cd.save_password;

        deviceStep = (TextView) findViewById(R.id.add_device_step);
        getLayoutInflater();

        LayoutInflater inflater1 = LayoutInflater.from(getActivity());
        v1 = inflater1.inflate(R.layout.new_add_device_camera, null);

        // Picks the page-0 picture from the camera model; a model matching none of the three
        // checks keeps the picture from the layout.
        if(CameraUtils.isSupportGateway(cd.model_id)){
            v1.findViewById(R.id.img).setBackgroundResource(R.drawable.new_add_wifi_g1_a);
        } else if(CameraUtils.isSupportDoorBell(cd.model_id)){
            v1.findViewById(R.id.img).setBackgroundResource(R.drawable.new_add_device_d1);
        }else if(CameraUtils.isIC731(cd.model_id)){
            v1.findViewById(R.id.img).setBackgroundResource(R.drawable.new_add_device_731z);
        }

        // An empty brand or model chooses the generic page-1 layout; otherwise the model-specific
        // layout is used and filled below.
        if (selectBrand.equals("") || modelName.equals("")){
            //not preconfigured device, use other layout
            v2 = inflater1.inflate(R.layout.new_add_device_model_other, null);
        }else{
            v2 = inflater1.inflate(R.layout.new_add_device_model, null);
        }

        v3 = inflater1.inflate(R.layout.new_add_device_fail, null);

        viewList = new ArrayList<View>();
        viewList.add(v1);
        viewList.add(v2);
        viewList.add(v3);

        view1 = viewList.get(0);
        view2 = viewList.get(1);
        view3 = viewList.get(2);

        // The pager is not scrollable by swipe, so pages change only through setCurrentItem calls
        // in the button handlers, backEvent and the dialogs.
        mViewPager = (ViewPagerListen) findViewById(R.id.viewpager);
        mViewPager.setOnPageChangeListener(this);
        mViewPager.setAdapter(new ScreenPagerAdapter(viewList));
        mViewPager.setCurrentItem(0);
        mViewPager.setScrollble(false);

        // The inclusion request is sent as soon as the view is built, while the user is still on
        // page 0.
        startAddDevice();

        cancel = (Button) findViewById(R.id.cancel);
        cancel.setOnClickListener(new View.OnClickListener() {

            public void onClick(View v) {
                backEvent();
            }
        });

        Button btn_no = (Button) view1.findViewById(R.id.add_camera_no);
        Button btn_yes = (Button) view1.findViewById(R.id.add_camera_yes);

        // On page 0, noSoundFinish closes the socket, sends stop command 88 and finishes the
        // fragment.
        btn_no.setOnClickListener(new View.OnClickListener() {

            public void onClick(View v) {
                if (handler != null) {
                    handler.removeCallbacksAndMessages(null);
                }
                isCancel = true;
                noSoundFinish();
            }
        });

        // Moves to the instruction page; the inclusion request started in onCreateView keeps
        // waiting meanwhile.
        btn_yes.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                mViewPager.setCurrentItem(1);
            }
        });

        btn_no = (Button) view2.findViewById(R.id.add_device_no);
        btn_yes = (Button) view2.findViewById(R.id.add_device_yes);

        // Cancels from the instruction page: the timeout is dropped, the pending receive is
        // aborted by closing the socket, stop command 88 is sent and the failure page is shown.
        btn_no.setOnClickListener(new View.OnClickListener() {

            public void onClick(View v) {
                if (handler != null) {
                    handler.removeCallbacksAndMessages(null);
                }
                isCancel = true;
                mViewPager.setCurrentItem(2);
                if (sock != null)
                    sock.close();
                send_zwave_cmd(88);
            }
        });

        // Shows a waiting dialog with an animated image; the dialog is closed when a reply
        // arrives, when the timeout fires or when its cancel button is pressed.
        btn_yes.setOnClickListener(new View.OnClickListener() {

            public void onClick(View v) {
                View loadingView = LayoutInflater.from(getActivity()).inflate(R.layout.zwave_add_loading, null);
                final ImageView nodeImage = (ImageView) loadingView.findViewById(R.id.node_img);
                final AlertCustomDialog alertDialog = new AlertCustomDialog(getActivity());

                nodeImage.setImageResource(R.drawable.anim_adddevice_waiting);
                AnimationDrawable gsAnimationDrawable = (AnimationDrawable) nodeImage.getDrawable();
                if (!gsAnimationDrawable.isRunning()) {
                    gsAnimationDrawable.start();
                }

                alertDialog.setTitle(getResources().getString(R.string.new_add_wifi_connecting_title)).setMessage(getResources().getString(R.string.add_device_connecting_msg1)).setView(loadingView)
                        .setPositiveButton(R.string.cancel, (dialog, which) -> {
                            if (handler != null) {
                                handler.removeCallbacksAndMessages(null);
                            }
                            isCancel = true;
                            if (sock != null)
                                sock.close();
                            setResult(42);
                            send_zwave_cmd(88);
                            finish();
                        }).setCancelButtonGone();

                alertDialogWaiting = alertDialog.create();
                alertDialogWaiting.show();
            }
        });

        TextView stepStr = (TextView) view2.findViewById(R.id.device_step_str);
        ImageView stepImg = (ImageView) view2.findViewById(R.id.device_step_img);

        // On a JSON or read error the page finishes, yet the code below still runs, so
        // getDeviceStopStr relies on mainObject being set.
        try {
            mainObject = new JSONObject(loadJSONFromRaw());
        } catch (JSONException e) {
            finish(); //fatal error,finish the page.
            Log.e("DeviceStep", "Json parsing error: " + e.getMessage());
            e.printStackTrace();
        } catch (IOException e) {
            finish(); //fatal error,finish the page.
            Log.e("DeviceStep", "Json loadJSONFromRaw error: " + e.getMessage());
            e.printStackTrace();
        }

        // An empty result, from a missing brand, model or "add" key, leaves the page-1 text as the
        // layout supplies it.
        String theStepStr = getDeviceStopStr(selectBrand,modelName);

        if (!theStepStr.equals("")) {
            Log.i("AddDeviceTest", "onCreate: Locale.getDefault().getDisplayLanguage():" + Locale.getDefault().getDisplayLanguage());
            // The device language's display name picks one of four raw key/value string files; the
            // English step text is the lookup key, and the English text is shown when the key is
            // missing or the file fails to load.
            if (Locale.getDefault().getDisplayLanguage().equals("Deutsch")){
                iOSStringParser stringParser = new iOSStringParser();

                try {
                    stringParser.loadStringFile(getResources().openRawResource(R.raw.rde_device));
                    HashMap<String,String> hashMap = stringParser.getStringSet();
                    String localStr = hashMap.get(theStepStr);
                    if (localStr != null){
                        // Only the German text and the English fallback turn literal backslash-n
                        // pairs into line breaks; the other three languages are shown as stored.
                        String locaStrFixed = localStr.replace("\\n","\n");
                        stepStr.setText(locaStrFixed);
                    }else{
                        stepStr.setText(theStepStr);
                    }
                } catch (Exception e) {
                    theStepStr = theStepStr.replace("\\n","\n");
                    stepStr.setText(theStepStr);
                }
            }else if (Locale.getDefault().getDisplayLanguage().contains("日本")){
                iOSStringParser stringParser = new iOSStringParser();

                try {
                    stringParser.loadStringFile(getResources().openRawResource(R.raw.rjp_device));
                    HashMap<String,String> hashMap = stringParser.getStringSet();
                    String localStr = hashMap.get(theStepStr);
                    if (localStr != null){
                        stepStr.setText(hashMap.get(theStepStr));
                    }else{
                        stepStr.setText(theStepStr);
                    }
                } catch (Exception e) {
                    stepStr.setText(theStepStr);
                }
            }else if (Locale.getDefault().getDisplayLanguage().contains("español")){
                iOSStringParser stringParser = new iOSStringParser();
                try {
                    stringParser.loadStringFile(getResources().openRawResource(R.raw.res_device));
                    HashMap<String,String> hashMap = stringParser.getStringSet();
                    String localStr = hashMap.get(theStepStr);
                    if (localStr != null){
                        stepStr.setText(hashMap.get(theStepStr));
                    }else{
                        stepStr.setText(theStepStr);
                    }
                } catch (Exception e) {
                    stepStr.setText(theStepStr);
                }
            }else if (Locale.getDefault().getDisplayLanguage().contains("français")){
                iOSStringParser stringParser = new iOSStringParser();
                try {
                    stringParser.loadStringFile(getResources().openRawResource(R.raw.rfr_device));
                    HashMap<String,String> hashMap = stringParser.getStringSet();
                    String localStr = hashMap.get(theStepStr);
                    if (localStr != null){
                        stepStr.setText(hashMap.get(theStepStr));
                    }else{
                        stepStr.setText(theStepStr);
                    }
                } catch (Exception e) {
                    stepStr.setText(theStepStr);
                }
            }else{
                theStepStr = theStepStr.replace("\\n","\n");
                stepStr.setText(theStepStr);
            }
        }

        // Image names from the JSON are resolved to drawables by name at run time; a name with no
        // matching drawable gives resource id 0.
        if (!getDeviceStepPicName(selectBrand,modelName).equals("")) {
            stepImg.setImageResource(getResources().getIdentifier(getDeviceStepPicName(selectBrand,modelName), "drawable", getActivity().getPackageName()));
        }

        Button fail_btn_yes = (Button) view3.findViewById(R.id.add_fail_try);
        Button fail_btn_no = (Button) view3.findViewById(R.id.add_fail_cancel);

        // Retry returns to page 0 and sends a fresh inclusion request, which also replaces the
        // timeout handler.
        fail_btn_yes.setOnClickListener(new View.OnClickListener() {

            public void onClick(View v) {
                mViewPager.setCurrentItem(0);
                startAddDevice();
            }
        });

        // Leaves from the failure page with result 42 after sending stop command 88; the socket is
        // not touched here.
        fail_btn_no.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (handler != null) {
                    handler.removeCallbacksAndMessages(null);
                }
                setResult(42);
                send_zwave_cmd(88);
                finish();
            }
        });

        // The whole failure message becomes one clickable link that opens the removal fragment.
        TextView text2 = (TextView) view3.findViewById(R.id.tv_removeDevice);
        String text2String = getResources().getString(R.string.add_device_failed_msg4);
        SpannableString s = new SpannableString(text2String);
        CustomizedClickableSpan cs = new CustomizedClickableSpan(text2String);
        s.setSpan(cs, 0, text2String.length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
        text2.append(s);
        text2.setMovementMethod(LinkMovementMethod.getInstance());


        return view;
    }

    /**
     * Page 0 and page 2 both drop the timeout, mark the cancel, close the socket, send stop
     * command 88 and finish; page 1 returns without doing anything.
     */
    private void backEvent(){
        if(mViewPager.getCurrentItem() != 0){
            if(mViewPager.getCurrentItem() == 2){
                if (handler != null) {
                    handler.removeCallbacksAndMessages(null);
                }
                isCancel = true;
                if (sock != null)
                    sock.close();
                send_zwave_cmd(88);
                finish();
            }else if (mViewPager.getCurrentItem() == 1)
                return;
            else
                mViewPager.setCurrentItem(mViewPager.getCurrentItem() - 1);
        } else{
            if (handler != null) {
                handler.removeCallbacksAndMessages(null);
            }
            isCancel = true;
            if (sock != null)
                sock.close();
            send_zwave_cmd(88);
            finish();
        }
    }

    /**
     * Drops any pending timeout, sends the inclusion request, then arms a new timeout of 100 s for
     * S2 or 75 s otherwise; each is one second longer than the matching socket timeout in
     * doInBackground.
     */
    private void startAddDevice(){
        if (handler != null) {
            handler.removeCallbacksAndMessages(null);
        }
        // S2_ADDING equals 1, so the switch in send_zwave_cmd loads ADD_NODE_DATA for it as for 0,
        // and doInBackground then swaps the whole packet for the S2 request.
        if (isS2Adding){
            send_zwave_cmd(S2_ADDING);
        }else
            send_zwave_cmd(0);

        handler = new Handler();
        // If no reply has cleared it first, shows the timeout dialog, closes the waiting dialog
        // and sends stop command 88.
        handler.postDelayed(() -> {
            if (is_setting) {
                createDialog(Time_Out).show();
                if (alertDialogWaiting != null && alertDialogWaiting.isShowing()) {
                    alertDialogWaiting.dismiss();
                }
                send_zwave_cmd(88);
            }
        }, isS2Adding ? 100000 : 75000);
    }

    /**
     * Blue, underlined link style; a click opens the removal fragment with the same brand and
     * model arguments.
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
            Bundle args = new Bundle();
            args.putString("selectBrand",selectBrand);
            args.putString("modelName",modelName);
            // The remove fragment is opened with request code REQUEST_REMOVE_DEVICE.
            startFragmentForResult(R.id.rightFrameLayout,AllNewRemoveDeviceSettingFragment.newInstance(args),REQUEST_REMOVE_DEVICE);
        }
    }

    /**
     * Request code for the removal fragment; a result of -1 or 35 from it is passed on as this
     * fragment's result and the fragment finishes, and any other code leaves the page open.
     */
    final int REQUEST_REMOVE_DEVICE = 1;
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        switch (requestCode){
            case REQUEST_REMOVE_DEVICE:
                if(resultCode == -1) {
                    setResult(resultCode);
                    finish();
                }
                if(resultCode == 35) {
                    setResult(resultCode);
                    finish();
                }
                break;
        }
    }

    ZwaveShareData shareData = ZwaveShareData.instance();

    /**
     * Number of the last command sent; onPostExecute uses it to decide the next step for a reply,
     * so a newer send_zwave_cmd call overwrites it.
     */
    int send_zwave_type;

    /**
     * ADD_NODE_DATA and STOP_ADD_NODE_DATA differ only in their final byte, 0x01 versus 0x00.
     */
    int[] ADD_NODE_DATA = new int[]{0x00, 0xc8, 0x00, 0x04, 0x00, 0x00, 0x00, 0x01};
    /**
     * Sent as the 0xF8 entry: set requests begin with 1, while get requests are all zero.
     */
    int[] req_set_type = new int[]{1, 0, 0, 0, 0};
    int[] req_get_type = new int[]{0, 0, 0, 0, 0};
    int[] req_type = new int[]{0, 0, 0, 0, 0};
    int[] STOP_ADD_NODE_DATA = new int[]{0x00, 0xc8, 0x00, 0x04, 0x00, 0x00, 0x00, 0x00};
    /**
     * Sixteen entries, two 8-byte frames sent together in one request.
     */
    int[] GET_ALL_NODES_INFO_DATA_new = new int[]{0x00, 0xcf, 0x00, 0x04, 0x00, 0x00, 0x00, 0x00, 0x00, 0xcd, 0x00, 0x04, 0x00, 0x00, 0x00, 0x00};
    int[] GET_SECOND_NODE_ALL_INFO = new int[]{0x00, 0xf0, 0x00, 0x04, 0x00, 0x00, 0x00, 0x00};

    /**
     * Frame sent as the 0xF9 entry; send_zwave_cmd replaces it for most commands, but command 2
     * keeps whatever the rename dialog built.
     */
    int[] send_cmd_data;
    /**
     * Channel entry sent as 0x01 with length 1, so only the first element is used.
     */
    int[] channel_number = {0, 0};
    /**
     * Holds the stored node list loaded in onCreateView.
     */
    public ZwaveParseData zData_get = new ZwaveParseData();
    /**
     * Fields of the last command entry parsed; each loop pass in Parse_zwave_single_data
     * overwrites them.
     */
    public byte[] single_Parameters;

    public int single_Parameters_single;
    public int single_cmd;
    public int single_cmdLen;
    public int single_cmd_class;

    int get_node_name_len;
    String get_node_name;
    /**
     * Account at index 0 and password at index 1, sent as the 0x0E and 0x0F entries.
     */
    String[] Admin_data = new String[2];
    /**
     * Failure code of the last error dialog; dialogs check it against 5 to change their title.
     */
    int fail_number = 0;
    private static final String UTF8 = "UTF-8";

    /**
     * Chooses the command frame and request type for number no, records no in send_zwave_type and
     * starts a request task; numbers without a case (2 and any unknown one) keep the previous
     * frame.
     */
    public void send_zwave_cmd(int no) {
        // Restores the credentials into cd so that the S2 packet, which reads them from cd, uses
        // the same values as the normal packet.
        cd.save_account = Admin_data[0];
        cd.save_password = Admin_data[1];
        Log.i("AddDeviceDebug", "send_zwave_cmd: no = " + no);
        switch (no) {
            case 0:
                send_cmd_data = ADD_NODE_DATA;
                req_type = req_set_type;
                break;

            case 1:
                send_cmd_data = ADD_NODE_DATA;
                req_type = req_set_type;
                break;

            // Only the request type changes, so the rename frame written into send_cmd_data by the
            // name dialog is what gets sent.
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

            case 88:
                send_cmd_data = STOP_ADD_NODE_DATA;
                req_type = req_set_type;
                break;
        }

        send_zwave_type = no;
        // Runs on the thread pool, so several requests can be in flight at once; the camera id is
        // the single task argument.
        new zwave_binery_on_off().executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, cd.camId);
    }

    /**
     * Sends one framed request and waits for a single reply on a fresh socket; it returns the
     * receive buffer, or null on a timeout, a socket error or a close from the UI thread.
     */
    public class zwave_binery_on_off extends AsyncTask<String, Void, byte[]> {
        @Override
        protected byte[] doInBackground(String... arg0) {
            DatagramPacket pkt;

            byte[] rxMsg = null;

            String camId = arg0[0];
            DatagramSocket localSock = null;

            try {
                // Arms the timeout check in startAddDevice for this request.
                is_setting = true;
                localSock = new DatagramSocket();
                sock = localSock;
                // The receive timeout is 99 s for the S2 request and 74 s otherwise, one second
                // under the matching handler delay.
                if (isS2Adding && send_zwave_type == S2_ADDING){
                    localSock.setSoTimeout(99000);
                }else{
                    localSock.setSoTimeout(74000);
                }

                // The shared static list is reset, then filled with magic bytes 0xAB 0xCD, two
                // length placeholders, type 2, the entries, and the end flag 0xFE.
                ByteArrayList.list = new ArrayList<>();
                ByteArrayList.list.add((byte) 0xAB);
                ByteArrayList.list.add((byte) 0xCD);

                ByteArrayList.list.add((byte) 0);
                ByteArrayList.list.add((byte) 0);

                ByteArrayList.list.add((byte) 2);    // type

                ByteArrayList.add2(0xFD);
                ByteArrayList.add2(0x01, channel_number, 1);
                ByteArrayList.add2(0x02, camId);

                ByteArrayList.add2(0x0E, Admin_data[0]);
                ByteArrayList.add2(0x0F, Admin_data[1]);

                ByteArrayList.add2(0xF8, req_type, req_type.length);
                ByteArrayList.add2(0xF9, send_cmd_data, send_cmd_data.length);
                ByteArrayList.add2(0x103, true);

                int endFlag = 0xFE;
                ByteArrayList.list.add((byte) endFlag);

                // The length counts everything after the first four bytes; for example, a 60-byte
                // list gives 56, written as high byte 0 and low byte 56.
                int size = ByteArrayList.list.size();
                int body_size = size - 4;
                ByteArrayList.list.set(2, (byte) (body_size >> 8)); //high
                ByteArrayList.list.set(3, (byte) (body_size & 0xFF)); //low

                byte[] bytes = ByteArrayList.getByteArray();

                // For S2 inclusion the framed packet is discarded and replaced by the factory
                // packet with the s2Code; size is updated so that the whole replacement is sent.
                if (isS2Adding && send_zwave_type == S2_ADDING){
                    bytes = ZwaveRequestDataFactory.getS2AddDeviceRequest(cd.camId,cd.save_account,cd.save_password,s2Code);
                    size = bytes.length;
                    Log.i("AddDeviceTest", "doInBackground: is S2 add package");
                }

                InetAddress server = null;
                try {
                    // The service listens on the local host, port 6037.
                    server = InetAddress.getByName("127.0.0.1");
                    pkt = new DatagramPacket(bytes, size, server, 6037);

                    // 65536 bytes hold any UDP datagram; after receive the whole buffer is
                    // returned, with bytes past the reply left zero.
                    byte rx[] = new byte[65536];
                    try {
                        localSock.send(pkt);
                        pkt = new DatagramPacket(rx, rx.length);
                        // Blocks until a reply arrives, the timeout passes, or the UI thread
                        // closes the socket.
                        localSock.receive(pkt);
                        localSock.close();
                        if (sock == localSock) sock = null;
                    } catch (InterruptedIOException e) {
                        Log.e("AddDeviceCustom", "b sock.receive timeout!!!");
                        return rxMsg;
                    } catch (IOException e1) {
                        Log.e("AddDeviceCustom", "IOException, ie = " + e1.toString());
                        return rxMsg;
                    }
                    rxMsg = rx;

                } catch (UnknownHostException e) {
                    Log.e("AddDeviceCustom", "UnknownHostException, uhe = " + e.toString());
                    return rxMsg;
                }

            } catch (SocketException e) {
                Log.e("AddDeviceCustom", "SocketException = " + e.toString());
            } finally {
                Log.e("AddDeviceSock", "Add device sock 6037 close");
                if (localSock != null) {
                    localSock.close();
                }
            }

            return rxMsg;
        }

        /**
         * Runs on the main thread: it clears the timeout and waiting dialog, then either reports a
         * failure or advances the chain 0/S2 → name dialog → 2 → 5 → 51.
         */
        protected void onPostExecute(byte[] rxMsg) {
            Log.i("AddDeviceDebug", "onPostExecute: ");
            // Stops here if the fragment has left its activity, so no dialog is built on a dead
            // context.
            if (getActivity() == null) return;
            if (handler != null) {
                handler.removeCallbacksAndMessages(null);
            }
            if (alertDialogWaiting != null && alertDialogWaiting.isShowing()) {
                alertDialogWaiting.dismiss();
            }

            // No reply: inclusion requests always report an error, while other commands report one
            // only when the user did not cancel.
            if (rxMsg == null) {
                Log.i("AddDeviceDebug", "onPostExecute: rxMsg = null");
                try {
                    if (send_zwave_type == 0 || send_zwave_type == S2_ADDING) {
                        // SETTING_FAILED_DIALOG equals 3 and is passed as the failure code, so
                        // selete_show_dialog_type takes its code-3 branch: stop command 88 is sent
                        // and the timeout dialog is shown.
                        selete_show_dialog_type(send_zwave_type, SETTING_FAILED_DIALOG);
                    } else {
                        // Code 0 makes selete_show_dialog_type show the fetch-failed dialog.
                        if (!isCancel) selete_show_dialog_type(send_zwave_type, 0);
                    }
                } catch (WindowManager.BadTokenException e) {
                }
            } else {

                // Failure code 0 means success; any other value goes to selete_show_dialog_type.
                CameraFailReasonParseData cpd = new CameraFailReasonParseData(rxMsg);
                int failedReason = cpd.failReason;
                Log.e("AddDeviceCustom", "failedReason = " + failedReason + ", send_zwave_type = " + send_zwave_type);
                if (failedReason == 0) {
                    switch (send_zwave_type) {
                        // The rename succeeded, so the node list is fetched next.
                        case 2:
                            if (handler != null) {
                                handler.removeCallbacksAndMessages(null);
                            }
                            send_zwave_cmd(5);
                            break;
                        // Inclusion reply: node data is parsed into the single_data fields and zd,
                        // then the user either names the node or sees the name it already has.
                        case 0:
                        case S2_ADDING:
                            if (handler != null) {
                                handler.removeCallbacksAndMessages(null);
                            }
                            Parse_zwave_single_data(rxMsg);
                            boolean orVar = true;
                            // A non-zero flag, the first byte of the node's 20-byte name field,
                            // means the node already has a name; it is shown, and OK moves to the
                            // failure page instead of the naming dialog.
                            if (0 != single_data_node_name_have_data) {
                                String message = getResources().getString(R.string.setting_node_name_alarm) + " " + single_data_node_name;
                                new AlertCustomDialog(getActivity()).setTitle(message).setCancelable(false).setPositiveButton(R.string.ok, (dialog, which) -> mViewPager.setCurrentItem(2)).create().show();
                                orVar = false;
                            }
                            if (!getActivity().isFinishing() && orVar) {
                                createDialog(Change_NODE_NAME).show();
                            }
                            break;

                        // First fetch result is stored with true, then command 51 fetches the
                        // second part.
                        case 5:
                            viewModel.initDevice(rxMsg, true);
                            send_zwave_cmd(51);
                            break;

                        // Second fetch result is stored with false, then the new node's commands
                        // are checked.
                        case 51:
                            viewModel.initDevice(rxMsg, false);

                            // retry fetching the node info until the added device reports its commands
                            boolean hasCmds = viewModel.checkHasCmds(addedDeviceName);
                            // Retries every 3 s while the node has no commands: starting from 5,
                            // after five rounds the count is 0 and the else branch finishes
                            // anyway.
                            if(!hasCmds && retryCount != 0) {
                                new Handler().postDelayed(() -> {
                                    retryCount--;
                                    send_zwave_cmd(5);
                                }, 3000);
                            }
                            else {
                                // Finishes with -1 after 100 ms, whether or not commands were
                                // found.
                                new Handler().postDelayed(new Runnable() {
                                    @Override
                                    public void run() {
                                        dismissAllLoadingDialog();
                                        setResult(-1);
                                        finish();
                                    }
                                }, 100);
                            }
                            break;

                        // A successful reply to the stop command needs no further action.
                        case 88:
                            Log.i("AddDeviceDebug", "onPostExecute: 88 back");
                            break;
                    }
                } else {
                    Log.i("AddDeviceDebug", "onPostExecute: failreason != 0");
                    try {
                        // Error dialogs are only built while the activity is alive; an
                        // IllegalStateException while checking is swallowed.
                        if (!getActivity().isDestroyed()) {
                            selete_show_dialog_type(send_zwave_type, failedReason);
                        }
                    } catch (IllegalStateException e) {
                    }
                }
            }
        }

        /**
         * Scans a reply for a model entry (0x66), a response code (0x09) and a failure reason
         * (0x0A); it returns 0 when a model is present or the response code is 0, and otherwise
         * the failure reason, which defaults to 1.
         */
        int parseReply(byte[] greetings) {
            /* Header: magic 0xAB 0xCD, total length in bytes 2-3,
             * message type at byte 5, format version at byte 6;
             * TLV entries are scanned from byte 6 on.
             */
            int offset;

            int i;
            byte failReason = 1;
            byte responseCode = 1;


            // Checks run in order: magic bytes first, then format version at byte 6, then message
            // type 0xFE at byte 5, with return values -1, -2 and -3.
            if (greetings[0] != (byte) 0xAB || greetings[1] != (byte) 0xCD) {
                Log.e("AddDeviceCustom", String.format("magic id incorrect, pkt[0] = 0x%x, pkt[1] = 0x%x", greetings[0], greetings[1]));
                return -1;
            } else if (1 != greetings[6]) {
                Log.e("AddDeviceCustom", String.format("message format version %d incorrect", greetings[6]));
                return -2;
            } else if (0xFE != Utility.toUnsigned(greetings[5])) {
                Log.e("AddDeviceCustom", String.format("message type %d isn't GSS_MSG_TRANSPARENT_REP(%d)", greetings[5], 0xFE));
                return -3;
            }

            // The scan starts on the version byte itself, so the first entry read has tag 1,
            // matches no case and is skipped by its length byte at index 7.
            offset = 6;

            // Total length from bytes 2 and 3, big-endian: 0x01 and 0x20 give 288.
            int len_sum = (Utility.toUnsigned(greetings[2]) << 8) + Utility.toUnsigned(greetings[3]);

            if (NewHomeListPage.Debug_only) {
                for (i = 0; i < len_sum; i++) {
                    Log.i("AddDeviceCustom", String.format("data [%d] = 0x%x", i, greetings[i]));
                }
            }

            int modelID = 0;

            // Each entry is a tag byte, a length byte and that many value bytes, so the next tag
            // is len + 2 further on.
            while (offset < len_sum) {

                int len = Utility.toUnsigned(greetings[offset + 1]);
                switch (greetings[offset]) {
                    case 0x66:
                        modelID = ((Utility.toUnsigned(greetings[offset + 2]) << 8) + Utility.toUnsigned(greetings[offset + 3]));
                        break;
                    case 0x09:
                        responseCode = greetings[offset + 2];
                        break;
                    case 0x0A:
                        failReason = greetings[offset + 2];
                        break;
                }

                offset += (len + 2);
            }

            // Any non-zero model id marks the reply as successful, whatever response code or
            // reason was read.
            if (modelID != 0) {
                responseCode = 0;
                failReason = 0;
            }

            Log.d("AddDeviceCustom", "Parse done!");

            if (responseCode == 0) {
                Log.i("AddDeviceCustom", String.format("Play success! modelID = %d",(byte)0));
                return (0);

            } else {
                Log.e("AddDeviceCustom", String.format("responseCode = %d, failedReason = %d", responseCode, failReason));
                return (int) failReason;
            }
        }

        /**
         * Parses an inclusion reply: from an 0xF9 entry whose command word matches
         * CH_zwave_single_data it fills zd and the single_data fields, and from one with command
         * 0xC8 it fills the single_data fields only and updates the naming dialog if it exists. It
         * returns 0 after a full scan, or -1, -2 or -3 for a bad header.
         */
        int Parse_zwave_single_data(byte[] greetings) {
            /* Header: magic 0xAB 0xCD, total length in bytes 2-3,
             * message type at byte 5, format version at byte 6;
             * TLV entries are scanned from byte 6 on.
             */
            int offset;

            int i, len_sum;


            if (greetings[0] != (byte) 0xAB || greetings[1] != (byte) 0xCD) {
                Log.e("AddDeviceCustom", String.format("magic id incorrect, pkt[0] = 0x%x, pkt[1] = 0x%x", greetings[0], greetings[1]));
                return -1;
            } else if (1 != greetings[6]) {
                Log.e("AddDeviceCustom", String.format("message format version %d incorrect", greetings[6]));
                return -2;
            } else if (0xFE != Utility.toUnsigned(greetings[5])) {
                Log.e("AddDeviceCustom", String.format("message type %d isn't GSS_MSG_TRANSPARENT_REP(%d)", greetings[5], 0xFE));
                return -3;
            }

            offset = 6;

            len_sum = (Utility.toUnsigned(greetings[2]) << 8) + Utility.toUnsigned(greetings[3]);

            int len = 0;
            int data_size = 0;

            while (offset < len_sum) {

                len = Utility.toUnsigned(greetings[offset + 1]);

                switch (greetings[offset]) {
                    case 0x66:
                        data_size = (Utility.toUnsigned(greetings[offset + 2]) << 8) + Utility.toUnsigned(greetings[offset + 3]);
                        break;
                    // The command word is the first two value bytes, big-endian: bytes 0x00 and
                    // 0xD3 give 211, which equals CH_zwave_single_data.
                    case (byte) 0xF9: {
                        int cmd = Utility.toUnsigned(greetings[offset + 2]) * 256
                                + Utility.toUnsigned(greetings[offset + 3]);
                        if (CH_zwave_single_data == cmd) {

                            zd = new ZwaveAllInfoData();
                            // Node fields sit at fixed offsets 9 to 16 from the entry tag; each is
                            // stored both in zd and in the matching single_data field.
                            single_data_node_index = Utility.toUnsigned(greetings[offset + 9]);
                            zd.capability = single_data_capability = Utility.toUnsigned(greetings[offset + 10]);
                            zd.security = single_data_security = Utility.toUnsigned(greetings[offset + 11]);
                            zd.reserved = single_data_reserved = Utility.toUnsigned(greetings[offset + 12]);
                            zd.basic = single_data_basic = Utility.toUnsigned(greetings[offset + 13]);
                            zd.generic = single_data_generic = Utility.toUnsigned(greetings[offset + 14]);
                            zd.specific = single_data_specific = Utility.toUnsigned(greetings[offset + 15]);
                            zd.node_id = single_data_node_id = Utility.toUnsigned(greetings[offset + 16]);
                            // The "have data" flag is the first byte of the 20-byte name read
                            // next, so any stored name makes it non-zero.
                            single_data_node_name_have_data = Utility.toUnsigned(greetings[offset + 17]);
                            zd.node_name = single_data_node_name = new String(Arrays.copyOfRange(greetings, offset + 17, offset + 17 + 20));
                            // The command count at offset 37 follows directly after the 20 name
                            // bytes at 17 to 36.
                            zd.num_cmds = single_data_num_cmds = Utility.toUnsigned(greetings[offset + 37]);
                            // Must run before the three support flags are copied into zd, since it
                            // resets and sets them.
                            parseGenericType(single_data_generic, single_data_specific);

                            zd.support_notification_type = support_notification_type;
                            zd.support_switch_type = support_switch_type;
                            zd.support_sensor_type = support_sensor_type;

                            // Each command entry takes 28 bytes starting at offset 38: length,
                            // class, command, then 25 parameter bytes; the second entry's class is
                            // therefore at offset 67.
                            if (single_data_num_cmds > 0) {
                                // each command entry is 28 bytes further on
                                int cmd_offset = offset;
                                // Every entry is added to zd through create_CmdStatus_obj with the
                                // node's generic, specific and notification flags; the single_
                                // fields end up holding the last entry.
                                for (int j = 0; j < single_data_num_cmds; j++) {
                                    single_cmdLen = Utility.toUnsigned(greetings[cmd_offset + 38]);
                                    single_cmd_class = Utility.toUnsigned(greetings[cmd_offset + 39]);
                                    single_cmd = Utility.toUnsigned(greetings[cmd_offset + 40]);
                                    single_Parameters_single = Utility.toUnsigned(greetings[cmd_offset + 41]);
                                    single_Parameters = Arrays.copyOfRange(greetings, cmd_offset + 41, cmd_offset + 41 + 25);
                                    zd.create_CmdStatus_obj(single_cmdLen, single_cmd_class, single_cmd, single_Parameters, zd.generic, zd.specific, zd.support_notification_type, routing_sensor_binary);
                                    cmd_offset += 28;
                                }
                            }
                        } else if (0xC8 == cmd) {

                            if (NewHomeListPage.Debug_only) {
                                for (i = 0; i < data_size; i++) {
                                    Log.i("ZwaveDump", String.format("ii[%d] = 0x%x", i, greetings[i]));
                                }
                            }

                            // In this form the same node fields start 8 bytes later, at offset 17,
                            // with the name at 25 and the command count at 45.
                            single_data_node_index = Utility.toUnsigned(greetings[offset + 17]);
                            single_data_capability = Utility.toUnsigned(greetings[offset + 18]);
                            single_data_security = Utility.toUnsigned(greetings[offset + 19]);
                            single_data_reserved = Utility.toUnsigned(greetings[offset + 20]);
                            single_data_basic = Utility.toUnsigned(greetings[offset + 21]);
                            single_data_generic = Utility.toUnsigned(greetings[offset + 22]);
                            single_data_specific = Utility.toUnsigned(greetings[offset + 23]);
                            single_data_node_id = Utility.toUnsigned(greetings[offset + 24]);
                            single_data_node_name_have_data = Utility.toUnsigned(greetings[offset + 25]);
                            single_data_node_name = new String(Arrays.copyOfRange(greetings, offset + 25, offset + 25 + 20));
                            single_data_num_cmds = Utility.toUnsigned(greetings[offset + 45]);
                            parseSingleGenericType(single_data_generic, single_data_specific);
                            // device_type_name exists only once the naming dialog has been built;
                            // the typed name is then cleared.
                            if (device_type_name != null) {
                                device_type_name.setText(getResources().getString(R.string.zwave_device_type) + " " + single_support_device_name);
                                node_name.setText("");
                            }
                        }
                        break;
                    }
                    default:
                        break;
                }
                // Advances to the next entry; an entry whose length runs past the buffer throws
                // out of the method.
                offset += (len + 2);

            }
            Log.i("AddDeviceCustom", "Parse zwave single data done!");
            return 0;
        }

        /**
         * Sets single_support_device_name to a localized label for the generic and specific type
         * pair; a pair matching no case keeps the previous label.
         */
        void parseSingleGenericType (int gType , int sType) {

            // Within 0x02 and 0x10 an unknown specific type falls into the first label through the
            // default, and within 0x06 an unknown one sets nothing.
            switch (gType){
                case 0x01:
                    single_support_device_name = getResources().getString(R.string.zwave_specific_remote_control);
                    break;

                case 0x02:
                    switch (sType) {
                        case 0x01:
                        default:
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
                    }
                    break;

                case 0x03:
                    switch (sType) {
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
                    switch (sType) {
                        case 0x01:
                            single_support_device_name = getResources().getString(R.string.zwave_specific_general_appliance);
                            break;
                        case 0x02:
                            single_support_device_name = getResources().getString(R.string.zwave_specific_kitchen_appliance);
                            break;
                        case 0x03:
                            single_support_device_name = getResources().getString(R.string.zwave_specific_laundry_appliance);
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
                    switch (sType) {
                        case 0x01:
                        default:
                            single_support_device_name = getResources().getString(R.string.zwave_specific_on_off_power_switch);
                            break;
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
                    }
                    break;

                case 0x11:
                    switch (sType) {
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
                        case 0x03:
                        case 0x05:
                        case 0x06:
                        case 0x07:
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
                    switch (sType) {
                        case 0x01:
                            single_support_device_name = getResources().getString(R.string.zwave_specific_routing_sensor_binary);
                            break;
                        default:
                            single_support_device_name = getResources().getString(R.string.zwave_specific_sensor_binary);
                            break;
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
                    switch (sType) {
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
            }
        }
    }

    //device type
    int support_satellite_receiver = -1;
    int support_door_bell = -1;
    int support_display_device = -1;
    int support_door_lock = -1;
    int support_remote_control = -1;
    int support_meter = -1;
    int support_power_meter = -1;
    int support_meter_pulse = -1;
    int support_non_interoperable = -1;
    int support_repeater_slave = -1;
    int support_security_panel = -1;
    int support_energy_production = -1;
    int support_sensor = -1;
    int support_smoke_sensor = -1;
    int sensor_binary = -1;
    int routing_sensor_binary = -1;
    int support_central_controller = -1;
    int support_scene_controller = -1;
    int support_installer_tool = -1;
    int support_set_top_box = -1;
    int support_sub_system_controller = -1;
    int support_tv_device = -1;
    int support_gateway_device = -1;
    int support_power_switch_on_off = -1;
    int support_binary_scene_switch = -1;
    int support_power_strip_device = -1;
    int support_siren_device = -1;
    int support_open_close = -1;
    int support_color_tunable_binary = -1;
    int support_motor_control = -1;
    int support_light_dimmer = -1;
    int support_multilevel_scene_switch = -1;
    int support_fan_switch = -1;
    int support_color_tunable_multilevel = -1;
    int support_remote_switch = -1;
    int support_toggle_switch = -1;
    int support_thermostat = -1;
    int support_residential_HRV = -1;
    int support_window_covering = -1;
    int support_zip = -1;
    int support_wall_controller = -1;
    int support_secure_extender = -1;
    int support_general_appliance = -1;
    int support_kitchen_applance = -1;
    int support_laundry_applance = -1;
    /**
     * The three group flags copied into zd after parseGenericType; 1 means the group applies and
     * -1 that it does not.
     */
    int support_notification_type = -1;
    int support_switch_type = -1;
    int support_sensor_type = -1;
    /**
     * Node fields from the last inclusion reply; single_data_node_id goes into the rename frame
     * and single_data_node_name_have_data decides whether the naming dialog appears.
     */
    int single_data_capability;
    int single_data_security;
    int single_data_reserved;
    int single_data_basic;
    int single_data_generic;
    int single_data_specific;
    int single_data_node_id;
    int single_data_node_name_have_data;
    String single_data_node_name;
    int single_data_num_cmds;
    String single_support_device_name;
    /**
     * Null until the naming dialog is first built; the 0xC8 parse branch checks device_type_name
     * before updating it.
     */
    TextView device_type_name = null;
    EditText node_name = null;
    int single_data_node_index;

    /**
     * Resets every support flag to -1 and then sets to 1 only the flags for this generic and
     * specific type pair, so flags from an earlier node never carry over.
     */
    void parseGenericType (int gType , int sType) {
        support_satellite_receiver = -1;
        support_door_bell = -1;
        support_display_device = -1;
        support_door_lock = -1;
        support_remote_control = -1;
        support_meter = -1;
        support_power_meter = -1;
        support_meter_pulse = -1;
        support_non_interoperable = -1;
        support_repeater_slave = -1;
        support_security_panel = -1;
        support_energy_production = -1;
        support_sensor = -1;
        support_smoke_sensor = -1;
        sensor_binary = -1;
        routing_sensor_binary = -1;
        support_central_controller = -1;
        support_scene_controller = -1;
        support_installer_tool = -1;
        support_set_top_box = -1;
        support_sub_system_controller = -1;
        support_tv_device = -1;
        support_gateway_device = -1;
        support_power_switch_on_off = -1;
        support_binary_scene_switch = -1;
        support_power_strip_device = -1;
        support_siren_device = -1;
        support_open_close = -1;
        support_color_tunable_binary = -1;
        support_motor_control = -1;
        support_light_dimmer = -1;
        support_multilevel_scene_switch = -1;
        support_fan_switch = -1;
        support_color_tunable_multilevel = -1;
        support_remote_switch = -1;
        support_toggle_switch = -1;
        support_thermostat = -1;
        support_residential_HRV = -1;
        support_window_covering = -1;
        support_zip = -1;
        support_wall_controller = -1;
        support_secure_extender = -1;
        support_general_appliance = -1;
        support_kitchen_applance = -1;
        support_laundry_applance = -1;
        support_notification_type = -1;
        support_switch_type = -1;
        support_sensor_type = -1;


        switch (gType){
            case 0x01:
                support_remote_control = 1;
                break;

            case 0x02:
                switch (sType) {
                    case 0x01:
                    default:
                        support_central_controller = 1;
                        break;
                    case 0x02:
                        support_scene_controller = 1;
                        break;
                    case 0x03:
                        support_installer_tool = 1;
                        break;
                    case 0x04:
                        support_set_top_box = 1;
                        break;
                    case 0x05:
                        support_sub_system_controller = 1;
                        break;
                    case 0x06:
                        support_tv_device = 1;
                        break;
                    case 0x07:
                        support_gateway_device = 1;
                        break;
                }
                break;

            case 0x03:
                switch (sType) {
                    case 0x12:
                        support_door_bell = 1;
                        break;
                    default:
                        support_satellite_receiver = 1;
                        break;
                }
                break;

            case 0x04:
                support_display_device = 1;
                break;

            case 0x05:
                support_secure_extender = 1;
                break;

            case 0x06:
                switch (sType) {
                    case 0x01:
                        support_general_appliance = 1;
                        break;
                    case 0x02:
                        support_kitchen_applance = 1;
                        break;
                    case 0x03:
                        support_laundry_applance = 1;
                        break;
                }
                break;

            // Type 0x07 sets both the sensor group and the notification group.
            case 0x07:
                support_sensor_type = 1;
                support_notification_type = 1;
                break;

            case 0x08:
                support_thermostat = 1;
                break;

            case 0x09:
                support_window_covering = 1;
                break;

            case 0x0F:
                support_repeater_slave = 1;
                break;

            // Types 0x10 to 0x13 all set the switch group as well as their own flag.
            case 0x10:
                support_switch_type = 1;
                switch (sType) {
                    case 0x01:
                    default:
                        support_power_switch_on_off = 1;
                        break;
                    case 0x02:
                        support_color_tunable_binary = 1;
                        break;
                    case 0x03:
                        support_binary_scene_switch = 1;
                        break;
                    case 0x04:
                        support_power_strip_device = 1;
                        break;
                    case 0x05:
                        support_siren_device = 1;
                        break;
                    case 0x06:
                        support_open_close = 1;
                        break;
                }
                break;

            case 0x11:
                support_switch_type = 1;
                switch (sType) {
                    case 0x01:
                        support_light_dimmer = 1;
                        break;
                    case 0x02:
                        support_color_tunable_multilevel = 1;
                        break;
                    case 0x04:
                        support_multilevel_scene_switch = 1;
                        break;
                    case 0x08:
                        support_fan_switch = 1;
                        break;
                    case 0x03:
                    case 0x05:
                    case 0x06:
                    case 0x07:
                    default:
                        support_motor_control = 1;
                        break;
                }
                break;

            case 0x12:
                support_switch_type = 1;
                support_remote_switch = 1;
                break;

            case 0x13:
                support_switch_type = 1;
                support_toggle_switch = 1;
                break;

            case 0x15:
                support_zip = 1;
                break;

            case 0x16:
                support_residential_HRV = 1;
                break;

            case 0x17:
                support_security_panel = 1;
                break;

            case 0x18:
                support_wall_controller = 1;
                break;

            // Types 0x20, 0x21 and 0xA1 set the sensor group; 0x20 with specific type 1 sets
            // routing_sensor_binary, which Parse_zwave_single_data passes to each command entry.
            case 0x20:
                support_sensor_type = 1;
                switch (sType) {
                    case 0x01:
                        routing_sensor_binary = 1;
                        break;
                    default:
                        sensor_binary = 1;
                        break;
                }
                break;

            case 0x21:
                support_sensor_type = 1;
                support_sensor = 1;
                break;

            case 0x30:
                support_meter_pulse = 1;
                break;

            case 0x31:
                support_meter = 1;
                break;

            case 0x40:
                support_door_lock = 1;
                break;

            case 0x50:
                support_energy_production = 1;
                break;

            case 0xA1:
                support_sensor_type = 1;
                switch (sType) {
                    case 0x06:
                    case 0x07:
                    case 0x08:
                    case 0x09:
                    case 0x0A:
                        support_smoke_sensor = 1;
                        break;
                    default:
                        support_sensor = 1;
                        break;
                }
                break;

            case 0xFF:
                support_non_interoperable = 1;
                break;
        }
    }

    /**
     * Scans the stored node list for entries named addedDeviceName; the last match decides, and
     * the result is false when none match.
     */
    private boolean checkNewDeviceHasCmd() {
        boolean result = false;
        for (ZwaveAllInfoData data : zData_get.ZwaveAllInfoDataArray) {
            if (data.node_name.equals(addedDeviceName)) {
                result = data.cmd_Status_list.size() != 0;
            }
        }
        Log.i("AddDeviceDebug", "checkNewDeviceHasCmd: result = " + result);
        return result;
    }

    /**
     * Maps a failure code to a dialog and records it in fail_number; codes 3 and 29 also send stop
     * command 88, and unlisted codes show the fetch-failed dialog.
     */
    public void selete_show_dialog_type(int send_zwave_type_error, int type) {
        Log.i("AddDeviceCustom", String.format("show error msg -> cmd = %d, fail code = %d", send_zwave_type_error, type));

        fail_number = type;
        if (type == 0) createDialog(GETTING_FAILED_DIALOG).show();
        else if (type == 1) { // NODE EXCEED error code
            createDialog(ADD_NODE_MAX_ERROR).show();
        } else if (type == 2) createDialog(OPERATION_FAILED).show();
        else if (type == 3) {
            send_zwave_cmd(88);
            createDialog(Time_Out).show();
        } else if (type == 4) { // NODE NOT EXIST
            createDialog(NODE_NOT_EXIST_ERROR).show();
        } else if (type == 5) { // CONFILICTED PROCESSING
                // For code 5 the dialog depends on the command that failed; commands 51, 88 and
                // other numbers have no case, so no dialog appears for them.
                switch (send_zwave_type_error) {
                    case 0:
                        createDialog(ADD_FAILED_DIALOG).show();
                        break;
                    case 1: createDialog(REMOVE_FAILED_DIALOG).show();
                        break;
                    case 2:
                        createDialog(SETTING_FAILED_DIALOG).show();
                        break;
                    case 5:
                    case 19:
                        createDialog(GETTING_FAILED_DIALOG).show();
                        break;
                }
        } else if (type == 23) {
            createDialog(GETTING_FAILED_DIALOG).show();
        } else if (type == 29) {
            send_zwave_cmd(88);
            createDialog(Time_Out).show();//time out
        } else {
            createDialog(GETTING_FAILED_DIALOG).show();
        }
    }

    /**
     * S2_ADDING is a command number and Time_Out a dialog id; both equal 1, so they meet in
     * different switches without clashing.
     */
    private static final int Change_NODE_NAME = 0;
    private static final int S2_ADDING = 1;
    private static final int SET_PUSH_NODE_DIALOG = 2;
    private static final int Time_Out = 1;
    private static final int SETTING_FAILED_DIALOG = 3;
    private static final int Authentication_dialog = 4;
    private static final int MODIFY_NODE_NAME_DIALOG = 5;
    private static final int ADD_FAILED_DIALOG = 6;
    private static final int REMOVE_FAILED_DIALOG = 7;//remove failed dialog
    private static final int GETTING_FAILED_DIALOG = 8;
    private static final int FORCE_TO_REMOVE_DEVICE_DIALOG = 9;
    private static final int ADD_NODE_MAX_ERROR = 10;
    private static final int NODE_NOT_EXIST_ERROR = 11;
    private static final int CONFILICTED_PROCESSING = 12;
    private static final int OPERATION_FAILED = 13;

    /**
     * Builds, but does not show, the dialog for the given id; only ids with a case here produce a
     * dialog, and callers call show() themselves.
     */
    private AlertCustomDialog createDialog(int which){
        AlertCustomDialog ad = null;

        switch (which) {
            //"The device is included!\nPlease name the device."
            case Change_NODE_NAME:
                // The naming dialog cannot be cancelled; OK checks the name and either sends the
                // rename or reopens this dialog through an error dialog.
                final View vv = LayoutInflater.from(getActivity()).inflate(R.layout.zwave_change_node_name, null);
                node_name = (EditText)vv.findViewById(R.id.node_name);
                node_name.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_EMAIL_ADDRESS);
                // Watches the field against a limit of 20, the same bound checked on the encoded
                // length below.
                node_name.addTextChangedListener(new EditTextLimitWatcher(getActivity(),20, node_name));
                device_type_name = (TextView) vv.findViewById(R.id.support_type_name_txt);
                device_type_name.setText(getResources().getString(R.string.zwave_device_type) + " " + single_support_device_name);
                ad = new AlertCustomDialog(getActivity()).setTitle(getResources().getString(R.string.the_device_is_included_please_name_the_device))
                        .setView(vv)
                        .setCancelable(false)
                        .setPositiveButton(R.string.ok, (dialog, which1) -> {
                            get_node_name = node_name.getText().toString();
                            get_node_name_len = StringUtils.encodeNamebyGSSc(get_node_name).length;
                            String finalNodeName = get_node_name;
                            // A name already used by a stored device is refused, and OK on the
                            // notice reopens the naming dialog.
                            boolean haveDeviceName = viewModel.checkHasTheSameDeviceName(finalNodeName);
                            if (!haveDeviceName) {
                                // A blank or whitespace-only name, or an encoding exactly one byte
                                // long, is refused with the "must not be empty" notice.
                                if (1 != get_node_name_len && !get_node_name.equalsIgnoreCase("") && !get_node_name.trim().equalsIgnoreCase("")) {
                                    // An encoding longer than 20 bytes opens the too-long dialog,
                                    // whose OK reopens naming.
                                    if (20 < get_node_name_len) {
                                        createDialog(MODIFY_NODE_NAME_DIALOG).show();
                                    } else {
                                        // Rename frame: eight header entries then the encoded
                                        // name; a 6-byte encoding gives 14 entries with entry 3
                                        // equal to 10 and entry 7 holding the node id.
                                        send_cmd_data = new int[8 + get_node_name_len];
                                        send_cmd_data[0] = 0x00;
                                        send_cmd_data[1] = 0xd1;
                                        send_cmd_data[2] = 0x00;
                                        send_cmd_data[3] = 0x04 + get_node_name_len;
                                        send_cmd_data[4] = 0x00;
                                        send_cmd_data[5] = 0x00;
                                        send_cmd_data[6] = 0x00;
                                        send_cmd_data[7] = single_data_node_id;

                                        byte[] utf;
                                        utf = StringUtils.encodeNamebyGSSc(get_node_name);
                                        int _inI = 0;
                                        // Indices 0 to 7 are skipped, so the name bytes fill
                                        // entries 8 onward in order.
                                        for (int i = 0; i < (8 + get_node_name_len); i++) {
                                            if (i >= 8) {
                                                send_cmd_data[i] = (int) utf[_inI];
                                                _inI++;
                                            }
                                        }

                                        try {
                                            showLoadingDialog();
                                            // The handler is replaced, so a timeout still pending
                                            // from startAddDevice no longer runs; after 500 ms the
                                            // name is recorded and command 2 sends this frame.
                                            handler = new Handler();
                                            handler.postDelayed(new Runnable() {
                                                @Override
                                                public void run() {
                                                    addedDeviceName = get_node_name;
                                                    send_zwave_cmd(2);
                                                }
                                            }, 500);
                                        } catch (NullPointerException e) {
                                            Log.i(_TAG, e.toString());
                                        } catch (IllegalArgumentException e) {
                                            Log.i(_TAG, e.toString());
                                        } catch (WindowManager.BadTokenException e) {
                                            Log.i(_TAG, e.toString());
                                        }
                                    }
                                } else {
                                    new AlertCustomDialog(getActivity())
                                            .setCancelable(false)
                                            .setTitle(R.string.setting_sensor_value_not_null_for_zwave_name)
                                            .setPositiveButton(R.string.ok, (dialog12, which12) -> createDialog(Change_NODE_NAME).show())
                                            .create()
                                            .show();
                                }

                            } else {
                                new AlertCustomDialog(getActivity())
                                        .setCancelable(false)
                                        .setTitle(R.string.device_name_can_not_be_the_same)
                                        .setPositiveButton(R.string.ok, (dialog12, which12) -> createDialog(Change_NODE_NAME).show())
                                        .create()
                                        .show();
                            }
                        }).setCancelButtonGone().create();
                break;

            case SETTING_FAILED_DIALOG:
                // Failure code 5 adds the "conflicted processing" note to the title; OK finishes
                // with result 42.
                ad = new AlertCustomDialog(getActivity())
                        .setTitle(getResources().getString(R.string.set_zwave_failed) + ((MODIFY_NODE_NAME_DIALOG == fail_number) ? (" ( " + getResources().getString(R.string.zwave_comfilicted_processing) + " ) ") : ""))
                        .setPositiveButton(R.string.ok, (dialog, which15) -> {
                            if (handler != null) {
                                handler.removeCallbacksAndMessages(null);
                            }
                            setResult(42);
                            finish();
                        }).setCancelButtonGone().create();
                break;

            // Not cancellable; OK moves to the failure page, where the user can retry or leave.
            case Time_Out:
                ad = new AlertCustomDialog(getActivity())
                        .setTitle(R.string.zwave_time_out)
                        .setCancelable(false)
                        .setPositiveButton(R.string.ok, (dialog, which16) -> mViewPager.setCurrentItem(2)).setCancelButtonGone().create();
                break;

            // Code 5 shows a busy title instead; OK only drops pending callbacks and leaves the
            // page open.
            case REMOVE_FAILED_DIALOG:
                ad = new AlertCustomDialog(getActivity())
                        .setTitle((MODIFY_NODE_NAME_DIALOG == fail_number) ? getResources().getString(R.string.zwave_controller_busy) : getResources().getString(R.string.zwave_remove_failed))
                        .setPositiveButton(R.string.ok, (dialog, which17) -> {
                            if (handler != null) {
                                handler.removeCallbacksAndMessages(null);
                            }
                        }).setCancelButtonGone().create();
                break;

            case GETTING_FAILED_DIALOG:
                ad = new AlertCustomDialog(getActivity())
                        .setTitle(getResources().getString(R.string.get_zwave_info_failed) + ((MODIFY_NODE_NAME_DIALOG == fail_number) ? (" ( " + getResources().getString(R.string.zwave_comfilicted_processing) + " ) ") : ""))
                        .setPositiveButton(R.string.ok, (dialog, which110) -> {
                            if (handler != null) {
                                handler.removeCallbacksAndMessages(null);
                            }
                            setResult(42);
                            finish();
                        })
                        .setCancelButtonGone().create();
                break;

            case ADD_FAILED_DIALOG:
                ad = new AlertCustomDialog(getActivity()).setCancelable(false)
                        .setTitle((MODIFY_NODE_NAME_DIALOG == fail_number) ? getResources().getString(R.string.zwave_controller_busy) : getResources().getString(R.string.zwave_add_failed))
                        .setPositiveButton(R.string.ok, (dialog, which20) -> {
                            if (handler != null) {
                                handler.removeCallbacksAndMessages(null);
                            }
                            setResult(42);
                            finish();
                        })
                        .setCancelButtonGone().create();
                break;

            case ADD_NODE_MAX_ERROR:
                ad = new AlertCustomDialog(getActivity())
                        .setTitle(R.string.zwave_exceeded_the_maximum_number_of_node)
                        .setPositiveButton(R.string.ok, (dialog, which21) -> {
                            if (handler != null) {
                                handler.removeCallbacksAndMessages(null);
                            }
                            setResult(42);
                            finish();
                        })
                        .setCancelButtonGone().create();
                break;

            // Finishes with -1, the same result as a successful add.
            case NODE_NOT_EXIST_ERROR:
                ad = new AlertCustomDialog(getActivity())
                        .setTitle(R.string.zwave_not_exist)
                        .setCancelable(false)
                        .setPositiveButton(R.string.ok, (dialog, which22) -> {
                            setResult(-1);
                            finish();
                        })
                        .setCancelButtonGone().create();
                break;

            case OPERATION_FAILED:
                ad = new AlertCustomDialog(getActivity())
                        .setTitle(R.string.zwave_operation_failed)
                        .setPositiveButton(R.string.ok, (dialog, which23) -> {
                            if (handler != null) {
                                handler.removeCallbacksAndMessages(null);
                            }
                            setResult(42);
                            finish();
                        }).setCancelButtonGone().create();
                break;

            // Reopens the naming dialog once acknowledged.
            case MODIFY_NODE_NAME_DIALOG:
                ad = new AlertCustomDialog(getActivity())
                        .setTitle(R.string.nodeNameExceedsMaxLength)
                        .setCancelable(false)
                        .setPositiveButton(R.string.ok, (dialog, which24) -> {
                            createDialog(Change_NODE_NAME).show();
                        }).setCancelButtonGone().create();
                break;
        }
        return ad;
    }

    /**
     * Command word that marks the full node-data entry in an inclusion reply.
     */
    int CH_zwave_single_data = 0x00d3;

    /**
     * Drops the pending timeout and any delayed rename send, so they do not fire while the
     * fragment is stopped.
     */
    @Override
    public void onStop() {
        if (handler != null) {
            handler.removeCallbacksAndMessages(null);
        }
        super.onStop();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    /**
     * Off page 0 it only steps back one page; on page 0 it closes the socket, sends stop command
     * 88 and finishes, without setting isCancel itself.
     */
    public void noSoundFinish() {
        if(mViewPager.getCurrentItem() != 0) mViewPager.setCurrentItem(mViewPager.getCurrentItem() - 1);
        else{
            if (handler != null) {
                handler.removeCallbacksAndMessages(null);
            }
            if (sock != null)
                sock.close();
            send_zwave_cmd(88);
            finish();
        }
    }

    /**
     * Reads the "add" text for the brand and model held in the fragment's fields; a missing key
     * gives "".
     */
    private String getDeviceStopStr (String brand, String model) {
        try {
            JSONObject modelJson = mainObject.getJSONObject(selectBrand);
            return modelJson.getJSONObject(modelName).getString("add");
        } catch (JSONException e) {
            Log.e("DeviceStep", "Json parsing error: " + e.getMessage());
            return "";
        }
    }

    /**
     * Turns the JSON image name into a drawable name: "Door Sensor-2.png" becomes "door_sensor_2";
     * the last pattern is a regular expression, so its dot matches any character.
     */
    private String getDeviceStepPicName (String brand, String model) {
        try {
            JSONObject modelJson = mainObject.getJSONObject(brand);
            return modelJson.getJSONObject(model).getString("step2PicName").replaceAll("-","_")
                    .replaceAll(" ","_").replaceAll("/","_").replaceAll(".png","").toLowerCase();
        } catch (JSONException e) {
            Log.e("DeviceStep", "Json parsing error: " + e.getMessage());
            return "";
        }
    }

    /**
     * Reads the whole raw JSON resource as UTF-8 text in 1024-char chunks; an encoding error
     * leaves whatever was read so far.
     */
    public String loadJSONFromRaw() throws IOException {
        InputStream is = getResources().openRawResource(R.raw.myjsonfile);
        Writer writer = new StringWriter();
        char[] buffer = new char[1024];
        try {
            Reader reader = new BufferedReader(
                    new InputStreamReader(is, UTF8));
            int n;
            while ((n = reader.read(buffer)) != -1) {
                writer.write(buffer, 0, n);
            }
        } catch(UnsupportedEncodingException e){
            e.printStackTrace();
        }finally {
            is.close();
        }
        is.close();
        return writer.toString();
    }
}
