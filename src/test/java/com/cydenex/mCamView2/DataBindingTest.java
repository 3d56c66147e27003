package com.cydenex.mCamView2;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertThrows;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.databinding.DataBindingUtil;

import com.cydenex.mCamView2.databinding.NewCameraListPageBinding;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The camera list screen gets its binding through DataBindingUtil; a view of another layout is refused. */
@RunWith(RobolectricTestRunner.class)
public class DataBindingTest {

    @Test
    public void cameraListScreenIsBoundToItsViews() {
        NewCameraListPage page = Robolectric.buildActivity(NewCameraListPage.class).setup().get();
        View root = ((ViewGroup) page.findViewById(android.R.id.content)).getChildAt(0);
        NewCameraListPageBinding binding = DataBindingUtil.getBinding(root);
        assertSame(page.findViewById(R.id.fargment_page), binding.fargmentPage);
        assertSame(page.findViewById(R.id.camera_list), binding.cameraList);
        // The screen opened on its camera list tab through the binding.
        assertEquals(page.getString(R.string.camera_list_title_underline), binding.cameraList.getText().toString());
    }

    @Test
    public void viewOfAnotherLayoutIsRefused() {
        View other = LayoutInflater.from(RuntimeEnvironment.getApplication()).inflate(R.layout.push_event_log_layout, null);
        IllegalArgumentException e = assertThrows(IllegalArgumentException.class, () -> NewCameraListPageBinding.bind(other));
        assertEquals("The tag for new_camera_list_page is invalid. Received: layout/push_event_log_layout_0", e.getMessage());
    }
}
