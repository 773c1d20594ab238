/*
 * Shows a map with one marker at a point passed in the starting Intent, and titles the screen with
 * the passed name. initViews binds the title and the AMap MapView and calls its onCreate; initData
 * then reads the extras and, once the map has loaded, adds the marker and moves the camera there.
 * The lifecycle overrides pass resume, pause and destroy on to the MapView, so mapview must be set
 * by initViews before onResume runs.
 */
package com.android.jsbcmasterapp.activity.common;

import android.os.Bundle;
import android.widget.TextView;

import com.amap.api.maps.AMap;
import com.amap.api.maps.CameraUpdateFactory;
import com.amap.api.maps.MapView;
import com.amap.api.maps.model.BitmapDescriptorFactory;
import com.amap.api.maps.model.CameraPosition;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.MarkerOptions;
import com.android.jsbcmasterapp.R;
import com.android.jsbcmasterapp.base.BaseCompatActivity;

public class MapActivity extends BaseCompatActivity {
    private String name;
    private double lat;
    private double lon;
    private float scale;
    private TextView tv_title;
    MapView mapview;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

    }

    @Override
    protected void onResume() {
        super.onResume();
        mapview.onResume();
    }

    @Override
    protected void onPause() {
        super.onPause();
        mapview.onPause();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        mapview.onDestroy();
    }

    @Override
    protected int getContentViews() {
        return R.layout.map_layout;
    }


    @Override
    protected void initViews() {
        tv_title = (TextView) findViewById(R.id.tv_title);
        //设置显示地图
        mapview = (MapView) findViewById(R.id.mapview);
        // savedInstanceState is not declared in this class, so it is inherited, not the onCreate
        // parameter; the MapView needs this onCreate before getMap is used in initData.
        mapview.onCreate(savedInstanceState);

    }

    /**
     * If an extra is missing, latitude and longitude fall back to 0 and zoom to 15, so an Intent
     * without coordinates puts the marker at 0,0.
     */
    @Override
    protected void initData() {
        //传入标题
        name = getIntent().getStringExtra("name");
        //传入纬度
        lat = getIntent().getDoubleExtra("lat", 0);
        //传入经度
        lon = getIntent().getDoubleExtra("lon",0);
        //传入缩放大小
        scale = getIntent().getFloatExtra("scale", 15);
        tv_title.setText(name);
        AMap aMap = mapview.getMap();
        if (aMap != null) {
            // The marker and camera are set only after the map finishes loading; if getMap returns
            // null, only the title is shown.
            aMap.setOnMapLoadedListener(new AMap.OnMapLoadedListener() {
                @Override
                public void onMapLoaded() {
                    aMap.addMarker(new MarkerOptions().position(new LatLng(lat, lon))
                            .icon(BitmapDescriptorFactory.defaultMarker(0.0F)));
                    // Tilt and bearing are both 0, so the camera looks straight down with north
                    // up, at the passed zoom.
                    aMap.moveCamera(CameraUpdateFactory.newCameraPosition(new CameraPosition(new LatLng(lat, lon), scale, 0, 0)));//将Camera属性移动到一个新的位置
                }
            });
        }
        }

    @Override
    protected void initListener() {

    }
}
