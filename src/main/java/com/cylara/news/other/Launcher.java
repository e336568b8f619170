/*
 * Static navigation helpers that turn a caller's request into a started screen or a fragment. Most
 * launchers build an explicit Intent for an in-app activity, attach string keys as extras and
 * start it, returning quietly when the activity is null. Others fire implicit Intents for share,
 * mail, dial, the store page and the app's system settings. The two getFragment overloads map a
 * numeric type code to the fragment that should render it, and the browser-fragment launchers swap
 * that fragment into R.id.nbcLayout.
 */
package com.cylara.news.other;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.provider.Settings;
import android.text.Html;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import com.cylara.news.R;
import com.cylara.news.activity.ArticleDetailActivity;
import com.cylara.news.activity.BrowserActivity;
import com.cylara.news.activity.ManageLocationActivity;
import com.cylara.news.activity.NbcActivity;
import com.cylara.news.fragment.ArticleFragment;
import com.cylara.news.fragment.BrowserFragment;
import com.cylara.news.fragment.ContactUsFragment;
import com.cylara.news.fragment.NbcFragment;
import com.cylara.news.fragment.SubmitMediaFragment;
import com.cylara.news.fragment.TermsFragment;
import com.cylara.news.fragment.TrafficFragment;
import com.cylara.news.gallery.GalleryDetailActivity;
import com.cylara.news.model.Article;
import com.cylara.news.model.Gallery;
import com.cylara.news.model.ItemModule;
import com.cylara.news.model.NavigationMenu;
import com.cylara.news.newnav.home.HomeActivity;
import com.cylara.news.newnav.section.SectionActivity;
import com.cylara.news.newnav.section.featurev2.FeatureV2Fragment;
import com.cylara.news.newnav.section.investigation.InvestigationsFragment;
import com.cylara.news.newnav.section.subsection.SubsectionFragment;
import com.cylara.news.newnav.section.topstories.TopStoriesFragment;
import com.cylara.news.tve.TveFragment;
import com.cylara.news.utils.DeviceInfo;
import com.cylara.news.utils.ManifestUtils;
import com.cylara.news.utils.StringUtils;
import com.cylara.news.utils.Toast;
import com.cylara.news.weather.forecast.WeatherFragment;

public class Launcher {
    /**
     * Private so the class is used only through its static methods.
     */
    private Launcher() {
    }

    /**
     * The gallery object and the map position travel as extras, so GalleryDetailActivity receives
     * both from its Intent rather than looking them up.
     */
    public static void launchMapGalleryActivity(NbcActivity activity, int positionOnMap, Gallery galleryMap) {
        if (activity == null) {
            return;
        }
        Intent intent = new Intent(activity, GalleryDetailActivity.class);
        intent.putExtra("extra_map_gallery", galleryMap);
        intent.putExtra("extra_position", positionOnMap);
        activity.startActivity(intent);
    }

    public static void launchLiveTv(NbcActivity activity) {
        // When the manifest flag is off nothing is started and the caller gets no signal.
        if (!ManifestUtils.getInstance().isWatchLiveTvEnabled()) return;
        Intent intent = new Intent(activity, HomeActivity.class);
        intent.putExtra("TVE_WATCH_LIVE_TV_NOW", true);
        activity.startActivity(intent);

    }

    /**
     * Both branches put the same two extras and differ only in target class; articleImpression
     * true forces the gallery screen whatever the type, e.g. articleType 5 with articleImpression
     * true opens GalleryDetailActivity.
     */
    public static void launchDetailActivity(NbcActivity activity, String articleId, String sectionKey, int articleType, boolean articleImpression) {
        if (activity == null) {
            return;
        }
        Intent intent;
        // type 11 is a photo gallery
        if (articleImpression || articleType == 11) {
            intent = new Intent(activity, GalleryDetailActivity.class);
            intent.putExtra("extra_article_id", articleId);
            intent.putExtra("extra_section_key", sectionKey);
        } else {
            intent = new Intent(activity, ArticleDetailActivity.class);
            intent.putExtra("extra_article_id", articleId);
            intent.putExtra("extra_section_key", sectionKey);
        }
        activity.startActivity(intent);
    }

    /**
     * Same routing as launchDetailActivity but keyed on Article.getType() with the id taken from
     * contentID, and with no impression override.
     */
    public static void launchDetailActivityForArticle(NbcActivity activity, String sectionKey, Article articles) {
        if (activity == null) {
            return;
        }
        Intent intent;
        if (articles.getType() == 11) {
            intent = new Intent(activity, GalleryDetailActivity.class);
            intent.putExtra("extra_article_id", articles.contentID);
            intent.putExtra("extra_section_key", sectionKey);
        } else {
            intent = new Intent(activity, ArticleDetailActivity.class);
            intent.putExtra("extra_article_id", articles.contentID);
            intent.putExtra("extra_section_key", sectionKey);
        }
        activity.startActivity(intent);
    }

