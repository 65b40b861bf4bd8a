// Stand-in for CameraX's PreviewView (androidx.camera is not served by the registries here, and
// the camera is a device): an empty frame where the camera preview would show.
package androidx.camera.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

public class PreviewView extends FrameLayout {
    public PreviewView(Context context) {
        super(context);
    }

    public PreviewView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
