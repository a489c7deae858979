// Stand-in for the Google Maps Android API (com.google.android.gms.maps): the real library needs
// Google Play services to draw a map or call back, and Play services can't run on this host.
package com.google.android.gms.maps;

import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import java.util.ArrayList;
import java.util.List;

/**
 * A support fragment showing a plain view (where the map's open info window goes) and handing
 * out its one {@link GoogleMap}.
 */
public class SupportMapFragment extends Fragment {

    private final GoogleMap map = new GoogleMap();
    private final Handler handler = new Handler(Looper.getMainLooper());
    /** Callbacks waiting for the map to be ready, i.e. for this fragment's view. */
    private final List<OnMapReadyCallback> pending = new ArrayList<>();

    public SupportMapFragment() {
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // An empty FrameLayout takes the place of the drawn map that the library's fragment
        // returns.
        FrameLayout view = new FrameLayout(inflater.getContext());
        map.setView(view);
        return view;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        deliverPending();
    }

    @Override
    public void onDestroyView() {
        map.setView(null);
        super.onDestroyView();
    }

    /**
     * Hands the map to the callback on the main thread once the map is ready (this fragment has
     * its view); never during this call.
     */
    public void getMapAsync(OnMapReadyCallback callback) {
        // Unlike the library, which throws when this is called off the main thread, nothing checks
        // the thread here.
        pending.add(callback);
        if (getView() != null) {
            deliverPending();
        }
    }

    private void deliverPending() {
        handler.post(new Runnable() {
            @Override
            public void run() {
                // a callback still waiting when the view has gone waits for the next one
                while (getView() != null && !pending.isEmpty()) {
                    pending.remove(0).onMapReady(map);
                }
            }
        });
    }
}
