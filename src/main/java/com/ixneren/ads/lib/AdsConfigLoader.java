/*
 * Downloads the ads configuration over HTTP and parses it with Gson into an AdsConfiguration. The
 * package-level useStaging flag picks the staging or the production address, and the whole
 * response is read into one string before parsing.
 */
package com.ixneren.ads.lib;

import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.ixneren.common.FileUtils;
import com.ixneren.common.android.HttpUtils;
import com.ixneren.common.android.Logger;

import java.io.IOException;
import java.io.InputStream;

public class AdsConfigLoader {
	private static final String TAG = AdsConfigLoader.class.getSimpleName();
	static boolean useStaging = false;

	public static AdsConfiguration loadAdsConfiguration() throws AdsException, IOException {
		String urlStr = useStaging?
				"https://config.example/ads/ads_v5_staging.cfg" : 
					"https://config.example/ads/ads_v5.cfg";
		InputStream stream = HttpUtils.httpGetStream(urlStr);
		String json = FileUtils.readStream(stream);

		Gson gson = new Gson();
		try {
			return gson.fromJson(json, AdsConfiguration.class);
		} catch (JsonSyntaxException t) {
			Logger.error(TAG, "bad configuration: "+json, t);
			throw new AdsException(t.getLocalizedMessage());
		}
	}
}
