/*
 * Moves camera and gateway entries between phones and into and out of backup files. The user ticks
 * entries in a checkbox dialog, which fills selectedGateways. createDataToJson turns that
 * selection into TransDataJson, which is encrypted and Base64 encoded, then either handed to a QR
 * scanning fragment for sending or written to a timestamped file. Incoming data arrives as one UDP
 * datagram on a random port, advertised as ip:port in a QR dialog, or as a picked backup file.
 * Both paths decrypt and parse it with Gson, then call processData on the UI thread, which stores
 * entries not already known and asks for a restart.
 */
package com.cydenex.widget.sendData;

import android.Manifest;
import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.Toast;

import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.databinding.DataBindingUtil;
import androidx.lifecycle.ViewModelProvider;

import com.google.gson.Gson;
import com.cydenex.GSSc.GSScNativeManager;
import com.cydenex.mCamView2.CameraData;
import com.cydenex.mCamView2.R;
import com.cydenex.mCamView2.SplashScreen;
import com.cydenex.mCamView2.databinding.DeviceDataTransLayoutBinding;
import com.cydenex.utility.AESUtils;
import com.cydenex.utility.ActivityController;
import com.cydenex.utility.AppUtils;
import com.cydenex.utility.Dialog.AlertCustomDialog;
import com.cydenex.utility.NetworkUtil;
import com.cydenex.utility.PhoneIPInfo;
import com.cydenex.utility.SVBaseActivity;
import com.cydenex.utility.SVCameraOnlineStatusListener;
import com.cydenex.utility.ZwaveDeviceUpdateListener;
import com.cydenex.viewmodel.NewCameraListPageViewModel;
import com.cydenex.viewmodel.NewHomeListPageViewModel;
import com.cydenex.viewmodel.models.CameraInfo;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.net.DatagramPacket;
import java.net.DatagramSocket;
import java.net.SocketTimeoutException;
import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.concurrent.TimeUnit;

/**
 * Holds the selection shared by the send and backup dialogs, and the flag that stops the UDP
 * receiver thread.
 */
public class DeviceDataTransActivity extends SVBaseActivity {

    private final String cameraType = "CameraInfo";
    /**
     * Checkbox listeners add and remove entries here. It is cleared at the start of each selection
     * dialog and after a send starts, and createDataToJson reads it.
     */
    private final ArrayList<CameraInfo> selectedGateways = new ArrayList<>();
    private DeviceDataTransLayoutBinding binding;
    private NewHomeListPageViewModel viewModel;
    private NewCameraListPageViewModel cameraViewModel;
    /**
     * Reset to false when a receive starts and set to true by the QR dialog's listener. The
     * receiver thread checks it once per loop pass, so it stops within about half a second of
     * cancelling.
     */
    private boolean cancel = false;

