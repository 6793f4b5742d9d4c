/*
 * Shows a fragment whose layout holds a FrameLayout container, and once the view exists, creates a
 * FlipImageView, gives it the default drawable and adds it to that container.
 */
package com.example.hairbeardtemp.ui

import androidx.core.content.ContextCompat
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import androidx.fragment.app.Fragment
import com.solviren.hdphotoeditor.R
import app.flipview.FlipImageView

class MainFragment : Fragment() {


    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?): View {

        val view = inflater.inflate(R.layout.fragment_main, container, false)
        // Fails fast with the resource name if the container id is absent from the inflated
        // layout.
        if (view.findViewById<FrameLayout>(R.id.flFlipImage) == null) {
            val name = view.resources.getResourceName(R.id.flFlipImage)
            throw NullPointerException("Missing required view with ID: $name")
        }
        return view as FrameLayout
    }

    override fun onViewCreated(v: View, savedInstanceState: Bundle?) {
        super.onViewCreated(v, savedInstanceState)

        val flFlipImage: FrameLayout = v.findViewById(R.id.flFlipImage)

        // Each new view gets its own flip view; the drawable is set only while the fragment has a
        // context.
        val flipView = FlipImageView(context)
        context?.let {
            flipView.setImageDrawable(
                ContextCompat.getDrawable(
                    it,
                    R.drawable.default_com_icon
                )
            )
        }
        flFlipImage.addView(flipView)
    }

}
