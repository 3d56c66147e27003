package com.cydenex.mCamView2;

import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.os.PowerManager;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;
import com.cydenex.mCamView2.databinding.NewHomeMainPageZwaveBinding;
import com.cydenex.utility.AESUtils;
import com.cydenex.utility.AppUtils;
import com.cydenex.utility.AutoFirmwareUpgarde.FirmwareUpgradeHelper;
import com.cydenex.utility.CameraTask.SendChangeCameraNameToPushServer;
import com.cydenex.utility.CameraTask.StopCameraConnecttion;
import com.cydenex.utility.CameraUtils;
import com.cydenex.utility.HouseMode.HouseMode;
import com.cydenex.utility.HouseMode.HouseModeFactory;
import com.cydenex.utility.LoadingDialog;
import com.cydenex.utility.MsgDialog;
import com.cydenex.utility.NetworkUtil;
import com.cydenex.utility.SVBaseActivity;
import com.cydenex.utility.Utility;
import com.cydenex.utility.ZwaveDeviceUpdateListener;
import com.cydenex.utility.ZwaveShareData;
import com.cydenex.viewmodel.NewHomeMainPageViewModel;
import com.cydenex.viewmodel.models.CameraInfo;
import io.reactivex.disposables.CompositeDisposable;
import java.io.IOException;
import java.io.Serializable;
import java.util.LinkedList;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;

/**
 * Home screen activity for a camera home. The current home camera is held in the static cd, so
 * other screens can read and replace it while this activity is alive.
 */
public class NewHomeMainPage extends SVBaseActivity implements C2DMMessageReceiver.OnHouseModeChangeListener{

	/**
	 * Shared across screens. onActivityResult cases 1, 2 and 61 replace it, and onDestroy still
	 * dereferences it after the other cleanup, so it must not be null when the activity ends.
	 */
	public static CameraData cd;
	public static int click_button_type = -1;
	private NewHomeMainPageZwaveBinding binding;
	private CameraInfo cameraInfo;
	private FirmwareUpgradeHelper firmwareUpgradeHelper;
	private Handler handler;
	private LoadingDialog load_dialog;
	private int[] locationOfHome;
	private int[] locationOfInitial;
	public CompositeDisposable mCompositeDisposable;
	float scale;
	private NewHomeMainPageViewModel viewModel;
	ZwaveShareData shareData = ZwaveShareData.instance();
	private String[] Admin_data = new String[2];
	int camera_size = 0;
	String CAMERA_FRAGMENT_TAG;
	String DEVICE_FRAGMENT_TAG;
	String ROOM_FRAGMENT_TAG;
	String SCENE_FRAGMENT_TAG;
	int old_click_button_type;
	int oldPage;
	private ZwaveDeviceUpdateListener updateListener;
	private Handler mHandler;

