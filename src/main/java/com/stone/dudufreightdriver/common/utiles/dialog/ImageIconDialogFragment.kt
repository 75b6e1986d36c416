/*
 * Presents a bottom sheet from which the user either takes a photo or picks one image from the
 * gallery, using PictureSelector. The chosen image's realPath is passed to the OnClickListener
 * that the caller registers through setOnClickListener. The listener must be set before any result
 * arrives, because the field is lateinit. Picking an image does not close the sheet, so only the
 * cancel button dismisses it. Creation goes through newInstance, which takes no arguments.
 */
package com.stone.dudufreightdriver.common.utiles.dialog

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import com.luck.picture.lib.basic.PictureSelector
import com.luck.picture.lib.config.SelectMimeType
import com.luck.picture.lib.entity.LocalMedia
import com.luck.picture.lib.interfaces.OnResultCallbackListener
import com.stone.dudufreightdriver.R
import com.stone.dudufreightdriver.common.base.BasePresenterBottomSheetDialogFragment
import com.stone.dudufreightdriver.common.utiles.GlideEngine
import java.io.File

class ImageIconDialogFragment : BasePresenterBottomSheetDialogFragment() {

    private var isHead = false

    private var tempFile: File? = null


    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        return inflater.inflate(R.layout.image_header, null)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // The camera flow is started with this fragment as host, so the result is delivered back
        // to this fragment's callback.
        requireView().findViewById<TextView>(R.id.photograph).setOnClickListener {

            PictureSelector.create(this@ImageIconDialogFragment)
                .openCamera(SelectMimeType.ofImage()).forResult(object : OnResultCallbackListener<LocalMedia> {
                    override fun onResult(result: ArrayList<LocalMedia>?) {
                        // Only the first returned item is used. If its realPath is null,
                        // return@let leaves the block without calling the listener.
                        if (onClickListener != null && !result.isNullOrEmpty()) {
                            result?.get(0)?.let {
                                onClickListener.onClickListener(
                                    it.realPath ?: return@let
                                )
                            }
                        }
                    }
                    // Cancelling the picker does nothing here, and the sheet stays open.
                    override fun onCancel() {
                    }
                })
        }
        requireView().findViewById<TextView>(R.id.album).setOnClickListener {

            // The gallery flow uses the Glide-backed image engine to render thumbnails. The camera
            // flow sets no engine.
            PictureSelector.create(this@ImageIconDialogFragment)
                .openGallery(SelectMimeType.ofImage())
                .setImageEngine(GlideEngine.createGlideEngine())
                .forResult(object : OnResultCallbackListener<LocalMedia> {

                    // This is the same handling as the camera result: only the first item's
                    // non-null realPath reaches the listener.
                    override fun onResult(result: ArrayList<LocalMedia>?) {
                        if (onClickListener != null && !result.isNullOrEmpty()) {
                            result?.get(0)?.let {
                                onClickListener.onClickListener(
                                    it.realPath ?: return@let
                                )
                            }
                        }
                    }
                    override fun onCancel() {
                    }
                })
        }
        requireView().findViewById<TextView>(R.id.mBtnCancel).setOnClickListener {
            dismiss()
        }
    }

    companion object {
        @JvmStatic
        fun newInstance(): ImageIconDialogFragment = ImageIconDialogFragment()
    }

    /**
     * The field is lateinit, so setOnClickListener must be called before a picker result is
     * handled.
     */
    internal lateinit var onClickListener: OnClickListener
    fun setOnClickListener(onClickListener: OnClickListener) {
        this.onClickListener = onClickListener
    }

    /**
     * The String argument is the file path of the selected or captured image.
     */
    interface OnClickListener {
        fun onClickListener(tag: String)
    }
}
