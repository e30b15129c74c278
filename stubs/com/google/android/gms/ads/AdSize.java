// Stand-in for Google Play services (not available here): the size of an ad banner.
package com.google.android.gms.ads;

public final class AdSize {

	// -1 stands for full width and -2 for auto height, like a smart banner.
	public static final AdSize SMART_BANNER = new AdSize(-1, -2);

	private final int width;
	private final int height;

	public AdSize(int width, int height) {
		this.width = width;
		this.height = height;
	}
}
