/*
 * Plays a finished result video and lets the user share it or save it to the gallery.
 * onViewCreated builds an ExoPlayer and checks the subscription: with the remote flag on and a
 * purchase active, audio plays; otherwise the view is muted and blurred and an ad or a paywall
 * follows. It then resolves the file from "files_path" and starts playback. pausePlayback and
 * stopPlayback both pause; one then opens a share chooser, the other copies the file into
 * MediaStore on the IO dispatcher. The player is released in onDestroyView.
 */
package com.example.photoanimatemodule.presentation

import android.content.ContentValues
import android.content.Intent
import android.graphics.Shader
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.os.Environment
import android.os.Handler
import android.os.Looper
import android.provider.MediaStore
import android.view.View
import android.widget.SeekBar
import androidx.appcompat.app.AppCompatActivity
import androidx.core.content.FileProvider
import androidx.lifecycle.lifecycleScope
import androidx.media3.common.MediaItem
import androidx.media3.exoplayer.ExoPlayer
import androidx.navigation.fragment.findNavController
import androidx.navigation.fragment.navArgs
import app.fragments.BaseBindingFragment
import paywallui.PaywallDialogHost
import com.helper.ads.library.core.utils.CoreSharedPreferences
import databinding.PhotoAnimateResultBinding
import qualedor.ApiCompatHelper
import qualedor.WeldaRexResultFragmentArgs
import qualedor.PlayerStateListener
import qualedor.ResultClickListener
import qualedor.BooleanIgnoringCallback
import ads.support.RemoteConfigHelper
import ads.support.AdUtils.Companion.isActivityAlive
import ads.support.AdUtils.Companion.showAdIfNotPurchased
import utils.isInternetAvailable
import java.io.File
import java.io.FileInputStream
import java.io.FileNotFoundException
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

