/*
 * Lays the sections out as one flat list. Each section with visible entries gives a header
 * position followed by those entries. getItem and getView walk the sections the same way to turn a
 * flat position into a section and a local index. filter passes the text to every section, then
 * notifies the list so counts and positions are recomputed.
 */
package com.jalvilix.androidsdk.data.adobepass;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

/**
 * The picker's list: a header row per letter group followed by that group's providers. Groups
 * keep the order they were added in; groups left empty by the filter are not shown. Only provider
 * rows are clickable.
 */
public class MvpdSectionAdapter extends BaseAdapter {
    private static final int TYPE_HEADER = 0;
    private static final int TYPE_ITEM = 1;

    private final Context context;
    /**
     * Parallel lists: index i of headers names the section at index i, and addSection keeps them
     * aligned by adding to both.
     */
    private final List<String> headers = new ArrayList<>();
    private final List<MvpdSection> sections = new ArrayList<>();

    public MvpdSectionAdapter(Context context) {
        this.context = context;
    }

    public void addSection(String header, MvpdSection section) {
        headers.add(header);
        sections.add(section);
        notifyDataSetChanged();
    }

    /**
     * Shows only providers whose name contains the text (ignoring case).
     */
    public void filter(String text) {
        for (MvpdSection section : sections) {
            section.filter(text);
        }
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        // A section with nothing visible adds no header either: sections with 3, 0 and 2 visible
        // entries count 4 + 0 + 3 = 7.
        int count = 0;
        for (MvpdSection section : sections) {
            if (section.getCount() > 0) {
                count += 1 + section.getCount();
            }
        }
        return count;
    }

    /**
     * A header's String, or the MvpdEntry of a provider row.
     */
    @Override
    public Object getItem(int position) {
        // With sections of 3 and 2 entries, position 4 is the second header. Position 6 becomes 2
        // after subtracting 4, which gives that section's second entry.
        for (int i = 0; i < sections.size(); i++) {
            MvpdSection section = sections.get(i);
            int size = section.getCount();
            if (size == 0) {
                continue;
            }
            if (position == 0) {
                return headers.get(i);
            }
            if (position <= size) {
                return section.getItem(position - 1);
            }
            position -= size + 1;
        }
        return null;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public int getViewTypeCount() {
        return 2;
    }

    @Override
    public int getItemViewType(int position) {
        // A String means a header. The two view types let ListView recycle headers and provider
        // rows separately, so getView receives a matching convertView.
        return getItem(position) instanceof String ? TYPE_HEADER : TYPE_ITEM;
    }

    @Override
    public boolean areAllItemsEnabled() {
        return false;
    }

    @Override
    public boolean isEnabled(int position) {
        // Headers report disabled, so they take no clicks or selection; areAllItemsEnabled
        // returning false makes ListView ask about each position.
        return getItemViewType(position) == TYPE_ITEM;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        for (int i = 0; i < sections.size(); i++) {
            MvpdSection section = sections.get(i);
            int size = section.getCount();
            if (size == 0) {
                continue;
            }
            if (position == 0) {
                return headerView(headers.get(i), convertView);
            }
            if (position <= size) {
                return section.getView(position - 1, convertView, parent);
            }
            position -= size + 1;
        }
        // Positions past the end get an empty header row.
        return headerView("", convertView);
    }

    private View headerView(String title, View convertView) {
        TextView header;
        // Reuses only a TextView without a provider ViewHolder tag, that is, an earlier header;
        // anything else gets a newly styled header.
        if (convertView instanceof TextView && !(convertView.getTag() instanceof MvpdSection.ViewHolder)) {
            header = (TextView) convertView;
        } else {
            header = new TextView(context);
            // 6dp vertical and 12dp horizontal padding, converted to pixels: at density 2 these
            // are 12 px and 24 px.
            int pad = Math.round(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 6,
                    context.getResources().getDisplayMetrics()));
            header.setPadding(pad * 2, pad, pad * 2, pad);
            header.setTypeface(Typeface.DEFAULT_BOLD);
            header.setBackgroundColor(Color.LTGRAY);
            header.setTextColor(Color.DKGRAY);
            header.setLayoutParams(new AbsListView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT));
        }
        header.setText(title);
        return header;
    }
}
