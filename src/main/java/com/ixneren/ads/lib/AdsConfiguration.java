/*
 * Holds the whole ad setup: the offers, the named offerwalls, the per-app policies and a default
 * policy, filled through package-private setters and read by linear scans.
 */
package com.ixneren.ads.lib;

import java.util.ArrayList;
import java.util.List;

public class AdsConfiguration {

	private List<Offer> offers = new ArrayList<Offer>();
	private List<OfferWall> offerwalls = new ArrayList<OfferWall>();
	private List<AppAdPolicy> policies = new ArrayList<AppAdPolicy>();
	private AppAdPolicy defaultPolicy;

	/**
	 * Hands out the stored list itself; AvailableAds.getRelevantAds removes filtered offers from
	 * it.
	 */
	public List<Offer> getOffers() {
		return offers;
	}

	/**
	 * Returns the first added policy whose package ids contain an exact match, so the order of
	 * addPolicy calls decides between duplicates. With no match it returns defaultPolicy, which is
	 * null until setDefaultPolicy runs.
	 */
	public AppAdPolicy getPolicyForPackageId(String packageId) {
		for (AppAdPolicy app : policies) {
			for (String id : app.getPackageIds()) {
				if (id.equals(packageId)) {
					return app;
				}
			}
		}
		return defaultPolicy;
	}

	/**
	 * Returns the first wall with exactly this name, or null when none matches.
	 */
	public OfferWall getOfferwallByName(String name) {
		for (OfferWall offerwall : offerwalls) {
			if (offerwall.getName().equals(name)) {
				return offerwall;
			}
		}
		return null;
	}

	void setOfferwalls(List<OfferWall> offerWalls) {
		this.offerwalls = offerWalls;
	}

	void setDefaultPolicy(AppAdPolicy policy) {
		this.defaultPolicy = policy;
	}

	void addPolicy(AppAdPolicy policy) {
		this.policies.add(policy);
	}

}
