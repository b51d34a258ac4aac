/*
 * Wires a MediaFragment to its inflated layout. The constructor looks up each view by id in the
 * source view, stores it in the fragment's fields, and attaches listeners that forward filter
 * clicks and search text changes to fragment methods. The three views that carry listeners are
 * also kept here so unbind can detach those listeners later. Unbind clears the target and throws
 * if called again, so it may run only once per binding.
 */
package com.telnotix.link.view.fragments.gaming;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.ViewFlipper;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.Unbinder;

import com.telnotix.link.R;
import com.telnotix.link.view.views.CheckItemView;
import com.telnotix.link.view.views.SortItemView;

import bindingsupport.DebouncedClickListener;
import bindingsupport.ViewFinder;

public class MediaFragment_ViewBinding implements Unbinder {
  /**
   * Fragment being filled; unbind sets it to null, which is how a second unbind call is detected.
   */
  private MediaFragment target;

  /**
   * Views kept only so unbind can remove their listeners; each is assigned in the constructor when
   * its listener is attached.
   */
  private View ivFilterView;

  private View etSearchView;

  /**
   * The same watcher instance added to the search field, kept because removeTextChangedListener
   * needs that exact reference.
   */
  private TextWatcher etSearchTextWatcher;

  private View clFilterBottomView;

