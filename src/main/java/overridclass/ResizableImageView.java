/*
 * Lets the normal measure run, then replaces the height with the measured width times heightRatio;
 * setHeightRatio requests a new layout only when the ratio actually changes.
 */
package overridclass;

import android.content.Context;
import android.support.v7.widget.AppCompatImageView;
import android.util.AttributeSet;

/**
 * An ImageView whose measured height is heightRatio times its measured width. A ratio of 0 keeps
 * the normal measuring.
 */
public class ResizableImageView extends AppCompatImageView {

    private double heightRatio = 0;

    public ResizableImageView(Context context) {
        super(context);
    }

    public ResizableImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setHeightRatio(double ratio) {
        // An unchanged ratio requests no layout.
        if (ratio != heightRatio) {
            heightRatio = ratio;
            requestLayout();
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        if (heightRatio > 0) {
            int width = getMeasuredWidth();
            // The cast truncates: width 401 at ratio 1.5 gives 601.5, measured as 601.
            setMeasuredDimension(width, (int) (width * heightRatio));
        }
    }
}
