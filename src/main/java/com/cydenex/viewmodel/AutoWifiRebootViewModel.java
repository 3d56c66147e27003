/*
 * Reads and writes a camera's automatic Wi-Fi reboot setting over UDP and passes outcomes to the
 * UI through one-shot SingleLiveEvents. Each call builds a request with ZwaveRequestDataFactory
 * and sends it to port 6037 on the local host from an RxJava io thread. It then waits for one
 * reply datagram, wraps it in CameraFailReasonParseData and handles the result on the main thread.
 * The read path parses the reply's TLVs into autoStatus and time, which callers read through the
 * getters once getCameraWifiAutoRebootDone fires. A Realm instance is opened in the constructor
 * and closed in onCleared.
 */
package com.cydenex.viewmodel;

import android.util.Log;

import androidx.lifecycle.ViewModel;

import com.cydenex.GSSc.GSScMessage;
import com.cydenex.GSSc.TLV;
import com.cydenex.GSSc.TLVArray;
import com.cydenex.ZwaveApi.ZwaveRequestDataFactory;
import com.cydenex.utility.CameraFailReasonParseData;
import com.cydenex.utility.LogUtils;
import com.cydenex.utility.SingleLiveEvent;

import io.reactivex.Observable;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;
import io.realm.Realm;

import java.net.DatagramPacket;
import java.net.DatagramSocket;
import java.net.InetAddress;
import java.net.SocketException;
import java.nio.ByteBuffer;
import java.util.concurrent.TimeUnit;

public class AutoWifiRebootViewModel extends ViewModel {

    public String TAG = "AutoWifiRebootViewModel";

    private Realm mRealm;


    /**
     * Fired after a successful read has updated autoStatus and time.
     */
    public SingleLiveEvent<Void> getCameraWifiAutoRebootDone = new SingleLiveEvent<>();

    public SingleLiveEvent<Void> setCameraWifiAutoRebootDone = new SingleLiveEvent<>();

    /**
     * Fired on a transport error or timeout during a read. A read reply with a nonzero failReason
     * goes to getCameraWifiAutoRebootFailReason instead, while a write failure of either kind
     * fires setCameraWifiAutoRebootFail.
     */
    public SingleLiveEvent<Void> getCameraWifiAutoRebootFail = new SingleLiveEvent<>();
    public SingleLiveEvent<Void> setCameraWifiAutoRebootFail = new SingleLiveEvent<>();


    public SingleLiveEvent<CameraFailReasonParseData> getCameraWifiAutoRebootFailReason = new SingleLiveEvent<>();


    private boolean autoStatus = false;
    /**
     * After a successful read this holds an option index from 0 to 2; a minute value other than 5,
     * 10 or 30 is kept unconverted.
     */
    private int time;
    private boolean keepStatus = false;


    public boolean isAutoStatus(){
        return autoStatus;
    }

    public int getTime() {
        return time;
    }

    public boolean isKeepStatus(){
        return keepStatus;
    }


    public AutoWifiRebootViewModel() {

        mRealm = Realm.getDefaultInstance();

    }


    @Override
    protected void onCleared() {
        mRealm.close();
        super.onCleared();
    }

    /**
     * Sends one status request and reports through the get events; overlapping calls each use
     * their own socket but write the same fields.
     */
    public void getCameraWifiAutoRebootStatus(final String homeId, final String nodeId,final String cameraLogicId) {


        //region udpTest
        Observable.create((ObservableOnSubscribe<Object>) emitter -> {
            DatagramSocket socket = null;
            try {
                socket = new DatagramSocket();

            }  catch (SocketException e) {
                e.printStackTrace();
            }

            byte[] sendBytes = ZwaveRequestDataFactory.getCameraWifiAutoRebootStatus(homeId, nodeId, cameraLogicId);
            // InetAddress.getLocalHost() can throw UnknownHostException; the exception leaves the
            // lambda, and Observable.create turns it into an Rx error.
            DatagramPacket sendPacket = new DatagramPacket(sendBytes, sendBytes.length, InetAddress.getLocalHost(), 6037);//特标一下，若ip会变动还是用变量的好
            socket.send(sendPacket);

            Log.e(TAG, "getCameraWifiAutoRebootStatus GOGOGO ~ !!");
            // receive truncates replies longer than 1024 bytes, and the whole buffer, not just the
            // received length, is handed to the parser.
            byte[] buf = new byte[1024];

            try {
                // A reply that does not arrive within the socket timeout raises
                // SocketTimeoutException, which is a SocketException, so it reaches onError.
                socket.setSoTimeout(50000);//超时时间

                DatagramPacket rPacket = new DatagramPacket(buf, buf.length);//接收
                socket.receive(rPacket);

                emitter.onNext(new CameraFailReasonParseData(buf));
            } catch (SocketException e) {
                emitter.onError(e);

            } finally {
                if (socket != null)
                    socket.close();

                // RxJava ignores onComplete after onError, so each subscription still ends with
                // one terminal event.
                emitter.onComplete();
            }


        }).subscribeOn(Schedulers.io())
                .timeout(20, TimeUnit.SECONDS)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(
                        (result) -> {
                            CameraFailReasonParseData dData = (CameraFailReasonParseData) result;

                            // failReason 0 means the camera accepted the request; any other value
                            // is passed on whole for the UI.
                            switch (dData.failReason) {
                                case 0: {
                                    //successful
                                    Log.e(TAG, "getCameraWifiAutoRebootStatus success " );
                                    GSScMessage returnedMsg = new GSScMessage(dData.rxMsg);

                                    // Only the first top-level TLV of type 0xF9 is read; its
                                    // payload is parsed again as a version-two TLV list, and the
                                    // loop breaks after it.
                                    for (final TLV tlv : returnedMsg.getTlvs()) {
                                        if (tlv.getType() != 0xF9)
                                            continue;

                                        final TLVArray childTlvList = new TLVArray(tlv.getBuffer(), TLV.VERSION.TWO);
                                        for (final TLV childTlv : childTlvList) {

                                            if (childTlv.getType() == 0x152){
                                                //auto wifi enable

                                                    ByteBuffer wrapped = ByteBuffer.wrap(childTlv.getBuffer());
                                                    // getInt reads the first four payload bytes as
                                                    // big-endian, the ByteBuffer default; any nonzero
                                                    // value counts as enabled.
                                                    int data = wrapped.getInt();

                                                if (data == 0){
                                                    autoStatus = false;
                                                }
                                                else {
                                                autoStatus = true;
                                                }

                                            }
                                            else if (childTlv.getType() == 0x153){
                                                //每次重启的时间

                                                    ByteBuffer wrapped = ByteBuffer.wrap(childTlv.getBuffer());
                                                    time = wrapped.getInt();
                                                    Log.e(TAG, "parse time = " + time);
                                                    //分钟数转换为选项索引：5->0, 10->1, 30->2
                                                    switch(time){
                                                        case 5:
                                                            time = 0;
                                                            break;
                                                        case 10:
                                                            time = 1;
                                                            break;
                                                        case 30:
                                                            time = 2;
                                                            break;
                                                    }

                                            }

                                        }
                                        break;
                                    }
                                    // Fires even when no 0xF9 TLV was found; in that case
                                    // autoStatus and time keep their earlier values.
                                    getCameraWifiAutoRebootDone.call();
                                    LogUtils.e(TAG, "getCameraWifiAutoRebootStatus success ");
                                }
                                break;
                                default: {

                                    // Uses setValue rather than call, because this event carries
                                    // the parsed reply with its reason.
                                    getCameraWifiAutoRebootFailReason.setValue(dData);
                                    LogUtils.e(TAG, "getCameraWifiAutoRebootStatus fail ");
                                }
                            }

                        },
                        (error) -> {
                            LogUtils.e(TAG, "getCameraWifiAutoRebootStatus " + error.toString());

                            getCameraWifiAutoRebootFail.call();
                        },
                        () -> LogUtils.d(TAG, "getCameraWifiAutoRebootStatus onComplete")
                );
        //endregion
    }


