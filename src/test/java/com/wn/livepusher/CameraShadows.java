/*
 * Replaces two CameraX calls under Robolectric so that screens which analyse camera frames can be
 * tested without a device. The ImageAnalysis shadow stores the analyzer and executor in static
 * fields, and the provider shadow binds nothing. awaitAnalyzer pumps the main looper until a
 * screen has set its analyzer. frame and plane build dynamic proxies of ImageProxy and PlaneProxy,
 * so a test can hand that analyzer YUV_420_888 frames built from plain byte arrays. Nothing here
 * clears the static fields.
 */
package com.wn.livepusher;

import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.ImageFormat;
import android.os.Looper;

import androidx.camera.core.Camera;
import androidx.camera.core.CameraSelector;
import androidx.camera.core.ImageAnalysis;
import androidx.camera.core.ImageInfo;
import androidx.camera.core.ImageProxy;
import androidx.camera.core.UseCase;
import androidx.camera.lifecycle.ProcessCameraProvider;
import androidx.lifecycle.LifecycleOwner;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

import java.lang.reflect.Proxy;
import java.nio.ByteBuffer;
import java.util.concurrent.Executor;
import java.util.function.Function;

/**
 * CameraX finds no camera under Robolectric. These shadows keep the analyzer a screen sets (and
 * its executor) and bind nothing, so that a test hands the analyzer synthetic YUV_420_888 frames.
 */
public class CameraShadows {
    /**
     * Volatile so that the polling loop in awaitAnalyzer sees a value written on another thread.
     */
    public static volatile ImageAnalysis.Analyzer analyzer;
    public static volatile Executor executor;

    @Implements(ImageAnalysis.class)
    public static class ShadowImageAnalysis {
        @Implementation
        protected void setAnalyzer(Executor on, ImageAnalysis.Analyzer value) {
            executor = on;
            analyzer = value;
        }
    }

    @Implements(ProcessCameraProvider.class)
    public static class ShadowProcessCameraProvider {
        @Implementation
        protected Camera bindToLifecycle(LifecycleOwner owner, CameraSelector selector, UseCase... useCases) {
            // Callers get null instead of a Camera.
            return null;
        }
    }

    /** Runs the main looper until CameraX has started and the screen has set its analyzer. */
    public static ImageAnalysis.Analyzer awaitAnalyzer() throws InterruptedException {
        // At most 200 rounds of idling plus 50 ms, about 10 s, before the assert fails.
        for (int i = 0; i < 200 && analyzer == null; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(50);
        }
        assertNotNull("no analyzer was set", analyzer);
        return analyzer;
    }

    public static ImageProxy frame(int width, int height, int rotation, ImageProxy.PlaneProxy... planes) {
        // Every ImageInfo method answers with the rotation, so getRotationDegrees reports it.
        ImageInfo info = proxy(ImageInfo.class, name -> rotation);
        return proxy(ImageProxy.class, name -> {
            switch (name) {
                case "getFormat":
                    return ImageFormat.YUV_420_888;
                case "getWidth":
                    return width;
                case "getHeight":
                    return height;
                case "getPlanes":
                    return planes;
                case "getImageInfo":
                    return info;
                // Any other method, close included, returns null and does nothing.
                default:
                    return null;
            }
        });
    }

    public static ImageProxy.PlaneProxy plane(byte[] data, int rowStride, int pixelStride) {
        // Each getBuffer call wraps the array anew, so every read starts at position 0; every
        // method other than getBuffer and getRowStride answers with pixelStride.
        return proxy(ImageProxy.PlaneProxy.class, name -> name.equals("getBuffer") ? ByteBuffer.wrap(data)
                : name.equals("getRowStride") ? rowStride : pixelStride);
    }

    /**
     * Dispatches on the method name only, so the arguments and overloads are ignored.
     */
    private static <T> T proxy(Class<T> type, Function<String, Object> answer) {
        return type.cast(Proxy.newProxyInstance(type.getClassLoader(), new Class<?>[]{type},
                (self, method, args) -> answer.apply(method.getName())));
    }
}
