package com.cylara.news.onboarding

import android.content.Context
import android.content.res.Resources
import androidx.lifecycle.LiveData
import com.google.android.material.chip.Chip
import com.cylara.news.R
import com.cylara.news.analytics.AnalyticsManager
import com.cylara.news.data.room.model.Tag
import com.cylara.news.interfaces.AlertCheckedCallback
import com.cylara.news.other.TwcAlertsViewModel
import com.cylara.news.other.UATagsManager
import com.cylara.news.viewmodel.NbcViewModel
import com.cylara.news.viewmodel.TagItemViewModel

class OnBoardingAlertsViewModel(private val context: Context, private val alertsCallBack: AlertCheckedCallback, private val onboardingViewModel: OnboardingViewModel?) : NbcViewModel() {


    /**
     * Loaded once on first use and reused for every bound row.
     */
    private val tagListFromXml: ArrayList<Tag> by lazy {
        UATagsManager.getInstance().tagsFromXml
    }

    // TWC Alerts
    fun getTwcAlertList () : Array<String> {
        return context.resources.getStringArray(R.array.twc_alert_settings_titles)
    }

    // News Alerts from UA
    fun getNewsAlertList () : LiveData<List<Tag>> {
        return UATagsManager.getInstance().tagsForThisRelease
    }

    // Create TWC items from XML
    private fun getTwcAlertsItems(twcTag: String) : TwcAlertsViewModel {
        val titles = context.resources.getStringArray(R.array.twc_alert_settings_titles)
        val secondaries = context.resources.getStringArray(R.array.twc_alert_settings_subtitles)
        val list = arrayListOf<TwcAlertsViewModel>()
        var index = 0
        for (i in titles.indices) {
            val twcVm = TwcAlertsViewModel()
            twcVm.title = titles[i]
            // Subtitles pair with titles by position, so the subtitles array must be at least as
            // long as the titles array.
            twcVm.subtitle = secondaries[i]

            //Update the Twc alert items list
            list.add(twcVm)

            // A title with no match leaves index at 0, so the first TWC item is returned;
            // duplicate titles resolve to the last match.
            if (twcTag == titles[i]) {
                index = i
            }
        }
        return list[index]
    }

    //Update the changes in item
    fun updateContent(dataIndex: OnboardingAlertsAdapter.DataIndex, tagList: List<Tag>, twcAlertsList : Array<String>?): TagItemViewModel {
        val tagItemViewModel : TagItemViewModel
        if (dataIndex.type == OnboardingAlertsAdapter.VIEW_TYPE_TAG_UA) {

            //Get the tag of UA alerts
            val tag = tagList[dataIndex.position]
            // indexOf uses Tag equality to swap the release tag for its XML counterpart; a tag
            // absent from the XML list gives -1 and this lookup throws.
            val xmlTag = tagListFromXml[tagListFromXml.indexOf(tag)]
            tagItemViewModel = TagItemViewModel(context, alertsCallBack, xmlTag, null)

        } else {

            //Get the Twc alerts from XML
            val twcAV = getTwcAlertsItems(twcAlertsList!![dataIndex.position])
            tagItemViewModel = TagItemViewModel(context, alertsCallBack,null, twcAV)
        }

        /*
          ** Used to check onboarding as we are using the tag viewmodel items**
          **to update the opcode or check the flow ,if the viewmodel item is from the onboarding**
         */
        tagItemViewModel.setIsFromOnBoarding(true)
        return tagItemViewModel
    }



    //Update the chip for the alerts
    fun designChipAlert(tagItemViewModel : TagItemViewModel, chip: Chip) {

        chip.text = tagItemViewModel.displayName
        // A choice made in onboarding shows until it is saved
        chip.isSelected = onboardingViewModel?.changedAlertsMap?.get(tagItemViewModel) ?: tagItemViewModel.isTagItemChecked

        // Apply the Styling to the Chip
        changeLayoutOfAlert(chip, chip.isSelected)

        //Clicking on the chip body toggles its selected status.
        chip.setOnClickListener {
            // The callback fires on every click, even when notifications are off and the chip does
            // not toggle.
            alertsCallBack.onAlertItemClicked()
            // Toggle and track only while notifications are enabled.
            if (OnboardingAlertsAdapter.areNotificationsEnabled){
                // Selection is read back from the chip itself, so the layout, map entry and opcode
                // all follow the state after the toggle.
                chip.isSelected = !chip.isSelected
                changeLayoutOfAlert(chip, chip.isSelected)
                // Requires a non-null onboardingViewModel once notifications are on; the map keeps
                // the latest state per item, so toggling twice overwrites rather than adds.
                onboardingViewModel!!.changedAlertsMap[tagItemViewModel] = chip.isSelected
                val opCode = if (chip.isSelected) "on - onboard" else "off - onboard"
                AnalyticsManager.getInstance().trackAction(anId = opCode, cp2 = "onboarding")
            }
        }
    }

    //Changing the chip view layout properties.
    private fun changeLayoutOfAlert(chip: Chip, chipSelected: Boolean) {
        //Update the selected state and the corresponding ui changes
        val resources: Resources = context.resources
        // The close icon is always shown; its drawable and tint mark the state instead.
        chip.isCloseIconVisible = true
        chip.setTextColor(resources.getColor(getChipTextColor(chipSelected), null))
        chip.chipBackgroundColor = resources.getColorStateList(getChipBackgroundColor(chipSelected), null)
        chip.closeIcon = resources.getDrawable(getChipCloseIcon(chipSelected), null)
        chip.closeIconTint = resources.getColorStateList(getChipCloseIconTint(chipSelected), null)

        //Clicking on the close icon toggles the selected status as well.
        chip.setOnCloseIconClickListener {
            //Simulate click event on chip main body
            chip.performClick()
        }
    }

    //Return resource for chip background color based on selection
    fun getChipBackgroundColor(selected: Boolean): Int {
        return if (selected)
            R.color.onboarding_alerts_selected
        else
            R.color.onboarding_alerts_unselected
    }

    //Return resource for chip close icon based on selection
    fun getChipCloseIcon(selected: Boolean): Int {
        return if (selected)
            R.drawable.onboarding_alerts_selected_icon
        else
            R.drawable.onboarding_alerts_unselected_icon
    }

    //Return resource for chip close icon tint based on selection
    fun getChipCloseIconTint(selected: Boolean): Int {
        return if (selected)
            R.color.white
        else
            R.color.onboarding_alerts_unselected_text
    }

    //Return resource for chip text color based on selection
    fun getChipTextColor(selected: Boolean): Int {
        return if (selected)
            R.color.white
        else
            R.color.onboarding_alerts_unselected_text
    }


}
