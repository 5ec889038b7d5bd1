/*
 * Drives SecuritySettingActivity for the place saved before each test with the key "old key". The
 * key field and its update button are enabled or disabled together. They stay enabled when the
 * only device and area rows carry flag 2, and are locked by a device or an area without it. A
 * saved key is written to the place, reported by a toast and handed to the mesh library, and the
 * screen then closes. A key of one space is refused.
 */
package com.welrinor.view.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.text.InputType;
import android.widget.EditText;

import com.calterex.csrmesh2.MeshService;
import com.welrinor.R;
import com.welrinor.Screens;
import com.welrinor.presenter.DiscoveryGateway;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class SecuritySettingActivityTest {

    @Before
    public void placeOne() {
        // The gateway address is set to loopback, so any gateway search a screen starts stays on
        // this machine.
        RuntimeEnvironment.getApplication().getSharedPreferences("welrinor_user_info", 0).edit()
                .putString(DiscoveryGateway.ADDRESS_KEY, "127.0.0.1").commit();
        // The first saved place gets id 1, which the inserted rows and getPlace(1) refer to.
        Screens.place("simple house", "old key");
    }

    @After
    public void close() {
        Screens.closeAll();
    }

    private static boolean locked(SecuritySettingActivity screen) {
        // The assert fails the test if the field and the button ever disagree; the method returns
        // true only when both are disabled.
        boolean editable = screen.findViewById(R.id.atyNetworkKeyEdit).isEnabled();
        assertEquals(editable, screen.findViewById(R.id.updateNetworkKey).isEnabled());
        return !editable;
    }

    @Test
    public void changesPlaceOnesKeyWhileOnlyRemovedDevicesAndAreasExist() {
        // Flag 2 marks both the device and the area as removed, so neither may lock the key.
        Screens.sql("INSERT INTO devices (id, place_id, flag) VALUES (?, ?, ?)", 0x8001, 1, 2);
        Screens.sql("INSERT INTO areas (id, flag) VALUES (?, ?)", 1, 2);
        // The mesh id for "new key" is read from the library first. The pass phrase is then set
        // back to "old key", so the last check proves that the screen itself applied the new key.
        MeshService.getInstance().setNetworkPassPhrase("new key");
        String newMeshId = MeshService.getInstance().getMeshId();
        MeshService.getInstance().setNetworkPassPhrase("old key");
        // The home screen's security button must open this screen. Robolectric only records that
        // Intent, so the screen is then launched directly.
        Screens.launch(HomeActivity.class).findViewById(R.id.atySecuritySettingBtn).performClick();
        assertEquals(SecuritySettingActivity.class.getName(), Screens.nextStarted().getComponent().getClassName());

        SecuritySettingActivity screen = Screens.launch(SecuritySettingActivity.class);
        EditText key = screen.findViewById(R.id.atyNetworkKeyEdit);
        assertEquals("old key", key.getText().toString());
        assertFalse(locked(screen));
        key.setText("new key");
        screen.findViewById(R.id.updateNetworkKey).performClick();

        assertEquals("new key", Screens.db().getPlace(1).getNetworkKey());
        assertEquals(screen.getString(R.string.network_key_update_success), ShadowToast.getTextOfLatestToast());
        assertTrue(screen.isFinishing());
        assertEquals(newMeshId, MeshService.getInstance().getMeshId());
    }

    @Test
    public void showKeyTogglesBetweenVisibleAndHiddenText() {
        SecuritySettingActivity screen = Screens.launch(SecuritySettingActivity.class);
        EditText key = screen.findViewById(R.id.atyNetworkKeyEdit);
        screen.findViewById(R.id.showNetworkKey).performClick();
        assertEquals(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD, key.getInputType());
        screen.findViewById(R.id.showNetworkKey).performClick();
        assertEquals(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD, key.getInputType());
    }

    @Test
    public void blankKeyIsRefused() {
        SecuritySettingActivity screen = Screens.launch(SecuritySettingActivity.class);
        ((EditText) screen.findViewById(R.id.atyNetworkKeyEdit)).setText(" ");
        // A key of one space is treated like an empty one: the warning toast shows, the stored key
        // stays and the screen stays open.
        screen.findViewById(R.id.updateNetworkKey).performClick();

        assertEquals(screen.getString(R.string.network_key_not_empty), ShadowToast.getTextOfLatestToast());
        assertEquals("old key", Screens.db().getPlace(1).getNetworkKey());
        assertFalse(screen.isFinishing());
    }

    @Test
    public void keyIsLockedOnceADeviceOrAnAreaExists() {
        // A device row inserted without a flag is enough to lock the key.
        Screens.sql("INSERT INTO devices (id, place_id) VALUES (?, ?)", 0x8001, 1);
        assertTrue(locked(Screens.launch(SecuritySettingActivity.class)));

        // Once the device is marked removed, only the new area without a flag is left, and it
        // alone must lock the key again.
        Screens.sql("UPDATE devices SET flag = ?", 2);
        Screens.sql("INSERT INTO areas (id) VALUES (?)", 1);
        assertTrue(locked(Screens.launch(SecuritySettingActivity.class)));
    }
}
