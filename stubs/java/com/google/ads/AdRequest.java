/*
 * Stand-in for an AdMob ad request (an ad service, not rebuilt): it carries nothing.
 */
package com.google.ads;

public class AdRequest {

	public void setTesting(boolean testing) {
	}
}
