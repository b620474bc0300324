// Stand-in for AMap search SDK's BusRouteResult (not served by any registry here): only the members this app calls.
package com.amap.api.services.route;

public class BusRouteResult {
}
