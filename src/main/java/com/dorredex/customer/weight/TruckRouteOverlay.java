/*
 * Draws a truck route on an AMap map: the points of every step form one polyline, which can be
 * split and colored by traffic segments, with dotted connectors from the start and to the end
 * point and a marker for each non-null waypoint. drawRoute is the entry point; it rebuilds
 * mLatLngList and mtmcs from the path, removes what the previous draw left, then draws. The map,
 * start and end points come from fields inherited from RouteOverlay, and routeMarks keeps the
 * waypoint markers so they can be removed later.
 */
package com.dorredex.customer.weight;

import android.content.Context;
import android.graphics.Color;

import com.amap.api.maps.AMap;
import com.amap.api.maps.model.BitmapDescriptor;
import com.amap.api.maps.model.BitmapDescriptorFactory;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.LatLngBounds;
import com.amap.api.maps.model.Marker;
import com.amap.api.maps.model.MarkerOptions;
import com.amap.api.maps.model.PolylineOptions;
import com.amap.api.services.core.LatLonPoint;
import com.amap.api.services.route.TMC;
import com.amap.api.services.route.TruckPath;
import com.amap.api.services.route.TruckStep;
import com.dorredex.customer.R;
import com.dorredex.customer.util.MapUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * 驾车路线图层类。
 */
 
public class TruckRouteOverlay extends RouteOverlay {

	private TruckPath mTruckPath;
	private List<TMC> mtmcs;
	private List<LatLng> mLatLngList;
	private List<LatLonPoint> passedByPoints;
	private PolylineOptions mPolylineOptions;
	private List<Marker> routeMarks = new ArrayList<Marker>();//标记集合

	private boolean nodeIconVisible = true;

	//线路宽度
	private float mWidth = 17;
	/**
	 * 构造函数。
	 * 
	 * @param context 上下文
	 * @param aMap 高德地图
	 * @param truckPath 路线
	 * @param start 开始点
	 * @param end 结束点
	 */
	public TruckRouteOverlay(Context context, AMap aMap, TruckPath truckPath,
			LatLonPoint start, LatLonPoint end, List<LatLonPoint> throughPointList) {
		super(context);
		this.mAMap = aMap;
		this.mTruckPath = truckPath;
		startPoint = MapUtils.toLatLng(start);
		endPoint = MapUtils.toLatLng(end);
		this.passedByPoints = throughPointList;

	}

	private boolean trafficRoadBackgroundVisible = true;

	/**
	 * 路线颜色宽度及绘制显示。
	 */
	private void drawTrafficLines(List<TMC> trandRouteTMCList) {
		if (mAMap == null) {
			return;
		}
		if (mLatLngList != null && mLatLngList.size() > 0 && trandRouteTMCList != null
				&& trandRouteTMCList.size() > 0) {

			// 画从起点到路线的点
			LatLng nowLatLng1 = mLatLngList.get(0);
			double distance = 0;
			int currentTMC = 0;
			List<LatLng> lst = new ArrayList<LatLng>();
			LatLng nowLatLng;
			addPolyline(new PolylineOptions().add(startPoint, nowLatLng1)
					.setDottedLine(true));
			// 画从路线到终点的点
			addPolyline(new PolylineOptions()
					.add(mLatLngList.get(mLatLngList.size() - 1), endPoint)
					.setDottedLine(true));

			for (int j = 0; j < mLatLngList.size(); j++) {
				if (currentTMC >= trandRouteTMCList.size()) {
					break;
				}
				TMC curentTmc = trandRouteTMCList.get(currentTMC);
				nowLatLng = mLatLngList.get(j);
				double dis = calculateDistance(nowLatLng1, nowLatLng);
				distance = distance + dis;
				// Example: segment distance 100, sum 80, next edge 50 m. The sum becomes 130,
				// which is over 101, so the cut lies 50 - 30 = 20 m along the edge. The segment
				// closes there, the sum resets to 0, and the repeated point then adds the
				// remaining 30 m.
				if (distance > curentTmc.getDistance() + 1) {
					// 在当前路段内截取到交通状态分段的终点
					nowLatLng = interpolatePoint(nowLatLng1, nowLatLng, dis
							- (distance - curentTmc.getDistance()));
					lst.add(nowLatLng);
					nowLatLng1 = nowLatLng;
					j--;
				} else {
					lst.add(nowLatLng);
					nowLatLng1 = nowLatLng;
				}
				if (distance >= curentTmc.getDistance()
						|| j == mLatLngList.size() - 1) {
					// When the last traffic segment closes before the route ends, all remaining
					// points are added to it, and the loop stops at the next check.
					if (currentTMC == trandRouteTMCList.size() - 1
							&& j < mLatLngList.size() - 1) {
						for (int k = j + 1; k < mLatLngList.size(); k++) {
							lst.add(mLatLngList.get(k));
						}

					}
					currentTMC++;
					// Four status strings map to green, yellow, red and a fixed dark color; any
					// other status gets a fixed default color.
					if (curentTmc.getStatus().equals("畅通")) {
						addPolyline(new PolylineOptions().addAll(lst).width(mWidth)
								.color(Color.GREEN));

					} else if (curentTmc.getStatus().equals("缓行")) {
						addPolyline(new PolylineOptions().addAll(lst).width(mWidth)
								.color(Color.YELLOW));

					} else if (curentTmc.getStatus().equals("拥堵")) {
						addPolyline(new PolylineOptions().addAll(lst).width(mWidth)
								.color(Color.RED));

					} else if (curentTmc.getStatus().equals("严重拥堵")) {
						addPolyline(new PolylineOptions().addAll(lst).width(mWidth)
								.color(Color.parseColor("#990033")));

					} else {
							addPolyline(new PolylineOptions().addAll(lst).width(mWidth)
								.color(Color.parseColor("#537edc")));
							}

					lst.clear();
					// The closing point starts the next polyline, so adjacent colored pieces join
					// without a gap.
					lst.add(nowLatLng);

					distance = 0;

				}

				if (j == mLatLngList.size() - 1) {
					addPolyline(new PolylineOptions().add(nowLatLng, endPoint)
							.setDottedLine(true));
				}
			}
		}
	}

