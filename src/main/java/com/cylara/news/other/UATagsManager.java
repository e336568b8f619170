/*
 * Keeps the device's Airship channel tags in step with the alert tags defined in an XML resource
 * and the user's choices. A single lazily built instance parses R.xml.tags once, and
 * initializeCustomTags then reads stored tags from AlertTagRepository through a one-shot LiveData
 * observer. On that read it merges user preferences into the parsed tags, either migrated from
 * older SharedPreferences flags when nothing is stored yet or copied from the stored rows, then
 * saves them, validates them and adds or removes channel tags to match. The parsed list is shared
 * mutable state, and getTagsFromXml exposes that same list.
 */
package com.cylara.news.other;

import android.content.Context;
import android.content.res.XmlResourceParser;
import android.preference.PreferenceManager;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.Observer;

import com.cylara.news.NbcNews;
import com.cylara.news.R;
import com.cylara.news.data.room.AlertTagRepository;
import com.cylara.news.data.room.model.Tag;
import com.cylara.news.utils.AlertUtils;
import com.cylara.news.utils.SharedPreferences;
import com.urbanairship.UAirship;
import com.urbanairship.channel.TagEditor;
import com.urbanairship.channel.TagGroupsEditor;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;

import org.xmlpull.v1.XmlPullParserException;

public class UATagsManager {

    private static final String LOG_TAG = UATagsManager.class.getSimpleName();
    /**
     * Created once under the lock in getInstance.
     */
    private static UATagsManager instance;
    /**
     * Filled once in the constructor, then mutated in place by initializeCustomTags and
     * syncWithDb; getTagsFromXml returns this same reference, so callers see those updates.
     */
    private ArrayList<Tag> tagsListFromXml;
    private static final String PREF_CUSTOM_TAGS_ENABLED = "UA_custom_tags_enabled";
    /**
     * validateTags counts enabled and deselected tags together against this limit.
     */
    private static final int MAX_NUMBER_OF_CUSTOM_TAGS = 10;

    private static final String TAG_NEWS = "news";
    private static final String TAG_WEATHER = "weather";

    private static final String TAG_POST_TAGS = "post-tags";
    private static final String TAG_GROUP_CONTENT_CATEGORIES = "content-categories";
    private static final String TAG_GROUP_SETTINGS = "settings";

    /**
     * Keys for flags that the remove methods and the first-run migration clear once they have been
     * handled.
     */
    private static final String PREF_POST_TAGS_ENABLED = "is_post_tags_enabled";
    private static final String PREF_NEWS_WEATHER_ALERTS_ENABLED = "is_push_initialized";
    private static final String PREF_IS_NEWS_PUSH_NOTIFICATION_ENABLED = "is_news_push_notification_enabled";


    private AlertTagRepository alertTagRepository;

    private UATagsManager() {
        // Parsing runs here, so the application instance from NbcNews must already exist when
        // getInstance is first called.
        tagsListFromXml = parseTagsFromXml();
        alertTagRepository = new AlertTagRepository();
    }

    /**
     * Synchronized so concurrent first calls cannot build two instances.
     */
    public static synchronized UATagsManager getInstance() {
        if (instance == null) {
            instance = new UATagsManager();
        }
        return instance;
    }


    public void removePostTags() {
        TagGroupsEditor tagGroupsEditor = UAirship.shared().getChannel().editTagGroups();
        // Removes the post-tags tag from the settings group, then clears its local flag.
        tagGroupsEditor.removeTag(TAG_GROUP_SETTINGS, TAG_POST_TAGS);
        tagGroupsEditor.apply();
        SharedPreferences.getInstance().clear(PREF_POST_TAGS_ENABLED);
    }

    public void removeContentCategories() {

        TagGroupsEditor tagGroupsEditor = UAirship.shared().getChannel().editTagGroups();
        // Both content-category tags go in one editor, so a single apply sends them together.
        tagGroupsEditor.removeTag(TAG_GROUP_CONTENT_CATEGORIES, TAG_NEWS);
        tagGroupsEditor.removeTag(TAG_GROUP_CONTENT_CATEGORIES, TAG_WEATHER);
        tagGroupsEditor.apply();
        SharedPreferences.getInstance().clear(PREF_NEWS_WEATHER_ALERTS_ENABLED);
    }

