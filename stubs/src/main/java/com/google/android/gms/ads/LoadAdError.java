// Stand-in for the AdMob SDK's load error (see AdView).
package com.google.android.gms.ads;

public class LoadAdError {
}
