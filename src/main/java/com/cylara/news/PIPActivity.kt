/*
 * Runs a video player that opens straight into picture-in-picture. onCreate queues the PiP entry
 * after layout, starts the shared launch block and sets Compose content in PiP mode. When PiP
 * ends, the lifecycle state separates two cases. In CREATED, with the activity already stopped,
 * the player is reattached with keepPlaying false and a partial stream event is tracked. In
 * STARTED, with the activity still visible, PiP mode is turned off on the controller and the exit
 * block runs, and it can finish the task. Both cases set isInPip, which keeps onStop from pausing.
 */
package com.cylara.news

import android.app.PictureInPictureParams
import android.content.res.Configuration
import android.os.Bundle
import android.util.Rational
import androidx.activity.compose.setContent
import androidx.activity.viewModels
import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope
import com.cylara.news.mmp.BranchAnalytics
import com.cylara.news.mmp.events.VideoEvent
import com.cylara.news.player.ComposeVideoPlayerViewModel
import com.cylara.news.player.createPipAction
import com.nbcuni.telemundostation.telemundo51.R
import dagger.hilt.android.AndroidEntryPoint
import kotlinx.coroutines.launch

@AndroidEntryPoint
class PIPActivity : AppCompatActivity() {

    val viewModel: ComposeVideoPlayerViewModel by viewModels()

    private var isInPip = false

    /**
     * Uses a fixed 16:9 ratio and a single action: ic_pause with 101 while playing, otherwise
     * ic_play with 100.
     */
    fun buildPictureInPictureParams(isPlaying: Boolean): PictureInPictureParams {
        val builder = PictureInPictureParams.Builder()
        builder.setAspectRatio(Rational(16, 9))
        builder.setActions(
            listOf(
                if (isPlaying) {
                    createPipAction(this, R.drawable.ic_pause, 101)
                } else {
                    createPipAction(this, R.drawable.ic_play, 100)
                }
            )
        )
        return builder.build()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // Setup PIP
        window.decorView.post {
            enterPictureInPictureMode(
                buildPictureInPictureParams(isPlaying = true)
            )
        }

        // Runs in lifecycleScope, so the block is cancelled when the activity is destroyed.
        lifecycleScope.launch {
            onCreateLaunchBlock(viewModel = viewModel)
        }

        setContent {
            PipContent(viewModel = viewModel, isInPiPMode = true)
        }
    }

    override fun onPictureInPictureModeChanged(
        isInPiPMode: Boolean,
        newConfig: Configuration
    ) {
        super.onPictureInPictureModeChanged(isInPiPMode, newConfig)
        // Entering PiP only refreshes the view model's PiP state. All handling of the player
        // happens on exit.
        if (isInPiPMode) {
            viewModel.updatePipState()
        } else {
            when (lifecycle.currentState) {
                // CREATED means the activity is already stopped when PiP ends.
                Lifecycle.State.CREATED -> {
                    isInPip = true
                    BranchAnalytics.trackStreamEvent(
                        type = VideoEvent.StreamType.FAST,
                        eventType = VideoEvent.CompletionType.PARTIAL
                    )

                    viewModel.playbackController.setPipMode(true)
                    viewModel.playbackController.attachExoPlayer(viewModel.exoPlayer)
                    // keepPlaying is cleared after the player is reattached while PiP mode is
                    // still set on the controller.
                    viewModel.playbackController.keepPlaying = false
                }

                // STARTED means the activity is still visible after leaving PiP.
                Lifecycle.State.STARTED -> {
                    isInPip = true
                    viewModel.playbackController.setPipMode(false)
                    lifecycleScope.launch {
                        onPictureInPictureModeChangedBlock(
                            viewModel = viewModel,
                            pipStateListener = object : PipStateListener {
                                override fun exit() {
                                    // finishAndRemoveTask ends the activity and also removes its
                                    // task from recents.
                                    this@PIPActivity.finishAndRemoveTask()
                                }
                            }
                        )
                    }
                }

                else -> {
                }
            }
        }
    }

    override fun onStop() {
        // isInPip starts false, so a stop before any PiP exit pauses playback. After either exit
        // branch has run, onStop no longer pauses.
        if (!isInPip) {
            viewModel.playbackController.pause()
        }
        super.onStop()
    }
}
