// Stand-in for the circle progress view library (at.grabner.circleprogress, not served): a plain view; the app calls none of its members.
package at.grabner.circleprogress;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

public class CircleProgressView extends View {
    public CircleProgressView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
