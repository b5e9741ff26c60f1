/* Stand-in for the ad network's error codes. */
package com.mopub.mobileads;

/**
 * Only one code exists here; the real MoPub enum has many more.
 */
public enum MoPubErrorCode {
	NO_CONNECTION
}