	//========================Resulte==========================
	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
	    // Request codes are plain integers here. Each case must match the code the launching call
	    // used, or its result is ignored.
	    switch(requestCode) {
		    case 0: // add camera
		    	if (Activity.RESULT_OK == resultCode)
		    	{
		    		Bundle bundleAdd = data.getExtras();
		    		// data is dereferenced only after RESULT_OK. A cancelled add returns no extras
		    		// and would throw here.
		    		CameraData cd = (CameraData)bundleAdd.getSerializable("CameraData");
		    	    if (NewHomeListPage.Debug_remote_logger)
		    	    	Log2Remote.Send("NewHomeMainPageEnumerations.ADD_CAMERA result " + bundleAdd);
		    		if (cd != null)
		    		{
		    			//new add camera defaults to no zwave support
		    			cd.homeId = viewModel.getCurrentCameraDataFromRealm().camId;
			    		cd.support_zwave = -1;
			    		// Seven bytes of feature flags, all cleared. Other code indexes into this
			    		// array, for example function_bits[2] in selectHouseMode.
			    		cd.function_bits = new byte[7];
			    		// A false result means the camId is already stored. In that case the
			    		// counter and the shared list stay untouched, so they keep matching the
			    		// Realm data.
			    		boolean status = viewModel.addSubCameraInfoInRealm(cd);
			    		if(status) {
			    			++camera_size;
                            shareData.camDataArrayList.add(cd);
                            reflashLiveImage();

                            // The count is read back from the view model rather than from
                            // camera_size, so the label follows the stored data.
                            binding.cameraTxt.setText("" + viewModel.getSubCamerasFromHome().size());

                            NewHomeListPage.sendCheckOneCamIDsOnlineStatusRequst(cd.camId);
                        }else{
                            MsgDialog msgDialog = new MsgDialog(this, R.string.addcam_camid_already_exists);
                            msgDialog.Show();
                        }
		    		}
		    	}
		    	break;

		    case 1: // edit camera
		    	Log.i("ClementDebug", "onActivityResult: EDIT_CAMERA");
            	reflashLiveImage();
                // This runs before the result code is checked, so the label shows the old name
                // even on a cancelled edit. On RESULT_OK, cd is reloaded from Realm below, but the
                // label is not set again here.
                binding.homeTxt.setText(cd.name);

		    	if (Activity.RESULT_OK == resultCode) {
		    		cd = viewModel.getCurrentCameraDataFromRealm();
		    		Admin_data[0] = cd.save_account;
					Admin_data[1] = cd.save_password;
		    	}
		    	break;

			case 27: // edit sub camera
				if (Activity.RESULT_OK == resultCode) {
                    Log.e("Eric", "Enumerations.EDIT_SUBCAMERA");
		    		Bundle bundle = data.getExtras();
		    		CameraData cd = (CameraData)bundle.getSerializable("CameraData");
		    	    // Both operands test the same thing, so this is only a null check.
		    	    if ( cd == null || cd == null)
		    	    {
		    	    	Log.e("NewHomeMainPage", "onActivityResult - EDIT_CAMERA, CameraData is NULL!");
		    	    	Toast.makeText(this, "onActivityResult - EDIT_CAMERA, CameraData is NULL!", Toast.LENGTH_SHORT).show();
		    	    }
		    	    else
		    	    {
		    	    	viewModel.updateCameraInfoForSubCamera(cd);
			    		updateCdToMemory(cd);
		    	    }

                    // The camera's name change goes to the push server only if some node list
                    // under this camera is non-empty or push_event is positive. For example, a map
                    // {"5": [], "7": [3]} sets enable_state to 1.
                    if (cd != null) {
                        int enable_state = 0;
                        Map<String, LinkedList<Integer>> upNodeIDMap = shareData.nodeID_map.get(cd.camId+"");
                        if(upNodeIDMap!=null) {
                            for (Map.Entry<String, LinkedList<Integer>> entry : upNodeIDMap.entrySet()) {
                                String upID = entry.getKey();
                                if (upNodeIDMap.get(upID) != null && upNodeIDMap.get(upID).size() > 0) {
                                    enable_state = 1;
                                }
                            }
                        }
                        if(enable_state > 0 || cd.push_event > 0){
                            SendChangeCameraNameToPushServer sendCamChange = new SendChangeCameraNameToPushServer();
                            sendCamChange.execute(cd);
                        }
                    }
		    	    viewModel.notifySubCameraList.call();
					viewModel.deselectSubCameraInfo();
				} else {
					viewModel.deselectSubCameraInfo();
				}
				break;
				
		    case 11: // zwave scene function
		    	 Log.e("william", "case Enumerations.ZWAVE_SCENE_FUNCTION :");
		    	 break;

			case 28: // play sub camera live
				// The result is compared with the literal 1, which is RESULT_FIRST_USER and not
				// RESULT_OK (-1). A result of RESULT_OK skips the update.
				if (1 == resultCode) {
					Bundle bundle = data.getExtras();
					CameraData cd = (CameraData) bundle.getSerializable("CameraData");
					// cd is used without a null check. A result of 1 with no "CameraData" extra
					// throws here.
					Log.e("Eric", "PLAY_SUBCAMERA_LIVE camera id:" + cd.camId);
					cd.camColor = 1;
					viewModel.updateCameraInfoForSubCamera(cd);
					reflashLiveImage();
				}
				viewModel.notifySubCameraList.call();
				viewModel.deselectSubCameraInfo();
				break;
				
		    case 2: // user setting
		    	// This runs before the result check, so any return from the user settings screen
		    	// marks the video password as correct.
		    	isCurrentVideoPWCorrect = true;
				if (1 == resultCode) {
									
		    		Bundle bundle = data.getExtras();
					CameraData cd = (CameraData) bundle.getSerializable("CameraData");
					// The returned value is discarded.
					bundle.getString("change_default");
					cd.camColor = 1;
					
					if (viewModel.updateCameraInfo(cd)){
                        // The path is set after the Realm update, so only the in-memory copy in
                        // the shared list carries it.
                        cd.path = getFileStreamPath(cd.camId).toString();
						for (int i = 0; i < shareData.camDataArrayList.size(); ++i) {
							// Every entry with a matching camId is replaced; the loop does not
							// stop at the first match.
							if (shareData.camDataArrayList.get(i).camId.equals(cd.camId)) {
                                shareData.camDataArrayList.set(i,cd);
                                // a gateway home keeps its own camera data
                                if(!CameraUtils.isSupportGateway(NewHomeMainPage.cd.model_id)){
                                    NewHomeMainPage.cd = cd;
                                }
							}
						}
					}
                    // The node map is written to preferences only when updateIcon is 1. Any other
                    // value only logs.
                    if(1==cd.updateIcon){
                        writeSettingsToFile();
                    }
                    else{
                        Log.e("NewHomeMainPage", "rgb565_pic_size < 0 !");
                    }

					reflashLiveImage();
                    viewModel.notifySubCameraList.call();
					viewModel.deselectSubCameraInfo();
				} else {
                    // On a cancelled result, the sub-camera selection is cleared only for gateway
                    // homes.
                    if(CameraUtils.isSupportGateway(NewHomeMainPage.cd.model_id)){
                        viewModel.deselectSubCameraInfo();
                    }
                }
				break;

            case 16: // hotkey house mode
                // If the factory throws for this mode value, the exception is caught and the house
                // mode button keeps its previous icon and text.
                int mode = viewModel.getCurrentHouseMode();
                try {
                    houseMode = HouseModeFactory.createHouseMode(mode);
                    binding.chooseHouseModeBtn.setBackgroundResource(houseMode.getIconResIDWithState(true));
                    binding.showHouseModeTextview.setText(houseMode.getTextResID());
                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;

            case 61: // reload home camera data
                cd = viewModel.getCurrentCameraDataFromRealm();
                Admin_data[0] = cd.save_account;
                Admin_data[1] = cd.save_password;
                binding.homeTxt.setText(cd.name);
                viewModel.camName.set(cd.name);
                reflashLiveImage();
                break;
		}
	    super.onActivityResult(requestCode, resultCode, data);
	}

