package com.oblarel.newcloudapp.activity;

import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.oblarel.newcloudapp.utility.InfoSort;

import java.util.List;

/** The side menu's rows: each shows its entry's name. */
public class MyAdapter extends BaseAdapter {
	private final Context context;
	private final List<InfoSort> items;

	public MyAdapter(Context context, List<InfoSort> items) {
		this.context = context;
		this.items = items;
	}

	@Override
	public int getCount() {
		return items.size();
	}

	@Override
	public Object getItem(int position) {
		return items.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		TextView row = (TextView) convertView;
		if (row == null) {
			row = new TextView(context);
			int padding = (int) (16 * context.getResources().getDisplayMetrics().density);
			row.setPadding(padding, padding, padding, padding);
			row.setTextColor(Color.WHITE);
		}
		row.setText(items.get(position).getName());
		return row;
	}
}
