/*
 * Keeps the home main page's data for the one selected gateway camera stored in Realm. It sends
 * request packets over UDP to a fixed port on the local host address, parses the TLV replies and
 * merges the Z-Wave devices, rooms, scenes and groups into the selected camera's Realm lists, then
 * raises SingleLiveEvent fields so the UI can react. While a fetch parses, it fills shared id
 * lists (deviceNodeIds, roomIds, sceneIds, groupId), and the check* methods then use these lists
 * to delete stored records the reply no longer contains, so the lists must be cleared before a
 * fetch and read only after every packet is stored. It also manages sub-camera records under the
 * home, the single-row selection markers, push settings and a background thread that registers
 * doorbell push for cameras reported online. Construction needs exactly one SelectCameraInfo row,
 * and onCleared releases the Realm, the shared socket, the subscriptions and that thread.
 */
package com.cydenex.viewmodel;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import androidx.annotation.NonNull;
import androidx.databinding.ObservableArrayList;
import androidx.databinding.ObservableBoolean;
import androidx.databinding.ObservableField;
import androidx.lifecycle.ViewModel;

import com.cydenex.CameraApi.CameraRequestDataFactory;
import com.cydenex.GSSc.GSScMessage;
import com.cydenex.GSSc.GSScSenderObservable;
import com.cydenex.GSSc.NativeGSSc;
import com.cydenex.GSSc.TLV;
import com.cydenex.GSSc.TLVArray;
import com.cydenex.ZwaveApi.ZwaveRequestDataFactory;
import com.cydenex.ZwaveApi.ZwaveSetpointValueRequestDataFactory;
import com.cydenex.mCamView2.CamIDOnlineStatusData;
import com.cydenex.mCamView2.CameraData;
import com.cydenex.mCamView2.SplashScreen;
import com.cydenex.pushApi.PushRequestDataFactory;
import com.cydenex.utility.AutoUpdatePushTokenHelper;
import com.cydenex.utility.CameraFailReasonParseData;
import com.cydenex.utility.CameraInfoConverter;
import com.cydenex.utility.CameraUtils;
import com.cydenex.utility.DeviceInfoConverter;
import com.cydenex.utility.PhoneIPInfo;
import com.cydenex.utility.RealmUtils;
import com.cydenex.utility.SVCameraOnlineStatusListener;
import com.cydenex.utility.SetpointTempData;
import com.cydenex.utility.SingleLiveEvent;
import com.cydenex.utility.Utility;
import com.cydenex.utility.ZwaveAllInfoData;
import com.cydenex.utility.ZwaveRoomInfoData;
import com.cydenex.utility.ZwaveSceneAllInfoData;
import com.cydenex.utility.ZwaveShareData;
import com.cydenex.viewmodel.models.CameraInfo;
import com.cydenex.viewmodel.models.MultiChannelDataMap;
import com.cydenex.viewmodel.models.RoomGroupImagePath;
import com.cydenex.viewmodel.models.SelectCameraInfo;
import com.cydenex.viewmodel.models.SelectSubCameraInfo;
import com.cydenex.viewmodel.models.device.CmdClassInfo;
import com.cydenex.viewmodel.models.device.DeviceInfo;
import com.cydenex.viewmodel.models.device.MultiChannelBinary;
import com.cydenex.viewmodel.models.device.MultiChannelLevel;
import com.cydenex.viewmodel.models.device.PageSetting;
import com.cydenex.viewmodel.models.device.SelectedDeviceInfo;
import com.cydenex.viewmodel.models.group.GroupInfo;
import com.cydenex.viewmodel.models.group.SelectedGroupInfo;
import com.cydenex.viewmodel.models.hotkey.HotkeyInfo;
import com.cydenex.viewmodel.models.room.RoomInfo;
import com.cydenex.viewmodel.models.room.RoomNodeIdArray;
import com.cydenex.viewmodel.models.room.SelectedRoomInfo;
import com.cydenex.viewmodel.models.scene.SceneCmdClass;
import com.cydenex.viewmodel.models.scene.SceneInfo;
import com.cydenex.viewmodel.models.scene.SceneNodeMap;
import com.cydenex.viewmodel.models.scene.SceneRoomMap;
import com.cydenex.viewmodel.models.scene.SelectedSceneInfo;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.Scheduler;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;
import io.realm.Realm;
import io.realm.RealmList;
import io.realm.RealmResults;

import java.io.IOException;
import java.net.DatagramPacket;
import java.net.DatagramSocket;
import java.net.InetAddress;
import java.net.SocketException;
import java.net.UnknownHostException;
import java.nio.ByteBuffer;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Map;
import java.util.concurrent.BlockingDeque;
import java.util.concurrent.LinkedBlockingDeque;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicBoolean;

/**
 * Registers with the SVCameraOnlineStatusListener singleton in the constructor and unregisters in
 * onCleared; isReceived at the bottom of the class is the callback through which raw online-status
 * packets reach this view model.
 */
public class NewHomeMainPageViewModel extends ViewModel implements SVCameraOnlineStatusListener.UpdateListener  {
    private static final String TAG = "HomeMainPageViewModel";

    /**
     * Shared singleton: initData seeds the node, room and scene counts from its totals, and
     * removeCameraDataFromMemory edits its camDataArrayList, so changes here are seen by other
     * holders of the singleton.
     */
    ZwaveShareData shareData = ZwaveShareData.instance();

    private boolean isFullPage;
    /**
     * Set by getAllGroupInfoIntoRealm when at least one group child was stored; its completion
     * step deletes missing groups only when this is true and then resets it, so an empty reply
     * does not wipe the stored groups.
     */
    private boolean parseDone;
    /**
     * Loop condition of the doorbell push thread started by createRegisterPushTask; onCleared sets
     * it false so the thread leaves its loops after the current step and sleep.
     */
    boolean thisViewModelisisAlive;

    public final ObservableField<String> camName = new ObservableField<>();
    /**
     * Counters bound to the page; deviceSize is the reported node count plus the camera's
     * getIsRingEnable value, so a gateway with 12 nodes and a value of 1 shows 13.
     */
    public final ObservableField<Integer> cameraSize = new ObservableField<>(0), deviceSize = new ObservableField<>(0), roomSize = new ObservableField<>(0), sceneSize = new ObservableField<>(0), groupSize = new ObservableField<>(0);
    public final ObservableField<Integer> houseMode = new ObservableField<>();
    public final ObservableArrayList<CameraData> subCameraArrayList = new ObservableArrayList<>();
    /**
     * Live query on mRealm set in initData, so it follows CameraInfo changes; like any Realm
     * result it may only be read on the thread that opened mRealm.
     */
    private RealmResults<CameraInfo> liveVideoCameraInfoList = null;

    public final ObservableBoolean deleteStatus = new ObservableBoolean();
    public final ObservableField<String> deleteString = new ObservableField<>();

    /**
     * Worker-thread code in this class raises these events by posting to a Handler on the main
     * looper, because setValue and call on LiveData-style events must run on the main thread.
     */
    public SingleLiveEvent<Void> getGroupFinishThanGotoHotkey = new SingleLiveEvent<>();
    public SingleLiveEvent<Void> notifySubCameraList = new SingleLiveEvent<>();
    public SingleLiveEvent<Boolean> notCloseFragment = new SingleLiveEvent<>();                 // true, 不要关闭, false, 要關閉
    public SingleLiveEvent<SetpointTempData> receviceSetpointValueEvent = new SingleLiveEvent<>();  //接收Setpoint
    public SingleLiveEvent<Void> receviceSetpointValueStatusEvent = new SingleLiveEvent<>();  //接收Setpoint完成
    public SingleLiveEvent<Void> getZwaveInfoDoneEvent = new SingleLiveEvent<>();   //接收Zwave的資訊完成，通知畫面顯示圖
    public SingleLiveEvent<Void> getSetpointFinishDoneEvent = new SingleLiveEvent<>();   //取得Setpoint狀態結束
    public SingleLiveEvent<Throwable> getZwaveInfoOnErrorEvent = new SingleLiveEvent<>();   //接收Zwave的資訊，如果有錯誤就通知畫面顯示錯誤
    public SingleLiveEvent<CameraFailReasonParseData> getZwaveInfoFailEvent = new SingleLiveEvent<>();   //接收Zwave的資訊失敗，通知畫面顯示
    public SingleLiveEvent<CameraFailReasonParseData> setPushStatusEvent = new SingleLiveEvent<>();
    public SingleLiveEvent<Void> setPushStatusFail = new SingleLiveEvent<>();
    /**
     * Collects the subscriptions that are added to it so onCleared can cancel them in one call;
     * onCleared also sets it to null.
     */
    private CompositeDisposable mCompositeDisposable = new CompositeDisposable();
    private SVCameraOnlineStatusListener SVCameralistener = SVCameraOnlineStatusListener.instance();

    /**
     * Built once in initData from the selected camera; its camId and saved account and password go
     * into the Z-Wave requests, and checkPushNotificationStatus updates its registerId after a
     * token refresh.
     */
    private CameraData cd;            //目前GateWay的CameraData對象
    /**
     * Opened in initData on the constructing thread and closed in onCleared; Realm instances are
     * thread-confined, so methods that use mRealm must run on that same thread.
     */
    private Realm mRealm;
    /**
     * Shared socket made in initData and used by the slow fetch and the GSScSenderObservable
     * requests; it stays null if creation fails, and getFirstDeviceSlow replaces it after a
     * SocketException.
     */
    private DatagramSocket sock;
    /**
     * Destination port for the UDP requests in this class, sent to InetAddress.getLocalHost().
     */
    private final int socketPort = 6037;
    /**
     * Filled by saveDeviceInfoToRealm; if it is still empty when checkNotExistDevice runs, the
     * camera's whole device list is cleared.
     */
    private ArrayList<Integer> deviceNodeIds = new ArrayList<>();//刪除現實不存在的Device用
    private ArrayList<Integer> roomIds = new ArrayList<>();//刪除現實不存在Room用
    private ArrayList<Integer> sceneIds = new ArrayList<>();//刪除現實不存在Scene用
    public SingleLiveEvent<Void> showGetFail = new SingleLiveEvent<>();
    /**
     * Group ids seen in the current group reply, added by both addGroupToRealm overloads and read
     * by checkThanDelectNotExistGroup; an empty list clears every stored group of the camera.
     */
    private ArrayList<Integer> groupId = new ArrayList<>();
    /**
     * -1 means no cached value, so getCurrentAuthority falls back to reading the selected camera
     * from Realm.
     */
    private int mAuthority = -1;
    /**
     * Raised by changeToHalfByPage with the page to shrink and exposed through
     * getChangeToHalfEvent.
     */
    private SingleLiveEvent<PageType> changeToHalfEvent = new SingleLiveEvent<>();
    public SingleLiveEvent<String> inputAdminInfoEvent = new SingleLiveEvent<>();
    /**
     * Camera ids waiting for doorbell push registration; doCheckDoorbellRegester adds to the tail
     * and the register thread peeks the head, works on it, then removes it, so an id stays queued
     * during its own attempt and may appear more than once.
     */
    private BlockingDeque<String> waitForRegistDoorbellPush = new LinkedBlockingDeque<>();

    public static enum TYPE{
        TYPE_SUCCESS, TYPE_LOADING, TYPE_FAIL;
    }
    /**
     * Carried by changeToHalfEvent to say which page section should change to half size.
     */
    public enum PageType{
        NOT, CAMERA, DEVICE, ROOM, SCENE
    }

    /**
     * The alive flag is set before initData because initData starts the doorbell thread, whose
     * loop would exit at once if the flag were still false; initData throws when there is not
     * exactly one selected camera.
     */
    public NewHomeMainPageViewModel() {
        SVCameralistener.registerReceiveState(this);
        thisViewModelisisAlive = true;
        initData();
    }

    public RealmResults<CameraInfo> getLiveVideoCameraInfoList() {
        return liveVideoCameraInfoList;
    }
    //更新推播的ID
    public void checkPushNotificationStatus(Context context){
        // Without a push registration id there is nothing to store or compare, so the method
        // returns before touching Realm.
        if(SplashScreen.registrationId == null || SplashScreen.registrationId.isEmpty()){
            return;
        }
        // Runs as a synchronous transaction on mRealm, so it must be called on mRealm's thread;
        // the throw below cancels the transaction when the selection count is not exactly one.
        mRealm.executeTransaction(realm -> {
            RealmResults<SelectCameraInfo> selectCameraList = realm.where(SelectCameraInfo.class).findAll();
            if(selectCameraList.size() > 1 || selectCameraList.isEmpty()){
                throw new RuntimeException("SelectedCameraInfo size > 1");
            }

            SelectCameraInfo cameraInfo = selectCameraList.first();
            // An empty stored id is simply filled in; a different stored id starts
            // AutoUpdatePushTokenHelper with the old id, and equal ids need no work; for example
            // stored "" becomes the current id, while stored X and current Y start the helper.
            if(cameraInfo.getCameraInfo().getRegisterId() == null || cameraInfo.getCameraInfo().getRegisterId().equals("")){
                cameraInfo.getCameraInfo().setRegisterId(SplashScreen.registrationId);
            }else if(!cameraInfo.getCameraInfo().getRegisterId().equals(SplashScreen.registrationId)) {
               new AutoUpdatePushTokenHelper(context, cameraInfo.getCameraInfo().getCamId(), cameraInfo.getCameraInfo().getRegisterId(),
                       new AutoUpdatePushTokenHelper.OnAutoUpdatePushTokenListener() {
                           @Override
                           public void onFinish() {
                               Log.d("DevTest", "Auto update push token finish!!!");
                               // Only the in-memory CameraData gets the new id here; the Realm
                               // record keeps whatever the helper or later updates write.
                               if(cd != null) {
                                   cd.registerId = SplashScreen.registrationId;
                               }
                           }
                       });
            }
        });
    }

    public void setFullPage(boolean isFullPage) {
        this.isFullPage = isFullPage;
    }

    public boolean isFullPage() {
        return isFullPage;
    }

    //SetPoint的Node暫存儲存
    private ArrayList<Integer> setpointNodeIds = new ArrayList<Integer>();
    //取SetPoint狀態使用
    private byte[] req_get_type = new byte[]{0, 0, 0, 0, 0};
    /**
     * Set while the first device packet is parsed when the reported node count is above 30 and
     * read after the loop to decide whether getSecondDevices must run; getFirstDevices resets it
     * at the start of each fetch.
     */
    private boolean needGetSecond = false;

    /**
     * Fast fetch: one request and one reply on a new thread, with the flags picking the request,
     * e.g. isAll=false and isFromGroup=true asks for devices, rooms and groups. A success reply is
     * merged into Realm and reconciled; a failure reply falls back to the step-by-step
     * getFirstDeviceSlow unless the native result is 99, and an IOException such as a timeout is
     * sent to getZwaveInfoOnErrorEvent. The UI learns of success through getZwaveInfoDoneEvent.
     */
    public void getFirstDevices(final CameraData cd, final boolean isAll, final boolean isFromGroup, final boolean isFromScene) {
        Log.i(TAG, "getFirstDevices: cd.camId=" + cd.camId + "," + isAll + "," + isAll + "," + isFromScene + ", size:" + mCompositeDisposable.size());
        // The id lists are cleared on the caller's thread before the worker starts, so the later
        // reconcile compares stored records only with the ids of this reply.
        setpointNodeIds.clear();
        deviceNodeIds.clear();                                                      //歸零，等資料封包回來後在更新
        roomIds.clear();                                                            //歸零，等資料封包回來後在更新
        sceneIds.clear();                                                           //歸零，等資料封包回來後在更新
        needGetSecond = false;
        Thread thread = new Thread(() -> {
            Log.i(TAG, "getFirstDevices: create RxJava2");  //取的是第一包
            // Default is the full request used when isAll is true; the two branches below replace
            // it for the device-and-room case and for the device-room-group case.
            byte[] req = ZwaveRequestDataFactory.getZwaveAllInfoForMainPage(cd.camId, cd.save_account, cd.save_password); //取得請求request getZwaveAllInfo
            if (!isAll && !isFromGroup) {
                req = ZwaveRequestDataFactory.getDeviceAndRoomInfoForMainPage(cd.camId, cd.save_account, cd.save_password);
            } else if (isFromGroup && !isAll) {
                req = ZwaveRequestDataFactory.getDeviceRoomGroupAllInfoForMainPage(cd.camId, cd.save_account, cd.save_password);
            }
            // One MiB receive buffer; a datagram larger than this is cut to the buffer size by
            // DatagramPacket.
            byte[] buf = new byte[1024 * 1024];
            // A local socket separate from the shared field sock; with a 30 s timeout, a missing
            // reply throws SocketTimeoutException, which is an IOException and ends up in the
            // catch below.
            try (DatagramSocket sock = new DatagramSocket()) {  //創東西，關閉會自己關
                sock.setSoTimeout(30000);
                sock.send(new DatagramPacket(req, req.length, InetAddress.getLocalHost(), socketPort));
                Log.i(TAG, "getFirstDevices: send socket in RxJava2");
                sock.receive(new DatagramPacket(buf, 1024 * 1024));
                CameraFailReasonParseData failReasonParseData = new CameraFailReasonParseData(buf);
                Log.e(TAG, "getFirstDevices done !!!!!");
                // A response code of 0 is the only case that parses the TLVs; any other code goes
                // to the fallback branch.
                if (failReasonParseData.responseCode == 0) {
                    // groupId is reset only when the reply is expected to carry groups, so the
                    // later group reconcile compares against this reply alone.
                    if (isFromGroup) {
                        groupId.clear();
                    }
                    for (TLV tlv : failReasonParseData.GSScMessage.getTlvs()) {
                        // A type 249 TLV holds a nested TLVArray; a new Realm instance is opened
                        // on this worker thread because mRealm belongs to the constructing thread.
                        if (tlv.getType() == 249) {
                            Realm realm = Realm.getDefaultInstance();
                            realm.executeTransaction(realm1 -> {
                                CameraInfo cameraInfo = realm1.where(SelectCameraInfo.class).findFirst().getCameraInfo();
                                // Captured before any child is stored: it is true only when the
                                // camera had no rooms yet, so the room rotation below runs on
                                // first population and not on refreshes.
                                boolean isFirstInitRoom = (cameraInfo.realmGet$roomInfoList() == null || cameraInfo.realmGet$roomInfoList().size() == 0);
                                if (cameraInfo != null && cameraInfo.isValid()) {
                                    for (TLV tlv_child : new TLVArray(tlv.getBuffer(), TLV.VERSION.TWO)) {
                                        // Children are routed by type: 244 to the group store, 207
                                        // and 240 to the device store, 218 to rooms, 227 to
                                        // scenes, and a 4-byte 205 carries the node total.
                                        if (tlv_child.getType() == 244) {
                                            //GSC 紀錄群組資訊
                                            addGroupToRealm(tlv_child.getBuffer(), cameraInfo, realm1);
                                        } else if (tlv_child.getType() == 207) {
                                            //GSC 紀錄裝置資訊
                                            saveDeviceInfoToRealm(cameraInfo, tlv_child.getBuffer(), realm1);
                                        } else if (tlv_child.getType() == 240) {
                                            //GSC 紀錄裝置資訊
                                            saveDeviceInfoToRealm(cameraInfo, tlv_child.getBuffer(), realm1);
                                        } else if (tlv_child.getType() == 218) {
                                            //GSC 紀錄房間資訊
                                            saveRoomInfoToRealm(cameraInfo, tlv_child.getBuffer(), realm1);
                                        } else if (tlv_child.getType() == 227) {
                                            //GSC 紀錄場景資訊
                                            for (SceneInfo scene : SceneInfo.all(tlv_child.getBuffer(), true)) {
                                                // SceneInfo.all splits one child buffer into several
                                                // scenes, and each is merged and recorded in
                                                // sceneIds.
                                                saveSceneInfoToRealm(cameraInfo, scene, realm1);
                                            }
                                        } else if ((tlv_child.getType() == 205) && (tlv_child.getLength() == 4)) {
                                            ByteBuffer buffer1 = ByteBuffer.wrap(tlv_child.getBuffer());
                                            int device_size = buffer1.getInt(); //獲取Node總數
                                            deviceSize.set(device_size + cameraInfo.getIsRingEnable());
                                            // Worked example: a total of 31 sets needGetSecond so
                                            // getSecondDevices runs after this loop, while a total
                                            // of 30 leaves it false and finishes here.
                                            if (device_size > 30) {
                                                //需要取下一包
                                                needGetSecond = true;
                                            }
                                        }
                                    }
                                    try {
                                        // With rooms [A, B, C] stored for the first time, removing
                                        // index 0 and appending it gives [B, C, A]; a single room
                                        // is left as it is.
                                        if (isFirstInitRoom && cameraInfo.realmGet$roomInfoList().size() > 1) {
                                            //將第一個ID移動至最後一個
                                            RoomInfo roomInfo = cameraInfo.realmGet$roomInfoList().remove(0);
                                            cameraInfo.realmGet$roomInfoList().add(roomInfo);
                                        }
                                    } catch (NullPointerException e) {
                                        Log.e(TAG, "isFirstInitRoom NullPointerException:" + e.getMessage());
                                    }

                                    // The room count is the number of room ids in this reply, not
                                    // the stored list size.
                                    roomSize.set(roomIds.size());
                                    // Rooms are reconciled on every path, groups only when the
                                    // reply carried groups and scenes only for the full request,
                                    // because an id list left empty by a reply without that part
                                    // would clear the stored records.
                                    checkNotExistRoom(realm1);
                                    if (isFromGroup) {
                                        checkThanDelectNotExistGroup(realm1);
                                    }
                                    //新增Scene
                                    if (isAll) {
                                        checkNotExistScene(realm1);
                                        // Rebuilds the SceneRoomMap rows from the reconciled room
                                        // list, so it must run after checkNotExistRoom.
                                        initSceneRoomInfoMap(cameraInfo, realm1);
                                        sceneSize.set(sceneIds.size());
                                    }
                                }
                            });
                            // Closing releases the per-thread instance opened for this TLV; a new
                            // one is opened for each 249 TLV.
                            realm.close();
                        } else if (tlv.getType() == 221 && tlv.getLength() >= 4) {
                            //得到外網IP
                            byte[] publicIpBuffer = tlv.getBuffer();
                            // A type 221 TLV of at least 4 bytes carries the public IP, which is
                            // handed to the PhoneIPInfo singleton.
                            PhoneIPInfo.getInstance().setPublicIp(publicIpBuffer);
                        }
                    }

                    // getSecondDevices runs on this same worker thread and does its own device
                    // reconcile and done event, so deviceNodeIds then holds the nodes of both
                    // packets before checkNotExistDevice runs.
                    if (needGetSecond) {
                        getSecondDevices(cd, isAll, isFromScene); //取下一包
                    } else { //Zwave Device 取完
                        // Opens its own Realm and transaction, because the per-TLV transaction
                        // above is already closed.
                        checkNotExistDevice();
                        if (!isAll) {
                            if (!isFromScene) {
                                // The setpoint node list is read from Realm after the devices are
                                // stored; scene-driven fetches skip it.
                                checkSetPointDeviceInfo();
                            }
                            // getSetpointStatus blocks for up to 10 s on this thread and posts
                            // getSetpointFinishDoneEvent, so the done event below is posted after
                            // that step.
                            if (CameraUtils.isSupportThermostatSchedule(cd.function_bits) && setpointNodeIds.size() > 0 && !isFromScene) {
                                getSetpointStatus(cd); //要取得這個setpoint的temperature 值
                            }
                            new Handler(Looper.getMainLooper()).post(() -> {
                                getZwaveInfoDoneEvent.call();
                            });

                        } else {
                            // The full request rebuilds the SceneNodeMap rows for this camera
                            // instead of doing the setpoint steps.
                            initSceneDeviceInfoMap(cd.camId);
                            new Handler(Looper.getMainLooper()).post(() -> {
                                getZwaveInfoDoneEvent.call();
                            });
                        }
                    }
                } else {   //if result != 0
                    Log.e("Tracer", "getFirstDevices 快的 失敗  ");
                    Log.e("Tracer", "native_collect_packets_result = " + NativeGSSc.native_collect_packets_result());
                    // A native result of 99 reports the failure at once; any other value retries
                    // step by step with 4, 5 or 6 requests, chosen by the same flag combinations
                    // as the fast request.
                    if (NativeGSSc.native_collect_packets_result() != 99) {
                        //慢的
                        if (!isAll && !isFromGroup) {
                            getFirstDeviceSlow(cd, 4, isAll, isFromGroup, isFromScene);
                        } else if (isFromGroup && !isAll) {
                            getFirstDeviceSlow(cd, 5, isAll, isFromGroup, isFromScene);
                        } else {
                            getFirstDeviceSlow(cd, 6, isAll, isFromGroup, isFromScene);
                        }
                    } else {
                        new Handler(Looper.getMainLooper()).post(() -> {
                            getZwaveInfoFailEvent.setValue(failReasonParseData);
                        });
                    }
                }
            } catch (IOException e) {
                new Handler(Looper.getMainLooper()).post(() -> {
                    getZwaveInfoOnErrorEvent.setValue(e);
                });
            }
        });
        thread.start();
    }

