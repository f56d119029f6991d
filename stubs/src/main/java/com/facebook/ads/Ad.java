// Stand-in for the Audience Network SDK's ad type (see AdView).
package com.facebook.ads;

public interface Ad {
}
