/*
 * Creates an OpenGL ES 2.0 surface whose render thread drives the native engine through GL2JNILib,
 * once per size change and once per frame.
 */
package com.minelor.engine.utils.gl;

import android.content.Context;
import android.opengl.GLSurfaceView;

import javax.microedition.khronos.egl.EGLConfig;
import javax.microedition.khronos.opengles.GL10;

/**
 * The game's GL view: its renderer sizes the engine and has it draw each frame.
 */
public class GL2JNIView extends GLSurfaceView {

	public GL2JNIView(Context context) {
		super(context);
		// Must come before setRenderer, which GLSurfaceView requires.
		setEGLContextClientVersion(2);
		setRenderer(new Renderer());
	}

	private static class Renderer implements GLSurfaceView.Renderer {

		/**
		 * Left empty: the engine is set up in onSurfaceChanged, which always follows creation and
		 * carries the size.
		 */
		public void onSurfaceCreated(GL10 gl, EGLConfig config) {
		}

		public void onSurfaceChanged(GL10 gl, int width, int height) {
			GL2JNILib.init(width, height);
		}

		public void onDrawFrame(GL10 gl) {
			GL2JNILib.step();
		}
	}
}
