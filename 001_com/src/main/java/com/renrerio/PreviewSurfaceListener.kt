/*
 * When a camera surface texture becomes available, hands it to the CameraPreview and marks the
 * surface available. Preview starts right away only if the preview's lifecycle is already RESUMED.
 */
package com.renrerio

import com.renrerio.preview.CameraSurfaceTexture
import com.renrerio.preview.SurfaceTextureListener

class PreviewSurfaceListener(@JvmField val preview: CameraPreview)
    : SurfaceTextureListener {

    override fun onSurfaceTextureAvailable(cameraSurfaceTexture: CameraSurfaceTexture) {
        preview.setSurfaceTexture(cameraSurfaceTexture)
        preview.surfaceState = CameraPreview.SurfaceState.SURFACE_AVAILABLE
        if (preview.lifecycleState == CameraPreview.LifecycleState.RESUMED) {
            preview.startPreview()
        }
    }
}
