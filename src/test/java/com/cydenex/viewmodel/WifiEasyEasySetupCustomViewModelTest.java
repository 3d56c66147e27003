/*
 * Tests that WifiEasyEasySetupCustomViewModel stores cameras in Realm once per id and can delete
 * them. The other view model tests also use initRealmAsTheApp and camera: the first sets the
 * default Realm configuration, and the second builds CameraData for addCameraInfo.
 */
package com.cydenex.viewmodel;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.cydenex.mCamView2.CameraData;
import com.cydenex.viewmodel.models.CameraInfo;
import com.cydenex.viewmodel.models.Migration;

import io.realm.Realm;
import io.realm.RealmConfiguration;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class WifiEasyEasySetupCustomViewModelTest {

    /** The default configuration as MyApplication sets it. */
    static void initRealmAsTheApp() {
        Realm.init(RuntimeEnvironment.getApplication());
        // Uses schema version 41 with the app's Migration, and allows queries and writes on the UI
        // thread, which is the thread Robolectric runs these tests on.
        Realm.setDefaultConfiguration(new RealmConfiguration.Builder()
                .schemaVersion(41L)
                .migration(new Migration())
                .modules(Realm.getDefaultModule())
                .allowQueriesOnUiThread(true)
                .allowWritesOnUiThread(true)
                .encryptionKey("KEY_PLACEHOLDER_KEY_PLACEHOLDER_KEY_PLACEHOLDER_KEY_PLACEHOLDER_".getBytes())
                .build());
    }

    /**
     * Every camera gets the name "cam " plus its id and the password "pw"; only the fields the
     * tests use are set.
     */
    static CameraData camera(String camId, String homeId, int modelId) {
        CameraData cd = new CameraData();
        cd.camId = camId;
        cd.homeId = homeId;
        cd.name = "cam " + camId;
        cd.model_id = modelId;
        cd.password = "pw";
        return cd;
    }

    @Before
    public void setUp() {
        initRealmAsTheApp();
    }

    @Test
    public void aCameraIsStoredOnceByItsIdAndCanBeDeleted() {
        WifiEasyEasySetupCustomViewModel viewModel = new WifiEasyEasySetupCustomViewModel();

        assertTrue(viewModel.addCameraInfo(camera("C1", "H1", 209)));
        // The camera is refused by its id alone, even though its home and model differ.
        assertFalse("a second camera with the same id is refused", viewModel.addCameraInfo(camera("C1", "H2", 1)));
        assertTrue(viewModel.addCameraInfo(camera("C2", "H1", 210)));

        assertTrue(viewModel.checkCamIdIsExited("C1"));
        assertTrue(viewModel.checkNameIsExited("cam C2"));
        // The name lookup is case-sensitive.
        assertFalse(viewModel.checkNameIsExited("CAM C2"));
        Realm realm = Realm.getDefaultInstance();
        CameraInfo stored = realm.where(CameraInfo.class).equalTo("camId", "C1").findFirst();
        assertEquals("H1", stored.getHomeId());
        assertEquals(209, stored.getModel_id());

        viewModel.deleteCameraInfo("C1");
        assertFalse(viewModel.checkCamIdIsExited("C1"));
        // stored was read before the deletion, and isValid turns false once its row is gone; the
        // count expects only C2 to remain.
        assertFalse(stored.isValid());
        assertEquals(1, realm.where(CameraInfo.class).findAll().size());
        realm.close();
    }
}
