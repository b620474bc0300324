// Stand-in for AMap 3D map SDK's animation.ScaleAnimation (not served by any registry here): only the members this app calls.
package com.amap.api.maps.model.animation;

public class ScaleAnimation extends Animation {

    private final float fromX, toX, fromY, toY;

    public ScaleAnimation(float fromX, float toX, float fromY, float toY) {
        this.fromX = fromX;
        this.toX = toX;
        this.fromY = fromY;
        this.toY = toY;
    }
}
