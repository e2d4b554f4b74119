/*
 * Serves ViewPager pages, one per StaticCommonBean, each showing the image at bean.svalue with a
 * QR code of mShareUrl drawn onto it. Glide loads the image as a Bitmap, and drawQrCode paints the
 * QR code into a fixed rectangle. The result is re-encoded to PNG bytes and loaded again through
 * Glide so RoundedCornersTransform rounds its corners into the page's ImageView. mShareUrl must be
 * assigned before any image finishes loading.
 */
package com.galbevo.card.adapter

import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.Rect
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import androidx.viewpager.widget.PagerAdapter
import com.bumptech.glide.Glide
import com.bumptech.glide.load.engine.DiskCacheStrategy
import com.bumptech.glide.request.animation.GlideAnimation
import com.bumptech.glide.request.target.SimpleTarget
import com.galbevo.card.R
import com.galbevo.commonbase.base.BaseApplication
import com.galbevo.commonbase.util.QrCodeUtil
import com.galbevo.commonbase.widget.RoundedCornersTransform
import com.galbevo.commonbusiness.entity.StaticCommonBean
import java.io.ByteArrayOutputStream

class CardRecommendAdapter : PagerAdapter() {
    /**
     * Page views indexed by position, with null where a page has not been created or has been
     * destroyed.
     */
    private var views:MutableList<View?> = ArrayList()
    var beans:MutableList<StaticCommonBean> = ArrayList()
    /**
     * lateinit: reading it in drawQrCode before assignment throws
     * UninitializedPropertyAccessException.
     */
    lateinit var mShareUrl:String
    override fun isViewFromObject(view: View, obj: Any): Boolean {
        // Pages are keyed by their own root view, which is why instantiateItem returns the view.
        return view == obj
    }

    override fun getCount(): Int {
        return beans.size
    }

    override fun instantiateItem(container: ViewGroup, position: Int): Any {
        val view = LayoutInflater.from(container.context)
                .inflate(R.layout.card_item_card_recommend_view, container,
                        false)
        container.addView(view)
        // Pads the list so the index exists; with size 0 and position 2 it adds three nulls, then
        // slot 2 is replaced.
        while (views.size <= position) views.add(null)
        views[position] = view
        val bean = beans[position]
        val imageView = view.findViewById<ImageView>(R.id.ic_recommend)
        Glide.with(BaseApplication.getInstance()).load(bean.svalue).asBitmap().into(object : SimpleTarget<Bitmap>() {
            override fun onResourceReady(resource: Bitmap?,
                                         glideAnimation: GlideAnimation<in Bitmap>?) {
                // A null bitmap from Glide makes this throw.
                val bitmap = drawQrCode(resource!!)
                //图片圆角显示
                val baos = ByteArrayOutputStream()
                // PNG is lossless, so the quality argument has no effect on the output.
                bitmap.compress(Bitmap.CompressFormat.PNG, 100, baos)
                val bitmapImage=baos.toByteArray()
                val application=BaseApplication.getInstance()
                // The second load exists only to apply the rounded-corner transform with radius 8;
                // RESULT caches the transformed image on disk.
                Glide.with(application.applicationContext)
                        .load(bitmapImage)
                        .diskCacheStrategy(DiskCacheStrategy.RESULT)
                        .transform(RoundedCornersTransform(application, 8))
                        .into(imageView)
            }
        })

        return view
    }

    /**
     * Draws straight onto srcBitmap and returns that same object, so the source must be mutable or
     * the Canvas constructor throws.
     */
    fun drawQrCode(srcBitmap:Bitmap): Bitmap{
        val canvas = Canvas(srcBitmap)
        val qrCodeBitmap = QrCodeUtil.createQrCode(mShareUrl, 160)
        // The rectangle is 160×160, matching the generated QR size, so the code is drawn unscaled
        // at that pixel position whatever the source image's size.
        canvas.drawBitmap(qrCodeBitmap, null, Rect(428, 732, 588, 892), Paint())
        return srcBitmap
    }

    override fun destroyItem(container: ViewGroup, position: Int, obj: Any) {
        container.removeView(obj as View)
        // instantiateItem padded the list, so this index exists for any page created earlier.
        views[position] = null
    }
}
