/*
 * Backs a ListView of City entries and implements SectionIndexer by each entry's sort letter, so a
 * row shows its letter header only when it is the first row with that letter. getView calls
 * getSectionForPosition and then getPositionForSection to decide this. The headers only group
 * correctly when the list is already sorted by sort letter.
 */
package com.dorredex.customer.activity.address;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.SectionIndexer;
import android.widget.TextView;

import com.dorredex.customer.R;
import com.dorredex.customer.weight.city.City;

import java.util.List;

public class CityAdapter extends BaseAdapter implements SectionIndexer {
	public List<City> cities = null;
	private Context context;

	public CityAdapter(Context context, List<City> cities) {
		this.context = context;
		this.cities = cities;
	}

	public void setCities(List<City> cities) {
		this.cities = cities;
		notifyDataSetChanged();
	}

	@Override
	public int getCount() {
		return cities.size();
	}

	@Override
	public Object getItem(int position) {
		return cities.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public int getPositionForSection(int section) {
		for (int i = 0; i < getCount(); i++) {
			String sortStr = cities.get(i).getSortLetter();
			char firstChar = sortStr.toUpperCase().charAt(0);
			if (firstChar == section) {
				return i;
			}
		}
		return -1;
	}

	@Override
	public int getSectionForPosition(int position) {
		return cities.get(position).getSortLetter().charAt(0);
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder = null;
		City city = cities.get(position);
		if (convertView == null) {
			holder = new ViewHolder();
			convertView = LayoutInflater.from(context).inflate(R.layout.item_city, null);
			holder.title = (TextView) convertView.findViewById(R.id.title);
			holder.letter = (TextView) convertView.findViewById(R.id.letter);

			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		int section = getSectionForPosition(position);
		// With [A, B, B], position 2 has section 'B', whose first row is 1, so its header is
		// hidden while position 1 shows it.
		if (position == getPositionForSection(section)) {
			holder.letter.setVisibility(View.VISIBLE);
			holder.letter.setText(city.getSortLetter());
		} else {
			holder.letter.setVisibility(View.GONE);
		}

		holder.title.setText(cities.get(position).getName());
		return convertView;
	}

	@Override
	public Object[] getSections() {
		return null;
	}

	static final class ViewHolder {
		TextView title;
		TextView letter;
	}
}