    /**
     * Step-by-step fetch on the io scheduler: each step sends one request on the shared field sock
     * and emits the parsed reply, which the subscriber merges into Realm. A failed step is retried
     * once after 1 s; a second failure or a native result of 99 posts getZwaveInfoFailEvent and
     * stops. The completion step reconciles and posts getZwaveInfoDoneEvent only when the last
     * step succeeded, and the whole stream fails if 40 s pass between events.
     */
    public void getFirstDeviceSlow(CameraData cd, int getNum, boolean isAll, boolean isFromGroup, boolean isFromScene) {
        // Set only when index getNum-1 gets a success reply, so a stream that stops early still
        // completes but skips the reconcile.
        AtomicBoolean isDoComplete = new AtomicBoolean(false);
        Log.i("Tracer", "getFirstDeviceSlow: cd.camId=" + cd.camId + "," + isAll + "," + isAll + "," + isFromScene);
        // AtomicBoolean lets the onNext lambda set the value and the onComplete lambda read it.
        AtomicBoolean isFirstInitRoom = new AtomicBoolean(false);
        // The id lists are reset here as in getFirstDevices; groupId is cleared only when the
        // group step is part of the run.
        setpointNodeIds.clear();
        deviceNodeIds.clear();                                                      //歸零，等資料封包回來後在更新
        roomIds.clear();
        if (isFromGroup) {
            groupId.clear();
        }
        sceneIds.clear();

        Scheduler scheduler = Schedulers.io();
        mCompositeDisposable.add(Observable.create((ObservableOnSubscribe<CameraFailReasonParseData>) emitter -> {

            int index = 0;

            // The label lets the failure branches inside the try leave the while loop directly.
            loop:
            while (index < getNum) {
                byte[] sendReq = null;
                // getNum 4 runs indexes 0 to 3 (node count, first device part, second device part,
                // rooms), 5 adds the group step at 4, and 6 adds the scene step at 5.
                switch (index) {
                    case 0:
                        Log.e("Tracer", "gogogo");
                        sendReq = ZwaveRequestDataFactory.getTotalNodeCount(cd.camId, cd.save_account, cd.save_password); // 1. 先取得 TotalNodeCount
                        break;
                    case 1:
                        sendReq = ZwaveRequestDataFactory.getDeviceInfo(cd.camId, cd.save_account, cd.save_password); // 2. 在取得device開始值
                        break;
                    case 2:
                        sendReq = ZwaveRequestDataFactory.getSecoundDeviceInfo(cd.camId, cd.save_account, cd.save_password); // 取得Device所有值的第二包

                        break;
                    case 3: // 取得 Room Info 開始值
                        sendReq = ZwaveRequestDataFactory.getRoomInfo(cd.camId, cd.save_account, cd.save_password);

                        break;
                    case 4:
                        // group
                        sendReq = ZwaveRequestDataFactory.getGroupInfo(cd.camId, cd.save_account, cd.save_password);
                        break;
                    case 5:
                        // 取得 Scene Info 開始值
                        sendReq = ZwaveRequestDataFactory.getSceneAllInfo(cd.camId, cd.save_account, cd.save_password);
                        break;

                }
                // send request
                Log.e("Tracer", "送 " + "Slow " + index + " 包");
                // The shared field socket is used here, unlike the fast path, which opens a local
                // one.
                sock.send(new DatagramPacket(sendReq, sendReq.length, InetAddress.getLocalHost(), socketPort));
                // 64 KiB per reply, a sixteenth of the fast path's buffer.
                byte[] buf = new byte[64 * 1024];
                try {
                    sock.receive(new DatagramPacket(buf, 64 * 1024));
                    CameraFailReasonParseData failReasonParseData = new CameraFailReasonParseData(buf);
                    if (failReasonParseData.responseCode == 0) {
                        Log.e("Tracer", "Slow parse " + index + " done");
                        // Only the last step marks the run as complete; earlier successes just
                        // emit their data.
                        if (index == getNum - 1) {
                            isDoComplete.set(true);
                        }
                        emitter.onNext(failReasonParseData);
                    } else {   //if result != 0
                        Log.e("Tracer", "native_collect_packets_result = " + NativeGSSc.native_collect_packets_result());
                        // Result 99 reports the failure and leaves the loop with no retry.
                        if (NativeGSSc.native_collect_packets_result() == 99) {
                            new Handler(Looper.getMainLooper()).post(() -> {
                                getZwaveInfoFailEvent.setValue(failReasonParseData);
                            });
                            break loop;
                        }

                        //重試
                        Log.e("Tracer", "Slow parse " + index + " fail");
                        // One retry per step: wait 1 s, resend the same request and read into a
                        // fresh buffer.
                        Thread.sleep(1000);
                        Log.e("Tracer", "Slow re gogogo " + index);
                        sock.send(new DatagramPacket(sendReq, sendReq.length, InetAddress.getLocalHost(), socketPort));
                        byte[] bufRe = new byte[64 * 1024];
                        sock.receive(new DatagramPacket(bufRe, 64 * 1024));
                        CameraFailReasonParseData retryParseData = new CameraFailReasonParseData(bufRe);
                        if (retryParseData.responseCode == 0) {
                            Log.e("Tracer", "Slow re parse " + index + " done");
                            if (index == getNum - 1) {
                                isDoComplete.set(true);
                            }
                            emitter.onNext(retryParseData);
                        } else {
                            Log.e("Tracer", "Slow re parse " + index + " fail");
                            new Handler(Looper.getMainLooper()).post(() -> {
                                getZwaveInfoFailEvent.setValue(failReasonParseData);
                            });
                            break loop;
                        }
                    }
                } catch (SocketException se) {
                    sock = new DatagramSocket();
                    emitter.onError(se);
                }
                index++;
            }
            // Reached after the loop ends normally and after break loop, so onComplete runs in
            // both cases and isDoComplete decides what it does.
            emitter.onComplete();
        }).timeInterval().subscribeOn(scheduler).timeout(40, TimeUnit.SECONDS).subscribe(currentData -> {
            CameraFailReasonParseData failReasonParseData = currentData.value();
            if (failReasonParseData.responseCode == 0) {
                for (TLV tlv : failReasonParseData.GSScMessage.getTlvs()) {
                    if (tlv.getType() == 249) {
                        Realm realm = Realm.getDefaultInstance();
                        realm.executeTransaction(realm1 -> {
                            CameraInfo cameraInfo = realm1.where(SelectCameraInfo.class).findFirst().getCameraInfo();
                            // Re-evaluated in each packet's transaction before its children are
                            // stored, and onComplete reads the value left by the last packet that
                            // carried a 249 TLV.
                            isFirstInitRoom.set((cameraInfo.realmGet$roomInfoList() == null || cameraInfo.realmGet$roomInfoList().size() == 0));
                            if (cameraInfo != null && cameraInfo.isValid()) {
                                for (TLV tlv_child : new TLVArray(tlv.getBuffer(), TLV.VERSION.TWO)) {
                                    if (tlv_child.getType() == 244) {
                                        //GSC 紀錄群組資訊
                                        addGroupToRealm(tlv_child.getBuffer(), cameraInfo, realm1);
                                    } else if (tlv_child.getType() == 207) {
                                        //GSC 紀錄裝置資訊
                                        saveDeviceInfoToRealm(cameraInfo, tlv_child.getBuffer(), realm1);
                                    } else if (tlv_child.getType() == 240) {
                                        //GSC 紀錄裝置資訊
                                        saveDeviceInfoToRealm(cameraInfo, tlv_child.getBuffer(), realm1);
                                    } else if (tlv_child.getType() == 218) {
                                        //GSC 紀錄房間資訊
                                        saveRoomInfoToRealm(cameraInfo, tlv_child.getBuffer(), realm1);
                                    } else if (tlv_child.getType() == 227) {
                                        //GSC 紀錄場景資訊
                                        for (SceneInfo scene : SceneInfo.all(tlv_child.getBuffer(), true)) {
                                            saveSceneInfoToRealm(cameraInfo, scene, realm1);
                                        }
                                    } else if ((tlv_child.getType() == 205) && (tlv_child.getLength() == 4)) {
                                        ByteBuffer buffer1 = ByteBuffer.wrap(tlv_child.getBuffer());
                                        int device_size = buffer1.getInt(); //獲取Node總數
                                        // Unlike the fast path there is no second-packet flag
                                        // here, because the slow run already requests the second
                                        // device part as step 2.
                                        deviceSize.set(device_size + cameraInfo.getIsRingEnable());
                                    }
                                }
                            }
                        });
                        realm.close();
                    } else if (tlv.getType() == 221 && tlv.getLength() >= 4) {
                        //得到外網IP
                        byte[] publicIpBuffer = tlv.getBuffer();
                        PhoneIPInfo.getInstance().setPublicIp(publicIpBuffer);
                    }
                }
            } else {
                Log.e(TAG, "getFirstDeviceSlow: Fail  ==>  failReasonParseData " + failReasonParseData.responseCode);
                new Handler(Looper.getMainLooper()).post(() -> {
                    getZwaveInfoFailEvent.setValue(failReasonParseData);
                });
            }
        }, throwable -> {
            new Handler(Looper.getMainLooper()).post(() -> {
                getZwaveInfoOnErrorEvent.setValue(throwable);
            });
            Log.e(TAG, "getFirstDeviceSlow:" + throwable.toString());
        }, () -> {
            // The reconcile mirrors the fast path, done once after all steps so the id lists hold
            // every packet's ids.
            if (isDoComplete.get()) {
                Realm realm = Realm.getDefaultInstance();
                realm.executeTransaction(realm1 -> {
                    CameraInfo cameraInfo = realm1.where(SelectCameraInfo.class).findFirst().getCameraInfo();
                    if (isFirstInitRoom.get()) {
                        try {
                            if (cameraInfo.realmGet$roomInfoList().size() > 1) {
                                //將第一個ID移動至最後一個
                                RoomInfo roomInfo = cameraInfo.realmGet$roomInfoList().remove(0);
                                cameraInfo.realmGet$roomInfoList().add(roomInfo);
                            }
                        } catch (NullPointerException e) {
                            Log.e("Tracer", "isFirstInitRoom NullPointerException:" + e.getMessage());
                        }
                    }
                    // Room count taken from the ids collected over all steps.
                    roomSize.set(roomIds.size());
                    checkNotExistRoom(realm1);
                    if (isFromGroup) {
                        checkThanDelectNotExistGroup(realm1);
                    }
                    //新增Scene
                    if (isAll) {
                        checkNotExistScene(realm1);
                        initSceneRoomInfoMap(cameraInfo, realm1);
                        sceneSize.set(sceneIds.size());
                    }
                });
                realm.close();

                //Zwave Device 取完
                checkNotExistDevice();
                if (!isAll) {
                    if (!isFromScene) {
                        checkSetPointDeviceInfo();
                    }
                    if (CameraUtils.isSupportThermostatSchedule(cd.function_bits) && setpointNodeIds.size() > 0 && !isFromScene) {
                        getSetpointStatus(cd); //要取得這個setpoint的temperature 值
                    }
                    new Handler(Looper.getMainLooper()).post(() -> {
                        getZwaveInfoDoneEvent.call();
                    });

                } else {
                    initSceneDeviceInfoMap(cd.camId);
                    new Handler(Looper.getMainLooper()).post(() -> {
                        getZwaveInfoDoneEvent.call();
                    });
                }
            }
            Log.d(TAG, "getFirstDeviceSlow complete");
        }));
    }

    /**
     * Merges one parsed scene into the camera's list by sceneID and records the id for
     * checkNotExistScene; it writes managed objects, so it must run inside the caller's
     * transaction. Each stored field is written only when it differs, while the command lists are
     * replaced by deleting the old SceneCmdClass objects and adding the received ones.
     */
    private void saveSceneInfoToRealm(@NonNull CameraInfo cameraInfo, SceneInfo receSceneInfo, Realm realm) {
        if (cameraInfo != null) {
            sceneIds.add(receSceneInfo.getSceneID());
            // Searches only this camera's scene list, so the same sceneID under another camera is
            // a separate record.
            SceneInfo sceneInfo = cameraInfo.realmGet$sceneInfoList().where().equalTo("sceneID", receSceneInfo.getSceneID()).findFirst();

            if (sceneInfo != null) {
                //有資料，更新參數
                if (sceneInfo.getSceneName() == null || !sceneInfo.getSceneName().equals(receSceneInfo.getSceneName())) {
                    sceneInfo.setSceneName(receSceneInfo.getSceneName());
                }

                if (sceneInfo.getNum_event() != receSceneInfo.getNum_event()) {
                    sceneInfo.setNum_event(receSceneInfo.getNum_event());
                }

                if (sceneInfo.getNum_action() != receSceneInfo.getNum_action()) {
                    sceneInfo.setNum_action(receSceneInfo.getNum_action());
                }

                if (sceneInfo.getDisable() != receSceneInfo.getDisable()) {
                    sceneInfo.setDisable(receSceneInfo.getDisable());
                }

                if (sceneInfo.getScene_status() != receSceneInfo.getScene_status()) {
                    sceneInfo.setScene_status(receSceneInfo.getScene_status());
                }

                if (sceneInfo.getTime_weekday_flag() != receSceneInfo.getTime_weekday_flag()) {
                    sceneInfo.setTime_weekday_flag(receSceneInfo.getTime_weekday_flag());
                }

                if (sceneInfo.getSchedule_method() != receSceneInfo.getSchedule_method()) {
                    sceneInfo.setSchedule_method(receSceneInfo.getSchedule_method());
                }

                if (sceneInfo.getHouseMode() != receSceneInfo.getHouseMode()) {
                    sceneInfo.setHouseMode(receSceneInfo.getHouseMode());
                }

                if (sceneInfo.getStart_time() != receSceneInfo.getStart_time()) {
                    sceneInfo.setStart_time(receSceneInfo.getStart_time());
                }

                if (sceneInfo.getEnd_time() != receSceneInfo.getEnd_time()) {
                    sceneInfo.setEnd_time(receSceneInfo.getEnd_time());
                }

                if (sceneInfo.realmGet$event_cmd_Status_list() == null) {
                    sceneInfo.realmSet$event_cmd_Status_list(new RealmList<>());
                } else {
                    // deleteAllFromRealm removes the old command objects from the database, and
                    // clear then empties the list that linked them.
                    sceneInfo.realmGet$event_cmd_Status_list().deleteAllFromRealm();
                    sceneInfo.realmGet$event_cmd_Status_list().clear();
                }

                if (sceneInfo.realmGet$action_cmd_Status_list() == null) {
                    sceneInfo.realmSet$action_cmd_Status_list(new RealmList<>());
                } else {
                    sceneInfo.realmGet$action_cmd_Status_list().deleteAllFromRealm();
                    sceneInfo.realmGet$action_cmd_Status_list().clear();
                }


                // Adding unmanaged objects to a managed RealmList copies them into Realm.
                sceneInfo.realmGet$event_cmd_Status_list().addAll(receSceneInfo.realmGet$event_cmd_Status_list());
                sceneInfo.realmGet$action_cmd_Status_list().addAll(receSceneInfo.realmGet$action_cmd_Status_list());
            } else {
                //不存在
                cameraInfo.realmGet$sceneInfoList().add(receSceneInfo);
            }
        }
    }

