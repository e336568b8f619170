/*
 * Shows a searchable list of MVPDs grouped into alphabetical sections and records the user's
 * choice in AdobePassManager. onCreate deserializes the providers from the "mvpd_data" list inside
 * the "mvpd_bundled_data" bundle extra and keeps only those whose id is on the manager's
 * whitelist. It groups them by each entry's section key. The TreeMap keeps sections in key order,
 * sortSections orders the entries inside each one, and createAdapter passes them to the list
 * adapter in that order; the search box then filters the adapter. Tapping a row stores the
 * matching provider as the selected MVPD, and back clears it; each path then finishes the
 * activity.
 */
package com.jalvilix.androidsdk.data.adobepass;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ListView;

import com.adobe.adobepass.accessenabler.models.Mvpd;
import com.jalvilix.androidsdk.R;
import com.jalvilix.androidsdk.util.AnvtLog;
import com.jalvilix.androidsdk.util.UtilityFunctions;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Map;
import java.util.TreeMap;

/**
 * AdobePassUI Activity that implements the MVPD selection using an alpha
 * character grouped ListView.
 * Part of the AccessEnabler integration.
 */
public class MvpdPickerActivity extends Activity {
  private static final String TAG = "MvpdPickerActivity";

  /** The mvpds. */
  ArrayList<Mvpd> mvpds;

  /** The list view. */
  ListView listView;

  /** An instance of the AdobePassManager. */
  AdobePassManager passManager;

  /** The alphabetically grouped Sections. */
  Map<String, ArrayList<MvpdEntry>> sections = new TreeMap<String, ArrayList<MvpdEntry>>();

  @Override
  public void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);

    setContentView(R.layout.mvpd_picker);
    this.passManager = AdobePassManager.getInstance();
    listView = findViewById(R.id.ap_listView);
    if (UtilityFunctions.isTablet(this)) {
      setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_SENSOR_LANDSCAPE);
    } else {
      setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_SENSOR_PORTRAIT);
    }

    Intent intent = this.getIntent();
    // The launching intent must carry this bundle with the "mvpd_data" string list, since both are
    // read here without checks.
    Bundle bundle = intent.getBundleExtra("mvpd_bundled_data");

    mvpds = new ArrayList<Mvpd>();
    passManager.getWhitelistedMvpds().size();
    ArrayList<String> whitelist = passManager.getWhitelistedMvpds();
    ArrayList<String> mvpdList = bundle.getStringArrayList("mvpd_data");
    for (String mvpdstring : mvpdList) {
      // A string that fails to deserialize leaves mv null, so only that provider is skipped and
      // the rest still load.
      Mvpd mv = null;
      try {
        mv = Mvpd.deserialze(mvpdstring);
      } catch (ClassNotFoundException cnfe) {
        AnvtLog.e(TAG, "Skipping mvdp due to deserialize error: " + cnfe.getMessage());
      } catch (IOException ioe) {
        AnvtLog.e(TAG, "Skipping mvdp due to deserialize error: " + ioe.getMessage());
      }
      // Providers whose id is not in the whitelist never enter mvpds or the sections, so they can
      // neither be shown nor selected.
      if (mv != null && whitelist.contains(mv.getId())) {
        mvpds.add(mv);
        addToSections(mv);
      }
    }

    //Group and sort sections.
    AnvtLog.d(TAG, "There are " + sections.size() + " mvpds on the list");
    sortSections();

    //create adapter
    final MvpdSectionAdapter adapter = createAdapter();
    listView.setAdapter(adapter);
    findViewById(R.id.adobe_pass_frame_back_button).setOnClickListener(new View.OnClickListener() {
                                                                         @Override
                                                                         public void onClick(View view) {
                                                                           AnvtLog.d(TAG, "back icon is pressed.");
                                                                           passManager.setSelectedMVPD(null);
                                                                           finish();
                                                                         }
                                                                       }
    );

    listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
      @Override
      public void onItemClick(AdapterView<?> parent, final View view, int position, long id) {
        // MvpdSection stores a ViewHolder in each row's tag, and its entry carries the id used to
        // find the full Mvpd.
        MvpdSection.ViewHolder holder = (MvpdSection.ViewHolder) view.getTag();
        MvpdEntry entry = holder.entry;
        // If no provider in mvpds matches, null is stored, which leaves the selection the same as
        // cancelling.
        passManager.setSelectedMVPD(findMvpdById(entry.getId()));
        finish();
      }
    });

    final EditText editText = findViewById(R.id.searchText);
    editText.addTextChangedListener(new TextWatcher() {
      @Override
      public void beforeTextChanged(CharSequence s, int start, int count, int after) {
      }

      @Override
      public void onTextChanged(CharSequence s, int start, int before, int count) {
        //filter the adapter
        adapter.filter(editText.getText().toString());
      }

      @Override
      public void afterTextChanged(Editable s) {

      }
    });
  }


  @Override
  public void onBackPressed() {
    AnvtLog.d(TAG, "android back button is pressed.");
    passManager.setSelectedMVPD(null);
    finish();
  }

  /**
   * Finds the corresponding Mvpd given an entry ID.
   *
   * @param id the entry id
   * @return the Mvpd
   */
  private Mvpd findMvpdById(String id) {
    // A linear scan in whitelist-filtered load order that returns the first match, or null once
    // the list is used up.
    for (Mvpd mvpd : mvpds) {
      if (mvpd.getId() == id) {
        return mvpd;
      }
    }
    return null;
  }

  /**
   * Adds the given MVPD to the sections.
   *
   * @param mvpd the Mvpd to add
   */
  private void addToSections(Mvpd mvpd) {
    // The section key comes from MvpdEntry, so the grouping rule is set there, not here.
    MvpdEntry entry = new MvpdEntry(mvpd.getId(), mvpd.getDisplayName());
    String sectionKey = entry.getSectionKey();
    // The first entry for a key creates its list and later entries are appended; a duplicate
    // provider string therefore shows up twice in the same section.
    if (sections.containsKey(sectionKey)) {
      sections.get(sectionKey).add(entry);
    } else {
      ArrayList<MvpdEntry> entries = new ArrayList<MvpdEntry>();
      entries.add(entry);
      sections.put(sectionKey, entries);
    }
  }

  /**
   * Sort sections (uses Collections.sort).
   */
  private void sortSections() {
    for (String sectionKey : sections.keySet()) {
      // Sorts each section's list in place using MvpdEntry's natural ordering; the sections are
      // already in order because they live in a TreeMap.
      Collections.sort(sections.get(sectionKey));
    }
  }


  /**
   * Creates the section adapter from the sections.
   *
   * @param <T> the generic type
   * @return the mvpd section adapter
   */
  private <T> MvpdSectionAdapter createAdapter() {
    // The adapter gets the application context, while each section gets this activity.
    MvpdSectionAdapter adapter = new MvpdSectionAdapter(this.getApplicationContext());
    // TreeMap keys come out in ascending String order, so a section "1" would come before "A", and
    // "A" before "B".
    for (String sectionKey : sections.keySet()) {
      ArrayList<MvpdEntry> entries = sections.get(sectionKey);
      adapter.addSection(sectionKey, new MvpdSection(this, entries));
    }
    return adapter;
  }

}
