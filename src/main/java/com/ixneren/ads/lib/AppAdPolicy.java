/*
 * Plain bean describing the ads for a group of apps: the package ids it covers, the name of its
 * offerwall, and the offer ids for full screen and incentivized offers. Every field stays null
 * until its setter runs.
 */
package com.ixneren.ads.lib;

import java.util.List;

public class AppAdPolicy {

	/**
	 * Must be set for every policy passed to AdsConfiguration.addPolicy, since
	 * getPolicyForPackageId iterates it without a null check.
	 */
	private List<String> packageIds;
	/**
	 * Looked up by exact name in AdsConfiguration; AvailableAds.getRelevantAds throws AdsException
	 * when no offerwall matches.
	 */
	private String offerwallName;
	/**
	 * This list and the next are given to AvailableAds as the same objects, and ineligible ids are
	 * removed from them in place.
	 */
	private List<String> fullscreenOfferIds;
	private List<String> incentivizedOfferIds;

	public List<String> getPackageIds() {
		return packageIds;
	}

	public String getOfferwallName() {
		return offerwallName;
	}

	public List<String> getFullscreenOfferIds() {
		return fullscreenOfferIds;
	}

	public List<String> getIncentivizedOfferIds() {
		return incentivizedOfferIds;
	}

	public void setPackageIds(List<String> packageIds) {
		this.packageIds = packageIds;
	}

	public void setOfferwallName(String offerwallName) {
		this.offerwallName = offerwallName;
	}

	public void setFullscreenOfferIds(List<String> fullscreenOfferIds) {
		this.fullscreenOfferIds = fullscreenOfferIds;
	}

	public void setIncentivizedOfferIds(List<String> incentivizedOfferIds) {
		this.incentivizedOfferIds = incentivizedOfferIds;
	}

	@Override
	public String toString() {
		return String
				.format("AppAdPolicy [packageIds=%s, offerwallName=%s, fullscreenOfferIds=%s, incentivizedOfferIds=%s]",
						packageIds, offerwallName, fullscreenOfferIds,
						incentivizedOfferIds);
	}
}
