/*
 * A named list of offer ids; isEmpty treats a null list the same as an empty one.
 */
package com.ixneren.ads.lib;

import java.util.List;

public class OfferWall {
	private String name;
	private List<String> offerIds;

	
	public OfferWall(String name, List<String> offerIds) {
		super();
		this.name = name;
		this.offerIds = offerIds;
	}

	public List<String> getOfferIds() {
		return offerIds;
	}
	
	public boolean isEmpty() {
		return offerIds == null || offerIds.isEmpty();
	}
	
	public String getName() {
		return name;
	}
}
