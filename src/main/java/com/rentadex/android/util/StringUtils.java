/*
 * Null-safe emptiness checks for strings.
 */
package com.rentadex.android.util;

public class StringUtils {

	/**
	 * Only length counts, so " " is not blank.
	 */
	public static boolean isBlank(String text){
		boolean isBlank = true;
		if(text != null){
			isBlank = (text.length() <= 0);
		}
		return isBlank;
	}
	
	public static boolean isNotBlank(String text){
		return !isBlank(text);
	}
}
