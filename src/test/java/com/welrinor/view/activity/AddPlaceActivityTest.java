package com.welrinor.view.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.support.v7.app.AlertDialog;
import android.text.InputType;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.calterex.csrmesh2.MeshService;
import com.calterex.internal.mesh.client.api.ApiClient;
import com.welrinor.R;
import com.welrinor.Screens;
import com.welrinor.model.data.model.Place;
import com.welrinor.presenter.DiscoveryGateway;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.List;

import gateway.GatewayStandIn;

@RunWith(RobolectricTestRunner.class)
public class AddPlaceActivityTest {
    private SharedPreferences prefs;

    @Before
    public void twoPlaces() {
        // These are the same preferences the app reads, so values written here reach the screens
        // under test.
        prefs = RuntimeEnvironment.getApplication().getSharedPreferences("welrinor_user_info", 0);
        // commit writes at once, so the gateway address is in place before any screen starts.
        prefs.edit().putString(DiscoveryGateway.ADDRESS_KEY, "127.0.0.1").commit();
        // Insertion order sets which place the tests call 1 and which they call 2.
        Screens.place("simple house", "key1");
        Screens.place("office", "key2");
    }

    @After
    public void close() {
        Screens.closeAll();
    }

    /**
     * An id of 0 puts the screen in add mode: the first test expects the add title, a hidden
     * delete button and a create label.
     */
    private AddPlaceActivity open(int placeId) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), AddPlaceActivity.class);
        return Screens.launch(AddPlaceActivity.class, intent.putExtra("add_or_edit_place", placeId));
    }

    private static String text(View screen, int id) {
        return ((TextView) screen.findViewById(id)).getText().toString();
    }

    /**
     * The main looper is not idled here, so callers run Screens.idle before they check work the
     * screen posts, as the first test does for the home list.
     */
    private static void confirm(AddPlaceActivity screen, String name, String key) {
        ((EditText) screen.findViewById(R.id.atyPlaceNameEdit)).setText(name);
        ((EditText) screen.findViewById(R.id.atyNetworkKeyEdit)).setText(key);
        screen.findViewById(R.id.atyConfirmBtn).performClick();
    }

    /**
     * Confirms the latest dialog with its positive button and expects it to close; callers then
     * check the toast or the finish state.
     */
    private static void delete(AddPlaceActivity screen) {
        screen.findViewById(R.id.barShowGroupDelete).performClick();
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        assertFalse(dialog.isShowing());
    }

    /**
     * Setting the pass phrase changes the singleton's mesh id, so this also leaves MeshService on
     * that key for the later assertions.
     */
    private static String meshIdFor(String key) {
        MeshService.getInstance().setNetworkPassPhrase(key);
        return MeshService.getInstance().getMeshId();
    }

    @Test
    public void addsAPlaceThatHomeThenLists() {
        // Home is launched first so it is already open when the new place is saved and can show it
        // in its list.
        HomeActivity home = Screens.launch(HomeActivity.class);
        AddPlaceActivity screen = open(0);
        View bar = screen.findViewById(R.id.actionBarPlace);
        assertEquals(screen.getString(R.string.add_place), text(bar, R.id.barShowPlaceTitleTxt));
        assertEquals(View.GONE, bar.findViewById(R.id.barShowGroupDelete).getVisibility());
        assertEquals(screen.getString(R.string.create), ((Button) screen.findViewById(R.id.atyConfirmBtn)).getText());

        // The surrounding spaces in the name are expected to be trimmed, giving "garage".
        confirm(screen, " garage ", "key3");

        List<Place> places = Screens.db().getAllPlacesList();
        assertEquals(3, places.size());
        assertEquals("garage", places.get(2).getName());
        assertEquals("key3", places.get(2).getNetworkKey());
        assertTrue(screen.isFinishing());
        Screens.idle();
        RecyclerView list = home.findViewById(R.id.atyPlaceList);
        // The new place is the third row, index 2, after the two seeded places.
        assertEquals("garage", text(list.getChildAt(2), R.id.placeName));
    }

    @Test
    public void editUpdatesThePlaceAndPointsTheMeshAtTheGateway() throws Exception {
        GatewayStandIn gateway = new GatewayStandIn(0x8001);
        gateway.start();
        try {
            prefs.edit().putInt(DiscoveryGateway.PORT_KEY, gateway.getDiscoveryPort()).putInt("place_id", 2).commit();
            // The expected id for the new key is taken first, then MeshService is set back to key2
            // so the screen starts on the edited place's key.
            String expectedMeshId = meshIdFor("new key");
            meshIdFor("key2");
            AddPlaceActivity screen = open(2);
            assertEquals(screen.getString(R.string.edit_place), text(screen.findViewById(R.id.actionBarPlace), R.id.barShowPlaceTitleTxt));
            assertEquals("office", text(screen.getWindow().getDecorView(), R.id.atyPlaceNameEdit));
            assertEquals("key2", text(screen.getWindow().getDecorView(), R.id.atyNetworkKeyEdit));
            assertEquals(screen.getString(R.string.update), ((Button) screen.findViewById(R.id.atyConfirmBtn)).getText());

            confirm(screen, "studio", "new key");

            List<Place> places = Screens.db().getAllPlacesList();
            assertEquals(2, places.size());
            assertEquals("studio", places.get(1).getName());
            assertEquals("new key", places.get(1).getNetworkKey());
            assertTrue(screen.isFinishing());
            assertEquals(expectedMeshId, MeshService.getInstance().getMeshId());
            // Polls at most 100 times, 50 ms apart (about 5 seconds), idling the main looper on
            // each pass so that work posted to it can store localUrl.
            for (int i = 0; i < 100 && prefs.getString("localUrl", null) == null; i++) {
                Thread.sleep(50);
                Screens.idle();
            }
            assertEquals(gateway.getBaseUrl(), prefs.getString("localUrl", null));
            MeshService.getInstance().checkCloudSession();
            assertEquals(gateway.getBaseUrl(), ApiClient.getBasePath());
        } finally {
            gateway.stop();
        }
    }

    @Test
    public void failedSaveKeepsTheScreenAndSendsNoKey() {
        String meshId = meshIdFor("key2");
        AddPlaceActivity screen = open(2);
        // The place is removed after the screen has loaded it, so its save has no row to update.
        Screens.db().removePlace(2);

        confirm(screen, "studio", "new key");

        assertEquals(screen.getString(R.string.failure), ShadowToast.getTextOfLatestToast());
        assertFalse(screen.isFinishing());
        assertEquals(meshId, MeshService.getInstance().getMeshId());
        assertEquals(1, Screens.db().getAllPlacesList().size());
    }

    @Test
    public void editOfAPlaceThatIsNotTheCurrentOneSendsNoKey() {
        String meshId = meshIdFor("key1");
        AddPlaceActivity screen = open(2);

        confirm(screen, "studio", "new key");

        assertTrue(screen.isFinishing());
        assertEquals("new key", Screens.db().getPlace(2).getNetworkKey());
        assertEquals(meshId, MeshService.getInstance().getMeshId());
    }

    @Test
    public void showKeyTogglesBetweenVisibleAndHiddenText() {
        AddPlaceActivity screen = open(0);
        EditText key = screen.findViewById(R.id.atyNetworkKeyEdit);
        // Each click flips the key field between a visible and a hidden password.
        screen.findViewById(R.id.showNetworkKey).performClick();
        assertEquals(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD, key.getInputType());
        screen.findViewById(R.id.showNetworkKey).performClick();
        assertEquals(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD, key.getInputType());
    }

    @Test
    public void blankNameOrKeyIsRefused() {
        AddPlaceActivity screen = open(0);
        confirm(screen, "  ", "key3");
        assertEquals(screen.getString(R.string.place_name_and_network_not_empty), ShadowToast.getTextOfLatestToast());
        // The toast is cleared so the second check can't pass on the first toast.
        ShadowToast.reset();
        confirm(screen, "garage", " ");
        assertEquals(screen.getString(R.string.place_name_and_network_not_empty), ShadowToast.getTextOfLatestToast());
        assertEquals(2, Screens.db().getAllPlacesList().size());
        assertFalse(screen.isFinishing());
    }

    @Test
    public void deleteRemovesThePlaceAndHomeFallsBackToPlaceOne() {
        prefs.edit().putInt("place_id", 2).commit();
        HomeActivity home = Screens.launch(HomeActivity.class);
        AddPlaceActivity screen = open(2);

        delete(screen);

        assertEquals(1, Screens.db().getAllPlacesList().size());
        assertEquals(1, prefs.getInt("place_id", 0));
        assertEquals(1, home.mPlace.getId());
        assertTrue(screen.isFinishing());
        Screens.idle();
        assertEquals(1, ((RecyclerView) home.findViewById(R.id.atyPlaceList)).getChildCount());
    }

    @Test
    public void placeOneAndAPlaceWithDevicesAreKept() {
        AddPlaceActivity first = open(1);
        delete(first);
        assertEquals(first.getString(R.string.default_place_not_delete), ShadowToast.getTextOfLatestToast());

        Screens.sql("INSERT INTO devices (id, place_id) VALUES (?, ?)", 0x8001, 2);
        AddPlaceActivity second = open(2);
        delete(second);
        assertEquals(second.getString(R.string.not_delete), ShadowToast.getTextOfLatestToast());

        assertEquals(2, Screens.db().getAllPlacesList().size());
        assertNotNull(Screens.db().getPlace(1));
        assertFalse(first.isFinishing() || second.isFinishing());
    }
}
