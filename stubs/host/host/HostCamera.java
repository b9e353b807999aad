/*
 * Host stand-in for the phone's camera device (Robolectric's camera lists no modes and hands the
 * picture callback an empty array). Camera 0 is at the back with flash, camera 1 at the front
 * without; both list every scene mode, auto focus with one focus area, zoom, antibanding,
 * auto-exposure lock and preview fps ranges. A shot delivers a real JPEG of the current picture
 * size, grey with its top-left quarter red, and the host reports faces through detectFaces.
 */
package host;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.hardware.Camera;

import java.io.ByteArrayOutputStream;
import java.util.Map;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.RealObject;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowCamera;
import org.robolectric.util.ReflectionHelpers;

@Implements(Camera.class)
public class HostCamera extends ShadowCamera {

    private static final String DEVICE = "picture-size-values=1280x960,1024x768,640x480,320x240"
            + ";preview-size-values=1280x720,960x720,640x480,320x240"
            + ";scene-mode-values=auto,portrait,landscape,night,night-portrait,theatre,beach,snow,sunset,"
            + "steadyphoto,fireworks,sports,party,candlelight,hdr;scene-mode=auto"
            + ";zoom-supported=true;max-zoom=10;zoom=0"
            + ";antibanding-values=off,50hz,60hz,auto;antibanding=off"
            + ";auto-exposure-lock-supported=true;auto-exposure-lock=false"
            + ";preview-fps-range-values=(15000,15000),(10000,30000),(15000,30000)";
    private static final String BACK_FLASH = ";flash-mode-values=off,auto,on,red-eye;flash-mode=auto";

    @RealObject private Camera realCamera;
    private Camera.FaceDetectionListener faceListener;

    /** Forgets earlier cameras and their settings, then registers the back (0) and front (1) ones. */
    public static void registerCameras() {
        clearCameraInfo();
        ReflectionHelpers.<Map<?, ?>>getStaticField(ShadowCamera.class, "cameraParameters").clear();
        addCameraInfo(0, info(Camera.CameraInfo.CAMERA_FACING_BACK));
        addCameraInfo(1, info(Camera.CameraInfo.CAMERA_FACING_FRONT));
    }

    private static Camera.CameraInfo info(int facing) {
        Camera.CameraInfo info = new Camera.CameraInfo();
        info.facing = facing;
        info.canDisableShutterSound = true;
        return info;
    }

    @Implementation
    protected static Camera open(int cameraId) {
        Camera camera = ShadowCamera.open(cameraId);
        Camera.Parameters parameters = camera.getParameters();
        if (parameters.getSupportedSceneModes() == null) {
            parameters.unflatten(parameters.flatten() + ";" + DEVICE + (cameraId == 0 ? BACK_FLASH : ""));
            if (cameraId != 0) {
                parameters.remove("flash-mode-values");
                parameters.remove("flash-mode");
            }
        }
        return camera;
    }

    /**
     * Runs the shutter and JPEG callbacks before returning and never calls raw; a device calls
     * them later, and calls raw with null data if it has no raw buffer.
     */
    @Implementation
    protected void takePicture(Camera.ShutterCallback shutter, Camera.PictureCallback raw, Camera.PictureCallback jpeg) {
        realCamera.stopPreview();
        if (shutter != null) {
            shutter.onShutter();
        }
        if (jpeg != null) {
            Camera.Size size = realCamera.getParameters().getPictureSize();
            Bitmap frame = Bitmap.createBitmap(size.width, size.height, Bitmap.Config.ARGB_8888);
            Canvas canvas = new Canvas(frame);
            canvas.drawColor(Color.GRAY);
            Paint marker = new Paint();
            marker.setColor(Color.RED);
            canvas.drawRect(0, 0, size.width / 2f, size.height / 2f, marker);
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            frame.compress(Bitmap.CompressFormat.JPEG, 90, out);
            jpeg.onPictureTaken(out.toByteArray(), realCamera);
        }
    }

    @Implementation
    protected void setFaceDetectionListener(Camera.FaceDetectionListener listener) {
        faceListener = listener;
    }

    /**
     * No checks here; a device throws when face detection is unsupported or already running.
     */
    @Implementation
    protected void startFaceDetection() {
    }

    @Implementation
    protected void stopFaceDetection() {
    }

    /** Reports faces in front of the camera, as the device's face detection does. */
    public static void detectFaces(Camera camera, Camera.Face... faces) {
        HostCamera shadow = Shadow.extract(camera);
        if (shadow.faceListener != null) {
            shadow.faceListener.onFaceDetection(faces, camera);
        }
    }
}
