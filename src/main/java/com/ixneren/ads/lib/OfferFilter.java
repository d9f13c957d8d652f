package com.ixneren.ads.lib;

/**
 * Interface for offer filtering, implement to disallow offers from appearing.
 */
public interface OfferFilter {
	/**
	 * @return true if the offer should not appear
	 */
	public boolean shouldFilter(Offer o);
}
