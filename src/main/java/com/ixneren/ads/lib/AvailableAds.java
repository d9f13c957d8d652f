/*
 * Builds and persists the ads one app may show. getRelevantAds resolves the app's policy and
 * offerwall in an AdsConfiguration. It drops offers the OfferFilter rejects, along with their ids
 * in the three id lists, and keeps only full screen images in the current language. The result can
 * be written to and read back from a JSON file with Gson. offersById, which the random pickers use
 * to turn ids into offers, is rebuilt when offers are set and after reading.
 */
package com.ixneren.ads.lib;

import com.google.gson.Gson;
import com.ixneren.common.FileUtils;

import java.io.FileWriter;
import java.io.IOException;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Random;
import java.util.Set;

/**
 * Returns relevant ads for a specific app package, according to the policy for
 * this app.
 * 
 */
public class AvailableAds {

  /**
   * File name inside the given directory; serialize and deserialize must agree on it.
   */
  private static final String ADS = "sav5";
  private String offerwallName;
  private List<String> offerwallOfferIds;
  private List<String> fullScreenOfferIds;
  private List<String> incentivizedDownloadIds;
  private List<Offer> offers;
  /**
   * Transient, so Gson neither writes nor reads it. Gson builds the object through the no-argument
   * constructor, so the map exists and deserialize can refill it.
   */
  transient Map<String, Offer> offersById = new HashMap<String, Offer>();
  transient Random random = new Random();

  private static final String TAG = AvailableAds.class.getSimpleName();

  /**
   * Returns null when the list is null or empty, or when the drawn id has no entry in offersById.
   */
  public Offer getRandomFullScreenOffer() {
    return getRandomOfferFromList(fullScreenOfferIds);
  }

  public Offer getRandomIncentivizedOffer() {
    return getRandomOfferFromList(incentivizedDownloadIds);
  }

  public String getOfferwallName() {
    return offerwallName;
  }

  Offer getOfferById(String id) {
    return offersById.get(id);
  }

  public List<String> getOfferwallOfferIds() {
    return offerwallOfferIds;
  }

  public boolean hasOfferWall() {
    return offerwallOfferIds != null && !offerwallOfferIds.isEmpty();
  }

  public boolean hasFullScreenOffers() {
    return fullScreenOfferIds != null && !fullScreenOfferIds.isEmpty();
  }

  public boolean hasIncentivizedDownloadOffers() {
    return incentivizedDownloadIds != null && !incentivizedDownloadIds.isEmpty();
  }

  List<Offer> getOffers() {
    return offers;
  }

  /**
   * The policy must be non-null: with no match and no default policy, policy.getOfferwallName()
   * throws. offersById is built from the full list before filtering, so filtered offers stay
   * reachable through getOfferById.
   */
  static AvailableAds getRelevantAds(AdsConfiguration wholeConf, String packageId,
      OfferFilter offerFilter) throws AdsException {
    AvailableAds result = new AvailableAds();

    AppAdPolicy policy = wholeConf.getPolicyForPackageId(packageId);
    // The offers list is shared with wholeConf, not copied, so the removals below change the
    // configuration too. The id lists assigned below are likewise shared with the policy and the
    // offerwall.
    result.setOffers(wholeConf.getOffers());
    String offerwallName = policy.getOfferwallName();
    OfferWall wall = wholeConf.getOfferwallByName(offerwallName);
    if (wall == null) {
      throw new AdsException("Can't find offerwall: " + offerwallName + " specified by policy. ");
    }
    result.offerwallOfferIds = wall.getOfferIds();
    result.offerwallName = wall.getName();
    result.fullScreenOfferIds = policy.getFullscreenOfferIds();
    result.incentivizedDownloadIds = policy.getIncentivizedOfferIds();

    // remove ineligible offers
    Set<String> ineligibleOffers = new HashSet<String>();
    List<Offer> offers = result.getOffers();
    // Walks backwards so remove(i) only shifts elements already visited. In [A, B, C], removing C
    // and then B leaves A at index 0, while a forward walk that removed A would skip B.
    for (int i = offers.size() - 1; i >= 0; --i) {
      Offer offer = offers.get(i);
      if (offerFilter.shouldFilter(offer)) {
        offers.remove(i);
        ineligibleOffers.add(offer.getId());
      }
      // remove full screen images of languages other than the current one
      Set<String> keys = offer.getLocalizedFullScreenUrls().keySet();
      for (Iterator<String> it = keys.iterator(); it.hasNext();) {
        String key = it.next();
        // Locale.US keeps lower-casing independent of the device locale. For example, the key IT
        // becomes it even under a Turkish locale.
        if (!key.toLowerCase(Locale.US).equals(Offer.currentLanguage)) {
          it.remove();
        }
      }
    }
    // remove those ineligible offers from special offer lists
    if (result.hasFullScreenOffers()) {
      result.fullScreenOfferIds.removeAll(ineligibleOffers);
    }
    if (result.hasIncentivizedDownloadOffers()) {
      result.incentivizedDownloadIds.removeAll(ineligibleOffers);
    }
    if (result.hasOfferWall()) {
      result.offerwallOfferIds.removeAll(ineligibleOffers);
    }

    return result;
  }

  private void setOffers(List<Offer> offers) {
    this.offers = offers;
    updateOffersIndex();
  }

  private void updateOffersIndex() {
    offersById.clear();
    for (Offer offer : offers) {
      offersById.put(offer.getId(), offer);
    }
  }

  /**
   * Gson writes every non-transient field, offers included; the writer is closed in finally even
   * when append throws.
   */
  void serialize(String directory) throws IOException {
    String json = new Gson().toJson(this);
    String filePath = FileUtils.joinPath(directory, ADS);
    FileWriter writer = new FileWriter(filePath);
    try {
      writer.append(json);
    } finally {
      writer.close();
    }
  }

  /**
   * The transient index is rebuilt after Gson restores the fields.
   */
  static AvailableAds deserialize(String directory) throws IOException {
    String adsFilePath = FileUtils.joinPath(directory, ADS);
    String json = FileUtils.readFile(adsFilePath);
    AvailableAds result = new Gson().fromJson(json, AvailableAds.class);
    result.updateOffersIndex();
    return result;
  }

  /**
   * nextInt(size) gives a uniform index from 0 to size-1; for example 0, 1 or 2 for three ids.
   */
  private Offer getRandomOfferFromList(List<String> list) {
    if (list != null) {
      int size = list.size();
      if (size != 0) {
        int index = random.nextInt(size);
        return offersById.get(list.get(index));
      }
    }
    return null;
  }

  /**
   * Leaves out any field that is null.
   */
  @Override
  public String toString() {
    StringBuilder builder = new StringBuilder();
    builder.append("AvailableAds [");
    if (offerwallName != null) {
      builder.append("offerwallName=").append(offerwallName).append(", ");
    }
    if (offerwallOfferIds != null) {
      builder.append("offerwallOfferIds=").append(offerwallOfferIds).append(", ");
    }
    if (fullScreenOfferIds != null) {
      builder.append("fullScreenOfferIds=").append(fullScreenOfferIds).append(", ");
    }
    if (incentivizedDownloadIds != null) {
      builder.append("incentivizedDownloadIds=").append(incentivizedDownloadIds).append(", ");
    }
    if (offers != null) {
      builder.append("offers=").append(offers);
    }
    builder.append("]");
    return builder.toString();
  }

}
