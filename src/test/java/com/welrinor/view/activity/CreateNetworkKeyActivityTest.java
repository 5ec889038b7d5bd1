/*
 * Checks the screen that makes the first place from a network key on an empty database. A key with
 * text creates place 1, named "simple house" and holding the trimmed key, and opens home. A blank
 * key gives a toast and writes nothing. Back opens the login screen in cloud mode. Screens are
 * closed after each test.
 */
package com.welrinor.view.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.content.SharedPreferences;
import android.widget.EditText;

import com.welrinor.R;
import com.welrinor.Screens;
import com.welrinor.model.data.model.Place;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class CreateNetworkKeyActivityTest {

    @After
    public void close() {
        Screens.closeAll();
    }

    /**
     * "  secret  " is expected to be trimmed to "secret" and stored on a place with id 1 and the
     * default name.
     */
    @Test
    public void createsTheFirstPlaceWithTheKeyThenOpensHome() {
        CreateNetworkKeyActivity screen = Screens.launch(CreateNetworkKeyActivity.class);
        ((EditText) screen.findViewById(R.id.atyNetworkKey)).setText("  secret  ");
        screen.findViewById(R.id.atyCreateKey).performClick();

        List<Place> places = Screens.db().getAllPlacesList();
        assertEquals(1, places.size());
        assertEquals(1, places.get(0).getId());
        assertEquals("simple house", places.get(0).getName());
        assertEquals("secret", places.get(0).getNetworkKey());
        assertEquals(HomeActivity.class.getName(), Screens.nextStarted().getComponent().getClassName());
        assertTrue(screen.isFinishing());
    }

    @Test
    public void blankKeyIsRefused() {
        CreateNetworkKeyActivity screen = Screens.launch(CreateNetworkKeyActivity.class);
        ((EditText) screen.findViewById(R.id.atyNetworkKey)).setText("   ");
        screen.findViewById(R.id.atyCreateKey).performClick();

        // Whitespace only counts as blank: a toast, no place, no started screen, and the screen
        // stays open.
        assertEquals(screen.getString(R.string.network_key_not_empty), ShadowToast.getTextOfLatestToast());
        assertTrue(Screens.db().getAllPlacesList().isEmpty());
        assertNull(Screens.nextStarted());
        assertFalse(screen.isFinishing());
    }

    /**
     * Back is expected to start LoginActivity with exit set to 1, and to store isRemote as true
     * and loginMode as the cloud login button's id.
     */
    @Test
    public void backGoesToCloudLogin() {
        CreateNetworkKeyActivity screen = Screens.launch(CreateNetworkKeyActivity.class);
        screen.findViewById(R.id.barSearchBack).performClick();

        Intent next = Screens.nextStarted();
        assertEquals(LoginActivity.class.getName(), next.getComponent().getClassName());
        assertEquals(1, next.getIntExtra("exit", 0));
        SharedPreferences prefs = screen.getSharedPreferences("welrinor_user_info", 0);
        assertTrue(prefs.getBoolean("isRemote", false));
        assertEquals(R.id.atyLoginCloudBtn, prefs.getInt("loginMode", 0));
        assertTrue(screen.isFinishing());
    }
}
