/*
 * Checks the place list on HomeActivity, seeded with two places, two device rows on place 2 and
 * place 2 stored as current. Each row shows the place's device count, and only the current place
 * is drawn blue with its select view shown. A click moves the selection and stores it, a long
 * click opens the edit screen for that place, and the add button opens the screen with no extra.
 */
package com.welrinor.view.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.welrinor.R;
import com.welrinor.Screens;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class HomeActivityTest {
    private HomeActivity home;

    @Before
    public void showTwoPlaces() {
        Screens.place("simple house", "key1");
        Screens.place("office", "key2");
        // Both device rows point at place 2, so office shows "2" and simple house shows "0".
        Screens.sql("INSERT INTO devices (id, place_id) VALUES (?, ?), (?, ?)", 0x8001, 2, 0x8002, 2);
        RuntimeEnvironment.getApplication().getSharedPreferences("welrinor_user_info", 0).edit()
                .putInt("place_id", 2).commit();
        home = Screens.launch(HomeActivity.class);
    }

    @After
    public void close() {
        Screens.closeAll();
    }

    private View row(int position) {
        return ((RecyclerView) home.findViewById(R.id.atyPlaceList)).getChildAt(position);
    }

    /**
     * Highlighted means blue name text with the select view visible; otherwise the text is black
     * and the select view is gone.
     */
    private void assertRow(int position, String name, String devices, boolean highlighted) {
        TextView placeName = row(position).findViewById(R.id.placeName);
        assertEquals(name, placeName.getText().toString());
        assertEquals(devices, ((TextView) row(position).findViewById(R.id.numberOfDevice)).getText().toString());
        assertEquals(home.getResources().getColor(highlighted ? R.color.color_blue : R.color.black),
                placeName.getCurrentTextColor());
        assertEquals(highlighted ? View.VISIBLE : View.GONE, row(position).findViewById(R.id.selectView).getVisibility());
    }

    @Test
    public void listsPlacesWithDeviceCountsAndHighlightsTheCurrentOne() {
        assertEquals(2, ((RecyclerView) home.findViewById(R.id.atyPlaceList)).getChildCount());
        assertRow(0, "simple house", "0", false);
        assertRow(1, "office", "2", true);
    }

    @Test
    public void clickSelectsThePlace() {
        row(0).performClick();
        // Idling lets the selection work posted to the main looper run before the rows are
        // checked.
        Screens.idle();

        assertEquals(1, home.mPlace.getId());
        assertEquals(1, home.getSharedPreferences("welrinor_user_info", 0).getInt("place_id", 0));
        assertRow(0, "simple house", "0", true);
        assertRow(1, "office", "2", false);
    }

    @Test
    public void longClickEditsThePlaceAndTheButtonAddsOne() {
        row(1).performLongClick();
        // nextStarted takes each started intent off the queue in turn, so the final null shows
        // that exactly these two screens were started.
        Intent edit = Screens.nextStarted();
        assertEquals(AddPlaceActivity.class.getName(), edit.getComponent().getClassName());
        // The long-clicked row's place id, 2, is passed as the extra.
        assertEquals(2, edit.getIntExtra("add_or_edit_place", 0));

        home.findViewById(R.id.atyAddPlaceBtn).performClick();
        Intent add = Screens.nextStarted();
        assertEquals(AddPlaceActivity.class.getName(), add.getComponent().getClassName());
        assertFalse(add.hasExtra("add_or_edit_place"));
        assertNull(Screens.nextStarted());
    }
}
