/*
 * Binds the alert-settings row, where a tap opens the weather alert screen. The tap does this only
 * when the view's context is a ManageLocationActivity; otherwise it is ignored.
 */
package com.cylara.news.viewholder

import android.view.View
import com.cylara.news.activity.ManageLocationActivity
import com.cylara.news.databinding.AlertSettingsBinding
import com.cylara.news.view.NbcRecyclerView

class AlertSettingsViewHolder(binding: AlertSettingsBinding) :
    NbcRecyclerView.ViewHolder(binding), View.OnClickListener {

    init {
        binding.alertSettings.setOnClickListener(this)
    }

    override fun onClick(v: View) {
        if (v.context is ManageLocationActivity) {
            (v.context as ManageLocationActivity).showWeatherAlertFragment()
        }
    }
}
