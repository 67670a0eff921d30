/*
 * Loads the image at imageUri into a bitmap and lets the user change it by erasing, removing a
 * picked colour or blurring with a slider, then saves the result as a PNG and opens
 * PreviewActivity on it. The shared state is currentBitmap, redoStack and editCount. Each edit
 * path drops the history after editCount, appends its result and increments editCount, and undo
 * and redo move editCount along that list. Pixel work for colour removal and saving runs on an IO
 * coroutine scope, and view changes are posted back to the main thread. A native ad is also
 * requested when the config enables it, the user is not premium and a Wi-Fi or cellular network is
 * active.
 */
package com.norvozo.touchretouchremover.activities

import android.annotation.SuppressLint
import android.app.Dialog
import android.content.Context
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.drawable.BitmapDrawable
import android.media.MediaScannerConnection
import android.net.ConnectivityManager
import android.net.NetworkCapabilities
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.os.Environment
import android.renderscript.Allocation
import android.renderscript.Element
import android.renderscript.RenderScript
import android.renderscript.ScriptIntrinsicBlur
import android.util.Log
import android.view.View
import android.widget.SeekBar
import android.widget.Toast
import androidx.appcompat.app.AppCompatActivity
import androidx.core.content.ContextCompat
import androidx.core.content.FileProvider
import androidx.core.view.isVisible
import com.AppStarter
import com.bumptech.glide.Glide
import com.google.android.ads.nativetemplates.TemplateView
import com.google.android.gms.ads.AdListener
import com.google.android.gms.ads.AdLoader
import com.google.android.gms.ads.AdRequest
import com.google.android.gms.ads.LoadAdError
import com.google.android.gms.ads.nativead.NativeAdOptions
import com.skydoves.colorpickerview.ColorPickerView
import com.skydoves.colorpickerview.listeners.ColorEnvelopeListener
import java.io.File
import java.io.FileOutputStream
import java.io.IOException
import java.io.InputStream
import java.util.Objects
import java.util.Random
import kotlin.math.pow
import kotlin.math.sqrt
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.cancel
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import callbacks.BitmapResultCallback
import remove.unwanted.`object`.databinding.ActivityEditImageBinding
import listeners.BitmapUpdateListener
import remove.unwanted.`object`.R

class EditImageActivity : AppCompatActivity(), BitmapUpdateListener {
    companion object {
        /**
         * Read only in onCreate, both to decode the editable bitmap and to show the image through
         * Glide; because it lives in the companion, its value outlives any single instance.
         */
        var imageUri: Uri? = null
    }

    /**
     * Inflated on first access, which is the setContentView call in onCreate; the colour-removal
     * coroutine reaches it only inside its Main-dispatcher block.
     */
    val binding by lazy { ActivityEditImageBinding.inflate(layoutInflater) }

    /**
     * The bitmap on screen and the input to every edit and to saving; after each edit, undo or
     * redo it is the same object as redoStack[editCount].
     */
    var currentBitmap: Bitmap? = null

    /**
     * Reused as the non-cancellable waiting dialog; showWaitingDialog fills and shows it, and it
     * is dismissed when saving, colour removal or a removal callback finishes.
     */
    var dialog: Dialog? = null
    var dialog1: Dialog? = null
    /**
     * Holds the whole edit history, not only redo entries: index 0 is the decoded original and
     * editCount points at the entry on screen.
     */
    val redoStack = ArrayList<Bitmap>()
    var editCount = 0

    var isDirty = false
    val TAG = "editImageActivity_"

    /**
     * The slider value of the last blur; releasing the slider below it counts as sliding back.
     */
    var lastprogress = 0

    /**
     * The last blur result. The slider handler compares it to currentBitmap by identity (===) to
     * tell whether the screen shows that blur.
     */
    var processedBitmap: Bitmap? = null
    /**
     * The bitmap the last blur was computed from, so a new blur or a slide back starts from it
     * rather than blurring a blur.
     */
    var unblurredBitmap: Bitmap? = null

    var canUndo: Boolean = true
    var canRedo: Boolean = true
    var canSave: Boolean = true


    var wasPaused = false

