// Stand-in for the Audience Network SDK's load error (see AdView).
package com.facebook.ads;

public class AdError {
}
