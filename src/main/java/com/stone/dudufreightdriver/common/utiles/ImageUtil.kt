/*
 * Loads images into ImageView instances through Glide and compresses an image file on disk into a
 * JPEG under a size limit. Every Glide call first shows a copy at 5% size until the full image
 * arrives. compressAndGenImage calls revitionImageSize, which reads only the image bounds first.
 * It then decodes the image with a power-of-two sample size so that neither side exceeds 1500
 * pixels. The quality loop then re-encodes that bitmap until it fits and writes it to outPath.
 */
package com.stone.dudufreightdriver.common.utiles

import android.annotation.SuppressLint
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.text.TextUtils
import android.widget.ImageView
import com.bumptech.glide.Glide
import com.bumptech.glide.load.resource.bitmap.RoundedCorners
import com.bumptech.glide.request.RequestOptions
import com.stone.dudufreightdriver.R
import java.io.BufferedInputStream
import java.io.ByteArrayOutputStream
import java.io.File
import java.io.FileInputStream
import java.io.FileOutputStream
import java.io.IOException
import kotlin.math.pow

class ImageUtil {

    /**
     * error() is called for its effect on options itself, so its return value is dropped and the
     * lint check is suppressed.
     */
    @SuppressLint("CheckResult")
    fun apply(): RequestOptions {
        val options = RequestOptions()
        options.error(R.mipmap.ic_launcher)
        return options
    }

    @SuppressLint("CheckResult")
    fun applyNoError(): RequestOptions {
        val options = RequestOptions()
        options.centerCrop()
        options.error(R.mipmap.ic_launcher)
        return options
    }

    fun setImageUrl(view: ImageView, url: String) {
        Glide.with(view.context)
            .load(url)
            .apply(apply())
            .thumbnail(0.05f)
            .into(view)
    }

    fun setImageUrl(view: ImageView, file: File) {
        Glide.with(view.context)
            .load(file)
            .apply(apply())
            .thumbnail(0.05f)
            .into(view)
    }

    fun setCornerImageUrl(view: ImageView, url: String) {
        // An empty url leaves the view untouched, with no error image.
        if (TextUtils.isEmpty(url)) {
            return
        }
        // RoundedCorners takes a radius of 20 pixels; unlike setImageUrl, no error drawable is set
        // here.
        Glide.with(view.context)
            .load(url)
            .apply(RequestOptions.bitmapTransform(RoundedCorners(20)))
            .thumbnail(0.05f)
            .into(view)
    }

    fun displayImage(resource: Int, imageView: ImageView) {
        Glide.with(imageView.context)
            .load(resource)
            .apply(applyNoError())
            .thumbnail(0.05f)
            .into(imageView)
    }

    /**
     * @param imgPath 原图的绝对路径
     * @param outPath 生成的压缩图的路径
     * @param maxSize 压缩图的最大大小，单位KB
     */
    @Throws(IOException::class)
    fun compressAndGenImage(imgPath: String?, outPath: String, maxSize: Int) {
        if (imgPath == null || TextUtils.isEmpty(imgPath)) {
            return
        }
        val bm = revitionImageSize(imgPath)
        if (bm == null) {
            return
        }
        // Quality tries 100, 90, down to 0, so there are at most ten re-encodes. Size uses integer
        // KB, so 1023 bytes counts as 0. If quality 0 is still too big, that output is written
        // anyway.
        var options = 100
        val baos = ByteArrayOutputStream()
        //第一个参数 ：图片格式 ，第二个参数： 图片质量，100为最高，0为最差  ，第三个参数：保存压缩后的数据的流
        bm.compress(Bitmap.CompressFormat.JPEG, options, baos)
        //循环判断如果压缩后图片是否大于最大值,大于继续压缩（质量不低于0）
        while (baos.toByteArray().size / 1024 > maxSize && options > 0) {
            //重置baos即清空baos
            baos.reset()
            //每次都减少10
            options -= 10
            //这里压缩options%，把压缩后的数据存放到baos中
            bm.compress(Bitmap.CompressFormat.JPEG, options, baos)
        }
        // use closes the stream even when write throws; an existing file at outPath is replaced.
        FileOutputStream(outPath).use { fos ->
            fos.write(baos.toByteArray())
            fos.flush()
        }
    }

    /**
     * 将图片路径转为bitmap，并过滤大小
     *
     * @param path 图片路径
     * @return 宽高均不超过1500的位图，解码失败时为null
     */
    @Throws(IOException::class)
    fun revitionImageSize(path: String): Bitmap? {
        var bitmap: Bitmap? = null
        var `in`: BufferedInputStream? = BufferedInputStream(
            FileInputStream(
                File(
                    path
                )
            )
        )
        val options = BitmapFactory.Options()
        // A bounds-only pass fills outWidth and outHeight without allocating pixels; it consumes
        // the stream, so a new one is opened for the real decode.
        options.inJustDecodeBounds = true
        BitmapFactory.decodeStream(`in`, null, options)
        `in`!!.close()
        var i = 0
        while (true) {
            // Example: for 4000x3000, i=1 gives 2000x1500, which still fails because 2000 > 1500.
            // i=2 gives 1000x750, so inSampleSize becomes 4.
            if (options.outWidth shr i <= 1500 && options.outHeight shr i <= 1500) {
                `in` = BufferedInputStream(FileInputStream(File(path)))
                options.inSampleSize = 2.0.pow(i.toDouble()).toInt()
                options.inJustDecodeBounds = false
                bitmap = BitmapFactory.decodeStream(`in`, null, options)
                `in`.close()
                break
            }
            i += 1
        }
        // Null when the second decode fails.
        return bitmap
    }
}
