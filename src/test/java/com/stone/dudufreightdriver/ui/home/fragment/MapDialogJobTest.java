/*
 * Opens MapDialogFragment on the home screen for a hall order's start and end points. It lets the
 * route search answer, checks the title and the two markers drawn, and then closes the dialog with
 * finish.
 */
package com.stone.dudufreightdriver.ui.home.fragment;

import static org.junit.Assert.assertEquals;

import androidx.appcompat.app.AppCompatActivity;

import com.amap.api.maps.TextureMapView;
import com.google.gson.JsonObject;
import com.stone.dudufreightdriver.App;
import com.stone.dudufreightdriver.Backend;
import com.stone.dudufreightdriver.ui.map.RouteJobTest;

import org.junit.ClassRule;
import org.junit.Test;
import org.junit.rules.TestRule;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The route map dialog for a hall order's two points. */
@RunWith(RobolectricTestRunner.class)
public class MapDialogJobTest {

    @ClassRule
    public static final TestRule SERVER = Backend.SERVER;

    @Test
    public void showsBothPointsAndTheRoute() {
        App app = Backend.login("13800138023");
        // Uses RouteJobTest's hall order for the points and the start name.
        JsonObject order = RouteJobTest.hallOrder();
        MapDialogFragment.newInstance(order.get("from_point").getAsString(), order.get("to_point").getAsString(),
                order.get("from_name").getAsString())
                .show(((AppCompatActivity) app.top()).getSupportFragmentManager(), "map");
        // Lets the dialog show and the route search answer before any views are read.
        app.settle();
        assertEquals(order.get("from_name").getAsString(), app.text("tv_name"));
        // The route search's answer clears the map; the overlay draws start, end and the route again.
        assertEquals(2, ((TextureMapView) app.view("map_view")).getMap().getMapScreenMarkers().size());

        app.tap("finish");
        // finish dismisses the dialog, so the map view is no longer on screen.
        assertEquals(false, app.shows("map_view"));
    }
}
