package com.calnetra;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

/** Every com.telrinia screen that the manifest declares opens, started by its class, without a crash. */
@RunWith(RobolectricTestRunner.class)
public class OtherVersionScreensTest extends AppTest {

    @Test
    public void eachTelriniaScreenOpens() throws Exception {
        ActivityInfo[] declared = RuntimeEnvironment.getApplication().getPackageManager()
                .getPackageInfo("com.tornero.activity", PackageManager.GET_ACTIVITIES).activities;
        List<String> opened = new ArrayList<>();
        for (ActivityInfo info : declared) {
            if (!info.name.startsWith("com.telrinia.")) continue;
            Class<? extends Activity> cls = Class.forName(info.name).asSubclass(Activity.class);
            try {
                Robolectric.buildActivity(cls, new Intent(RuntimeEnvironment.getApplication(), cls)).setup();
                idleFor(1000); // delayed starts (Home's update check after 800 ms)
                long until = System.currentTimeMillis() + 500;
                waitFor(() -> System.currentTimeMillis() > until); // the server's answers
            } catch (RuntimeException e) {
                throw new AssertionError(info.name + " crashed", e);
            }
            opened.add(info.name);
        }
        assertEquals(opened.toString(), 22, opened.size());
    }
}
