// Stand-in for Facebook Audience Network's Ad: the ad its listeners are handed.
package com.facebook.ads;

public interface Ad {
}
