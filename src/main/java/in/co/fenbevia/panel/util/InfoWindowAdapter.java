package in.co.fenbevia.panel.util;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.model.Marker;

import in.co.fenbevia.panel.R;

public class InfoWindowAdapter implements GoogleMap.InfoWindowAdapter {

    LayoutInflater inflater = null;

    public InfoWindowAdapter(LayoutInflater inflater) {
        this.inflater = inflater;
    }

    @Override
    public View getInfoWindow(Marker marker) {

        // Returns null for every marker; only getInfoContents() builds a view.
        return null;
    }

    @Override
    public View getInfoContents(Marker marker) {

        // Inflated with a null parent, so a new unattached view is built on every call and filled
        // from marker.getTitle() and marker.getSnippet().
        View v = inflater.inflate(R.layout.map_info_window, null);

        TextView textView = v.findViewById(R.id.txtTitle);
        textView.setText(marker.getTitle());

        TextView snippet = v.findViewById(R.id.txtSnippet);
        snippet.setText(marker.getSnippet());

        return v;
    }

}
