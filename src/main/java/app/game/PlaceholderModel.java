/*
 * Observable type with no state, only BaseObservable's listener support.
 */
package app.game;

import androidx.databinding.BaseObservable;

public class PlaceholderModel extends BaseObservable {
}
