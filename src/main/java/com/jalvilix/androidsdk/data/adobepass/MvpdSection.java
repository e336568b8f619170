/*
 * Keeps its own copy of the group's entries plus a visible list that filter rebuilds. getCount,
 * getItem and getView all index the visible list, so a position refers to a different entry after
 * each filter call. MvpdSectionAdapter hands it local positions and recycled views.
 */
package com.jalvilix.androidsdk.data.adobepass;

import android.content.Context;
import android.graphics.Color;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

/**
 * The providers of one letter group in the picker. Rows are plain text views whose tag is a
 * ViewHolder carrying the row's entry; a text filter hides entries that do not match.
 */
public class MvpdSection {

    /**
     * Tag of every provider row.
     */
    public static class ViewHolder {
        public TextView name;
        public MvpdEntry entry;
    }

    private final Context context;
    private final List<MvpdEntry> entries;
    private final List<MvpdEntry> visible = new ArrayList<>();

    public MvpdSection(Context context, ArrayList<MvpdEntry> entries) {
        this.context = context;
        // The copy keeps later changes to the caller's list out; a null list gives an empty
        // section.
        this.entries = entries != null ? new ArrayList<>(entries) : new ArrayList<MvpdEntry>();
        filter("");
    }

    public void filter(String text) {
        // Rebuilt from the full list each time, in original order: "ca" over Alpha, Cable and
        // Decal leaves Cable and Decal.
        visible.clear();
        for (MvpdEntry entry : entries) {
            if (entry.matches(text)) {
                visible.add(entry);
            }
        }
    }

    public int getCount() {
        return visible.size();
    }

    public MvpdEntry getItem(int position) {
        return visible.get(position);
    }

    public View getView(int position, View convertView, ViewGroup parent) {
        TextView row;
        ViewHolder holder;
        // Reuses a view only when it is a provider row, meaning a TextView tagged with a
        // ViewHolder; header TextViews carry no such tag, so they get a new row instead of being
        // restyled.
        if (convertView instanceof TextView && convertView.getTag() instanceof ViewHolder) {
            row = (TextView) convertView;
            holder = (ViewHolder) convertView.getTag();
        } else {
            row = new TextView(context);
            // 14dp is converted to pixels for the screen's density, which gives 42 px at density
            // 3.
            int pad = Math.round(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 14,
                    context.getResources().getDisplayMetrics()));
            row.setPadding(pad, pad, pad, pad);
            row.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
            row.setTextColor(Color.BLACK);
            row.setLayoutParams(new AbsListView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT));
            holder = new ViewHolder();
            holder.name = row;
            row.setTag(holder);
        }
        holder.entry = getItem(position);
        holder.name.setText(holder.entry.getDisplayName());
        return row;
    }
}
