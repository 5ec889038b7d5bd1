/*
 * Lists the places from DBManager and keeps the chosen one as the current place. A tap makes that
 * place current and stores its id under "place_id"; a long press opens AddPlaceActivity with that
 * place's id. The activity registers with RxBus in onCreate and unregisters in onDestroy, so
 * MeshResponseEvent posts reach onMeshResponseEvent only between those calls. That handler reloads
 * the list after a place is created, switches the in-memory place to place 1, or hands place 1's
 * network key to MeshLibraryManager and restarts its Bonjour discovery.
 */
package com.welrinor.view.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.welrinor.R;
import com.welrinor.adapter.PlacePickerAdapter;
import com.welrinor.application.BaseActivity;
import com.welrinor.model.data.database.DBManager;
import com.welrinor.model.data.model.Place;
import com.welrinor.presenter.csrapi.MeshLibraryManager;
import com.welrinor.presenter.events.MeshResponseEvent;
import com.welrinor.presenter.rxbus.RxBus;
import com.welrinor.presenter.rxbus.Subscribe;

/**
 * Home: picks the current place from the list of places.
 */
public class HomeActivity extends BaseActivity implements View.OnClickListener {
    /**
     * The current place, kept as "place_id" (default place 1).
     */
    public Place mPlace;
    private DBManager dbManager;
    private PlacePickerAdapter placePickerAdapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_home);
        // Paired with the unregister in onDestroy, so bus events are only delivered between the
        // two calls.
        RxBus.get().register(this);
        dbManager = DBManager.getDBManagerInstance(getApplicationContext());
        // sharedPreferences comes from BaseActivity; with no stored id, the place with id 1 is
        // loaded.
        mPlace = dbManager.getPlace(sharedPreferences.getInt("place_id", 1));
        RecyclerView placeList = findViewById(R.id.atyPlaceList);
        placeList.setLayoutManager(new LinearLayoutManager(this));
        placePickerAdapter = new PlacePickerAdapter(this, dbManager);
        // Each row carries its place as its tag.
        placePickerAdapter.setOnItemClickListener(new PlacePickerAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                // The row's tag holds its Place, so the position argument is not used.
                mPlace = (Place) view.getTag();
                // apply() writes in the background; onCreate reads the same key the next time the
                // activity starts.
                sharedPreferences.edit().putInt("place_id", mPlace.getId()).apply();
            }
        });
        placePickerAdapter.setOnItemLongClickListener(new PlacePickerAdapter.OnItemLongClickListener() {
            @Override
            public void onItemLongClick(View view, int position) {
                Intent intent = new Intent(HomeActivity.this, AddPlaceActivity.class);
                // Carries the long-pressed place's id under "add_or_edit_place"; the add button in
                // onClick starts the same activity without this extra.
                intent.putExtra("add_or_edit_place", ((Place) view.getTag()).getId());
                startActivity(intent);
            }
        });
        placeList.setAdapter(placePickerAdapter);
        findViewById(R.id.atyAddPlaceBtn).setOnClickListener(this);
        findViewById(R.id.atySecuritySettingBtn).setOnClickListener(this);
        findViewById(R.id.atySwitchWifiBtn).setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // Only the three buttons wired in onCreate are handled; any other view id does nothing.
        switch (v.getId()) {
            case R.id.atyAddPlaceBtn:
                startActivity(new Intent(this, AddPlaceActivity.class));
                break;
            case R.id.atySecuritySettingBtn:
                startActivity(new Intent(this, SecuritySettingActivity.class));
                break;
            case R.id.atySwitchWifiBtn:
                startActivity(new Intent(this, SwitchWiFiPromptActivity.class));
                break;
        }
    }

    @Subscribe
    public void onMeshResponseEvent(MeshResponseEvent event) {
        // Event kinds other than these three are ignored.
        switch (event.what) {
            case CREATE_PLACE_SUCCESS:
                // Reloads the whole list from the database rather than adding the new row.
                placePickerAdapter.setData(dbManager.getAllPlacesList());
                break;
            case SWITCH_DEFAULT_PLACE:
                // Only the in-memory choice changes; "place_id" in preferences keeps its old
                // value.
                mPlace = dbManager.getPlace(1);
                break;
            case UPDATE_NETWORK:
                // Uses place 1's network key whatever mPlace holds, then restarts Bonjour
                // discovery.
                MeshLibraryManager.getInstance().setNetworkPassPhrase(dbManager.getPlace(1).getNetworkKey());
                MeshLibraryManager.getInstance().restartBonjour();
                break;
        }
    }

    @Override
    protected void onDestroy() {
        // Unregisters before super.onDestroy, so no event is handled once the activity is being
        // destroyed.
        RxBus.get().unregister(this);
        super.onDestroy();
    }
}
