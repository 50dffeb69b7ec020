/*
 * Runnable that asks a BannerFragment to scroll to its next banner each time run is called,
 * keeping only that fragment reference.
 */
package com.taltaria.quadenex.fragments;

final class HomeTaskRunnable implements Runnable {
	private final BannerFragment bannerFragment;

	private HomeTaskRunnable(BannerFragment bannerFragment) {
		this.bannerFragment = bannerFragment;
	}

	public static Runnable create(BannerFragment bannerFragment) {
		return new HomeTaskRunnable(bannerFragment);
	}

	@Override
	public void run() {
		bannerFragment.scrollToNextBanner();
	}
}
