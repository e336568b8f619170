package com.cylara.news.onboarding

import com.google.android.gms.tasks.OnCompleteListener
import com.google.android.gms.tasks.Task
import com.cylara.news.other.NBCRemoteConfig

/**
 * TResult is never used; the task type is fixed to Boolean.
 */
internal class LaunchHomeActivityCompleteListener<TResult>(private val activity: OnBoardingActivity) : OnCompleteListener<Boolean> {

    // Apply the remote config test values, then navigate to home
    override fun onComplete(it: Task<Boolean>) {
        NBCRemoteConfig.updateTestValues(activity, it)
        activity.navigateToHome()
    }
}
