/*
 * Fragment whose view is the activity_player layout, and onActivityCreated only defers to the
 * superclass.
 */
package com.lanbelix.tv;

import android.app.Fragment;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

public class MainFragment extends Fragment {
    private static final String URL = "https://repo.example/sample-inputs/blob/master/README.md";

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
            Bundle savedInstanceState) {

        // A null parent inflates the layout unattached, and the fragment system attaches the
        // returned view.
        return inflater.inflate(R.layout.activity_player,null);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

    }

}
