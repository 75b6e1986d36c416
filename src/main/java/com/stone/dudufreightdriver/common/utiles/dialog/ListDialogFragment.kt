/*
 * Shows a bottom sheet listing strings, and returns the one the user taps. The list travels
 * through the fragment arguments under the key "list": newInstance writes it and onCreate reads it
 * back. onViewCreated then binds it to a RecyclerView through ListDialogAdapter. onActivityCreated
 * reaches the Material bottom-sheet container to clear its background and set its peek height.
 */
package com.stone.dudufreightdriver.common.utiles.dialog

import android.annotation.SuppressLint
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.widget.AppCompatTextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.stone.dudufreightdriver.R
import com.stone.dudufreightdriver.common.base.BasePresenterBottomSheetDialogFragment
import com.stone.dudufreightdriver.common.utiles.DeviceUtil
import com.stone.dudufreightdriver.common.utiles.dialog.adapter.ListDialogAdapter

class ListDialogFragment: BasePresenterBottomSheetDialogFragment(){
    /**
     * This default empty list is replaced in onCreate by the argument list.
     */
    var list: ArrayList<String> = arrayListOf()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The fragment must be created through newInstance, because the arguments and the "list"
        // key are assumed to exist here.
        list = arguments?.getStringArrayList("list") as java.util.ArrayList<String>
    }
    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        return inflater.inflate(R.layout.item_list_dialog,null)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        requireView().findViewById<RecyclerView>(R.id.epoxy_recycler).layoutManager =
            LinearLayoutManager(currentActivity)
        val adapter = ListDialogAdapter(list)
        // A tap first forwards the item text to this fragment's listener and then closes the
        // sheet.
        adapter.setOnClickListener(object : ListDialogAdapter.OnClickListener {
            override fun onClickListener(tag: String) {
                onClickListener.onClickListener(tag)
                dismiss()
            }
        })
        requireView().findViewById<RecyclerView>(R.id.epoxy_recycler).adapter = adapter

        requireView().findViewById<AppCompatTextView>(R.id.btn_dismiss).setOnClickListener {
            dismiss()
        }
    }

    /**
     * The dialog is already created at this point, so its design_bottom_sheet container can be
     * looked up. The lint suppression covers the use of that library-internal id.
     */
    @SuppressLint("RestrictedApi")
    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        val dialog = this.dialog
        val bottomSheet: View =
            dialog!!.findViewById(R.id.design_bottom_sheet)
        //这里改背景色
        bottomSheet.setBackgroundResource(android.R.color.transparent)
        // The sheet opens at a 600 dp peek height, converted to pixels by DeviceUtil.dpToPx using
        // the current resources.
        val mBehavior: BottomSheetBehavior<View> = BottomSheetBehavior.from(bottomSheet)
        //这里设置弹出高度
        mBehavior?.peekHeight = DeviceUtil.dpToPx(resources, 600f)


    }

    /**
     * The caller's list is stored in a Bundle, so it survives fragment re-creation along with the
     * arguments.
     */
    companion object {
        @JvmStatic
        fun newInstance(list: ArrayList<String>): ListDialogFragment {
            val fragment = ListDialogFragment()
            val args = Bundle()
            args.putStringArrayList("list", list)
            fragment.arguments = args
            return fragment
        }
    }

    /**
     * The field is lateinit, so it must be set before any item is tapped. Otherwise the item click
     * handler fails when it reads the field.
     */
    internal lateinit var onClickListener: OnClickListener
    fun setOnClickListener(onClickListener: OnClickListener) {
        this.onClickListener = onClickListener
    }

    interface OnClickListener {
        fun onClickListener(tag: String)
    }
}
