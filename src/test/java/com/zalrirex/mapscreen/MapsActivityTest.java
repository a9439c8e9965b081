/*
 * Covers picking a location during signup: tapping the location field asks for location
 * permission, and once permission is granted and GPS is on, it opens MapsActivity. MapsActivity is
 * then run with that intent, given a canned geocoder answer and a simulated GPS fix, and its
 * result is passed back to the signup screen, which fills the address, city and country fields. No
 * backend is involved.
 */
package com.zalrirex.mapscreen;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.location.Address;
import android.location.Location;
import android.location.LocationManager;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.widget.TextView;

import com.zalrirex.R;
import com.zalrirex.signupandlogin.NewAccountActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;

import java.util.Collections;
import java.util.Locale;

@RunWith(RobolectricTestRunner.class)
public class MapsActivityTest {

    @Test
    public void locationIconAsksPermissionThenPicksAddressFromMapScreen() {
        NewAccountActivity activity = Robolectric.buildActivity(NewAccountActivity.class).setup().get();
        TextView location = activity.findViewById(R.id.current_location);
        // The tap lands at the field's right edge, where the test name places the location icon.
        MotionEvent tap = MotionEvent.obtain(SystemClock.uptimeMillis(), SystemClock.uptimeMillis(),
                MotionEvent.ACTION_UP, location.getRight(), 5, 0);

        location.dispatchTouchEvent(tap);
        // Without permission the first tap only records a permission request and starts an
        // activity for result with request code 44.
        assertNotNull(shadowOf(activity).getLastRequestedPermission());
        assertEquals(44, shadowOf(activity).getNextStartedActivityForResult().requestCode);

        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(
                Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.ACCESS_FINE_LOCATION);
        LocationManager manager = (LocationManager) activity.getSystemService(Context.LOCATION_SERVICE);
        shadowOf(manager).setProviderEnabled(LocationManager.GPS_PROVIDER, true);
        // After the grant and with GPS on, the same tap now starts MapsActivity with request code
        // 121.
        location.dispatchTouchEvent(tap);
        ShadowActivity.IntentForResult started = shadowOf(activity).getNextStartedActivityForResult();
        assertEquals(MapsActivity.class.getName(), started.intent.getComponent().getClassName());
        assertEquals(121, started.requestCode);

        MapsActivity maps = Robolectric.buildActivity(MapsActivity.class, started.intent).setup().get();
        Address address = new Address(Locale.UK);
        address.setAddressLine(0, "12 MG Road, Bengaluru");
        address.setLocality("Bengaluru");
        address.setCountryName("India");
        // The geocoder field of MapsActivity is read directly so its shadow can return this single
        // address for any lookup.
        shadowOf(maps.geocoder).setFromLocation(Collections.singletonList(address));
        Location fix = new Location(LocationManager.GPS_PROVIDER);
        fix.setLatitude(12.9716);
        fix.setLongitude(77.5946);
        fix.setTime(System.currentTimeMillis());
        shadowOf(manager).simulateLocation(fix);
        // Idling delivers the location update, so MapsActivity can geocode it and set its result.
        shadowOf(Looper.getMainLooper()).idle();

        Intent result = shadowOf(maps).getResultIntent();
        // The latitude comes back as a string extra named "latt".
        assertEquals("12.9716", result.getStringExtra("latt"));
        // Passing the result back fills the location, city and country fields from the address.
        shadowOf(activity).receiveResult(started.intent, Activity.RESULT_OK, result);
        assertEquals("12 MG Road, Bengaluru", location.getText().toString());
        assertEquals("Bengaluru", ((TextView) activity.findViewById(R.id.city)).getText().toString());
        assertEquals("India", ((TextView) activity.findViewById(R.id.country)).getText().toString());
    }
}
