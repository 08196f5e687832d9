/*
 * Shows a static about screen. onCreateView inflates the about layout without attaching it to the
 * container, keeps the root in view and returns it.
 */
package app.about;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import app.common.BaseFragment;

import com.lorlarix.uigtcandnew.R;

public class AboutFragment extends BaseFragment {
  public View view;

  public AboutFragment() {
  }

  @Override
  public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
    view = inflater.inflate(R.layout.fragment_about_us, container, false);

    return view;
  }
}