    public void initializeCustomTags() {
        SharedPreferences nbcPushPrefs = SharedPreferences.getInstance();
        LiveData<List<Tag>> tagDbLiveData = alertTagRepository.getAllTags();


        // observeForever needs no lifecycle owner but, as with any LiveData observe call, must be
        // made on the main thread.
        tagDbLiveData.observeForever(new Observer<List<Tag>>() {
            @Override
            public void onChanged(List<Tag> tags) {
                // Removing itself on the first delivery makes the merge run once per call; later
                // database changes, including the saveTags below, do not trigger it again.
                tagDbLiveData.removeObserver(this);

                // No stored tags means a first run, so the old preference flags are migrated; an
                // absent flag reads as true.
                if (tags == null || tags.isEmpty()) {
                    // 1. Retrieve local SharedPreferenceFlags and set them inside tagList
                    boolean userPreferenceForNews = nbcPushPrefs.getBoolean(PREF_IS_NEWS_PUSH_NOTIFICATION_ENABLED, true);
                    boolean userPreferenceForWeather = nbcPushPrefs.getBoolean(AlertUtils.Companion.getALERT_MARKET(), true);

                    for (int i = 0; i < tagsListFromXml.size(); i++) {
                        Tag tagFromList = tagsListFromXml.get(i);

                        // Only news and weather tags that are enabled in the XML take the old
                        // flags, and each flag is cleared once copied so it is never read again;
                        // every other tag starts on.
                        if (tagFromList.getName().equals(TAG_NEWS) && tagFromList.isEnabled()) {
                            tagFromList.setUserPreferenceEnable(userPreferenceForNews);
                            nbcPushPrefs.clear(PREF_IS_NEWS_PUSH_NOTIFICATION_ENABLED);

                        } else if (tagFromList.getName().equals(TAG_WEATHER) && tagFromList.isEnabled()) {
                            tagFromList.setUserPreferenceEnable(userPreferenceForWeather);
                            nbcPushPrefs.clear(AlertUtils.Companion.getALERT_MARKET());

                        } else {
                            tagFromList.setUserPreferenceEnable(true);
                        }
                    }

                } else {
                    // Tags are already stored in the database
                    syncWithDb(tags);
                }


                // Runs on both branches, so the merged preferences are stored before the channel
                // is touched.
                alertTagRepository.saveTags(tagsListFromXml);

                // Tags disabled in the XML appear in neither list, so their channel tags are left
                // as they are.
                HashSet<Tag> enabledList = getEnabledTagsList();
                ArrayList<Tag> disabledList = getDisabledTagsList();

                // Throws IllegalArgumentException from inside onChanged before any channel edit
                // when the rules fail.
                validateTags(enabledList, disabledList);

                enableCustomTags(NbcNews.Companion.getNbcNews(), enabledList);
                refreshCustomTags(disabledList);
            }
        });
    }

    public LiveData<List<Tag>> getTagsForThisRelease() {
        return alertTagRepository.getTagForThisRelease();
    }

    //2. Apply the user preferences stored in the database to the tags from xml
    private void syncWithDb(List<Tag> tags) {

        for (Tag tagFromList : tagsListFromXml) {
            tagFromList.setUserPreferenceEnable(true);
            for (Tag tagFromDb : tags) {
                if (tagFromDb.getId().equals(tagFromList.getId())) {
                    tagFromList.setUserPreferenceEnable(tagFromDb.getUserPreferenceEnable());

                    break;
                }
            }
        }
    }

    private HashSet<Tag> getEnabledTagsList() {
        ArrayList<Tag> enabledTagArrayList = new ArrayList<>();
        for (Tag tag : tagsListFromXml) {
            if (tag.isEnabled() && tag.getUserPreferenceEnable()) {
                enabledTagArrayList.add(tag);
            }
        }
        // Copied into a HashSet, so the list order is not kept.
        return new HashSet<>(enabledTagArrayList);
    }


    private ArrayList<Tag> getDisabledTagsList() {
        ArrayList<Tag> disabledTagArrayList = new ArrayList<>();
        for (Tag tag : tagsListFromXml) {
            if (tag.isEnabled() && !tag.getUserPreferenceEnable()) {
                disabledTagArrayList.add(tag);
            }
        }
        return disabledTagArrayList;
    }


    public ArrayList<Tag> getTagsFromXml() {
        return tagsListFromXml;
    }

