/*
 * Hosts a single GalleryFragment and picks its arguments from the launching intent on first
 * creation. If the intent carries an article with a network object id, the fragment loads the
 * gallery itself. Otherwise the gallery passed in the intent is forwarded along with its title,
 * starting position and section.
 */
package com.cylara.news.gallery

import android.os.Bundle
import android.view.View
import androidx.core.os.bundleOf
import com.cylara.news.core.extensions.ActivityBindingPropertyDelegate
import com.cylara.news.home.databinding.ActivityGalleryBinding
import com.cylara.news.model.Article
import com.cylara.news.network.model.Gallery
import com.nbcuni.telemundostation.telemundo51.R
import dagger.hilt.android.AndroidEntryPoint

@AndroidEntryPoint
class GalleryActivity : Hilt_GalleryActivity() {
    private val binding by ActivityBindingPropertyDelegate(this, ActivityGalleryBinding::inflate)

    public override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // This runs only on first creation, because after recreation the fragment manager restores
        // the existing fragment and adding here again would put a second one in the container.
        if (savedInstanceState == null) {
            supportFragmentManager.beginTransaction().apply {
                val args = intent.getParcelableExtra<Article>(ARGS_ARTICLE)
                val networkId = args?.networkObjectId
                val fragment = if (!networkId.isNullOrEmpty()) {
                    GalleryFragment().apply {
                        arguments = bundleOf(
                            ARGS_NETWORK_OBJECT_ID to networkId
                        )
                    }
                } else {
                    // Without a gallery extra, onCreate returns before commit, so no fragment is
                    // added at all.
                    val gallery = intent.getParcelableExtra<Gallery>(ARGS_GALLERY) ?: return
                    val title = intent.getStringExtra(ARGS_TITLE).orEmpty()
                    // When the extra is absent, the start position defaults to the first page, 0.
                    val selectedPosition = intent.getIntExtra(ARGS_SELECTED_POSITION, 0)
                    val section = intent.getStringExtra(ARGS_SECTION)

                    GalleryFragment().apply {
                        arguments = bundleOf(
                            ARGS_TITLE to title,
                            ARGS_GALLERY to gallery,
                            ARGS_SELECTED_POSITION to selectedPosition,
                            ARGS_SECTION to section,
                        )
                    }
                }

                add(R.id.gallery_fragment, fragment, "Gallery Fragment")
            }.commit()
        }
    }

    override fun getRootView(): View? {
        return binding?.root
    }

    /**
     * These key strings have the same values as the fragment's own constants, which is why the
     * fragment can read the bundle built here.
     */
    companion object {
        const val ARGS_ARTICLE = "args_article"
        const val ARGS_NETWORK_OBJECT_ID = "args_network_object_id"
        const val ARGS_TITLE = "args_title"
        const val ARGS_GALLERY = "args_gallery"
        const val ARGS_SELECTED_POSITION = "args_selected_position"
        const val ARGS_SECTION = "args_section"
    }
}