    /**
     * Registered as a field initializer because the activity result API requires registration
     * before the activity starts. It handles the file chosen through createRestoreProcess.
     */
    private final ActivityResultLauncher<Intent> launcher  = registerForActivityResult(new ActivityResultContracts.StartActivityForResult(), (result) -> {
        if(result.getResultCode() == Activity.RESULT_OK && result.getData() != null){
            Uri uri = result.getData().getData();
            try {
                // If the Uri cannot be opened this throws FileNotFoundException, which the outer
                // handler turns into the failure toast.
                InputStream stream = getContentResolver().openInputStream(uri);
                try {
                    ByteArrayOutputStream bos = new ByteArrayOutputStream();
                    // Reads the whole stream in 8 KiB chunks until read returns -1. For example, a
                    // 20000-byte file is read as 8192, 8192 and then 3616 bytes.
                    byte[] chunk = new byte[8192];
                    int n;
                    while ((n = stream.read(chunk)) != -1) {
                        bos.write(chunk, 0, n);
                    }
                    byte[] buffer = bos.toByteArray();
                    // backup files hold encrypted data
                    if(buffer.length > 0) {
                        // Decryption and Gson errors fall into the inner catch and show the same
                        // failure toast. An empty file skips all of this and shows nothing.
                        String gatewayJson = new String(AESUtils.decryptBase64EncodeData(buffer));
                        TransDataJson json = new Gson().fromJson(gatewayJson, TransDataJson.class);
                        if(json != null){
                            // This loading dialog is closed by the task that processData schedules
                            // two seconds later.
                            showLoadingDialog();
                            processData(json);
                        }
                    }
                } catch (Exception e) {
                    Toast.makeText(DeviceDataTransActivity.this, "Restore information failed", Toast.LENGTH_SHORT).show();
                    e.printStackTrace();
                }
            } catch (FileNotFoundException e) {
                Toast.makeText(DeviceDataTransActivity.this, "Restore information failed", Toast.LENGTH_SHORT).show();
                e.printStackTrace();
            }
        }
    });

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        SplashScreen.enableTransData = 1;
        viewModel = new ViewModelProvider(this).get(NewHomeListPageViewModel.class);
        cameraViewModel = new ViewModelProvider(this).get(NewCameraListPageViewModel.class);
        binding = DataBindingUtil.setContentView(this, R.layout.device_data_trans_layout);
        binding.receiveBtn.setOnClickListener(v -> createReceiveProcess());
        binding.sendBtn.setOnClickListener(v -> createSendData());
        binding.backupBtn.setOnClickListener(v -> createBackData());
        binding.restoreBtn.setOnClickListener(v -> createRestoreProcess());
        binding.backBtn.setOnClickListener(v -> finish());
    }

    private void createReceiveProcess(){
        cancel = false;
        // Receiving requires Wi-Fi because the sender reaches this phone at its private IP
        // address.
        if (NetworkUtil.getConnectivityStatusString(this) != NetworkUtil.TYPE_WIFI) {
            new AlertCustomDialog(this)
                    .setTitle("Error")
                    .setMessage("Please connect to the wifi")
                    .setPositiveButton(R.string.ok, null)
                    .create().show();
            return;
        }

        // Math.random() is in [0,1). Scaled by 10000 and truncated it gives 0..9999, and adding
        // 10001 gives a port from 10001 to 20000. For example, 0.5 gives 5000, so the port is
        // 15001.
        int port =  (int) (Math.random() * (20000 - 10000)) + 10000 +1;
        // The QR dialog shows "ip:port" for the sending phone to use.
        QRCodeDataCreateDialog dialog = new QRCodeDataCreateDialog(binding.receiveBtn.getContext(), PhoneIPInfo.getInstance().getPrivateIp() + ":" + port);
        dialog.setListener(() -> {
            cancel = true;
        });
        // wait up to 30 seconds for the encrypted data over UDP
        new Thread(() -> {
            // The try-with-resources closes the socket however the loop ends.
            try(DatagramSocket socket = new DatagramSocket(port)){
                byte[] buffer = new byte[1024 * 64];
                DatagramPacket packet = new DatagramPacket(buffer, buffer.length);
                // The 500 ms timeout makes receive return regularly, so the cancel flag and the
                // 30-second limit are rechecked. The resulting SocketTimeoutException is swallowed
                // below.
                socket.setSoTimeout(500);
                long start = System.currentTimeMillis();
                // convert truncates toward zero. At 29999 ms the value is 29 and the loop
                // continues; at 30000 ms it is 30 and the loop stops.
                while (!cancel && TimeUnit.SECONDS.convert(System.currentTimeMillis() - start, TimeUnit.MILLISECONDS) < 30){
                    try {
                        socket.receive(packet);
                        if(packet.getLength() > 0) {
                            // Only packet.getLength() bytes are copied, because the buffer is
                            // larger than the datagram.
                            String value = new String(Arrays.copyOf(buffer, packet.getLength()));
                            // received data is encrypted
                            String gatewayJson = new String(AESUtils.decryptBase64EncodeData(value.getBytes()));
                            TransDataJson json = new Gson().fromJson(gatewayJson, TransDataJson.class);
                            if(json != null){
                                // Sends "OK" back to the sender's address and port before
                                // processing, so the sender gets a reply as soon as the data
                                // parses.
                                socket.send(new DatagramPacket("OK".getBytes(), "OK".getBytes().length, packet.getAddress(), packet.getPort()));
                                // processData shows dialogs and posts view tasks, so it is run on
                                // the UI thread rather than on this receiver thread.
                                binding.getRoot().post(() -> {
                                    showLoadingDialog();
                                    processData(json);
                                });
                                // Only the first datagram that parses is used.
                                break;
                            }
                        }
                    } catch (SocketTimeoutException ignored) {

                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }finally {
                // The QR dialog is dismissed on the UI thread on every exit path: data received,
                // cancel, 30-second timeout or error.
                binding.receiveBtn.post(dialog::dismissDialog);
            }
        }).start();
    }

    /**
     * Only dataType "CameraInfo" is handled; any other type does nothing. Gateway entries get
     * their own id as homeId, and sub-camera entries take homeId from remain.
     */
    private void processData(TransDataJson json){
        if(json.dataType.equals("CameraInfo")){
            if(json.gateway != null &&  json.gateway.main.size() > 0){
                for(TransDataJson.GatewayDTO.MainDTO dto : json.gateway.main) {
                    // skip devices that already exist
                    if (viewModel.getCameraList().where().equalTo("camId", dto.id).findAll().size() > 0){
                        continue;
                    }
                    // Builds the stored record from the received fields, with fixed defaults for
                    // the streaming type, icon flag, gallery flag and a 7-byte zeroed
                    // function_bits.
                    CameraData cameraData = new CameraData();
                    cameraData.camId = dto.id;
                    cameraData.name = dto.name;
                    cameraData.save_account = dto.admin;
                    cameraData.save_password = dto.password;
                    cameraData.password = dto.videoPassword;
                    // Setting homeId to the gateway's own id makes createDataToJson classify it as
                    // a gateway again on a later send or backup.
                    cameraData.homeId = dto.id;
                    cameraData.registerId = SplashScreen.registrationId;
                    cameraData.streamingType = 0;
                    cameraData.updateIcon = 1;
                    cameraData.is_use_gallery = 0;
                    cameraData.function_bits = new byte[7];
                    // getFileStreamPath gives a path named by camId in the app's private files
                    // directory. mkdir returns false when the directory already exists, so the log
                    // line appears only on first creation.
                    File file = DeviceDataTransActivity.this.getFileStreamPath(cameraData.camId);
                    cameraData.path = file.toString();
                    if (file.mkdir()) {
                        Log.d("DevTest", "create gateway dir success: " + cameraData.path);
                    }
                    // Each new entry is written through both view-model stores.
                    cameraViewModel.addCameraDataIntoRealm(cameraData);
                    cameraViewModel.addCameraDataIntoIntegrationRealm(cameraData);
                }
            }

            if(json.cameras != null && json.cameras.sub.size() > 0){
                for(TransDataJson.CamerasDTO.SubDTO dto : json.cameras.sub) {
                    // Sub-cameras use the same camId duplicate check as gateways.
                    if (viewModel.getCameraList().where().equalTo("camId", dto.id).findAll().size() > 0){
                        continue;
                    }
                    CameraData cameraData = new CameraData();
                    cameraData.camId = dto.id;
                    cameraData.name = dto.name;
                    cameraData.save_account = dto.admin;
                    cameraData.save_password = dto.password;
                    cameraData.password = dto.videoPassword;
                    // remain carries the homeId the sender had, linking the camera to its gateway.
                    cameraData.homeId = dto.remain;
                    cameraData.registerId = SplashScreen.registrationId;
                    cameraData.streamingType = 0;
                    cameraData.updateIcon = 1;
                    cameraData.is_use_gallery = 0;
                    cameraData.function_bits = new byte[7];
                    File file = DeviceDataTransActivity.this.getFileStreamPath(cameraData.camId);
                    cameraData.path = file.toString();
                    if (file.mkdir()) {
                        Log.d("DevTest", "create camera dir success: " + cameraData.path);
                    }
                    cameraViewModel.addCameraDataIntoRealm(cameraData);
                    cameraViewModel.addCameraDataIntoIntegrationRealm(cameraData);
                }
            }

            // After 500 ms, requests the online status of all camera ids, including the newly
            // added ones.
            binding.getRoot().postDelayed(() -> viewModel.sendCheckAllCamIDsOnlineStatusRequst(), 500);
            // After 2 s, closes the loading dialog and offers a restart. Pressing OK stops the
            // update listener, the online-status listener and the native manager, clears tracked
            // activities, then starts the launch intent of a fixed package name.
            binding.getRoot().postDelayed(() -> {
                dismissLoadingDialog();
                new AlertCustomDialog(this)
                        .setTitle("Process success")
                        .setMessage("click ok and will restart the application.")
                        .setPositiveButton(R.string.ok, (dialog, which) -> {
                            ZwaveDeviceUpdateListener.instance().stopAutoUpdate();
                            SVCameraOnlineStatusListener.instance().stopListener();
                            GSScNativeManager.getInstance().stopGSSc();
                            Intent i = getPackageManager().getLaunchIntentForPackage("com.brivetor.CameraIppatsu2");
                            ActivityController.getInstance().deleteAllActivity();
                            startActivity(i);
                        }).create().show();
            }, 2000);
        }
    }

    private void createSendData(){

        // Without camera permission, this requests it with request code 1 and returns, so the send
        // flow does not continue on this tap.
        if (ContextCompat.checkSelfPermission(this,
                Manifest.permission.CAMERA)
                != PackageManager.PERMISSION_GRANTED) {

            ActivityCompat.shouldShowRequestPermissionRationale(this,
                    Manifest.permission.CAMERA);

            ActivityCompat.requestPermissions(this,
                    new String[]{Manifest.permission.CAMERA},
                    1);

            return;
        }

        // Sending is limited to Wi-Fi, matching the receive side, which advertises a private
        // address.
        if(NetworkUtil.getConnectivityStatusString(this) != NetworkUtil.TYPE_WIFI){
            new AlertCustomDialog(this)
                    .setTitle("Error")
                    .setMessage("Please connect to the wifi")
                    .setPositiveButton(R.string.ok, null)
                    .create().show();
            return;
        }
        // Cleared so that picks from an earlier dialog do not carry over.
        selectedGateways.clear();

        View dialogView = LayoutInflater.from(this).inflate(R.layout.zwave_room_edit_settings_page, null);
        LinearLayout scrollLayout = dialogView.findViewById(R.id.scroll_layout);
        ArrayList<CheckBox> checkBoxes = new ArrayList<>();
        // Adds one checkbox per stored entry, tagged with camId and labelled "id(name)".
        for(CameraInfo cameraInfo : viewModel.getCameraList()){
            CheckBox box = new CheckBox(binding.getRoot().getContext());
            box.setTag(cameraInfo.getCamId());
            box.setText(String.format("%s(%s)", cameraInfo.getCamId(), cameraInfo.getName()));
            // Keeps selectedGateways matching the checked boxes. setChecked fires this listener
            // only on a real change, so Select All adds no duplicates for boxes already checked.
            box.setOnCheckedChangeListener((buttonView, isChecked) -> {
                if(isChecked){
                    selectedGateways.add(cameraInfo);
                }else{
                    selectedGateways.remove(cameraInfo);
                }
            });
            box.setTextColor(Color.BLACK);
            checkBoxes.add(box);
            scrollLayout.addView(box);
        }

        AlertCustomDialog dialog = new AlertCustomDialog(this)
                .setTitle("Select gateways to send")
                .setView(dialogView)
                .setPositiveButton(R.string.ok, (dialog1, which) -> {
                    // Pressing OK with nothing checked just closes the dialog.
                    if (selectedGateways.size()>0) {
                        createSendProcess();
                    }
                })
                .setNegativeButton(R.string.cancel, null)
                .setNeutralButton("Select All", null)
                .create();
        dialog.show();

        // The neutral button is fetched after show() and given its own listener, which checks
        // every box; the box listeners then fill the selection.
        Button button = dialog.getButton(DialogInterface.BUTTON_NEUTRAL);
        button.setOnClickListener(v -> {
            for(CheckBox checkBox : checkBoxes){
                checkBox.setChecked(true);
            }
        });
    }


    /**
     * Encodes the selection and passes it under the key "sendData" to QrCodeScanFragment in
     * frameLayout. If encryption throws, the stack trace is printed and no fragment starts.
     */
    private void createSendProcess() {
        Bundle args = new Bundle();
        String gatewayJson = createDataToJson();
        try {
            args.putByteArray("sendData", AESUtils.encryptAndBase64Encode(gatewayJson.getBytes()));
            // Safe to clear here because the JSON has already been built from the selection.
            selectedGateways.clear();
            startFragmentWithoutAnimation(R.id.frameLayout, QrCodeScanFragment.newInstance(args));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Each section is created only when an entry of that kind is selected. With no cameras
     * selected, cameras stays null, and Gson omits null fields, which is why processData
     * null-checks both sections.
     */
    private String createDataToJson(){
        TransDataJson json = new TransDataJson();
        json.dataType = "CameraInfo";
        for(CameraInfo cameraInfo : selectedGateways){
            // a device whose id equals its home id is a gateway
            if(cameraInfo.getCamId().equalsIgnoreCase(cameraInfo.getHomeId())){
                if(json.gateway == null){
                    json.gateway = new TransDataJson.GatewayDTO();
                    json.gateway.main = new ArrayList<>();
                }
                TransDataJson.GatewayDTO.MainDTO gateway = new TransDataJson.GatewayDTO.MainDTO();
                gateway.id = cameraInfo.getCamId();
                gateway.name = cameraInfo.getName();
                gateway.admin = cameraInfo.getSave_account();
                gateway.password = cameraInfo.getSave_password();
                gateway.videoPassword = cameraInfo.getPassword();
                json.gateway.main.add(gateway);
            }else {
                // Any entry whose camId differs from its homeId, ignoring case, is treated as a
                // sub-camera, and its homeId is kept in remain.
                if(json.cameras == null){
                    json.cameras = new TransDataJson.CamerasDTO();
                    json.cameras.sub = new ArrayList<>();
                }
                TransDataJson.CamerasDTO.SubDTO subDTO = new TransDataJson.CamerasDTO.SubDTO();
                subDTO.id = cameraInfo.getCamId();
                subDTO.name = cameraInfo.getName();
                subDTO.admin = cameraInfo.getSave_account();
                subDTO.password = cameraInfo.getSave_password();
                subDTO.videoPassword = cameraInfo.getPassword();
                subDTO.remain = cameraInfo.getHomeId();
                json.cameras.sub.add(subDTO);
            }
        }
        // For example, one selected gateway gives dataType "CameraInfo" and a gateway.main list
        // with one item, and the cameras field is left out.
        return new Gson().toJson(json);
    }

    /**
     * Shows the same selection dialog as sending, but OK runs doBackupProcess. There is no Wi-Fi
     * or permission check because nothing leaves the device.
     */
    private void createBackData(){
        selectedGateways.clear();
        View dialogView = LayoutInflater.from(this).inflate(R.layout.zwave_room_edit_settings_page, null);
        LinearLayout scrollLayout = dialogView.findViewById(R.id.scroll_layout);
        ArrayList<CheckBox> checkBoxes = new ArrayList<>();
        for(CameraInfo cameraInfo : viewModel.getCameraList()){
            CheckBox box = new CheckBox(binding.getRoot().getContext());
            box.setTag(cameraInfo.getCamId());
            box.setText(String.format("%s(%s)", cameraInfo.getCamId(), cameraInfo.getName()));
            box.setOnCheckedChangeListener((buttonView, isChecked) -> {
                if(isChecked){
                    selectedGateways.add(cameraInfo);
                }else{
                    selectedGateways.remove(cameraInfo);
                }
            });
            box.setTextColor(Color.BLACK);
            checkBoxes.add(box);
            scrollLayout.addView(box);
        }

        AlertCustomDialog dialog = new AlertCustomDialog(this)
                .setTitle("Select gateways to backup")
                .setView(dialogView)
                .setPositiveButton(R.string.ok, (dialog1, which) -> {
                    if (selectedGateways.size()>0) {
                        doBackupProcess();
                    }
                })
                .setNegativeButton(R.string.cancel, null)
                .setNeutralButton("Select All", null)
                .create();
        dialog.show();

        Button button = dialog.getButton(DialogInterface.BUTTON_NEUTRAL);
        button.setOnClickListener(v -> {
            for(CheckBox checkBox : checkBoxes){
                checkBox.setChecked(true);
            }
        });
    }

    private void doBackupProcess(){
        String gatewayJson = createDataToJson();
        // The pattern yields a 14-digit name, so a new file name is produced once per second.
        DateFormat df = new SimpleDateFormat("yyyyMMddHHmmss");
        // mkdir creates only the last directory level, the folder named after the app label.
        File baseDir =  new File(String.format("/sdcard/Documents/%s", AppUtils.getAppLable(this)));
        if(!baseDir.exists()) {
            baseDir.mkdir();
        }
        File backFile =  new File(String.format("/sdcard/Documents/%s/%s.svbackup", AppUtils.getAppLable(this), df.format(new Date())));
        // If a file with that name already exists, for example after two backups in the same
        // second, nothing is written and no message appears.
        if (!backFile.exists()) {
            try {
                backFile.createNewFile();
                // backup file content is encrypted
                byte[] out = AESUtils.encryptAndBase64Encode(gatewayJson.getBytes());
                // The file holds the same encrypted, Base64-encoded bytes that the restore
                // launcher decrypts.
                FileOutputStream outputStream = new FileOutputStream(backFile);
                outputStream.write(out);
                outputStream.flush();
                outputStream.close();
                Toast.makeText(this, "Backup success!!!", Toast.LENGTH_SHORT).show();
                new AlertCustomDialog(this)
                        .setTitle("Backup success")
                        .setMessage("file path:" + backFile.getPath())
                        .setPositiveButton(R.string.ok, null)
                        .create().show();
            } catch (Exception e) {
                // Any failure while creating, encrypting or writing the file shows both a toast
                // and a dialog.
                e.printStackTrace();
                Toast.makeText(this, "Backup failed!!!", Toast.LENGTH_SHORT).show();
                new AlertCustomDialog(this)
                        .setTitle("Backup failed")
                        .setPositiveButton(R.string.ok, null)
                        .create().show();
            }
        }
    }

    private void createRestoreProcess(){
        // Opens a chooser for any file type; the chosen Uri is delivered to launcher.
        Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
        intent.setType("*/*");
        intent = Intent.createChooser(intent, "Choose a backup file");
        launcher.launch(intent);
    }
}
