package com.cydenex.mCamView2;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.fail;

import android.content.Context;
import android.content.SharedPreferences;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.IOException;
import java.io.Serializable;
import java.util.HashMap;
import java.util.Map;

/** The Z-Wave push settings map kept in SharedPreferences, as the Z-Wave pages store and read it. */
@RunWith(RobolectricTestRunner.class)
public class ObjectSerializerTest {

    @Test
    public void pushSettingsMapSurvivesPreferences() throws IOException {
        Map<String, Map<String, String>> nodeIdMap = new HashMap<>();
        Map<String, String> node = new HashMap<>();
        node.put("12", "on");
        nodeIdMap.put("ABC1234567", node);
        SharedPreferences prefs = RuntimeEnvironment.getApplication().getSharedPreferences("ZWAVE_PUSH_SETTING_INFO", Context.MODE_PRIVATE);
        prefs.edit().putString("ZWAVE_PUSH_SETTING_INFO", ObjectSerializer.serialize((Serializable) nodeIdMap)).commit();

        Object read = ObjectSerializer.deserialize(prefs.getString("ZWAVE_PUSH_SETTING_INFO", ObjectSerializer.serialize(new HashMap<>())));
        assertEquals(nodeIdMap, read);
        assertEquals(new HashMap<>(), ObjectSerializer.deserialize(ObjectSerializer.serialize(new HashMap<>())));
    }

    @Test
    public void emptyOrDamagedTextIsNoMap() throws IOException {
        assertNull(ObjectSerializer.deserialize(""));
        try {
            ObjectSerializer.deserialize("bm90IGFuIG9iamVjdA==");
            fail("damaged text must fail as IOException, which the pages catch");
        } catch (IOException expected) {
        }
    }
}
