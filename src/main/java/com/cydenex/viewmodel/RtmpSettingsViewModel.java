/*
 * Reads and writes a camera's RTMP streaming settings over a local UDP request and keeps the
 * decoded values in this ViewModel. getCameraRTMPStatus sends a request built by
 * ZwaveRequestDataFactory and waits for one reply. On success it decodes status, url, key and mic
 * from nested TLVs into fields. setCameraRtmpStatus sends those same fields back, so they should
 * be loaded or set through the setters first. Both calls do socket work on the io scheduler under
 * a 20 second stream timeout and report through one-shot events on the main thread.
 */
package com.cydenex.viewmodel;

import android.util.Log;

import androidx.lifecycle.ViewModel;

import com.cydenex.GSSc.GSScMessage;
import com.cydenex.GSSc.TLV;
import com.cydenex.GSSc.TLVArray;
import com.cydenex.ZwaveApi.ZwaveRequestDataFactory;
import com.cydenex.utility.CameraFailReasonParseData;
import com.cydenex.utility.SingleLiveEvent;
import com.cydenex.viewmodel.models.CameraInfo;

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
import java.util.Iterator;
import java.util.List;
import java.util.concurrent.TimeUnit;

public class RtmpSettingsViewModel extends ViewModel {

    public String TAG = "RtmpSettingsViewModel";

    /**
     * Fired after a successful read has filled the settings fields.
     */
    public SingleLiveEvent<Void> getCameraRtmpDone = new SingleLiveEvent<>();
    public SingleLiveEvent<Void> setCameraRtmpDone = new SingleLiveEvent<>();

    public SingleLiveEvent<Void> getCameraRtmpFail = new SingleLiveEvent<>();
    /**
     * Carries the parsed reply when it holds a non-zero failReason. Socket errors and the timeout
     * fire getCameraRtmpFail instead.
     */
    public SingleLiveEvent<CameraFailReasonParseData> getCameraRtmpFailReason = new SingleLiveEvent<>();
    /**
     * Fired both for a non-zero failReason and for any stream error, including the 20 second
     * timeout.
     */
    public SingleLiveEvent<Void> setCameraRtmpFail = new SingleLiveEvent<>();


    /**
     * Settings shared by both requests: filled by a successful read or by the setters, and sent as
     * they stand by setCameraRtmpStatus. A tag missing from a reply leaves its field at its
     * previous value.
     */
    private boolean status = false;
    private String url = "";
    private String key = "";
    private boolean mic = false;
    /**
     * Becomes true when a reply carries tag 314; nothing shown here sets it back to false.
     */
    public boolean isSupportRtmp = false;

    private Realm mRealm;

    public RtmpSettingsViewModel() {

        mRealm = Realm.getDefaultInstance();
    }

    @Override
    protected void onCleared() {
        mRealm.close();
        super.onCleared();
    }

    public void getCameraRTMPStatus(String camID, String account, String pwd) {
        Observable.create((ObservableOnSubscribe< CameraFailReasonParseData >) emitter -> {

            DatagramSocket ds = null;

            try {
                ds = new DatagramSocket();
            } catch (SocketException e) {
                e.printStackTrace();
            }

            byte []dataToSend = ZwaveRequestDataFactory.getCameraRTMPStatus(camID,account,pwd);

            // Sent to port 6037 on the local host; the reply is read from this same socket.
            DatagramPacket dp = new DatagramPacket(dataToSend, dataToSend.length, InetAddress.getLocalHost(), 6037 );
            ds.send(dp);

            Log.e(TAG, "getCameraRTMPStatus GOGOGO ~ !!");

            // A longer reply datagram is cut to these 1024 bytes by receive. The whole buffer,
            // including unused trailing zeros, goes to CameraFailReasonParseData.
            byte []servalBuf = new byte[1024];

            try {
                // The socket may wait up to 50 seconds, but the 20 second timeout on the stream
                // ends the subscription first with a TimeoutException.
                ds.setSoTimeout( 50000 );

                DatagramPacket dpReceive = new DatagramPacket(servalBuf,1024);
                ds.receive(dpReceive);

                CameraFailReasonParseData data = new CameraFailReasonParseData(servalBuf);

                emitter.onNext(data);
            } catch (SocketException e) {
                emitter.onError(e);
            } finally {

                if(ds != null ) {
                    ds.close();
                }
                // Runs after onNext or onError; once onError has ended the stream, this onComplete
                // is ignored by the emitter.
                emitter.onComplete();
            }
        })
                .subscribeOn(Schedulers.io())
                .timeout(20, TimeUnit.SECONDS)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(response -> {

                    CameraFailReasonParseData data = (CameraFailReasonParseData) response;

                    // Zero takes the decoding path; any other value is handed to
                    // getCameraRtmpFailReason with the whole parsed reply.
                    if(data.failReason == 0) {
                        Log.e(TAG, "getCameraRTMPStatus success ");

                        // Only the first top-level TLV of type 249 is read, as a TLV.VERSION.TWO
                        // array of nested tags. The break after the inner loop skips any later
                        // 249.
                        GSScMessage gssc = new GSScMessage((byte[]) data.rxMsg);

                        List<TLV> tlvs = gssc.getTlvs();
                        for (TLV header : tlvs) {
                            if (header.getType() == 249) {
                                TLVArray baseHeader = new TLVArray(header.getBuffer(), TLV.VERSION.TWO);
                                Iterator iterator = baseHeader.iterator();

                                while (iterator.hasNext()) {
                                    TLV h = (TLV) iterator.next();
                                    // Tag 314 sets isSupportRtmp and gives status as a 4-byte
                                    // big-endian int. Bytes 00 00 00 01 read as 1, so status
                                    // becomes true; 00 00 00 00 reads as 0 and the labeled break
                                    // leaves it false.
                                    if (h.getType() == 314) {
                                        err2:
                                        {
                                            isSupportRtmp = true;

                                            int size = ByteBuffer.wrap(h.getBuffer()).getInt();

                                            if (size == 0) {
                                                status = false;
                                                break err2;
                                            }
                                            status = true;
                                        }
                                    } else if (h.getType() == 315) {
                                        byte[] url_arr = h.getBuffer();
                                        // Decoded with the platform default charset. trim drops
                                        // leading and trailing characters at or below space, which
                                        // includes zero-byte padding.
                                        url = new String(url_arr).trim();

                                    } else if (h.getType() == 316) {
                                        byte[] url_arr = h.getBuffer();
                                        key = new String(url_arr).trim();
                                    } else if (h.getType() == 323) {
                                        err3:
                                        {
                                            // Same 4-byte int rule as tag 314: zero leaves mic
                                            // false, and any other value sets it true.
                                            int size = ByteBuffer.wrap(h.getBuffer()).getInt();

                                            if (size == 0) {
                                                mic = false;
                                                break err3;
                                            }
                                            mic = true;
                                        }
                                    }
                                }
                                break;
                            }
                        }

                        Log.e("tobias", "getCameraRTMPStatus status = " + status);
                        Log.e("tobias", "getCameraRTMPStatus url = " + url);
                        Log.e("tobias", "getCameraRTMPStatus key length = " + key.length());

                        // Fired only after the fields are updated, so listeners can read them
                        // through the getters.
                        getCameraRtmpDone.call();

                    }else{
                        Log.e(TAG, "getCameraRTMPStatus fail ");
                        getCameraRtmpFailReason.setValue(data);
                    }
                }, (Throwable e) -> {
                    Log.e(TAG, "getCameraRTMPStatus " + e.toString() );
                    getCameraRtmpFail.call();
                }, () -> {
                    Log.d(TAG, "RtmpSettingsViewModel onComplete");
                });
    }

