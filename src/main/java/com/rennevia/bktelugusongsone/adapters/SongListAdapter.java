/*
 * Shows one song name per row. ArrayAdapter inflates or reuses a simple_list_item_1 row, whose
 * root is a TextView, and fills it from the item's toString(); getView then replaces that text
 * with songName.
 */
package com.rennevia.bktelugusongsone.adapters;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import com.rennevia.bktelugusongsone.models.BKAudioSongs;

import java.util.List;

/**
 * Shows the songs of a list, one name a row. The list is shared, not copied, so whoever adds to
 * it calls notifyDataChanged() afterwards.
 */
public class SongListAdapter extends ArrayAdapter<BKAudioSongs> {

    public SongListAdapter(Context context, List<BKAudioSongs> songs) {
        super(context, android.R.layout.simple_list_item_1, songs);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        TextView row = (TextView) super.getView(position, convertView, parent);
        row.setText(getItem(position).songName);
        return row;
    }

    /**
     * Only passes through to notifyDataSetChanged, which makes attached views redraw from the
     * shared list.
     */
    public void notifyDataChanged() {
        notifyDataSetChanged();
    }
}
