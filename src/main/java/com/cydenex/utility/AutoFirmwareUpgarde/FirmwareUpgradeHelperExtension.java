/*
 * Drives a camera firmware or configuration upgrade over local UDP. It asks the user to confirm,
 * collects admin credentials when none are stored, and reports the result through the onCallBack
 * listener. Requests from the request factories go to local port 6037 on RxJava io threads, and
 * replies are parsed on the main thread into CameraFailReasonParseData. For firmware, the chain
 * reads the SD and NAS recording status, stops recording if needed, reboots the camera, waits for
 * it to answer, sends the upgrade request and then restores recording. Progress arrives on a
 * listener thread bound to port 6038, which writes the status and percentage fields that
 * mProgressHandler polls every 800 ms.
 */
package com.cydenex.utility.AutoFirmwareUpgarde;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.util.Log;

import com.cydenex.CameraApi.CameraRequestDataFactory;
import com.cydenex.CameraUpgradeApi.FWUpgradeRequestDataFactory;
import com.cydenex.GSSc.TLV;
import com.cydenex.GSSc.TLVArray;
import com.cydenex.mCamView2.R;
import com.cydenex.utility.AESUtils;
import com.cydenex.utility.AccountDialog;
import com.cydenex.utility.AppUtils;
import com.cydenex.utility.CameraFailReasonParseData;
import com.cydenex.utility.CameraUtils;
import com.cydenex.utility.Dialog.AlertCustomDialog;
import com.cydenex.utility.Dialog.ProgressCustomDialog;
import com.cydenex.utility.MsgDialog;
import com.cydenex.utility.Utility;
import com.cydenex.viewmodel.models.CameraInfo;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.schedulers.Schedulers;
import io.realm.Realm;

import java.io.IOException;
import java.io.InterruptedIOException;
import java.net.DatagramPacket;
import java.net.DatagramSocket;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.SocketException;
import java.net.UnknownHostException;
import java.nio.ByteBuffer;
import java.util.Iterator;
import java.util.List;

/**
 * Building an instance is enough to start the flow: the constructor opens a Realm, loads the
 * camera record and shows the first confirmation dialog.
 */
public class FirmwareUpgradeHelperExtension {

    private final String _TAG = "FwHelperExtension";

    private Context mContext;
    /**
     * Used only on the constructing thread. Each background step opens its own instance because
     * Realm instances and the objects read from them are tied to the thread that opened them.
     */
    private Realm realm;
    private String camId;
    /**
     * Camera record loaded once in init. Background lambdas re-query by camId instead of touching
     * it, since a managed Realm object may only be read on its own thread.
     */
    private CameraInfo cameraInfo;
    private ProgressCustomDialog progressDialog;

    /**
     * Locations resolved by init from the parser for this camera's model and current versions. A
     * value that is empty or contains "NULL" counts as unusable for that path.
     */
    private String fwUrl = "";
    private String configUrl = "";
    private String fwFTPUrl = "";

    private FirmwareUpgradeParser firmwareUpgradeParser = FirmwareUpgradeParser.getInstance();
    private onCallBack onUpgradeFinishListener;
    /**
     * Stop flag for the port 6038 listener loop. It is set by stopAllTask, by send errors and when
     * the progress handler sees percentage -1.
     */
    private boolean end = false;
    /**
     * Stays -1 until a status packet carries a failed-reason TLV. showupgrade uses this sentinel
     * to decide how to treat a status TLV.
     */
    private int upgrade_failedReason = -1;
    private int upgrade_responseCode;
    /**
     * Last progress value parsed by showupgrade on the listener thread and read on each
     * mProgressHandler tick. A value of -1 ends polling and shows the upgrade tip dialog.
     */
    private int percentage;
    /**
     * Status 4 is success. Codes 5 to 10, 0xE0 and 0xE1 each set a failure title, and 1 to 3 only
     * change the stage text.
     */
    private int status;
    /**
     * Holds every Rx chain started here so stopAllTask can cancel them together. clear() disposes
     * them but leaves the container usable for later additions.
     */
    private CompositeDisposable mCompositeDisposable = new CompositeDisposable();

    /**
     * Chosen in init and read again in getOtherSettingsSupportinfo, which uses it to resume the
     * right request once credentials are verified.
     */
    private UpgradeType upgradeType = UpgradeType.FW_HTTP;

    /**
     * Recording states read from TLV types 51 and 90 of the status reply, and -1 until a reply
     * supplies them. setReductionRecordingStatus sends them back unchanged to put recording back
     * as it was.
     */
    int sdStatus = -1;
    int nasStatus = -1;
    /**
     * Set once doNewUpgradeStep has changed the recording state. Every later success or failure
     * path checks it to decide whether recording must be restored before reporting.
     */
    boolean needReductionStatus = false;
    /**
     * Status-read attempts left. Starting at 2, each failed read decrements it and retries only
     * while it stays above 0, so at most two reads are made; the error path calls failUpgrade when
     * it reaches 0.
     */
    int getRecordingStatusCount = 2;

    // callback for func caller
    public interface onCallBack {
        /**
         * Called from the OK button of a final dialog, either right after a successful upgrade or
         * after recording has been restored.
         */
        void upgradeFinish();
        /**
         * Receives the progress dialog's current message text as the failure description.
         */
        void upgradeFail(String msg);
        /**
         * Called when the user declines or cancels either confirmation dialog; stopAllTask also
         * runs in both cases.
         */
        void pressCancel();
    }

    /**
     * Field initializers, including mProgressHandler, run before this body, so init can rely on
     * them when it opens the first dialog.
     */
    public FirmwareUpgradeHelperExtension(Context context, String camId, onCallBack onUpgradeFinishListener) {
        this.mContext = context;
        this.camId = camId;
        this.onUpgradeFinishListener = onUpgradeFinishListener;
        this.realm = Realm.getDefaultInstance();
        init();
    }

