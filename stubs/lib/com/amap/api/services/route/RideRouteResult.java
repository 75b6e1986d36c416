// Stand-in for the AMap search SDK's RideRouteResult: a ride route answer; the stand-in search never makes one.
package com.amap.api.services.route;

public class RideRouteResult {
}
