package com.dalvarel.itool.WebAppModule.utils;

import javax.servlet.http.Cookie;
import javax.servlet.http.HttpServletRequest;

public class WebUtils {

	/**
	 * The value of the request's cookie of that name, or null.
	 */
	public static String getValueFromCookie(HttpServletRequest request, String key) {
		if (request == null || key == null || "".equals(key))
			return null;

		Cookie[] cookies = request.getCookies();
		if (cookies != null) {
			for (Cookie ci : cookies) {
				if (key.equals(ci.getName())) {
					return ci.getValue();
				}
			}
		}
		return null;
	}
}
