/*
 * Tests how SeleteForePlaybackFunctionViewModel counts the doorbells in the home of the selected
 * gateway. Cameras are added through WifiEasyEasySetupCustomViewModel, and the gateway is selected
 * in Realm, which is where the view model reads them from.
 */
package com.cydenex.viewmodel;

import static com.cydenex.viewmodel.WifiEasyEasySetupCustomViewModelTest.camera;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.cydenex.viewmodel.models.CameraInfo;
import com.cydenex.viewmodel.models.SelectCameraInfo;

import io.realm.Realm;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class SeleteForePlaybackFunctionViewModelTest {

    @Before
    public void setUp() {
        WifiEasyEasySetupCustomViewModelTest.initRealmAsTheApp();
    }

    /** The gateway G is selected, as the camera list does when it opens a gateway. */
    private void selectGateway() {
        Realm realm = Realm.getDefaultInstance();
        // The query finds G only after G has been added, so the test calls this only after
        // addCameraInfo for G.
        realm.executeTransaction(r -> r.createObject(SelectCameraInfo.class)
                .setCameraInfo(r.where(CameraInfo.class).equalTo("camId", "G").findFirst()));
        realm.close();
    }

    @Test
    public void doorbellsCountOnlyInTheSelectedGatewaysHome() {
        WifiEasyEasySetupCustomViewModel setup = new WifiEasyEasySetupCustomViewModel();
        setup.addCameraInfo(camera("G", "G", 1));
        setup.addCameraInfo(camera("D1", "G", 210));
        setup.addCameraInfo(camera("D2", "OTHER", 209));
        selectGateway();
        SeleteForePlaybackFunctionViewModel viewModel = new SeleteForePlaybackFunctionViewModel();

        // (home G and model 210) or (home G and model 209): the 209 doorbell of another home is no match.
        assertFalse(viewModel.hasMultipleDoorbell());
        assertTrue(viewModel.checkHasMultiCamera());

        // D3 is a 209 doorbell in home G, which makes two doorbells with D1. The view model, made
        // before D3 was added, still counts it.
        setup.addCameraInfo(camera("D3", "G", 209));
        assertTrue(viewModel.hasMultipleDoorbell());
        assertEquals(2, viewModel.getSubCameraListByHomeId("G").size());
    }
}
