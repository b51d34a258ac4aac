/*
 * Renders the gallery's sort and filter panel and keeps the choices in the private
 * "GALLERY_OPTIONS" preferences under the SORT, ORDER and FILTER keys. initView inflates the
 * layout, makes the header toggle the right drawer, and then each setup method draws the stored
 * state and installs its handlers. Sort rows pick a field and flip its direction on repeated
 * clicks. The three filter checkboxes act as one single choice. Every change is written to
 * preferences before the optional listener hears of it.
 */
package com.telnotix.link.views;

import android.content.Context;
import android.content.SharedPreferences;
import android.support.percent.PercentRelativeLayout;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageView;

import com.telnotix.link.R;
import com.telnotix.link.activities.MainActivity;

public class GalleryOptions extends PercentRelativeLayout {

    /**
     * Two directions whose ordinals are stored as ORDER: ASC is 0 and DSC is 1.
     */
    public enum SortOrder {
        ASC,
        DSC;

        public SortOrder next() {
            // The modulo wraps the cycle, so ASC gives DSC and DSC gives ASC.
            return values()[(ordinal() + 1) % values().length];
        }

        /**
         * Maps a stored ordinal to the opposite direction: 1 gives 0 and 0 gives 1. Any other
         * stored value falls through to DSC, which is 1.
         */
        public static int nextOrdinal(int order) {

            if (order == DSC.ordinal()) {
                return DSC.next().ordinal();
            } else if (order == ASC.ordinal()) {
                return ASC.next().ordinal();
            }

            return DSC.ordinal();
        }
    }

    View headerRow;

    View allRow;
    View videoRow;
    View imageRow;
    View nameRow;
    View dateRow;
    View sizeRow;

    CheckBox allCheckBox;
    CheckBox videoCheckBox;
    CheckBox imageCheckBox;

    ImageView nameArrow;
    ImageView dateArrow;
    ImageView sizeArrow;

    /**
     * Sort callbacks receive a SortOrder ordinal. Filter callbacks fire only when a filter becomes
     * selected, never when one is cleared.
     */
    public interface OnSortFilterListener {

        void onNameSortChanged(int order);
        void onDateSortChanged(int order);
        void onSizeSortChanged(int order);

        //Filters
        void onAllFilterSelected();
        void onVideosFilterSelected();
        void onImagesFilterSelected();
    }

    OnSortFilterListener listener;
    /**
     * Used only by the header click. When it is null, that click does nothing.
     */
    MainActivity activity;
    private SharedPreferences prefs;

    public void setListener(OnSortFilterListener listener) {
        this.listener = listener;
    }

    public void setActivity(MainActivity activity) {
        this.activity = activity;
    }

    public GalleryOptions(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView();
    }

