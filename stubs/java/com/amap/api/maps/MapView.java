// Stand-in for AMap 3D map SDK's MapView (not served by any registry here): only the members this app calls.
// The real one is a native renderer; this one is a plain view that draws a light background, the polylines and the
// markers (as dots) of its AMap around the camera position (Web Mercator, 256 px tiles).
package com.amap.api.maps;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.DashPathEffect;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.PointF;
import android.os.Bundle;
import android.util.AttributeSet;
import android.widget.FrameLayout;

import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.Marker;
import com.amap.api.maps.model.Polyline;
import com.amap.api.maps.model.PolylineOptions;

import java.util.List;

public class MapView extends FrameLayout {

    private final AMap map = new AMap(this);
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public MapView(Context context) {
        this(context, null);
    }

    public MapView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public MapView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setWillNotDraw(false);
        setBackgroundColor(0xFFF2EFE9);
    }

    public AMap getMap() {
        return map;
    }

    /**
     * Empty here, while the SDK's MapView needs onCreate, onResume, onPause, onDestroy and
     * onSaveInstanceState to create, run and release its map, so calling these changes nothing in
     * this stub.
     */
    public void onCreate(Bundle savedInstanceState) {
    }

    public void onResume() {
    }

    public void onPause() {
    }

    public void onDestroy() {
    }

    public void onSaveInstanceState(Bundle outState) {
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeCap(Paint.Cap.ROUND);
        for (Polyline line : map.polylines()) {
            PolylineOptions o = line.getOptions();
            List<LatLng> points = o.getPoints();
            paint.setColor(o.getColor());
            paint.setStrokeWidth(o.getWidth());
            paint.setPathEffect(o.isDottedLine() ? new DashPathEffect(new float[]{o.getWidth() * 2, o.getWidth() * 2}, 0) : null);
            for (int i = 0; i + 1 < points.size(); i++) {
                PointF a = map.toScreen(points.get(i));
                PointF b = map.toScreen(points.get(i + 1));
                canvas.drawLine(a.x, a.y, b.x, b.y, paint);
            }
        }
        paint.setPathEffect(null);
        float r = 8 * getResources().getDisplayMetrics().density;
        for (Marker m : map.getMapScreenMarkers()) {
            if (!m.isVisible()) {
                continue;
            }
            PointF p = map.toScreen(m.getPosition());
            int id = m.getIcon() == null ? 0 : m.getIcon().getResId();
            paint.setStyle(Paint.Style.FILL);
            // The SDK draws the marker's icon bitmap; here the icon only picks a hue: resource id
            // 3 gives (3*47)%360 = 141 degrees, and no icon gives hue 0.
            paint.setColor(Color.HSVToColor(new float[]{(id * 47) % 360, 0.8f, 0.85f}));
            canvas.drawCircle(p.x, p.y, r, paint);
            paint.setStyle(Paint.Style.STROKE);
            paint.setStrokeWidth(r / 4);
            paint.setColor(Color.WHITE);
            canvas.drawCircle(p.x, p.y, r, paint);
            // The SDK shows a title only in an opened info window, but here it is always drawn
            // beside the dot.
            if (m.getTitle() != null) {
                paint.setStyle(Paint.Style.FILL);
                paint.setColor(Color.DKGRAY);
                paint.setTextSize(2 * r);
                canvas.drawText(m.getTitle(), p.x + 1.5f * r, p.y + r / 2, paint);
            }
        }
    }
}
