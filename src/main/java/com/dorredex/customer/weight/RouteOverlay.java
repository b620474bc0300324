/*
 * Draws a route on an AMap map: a start and an end marker, polylines that are remembered so they
 * can be taken off again, and a camera move that frames both ends. The constructor sets only the
 * context, so mAMap, startPoint and endPoint must be assigned before addStartEndMarkers, which
 * uses them unchecked, or zoomToSpan, which returns early while any is null.
 */
package com.dorredex.customer.weight;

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
import com.dorredex.customer.R;

import java.util.ArrayList;
import java.util.List;

/**
 * 路线图层基类：起终点标记、路线折线和视野。
 */
public class RouteOverlay {

	protected Context mContext;
	protected AMap mAMap;
	protected LatLng startPoint;
	protected LatLng endPoint;
	protected Marker startMarker;
	protected Marker endMarker;
	/**
	 * Only lines drawn through addPolyline are tracked here, so clearRoute can remove them.
	 */
	private List<Polyline> allPolyLines = new ArrayList<Polyline>();

	public RouteOverlay(Context context) {
		this.mContext = context;
	}

	/**
	 * 添加起点、终点标记。
	 */
	public void addStartEndMarkers() {
		// Removing the old pair first makes a repeated call replace the markers instead of
		// stacking a second pair.
		if (startMarker != null) {
			startMarker.remove();
		}
		if (endMarker != null) {
			endMarker.remove();
		}
		startMarker = mAMap.addMarker(new MarkerOptions().position(startPoint)
				.icon(BitmapDescriptorFactory.fromResource(R.drawable.start)).title("起点"));
		endMarker = mAMap.addMarker(new MarkerOptions().position(endPoint)
				.icon(BitmapDescriptorFactory.fromResource(R.drawable.end)).title("终点"));
	}

	/**
	 * 去掉起终点标记和路线。
	 */
	public void removeFromMap() {
		if (startMarker != null) {
			startMarker.remove();
			// Nulling the fields lets a second removeFromMap skip markers already removed.
			startMarker = null;
		}
		if (endMarker != null) {
			endMarker.remove();
			endMarker = null;
		}
		clearRoute();
	}

	/**
	 * 去掉已画的路线。
	 */
	protected void clearRoute() {
		for (Polyline line : allPolyLines) {
			line.remove();
		}
		// Emptying the list after removal starts the next route with nothing tracked.
		allPolyLines.clear();
	}

	/**
	 * 画一段路线并记下，以便去掉。
	 */
	protected void addPolyline(PolylineOptions options) {
		// A null options draws nothing and adds nothing to the list.
		if (options == null) {
			return;
		}
		allPolyLines.add(mAMap.addPolyline(options));
	}

	protected int getRouteColor() {
		return Color.parseColor("#537edc");
	}

	/**
	 * 起终点范围。
	 */
	protected LatLngBounds getLatLngBounds() {
		return LatLngBounds.builder().include(startPoint).include(endPoint).build();
	}

	/**
	 * 移动镜头到路线范围。
	 */
	public void zoomToSpan() {
		if (startPoint == null || endPoint == null || mAMap == null) {
			return;
		}
		// A 50 dp margin in pixels: on a screen of density 3.0 it is 150 px on each side.
		int padding = (int) (50 * mContext.getResources().getDisplayMetrics().density);
		mAMap.animateCamera(CameraUpdateFactory.newLatLngBoundsRect(getLatLngBounds(),
				padding, padding, padding, padding));
	}
}
