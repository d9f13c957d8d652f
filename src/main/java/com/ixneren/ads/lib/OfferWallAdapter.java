/*
 * Adapts a list of offer ids for the offer wall. Each row looks up its Offer in the activity's
 * availableAds. It fills a recycled or newly inflated item with the image from the cached local
 * path, the title, the description, and a label shown only for free offers.
 */
package com.ixneren.ads.lib;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import java.util.List;

final class OfferWallAdapter extends ArrayAdapter<String> {
	final OfferWallActivity activity;

	public OfferWallAdapter(OfferWallActivity offerWallActivity, Context context,
			int resourceId, List<String> list) {
		super(context, resourceId, list);
		activity = offerWallActivity;
	}
	
	@Override
	public final View getView(int position, View convertView, ViewGroup parent) {
		// Recycled rows skip inflation; only new rows are inflated, with no parent attached.
		if (convertView == null) {
			LayoutInflater inflater = (LayoutInflater) activity.getSystemService(
					Context.LAYOUT_INFLATER_SERVICE);
			convertView = inflater.inflate(AdsLayoutIds.adslib_offer_wall_list_item, null);
		}
		
		String offerId = getItem(position);
		// If no offer matches the id, offer is null and the first access below throws.
		Offer offer = activity.availableAds.getOfferById(offerId);
		
		new StringBuilder().append("could not find offer for offerId: ").append(offerId).append(" ads: ").append(activity.availableAds);
		
		TextView titleView = (TextView) convertView.findViewById(AdsResourceIds.appTitle);
		TextView descView = (TextView) convertView.findViewById(AdsResourceIds.appDesc);
		TextView freeView = (TextView) convertView.findViewById(AdsResourceIds.free);
		ImageView imageView = (ImageView)convertView.findViewById(AdsResourceIds.appImage);
		// The image URL holds a local cache path written by the refresh task. decodeFile returns
		// null when the file cannot be decoded, which leaves the image empty.
		Bitmap bitmap = BitmapFactory.decodeFile(offer.getImageUrl());
		imageView.setImageBitmap(bitmap);

		titleView.setText(offer.getTitle());
		descView.setText(offer.getDescription());
		// INVISIBLE rather than GONE keeps the label's space, so every row has the same layout.
		freeView.setVisibility(offer.isFree() ? View.VISIBLE : View.INVISIBLE);

		// The parent must be a ListView, or this cast throws.
		ListView listView = (ListView)parent;
		
		listView.setCacheColorHint(0x585858);
		
		return convertView;
	}	
}