    /**
     * Parses one room record from the buffer and merges it by room_id into the camera's room list,
     * recording the id for checkNotExistRoom; it must run inside the caller's transaction, and
     * stored fields are rewritten only when they differ.
     */
    private void saveRoomInfoToRealm(@NonNull CameraInfo cameraInfo, byte[] buffer, Realm realm) {
        if (cameraInfo != null) {
            RoomInfo receRoom = new RoomInfo(buffer);
            roomIds.add(receRoom.getRoom_id());
            RoomInfo room = cameraInfo.realmGet$roomInfoList().where().equalTo("room_id", receRoom.getRoom_id()).findFirst();
            if (room != null) {
                //Room存在
                //進行更新
                if (room.getCam_id() == null || !room.getCam_id().equals(receRoom.getCam_id())) {
                    room.setCam_id(receRoom.getCam_id());
                }

                if (room.getTemp_node_id() != receRoom.getTemp_node_id()) {
                    room.setTemp_node_id(receRoom.getTemp_node_id());
                }

                if (room.getHumi_node_id() != receRoom.getHumi_node_id()) {
                    room.setHumi_node_id(receRoom.getHumi_node_id());
                }

                if (room.getLux_node_id() != receRoom.getLux_node_id()) {
                    room.setLux_node_id(receRoom.getLux_node_id());
                }

                if (room.getNum_nodes() != receRoom.getNum_nodes()) {
                    room.setNum_nodes(receRoom.getNum_nodes());
                }

                if (room.getReserved() != receRoom.getReserved()) {
                    room.setReserved(receRoom.getReserved());
                }

                if (room.getRoom_name() == null || !room.getRoom_name().equals(receRoom.getRoom_name())) {
                    room.setRoom_name(receRoom.getRoom_name());
                }

                if (room.getRoom_count() != receRoom.getRoom_count()) {
                    room.setRoom_count(receRoom.getRoom_count());
                }

                // The node id list of an existing room is rebuilt: old RoomNodeIdArray objects are
                // deleted from Realm and the received ones are copied in.
                if (room.realmGet$room_node_id() == null) {
                    room.realmSet$room_node_id(new RealmList<>());
                } else {
                    room.realmGet$room_node_id().deleteAllFromRealm();
                    room.realmGet$room_node_id().clear();
                }

                room.realmGet$room_node_id().addAll(receRoom.realmGet$room_node_id());
            } else {
                //房間不存在，建立新的房間
                cameraInfo.realmGet$roomInfoList().add(receRoom);
            }
        }
    }

    /**
     * Deletes every SceneRoomMap row, not only this camera's, and recreates one per stored room
     * keyed by room_id; creating a row whose primary key already exists throws, so the list must
     * not hold two rooms with the same id.
     */
    private void initSceneRoomInfoMap(CameraInfo realmCamera, Realm realm) {
        if (realmCamera != null && realmCamera.isValid()) {
            realm.delete(SceneRoomMap.class);
            for (RoomInfo roomInfo : realmCamera.realmGet$roomInfoList()) {
                SceneRoomMap sceneRoomMap = realm.createObject(SceneRoomMap.class, roomInfo.getRoom_id());
                sceneRoomMap.setRoom_name(roomInfo.getRoom_name());
                sceneRoomMap.setTemperature_nodeId(roomInfo.getTemp_node_id());
                sceneRoomMap.setHumi_nodeId(roomInfo.getHumi_node_id());
                sceneRoomMap.setLux_nodeId(roomInfo.getLux_node_id());
            }
        }

    }


    /**
     * Parses one device record and merges it by node_id into the camera's device list, recording
     * the id for checkNotExistDevice; it must run inside the caller's transaction. Most stored
     * fields are rewritten only when they differ, the command class list is replaced, and the
     * sensor and thermostat values are copied every time.
     */
    private void saveDeviceInfoToRealm(@NonNull CameraInfo cameraInfo, byte[] buffer, Realm realm) {
        if (cameraInfo != null) {
            DeviceInfo deviceInfo = new DeviceInfo();
            deviceInfo.parseData(buffer);
            deviceNodeIds.add(deviceInfo.getNode_id());
            DeviceInfo deviceInfo1 = cameraInfo.realmGet$deviceInfoList().where().equalTo("node_id", deviceInfo.getNode_id()).findFirst();
            if (deviceInfo1 != null) {
                //更新deciveInfo1
                if (deviceInfo1.getNode_name() == null || !deviceInfo1.getNode_name().equals(deviceInfo.getNode_name())) {
                    deviceInfo1.setNode_name(deviceInfo.getNode_name());
                }

                if (deviceInfo1.getInactive_hours() != deviceInfo.getInactive_hours()) {
                    deviceInfo1.setInactive_hours(deviceInfo.getInactive_hours());
                }
                if (deviceInfo1.getBasic() != deviceInfo.getBasic()) {
                    deviceInfo1.setBasic(deviceInfo.getBasic());
                }

                if (deviceInfo1.getCapability() != deviceInfo.getCapability()) {
                    deviceInfo1.setCapability(deviceInfo.getCapability());
                }

                if (deviceInfo1.getGeneric() != deviceInfo.getGeneric()) {
                    deviceInfo1.setGeneric(deviceInfo.getGeneric());
                }

                if (deviceInfo1.getSpecific() != deviceInfo.getSpecific()) {
                    deviceInfo1.setSpecific(deviceInfo.getSpecific());
                }

                if (deviceInfo1.getNum_cmds() != deviceInfo.getNum_cmds()) {
                    deviceInfo1.setNum_cmds(deviceInfo.getNum_cmds());
                }

                if (deviceInfo1.getNumber_of_end_point() != deviceInfo.getNumber_of_end_point()) {
                    deviceInfo1.setNumber_of_end_point(deviceInfo.getNumber_of_end_point());
                }

                if (deviceInfo1.getSupport_switch_type() != deviceInfo.getSupport_switch_type()) {
                    deviceInfo1.setSupport_switch_type(deviceInfo.getSupport_switch_type());
                }

                if (deviceInfo1.getSupport_sensor_type() != deviceInfo.getSupport_sensor_type()) {
                    deviceInfo1.setSupport_sensor_type(deviceInfo.getSupport_sensor_type());
                }

                if (deviceInfo1.getSupport_notification_type() != deviceInfo.getSupport_notification_type()) {
                    deviceInfo1.setSupport_notification_type(deviceInfo.getSupport_notification_type());
                }

                if (deviceInfo1.getSupport_routing_sensor_binary() != deviceInfo.getSupport_routing_sensor_binary()) {
                    deviceInfo1.setSupport_routing_sensor_binary(deviceInfo.getSupport_routing_sensor_binary());
                }

                if (deviceInfo1.getSupport_other_type() != deviceInfo.getSupport_other_type()) {
                    deviceInfo1.setSupport_other_type(deviceInfo.getSupport_other_type());
                }

                if (deviceInfo1.realmGet$cmdClassList() == null) {
                    deviceInfo1.realmSet$cmdClassList(new RealmList<>());
                } else {
                    deviceInfo1.realmGet$cmdClassList().deleteAllFromRealm();
                    deviceInfo1.realmGet$cmdClassList().clear();
                }

                deviceInfo1.realmGet$cmdClassList().addAll(deviceInfo.realmGet$cmdClassList());
                // These readings are copied without a compare, so each refresh rewrites them.
                deviceInfo1.setTemperature_str(deviceInfo.temperature_str);
                deviceInfo1.setTemperature_scale(deviceInfo.temperature_scale);
                deviceInfo1.setHumidity_str(deviceInfo.humidity_str);
                deviceInfo1.setHumidity_scale(deviceInfo.humidity_scale);
                deviceInfo1.setLuminance_str(deviceInfo.luminance_str);
                deviceInfo1.setLuminance_scale(deviceInfo.luminance_scale);
                deviceInfo1.setTemperature_str_Thermostat(deviceInfo.temperature_str_Thermostat);
                deviceInfo1.setTemperature_scale_Thermostat(deviceInfo.temperature_scale_Thermostat);
                deviceInfo1.setThemostatSetpointTempValue(deviceInfo.themostatSetpointTempValue);
                deviceInfo1.setAirStatus(deviceInfo.airStatus);
            } else {
                //加入deviceInfo
                cameraInfo.realmGet$deviceInfoList().add(deviceInfo);
            }
        }
    }


    /**
     * Rebuilds SceneNodeMap from the device list of the camera with this camId, in its own Realm
     * and transaction; every SceneNodeMap row is deleted first, then one row per device is created
     * keyed by node_id.
     */
    private void initSceneDeviceInfoMap(String camId) {
        Realm realm = Realm.getDefaultInstance();
        realm.executeTransaction(realm1 -> {
            CameraInfo cameraInfo = realm1.where(CameraInfo.class).equalTo("camId", camId).findFirst();
            if (cameraInfo != null && cameraInfo.isValid()) {
                realm1.delete(SceneNodeMap.class);
                for (DeviceInfo deviceInfo : cameraInfo.realmGet$deviceInfoList()) {
                    SceneNodeMap sceneNodeMap = realm1.createObject(SceneNodeMap.class, deviceInfo.getNode_id());
                    sceneNodeMap.setNode_name(deviceInfo.getNode_name());

                    sceneNodeMap.setSupport_notification_type(deviceInfo.getSupport_notification_type());
                    sceneNodeMap.setSupport_routing_sensor_binary(deviceInfo.getSupport_routing_sensor_binary());
                    sceneNodeMap.setSupport_other_type(deviceInfo.getSupport_other_type());
                    sceneNodeMap.setGeneric(deviceInfo.getGeneric());
                    sceneNodeMap.setSpecific(deviceInfo.getSpecific());
                }
            }
        });
        realm.close();
    }

    /**
     * Appends to setpointNodeIds the node ids of stored devices that match the cmd_class filter
     * with 67, 64 and 68; it does not clear the list, which the fetch methods empty at their
     * start. It reads without a transaction on its own Realm instance, so any thread can call it.
     */
    private void checkSetPointDeviceInfo() {
        Realm realm = Realm.getDefaultInstance();
        CameraInfo cameraInfo = realm.where(SelectCameraInfo.class).findFirst().getCameraInfo();
        if (cameraInfo != null) {
            RealmResults<DeviceInfo> dbResultList = cameraInfo.realmGet$deviceInfoList().where().equalTo("cmdClassList.cmd_class", 67).and().notEqualTo("cmdClassList.cmd_class", 64).and().notEqualTo("cmdClassList.cmd_class", 68).findAll();
            for (DeviceInfo deviceInfo : dbResultList) {
                setpointNodeIds.add(deviceInfo.getNode_id());
            }
        }
        realm.close();
    }

    /**
     * Deletes the selected camera's devices whose node_id is not in deviceNodeIds; with an empty
     * list it clears the whole device list. A NullPointerException, as when no camera is selected,
     * is printed and the transaction still commits.
     */
    private void checkNotExistDevice() {
        Realm realm = Realm.getDefaultInstance();
        realm.executeTransaction(realm1 -> {
            //判斷Device是否存在真實裝置中, 如果不存在就移除
            try {
                Log.i("DevTest", "checkNotExistDevice: size = " + deviceNodeIds.size());

                if (deviceNodeIds.size() > 0) {
                    // The RealmList is copied into an ArrayList first because deleteFromRealm
                    // removes entries from the live list while it is being iterated.
                    for (DeviceInfo deviceInfo : new ArrayList<DeviceInfo>(realm1.where(SelectCameraInfo.class).findFirst().getCameraInfo().realmGet$deviceInfoList())) {
                        boolean isDelete = true;
                        for (Integer index : deviceNodeIds) {
                            if (index == deviceInfo.getNode_id()) {
                                isDelete = false;
                                break;
                            }
                        }
                        if (isDelete) {
                            deviceInfo.deleteFromRealm();
                        }
                    }
                } else {
                    // clear() removes the links from the camera's device list.
                    realm1.where(SelectCameraInfo.class).findFirst().getCameraInfo().realmGet$deviceInfoList().clear();
                }
            } catch (NullPointerException e) {
                e.printStackTrace();
            }
        });
        realm.close();
    }

    /**
     * Same reconcile as checkNotExistDevice for rooms against roomIds, but it runs inside the
     * caller's transaction instead of opening its own.
     */
    private void checkNotExistRoom(Realm realm) {
        try {
            if (roomIds.size() > 0) {
                for (RoomInfo roomInfo : new ArrayList<RoomInfo>(realm.where(SelectCameraInfo.class).findFirst().getCameraInfo().realmGet$roomInfoList())) {
                    boolean isDelete = true;
                    for (Integer index : roomIds) {
                        if (index == roomInfo.getRoom_id()) {
                            isDelete = false;
                            break;
                        }
                    }
                    if (isDelete) {
                        roomInfo.deleteFromRealm();
                    }
                }
            } else {
                realm.where(SelectCameraInfo.class).findFirst().getCameraInfo().realmGet$roomInfoList().clear();
            }
        } catch (NullPointerException e) {
            Log.e("DevTest", "checkNotExistRoom NullPointerException:" + e.toString());
            e.printStackTrace();
        }
    }

    /**
     * Same reconcile for scenes against sceneIds inside the caller's transaction; the fetches call
     * it only for the full request.
     */
    private void checkNotExistScene(Realm realm) {
        try {
            if (sceneIds.size() > 0) {
                for (SceneInfo sceneInfo : new ArrayList<SceneInfo>(realm.where(SelectCameraInfo.class).findFirst().getCameraInfo().realmGet$sceneInfoList())) {
                    boolean isDelete = true;
                    for (Integer index : sceneIds) {
                        if (index == sceneInfo.getSceneID()) {
                            isDelete = false;
                            break;
                        }
                    }
                    if (isDelete) {
                        sceneInfo.deleteFromRealm();
                    }
                }
            } else {
                realm.where(SelectCameraInfo.class).findFirst().getCameraInfo().realmGet$sceneInfoList().clear();
            }
        } catch (NullPointerException e) {
            e.printStackTrace();
        }
    }

    /**
     * Blocking request for the setpoint values of every node in setpointNodeIds at once, with a 10
     * s timeout and a 4098-byte buffer. Each type 264 child updates that device's stored setpoint;
     * getSetpointFinishDoneEvent is posted from the finally block after success, a failure code or
     * an IOException alike.
     */
    private void getSetpointStatus(CameraData cd) {
        try (DatagramSocket sock = new DatagramSocket()) {
            byte[] req = ZwaveSetpointValueRequestDataFactory.getSetpointArrayReq(cd.camId, cd.save_account, cd.save_password, setpointNodeIds);
            sock.setSoTimeout(10000);
            sock.send(new DatagramPacket(req, req.length, InetAddress.getLocalHost(), socketPort));
            byte[] buf = new byte[4098];
            sock.receive(new DatagramPacket(buf, 4098));
            CameraFailReasonParseData failReasonParseData = new CameraFailReasonParseData(buf);
            if (failReasonParseData.responseCode == 0) {
                for (TLV tlv : failReasonParseData.GSScMessage.getTlvs()) {
                    if (tlv.getType() == 249) { //若tlv Type 多包，有個TLVArray，需要再Parse一次
                        for (TLV tlv_child : new TLVArray(tlv.getBuffer(), TLV.VERSION.TWO)) {
                            if (tlv_child.getType() == 264) {
                                SetpointTempData receviceData = new SetpointTempData(tlv_child.getBuffer());
                                Log.i(TAG, "getSetpointStatus: receviceData node id = " + receviceData.getNodeId());
                                updateDelayThermostatValueToRealm(receviceData.getNodeId(), receviceData.getTempValue()); //並不會廣播
                            }
                        }
                    }
                }
            } else {
                Log.i(TAG, "getSetpointStatus: fail");
            }
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            new Handler(Looper.getMainLooper()).post(() -> {
                getSetpointFinishDoneEvent.call();
            });
        }
    }

    /**
     * Adds each device's node id once when any of its command statuses has
     * support_setpoint_thermostat equal to 1; the break stops at the first match, so one device
     * adds one id per call.
     */
    private void checkSetpointThermostat(ArrayList<ZwaveAllInfoData> zwaveAllInfoDataArray) {
        for (ZwaveAllInfoData deviceArray : zwaveAllInfoDataArray) {
            for (ZwaveAllInfoData.CmdStatus statusArray : deviceArray.cmd_Status_list) {
                if (statusArray.support_setpoint_thermostat == 1) {
                    setpointNodeIds.add(deviceArray.node_id); //添加這個node 在setpoint array
                    break;
                }
            }
        }
    }
    //改帳號密碼

    public void updateSelectCameraInfo(String camId, String account, String password) {

        // Synchronous transaction on mRealm: the camId row gets the new saved account and
        // password, and a missing camId changes nothing.
        mRealm.executeTransaction(realm -> {
            RealmResults<CameraInfo> cameraInfoRealmResults = realm.where(CameraInfo.class).equalTo("camId", camId).findAll();
            if(cameraInfoRealmResults.size() == 0) {
                return;
            }
            CameraInfo cameraInfo = cameraInfoRealmResults.first();
            cameraInfo.setSave_account(account);
            cameraInfo.setSave_password(password);
        });

    }
    //設定閘道器推播

    public void setSetPushNotificationOnOff(boolean isCancelPush) {
        // The request and the id list are built on the caller's thread before the io work starts,
        // because getSubandHomeCameraId reads mRealm, which is confined to its own thread.
        byte[] sendReq = ZwaveRequestDataFactory.setSetPushNotificationOnOff(cd.camId, cd.save_account, cd.save_password, getSubandHomeCameraId(), isCancelPush);
        Scheduler scheduler = Schedulers.io();
        mCompositeDisposable.add(Observable.create(emitter -> {
            DatagramSocket sock = new DatagramSocket();
            sock.send(new DatagramPacket(sendReq, sendReq.length, InetAddress.getLocalHost(), socketPort));
            byte[] buf = new byte[4096];
            try {
                // The timeout is set after the send; a missing reply throws
                // SocketTimeoutException, which is not a SocketException, so it leaves the lambda
                // and Observable.create passes it to onError.
                sock.setSoTimeout(30000);
                sock.receive(new DatagramPacket(buf, 4096));
                CameraFailReasonParseData failReasonParseData = new CameraFailReasonParseData(buf);
                if (failReasonParseData.responseCode == 0) {
                    doChangePushStatus(!isCancelPush);
                }
                emitter.onNext(failReasonParseData);
            } catch (SocketException e) {
                emitter.onError(e);
            } finally {
                sock.close();
            }
            Log.e(TAG, "setSetPushNotificationOnOff camId:" + cd.camId);
            emitter.onComplete();
        }).subscribeOn(scheduler).observeOn(AndroidSchedulers.mainThread()).timeout(30, TimeUnit.SECONDS).subscribe(
                data -> {
                    CameraFailReasonParseData failReasonParseData = (CameraFailReasonParseData) data;
                    setPushStatusEvent.setValue(failReasonParseData);
                }, throwable -> {
                    Log.e(TAG, "setSetPushNotificationOnOff:" + throwable.toString());
                    setPushStatusFail.call();
                }, () -> {
                    Log.d(TAG, "setSetPushNotificationOnOff complete");
                })
        ); //統一管理dispose()收集使用
    }

    /**
     * Writes home_alarm_status as 1 or 0 to every CameraInfo whose homeId equals the selected
     * camera's camId, in its own Realm so it works on the io thread.
     */
    private void doChangePushStatus(boolean isOnPush) {
        Realm realm = Realm.getDefaultInstance();
        realm.executeTransaction(realm1 -> {
            RealmResults<SelectCameraInfo> cameraInfoRealmResults = realm1.where(SelectCameraInfo.class).findAll();
            if (cameraInfoRealmResults.size() > 0) {
                SelectCameraInfo selectCameraInfo = cameraInfoRealmResults.first();
                RealmResults<CameraInfo> selectCameraList = realm1.where(CameraInfo.class).equalTo("homeId", selectCameraInfo.getCameraInfo().getCamId()).findAll();
                for (CameraInfo cameraInfo : selectCameraList) {
                    cameraInfo.setHome_alarm_status(isOnPush ? 1 : 0);
                }
            }
        });
        realm.close();
    }

    /**
     * Clears the firmware upgrade reminder on the camId row in its own transaction; a missing
     * camId is a no-op and a setter failure is logged while the transaction still commits.
     */
    public void disableFwRemind(String camId) {
        Realm realm = Realm.getDefaultInstance();
        realm.executeTransaction(realm1 -> {
            RealmResults<CameraInfo> cameraInfoRealmResults = realm1.where(CameraInfo.class).equalTo("camId", camId).findAll();
            if (cameraInfoRealmResults.size() == 0) {
                return;
            }
            CameraInfo cameraInfo = cameraInfoRealmResults.first();
            try {
                cameraInfo.setIsNeedToFWUpgrade(0);
            } catch (Exception e) {
                Log.e(TAG, "disableFwRemind error:" + e.toString());
            }
        });
        realm.close();
    }

    public SingleLiveEvent<PageType> getChangeToHalfEvent() {
        return changeToHalfEvent;
    }

    public void changeToHalfByPage(PageType pageType) {
        changeToHalfEvent.setValue(pageType);
    }

