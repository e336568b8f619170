/*
 * Implements data binding's Observable on an AndroidViewModel. It keeps a PropertyChangeRegistry
 * that is created when the first callback is added. Adding and removing callbacks lock on the
 * model, and notifications read the registry under the same lock.
 */
package com.cylara.news.viewmodel

import android.app.Application
import android.content.Context
import androidx.databinding.Observable
import androidx.databinding.PropertyChangeRegistry
import androidx.lifecycle.AndroidViewModel

/**
 * Base AndroidViewModel that data-binding layouts can observe: notifyChange refreshes every bound
 * property, notifyPropertyChanged one BR field. A Context is accepted for its application.
 */
open class NbcAndroidViewModel(application: Application) : AndroidViewModel(application), Observable {

    /**
     * The application context must be an Application, or this cast throws.
     */
    constructor(context: Context) : this(context.applicationContext as Application)

    @Transient
    private var callbacks: PropertyChangeRegistry? = null

    override fun addOnPropertyChangedCallback(callback: Observable.OnPropertyChangedCallback) {
        synchronized(this) {
            val registry = callbacks ?: PropertyChangeRegistry().also { callbacks = it }
            registry.add(callback)
        }
    }

    override fun removeOnPropertyChangedCallback(callback: Observable.OnPropertyChangedCallback) {
        synchronized(this) {
            callbacks?.remove(callback)
        }
    }

    /**
     * Tells the bindings that every property of this model may have changed.
     */
    open fun notifyChange() {
        // Only the read of the registry is locked, so callbacks run outside the lock. Field id 0
        // is data binding's code for all properties, and with no registry nothing is notified.
        synchronized(this) { callbacks }?.notifyCallbacks(this, 0, null)
    }

    /**
     * Tells the bindings that the property with the given BR id changed.
     */
    open fun notifyPropertyChanged(fieldId: Int) {
        synchronized(this) { callbacks }?.notifyCallbacks(this, fieldId, null)
    }
}
