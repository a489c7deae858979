/*
 * Receives each load's results from HomeDevicePresenter: the tracker list, a load failure, and the
 * progress flag, set true before a load and false after it.
 */
package in.co.fenbevia.panel.ui.home;

import java.util.List;

import in.co.fenbevia.panel.data.model.TrackerDevice;

/**
 * Callbacks HomeDevicePresenter makes on the home tracker list; HomeDeviceFragment implements them.
 */
public interface HomeDeviceView {

    void showDevices(List<TrackerDevice> devices);

    void showLoadError();

    void showProgress(boolean show);
}