    /**
     * Picks one path in priority order: the forced-FTP check, then HTTP firmware, then SFTP
     * firmware, then configuration; the first usable location wins and its dialog is shown.
     * Example: an empty fwUrl with a real fwFTPUrl selects FW_FTP and shows the firmware dialog
     * with isHttp false.
     */
    private void init() {
        progressDialog = new ProgressCustomDialog(mContext);
        cameraInfo = realm.where(CameraInfo.class).equalTo("camId", camId).findFirst();
        // A missing record, or a firmware or config version of 0 or less, stops all tasks without
        // any listener callback.
        if (cameraInfo == null || cameraInfo.getFirmware_version() <= 0 || cameraInfo.getConfig_version() <= 0) {
            Log.e(_TAG, "cameraInfo's data error");
            stopAllTask();
        } else {
            // The parser maps the model plus the current version to a location. The checks below
            // treat any result containing "NULL" as unavailable.
            fwUrl = firmwareUpgradeParser.getModelUrl(cameraInfo.getClientModelID(), String.valueOf(cameraInfo.getFirmware_version()));
            configUrl = firmwareUpgradeParser.getConfigUrl(cameraInfo.getClientModelID(), String.valueOf(cameraInfo.getConfig_version()));
            fwFTPUrl = firmwareUpgradeParser.getSFTPServer(cameraInfo.getClientModelID());

            if (checkNeedToDoFTPUpgrade(cameraInfo.getFirmware_version())) {
                Log.e(_TAG, "Must FTP FW upgrade");
                upgradeType = UpgradeType.FW_FTP;
                showAskFWUpgradeDialog(false);
            }
            else if (!fwUrl.contains("NULL") && !fwUrl.equals("")) {
                Log.e(_TAG, "HTTP FW upgrade");
                upgradeType = UpgradeType.FW_HTTP;
                showAskFWUpgradeDialog(true);
            }
            else if (!fwFTPUrl.contains("NULL") && !fwFTPUrl.equals("")) {
                Log.e(_TAG, "FTP FW upgrade");
                upgradeType = UpgradeType.FW_FTP;
                showAskFWUpgradeDialog(false);
            }
            else if (!configUrl.contains("NULL") && !configUrl.equals("")) {
                upgradeType = UpgradeType.CONFIG;
                showAskConfigUpgradeDialog();
            }
            else {
                Log.e(_TAG, "don't need todo upgrade");
                stopAllTask();
            }
        }
    }

    private boolean checkNeedToDoFTPUpgrade(int fwVersion) {
        return false;
    }

    // show ask config upgrade dialog
    private void showAskConfigUpgradeDialog() {
        // Unlike the firmware dialog, the whole prompt goes into the title, built around the new
        // config version the parser reports.
        AlertCustomDialog alertDialog = new AlertCustomDialog(mContext);
        alertDialog.setCancelable(false);
        alertDialog.setTitle(mContext.getResources().getString(R.string.lvideo_for_gen_config_need_upgrade) + " v." + firmwareUpgradeParser.getNewConfigVersion(cameraInfo.getClientModelID()) + " " + mContext.getResources().getString(R.string.lvideo_for_gen_upgrade_msg));
        alertDialog.setPositiveButton(R.string.ok, (dialog, which) -> {
            // Credentials count as missing when the account is null or empty or the password is
            // null. The account dialog then verifies them, and getOtherSettingsSupportinfo resumes
            // the request that upgradeType selects.
            if (cameraInfo.getSave_account() == null || cameraInfo.getSave_account().equals("") || cameraInfo.getSave_password() == null) {
                doCheckAdminAccount();
                Log.e(_TAG, "show input admin/pw dialog");
            }
            else {
                Log.e(_TAG, "call sendUpgradeConfigRequest");
                sendUpgradeConfigRequest(cameraInfo.getCamId());
            }
        });
        alertDialog.setNegativeButton(R.string.cancel, (dialog, which) -> {
            stopAllTask();
            onUpgradeFinishListener.pressCancel();
        });
        // Mirrors the Cancel button, so every way of leaving the dialog ends with pressCancel and
        // stopAllTask.
        alertDialog.overrideCustomCancelListener(dialog -> {
            onUpgradeFinishListener.pressCancel();
            stopAllTask();
            dialog.dismiss();
        });
        alertDialog.create().show();
    }

