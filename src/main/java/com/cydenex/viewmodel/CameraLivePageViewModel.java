/*
 * Runs the live-page work for one camera: Realm reads and writes of CameraInfo, and UDP
 * request/response exchanges with a service on the local host at port 6037. Each network method
 * builds a packet through a request factory and sends it from a fresh DatagramSocket on the io
 * scheduler. It waits up to 10 seconds for one reply and handles the parsed reply on the main
 * thread, signalling observers through the public SingleLiveEvent fields.
 * getMotiondetectorSettings stores motion-detection grid values in the public max_x, max_y, cnts
 * and x0..y1 fields, and setMotiondetectorSettings sends whatever those fields hold, so edits are
 * made to them between the two calls. The Realm instance and the pending subscriptions are
 * released in onCleared.
 */
package com.cydenex.viewmodel;

import android.util.Log;

import androidx.lifecycle.ViewModel;

import com.cydenex.CameraApi.CameraRequestDataFactory;
import com.cydenex.GSSc.TLV;
import com.cydenex.GSSc.TLVArray;
import com.cydenex.OtherSettingApi.OtherSettingRequestFactory;
import com.cydenex.utility.AESUtils;
import com.cydenex.utility.CameraFailReasonParseData;
import com.cydenex.utility.SingleLiveEvent;
import com.cydenex.utility.VideoSettingsData;
import com.cydenex.viewmodel.models.CameraInfo;
import com.cydenex.viewmodel.models.SelectCameraInfo;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;
import io.realm.Realm;
import io.realm.RealmResults;

import java.net.DatagramPacket;
import java.net.DatagramSocket;
import java.net.InetAddress;
import java.net.SocketException;
import java.nio.ByteBuffer;
import java.util.concurrent.TimeUnit;

public class CameraLivePageViewModel extends ViewModel {

    public SingleLiveEvent<CameraFailReasonParseData> setChangeVideoPWFail = new SingleLiveEvent<>();
    public SingleLiveEvent<Void> setChangeVideoPWFinish = new SingleLiveEvent<>();
    public SingleLiveEvent<Void> setChangeVideoPWError = new SingleLiveEvent<>();
    public SingleLiveEvent<Void> getMotionDetectorDone = new SingleLiveEvent<>();
    public SingleLiveEvent<CameraFailReasonParseData> getMotionDetectorFail = new SingleLiveEvent<>();
    public SingleLiveEvent<Void> setMotionDetectorDone = new SingleLiveEvent<>();
    public SingleLiveEvent<CameraFailReasonParseData> setMotionDetectorFail = new SingleLiveEvent<>();
    public SingleLiveEvent<VideoSettingsData> parseVideoSettingDoneEvent = new SingleLiveEvent<>();

    String TAG = "CameraLivePageViewModel";
    public int  max_x;
    public int  max_y;
    public int  cnts;
    /**
     * There are four areas, indexed 0 to 3. Each coordinate is one unsigned byte from the reply,
     * so it lies between 0 and 255.
     */
    public int[] x0 = new int[4];
    public int[] y0 = new int[4];
    public int[] x1 = new int[4];
    public int[] y1 = new int[4];
    private DatagramSocket socket;
    private CompositeDisposable mCompositeDisposable = new CompositeDisposable();
    private Realm mRealm;


    /**
     * If the socket cannot be opened, the failure is only printed and socket stays null, which
     * onCleared checks for.
     */
    public CameraLivePageViewModel() {
        mRealm = Realm.getDefaultInstance();
        try{
            socket = new DatagramSocket();
        }catch (SocketException e){
            e.printStackTrace();
        }
    }

    @Override
    protected void onCleared() {
        if(socket!=null){
            socket.close();
        }
        mRealm.close();
        // Disposing stops any request still in flight, so its handlers no longer post events after
        // the view model is gone.
        if(mCompositeDisposable!=null){
            if (!mCompositeDisposable.isDisposed()){
                mCompositeDisposable.dispose();
            }
            mCompositeDisposable.clear();
        }
        super.onCleared();
    }

    /**
     * Returns a managed object owned by mRealm, or null if there is no such camera. It is valid
     * only on this thread and only until onCleared.
     */
    public CameraInfo getCameraInfoByCamId(String camId) {
        return mRealm.where(CameraInfo.class).equalTo("camId", camId).findFirst();
    }

    public void updateVideoPasswordByCamId(final String camId, final String newPassword) {
        mRealm.executeTransaction(realm -> {
            CameraInfo cameraInfo = realm.where(CameraInfo.class)
                    .equalTo("camId", camId)
                    .findFirst();
            if (cameraInfo != null) {
                cameraInfo.setPassword(newPassword);
            }
        });
    }

