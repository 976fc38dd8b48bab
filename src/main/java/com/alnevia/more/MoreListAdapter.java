/*
 * Turns MoreItem entries into list rows of the more_item layout, reusing recycled rows.
 */
package com.alnevia.more;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.alnevia.R;

import java.util.List;

/**
 * Rows of the More menu: the entry's icon, and its title where one is given.
 */
public class MoreListAdapter extends ArrayAdapter<MoreItem> {

    public MoreListAdapter(Context context, List<MoreItem> items) {
        super(context, R.layout.more_item, items);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // A row recycled by the list is reused; a new one is inflated only when none is given.
        View row = convertView != null ? convertView
                : LayoutInflater.from(getContext()).inflate(R.layout.more_item, parent, false);
        MoreItem item = getItem(position);
        ((ImageView) row.findViewById(R.id.icon)).setImageResource(item.icon);
        TextView title = row.findViewById(R.id.title);
        title.setText(item.title);
        // The description is set as the title's spoken label for accessibility.
        title.setContentDescription(item.description);
        // With an empty title the text is hidden and takes no space, so only the icon shows.
        title.setVisibility(item.title.isEmpty() ? View.GONE : View.VISIBLE);
        return row;
    }
}
