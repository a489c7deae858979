package in.co.fenbevia.panel.ui.base;

import android.support.v4.b.m;
import android.support.v4.b.r;

public class BackHandlingFragment extends m {

    //Checks if any child fragments exist & propagate the back press to them
    public static boolean hasBackHandlingChild(r parentFragmentManager) {
        if (parentFragmentManager.e() != null) {
            for (m frag : parentFragmentManager.e()) {
                if (frag != null) {
                    if (frag.o() && frag instanceof BackHandlingFragment) {
                        if (((BackHandlingFragment) frag).tryHandleBack()) {
                            return true;
                        }
                    }
                }
            }
        }
        return false;
    }

    /**
     * A nested child is asked first. If none handles it, this fragment pops its own child manager,
     * but only when q() holds and d() is above 0. Otherwise it returns false so the search
     * continues.
     */
    private boolean tryHandleBack() {
        r childFragmentManager = l();
        if (!hasBackHandlingChild(childFragmentManager)) {
            if (q() && (childFragmentManager.d() > 0)) {
                childFragmentManager.b();
            } else {
                return false;
            }
        }
        return true;
    }
}
