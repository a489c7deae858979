/*
 * Points a showcase Target at a view's center in window coordinates, moved by fixed offsets.
 */
package in.co.fenbevia.panel.util;

import android.graphics.Point;
import android.view.View;

import com.github.amlcurran.showcaseview.targets.Target;

public class OffsetAnchor implements Target {

    private int offsetX;
    private int offsetY;
    private final View view;

    public OffsetAnchor(View view, int offsetX, int offsetY) {
        this.offsetX = offsetX;
        this.offsetY = offsetY;
        this.view = view;
    }

    @Override
    public Point getPoint() {

        int[] coords = new int[2];
        this.view.getLocationInWindow(coords);

        // Example: window x 100, width 40, offsetX 5 gives 100 + 20 + 5 = 125; the position is
        // read anew on each call.
        int left = coords[0] + this.view.getWidth() / 2 + offsetX;
        int top = coords[1] + this.view.getHeight() / 2 + offsetY;

        return new Point(left, top);

    }
}