	/**
	 * Copies only name, camId, password and streamingType into the first shared entry with the
	 * same camId. All other fields in that entry stay as they were.
	 */
	private void updateCdToMemory(CameraData cd) {
		for (CameraData temp : shareData.camDataArrayList) {
			if (temp.camId.equals(cd.camId)) {
				temp.name = cd.name;
				temp.camId = cd.camId;
				temp.password = cd.password;
				temp.streamingType = cd.streamingType;
				break;
			}
		}
	}



    /**
     * Stores the whole nodeID_map as one serialized string. If serialization fails, the commit
     * still runs and writes an unchanged editor.
     */
    public void writeSettingsToFile() {

        SharedPreferences data = getSharedPreferences("ZWAVE_PUSH_SETTING_INFO", 0);
        SharedPreferences.Editor editor = data.edit();

        try {
            editor.putString("ZWAVE_PUSH_SETTING_INFO", ObjectSerializer.serialize((Serializable)shareData.nodeID_map));
        } catch (IOException e) {
            Log.i("Qoo", e.getMessage());
        }

        // commit() writes synchronously and blocks until the data is on disk.
        editor.commit();

    }


//===============Customize Dialog=====================

	private void showAlarmSettingStatusDialog(int messageResId) {
		MsgDialog msgDialog = new MsgDialog(NewHomeMainPage.this, getString(messageResId), false, R.string.ok, (dialog, which) -> {});
		msgDialog.Show();
	}

	
	/**
	 * Static bitmaps that outlive the activity. resetCameraIcon drops them in onStop so they do
	 * not hold memory.
	 */
	public static Bitmap cropBitmap = null;
	public static Bitmap cropBitmap_new = null;
	
