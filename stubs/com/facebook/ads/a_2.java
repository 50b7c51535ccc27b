// Stand-in for the ad network's ad type, under the name this code calls it by.
package com.facebook.ads;

public interface a_2 {
}
