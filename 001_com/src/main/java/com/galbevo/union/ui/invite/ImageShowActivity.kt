/*
 * Displays one image whose URL arrives in the "imgUrl" extra, holding the shared-element enter
 * transition until the image has loaded and running it in reverse on back or click.
 */
package com.galbevo.union.ui.invite

import android.os.Bundle
import android.view.View
import com.galbevo.commonbase.base.BaseActivity
import com.galbevo.commonbase.base.BasePresenter
import com.galbevo.commonbase.util.ImageLoader
import com.galbevo.union.R

class ImageShowActivity : BaseActivity<BasePresenter>() {

    private var imageUrl = ""

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_image_show)
        // The enter transition is paused here so it does not animate an empty view, and it resumes
        // only in onComplete below.
        postponeEnterTransition()
        imageUrl = intent.getStringExtra("imgUrl") ?: ""
        ImageLoader.loadImageWithCallback(imageUrl, findViewById(R.id.ivShow), 8, object : ImageLoader.ImageCallback {
            override fun onComplete() {
                supportStartPostponedEnterTransition()
            }
        })
    }

    override fun onBackPressed() {
        supportFinishAfterTransition()
    }

    /**
     * Clicking and pressing back both finish through the reverse transition.
     */
    fun onClick(view: View) {
        supportFinishAfterTransition()
    }

}
