/*
 * Reads the device's last known position and returns it as a "longitude,latitude" string. It uses
 * GPS when that provider is enabled and the network provider otherwise. Each fix found is reverse
 * geocoded so that province and city go into AppState. Nothing waits for a new fix: the value read
 * is whatever the system has cached. The permission lint check is suppressed, so callers must
 * already hold location permission.
 */
package com.prisarel.LandKing.utils;

import android.annotation.SuppressLint;
import android.content.Context;
import android.location.Address;
import android.location.Geocoder;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.os.Bundle;

import com.orhanobut.logger.Logger;
import com.prisarel.glidemodel.base.AppState;

import java.util.List;
import java.util.Locale;

/**
 * 定位封装
 */
@SuppressLint("MissingPermission")
public class LocationHelper {


    /**
     * Every callback is empty; requestSingleUpdate needs a listener, and the fix is read later
     * through getLastKnownLocation.
     */
    private static LocationListener listener = new LocationListener() {
        @Override
        public void onLocationChanged(Location location) {
        }

        @Override
        public void onStatusChanged(String provider, int status, Bundle extras) {

        }

        @Override
        public void onProviderEnabled(String provider) {

        }

        @Override
        public void onProviderDisabled(String provider) {

        }
    };

    /**
     * @return 经度,纬度
     */
    public static String getLocationString(Context context) {
        // Both stay 0 when no fix is found, which gives "0.0,0.0".
        double latitude = 0;
        double longitude = 0;
        LocationManager lm = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
        //如果打开了定位
        if (lm.isProviderEnabled(LocationManager.GPS_PROVIDER)) {
            Location location = lm.getLastKnownLocation(LocationManager.GPS_PROVIDER);
            // This branch returns the network result directly, so AppState latitude and longitude
            // are not written on it.
            if (location == null) {
                //使用网络定位
                return LocationHelper.getNetworkLocationString(context);
            } else {
                reverseGeocode(context, location);
                latitude = location.getLatitude(); //纬度
                longitude = location.getLongitude(); //经度
            }
        } else {
            // Asks for one network update, so a fresh fix is cached for the next call.
            lm.requestSingleUpdate(LocationManager.NETWORK_PROVIDER, listener, null);
            Location location = lm.getLastKnownLocation(LocationManager.NETWORK_PROVIDER);
            if (location != null) {
                reverseGeocode(context, location);
                latitude = location.getLatitude(); //纬度
                longitude = location.getLongitude(); //经度
            }
        }
        // Written even when both are still 0, which overwrites any earlier coordinates.
        AppState.setLatitude(latitude);
        AppState.setLongitude(longitude);
        // Longitude comes first; for example, latitude 31.2 and longitude 121.5 give "121.5,31.2".
        return longitude + "," + latitude;
    }

    /**
     * Works like the network branch of getLocationString, but only province and city reach
     * AppState; the coordinates are returned and not stored.
     */
    public static String getNetworkLocationString(Context context) {
        double latitude = 0;
        double longitude = 0;
        LocationManager lm = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
        lm.requestSingleUpdate(LocationManager.NETWORK_PROVIDER, listener, null);
        Location location = lm.getLastKnownLocation(LocationManager.NETWORK_PROVIDER);
        if (location != null) {
            reverseGeocode(context, location);
            latitude = location.getLatitude(); //纬度
            longitude = location.getLongitude(); //经度
        }
        return longitude + "," + latitude;
    }


    /**
     * Fills AppState province and city from the first address found; the callers here ignore the
     * returned list.
     */
    private static List<Address> reverseGeocode(Context context, Location location) {
        List<Address> result = null;
        if (location != null) {
            try {
                Geocoder gc = new Geocoder(context, Locale.getDefault());
                result = gc.getFromLocation(location.getLatitude(), location.getLongitude(), 1);

            } catch (Exception e) {
                // Any failure is logged and swallowed, which leaves result null.
                Logger.e(e.getMessage());
            }
        }
        // When no address is found, AppState keeps whatever province and city it had before.
        if (result != null && !result.isEmpty()) {
            Address address = result.get(0);
            Logger.e(address.toString());
            AppState.setProvince(address.getAdminArea());
            AppState.setCity(address.getLocality());
        }

        return result;
    }
}
