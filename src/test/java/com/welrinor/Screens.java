package com.welrinor;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.database.sqlite.SQLiteDatabase;
import android.os.Looper;

import com.welrinor.model.data.database.DBManager;
import com.welrinor.model.data.model.Place;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.util.ArrayList;
import java.util.List;

/**
 * Test helper: launches screens under Robolectric and closes them after each test, so none stays
 * registered on RxBus; saves places and writes the device and area rows that no screen writes.
 */
public final class Screens {
    private static final List<ActivityController<?>> open = new ArrayList<>();

    public static <T extends Activity> T launch(Class<T> type, Intent intent) {
        ActivityController<T> controller = Robolectric.buildActivity(type, intent).setup();
        open.add(controller);
        idle();
        return controller.get();
    }

    public static <T extends Activity> T launch(Class<T> type) {
        return launch(type, new Intent(RuntimeEnvironment.getApplication(), type));
    }

    public static void closeAll() {
        for (ActivityController<?> controller : open) {
            controller.close();
        }
        open.clear();
    }

    public static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** The next screen the app started, or null. */
    public static Intent nextStarted() {
        return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
    }

    public static DBManager db() {
        return DBManager.getDBManagerInstance(RuntimeEnvironment.getApplication());
    }

    public static Place place(String name, String networkKey) {
        Place place = new Place();
        place.setName(name);
        place.setNetworkKey(networkKey);
        return db().createOrUpdatePlace(place);
    }

    /** Runs one statement with its values as parameters on the app's database. */
    public static void sql(String statement, Object... args) {
        db().getAllPlacesList();
        try (SQLiteDatabase database = SQLiteDatabase.openDatabase(RuntimeEnvironment.getApplication()
                .getDatabasePath("welrinor.db").getPath(), null, SQLiteDatabase.OPEN_READWRITE)) {
            database.execSQL(statement, args);
        }
    }
}
