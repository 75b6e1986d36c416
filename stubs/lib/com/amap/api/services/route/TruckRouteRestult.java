// Stand-in for the AMap search SDK's TruckRouteRestult (the SDK's spelling): the truck paths found between two points.
package com.amap.api.services.route;

import java.util.List;

public class TruckRouteRestult {
    private final List<TruckPath> paths;

    public TruckRouteRestult(List<TruckPath> paths) {
        this.paths = paths;
    }

    public List<TruckPath> getPaths() {
        return paths;
    }
}
