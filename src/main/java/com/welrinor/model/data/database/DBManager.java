/*
 * Keeps one SQLiteOpenHelper per application context and maps the rows of three tables to model
 * objects: places with their network keys, devices tied to a place_id, and areas that carry only a
 * flag. Reads go through queryPlaces and queryDevices, which take an optional SQL selection with
 * bound arguments and return rows ordered by id, so each single-row lookup takes the first
 * element. Device attributes are stored as a JSON string and decoded with the shared ObjectMapper,
 * falling back to an empty map.
 */
package com.welrinor.model.data.database;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.fasterxml.jackson.core.type.TypeReference;
import com.fasterxml.jackson.databind.ObjectMapper;
import com.welrinor.model.data.model.Area;
import com.welrinor.model.data.model.Place;
import com.welrinor.model.data.model.devices.CSRDevice;
import com.welrinor.util.LogUtils;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;

/**
 * The app's SQLite store of places, devices and areas. A device keeps its attributes as one JSON
 * object of names to values.
 */
public class DBManager {
    private static final String DATABASE_NAME = "welrinor.db";
    /**
     * With version 1 and an empty onUpgrade, the tables are built by onCreate only when the
     * database file is first created.
     */
    private static final int DATABASE_VERSION = 1;
    /**
     * Shared by every readAttributes call; a configured ObjectMapper can be reused across threads.
     */
    private static final ObjectMapper mapper = new ObjectMapper();
    private static DBManager instance;

    private final Context context;
    private final SQLiteOpenHelper helper;

    private DBManager(Context context) {
        this.context = context;
        // The helper opens the database lazily, on the first getReadableDatabase or
        // getWritableDatabase call, so building a manager touches no file.
        helper = new SQLiteOpenHelper(context, DATABASE_NAME, null, DATABASE_VERSION) {
            @Override
            public void onCreate(SQLiteDatabase db) {
                db.execSQL("CREATE TABLE places (id INTEGER PRIMARY KEY AUTOINCREMENT, "
                        + "name TEXT NOT NULL, network_key TEXT NOT NULL)");
                db.execSQL("CREATE TABLE devices (id INTEGER PRIMARY KEY, place_id INTEGER NOT NULL, "
                        + "flag INTEGER NOT NULL DEFAULT 0, attributes TEXT)");
                db.execSQL("CREATE TABLE areas (id INTEGER PRIMARY KEY, flag INTEGER NOT NULL DEFAULT 0)");
            }

            @Override
            public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
            }
        };
    }

    /**
     * One manager per application context.
     */
    public static synchronized DBManager getDBManagerInstance(Context context) {
        // Keying on the application context lets every activity share one manager; a different
        // application context closes the old helper and builds a new one.
        Context appContext = context.getApplicationContext();
        if (instance == null || instance.context != appContext) {
            if (instance != null) {
                instance.helper.close();
            }
            instance = new DBManager(appContext);
        }
        return instance;
    }

    public List<Place> getAllPlacesList() {
        return queryPlaces(null, null);
    }

    /**
     * The place with that id, or null when there is none.
     */
    public Place getPlace(long id) {
        List<Place> places = queryPlaces("id = ?", new String[]{String.valueOf(id)});
        return places.isEmpty() ? null : places.get(0);
    }

    /**
     * Inserts a place that has no id yet and updates a saved one. Returns the saved place, or null
     * when nothing was written.
     */
    public Place createOrUpdatePlace(Place place) {
        ContentValues values = new ContentValues();
        values.put("name", place.getName());
        values.put("network_key", place.getNetworkKey());
        SQLiteDatabase db = helper.getWritableDatabase();
        // An id of 0 means unsaved. Insert returns the new row id, for example 5, which is written
        // back into the place; it returns -1 when the row could not be written.
        if (place.getId() == 0) {
            long id = db.insert("places", null, values);
            if (id == -1) {
                return null;
            }
            // The long row id is narrowed to int to fit Place.
            place.setId((int) id);
            return place;
        }
        // Succeeds only when exactly one row matched the id, so a place whose id is not in the
        // table yields null.
        return db.update("places", values, "id = ?", new String[]{String.valueOf(place.getId())}) == 1
                ? place : null;
    }

    /**
     * Whether a place row was removed.
     */
    public boolean removePlace(int id) {
        return helper.getWritableDatabase().delete("places", "id = ?", new String[]{String.valueOf(id)}) > 0;
    }

    public List<CSRDevice> getDevicesInPlace(int placeId) {
        return queryDevices("place_id = ?", new String[]{String.valueOf(placeId)});
    }

    public List<CSRDevice> getAllDevicesList() {
        return queryDevices(null, null);
    }

    /**
     * The device with that id, or null when there is none.
     */
    public CSRDevice getDevice(int id) {
        List<CSRDevice> devices = queryDevices("id = ?", new String[]{String.valueOf(id)});
        return devices.isEmpty() ? null : devices.get(0);
    }

    public List<Area> getAllAreaList() {
        List<Area> areas = new ArrayList<>();
        // try-with-resources closes the cursor even when reading a row throws.
        try (Cursor cursor = helper.getReadableDatabase().query("areas", new String[]{"flag"},
                null, null, null, null, "id")) {
            while (cursor.moveToNext()) {
                Area area = new Area();
                area.setFlag(cursor.getInt(0));
                areas.add(area);
            }
        }
        return areas;
    }

    private List<Place> queryPlaces(String selection, String[] args) {
        List<Place> places = new ArrayList<>();
        try (Cursor cursor = helper.getReadableDatabase().query("places",
                new String[]{"id", "name", "network_key"}, selection, args, null, null, "id")) {
            while (cursor.moveToNext()) {
                Place place = new Place();
                place.setId(cursor.getInt(0));
                place.setName(cursor.getString(1));
                place.setNetworkKey(cursor.getString(2));
                places.add(place);
            }
        }
        return places;
    }

    private List<CSRDevice> queryDevices(String selection, String[] args) {
        List<CSRDevice> devices = new ArrayList<>();
        // The column order here fixes the cursor indexes 0 to 2 that are read below.
        try (Cursor cursor = helper.getReadableDatabase().query("devices",
                new String[]{"place_id", "flag", "attributes"}, selection, args, null, null, "id")) {
            while (cursor.moveToNext()) {
                CSRDevice device = new CSRDevice();
                device.setPlaceId(cursor.getInt(0));
                device.setFlag(cursor.getInt(1));
                // A null or unparseable attributes column becomes an empty map rather than null.
                device.setAttributes(readAttributes(cursor.getString(2)));
                devices.add(device);
            }
        }
        return devices;
    }

    private static Map<String, String> readAttributes(String json) {
        if (json != null) {
            try {
                // The anonymous TypeReference keeps the Map<String, String> type at runtime, so
                // Jackson builds a map of strings instead of raw objects.
                return mapper.readValue(json, new TypeReference<Map<String, String>>() {});
            } catch (IOException e) {
                LogUtils.e("unreadable device attributes: " + e);
            }
        }
        // Collections.emptyMap is immutable, so putting into such a device's attributes throws
        // UnsupportedOperationException.
        return Collections.emptyMap();
    }
}