    /**
     * Blurs a mutable copy of the input with the RenderScript Gaussian intrinsic and returns the
     * copy, leaving the input unchanged. The U8_4 element needs four bytes per pixel, which is why
     * callers convert to ARGB_8888 first. The radius must be above 0 and at most 25, the range the
     * intrinsic accepts; setRadius throws outside it, and the slider handler catches that. Every
     * allocation, the script and the context are destroyed before returning.
     */
    fun blurBitmap(
        bitmap: Bitmap,
        radius: Int
    ): Bitmap {
        val outputBitmap = bitmap.copy(bitmap.config, true)
        val rs = RenderScript.create(this)
        val inputAllocation = Allocation.createFromBitmap(rs, outputBitmap)
        val outputAllocation = Allocation.createTyped(rs, inputAllocation.type)
        val scriptIntrinsicBlur = ScriptIntrinsicBlur.create(rs, Element.U8_4(rs))
        scriptIntrinsicBlur.setInput(inputAllocation)
        scriptIntrinsicBlur.setRadius(radius.toFloat())
        scriptIntrinsicBlur.forEach(outputAllocation)
        outputAllocation.copyTo(outputBitmap)
        inputAllocation.destroy()
        outputAllocation.destroy()
        scriptIntrinsicBlur.destroy()
        rs.destroy()
        return outputBitmap
    }

