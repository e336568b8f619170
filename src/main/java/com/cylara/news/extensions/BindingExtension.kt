package com.cylara.news.extensions

import android.graphics.Typeface
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.databinding.BindingAdapter
import com.facebook.drawee.view.SimpleDraweeView
import com.cylara.news.view.CurrentConditionsLayout

/**
 * Binding Adapter for [ImageView] to load image from drawable resource id into given image view.
 * @param imageDrawable [Int] Drawable resource id which will get loaded into the image view.
 * */
@BindingAdapter("android:src")
fun ImageView.loadImage(imageDrawable: Int){
    setImageResource(imageDrawable)
}

/**
 * Binding Adapter for [SimpleDraweeView] to load image from url into given image view.
 * @param imageUrl [String] url of the image which will get loaded into the simple drawee view.
 * */
@BindingAdapter("imageUri")
fun SimpleDraweeView.loadImage(imageUrl: String?){
    setImageURI(imageUrl)
}

/**
 * Feeds the float straight to the drawee, so layouts size the image from width and this ratio.
 */
@BindingAdapter("viewAspectRatio")
fun SimpleDraweeView.loadImage(aspectRatio: Float){
    setAspectRatio(aspectRatio)
}

/**
 * Expects a color resource id, not an ARGB value; it is resolved against the view's context.
 */
@BindingAdapter("backgroundColor")
fun View.backgroundColor(color: Int){
    setBackgroundColor(ContextCompat.getColor(context, color))
}

/**
 * The family name is looked up at runtime; an unknown name falls back to the default typeface.
 */
@BindingAdapter("fontFamily")
fun TextView.setFontFamily(fontFamily: String){
    typeface = Typeface.create(fontFamily, Typeface.NORMAL)
}

/**
 * Lets a layout toggle night-mode styling on CurrentConditionsLayout through data binding.
 */
@BindingAdapter("state_night_mode_enabled")
fun CurrentConditionsLayout.setStateNightModeEnabled(enableNightMode: Boolean){
    setNightModeEnabled(enableNightMode)
}
