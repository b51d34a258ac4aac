/*
 * Overlay bar for a media preview that wires its icons and rows to two pop-up submenus, a save
 * confirmation dialog and a set of clip-length choices. Each click handler either toggles a
 * submenu through showMenu or reports to the MenuListener given to setListener. Because showMenu
 * closes both submenus before it shows the chosen one, it never leaves two of them open.
 */
package com.telnotix.link.views.video.menu;

import android.content.Context;
import android.content.DialogInterface;
import android.support.constraint.ConstraintLayout;
import android.support.v7.app.AlertDialog;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.telnotix.link.R;
import com.telnotix.link.views.game.PreviewMenuBase;

public class MediaPreviewMenus extends ConstraintLayout {

    @BindView(R.id.ivOptionsMedia)
    ImageView ivOptionsMedia;
    @BindView(R.id.previewBottomMenu)
    GalleryPreviewMainMenu bottomMenu;
    @BindView(R.id.timeBottomMenu)
    GalleryPreviewSaveMenu timeBottomMenu;
    @BindView(R.id.ivDownloadMedia)
    ImageView ivDownloadMedia;
    @BindView(R.id.downlaodMedia)
    ConstraintLayout downlaodMedia;
    @BindView(R.id.saveVideoClip)
    ConstraintLayout saveVideoClip;
    @BindView(R.id.tv10sec)
    TextView tv10sec;
    @BindView(R.id.tv15sec)
    TextView tv15sec;
    @BindView(R.id.tv20sec)
    TextView tv20sec;
    @BindView(R.id.ivBack)
    ImageView ivBack;

    View inflatedView;

    private boolean hiding;

    /**
     * Must be set before any click or dialog button is handled, because every handler calls it
     * without a null check.
     */
    private MenuListener listener;

    public void setListener(MenuListener listener) {
        this.listener = listener;
    }

    public MediaPreviewMenus(Context context, AttributeSet attrs) {
        super(context, attrs);
        initViews(context, attrs);
    }

    private void initViews(Context context, AttributeSet attrs) {
        // Passing this as root attaches the layout to this view, so the ButterKnife bind that
        // follows can find the annotated ids among its children.
        inflatedView = inflate(context, R.layout.media_preview_menu, this);
        ButterKnife.bind(this);

        ivBack.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                listener.onBackPressed2();
            }
        });

        ivOptionsMedia.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                showMenu(bottomMenu);
            }
        });
        ivDownloadMedia.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                showSaveDialog(v);
            }
        });
        downlaodMedia.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                showSaveDialog(v);
            }
        });
        saveVideoClip.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                showMenu(timeBottomMenu);
            }
        });

        // One handler serves all three duration labels and maps the clicked id to seconds, so
        // tv15sec gives onTimeSelected(15); the time menu is closed first, and any other id only
        // closes it.
        View.OnClickListener clickListener = new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                hideTimeMenu();
                switch (v.getId()) {
                    case R.id.tv10sec:
                        listener.onTimeSelected(10);
                        break;

                    case R.id.tv15sec:
                        listener.onTimeSelected(15);
                        break;

                    case R.id.tv20sec:
                        listener.onTimeSelected(20);
                        break;

                    default:
                        break;
                }
            }
        };
        tv10sec.setOnClickListener(clickListener);
        tv15sec.setOnClickListener(clickListener);
        tv20sec.setOnClickListener(clickListener);
    }

    /**
     * Only sets the time menu GONE, without calling its hide() as hideMenus does.
     */
    private void hideTimeMenu() {

        if (timeBottomMenu.isShown()) {
            timeBottomMenu.setVisibility(View.GONE);
        }

    }

    /**
     * Read-only mode hides only the options icon and leaves the download icon as it was; editable
     * mode makes both visible.
     */
    public void setMode(boolean isReadOnly) {
        if (isReadOnly) {
            ivOptionsMedia.setVisibility(View.GONE);
        } else {
            ivDownloadMedia.setVisibility(View.VISIBLE);
            ivOptionsMedia.setVisibility(View.VISIBLE);
        }
    }

    /**
     * The download icon and the download row both open this dialog; only the positive button
     * reaches the listener, and the negative button just lets the dialog close.
     */
    public void showSaveDialog(View v) {
        AlertDialog.Builder dialogBuilder = new AlertDialog.Builder(getContext());
        dialogBuilder.setMessage(getResources().getString(R.string.save_file));
        dialogBuilder.setPositiveButton(getResources().getString(R.string.yes), new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialogInterface, int i) {
                listener.onSaveConfirmed();
            }
        });
        dialogBuilder.setNegativeButton(getResources().getString(R.string.no), new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialogInterface, int i) {

            }
        });
        AlertDialog dialog = dialogBuilder.create();
        dialog.show();
    }

    /**
     * Toggles the given submenu: if it is not on screen, every submenu is closed and it is shown,
     * so tapping options while the time menu is open swaps them; if it is already shown, all are
     * closed, so a second tap closes it.
     */
    public void showMenu(PreviewMenuBase menu) {
        if (!menu.isShown()) {
            hiding = true;
            hideMenus();
            hiding = false;
            menu.show();
        } else {
            hideMenus();
        }
    }

    /**
     * isShown is true only when a view and all its ancestors are visible, so a submenu inside a
     * hidden bar is skipped here.
     */
    private void hideMenus() {
        if (bottomMenu.isShown()) {
            bottomMenu.hide();
            bottomMenu.setVisibility(View.GONE);
        }

        if (timeBottomMenu.isShown()) {
            timeBottomMenu.hide();
            timeBottomMenu.setVisibility(View.GONE);
        }
    }

    /**
     * Both branches close the submenus after changing this view's own visibility.
     */
    public void setMenuVisible(boolean visible) {
        if (visible) {
            setVisibility(VISIBLE);
            hideMenus();
        } else {
            setVisibility(GONE);
            hideMenus();
        }
    }

    /**
     * Callbacks supplied by the host; the handlers here call onTimeSelected with 10, 15 or 20,
     * onSaveConfirmed and onBackPressed2.
     */
    public interface MenuListener {
        void onVisibilityChanged(boolean visible);
        void onTimeSelected(int time);
        void onSaveConfirmed();
        void onBackPressed2();
    }

}