    public SingleLiveEvent<SetpointTempData> getReceviceSetpointValueEvent() {
        return receviceSetpointValueEvent;
    }

    public SingleLiveEvent<Void> getReceviceSetpointValueStatusEvent() {
        return receviceSetpointValueStatusEvent;
    }

    /**
     * Reads the house mode of the selected camera through mRealm, so it must run on mRealm's
     * thread.
     */
    public int getCurrentHouseMode() {
        return mRealm.where(SelectCameraInfo.class).findFirst().getCameraInfo().getHouseModeType();
    }

    /**
     * The cached value wins when set; otherwise it reads the selected camera and returns -1 when
     * there is no selection row or camera.
     */
    public int getCurrentAuthority() {
        if (mAuthority != -1) {
            return mAuthority;
        }
        SelectCameraInfo cameraInfo = mRealm.where(SelectCameraInfo.class).findFirst();
        if (cameraInfo == null || cameraInfo.getCameraInfo() == null) {
            return -1;
        } else {
            return cameraInfo.getCameraInfo().getCurrentAuthority();
        }
    }

    /**
     * Opens mRealm, builds the live camera query and the sub-camera list, seeds the counters,
     * clears every selection marker row, creates the PageSetting row, builds cd and the shared
     * socket, and starts the doorbell push thread. It throws when the selection count is not
     * exactly one, so the view model cannot be built without one selected camera.
     */
    private void initData() {
        mRealm = Realm.getDefaultInstance();
        RealmResults<SelectCameraInfo> selectCameraList = mRealm.where(SelectCameraInfo.class).findAll();
        if (selectCameraList.size() > 1 || selectCameraList.isEmpty()) {
            throw new RuntimeException("SelectedCameraInfo size > 1");
        }

        SelectCameraInfo cameraInfo = selectCameraList.first();

        if (cameraInfo != null) {
            // On a tablet, a selected camera that is not a gateway model is included in its own
            // live list; a gateway is left out, as it is on phones.
            if(SplashScreen.isTablet) {
                if(!CameraUtils.isSupportGateway(cameraInfo.getCameraInfo().getModel_id())){
                    Log.d("DevTest", "initData liveVideoCameraInfoList: contain main camera");
                    liveVideoCameraInfoList = mRealm.where(CameraInfo.class)
                            .equalTo("homeId", cameraInfo.getCameraInfo().getCamId())
                            .findAll();
                } else {
                    Log.w("DevTest", "initData liveVideoCameraInfoList: without main camera");
                    liveVideoCameraInfoList = mRealm.where(CameraInfo.class)
                            .equalTo("homeId", cameraInfo.getCameraInfo().getCamId()).and()
                            .notEqualTo("camId", cameraInfo.getCameraInfo().getCamId())
                            .findAll();
                }
            }else{
                liveVideoCameraInfoList = mRealm.where(CameraInfo.class)
                        .equalTo("homeId", cameraInfo.getCameraInfo().getCamId()).and()
                        .notEqualTo("camId", cameraInfo.getCameraInfo().getCamId())
                        .findAll();
            }
        }
        // The same sub-camera list is read twice, once to fill the observable list and once for
        // its size.
        subCameraArrayList.addAll(getSubCamerasFromHome());

        camName.set(cameraInfo.getCameraInfo().getName());
        cameraSize.set(getSubCamerasFromHome().size());
        houseMode.set(cameraInfo.getCameraInfo().getHouseModeType());
        // Starts from the shared totals so the page shows counts before any fetch; the fetches
        // overwrite them later.
        deviceSize.set(shareData.totalNodeCount + cameraInfo.getCameraInfo().getIsRingEnable());
        roomSize.set(shareData.totalRoomCount);
        sceneSize.set(shareData.totalSceneCount);
        deleteString.set("");
        deleteStatus.set(false);
        notCloseFragment.setValue(false);
        initPageSetting();

        // A new page starts with no selected device, room, scene, group or sub-camera, so the
        // select methods below find no leftover rows.
        mRealm.executeTransaction(realm -> {
            realm.delete(SelectedDeviceInfo.class);
            realm.delete(SelectedRoomInfo.class);
            realm.delete(SelectedSceneInfo.class);
            realm.delete(SelectedGroupInfo.class);
            realm.delete(SelectSubCameraInfo.class);
        });
        // cd must be built after the selection check above, since getCurrentCameraDataFromRealm
        // throws without exactly one selection.
        cd = getCurrentCameraDataFromRealm();                   //獲取CameraData
        try {
            sock = new DatagramSocket();
        } catch (SocketException e) {
            Log.e(TAG, "create socket failed");
        }
        // Started last, after the alive flag was set by the constructor, so the thread's loop
        // keeps running.
        createRegisterPushTask();
    }

    /**
     * Keeps exactly one PageSetting row set to FROM_SCENE; setSceneThenPageSouse2Hotkey throws if
     * it finds zero or several rows.
     */
    public void initPageSetting(){
        mRealm.executeTransaction(new Realm.Transaction() {
            @Override
            public void execute(Realm realm) {
                realm.delete(PageSetting.class);
                PageSetting pageSetting = realm.createObject(PageSetting.class);
                pageSetting.setSceneThenPageSouse(PageSetting.SceneThenPageSource.FROM_SCENE);
            }
        });
    }

    /**
     * Stores the image path for a room or group under the key (camId, roomId, RoomOrGroup),
     * deleting any earlier rows with that key first so one row per key remains.
     */
    public void setCustomImage(String camId, String imagePath, int roomId, int roomOrGroup) {
        mRealm.executeTransaction(realm -> {
            RealmResults<RoomGroupImagePath> roomGroupImagePaths = realm.where(RoomGroupImagePath.class).equalTo("camId", camId).equalTo("roomId", roomId).equalTo("RoomOrGroup", roomOrGroup).findAll();
            if (roomGroupImagePaths.size() > 0) {
                //Prekey exist
                roomGroupImagePaths.deleteAllFromRealm();
            }
            RoomGroupImagePath roomGroupImagePath = realm.createObject(RoomGroupImagePath.class);
            roomGroupImagePath.setCamId(camId);
            roomGroupImagePath.setRoomId(roomId);
            roomGroupImagePath.setImagePath(imagePath);
            roomGroupImagePath.setRoomOrGroup(roomOrGroup);
        });
    }

    public void deleteCustomImage(String camId, int roomId, int roomOrGroup) {
        mRealm.executeTransaction(realm -> {
            RealmResults<RoomGroupImagePath> roomGroupImagePaths = realm.where(RoomGroupImagePath.class).equalTo("camId", camId).equalTo("roomId", roomId).equalTo("RoomOrGroup", roomOrGroup).findAll();
            if (roomGroupImagePaths.size() > 0) {
                //Prekey exist
                roomGroupImagePaths.deleteAllFromRealm();
            }
        });
    }

    /**
     * Returns the first stored path for the key, or an empty string when none is stored.
     */
    public String getCustomImage(String camId, int roomId, int roomOrGroup) {
        RealmResults<RoomGroupImagePath> roomGroupImagePaths = mRealm.where(RoomGroupImagePath.class).equalTo("camId", camId).equalTo("roomId", roomId).equalTo("RoomOrGroup", roomOrGroup).findAll();
        if (roomGroupImagePaths.size() > 0) {
            //Prekey exist
            return roomGroupImagePaths.first().getImagePath();
        } else {
            return "";
        }
    }

    /**
     * True when a group of the selected camera already uses this name, i.e. the name is taken.
     */
    public boolean checkRoomNameWithGroupNameSame(String newRoomName) {
        RealmResults<GroupInfo> realmResults = getSelectedCameraInfo().realmGet$groupInfoList().where().equalTo("room_name", newRoomName).findAll();
        if (realmResults.size() >= 1) {//Group中有重複Name，不可使用
            return true;
        } else {
            return false;
        }
    }

    /**
     * True when any HotkeyInfo row has this name; the query is not limited to the selected camera.
     */
    public boolean checkScneNameWithHotkeyNameSame(String newScneName) {
        RealmResults<HotkeyInfo> realmResults = mRealm.where(HotkeyInfo.class).equalTo("hotkeyName", newScneName).findAll();
        if (realmResults.size() >= 1) {//Hotkey中有重複Name，不可使用
            return true;
        } else {
            return false;
        }
    }

    /**
     * Sum of the selected camera's group count and room count, read through mRealm.
     */
    public int getRoomAndGroupTotalSize() {
        RealmResults<GroupInfo> groupInfos = getSelectedCameraInfo().realmGet$groupInfoList().where().findAll();
        RealmList<RoomInfo> roomInfos = mRealm.where(SelectCameraInfo.class).findFirst().getCameraInfo().realmGet$roomInfoList();
        return (groupInfos.size() + roomInfos.size());
    }

    /**
     * Sum of the selected camera's scene count and hotkey count, read through mRealm.
     */
    public int getSceneAndHotketTotalSize() {
        RealmResults<SceneInfo> sceneInfos = mRealm.where(SelectCameraInfo.class).findFirst().getCameraInfo().realmGet$sceneInfoList().where().findAll();
        RealmResults<HotkeyInfo> hotkeyInfos = mRealm.where(SelectCameraInfo.class).findFirst().getCameraInfo().realmGet$hotkeyList().where().findAll();
        return (sceneInfos.size() + hotkeyInfos.size());
    }

    /**
     * Merges already parsed device data into Realm: every SceneNodeMap row is deleted and rebuilt,
     * each device is added or refreshed, and stored devices missing from the input are deleted
     * together with their pushType 0 entries whose pushId is the node id. An empty input clears
     * the device list's links. deviceSize is set from mRealm first, so it must be called on
     * mRealm's thread.
     */
    public void initDeviceInfosForRealm(ArrayList<ZwaveAllInfoData> zwaveAllInfoData) {
        deviceSize.set(zwaveAllInfoData.size() + mRealm.where(SelectCameraInfo.class).findFirst().getCameraInfo().getIsRingEnable());
        Realm realm = Realm.getDefaultInstance();
        realm.executeTransaction(realm1 -> {
            ArrayList<Integer> idList = new ArrayList<>();
            realm1.delete(SceneNodeMap.class);
            for (ZwaveAllInfoData deviceData : zwaveAllInfoData) {
                addDeviceInfo(realm1, deviceData);
                initSceneNodeMap(realm1, deviceData);
                idList.add(deviceData.node_id);
            }
            //--------------比對DB中的Devicde Node ID是否存在現實裝置中，不存在則刪除----------------
            if (idList.size() == 0) {
                realm1.where(SelectCameraInfo.class).findFirst().getCameraInfo().realmGet$deviceInfoList().clear();
            } else {
                //判斷Device是否存在真實裝置中, 如果不存在就移除
                for (DeviceInfo deviceInfo : new ArrayList<DeviceInfo>(realm1.where(SelectCameraInfo.class).findFirst().getCameraInfo().realmGet$deviceInfoList())) {
                    boolean isDelete = true;
                    for (Integer index : idList) {
                        if (index == deviceInfo.getNode_id()) {
                            isDelete = false;
                            break;
                        }
                    }
                    if (isDelete) {
                        // Push entries for a deleted device are removed before the device itself
                        // so none of them keep its node id.
                        realm1.where(SelectCameraInfo.class).findFirst().getCameraInfo().realmGet$zwavePushInfoList().where().equalTo("pushType", 0).equalTo("pushId", deviceInfo.getNode_id()).findAll().deleteAllFromRealm();
                        deviceInfo.deleteFromRealm();
                    }
                }
            }
        });
        realm.close();
    }


    /**
     * Finds the device by node_id in the selected camera's list, or creates a managed one and
     * appends it; for an existing device the four child lists are emptied, then every field and
     * child list is filled from the parsed data.
     */
    private void addDeviceInfo(Realm realm, ZwaveAllInfoData deviceData) {
        DeviceInfo deviceInfo = realm.where(SelectCameraInfo.class).findFirst().getCameraInfo().realmGet$deviceInfoList().where().equalTo("node_id", deviceData.node_id).findFirst(); //查找得到Node _id
        if (deviceInfo == null) {
            deviceInfo = realm.createObject(DeviceInfo.class);
            realm.where(SelectCameraInfo.class).findFirst().getCameraInfo().realmGet$deviceInfoList().add(deviceInfo);
        } else {
            deviceInfo.realmGet$multiChannelDataMaps().clear();
            deviceInfo.realmGet$multi_status().clear();
            deviceInfo.realmGet$multiLevel_status().clear();
            deviceInfo.realmGet$cmdClassList().clear();
        }
        deviceInfo.setCapability(deviceData.capability);
        deviceInfo.setNumber_of_end_point(deviceData.security);
        deviceInfo.setInactive_hours(deviceData.inactive_hours);
        deviceInfo.setBasic(deviceData.basic);
        deviceInfo.setGeneric(deviceData.generic);
        deviceInfo.setSpecific(deviceData.specific);
        deviceInfo.setNode_id(deviceData.node_id);
        deviceInfo.setNode_name(deviceData.node_name);
        deviceInfo.setNum_cmds(deviceData.num_cmds);
        deviceInfo.setSupport_notification_type(deviceData.support_notification_type);
        deviceInfo.setSupport_routing_sensor_binary(deviceData.support_routing_sensor_binary);
        deviceInfo.setSupport_switch_type(deviceData.support_switch_type);
        deviceInfo.setSupport_sensor_type(deviceData.support_sensor_type);
        deviceInfo.setSupport_other_type(deviceData.support_other_type);
        deviceInfo.setIs_Red(deviceData.is_Red);
        deviceInfo.setIs_Green(deviceData.is_Green);
        deviceInfo.setIs_Blue(deviceData.is_Blue);

        deviceInfo.setIsMulti(deviceData.isMulti);
        deviceInfo.setIsMultiLevel(deviceData.isMultiLevel);
        deviceInfo.setManufacturerId(deviceData.manufacturerId);
        deviceInfo.setHasWakeupFunc(deviceData.hasWakeupFunc);
        deviceInfo.setMinWakeupTime(deviceData.minWakeupTime);
        deviceInfo.setMaxWakeupTime(deviceData.maxWakeupTime);
        deviceInfo.setDefWakeupTime(deviceData.defWakeupTime);
        deviceInfo.setStepWakeupTime(deviceData.stepWakeupTime);
        deviceInfo.setThemostatSetpointTempValue(deviceData.themostatSetpointTempValue);
        for (Map.Entry<Integer, String> entry : deviceData.multi_channel_name.entrySet()) { //multi_channel_name 查看此字典有幾組
            deviceInfo.realmGet$multiChannelDataMaps().add(generateMultiName(realm, entry));
        }

        // isMulti and isMultiLevel are used as channel counts, so multi_status and
        // multi_level_status must hold at least that many entries; channel numbers start at 0.
        for (int i = 0; i < deviceData.isMulti; i++) { //建立RealmObject
            deviceInfo.realmGet$multi_status().add(generateSwitchStatus(realm, deviceData.multi_status[i], i));
        }

        for (int i = 0; i < deviceData.isMultiLevel; i++) { //建立RealmObject
            deviceInfo.realmGet$multiLevel_status().add(generateLevelStatus(realm, deviceData.multi_level_status[i], i));
        }

        for (ZwaveAllInfoData.CmdStatus cmdStatus : deviceData.cmd_Status_list) {
            deviceInfo.realmGet$cmdClassList().add(generateCmdClass(realm, cmdStatus));
        }

        deviceInfo.setTemperature_str(deviceData.temperature_str);
        deviceInfo.setTemperature_scale(deviceData.temperature_scale);
        deviceInfo.setHumidity_str(deviceData.humidity_str);
        deviceInfo.setHumidity_scale(deviceData.humidity_scale);
        deviceInfo.setLuminance_str(deviceData.luminance_str);
        deviceInfo.setLuminance_scale(deviceData.luminance_scale);

        deviceInfo.setTemperature_str_Thermostat(deviceData.temperature_str_Thermostat);
        deviceInfo.setTemperature_scale_Thermostat(deviceData.temperature_scale_Thermostat);
        deviceInfo.setFanPower(deviceData.fanPower);
        deviceInfo.setAirStatus(deviceData.airStatus);
    }

    /**
     * Creates one managed key and name row for a channel name entry.
     */
    private MultiChannelDataMap generateMultiName(Realm realm, Map.Entry<Integer, String> entry) {
        MultiChannelDataMap map = realm.createObject(MultiChannelDataMap.class);
        map.setKey(entry.getKey());
        map.setValue(entry.getValue());
        return map;
    }


    /**
     * Keyed by node_id, so the caller deletes all SceneNodeMap rows first; a second row with the
     * same node id would throw.
     */
    private void initSceneNodeMap(Realm realm, ZwaveAllInfoData zwaveAllInfoData) {
        SceneNodeMap sceneNodeMap = realm.createObject(SceneNodeMap.class, zwaveAllInfoData.node_id);
        sceneNodeMap.setNode_name(zwaveAllInfoData.node_name);
        sceneNodeMap.setSupport_notification_type(zwaveAllInfoData.support_notification_type);
        sceneNodeMap.setSupport_routing_sensor_binary(zwaveAllInfoData.support_routing_sensor_binary);
        sceneNodeMap.setSupport_other_type(zwaveAllInfoData.support_other_type);
        sceneNodeMap.setGeneric(zwaveAllInfoData.generic);
        sceneNodeMap.setSpecific(zwaveAllInfoData.specific);
    }

    /**
     * One managed level row per channel, numbered from 0 by the caller's loop.
     */
    private MultiChannelLevel generateLevelStatus(Realm realm, int multiLevel_status, int channel_id) {
        MultiChannelLevel multiStatus = realm.createObject(MultiChannelLevel.class);
        multiStatus.setSwitchNo(channel_id);
        multiStatus.setLevel(multiLevel_status);
        return multiStatus;
    }

    /**
     * One managed on/off row per channel, numbered from 0 by the caller's loop.
     */
    private MultiChannelBinary generateSwitchStatus(Realm realm, boolean multi_status, int channel_id) {
        MultiChannelBinary multiStatus = realm.createObject(MultiChannelBinary.class);
        multiStatus.setSwitchNo(channel_id);
        multiStatus.setStatus(multi_status);
        return multiStatus;
    }

    /**
     * Merges one room by room_id into the selected camera's list, creating and appending it when
     * missing; the node id list is emptied and rebuilt from room.room_node_id.
     */
    private void addRoomInfo(Realm realm, ZwaveRoomInfoData room) {
        RoomInfo roomInfo = realm.where(SelectCameraInfo.class).findFirst().getCameraInfo().realmGet$roomInfoList().where().equalTo("room_id", room.room_id).findFirst();
        if (roomInfo == null) {
            roomInfo = realm.createObject(RoomInfo.class);
            realm.copyToRealm(roomInfo);
            roomInfo.setRoom_id(room.room_id);
            realm.where(SelectCameraInfo.class).findFirst().getCameraInfo().realmGet$roomInfoList().add(roomInfo);
        } else {
            roomInfo.realmGet$room_node_id().clear();
        }
        roomInfo.setRoom_name(room.room_name);
        roomInfo.setCam_id(room.cam_id);
        roomInfo.setTemp_node_id(room.temp_node_id);
        roomInfo.setHumi_node_id(room.humi_node_id);
        roomInfo.setLux_node_id(room.lux_node_id);
        roomInfo.setNum_nodes(room.num_nodes);
        roomInfo.setReserved(room.reserved);
        roomInfo.setRoom_count(room.room_count);
        for (int i = 0; i < room.room_node_id.length; i++) {
            roomInfo.realmGet$room_node_id().add(generateRoomNodeId(realm, room.room_node_id[i]));
        }
    }


    /**
     * Keyed by room_id, so a second row for the same room would throw.
     */
    private void initSceneRoomMap(Realm realm, ZwaveRoomInfoData zwaveRoomInfoData) {
        SceneRoomMap sceneRoomMap = realm.createObject(SceneRoomMap.class, zwaveRoomInfoData.room_id);
        sceneRoomMap.setRoom_name(zwaveRoomInfoData.room_name);
        sceneRoomMap.setTemperature_nodeId(zwaveRoomInfoData.temp_node_id);
        sceneRoomMap.setHumi_nodeId(zwaveRoomInfoData.humi_node_id);
        sceneRoomMap.setLux_nodeId(zwaveRoomInfoData.lux_node_id);
    }

    private RoomNodeIdArray generateRoomNodeId(Realm realm, int node_id) {
        RoomNodeIdArray roomNodeIdArray = realm.createObject(RoomNodeIdArray.class);
        roomNodeIdArray.setNode_id(node_id);
        return roomNodeIdArray;
    }

