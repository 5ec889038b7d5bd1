package com.welrinor.view.activity;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.welrinor.R;
import com.welrinor.Screens;
import com.welrinor.presenter.DiscoveryGateway;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import gateway.GatewayStandIn;

/**
 * Not a test (surefire runs it only when named): starts the launcher under Robolectric, the app's
 * host here, with the gateway stand-in running, and prints what the screen shows, then what the
 * local login opens. Run: mvn -B -q test -Dtest=LauncherRun
 */
@RunWith(RobolectricTestRunner.class)
public class LauncherRun {

    @Test
    public void run() throws ClassNotFoundException {
        GatewayStandIn gateway = new GatewayStandIn(0x8001);
        gateway.start();
        RuntimeEnvironment.getApplication().getSharedPreferences("welrinor_user_info", 0).edit()
                .putString(DiscoveryGateway.ADDRESS_KEY, "127.0.0.1")
                .putInt(DiscoveryGateway.PORT_KEY, gateway.getDiscoveryPort()).commit();
        System.out.println("gateway stand-in at " + gateway.getBaseUrl());
        Activity login = Screens.launch(LoginActivity.class);
        print(login);
        login.findViewById(R.id.atyLoginLocalBtn).performClick();
        Intent next = Screens.nextStarted();
        // The started screen's class is loaded by name and launched with the same intent, so any
        // extras the login put on it reach the screen.
        print(Screens.launch(Class.forName(next.getComponent().getClassName()).asSubclass(Activity.class), next));
        Screens.closeAll();
        gateway.stop();
    }

    private static void print(Activity screen) {
        System.out.println("== " + screen.getClass().getSimpleName());
        print(screen.findViewById(android.R.id.content));
    }

    private static void print(View view) {
        // A view that is not visible is skipped together with all its children.
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        // TextView is checked first, so buttons and edit fields print as text rather than being
        // walked as groups.
        if (view instanceof TextView) {
            CharSequence text = ((TextView) view).getText();
            System.out.println(view.getClass().getSimpleName() + ": "
                    + (text.length() > 0 ? text : "(" + ((TextView) view).getHint() + ")"));
        } else if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                print(((ViewGroup) view).getChildAt(i));
            }
        }
    }
}
