package com.zendavo.hdcamera2021.function.main.glessential;

import com.zendavo.hdcamera2021.function.main.preview.PreviewController;

/**
 * Switches between the front and the rear camera on the GL thread (posted by the camera screen's switch task):
 * the open camera is released, the other one opened on the same preview texture, and the picture turned and
 * mirrored for it as onSurfaceCreated does.
 */
public final class GLRender$7 implements Runnable {
    final GLRender render;

    public GLRender$7(GLRender render) {
        this.render = render;
    }

    @Override
    public final void run() {
        PreviewController holder = render.cameraHolder;
        if (holder.previewStarted) {
            holder.stopCameraPreview();
        }
        holder.releaseCamera();
        render.frontCamera = !render.frontCamera;
        holder.openCamera(render.frontCamera);
        holder.startPreview();
        render.setDisplayRotation(holder.rotation, !render.frontCamera, render.frontCamera);
    }
}
