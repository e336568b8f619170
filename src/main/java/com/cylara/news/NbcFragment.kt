/*
 * Saves each subclass from writing its own inflation code. The subclass passes its binding's
 * inflate function to the constructor, and the fragment keeps the result only while a view exists.
 */
package com.cylara.news

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.viewbinding.ViewBinding

/**
 * Base of the later-version screens that use a view binding: the binding is inflated with the
 * given function in onCreateView and dropped with the view.
 */
abstract class NbcFragment<VB : ViewBinding>(
    private val inflate: (LayoutInflater, ViewGroup?, Boolean) -> VB
) : Fragment() {

    /**
     * Nullable so the old views can be released while the fragment lives on. binding reads it with
     * !!, which throws when it is null.
     */
    private var viewBinding: VB? = null

    /** The binding of the current view; only valid between onCreateView and onDestroyView. */
    val binding: VB
        get() = viewBinding!!

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        // attachToParent is false because the fragment manager adds the returned root to the
        // container itself.
        val newBinding = inflate(inflater, container, false)
        viewBinding = newBinding
        return newBinding.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Dropped after super, so a fragment kept on the back stack does not hold its old view
        // tree.
        viewBinding = null
    }

    /** Goes back as the system back key would. */
    fun onBackPressed() {
        requireActivity().onBackPressedDispatcher.onBackPressed()
    }
}