  public MediaFragment_ViewBinding(final MediaFragment target, View source) {
    this.target = target;

    View view;
    target.flFilterContainer = ViewFinder.findRequiredViewAsType(source, R.id.flFilterContainer, "field 'flFilterContainer'", FrameLayout.class);
    target.clSearch = ViewFinder.findRequiredViewAsType(source, R.id.clSearch, "field 'clSearch'", ConstraintLayout.class);
    target.clNoResultsMessage = ViewFinder.findRequiredViewAsType(source, R.id.clNoResultsMessage, "field 'clNoResultsMessage'", ConstraintLayout.class);
    target.clNoResultsMessageInFilter = ViewFinder.findRequiredViewAsType(source, R.id.clNoResultsMessageInFilter, "field 'clNoResultsMessageInFilter'", ConstraintLayout.class);
    target.tvResultTitle = ViewFinder.findRequiredViewAsType(source, R.id.tvResultTitle, "field 'tvResultTitle'", TextView.class);
    target.tvSearchMessageTitle = ViewFinder.findRequiredViewAsType(source, R.id.tvSearchMessageTitle, "field 'tvSearchMessageTitle'", TextView.class);
    target.tvSearchMessageTitleInFilter = ViewFinder.findRequiredViewAsType(source, R.id.tvSearchMessageTitleInFilter, "field 'tvSearchMessageTitleInFilter'", TextView.class);
    target.rvMedia = ViewFinder.findRequiredViewAsType(source, R.id.rvMedia, "field 'rvMedia'", RecyclerView.class);
    // The filter icon is looked up as a plain View first so one reference can take the click
    // listener and be stored for unbind, then cast for the fragment field.
    view = ViewFinder.findRequiredView(source, R.id.ivFilter, "field 'ivFilter' and method 'onFilterClick'");
    target.ivFilter = ViewFinder.castView(view, R.id.ivFilter, "field 'ivFilter'", ImageView.class);
    ivFilterView = view;
    // DebouncedClickListener calls doClick, which only forwards to the fragment with no arguments.
    view.setOnClickListener(new DebouncedClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onFilterClick();
      }
    });
    target.btnFilterAll = ViewFinder.findRequiredViewAsType(source, R.id.btnFilterAll, "field 'btnFilterAll'", CheckItemView.class);
    target.btnFilterImages = ViewFinder.findRequiredViewAsType(source, R.id.btnFilterImages, "field 'btnFilterImages'", CheckItemView.class);
    target.btnFilterVideos = ViewFinder.findRequiredViewAsType(source, R.id.btnFilterVideos, "field 'btnFilterVideos'", CheckItemView.class);
    target.btnSortDate = ViewFinder.findRequiredViewAsType(source, R.id.btnSortDate, "field 'btnSortDate'", SortItemView.class);
    target.btnSortName = ViewFinder.findRequiredViewAsType(source, R.id.btnSortName, "field 'btnSortName'", SortItemView.class);
    target.btnSortDuration = ViewFinder.findRequiredViewAsType(source, R.id.btnSortDuration, "field 'btnSortDuration'", SortItemView.class);
    target.vfFlipper = ViewFinder.findRequiredViewAsType(source, R.id.vfFlipper, "field 'vfFlipper'", ViewFlipper.class);
    target.tvErrorMessage = ViewFinder.findRequiredViewAsType(source, R.id.tvErrorMessage, "field 'tvErrorMessage'", TextView.class);
    target.tvErrorTitle = ViewFinder.findRequiredViewAsType(source, R.id.tvErrorTitle, "field 'tvErrorTitle'", TextView.class);
    view = ViewFinder.findRequiredView(source, R.id.etSearch, "field 'etSearch' and method 'onSearchTextChanged'");
    target.etSearch = ViewFinder.castView(view, R.id.etSearch, "field 'etSearch'", EditText.class);
    etSearchView = view;
    // Only onTextChanged forwards to the fragment, passing the TextWatcher arguments unchanged;
    // the other two callbacks are required by the interface and do nothing.
    etSearchTextWatcher = new TextWatcher() {
      @Override
      public void onTextChanged(CharSequence text, int start, int before, int count) {
        target.onSearchTextChanged(text, start, before, count);
      }

      @Override
      public void beforeTextChanged(CharSequence text, int start, int count, int after) {
      }

      @Override
      public void afterTextChanged(Editable editable) {
      }
    };
    ((TextView) view).addTextChangedListener(etSearchTextWatcher);
    target.srRefreshMedia = ViewFinder.findRequiredViewAsType(source, R.id.srRefreshMedia, "field 'srRefreshMedia'", SwipeRefreshLayout.class);
    // clFilterBottom has no fragment field; it is bound only for its click listener, so
    // clFilterBottomView holds the only reference here.
    view = ViewFinder.findRequiredView(source, R.id.clFilterBottom, "method 'onFilterBottomClick' and method 'onFilterBakcgroundClick'");
    clFilterBottomView = view;
    view.setOnClickListener(new DebouncedClickListener() {
      @Override
      public void doClick(View clicked) {
        // Each click calls both fragment methods, onFilterBottomClick first and then
        // onFilterBakcgroundClick.
        target.onFilterBottomClick();
        target.onFilterBakcgroundClick();
      }
    });
  }

  @Override
  public void unbind() {
    MediaFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Target is cleared before the fields so any later unbind call fails the check above.
    this.target = null;

    target.flFilterContainer = null;
    target.clSearch = null;
    target.clNoResultsMessage = null;
    target.clNoResultsMessageInFilter = null;
    target.tvResultTitle = null;
    target.tvSearchMessageTitle = null;
    target.tvSearchMessageTitleInFilter = null;
    target.rvMedia = null;
    target.ivFilter = null;
    target.btnFilterAll = null;
    target.btnFilterImages = null;
    target.btnFilterVideos = null;
    target.btnSortDate = null;
    target.btnSortName = null;
    target.btnSortDuration = null;
    target.vfFlipper = null;
    target.tvErrorMessage = null;
    target.tvErrorTitle = null;
    target.etSearch = null;
    target.srRefreshMedia = null;

    // The stored views are the only handles this binding keeps for removing its listeners, since
    // the fragment fields were cleared above.
    ivFilterView.setOnClickListener(null);
    ivFilterView = null;
    ((TextView) etSearchView).removeTextChangedListener(etSearchTextWatcher);
    etSearchTextWatcher = null;
    etSearchView = null;
    clFilterBottomView.setOnClickListener(null);
    clFilterBottomView = null;
  }
}
