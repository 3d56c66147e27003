/*
 * Keeps an MQTT connection open from a foreground service and re-broadcasts each received message
 * to C2DMMessageReceiver as intent extras. Below Android O, onCreate does the setup; from O on,
 * onStartCommand does it, and isProcess keeps init to one run per service instance. init takes a
 * Wi-Fi lock and then asks Firebase for the FCM token asynchronously; the token sets both the
 * client id and the subscribed topic before the TLS client connects. On success the service
 * subscribes; on a failed connect, a lost connection or no network, it retries through mHandler.
 * onDestroy closes the client, drops pending retries, resets the start flags and releases the
 * lock.
 */
package com.cydenex.mCamView2;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.Service;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.wifi.WifiManager;
import android.os.Build;
import android.os.Handler;
import android.os.IBinder;
import android.util.Log;

import androidx.core.app.NotificationCompat;

import com.google.firebase.messaging.FirebaseMessaging;
import com.cydenex.utility.AppErrorReporter;
import com.cydenex.utility.LogUtils;

import java.io.IOException;
import java.security.KeyManagementException;
import java.security.KeyStoreException;
import java.security.NoSuchAlgorithmException;
import java.security.UnrecoverableKeyException;
import java.security.cert.CertificateException;

import org.eclipse.paho.android.service.MqttAndroidClient;
import org.eclipse.paho.client.mqttv3.IMqttActionListener;
import org.eclipse.paho.client.mqttv3.IMqttDeliveryToken;
import org.eclipse.paho.client.mqttv3.IMqttToken;
import org.eclipse.paho.client.mqttv3.MqttCallback;
import org.eclipse.paho.client.mqttv3.MqttConnectOptions;
import org.eclipse.paho.client.mqttv3.MqttException;
import org.eclipse.paho.client.mqttv3.MqttMessage;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Returns START_STICKY and onBind returns null, so it is only started, never bound.
 */
public class MqttBackgroundService extends Service {

    private static final String CHANNEL_ID = "MqttPushService";
    private final static String GROUP_ID = "MQttPushServiceGroup";
    /**
     * The same id is used on both start paths, so each start replaces one foreground notification.
     */
    private static final int NOTIFICATION_ID = 147;
    private static final long SLEEP_TIME = 30;
    public static final String TAG = "MqttBackgroundService";
    private MqttAndroidClient mqttAndroidClient;

    // The broker: the setting mqtt.broker (a system property) names it, else the push server.
    public String HOST = System.getProperty("mqtt.broker", "ssl://203.0.113.10:8883");
    public String USERNAME = "example_user";
    public String PASSWORD = "YOUR_MQTT_PASSWORD";
    /**
     * init appends the FCM token to this prefix, and the result is the topic subscribed on every
     * successful connect.
     */
    public String PUBLISH_TOPIC = "svPush/android/";
    private MqttConnectOptions mMqttConnectOptions;
    /**
     * Guards init against repeated start commands; onDestroy resets it so a recreated service runs
     * init again.
     */
    private boolean isProcess = false;
    private Handler mHandler;
    WifiManager.WifiLock wifiLock;