    /**
     * Writes the enable flag and interval; time is an option index as stored by a read, and it is
     * turned back into minutes before sending.
     */
    public void setCameraWifiAutoRebootStatus(final String homeId,final String nodeId,final String cameraLogicId,final boolean status,final int time){


        //region udpTest
        Observable.create((ObservableOnSubscribe<Object>) emitter -> {
            // Both try-with-resources and the inner finally close the socket; closing a
            // DatagramSocket twice has no effect.
            try (DatagramSocket socket = new DatagramSocket()) {
                Log.e(TAG, "set time1 = " + time);
                //选项索引转换为分钟数：0->5, 1->10, 2->30
                int sendTime = 5;
                switch (time) {
                    case 0:
                        sendTime = 5;
                        break;
                    case 1:
                        sendTime = 10;
                        break;
                    case 2:
                        sendTime = 30;
                        break;
                }

                Log.e(TAG, "set sendTimeData = " + sendTime);

                byte[] sendBytes = ZwaveRequestDataFactory.setCameraWifiAutoRebootStatus(homeId, nodeId, cameraLogicId,status,sendTime);
                DatagramPacket sendPacket = new DatagramPacket(sendBytes, sendBytes.length, InetAddress.getLocalHost(), 6037);//特标一下，若ip会变动还是用变量的好
                socket.send(sendPacket);

                Log.e(TAG, "setCameraWifiAutoRebootStatus GOGOGO ~ !!");
                byte[] buf = new byte[1024];

                // As in the get path, the 50 s socket timeout ends a wait for a reply that never
                // arrives; the 20 s Rx timeout below ends the stream first but cannot end the receive.
                try {
                    socket.setSoTimeout(50000);//超时时间

                    DatagramPacket rPacket = new DatagramPacket(buf, buf.length);//接收
                    socket.receive(rPacket);

                    emitter.onNext(new CameraFailReasonParseData(buf));
                } catch (SocketException e) {
                    emitter.onError(e);

                } finally {
                    socket.close();

                    emitter.onComplete();
                }
            } catch (Exception e) {
                e.printStackTrace();
                emitter.onError(e);
            }

        }).subscribeOn(Schedulers.io())
                .timeout(20, TimeUnit.SECONDS)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(
                        (result) -> {
                            CameraFailReasonParseData dData = (CameraFailReasonParseData) result;

                            // Unlike the read path, a nonzero failReason is not passed on; it
                            // fires setCameraWifiAutoRebootFail with no reason attached.
                            switch (dData.failReason) {
                                case 0: {
                                    //successful
                                    LogUtils.e(TAG, "setCameraWifiAutoRebootStatus success ");
                                        setCameraWifiAutoRebootDone.call();
                                }
                                break;
                                default: {

                                    LogUtils.e(TAG, "setCameraWifiAutoRebootStatus fail ");
                                    setCameraWifiAutoRebootFail.call();

                                }
                            }

                        },
                        (error) -> {
                            LogUtils.e(TAG, "setCameraWifiAutoRebootStatus " + error.toString());

                            setCameraWifiAutoRebootFail.call();
                        },
                        () -> LogUtils.d(TAG, "setCameraWifiAutoRebootStatus onComplete")
                );
        //endregion
    }



}
