/*
 * Stand-in for the AdMob banner view (an ad service, not rebuilt): an empty view that loads no ad.
 */
package com.google.ads;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;

public class AdView extends View {

	public AdView(Activity activity, AdSize adSize, String adUnitId) {
		super(activity);
		// A banner's room: the full width, 50dp high.
		setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.FILL_PARENT, (int) (50 * activity.getResources().getDisplayMetrics().density)));
	}

	public void loadAd(AdRequest request) {
	}
}
