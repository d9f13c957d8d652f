/*
 * Refreshes the ad cache in the background. downloadAds loads the ad configuration and keeps the
 * offers relevant to the owner's package and filter. It then swaps each offer's remote image URLs
 * for local cache paths, writes the ads to the cache directory, hands them to the owner and
 * records the refresh time. On failure, onPostExecute logs the retry delay and schedules a
 * RetryRefreshRunnable, which starts a fresh task for the same owner after owner.retryDelayMillis.
 * The owner supplies the context, the filter and the delay, and gets the results and the success
 * or failure callbacks.
 */
package com.ixneren.ads.lib;

import android.content.SharedPreferences;
import android.os.Handler;
import android.preference.PreferenceManager;

import com.ixneren.common.TimeFormat;
import com.ixneren.common.FileUtils;
import com.ixneren.common.StringUtils;
import com.ixneren.common.android.AndroidUtils;
import com.ixneren.common.android.AsyncTask;
import com.ixneren.common.android.HttpUtils;
import com.ixneren.common.android.Logger;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;

/**
 * Downloads available ads into cache
 */
public final class CacheRefreshTask extends AsyncTask {
	/**
	 * Shared with RetryRefreshRunnable so a retry refreshes the same loader.
	 */
	final AdsLoader owner;

	public CacheRefreshTask(AdsLoader adsLoader) {
		owner = adsLoader;
	}
	
	@Override
	protected final Object doInBackground(Object[] params) {
		// Always a non-null Boolean, so the cast in onPostExecute holds.
		return downloadAds();
	}
	