    /**
     * The sectionKey argument is what goes under extra_article_id, and the target is always
     * ArticleDetailActivity with extra_is_taboola_article set to true.
     */
    public static void launchDetailActivityForTaboolaOrganicArticle(NbcActivity activity, String sectionKey) {
        if (activity == null) {
            return;
        }
        Intent intent;

        intent = new Intent(activity, ArticleDetailActivity.class);
        intent.putExtra("extra_article_id", sectionKey);
        intent.putExtra("extra_is_taboola_article", true);


        activity.startActivity(intent);
    }

    public static void launchBrowserActivity(NbcActivity activity, String url) {
        //launch browser activity
        if (activity == null || StringUtils.isEmpty(url)) {
            // A url that StringUtils.isEmpty rejects starts nothing.
            return;
        }
        Intent intent = new Intent(activity, BrowserActivity.class);
        intent.putExtra("url", url);
        activity.startActivity(intent);
    }

    /**
     * Started from a Fragment rather than an activity so the result can come back to it.
     */
    public static void launchBrowserActivityForDAI(Fragment fragment, String url, String adTrackingUrl) {
        //launch browser activity
        if (fragment == null || StringUtils.isEmpty(url)) {
            return;
        }
        Intent intent = new Intent(fragment.getActivity(), BrowserActivity.class);
        intent.putExtra("url", url);
        intent.putExtra("ad_tracking_url", adTrackingUrl);
        intent.putExtra("is_dai_data", true);
        // Using startActivityForResult with TveFragment.DAI_AD_REQUEST means the fragment's result
        // callback sees that request code when BrowserActivity finishes.
        fragment.startActivityForResult(intent, TveFragment.DAI_AD_REQUEST);
    }

    public static void launchStandAloneSection(NbcActivity activity, ItemModule item) {
        // Nothing happens when type is empty or equals "other" in any case; "link" (any case, e.g.
        // "LINK") opens the location as a browser URL, and every other type goes through a
        // NavigationMenu to SectionActivity.
        if (!StringUtils.isEmpty(item.type) && !item.type.equalsIgnoreCase("other")) {
            if (item.type.equalsIgnoreCase("link")) {
                launchBrowserActivity(activity, item.location);
            } else {
                // Only these six fields are copied from the ItemModule; anything else on
                // NavigationMenu keeps its default.
                NavigationMenu navigationItem = new NavigationMenu();
                navigationItem.location = item.location;
                navigationItem.trackingName = item.trackingName;
                navigationItem.setType(item.type);
                navigationItem.pageTitle = item.pageTitle;
                navigationItem.appTitle = item.appTitle;
                navigationItem.title = item.title;
                launchFeatureActivity(activity, navigationItem);

            }
        }
    }

    public static void launchFeatureActivity(NbcActivity activity, NavigationMenu navigationItem) {
        // SectionActivity builds the Intent, so extras for the section screen are defined there,
        // not here.
        activity.startActivity(SectionActivity.Companion.getIntent(activity, navigationItem));
    }

    /**
     * Like launchDetailActivityForArticle, but the whole Article also goes under
     * extra_sponsored_article so the target gets the object itself, not just its id.
     */
    public static void launchStandaloneActivity(NbcActivity activity, Article articles, String sectionKey) {
        if (activity == null) {
            return;
        }
        Intent intent;
        if (articles.getType() == 11) {
            intent = new Intent(activity, GalleryDetailActivity.class);
            intent.putExtra("extra_sponsored_article", articles);
            intent.putExtra("extra_article_id", articles.contentID);
            intent.putExtra("extra_section_key", sectionKey);
        } else {
            intent = new Intent(activity, ArticleDetailActivity.class);
            intent.putExtra("extra_sponsored_article", articles);
            intent.putExtra("extra_article_id", articles.contentID);
            intent.putExtra("extra_section_key", sectionKey);
        }
        activity.startActivity(intent);

    }


    public static void launchBrowserActivityWithTitle(NbcActivity activity, String url, String title) {
        if (activity == null) {
            return;
        }
        Intent intent = new Intent(activity, BrowserActivity.class);
        intent.putExtra("url", url);
        // The title is stored under the extra key "Settings".
        intent.putExtra("Settings", title);
        activity.startActivity(intent);
    }

    public static void launchBrowserActivityForContent(ArticleFragment fragment, Article articles) {
        // A detached fragment has no activity to build the Intent from, so it is skipped.
        if (fragment == null || fragment.getActivity() == null) {
            return;
        }
        Intent intent = new Intent(fragment.getActivity(), BrowserActivity.class);
        // The whole Article goes under the key "navigationID".
        intent.putExtra("navigationID", articles);
        fragment.startActivity(intent);

    }

