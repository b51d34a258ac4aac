package app.ui.fragments;

/** The Record & Stream tab under the name PageEntry uses: the page of view.fragments.main. */
public class StreamingFragment extends com.telnotix.link.view.fragments.main.StreamingFragment {
}
