package app.tuning;

import androidx.fragment.app.Fragment;

/** Tuning page of the Performance tab; the tuning part fills it in. */
public class TuningFragment extends Fragment {
}