    public static void launchShareActivity(NbcActivity activity, String subject, String shearURLTitle) {
        if (activity == null) {
            return;
        }
        Intent i = new Intent();
        // Implicit ACTION_SEND with a text/plain type; unlike the mail launchers there is no
        // handler check before starting.
        i.setAction(Intent.ACTION_SEND);
        i.putExtra(Intent.EXTRA_SUBJECT, subject);
        i.putExtra(Intent.EXTRA_TEXT, shearURLTitle);
        i.setType("text/plain");
        activity.startActivity(i);
    }

    public static void launchMailActivity(NbcActivity activit, String to, String subject) {
        if (activit == null) {
            return;
        }
        Intent intent = new Intent();
        intent.setAction(Intent.ACTION_SENDTO);
        // The mailto URI is formed by plain string concatenation of the address and subject.
        intent.setData(Uri.parse("mailto:" + to + "?subject=" + subject));
        // Starting only when a handler resolves avoids ActivityNotFoundException on devices
        // without a mail app.
        if (isActivityAvailable(intent, activit))
            activit.startActivity(intent);
    }

    public static void launchMailActivityWithBody(NbcActivity activit, String to, String subject, String text) {
        if (activit == null) {
            return;
        }
        Intent intent = new Intent();
        intent.setAction(Intent.ACTION_SENDTO);
        // The body is parsed as HTML, so EXTRA_TEXT carries styled text rather than the raw
        // markup.
        intent.putExtra(Intent.EXTRA_TEXT, Html.fromHtml(text));
        intent.setData(Uri.parse("mailto:" + to + "?subject=" + subject));
        if (isActivityAvailable(intent, activit))
            activit.startActivity(intent);
    }

    private static boolean isActivityAvailable(final Intent intent, NbcActivity activity) {
        // True only when both arguments are non-null and at least one activity matches; MATCH_ALL
        // asks the package manager not to filter the matches.
        return intent != null && activity != null && activity.getPackageManager().queryIntentActivities(intent, PackageManager.MATCH_ALL).size() > 0;

    }

    public static void openEmail(String to, NbcActivity activity) {
        // The to string is parsed as-is, so it must already be a complete URI including its
        // scheme; a null activity just makes isActivityAvailable return false.
        Intent intent = new Intent(Intent.ACTION_SENDTO, Uri.parse(to));

        if (isActivityAvailable(intent, activity)) {
            activity.startActivity(intent);
        }

    }

    public static void launchCallActivity(NbcActivity activity, String number) {
        if (activity == null || StringUtils.isEmpty(number)) {
            return;
        }
        if (DeviceInfo.canMakeCalls()) {
            Intent callIntent = new Intent();
            // ACTION_DIAL opens the dialer with the number filled in; it does not place the call.
            callIntent.setAction(Intent.ACTION_DIAL);
            // A bare number gets the tel: scheme prepended, so "5551234" becomes "tel:5551234";
            // one already starting with tel: is used unchanged.
            if (!number.startsWith("tel:")) {
                number = "tel:" + number;
            }
            callIntent.setData(Uri.parse(number));
            activity.startActivity(callIntent);
        } else {
            // Shown instead of starting anything when DeviceInfo reports the device cannot make
            // calls.
            Toast.makeToast(activity, "Device does not support phone calls");
        }
    }

    public static void launchPlayStoreLink(NbcActivity activity) {
        if (activity == null) {
            return;

        }
        final String appPackageName = activity.getPackageName(); // getPackageName() from Context or Activity object
        Uri storeUri = Uri.parse("market://details?id=" + appPackageName.trim());
        Intent storeIntent = new Intent(Intent.ACTION_VIEW, storeUri);
        // These flags open the store in its own new task that is not kept in the back stack.
        storeIntent.addFlags(Intent.FLAG_ACTIVITY_NO_HISTORY |
                Intent.FLAG_ACTIVITY_NEW_DOCUMENT |
                Intent.FLAG_ACTIVITY_MULTIPLE_TASK);
        try {
            activity.startActivity(storeIntent);
        } catch (ActivityNotFoundException anfe) {
            activity.startActivity(new Intent(Intent.ACTION_VIEW,
                    Uri.parse("https://play.google.com/store/apps/details?id=" + appPackageName.trim())));
        }
    }

    public static void launchLocationActivity(NbcActivity activity, boolean isAutoClose) {
        if (activity == null) {
            return;

        }
        Intent intent = new Intent(activity, ManageLocationActivity.class);
        // The auto-close choice is passed under ARGS_IS_AUTO_CLOSE.
        intent.putExtra("ARGS_IS_AUTO_CLOSE", isAutoClose);
        activity.startActivity(intent);
    }