    /**
     * Set when the foreground setup runs and cleared in onDestroy, so it is non-null only while
     * the service is alive.
     */
    public static MqttBackgroundService instance;

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.O) {
            instance = this;
            // Created on the thread calling onCreate, so every posted retry runs on that looper.
            mHandler = new Handler();
            createNotificationChannel();
            Notification notification = new NotificationCompat.Builder(this, CHANNEL_ID)
                    .setContentTitle("Push notification service")
                    .setGroup(GROUP_ID)
                    .setSmallIcon(R.drawable.ic_launcher)
                    .setVisibility(Notification.VISIBILITY_SECRET)
                    .build();
            // Before O no channel is needed, so createNotificationChannel's null result is ignored
            // here.
            startForeground(NOTIFICATION_ID, notification);

            isProcess = true;
            init();
            startService(new Intent(this, HideMqttNotificationService.class));
        }
        LogUtils.d(TAG, "onCreate: called");
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            instance = this;
            mHandler = new Handler();
            NotificationChannel channel = createNotificationChannel();
            Notification notification = new NotificationCompat.Builder(this, CHANNEL_ID)
                    .setContentTitle("Push notification service")
                    .setGroup(GROUP_ID)
                    .setSmallIcon(R.drawable.ic_launcher)
                    .setVisibility(Notification.VISIBILITY_SECRET)
                    .build();
            NotificationManager notificationManager = getSystemService(NotificationManager.class);
            // The channel must be registered before startForeground posts a notification that
            // names CHANNEL_ID.
            notificationManager.createNotificationChannel(channel);


            startForeground(NOTIFICATION_ID, notification);

            NotificationChannel mChannel = notificationManager.getNotificationChannel(CHANNEL_ID);
            if (mChannel != null) {
                // One second after going foreground, the code tries to delete the channel; if the
                // deletion throws, the service leaves the foreground state and removes its
                // notification instead.
                mHandler.postDelayed(() -> {
                    try {
                        notificationManager.deleteNotificationChannel(CHANNEL_ID);
                    } catch (Exception e) {
                        stopForeground(true);
                    }
                }, 1000);
            }

        }

        // Below O, onCreate has already set isProcess, so this is skipped; from O on, only the
        // first start command runs init.
        if (!isProcess) {
            isProcess = true;
            init();
        }
        LogUtils.d(TAG, "onStartCommand: called");
        return START_STICKY;
    }

    private void init() {
        //加上wifiLock声明
        WifiManager wifiManager = (WifiManager) getApplicationContext().
                getSystemService(Context.WIFI_SERVICE);
        // High-performance mode keeps the Wi-Fi radio fully active while the screen is off, so the
        // MQTT socket and keep-alives are not starved.
        wifiLock = wifiManager.createWifiLock(WifiManager.WIFI_MODE_FULL_HIGH_PERF, "MyWifiLock");


        //加上wifiLock判断,想避免重复获取
        if (!wifiLock.isHeld()) {
            //加上wifiLock获取
            wifiLock.acquire();
        }

        FirebaseMessaging.getInstance().getToken()
                .addOnCompleteListener(task -> {
                    // If the token cannot be fetched, no client is created and nothing connects
                    // until the service is recreated.
                    if (!task.isSuccessful()) {
                        return;
                    }
                    // 获取新的FCM注册令牌
                    String token = task.getResult();

                    PUBLISH_TOPIC = PUBLISH_TOPIC + token;

                    // The client id is tied to the token, so each device gets a distinct MQTT
                    // session.
                    String clientId = "touch2see2_" + token;
                    // 创建一个MQTT客户端
                    mqttAndroidClient = new MqttAndroidClient(this, HOST, clientId);
                    // 设置MQTT监听并且接受消息
                    mqttAndroidClient.setCallback(mqttCallback);

                    mMqttConnectOptions = new MqttConnectOptions();
                    // A clean session makes the broker forget subscriptions on disconnect, which
                    // is why onSuccess subscribes again after every connect.
                    mMqttConnectOptions.setCleanSession(true); //设置是否清除缓存
                    mMqttConnectOptions.setConnectionTimeout(10); //设置超时时间，单位：秒
                    mMqttConnectOptions.setKeepAliveInterval(60); //设置心跳包发送间隔，单位：秒
                    mMqttConnectOptions.setUserName(USERNAME); //设置用户名
                    mMqttConnectOptions.setPassword(PASSWORD.toCharArray()); //设置密码
                    MySocketFactory.SocketFactoryOptions socketFactoryOptions = new MySocketFactory.SocketFactoryOptions();
                    // The raw CA resource becomes the TLS trust source; if loading fails, the
                    // error is printed and the connect still goes ahead without this socket
                    // factory.
                    try {
                        socketFactoryOptions.withCaInputStream(this.getResources().openRawResource(R.raw.ca));
                        mMqttConnectOptions.setSocketFactory(new MySocketFactory(socketFactoryOptions));
                    } catch (IOException | NoSuchAlgorithmException | KeyStoreException | CertificateException | KeyManagementException | UnrecoverableKeyException e) {
                        e.printStackTrace();
                    }
                    doClientConnection();
                });
    }


    // MQTT是否连接成功
    private IMqttActionListener iMqttActionListener = new IMqttActionListener() {

        @Override
        public void onSuccess(IMqttToken arg0) {
            Log.i(TAG, "连接成功 ");
            try {
                // QoS 2 asks the broker for exactly-once delivery of each push message.
                mqttAndroidClient.subscribe(PUBLISH_TOPIC, 2);
            } catch (MqttException e) {
                e.printStackTrace();
            }
        }

        @Override
        public void onFailure(IMqttToken arg0, Throwable arg1) {
            arg1.printStackTrace();
            // 连接失败，重连
            Log.i(TAG, "连接失败 ");
            // The retry runs on mHandler after the same 3 s delay as the no-network retry, so
            // onDestroy cancels a pending attempt.
            mHandler.postDelayed(() -> doClientConnection(), 3000);
        }
    };

    // MQTT监听并且接受消息
    private MqttCallback mqttCallback = new MqttCallback() {

        @Override
        public void messageArrived(String topic, MqttMessage message) throws Exception {
            // The payload bytes are decoded with the platform default charset, which is UTF-8 on
            // Android.
            String str1 = new String(message.getPayload());
            Log.i(TAG, "收到消息： " + str1);
            // doParse fills the shared fields read below; keys are read in order, so a missing key
            // stops parsing there, and it and every later field keep the previous message's
            // values.
            doParse(str1);
            Intent intent = new Intent(new Intent(getApplicationContext(), C2DMMessageReceiver.class));
            // The explicit component routes the broadcast to the receiver class in the named
            // package, and isFromMqtt marks it as coming from this path.
            intent.setComponent(new ComponentName("com.brivetor.CameraIppatsu2", "com.cydenex.mCamView2.C2DMMessageReceiver"));
            intent.setAction("com.google.android.c2dm.intent.RECEIVE");
            intent.putExtra("camID", camID);
            intent.putExtra("msg", msg);
            intent.putExtra("timestamp", timestamp);
            intent.putExtra("camName", camName);
            intent.putExtra("token", token);
            // The two int fields are sent as strings by concatenating them with an empty string.
            intent.putExtra("triggerEvents", "" + triggerEvents);
            intent.putExtra("playback", "" + playback);
            intent.putExtra("isFromMqtt", true);
            sendBroadcast(intent);
        }

        @Override
        public void deliveryComplete(IMqttDeliveryToken arg0) {
        }

        @Override
        public void connectionLost(Throwable arg0) {
            // 失去连接，重连
            Log.i(TAG, "连接断开 ");
            // Reconnects at once; if there is no network, isConnectIsNomarl schedules another try
            // after 3 s.
            doClientConnection();
        }
    };

    /**
     * 连接MQTT服务器
     */
    private void doClientConnection() {
        // Connects only when not already connected and a network is up. The check itself schedules
        // a retry when offline. It is only reached after init has created the client.
        if (!mqttAndroidClient.isConnected() && isConnectIsNomarl()) {
            try {
                mqttAndroidClient.connect(mMqttConnectOptions, null, iMqttActionListener);
            } catch (MqttException e) {
                e.printStackTrace();
            }
        }
    }

    // 判断网络是否连接
    private boolean isConnectIsNomarl() {
        ConnectivityManager connectivityManager = (ConnectivityManager) getApplicationContext().getSystemService(Context.CONNECTIVITY_SERVICE);
        // Returns null when there is no default network, which counts as offline.
        NetworkInfo info = connectivityManager.getActiveNetworkInfo();
        if (info != null && info.isAvailable()) {
            String name = info.getTypeName();
            Log.i(TAG, "当前网络名称：" + name);
            return true;
        } else {
            Log.i(TAG, "没有可用网络");
            // Each offline check posts one retry, so while offline it polls every 3 s until a
            // network appears or onDestroy clears the handler.
            mHandler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    doClientConnection();
                }
            }, 3000);
            return false;
        }
    }

    String camID = "";
    String msg = "";
    String timestamp = "";
    String camName = "";
    String token = "";
    int triggerEvents;
    int playback;

    private void doParse(String msgStr) {
        try {
            JSONObject json = new JSONObject(msgStr);
             camID = json.getString("camID");
             msg = json.getString("msg");
             timestamp = json.getString("timestamp");
             camName = json.getString("camName");
             token = json.getString("token");
             triggerEvents = json.getInt("triggerEvents");
             playback = json.getInt("playback");

            // Splits on dashes and keeps only the first two parts, joined by a space; for example
            // "A-B" becomes "A B", and "A-B-C" also becomes "A B".
            timestamp = timestamp.split("-")[0] + " " + timestamp.split("-")[1];

            Log.e(TAG, "camID =" + camID);
            Log.e(TAG, "msg =" + msg);
            Log.e(TAG, "timestamp =" + timestamp);
            Log.e(TAG, "camName =" + camName);
            Log.e(TAG, "triggerEvents =" + triggerEvents);
            Log.e(TAG, "playback =" + playback);
            Log.e(TAG, "token =" + token);

        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Returns null below O, where channels don't exist; IMPORTANCE_NONE keeps the channel's
     * notifications from being shown.
     */
    private NotificationChannel createNotificationChannel() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            return new NotificationChannel(CHANNEL_ID,
                    "Foreground Service Channel", NotificationManager.IMPORTANCE_NONE);
        }
        return null;
    }

    @Override
    public void onDestroy() {
        AppErrorReporter.reportServiceLogInCache("mqtt onDestroy...");
        // The exceptions are caught and printed so the handler cleanup and lock release below
        // still run.
        try {
            if (mqttAndroidClient != null) {
                mqttAndroidClient.disconnect();
                mqttAndroidClient.unregisterResources();
                mqttAndroidClient.close();
            }
        } catch (MqttException e) {
            e.printStackTrace();
        } catch (IllegalArgumentException e) {
            e.printStackTrace();
        }
        if (mHandler != null) {
            // A null token removes every pending runnable, including queued reconnects and the
            // delayed channel deletion.
            mHandler.removeCallbacksAndMessages(null);
        }
        instance = null;
        isProcess = false;
        LogUtils.d(TAG, "onDestroy: called");
        // A WifiLock is reference-counted by default, and releasing it more often than it was
        // acquired throws, so it is released only while held.
        if (wifiLock != null && wifiLock.isHeld()) {
            //加上wifiLock释放
            wifiLock.release();
        }
        super.onDestroy();
    }
}