    /**
     * Hides the ad area when the feature is off, the user is premium or no network is active;
     * otherwise requests one native ad. On success the shimmer placeholder is swapped for the
     * filled template; on failure the whole ad layout is hidden.
     */
    fun loadNativeAd() {
        if (AppStarter.adsConfig?.removeBGNative?.enabled == true) {
            if (AppStarter.isPremium) {
                binding.layoutAd.isVisible = false
                return
            }
            val connManager =
                (getSystemService(Context.CONNECTIVITY_SERVICE)) as ConnectivityManager
            var isConnected = false
            // On API 23 and up only Wi-Fi or cellular transports count, so a network with only
            // another transport, such as ethernet, is treated as offline.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                val network = connManager.activeNetwork
                if (network != null) {
                    val capabilities = connManager.getNetworkCapabilities(network)
                    if (capabilities != null) {
                        isConnected = capabilities.hasTransport(NetworkCapabilities.TRANSPORT_WIFI) ||
                                capabilities.hasTransport(NetworkCapabilities.TRANSPORT_CELLULAR)
                    }
                }
            } else {
                // Older devices fall back to the deprecated NetworkInfo connected state.
                val info = connManager.activeNetworkInfo
                if (info != null) {
                    isConnected = info.isConnected
                }

            }
            if (!isConnected) {

                binding.layoutAd.isVisible = false
                return

            }
            // Reached only after adsConfig and its removeBGNative entry were non-null at the
            // enabled check above.
            val builder = AdLoader.Builder(this, AppStarter.adsConfig!!.removeBGNative.adUnitId)
            builder.forNativeAd { nativeAd ->
                binding.layoutShimmer.visibility = View.GONE
                binding.adTemplate.visibility = View.VISIBLE
                binding.adTemplate.setNativeAd(nativeAd)
            }
            builder.withAdListener(object : AdListener() {
                override fun onAdFailedToLoad(p0: LoadAdError) {
                    binding.adTemplate.visibility = View.GONE
                    binding.layoutShimmer.visibility = View.VISIBLE
                    binding.layoutAd.visibility = View.GONE
                    Log.e("TAG", "loadNative: Error" + p0.domain)
                }
            })


            builder.withNativeAdOptions(
                NativeAdOptions
                    .Builder()
                    .setAdChoicesPlacement(NativeAdOptions.ADCHOICES_TOP_RIGHT)
                    .build()
            )
            val adLoader = builder.build()
            val adRequest = AdRequest.Builder().build()
            adLoader.loadAd(adRequest)
        } else {
            binding.layoutAd.isVisible = false
        }

    }

    /**
     * Created in onCreate and cancelled in onDestroy; it is lateinit, so touching it before
     * onCreate throws.
     */
    lateinit var coroutine: CoroutineScope

    @SuppressLint("ClickableViewAccessibility", "ResourceAsColor")
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Assigned before binding.root is first accessed below, and so before the layout
        // containing the ad template is inflated; the hex value is used when the config gives no
        // colour.
        TemplateView.themeColor = AppStarter.adsConfig?.removeBGNative?.color ?: "#8d6dff"
        setContentView(binding.root)
        coroutine = CoroutineScope(Dispatchers.IO)
        Glide.with(this).asDrawable().load(R.drawable.loading).into(binding.loadingImg)
        try {
            val colorPickerView = binding.colorPickerView
            dialog = Dialog(this)
            dialog1 = Dialog(this)

            // decode the picked image so it can be edited
            var bitmap: Bitmap? = null
            // If imageUri is null, or the stream cannot be opened or decoded, bitmap stays null;
            // then the eraser gets nothing and redoStack stays empty. The stream is closed in
            // finally either way.
            imageUri?.let { uri ->
                var stream: InputStream? = null
                try {
                    stream = contentResolver.openInputStream(uri)
                    bitmap = BitmapFactory.decodeStream(stream)
                } catch (e: IOException) {
                    e.printStackTrace()
                } finally {
                    stream?.close()
                }
            }
            currentBitmap = bitmap
            currentBitmap?.let { binding.eraserView.setBitmap(it) }
            binding.eraserView.setOnBitmapUpdateListener(this)
            // Seeds the history with the original at index 0 while editCount is still 0.
            currentBitmap?.let { redoStack.add(it) }
            // Glide loads the URI into editableImg on its own rather than showing the decoded
            // bitmap.
            imageUri?.let {
                Glide.with(this)
                    .asDrawable()
                    .load(it)
                    .into(binding.editableImg)
            }
            loadNativeAd()
            binding.autoBtn.setOnClickListener {
                applyThemeColors()
            }
            // Each press registers a new colour listener in place of the last one; every colour
            // chosen after that shows the waiting dialog and runs the removal on the IO scope.
            binding.manualBtn.setOnClickListener {
                applyThemeColors()
                // the colour picked on the palette is removed from the image
                colorPickerView.setColorListener(ColorEnvelopeListener { envelope, _ ->
                    val color = envelope.color
                    showWaitingDialog()
                    coroutine.launch {
                        removeColorAndApplyPalette(this@EditImageActivity, color, colorPickerView)
                    }
                })
            }
            binding.cuoutBtn.setOnClickListener {
                applyThemeColors()
            }
            binding.smoothBtn.setOnClickListener {
                applyThemeColors()
                binding.seekBar.visibility = View.VISIBLE
            }
            // Undo and redo treat editCount as the index in redoStack of the bitmap on screen;
            // each edit drops the entries beyond it, appends its result and increments editCount.
            binding.undoBtn.setOnClickListener {
                // Example: with history [A, B, C] and editCount 2, undo moves to 1 and shows B; at
                // 0 it does nothing, so the original is the floor.
                if (editCount > 0) {
                    editCount--
                    currentBitmap = redoStack[editCount]
                    binding.editableImg.setImageBitmap(currentBitmap)
                    binding.eraserView.setBitmap(currentBitmap!!)
                    colorPickerView.setPaletteDrawable(BitmapDrawable(resources, currentBitmap))
                }
            }
            binding.backpressBtn.setOnClickListener {
                onBackPressed()
            }
            binding.redoBtn.setOnClickListener {
                // Redo only steps forward while a later entry exists: with [A, B, C] at index 1 it
                // moves to C, and at index 2 it does nothing.
                if (editCount < redoStack.size - 1) {
                    editCount++
                    currentBitmap = redoStack[editCount]
                    binding.editableImg.setImageBitmap(currentBitmap)
                    binding.eraserView.setBitmap(currentBitmap!!)
                    colorPickerView.setPaletteDrawable(BitmapDrawable(resources, currentBitmap))
                }
            }
            binding.galleryBtn.setOnClickListener {
                finish()
            }
            // SaveImageTask runs synchronously on the IO thread, so showing and dismissing the
            // dialog are posted to the UI thread; the dismiss runs even after a failed save
            // because invoke catches its own exceptions.
            binding.saveBtn.setOnClickListener {
                coroutine.launch {
                    runOnUiThread { showWaitingDialog() }
                    SaveImageTask().invoke()
                    runOnUiThread { dialog?.dismiss() }
                }
            }

            val seekBar = binding.seekBar
            seekBar.setOnSeekBarChangeListener(object : SeekBar.OnSeekBarChangeListener {


                override fun onProgressChanged(seekBar: SeekBar?, progress: Int, fromUser: Boolean) {
                }

                override fun onStartTrackingTouch(seekBar: SeekBar?) {

                }

                // The blur is applied only when the slider is released. Example: blur at 10 sets
                // lastprogress to 10. Releasing at 6 shows the unblurred bitmap, and since
                // lastprogress stays 10, a release at 8 also reverts. A release at 12 blurs the
                // unblurred bitmap at radius 12. A revert changes neither redoStack nor editCount.
                override fun onStopTrackingTouch(seekBar: SeekBar?) {
                    try {
                        // sliding back restores the unblurred bitmap
                        if (lastprogress > seekBar!!.progress) {
                            if (currentBitmap === processedBitmap) currentBitmap = unblurredBitmap
                            binding.editableImg.setImageBitmap(currentBitmap)
                            binding.eraserView.setBitmap(currentBitmap!!)
                        } else {
                            // Equal or higher progress re-blurs and records this value as the new
                            // reference.
                            lastprogress = seekBar.progress
                            // each blur starts again from the image as it was before blurring
                            if (currentBitmap === processedBitmap) currentBitmap = unblurredBitmap
                            else unblurredBitmap = currentBitmap

                            // Other configs are drawn onto a new ARGB_8888 bitmap first, because
                            // the blur's U8_4 allocation needs four bytes per pixel.
                            if (currentBitmap!!.config != Bitmap.Config.ARGB_8888) {
                                val convertedBitmap = Bitmap.createBitmap(
                                    currentBitmap!!.width,
                                    currentBitmap!!.height,
                                    Bitmap.Config.ARGB_8888
                                )

                                val canvas = Canvas(convertedBitmap)
                                canvas.drawBitmap(currentBitmap!!, 0f, 0f, null)
                                processedBitmap =
                                    blurBitmap(convertedBitmap, seekBar.progress)
                                currentBitmap = processedBitmap
                                binding.editableImg.setImageBitmap(processedBitmap)
                                binding.eraserView.setBitmap(processedBitmap!!)
                                // Example: history [A, B, C] with editCount 0 after two undos
                                // becomes [A]; the blur D is appended to give [A, D], and
                                // editCount becomes 1.
                                redoStack.subList(editCount + 1, redoStack.size).clear()
                                processedBitmap?.let { it1 -> redoStack.add(it1) }
                                editCount++

                            } else {
                                processedBitmap =
                                    blurBitmap(currentBitmap!!, seekBar.progress)
                                currentBitmap = processedBitmap
                                binding.editableImg.setImageBitmap(processedBitmap)
                                binding.eraserView.setBitmap(processedBitmap!!)
                                redoStack.subList(editCount + 1, redoStack.size).clear()
                                processedBitmap?.let { it1 -> redoStack.add(it1) }
                                editCount++

                            }
                        }

                    } catch (e: Exception) {
                        e.printStackTrace()
                    }
                }

            })
        } catch (e: Exception) {
            e.printStackTrace()
        }

    }

    /**
     * Runs on the IO scope. It scans every pixel of currentBitmap into a new ARGB_8888 bitmap,
     * keeping pixels whose distance from the chosen colour is above 50 and making the rest
     * transparent. Then it switches to Main to show the result, refresh the palette, record it in
     * history and dismiss the waiting dialog. A null currentBitmap throws at the !!, and the catch
     * dismisses the dialog with nothing changed.
     */
    private suspend fun removeColorAndApplyPalette(
        activity: EditImageActivity,
        colorToRemove: Int,
        colorPicker: ColorPickerView
    ) {
        try {
            val bitmap = activity.currentBitmap!!
            val result = Bitmap.createBitmap(bitmap.width, bitmap.height, Bitmap.Config.ARGB_8888)


            for (x in 0 until bitmap.width) {
                for (y in 0 until bitmap.height) {
                    val pixelColor = bitmap.getPixel(x, y)
                    // Example: removing opaque red (255,255,0,0) from pixel (255,230,20,10) gives
                    // differences 25, 20 and 10, so the distance is sqrt(1125), about 33.5; that
                    // is not above 50, so the pixel becomes transparent.
                    if (colorDistance(pixelColor, colorToRemove) > 50) {
                        // Pixel color is not similar to the color to discard
                        result.setPixel(x, y, pixelColor)
                    } else {
                        result.setPixel(x, y, Color.TRANSPARENT)
                    }
                }
            }

            withContext(Dispatchers.Main) {
                activity.currentBitmap = result
                val drawable = BitmapDrawable(activity.resources, activity.currentBitmap)
                colorPicker.setPaletteDrawable(drawable)
                activity.binding.editableImg.setImageBitmap(activity.currentBitmap)
                activity.binding.eraserView.setBitmap(result)
                activity.redoStack.subList(activity.editCount + 1, activity.redoStack.size).clear()
                activity.currentBitmap?.let { it1 -> activity.redoStack.add(it1) }
                activity.editCount++
                activity.dialog?.dismiss()
            }
        } catch (e: NullPointerException) {
            e.printStackTrace()
            Log.e(activity.TAG, "onCreate: " + e.message)
            withContext(Dispatchers.Main) { activity.dialog?.dismiss() }
        }
    }

    /**
     * Euclidean distance across alpha, red, green and blue, from 0 for identical colour ints up to
     * 510 for opaque black against fully transparent white.
     */
    fun colorDistance(color1: Int, color2: Int): Double {
        val a1 = Color.alpha(color1)
        val r1 = Color.red(color1)
        val g1 = Color.green(color1)
        val b1 = Color.blue(color1)
        val a2 = Color.alpha(color2)
        val r2 = Color.red(color2)
        val g2 = Color.green(color2)
        val b2 = Color.blue(color2)
        return sqrt(
            (a2 - a1).toDouble().pow(2.0) + (r2 - r1).toDouble()
                .pow(2.0) + (g2 - g1).toDouble()
                .pow(2.0) + (b2 - b1).toDouble().pow(2.0)
        )
    }

    /**
     * Refills and shows the same Dialog each time, with a transparent window and no way for the
     * user to cancel it, so it stays up until code dismisses it; if the window is null,
     * requireNonNull throws.
     */
    fun showWaitingDialog() {
        if (dialog != null) {
            Objects.requireNonNull(dialog?.window)
                ?.setBackgroundDrawableResource(android.R.color.transparent)
            dialog?.setContentView(R.layout.waiting_dialog)
            dialog?.setCancelable(false)
            dialog?.setCanceledOnTouchOutside(false)
            dialog?.show()
        }
    }

    /**
     * Sets every tool icon and label to grey. Each tool button calls it first, and no tool is
     * highlighted afterwards.
     */
    @SuppressLint("ResourceAsColor")
    fun applyThemeColors() {
        val textColor = ContextCompat.getColor(this, R.color.grey)
        binding.autoImg.setColorFilter(textColor, android.graphics.PorterDuff.Mode.SRC_IN)
        binding.cutoutImg.setColorFilter(textColor, android.graphics.PorterDuff.Mode.SRC_IN)
        binding.mannualImg.setColorFilter(textColor, android.graphics.PorterDuff.Mode.SRC_IN)
        binding.smoothImg.setColorFilter(textColor, android.graphics.PorterDuff.Mode.SRC_IN)
        binding.autoTxt.setTextColor(textColor)
        binding.mannualTxt.setTextColor(textColor)
        binding.cutoutTxt.setTextColor(textColor)
        binding.smoothTxt.setTextColor(textColor)

    }

    /**
     * Called by eraserView with its edited bitmap; the result is shown, handed back to the eraser
     * and recorded in history like any other edit.
     */
    override fun onBitmapUpdated(bitmap: Bitmap) {
        binding.editableImg.setImageBitmap(bitmap)
        binding.eraserView.setBitmap(bitmap)
        currentBitmap = bitmap
        redoStack.subList(editCount + 1, redoStack.size).clear()
        redoStack.add(bitmap)
        editCount++
    }

    /**
     * Saving as a plain function object, called synchronously from the save coroutine on the IO
     * thread. It makes off-white pixels transparent, writes a PNG under Pictures, starts the
     * preview and asks the media scanner to index the file. Any exception ends in a toast on the
     * UI thread.
     */
    inner class SaveImageTask : () -> Unit {

        override fun invoke() {
            // pixels matching the off-white background become transparent
            val transparentBitmap: Bitmap? = currentBitmap?.let { myBitmap ->
                val offWhite = resources.getColor(R.color.offwhite)
                val result = Bitmap.createBitmap(
                    myBitmap.width,
                    myBitmap.height,
                    Bitmap.Config.ARGB_8888
                )
                for (i in 0 until myBitmap.width) {
                    for (j in 0 until myBitmap.height) {
                        val pixelColor = myBitmap.getPixel(i, j)
                        // A distance of exactly 0.0 means all four channels, alpha included, equal
                        // the off-white colour, so near-white pixels are kept.
                        if (colorDistance(pixelColor, offWhite) == 0.0) {
                            result.setPixel(i, j, Color.TRANSPARENT)
                        } else {
                            result.setPixel(i, j, pixelColor)
                        }
                    }
                }
                result
            }
            try {
                val mPath =
                    Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES)
                        .toString()
                // mkdirs returns false when the folder already exists; the result is ignored, and
                // a failed create shows up later as a failed write.
                val imageDir = File("$mPath/Object Remover")
                imageDir.mkdirs()
                // The name uses a number from 0 to 9999. If a file with that name already exists,
                // another number is drawn, so an earlier save is never replaced.
                val fileName = "Image-" + Random().nextInt(10000) + ".png"
                var file = File(imageDir, fileName)
                while (file.exists()) {
                    file = File(imageDir, "Image-" + Random().nextInt(10000) + ".png")
                }
                try {
                    // use closes the stream even when compress or flush throws.
                    FileOutputStream(file).use { fOut ->
                        transparentBitmap?.compress(Bitmap.CompressFormat.PNG, 100, fOut)
                        fOut.flush()
                    }

                    // getUriForFile throws unless a provider with this authority is declared and
                    // covers the Pictures path; the catches below report that as a failed save.
                    PreviewActivity.previewUri = FileProvider.getUriForFile(
                        this@EditImageActivity,
                        this@EditImageActivity.packageName
                                + ".fileprovider", file
                    )
                    // startActivity is posted to the UI thread, so the preview can open before the
                    // media scan below is requested.
                    runOnUiThread { startActivity(Intent(this@EditImageActivity, PreviewActivity::class.java)) }
                } catch (exception: Exception) {
                    // a failed write is reported by the catch below, and the file is not scanned
                    throw exception
                }

                //Make sure the Pictures directory is scanned almost immediately after saving a new file
                MediaScannerConnection.scanFile(
                    this@EditImageActivity,
                    arrayOf(file.toString()),
                    null
                ) { _, _ -> }
            } catch (exception: java.lang.Exception) {
                // Shown for any failure in the directory, write or FileProvider steps; the
                // exception is also printed.
                runOnUiThread { Toast.makeText(
                    this@EditImageActivity, "Failed to save image!",
                    Toast.LENGTH_SHORT
                ).show() }
                exception.printStackTrace()
            }
        }
    }

    /**
     * Replaces the default back action with a confirmation dialog, which backpressBtn also opens.
     * Only the delete button finishes the activity, and the dialog cannot be dismissed by the back
     * key. If either button is missing from the layout, the NullPointerException is caught and no
     * dialog appears.
     */
    override fun onBackPressed() {
        try {
            val dialog = Dialog(this@EditImageActivity)
            val window = Objects.requireNonNull(dialog.window)
            window?.setBackgroundDrawableResource(android.R.color.transparent)
            dialog.setContentView(R.layout.discard_dialog)
            dialog.setCancelable(false)
            val delbtn = dialog.findViewById<View>(R.id.deleteBtn)
            val cancelbtn = dialog.findViewById<View>(R.id.cancelBtn)
            delbtn!!.setOnClickListener {
                dialog.dismiss()
                finish()
            }
            cancelbtn!!.setOnClickListener { dialog.dismiss() }

            dialog.show()
        } catch (e: NullPointerException) {
            e.printStackTrace()
        }
    }

    override fun onResume() {
        super.onResume()
        wasPaused = false
    }

    /**
     * Cancelling the scope does not stop a pixel loop already running, but a colour removal then
     * throws cancellation at its switch to Main, so the destroyed activity's views are not
     * touched.
     */
    override fun onDestroy() {
        super.onDestroy()
        coroutine.cancel()
    }

    /**
     * Handles a removal result: on success the bitmap is shown and recorded in history, like other
     * edits, and the waiting dialog is dismissed. On error only the dialog is dismissed, so the
     * image and history stay as they were.
     */
    inner class RemovalCallback : BitmapResultCallback {
        override fun onSuccess(bitmap: Bitmap) {
            binding.editableImg.setImageBitmap(bitmap)
            redoStack.subList(editCount + 1, redoStack.size).clear()
            redoStack.add(bitmap)
            editCount++
            canUndo = true
            canRedo = true
            dialog?.dismiss()
            currentBitmap = bitmap
        }

        override fun onError(exception: Exception) {
            dialog?.dismiss()
        }

    }
}
