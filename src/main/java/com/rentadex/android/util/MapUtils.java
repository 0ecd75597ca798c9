/*
 * Builds map GeoPoints, which take coordinates as integer microdegrees, from ints, from doubles or
 * from an Address.
 */
package com.rentadex.android.util;

import android.location.Address;

import com.google.android.maps.GeoPoint;

public class MapUtils {

	public static GeoPoint generateGeoPoint(int latitude, int longitude){
		return new GeoPoint(latitude, longitude);
	}
	
	public static GeoPoint generateGeoPoint(double latitude, double longitude){
		return new GeoPoint(convert(latitude), convert(longitude));
	}
	
	public static GeoPoint generateGeoPoint(Address address){
		return generateGeoPoint(address.getLatitude(), address.getLongitude());
	}
	
	/**
	 * Scales degrees by one million and truncates toward zero, so 51.5074 gives 51507400 and
	 * -0.1278 gives -127800.
	 */
	public static int convert(double degrees){
		int intValue = 0;
		if(degrees != 0.0){
			intValue = (int) (degrees * 1E6);
		}
		return intValue;
	}
	
}
