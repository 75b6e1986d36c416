/*
 * A Robolectric shadow for Geocoder. at sets one static Address, and every reverse lookup returns
 * it whatever the coordinates, until at is called again. Before any at, lookups return an empty
 * list.
 */
package com.stone.dudufreightdriver;

import android.location.Address;
import android.location.Geocoder;
import android.os.Bundle;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

import java.util.Collections;
import java.util.List;
import java.util.Locale;

/** The device's geocoder: answers the address of the place a test puts the device at, with the
 *  district's adcode in the extras, where the AMap location stand-in reads it. */
@Implements(Geocoder.class)
public class PlaceGeocoder {
    /**
     * Shared across the JVM and never reset, so a place set in one test stays for later ones.
     */
    static Address here;

    /** The place the next location fixes are in. */
    public static void at(String city, String adcode) {
        here = new Address(Locale.CHINA);
        here.setLocality(city);
        Bundle extras = new Bundle();
        extras.putString("adcode", adcode);
        here.setExtras(extras);
    }

    @Implementation
    protected static boolean isPresent() {
        return true;
    }

    @Implementation
    protected List<Address> getFromLocation(double lat, double lon, int max) {
        return here == null ? Collections.emptyList() : Collections.singletonList(here);
    }
}
