/*
 * Shows one poster from MainActivity's poster list, chosen by the "ID" argument set in
 * newInstance. The image comes from the poster's resource id if it has one, otherwise from its
 * cached bitmap, otherwise from a placeholder while the bitmap loads in the background and is then
 * cached on the poster. An index outside the list shows the placeholder and uses a fixed link.
 * Tapping the image asks for confirmation before the link is opened.
 */
package com.telnotix.link.fragments;

import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v7.app.AlertDialog;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.telnotix.link.R;
import com.telnotix.link.activities.MainActivity;
import com.telnotix.link.tools.DensityUtils;
import com.telnotix.link.data.PosterImage;
import com.telnotix.link.helpers.FragmentBootstrapHelper;

public class PosterFragment extends BaseFragment {

    /**
     * Filled by PosterFragment_ViewBinding when ButterKnife.bind runs.
     */
    @BindView(R.id.posterImage)
    ImageView posterImage;
    /**
     * Background loads from this fragment synchronize on this object, so they run one at a time.
     */
    private String imageLock = "";

    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        View v = inflater.inflate(R.layout.fragment_poster, container, false);
        ButterKnife.bind(this, v);
        // A missing ID falls back to 0, but getArguments itself must be non-null, so the fragment
        // has to be created through newInstance.
        showPoster(getArguments().getInt("ID", 0));
        return v;
    }

    public void showPoster(int id) {
        // Final so the click listener below can capture it; both branches of the range check
        // assign it.
        final String link;
        boolean isTablet = getMainActivity().isTablet();

        // The index must satisfy 0 <= id < size: with 3 posters, ids 0 to 2 show a poster, while 3
        // or -1 fall to the placeholder branch.
        if (id >= 0 && MainActivity.getInstance().getPosters().size() > id) {
            PosterImage p = MainActivity.getInstance().getPosters().get(id);
            link = p.Link;
            // A non-zero resource id wins over both the cached bitmap and the image link.
            if (p.getImageResourceId() != 0) {
                posterImage.setImageResource(p.getImageResourceId());
            } else if (p.getImage() == null) {
                // The placeholder is shown at once so the view is not empty while the download
                // runs; getImageLink must not be null here.
                posterImage.setImageResource(isTablet ? R.drawable.poster_banner_tablet_1 : R.drawable.poster_banner_phone_1);
                if (!p.getImageLink().isEmpty()) {
                    String imageLink = p.getImageLink();
                    AsyncTask<Void, Void, Bitmap> bitmapAsyncTask = new AsyncTask<Void, Void, Bitmap>() {
                        @Override
                        protected Bitmap doInBackground(Void... voids) {
                            synchronized (imageLock) {
                                return DensityUtils.loadBitmap(imageLink);
                            }
                        }
                        @Override
                        protected void onPostExecute(Bitmap bitmap) {
                            applyBitmap(bitmap);
                        }
                        protected void applyBitmap(Bitmap bitmap) {
                            // A null bitmap leaves the placeholder in place and the poster
                            // uncached, so the next showPoster for this poster tries the download
                            // again.
                            if (bitmap != null) {
                                // Caching on the poster object makes later showPoster calls for
                                // the same index take the getImage branch and skip the download.
                                p.setImage(bitmap);
                                posterImage.setImageBitmap(bitmap);
                            }
                        }
                    }.execute();
                }
            } else {
                posterImage.setImageBitmap(p.getImage());
            }
        } else {
            posterImage.setImageResource(isTablet ? R.drawable.poster_banner_tablet_1 : R.drawable.poster_banner_phone_1);
            // Used together with the placeholder whenever the index is out of range.
            link = "http://www.vendor.example/en/technologies/radeon-software";
        }

        posterImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The link opens only after Accept; Cancel or an outside tap dismisses the dialog
                // and nothing is opened.
                AlertDialog.Builder builder = new AlertDialog.Builder(getContext());
                builder.setTitle("");
                builder.setMessage(getString(R.string.confirmation_open_webpage));
                builder.setCancelable(true)
                        .setPositiveButton(R.string.accept, new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int id) {
                                Intent openURL = new Intent(Intent.ACTION_VIEW);
                                openURL.setData(Uri.parse(link));
                                startActivity(openURL);
                            }
                        })
                        .setNegativeButton(R.string.cancel, new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int whichButton) {
                                dialog.cancel();
                            }
                        });

                builder.show();
            }
        });
    }

    @Override
    public void onResume() {
        super.onResume();
        // Phones hide the shared action bar while the poster shows; tablets leave it unchanged.
        if (!getMainActivity().isTablet()) {
            FragmentBootstrapHelper.Instance.getActionBarView().setVisibility(View.GONE);
        }
    }

    /**
     * The id goes into the argument bundle under "ID" so it survives re-creation and is read again
     * in onCreateView.
     */
    public static BaseFragment newInstance(int id) {
        PosterFragment fragment = new PosterFragment();
        Bundle b = new Bundle();
        b.putInt("ID", id);
        fragment.setArguments(b);
        Log.e("TEST_PAGER", String.valueOf(id));
        return fragment;
    }

    @Override
    public String getFragmentName() {
        // A fixed name rather than the class name, unlike the other fragments.
        return "Poster";
    }

}
