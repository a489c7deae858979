package in.co.fenbevia.panel.ui.tracker;

import in.co.fenbevia.panel.data.model.GeoFence;

public interface FenceView {
    public void onFenceCreated(GeoFence fence);

    public void showCreateError(String message);

    public void onFenceSaved(GeoFence fence);

    public void showSaveError(String message);

    public void onFenceDeleted(GeoFence fence);

    /**
     * Called both when the delete request fails and when the server answers false.
     */
    public void showDeleteError();
}