	@Override
	protected final void onPostExecute(Object result) {
		Boolean success = (Boolean) result;
		/**
		 * If download failed retry later
		 */
		if (!success) {
			// Splits the delay into remainders. For example, 90061000 ms gives 1 day, 1 hour, 1
			// minute, 1 second and 0 ms.
			long retryDelayMillis = owner.retryDelayMillis;
			TimeFormat format = TimeFormat.SHORT;
			long millis = retryDelayMillis % 1000L;
			long totalSeconds = retryDelayMillis / 1000L;
			long seconds = totalSeconds % 60L;
			long totalMinutes = totalSeconds / 60L;
			long minutes = totalMinutes % 60L;
			long totalHours = totalMinutes / 60L;
			long hours = totalHours % 24L;
			long days = totalHours / 24L;
			StringBuilder retryStringBuilder = new StringBuilder();
			switch (format) {
				case MMmSS_Ss:
					if (days > 0L) {
						hours += days * 24L;
					}
					if (hours > 0L) {
						minutes = hours * 60L + minutes;
					}
					if (minutes > 0L) {
						retryStringBuilder.append(String.format("%02dm", minutes));
					}
					int tenths = (int) (millis / 100L);
					retryStringBuilder.append(String.format("%02d.%ds", seconds, tenths));
					break;
				case HHMMSSXXX:
					retryStringBuilder.append(String.format("%02d", days > 0L ? hours + days * 24L : hours)).append(":")
							.append(String.format("%02d", minutes)).append(":")
							.append(String.format("%02d", seconds)).append(".")
							.append(String.format("%03d", millis));
					break;
				case LONG:
					if (days > 0L) {
						retryStringBuilder.append(String.format("%dd ", days));
					}
					if (hours > 0L) {
						retryStringBuilder.append(String.format("%dh ", hours));
					}
					if (minutes > 0L) {
						retryStringBuilder.append(String.format("%dmin ", minutes));
					}
					if (seconds > 0L) {
						retryStringBuilder.append(String.format("%ds ", seconds));
					}
					if (millis > 0L) {
						retryStringBuilder.append(String.format("%dms ", millis));
					}
					break;
				// Pads to two digits and adds a day prefix only when days is positive. For
				// example, 30000 ms logs "00:00:30" and 90061000 ms logs "1d01:01:01".
				case SHORT:
					if (days == 0L) {
						retryStringBuilder.append(String.format("%02d:%02d:%02d", hours, minutes, seconds));
						break;
					}
					retryStringBuilder.append(String.format("%dd%02d:%02d:%02d", days, hours, minutes, seconds));
					break;
				case PRETTY_PRINT:
					if (days > 0L) {
						retryStringBuilder.append(String.format("%d day", days));
						if (days > 1L) {
							retryStringBuilder.append("s");
						}
						retryStringBuilder.append(" ago");
						break;
					}
					if (hours > 0L) {
						retryStringBuilder.append(String.format("%d hour", hours));
						if (hours > 1L) {
							retryStringBuilder.append("s");
						}
						retryStringBuilder.append(" ago");
						break;
					}
					if (minutes > 1L) {
						retryStringBuilder.append(String.format("%d minutes ago", minutes));
						break;
					}
					if (seconds > 2L) {
						retryStringBuilder.append(String.format("%d seconds ago", seconds));
						break;
					}
					retryStringBuilder.append("now");
					break;
				default:
					break;
			}
			Logger.error("IxnerenAds",
					"will retry in: " + retryStringBuilder.toString().trim());
			// A Handler built with no arguments posts to the Looper of the thread running this
			// callback.
			Handler handler = new Handler();
			// Every failure schedules one more attempt with the same fixed delay, so retries
			// continue until a refresh succeeds.
			handler.postDelayed(new RetryRefreshRunnable(this), owner.retryDelayMillis);

			// Called after the retry is already scheduled, so the owner's failure handling does
			// not stop the retry.
			owner.onRefreshFailed();
		}
	}
	
	
	/**
	 * Download ads and their images. This will also save the available ads to cache.
	 */
	private Boolean downloadAds() {
	
		Thread.currentThread().setPriority(Thread.MIN_PRIORITY);
		
		// Stays true unless some step in the try block throws.
		Boolean success = true;
		
		try {
			AdsConfiguration config = AdsConfigLoader.loadAdsConfiguration();
			AvailableAds availableAds = AvailableAds.getRelevantAds(config, owner.context.getPackageName(), owner.offerFilter);
			
			for (Offer offer:availableAds.getOffers()){

				new StringBuilder().append("Downloading: ").append(offer.getId()).append(" images.");

				String imageUrl = offer.getImageUrl();
				// An offer with no image URL keeps its null or empty value and downloads nothing.
				if (!StringUtils.isNullOrEmpty(imageUrl)) {
					String downloadedImagePath = downloadImage(imageUrl);
					// The offer now holds a local file path, which is what gets serialized below.
					offer.setImageUrl(downloadedImagePath);
				}
				
				String fsImageUrl = offer.getFullScreenUrl();
				if (!StringUtils.isNullOrEmpty(fsImageUrl)) {
					String downloadedImagePath = downloadImage(fsImageUrl);
					offer.setFullScreenUrl(downloadedImagePath);
					// The downloaded image may be the device language's one; its URL must not
					// shadow the cached path.
					offer.getLocalizedFullScreenUrls().clear();
				}
			}

			// Runs only after every image has downloaded. If any one image fails, the whole
			// refresh fails and nothing is cached or handed to the owner.
			availableAds.serialize(AndroidUtils.getCacheDirectory(owner.context).getAbsolutePath());
			// Published before the callback so the owner sees the new ads when notified.
			owner.availableAds = availableAds;
			owner.onAdsRefreshed();

			
			/**
			 * record last refresh time
			 */
			SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(owner.context);
			SharedPreferences.Editor editor = prefs.edit();
			// Reached only when everything above succeeded. If onAdsRefreshed throws, no time is
			// recorded and the task reports failure.
			editor.putLong("last_refresh_time", System.currentTimeMillis());
			editor.commit();
			
		} catch (Throwable t) {
			// Catches Throwable, so errors as well as exceptions turn into a retry.
			Logger.error("IxnerenAds", "error downloading ads to cache: ", t);
			success = false;
		}
		
		return success;
	}
	
	
	/**
	 * Returns the local path of the cached image, or null for a null or empty URL.
	 */
	private String downloadImage(String url) throws IOException {
		if (StringUtils.isNullOrEmpty(url)) {
			return null;
		}
		
		// An image already downloaded for the same url is reused
		String targetPath = FileUtils.joinPath(AndroidUtils.getCacheDirectory(owner.context).getAbsolutePath(),
				FileUtils.toFileName(url));

		File target = new File(targetPath);
		// An existing file is reused without checking its content, so each URL is downloaded only
		// once.
		if (!target.exists()) {
			InputStream is = HttpUtils.httpGetStream(url);
			FileUtils.copyToFile(is, target);
		}

		return targetPath;

	}	
}
