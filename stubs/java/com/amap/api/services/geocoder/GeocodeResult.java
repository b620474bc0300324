// Stand-in for AMap search SDK's GeocodeResult (not served by any registry here): only the members this app calls. (Forward geocoding is never run here.)
package com.amap.api.services.geocoder;

public class GeocodeResult {
}