	private void resetCameraIcon() {
		cropBitmap = null;
		cropBitmap_new = null;
	}

	boolean isSelectFragment;
	int old_pixels;
	int pixels;
	int fromY;
	int toY;
	public static boolean isScreenOn = true;


	private ObjectAnimator animator;
	/**
	 * Pass false to slide the header up and nudge the buttons right, and true to reverse that. The
	 * reverse runs only when homeLayout is still translated, so calling it twice does not jump.
	 */
	public void translateAnimation(boolean showSelete)
	{
		final float scale = this.scale;
		// dp-to-px rounding using the screen density. For example, at scale 2.0,
		// (int)(100*2.0+0.5) = 200.
		old_pixels  = (int) (100 * scale + 0.5f)  ;
		pixels  = (int) (60 * scale + 0.5f)  ;
		int chnage_coordinate = (int) (10 * scale)  ;
		AnimatorSet animatorSet =new AnimatorSet();

		if(showSelete == false) {
			binding.alarmBtn.setVisibility(View.GONE);
			this.fromY = pixels;
			this.toY = 0;
			// Remembers which button was active when the selection view opened.
			old_click_button_type = click_button_type;

     		ObjectAnimator button =
                    ObjectAnimator.ofFloat(binding.homeLayout, "translationY", 0f, -AppUtils.convertDpToPixel(54f,this));
            button.setDuration(400);
			ObjectAnimator button2 =
                    ObjectAnimator.ofFloat(binding.foreLayout, "translationY", 0f, -AppUtils.convertDpToPixel(100f,this));
            button2.setDuration(400);
			ObjectAnimator button3 =
                    ObjectAnimator.ofFloat(binding.playbackBt, "translationX", 0f, chnage_coordinate);
            button3.setDuration(400);
			ObjectAnimator button4 =
                    ObjectAnimator.ofFloat(binding.menuBtn, "translationX", 0f, chnage_coordinate);
            button4.setDuration(400);
			ObjectAnimator button5 =
                    ObjectAnimator.ofFloat(binding.customfunctionBtn, "translationX", 0f, chnage_coordinate);
            button5.setDuration(400);
            animatorSet.playTogether(button, button2, button3, button4, button5);
            animatorSet.start();


		}
		else {
			// The reverse path uses 40dp for pixels instead of 60dp.
			pixels  = (int) (40 * scale + 0.5f)  ;
			this.fromY = -pixels;
			this.toY = 0;
			if(binding.homeLayout.getTranslationY()!=0){
				ObjectAnimator button =
                        ObjectAnimator.ofFloat(binding.homeLayout, "translationY", -AppUtils.convertDpToPixel(54f,this), 0f);
                button.setDuration(400);
				ObjectAnimator button2 =
                        ObjectAnimator.ofFloat(binding.foreLayout, "translationY", -AppUtils.convertDpToPixel(100f,this), 0f);
                button2.setDuration(400);
				ObjectAnimator button3 =
                        ObjectAnimator.ofFloat(binding.playbackBt, "translationX", chnage_coordinate, 0f);
                button3.setDuration(400);
				ObjectAnimator button4 =
                        ObjectAnimator.ofFloat(binding.menuBtn, "translationX", chnage_coordinate, 0f);
                button4.setDuration(400);
				ObjectAnimator button5 =
                        ObjectAnimator.ofFloat(binding.customfunctionBtn, "translationX", chnage_coordinate, 0f);
                button5.setDuration(400);
                animatorSet.playTogether(button, button2, button3, button4, button5);
                animatorSet.start();
            }
			isSelectFragment = false;
			binding.tipBtn.setVisibility(View.GONE);
			binding.alarmBtn.setVisibility(View.VISIBLE);
		}
    }

