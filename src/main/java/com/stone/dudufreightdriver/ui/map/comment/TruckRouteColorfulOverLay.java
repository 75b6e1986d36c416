/*
 * Keeps a path's step polylines from construction and draws them on demand: addToMap adds the
 * markers and lines and records each one, removeFromMap takes the recorded ones off, and
 * zoomToSpan fits the camera to them. setIsColorfulline must be called before addToMap to matter,
 * and each addToMap call adds a fresh set.
 */
package com.stone.dudufreightdriver.ui.map.comment;

import android.content.Context;
import android.graphics.Color;

import com.amap.api.maps.AMap;
import com.amap.api.maps.CameraUpdateFactory;
import com.amap.api.maps.model.BitmapDescriptorFactory;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.LatLngBounds;
import com.amap.api.maps.model.Marker;
import com.amap.api.maps.model.MarkerOptions;
import com.amap.api.maps.model.Polyline;
import com.amap.api.maps.model.PolylineOptions;
import com.amap.api.services.core.LatLonPoint;
import com.amap.api.services.route.DrivePath;
import com.amap.api.services.route.DriveStep;
import com.amap.api.services.route.TruckPath;
import com.amap.api.services.route.TruckStep;
import com.stone.dudufreightdriver.R;

import java.util.ArrayList;
import java.util.List;

/**
 * Draws a driving or truck path on the map: start and end markers and the path's step lines. With the
 * colourful line each step is its own line; otherwise the whole path is one line.
 */
public class TruckRouteColorfulOverLay {

    private final Context context;
    private final AMap aMap;
    /**
     * One point list per step, in the path's step order; filled by the public constructors after
     * the private one has run.
     */
    private final List<List<LatLonPoint>> stepLines = new ArrayList<>();
    private final LatLng startPoint;
    private final LatLng endPoint;
    /**
     * May be null, which only means no via markers are drawn.
     */
    private final List<LatLonPoint> throughPoints;
    /**
     * Defaults to one line per step.
     */
    private boolean isColorfulline = true;
    /**
     * Everything addToMap put on the map, so removeFromMap can take it off again.
     */
    private final List<Marker> markers = new ArrayList<>();
    private final List<Polyline> polylines = new ArrayList<>();

    public TruckRouteColorfulOverLay(Context context, AMap aMap, DrivePath drivePath, LatLonPoint start,
                                     LatLonPoint target, List<LatLonPoint> throughPoints) {
        // this(...) must come first, so the shared fields are set before the steps are copied.
        this(context, aMap, start, target, throughPoints);
        for (DriveStep step : drivePath.getSteps()) {
            stepLines.add(step.getPolyline());
        }
    }

    public TruckRouteColorfulOverLay(Context context, AMap aMap, TruckPath truckPath, LatLonPoint start,
                                     LatLonPoint target, List<LatLonPoint> throughPoints) {
        this(context, aMap, start, target, throughPoints);
        for (TruckStep step : truckPath.getSteps()) {
            stepLines.add(step.getPolyline());
        }
    }

    private TruckRouteColorfulOverLay(Context context, AMap aMap, LatLonPoint start, LatLonPoint target,
                                      List<LatLonPoint> throughPoints) {
        this.context = context;
        this.aMap = aMap;
        // The endpoints are converted once here and reused by addToMap and zoomToSpan.
        this.startPoint = AMapUtil.convertToLatLng(start);
        this.endPoint = AMapUtil.convertToLatLng(target);
        this.throughPoints = throughPoints;
    }

    /**
     * Read only when addToMap runs; lines already drawn keep their style.
     */
    public void setIsColorfulline(boolean isColorfulline) {
        this.isColorfulline = isColorfulline;
    }

    public void addToMap() {
        Marker start = aMap.addMarker(new MarkerOptions().position(startPoint)
                .icon(BitmapDescriptorFactory.fromResource(R.drawable.start)));
        start.setTitle("起点");
        markers.add(start);
        Marker end = aMap.addMarker(new MarkerOptions().position(endPoint)
                .icon(BitmapDescriptorFactory.fromResource(R.drawable.end)));
        end.setTitle("终点");
        markers.add(end);
        if (throughPoints != null) {
            for (LatLonPoint point : throughPoints) {
                // Via markers use the default icon and get no title.
                markers.add(aMap.addMarker(new MarkerOptions().position(AMapUtil.convertToLatLng(point))));
            }
        }
        if (isColorfulline) {
            // One polyline per step: a path of three steps gives three lines of the same colour
            // and width.
            for (List<LatLonPoint> line : stepLines) {
                polylines.add(aMap.addPolyline(new PolylineOptions().addAll(toLatLngs(line))
                        .color(Color.parseColor("#FF1AAD19")).width(18f)));
            }
        } else {
            // One polyline through start, every step's points in order and end; steps of 4 and 3
            // points give a line of 9 points.
            List<LatLng> points = new ArrayList<>();
            points.add(startPoint);
            for (List<LatLonPoint> line : stepLines) {
                points.addAll(toLatLngs(line));
            }
            points.add(endPoint);
            polylines.add(aMap.addPolyline(new PolylineOptions().addAll(points)
                    .color(Color.parseColor("#FF4173FF")).width(18f)));
        }
    }

    public void removeFromMap() {
        for (Marker marker : markers) {
            marker.remove();
        }
        // Cleared after removing, so a second call removes nothing twice and a later addToMap
        // starts from empty lists.
        markers.clear();
        for (Polyline polyline : polylines) {
            polyline.remove();
        }
        polylines.clear();
    }

    /**
     * Moves the camera so the start, the end and every point of the path are in view.
     */
    public void zoomToSpan() {
        LatLngBounds.Builder builder = LatLngBounds.builder();
        builder.include(startPoint);
        builder.include(endPoint);
        for (List<LatLonPoint> line : stepLines) {
            for (LatLng point : toLatLngs(line)) {
                builder.include(point);
            }
        }
        // 50 dp of padding in pixels: at density 3 that is 150 px on each side.
        int padding = (int) (50 * context.getResources().getDisplayMetrics().density);
        // moveCamera jumps at once, without animation.
        aMap.moveCamera(CameraUpdateFactory.newLatLngBounds(builder.build(), padding));
    }

    /**
     * Returns a new list, leaving the step data unchanged.
     */
    private static List<LatLng> toLatLngs(List<LatLonPoint> points) {
        List<LatLng> list = new ArrayList<>();
        for (LatLonPoint point : points) {
            list.add(AMapUtil.convertToLatLng(point));
        }
        return list;
    }
}
