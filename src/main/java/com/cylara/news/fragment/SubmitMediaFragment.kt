/*
 * Collects a media submission form (title, description, category-driven tags, email, name, phone,
 * terms switch and one photo or video) and uploads it as a multipart request. Choosing a file asks
 * for storage permission, shows a source dialog of type 3, and its result opens either the
 * document picker or the camera; onActivityResult then records the file and shows a thumbnail.
 * Submitting runs validateInput, flips the view flipper forward, builds a field map and runs
 * UploadTask off the main thread. The outcome dialog's type 1 result resets the form after a
 * success. isUploading spans the upload, so onViewCreated can restore the disabled upload screen
 * when the view is rebuilt.
 */
package com.cylara.news.fragment

import android.Manifest
import android.app.Activity
import android.content.Context
import android.content.Intent
import android.graphics.drawable.BitmapDrawable
import android.media.ThumbnailUtils
import android.net.Uri
import android.os.AsyncTask
import android.os.Bundle
import android.os.Environment
import android.provider.MediaStore
import android.text.Spannable
import android.text.SpannableStringBuilder
import android.text.TextPaint
import android.text.method.LinkMovementMethod
import android.text.style.ClickableSpan
import android.util.Patterns
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import android.view.inputmethod.InputMethodManager
import android.widget.AdapterView
import android.widget.ArrayAdapter
import android.widget.Spinner
import android.widget.TextView

import androidx.core.content.ContextCompat
import androidx.core.content.FileProvider
import androidx.databinding.DataBindingUtil

import com.cylara.news.R
import com.cylara.news.analytics.AnalyticsManager
import com.cylara.news.analytics.overlays.OverlayAction
import com.cylara.news.api.ApiClient
import com.cylara.news.databinding.SubmitMediaFragmentLayoutBinding
import com.cylara.news.model.Category
import com.cylara.news.other.Launcher
import com.cylara.news.other.NbcErrorResponseCaller
import com.cylara.news.other.UrlHelper
import com.cylara.news.utils.DeviceInfo
import com.cylara.news.utils.FileUtils
import com.cylara.news.utils.ManifestUtils
import com.cylara.news.utils.MultipartUtility
import com.cylara.news.utils.PermissionUtils

import java.io.File
import java.io.IOException
import java.net.HttpURLConnection
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

/**
 * Allows us to submit photos or video
 */

class SubmitMediaFragment : NbcFragment(), View.OnClickListener, NbcDialogFragment.OnDialogResultListener {
    /**
     * The file that is uploaded. It comes from the camera path or from a resolved picker path, and
     * remove_media clears it. submitValues force-unwraps it, so it relies on validateInput's
     * file-name check having passed.
     */
    private var mediaFile: File? = null
    /**
     * Written only by validateInput, and only when the email field is non-empty. An empty email
     * leaves the old value, but validateInput then returns false anyway.
     */
    private var isEmailValid: Boolean = false
    /**
     * Absolute path of the chosen media. createMediaFile sets it before the camera starts, and the
     * picker branch sets it after. onActivityResult reads it to build mediaFile and the video
     * thumbnail.
     */
    private var currentMediaPath: String? = null
    /**
     * Content URI passed to the camera as EXTRA_OUTPUT. It is copied into selectedImageUri only
     * when the camera returns RESULT_OK.
     */
    private var outputFileUri: Uri? = null
    /**
     * Cleared at the start of every onActivityResult. When non-null it drives the thumbnail, and
     * onViewCreated uses it to redraw the thumbnail during an upload.
     */
    private var selectedImageUri: Uri? = null

    /**
     * True from UploadTask.onPreExecute until onPostExecute. onBackPressed returns it, and
     * onViewCreated uses it to show the in-progress state again.
     */
    private var isUploading: Boolean = false