class WeldaRexResultFragment :
    BaseBindingFragment<PhotoAnimateResultBinding>(PhotoAnimateResultBinding::inflate) {

    private val navArgs by navArgs<WeldaRexResultFragmentArgs>()
    /**
     * Created in onViewCreated and released in onDestroyView.
     */
    var player: ExoPlayer? = null
    private val statusProvider by
    lazy { findNavController() }
    /**
     * Bound to the main looper, so anything posted to it runs on the UI thread.
     */
    @JvmField val handler = Handler(Looper.getMainLooper())
    /**
     * Set once the result path is resolved; until then, sharing and saving do nothing.
     */
    private var videoFile: File? = null

    @Throws(FileNotFoundException::class)
    private fun saveVideoToGallery(file: File) {
        // Inserts a MediaStore video row under Movies/PhotoAnimationer and returns quietly if the
        // insert gives no URI. It then copies the file through an 8 KB buffer; a missing source
        // file throws FileNotFoundException to the caller.
        val values = ContentValues()
        values.put("_display_name", file.name)
        values.put("mime_type", "video/mp4")
        values.put("relative_path", Environment.DIRECTORY_MOVIES + "/PhotoAnimationer")
        val uri = requireContext().contentResolver
            .insert(MediaStore.Video.Media.EXTERNAL_CONTENT_URI, values) ?: return
        requireContext().contentResolver.openOutputStream(uri)?.use { output ->
            FileInputStream(file).use { input ->
                input.copyTo(output, 8192)
            }
        }
    }

    override fun createBinding(): PhotoAnimateResultBinding? {
        return binding?.apply {
            videoProgressBar.setOnSeekBarChangeListener(object : SeekBar.OnSeekBarChangeListener {
                override fun onProgressChanged(seekBar: SeekBar?, progress: Int, fromUser: Boolean) {
                    // Progress is treated as milliseconds, so dragging to 2500 seeks to 2.5 s.
                    // Only user drags seek, so progress set from code does not move the player.
                    if (fromUser) {
                        playerView.player?.seekTo(progress.toLong())
                    }
                }

                override fun onStartTrackingTouch(seekBar: SeekBar?) {}

                override fun onStopTrackingTouch(seekBar: SeekBar?) {}
            })

            shareBtn.setOnClickListener {
                // Code 0 for share and 1 for download; ResultClickListener decides what each does.
                ResultClickListener(this@WeldaRexResultFragment, 0).onClick(it)
            }

            downloadBtn.setOnClickListener {
                ResultClickListener(this@WeldaRexResultFragment, 1).onClick(it)
            }
        }
    }

    fun pausePlayback() {
        binding?.playerView?.player?.setPlayWhenReady(false)
        viewLifecycleOwner.lifecycleScope.launch(Dispatchers.Main) {
            videoFile?.let { file ->
                val context = requireContext()
                // The ".provider" authority must match a FileProvider in the manifest. The read
                // grant lets the chosen app open the video URI.
                val uri = FileProvider.getUriForFile(context, context.packageName + ".provider", file)
                val shareIntent = Intent(Intent.ACTION_SEND)
                    .setType("video/mp4")
                    .putExtra(Intent.EXTRA_STREAM, uri)
                    .addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION)
                startActivity(Intent.createChooser(shareIntent, null))
            }
        }
    }

    fun stopPlayback() {
        binding?.playerView?.player?.setPlayWhenReady(false)
        // Captured before the launch, so the IO work uses the file known when it was called.
        val file = videoFile
        viewLifecycleOwner.lifecycleScope.launch(Dispatchers.IO) {
            try {
                file?.let { saveVideoToGallery(it) }
            } catch (e: FileNotFoundException) {
                // The file is no longer there, so nothing is saved.
            }
        }
    }
    private fun applyBlurEffect() {
        // Mute the audio for player
        player?.setVolume(0f)

        // Apply blur effect for the root view
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {  // Android S+ (API 31+) for RenderEffect
            val renderEffect = ApiCompatHelper.createBlurRenderEffect(Shader.TileMode.CLAMP)
            binding?.root?.setRenderEffect(renderEffect)
        } else {  // For older versions, set overlay background (fallback)
            // 0xAA alpha over white covers about two thirds of the content where RenderEffect is
            // unavailable.
            binding?.root?.setBackgroundColor(0xAAFFFFFF.toInt()) // Semi-transparent fallback
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        player = ExoPlayer.Builder(requireContext()).build()

        // Audio stays on only when the remote flag and an active purchase are both true. Otherwise
        // the view is blurred and muted, with an ad when online or the paywall when offline.
        if (RemoteConfigHelper.getBoolean("subscribe_enable") && CoreSharedPreferences.purchaseIsActive) {
            player?.setVolume(1f)
        } else {
            val host = activity
            if (isActivityAlive(host) && host is AppCompatActivity) {
                if (host.isInternetAvailable()) {
                    applyBlurEffect()
                    val current = activity
                    // The ad is requested only while the live host is the operation activity.
                    if (isActivityAlive(current) && current is WeldaRexOperationActivity) {
                        @Suppress("UNCHECKED_CAST")
                        showAdIfNotPurchased(this, "photo_animate_result_blurred", BooleanIgnoringCallback.INSTANCE as (Boolean) -> Unit)
                    }
                } else {
                    applyBlurEffect()
                    (host.application as PaywallDialogHost).showPaywallDialog(host)
                }
            }
        }

        // Without "files_path", the buttons keep their layout state and nothing plays.
        navArgs.filesPath?.let {
            binding?.shareBtn?.isEnabled = true
            binding?.downloadBtn?.isEnabled = true

            lifecycleScope.launch(Dispatchers.Main) {
                // The download is unpacked into a folder: its first file is the result.
                val file = File(it).let { f -> if (f.isDirectory) f.listFiles()?.minByOrNull { c -> c.name } ?: f else f }
                videoFile = file
                player?.let { exoPlayer ->
                    // Enables the play button and seek bar once ready (ResultDisplayCoroutine's step).
                    exoPlayer.addListener(PlayerStateListener(this@WeldaRexResultFragment, exoPlayer))
                    binding?.playerView?.player = exoPlayer
                    exoPlayer.setMediaItem(MediaItem.fromUri(Uri.fromFile(file)))
                    exoPlayer.prepare()
                    // Playback starts by itself once prepare finishes buffering.
                    exoPlayer.playWhenReady = true
                }
            }
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()

        // Frees the player's decoders; a new player is built in onViewCreated when the view
        // returns.
        player?.release()
    }

}
