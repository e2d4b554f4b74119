/*
 * Acts as a suspend function value that marks the preview STARTED, opens the camera with the given
 * options and suspends in awaitReady until the preview is ready.
 */
package com.renrerio

import com.renrerio.type.StartOptions
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.coroutineScope

class StartCoroutine(
    private val preview: CameraPreview,
    private val options: StartOptions
) : suspend (CoroutineScope) -> Unit {

    override suspend fun invoke(scope: CoroutineScope) {
        // Opens the camera and suspends until it is ready
        coroutineScope {
            // coroutineScope waits for any children launched inside it and rethrows their failure
            // before invoke returns.
            preview.lifecycleState = CameraPreview.LifecycleState.STARTED
            preview.openCamera(options)
            preview.awaitReady()
        }
    }
}
