package com.cylara.news.feedback

import android.view.View
import com.cylara.news.model.Article
import com.cylara.news.model.manifest.Manifest
import com.cylara.news.utils.SharedPreferences

object EnjoyDialogHelper {

    const val STATE_FIRST_TIME = "STATE_FIRST_TIME"
    const val STATE_RATE = "STATE_RATE"
    const val STATE_FEEDBACK = "STATE_FEEDBACK"
    const val STATE_ANSWER_NONE = "STATE_ANSWER_NONE"

    /**
     * Init enjoy popup set up
     *
     * @param prefs
     */
    fun initEnjoyingPopUpSetUp(prefs: SharedPreferences) {
        // Writes defaults only when no state is stored yet, so later launches keep their count and
        // state.
        val userOpinionState = prefs.getString("USER_OPINION_STATE", null)
        if (userOpinionState == null) {
            //initial count state
            prefs.put("app_visit_count", 0)
            prefs.put("USER_OPINION_STATE", STATE_FIRST_TIME)
        }
    }

    /**
     * Can show enjoy pop up
     *
     * @param visitCount
     * @param status
     * @param manifest
     * @return true - can and show this enjoy popup
     */
    fun canShowEnjoyPopUp(visitCount: Int, status: String?, manifest: Manifest): Boolean {
        // Each state is compared against its own manifest threshold using equality, not >=; a null
        // or unknown status always returns false.
        when (status) {
            STATE_FIRST_TIME -> if (visitCount == manifest.enjoyPopupFirstTimeCount) {
                return true
            }
            STATE_ANSWER_NONE -> if (visitCount == manifest.enjoyPopupAnsNoneCount) {
                return true
            }
            STATE_RATE -> if (visitCount == manifest.enjoyPopupAnsRateCount) {
                return true
            }
            STATE_FEEDBACK -> if (visitCount == manifest.enjoyPopupAnsFeedbackCount) {
                return true
            }
        }

        return false
    }

    /**
     * A null status counts as not first time.
     */
    fun isFirstTime(userOpinionStatus: String?): Boolean {
        return userOpinionStatus == STATE_FIRST_TIME
    }


    /**
     * Reset visit count
     *
     * When app visit count hits below conditions reset it
     *  - app first count
     *  - app answer none count
     *  - app answer rate/feedback count
     */
    fun resetVisitCount(prefs: SharedPreferences) {
        prefs.put("app_visit_count", 0)
    }

    /**
     * Get dismiss button visibility
     *
     * @param manifest
     * @return returns one of [View.VISIBLE] or [View.GONE]
     */
    fun  getDismissButtonVisibility(manifest: Manifest): Int {
        // Must match the condition used when attaching the click listener, or a visible button
        // would do nothing.
        return if (manifest.isEnjoyPopupShowDismiss) {
            View.VISIBLE
        } else {
            View.GONE
        }
    }

    /**
     * Update user opinion state
     *
     * @param prefs
     * @param state
     */
    fun updateUserOpinionState(prefs: SharedPreferences, state: String) {
        prefs.put("USER_OPINION_STATE", state)
    }

    /**
     * Get formatted page name
     *
     * @param pageName [pageName] to be processed
     * @param prefs [SharedPreferences] instance
     * @return formatted page name
     */
    fun getFormattedPageName(pageName: String, prefs: SharedPreferences): String {
        // A missing state reads as "", which counts as not first time, so the indicator is "(s) ".
        val isFirstTime = isFirstTime(prefs.getString("USER_OPINION_STATE", ""))
        val displayCountIndicator = getPopupDisplayCountIndicator(isFirstTime)
        return displayCountIndicator + pageName
    }

    /***
     * Should show feedback on this article or not
     */
    fun canShowFeedbackDialog(article: Article?): Boolean {
        // Returns true only for these article types; a null article gives false because every
        // comparison is against null.
        return article?.type == 9 ||
                article?.type == 14 ||
                article?.type == 10 ||
                article?.type == 12 ||
                article?.type == 21 ||
                article?.type == 27 ||
                article?.type == 19
    }

    /**
     * Get popup display count indicator
     *
     * @param isFirstTime [isFirstTime] to be processed
     * @return String - based on these values '(f)' or '(s)' is returned. These indicators are used to identify First time prompt or next time prompt
     */
    fun getPopupDisplayCountIndicator(isFirstTime: Boolean) = if (isFirstTime) "(f) " else "(s) "
}
