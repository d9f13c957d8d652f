/*
 * Adapts SelectLevelActivity's levels list to a list view, reading the list on every call instead
 * of copying it. Each row reuses a recycled view or inflates select_level_item. It then fills the
 * CheckedTextView with the name, checks it unless the level is locked, and sets the solved or
 * plain background.
 */
package com.ixneren.subs;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckedTextView;

final class LevelListAdapter extends BaseAdapter {
	final SelectLevelActivity activity;
	
	LevelListAdapter(SelectLevelActivity selectLevelActivity) {
		this.activity = selectLevelActivity;
	}
	
	@Override
	public final int getCount() {
		return activity.levels.size();
	}

	@Override
	public final Object getItem(int position) {
		return activity.levels.get(position);
	}

	@Override
	public final long getItemId(int position) {
		return 0;
	}

	@Override
	public final View getView(int position, View convertView, ViewGroup parent) {
		if (convertView==null) {
			LayoutInflater inflater = (LayoutInflater) activity.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
			convertView = inflater.inflate(R.layout.select_level_item, null);
		}
		
		LevelItem item = activity.levels.get(position);
		
		CheckedTextView levelNameView = (CheckedTextView)convertView.findViewById(R.id.level_name);
		levelNameView.setText(item.name);
		levelNameView.setChecked(!item.locked);
		
		// Both the check and the background are set on every call, so a recycled row never keeps
		// the previous level's state.
		levelNameView.setBackgroundResource(item.solved?R.drawable.background_level_name_solved:R.drawable.background_level_name);
		
		return convertView;
	}
}