    // open config trouble page
    private void openConfigHelpPage(DialogInterface dialog, int which) {
        stopAllTask();
        onUpgradeFinishListener.pressCancel();
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("https://help.vendor.example/cgi/help/trouble/index.cgi?c=zoom&pk=10"));
        mContext.startActivity(intent);
    }

    // check admin account
    private void doCheckAdminAccount() {
        // Both entered values pass through AESUtils.encryptDecryptString before being sent, and
        // that transformed form is what gets stored on success. The negative button does nothing,
        // so the flow stays idle with no listener call.
        new AccountDialog(mContext, new AccountDialog.Callback() {
            @Override
            public void onPositiveButton(String username, String password) {
                getOtherSettingsSupportinfo(camId, AESUtils.encryptDecryptString(username), AESUtils.encryptDecryptString(password));
            }

            @Override
            public void onNegativeButton() {

            }
        }).createDialog().show();
    }

    // show ask fw upgrade dialog
    private void showAskFWUpgradeDialog(boolean isHttp) {
        // Built around the new firmware version the parser reports for the model.
        String message = mContext.getResources().getString(R.string.lvideo_for_gen_fm_need_upgrade) + " v." + firmwareUpgradeParser.getNewFWVersion(cameraInfo.getClientModelID()) + " " + mContext.getResources().getString(R.string.lvideo_for_gen_upgrade_msg);
        AlertCustomDialog alertDialog = new AlertCustomDialog(mContext);
        alertDialog.setTitle(R.string.firmware_upgrade);
        alertDialog.setMessage(message);
        alertDialog.setCancelable(false);
        // isHttp is captured here and carried through every later stage to doOriginalUpgradeStep,
        // where it chooses between the URL request and the SFTP request.
        alertDialog.setPositiveButton(R.string.ok, (dialog, which) -> {
            if (cameraInfo.getSave_account() == null || cameraInfo.getSave_account().equals("") || cameraInfo.getSave_password() == null) {
                doCheckAdminAccount();
                Log.e(_TAG, "show input admin/pw dialog");
            } else {
                Log.e(_TAG, "call sendUpgradeFWRequest");
                sendUpgradeFWRequest(cameraInfo.getCamId(), isHttp);
            }
        });
        alertDialog.setNegativeButton(R.string.cancel, (dialog, which) -> {
            stopAllTask();
            onUpgradeFinishListener.pressCancel();
        });
        alertDialog.overrideCustomCancelListener(dialog -> {
            onUpgradeFinishListener.pressCancel();
            stopAllTask();
            dialog.dismiss();
        });
        alertDialog.create().show();
    }

    // open fw trouble page
    private void openFwHelpPage(DialogInterface dialog, int which) {
        stopAllTask();
        onUpgradeFinishListener.pressCancel();
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("https://help.vendor.example/download/file/autoFWUP.pdf"));
        mContext.startActivity(intent);
    }

    /**
     * The configuration upgrade skips the recording and reboot stages. It shows progress, starts
     * the listener, then sends one upgrade request carrying configUrl and reads no direct reply;
     * all progress arrives on port 6038.
     */
    private void sendUpgradeConfigRequest(String camId){
        // Runs before the request is sent, so the port 6038 socket is already bound when the
        // camera starts reporting.
        run_6038_thread();
        mCompositeDisposable.add(Observable.create(emitter -> {
            // A fresh instance is opened on the io thread because the main-thread Realm may not be
            // used here.
            Realm mRealm = Realm.getDefaultInstance();
            CameraInfo info = mRealm.where(CameraInfo.class).equalTo("camId", camId).findFirst();
            DatagramSocket socket = new DatagramSocket();

            if (info != null) {
                byte[] upgradeFWRequestData = FWUpgradeRequestDataFactory.generateUpgradeFWRequest(
                        info.getCamId(),
                        info.getSave_account(),
                        info.getSave_password(),
                        configUrl);
                // Every request in this class goes to port 6037 on the local host; any reply comes
                // back on the sending socket.
                DatagramPacket packet = new DatagramPacket(upgradeFWRequestData, upgradeFWRequestData.length, InetAddress.getLocalHost(), 6037);
                socket.send(packet);
            }
            socket.close();
            mRealm.close();
            emitter.onNext(1);
            emitter.onComplete();
        })
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(
                        result -> Log.e(_TAG, "tlv onNext()"),
                        err -> {
                            // Setting end makes the port 6038 loop exit within its 100 ms receive
                            // timeout.
                            end = true;
                            Log.e(_TAG, "tlv error:" + err.toString());
                        },
                        () -> Log.e(_TAG, "sendUpgradeConfigRequest complete")
                )
        );
    }

    /**
     * Verifies credentials by sending a settings-support query with them and waiting, with no
     * socket timeout, for one reply of up to 4096 bytes. Response code 0 saves the pair and
     * restarts the request that upgradeType selects. Any other code shows an error that leads back
     * to the account dialog.
     */
    private void getOtherSettingsSupportinfo(String camId, String account, String password){
        mCompositeDisposable.add(Observable.create(emitter -> {
            DatagramSocket socket = new DatagramSocket();
            byte[] data = CameraRequestDataFactory.getOtherSettingsSupportinfo(camId, account, password);
            DatagramPacket packet = new DatagramPacket(data, data.length, InetAddress.getLocalHost(), 6037);
            socket.send(packet);
            byte[] receiveBuffer = new byte[4096];
            try {
                DatagramPacket receivePacket = new DatagramPacket(receiveBuffer, receiveBuffer.length);
                socket.receive(receivePacket);
                emitter.onNext(receiveBuffer);
            } catch (SocketException e) {
                // After onError, RxJava ignores the later onComplete, so only the error handler
                // runs.
                emitter.onError(e);
                e.printStackTrace();
            } finally {
                socket.close();
            }
            emitter.onComplete();
        })
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(
                        result -> {
                            CameraFailReasonParseData failReasonParseData = new CameraFailReasonParseData((byte[]) result);
                            Log.e(_TAG, "getOtherSettingsSupportinfo failReasonParseData responseCode = " + failReasonParseData.responseCode);
                            if (failReasonParseData.responseCode == 0) {
                                // This runs on the main thread because of observeOn, so a separate
                                // instance is opened and closed around the write transaction.
                                Realm mRealm = Realm.getDefaultInstance();
                                mRealm.executeTransaction(realm -> {
                                    CameraInfo info = realm.where(CameraInfo.class).equalTo("camId", camId).findFirst();
                                    if (info != null) {
                                        info.setSave_account(account);
                                        info.setSave_password(password);
                                    }
                                });
                                mRealm.close();
                                // Each resumed request re-reads credentials from Realm by camId,
                                // which is why they are saved before dispatching.
                                switch (upgradeType) {
                                    case CONFIG: {
                                        sendUpgradeConfigRequest(cameraInfo.getCamId());
                                        break;
                                    }
                                    case FW_FTP: {
                                        sendUpgradeFWRequest(cameraInfo.getCamId(), false);
                                        break;
                                    }
                                    case FW_HTTP: {
                                        sendUpgradeFWRequest(cameraInfo.getCamId(), true);
                                        break;
                                    }
                                }
                            }
                            else {
                                // The OK button reopens the account dialog, so the user can retry
                                // until the camera accepts the pair.
                                new MsgDialog(mContext, R.string.error, R.string.usernameerror, false, R.string.ok, (dialogInterface, i) -> doCheckAdminAccount()).Show();
                            }
                        },
                        err -> Log.e(_TAG, "tlv error:" + err.toString()),
                        () -> Log.e(_TAG, "sendUpgradeConfigRequest complete")
                )
        );
    }

    // upgrade request
    private void sendUpgradeFWRequest(String camId, boolean isHttp) {
        // First firmware stage: shows the progress dialog, reads the camera's recording status and
        // decides whether recording must be stopped before the reboot. Retries re-enter here, up
        // to the limit set by getRecordingStatusCount.
        progressDialog.setTitle(mContext.getResources().getString(R.string.admin_upgrade));
        progressDialog.setMessage(mContext.getResources().getString(R.string.upgrade_in_progress_please_do_not_close) + "\n\nCheck the SD card and NAS recording");
        progressDialog.show();
        mCompositeDisposable.add(Observable.create(emitter -> {
           // try-with-resources closes the socket on every exit. A receive timeout is not a
           // SocketException, so it escapes the catch and reaches the error handler through
           // RxJava.
           try (DatagramSocket socket = new DatagramSocket()) {
               Realm mRealm = Realm.getDefaultInstance();
               CameraInfo info = mRealm.where(CameraInfo.class).equalTo("camId", camId).findFirst();
                if (info != null) {
                    byte[] getRecordingStatusData = FWUpgradeRequestDataFactory.getRecordingStatus(
                            info.getCamId(),
                            info.getSave_account(),
                            info.getSave_password());
                    DatagramPacket packet = new DatagramPacket(getRecordingStatusData, getRecordingStatusData.length, InetAddress.getLocalHost(), 6037);
                    socket.send(packet);
                }

                byte[] receiveBuffer = new byte[1024];
                DatagramPacket receivePacket = new DatagramPacket(receiveBuffer, receiveBuffer.length);
                // The timeout is set before the receive, so a missing reply ends in an error and a
                // retry.
                socket.setSoTimeout(20000);
                socket.receive(receivePacket);
                mRealm.close();
                emitter.onNext(new CameraFailReasonParseData(receiveBuffer));
           } catch (SocketException e) {
                emitter.onError(e);
           }
           emitter.onComplete();
        })
        .subscribeOn(Schedulers.io())
        .observeOn(AndroidSchedulers.mainThread())
        .subscribe(
                result -> {
                    CameraFailReasonParseData failReasonParseData = (CameraFailReasonParseData) result;
                    // The recording TLVs are searched only when the parsed failReason is 0.
                    if (failReasonParseData.failReason == 0) {
                        Log.e(_TAG, "getRecordingStatus success ");
                        List<TLV> tlvs = failReasonParseData.GSScMessage.getTlvs();
                        // Only the first type-249 container is read. Inside it, type 51 gives the
                        // SD value and type 90 the NAS value, each read as a 4-byte big-endian
                        // int, which is ByteBuffer's default order.
                        for(TLV tlv : tlvs) {
                            // recording status container
                            if (tlv.getType() == 249) {
                                TLVArray dataTvlArray = new TLVArray(tlv.getBuffer(), TLV.VERSION.TWO);
                                Iterator<TLV> it = dataTvlArray.iterator();
                                while (it.hasNext()) {
                                    TLV dataTlv = it.next();
                                    if (dataTlv.getType() == 51) {
                                        sdStatus = ByteBuffer.wrap(dataTlv.getBuffer()).getInt();
                                    }
                                    else if (dataTlv.getType() == 90) {
                                        nasStatus = ByteBuffer.wrap(dataTlv.getBuffer()).getInt();
                                    }
                                }
                                break;
                            }
                        }

                        Log.e(_TAG, "SdStatus = " + sdStatus);
                        Log.e(_TAG, "NasStatus = " + nasStatus);

                        // When both are 0, nothing needs stopping: the chain goes straight to the
                        // reboot and needReductionStatus stays false. Any other value, including
                        // -1 from a missing TLV, goes through doNewUpgradeStep; each branch waits
                        // 2 s first.
                        if (sdStatus == 0 && nasStatus == 0) {
                            mProgressHandler.postDelayed(() -> doCameraReboot(isHttp), 2000);
                        }
                        else {
                            mProgressHandler.postDelayed(() -> doNewUpgradeStep(isHttp), 2000);
                        }
                    }
                    else {
                        // A non-zero failReason retries the whole stage after 2 s while
                        // getRecordingStatusCount stays above 0.
                        mProgressHandler.postDelayed(() -> {
                            getRecordingStatusCount--;
                            if (getRecordingStatusCount > 0) {
                                sendUpgradeFWRequest(camId, isHttp);
                            }
                        }, 2000);
                        Log.e(_TAG, "getRecordingStatus fail " + getRecordingStatusCount);
                    }
                    Log.e(_TAG, "tlv onNext()");
                },
            err -> {
                mProgressHandler.postDelayed(() -> {
                    getRecordingStatusCount--;
                    if (getRecordingStatusCount > 0) {
                        sendUpgradeFWRequest(camId, isHttp);
                    } else {
                        failUpgrade();
                    }
                }, 2000);
                Log.e(_TAG, "tlv error:" + err.toString() + getRecordingStatusCount);
            },
            () -> Log.e(_TAG, "getRecordingStatus complete")
        ));
    }

    /**
     * Changes SD and NAS recording before the reboot. Each medium is sent -1 when its status was
     * 0, and 0 otherwise. Example: sdStatus 1 and nasStatus 0 send 0 for SD and -1 for NAS. The
     * reply is awaited with no socket timeout.
     */
    private void doNewUpgradeStep(boolean isHttp){
        progressDialog.setMessage(mContext.getResources().getString(R.string.upgrade_in_progress_please_do_not_close) + "\n\nStop the SD card and NAS recording");
        mCompositeDisposable.add(Observable.create(emitter -> {

            Log.d(_TAG, "doNewUpgradeStep GOGOGO ");

            DatagramSocket socket = new DatagramSocket();
            Realm mRealm = Realm.getDefaultInstance();
            CameraInfo info = mRealm.where(CameraInfo.class).equalTo("camId", camId).findFirst();
            if (info != null) {
                byte[] setStatusData = FWUpgradeRequestDataFactory.setRecordingStatus(
                        info.getCamId(),
                        info.getSave_account(),
                        info.getSave_password(),
                        (sdStatus == 0) ? -1 : 0,           // 0 or -1, check stop sd recording
                        (nasStatus == 0) ? -1 : 0     // 0 or -1, check stop nas recording
                );
                DatagramPacket packet = new DatagramPacket(setStatusData, setStatusData.length, InetAddress.getLocalHost(),6037);
                socket.send(packet);
            }

            byte[] receiveBuffer = new byte[1024];
            DatagramPacket receivePacket = new DatagramPacket(receiveBuffer, receiveBuffer.length);
            socket.receive(receivePacket);
            mRealm.close();

            emitter.onNext(new CameraFailReasonParseData(receiveBuffer));
            emitter.onComplete();
        })
        .subscribeOn(Schedulers.io())
        .observeOn(AndroidSchedulers.mainThread())
        .subscribe(result -> {
            CameraFailReasonParseData failReasonParseData = (CameraFailReasonParseData) result;
            if (failReasonParseData.failReason == 0) {
                // The pre-upgrade status is saved only when the stored value for this camera is
                // empty, so a repeated attempt does not replace the first saved pair.
                if (AppUtils.getBeforeFwUpgradeCameraStatus(mContext, camId).equals("")) {
                    Log.e("devuser" , "AppUtils.saveBeforeFwUpgradeCameraStatus = " + sdStatus +" , " + nasStatus);
                    AppUtils.saveBeforeFwUpgradeCameraStatus(mContext, camId, sdStatus, nasStatus);
                }
                Log.e(_TAG, "doNewUpgradeStep success ");
                // From here on, success and failure paths restore recording before reporting. The
                // reboot request follows 5 s later.
                needReductionStatus = true;
                mProgressHandler.postDelayed(() -> doCameraReboot(isHttp), 5000);
            }
            else {
                // The warning is posted through mProgressHandler; its OK button ends everything
                // through failUpgrade.
                mProgressHandler.post(() -> {
                    new AlertCustomDialog(mContext)
                            .setTitle(R.string.warning)
                            .setMessage(R.string.settings_updated_failed)
                            .setPositiveButton(R.string.ok, (dialog, which) -> {
                                failUpgrade();
                            })
                            .setCancelable(false)
                            .create()
                            .show();
                });

                Log.e(_TAG, "doNewUpgradeStep fail ");
            }
            Log.i(_TAG, "doNewUpgradeStep tlv onNext()");
        },
        err -> {
            Log.e(_TAG, "doNewUpgradeStep tlv error:" + err.toString());
        },
        ()-> {
            Log.i(_TAG, "doNewUpgradeStep complete");
        })
        );
    }

    /**
     * Reboots the camera, then waits a fixed time before polling it: 50 s, or 90 s when
     * CameraUtils.isSupport727LTE matches the model. Once the camera answers,
     * doOriginalUpgradeStep runs. A failed reply or a send error restores recording first if it
     * was changed; otherwise it calls failUpgrade.
     */
    private void doCameraReboot(boolean isHttp){
        progressDialog.setMessage(mContext.getResources().getString(R.string.upgrade_in_progress_please_do_not_close) + "\n\n" + mContext.getResources().getString(R.string.admin_camera_reboot));
        mCompositeDisposable.add(Observable.create(emitter -> {

            Log.d(_TAG , "doCameraRebootAction GOGOGO ");

            DatagramSocket socket = new DatagramSocket();
            Realm mRealm = Realm.getDefaultInstance();
            CameraInfo info = mRealm.where(CameraInfo.class).equalTo("camId", camId).findFirst();
            if (info != null) {
                byte[] setStatusData = CameraRequestDataFactory.doCameraRebootAction(
                        info.getCamId(),
                        info.getSave_account(),
                        info.getSave_password()
                );
                DatagramPacket packet = new DatagramPacket(setStatusData, setStatusData.length, InetAddress.getLocalHost(),6037 );
                socket.send(packet);
            }

            byte[] receiveBuffer = new byte[1024];
            DatagramPacket receivePacket = new DatagramPacket(receiveBuffer, receiveBuffer.length);
            socket.receive(receivePacket);
            mRealm.close();

            emitter.onNext(new CameraFailReasonParseData(receiveBuffer));
            emitter.onComplete();
        })
        .subscribeOn(Schedulers.io())
        .observeOn(AndroidSchedulers.mainThread())
        .subscribe(result -> {
                CameraFailReasonParseData failReasonParseData = (CameraFailReasonParseData) result;
                if (failReasonParseData.failReason == 0) {
                    Log.e(_TAG, "doCameraRebootAction success ");
                    int checkTime = 50000; // 50s
                    if (CameraUtils.isSupport727LTE(cameraInfo.getModel_id())) {
                        checkTime = 90000; // 90s
                    }
                    mProgressHandler.postDelayed(() -> {
                        Log.i(_TAG, "redeady send checkCameraIsOnLine GOGOGO !!");
                        checkCameraIsOnLine(() -> doOriginalUpgradeStep(isHttp));
                    }, checkTime);
                }
                else {
                    Log.e(_TAG, "doCameraRebootAction fail ");
                    if (needReductionStatus) {
                        doReductionRecordingStatus(false);
                    } else {
                        failUpgrade();
                    }
                }
                Log.i(_TAG, "doCameraRebootAction tlv onNext()");
            },
            err -> {
                Log.e(_TAG, "doCameraRebootAction tlv error:" + err.toString());
                if (needReductionStatus) {
                    doReductionRecordingStatus(false);
                } else {
                    failUpgrade();
                }
            },
            ()-> {
                Log.i(_TAG, "doCameraRebootAction complete");
            })
       );
    }

    /**
     * Continuation used by checkCameraIsOnLine; Done is always posted to the main looper.
     */
    interface Callback {
        void Done();
    }

    /**
     * Reports failure with the progress dialog's current message, which each stage sets to
     * describe itself. stopAllTask runs first, so no queued step fires afterwards.
     */
    private void failUpgrade() {
        stopAllTask();
        if (onUpgradeFinishListener != null) {
            onUpgradeFinishListener.upgradeFail(progressDialog.getMessage());
        }
    }

    /**
     * Waits for the camera to answer after a reboot by repeating the recording-status request on a
     * plain thread. The request bytes are built from cameraInfo before the thread starts, because
     * that managed object must be read on its own thread. A reply with responseCode 0 posts
     * callback.Done after a 1 s sleep on the main looper. Other replies wait 10 s and retry while
     * reCount counts down from 5, so at most six requests go out before the loop gives up. Socket
     * and host errors post failUpgrade.
     */
    private void checkCameraIsOnLine(Callback callback) {
        byte[] getRecordingStatusData = FWUpgradeRequestDataFactory.getRecordingStatus(
                cameraInfo.getCamId(),
                cameraInfo.getSave_account(),
                cameraInfo.getSave_password());
        new Thread(() -> {
            try (DatagramSocket socket = new DatagramSocket()) {
                int reCount = 5;
                while (true) {
                    DatagramPacket packet = new DatagramPacket(getRecordingStatusData, getRecordingStatusData.length, InetAddress.getLocalHost(), 6037);
                    socket.send(packet);
                    byte[] receiveBuffer = new byte[1024];
                    DatagramPacket receivePacket = new DatagramPacket(receiveBuffer, receiveBuffer.length);
                    Log.i(_TAG, "send checkCameraIsOnLine GOGOGO !!");
                    socket.receive(receivePacket);
                    socket.setSoTimeout(10000);

                    CameraFailReasonParseData failReasonParseData = new CameraFailReasonParseData(receiveBuffer);
                    if (failReasonParseData.responseCode == 0) {
                        Log.i(_TAG, "checkCameraIsOnLine done ");
                        new Handler(Looper.getMainLooper()).post(() -> {
                            try {
                                Thread.sleep(1000);
                            } catch (InterruptedException e) {
                                e.printStackTrace();
                            }

                            callback.Done();
                        });
                        break;
                    }
                    else {
                        Log.i(_TAG, "checkCameraIsOnLine fail ,  reCount = " + reCount);
                        try {
                            Thread.sleep(10000);
                            if (reCount == 0) {
                                break;
                            }
                            reCount--;
                        } catch (InterruptedException e) {
                            e.printStackTrace();
                            break;
                        }
                    }
                }
            } catch (SocketException e) {
                e.printStackTrace();
                new Handler(Looper.getMainLooper()).post(this::failUpgrade);
            } catch (UnknownHostException e) {
                e.printStackTrace();
                new Handler(Looper.getMainLooper()).post(this::failUpgrade);
            } catch (IOException e) {
                e.printStackTrace();
                new Handler(Looper.getMainLooper()).post(this::failUpgrade);
            }
        }).start();
    }

    /**
     * Final firmware stage: starts the port 6038 listener and progress polling, then sends the
     * upgrade request. That is the HTTP request with fwUrl, or for isHttp false an SFTP request
     * whose server, user, password and file name all come from the parser for the model. No reply
     * is read here; completion and failure arrive as status packets.
     */
    private void doOriginalUpgradeStep(boolean isHttp) {
        run_6038_thread();
        progressDialog.setMessage(mContext.getResources().getString(R.string.upgrade_in_progress_please_do_not_close));
        mCompositeDisposable.add(Observable.create(emitter -> {
            Log.d(_TAG , "doOriginalUpgradeStep GOGOGO ");
            DatagramSocket socket = new DatagramSocket();
            Realm mRealm = Realm.getDefaultInstance();
            CameraInfo info = mRealm.where(CameraInfo.class).equalTo("camId", camId).findFirst();
            if (info != null) {
                byte[] upgradeFWRequestData = FWUpgradeRequestDataFactory.generateUpgradeFWRequest(
                        info.getCamId(),
                        info.getSave_account(),
                        info.getSave_password(),
                        fwUrl);

                // The HTTP request is always built first and is simply replaced for SFTP.
                if (!isHttp) {
                    upgradeFWRequestData = FWUpgradeRequestDataFactory.generateSFTPUpgradeFWRequest(
                            info.getCamId(),
                            info.getSave_account(),
                            info.getSave_password(),
                            firmwareUpgradeParser.getSFTPServer(info.getClientModelID()),
                            firmwareUpgradeParser.getSFTPUser(info.getClientModelID()),
                            firmwareUpgradeParser.getSFTPPassword(info.getClientModelID()),
                            firmwareUpgradeParser.getSFTPFileName(info.getClientModelID()));
                }

                DatagramPacket packet = new DatagramPacket(upgradeFWRequestData, upgradeFWRequestData.length, InetAddress.getLocalHost(),6037);
                socket.send(packet);
            }
            socket.close();
            mRealm.close();
            emitter.onNext(1);
            emitter.onComplete();
        })
        .subscribeOn(Schedulers.io())
        .observeOn(AndroidSchedulers.mainThread())
        .subscribe(result -> Log.i(_TAG, "doOriginalUpgradeStep tlv onNext()"),
                   err -> {
                        end = true;
                        Log.e(_TAG, "doOriginalUpgradeStep tlv error:" + err.toString());
                   },
                   ()-> Log.i(_TAG, "doOriginalUpgradeStep complete"))
        );
    }

    // Handler for update progress status
    private Handler mProgressHandler = new Handler() {
        // Each message reads the status and percentage last written by showupgrade, updates the
        // dialog, then re-sends itself after 800 ms until a final status or percentage -1. The
        // handler is bound to the looper of the thread that builds this helper, and the upgrade
        // stages also use it to post delayed work.
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            mContext.getResources().getConfiguration().locale.getLanguage().contains("ja");

            // Codes 1 to 3 only change the stage text, and polling continues.
            if (1 == status) {
                progressDialog.setMessage(mContext.getResources().getString(R.string.upgrade_in_progress_please_do_not_close) + "\n\n" + mContext.getResources().getString(R.string.admin_downloading));
            }
            else if (2 == status) {
                progressDialog.setMessage(mContext.getResources().getString(R.string.upgrade_in_progress_please_do_not_close) + "\n\n" + mContext.getResources().getString(R.string.admin_erasingFlash));
            }
            else if (3 == status) {
                progressDialog.setMessage(mContext.getResources().getString(R.string.upgrade_in_progress_please_do_not_close) + "\n\n" + mContext.getResources().getString(R.string.admin_writingFlash));
            }
            else if (4 == status) {
                Log.i(_TAG, "upgrade_syn in upgrade finished");
                progressDialog.updateProgress(100);

                if (needReductionStatus) {
                    progressDialog.setMessage(mContext.getResources().getString(R.string.admin_finished));
                    doReductionRecordingStatus(true);
                }
                else {
                    progressDialog.setFinishButtonVisiable();
                    progressDialog.dismiss();

                    showRebootDialog();
                }

                // Nulling the handler after clearing its queue stops the re-send at the bottom,
                // since that code checks for null first.
                mProgressHandler.removeCallbacksAndMessages(null);
                mProgressHandler = null;
            }
            else if (0xE1 == status) {
                progressDialog.setTitle(mContext.getResources().getString(R.string.admin_timeout_error));
                mProgressHandler.removeCallbacksAndMessages(null);
                mProgressHandler = null;

                if (needReductionStatus) {
                    doReductionRecordingStatus(false);
                }
                else {
                    stopAllTask();
                    if (onUpgradeFinishListener != null) {
                        onUpgradeFinishListener.upgradeFail(progressDialog.getMessage());
                    }
                }
            }
            else if (5 == status) {
                progressDialog.setTitle(mContext.getResources().getString(R.string.admin_failed));
                mProgressHandler.removeCallbacksAndMessages(null);
                mProgressHandler = null;

                if (needReductionStatus) {
                    doReductionRecordingStatus(false);
                }
                else {
                    stopAllTask();
                    if (onUpgradeFinishListener != null) {
                        onUpgradeFinishListener.upgradeFail(progressDialog.getMessage());
                    }
                }
            }
            else if (6 == status) {
                progressDialog.setTitle(mContext.getResources().getString(R.string.admin_fileError));
                mProgressHandler.removeCallbacksAndMessages(null);
                mProgressHandler = null;

                if (needReductionStatus) {
                    doReductionRecordingStatus(false);
                }
                else {
                    stopAllTask();
                    if (onUpgradeFinishListener != null) {
                        onUpgradeFinishListener.upgradeFail(progressDialog.getMessage());
                    }
                }
            }
            else if (7 == status) {
                progressDialog.setTitle(mContext.getResources().getString(R.string.admin_modelError));
                mProgressHandler.removeCallbacksAndMessages(null);
                mProgressHandler = null;

                if (needReductionStatus) {
                    doReductionRecordingStatus(false);
                }
                else {
                    stopAllTask();
                    if (onUpgradeFinishListener != null) {
                        onUpgradeFinishListener.upgradeFail(progressDialog.getMessage());
                    }
                }
            }
            else if(8 == status) {
                progressDialog.setTitle(mContext.getResources().getString(R.string.admin_flashError));
                mProgressHandler.removeCallbacksAndMessages(null);
                mProgressHandler = null;

                if (needReductionStatus) {
                    doReductionRecordingStatus(false);
                }
                else {
                    stopAllTask();
                    if (onUpgradeFinishListener != null) {
                        onUpgradeFinishListener.upgradeFail(progressDialog.getMessage());
                    }
                }
            }
            else if (9 == status) {
                progressDialog.setTitle(mContext.getResources().getString(R.string.admin_downloadError));
                mProgressHandler.removeCallbacksAndMessages(null);
                mProgressHandler = null;

                if (needReductionStatus) {
                    doReductionRecordingStatus(false);
                }
                else {
                    stopAllTask();
                    if (onUpgradeFinishListener != null) {
                        onUpgradeFinishListener.upgradeFail(progressDialog.getMessage());
                    }
                }
            }
            else if (10 == status) {
                progressDialog.setTitle(mContext.getResources().getString(R.string.admin_memoryError));
                mProgressHandler.removeCallbacksAndMessages(null);
                mProgressHandler = null;

                if (needReductionStatus) {
                    doReductionRecordingStatus(false);
                }
                else {
                    stopAllTask();
                    if (onUpgradeFinishListener != null) {
                        onUpgradeFinishListener.upgradeFail(progressDialog.getMessage());
                    }
                }
            }
            else if (0xE0 == status) {
                progressDialog.setTitle(mContext.getResources().getString(R.string.admin_unknown_error));
                mProgressHandler.removeCallbacksAndMessages(null);
                mProgressHandler = null;

                if (needReductionStatus) {
                    doReductionRecordingStatus(false);
                }
                else {
                    stopAllTask();
                    if (onUpgradeFinishListener != null) {
                        onUpgradeFinishListener.upgradeFail(progressDialog.getMessage());
                    }
                }
            }

            // showupgrade sets -1 when a status TLV follows a failed-reason TLV. This ends the
            // listener, dismisses the progress dialog and shows a tip dialog whose OK does nothing
            // more.
            if (percentage == -1) {
                end = true;
                if (mProgressHandler != null) {
                    mProgressHandler.removeCallbacksAndMessages(null);
                }

                progressDialog.dismiss();
                new AlertCustomDialog(mContext)
                        .setTitle(R.string.warning)
                        .setMessage(R.string.admin_upgrade_tip)
                        .setPositiveButton(R.string.ok, (dialog, which) -> {
                        })
                        .setCancelButtonGone()
                        .create()
                        .show();
            }
            else {
                // Any other percentage, including 0 before the first packet, is shown, and the
                // next poll is queued 800 ms later.
                progressDialog.updateProgress(percentage);
                if (mProgressHandler != null) {
                    mProgressHandler.sendEmptyMessageDelayed(0, 800);
                }
            }
        }
    };

    // show progress dialog
    private void showProgressDialog () {
        // Polling starts with an immediate message; from then on handleMessage reschedules itself.
        progressDialog.setTitle(mContext.getResources().getString(R.string.admin_upgrade));
        progressDialog.setMessage(mContext.getResources().getString(R.string.upgrade_in_progress_please_do_not_close));
        progressDialog.show();
        mProgressHandler.sendEmptyMessage(0);
    }

    /**
     * Listens on local port 6038 for progress packets until end becomes true. reuseAddress is set
     * on an unbound socket, because it must be set before bind to have a defined effect. The 100
     * ms timeout makes receive return regularly so the loop re-reads end; that timeout is a
     * SocketTimeoutException, which is an InterruptedIOException, and is swallowed. Any other
     * exception, such as the port already being bound, ends the thread silently.
     */
    private void run_6038_thread () {
        showProgressDialog();
        new Thread() {
            @Override
            public void run() {
                DatagramSocket socket = null;
                try {
                    socket = new DatagramSocket(null);
                    socket.setReuseAddress(true);
                    socket.setBroadcast(false);
                    socket.bind(new InetSocketAddress(6038));
                    byte[] res = new byte[1514];
                    DatagramPacket pkt = new DatagramPacket(res, res.length);
                    socket.setSoTimeout(100);

                    while (!end) {
                        try {
                            socket.receive(pkt);
                            // Byte 5 is read unsigned, and only codes 26 and 27 are parsed.
                            // showupgrade writes the shared fields directly from this thread.
                            int gsscode = Utility.toUnsigned(res[5]);
                            if (gsscode == 26 || gsscode == 27) {
                                showupgrade(res);
                            }
                        }
                        catch(InterruptedIOException e) {

                        }
                    }
                }
                catch(Exception e) {
                }
                finally {
                    if (socket != null) {
                        socket.close();
                    }
                }
            }
        }.start();
    }

    // parse upgrade status packet
    private void showupgrade (byte[] b) {
        // Parses TLVs from offset 6 up to the length held in bytes 2 and 3, clamped to the buffer
        // size. Each entry is a type byte, a length byte and its value, and each case reads only
        // the first value byte. Example: bytes 0x1f, 0x01, 0x32 at offset 6 set percentage to 50
        // and move i to 6 + 1 + 2 = 9. status is reset to 0 for each packet, so a packet without a
        // status TLV leaves the handler showing plain progress.
        status = 0;
        int packetLen =  (b[2]*0x100) +  b[3];
        packetLen = Math.min(packetLen, b.length);
        int i = 6;
        // i + 2 < packetLen keeps the value byte read by each case inside the packet.
        while (i + 2 < packetLen)  {
            int type = b[i];
            switch(type) {
                case 0x9:
                    upgrade_responseCode = b[i+2] & 0xff;
                    Log.i(_TAG, "upgrade_responseCode == " + upgrade_responseCode);
                    break;
                case 0xa:
                    upgrade_failedReason = b[i+2] & 0xff;
                    Log.i(_TAG, "upgrade_failedReason == " + upgrade_failedReason);
                    break;
                case 0x1e:
                    // While no failed reason has been seen, the status is folded to 0 or 5.
                    // upgrade_failedReason becomes 1, so every later status TLV takes the other
                    // branch.
                    if (-1 == upgrade_failedReason) {
                        status = b[i+2] & 0xff;
                        if (status != 0) {
                            // no failed reason received yet: any non-zero status is treated as a generic failure
                            status = 0x5;
                        }
                        upgrade_failedReason = 1;
                    }
                    else {
                        // Once a failed reason is known, the raw status is kept, and percentage -1
                        // makes the next handler tick end polling and show the tip dialog.
                        percentage = -1;
                        status = b[i+2] & 0xff;
                    }
                    Log.i(_TAG, "upgrade_status == " + status);
                    break;
                case 0x1f:
                    percentage = b[i+2] & 0xff;
                    Log.i(_TAG, "percentage == " + percentage);
                    break;
            }
            // Moves past the type, the length and the value. The length byte is read unsigned, so
            // lengths up to 255 step correctly.
            i = i + Utility.toUnsigned(b[i+1]) + 2;
        }
        Log.i(_TAG, "upgrade status = " + status);
    }

    // SHow Dialog
    private void showRebootDialog() {
        // isSupportZwaveFunction on the function bits selects admin_reboot. Other cameras get
        // admin_camera_reboot, replaced by a fixed English sentence when the locale language
        // contains "en". OK stops everything and reports upgradeFinish.
        String message = mContext.getResources().getString(R.string.admin_camera_reboot);
        if (CameraUtils.isSupportZwaveFunction(cameraInfo.getFunction_bits())) {
            message = mContext.getResources().getString(R.string.admin_reboot);
        }
        else {
            if (mContext.getResources().getConfiguration().locale.getLanguage().contains("en")) {
                message = "Camera is rebooting, please connect in about 60 seconds.";
            }
        }

        new AlertCustomDialog(mContext)
                .setTitle(R.string.warning)
                .setMessage(message)
                .setPositiveButton(R.string.ok, (dialog, which) -> {
                    stopAllTask();

                    if (onUpgradeFinishListener != null) {
                        onUpgradeFinishListener.upgradeFinish();
                    }
                })
                .setCancelButtonGone()
                .create()
                .show();
    }

    // restore the recording status once the camera is back online
    private void doReductionRecordingStatus(boolean upgradeSucceeded) {
        // After 2 s the dialog switches to the reboot text with progress -1. After checkTime, the
        // online check runs setReductionRecordingStatus. Example: a success on a model matching
        // isSupport727LTE waits 90 s, other successes wait 50 s, and any failure waits 180 s.
        new Handler().postDelayed(() -> {
            progressDialog.setMessage(mContext.getResources().getString(R.string.upgrade_in_progress_please_do_not_close) + "\n\n" + mContext.getResources().getString(R.string.admin_camera_reboot));
            progressDialog.updateProgress(-1);
        }, 2000);

        int checkTime = 50000;
        if (!upgradeSucceeded) {
            checkTime = 180000;
        }
        else {
            if (CameraUtils.isSupport727LTE(cameraInfo.getModel_id())) {
                checkTime = 90000;
            }
        }

        new Handler().postDelayed(() -> {
            Log.i(_TAG, "redeady send checkCameraIsOnLine GOGOGO !!");
            checkCameraIsOnLine(() -> setReductionRecordingStatus(cameraInfo.getCamId(), upgradeSucceeded));
        }, checkTime);
    }

    /**
     * Every part is null-guarded, so repeated calls do no harm. Setting end stops the port 6038
     * loop within its 100 ms timeout.
     */
    public void stopAllTask() {
        if (progressDialog != null && progressDialog.isShowing()) {
            progressDialog.dismiss();
        }
        if (mProgressHandler != null) {
            mProgressHandler.removeCallbacksAndMessages(null);
        }
        if (mCompositeDisposable != null) {
            mCompositeDisposable.clear();
        }
        end = true;
    }

    /**
     * Writes the saved sdStatus and nasStatus back to the camera, undoing doNewUpgradeStep. The
     * reply's failReason is only logged. On completion, stopAllTask runs and upgradeSucceeded
     * decides the outcome: a finish dialog that leads to upgradeFinish, or an immediate
     * upgradeFail with the dialog message.
     */
    public void setReductionRecordingStatus(String camId, boolean upgradeSucceeded) {
        progressDialog.setMessage(mContext.getResources().getString(R.string.upgrade_in_progress_please_do_not_close) + "\n\nStart the SD card and NAS recording");
        mCompositeDisposable.add(Observable.create(emitter -> {
            DatagramSocket socket = new DatagramSocket();
            Realm mRealm = Realm.getDefaultInstance();
            CameraInfo info = mRealm.where(CameraInfo.class).equalTo("camId", camId).findFirst();
            if (info != null) {
                byte[] set_recording_status_bytes = FWUpgradeRequestDataFactory.setRecordingStatus(
                        info.getCamId(),
                        info.getSave_account(),
                        info.getSave_password(),
                        sdStatus,
                        nasStatus
                );
                DatagramPacket packet = new DatagramPacket(set_recording_status_bytes, set_recording_status_bytes.length, InetAddress.getLocalHost(), 6037);
                socket.send(packet);
            }

            byte[] receiveBuffer = new byte[1024];
            DatagramPacket receivePacket = new DatagramPacket(receiveBuffer, receiveBuffer.length);
            socket.receive(receivePacket);
            mRealm.close();
            emitter.onNext(new CameraFailReasonParseData(receiveBuffer));
            emitter.onComplete();
        })
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(
                        result -> {
                            CameraFailReasonParseData failReasonParseData = (CameraFailReasonParseData) result;
                            if (failReasonParseData.failReason == 0) {
                                Log.e(_TAG, "setRecordingStatus success ");
                            }
                            else {
                                Log.e(_TAG, "setRecordingStatus fail ");
                            }

                            Log.e(_TAG, "tlv onNext()");
                        } ,
                        err-> Log.e(_TAG, "tlv error:" + err.toString()),
                        () -> {
                            stopAllTask();

                            if (upgradeSucceeded) {
                                new AlertCustomDialog(mContext)
                                        .setTitle(R.string.firmware_upgrade)
                                        .setMessage(R.string.admin_finished)
                                        .setPositiveButton(R.string.ok, (dialog, which) -> {
                                            if (onUpgradeFinishListener != null) {
                                                onUpgradeFinishListener.upgradeFinish();
                                            }
                                        })
                                        .setCancelButtonGone()
                                        .create()
                                        .show();
                            }
                            else {
                                if (onUpgradeFinishListener != null) {
                                    onUpgradeFinishListener.upgradeFail(progressDialog.getMessage());
                                }
                            }
                            Log.e(_TAG, "setRecordingStatus complete");
                        })
                );
    }

    /**
     * Selected in init. CONFIG resumes sendUpgradeConfigRequest, while FW_HTTP and FW_FTP resume
     * sendUpgradeFWRequest with isHttp true or false.
     */
    enum UpgradeType {
        FW_HTTP,
        FW_FTP,
        CONFIG
    }
}