    lateinit var binding: SubmitMediaFragmentLayoutBinding

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Resize for the keyboard and keep it hidden when the screen opens. The same mode is
        // applied again when the upload state is restored.
        activity?.window?.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE or WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN)

    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        binding = DataBindingUtil.inflate(inflater, R.layout.submit_media_fragment_layout, container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Setting text of clickable
        binding.termsOfServiceText.movementMethod = LinkMovementMethod.getInstance()
        // Appends the two links to the text the layout supplies. It runs once per view creation,
        // so the text does not collect duplicates.
        setTermsPrivacyTextClickableSpan()
        // Categories are fetched once and kept in global.categories. Later views fill the spinner
        // straight from that cache without another request.
        if (global.categories == null) {
            getCategoryItemsFromServer()
        } else {
            setCategoryItems()
        }
        // Only a checked switch restores the normal background. Unchecking it leaves whatever
        // background validateInput last set.
        binding.termsOfServiceSwitch.setOnCheckedChangeListener { _, isChecked ->
            if (isChecked)
                binding.termsOfServiceLayout.setBackgroundColor(getColor(R.color.submit_media_terms_view_bg_color))
        }
        binding.titleEditText.requestFocus()

        binding.chooseFile.setOnClickListener(this)
        binding.submitButton.setOnClickListener(this)
        binding.removeMedia.setOnClickListener(this)
        // The view was rebuilt while UploadTask is still running. This redraws the thumbnail,
        // moves the flipper to its next child and disables input, matching what submitValues had
        // shown.
        if (isUploading && selectedImageUri != null) {
            binding.thumbnail.setImageDrawable(BitmapDrawable(resources, FileUtils.getBitmapThumbnail(activity!!, selectedImageUri!!)))
            binding.viewFlipper.showNext()
            binding.mediaDetails.visibility = View.VISIBLE
            binding.chooseFile.visibility = View.GONE
            setViewsEnabled(false)
            activity?.window?.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE or WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN)

        }
        // Tracked both here and in setUserVisibleHint, because the visibility hint may arrive
        // before or after the view exists.
        if (isAdded && userVisibleHint) {
            AnalyticsManager.getInstance().trackOverlayAsAction(OverlayAction("UGC: Submit Form"))
        }
    }

    private fun getCategoryItemsFromServer() {
        ApiClient.getNbcApiService().getCategories(ManifestUtils.getInstance().manifest.appUrls.ugcTemplets).enqueue(object : Callback<ArrayList<Category>> {
            override fun onResponse(call: Call<ArrayList<Category>>, response: Response<ArrayList<Category>>) {
                val category = response.body()
                if (response.isSuccessful && category != null) {
                    // The response can arrive after the fragment is detached. getString and the
                    // view would then be unusable, so the result is dropped and the cache stays
                    // unset.
                    if (activity == null || !isAdded) {
                        return
                    }
                    global.categories = category

                    // Inserts a placeholder at index 0. setCategoryItems treats position 0 as "no
                    // category", so real categories start at position 1.
                    val noneCategory = Category()
                    noneCategory.name = getString(R.string.submit_media_none)
                    global.categories?.add(0, noneCategory)
                    // The spinner is filled as soon as the view exists, whether or not the
                    // fragment is visible yet.
                    if (view != null) {
                        setCategoryItems()
                    }
                } else {
                    NbcErrorResponseCaller.logError(call.request().url.toString(), response)
                }
            }

            override fun onFailure(call: Call<ArrayList<Category>>, t: Throwable) {
                NbcErrorResponseCaller.logError(call.request().url.toString(), t)
            }
        })
    }

    private fun setCategoryItems() {
        val spinner: Spinner = binding.categorySpinner
        // A null cache gives an empty adapter, so the spinner shows nothing until the request
        // fills it.
        spinner.adapter = ArrayAdapter(requireContext(), R.layout.submit_media_spinner_list_item,
                global.categories
                        ?: ArrayList<Category>())
        spinner.setSelection(0)

        spinner.onItemSelectedListener = object : AdapterView.OnItemSelectedListener {
            override fun onItemSelected(parent: AdapterView<*>, view: View, position: Int, id: Long) {
                // The spinner's selected view is assumed to be a TextView, since the list item
                // layout supplies it.
                val textView: TextView? = spinner.selectedView as TextView?
                textView?.apply {
                    setPaddingRelative(0, 0, 0, DeviceInfo.getValuesInPixel(10))
                    // Position 0 shows the "category" label in the hint colour and clears the
                    // tags. Any other position copies that category's keywords into tags, trimmed
                    // of spaces and control characters. For example, position 2 fills tags from
                    // global.categories[2].
                    if (position == 0) {
                        text = getString(R.string.category)
                        setTextColor(getColor(R.color.submit_photos_videos_edit_text_holder_color))
                        binding.tagsEditText.setText(null as String?)
                    } else {
                        val tag = global.categories?.get(position)?.keywords
                        binding.tagsEditText.setText(tag?.trim { it <= ' ' })
                    }
                }
            }

            override fun onNothingSelected(parent: AdapterView<*>) {
                //empty Method
            }
        }
    }

    override fun setUserVisibleHint(isVisibleToUser: Boolean) {
        super.setUserVisibleHint(isVisibleToUser)
        // Visible and attached: record the form view. Otherwise, hide the keyboard from whichever
        // view holds focus so it does not stay open on another page.
        if (isAdded && userVisibleHint) {
            AnalyticsManager.getInstance().trackOverlayAsAction(OverlayAction("UGC: Submit Form"))
        } else
            if (activity != null && activity!!.currentFocus != null) {
                (activity!!.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager).hideSoftInputFromWindow(activity!!.currentFocus!!.windowToken, 0)
            }
    }

    override fun onClick(view: View) {
        when (view.id) {
            // Storage read permission is requested with code 14. Only a grant opens the media
            // source dialog.
            R.id.choose_file -> requestRuntimePermission(Manifest.permission.READ_EXTERNAL_STORAGE, 14, object : PermissionUtils.PermissionListener {
                override fun onPermissionGranted(permission: String) {

                    // 3: media source selection dialog
                    showDialog(null, 3)
                }

                override fun onPermissionDenied(permission: String, isDeniedPermanently: Boolean) {
                    // A plain denial does nothing. A permanent denial offers a dialog whose
                    // positive answer opens the app's system settings page.
                    if (isDeniedPermanently)
                        PermissionUtils.showPermissionDeniedDialog(activity, permission, childFragmentManager, object : NbcDialogFragment.OnDialogResultListener {
                            override fun onResult(callerId: Int, response: Boolean, argument: Any?) {
                                if (response) {
                                    PermissionUtils.startInstalledAppDetailsActivity(activity)
                                }
                            }
                        })
                }

                override fun onPermissionDenied(permissions: Array<String>, isDeniedPermanently: Boolean) {
                    // this method is for multiple permissions
                }
            })

            R.id.submit_button -> {
                val validateInput = validateInput()
                // Three outcomes. Everything valid goes to the upload. If every other check passes
                // but the email format is wrong, the email error is shown. Any other failure shows
                // the general message. Example: all fields filled and email "abc" gives
                // validateInput true and isEmailValid false, so the email error dialog appears.
                if (validateInput && isEmailValid) {
                    binding.viewFlipper.showNext()
                    submitValues()
                } else {
                    if (validateInput) {
                        showDialog(getString(R.string.submit_media_valid_email_error_tag), 1)
                    } else {
                        showDialog(getString(R.string.submit_media_error_notification_message), 1)
                    }
                    AnalyticsManager.getInstance().trackOverlayAsAction(OverlayAction("UGC: Submit Error"))
                }
            }
            // This hides the preview and clears mediaFile and the file name text, so validateInput
            // sees no file.
            R.id.remove_media -> {
                mediaFile = null
                binding.fileName.setText("")
                binding.mediaDetails.visibility = View.GONE
                binding.thumbnail.setImageDrawable(null)
                binding.chooseFile.visibility = View.VISIBLE
            }
        }
    }

    private fun submitValues() {
        val data = HashMap<String, String>()
        data.put(KEY_TITLE, binding.titleEditText.text.toString())
        data.put(KEY_DESCRIPTION, binding.descEditText.text.toString())
        data.put(KEY_TAGS, binding.tagsEditText.text.toString())
        data.put(KEY_EMAIL, binding.emailEditText.text.toString())
        data.put(KEY_CREDIT, binding.nameEditText.text.toString())
        data.put(KEY_PHONE, binding.telephoneEditText.text.toString())
        // Safe to unwrap only because validateInput required a non-empty file name. That name is
        // set together with mediaFile in onActivityResult.
        data.put(KEY_FILENAME, mediaFile!!.name)
        data.put(KEY_VENDOR_ID, VENDOR_ID)
        data.put(KEY_PARTITION_ID, ManifestUtils.getInstance().manifest.ugcPartitionId)
        // Inputs stay disabled until a failed upload or the success dialog's onResult enables them
        // again.
        setViewsEnabled(false)
        UploadTask(data, mediaFile!!).execute()
    }

    /**
     * Every check runs, with no early return, so each failing field is coloured at once. A bad
     * email format clears only isEmailValid, while an empty email clears isValidInput. Title,
     * email, name, terms and a chosen file are required; description, tags and phone are not
     * checked.
     */
    private fun validateInput(): Boolean {
        val activity = activity ?: return false
        val color = ContextCompat.getColor(activity, R.color.submit_photos_videos_edit_text_holder_color)
        val errorColor = ContextCompat.getColor(activity, R.color.edit_error)
        var isValidInput: Boolean
        if (binding.titleEditText.getText().length > 0) {
            binding.titleEditText.setHintTextColor(color)
            isValidInput = true
        } else {
            binding.titleEditText.setHintTextColor(errorColor)
            isValidInput = false
        }

        if (binding.emailEditText.getText().length > 0) {

            if (!Patterns.EMAIL_ADDRESS.matcher(binding.emailEditText.getText()).matches()) {
                isEmailValid = false
                binding.emailEditText.setHintTextColor(errorColor)

            } else {
                isEmailValid = true
                binding.emailEditText.setHintTextColor(color)
            }
        } else {
            binding.emailEditText.setHintTextColor(errorColor)
            isValidInput = false
        }

        if (binding.nameEditText.getText().length > 0) {
            binding.nameEditText.setHintTextColor(color)
        } else {
            binding.nameEditText.setHintTextColor(errorColor)
            isValidInput = false
        }

        if (binding.termsOfServiceSwitch.isChecked) {
            binding.termsOfServiceLayout.setBackgroundColor(ContextCompat.getColor(activity, R.color.submit_media_terms_view_bg_color))
        } else {
            binding.termsOfServiceLayout.background = ContextCompat.getDrawable(activity, R.drawable.submit_media_terms_of_service_error_background)
            isValidInput = false
        }

        // The file check reads the displayed file name, not mediaFile. The single space set in
        // onActivityResult therefore counts as a chosen file.
        if (binding.fileName.text.length > 0) {
            binding.chooseFile.setTextColor(ContextCompat.getColor(activity, R.color.accent_color))
        } else {
            binding.chooseFile.setTextColor(errorColor)
            isValidInput = false
        }
        return isValidInput
    }

    private fun setTermsPrivacyTextClickableSpan() {

        val termsOfService = getString(R.string.submit_media_terms_of_service_end_text)
        val privacyPolicy = getString(R.string.submit_media_privacy_policy)
        val and = getString(R.string.and_text)
        val termsSpannableString = SpannableStringBuilder(termsOfService)
        val privacySpannableString = SpannableStringBuilder(privacyPolicy)

        // Each span opens an in-app browser page with an upper-cased title. Its colour is navy
        // blue, without underline.
        val termsOfServicesClickableSpan = object : ClickableSpan() {
            override fun onClick(widget: View) {

                Launcher.launchBrowserActivityWithTitle(nbcActivity, UrlHelper.makeValidUrl(ManifestUtils.getInstance().manifest.appUrls.settingsTermsOfService), getString(R.string.terms_of_service).toUpperCase())
            }

            override fun updateDrawState(ds: TextPaint) {
                ds.color = ContextCompat.getColor(nbcActivity!!, R.color.navy_blue)
                ds.isUnderlineText = false
            }
        }

        val privacyPolicyClickableSpan = object : ClickableSpan() {
            override fun onClick(widget: View) {

                Launcher.launchBrowserActivityWithTitle(nbcActivity, ManifestUtils.getInstance().manifest.getWebLinks().getWebLinkUrl(getString(R.string.key_privacy_policy_url)), getString(R.string.privacy_policy).toUpperCase())
            }

            override fun updateDrawState(ds: TextPaint) {
                ds.color = ContextCompat.getColor(nbcActivity!!, R.color.navy_blue)
                ds.isUnderlineText = false
            }
        }

        // Each span covers its whole string, so every character of both phrases can be tapped.
        termsSpannableString.setSpan(termsOfServicesClickableSpan, 0, termsOfService.length, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
        privacySpannableString.setSpan(privacyPolicyClickableSpan, 0, privacyPolicy.length, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
        val preText = binding.termsOfServiceText.getText().toString()
        // The result reads as: layout text, space, terms phrase, space, "and" word, space, privacy
        // phrase. LinkMovementMethod, set in onViewCreated, makes the spans respond to taps.
        binding.termsOfServiceText.setText(SpannableStringBuilder(preText).append(" ").append(termsSpannableString).append(" ").append(and).append(" ").append(privacySpannableString))
    }

    /**
     * Type 1 is an acknowledgement and type 3 is the media source choice. This fragment is the
     * result listener, so answers come back through onResult. commitAllowingStateLoss lets the
     * dialog be added even after state was saved.
     */
    fun showDialog(message: String?, type: Int) {
        val dialogFragment = NbcDialogFragment()
        val args = Bundle()
        args.putInt("Type", type)
        if (message != null) {
            args.putString("Message", message)
        }
        dialogFragment.setOnDialogResultListener(this)
        dialogFragment.arguments = args
        val fragmentTransaction = childFragmentManager.beginTransaction()
        fragmentTransaction.add(dialogFragment, "Submit Media Image Picker Dialog")
        fragmentTransaction.commitAllowingStateLoss()
    }


    private fun dispatchTakePictureIntent(type: String) {
        val cameraIntent: Intent
        // The type string chooses the camera action: "image" in any case gives a photo, and
        // anything else gives a video.
        if (CAPTURE_TYPE_IMAGE.equals(type, ignoreCase = true)) {
            cameraIntent = Intent(MediaStore.ACTION_IMAGE_CAPTURE)
        } else {
            cameraIntent = Intent(MediaStore.ACTION_VIDEO_CAPTURE)
        }
        // With no camera app to handle the intent, nothing happens. The same is true when the
        // output file cannot be created, because the IOException is caught before the camera
        // starts.
        if (cameraIntent.resolveActivity(activity!!.packageManager) != null) {

            var photoFile: File? = null
            try {
                photoFile = createMediaFile(type)
                // FileProvider needs this authority to match a provider declared in the app
                // manifest; otherwise getUriForFile throws.
                outputFileUri = FileProvider.getUriForFile(activity!!,
                        "com.nbcuni.telemundostation.telemundo51.provider",
                        photoFile!!)
                cameraIntent.putExtra(MediaStore.EXTRA_OUTPUT, outputFileUri)
                startActivityForResult(cameraIntent, CAMERA_REQUEST)
            } catch (ex: IOException) {
                // Error occurred while creating the File
            }

        }
    }

    /**
     * The name is a yyyyMMdd_HHmmss timestamp plus an underscore, followed by a random part from
     * createTempFile. The suffix is .jpg for images and .mp4 otherwise. Both kinds go into the
     * app's external Pictures folder.
     */
    private fun createMediaFile(type: String): File {
        // Create a media file name
        val timeStamp = SimpleDateFormat("yyyyMMdd_HHmmss", Locale.US).format(Date())
        val imageFileName = timeStamp + "_"
        var suffix = ".jpg"
        if (!CAPTURE_TYPE_IMAGE.equals(type, ignoreCase = true)) {
            suffix = ".mp4"
        }
        val storageDir = activity!!.getExternalFilesDir(Environment.DIRECTORY_PICTURES)
        val image = File.createTempFile(
                imageFileName,  /* prefix */
                suffix,  /* suffix */
                storageDir      /* directory */
        )

        // Stored here because the camera returns no path. onActivityResult builds mediaFile from
        // this value.
        currentMediaPath = image.absolutePath
        return image
    }

    private fun launchGalleryApp(type: String) {
        val intent = Intent(Intent.ACTION_OPEN_DOCUMENT)
                .addCategory(Intent.CATEGORY_OPENABLE)
                .putExtra(Intent.EXTRA_LOCAL_ONLY, true)
                .setType(type)
        startActivityForResult(intent, GALLERY_REQUEST)
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        selectedImageUri = null
        when (requestCode) {
            CAMERA_REQUEST
            -> if (resultCode == Activity.RESULT_OK) {
                // Camera success takes the URI and path prepared before launch. A cancelled camera
                // leaves selectedImageUri null, so the form does not change.
                selectedImageUri = outputFileUri
                mediaFile = File(currentMediaPath!!)
            }
            GALLERY_REQUEST
            -> if (resultCode == Activity.RESULT_OK) {
                selectedImageUri = data!!.data
                // Resolves the picked content URI to a file path so it can be uploaded as a File.
                val selectFilePath = FileUtils.getPath(nbcActivity!!, selectedImageUri!!)
                // When no file path can be resolved, the details panel is still shown. The single
                // space is only set when a file was chosen before, so the file check in
                // validateInput passes only then. mediaFile keeps whatever value it had before.
                if (selectFilePath == null) {
                    binding.mediaDetails.visibility = View.VISIBLE
                    binding.chooseFile.visibility = View.GONE
                    binding.fileName.setText(if (mediaFile != null) " " else "")
                    return
                }
                currentMediaPath = selectFilePath
                mediaFile = File(selectFilePath)
            }
            else -> super.onActivityResult(requestCode, resultCode, data)
        }
        if (selectedImageUri != null) {
            // Only a reported type of video/mp4 gets a video frame thumbnail from the file path.
            // Every other type, including other video formats, goes through
            // FileUtils.getBitmapThumbnail with the URI.
            if ("video/mp4".equals(activity!!.contentResolver.getType(selectedImageUri!!), ignoreCase = true)) {
                val bitmap = ThumbnailUtils.createVideoThumbnail(currentMediaPath,
                        MediaStore.Images.Thumbnails.MICRO_KIND)
                binding.thumbnail.setImageBitmap(bitmap)
            } else {

                binding.thumbnail.setImageDrawable(BitmapDrawable(resources, FileUtils.getBitmapThumbnail(nbcActivity!!, selectedImageUri!!)))
            }
            binding.mediaDetails.visibility = View.VISIBLE
            binding.chooseFile.visibility = View.GONE
            // Showing the name is also what lets validateInput's file check pass.
            binding.fileName.setText(mediaFile!!.name)
        }
    }

    private fun resetForm() {
        // The media preview and file name are not cleared here. onResult clears them separately.
        binding.titleEditText.setText("")
        binding.descEditText.setText("")
        // Selecting position 0 fires the spinner listener, which also clears the tags and shows
        // the category label.
        binding.categorySpinner.setSelection(0)
        binding.tagsEditText.setText("")
        binding.emailEditText.setText("")
        binding.nameEditText.setText("")
        binding.telephoneEditText.setText("")
        binding.termsOfServiceSwitch.isChecked = false
        binding.titleEditText.requestFocus()

    }

    override fun onResult(callerId: Int, response: Boolean, argument: Any?) {
        when (callerId) {
            // acknowledge dialog
            1 -> {

                // A type 1 answer whose argument text matches neither validation message is taken
                // as the success acknowledgement. The flipper then returns to the form, the media
                // panel hides, the file name clears and the fields reset. mediaFile itself is
                // kept, but the empty name makes validateInput require a new file.
                if ((!getString(R.string.submit_media_error_notification_message).equals(argument.toString(), ignoreCase = true) && !getString(R.string.submit_media_valid_email_error_tag).equals(argument.toString(), ignoreCase = true))) {
                    binding.viewFlipper.showPrevious()
                    binding.mediaDetails.visibility = View.GONE
                    binding.chooseFile.visibility = View.VISIBLE
                    binding.fileName.setText("")
                    resetForm()
                }
                // Runs for every type 1 answer, so inputs are enabled again after validation
                // errors too.
                setViewsEnabled(true)
            }
            // media source selection dialog
            3 -> when (argument as Int) {
                // The source dialog's index maps as follows: 0 picks an image, 1 picks a video, 2
                // takes a photo, 3 records a video.
                0 -> {
                    launchGalleryApp(SELECT_TYPE_IMAGE)
                }
                1 -> {
                    launchGalleryApp(SELECT_TYPE_VIDEO)
                }
                2 -> {
                    dispatchTakePictureIntent(CAPTURE_TYPE_IMAGE)
                }
                3 -> {
                    dispatchTakePictureIntent(CAPTURE_TYPE_VIDEO)
                }
            }
        }
    }

    /**
     * Only the form fields and the submit button are toggled. choose_file and remove_media are
     * left as they are.
     */
    private fun setViewsEnabled(flag: Boolean) {
        binding.titleEditText.isEnabled = flag
        binding.descEditText.isEnabled = flag
        binding.categorySpinner.isEnabled = flag
        binding.tagsEditText.isEnabled = flag
        binding.emailEditText.isEnabled = flag
        binding.nameEditText.isEnabled = flag
        binding.telephoneEditText.isEnabled = flag
        binding.termsOfServiceSwitch.isEnabled = flag
        binding.submitButton.isEnabled = flag
    }

    /**
     * Reports true while UploadTask is running.
     */
    override fun onBackPressed() = isUploading

    /**
     * An inner class, so it can reach the fragment's state and views. It keeps the fragment
     * referenced until the task ends.
     */
    private inner class UploadTask(private val data: HashMap<String, String>, private val file: File) : AsyncTask<Void, Void, Int>() {
        private val charset = "UTF-8"

        override fun onPreExecute() {
            super.onPreExecute()
            isUploading = true
        }

        override fun doInBackground(vararg params: Void): Int {
            // Stays 0 when an IOException occurs. 0 is never HTTP_OK, so onPostExecute shows the
            // failure dialog.
            var responseCode = 0
            try {
                // request to multipart server
                val multipart = MultipartUtility(UrlHelper.makeValidUrl(ManifestUtils.getInstance().manifest.appUrls.submitMedia), charset)
                // add the data
                for ((key, value) in data) {
                    // All text fields are written before the file part. The file part uses the
                    // file's own name as its field name.
                    multipart.addFormField(key, value)
                }

                // add the media file
                multipart.addFilePart(file.name, file)

                // get the response
                responseCode = multipart.finish()
            } catch (ex: IOException) {
                ex.printStackTrace()
            }

            return responseCode
        }

        override fun onPostExecute(responseCode: Int) {
            super.onPostExecute(responseCode)
            // Cleared before the isAdded check, so the flag is reset even if the fragment has been
            // detached.
            isUploading = false
            if (!isAdded) {
                return
            }
            val dialogFragment = NbcDialogFragment()
            val args = Bundle()
            args.putInt("Type", NbcDialogFragment.TYPE_ALERT_WITH_POSITIVE_BUTTON)
            if (responseCode == HttpURLConnection.HTTP_OK) {
                // Only the success dialog gets this fragment as its result listener, and only it
                // is non-cancelable. So only a successful upload reaches onResult type 1, which
                // resets the form. After a failure the form page returns with its inputs kept, so
                // the upload can be retried.
                dialogFragment.setOnDialogResultListener(this@SubmitMediaFragment)
                dialogFragment.isCancelable = false
                args.putString("Message", getString(R.string.submit_photo_or_video_alert_success_text))
                AnalyticsManager.getInstance().trackOverlayAsAction(OverlayAction("UGC: Submit Success"))
            } else {
                // Failure returns to the form page and enables input again, keeping what the user
                // entered. The failure dialog has no result listener.
                binding.viewFlipper.showPrevious()
                setViewsEnabled(true)
                args.putString("Message", getString(R.string.submit_photo_or_video_alert_failure_text))
                AnalyticsManager.getInstance().trackOverlayAsAction(OverlayAction("UGC: Upload Failed"))
            }
            dialogFragment.arguments = args
            // The dialog's own toString is used as its tag, so each outcome dialog is added under
            // its own tag.
            childFragmentManager.beginTransaction().add(dialogFragment, dialogFragment.toString()).commitAllowingStateLoss()
        }
    }

    companion object {

        /**
         * Compared ignoring case in dispatchTakePictureIntent and createMediaFile.
         */
        private val CAPTURE_TYPE_IMAGE = "image"
        private val CAPTURE_TYPE_VIDEO = "video"

        /**
         * MIME filters passed to the document picker.
         */
        private val SELECT_TYPE_IMAGE = "image/*"
        private val SELECT_TYPE_VIDEO = "video/*"
        /**
         * Request codes that onActivityResult uses to tell the camera result from the picker
         * result.
         */
        private const val CAMERA_REQUEST = 0
        private const val GALLERY_REQUEST = 1

        // upload settings
        private val VENDOR_ID = "YOUR_VENDOR_ID"
        /**
         * Form field names sent by UploadTask as multipart text fields.
         */
        private val KEY_VENDOR_ID = "vendorId"
        private val KEY_PARTITION_ID = "partitionId"
        private val KEY_TITLE = "title"
        private val KEY_TAGS = "tags"
        private val KEY_CHANNEL_ID = "channelId"
        private val KEY_CREDIT = "credit"
        private val KEY_DESCRIPTION = "description"
        private val KEY_EMAIL = "email"
        private val KEY_PHONE = "phone"
        private val KEY_FILE = "datafile"
        private val KEY_FILENAME = "filename"
        private val CONNECTION = "Connection"

        fun newInstance(): SubmitMediaFragment {
            return SubmitMediaFragment()
        }
    }

}
