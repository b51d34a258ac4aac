/*
 * Fills GamingStreamFragment's @BindView fields from its inflated layout, looking each view up by
 * ID, and clears them again on unbind.
 */
package com.telnotix.link.fragments;

import android.support.annotation.CallSuper;
import android.support.constraint.ConstraintLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.a.b_2;

import com.telnotix.link.R;

/**
 * Views the fragment uses as RecyclerView, ConstraintLayout or TextView are fetched with that
 * type; the two plain View fields are fetched without one.
 */
public class GamingStreamFragment_ViewBinding implements Unbinder {
  private GamingStreamFragment target;

  public GamingStreamFragment_ViewBinding(GamingStreamFragment target, View source) {
    this.target = target;

    target.rvGames = b_2.b(source, R.id.rvGames, "field 'rvGames'", RecyclerView.class);
    target.clNowStreaming = b_2.b(source, R.id.clNowStreaming, "field 'clNowStreaming'", ConstraintLayout.class);
    target.tvStreamingName = b_2.b(source, R.id.tvStreamingName, "field 'tvStreamingName'", TextView.class);
    target.clNoGamesInstalled = b_2.a(source, R.id.clNoGamesInstalled, "field 'clNoGamesInstalled'");
    target.clGameContainer = b_2.a(source, R.id.clGameContainer, "field 'clGameContainer'");
  }

  @Override
  @CallSuper
  public void unbind() {
    GamingStreamFragment target = this.target;
    // The first unbind sets target to null, so a second call throws. Afterwards the fragment's
    // view fields are all null and must not be used.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rvGames = null;
    target.clNowStreaming = null;
    target.tvStreamingName = null;
    target.clNoGamesInstalled = null;
    target.clGameContainer = null;
  }
}
