package com.cydenex.viewmodel;

import static org.junit.Assert.assertEquals;

import com.cydenex.mCamView2.DropBoxData;
import com.cydenex.viewmodel.models.DropBoxInfo;

import io.realm.Realm;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;

@RunWith(RobolectricTestRunner.class)
public class DropBoxStartViewModelTest {

    @Before
    public void setUp() {
        WifiEasyEasySetupCustomViewModelTest.initRealmAsTheApp();
        // Two accounts, as the account getter stores them after a login.
        Realm realm = Realm.getDefaultInstance();
        realm.executeTransaction(r -> {
            for (String name : new String[]{"anna", "ben"}) {
                DropBoxInfo info = r.createObject(DropBoxInfo.class);
                info.setUser_name(name);
                info.setAccess_token("token-" + name);
            }
        });
        realm.close();
    }

    @Test
    public void theChosenAccountIsTheOneTheFolderListOpens() {
        DropBoxStartViewModel start = new DropBoxStartViewModel();
        ArrayList<DropBoxData> accounts = start.loadDropboxInfoList();
        assertEquals(2, accounts.size());
        assertEquals("anna", accounts.get(0).user_name);

        start.selectDropBoxInfo(accounts.get(0));
        start.selectDropBoxInfo(accounts.get(1));
        DropBoxData chosen = new DropBoxFolderListViewModel().getSelectDropBoxInfoFromRealm();
        assertEquals("ben", chosen.user_name);
        assertEquals("token-ben", chosen.access_token);
        assertEquals("", chosen.refreshToken);
    }
}
