// Stand-in for the AMap search SDK's RouteSearch: answers on the main thread with one path running straight from
// start to end (one step [start, end]); length is the great-circle distance, time that length at a nominal speed.
package com.amap.api.services.route;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.amap.api.maps.AMapUtils;
import com.amap.api.maps.model.LatLng;
import com.amap.api.services.core.AMapException;
import com.amap.api.services.core.LatLonPoint;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

public class RouteSearch {

    /** Nominal speed for the path time: 60 km/h in m/s. */
    private static final double NOMINAL_SPEED_M_PER_S = 60000.0 / 3600.0;

    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private OnRouteSearchListener routeSearchListener;
    private OnTruckRouteSearchListener truckRouteSearchListener;

    public RouteSearch(Context context) {
    }

    public void setRouteSearchListener(OnRouteSearchListener listener) {
        this.routeSearchListener = listener;
    }

    public void setOnTruckRouteSearchListener(OnTruckRouteSearchListener listener) {
        this.truckRouteSearchListener = listener;
    }

    /**
     * No request is made, and the query's mode, passed-by points, avoid areas and avoid road are
     * ignored, while the AMap SDK asks its route service, which honours them and returns paths
     * along roads.
     */
    public void calculateDriveRouteAsyn(DriveRouteQuery query) {
        final LatLonPoint from = query.fromAndTo.from;
        final LatLonPoint to = query.fromAndTo.to;
        mainHandler.post(() -> {
            if (routeSearchListener == null) {
                return;
            }
            if (from == null || to == null) {
                routeSearchListener.onDriveRouteSearched(null, AMapException.CODE_AMAP_CLIENT_INVALID_PARAMETER);
                return;
            }
            float distance = distance(from, to);
            DrivePath path = new DrivePath(distance, duration(distance),
                    Collections.singletonList(new DriveStep(straightLine(from, to))));
            routeSearchListener.onDriveRouteSearched(
                    new DriveRouteResult(from, to, new ArrayList<>(Collections.singletonList(path))),
                    AMapException.CODE_AMAP_SUCCESS);
        });
    }

    /**
     * The truck size and the axis, height, width, load and weight set on the query are ignored
     * here, while the AMap SDK's truck routing takes them into account.
     */
    public void calculateTruckRouteAsyn(TruckRouteQuery query) {
        final LatLonPoint from = query.fromAndTo.from;
        final LatLonPoint to = query.fromAndTo.to;
        mainHandler.post(() -> {
            if (truckRouteSearchListener == null) {
                return;
            }
            if (from == null || to == null) {
                truckRouteSearchListener.onTruckRouteSearched(null, AMapException.CODE_AMAP_CLIENT_INVALID_PARAMETER);
                return;
            }
            float distance = distance(from, to);
            TruckPath path = new TruckPath(distance, duration(distance),
                    Collections.singletonList(new TruckStep(straightLine(from, to))));
            truckRouteSearchListener.onTruckRouteSearched(
                    new TruckRouteRestult(new ArrayList<>(Collections.singletonList(path))),
                    AMapException.CODE_AMAP_SUCCESS);
        });
    }

    private static float distance(LatLonPoint from, LatLonPoint to) {
        return AMapUtils.calculateLineDistance(new LatLng(from.getLatitude(), from.getLongitude()),
                new LatLng(to.getLatitude(), to.getLongitude()));
    }

    /**
     * A fixed 60 km/h gives the time here, while the AMap service reports its own estimate, so
     * 1000 m gives round(1000 / 16.67) = 60 s.
     */
    private static long duration(float distance) {
        return Math.round(distance / NOMINAL_SPEED_M_PER_S);
    }

    private static List<LatLonPoint> straightLine(LatLonPoint from, LatLonPoint to) {
        return new ArrayList<>(Arrays.asList(from, to));
    }

    public static class FromAndTo {
        final LatLonPoint from;
        final LatLonPoint to;
        private String plateNumber;

        public FromAndTo(LatLonPoint from, LatLonPoint to) {
            this.from = from;
            this.to = to;
        }

        public void setPlateNumber(String plateNumber) {
            this.plateNumber = plateNumber;
        }
    }

    public static class DriveRouteQuery {
        final FromAndTo fromAndTo;
        private final int mode;
        private final List<LatLonPoint> passedByPoints;
        private final List<List<LatLonPoint>> avoidPolygons;
        private final String avoidRoad;

        public DriveRouteQuery(FromAndTo fromAndTo, int mode, List<LatLonPoint> passedByPoints,
                               List<List<LatLonPoint>> avoidPolygons, String avoidRoad) {
            this.fromAndTo = fromAndTo;
            this.mode = mode;
            this.passedByPoints = passedByPoints;
            this.avoidPolygons = avoidPolygons;
            this.avoidRoad = avoidRoad;
        }
    }

    public static class TruckRouteQuery {
        final FromAndTo fromAndTo;
        private final int mode;
        private final List<LatLonPoint> passedByPoints;
        private final int truckSize;
        private float truckAxis;
        private float truckHeight;
        private float truckWidth;
        private float truckLoad;
        private float truckWeight;

        public TruckRouteQuery(FromAndTo fromAndTo, int mode, List<LatLonPoint> passedByPoints, int truckSize) {
            this.fromAndTo = fromAndTo;
            this.mode = mode;
            this.passedByPoints = passedByPoints;
            this.truckSize = truckSize;
        }

        public void setTruckAxis(float truckAxis) {
            this.truckAxis = truckAxis;
        }

        public void setTruckHeight(float truckHeight) {
            this.truckHeight = truckHeight;
        }

        public void setTruckWidth(float truckWidth) {
            this.truckWidth = truckWidth;
        }

        public void setTruckLoad(float truckLoad) {
            this.truckLoad = truckLoad;
        }

        public void setTruckWeight(float truckWeight) {
            this.truckWeight = truckWeight;
        }
    }

    public interface OnRouteSearchListener {
        void onBusRouteSearched(BusRouteResult result, int errorCode);

        void onDriveRouteSearched(DriveRouteResult result, int errorCode);

        void onWalkRouteSearched(WalkRouteResult result, int errorCode);

        void onRideRouteSearched(RideRouteResult result, int errorCode);
    }

    public interface OnTruckRouteSearchListener {
        void onTruckRouteSearched(TruckRouteRestult result, int errorCode);
    }
}