    /**
     * Copies one command status into a new managed CmdClassInfo for the device's list.
     */
    private CmdClassInfo generateCmdClass(Realm realm, ZwaveAllInfoData.CmdStatus cmdStatus) {
        CmdClassInfo cmdClassInfo = realm.createObject(CmdClassInfo.class);
        cmdClassInfo.setCmdLen(cmdStatus.cmdLen);
        cmdClassInfo.setCmdLen_sensor(cmdStatus.cmdLen_sensor);
        cmdClassInfo.setCmd_class(cmdStatus.cmd_class);
        cmdClassInfo.setCmd(cmdStatus.cmd);
        cmdClassInfo.setParameters(cmdStatus.parameters);
        cmdClassInfo.setGeneric(cmdStatus.generic);
        cmdClassInfo.setSpecific(cmdStatus.specific);
        cmdClassInfo.setRouting_sensor_binary(cmdStatus.routing_sensor_binary);
        cmdClassInfo.setCmd_on_off_status(cmdStatus.cmd_on_off_status);
        cmdClassInfo.setDevice_support_type(cmdStatus.device_support_type);

        return cmdClassInfo;
    }


    /**
     * Converts the selected camera's stored devices into plain data objects through
     * DeviceInfoConverter; reads mRealm.
     */
    public ArrayList<ZwaveAllInfoData> getCurrentDeviceInfoFromRealm() {
        return DeviceInfoConverter.deviceInfoConverter(mRealm.where(SelectCameraInfo.class).findFirst().getCameraInfo().realmGet$deviceInfoList().where().findAll());
    }

    //---------SelectedDevice start矩陣------------
    public void selectDeviceInfo(int nodeId) {
        mRealm.executeTransaction(new Realm.Transaction() {
            @Override
            public void execute(Realm realm) {
                realm.delete(SelectedDeviceInfo.class);
                DeviceInfo deviceInfo = realm.where(SelectCameraInfo.class).findFirst().getCameraInfo().realmGet$deviceInfoList().where().equalTo("node_id", nodeId).findFirst();
                if (deviceInfo != null) {
                    SelectedDeviceInfo selectedDeviceInfo = mRealm.createObject(SelectedDeviceInfo.class);
                    selectedDeviceInfo.setDeviceInfo(deviceInfo);
                }
            }
        });
    }

    public void deselectDeviceInfo() {
        mRealm.executeTransaction(new Realm.Transaction() {
            @Override
            public void execute(Realm realm) {
                realm.delete(SelectedDeviceInfo.class);
            }
        });
    }
    //---------SelectedDevice end矩陣------------

    //---------SelectedRoom start矩陣------------
    private ZwaveRoomInfoData convertToRoomData(RoomInfo roomInfo) {
        ZwaveRoomInfoData roomData = new ZwaveRoomInfoData();
        roomData.room_id = roomInfo.getRoom_id();
        roomData.room_name = roomInfo.getRoom_name();
        roomData.cam_id = roomInfo.getCam_id();
        roomData.temp_node_id = roomInfo.getTemp_node_id();
        roomData.humi_node_id = roomInfo.getHumi_node_id();
        roomData.lux_node_id = roomInfo.getLux_node_id();
        roomData.reserved = roomInfo.getReserved();
        roomData.num_nodes = roomInfo.getNum_nodes();
        roomData.room_node_id = realmRoomNodeIdConvertToRoomData(roomInfo.getRoom_node_id());
        roomData.room_count = roomInfo.getRoom_count();
        return roomData;
    }

    /**
     * Copies each RoomNodeIdArray's node id in order, so an empty list gives an empty array.
     */
    private int[] realmRoomNodeIdConvertToRoomData(RealmList<RoomNodeIdArray> roomNodeIdArrays) {
        int[] nodeArray = new int[roomNodeIdArrays.size()];
        for (int i = 0; i < roomNodeIdArrays.size(); i++) {
            nodeArray[i] = roomNodeIdArrays.get(i).getNode_id();
        }
        return nodeArray;
    }

    /**
     * Replaces the selected room; an unknown room id leaves no SelectedRoomInfo row.
     */
    public void selectRoomInfo(int room_id) {
        mRealm.executeTransaction(new Realm.Transaction() {
            @Override
            public void execute(Realm realm) {
                realm.delete(SelectedRoomInfo.class);
                RoomInfo roomInfo = realm.where(SelectCameraInfo.class).findFirst().getCameraInfo().realmGet$roomInfoList().where().equalTo("room_id", room_id).findFirst();
                if (roomInfo != null) {
                    SelectedRoomInfo selectedRoomInfo = realm.createObject(SelectedRoomInfo.class);
                    selectedRoomInfo.setSelectedRoomInfo(roomInfo);
                }
            }
        });
    }

    public void deselectRoomInfo() {
        mRealm.executeTransaction(new Realm.Transaction() {
            @Override
            public void execute(Realm realm) {
                realm.delete(SelectedRoomInfo.class);
            }
        });
    }
    //---------SelectedRoom end矩陣------------

    //---------SelectedScene start----------------

    public ZwaveRoomInfoData getAllRoomInfo() {
        ZwaveRoomInfoData allRoomData = new ZwaveRoomInfoData();
        RealmList<RoomInfo> allRoomInfo = mRealm.where(SelectCameraInfo.class).findFirst().getCameraInfo().realmGet$roomInfoList();
        if (allRoomInfo == null) {
            throw new RuntimeException("RoomInfo data isn't exist");
        }

        for (RoomInfo roomInfo : allRoomInfo) {
            allRoomData.ZwaveRoomAllInfoDataArray.add(convertToRoomData(roomInfo));
        }
        return allRoomData;
    }

    /**
     * Turns a stored scene back into plain data; events are rebuilt with a last argument of 0 and
     * actions with 1, in list order.
     */
    private ZwaveSceneAllInfoData convertToSceneData(SceneInfo sceneInfo) {
        ZwaveSceneAllInfoData sceneData = new ZwaveSceneAllInfoData();
        sceneData.sceneID = sceneInfo.getSceneID();
        sceneData.sceneName = sceneInfo.getSceneName();
        sceneData.num_event = sceneInfo.getNum_event();
        sceneData.num_action = sceneInfo.getNum_action();
        sceneData.disable = sceneInfo.getDisable();
        sceneData.scene_status = sceneInfo.getScene_status();
        sceneData.time_weekday_flag = sceneInfo.getTime_weekday_flag();
        sceneData.schedule_method = sceneInfo.getSchedule_method();
        sceneData.start_time = sceneInfo.getStart_time();
        sceneData.end_time = sceneInfo.getEnd_time();
        sceneData.num_cmds = sceneInfo.getNum_cmds();
        sceneData.support_notification_type = sceneInfo.getSupport_notification_type();
        sceneData.support_switch_type = sceneInfo.getSupport_switch_type();
        sceneData.support_sensor_type = sceneInfo.getSupport_sensor_type();
        sceneData.support_other_type = sceneInfo.getSupport_other_type();
        sceneData.alarm_switch = sceneInfo.getAlarm_switch();
        sceneData.curtain_support = sceneInfo.isCurtain_support();
        sceneData.switch_support = sceneInfo.isSwitch_support();
        sceneData.isMulti = sceneInfo.getIsMulti();
        sceneData.isMultiLevel = sceneInfo.getIsMultiLevel();
        sceneData.is_Red = sceneInfo.getIs_Red();
        sceneData.is_Green = sceneInfo.getIs_Green();
        sceneData.is_Blue = sceneInfo.getIs_Blue();
        sceneData.support_sensor = sceneInfo.getSupport_sensor();
        sceneData.colorful_power_on_off_status = sceneInfo.getColorful_power_on_off_status();
        sceneData.temperature_str = sceneInfo.getTemperature_str();
        sceneData.temperature_scale = sceneInfo.getTemperature_scale();
        sceneData.humidity_str = sceneInfo.getHumidity_str();
        sceneData.humidity_scale = sceneInfo.getHumidity_scale();
        sceneData.luminance_str = sceneInfo.getLuminance_str();
        sceneData.luminance_scale = sceneInfo.getLuminance_scale();
        sceneData.ch4_str = sceneInfo.getCh4_str();
        sceneData.ch4_scale = sceneInfo.getCh4_scale();
        sceneData.temperature_str_Thermostat = sceneInfo.getTemperature_str_Thermostat();
        sceneData.temperature_scale_Thermostat = sceneInfo.getTemperature_scale_Thermostat();
        sceneData.fanPower = sceneInfo.getFanPower();
        sceneData.airStatus = sceneInfo.getAirStatus();
        sceneData.houseMode = sceneInfo.getHouseMode();

        for (int i = 0; i < sceneInfo.realmGet$event_cmd_Status_list().size(); i++) {
            sceneData.create_event_action_obj(sceneInfo.realmGet$event_cmd_Status_list().get(i).getRoom_id(),
                    sceneInfo.realmGet$event_cmd_Status_list().get(i).getNode_id(),
                    sceneInfo.realmGet$event_cmd_Status_list().get(i).getAnd_or(),
                    sceneInfo.realmGet$event_cmd_Status_list().get(i).getCamera_value(),
                    sceneInfo.realmGet$event_cmd_Status_list().get(i).getRemain_sec(),
                    sceneInfo.realmGet$event_cmd_Status_list().get(i).getCompare(),
                    sceneInfo.realmGet$event_cmd_Status_list().get(i).getTrigger_sec(),
                    sceneInfo.realmGet$event_cmd_Status_list().get(i).getCmdLen(),
                    sceneInfo.realmGet$event_cmd_Status_list().get(i).getCmd_class(),
                    sceneInfo.realmGet$event_cmd_Status_list().get(i).getCmd(),
                    sceneInfo.realmGet$event_cmd_Status_list().get(i).getParameters(),
                    0);
        }

        for (int i = 0; i < sceneInfo.realmGet$action_cmd_Status_list().size(); i++) {
            sceneData.create_event_action_obj(sceneInfo.realmGet$action_cmd_Status_list().get(i).getRoom_id(),
                    sceneInfo.realmGet$action_cmd_Status_list().get(i).getNode_id(),
                    sceneInfo.realmGet$action_cmd_Status_list().get(i).getAnd_or(),
                    sceneInfo.realmGet$action_cmd_Status_list().get(i).getCamera_value(),
                    sceneInfo.realmGet$action_cmd_Status_list().get(i).getRemain_sec(),
                    sceneInfo.realmGet$action_cmd_Status_list().get(i).getCompare(),
                    sceneInfo.realmGet$action_cmd_Status_list().get(i).getTrigger_sec(),
                    sceneInfo.realmGet$action_cmd_Status_list().get(i).getCmdLen(),
                    sceneInfo.realmGet$action_cmd_Status_list().get(i).getCmd_class(),
                    sceneInfo.realmGet$action_cmd_Status_list().get(i).getCmd(),
                    sceneInfo.realmGet$action_cmd_Status_list().get(i).getParameters(),
                    1);
        }

        return sceneData;
    }


    /**
     * Merges parsed scenes into Realm with its own instance, so it can run on a worker thread:
     * each scene is added or updated, then stored scenes missing from the input are deleted
     * together with their pushType 1 entries whose pushId is the scene id. An empty input clears
     * the scene list's links and deletes every pushType 1 entry of the camera.
     */
    public void initSceneInfoForRealm(ArrayList<ZwaveSceneAllInfoData> zwaveAllInfoData) {
        sceneSize.set(zwaveAllInfoData.size());
        Realm realm = Realm.getDefaultInstance();
        realm.executeTransaction(realm1 -> {
            ArrayList<Integer> idList = new ArrayList<>();
            for (ZwaveSceneAllInfoData deviceData : zwaveAllInfoData) {
                addSceneInfo(realm1, deviceData);
                idList.add(deviceData.sceneID);
            }
            //--------------比對DB中的Scene ID是否存在現實裝置中，不存在則刪除----------------
            if (zwaveAllInfoData.size() == 0) {
                realm1.where(SelectCameraInfo.class).findFirst().getCameraInfo().realmGet$sceneInfoList().clear();
                realm1.where(SelectCameraInfo.class).findFirst().getCameraInfo().realmGet$zwavePushInfoList().where().equalTo("pushType", 1).findAll().deleteAllFromRealm();
            } else {
                //判斷Scene是否存在真實裝置中, 如果不存在就移除
                for (SceneInfo sceneInfo : new ArrayList<SceneInfo>(realm1.where(SelectCameraInfo.class).findFirst().getCameraInfo().realmGet$sceneInfoList())) {
                    boolean isDelete = true;
                    for (Integer index : idList) {
                        if (index == sceneInfo.getSceneID()) {
                            isDelete = false;
                            break;
                        }
                    }
                    if (isDelete) {
                        realm1.where(SelectCameraInfo.class).findFirst().getCameraInfo().realmGet$zwavePushInfoList().where().equalTo("pushType", 1).equalTo("pushId", sceneInfo.getSceneID()).findAll().deleteAllFromRealm();
                        sceneInfo.deleteFromRealm();
                    }
                }
            }
        });
        realm.close();
    }

    /**
     * Same merge as initSceneInfoForRealm but inside a transaction on mRealm, so it must be called
     * on mRealm's thread.
     */
    public void initSceneInfoForRealm2(ArrayList<ZwaveSceneAllInfoData> zwaveSceneAllInfoData) {
        sceneSize.set(zwaveSceneAllInfoData.size());
        mRealm.executeTransaction(new Realm.Transaction() {
            @Override
            public void execute(@NonNull Realm realm) {
                ArrayList<Integer> idList = new ArrayList<>();
                for (ZwaveSceneAllInfoData deviceData : zwaveSceneAllInfoData) {
                    addSceneInfo(realm, deviceData);
                    idList.add(deviceData.sceneID);
                }

                //--------------比對DB中的Scene ID是否存在現實裝置中，不存在則刪除----------------
                if (zwaveSceneAllInfoData.size() == 0) {
                    realm.where(SelectCameraInfo.class).findFirst().getCameraInfo().realmGet$sceneInfoList().clear();
                    realm.where(SelectCameraInfo.class).findFirst().getCameraInfo().realmGet$zwavePushInfoList().where().equalTo("pushType", 1).findAll().deleteAllFromRealm();
                } else {
                    //判斷Scene是否存在真實裝置中, 如果不存在就移除
                    for (SceneInfo sceneInfo : new ArrayList<SceneInfo>(realm.where(SelectCameraInfo.class).findFirst().getCameraInfo().realmGet$sceneInfoList())) {
                        boolean isDelete = true;
                        for (Integer index : idList) {
                            if (index == sceneInfo.getSceneID()) {
                                isDelete = false;
                                break;
                            }
                        }
                        if (isDelete) {
                            realm.where(SelectCameraInfo.class).findFirst().getCameraInfo().realmGet$zwavePushInfoList().where().equalTo("pushType", 1).equalTo("pushId", sceneInfo.getSceneID()).findAll().deleteAllFromRealm();
                            sceneInfo.deleteFromRealm();
                        }
                    }
                }
            }
        });
    }


    /**
     * Finds the scene by id in the selected camera's list or creates a managed one with that id
     * and appends it, then overwrites it from the data.
     */
    private void addSceneInfo(Realm realm, ZwaveSceneAllInfoData sceneData) {
        SceneInfo sceneInfo = realm.where(SelectCameraInfo.class).findFirst().getCameraInfo().realmGet$sceneInfoList().where().equalTo("sceneID", sceneData.sceneID).findFirst();
        if (sceneInfo == null) {
            sceneInfo = realm.createObject(SceneInfo.class);
            sceneInfo.setSceneID(sceneData.sceneID);
            realm.where(SelectCameraInfo.class).findFirst().getCameraInfo().realmGet$sceneInfoList().add(sceneInfo);
        }
        convert2SceneInfo(realm, sceneInfo, sceneData);
    }

    /**
     * Fills every field from the plain data and gives the scene new event and action lists built
     * from it; it writes managed objects, so it must run inside a transaction.
     */
    private void convert2SceneInfo(Realm realm, SceneInfo sceneInfo, ZwaveSceneAllInfoData sceneInfoData) {
        sceneInfo.setSceneName(sceneInfoData.sceneName);
        sceneInfo.setNum_event(sceneInfoData.num_event);
        sceneInfo.setNum_action(sceneInfoData.num_action);
        sceneInfo.setDisable(sceneInfoData.disable);
        sceneInfo.setScene_status(sceneInfoData.scene_status);
        sceneInfo.setTime_weekday_flag(sceneInfoData.time_weekday_flag);
        sceneInfo.setSchedule_method(sceneInfoData.schedule_method);
        sceneInfo.setStart_time(sceneInfoData.start_time);
        sceneInfo.setEnd_time(sceneInfoData.end_time);
        sceneInfo.setNum_cmds(sceneInfoData.num_cmds);
        sceneInfo.setSupport_notification_type(sceneInfoData.support_notification_type);
        sceneInfo.setSupport_switch_type(sceneInfoData.support_switch_type);
        sceneInfo.setSupport_sensor_type(sceneInfoData.support_sensor_type);
        sceneInfo.setSupport_other_type(sceneInfoData.support_other_type);
        sceneInfo.setAlarm_switch(sceneInfoData.alarm_switch);
        sceneInfo.setCurtain_support(sceneInfoData.curtain_support);
        sceneInfo.setSwitch_support(sceneInfoData.switch_support);
        sceneInfo.setIsMulti(sceneInfoData.isMulti);
        sceneInfo.setIsMultiLevel(sceneInfoData.isMultiLevel);
        sceneInfo.setIs_Red(sceneInfoData.is_Red);
        sceneInfo.setIs_Green(sceneInfoData.is_Green);
        sceneInfo.setIs_Blue(sceneInfoData.is_Blue);
        sceneInfo.setSupport_sensor(sceneInfoData.support_sensor);
        sceneInfo.realmSet$event_cmd_Status_list(new RealmList<>());
        sceneInfo.realmSet$action_cmd_Status_list(new RealmList<>());


        for (ZwaveSceneAllInfoData.CmdStatus event_cmd_status : sceneInfoData.event_cmd_Status_list) {
            sceneInfo.realmGet$event_cmd_Status_list().add(generateSceneCmd(realm, event_cmd_status));
        }

        for (ZwaveSceneAllInfoData.CmdStatus action_cmd_status : sceneInfoData.action_cmd_Status_list) {
            sceneInfo.realmGet$action_cmd_Status_list().add(generateSceneCmd(realm, action_cmd_status));
        }

        sceneInfo.setColorful_power_on_off_status(sceneInfoData.colorful_power_on_off_status);
        sceneInfo.setTemperature_str(sceneInfoData.temperature_str);
        sceneInfo.setTemperature_scale(sceneInfoData.temperature_scale);
        sceneInfo.setHumidity_str(sceneInfoData.humidity_str);
        sceneInfo.setHumidity_scale(sceneInfoData.humidity_scale);
        sceneInfo.setLuminance_str(sceneInfoData.luminance_str);
        sceneInfo.setLuminance_scale(sceneInfoData.luminance_scale);
        sceneInfo.setCh4_str(sceneInfoData.ch4_str);
        sceneInfo.setCh4_scale(sceneInfoData.ch4_scale);

        sceneInfo.setTemperature_str_Thermostat(sceneInfoData.temperature_str_Thermostat);
        sceneInfo.setTemperature_scale_Thermostat(sceneInfoData.temperature_scale_Thermostat);
        sceneInfo.setFanPower(sceneInfoData.fanPower);
        sceneInfo.setAirStatus(sceneInfoData.airStatus);
        sceneInfo.setHouseMode(sceneInfoData.houseMode);

    }

    /**
     * Copies one event or action status into a new managed SceneCmdClass.
     */
    private SceneCmdClass generateSceneCmd(Realm realm, ZwaveSceneAllInfoData.CmdStatus cmdStatus) {
        SceneCmdClass sceneCmdClass = realm.createObject(SceneCmdClass.class);

        sceneCmdClass.setRoom_id(cmdStatus.room_id);
        sceneCmdClass.setNode_id(cmdStatus.node_id);
        sceneCmdClass.setAnd_or(cmdStatus.and_or);
        sceneCmdClass.setCamera_value(cmdStatus.camera_value);
        sceneCmdClass.setRemain_sec(cmdStatus.remain_sec);
        sceneCmdClass.setCompare(cmdStatus.compare);
        sceneCmdClass.setTrigger_sec(cmdStatus.trigger_sec);
        sceneCmdClass.setNode_name(cmdStatus.node_name);
        sceneCmdClass.setRoom_name(cmdStatus.room_name);
        sceneCmdClass.setCmdLen(cmdStatus.cmdLen);
        sceneCmdClass.setCmdLen_sensor(cmdStatus.cmdLen_sensor);
        sceneCmdClass.setCmd_class(cmdStatus.cmd_class);
        sceneCmdClass.setCmd(cmdStatus.cmd);
        sceneCmdClass.setParameters(cmdStatus.parameters);
        sceneCmdClass.setGeneric(cmdStatus.generic);
        sceneCmdClass.setSpecific(cmdStatus.specific);
        sceneCmdClass.setDevice_support_type(cmdStatus.device_support_type);
        sceneCmdClass.setRouting_sensor_binary(cmdStatus.routing_sensor_binary);
        return sceneCmdClass;
    }