    /**
     * Returns -1 when the Realm is already closed, when there is no selection row, or when the
     * selection has no camera.
     */
    public int getCurrentAuthority(){
        if(mRealm.isClosed()){
            return -1;
        }
        SelectCameraInfo selectCameraInfo = mRealm.where(SelectCameraInfo.class).findFirst();
        if(selectCameraInfo!=null) {
            if(selectCameraInfo.getCameraInfo() != null) {
                return selectCameraInfo.getCameraInfo().getCurrentAuthority();
            }
        }
        return -1;
    }

    public void updateFwVer(final String camId, final String fwVer) {
        // Opens and closes its own Realm instance instead of using mRealm, so it does not depend
        // on mRealm's lifetime.
        Realm realm = Realm.getDefaultInstance();
        realm.executeTransaction(realm01 -> {
            RealmResults<CameraInfo> child = realm01.where(CameraInfo.class).equalTo("camId", camId).findAll();
            if (child.size() == 0){
                return;
            }
            CameraInfo current = child.first();
            try {
                // A non-numeric fwVer is logged and the stored version is left unchanged. The
                // transaction still commits.
                current.setFirmware_version (Integer.parseInt(fwVer));
            }catch (Exception e){
                Log.e(TAG, "updateFwVer error:" + e.toString());
            }
        });
        realm.close();
    }
    public void disableFwRemind(final String camId) {
        Realm realm = Realm.getDefaultInstance();
        realm.executeTransaction(realm01 -> {
            RealmResults<CameraInfo> child = realm01.where(CameraInfo.class).equalTo("camId", camId).findAll();
            if (child.size() == 0){
                return;
            }
            CameraInfo current = child.first();
            try {
                current.setIsNeedToFWUpgrade (0);
            }catch (Exception e){
                Log.e(TAG, "disableFwRemind error:" + e.toString());
            }
        });
        realm.close();
    }
    public boolean getFwRemind(String camId){
        // Expects a stored camera with this camId. Only the value 1 counts as true, so 0 and any
        // other value give false.
        return mRealm.where(CameraInfo.class).equalTo("camId", camId).findFirst().getIsNeedToFWUpgrade()==1? true:false;
    }

    public void setChangeVideoPassword(final String camId, final String newAccount, final String OldVideoPassword, final String newVideoPassword) {
        Disposable changePasswordDisposable = Observable.create(emitter -> {
            DatagramSocket datagramSocket = new DatagramSocket();
            // This Realm instance is opened on the io thread, because mRealm cannot be used off
            // the thread that created it.
            Realm realm = Realm.getDefaultInstance();
            CameraInfo cameraInfo = realm.where(CameraInfo.class).equalTo("camId", camId).findFirst();
            String account = cameraInfo.getSave_account();
            String id = cameraInfo.getSave_password();
            // An empty newAccount means the camera's saved account and password are used as
            // credentials. Otherwise newAccount is sent together with OldVideoPassword.
            if(newAccount.length()>0){
                account =newAccount;
                id=OldVideoPassword;
            }

            // The new password goes through AESUtils.encryptDecryptString before packing, the same
            // form that updateVideoPasswordByCamId stores on success.
            byte[] changePasswordArray = OtherSettingRequestFactory.getChangePasswordPackage(camId, account, id, AESUtils.encryptDecryptString(newVideoPassword));
            DatagramPacket responseDatagramPacket = new DatagramPacket(changePasswordArray, changePasswordArray.length, InetAddress.getLocalHost(), 6037);
            datagramSocket.send(responseDatagramPacket);
            byte[] receiveByteArray = new byte[4096];
            DatagramPacket receiveDatagramPacket = new DatagramPacket(receiveByteArray, receiveByteArray.length);
            try {
                // The 10-second Rx timeout reaches the error handler as a TimeoutException; it
                // cannot end the receive, which the socket timeout of the same length ends.
                datagramSocket.setSoTimeout(10000);
                datagramSocket.receive(receiveDatagramPacket);
                emitter.onNext(receiveByteArray);
            } catch (SocketException socketEx) {
                emitter.onError(socketEx);
                socketEx.printStackTrace();
            } finally {
                datagramSocket.close();
            }
            realm.close();
            emitter.onComplete();

        }).subscribeOn(Schedulers.io())
                .timeout(10, TimeUnit.SECONDS)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(o -> {
                    CameraFailReasonParseData cameraFailReasonParseData = new CameraFailReasonParseData((byte[]) o);
                    if (cameraFailReasonParseData.responseCode == 0) {
                        Log.e(TAG, "setChangeVideoPassword OK");
                        // When save_admin is 1, the saved credentials are replaced with newAccount
                        // and OldVideoPassword, the same pair sent in the request when newAccount
                        // is not empty.
                        if(getCameraInfoByCamId(camId).getSave_admin()==1 ){
                            updateSelectCameraInfoAdmin(camId, newAccount, OldVideoPassword );
                        }
                        updateVideoPasswordByCamId(camId, AESUtils.encryptDecryptString(newVideoPassword));
                        setChangeVideoPWFinish.call();

                    } else {
                        Log.e(TAG, "setChangeVideoPassword Fail");
                        setChangeVideoPWFail.setValue(cameraFailReasonParseData);
                    }
                }, throwable -> {
                    // A transport failure, the Rx timeout, or any exception in the success handler
                    // above ends up here as a valueless error event.
                    Log.e(TAG, "setChangeVideoPassword tlv error:" + throwable.toString());
                    setChangeVideoPWError.call();
                }, () -> Log.i(TAG, "setChangeVideoPassword complete"));

        mCompositeDisposable.add(changePasswordDisposable);
    }

