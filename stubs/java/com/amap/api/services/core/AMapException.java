// Stand-in for AMap search SDK's AMapException (not served by any registry here): only the members this app calls.
// Unchecked here: the stand-in searches never fail on construction, and the app's call sites may or may not catch it.
package com.amap.api.services.core;

public class AMapException extends RuntimeException {

    public static final int CODE_AMAP_SUCCESS = 1000;

    public AMapException(String errorMessage) {
        super(errorMessage);
    }
}