    private ArrayList<Tag> parseTagsFromXml() {
        ArrayList<Tag> tagsList = new ArrayList<>();
        Tag tag = null;

        XmlResourceParser xmlResourceParser = NbcNews.Companion.getNbcNews().getResources().getXml(R.xml.tags);
        // Starting at -1 matches no case, so the first pass only advances the parser to its first
        // event.
        int event = -1;
        try {
            while (event != XmlResourceParser.END_DOCUMENT) {
                String name;
                switch (event) {
                    case XmlResourceParser.START_TAG:
                        name = xmlResourceParser.getName();
                        switch (name) {
                            case "tag":
                                tag = new Tag();
                                // The first attribute of each tag element, whatever its name, is
                                // read as a boolean defaulting to false.
                                tag.setEnabled(xmlResourceParser.getAttributeBooleanValue(0, false));
                                break;
                            case "id":
                                // Each child element advances one event to reach its text node
                                // before reading it.
                                xmlResourceParser.next();
                                // A non-numeric id throws NumberFormatException, which the catch
                                // below does not cover, so it propagates out of the constructor.
                                tag.setId(Integer.parseInt(xmlResourceParser.getText()));
                                break;
                            case "name":
                                xmlResourceParser.next();
                                tag.setName(xmlResourceParser.getText());
                                break;
                            case "displayName":
                                xmlResourceParser.next();
                                tag.setDisplayName(xmlResourceParser.getText());
                                break;
                            case "description":
                                xmlResourceParser.next();
                                tag.setDescription(xmlResourceParser.getText());
                                break;
                        }
                        break;
                    case XmlResourceParser.END_TAG:
                        name = xmlResourceParser.getName();
                        if (name.equals("tag")) {
                            // A tag is added only at its closing element, after all its children
                            // have been read.
                            tagsList.add(tag);
                        }
                        break;
                }
                event = xmlResourceParser.next();
            }
        } catch (XmlPullParserException | IOException e) {
            // On an XML or IO exception the tags parsed so far are still returned.
            e.printStackTrace();
        }
        return tagsList;
    }


    private void enableCustomTags(Context context, HashSet<Tag> tagHashSetFromList) {
        // Every enabled tag name is added in one editor and sent with a single apply.
        TagEditor tagEditor = UAirship.shared().getChannel().editTags();

        for (Tag tag : tagHashSetFromList) {
            tagEditor.addTag(tag.getName());
        }

        tagEditor.apply();

        // The custom-tags flag is written to Android's default preferences, not to the app's
        // SharedPreferences wrapper used elsewhere in this class.
        android.content.SharedPreferences pref = PreferenceManager.getDefaultSharedPreferences(context);
        android.content.SharedPreferences.Editor editor = pref.edit();
        editor.putBoolean(PREF_CUSTOM_TAGS_ENABLED, true);
        editor.apply();
    }


    private void refreshCustomTags(ArrayList<Tag> disabledTagArrayList) {
        if (disabledTagArrayList == null) {
            return;
        }

        TagEditor tagEditor = UAirship.shared().getChannel().editTags();

        for (Tag tag : disabledTagArrayList) {
            // Only names currently on the channel are removed; a null list returns without any
            // edit.
            if (UAirship.shared().getChannel().getTags().contains(tag.getName()))
                tagEditor.removeTag(tag.getName());
        }

        tagEditor.apply();
    }

    private void validateTags(HashSet<Tag> tags, ArrayList<Tag> deselectedTags) {
        boolean isNewsTagPresent = false;
        boolean isWeatherTagPresent = false;

        // e.g. 6 enabled plus 5 deselected gives 11, which is over the limit of 10 and throws.
        int size = tags.size() + deselectedTags.size();

        if (size > MAX_NUMBER_OF_CUSTOM_TAGS) {
            throw new IllegalArgumentException("Maximum of custom tags supported is only "
                    + MAX_NUMBER_OF_CUSTOM_TAGS + " but received " + size);
        }

        // Each loop stops early once both names are found; a match in either list counts.
        for (Tag tag : tags) {
            if (tag.getName().equalsIgnoreCase(TAG_NEWS)) {
                isNewsTagPresent = true;
            }

            if (tag.getName().equalsIgnoreCase(TAG_WEATHER)) {
                isWeatherTagPresent = true;
            }

            if (isNewsTagPresent && isWeatherTagPresent) {
                break;
            }
        }

        for (Tag tag : deselectedTags) {
            if (tag.getName().equalsIgnoreCase(TAG_NEWS)) {
                isNewsTagPresent = true;
            }

            if (tag.getName().equalsIgnoreCase(TAG_WEATHER)) {
                isWeatherTagPresent = true;
            }

            if (isNewsTagPresent && isWeatherTagPresent) {
                break;
            }
        }

        // Both the news and the weather tag, compared ignoring case, must be among the enabled or
        // deselected tags.
        if (!(isNewsTagPresent && isWeatherTagPresent)) {
            throw new IllegalArgumentException("Tags must contain NEWS and WEATHER");
        }
    }

}
