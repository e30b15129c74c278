// Stand-in for Google Play services (not available here): an ad request, which carries nothing.
package com.google.android.gms.ads;

public final class AdRequest {

	public static final class Builder {

		public Builder() {
		}

		public AdRequest build() {
			return new AdRequest();
		}
	}
}
