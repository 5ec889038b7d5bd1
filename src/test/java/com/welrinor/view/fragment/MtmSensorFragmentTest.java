package com.welrinor.view.fragment;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import com.welrinor.R;
import com.welrinor.Screens;
import com.welrinor.view.activity.ShowDeviceActivity;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class MtmSensorFragmentTest {

    @After
    public void close() {
        Screens.closeAll();
    }

    /** Shows a new device with these attributes and returns the die face on its image. */
    private static int faceOf(int deviceId, String attributes) {
        Screens.sql("INSERT INTO devices (id, place_id, attributes) VALUES (?, ?, ?)", deviceId, 1, attributes);
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ShowDeviceActivity.class);
        ShowDeviceActivity screen = Screens.launch(ShowDeviceActivity.class, intent.putExtra("device_id", deviceId));
        return shadowOf(screen.getDeviceImg().getBackground()).getCreatedFromResId();
    }

    @Test
    public void showsTheFaceOfTheRoll() {
        assertEquals(R.drawable.dice1, faceOf(0x8001, "{\"roll\":\"1\",\"name\":\"die\"}"));
        assertEquals(R.drawable.dice6, faceOf(0x8002, "{\"roll\":\"6\"}"));
    }

    @Test
    public void showsFaceOneWithoutARoll() {
        assertEquals(R.drawable.dice1, faceOf(0x8003, "{\"name\":\"die\"}"));
    }
}
