/*
 * Creates the fragment with its url stored in the arguments bundle, so the url survives
 * recreation, and loads that url into the poster ImageView once the view exists.
 */
package com.galbevo.union.ui.invite

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import androidx.fragment.app.Fragment
import com.galbevo.commonbase.util.ImageLoader
import com.galbevo.union.R

/**
 * One poster page of the poster pager: the image at the given url.
 */
class PosterDetailFragment : Fragment() {

    companion object {
        /**
         * Always use this factory; creating the fragment directly leaves no url in the arguments.
         */
        fun newInstance(url: String): PosterDetailFragment {
            return PosterDetailFragment().apply {
                arguments = Bundle().apply { putString("url", url) }
            }
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? =
        inflater.inflate(R.layout.union_fragment_poster_detail, container, false)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        // Without arguments, the loader receives a null url. The corner radius passed here is 8f.
        ImageLoader.loadRoundedImage(arguments?.getString("url"), view.findViewById<ImageView>(R.id.ivPoster), 8f)
    }
}
