// Stand-in for the ad network's error, which a load that never fills reports.
package com.facebook.ads;

/**
 * Carries no code or message, unlike the SDK's.
 */
public class AdError {
}