    /**
     * Deletes the scene with this id from the selected camera; an unknown id changes nothing.
     */
    public void deleteSceneInfo(int sid) {
        mRealm.executeTransaction(new Realm.Transaction() {
            @Override
            public void execute(Realm realm) {
                SceneInfo sceneInfo = realm.where(SelectCameraInfo.class).findFirst().getCameraInfo().realmGet$sceneInfoList().where().equalTo("sceneID", sid).findFirst();
                if (sceneInfo != null) {
                    sceneInfo.deleteFromRealm();
                }
            }
        });
    }

    /**
     * Rewrites a stored scene from plain data; an unknown id throws inside the transaction, which
     * cancels it and passes the exception to the caller.
     */
    public void updateSceneInfo(ZwaveSceneAllInfoData sceneAllInfoData) {
        mRealm.executeTransaction(new Realm.Transaction() {
            @Override
            public void execute(Realm realm) {
                SceneInfo sceneInfo = realm.where(SelectCameraInfo.class).findFirst().getCameraInfo().realmGet$sceneInfoList().where().equalTo("sceneID", sceneAllInfoData.sceneID).findFirst();
                if (sceneInfo == null) {
                    throw new RuntimeException("update SceneInfo fail, scene id = " + sceneAllInfoData.sceneID);
                }
                sceneInfo.realmGet$event_cmd_Status_list().clear();
                sceneInfo.realmGet$action_cmd_Status_list().clear();
                convert2SceneInfo(realm, sceneInfo, sceneAllInfoData);
            }
        });
    }

    /**
     * Replaces the selected scene; an unknown id leaves no SelectedSceneInfo row.
     */
    public void selectSceneInfo(int sceneId) {
        mRealm.executeTransaction(new Realm.Transaction() {
            @Override
            public void execute(Realm realm) {
                realm.delete(SelectedSceneInfo.class);
                SceneInfo sceneInfo = realm.where(SelectCameraInfo.class).findFirst().getCameraInfo().realmGet$sceneInfoList().where().equalTo("sceneID", sceneId).findFirst();
                if (sceneInfo != null) {
                    SelectedSceneInfo selectedSceneInfo = realm.createObject(SelectedSceneInfo.class);
                    selectedSceneInfo.setSceneInfo(sceneInfo);
                }
            }
        });
    }

    public void deselectSceneInfo() {
        mRealm.executeTransaction(new Realm.Transaction() {
            @Override
            public void execute(Realm realm) {
                realm.delete(SelectedSceneInfo.class);
            }
        });
    }
    //---------SelectedScene end----------------

    //---------SelectedCamera start矩陣------------
    public CameraInfo getSelectCameraInfoFromRealm() {
        RealmResults<SelectCameraInfo> selectCameraList = mRealm.where(SelectCameraInfo.class).findAll();
        if (selectCameraList.size() > 1) {
            throw new RuntimeException("SelectedCameraInfo size > 1");
        }

        if (selectCameraList.isEmpty()) {
            throw new RuntimeException("SelectedCameraInfo size = 0");
        }

        return selectCameraList.first().getCameraInfo();
    }

    /**
     * Same selection check as getSelectCameraInfoFromRealm, but returns a CameraData converted
     * from the selected camera.
     */
    public CameraData getCurrentCameraDataFromRealm() {
        RealmResults<SelectCameraInfo> selectCameraList = mRealm.where(SelectCameraInfo.class).findAll();
        if (selectCameraList.size() > 1) {
            throw new RuntimeException("SelectedCameraInfo size > 1");
        }

        if (selectCameraList.isEmpty()) {
            throw new RuntimeException("SelectedCameraInfo size = 0");
        }

        return CameraInfoConverter.convertToCameraData(selectCameraList.first().getCameraInfo());
    }

    /**
     * Looks a camera up by camId and converts it, throwing when no row or several rows match.
     */
    public CameraData getCameraDataFromRealm(@NonNull String camId) {
        RealmResults<CameraInfo> selectCameraList = mRealm.where(CameraInfo.class).equalTo("camId", camId).findAll();
        if (selectCameraList.size() > 1) {
            throw new RuntimeException("SelectedCameraInfo size > 1");
        }

        if (selectCameraList.isEmpty()) {
            throw new RuntimeException("SelectedCameraInfo size = 0");
        }

        return CameraInfoConverter.convertToCameraData(selectCameraList.first());
    }

    /**
     * Returns null when the camera is missing or has no device with this node id; the result is a
     * managed object tied to mRealm's thread.
     */
    public DeviceInfo getDeviceInfoById(String camId, int nodeId){
        RealmResults<CameraInfo> cameraInfoRealmResults = mRealm.where(CameraInfo.class).equalTo("camId", camId).findAll();
        if(RealmUtils.isEmptyOrNull(cameraInfoRealmResults)){
            return null;
        }
        return cameraInfoRealmResults.first().realmGet$deviceInfoList().where().equalTo("node_id", nodeId).findFirst();
    }


    //---------SelectedCamera end------------

    @Override
    protected void onCleared() {
        // The flag is cleared first so the doorbell thread can exit, then subscriptions are
        // cancelled before mRealm and the shared socket are closed; nothing may use mRealm after
        // this.
        thisViewModelisisAlive = false;
        if (mCompositeDisposable != null) {
            mCompositeDisposable.clear();
            mCompositeDisposable = null;
        }

        mRealm.close();

        if(sock != null) {
            sock.close();
        }
        SVCameralistener.unRegisterReceiveState(this);

        super.onCleared();
    }


    //新增Sub娃娃機
    public boolean addSubCameraInfoInRealm(CameraData cameraData) {
        // A one-element array lets the anonymous transaction class set the result, since captured
        // locals must be effectively final.
        boolean[] isAddSuccess = {false};
        mRealm.executeTransaction(new Realm.Transaction() {
            @Override
            public void execute(Realm realm) {
                CameraInfo cameraInfo = realm.where(CameraInfo.class).equalTo("camId", cameraData.camId).findFirst();
                if (cameraInfo != null) {
                    isAddSuccess[0] = false;
                    return;
                }
                RealmResults<SelectCameraInfo> selectCameraList = realm.where(SelectCameraInfo.class).findAll();
                if (selectCameraList.size() > 1 || selectCameraList.isEmpty()) {
                    throw new RuntimeException("SelectedCameraInfo size > 1");
                }

                SelectCameraInfo selectCameraInfo = selectCameraList.first();
                CameraInfo realmCameraInfo = realm.createObject(CameraInfo.class, cameraData.camId);
                realmCameraInfo.setHomeId(selectCameraInfo.getCameraInfo().getCamId());
                realmCameraInfo.setName(cameraData.name);
                realmCameraInfo.setPassword(cameraData.password);
                realmCameraInfo.setStreamingType(cameraData.streamingType);
                realmCameraInfo.setUpdateIcon(cameraData.updateIcon);
                realmCameraInfo.setSave_admin(cameraData.save_admin);
                realmCameraInfo.setSave_account(cameraData.save_account);
                realmCameraInfo.setSave_password(cameraData.save_password);
                realmCameraInfo.setPath(cameraData.path);
                realmCameraInfo.setRegisterId(cameraData.registerId);
                realmCameraInfo.setPush_event(cameraData.push_event);
                realmCameraInfo.setSupport_sdCard(cameraData.support_sdCard);
                realmCameraInfo.setSupport_speaker(cameraData.support_speaker);
                realmCameraInfo.setSpeaker_volume(cameraData.speaker_volume);
                realmCameraInfo.setFunction_bits(cameraData.function_bits);
                realmCameraInfo.setTemperature_scale_is_Celsius(cameraData.temperature_scale_is_Celsius);
                realmCameraInfo.setMute_status(cameraData.mute_status);
                realmCameraInfo.setLive_on_off_status(cameraData.live_on_off_status);
                realmCameraInfo.setModel_id(cameraData.model_id);
                realmCameraInfo.setIs_use_gallery(cameraData.is_use_gallery);
                realmCameraInfo.setHome_alarm_status(cameraData.home_alarm_status);
                realmCameraInfo.setClientModelID(cameraData.clientModelID);
                realmCameraInfo.setIsPrivacy(cameraData.isPrivacy);
                if (selectCameraInfo.getCameraInfo().getDefaultCameraInfo() == null) {
                    selectCameraInfo.getCameraInfo().setDefaultCameraInfo(realmCameraInfo);
                }
                // Counted after createObject, so the new row is included: with 3 rows before, the
                // count is 4 and indexPosition becomes 1004.
                int newSort = realm.where(CameraInfo.class).findAll().size();
                realmCameraInfo.setIndexPosition(newSort + 1000);
                isAddSuccess[0] = true;
                subCameraArrayList.add(cameraData);
            }
        });
        return isAddSuccess[0];
    }

    /**
     * Lists the cameras whose homeId equals homeId, skipping the home camera itself.
     */
    public ArrayList<CameraData> getSubCameraListByHomeId(String homeId) {
        ArrayList<CameraData> subCameraList = new ArrayList<>();
        RealmResults<CameraInfo> cameraInfos = mRealm.where(CameraInfo.class).equalTo("homeId", homeId).findAll();
        for (CameraInfo cameraInfo : cameraInfos) {
            if (cameraInfo.getCamId().equals(homeId)) {
                continue;
            }
            if (cameraInfo.getHomeId().equals(homeId)) {
                subCameraList.add(CameraInfoConverter.convertToCameraData(cameraInfo));
            }
        }
        return subCameraList;
    }

    /**
     * Stores the alarm status on the selected camera, throwing inside the transaction when the
     * selection count is not exactly one.
     */
    public void updateAlarmStatus(int alarmStatus) {
        mRealm.executeTransaction(new Realm.Transaction() {
            @Override
            public void execute(Realm realm) {
                RealmResults<SelectCameraInfo> selectCameraList = mRealm.where(SelectCameraInfo.class).findAll();
                if (selectCameraList.size() > 1) {
                    throw new RuntimeException("SelectedCameraInfo size > 1");
                }

                if (selectCameraList.isEmpty()) {
                    throw new RuntimeException("SelectedCameraInfo size = 0");
                }

                selectCameraList.first().getCameraInfo().setHome_alarm_status(alarmStatus);
            }
        });
    }
    //更新娃娃機CAMDATA

    public boolean updateCameraInfo(CameraData cameraData) {
        CameraInfo cameraInfo = mRealm.where(CameraInfo.class).equalTo("camId", cameraData.camId).findFirst();
        if (cameraInfo == null) {
            return false;
        }
        mRealm.executeTransaction(new Realm.Transaction() {
            @Override
            public void execute(Realm realm) {
                CameraInfo realmCameraInfo = realm.where(CameraInfo.class).equalTo("camId", cameraData.camId).findFirst();
                if (realmCameraInfo == null) {
                    return;
                }
                realmCameraInfo.setHomeId(cameraData.homeId);
                realmCameraInfo.setName(cameraData.name);
                realmCameraInfo.setPassword(cameraData.password);
                realmCameraInfo.setStreamingType(cameraData.streamingType);
                realmCameraInfo.setUpdateIcon(cameraData.updateIcon);
                realmCameraInfo.setSave_admin(cameraData.save_admin);
                realmCameraInfo.setSave_account(cameraData.save_account);
                realmCameraInfo.setSave_password(cameraData.save_password);
                realmCameraInfo.setPath(cameraData.path);
                realmCameraInfo.setRegisterId(cameraData.registerId);
                realmCameraInfo.setPush_event(cameraData.push_event);
                realmCameraInfo.setSupport_sdCard(cameraData.support_sdCard);
                realmCameraInfo.setSupport_speaker(cameraData.support_speaker);
                realmCameraInfo.setSpeaker_volume(cameraData.speaker_volume);
                realmCameraInfo.setFunction_bits(cameraData.function_bits);
                realmCameraInfo.setTemperature_scale_is_Celsius(cameraData.temperature_scale_is_Celsius);
                realmCameraInfo.setMute_status(cameraData.mute_status);
                realmCameraInfo.setLive_on_off_status(cameraData.live_on_off_status);
                realmCameraInfo.setModel_id(cameraData.model_id);
                realmCameraInfo.setIs_use_gallery(cameraData.is_use_gallery);
                realmCameraInfo.setHome_alarm_status(cameraData.home_alarm_status);
                realmCameraInfo.setIsPrivacy(cameraData.isPrivacy);

                realmCameraInfo.setHouseModeType(cameraData.houseModeType);
                realmCameraInfo.setSupport_schedule_v2(cameraData.support_schedule_v2);
                realmCameraInfo.setSupport_sd_card_delete(cameraData.support_sd_card_delete);
                realmCameraInfo.setSupport_zwave(cameraData.support_zwave);
                realmCameraInfo.setSupport_night_mode(cameraData.support_night_mode);
                realmCameraInfo.setSupport_temperature(cameraData.support_temperature);
                realmCameraInfo.setUpdateIcon(cameraData.updateIcon);

                realmCameraInfo.setModel_id(cameraData.model_id);
                realmCameraInfo.setFunction_version(cameraData.function_version);
                realmCameraInfo.setFunction_usage(cameraData.function_usage);
                realmCameraInfo.setCamColor(cameraData.camColor);
                realmCameraInfo.setFirmware_version(cameraData.firmware_version);
                realmCameraInfo.setConfig_version(cameraData.config_version);

                realmCameraInfo.setClientModelID(cameraData.clientModelID);

                realmCameraInfo.setPush_resend_status(cameraData.push_resend_status);

                realmCameraInfo.setSupport_DropBox(cameraData.support_DropBox);
                realmCameraInfo.setAction_auto_upgrade(cameraData.action_auto_upgrade);
            }
        });
        return true;
    }
    //刪除Sub娃娃機

    public void deleteSubCameraInfoFromRealm(String camId) {
        final CameraInfo result = mRealm.where(CameraInfo.class).equalTo("camId", camId).findFirst();
        if (result != null) {
            mRealm.executeTransaction(new Realm.Transaction() {
                @Override
                public void execute(Realm realm) {
                    result.deleteFromRealm();
                }
            });
        }
        // Iterates over a copy because the observable list is modified inside the loop; the break
        // stops after the first match.
        for (CameraData cameraData : new ArrayList<CameraData>(subCameraArrayList)) {
            if (cameraData.camId.equals(camId)) {
                subCameraArrayList.remove(cameraData);
                break;
            }
        }
        //delete in camDataArrayList
        removeCameraDataFromMemory(camId);
        notifySubCameraList.call();
    }

    /**
     * Finds the first shared camera entry with this camId and removes it by index; nothing changes
     * when none matches.
     */
    private void removeCameraDataFromMemory(String camId) {
        int index = -1;
        for (int i = 0; i < shareData.camDataArrayList.size(); i++) {
            if (shareData.camDataArrayList.get(i).camId.equals(camId)) {
                index = i;
                break;
            }
        }
        if (index != -1) {
            shareData.camDataArrayList.remove(index);
        }
    }

    /**
     * Sub-cameras of the selected home as CameraData, leaving out the home camera; an empty list
     * when nothing is selected.
     */
    public ArrayList<CameraData> getSubCamerasFromHome() {
        ArrayList<CameraData> subCameraList = new ArrayList<>();
        RealmResults<SelectCameraInfo> selectCameraList = mRealm.where(SelectCameraInfo.class).findAll();
        if (selectCameraList.size() > 0) {
            SelectCameraInfo selectCamera = selectCameraList.first();
            RealmResults<CameraInfo> cameraInfos = mRealm.where(CameraInfo.class).equalTo("homeId", selectCamera.getCameraInfo().getCamId()).notEqualTo("camId", selectCamera.getCameraInfo().getCamId()).findAll();
            for (CameraInfo cameraInfo : cameraInfos) {
                subCameraList.add(CameraInfoConverter.convertToCameraData(cameraInfo));
            }
        }
        return subCameraList;
    }


    /**
     * Ids of every camera whose homeId equals the selected camera's camId; unlike
     * getSubCamerasFromHome the home camera itself is not excluded by the query.
     */
    public ArrayList<String> getSubandHomeCameraId() {
        ArrayList<String> subCameraList = new ArrayList<>();
        RealmResults<SelectCameraInfo> selectCameraList = mRealm.where(SelectCameraInfo.class).findAll();
        if (selectCameraList.size() > 0) {
            SelectCameraInfo selectCamera = selectCameraList.first();
            RealmResults<CameraInfo> cameraInfos = mRealm.where(CameraInfo.class).equalTo("homeId", selectCamera.getCameraInfo().getCamId()).findAll();
            for (CameraInfo cameraInfo : cameraInfos) {
                subCameraList.add(cameraInfo.getCamId());
            }
        }
        return subCameraList;
    }


    /**
     * Updates the sub-camera named by the SelectSubCameraInfo row from cameraData, including a new
     * camId. camId is the primary key, so a changed id is handled by creating a new row with the
     * new key and the old indexPosition, pointing the default camera and the selection at it, and
     * deleting the old row. For example selected "A" with cameraData.camId "B" renames the
     * in-memory entry to B, creates row B and deletes A, then the fields below fill row B.
     */
    public void updateCameraInfoForSubCamera(final CameraData cameraData) {
        mRealm.executeTransaction(new Realm.Transaction() {
            @Override
            public void execute(Realm realm) {
                SelectSubCameraInfo selectSubCameraInfo = realm.where(SelectSubCameraInfo.class).findFirst();
                CameraInfo realmCameraInfo = realm.where(CameraInfo.class).equalTo("camId", selectSubCameraInfo.getCameraInfo().getCamId()).findFirst();
                if (!selectSubCameraInfo.getCameraInfo().getCamId().equals(cameraData.camId)) {
                    for (int i = 0; i < subCameraArrayList.size(); i++) {
                        if (subCameraArrayList.get(i).camId.equals(selectSubCameraInfo.getCameraInfo().getCamId())) {
                            subCameraArrayList.get(i).camId = cameraData.camId;
                        }
                    }
                    CameraInfo renamed = realm.createObject(CameraInfo.class, cameraData.camId);
                    renamed.setIndexPosition(realmCameraInfo.indexPosition);
                    SelectCameraInfo main = realm.where(SelectCameraInfo.class).findFirst();
                    if (main != null && main.getCameraInfo() != null && main.getCameraInfo().getDefaultCameraInfo() != null
                            && main.getCameraInfo().getDefaultCameraInfo().getCamId().equals(realmCameraInfo.getCamId())) {
                        main.getCameraInfo().setDefaultCameraInfo(renamed);
                    }
                    realmCameraInfo.deleteFromRealm();
                    realmCameraInfo = renamed;
                    selectSubCameraInfo.setCameraInfo(realmCameraInfo);
                }

                // Matched by the new camId, so an entry renamed above also gets its name,
                // password, streaming type, model and path.
                for (int i = 0; i < subCameraArrayList.size(); i++) {
                    if (subCameraArrayList.get(i).camId.equals(cameraData.camId)) {
                        subCameraArrayList.get(i).name = cameraData.name;
                        subCameraArrayList.get(i).password = cameraData.password;
                        subCameraArrayList.get(i).streamingType = cameraData.streamingType;
                        subCameraArrayList.get(i).model_id = cameraData.model_id;
                        subCameraArrayList.get(i).path = cameraData.path;
                    }
                }

                realmCameraInfo.setHomeId(cameraData.homeId);
                realmCameraInfo.setName(cameraData.name);
                realmCameraInfo.setPassword(cameraData.password);
                realmCameraInfo.setStreamingType(cameraData.streamingType);
                realmCameraInfo.setUpdateIcon(cameraData.updateIcon);
                realmCameraInfo.setSave_admin(cameraData.save_admin);
                realmCameraInfo.setSave_account(cameraData.save_account);
                realmCameraInfo.setSave_password(cameraData.save_password);
                realmCameraInfo.setPath(cameraData.path);
                realmCameraInfo.setRegisterId(cameraData.registerId);
                realmCameraInfo.setPush_event(cameraData.push_event);
                realmCameraInfo.setSupport_sdCard(cameraData.support_sdCard);
                realmCameraInfo.setSupport_speaker(cameraData.support_speaker);
                realmCameraInfo.setSpeaker_volume(cameraData.speaker_volume);
                realmCameraInfo.setFunction_bits(cameraData.function_bits);
                realmCameraInfo.setTemperature_scale_is_Celsius(cameraData.temperature_scale_is_Celsius);
                realmCameraInfo.setMute_status(cameraData.mute_status);
                realmCameraInfo.setLive_on_off_status(cameraData.live_on_off_status);
                realmCameraInfo.setModel_id(cameraData.model_id);
                realmCameraInfo.setIs_use_gallery(cameraData.is_use_gallery);
                realmCameraInfo.setHome_alarm_status(cameraData.home_alarm_status);
                realmCameraInfo.setIsPrivacy(cameraData.isPrivacy);
                realmCameraInfo.setHouseModeType(cameraData.houseModeType);
                realmCameraInfo.setSupport_schedule_v2(cameraData.support_schedule_v2);
                realmCameraInfo.setSupport_sd_card_delete(cameraData.support_sd_card_delete);
                realmCameraInfo.setSupport_zwave(cameraData.support_zwave);
                realmCameraInfo.setSupport_night_mode(cameraData.support_night_mode);
                realmCameraInfo.setSupport_temperature(cameraData.support_temperature);
                realmCameraInfo.setUpdateIcon(cameraData.updateIcon);

                realmCameraInfo.setModel_id(cameraData.model_id);
                realmCameraInfo.setFunction_version(cameraData.function_version);
                realmCameraInfo.setFunction_usage(cameraData.function_usage);
                realmCameraInfo.setCamColor(cameraData.camColor);
                realmCameraInfo.setFirmware_version(cameraData.firmware_version);
                realmCameraInfo.setConfig_version(cameraData.config_version);
                realmCameraInfo.setClientModelID(cameraData.clientModelID);

                realmCameraInfo.setPush_resend_status(cameraData.push_resend_status);

                realmCameraInfo.setSupport_DropBox(cameraData.support_DropBox);
                realmCameraInfo.setAction_auto_upgrade(cameraData.action_auto_upgrade);
            }
        });
    }

