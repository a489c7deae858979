package in.co.fenbevia.panel.ui.base;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;

public class BackHandlingFragment extends Fragment {

    //Checks if any child fragments exist & propagate the back press to them
    public static boolean hasBackHandlingChild(FragmentManager parentFragmentManager) {
        if (parentFragmentManager.getFragments() != null) {
            for (Fragment frag : parentFragmentManager.getFragments()) {
                if (frag != null) {
                    if (frag.isVisible() && frag instanceof BackHandlingFragment) {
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
     * but only when getUserVisibleHint() holds and getBackStackEntryCount() is above 0. Otherwise it returns false so the search
     * continues.
     */
    private boolean tryHandleBack() {
        FragmentManager childFragmentManager = getChildFragmentManager();
        if (!hasBackHandlingChild(childFragmentManager)) {
            if (getUserVisibleHint() && (childFragmentManager.getBackStackEntryCount() > 0)) {
                childFragmentManager.popBackStack();
            } else {
                return false;
            }
        }
        return true;
    }
}
