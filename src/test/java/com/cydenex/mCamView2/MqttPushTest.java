package com.cydenex.mCamView2;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;
import static org.robolectric.util.reflector.Reflector.reflector;

import android.app.Activity;
import android.app.AlarmManager;
import android.app.Notification;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.widget.ToggleButton;

import io.moquette.broker.Server;
import io.netty.buffer.Unpooled;
import io.netty.handler.codec.mqtt.MqttMessageBuilders;
import io.netty.handler.codec.mqtt.MqttQoS;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.List;
import java.util.Properties;

import org.eclipse.paho.android.service.MqttService;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.RealObject;
import org.robolectric.shadows.ShadowResources;
import org.robolectric.util.reflector.Direct;
import org.robolectric.util.reflector.ForType;

/**
 * With improved push on, the MQTT push service connects to the broker over TLS with the token of Google's token
 * service, and a message published to its topic posts the notice. The broker is Moquette, served by the test on
 * 127.0.0.1 with a certificate of the test's own CA (the key of the CA in res/raw/ca isn't in the repository), which
 * the app reads as its raw resource ca.
 */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = MqttPushTest.RunsCa.class)
public class MqttPushTest {
    private final AppUser user = new AppUser();
    private final Server broker = new Server();

    /** Hands the app the run's CA where it reads res/raw/ca. */
    @Implements(Resources.class)
    public static class RunsCa extends ShadowResources {
        static File ca;
        @RealObject Resources real;

        @Implementation
        protected InputStream openRawResource(int id) {
            try {
                return id == R.raw.ca ? new FileInputStream(ca) : reflector(ResourcesDirect.class, real).openRawResource(id);
            } catch (IOException e) {
                throw new Resources.NotFoundException(e.toString());
            }
        }
    }

    @ForType(Resources.class)
    interface ResourcesDirect {
        @Direct
        InputStream openRawResource(int id);
    }

    @After
    public void tearDown() {
        user.leave();
        broker.stopServer();
    }

    private static void keytool(File dir, String... args) throws Exception {
        String[] command = new String[args.length + 1];
        command[0] = System.getProperty("java.home") + "/bin/keytool";
        System.arraycopy(args, 0, command, 1, args.length);
        assertEquals(0, new ProcessBuilder(command).directory(dir).inheritIO().start().waitFor());
    }

    /** The test's CA (ca.pem) and the broker's key store (broker.jks), its certificate signed by that CA for 127.0.0.1. */
    private static void makeCertificates(File dir) throws Exception {
        String[] pass = {"-storepass", "secret1", "-keypass", "secret1"};
        keytool(dir, "-genkeypair", "-alias", "ca", "-keyalg", "RSA", "-dname", "CN=Test CA", "-ext", "bc:c", "-validity", "2", "-keystore", "ca.jks", pass[0], pass[1], pass[2], pass[3]);
        keytool(dir, "-exportcert", "-rfc", "-alias", "ca", "-keystore", "ca.jks", "-file", "ca.pem", pass[0], pass[1]);
        keytool(dir, "-genkeypair", "-alias", "broker", "-keyalg", "RSA", "-dname", "CN=127.0.0.1", "-validity", "2", "-keystore", "broker.jks", pass[0], pass[1], pass[2], pass[3]);
        keytool(dir, "-certreq", "-alias", "broker", "-keystore", "broker.jks", "-file", "broker.csr", pass[0], pass[1]);
        keytool(dir, "-gencert", "-rfc", "-alias", "ca", "-keystore", "ca.jks", "-infile", "broker.csr", "-outfile", "broker.pem", "-ext", "san=ip:127.0.0.1", "-validity", "2", pass[0], pass[1]);
        keytool(dir, "-importcert", "-noprompt", "-alias", "ca", "-keystore", "broker.jks", "-file", "ca.pem", pass[0], pass[1]);
        keytool(dir, "-importcert", "-alias", "broker", "-keystore", "broker.jks", "-file", "broker.pem", pass[0], pass[1]);
    }

    @Test
    public void aMessagePublishedToTheTokensTopicPostsTheNotice() throws Exception {
        File push = AppUser.standin("push");
        Files.write(new File(push, "token").toPath(), "token-m\n".getBytes(StandardCharsets.UTF_8));
        makeCertificates(push);
        RunsCa.ca = new File(push, "ca.pem");
        Properties config = new Properties();
        config.setProperty("host", "127.0.0.1");
        config.setProperty("port", "disabled");
        config.setProperty("ssl_port", "0");
        config.setProperty("ssl_provider", "JDK");
        config.setProperty("jks_path", new File(push, "broker.jks").getPath());
        config.setProperty("key_store_password", "secret1");
        config.setProperty("key_manager_password", "secret1");
        config.setProperty("allow_anonymous", "true");
        config.setProperty("persistence_enabled", "false");
        broker.startServer(config);
        // The broker binds its SSL port on a thread of its own; until then it reports port 0.
        for (long end = System.currentTimeMillis() + 60000; broker.getSslPort() == 0 && System.currentTimeMillis() < end; ) Thread.sleep(20);
        System.setProperty("mqtt.broker", "ssl://127.0.0.1:" + broker.getSslPort());
        PushTest.storeCamera("123456704", "Door", 0, "token-m");

        // The user turns improved push on in the app's information page; its alarm comes.
        Activity list = user.start(false);
        list.findViewById(R.id.info_btn).performClick();
        Activity info = user.follow(list);
        ((ToggleButton) info.findViewById(R.id.pushToggleBtn)).setChecked(true);
        AlarmManager alarms = (AlarmManager) user.app.getSystemService(Context.ALARM_SERVICE);
        PushTest.deliver(user.app, shadowOf(shadowOf(alarms).getNextScheduledAlarm().operation).getSavedIntent());

        // Android starts the push service, and binds Paho's service for its client.
        shadowOf(user.app).setComponentNameAndServiceForBindService(new ComponentName(user.app, MqttService.class),
                Robolectric.buildService(MqttService.class).create().get().onBind(new Intent()));
        Intent started;
        while (!(started = shadowOf(user.app).getNextStartedService()).getComponent().getClassName().equals(MqttBackgroundService.class.getName())) ;
        Robolectric.buildService(MqttBackgroundService.class, started).create().startCommand(0, 1);

        String json = "{\"camID\":\"123456704\",\"msg\":\"alarm_triggered\",\"timestamp\":\"2026/12/14-10:00:00\","
                + "\"camName\":\"x\",\"token\":\"token-m\",\"triggerEvents\":1,\"playback\":0}";
        broker.internalPublish(MqttMessageBuilders.publish().topicName("svPush/android/token-m").retained(true)
                .qos(MqttQoS.AT_LEAST_ONCE).payload(Unpooled.copiedBuffer(json, StandardCharsets.UTF_8)).build(), "push-server");
        // The service hands the message to the push receiver.
        Intent[] message = new Intent[1];
        AppUser.waitFor(() -> {
            for (Intent sent : shadowOf(user.app).getBroadcastIntents())
                if ("com.google.android.c2dm.intent.RECEIVE".equals(sent.getAction())) message[0] = sent;
            return message[0] != null;
        });
        PushTest.deliver(user.app, message[0]);

        // Beside the service's own foreground notice, the camera's notice.
        List<Notification> notices = PushTest.notices(user.app);
        assertEquals(1, notices.stream().filter(n -> "Door".equals(n.extras.getString(Notification.EXTRA_TITLE))).count());
    }
}