    /**
     * Adds a selection row for the camId without deleting earlier ones; deselectSubCameraInfo and
     * initData remove them.
     */
    public void selectSubCameraInfo(String camId) {
        mRealm.executeTransaction(new Realm.Transaction() {
            @Override
            public void execute(Realm realm) {
                CameraInfo cameraInfo = realm.where(CameraInfo.class).equalTo("camId", camId).findFirst();
                if (cameraInfo != null) {
                    SelectSubCameraInfo selectSubCameraInfo = realm.createObject(SelectSubCameraInfo.class);
                    selectSubCameraInfo.setCameraInfo(cameraInfo);
                }
            }
        });
    }

    public void deselectSubCameraInfo() {
        mRealm.executeTransaction(new Realm.Transaction() {
            @Override
            public void execute(Realm realm) {
                realm.delete(SelectSubCameraInfo.class);
            }
        });

    }

    /**
     * True when the selected home has at least one camera besides itself; throws when the
     * selection count is not exactly one.
     */
    public boolean checkHasSubCamera() {
        RealmResults<SelectCameraInfo> selectCameraList = mRealm.where(SelectCameraInfo.class).findAll();
        if (selectCameraList.size() > 1 || selectCameraList.isEmpty()) {
            throw new RuntimeException("SelectedCameraInfo size > 1");
        }

        SelectCameraInfo selectCameraInfo = selectCameraList.first();
        RealmResults<CameraInfo> cameraInfos = mRealm.where(CameraInfo.class).equalTo("homeId", selectCameraInfo.getCameraInfo().getCamId()).notEqualTo("camId", selectCameraInfo.getCameraInfo().getCamId()).findAll();
        if (cameraInfos.size() > 0) {
            return true;
        } else {
            return false;
        }
    }

    /**
     * Chooses the camera to play: with one sub-camera it is used, with several the default camera
     * is used if set and otherwise the first, and with none the home camera itself.
     */
    public CameraData getSelectToPlayCameraInfo() {
        RealmResults<SelectCameraInfo> selectCameraList = mRealm.where(SelectCameraInfo.class).findAll();
        if (selectCameraList.size() > 1 || selectCameraList.isEmpty()) {
            throw new RuntimeException("SelectedCameraInfo size > 1");
        }

        SelectCameraInfo selectCameraInfo = selectCameraList.first();
        RealmResults<CameraInfo> cameraInfos = mRealm.where(CameraInfo.class).equalTo("homeId", selectCameraInfo.getCameraInfo().getCamId()).notEqualTo("camId", selectCameraInfo.getCameraInfo().getCamId()).findAll();
        if (cameraInfos.size() == 1) {   //只有一台子攝影機，就直接輸出
            return CameraInfoConverter.convertToCameraData(cameraInfos.first());
        } else if (cameraInfos.size() > 1) {
            if (selectCameraList.first().getCameraInfo().getDefaultCameraInfo() != null) {
                return CameraInfoConverter.convertToCameraData(selectCameraList.first().getCameraInfo().getDefaultCameraInfo());
            } else {
                return CameraInfoConverter.convertToCameraData(cameraInfos.first());
            }
        } else {
            return CameraInfoConverter.convertToCameraData(selectCameraList.first().getCameraInfo());
        }
    }


    /**
     * Sets the home's default live camera to the camId row; an unknown camId stores null, which
     * clears the default.
     */
    public void setDefaultCameraforLive(String camId) {
        mRealm.executeTransaction(new Realm.Transaction() {
            @Override
            public void execute(Realm realm) {
                CameraInfo tmpCameraInfo = realm.where(CameraInfo.class).equalTo("camId", camId).findFirst();
                RealmResults<SelectCameraInfo> selectCameraList = realm.where(SelectCameraInfo.class).findAll();
                if (selectCameraList.size() > 1 || selectCameraList.isEmpty()) {
                    throw new RuntimeException("SelectedCameraInfo size > 1");
                }

                SelectCameraInfo selectCameraInfo = selectCameraList.first();
                selectCameraInfo.getCameraInfo().setDefaultCameraInfo(tmpCameraInfo);
            }
        });
    }

    /**
     * Name of the home's default camera, or an empty string when none is set.
     */
    public String getDefaultCameraName() {
        RealmResults<SelectCameraInfo> selectCameraList = mRealm.where(SelectCameraInfo.class).findAll();
        if (selectCameraList.size() > 1 || selectCameraList.isEmpty()) {
            throw new RuntimeException("getDefaultCameraName size > 1");
        }

        SelectCameraInfo selectCameraInfo = selectCameraList.first();
        if (selectCameraInfo != null && selectCameraInfo.getCameraInfo().getDefaultCameraInfo() != null) {
            return selectCameraInfo.getCameraInfo().getDefaultCameraInfo().getName();
        } else {
            return "";
        }
    }

    /**
     * True when the selected home has a default camera set.
     */
    public boolean hasDefaultCamera() {
        RealmResults<SelectCameraInfo> selectCameraList = mRealm.where(SelectCameraInfo.class).findAll();
        if (selectCameraList.size() > 1 || selectCameraList.isEmpty()) {
            throw new RuntimeException("getDefaultCameraName size > 1");
        }

        SelectCameraInfo selectCameraInfo = selectCameraList.first();
        if (selectCameraInfo.getCameraInfo().getDefaultCameraInfo() == null) {
            return false;
        } else {
            return true;
        }
    }
    //update Camera Password

    public void updateVideoPasswordByCamId(String camId, String password) {
        // The async transaction runs on a Realm background thread and this method returns before
        // the write commits; executeTransactionAsync needs mRealm's thread to have a Looper.
        mRealm.executeTransactionAsync(realm -> {
            realm.where(CameraInfo.class).equalTo("camId", camId).findFirst().setPassword(password);
        });
    }

    public void updateAdminDataByCamId(String camId, String account, String password) {
        // Async like the method above, writing the saved account and password of the camId row.
        mRealm.executeTransactionAsync(realm -> {
            CameraInfo cameraInfo = realm.where(CameraInfo.class).equalTo("camId", camId).findFirst();
            cameraInfo.setSave_account(account);
            cameraInfo.setSave_password(password);
        });
    }

    /**
     * Switches the single PageSetting row between FROM_HOTKEY and FROM_SCENE, throwing when the
     * row count is not exactly one.
     */
    public void setSceneThenPageSouse2Hotkey(boolean isHotkey) {
        mRealm.executeTransaction(new Realm.Transaction() {
            @Override
            public void execute(Realm realm) {
                RealmResults<PageSetting> pageSettings = mRealm.where(PageSetting.class).findAll();
                if (pageSettings.isEmpty()) {
                    throw new RuntimeException(" setSceneThenPageSouse PageSetting size = 0");
                }

                if (pageSettings.size() > 1) {
                    throw new RuntimeException(" setSceneThenPageSouse PageSetting size > 1");
                }

                if(isHotkey) {
                    pageSettings.first().setSceneThenPageSouse(PageSetting.SceneThenPageSource.FROM_HOTKEY);
                }else{
                    pageSettings.first().setSceneThenPageSouse(PageSetting.SceneThenPageSource.FROM_SCENE);
                }
            }
        });
    }

    /**
     * Fetches groups through GSScSenderObservable on the shared socket: the reply is parsed, every
     * child of each 249 TLV is stored as a group in its own transaction, and completion deletes
     * missing groups when something was stored. Then it either chains to getHouseModeoIntoRealm
     * when isFirstSelectCamera is true or raises getGroupFinishThanGotoHotkey.
     */
    public void getAllGroupInfoIntoRealm(boolean isFirstSelectCamera) {
        groupId.clear();
        // The children are not filtered by type here, so each child of a 249 TLV is parsed as a
        // group record.
        Disposable disposable = GSScSenderObservable.create(sock, socketPort, ZwaveRequestDataFactory.getGroupInfo(cd.camId, cd.save_account, cd.save_password))
                .subscribeOn(Schedulers.io())
                .map(GSScMessage::new)
                .flatMap((GSScMessage gsScMessage) -> Observable.fromIterable(gsScMessage.getTlvs()))
                .filter(tlv -> tlv.getType() == 249)
                .map((TLV tlv) -> new TLVArray(tlv.getBuffer(), TLV.VERSION.TWO))
                .flatMap((TLVArray tlvArray) -> Observable.fromIterable(tlvArray))
                .subscribe(tlv -> {
                    parseDone = true;
                    Realm realm = Realm.getDefaultInstance();
                    realm.executeTransaction(realm1 -> {
                        CameraInfo cameraInfo = realm1.where(SelectCameraInfo.class).findFirst().getCameraInfo();
                        if (cameraInfo != null) {
                            addGroupToRealm(tlv.getBuffer(), cameraInfo, realm1);
                        }
                    });
                    realm.close();
                }, throwable -> {
                    Log.e(TAG, throwable.toString());
                    new Handler(Looper.getMainLooper()).post(()-> {
                        showGetFail.call();
                    });

                }, () -> {
                    Log.d(TAG, "getAllGroupInfoIntoRealm onComplete");
                    if(parseDone){
                        Realm realm = Realm.getDefaultInstance();
                        realm.executeTransaction(realm1 -> checkThanDelectNotExistGroup(realm1));
                        realm.close();
                    }
                    parseDone = false;
                    // On the first selection the done event is raised at the end of the house mode
                    // fetch instead, so the UI waits for both steps.
                    if(isFirstSelectCamera){
                        getHouseModeoIntoRealm();
                    }else {
                        new Handler(Looper.getMainLooper()).post(()-> {
                            getGroupFinishThanGotoHotkey.call();
                        });
                    }
                });

        mCompositeDisposable.add(disposable);
    }
    //改變所有房間推播狀態

    public void updateAllPushSetting(final CameraData cameraData, final String account, final String pwd) {
        // Returns without sending when any argument is null.
        if (cameraData == null || account == null || pwd == null) {
            return;
        }
        Log.e(TAG, "update AllPushSetting: Send ~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~" + ((cameraData.home_alarm_status == 1) ? " OPEN" : "CLOSE"));
        // Sends the all-push on/off request for home_alarm_status and reads no reply; the stream
        // completes once the datagram is sent, and the 20 s timeout only bounds that work.
        Disposable disposable = Observable.create(emitter -> {
            try {
                byte[] allPushOpenCloseRequest = PushRequestDataFactory.getAllPushOpenCloseRequest(cameraData.camId, cameraData.save_account,
                        cameraData.save_password, account, pwd, cameraData.home_alarm_status);
                DatagramSocket sock = new DatagramSocket();
                sock.send(new DatagramPacket(allPushOpenCloseRequest, allPushOpenCloseRequest.length, InetAddress.getLocalHost(), socketPort));
                sock.close();
                emitter.onComplete();
            } catch (Exception e) {
                e.printStackTrace();
                emitter.onError(e);
                // After onError the emitter is already terminated, so this onComplete has no
                // effect.
                emitter.onComplete();
            }
        }).timeout(20, TimeUnit.SECONDS).subscribeOn(Schedulers.io()).subscribe(result -> {
        }, throwable -> {
            Log.e(TAG, throwable.toString());
        }, () -> {
            Log.d(TAG, "updateAllPushSetting onComplete");
        });
        mCompositeDisposable.add(disposable);
    }


    public void setPushEventToServer(final CameraData cameraData){
        // Reads the camera's stored push_event on the io thread with its own Realm and sends it
        // with the camera name; if the camId is not stored, nothing is sent and the stream just
        // completes.
        Disposable mSetPushEventToServerDis =Observable.create(new ObservableOnSubscribe<Integer>() {
            @Override
            public void subscribe(ObservableEmitter<Integer> emitter) throws Exception {
                DatagramSocket sock = new DatagramSocket();
                Realm realm = Realm.getDefaultInstance();
                CameraInfo cameraInfo = realm.where(CameraInfo.class).equalTo("camId", cameraData.camId).findFirst();
                if(cameraInfo != null){
                    byte[] setGatewayPush = CameraRequestDataFactory.setGatewayPush(cameraData.camId, cameraData.save_account,
                            cameraData.save_password, cameraData.name, cameraInfo.getPush_event());
                    sock.send(new DatagramPacket(setGatewayPush, setGatewayPush.length, InetAddress.getLocalHost(), socketPort));
                    emitter.onNext(1);

                }
                realm.close();
                sock.close();
                emitter.onComplete();
            }
        }).subscribeOn(Schedulers.io()).timeout(10, TimeUnit.SECONDS).observeOn(AndroidSchedulers.mainThread())
                .subscribe(result -> {}, throwable -> {}, () -> {
                    Log.i("DevTest", "setPushEventToServer: onComplete!!!");
                });
    }

    /**
     * Asks for the house mode over the shared socket and stores the fourth byte of each 249 child
     * as the house mode of cd's camera; completion raises getGroupFinishThanGotoHotkey, while an
     * error raises showGetFail instead.
     */
    public void getHouseModeoIntoRealm() {
        Disposable disposable = GSScSenderObservable.create(sock, socketPort, getHouseModeAllInfo(cd.camId, cd.save_account, cd.save_password))
                .subscribeOn(Schedulers.io())
                .map(GSScMessage::new)
                .flatMap((GSScMessage gsScMessage) -> Observable.fromIterable(gsScMessage.getTlvs()))
                .filter(tlv -> tlv.getType() == 249)
                .map((TLV tlv) -> new TLVArray(tlv.getBuffer(), TLV.VERSION.TWO))
                .flatMap((TLVArray tlvArray) -> Observable.fromIterable(tlvArray))
                .subscribe(tlv -> {
                    updateHouseMode(cd.camId, tlv.getBuffer()[3]);
                }, throwable -> {
                    Log.e(TAG, throwable.toString());
                    // SingleLiveEvent.call is posted to the main looper, since this runs on the io thread.
                    new Handler(Looper.getMainLooper()).post(()-> {
                        showGetFail.call();
                    });
                }, () -> {
                    Log.d(TAG, "getHouseModeoIntoRealm onComplete");
                    new Handler(Looper.getMainLooper()).post(()->{
                        getGroupFinishThanGotoHotkey.call();
                    });
                });
        mCompositeDisposable.add(disposable);
    }

    /**
     * Builds the house mode request as a TLVArray of typed fields, with one more TLVArray nested
     * as the type 249 payload, the same nesting the reply parsers unpack; it is wrapped in a
     * GSScMessage with message type -3 and returned as bytes.
     */
    private byte[] getHouseModeAllInfo(String camId, String account, String password) {
        //Init TLV
        TLVArray allCamTypeArray = new TLVArray();
        allCamTypeArray.add(new TLV(1, 0, TLV.VERSION.TWO));                 //get information
        allCamTypeArray.add(new TLV(2, camId, TLV.VERSION.TWO));                                   //camID
        allCamTypeArray.add(new TLV(14, account, TLV.VERSION.TWO));                              //Account
        allCamTypeArray.add(new TLV(15, password, TLV.VERSION.TWO));                // PWD
        allCamTypeArray.add(new TLV(248, req_get_type, TLV.VERSION.TWO));
        TLVArray innerTLVArray = new TLVArray();
        innerTLVArray.add(new TLV(241, 0x00000000, TLV.VERSION.TWO));
        allCamTypeArray.add(new TLV(249, innerTLVArray.toByteArray(), TLV.VERSION.TWO));
        allCamTypeArray.add(new TLV(254, 0x00000000, TLV.VERSION.TWO));
        GSScMessage gsScMessage = new GSScMessage((byte) -3, allCamTypeArray);
        return gsScMessage.toByteArray();
    }

    /**
     * Writes the house mode onto the camId row using its own Realm, so it can run on the io
     * thread; an unknown camId changes nothing.
     */
    public void updateHouseMode(String camId, int houseModeType) {
        Realm realm = Realm.getDefaultInstance();
        realm.executeTransaction(realm1 -> {
            RealmResults<CameraInfo> cameraInfoRealmResults = realm1.where(CameraInfo.class).equalTo("camId", camId).findAll();
            if (cameraInfoRealmResults.size() == 0) {
                return;
            }
            cameraInfoRealmResults.first().setHouseModeType(houseModeType);
        });
        realm.close();
    }

    /**
     * Selected camera through mRealm, for callers on mRealm's thread.
     */
    public CameraInfo getSelectedCameraInfo(){
        return mRealm.where(SelectCameraInfo.class).findFirst().getCameraInfo();
    }

    /**
     * Standalone group merge with its own Realm and transaction: a new group is copied into Realm
     * and added to the list, and an existing one has every field overwritten.
     */
    private void addGroupToRealm(byte[] buffer){
        Realm realm = Realm.getDefaultInstance();
        realm.executeTransaction(realm1 -> {
            GroupInfo receGroupInfo= new GroupInfo(buffer);
            receGroupInfo.realmSet$devices(new RealmList<>());
            groupId.add(receGroupInfo.getGroup_id());

            GroupInfo realmGroupInfo = realm1.where(SelectCameraInfo.class).findFirst().getCameraInfo().realmGet$groupInfoList().where().equalTo("group_id", receGroupInfo.getGroup_id()).findFirst();
            if(realmGroupInfo == null){
                //沒有資料, 需要新增
                realm1.copyToRealm(receGroupInfo);
                realm1.where(SelectCameraInfo.class).findFirst().getCameraInfo().realmGet$groupInfoList().add(receGroupInfo);
            }else{
                //進行資料更新
                realmGroupInfo.setHumi_node_id(receGroupInfo.getHumi_node_id());
                realmGroupInfo.setIndex(receGroupInfo.getIndex());
                realmGroupInfo.setLux_node_id(receGroupInfo.getLux_node_id());
                realmGroupInfo.setTemp_node_id(receGroupInfo.getTemp_node_id());
                realmGroupInfo.setNode_id(receGroupInfo.getNode_id());
                realmGroupInfo.setNum_nodes(receGroupInfo.getNum_nodes());
                realmGroupInfo.setReserved(receGroupInfo.getReserved());
                realmGroupInfo.setRoom_count(receGroupInfo.getRoom_count());
                realmGroupInfo.setRoom_name(receGroupInfo.getRoom_name());
                realmGroupInfo.setCam_id(receGroupInfo.getCam_id());
            }
        });
        realm.close();
    }

