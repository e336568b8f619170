// Stand-in for the Urban Airship (Airship) 13 SDK (not served by any registry here): only what this app calls.
// A fragment listing the inbox messages (title and sent time, newest first) in a ListView with id
// android.R.id.list. Subclasses may inflate their own view instead; then they fill the list themselves.
package com.urbanairship.messagecenter;

import android.os.Bundle;
import android.text.format.DateUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ListView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.urbanairship.UAirship;
import com.urbanairship.richpush.RichPushInbox;
import com.urbanairship.richpush.RichPushMessage;

import java.util.ArrayList;
import java.util.List;

public class MessageListFragment extends Fragment {

    private MessageAdapter ownAdapter;
    private final RichPushInbox.Listener inboxListener = () -> {
        if (ownAdapter != null) {
            ownAdapter.refresh();
        }
    };

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // A bare ListView with two-line rows here; Airship's fragment inflates its own layout with
        // an empty view and pull-to-refresh.
        ListView listView = new ListView(inflater.getContext());
        listView.setId(android.R.id.list);
        ownAdapter = new MessageAdapter();
        listView.setAdapter(ownAdapter);
        return listView;
    }

    @Override
    public void onResume() {
        super.onResume();
        if (ownAdapter != null && UAirship.isFlying()) {
            UAirship.shared().getInbox().addListener(inboxListener);
            ownAdapter.refresh();
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        if (UAirship.isFlying()) {
            UAirship.shared().getInbox().removeListener(inboxListener);
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        ownAdapter = null;
    }

    private static final class MessageAdapter extends BaseAdapter {
        private List<RichPushMessage> messages = new ArrayList<>();

        void refresh() {
            // Reads only the local inbox; Airship's list also fetches messages from its servers.
            messages = UAirship.isFlying() ? UAirship.shared().getInbox().getMessages() : new ArrayList<>();
            notifyDataSetChanged();
        }

        @Override
        public int getCount() {
            return messages.size();
        }

        @Override
        public RichPushMessage getItem(int position) {
            return messages.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            View view = convertView != null ? convertView : LayoutInflater.from(parent.getContext())
                    .inflate(android.R.layout.simple_list_item_2, parent, false);
            RichPushMessage message = getItem(position);
            TextView title = view.findViewById(android.R.id.text1);
            TextView date = view.findViewById(android.R.id.text2);
            title.setText(message.getTitle());
            title.setAlpha(message.isRead() ? 0.6f : 1f);
            date.setText(DateUtils.getRelativeTimeSpanString(message.getSentDateMS()));
            return view;
        }
    }
}
