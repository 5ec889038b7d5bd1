/*
 * Checks LoginActivity's two buttons: a click stores the clicked button's view id as loginMode and
 * sets isRemote only for the cloud button, then starts CreateNetworkKeyActivity when the database
 * holds no place, or HomeActivity once a place has been saved.
 */
package com.welrinor.view.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.SharedPreferences;

import com.welrinor.R;
import com.welrinor.Screens;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class LoginActivityTest {

    @After
    public void close() {
        // Closing every launched screen after each test leaves none of them registered on RxBus
        // for the next test.
        Screens.closeAll();
    }

    @Test
    public void localLoginWithoutPlaceOpensCreateNetworkKey() {
        LoginActivity login = Screens.launch(LoginActivity.class);
        login.findViewById(R.id.atyLoginLocalBtn).performClick();

        assertEquals(CreateNetworkKeyActivity.class.getName(), Screens.nextStarted().getComponent().getClassName());
        assertTrue(login.isFinishing());
        // Each getter's default is the opposite of the expected value, so a missing key fails the
        // check instead of passing by default.
        SharedPreferences prefs = login.getSharedPreferences("welrinor_user_info", 0);
        assertEquals(R.id.atyLoginLocalBtn, prefs.getInt("loginMode", 0));
        assertFalse(prefs.getBoolean("isRemote", true));
    }

    @Test
    public void cloudLoginWithAPlaceOpensHome() {
        // Saving a place before launch makes getAllPlacesList non-empty, which switches the
        // click's target to HomeActivity.
        Screens.place("simple house", "key");
        LoginActivity login = Screens.launch(LoginActivity.class);
        login.findViewById(R.id.atyLoginCloudBtn).performClick();

        assertEquals(HomeActivity.class.getName(), Screens.nextStarted().getComponent().getClassName());
        SharedPreferences prefs = login.getSharedPreferences("welrinor_user_info", 0);
        assertEquals(R.id.atyLoginCloudBtn, prefs.getInt("loginMode", 0));
        assertTrue(prefs.getBoolean("isRemote", false));
    }
}
