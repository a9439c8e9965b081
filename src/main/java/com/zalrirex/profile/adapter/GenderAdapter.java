/*
 * Adapts a list of strings to an AdapterView, one text row per string, using the platform's
 * simple_list_item_1 layout. The count, items and views all read the list given to the
 * constructor.
 */
package com.zalrirex.profile.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import java.util.ArrayList;

/**
 * One plain text row per gender in the "Select Gender" list.
 */
public class GenderAdapter extends BaseAdapter {
    ArrayList<String> genders;
    Context context;

    public GenderAdapter(ArrayList<String> genders, Context context) {
        this.genders = genders;
        this.context = context;
    }

    @Override
    public int getCount() {
        return genders.size();
    }

    @Override
    public Object getItem(int position) {
        return genders.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The position doubles as the id, so ids stay stable only while the list is unchanged.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // A recycled row is reused when one is given. The cast below holds because the root of
        // simple_list_item_1 is a single TextView.
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(android.R.layout.simple_list_item_1, parent, false);
        }
        ((TextView) convertView).setText(genders.get(position));
        return convertView;
    }
}
