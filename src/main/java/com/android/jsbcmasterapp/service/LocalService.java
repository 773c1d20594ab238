/*
 * Gets a single high-accuracy location fix from the AMap client and publishes it. The first
 * callback copies coordinates, speed, accuracy and place names into public static fields and saves
 * the city and coordinates to preferences. It then sends two local broadcasts, one with city,
 * district and province and one with no extras. After that first callback, successful or not, the
 * client is released and the service stops itself. Other code reads the static fields directly;
 * they keep their last values until the next successful fix.
 */
package com.android.jsbcmasterapp.service;

import android.content.Intent;
import android.os.IBinder;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationClient;
import com.amap.api.location.AMapLocationClientOption;
import com.amap.api.location.AMapLocationListener;
import com.android.jsbcmasterapp.Res;
import com.android.jsbcmasterapp.utils.Utils;

public class LocalService extends BaseService implements AMapLocationListener {

    public static final String LOCALSERVICE_ACTION = "com.android.jsbcmasterapp.LOCALSERVICE_ACTION";
    /**
     * Static so any class can read the latest fix; 0 or null until a fix succeeds.
     */
    public static double latitude = 0;
    public static double longitude = 0;
    public static float speed = 0;
    public static float accuracy = 0;
    public static String originCity;
    public static String city;
    public static String district;
    public static String province;

    public static final int LOCATE_REQUEST_CODE = 0X10112;

    private AMapLocationClient mlocationClient;
    private AMapLocationClientOption mLocationOption;

    @Override
    public void onCreate() {
        super.onCreate();
        createNotificationChannel(Res.getString("app_positioning"), 1111, LocalService.class);
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        startLocation();
        return super.onStartCommand(intent, flags, startId);
    }

    private void startLocation() {
        // An existing client is left running, so a repeated start during a lookup does not create
        // a second one.
        if (null == mlocationClient) {
            try {
                // 初始化定位
                mlocationClient = new AMapLocationClient(this);
                // 初始化定位参
                mLocationOption = new AMapLocationClientOption();
                // 设置定位回调监听
                mlocationClient.setLocationListener(this);
                //设置为高精度定位模式
                mLocationOption.setLocationMode(AMapLocationClientOption.AMapLocationMode.Hight_Accuracy);
                //设置定位参数
                mlocationClient.setLocationOption(mLocationOption);
                //启动定位
                mlocationClient.startLocation();
            } catch (Exception e) {
                // If the client cannot be built or started, whatever was created is released and
                // the service ends without a fix.
                e.printStackTrace();
                deactivate();
                stopSelf();
            }
        }
    }

    @Override
    public void onLocationChanged(AMapLocation aMapLocation) {
        // Only a result with error code 0 updates the fields and sends the broadcasts.
        if (null != aMapLocation && aMapLocation.getErrorCode() == 0) {
            latitude = aMapLocation.getLatitude();//获取纬度
            longitude = aMapLocation.getLongitude();//获取经度
            speed = aMapLocation.getSpeed();//获取速度
            accuracy = aMapLocation.getAccuracy();
            originCity = aMapLocation.getCity();//市
            // Every 市 character is removed from the city, so 南京市 becomes 南京, while originCity
            // keeps the full name.
            city = aMapLocation.getCity().replace("市", "");
            district = aMapLocation.getDistrict();
            province = aMapLocation.getProvince();
            Utils.saveData(getApplicationContext(), "local_city", city);

            //将用户当前的城市发送广播出去
            Intent intent = new Intent("com.android.jsbcmasterapp.city_location_action");
            intent.putExtra("city", city);
            intent.putExtra("district", district);
            intent.putExtra("province", province);
            LocalBroadcastManager.getInstance(this).sendBroadcast(intent);

            // A second broadcast with no extras tells listeners that the static fields hold new
            // values.
            LocalBroadcastManager.getInstance(this).sendBroadcast(new Intent(LOCALSERVICE_ACTION));

            // Coordinates are saved as decimal strings.
            Utils.saveData(getApplicationContext(), "local_lat", String.valueOf(latitude));
            Utils.saveData(getApplicationContext(), "local_lon", String.valueOf(longitude));
        }

        // Runs even for a null or failed location, so the service always stops after the first callback.
        deactivate();

        stopSelf();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Releases the client even when the service is stopped before any callback.
        deactivate();
    }

    @Override
    public void onTaskRemoved(Intent rootIntent) {
        // Releases the client when the app's task is removed.
        deactivate();
        super.onTaskRemoved(rootIntent);
    }

    /**
     * 停止定位并释放定位客户端
     */
    public void deactivate() {
        if (mlocationClient != null) {
            mlocationClient.stopLocation();
            mlocationClient.onDestroy();
        }
        // Cleared even when already null, so the next startLocation builds a fresh client.
        mlocationClient = null;
    }


    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

}
