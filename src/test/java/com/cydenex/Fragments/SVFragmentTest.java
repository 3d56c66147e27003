package com.cydenex.Fragments;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Looper;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.cydenex.mCamView2.R;
import com.cydenex.utility.SVBaseActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** Pages opened over each other in an activity, handing a result back and taking the back key. */
@RunWith(RobolectricTestRunner.class)
public class SVFragmentTest {

    public static class Host extends SVBaseActivity {
        @Override
        protected void onCreate(Bundle savedInstanceState) {
            super.onCreate(savedInstanceState);
            FrameLayout container = new FrameLayout(this);
            container.setId(R.id.rightFrameLayout);
            setContentView(container);
        }
    }

    public static class Page extends SVFragment {
        int requestCode = -1;
        int resultCode;
        Intent data;

        @Override
        public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
            View view = new FrameLayout(inflater.getContext());
            setSVFragmentView(view);
            return view;
        }

        @Override
        public void onActivityResult(int requestCode, int resultCode, Intent data) {
            this.requestCode = requestCode;
            this.resultCode = resultCode;
            this.data = data;
        }
    }

    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void resultGoesBackToTheOpenerAndBackClosesPagesInTurn() {
        Host host = Robolectric.buildActivity(Host.class).setup().get();
        Page list = new Page();
        host.startFragment(R.id.rightFrameLayout, list);
        idle();
        Page detail = new Page();
        list.startFragmentForResult(R.id.rightFrameLayout, detail, 7);
        idle();
        assertTrue(SVFragmentManager.getInstance().hasTargetFragment(Page.class));
        assertEquals(2, host.getBackPressRegisterCounts());

        Intent saved = new Intent().putExtra("name", "Garage");
        detail.setResult(Activity.RESULT_OK, saved);
        host.onBackPressed();
        idle();
        assertTrue(detail.isFinishing());
        assertFalse(detail.isAdded());
        assertEquals(7, list.requestCode);
        assertEquals(Activity.RESULT_OK, list.resultCode);
        assertSame(saved, list.data);

        host.onBackPressed();
        idle();
        assertFalse(list.isAdded());
        assertEquals(0, host.getBackPressRegisterCounts());
        assertFalse(SVFragmentManager.getInstance().hasTargetFragment(Page.class));
        assertNull(detail.getActivity());

        host.onBackPressed();
        assertTrue(host.isFinishing());
    }

    @Test
    public void unregisteredPageLeavesTheBackKeyToTheActivity() {
        Host host = Robolectric.buildActivity(Host.class).setup().get();
        Page page = new Page();
        host.startFragment(R.id.rightFrameLayout, page);
        idle();
        page.unregisterBackPressedEvent();
        host.onBackPressed();
        assertTrue(host.isFinishing());
        assertTrue(page.isAdded());
    }
}
