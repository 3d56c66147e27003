package com.cydenex.mCamView2;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.cydenex.utility.AESUtils;
import com.cydenex.viewmodel.models.CameraInfo;

import io.realm.Realm;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;

/** A gateway (model 61) stored from an earlier run: its home page from the camera list, its rooms and devices. */
@RunWith(AppTestRunner.class)
public class ZwaveHomeTest {
    private final AppUser user = new AppUser();

    @After
    public void tearDown() {
        user.leave();
    }

    /** The shown view whose text is the given one, or null. */
    static View shownText(View view, String text) {
        if (view instanceof TextView && view.isShown() && text.equals(((TextView) view).getText().toString())) return view;
        if (view instanceof ViewGroup)
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View found = shownText(((ViewGroup) view).getChildAt(i), text);
                if (found != null) return found;
            }
        return null;
    }

    /** Taps the shown text, or the nearest clickable view around it. */
    static void tap(Activity shown, String text) {
        View v = shownText(shown.getWindow().getDecorView(), text);
        assertTrue(text + " in " + AppUser.texts(shown.getWindow().getDecorView()), v != null);
        while (!v.isClickable()) v = (View) v.getParent();
        v.performClick();
    }

    /** Starts a later run with a gateway stored and taps it in the camera list; returns its home page. */
    private Activity openHome() throws Exception {
        Realm realm = Realm.getDefaultInstance();
        realm.executeTransaction(r -> {
            CameraInfo gateway = r.createObject(CameraInfo.class, "GW0000061");
            gateway.setName("Home");
            gateway.setHomeId("GW0000061");
            gateway.setModel_id(61);
            gateway.setSave_admin(1);
            gateway.setSave_account(AESUtils.encryptDecryptString("owner"));
            gateway.setSave_password(AESUtils.encryptDecryptString("secret1"));
        });
        realm.close();
        Activity list = user.start(false);
        user.awaitGSSc();
        tap(list, "Home");
        return user.follow(list);
    }

    @Test
    public void tappingAGatewayOpensItsHomePage() throws Exception {
        Activity home = openHome();
        assertEquals(NewHomeMainPage.class, home.getClass());
        assertEquals("GW0000061", NewHomeMainPage.cd.camId);
    }
}