    private void initView() {
        inflate(getContext(), R.layout.gallery_options, this);

        // All three keys live in this one file, so each sort row reads the shared SORT value to
        // tell a repeated click from a switch of field.
        prefs = getContext().getSharedPreferences("GALLERY_OPTIONS", Context.MODE_PRIVATE);

        headerRow = findViewById(R.id.rlGalleryOptionsHeader);
        headerRow.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (activity != null) {
                    activity.toggleRightDrawer();
                }
            }
        });

        allRow = findViewById(R.id.rlAll);
        videoRow = findViewById(R.id.rlVideo);
        imageRow = findViewById(R.id.rlImage);
        nameRow = findViewById(R.id.rlName);
        dateRow = findViewById(R.id.rlDate);
        sizeRow = findViewById(R.id.rlSize);

        allCheckBox = (CheckBox) findViewById(R.id.cbAll);
        videoCheckBox = (CheckBox) findViewById(R.id.cbVideo);
        imageCheckBox = (CheckBox) findViewById(R.id.cbImages);

        nameArrow = (ImageView) findViewById(R.id.ivName);
        dateArrow = (ImageView) findViewById(R.id.ivDate);
        sizeArrow = (ImageView) findViewById(R.id.ivSize);

        setupAllFilter();
        setupVideosFilter();
        setupImagesFilter();

        setupNameSort();
        setupDateSort();
        setupSizeSort();

        // Needed once here because the image box got its stored state in setupImagesFilter before
        // its change listener existed, so that listener never ran for it.
        updateSizeRowVisibility();
    }

    private void setupSizeSort() {
        // With nothing stored, the panel starts on date, descending.
        String currentSort = prefs.getString("SORT", "DATE");
        int currentOrder = prefs.getInt("ORDER", SortOrder.DSC.ordinal());

        // Only the active field shows an arrow, pointing down for DSC and up for ASC. The other
        // rows get a transparent image.
        if (currentSort.equals("SIZE")) {
            sizeArrow.setImageResource(currentOrder == SortOrder.DSC.ordinal() ? R.drawable.ic_arow_down : R.drawable.ic_arow_up);
        } else {
            sizeArrow.setImageResource(android.R.color.transparent);
        }

        sizeRow.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {

                // The field is read again at click time instead of using currentSort, because
                // another row may have changed it since setup.
                if (prefs.getString("SORT", "DATE").equals("SIZE")) {

                    int lastOrder = prefs.getInt("ORDER", SortOrder.DSC.ordinal());
                    // A repeated click flips the direction. For example, a stored 1 (DSC) becomes
                    // 0 (ASC) and the arrow turns up.
                    int newOrder = SortOrder.nextOrdinal(lastOrder);

                    prefs.edit().putString("SORT", "SIZE").apply();
                    prefs.edit().putInt("ORDER", newOrder).apply();
                    sizeArrow.setImageResource(newOrder == SortOrder.DSC.ordinal() ? R.drawable.ic_arow_down : R.drawable.ic_arow_up);

                    if (listener != null) {
                        listener.onSizeSortChanged(newOrder);
                    }

                } else {
                    // Switching to this field always starts descending. Both other arrows are
                    // cleared, so only one arrow shows.
                    prefs.edit().putString("SORT", "SIZE").apply();
                    prefs.edit().putInt("ORDER", SortOrder.DSC.ordinal()).apply();

                    nameArrow.setImageResource(android.R.color.transparent);
                    dateArrow.setImageResource(android.R.color.transparent);
                    sizeArrow.setImageResource(R.drawable.ic_arow_down);

                    if (listener != null) {
                        listener.onSizeSortChanged(SortOrder.DSC.ordinal());
                    }
                }
            }
        });
    }

    /**
     * Follows the same flow as the size row, for the DATE field. DATE is also the field assumed
     * when nothing is stored.
     */
    private void setupDateSort() {
        String currentSort = prefs.getString("SORT", "DATE");
        int currentOrder = prefs.getInt("ORDER", SortOrder.DSC.ordinal());

        if (currentSort.equals("DATE")) {
            dateArrow.setImageResource(currentOrder == SortOrder.DSC.ordinal() ? R.drawable.ic_arow_down : R.drawable.ic_arow_up);
        } else {
            dateArrow.setImageResource(android.R.color.transparent);
        }

        dateRow.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {

                if (prefs.getString("SORT", "DATE").equals("DATE")) {

                    int lastOrder = prefs.getInt("ORDER", SortOrder.DSC.ordinal());
                    int newOrder = SortOrder.nextOrdinal(lastOrder);

                    prefs.edit().putString("SORT", "DATE").apply();
                    prefs.edit().putInt("ORDER", newOrder).apply();
                    dateArrow.setImageResource(newOrder == SortOrder.DSC.ordinal() ? R.drawable.ic_arow_down : R.drawable.ic_arow_up);

                    if (listener != null) {
                        listener.onDateSortChanged(newOrder);
                    }

                } else {
                    prefs.edit().putString("SORT", "DATE").apply();
                    prefs.edit().putInt("ORDER", SortOrder.DSC.ordinal()).apply();

                    nameArrow.setImageResource(android.R.color.transparent);
                    dateArrow.setImageResource(R.drawable.ic_arow_down);
                    sizeArrow.setImageResource(android.R.color.transparent);

                    if (listener != null) {
                        listener.onDateSortChanged(SortOrder.DSC.ordinal());
                    }
                }
            }
        });
    }

    /**
     * Follows the same flow as the size row, for the NAME field, with both other arrows cleared on
     * a switch.
     */
    private void setupNameSort() {
        String currentSort = prefs.getString("SORT", "DATE");
        int currentOrder = prefs.getInt("ORDER", SortOrder.DSC.ordinal());

        if (currentSort.equals("NAME")) {
            nameArrow.setImageResource(currentOrder == SortOrder.DSC.ordinal() ? R.drawable.ic_arow_down : R.drawable.ic_arow_up);
        } else {
            nameArrow.setImageResource(android.R.color.transparent);
        }

        nameRow.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {

                if (prefs.getString("SORT", "DATE").equals("NAME")) {

                    int lastOrder = prefs.getInt("ORDER", SortOrder.DSC.ordinal());
                    int newOrder = SortOrder.nextOrdinal(lastOrder);

                    prefs.edit().putString("SORT", "NAME").apply();
                    prefs.edit().putInt("ORDER", newOrder).apply();
                    nameArrow.setImageResource(newOrder == SortOrder.DSC.ordinal() ? R.drawable.ic_arow_down : R.drawable.ic_arow_up);

                    if (listener != null) {
                        listener.onNameSortChanged(newOrder);
                    }

                } else {
                    prefs.edit().putString("SORT", "NAME").apply();
                    prefs.edit().putInt("ORDER", SortOrder.DSC.ordinal()).apply();

                    nameArrow.setImageResource(R.drawable.ic_arow_down);
                    dateArrow.setImageResource(android.R.color.transparent);
                    sizeArrow.setImageResource(android.R.color.transparent);

                    if (listener != null) {
                        listener.onNameSortChanged(SortOrder.DSC.ordinal());
                    }
                }
            }
        });
    }

    private void setupAllFilter() {

        // The box is checked before its change listener is attached, so startup neither writes
        // preferences nor notifies the listener.
        String currentFilter = prefs.getString("FILTER", "ALL");
        allCheckBox.setChecked(currentFilter.equals("ALL"));

        allCheckBox.setOnTouchListener(new OnTouchListener() {
            @Override
            public boolean onTouch (View v, MotionEvent event){

                // Consuming the press on an already checked box stops a touch from unchecking it,
                // so a filter always stays selected.
                if (event.getAction() == MotionEvent.ACTION_DOWN && allCheckBox.isChecked()) {
                    return true;
                }

                return false;
            }
        });

        allRow.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // A row tap can only select. Tapping the row of the active filter changes nothing.
                if (!allCheckBox.isChecked()) {
                    allCheckBox.setChecked(true);
                }
            }
        });

        allCheckBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked) {
                    prefs.edit().putString("FILTER", "ALL").apply();

                    // Clearing a box that was checked fires its own change listener with false,
                    // which skips that listener's selection branch. The image box's listener still
                    // refreshes the size row.
                    videoCheckBox.setChecked(false);
                    imageCheckBox.setChecked(false);

                    if (listener != null) {
                        listener.onAllFilterSelected();
                    }
                }
            }
        });
    }

    private void setupVideosFilter() {
        String currentFilter = prefs.getString("FILTER", "ALL");
        // Checked only when FILTER holds exactly VIDEOS.
        videoCheckBox.setChecked(currentFilter.equals("VIDEOS"));

        videoCheckBox.setOnTouchListener(new OnTouchListener() {
            @Override
            public boolean onTouch (View v, MotionEvent event){

                if (event.getAction() == MotionEvent.ACTION_DOWN && videoCheckBox.isChecked()) {
                    return true;
                }

                return false;
            }
        });

        videoRow.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!videoCheckBox.isChecked()) {
                    videoCheckBox.setChecked(true);
                }
            }
        });

        videoCheckBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                // Same single-choice behavior as the all filter, storing VIDEOS and clearing the
                // other two boxes.
                if (isChecked) {
                    prefs.edit().putString("FILTER", "VIDEOS").apply();

                    allCheckBox.setChecked(false);
                    imageCheckBox.setChecked(false);

                    if (listener != null) {
                        listener.onVideosFilterSelected();
                    }
                }
            }
        });
    }

    private void setupImagesFilter() {
        String currentFilter = prefs.getString("FILTER", "ALL");
        // Checked only when FILTER holds exactly IMAGES.
        imageCheckBox.setChecked(currentFilter.equals("IMAGES"));

        imageCheckBox.setOnTouchListener(new OnTouchListener() {
            @Override
            public boolean onTouch (View v, MotionEvent event){

                if (event.getAction() == MotionEvent.ACTION_DOWN && imageCheckBox.isChecked()) {
                    return true;
                }

                return false;
            }
        });

        imageRow.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!imageCheckBox.isChecked()) {
                    imageCheckBox.setChecked(true);
                }
            }
        });

        imageCheckBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked) {
                    prefs.edit().putString("FILTER", "IMAGES").apply();

                    videoCheckBox.setChecked(false);
                    allCheckBox.setChecked(false);

                    if (listener != null) {
                        listener.onImagesFilterSelected();
                    }
                }

                // Runs on both check and uncheck, so leaving the image filter through another box
                // brings the size row back.
                updateSizeRowVisibility();
            }
        });
    }

    /**
     * The size row is hidden while the image box is checked and shown otherwise. The method is
     * public, so it can also be called from outside the panel.
     */
    public void updateSizeRowVisibility() {

        if (imageCheckBox.isChecked()) {
            sizeRow.setVisibility(GONE);
        } else {
            sizeRow.setVisibility(VISIBLE);
        }
    }
}
