/*
 * Shows one place on a Baidu map and tracks the device's location. initcreate reads the place's
 * name, address and a "longitude,latitude" string from the intent. create sets up the map and a
 * location listener, then calls initMap, which reads lati and longi and so needs initcreate to
 * have filled them. initMap adds the my-location overlay and, only when both coordinates were
 * parsed, centers the map there and adds a one-pin overlay. resume registers the listener and
 * starts the map manager, and pause undoes both.
 */
package com.daltetia.Portal.originapp;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.drawable.Drawable;
import android.location.Location;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import cn.sharesdk.onekeyshare.F;

import com.baidu.mapapi.GeoPoint;
import com.baidu.mapapi.ItemizedOverlay;
import com.baidu.mapapi.LocationListener;
import com.baidu.mapapi.MapController;
import com.baidu.mapapi.MyLocationOverlay;
import com.baidu.mapapi.OverlayItem;
import com.mdx.mobile.Frame;
import com.mdx.mobile.activity.MMapActivity;
import com.mdx.mobile.widget.MapView;
import com.daltetia.appfactory.mf3e3ca92081847f2bb86b41da9321d68.R;

import java.util.ArrayList;
import java.util.List;

public class MapAct extends MMapActivity {

	MapView mapview;
	MapController mMapController;
	GeoPoint mypt;
	ImageView gohome;
	TextView title;

    LocationListener mLocationListener;

	String lati = "";
	String longi="";
	String jingweidu = "";
	String address = "";
	String name = "";
	
	OverItemT overitem = null;
    int latitude;
    int longitude;
	@Override
	protected void initcreate(Bundle savedInstanceState) {
		setContentView(R.layout.map);

		mapview = (MapView) findViewById(R.id.mapview);
		gohome = (ImageView)findViewById(R.id.img_top_home);
		
		title = (TextView) findViewById(R.id.title);
		gohome.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				MapAct.this.finish();
			}
		});
		name = this.getIntent().getStringExtra("name");
		address = this.getIntent().getStringExtra("address");
		jingweidu = this.getIntent().getStringExtra("jingweidu");
		// A null or empty string, or one without a comma, leaves lati and longi empty, so initMap
		// skips the pin.
		if (jingweidu != null) {
			if (!jingweidu.equals("")) {
				if (jingweidu.contains(",")) {
					// The first part is longitude and the second latitude: "120.5,31.2" gives
					// longi "120.5" and lati "31.2".
					String[] geopt = jingweidu.split(",");
					longi = geopt[0];
					lati = geopt[1];
				}
			}
		}
	}

	@Override
	protected void create(Bundle savedInstanceState) {

		mMapController = mapview.getController();
		mapview.setLongClickable(true);
		mapview.getController().setZoom(14);
		mapview.setBuiltInZoomControls(true);
		
		mLocationListener = new LocationListener() {

            @Override
            public void onLocationChanged(Location location) {

                if (location != null) {

                    // 获取到定位信息
                    // 主要用到的是
                    // 经度 ：getLongitude() 乘 1e6
                    // 纬度 ：getLatitude() 乘 1e6

                	int x = (int) (location.getLatitude() * 1e6);
            		int y = (int) (location.getLongitude() * 1e6);
            		// A zero in either coordinate counts as no fix and is replaced by a fixed
            		// fallback point.
            		if (x != 0 && y != 0) {
            			mypt = new GeoPoint(x, y);
            		} else {
            			mypt = new GeoPoint(31334215, 120636137);
            		}
            		// The point is only stored in F.mpt; this listener does not move or redraw the
            		// map.
            		F.mpt = mypt;

                }
            }
        };
		
		initMap();

	}

	void initMap() {

		// 大头针
		Drawable marker = getResources().getDrawable(R.drawable.map_marker1_biz);
		// A Drawable with no bounds draws nothing, so this sizes the marker to its intrinsic width
		// and height.
		marker.setBounds(0, 0, marker.getIntrinsicWidth(), marker.getIntrinsicHeight());

		// CurLocaiton
		MyLocationOverlay myLocationOverlay = new MyLocationOverlay(MapAct.this, mapview); // 创建一个定位的Overlay
		myLocationOverlay.enableMyLocation();
		myLocationOverlay.enableCompass();
		mapview.getOverlays().add(myLocationOverlay); // 添加定位的Overlay

		if (!lati.equals("") && !longi.equals("")) {
			double x = Double.parseDouble(lati);
			double y = Double.parseDouble(longi);
			// OverItemT.addPoint reads these fields, so they must be set before the overlay is
			// built below.
			latitude = (int) (x * 1e6);
			longitude = (int) (y * 1e6);
			mapview.getController().setCenter(new GeoPoint(latitude ,longitude));
			// create an Overlay
			overitem = new OverItemT(marker, MapAct.this, 1);
			mapview.getOverlays().add(overitem);
		} 
	}
	
	class OverItemT extends ItemizedOverlay<OverlayItem> {
		public List<OverlayItem> mGeoList = new ArrayList<OverlayItem>();
		private Drawable marker;

		public OverItemT(Drawable marker, Context context, int tp) {
			// boundCenterBottom places the marker so its bottom center sits on the point, like a
			// pin tip.
			super(boundCenterBottom(marker));
			this.marker = marker;
			addPoint();
			// populate must follow addPoint, because it asks size and createItem for the items in
			// mGeoList.
			populate();
		}

		void addPoint() {
			GeoPoint pt = new GeoPoint(latitude ,longitude);
			mGeoList.add(new OverlayItem(pt, name, MapAct.this.address));
		}

		public void updateOverlay() {
			populate();
		}

		public void draw(Canvas canvas, MapView mapView, boolean shadow) {
			super.draw(canvas, mapView, shadow);
			boundCenterBottom(marker);
		}

		@Override
		protected OverlayItem createItem(int i) {
			return mGeoList.get(i);
		}

		@Override
		public int size() {
			return mGeoList.size();
		}

		@Override
		protected boolean onTap(int i) {
			// Focusing the tapped item and returning true marks the tap as handled.
			setFocus(mGeoList.get(i));
			return true;
		}

		public boolean onTap(GeoPoint pt, MapView mapView) {
			return super.onTap(pt, mapView);
		}
	}
	
	@Override
	protected boolean isRouteDisplayed() {
		return false;
	}
	
	@Override
	protected void resume() {
		// Registering the listener, starting the map manager and enabling provider 1 turn location
		// updates on, and pause reverses each step.
		Frame.MAP.getmBMapMan().getLocationManager().requestLocationUpdates(mLocationListener);
		Frame.MAP.start();
		Frame.MAP.getmBMapMan().getLocationManager().enableProvider(1);
	}

	@Override
	protected void pause() {
		Frame.MAP.getmBMapMan().getLocationManager().removeUpdates(mLocationListener);
		Frame.MAP.getmBMapMan().getLocationManager().disableProvider(1);
		if (Frame.MAP.getmBMapMan() != null) {
			Frame.MAP.stop();
		}

	}

}