    public static void launchBrowserFragment(NbcActivity activity, String url) {
        if (activity == null) {
            return;
        }
        FragmentManager fm = activity.getSupportFragmentManager();
        BrowserFragment browserFragment = BrowserFragment.Companion.newInstance(url);
        // Replaces whatever is in R.id.nbcLayout, tagged with the fragment's toString(); plain
        // commit() throws IllegalStateException if the activity state is already saved.
        fm.beginTransaction().replace(R.id.nbcLayout, browserFragment, browserFragment.toString()).commit();
    }

    public static void launchBrowserFragmentForContent(NbcActivity activity, Article items) {
        if (activity == null) {
            return;
        }
        FragmentManager fm = activity.getSupportFragmentManager();

        // A finishing activity gets no transaction; commitAllowingStateLoss lets it run even after
        // state is saved, accepting that it may be lost on restore.
        if (!activity.isFinishing()) {
            NbcFragment nbcFragment;
            // Titles matching either terms string resource, compared ignoring case, get
            // TermsFragment; every other title gets BrowserFragment.
            if (StringUtils.equalsIgnoreCase(items.title, activity.getString(R.string.terms_of_service)) || StringUtils.equalsIgnoreCase(items.title, activity.getString(R.string.terms_of_use))) {
                nbcFragment = TermsFragment.Companion.newInstance(items);
            } else {
                nbcFragment = BrowserFragment.Companion.newInstance(items);
            }
            fm.beginTransaction().replace(R.id.nbcLayout, nbcFragment, nbcFragment.toString()).commitAllowingStateLoss();
        }
    }

    /*Return fragment according to type */
    public static NbcFragment getFragment(Article items) {
        // Unlisted types fall to the default, e.g. type 11 returns a BrowserFragment on the
        // article's shareURL.
        switch (items.getType()) {
            case 2:
            case 3:
            case 13:
            case 23:
                return SubsectionFragment.Companion.newInstance(items);
            case 8:
            case 9:
            case 10:
            case 12:
            case 14:
            case 17:
            case 19:
            case 20:
            case 21:
                return ArticleFragment.Companion.newInstance(items);
            case 99:
                return SubmitMediaFragment.Companion.newInstance();
            case 33:
                return FeatureV2Fragment.newInstance(items);
            default:
                return BrowserFragment.Companion.newInstance(items.shareURL);
        }
    }

    /**
     * Uses a different code table from the Article overload: 1, 7, 22, 24 and 35 are recognized
     * here, and the default opens items.location in a BrowserFragment.
     */
    public static NbcFragment getFragment(NavigationMenu items) {
        // Every case either returns directly or assigns this before break, so the initial null is
        // always overwritten.
        NbcFragment fragment = null;

        switch (items.getType()) {
            case 2:
            case 3:
                fragment = SubsectionFragment.Companion.newInstance(items);
                break;
            case 13:
                fragment = SubsectionFragment.Companion.newInstance(items);
                break;
            case 23:
                fragment = SubsectionFragment.Companion.newInstance(items);
                break;
            case 1:
                fragment = TopStoriesFragment.newInstance(items);
                break;
            case 7:
                return ContactUsFragment.Companion.newInstance(items);
            case 24:
                return WeatherFragment.newInstance();
            case 35:
                // Only the location string is passed to TrafficFragment, not the menu item.
                return TrafficFragment.Companion.newInstance(items.location);
            case 22:
                return InvestigationsFragment.newInstance(items);
            case 33:// check for Feature link V2
                return FeatureV2Fragment.newInstance(items);
            case 99:
                return SubmitMediaFragment.Companion.newInstance();
            default:
                fragment = BrowserFragment.Companion.newInstance(items.location);
                break;
        }
        return fragment;
    }

    /**
     * Generic over any Activity, it opens this app's own details page in system settings via a
     * package: URI.
     */
    public static <T extends Activity> void launchSettingsScreen(T activity) {
        Intent intent = new Intent();
        intent.setAction(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
        intent.addCategory(Intent.CATEGORY_DEFAULT);
        intent.setData(Uri.parse("package:" + activity.getPackageName()));
        // NEW_TASK starts the settings screen in its own task; NO_HISTORY and EXCLUDE_FROM_RECENTS
        // keep it out of the back stack and the recents list.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.addFlags(Intent.FLAG_ACTIVITY_NO_HISTORY);
        intent.addFlags(Intent.FLAG_ACTIVITY_EXCLUDE_FROM_RECENTS);
        activity.startActivity(intent);
    }

    public static void launchWeatherFromTopStories(NbcActivity activity) {
        Intent intent = new Intent(activity, HomeActivity.class);
        // HomeActivity is started with only the boolean GO_TO_WEATHER extra.
        intent.putExtra("GO_TO_WEATHER", true);
        activity.startActivity(intent);
    }


}
