package in.co.fenbevia.panel.util;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.google.android.gms.maps.c_2;
import com.google.android.gms.maps.model.i;

import in.co.fenbevia.panel.R;

public class InfoWindowAdapter implements c_2.b_2 {

    LayoutInflater inflater = null;

    public InfoWindowAdapter(LayoutInflater inflater) {
        this.inflater = inflater;
    }

    @Override
    public View a(i marker) {

        // Returns null for every marker; only b() builds a view.
        return null;
    }

    @Override
    public View b(i marker) {

        // Inflated with a null parent, so a new unattached view is built on every call and filled
        // from marker.b() and marker.c().
        View v = inflater.inflate(R.layout.map_info_window, null);

        TextView textView = (TextView) v.findViewById(R.id.txtTitle);
        textView.setText(marker.b());

        TextView snippet = (TextView) v.findViewById(R.id.txtSnippet);
        snippet.setText(marker.c());

        return v;
    }

}