    public void updateSelectCameraInfoAdmin(final String camId, final String newAccount, final String newVideoPassword) {
        mRealm.executeTransaction(realm -> {
            RealmResults<CameraInfo> list = realm.where(CameraInfo.class).equalTo("camId", camId).findAll();
            if(list.size()==0){
                return;
            }
            CameraInfo current = list.first();
            current.setSave_account(newAccount);
            current.setSave_password(newVideoPassword);
        });
    }

    public void getVideoSettings(final String camId) {
        // Failures are swallowed: the error handler below is empty, so a timeout or socket error
        // gives observers no event at all.
        Disposable disposable = Observable.create(emitter -> {
            // try-with-resources closes the socket on every path, including a receive that times
            // out.
            try(DatagramSocket datagramSocket = new DatagramSocket()) {
                byte[] dataSendBuff = CameraRequestDataFactory.getVideoSettingsRequest(camId);
                DatagramPacket datagramPacket = new DatagramPacket(dataSendBuff, dataSendBuff.length, InetAddress.getLocalHost(), 6037);
                datagramSocket.send(datagramPacket); //Send Packet To sever
                byte[] dataRecvBuff = new byte[1024];
                DatagramPacket datagramPacketReceive = new DatagramPacket(dataRecvBuff, dataRecvBuff.length);
                datagramSocket.setSoTimeout(10000);
                datagramSocket.receive(datagramPacketReceive); //Receiving packet
                CameraFailReasonParseData response = new CameraFailReasonParseData(dataRecvBuff);
                // With a non-zero responseCode nothing is emitted. The stream just completes and
                // parseVideoSettingDoneEvent does not fire.
                if(response.responseCode ==0) {
                    VideoSettingsData result = new VideoSettingsData();
                    result.Parse(dataRecvBuff);
                    emitter.onNext(result);
                }
            }catch (Exception e){
                emitter.onError(e);
            }
            finally {
                emitter.onComplete();
            }

        }).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .timeout(10, TimeUnit.SECONDS)
                .subscribe(o -> {

                    if (o != null) {
                        VideoSettingsData parseObject = (VideoSettingsData) o;
                        parseVideoSettingDoneEvent.setValue(parseObject);
                    }

        }, throwable -> {},() -> {});

        mCompositeDisposable.add(disposable);
    }

