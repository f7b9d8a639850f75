/*
 * Checks the configuration records read from the database. AdSettings must survive a Parcel round
 * trip with a null field, and the admob, fb and unity nodes of the sample must map onto AdUnitIds,
 * AdFallbackIds and AdSettings. An empty database file must leave the start screen showing its
 * placeholder image instead of the native ad layout.
 */
package com.lannevex.utvguide2020;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.os.Parcel;
import android.view.View;

import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.DatabaseError;
import com.google.firebase.database.FirebaseDatabase;
import com.google.firebase.database.ValueEventListener;
import com.lannevex.utvguide2020.config.AdFallbackIds;
import com.lannevex.utvguide2020.config.AdSettings;
import com.lannevex.utvguide2020.config.AdUnitIds;

import org.junit.Test;

import java.util.ArrayList;
import java.util.List;

public class ConfigTest extends AppTestBase {

    @Test
    public void adSettingsComesBackWholeThroughAParcel() {
        Parcel parcel = Parcel.obtain();
        new AdSettings("game", "banner", "inters", null, "true").writeToParcel(parcel, 0);
        // Rewinding to position 0 is needed before reading; otherwise createFromParcel would start
        // after the written data.
        parcel.setDataPosition(0);
        AdSettings back = AdSettings.CREATOR.createFromParcel(parcel);
        assertEquals("game", back.getGame_id());
        assertEquals("banner", back.getBanner());
        assertEquals("inters", back.getInters());
        assertNull(back.getRewarded());
        assertEquals("true", back.getTest_mode());
    }

    @Test
    public void databaseNodesFillTheConfigRecords() {
        List<DataSnapshot> snapshots = new ArrayList<>();
        ValueEventListener listener = new ValueEventListener() {
            @Override
            public void onDataChange(DataSnapshot dataSnapshot) {
                snapshots.add(dataSnapshot);
            }

            @Override
            public void onCancelled(DatabaseError databaseError) {
            }
        };
        FirebaseDatabase.getInstance().getReference().child("admob").addListenerForSingleValueEvent(listener);
        FirebaseDatabase.getInstance().getReference().child("fb").addValueEventListener(listener);
        FirebaseDatabase.getInstance().getReference().child("unity").addListenerForSingleValueEvent(listener);
        // No listener is called during registration; delivery happens only once the main looper is
        // idled, so the list is still empty here.
        assertTrue(snapshots.isEmpty());
        idle();
        // Snapshots are expected in registration order, so index 0 is admob, 1 is fb and 2 is
        // unity.
        AdUnitIds admob = snapshots.get(0).getValue(AdUnitIds.class);
        assertEquals("ca-app-pub-0000000000000000/1000000004", admob.getNative_id());
        assertEquals("ca-app-pub-0000000000000000~0000000000", admob.getApp_id());
        AdFallbackIds fb = snapshots.get(1).getValue(AdFallbackIds.class);
        assertEquals("000000000000000_100000000000004", fb.getNativeban());
        AdSettings unity = snapshots.get(2).getValue(AdSettings.class);
        assertEquals("0000000", unity.getGame_id());
        assertEquals("true", unity.getTest_mode());
    }

    @Test
    public void unreadableDatabaseLeavesTheStartScreenWithItsPlaceholder() throws Exception {
        // Points the database at a freshly created, empty file instead of the sample. The start
        // screen must then keep its placeholder visible and its native layout gone.
        System.setProperty(FirebaseDatabase.FILE_PROPERTY, folder.newFile().getPath());
        startscreen screen = startScreen();
        assertEquals(View.VISIBLE, screen.findViewById(R.id.sample_iv).getVisibility());
        assertEquals(View.GONE, screen.findViewById(R.id.admob_native_lay).getVisibility());
    }
}
