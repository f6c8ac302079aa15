// Stand-in for Google Mobile Ads (com.google.android.gms.ads.LoadAdError, not served).
package com.google.android.gms.ads;

public final class LoadAdError {
}