    public void getMotiondetectorSettings( final String camId, final String camAccount, final String camPW) {
        Disposable getMotionDectorDisposable = Observable.create(emitter -> {
            CameraFailReasonParseData response;
            Log.e(TAG, "getMotiondetectorSettings GOGOGO!!!");
            try(DatagramSocket datagramSocket = new DatagramSocket()) {
                byte[] dataSendBuff = CameraRequestDataFactory.getMotiondetectorSettings(camId, camAccount, camPW);
                DatagramPacket datagramPacket = new DatagramPacket(dataSendBuff, dataSendBuff.length, InetAddress.getLocalHost(), 6037);
                datagramSocket.send(datagramPacket); //Send Packet To sever
                byte[] dataRecvBuff = new byte[1024];
                DatagramPacket datagramPacketReceive = new DatagramPacket(dataRecvBuff, dataRecvBuff.length);
                datagramSocket.setSoTimeout(10000);
                datagramSocket.receive(datagramPacketReceive); //Receiving packet
                // The reply is parsed whatever its code; the subscriber decides success from
                // responseCode.
                response = new CameraFailReasonParseData(dataRecvBuff);
                emitter.onNext(response);

            }catch (Exception e){
                emitter.onError(e);
            }
            finally {
                emitter.onComplete();
            }
        }).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .timeout(10, TimeUnit.SECONDS)
                .subscribe(o -> {
                    CameraFailReasonParseData response = (CameraFailReasonParseData) o;

                if(response.responseCode == 0) {
                    Log.e(TAG, "getMotiondetectorSettings Scuess !!!");
                    for (TLV tlv : response.GSScMessage.getTlvs()) {
                        // Only a top-level TLV of type 249 is opened, decoded as a version-TWO TLV
                        // array, and inside it only sub-TLVs of type 350 are read.
                        if (tlv.getType() == (short) 249) {
                            TLVArray subTlvs = new TLVArray(tlv.getBuffer(), TLV.VERSION.TWO);
                            for (TLV subTlv : subTlvs) {
                                if (subTlv.getType() == (short) 350) {
                                    // grid size and area count, followed by four x0/y0/x1/y1 areas
                                    ByteBuffer buffer = ByteBuffer.wrap(subTlv.getBuffer());
                                    // The code reads 3 header bytes and then 4 areas of 4 bytes,
                                    // 19 bytes in order. & 0xFF turns the signed byte into 0..255,
                                    // so a byte read as -56 becomes 200. A shorter payload makes
                                    // get() throw inside this handler, and RxJava routes that to
                                    // the error handler.
                                    max_x = buffer.get() & 0xFF;
                                    max_y = buffer.get() & 0xFF;
                                    cnts  = buffer.get() & 0xFF;

                                    x0[0] = buffer.get() & 0xFF;
                                    y0[0] = buffer.get() & 0xFF;
                                    x1[0] = buffer.get() & 0xFF;
                                    y1[0] = buffer.get() & 0xFF;

                                    x0[1] = buffer.get() & 0xFF;
                                    y0[1] = buffer.get() & 0xFF;
                                    x1[1] = buffer.get() & 0xFF;
                                    y1[1] = buffer.get() & 0xFF;

                                    x0[2] = buffer.get() & 0xFF;
                                    y0[2] = buffer.get() & 0xFF;
                                    x1[2] = buffer.get() & 0xFF;
                                    y1[2] = buffer.get() & 0xFF;

                                    x0[3] = buffer.get() & 0xFF;
                                    y0[3] = buffer.get() & 0xFF;
                                    x1[3] = buffer.get() & 0xFF;
                                    y1[3] = buffer.get() & 0xFF;

                                }
                            } // for subTlv
                        } // if
                    } // for tlv
                    // Done fires even when no type-350 sub-TLV was found; the grid fields then
                    // keep their previous values.
                    getMotionDetectorDone.call();
                }else{
                    // A non-zero code passes the parsed response to observers, while a transport
                    // error (handled below) fires the same event with no value.
                    getMotionDetectorFail.setValue(response);
                }
            }, throwable -> getMotionDetectorFail.call(), () -> {});

        mCompositeDisposable.add(getMotionDectorDisposable);
    }

    /**
     * Sends the current values of max_x, max_y, cnts and the four coordinate arrays, so these must
     * be filled first, by getMotiondetectorSettings or by the caller.
     */
    public void setMotiondetectorSettings(final String camId, final String camAccount, final String camPW ) {
        Disposable setMotionDectorDisposable = Observable.create(emitter -> {
            CameraFailReasonParseData response;
            Log.e(TAG, "setMotiondetectorSettings GOGOGO!!!");
            try(DatagramSocket datagramSocket = new DatagramSocket()) {
                byte[] dataSendBuff = CameraRequestDataFactory.setMotiondetectorSettings(camId, camAccount, camPW,  max_x,  max_y,  cnts,  x0,  y0, x1, y1);
                DatagramPacket datagramPacket = new DatagramPacket(dataSendBuff, dataSendBuff.length, InetAddress.getLocalHost(), 6037);
                datagramSocket.send(datagramPacket); //Send Packet To sever
                byte[] dataRecvBuff = new byte[1024];
                DatagramPacket datagramPacketReceive = new DatagramPacket(dataRecvBuff, dataRecvBuff.length);
                datagramSocket.setSoTimeout(10000);
                datagramSocket.receive(datagramPacketReceive); //Receiving packet
                response = new CameraFailReasonParseData(dataRecvBuff);
                emitter.onNext(response);

            }catch (Exception e){
                emitter.onError(e);
            }
            finally {
                emitter.onComplete();
            }
        }).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .timeout(10, TimeUnit.SECONDS)
                .subscribe(o -> {
                    CameraFailReasonParseData response = (CameraFailReasonParseData) o;

                if(response.responseCode == 0) {
                    Log.e(TAG, "setMotiondetectorSettings Scuess !!!");
                    setMotionDetectorDone.call();
                }else{
                    // A non-zero code fires the same valueless fail event as a transport error, so
                    // observers cannot tell the two apart.
                    setMotionDetectorFail.call();
                }
            }, throwable -> {
                setMotionDetectorFail.call();
            }, () -> {});

        mCompositeDisposable.add(setMotionDectorDisposable);
    }
}
