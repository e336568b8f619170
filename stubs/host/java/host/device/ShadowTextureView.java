// Host side of the device (not part of the app): the surface a TextureView draws into. On a phone the hardware
// renderer gives an attached TextureView its SurfaceTexture on the next frame and tells the view's
// SurfaceTextureListener (onSurfaceTextureAvailable); Robolectric renders no hardware frames, so a TextureView
// would never get one. Here it gets it on the main looper's next turn after it is attached; the real
// TextureView takes it back (onSurfaceTextureDestroyed) when it is detached.
package host.device;

import static org.robolectric.util.reflector.Reflector.reflector;

import android.graphics.SurfaceTexture;
import android.view.TextureView;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.RealObject;
import org.robolectric.util.reflector.Accessor;
import org.robolectric.util.reflector.Direct;
import org.robolectric.util.reflector.ForType;

@Implements(TextureView.class)
public class ShadowTextureView extends org.robolectric.shadows.ShadowTextureView {
    @RealObject
    private TextureView view;

    @Implementation
    protected void onAttachedToWindow() {
        reflector(TextureViewReflector.class, view).onAttachedToWindow();
        // A phone creates the texture while drawing a hardware frame; here it comes on a posted
        // turn whether or not the view is drawn, so width and height may still be 0.
        view.post(() -> {
            TextureViewReflector textureView = reflector(TextureViewReflector.class, view);
            if (!view.isAttachedToWindow() || textureView.getSurface() != null) return;
            SurfaceTexture surface = new SurfaceTexture(false);
            textureView.setSurface(surface);
            TextureView.SurfaceTextureListener listener = view.getSurfaceTextureListener();
            if (listener != null) listener.onSurfaceTextureAvailable(surface, view.getWidth(), view.getHeight());
        });
    }

    @ForType(TextureView.class)
    interface TextureViewReflector {
        @Direct
        void onAttachedToWindow();

        @Accessor("mSurface")
        SurfaceTexture getSurface();

        @Accessor("mSurface")
        void setSurface(SurfaceTexture surface);
    }
}
