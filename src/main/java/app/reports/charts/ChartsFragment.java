/*
 * Supplies the charts page of the reports screen by inflating its layout without attaching it,
 * leaving that to the fragment manager.
 */
package app.reports.charts;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;

import com.lorlarix.uigtcandnew.R;

public class ChartsFragment extends Fragment {

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_charts, container, false);
    }
}
