package in.co.fenbevia.panel.ui.tracker;

import in.co.fenbevia.panel.data.model.GeoFence;

public interface FenceView {
    public void onFenceLoaded(GeoFence fence);

    public void showLoadError(String message);

    public void onFenceSaved(GeoFence fence);

    public void showSaveError(String message);

    public void onFenceInside(GeoFence fence);

    /**
     * Called both when the check request fails and when the server answers false.
     */
    public void onFenceCheckFailed();
}