	private void addRouteMarkers() {

		// Null waypoints are skipped. Each marker goes into routeMarks so that drawRoute and
		// removeFromMap can remove it.
		if (passedByPoints != null && passedByPoints.size() > 0) {

			for (int i = 0; i < passedByPoints.size(); i++) {
				LatLonPoint showPos = passedByPoints.get(i);
				if (showPos == null) {
					continue;
				}
				Marker passedByPointsMark = mAMap.addMarker(new MarkerOptions()
						.position(new LatLng(showPos.getLatitude(), showPos
								.getLongitude()))
						.visible(nodeIconVisible)
						.icon(getRoutePathMarkerIcon())
						.title("途经点"));
				routeMarks.add(passedByPointsMark);
			}
		}
	}

	/**
	 * 获取途经点使用图标
	 * 
	 * @return 图标
	 */
	private BitmapDescriptor getRoutePathMarkerIcon() {
		return BitmapDescriptorFactory.fromResource(R.drawable.route_path_ic_marker);
	}

	/**
	 * 添加控制点，构造路线。
	 */
	private void createPolylineOptions() {
		mPolylineOptions = null;
		mPolylineOptions = new PolylineOptions();
		mPolylineOptions.color(getRouteColor()).width(getLineWidth());

	}

	/**
	 * 添加路线。
	 */
	private void drawPolyline() {
		addPolyline(mPolylineOptions);
	}

	/**
	 * 是否显示实时交通信息
	 */
	public void setTrafficVisible(boolean trafficVisible) {
		this.trafficRoadBackgroundVisible = trafficVisible;
	}

	/**
	 * 获取对象链接区域。
	 */
	@Override
	protected LatLngBounds getLatLngBounds() {
		// The box covers only the start, the end and the non-null waypoints, not the intermediate
		// route points.
		LatLngBounds.Builder b = LatLngBounds.builder();
		b.include(new LatLng(startPoint.latitude, startPoint.longitude));
		b.include(new LatLng(endPoint.latitude, endPoint.longitude));
		if (passedByPoints != null && passedByPoints.size() > 0) {
			for (int i = 0; i < passedByPoints.size(); i++) {
				if (passedByPoints.get(i) == null) {
					continue;
				}
				b.include(new LatLng(passedByPoints.get(i).getLatitude(),
						passedByPoints.get(i).getLongitude()));
			}
		}
		return b.build();
	}


