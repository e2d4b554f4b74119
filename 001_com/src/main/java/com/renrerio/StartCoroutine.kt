package com.renrerio

import com.renrerio.type.StartOptions
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.runBlocking

class StartCoroutine(
    private val preview: CameraPreview,
    private val options: StartOptions
) : suspend (CoroutineScope) -> Unit {

    override suspend fun invoke(scope: CoroutineScope) {
        // Opens the camera and waits for it synchronously
        runBlocking {
            // Set before opening so other callbacks see STARTED while the camera opens.
            preview.lifecycleState = CameraPreview.LifecycleState.STARTED
            preview.openCamera(options)
            preview.awaitReady()
        }
    }
}