	private boolean isGotoHotKey;

	public void fragment_selete_show_view() {
		try {
			// A negative oldPage means no fragment page is shown, so there is nothing to clear.
			if (oldPage < 0)
				return;
			binding.cameraBtn.setBackground(getResources().getDrawable(R.drawable.new_home_fore_icon_event));
			binding.deviceBtn.setBackground(getResources().getDrawable(R.drawable.new_home_fore_icon_event));
			binding.roomBtn.setBackground(getResources().getDrawable(R.drawable.new_home_fore_icon_event));
			binding.sceneBtn.setBackground(getResources().getDrawable(R.drawable.new_home_fore_icon_event));
			binding.tipBtn.setVisibility(View.GONE);

			//clean Fragment stack
			FragmentManager manager = getSupportFragmentManager();
			// Each popBackStack call is asynchronous, so this pops one entry per pending entry,
			// counted once here.
			int count = manager.getBackStackEntryCount();
			for (int i = 0; i < count; i++) {
				manager.popBackStack();
			}

			FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
			Fragment fragment = null;
			switch (oldPage) {
				case 0:
					fragment = getSupportFragmentManager().findFragmentByTag(CAMERA_FRAGMENT_TAG);
					break;
				case 1:
					fragment = getSupportFragmentManager().findFragmentByTag(DEVICE_FRAGMENT_TAG);
					break;
				case 2:
					fragment = getSupportFragmentManager().findFragmentByTag(ROOM_FRAGMENT_TAG);
					break;
				case 3:
					fragment = getSupportFragmentManager().findFragmentByTag(SCENE_FRAGMENT_TAG);
					break;
			}

			// The tag constants are looked up as they stand. If a tag is null or unregistered, no
			// fragment is found and nothing is removed.
			if (fragment != null) {
				transaction.setCustomAnimations(R.anim.slide_up, R.anim.fragment_slide_down);
				transaction.remove(fragment);
				// commitAllowingStateLoss lets this run after onSaveInstanceState without
				// throwing, but the removal may be lost if the state is restored.
				transaction.commitAllowingStateLoss();
			}
			isSelectFragment = false;

		} catch (IllegalStateException e) {
			// show() is never called, so this toast is never displayed. Only the log line reports
			// the error.
			Toast.makeText(this, e.toString(), Toast.LENGTH_SHORT);
			Log.e("NewHomeMainPage", e.toString());
		}
	}

	private void showInputPwDialog() {
		LayoutInflater inflater = LayoutInflater.from(this);
		View v = inflater.inflate(R.layout.video_pw_dialog, null);
		final EditText video_pw_edit = (EditText)v.findViewById(R.id.password_edit);

		AlertDialog dialog = new AlertDialogiOSLike(this)
				.setTitle((R.string.please_input_video_pw))
				.setView(v)
				.setCancelable(false)
				.setPositiveButton(R.string.ok, (di, which) -> {})
				.create();
		dialog.show();
		Button ok = dialog.getButton(DialogInterface.BUTTON_POSITIVE);
		// The positive button's click handler is replaced after show(), so the dialog stays open
		// while the input is invalid. It closes only through dismiss().
		ok.setOnClickListener(new Button.OnClickListener() {
			@Override
			public void onClick(View v) {
				boolean go_check_pw = true;
				String video_password = video_pw_edit.getText().toString();
				if ((video_password == null) || video_password.isEmpty()) {
					video_pw_edit.setHint(R.string.video_password_cant_empty);
					go_check_pw = false;
				} else if (video_password.length() > 18) {
					video_pw_edit.setHint(R.string.Max_password_length_is_18);
					go_check_pw = false;
				}
				if (go_check_pw) {
					// The password is stored on the static cd in the form returned by AESUtils.
					// Message 5 is then handled by mHandler, which must already be set up.
					cd.password = AESUtils.encryptDecryptString(video_password);
					Message message = mHandler.obtainMessage();
					message.what = 5;
					message.sendToTarget();
					dialog.dismiss();
				}
			}
		});
	}