    /**
     * Group merge used inside a caller's transaction: it records the id in groupId, appends new
     * groups, and rewrites stored fields only when they differ, comparing the node id arrays with
     * Arrays.equals.
     */
    private void addGroupToRealm(byte[] buffer, CameraInfo cameraInfo, Realm realm1){
        if(cameraInfo != null){
            GroupInfo receGroupInfo= new GroupInfo(buffer);
            // The received group gets an empty device list before it is stored or compared.
            receGroupInfo.realmSet$devices(new RealmList<>());
            groupId.add(receGroupInfo.getGroup_id());

            GroupInfo realmGroupInfo = cameraInfo.realmGet$groupInfoList().where().equalTo("group_id", receGroupInfo.getGroup_id()).findFirst();
            if(realmGroupInfo == null){
                //沒有資料, 需要新增
                cameraInfo.realmGet$groupInfoList().add(receGroupInfo);
            }else{
                //進行資料更新
                if(realmGroupInfo.getHumi_node_id() != receGroupInfo.getHumi_node_id()) {
                    realmGroupInfo.setHumi_node_id(receGroupInfo.getHumi_node_id());
                }

                if(realmGroupInfo.getIndex() != receGroupInfo.getIndex()) {
                    realmGroupInfo.setIndex(receGroupInfo.getIndex());
                }

                if(realmGroupInfo.getLux_node_id() != receGroupInfo.getLux_node_id()) {
                    realmGroupInfo.setLux_node_id(receGroupInfo.getLux_node_id());
                }

                if(realmGroupInfo.getTemp_node_id() != receGroupInfo.getTemp_node_id()) {
                    realmGroupInfo.setTemp_node_id(receGroupInfo.getTemp_node_id());
                }

                if(!Arrays.equals(realmGroupInfo.getNode_id(), receGroupInfo.getNode_id())) {
                    realmGroupInfo.setNode_id(receGroupInfo.getNode_id());
                }

                if(realmGroupInfo.getNum_nodes() != receGroupInfo.getNum_nodes()) {
                    realmGroupInfo.setNum_nodes(receGroupInfo.getNum_nodes());
                }

                if(realmGroupInfo.getReserved() != receGroupInfo.getReserved()) {
                    realmGroupInfo.setReserved(receGroupInfo.getReserved());
                }

                if(realmGroupInfo.getRoom_count() != receGroupInfo.getRoom_count()) {
                    realmGroupInfo.setRoom_count(receGroupInfo.getRoom_count());
                }

                if(!realmGroupInfo.getRoom_name().equals(receGroupInfo.getRoom_name())) {
                    realmGroupInfo.setRoom_name(receGroupInfo.getRoom_name());
                }
            }

        }
    }

    /**
     * Reconciles stored groups against groupId inside the caller's transaction; an empty groupId
     * clears the group list, and a NullPointerException, as when nothing is selected, is printed.
     */
    private void checkThanDelectNotExistGroup(Realm realm) {
        try {
            if(groupId.size() > 0){
                for(GroupInfo groupInfo : new ArrayList<GroupInfo>(realm.where(SelectCameraInfo.class).findFirst().getCameraInfo().realmGet$groupInfoList())) {
                    boolean isDelete = true;
                    for(Integer index : groupId) {
                        if(index == groupInfo.getGroup_id()){
                            isDelete = false;
                            break;
                        }
                    }
                    if(isDelete){
                        groupInfo.deleteFromRealm();
                    }
                }
            } else {
                realm.where(SelectCameraInfo.class).findFirst().getCameraInfo().realmGet$groupInfoList().clear();
            }
        }catch (NullPointerException e) {
            e.printStackTrace();
        }
    }

    /**
     * Authority of the selected camera, throwing when the selection count is not exactly one.
     */
    public int getUserAuthority() {
        RealmResults<SelectCameraInfo> selectCameraList = mRealm.where(SelectCameraInfo.class).findAll();
        if (selectCameraList.isEmpty()) {
            throw new RuntimeException("SelectedCameraInfo size = 0");
        }

        if (selectCameraList.size() > 1) {
            throw new RuntimeException("SelectedCameraInfo size > 1");
        }
        return selectCameraList.first().getCameraInfo().getCurrentAuthority();
    }

    /**
     * Fetches one node's setpoint over the shared socket; each 249 child is parsed as setpoint
     * data, stored in Realm on the io thread and posted to receviceSetpointValueEvent. Completion
     * posts receviceSetpointValueStatusEvent, while an error is only logged, so that status event
     * is not raised after an error.
     */
    public void getSetpointStatus(int node) {
        Disposable disposable = GSScSenderObservable.create(sock, socketPort, ZwaveSetpointValueRequestDataFactory.getSetpointValueReq(cd.camId, cd.save_account, cd.save_password, node))
                .subscribeOn(Schedulers.io())
                .map(GSScMessage::new)
                .flatMap((GSScMessage gsScMessage) -> Observable.fromIterable(gsScMessage.getTlvs()))
                .filter((TLV th) -> th.getType() == 249)
                .map((TLV tlv) -> new TLVArray(tlv.getBuffer(), TLV.VERSION.TWO))
                .flatMap((TLVArray tlvArray) -> Observable.fromIterable(tlvArray))
                .observeOn(Schedulers.io())
                .subscribe(
                        tlv -> {
                            SetpointTempData receviceData = new SetpointTempData(tlv.getBuffer());
                            Log.i("SetpointDebug", "getSetpointStatus: receviceData node id = " + receviceData.getNodeId());
                            updateDelayThermostatValueToRealm(receviceData.getNodeId(), receviceData.getTempValue());
                            new Handler(Looper.getMainLooper()).post(()-> {
                                receviceSetpointValueEvent.setValue(receviceData);
                            });
                        },
                        throwable -> {
                            Log.e(TAG, throwable.toString());
                        },
                        () -> {
                            new Handler(Looper.getMainLooper()).post(()-> {
                                receviceSetpointValueStatusEvent.call();
                            });
                            Log.d(TAG, "getSetpointStatus onComplete");
                        }
                );
        mCompositeDisposable.add(disposable);
    }

    /**
     * Stores a setpoint on the selected camera's device using its own Realm, so it works on worker
     * threads; a missing or invalid device changes nothing.
     */
    private void updateDelayThermostatValueToRealm(int nodeId, int tempValue){
        Realm realm = Realm.getDefaultInstance();
        realm.executeTransaction(realm1 -> {
            DeviceInfo deviceInfo = realm1.where(SelectCameraInfo.class).findFirst().getCameraInfo().realmGet$deviceInfoList().where().equalTo("node_id", nodeId).findFirst();
            if(deviceInfo == null || !deviceInfo.isValid()){
                return;
            }
            deviceInfo.setThemostatSetpointTempValue(tempValue);
        });
        realm.close();
    }

    /**
     * Writes progress both to the device's colorful status and to the cmd_on_off_status of its
     * command class 38 entry; the device and that entry must exist, since both are dereferenced.
     */
    public void updateColorPickerProgressForFibaroStripById(String camId, int nodeId, int progress) {
        mRealm.executeTransaction(realm -> {
            DeviceInfo deviceInfo = realm.where(SelectCameraInfo.class).findFirst().getCameraInfo().realmGet$deviceInfoList().where().equalTo("node_id", nodeId).findFirst();
            deviceInfo.setColorful_power_on_off_status(progress);
            CmdClassInfo cmdClassInfo = deviceInfo.getCmdClassList().where().equalTo("cmd_class", 38).findFirst();
            Log.i("ZwaveUpdateData", "updateColorPickerProgressForFibaroStripById: cmdClassInfo.cmd_on_off_status = " + cmdClassInfo.getCmd_on_off_status());
            cmdClassInfo.setCmd_on_off_status(progress);
        });
    }

    //NodeId寫入到DB, 溫度與ID關聯
    public void updateDelayThermostatValueToRealm(ZwaveAllInfoData zwaveAllInfoData){
        // Synchronous transaction on mRealm, so unlike the int overload it must run on mRealm's
        // thread and needs the node to exist.
        mRealm.executeTransaction(realm -> {
            DeviceInfo deviceInfo = realm.where(SelectCameraInfo.class).findFirst().getCameraInfo().realmGet$deviceInfoList().where().equalTo("node_id", zwaveAllInfoData.node_id).findFirst();
            deviceInfo.setThemostatSetpointTempValue(zwaveAllInfoData.themostatSetpointTempValue);
        });
    }

    /**
     * Sends one online-status request listing the camIds of every stored CameraInfo, across homes,
     * and reads no reply here; an empty table still sends a request with an empty list.
     */
    public void sendCheckAllCamIDsOnlineStatusRequst() {
        Disposable resetDis = Observable.create(new ObservableOnSubscribe<Integer>()
        {
            @Override
            public void subscribe(ObservableEmitter<Integer> emitter) throws Exception {
                DatagramSocket sock = new DatagramSocket();
                Realm realm = Realm.getDefaultInstance();
                RealmResults<CameraInfo> cameraInfoList =  realm.where(CameraInfo.class).findAll();
                if(cameraInfoList != null){
                    ArrayList<String> camIDs = new ArrayList<String>();
                    for(CameraInfo info : cameraInfoList){
                        camIDs.add(info.getCamId());
                    }
                    byte[] camIDStrConvertBytesReq = CameraRequestDataFactory.getCameraIDOnlineStatus(camIDs);
                    sock.send(new DatagramPacket(camIDStrConvertBytesReq, camIDStrConvertBytesReq.length, InetAddress.getLocalHost(), socketPort));
                }
                sock.close();
                realm.close();
                emitter.onNext(1);
                emitter.onComplete();
            }
        }).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(data -> {
        }, throwable -> Log.e(TAG, "tlv error:" + throwable.toString()), () -> {
            Log.i(TAG, "sendCheckAllCamIDsOnlineStatus complete");
        });
        mCompositeDisposable.add(resetDis);
    }

    /**
     * Parses the version text as an int, e.g. "12" stores 12, while "1.2" throws
     * NumberFormatException, which is logged and leaves the stored version as it was.
     */
    public void updateFwVer(String camId, String fwVer){
        Realm realm = Realm.getDefaultInstance();
        realm.executeTransaction(realm1 -> {
            RealmResults<CameraInfo> cameraInfoRealmResults = realm1.where(CameraInfo.class).equalTo("camId", camId).findAll();
            if(cameraInfoRealmResults.size() == 0) {
                return;
            }
            CameraInfo cameraInfo = cameraInfoRealmResults.first();
            try {
                cameraInfo.setFirmware_version(Integer.parseInt(fwVer));
            }catch (Exception e) {
                Log.e(TAG, "updateFwVer error:" + e.toString());
            }
        });
        realm.close();
    }

    /**
     * Sends an online-status request for one camId and reads no reply; the disposable is not
     * stored.
     */
    public void sendCheckSingleCamIDsOnlineStatusRequst(String camId) {
        Disposable resetDis = Observable.create(new ObservableOnSubscribe<Integer>()
        {
            @Override
            public void subscribe(ObservableEmitter<Integer> emitter) throws Exception {
                DatagramSocket sock = new DatagramSocket();
                byte[] camIDStrConvertBytesReq = CameraRequestDataFactory.getSingleCameraOnlineStatus(camId);
                sock.send(new DatagramPacket(camIDStrConvertBytesReq, camIDStrConvertBytesReq.length, InetAddress.getLocalHost(), socketPort));
                sock.close();
                emitter.onNext(1);
                emitter.onComplete();
            }
        }).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(data -> {
        }, throwable -> Log.e(TAG, "tlv error:" + throwable.toString()), () -> {
            Log.i(TAG, "sendCheckSingleCamIDsOnlineStatusRequst complete");
        });
    }

    /**
     * Blocking fetch for the second device part, with a 40 s timeout. Every 249 TLV is read (the
     * gateway gives one a node record), and it stores only type-240 children. Then it runs the
     * same reconcile and done steps as the first part.
     */
    private void getSecondDevices( final CameraData cd, final boolean isAll, final boolean isFromScene) {
        try (DatagramSocket sock = new DatagramSocket()) {
            byte[] req = CameraRequestDataFactory.getSecondPackageDeviceAllInfo(cd.camId, cd.save_account, cd.save_password);
            // 40 s here against 30 s for the first part, and a local socket rather than the shared
            // one.
            sock.setSoTimeout(40000);
            sock.send(new DatagramPacket(req, req.length, InetAddress.getLocalHost(), socketPort));
            byte[] buf = new byte[1024 * 1024];
            sock.receive(new DatagramPacket(buf, 1024 * 1024));
            CameraFailReasonParseData failReasonParseData = new CameraFailReasonParseData(buf);
            if (failReasonParseData.responseCode == 0) {

                for (TLV tlv : failReasonParseData.GSScMessage.getTlvs()) {
                    if (tlv.getType() == 249) { //若tlv Type 多包，有個TLVArray，需要再Parse一次
                        Realm realm = Realm.getDefaultInstance();
                        realm.executeTransaction(realm1 -> {
                            CameraInfo cameraInfo = realm1.where(SelectCameraInfo.class).findFirst().getCameraInfo();
                            if (cameraInfo != null && cameraInfo.isValid()) {
                                Log.i("DevTest", "getSecondDevices: ready to parse second...");
                                for (TLV tlv_child : new TLVArray(tlv.getBuffer(), TLV.VERSION.TWO)) {
                                    // In this packet only type 240 children are stored; other
                                    // child types are skipped.
                                    if (tlv_child.getType() == 240) {
                                        saveDeviceInfoToRealm(cameraInfo, tlv_child.getBuffer(), realm1);
                                    }
                                }
                            }
                        });
                        realm.close();
                    }
                }

                // -----------裝置資訊接收結束----------
                checkNotExistDevice();         //檢查刪除現實已不存在的裝置
                // The same completion branches as the first part, now with deviceNodeIds holding
                // the nodes of both packets.
                if (!isAll) {
                    if (!isFromScene) {
                        checkSetPointDeviceInfo();
                    }
                    if (CameraUtils.isSupportThermostatSchedule(cd.function_bits) && setpointNodeIds.size() > 0 && !isFromScene) {
                        getSetpointStatus(cd); //要取得這個setpoint的temperature 值
                    }
                    new Handler(Looper.getMainLooper()).post(() -> {
                        getZwaveInfoDoneEvent.call();
                    });
                } else {
                    initSceneDeviceInfoMap(cd.camId);
                    new Handler(Looper.getMainLooper()).post(() -> {
                        getZwaveInfoDoneEvent.call();
                    });
                }
                Log.d(TAG, "getSecondDevices success.");
            } else {
                new Handler(Looper.getMainLooper()).post(() -> {
                    getZwaveInfoFailEvent.setValue(failReasonParseData);
                });
            }


        } catch (Exception e) {
            new Handler(Looper.getMainLooper()).post(() -> {
                getZwaveInfoOnErrorEvent.setValue(e);
            });
            e.printStackTrace();
        }
    }

    /**
     * Called for doorbell-capable cameras reported online: missing saved credentials ask the UI
     * for admin info, and independently the camId is queued when bit value 2 of push_event is
     * clear, e.g. push_event 5 gives 5 & 2 = 0 and is queued, while 6 gives 2 and is not.
     */
    public void doCheckDoorbellRegester(String camId){
        Realm realm = Realm.getDefaultInstance();
        realm.executeTransaction(realm1 -> {
            CameraInfo cameraInfo = realm1.where(CameraInfo.class).equalTo("camId", camId).findFirst();

            if(cameraInfo.getSave_account() == null || cameraInfo.getSave_password() == null){
                new Handler(Looper.getMainLooper()).post(new Runnable() {
                    @Override
                    public void run() {
                        inputAdminInfoEvent.setValue(camId);
                    }
                });
            }

            if(2 != (cameraInfo.getPush_event() & 2)){
                waitForRegistDoorbellPush.add(cameraInfo.getCamId());
            }
        });
        realm.close();
    }

    /**
     * Background loop that drains waitForRegistDoorbellPush once a second while the view model is
     * alive. For the head camId it checks bit value 2 of push_event again, sends a doorbell push
     * request with that bit added, e.g. 5 | 2 = 7, and on a success reply within 20 s stores the
     * bit in Realm. The head is removed after each attempt whether it succeeded or failed, so a
     * failed camId waits for the next doorbellcheck to queue it again.
     */
    private void createRegisterPushTask(){
        new Thread(() -> {
            while(thisViewModelisisAlive){
                while(waitForRegistDoorbellPush.size() > 0 && thisViewModelisisAlive) {
                    // peekFirst leaves the id in the queue until pollFirst below, so size stays
                    // above zero while it is handled.
                    String camId = waitForRegistDoorbellPush.peekFirst();
                    Log.d("DevTest", "createRegisterPushTask has camId to register doorbell push:" + camId);
                    Realm realm = Realm.getDefaultInstance();
                    CameraInfo cameraInfo = realm.where(CameraInfo.class).equalTo("camId", camId).findFirst();
                    if(cameraInfo != null) {
                        Log.d("DevTest", "createRegisterPushTask has found camId:" + camId + ", push event:" + cameraInfo.getPush_event());
                    }
                    // Checked again because the bit may have been stored after the id was queued;
                    // if so the id is just removed.
                    if(cameraInfo != null && (cameraInfo.getPush_event() & 2) != 2){
                        try{
                            Log.d("DevTest", "createRegisterPushTask ready to register doorbell push:" + camId);
                            DatagramSocket socket = new DatagramSocket();
                            int eventCode = 2 | cameraInfo.getPush_event();
                            byte[] request =  CameraRequestDataFactory.setDoorbellPush(cameraInfo.getCamId(), cameraInfo.getName(), eventCode);
                            byte[] rxBuffer = new byte[512];
                            socket.setSoTimeout(20000);
                            socket.send(new DatagramPacket(request, request.length, InetAddress.getLocalHost(), socketPort));
                            Log.d("DevTest", "createRegisterPushTask has send data to register doorbell push:" + camId);
                            socket.receive(new DatagramPacket(rxBuffer, 512));
                            Log.d("DevTest", "createRegisterPushTask has receive data camId:" + camId);
                            CameraFailReasonParseData failReasonParseData = new CameraFailReasonParseData(rxBuffer);
                            if(failReasonParseData.responseCode == 0){
                                // The camera object belongs to the realm opened on this thread, so
                                // the write uses that instance.
                                realm.executeTransaction(realm1 -> {
                                    cameraInfo.setPush_event(cameraInfo.getPush_event() | 2);
                                    Log.d("DevTest", "createRegisterPushTask update push event camId:" + camId);
                                });
                            }
                            socket.close();
                        }catch (SocketException e){
                            e.printStackTrace();
                        } catch (UnknownHostException e) {
                            e.printStackTrace();
                        } catch (IOException e) {
                            e.printStackTrace();
                        }
                    }
                    realm.close();
                    // Removes the head after the attempt, not before, so an id queued twice is
                    // handled twice.
                    waitForRegistDoorbellPush.pollFirst();
                    try {
                        Thread.sleep(1000);
                    } catch (InterruptedException e) {
                        e.printStackTrace();
                    }
                }
                try {
                    Thread.sleep(1000);
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
            }
        }).start();
    }

    /**
     * Handles an online-status packet only when it has more than 6 bytes; the unsigned byte at
     * index 5 is the message type, and types 20 and 23 are parsed as camera online status.
     * Doorbell-capable models go to doCheckDoorbellRegester, which opens its own Realm, so this
     * callback may run on the listener's thread.
     */
    @Override
    public void isReceived(byte[] data) {
        if (6 < data.length) {
            CamIDOnlineStatusData camIDOnlineStatusData = new CamIDOnlineStatusData();
            int msg_type = Utility.toUnsigned(data[5]);
            Log.d(TAG, String.format("6039 rx msg_type = 0x%x", msg_type));
            switch (msg_type) {
                case 20:
                case 23:
                    try {
                        int processedLen = camIDOnlineStatusData.Parse(data);
                        // A negative processed length means parsing did not succeed, so the packet
                        // is ignored.
                        if (processedLen >= 0) {
                            String camId = camIDOnlineStatusData.camID;
                            if(CameraUtils.isSupportDoorBell(camIDOnlineStatusData.Online_modelID)){
                                doCheckDoorbellRegester(camId);
                            }
                        }
                    }catch (Exception e){
                        Log.e(TAG, "CamIDOnlineStatusData Parse failed", e);
                    }
                    break;
                default:
                    Log.d(TAG, String.format("not handling msg_type = 0x%x", msg_type));
                    break;
            }
        }
    }
}
