// Stand-in for the AdMob ad service: shows no ads, only keeps whether the banner is meant to be shown.
package ads;

import ixtebex.game.ninjanano.GameActivity;

public class AdmobAds {

	public boolean bannerShown;

	public AdmobAds(GameActivity activity) {
	}

	public void bannershow() {
		bannerShown = true;
	}

	public void bannerhide() {
		bannerShown = false;
	}

	public void interstitialshow() {
	}
}