    public void setCameraRtmpStatus(String camID, String account, String pwd) {

        Observable.create((ObservableOnSubscribe< CameraFailReasonParseData >) emitter -> {
            // try-with-resources closes the socket on every path, including a failed send.
            try ( DatagramSocket ds = new DatagramSocket() ){

                // Sends whatever status, url, key and mic currently hold.
                byte []dataToSend = ZwaveRequestDataFactory.setCameraRTMPStatus(camID,account,pwd,status,url,key,mic);

                DatagramPacket dp = new DatagramPacket(dataToSend, dataToSend.length, InetAddress.getLocalHost(), 6037 );
                ds.send(dp);

                Log.e(TAG, "setCameraAwsRecordStatus GOGOGO ~ !!");
                byte []servalBuf = new byte[1024];

                // As in getCameraRTMPStatus, the 50 s socket timeout ends an unanswered wait; the
                // 20 s Rx timeout below ends the stream first but cannot end the receive.
                try {
                    ds.setSoTimeout( 50000 );

                    DatagramPacket dpReceive = new DatagramPacket(servalBuf,1024);
                    ds.receive(dpReceive);

                    CameraFailReasonParseData data = new CameraFailReasonParseData(servalBuf);

                    emitter.onNext(data);

                } catch (SocketException e) {
                    emitter.onError(e);
                }finally {

                    ds.close();

                    emitter.onComplete();
                }


            } catch (Exception e) {
                e.printStackTrace();
                emitter.onError(e);
            }

        })
                .subscribeOn(Schedulers.io())
                .timeout(20, TimeUnit.SECONDS)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(response -> {
                    CameraFailReasonParseData data = (CameraFailReasonParseData) response;

                    // Unlike the read, a non-zero failReason is not passed on here; it fires the
                    // same setCameraRtmpFail event as a transport error.
                    if(data.failReason == 0) {
                        Log.e(TAG, "setCameraAwsRecordStatus success ");
                        setCameraRtmpDone.call();
                    }else{
                        Log.e(TAG, "setCameraAwsRecordStatus fail ");
                        setCameraRtmpFail.call();
                    }

                }, (Throwable e) -> {
                    Log.e(TAG, "setCameraAwsRecordStatus " + e.toString() );
                    setCameraRtmpFail.call();
                }, () -> {
                    Log.d(TAG, "setCameraAwsRecordStatus onComplete");
                });
    }


    public boolean isStatus() {
        return status;
    }

    public void setStatus(boolean status) {
        this.status = status;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public String getKey() {
        return key;
    }

    public void setKey(String key) {
        this.key = key;
    }

    public boolean isMic() {
        return mic;
    }

    public void setMic(boolean mic) {
        this.mic = mic;
    }

    /**
     * Requires a stored camId, since the found row is updated without a null check. Only the saved
     * account and password change, inside one transaction.
     */
    public void updateAdminDataByCamId(String camId, String account, String pw) {

        mRealm.executeTransaction(new Realm.Transaction() {
            @Override
            public void execute(Realm realm) {
                CameraInfo result = realm.where(CameraInfo.class).equalTo("camId", camId).findFirst();
                result.setSave_account(account);
                result.setSave_password(pw);
            }
        });
    }

}
