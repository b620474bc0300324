/*
 * Draws an AMap driving path. drawRoute clears the earlier start and end markers, lines and
 * via-point markers, then marks each via point. It then draws either one polyline in the route
 * color or one polyline per traffic segment, colored by that segment's status. addToMap follows
 * drawRoute with the start and end markers. The visibility flags are read during drawing, so set
 * them before drawRoute.
 */
package com.dorredex.customer.weight;

import android.content.Context;
import android.graphics.Color;

import com.amap.api.maps.AMap;
import com.amap.api.maps.model.BitmapDescriptorFactory;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.LatLngBounds;
import com.amap.api.maps.model.Marker;
import com.amap.api.maps.model.MarkerOptions;
import com.amap.api.maps.model.PolylineOptions;
import com.amap.api.services.core.LatLonPoint;
import com.amap.api.services.route.DrivePath;
import com.amap.api.services.route.DriveStep;
import com.amap.api.services.route.TMC;
import com.dorredex.customer.R;
import com.dorredex.customer.util.MapUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * 驾车路线图层类（TruckRouteOverlay 的驾车版）。
 */
public class DriveRouteOverlay extends RouteOverlay {

	private DrivePath mDrivePath;
	private List<LatLonPoint> passedByPoints;
	/**
	 * Only markers this class created, kept so a redraw or removeFromMap can take them off the
	 * map.
	 */
	private List<Marker> routeMarks = new ArrayList<Marker>();//途经点标记

	private boolean nodeIconVisible = true;
	private boolean trafficRoadBackgroundVisible = true;

	//线路宽度
	private float mWidth = 17;

	public DriveRouteOverlay(Context context, AMap aMap, DrivePath drivePath,
			LatLonPoint start, LatLonPoint end, List<LatLonPoint> throughPointList) {
		super(context);
		this.mAMap = aMap;
		this.mDrivePath = drivePath;
		startPoint = MapUtils.toLatLng(start);
		endPoint = MapUtils.toLatLng(end);
		this.passedByPoints = throughPointList;
	}

	/**
	 * 途经点标记是否显示（之后添加的标记）。
	 */
	public void setNodeIconVisible(boolean nodeIconVisible) {
		// Read only when markers are created, so existing markers keep their current state.
		this.nodeIconVisible = nodeIconVisible;
	}

	/**
	 * 显示或隐藏已添加的途经点标记。
	 */
	public void setThroughPointIconVisible(boolean visible) {
		this.nodeIconVisible = visible;
		for (Marker m : routeMarks) {
			m.setVisible(visible);
		}
	}

	/**
	 * 是否显示实时交通信息
	 */
	public void setTrafficVisible(boolean trafficVisible) {
		this.trafficRoadBackgroundVisible = trafficVisible;
	}

	/**
	 * 绘制路线并添加起终点标记。
	 */
	public void addToMap() {
		drawRoute();
		addStartEndMarkers();
	}

	/**
	 * 绘制路线：有路况时按路况分段着色，否则一条路线颜色的折线。
	 */
	public void drawRoute() {
		// With no map or no path the call returns before anything is cleared, so an earlier
		// drawing stays.
		if (mAMap == null || mDrivePath == null) {
			return;
		}
		if (startMarker != null) {
			startMarker.remove();
			startMarker = null;
		}
		if (endMarker != null) {
			endMarker.remove();
			endMarker = null;
		}
		// Clearing first lets drawRoute be called again without stacking duplicate lines and
		// markers.
		clearRoute();
		for (Marker m : routeMarks) {
			m.remove();
		}
		routeMarks.clear();
		addRouteMarkers();

		// The whole-path line is built even when traffic colors are used; it is drawn only in the
		// fallback below.
		PolylineOptions line = new PolylineOptions().color(getRouteColor()).width(mWidth);
		List<TMC> tmcs = new ArrayList<TMC>();
		for (DriveStep step : mDrivePath.getSteps()) {
			for (LatLonPoint p : step.getPolyline()) {
				line.add(MapUtils.toLatLng(p));
			}
			tmcs.addAll(step.getTMCs());
		}
		// If traffic is switched off, or the path's steps carry no TMC segment, the path is drawn
		// as a single route-colored line.
		if (!trafficRoadBackgroundVisible || tmcs.size() <= 0) {
			addPolyline(line);
			return;
		}
		for (TMC tmc : tmcs) {
			PolylineOptions part = new PolylineOptions().width(mWidth).color(getTrafficColor(tmc.getStatus()));
			for (LatLonPoint p : tmc.getPolyline()) {
				part.add(MapUtils.toLatLng(p));
			}
			addPolyline(part);
		}
	}

	/**
	 * An unknown or null status gives #537edc; the comparisons call equals on the constant, so a
	 * null status needs no check.
	 */
	private int getTrafficColor(String status) {
		if ("畅通".equals(status)) {
			return Color.GREEN;
		} else if ("缓行".equals(status)) {
			return Color.YELLOW;
		} else if ("拥堵".equals(status)) {
			return Color.RED;
		} else if ("严重拥堵".equals(status)) {
			return Color.parseColor("#990033");
		}
		return Color.parseColor("#537edc");
	}

	private void addRouteMarkers() {
		if (passedByPoints == null) {
			return;
		}
		for (LatLonPoint showPos : passedByPoints) {
			// Null via points are skipped here and in getLatLngBounds alike.
			if (showPos == null) {
				continue;
			}
			routeMarks.add(mAMap.addMarker(new MarkerOptions()
					.position(MapUtils.toLatLng(showPos))
					.visible(nodeIconVisible)
					.icon(BitmapDescriptorFactory.fromResource(R.drawable.route_path_ic_marker))
					.title("途经点")));
		}
	}

	@Override
	protected LatLngBounds getLatLngBounds() {
		LatLngBounds.Builder b = LatLngBounds.builder();
		b.include(startPoint);
		b.include(endPoint);
		if (passedByPoints != null) {
			for (LatLonPoint p : passedByPoints) {
				if (p != null) {
					b.include(MapUtils.toLatLng(p));
				}
			}
		}
		return b.build();
	}

	@Override
	public void removeFromMap() {
		// The base removal runs first, then the via-point markers this class tracks are removed.
		super.removeFromMap();
		for (Marker m : routeMarks) {
			m.remove();
		}
		routeMarks.clear();
	}
}
