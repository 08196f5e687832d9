/*
 * Supplies the archived reports page by inflating its layout.
 */
package app.reports.archived;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;

import com.lorlarix.uigtcandnew.R;

public class ArchivedFragment extends Fragment {

    /**
     * Holds the root view from the latest onCreateView so other code can reach it; it is null
     * before the first inflation.
     */
    public View archivedView;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        archivedView = inflater.inflate(R.layout.fragment_archived_sm, container, false);
        return archivedView;
    }
}