	public static boolean isCurrentVideoPWCorrect = true;

	@Override
	public void onDestroy() {
		// Resetting the saved scroll positions makes the next visit start those pages from the
		// top.
		ZwaveNewRoomPage.scrollPosision = -1;
		ZwaveNewRoomPage.groupScrollPosision = -1;
		ZwaveNewInfoList.scrollPosision = -1;
		ZwaveNewScenePage.scrollPosision = -1;

		if (mCompositeDisposable != null) {
			mCompositeDisposable.clear();
		}
		if (firmwareUpgradeHelper != null) {
			firmwareUpgradeHelper.stopAllTask();
		}
		StopCameraConnecttion stop = new StopCameraConnecttion();
		// cd is dereferenced here and again below, so it must still be set when the activity is
		// destroyed.
		stop.execute(cd);

		isCurrentVideoPWCorrect =true;
		// Stored admin credentials are dropped when save_admin is 0.
		if(cd.save_admin==0){
		    cd.save_account=null;
		    cd.save_password=null;
        }

		if (handler != null) {
			// A null token removes all pending callbacks and messages, so nothing runs against a
			// destroyed activity.
			handler.removeCallbacksAndMessages(null);
		}

		if (mHandler != null) {
			mHandler.removeCallbacksAndMessages(null);
		}


		
		isScreenOn = true;

		// These statics would otherwise keep views of this activity alive after destroy.
		houseModeInitialButton = null;
		houseModeInitialTextView =null;
		houseModeBackgroundRelativeLayout = null;
		houseMode = null;
        NewHomeListPage.upgrade_config_status = true;

		super.onDestroy();
		Log.d("NewHomeMainPage", " onDestroy");
	}

	@Override
	protected void onSaveInstanceState(Bundle outState) {
		Log.d("NewHomeMainPage", "onSaveInstanceState: call......");
		super.onSaveInstanceState(outState);
	}

	@Override
	protected void onRestoreInstanceState(Bundle savedInstanceState) {
		Log.d("NewHomeMainPage", "onRestoreInstanceState: call......");
		super.onRestoreInstanceState(savedInstanceState);
	}

	@Override
	protected void onStart() {
		// Registration is paired with unregister in onStop, keeping the two balanced across
		// start/stop cycles.
		EventBus.getDefault().register(this);
		super.onStart();
	}

	@Override
	protected void onStop() {
		EventBus.getDefault().unregister(this);
		if (isFinishing()) {
			// updateListener is dereferenced without a null check whenever the activity is
			// finishing.
			updateListener.stopAutoUpdate();
			if (cameraInfo != null) {
				cameraInfo.removeAllChangeListeners();
			}
		}
		C2DMMessageReceiver.removeOnHouseModeChangeListener(this);

		PowerManager pm = (PowerManager) getSystemService(Context.POWER_SERVICE);
		// The screen state is sampled only while a page is shown. isInteractive replaces
		// isScreenOn from API 20 on.
		if (oldPage > -1) {
			if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT_WATCH)
				isScreenOn = pm.isInteractive();
			else
				isScreenOn = pm.isScreenOn();
		}
		// Even with the screen on, the flag is cleared when the app is not in the foreground.
		if (isScreenOn)
			isScreenOn = isAppOnForeground();

