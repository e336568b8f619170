/*
 * Maps the content-type names found in feeds and menus to type numbers, and answers the type
 * questions used by list rows and detail screens: media badges, indicator icons and whether a page
 * opens on a video. getTypeFromString is the single entry point for names, and getType builds on
 * it; the other checks read Article.getType and the lead media. fireDartPixel and
 * fetchContentFromNetwork send asynchronous requests through ApiClient's service. The first marks
 * the article so its pixel is requested once. The second loads one article, stores it in Global
 * under the push-notification key and then reports it to an ArticleUtilsListener.
 */
package com.cylara.news.utils;

import android.content.Context;
import android.graphics.Typeface;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.StyleSpan;

import com.cylara.news.NbcNews;
import com.cylara.news.R;
import com.cylara.news.api.ApiClient;
import com.cylara.news.data.repository.InMemoryArticleCache;
import com.cylara.news.model.Article;
import com.cylara.news.model.ItemModule;
import com.cylara.news.model.NavigationMenuModule;
import com.cylara.news.model.NavigationMenu;
import com.cylara.news.model.PushResult;
import com.cylara.news.model.manifest.AppBaseUrls;
import com.cylara.news.model.manifest.Manifest;
import com.cylara.news.other.Global;
import com.cylara.news.other.UrlHelper;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import okhttp3.ResponseBody;
import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Content-type codes and small helpers shared by the article lists and detail screens.
 *
 * <p>Content types are numbers (1 news, 2/3/13/23 section pages, 5 live TV, 7 contact, 8-21
 * article pages, 10 video, 11 gallery, 22 investigations, 24 weather, 33 feature, 35 traffic,
 * 99 UGC ...). Feeds and menus name them by their type name; {@link #getTypeFromString} turns a
 * name into its number.
 */
public final class ArticleUtils {

    private static final String LOG_TAG = ArticleUtils.class.getSimpleName();

    /**
     * Type names, matched without regard to case or surrounding blanks. The tab-bar keys
     * ("news", "livetv", "weather-forcast", "alert-inbox", "settings") name the same screens.
     */
    private static final Map<String, Integer> TYPES = new HashMap<>();

    static {
        // Keys are stored in lower case without outer blanks, because getTypeFromString trims and
        // lower-cases the name with Locale.US before the lookup; a key with capitals or padding
        // would never match.
        TYPES.put("news", 1);
        TYPES.put("section", 2);
        TYPES.put("subsection", 3);
        TYPES.put("livetv", 5);
        TYPES.put("contact", 7);
        TYPES.put("sponsored-article", 8);
        TYPES.put("article", 9);
        TYPES.put("video", 10);
        TYPES.put("gallery", 11);
        TYPES.put("live-video", 12);
        TYPES.put("feature-subsection", 13);
        TYPES.put("blog-post", 14);
        TYPES.put("custom-html", 15);
        TYPES.put("html-article", 16);
        TYPES.put("sponsored-video", 17);
        TYPES.put("opinion", 19);
        TYPES.put("live-blog-post", 20);
        TYPES.put("story", 21);
        TYPES.put("investigations", 22);
        TYPES.put("investigation-series", 23);
        TYPES.put("weather", 24);
        // This spelling and "weather" both resolve to 24, so the tab-bar key and the feed name
        // open the same screen.
        TYPES.put("weather-forcast", 24);
        TYPES.put("live-blog", 27);
        // The space is part of the key; trimming removes only outer blanks, so "map gallery"
        // matches but "map-gallery" does not.
        TYPES.put("map gallery", 28);
        TYPES.put("weather-module", 32);
        TYPES.put("feature", 33);
        TYPES.put("traffic", 35);
        TYPES.put("alert-inbox", 36);
        TYPES.put("settings", 37);
        TYPES.put("ugc", 99);
    }

    /** Type of the custom display ad pages put between gallery images. */
    private static final int TYPE_CUSTOM_DISPLAY_AD = 31;

    /** First src attribute of the DART pixel markup. */
    private static final Pattern DART_PIXEL_SRC = Pattern.compile("(?:src|SRC)\\s*=\\s*([\\\"'])?([^ \\\\\"']*)");

    private ArticleUtils() {
    }

    /**
     * Result of {@link #fetchContentFromNetwork}.
     */
    public interface ArticleUtilsListener {
        /**
         * Receives the loaded article wrapped as an ARTICLE result, already stored under the push
         * key.
         */
        void onSuccess(PushResult pushResult);

        /**
         * Called when the manifest base url or the content id is missing, and when the request
         * fails on the network.
         */
        void onFailure(Throwable t);

        /**
         * Called when the server answered with a non-2xx status or an empty body.
         */
        void onFailure(Response<?> response);
    }

    /**
     * The type number of a type name: a name of the table above, the custom display ad type
     * (string resource type_custom_display_ad), or a plain number; 0 for null or unknown names.
     */
    public static int getTypeFromString(String typeName) {
        if (typeName == null) {
            return 0;
        }
        // Example: " Video " becomes "video" and resolves to 10. Locale.US keeps the lower-casing
        // independent of the app locale that LocaleManager forces.
        String name = typeName.trim().toLowerCase(Locale.US);
        Integer type = TYPES.get(name);
        if (type != null) {
            return type;
        }
        // Checked only after the table misses; the resource text is trimmed and compared ignoring
        // case, and reading it needs the application instance from NbcNews.
        if (name.equalsIgnoreCase(NbcNews.Companion.getNbcNews().getString(R.string.type_custom_display_ad).trim())) {
            return TYPE_CUSTOM_DISPLAY_AD;
        }
        // Last resort for names made of digits, e.g. "24" gives 24; what other text yields depends
        // on StringUtils.toInt.
        return StringUtils.toInt(name);
    }

    /**
     * The type number of a navigation menu item, from its type name.
     */
    public static int getType(NavigationMenu navigationMenu) {
        // A null menu item gives 0, the same as an unknown name.
        return navigationMenu == null ? 0 : getTypeFromString(navigationMenu.getTypeName());
    }

    /**
     * Galleries (11) and videos (10, live 12) get a media indicator.
     */
    public static boolean isTypeMedia(int type) {
        // Map galleries (28) are not counted here, although getTypeIndicatorIcon gives them the
        // photos icon.
        return type == 10 || type == 11 || type == 12;
    }

    /**
     * The small type icon of a list item: photos for galleries, play for videos; with
     * includeLeadMedia also play for an article whose lead media is a video. 0 means no icon.
     */
    public static int getTypeIndicatorIcon(Article article, boolean includeLeadMedia) {
        if (article == null) {
            return 0;
        }
        int type = article.getType();
        // Checked first, so a gallery whose lead media is a video still shows the photos icon.
        if (type == 11 || type == 28) {
            return R.drawable.black_photos_icon;
        }
        // The lead-media test runs only when includeLeadMedia is set; an embed in
        // liveAppVideoEmbed alone gets no icon here.
        if (type == 10 || type == 12 || (includeLeadMedia && hasLeadVideo(article))) {
            return R.drawable.black_play_icon;
        }
        return 0;
    }

    /**
     * True when the article page starts with a video: a video or live video article, or an
     * article whose lead media is a video or a live embed.
     */
    public static boolean isVideoArticle(Article article) {
        // Expects a non-null article. Unlike getTypeIndicatorIcon, this also counts a live embed
        // as a video start.
        int type = article.getType();
        return type == 10 || type == 12 || hasLeadVideo(article) || hasIFrameContent(article);
    }

    /**
     * True when the lead media brings its own player as an embed (an iframe in
     * liveAppVideoEmbed).
     */
    public static boolean hasIFrameContent(Article article) {
        // leadMedia is null-checked first, and an empty embed string counts as no embed.
        return article.leadMedia != null && StringUtils.isNonEmpty(article.leadMedia.liveAppVideoEmbed);
    }

    /**
     * True for a video article itself (a page of the video hub), not a story with a video.
     */
    public static boolean isVideoHubArticle(Article article) {
        return article.getType() == 10;
    }

    private static boolean hasLeadVideo(Article article) {
        // Any lead media with a non-empty extID is treated as a video.
        return article.leadMedia != null && StringUtils.isNonEmpty(article.leadMedia.extID);
    }

    /**
     * The bold "sponsored" label put in front of sponsored titles.
     */
    public static SpannableString getSponsoredIndicatorText(Context context) {
        // Upper-casing uses the default locale, which LocaleManager sets to the app language.
        String text = context.getString(R.string.sponsored).toUpperCase(Locale.getDefault());
        SpannableString indicator = new SpannableString(text);
        // The bold span covers the whole text, from 0 to its length.
        indicator.setSpan(new StyleSpan(Typeface.BOLD), 0, text.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        return indicator;
    }

    /**
     * Requests the DART pixel of a sponsored article (the first src url of its dartPixel markup)
     * once; the article is marked so later binds do not request it again.
     */
    public static void fireDartPixel(Article article) {
        // Returns at once for a null article, for an article already fired, and for an article
        // without pixel markup.
        if (article == null || article.isDartPixelFire || StringUtils.isEmpty(article.dartPixel)) {
            return;
        }
        // find() takes the first match only. Group 2 is the value after the optional opening
        // quote, and it stops at a space, backslash or quote.
        Matcher matcher = DART_PIXEL_SRC.matcher(article.dartPixel);
        if (!matcher.find() || StringUtils.isEmpty(matcher.group(2))) {
            return;
        }
        // Set before the request is enqueued, so a second bind while the request is still running
        // does not send it again, and a failed request is not repeated.
        article.isDartPixelFire = true;
        ApiClient.INSTANCE.getNbcApiService().getDartPixel(matcher.group(2)).enqueue(new Callback<ResponseBody>() {
            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                // Only the request matters.
            }

            @Override
            public void onFailure(Call<ResponseBody> call, Throwable t) {
                // The message may be null; Log turns it into "null".
                Log.e(LOG_TAG, t.getMessage());
            }
        });
    }

    /**
     * Loads one content item by its content id from the manifest's content url
     * (app-base-urls.content with "%@" replaced by the id) and reports it as an ARTICLE
     * PushResult; an unsuccessful or empty reply goes to onFailure(Response), a network failure
     * to onFailure(Throwable).
     */
    public static void fetchContentFromNetwork(String contentId, final ArticleUtilsListener listener) {
        Manifest manifest = ManifestUtils.getInstance().getManifest();
        AppBaseUrls appBaseUrls = manifest != null ? manifest.getAppBaseUrls() : null;
        // Either missing piece is reported synchronously on the calling thread. The listener must
        // be non-null, because every path calls it without a check.
        if (appBaseUrls == null || contentId == null) {
            listener.onFailure(new IllegalStateException("No content url for " + contentId));
            return;
        }
        // getContent puts the id into the content url template, and the result passes through
        // makeValidUrl before the request.
        final String url = UrlHelper.INSTANCE.makeValidUrl(appBaseUrls.getContent(contentId));
        ApiClient.INSTANCE.getNbcApiService().getArticle(url).enqueue(new Callback<Article>() {
            @Override
            public void onResponse(Call<Article> call, Response<Article> response) {
                Article article = response.body();
                // A 2xx reply with a null body is treated as a failure and goes to
                // onFailure(Response).
                if (response.isSuccessful() && article != null) {
                    // The detail screens open it under the push key and look it up there.
                    ItemModule itemModule = new ItemModule();
                    // singletonList cannot be changed, so the ArrayList copy gives whoever reads
                    // the module a list it can modify.
                    itemModule.items = new ArrayList<>(Collections.singletonList(article));
                    NavigationMenuModule module = new NavigationMenuModule();
                    module.modules = new ArrayList<>(Collections.singletonList(itemModule));
                    // Stored before onSuccess, so a screen opened from the listener finds the
                    // article under the push key; the module holds one item module that holds this
                    // one article.
                    Global.getInstance().putArticles(InMemoryArticleCache.KEY_PUSH_NOTIFICATION, module);
                    PushResult pushResult = new PushResult();
                    pushResult.article = article;
                    pushResult.resultType = PushResult.Type.ARTICLE;
                    listener.onSuccess(pushResult);
                } else {
                    listener.onFailure(response);
                }
            }

            @Override
            public void onFailure(Call<Article> call, Throwable t) {
                // Network errors and body conversion errors arrive here, not in onResponse.
                listener.onFailure(t);
            }
        });
    }
}
