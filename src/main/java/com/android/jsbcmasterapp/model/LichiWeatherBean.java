/*
 * Plain record of a city's daytime weather type, temperature and coordinate, all held as strings.
 */
package com.android.jsbcmasterapp.model;

public class LichiWeatherBean extends BaseBean {
    public String cityNameCn;
    public String dayWeatherTypeName;
    public String dayTemperature;
    public String dayWeatherCoordinate;
}
