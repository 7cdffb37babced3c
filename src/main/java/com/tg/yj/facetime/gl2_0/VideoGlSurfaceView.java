/*
 * Both constructors run init, which sets the view up for OpenGL ES 2.0 and attaches a renderer
 * whose frames are plain opaque black.
 */
package com.tg.yj.facetime.gl2_0;

import android.content.Context;
import android.opengl.GLES20;
import android.opengl.GLSurfaceView;
import android.util.AttributeSet;

import javax.microedition.khronos.egl.EGLConfig;
import javax.microedition.khronos.opengles.GL10;

/**
 * 对方视频画面的GL2.0显示View，渲染器只清屏为黑色，画面由播放器绘制。
 */
public class VideoGlSurfaceView extends GLSurfaceView {

	public VideoGlSurfaceView(Context context) {
		super(context);
		init();
	}

	public VideoGlSurfaceView(Context context, AttributeSet attrs) {
		super(context, attrs);
		init();
	}

	private void init() {
		// Must come before setRenderer, which fixes the EGL setup.
		setEGLContextClientVersion(2);
		setRenderer(new BlackRenderer());
		// Allowed only after setRenderer; frames are drawn on requestRender or surface changes,
		// not continuously.
		setRenderMode(RENDERMODE_WHEN_DIRTY);
	}

	private static class BlackRenderer implements Renderer {

		@Override
		public void onSurfaceCreated(GL10 gl, EGLConfig config) {
			GLES20.glClearColor(0f, 0f, 0f, 1f);
		}

		@Override
		public void onSurfaceChanged(GL10 gl, int width, int height) {
			// The viewport follows the surface size on each change.
			GLES20.glViewport(0, 0, width, height);
		}

		@Override
		public void onDrawFrame(GL10 gl) {
			GLES20.glClear(GLES20.GL_COLOR_BUFFER_BIT);
		}
	}
}
