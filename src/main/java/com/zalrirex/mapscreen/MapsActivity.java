/*
 * Takes the last known fix from GPS, then from the network provider, or else asks for one fresh
 * update, and returns its coordinates with a reverse-geocoded address through setResult.
 * onLocationChanged is the one success path, whether onCreate calls it directly or the location
 * manager does, and it finishes the activity right after setting the result.
 */
package com.zalrirex.mapscreen;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.location.Address;
import android.location.Geocoder;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.os.Bundle;
import android.os.Looper;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;

import java.io.IOException;
import java.util.List;
import java.util.Locale;

/**
 * Finds the device's current location, turns it into an address and hands it back to the caller
 * as the extras "adress", "city", "country", "latt" and "long". The caller checks the location
 * permission before starting this screen.
 */
public class MapsActivity extends AppCompatActivity implements LocationListener {

    LocationManager locationManager;
    Geocoder geocoder;

    /**
     * The lint suppression is matched by the SecurityException catch below, which ends the screen
     * with a toast if the permission is missing.
     */
    @SuppressLint("MissingPermission")
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // A plain TextView makes up the whole layout; no layout resource is used.
        TextView status = new TextView(this);
        status.setText("Finding your location...");
        setContentView(status);

        geocoder = new Geocoder(this, Locale.getDefault());
        locationManager = (LocationManager) getSystemService(Context.LOCATION_SERVICE);
        try {
            Location location = locationManager.getLastKnownLocation(LocationManager.GPS_PROVIDER);
            if (location == null) {
                // The network provider's fix is used only when GPS has none cached.
                location = locationManager.getLastKnownLocation(LocationManager.NETWORK_PROVIDER);
            }
            if (location != null) {
                onLocationChanged(location);
            } else {
                // With no cached fix, asks GPS once if it is enabled and the network provider
                // otherwise. The answer is delivered on the main looper to onLocationChanged.
                String provider = locationManager.isProviderEnabled(LocationManager.GPS_PROVIDER)
                        ? LocationManager.GPS_PROVIDER : LocationManager.NETWORK_PROVIDER;
                locationManager.requestSingleUpdate(provider, this, Looper.getMainLooper());
            }
        } catch (SecurityException e) {
            Toast.makeText(this, "Location permission is needed", Toast.LENGTH_SHORT).show();
            finish();
        }
    }

    @Override
    public void onLocationChanged(@NonNull Location location) {
        Intent data = new Intent();
        // The coordinates are always put, even when the address lookup below fails, so the caller
        // gets at least latt and long.
        data.putExtra("latt", String.valueOf(location.getLatitude()));
        data.putExtra("long", String.valueOf(location.getLongitude()));
        try {
            // Asks for at most one address. getFromLocation is a blocking lookup and runs here on
            // the main thread.
            List<Address> addresses = geocoder.getFromLocation(location.getLatitude(), location.getLongitude(), 1);
            // With no match, the three address extras are absent, and getStringExtra returns null
            // for them.
            if (addresses != null && !addresses.isEmpty()) {
                Address address = addresses.get(0);
                data.putExtra("adress", address.getAddressLine(0));
                data.putExtra("city", address.getLocality());
                data.putExtra("country", address.getCountryName());
            }
        } catch (IOException e) {
            // The coordinates are still returned after this failure, because the code below runs
            // either way.
            Toast.makeText(this, "Unable to find the address", Toast.LENGTH_SHORT).show();
        }
        // RESULT_OK is set on every path through this method, whether or not an address was found.
        setResult(RESULT_OK, data);
        finish();
    }

    @Override
    public void onStatusChanged(String provider, int status, Bundle extras) {
    }

    @Override
    public void onProviderEnabled(@NonNull String provider) {
    }

    @Override
    public void onProviderDisabled(@NonNull String provider) {
    }

    @Override
    protected void onDestroy() {
        // Cancels a pending single update if the screen closes before a fix arrives; when nothing
        // was requested it has no effect.
        locationManager.removeUpdates(this);
        super.onDestroy();
    }
}
