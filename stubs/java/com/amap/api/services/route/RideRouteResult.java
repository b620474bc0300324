// Stand-in for AMap search SDK's RideRouteResult (not served by any registry here): only the members this app calls.
package com.amap.api.services.route;

public class RideRouteResult {
}
