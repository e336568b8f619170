/*
 * Inflates the alert inbox screen layout and builds its FragmentAlertInboxBinding, checking that
 * alert_text, empty_view, img_alert and list all exist. The first missing view found throws a
 * NullPointerException that names its resource. The root must be a SwipeRefreshLayout, because it
 * is cast to one when the binding is built. It mirrors the inflate(inflater, parent,
 * attachToParent) shape of generated view binding.
 */
package com.cylara.news.news.alertinbox

import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.constraintlayout.widget.Group
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import androidx.viewbinding.ViewBindings
import com.cylara.news.home.databinding.FragmentAlertInboxBinding
import com.nbcuni.telemundostation.telemundo51.R

internal object AlertInboxBindingInflater :
    (LayoutInflater, ViewGroup?, Boolean) -> FragmentAlertInboxBinding {
    override fun invoke(inflater: LayoutInflater, parent: ViewGroup?, attachToParent: Boolean): FragmentAlertInboxBinding {

        // Inflating with attachToRoot false always returns the layout's own root, so adding it by
        // hand below keeps `root` pointing at that root.
        val root = inflater.inflate(R.layout.fragment_alert_inbox,parent,false)
        if (attachToParent) {
            // Calling with attachToParent true and a null parent throws a NullPointerException
            // here.
            parent!!.addView(root)
        }

        val id = R.id.alert_text
        val alertText = ViewBindings.findChildViewById<TextView>(root, id)

        if (alertText == null) {
            val missingId = root.resources.getResourceName(id)
            throw NullPointerException("Missing required view with ID: ".plus(missingId))
        }

        val id1 = R.id.empty_view
        val emptyView = ViewBindings.findChildViewById<Group>(root, id1)

        if (emptyView == null) {
            val missingId = root.resources.getResourceName(id1)
            throw NullPointerException("Missing required view with ID: ".plus(missingId))
        }

        val id2 = R.id.img_alert
        val imgAlert = ViewBindings.findChildViewById<ImageView>(root, id2)

        if (imgAlert == null) {
            val missingId = root.resources.getResourceName(id2)
            throw NullPointerException("Missing required view with ID: ".plus(missingId))
        }

        val id3 = R.id.list
        val list = ViewBindings.findChildViewById<RecyclerView>(root, id3)

        // list is checked last, and success returns from inside the check; the code after it runs
        // only when list is missing.
        if (list != null) {
            return FragmentAlertInboxBinding(
                root as SwipeRefreshLayout,
                emptyView,
                list,
                root,
            )
        }

        val missingId = root.resources.getResourceName(id3)
        throw NullPointerException("Missing required view with ID: ".plus(missingId))
    }
}
