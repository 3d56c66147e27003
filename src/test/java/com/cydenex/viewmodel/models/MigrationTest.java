/*
 * Creates an encrypted Realm file at schema version 0 that holds only the early classes. It then
 * opens that file through the default configuration at version 41, so Migration runs every step up
 * from 0. Each model class is then queried, and a camera saved through the view model is read back
 * to show that the migrated file accepts writes.
 */
package com.cydenex.viewmodel.models;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.cydenex.mCamView2.CameraData;
import com.cydenex.viewmodel.WifiEasyEasySetupCustomViewModel;
import com.cydenex.viewmodel.models.device.DeviceInfo;
import com.cydenex.viewmodel.models.group.GroupInfo;
import com.cydenex.viewmodel.models.hotkey.HotkeyInfo;
import com.cydenex.viewmodel.models.room.RoomInfo;
import com.cydenex.viewmodel.models.scene.SceneInfo;
import com.cydenex.viewmodel.models.thermostatschedule.ThermostatScheduleInfo;
import com.cydenex.viewmodel.models.useraccount.UserAccountInfo;

import io.realm.DynamicRealm;
import io.realm.FieldAttribute;
import io.realm.Realm;
import io.realm.RealmConfiguration;
import io.realm.RealmSchema;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class MigrationTest {

    /**
     * Both versions are built with this key, because the file written at version 0 is encrypted
     * with it and must be reopened with the same one.
     */
    private static final byte[] KEY = "KEY_PLACEHOLDER_KEY_PLACEHOLDER_KEY_PLACEHOLDER_KEY_PLACEHOLDER_".getBytes();

    private static RealmConfiguration config(long version) {
        return new RealmConfiguration.Builder().schemaVersion(version).migration(new Migration())
                .modules(Realm.getDefaultModule()).encryptionKey(KEY).build();
    }

    /** A database written by the first schema: the classes that the later steps change. */
    private static void writeFirstSchema() {
        // A dynamic Realm opens the file at version 0 without any migration, so the schema written
        // here is what the later step finds.
        RealmSchema schema = DynamicRealm.getInstance(config(0)).getSchema();
        schema.create("CameraInfo").addField("camId", String.class, FieldAttribute.PRIMARY_KEY)
                .addField("homeId", String.class).addField("name", String.class);
        schema.create("DeviceInfo").addField("node_id", int.class, FieldAttribute.PRIMARY_KEY)
                .addField("node_name", String.class).addField("security", int.class);
        schema.create("SceneInfo").addField("sceneID", int.class, FieldAttribute.PRIMARY_KEY)
                .addField("sceneName", String.class);
        schema.create("RoomInfo").addField("room_id", int.class, FieldAttribute.PRIMARY_KEY)
                .addField("room_name", String.class);
        schema.create("DropBoxInfo").addField("user_name", String.class).addField("key", String.class);
    }

    @Test
    public void everyStepFromTheFirstSchemaLeadsToTheModelsOfTheApp() {
        Realm.init(RuntimeEnvironment.getApplication());
        writeFirstSchema();
        // 41 is above the file's 0, so the first getDefaultInstance below runs Migration over
        // every step in between.
        Realm.setDefaultConfiguration(config(41));

        Realm realm = Realm.getDefaultInstance();
        // Each class is checked against its model when it is first used after the migration.
        for (Class<? extends io.realm.RealmObject> model : new Class[]{CameraInfo.class, DeviceInfo.class,
                SceneInfo.class, RoomInfo.class, GroupInfo.class, HotkeyInfo.class, UserAccountInfo.class,
                CameraGroupInfo.class, CameraIntegrationInfo.class, ThermostatScheduleInfo.class,
                TuyaCameraInfo.class, AppDataInfo.class, NvrCameraInfo.class, DropBoxInfo.class}) {
            // Nothing was written at version 0, so every table must be empty; the simple class
            // name is the message, so a failure names the model.
            assertEquals(model.getSimpleName(), 0, realm.where(model).findAll().size());
        }

        CameraData cd = new CameraData();
        cd.camId = "C1";
        cd.name = "gateway";
        assertTrue(new WifiEasyEasySetupCustomViewModel().addCameraInfo(cd));
        // The table was empty, so findFirst can only return the camera that addCameraInfo just
        // wrote.
        assertEquals("gateway", realm.where(CameraInfo.class).findFirst().getName());
        realm.close();
    }
}
