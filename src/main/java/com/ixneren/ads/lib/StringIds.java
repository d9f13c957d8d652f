/*
 * Declares one public static final int per named string resource, listed in alphabetical name
 * order; the class holds no state or logic. Each field is a compile-time constant set from a
 * literal, so javac copies its value into every class that reads it, and a changed number reaches
 * those callers only after they are recompiled too.
 */
package com.ixneren.ads.lib;

/**
 * Final, with only static fields, so it works purely as a namespace. No two constants here share a
 * value, so a reverse lookup from number to name is unambiguous.
 */
public final class StringIds {

    /**
     * The thirteen abc_ entries take consecutive values from 2131492864 to 2131492876, and the two
     * adslib_ entries after them continue the run at 2131492877 and 2131492878.
     */
    public static final int abc_action_bar_home_description = 2131492864;
    public static final int abc_action_bar_up_description = 2131492865;
    public static final int abc_action_menu_overflow_description = 2131492866;
    public static final int abc_action_mode_done = 2131492867;
    public static final int abc_activity_chooser_view_see_all = 2131492868;
    public static final int abc_activitychooserview_choose_application = 2131492869;
    public static final int abc_searchview_description_clear = 2131492870;
    public static final int abc_searchview_description_query = 2131492871;
    public static final int abc_searchview_description_search = 2131492872;
    public static final int abc_searchview_description_submit = 2131492873;
    public static final int abc_searchview_description_voice = 2131492874;
    public static final int abc_shareactionprovider_share_with = 2131492875;
    public static final int abc_shareactionprovider_share_with_application = 2131492876;
    public static final int adslib_please_plus_one = 2131492877;
    public static final int adslib_plus_one_us = 2131492878;
    /**
     * Declaration order is by name, not by value: the six auth_client_ constants hold 2131492961
     * to 2131492966, above every later entry including yes_ at 2131492960. Code must not assume
     * the listing is sorted numerically.
     */
    public static final int auth_client_needs_enabling_title = 2131492961;
    public static final int auth_client_needs_installation_title = 2131492962;
    public static final int auth_client_needs_update_title = 2131492963;
    public static final int auth_client_play_services_err_notification_msg = 2131492964;
    public static final int auth_client_requested_by_msg = 2131492965;
    public static final int auth_client_using_bad_version_title = 2131492966;
    /**
     * From here the values rise again but with gaps, for example back at 2131492881 and then
     * click_to_download_from_google_play_market at 2131492883.
     */
    public static final int back = 2131492881;
    public static final int click_to_download_from_google_play_market = 2131492883;
    public static final int common_code_share = 2131492884;
    /**
     * The common_google_play_services_ block runs without gaps from 2131492885 to 2131492907. It
     * is bracketed by common_code_share at 2131492884 and the two common_signin_ entries at
     * 2131492908 and 2131492909.
     */
    public static final int common_google_play_services_enable_button = 2131492885;
    public static final int common_google_play_services_enable_text = 2131492886;
    public static final int common_google_play_services_enable_title = 2131492887;
    public static final int common_google_play_services_error_notification_requested_by_msg = 2131492888;
    public static final int common_google_play_services_install_button = 2131492889;
    public static final int common_google_play_services_install_text_phone = 2131492890;
    public static final int common_google_play_services_install_text_tablet = 2131492891;
    public static final int common_google_play_services_install_title = 2131492892;
    public static final int common_google_play_services_invalid_account_text = 2131492893;
    public static final int common_google_play_services_invalid_account_title = 2131492894;
    public static final int common_google_play_services_needs_enabling_title = 2131492895;
    public static final int common_google_play_services_network_error_text = 2131492896;
    public static final int common_google_play_services_network_error_title = 2131492897;
    public static final int common_google_play_services_notification_needs_installation_title = 2131492898;
    public static final int common_google_play_services_notification_needs_update_title = 2131492899;
    public static final int common_google_play_services_notification_ticker = 2131492900;
    public static final int common_google_play_services_unknown_issue = 2131492901;
    public static final int common_google_play_services_unsupported_date_text = 2131492902;
    public static final int common_google_play_services_unsupported_text = 2131492903;
    public static final int common_google_play_services_unsupported_title = 2131492904;
    public static final int common_google_play_services_update_button = 2131492905;
    public static final int common_google_play_services_update_text = 2131492906;
    public static final int common_google_play_services_update_title = 2131492907;
    public static final int common_signin_button_text = 2131492908;
    public static final int common_signin_button_text_long = 2131492909;
    public static final int dont_want_to_buy = 2131492910;
    public static final int download = 2131492911;
    public static final int download_free_app_to_get_goods = 2131492912;
    /**
     * facebook_error at 2131492915 follows download_free_app_to_get_goods at 2131492912, and the
     * feedback_ entries then run consecutively from 2131492916 to 2131492921.
     */
    public static final int facebook_error = 2131492915;
    public static final int feedback = 2131492916;
    public static final int feedback_bug = 2131492917;
    public static final int feedback_idea = 2131492918;
    public static final int feedback_love = 2131492919;
    public static final int feedback_please_rate = 2131492920;
    public static final int feedback_sent = 2131492921;
    public static final int free = 2131492923;
    public static final int get_it_free = 2131492924;
    public static final int include_my_email = 2131492927;
    public static final int later = 2131492928;
    public static final int more_apps_list = 2131492931;
    public static final int no = 2131492934;
    public static final int no_thanks = 2131492936;
    public static final int not_now = 2131492937;
    public static final int please_rate = 2131492939;
    public static final int rate = 2131492940;
    public static final int rate_dialog_title = 2131492941;
    public static final int rate_us = 2131492942;
    public static final int send = 2131492950;
    public static final int thank_you = 2131492951;
    /**
     * Trailing underscores, as here and in would_you_like_more_of_our_apps_ and yes_, are part of
     * the field names and must be written exactly when referencing them.
     */
    public static final int thank_you_for_using_our_app_ = 2131492952;
    public static final int title_feedback = 2131492954;
    public static final int wallet_buy_button_place_holder = 2131492956;
    public static final int what_is_wrong = 2131492957;
    public static final int what_is_your_idea = 2131492958;
    public static final int would_you_like_more_of_our_apps_ = 2131492959;
    public static final int yes_ = 2131492960;

}