	/**
	 * 删除路线图标从地图上。
	 */
	@Override
	public void removeFromMap() {
		// Any Throwable is printed and swallowed; if the inherited removal throws, the waypoint
		// markers stay on the map.
		try {
			super.removeFromMap();

			if (routeMarks != null && routeMarks.size() > 0) {
				for (int i = 0; i < routeMarks.size(); i++) {
					Marker message = (Marker) routeMarks.get(i);
					message.remove();

				}
				routeMarks.clear();
			}
		} catch (Throwable e) {
			e.printStackTrace();
		}
	}
	/**
	 * 绘制路线。
	 */
	public void drawRoute() {
		// Runs before the checks below, so mPolylineOptions is fresh even when drawing stops
		// early.
		createPolylineOptions();
		try {

			if (mAMap == null) {
				return;
			}
			// Returning here leaves the earlier lines and markers on the map, since clearing
			// happens further down.
			if (mWidth == 0 || mTruckPath == null) {
			return;
			}

			mLatLngList=new ArrayList<>();
			mtmcs=new ArrayList<>();
			List<TruckStep> steps = mTruckPath.getSteps();
			// Step TMCs are joined in step order, so traffic distances line up with the flattened
			// point list.
			for (TruckStep step : steps) {
				List<LatLonPoint> latLonPoints = step.getPolyline();//路程线
				List<TMC> tmcs= step.getTMCs();
				mtmcs.addAll(tmcs);
				for (LatLonPoint latlon : latLonPoints) {
					mPolylineOptions.add(toLatLng(latlon));
					mLatLngList.add(toLatLng(latlon));
				}
			}
			// 构造路线和交通情况数据

			if (startMarker != null) {
				startMarker.remove();
				startMarker = null;
			}
			if (endMarker != null) {
				endMarker.remove();
				endMarker = null;
			}

			// Together with the marker removal above, clears the previous draw, so repeated calls
			// do not stack drawings.
			clearRoute();
			for (Marker m : routeMarks) {
				m.remove();
			}
			routeMarks.clear();
			addRouteMarkers();
			// Draws the single route-colored polyline when traffic is off or the path carries no
			// traffic segments.
			if (!trafficRoadBackgroundVisible||mtmcs.size()<=0) {
				drawPolyline();
				return;
			} else {
				drawTrafficLines(mtmcs);
			}
			}
			catch (Throwable e)
			{
				e.printStackTrace();
			}

	}
	public float getLineWidth() {
		return mWidth;
	}
	public LatLng toLatLng(LatLonPoint latLonPoint) {
		return new LatLng(latLonPoint.getLatitude(), latLonPoint.getLongitude());
	}
	/**
	 * 计算两个经纬坐标点之间的距离,返回单位米
	 */
	public static int calculateDistance(LatLng point1, LatLng point2) {

		double distance = haversineDistance(point1.longitude, point1.latitude, point2.longitude, point2.latitude);

		// Truncates to whole metres, so an edge shorter than a metre counts as 0.
		return (int) distance;
	}
	/**
	 * Takes longitude before latitude. Both points go from degrees to radians and then to
	 * unit-sphere Cartesian coordinates; half their chord is turned into an arc with asin times
	 * the diameter. Two points one degree of latitude apart on one meridian give asin(0.0087266) ×
	 * 12742001.6 ≈ 111195 m.
	 */
	public static int haversineDistance(double lon1, double lat1, double lon2, double lat2) {
		double dLon = 0.01745329251994329 * lon1;
		double dLat = 0.01745329251994329 * lat1;
		double dLon1 = 0.01745329251994329 * lon2;
		double dLat1 = 0.01745329251994329 * lat2;

		double sLat1 = Math.sin(dLat);
		double sLat2 = Math.sin(dLat1);
		double cLat1 = Math.cos(dLat);
		double cLat2 = Math.cos(dLat1);
		double sLon1 = Math.sin(dLon);
		double sLon2 = Math.sin(dLon1);
		double cLon1 = Math.cos(dLon);
		double cLon2 = Math.cos(dLon1);

		double[] cartesian1 = new double[]{cLat1 * cLon1, cLat1 * sLon1, sLat1};
		double[] cartesian2 = new double[]{cLat2 * cLon2, cLat2 * sLon2, sLat2};

		double dx = cartesian1[0] - cartesian2[0];
		double dy = cartesian1[1] - cartesian2[1];
		double dz = cartesian1[2] - cartesian2[2];

		double value = Math.sqrt(dx * dx + dy * dy + dz * dz) / 2.0;

		// 地球直径（米）
		return (int) (Math.asin(value) * 1.27420015798544E07);
	}

	public static LatLng interpolatePoint(LatLng start, LatLng end, double distance) {
		// Interpolates linearly in latitude and longitude: 20 m on an edge measured as 50 m gives
		// ratio 0.4, so the point lies 40% of the way from start to end.
		double ratio = distance / calculateDistance(start, end);

		double lat = start.latitude + (end.latitude - start.latitude) * ratio;
		double lon = start.longitude + (end.longitude - start.longitude) * ratio;

		return new LatLng(lat, lon);
	}
}
