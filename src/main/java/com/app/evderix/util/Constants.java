/*
 * Fixed app-wide strings: the package ID, version name, display name, store invite link and the
 * date pattern.
 */
package com.app.evderix.util;

import androidx.annotation.Keep;

@Keep
public final class Constants {

    public static final Constants INSTANCE = new Constants();

    public static final String PACKAGE_NAME = "com.app.evderix";
    public static final String VERSION_NAME = "1.1.1";
    public static final String APP_NAME = "Evderix";
    public static final String APP_LINK = "https://play.google.com/store/apps/details?id=com.app.evderix&referrer=utm_source%3Dapp%26utm_campaign%3Dinvites";
    /**
     * This is the same pattern that addHoursToDate writes its UTC output in.
     */
    public static final String DATE_PATTERN = "yyyy-MM-dd HH:mm:ss";

}
