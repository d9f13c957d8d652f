package com.ixneren.ads.lib;

/**
 * Fixed layout ids used with setContentView and inflate; they must match the ids in the app's
 * generated resources (res/values/public.xml), or the wrong layout is shown.
 */
public final class AdsLayoutIds {
			/**
			 * These are fixed literals, so renaming or adding a layout in resources does not
			 * update them; change both together.
			 */
			public static final int adslib_activity_rate_app_dialog = 2130903040;
			public static final int adslib_full_screen_offer_activity = 2130903041;
			public static final int adslib_incentivized_download_activity = 2130903042;
			public static final int adslib_offer_dialog_activity = 2130903043;
			public static final int adslib_offer_wall_activity = 2130903044;
			public static final int adslib_offer_wall_list_item = 2130903045;
			public static final int adslib_progress_dialog = 2130903046;

}