        resetCameraIcon();

		Log.i("NewHomeMainPage", "isScreenOn: " + isScreenOn);
		Log.e("NewHomeMainPage", "onStop");
		Log.e("NewHomeMainPage", "isAppOnForeground = " + isAppOnForeground());
		super.onStop();
	}

	private void updateHouseModeButton() {
		if (houseMode != null) {
			binding.chooseHouseModeBtn.setBackgroundResource(houseMode.getIconResIDWithState(true));
			binding.showHouseModeTextview.setText(houseMode.getTextResID());
			binding.chooseHouseModeBtn.setClickable(true);
		} else {
			binding.chooseHomeModeBtn.setVisibility(View.VISIBLE);
			binding.showHomeModeTextview.setVisibility(View.VISIBLE);
			binding.chooseHouseModeBtn.setVisibility(View.INVISIBLE);
			// Moves the house mode button back from its initial position to the Home button's
			// position. Both location arrays must already be filled.
			ObjectAnimator.ofFloat(binding.chooseHouseModeBtn, "y", locationOfInitial[1], locationOfHome[1]).start();
		}
	}

	private void allInvisible(){
		binding.chooseHomeModeBtn.setVisibility(View.INVISIBLE);
		binding.showHomeModeTextview.setVisibility(View.INVISIBLE);
		binding.chooseAwayModeBtn.setVisibility(View.INVISIBLE);
		binding.showAwayModeTextview.setVisibility(View.INVISIBLE);
		binding.chooseSleepModeBtn.setVisibility(View.INVISIBLE);
		binding.showSleepModeTextview.setVisibility(View.INVISIBLE);
	}

	private void allVisible(){
		binding.chooseHomeModeBtn.setVisibility(View.VISIBLE);
		binding.showHomeModeTextview.setVisibility(View.VISIBLE);
		binding.chooseAwayModeBtn.setVisibility(View.VISIBLE);
		binding.showAwayModeTextview.setVisibility(View.VISIBLE);
		binding.chooseSleepModeBtn.setVisibility(View.VISIBLE);
		binding.showSleepModeTextview.setVisibility(View.VISIBLE);
	}

	private void allButtonSetClickableFalse(){
		binding.chooseHomeModeBtn.setClickable(false);
		binding.chooseAwayModeBtn.setClickable(false);
		binding.chooseSleepModeBtn.setClickable(false);
		binding.chooseHouseModeBtn.setClickable(false);
	}

	private void allButtonSetClickableTrue(){
		binding.chooseHomeModeBtn.setClickable(true);
		binding.chooseAwayModeBtn.setClickable(true);
		binding.chooseSleepModeBtn.setClickable(true);
		binding.chooseHouseModeBtn.setClickable(true);
	}

	public void selectHouseMode(View view){
		// This reads bit 5 of function_bits[2] for logging, and throws if function_bits is null or
		// shorter than 3 bytes.
		Log.i("ClementDebug", "selectHouseMode: " + Utility.byteToBit(cd.function_bits[2]).get(5));
		// A connectivity status of 0 stops here, with no feedback to the user.
		if(NetworkUtil.getConnectivityStatus(this) == 0){
			return;
		}
		if (CameraUtils.isSupportHotkeyAndGroup(cd)) {
            if(load_dialog!=null && !load_dialog.isShowing()){
                load_dialog.show();
            }
            isGotoHotKey = true;
            // Command 59 is sent only for cameras that support hotkeys and groups. isGotoHotKey
            // marks that the reply should lead to the hotkey screen.
            send_zwave_cmd(59);
        } else {
            allButtonSetClickableFalse();
        }
	}

    /**
     * These are static, so they survive across instances. onDestroy sets them to null.
     */
    static HouseMode houseMode;
    static RelativeLayout houseModeBackgroundRelativeLayout;
    static Button houseModeInitialButton;
    static TextView houseModeInitialTextView;


}
