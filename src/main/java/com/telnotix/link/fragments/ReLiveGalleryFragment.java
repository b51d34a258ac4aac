/*
 * Shows the ReLive gallery as a grid of captured items, and drives selection, deletion, preview
 * and social sharing from the action bar and the main activity's end-side social drawer.
 * setupGallery builds the adapter once, after layout, and asks GRPCHelper for items, which arrive
 * through onItemFetched and are added on the view's thread. The adapter reports selection changes,
 * and updateSelection turns them into action bar icons, a title and a delete action. The drawer's
 * social buttons are shared by two modes: SHARE posts the selected file and VIEW opens an existing
 * target's URL, so the mode field decides what a button click does. Listeners for gallery updates
 * and for sort and filter options are registered in onResume and removed in onPause.
 */
package com.telnotix.link.fragments;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Bundle;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.telnotix.link.R;
import com.telnotix.link.activities.ImagePreviewActivity;
import com.telnotix.link.activities.MainActivity;
import com.telnotix.link.adapters.GalleryAdapter;
import com.telnotix.link.data.AppMenus;
import com.telnotix.link.game.GameStreamSettings;
import com.telnotix.link.helpers.FragmentBootstrapHelper;
import com.telnotix.link.helpers.GRPCHelper;
import com.telnotix.link.helpers.Utils;
import com.telnotix.link.video.VideoSettings;
import com.telnotix.link.views.GalleryOptions;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import proto.Metrics.GalleryItem;
import proto.Metrics.GalleryItem.GalleryItemType;
import proto.Metrics.GalleryItemData;
import proto.Metrics.GalleryUpdate;
import proto.Metrics.GalleryUpdate.GalleryUpdateType;
import proto.Metrics.PostRequest;
import proto.Metrics.SocialLoginState;
import proto.Metrics.SocialNetwork;

/**
 * Serves as the adapter's selection listener, the gallery update and list response listener, and
 * the sort and filter listener for the options menu, and is handed to each of them as this.
 */
public class ReLiveGalleryFragment extends BaseFragment3 implements
        GalleryAdapter.SelectionListener,
        GRPCHelper.OnGalleryUpdateListener,
        GRPCHelper.OnListGalleryResponse, GalleryOptions.OnSortFilterListener
{

    public static final String TAG = "com.telnotix.link.fragments.ReLiveGalleryFragment";

    /**
     * Right icon action while no item is selected: puts the gallery menu into the drawer and
     * toggles it.
     */
    View.OnClickListener optionsClickListener = new View.OnClickListener()
    {
        @Override
        public void onClick(View view)
        {
            getMainActivity().setDrawerMenu(AppMenus.GALLERY);
            FragmentBootstrapHelper.Instance.toggleDrawer();
        }
    };

    /**
     * Right icon action only while exactly one item is selected, so showSocialSelector has a
     * selected item to read.
     */
    View.OnClickListener shareClickListener = new View.OnClickListener()
    {
        @Override
        public void onClick(View view)
        {
            showSocialSelector();
        }
    };

    /**
     * Left icon action while one or more items are selected.
     */
    View.OnClickListener clearSelectionListener = new View.OnClickListener()
    {
        @Override
        public void onClick(View view)
        {
            galleryAdapter.clearSelection();
        }
    };

    /**
     * SHARE makes a social button post the selected item, and VIEW makes it open the URL of an
     * existing target; showShareOptions sets SHARE and showViewOptions sets VIEW.
     */
    enum ViewMode {
        VIEW, SHARE
    }

    @BindView(R.id.gallery)
    RecyclerView gallery;
    @BindView(R.id.social_selector)
    ViewGroup socialSelector;

    @BindView(R.id.emptyContainerMessage)
    View emptyContainerMessage;


    /**
     * These buttons live in the main activity's social selector, not in this fragment's layout.
     * setupSocialButtons looks them up, and it must run before showShareOptions or showViewOptions
     * change their visibility.
     */
    View youtubeButton;
    View facebookButton;
    View youkuButton;
    View twitterButton;
    View weiboButton;
    View twitchButton;
    View mixerButton;

    /**
     * Null until the task posted by setupGallery runs. Several callbacks check for null, but the
     * sort callbacks assume the adapter exists.
     */
    private GalleryAdapter galleryAdapter;
    /**
     * Null until a share or view list is first shown; while it is null, handleSocialPlatform does
     * nothing.
     */
    private ViewMode mode;

    @Override
    public String getFragmentTag()
    {
        return TAG;
    }

    @Override
    public View onCreateView(LayoutInflater inflater,
                             ViewGroup container,
                             Bundle savedInstanceState)
    {
        View view = inflater.inflate(R.layout.fragment_galery, container, false);
        ButterKnife.bind(this, view);


        // setupGallery only posts its work, so the adapter does not exist yet when onCreateView
        // returns; the social buttons are wired right away.
        setupGallery();
        setupSocialButtons(view);

        return view;
    }

    public void showSocialSelector()
    {
        // Posted, so the selected item is read when the task runs rather than when the click
        // happened.
        socialSelector.post(new Runnable()
        {
            @Override
            public void run()
            {
                // getSelectedItem is dereferenced directly, so an item must be selected when the
                // task runs.
                showShareOptions(galleryAdapter.getSelectedItem().getType());
                getMainActivity().setDrawerMenu(AppMenus.SOCIAL);
                getMainActivity().setSwipeEnabled(false);
                getMainActivity().getDrawerLayout().openDrawer(Gravity.END);
            }
        });
    }

    /**
     * Re-enables swiping and closes the drawer, undoing showSocialSelector; it is also called
     * after a failed login and before a share.
     */
    @OnClick(R.id.closeSocialSelector)
    public void closeSocialSellector()
    {
        socialSelector.post(new Runnable()
        {
            @Override
            public void run()
            {
                getMainActivity().setSwipeEnabled(true);
                getMainActivity().getDrawerLayout().closeDrawer(Gravity.END);
            }
        });
    }

    private void setupSocialButtons(View view)
    {
        // A single listener serves every button, and the tapped view's tag holds its
        // SocialNetwork. The listener first checks that network's login state and shows the login
        // dialog if needed. It continues to handleSocialPlatform only after a login succeeds, and
        // closes the selector if the login fails.
        final View.OnClickListener socialClickListener = new View.OnClickListener()
        {
            @Override
            public void onClick(final View view)
            {
                notifyLoginState((SocialNetwork) view.getTag(), new StreamFragment.TargetLoginCallback()
                {
                    @Override
                    public void onLoginRequired()
                    {
                        Utils.showLogInDialog(getMainActivity(), (SocialNetwork) view.getTag(), new Utils.OnSocialLogInFinished()
                        {
                            @Override
                            public void loggedIn()
                            {
                                handleSocialPlatform((SocialNetwork) view.getTag());
                            }

                            @Override
                            public void loginFailed()
                            {
                                closeSocialSellector();
                            }
                        });
                    }

                    @Override
                    public void onLoginNotRequired()
                    {
                        handleSocialPlatform((SocialNetwork) view.getTag());
                    }
                });
            }
        };


        // Sets the drawer to the social menu here so its buttons can be looked up and labelled for
        // sharing.
        getMainActivity().setDrawerMenu(AppMenus.SOCIAL);
        getMainActivity().getSocialSelector().setIcon(R.drawable.ic_share);
        getMainActivity().getSocialSelector().setText(R.string.share_to);
        youtubeButton = getMainActivity().getSocialSelector().findViewById(R.id.rlYoutube);
        facebookButton = getMainActivity().getSocialSelector().findViewById(R.id.rlFacebook);
        youkuButton = getMainActivity().getSocialSelector().findViewById(R.id.rlYouku);
        twitterButton = getMainActivity().getSocialSelector().findViewById(R.id.rlTwitter);
        weiboButton = getMainActivity().getSocialSelector().findViewById(R.id.rlWeibo);
        twitchButton = getMainActivity().getSocialSelector().findViewById(R.id.rlTwitch);
        mixerButton = getMainActivity().getSocialSelector().findViewById(R.id.rlMixer);

        // The shared listener casts this tag back to SocialNetwork.
        youtubeButton.setOnClickListener(socialClickListener);
        youtubeButton.setTag(SocialNetwork.YOUTUBE);

        facebookButton.setOnClickListener(socialClickListener);
        facebookButton.setTag(SocialNetwork.FACEBOOK);

        youkuButton.setOnClickListener(socialClickListener);
        youkuButton.setTag(SocialNetwork.YOUKU);

        twitterButton.setOnClickListener(socialClickListener);
        twitterButton.setTag(SocialNetwork.TWITTER);

        weiboButton.setOnClickListener(socialClickListener);
        weiboButton.setTag(SocialNetwork.WEIBO);
    }

    /**
     * For example, tapping Facebook in SHARE mode hands the selected item to shareItem, while in
     * VIEW mode it opens the adapter's Facebook URL.
     */
    private void handleSocialPlatform(SocialNetwork network)
    {
        if (mode == ViewMode.SHARE)
        {
            shareItem(network, galleryAdapter.getSelectedItem());
        } else if (mode == ViewMode.VIEW)
        {
            openUrl(galleryAdapter.getTargetUrl(network));
        }
    }

    private void openUrl(String url)
    {
        // TextUtils.isEmpty is true for null as well as for "", so a network without a URL opens
        // nothing.
        if (!TextUtils.isEmpty(url))
        {
            startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
        }
    }

    private void shareItem(final SocialNetwork network, final GalleryItem item)
    {
        // Closes the drawer first, then opens the share screen: a dialog on tablets, a child
        // fragment on phones. Both receive the network's proto number under SOCIAL and the file
        // path under FILEPATH.
        gallery.post(new Runnable()
        {
            @Override
            public void run()
            {
                closeSocialSellector();
                Bundle fragmentParams = new Bundle();
                fragmentParams.putInt("SOCIAL", network.getNumber());
                fragmentParams.putString("FILEPATH", item.getPath());

                if (getMainActivity().isTablet())
                {
                    GalleryShare.showShareDialog(getMainActivity(), fragmentParams);
                } else
                {
                    FragmentBootstrapHelper.getInstance()
                            .setSelectedChildFragment(GalleryShare.CLASS_NAME,
                                    true, fragmentParams, false);
                }
            }
        });
    }

    /**
     * Scans the last ReLive state for the entry whose network number matches and calls exactly one
     * callback for it. If no entry matches, neither callback runs, and the button tap has no
     * effect.
     */
    private void notifyLoginState(SocialNetwork network, StreamFragment.TargetLoginCallback callback)
    {
        for (SocialLoginState loginState : GRPCHelper.INSTANCE.getLastReLiveState().getSocialLoginStates())
        {
            if (loginState.getNetwork().getNumber() == network.getNumber())
            {
                if (loginState.isLoggedIn())
                {
                    callback.onLoginNotRequired();
                } else
                {
                    callback.onLoginRequired();
                }
                return;
            }
        }
    }


    @Override
    public void updateActionBar()
    {
        super.updateActionBar();
        // Once the adapter exists, the bar reflects the current selection; before that, it shows
        // the plain gallery title with the options icon.
        if (galleryAdapter != null)
        {
            updateSelection(galleryAdapter.getSelectedItems());
        } else
        {
            FragmentBootstrapHelper.Instance.getActionBarView().setLeftIconVisible(!getMainActivity().isTablet());
            FragmentBootstrapHelper.Instance.getActionBarView().setText(getString(R.string.relive_galery));
            FragmentBootstrapHelper.Instance.getActionBarView().setRightIconVisible(true);
            FragmentBootstrapHelper.Instance.getActionBarView().setLeftIcon(R.drawable.iconlandscape, 1);
            FragmentBootstrapHelper.Instance.getActionBarView().setRightIcon(R.drawable.ic_options);
            FragmentBootstrapHelper.Instance.getActionBarView().setRightIconListener(optionsClickListener);
        }

        // Swiping stays disabled on every action bar refresh while the gallery is shown.
        getMainActivity().setSwipeEnabled(false);

        if (getMainActivity().isTablet())
        {
            FragmentBootstrapHelper.Instance.getActionBarView().setSelectionIndicator(TAG);
        }
    }

    @Override
    public void onResume()
    {
        super.onResume();
        // The bar is refreshed first, and then this fragment registers for gallery options and
        // update pushes; onPause removes both registrations.
        updateActionBar();
        FragmentBootstrapHelper.Instance.getActionBarView().setVisibility(View.VISIBLE);
        getMainActivity().setGalleryOptionsListener(this);
        GRPCHelper.INSTANCE.addGalleryStateListener(this);
    }

    @Override
    public void onPause()
    {
        super.onPause();
        getMainActivity().clearGalleryOptionsListener();
        GRPCHelper.INSTANCE.removeGalleryStateListener(this);
    }

    @Override
    public SharedPreferences getPreferences()
    {
        // Returns null when detached, because there is no context to open the GALLERY_OPTIONS
        // preferences from.
        return getContext() == null ? null : getContext().getSharedPreferences("GALLERY_OPTIONS", Context.MODE_PRIVATE);
    }

    public void setupGallery()
    {

        // Posted so the RecyclerView has been laid out and getWidth gives the adapter a measured
        // width.
        gallery.post(new Runnable()
        {
            @Override
            public void run()
            {

                final int screenWidth = gallery.getWidth();
                // The adapter is built only on the first run. Later calls, such as after
                // GALLERY_LIST_CHANGED, only reload items into the existing adapter.
                if (gallery.getAdapter() == null)
                {
                    // Three columns on tablets and two on phones; orientation 1 is vertical, and
                    // the layout is not reversed.
                    GridLayoutManager layoutManager = new GridLayoutManager(getContext(), getMainActivity().isTablet() ? 3 : 2, 1, false);
                    gallery.setLayoutManager(layoutManager);
                    galleryAdapter = new GalleryAdapter(ReLiveGalleryFragment.this, screenWidth);
                    galleryAdapter.setItemClickListener(new GalleryAdapter.ItemClickListener()
                    {
                        @Override
                        public void onItemClick(GalleryItem item)
                        {
                            openPreview(item);
                        }
                    });
                    gallery.setAdapter(galleryAdapter);
                }

                loadGalleryItems();
            }
        });
    }

    public static BaseFragment newInstance()
    {
        return new ReLiveGalleryFragment();
    }

    /**
     * May arrive off the UI thread; the add and the notify are both posted to the view. Items that
     * arrive before the adapter exists are dropped.
     */
    @Override
    public void onItemFetched(final GalleryItemData value)
    {
        if (galleryAdapter != null)
        {
            gallery.post(new Runnable()
            {
                @Override
                public void run()
                {
                    galleryAdapter.addItem(value);
                    galleryAdapter.notifyDataSetChanged();
                }
            });
        }
    }

    @Override
    public void onGalleryUpdate(GalleryUpdate galleryUpdate)
    {
        Log.d("GRPC_GALLERY", galleryUpdate.toString());
        // A list change reruns setupGallery, which reloads every item; an item change goes to
        // noop.
        if (galleryUpdate.getType() == GalleryUpdateType.GALLERY_LIST_CHANGED)
        {
            setupGallery();
        } else if (galleryUpdate.getType() == GalleryUpdateType.GALLERY_ITEM_CHANGED)
        {
            noop(galleryUpdate.getItemPath());
        }
    }

    @Override
    public void onError(Throwable e)
    {
        // showToast moves to the UI thread itself and does nothing once the fragment is detached.
        showToast(e.getLocalizedMessage());
    }

    private void showToast(final String message)
    {
        if (getActivity() == null)
        {
            return;
        }
        getActivity().runOnUiThread(new Runnable()
        {
            @Override
            public void run()
            {
                Toast.makeText(getContext(), message, Toast.LENGTH_LONG).show();
            }
        });
    }

    /**
     * Maps the selection count to the action bar. With 0 items: landscape icon, options on the
     * right, gallery title, no trash. With 1: close icon on the left, share on the right, trash,
     * and a one-item title. With 2 or more: close icon, no right icon, trash, and a title such as
     * 3 formatted into items_selected.
     */
    public void updateSelection(ArrayList<GalleryItem> items)
    {
        int itemsSelected = items.size();
        GalleryItem firstItem = null;
        if (itemsSelected > 0)
        {
            firstItem = items.get(0);
        }

        FragmentBootstrapHelper.Instance.getActionBarView().setLeftIconVisible(true);
        FragmentBootstrapHelper.Instance.getActionBarView()
                .setLeftIcon(itemsSelected > 0 ? R.drawable.ic_close : R.drawable.iconlandscape, 1);
        FragmentBootstrapHelper.Instance.getActionBarView()
                .setLeftIconListener(itemsSelected > 0 ? clearSelectionListener : null);
        if (itemsSelected < 2)
        {
            FragmentBootstrapHelper.Instance.getActionBarView().setRightIconVisible(true);
            FragmentBootstrapHelper.Instance.getActionBarView()
                    .setRightIcon(itemsSelected == 1 ? R.drawable.ic_share : R.drawable.ic_options);
            FragmentBootstrapHelper.Instance.getActionBarView()
                    .setRightIconListener(itemsSelected == 1 ? shareClickListener : optionsClickListener);
        } else
        {
            FragmentBootstrapHelper.Instance.getActionBarView().setRightIconVisible(false);
        }
        // The icon updates above need no context, but the titles read string resources, so a
        // detached fragment stops here.
        if (getContext() == null)
        {
            return;
        }

        if (itemsSelected == 0)
        {
            FragmentBootstrapHelper.Instance.getActionBarView().setText(getString(R.string.relive_galery));
            FragmentBootstrapHelper.Instance.getActionBarView().setRightIcon3Visible(false);
        } else
        {
            FragmentBootstrapHelper.Instance.getActionBarView().setRightIcon3Visible(true);
            FragmentBootstrapHelper.Instance.getActionBarView().setRight3Icon(R.drawable.icn_m_trash_black);
            FragmentBootstrapHelper.Instance.getActionBarView().setRightIcon3Listener(new View.OnClickListener()
            {
                @Override
                public void onClick(View view)
                {
                    // The same listener serves both dialog buttons, and only the positive one
                    // deletes. It deletes the items list captured when this trash action was set,
                    // and reloads the gallery once deletion succeeds.
                    DialogInterface.OnClickListener deleteListener = new DialogInterface.OnClickListener()
                    {
                        @Override
                        public void onClick(DialogInterface dialog, int which)
                        {
                            // -1 is the positive ("yes") button
                            if (which == -1)
                            {
                                try
                                {
                                    GRPCHelper.INSTANCE.deleteGalleryItems(items, new GRPCHelper.OnDeleteGalleryItemsListener()
                                    {
                                        @Override
                                        public void onItemsDeleted()
                                        {
                                            loadGalleryItems();
                                        }

                                        @Override
                                        public void onError(int errorCode)
                                        {

                                        }
                                    });
                                } catch (Exception e)
                                {
                                    e.printStackTrace();
                                }
                            }
                        }
                    };

                    // The dialog is built from MainActivity's static instance rather than from
                    // this fragment's context.
                    final AlertDialog.Builder builder = new AlertDialog.Builder(MainActivity.getInstance())
                            .setMessage(MainActivity.getInstance().getString(R.string.confirm_relive_remove))
                            .setPositiveButton(MainActivity.getInstance().getString(R.string.yes),
                                    deleteListener)
                            .setNegativeButton(MainActivity.getInstance().getString(R.string.no),
                                    deleteListener
                            );

                    builder.show();
                }


            });
            if (MainActivity.getInstance().isTablet())
            {

                if (itemsSelected == 1)
                {
                    FragmentBootstrapHelper.Instance.getActionBarView().setText(getString(R.string.item_selected));
                } else
                {
                    FragmentBootstrapHelper.Instance.getActionBarView().setText(String.format(getString(R.string.items_selected), itemsSelected));
                }
            } else
            {
                if (itemsSelected == 1)
                {
                    // firstItem is non-null whenever exactly one item is selected, so on phones
                    // the title is the file name, e.g. clip.mp4 for a path ending in /clip.mp4.
                    File f = new File(firstItem.getPath());
                    FragmentBootstrapHelper.Instance.getActionBarView().setText(f.getName());
                } else
                {
                    FragmentBootstrapHelper.Instance.getActionBarView().setText(String.format(getString(R.string.items_selected), itemsSelected));
                }
            }
        }


        FragmentBootstrapHelper.Instance.getActionBarView().setRightIcon2Visible(false);

    }

    @Override
    public void onSelectionChanged(final ArrayList<GalleryItem> items)
    {
        // Posted to the UI thread because updateSelection changes views.
        MainActivity.getInstance().runOnUiThread(new Runnable()
        {
            @Override
            public void run()
            {
                updateSelection(items);
            }
        });
    }

    @Override
    public void onTargetsChanged(List<PostRequest> targets)
    {
        // Switches the drawer buttons to VIEW mode, listing only the given targets, then opens the
        // drawer on the view's thread.
        showViewOptions(targets);
        socialSelector.post(new Runnable()
        {
            @Override
            public void run()
            {
                getMainActivity().setDrawerMenu(AppMenus.SOCIAL);
                getMainActivity().setSwipeEnabled(false);
                getMainActivity().getDrawerLayout().openDrawer(Gravity.END);
            }
        });
    }

    @Override
    public void onItemTypeChanged(GalleryItemType type)
    {
        // showSocialSelector's posted task calls showShareOptions again with the selected item's
        // type, so that type is the one left in effect.
        showShareOptions(type);
        showSocialSelector();
    }

    public void showShareOptions(GalleryItemType type)
    {
        mode = ViewMode.SHARE;
        getMainActivity().getSocialSelector().setIcon(R.drawable.ic_share);
        getMainActivity().getSocialSelector().setText(R.string.share_to);

        // Images offer Facebook, Twitter and Weibo, and every other type offers YouTube, Facebook
        // and Youku; Twitch and Mixer stay hidden in share mode.
        if (type == GalleryItemType.IMAGE)
        {
            youtubeButton.setVisibility(View.GONE);
            facebookButton.setVisibility(View.VISIBLE);
            youkuButton.setVisibility(View.GONE);
            twitterButton.setVisibility(View.VISIBLE);
            weiboButton.setVisibility(View.VISIBLE);
        } else
        {
            youtubeButton.setVisibility(View.VISIBLE);
            facebookButton.setVisibility(View.VISIBLE);
            youkuButton.setVisibility(View.VISIBLE);
            twitterButton.setVisibility(View.GONE);
            weiboButton.setVisibility(View.GONE);
        }

        twitchButton.setVisibility(View.GONE);
        mixerButton.setVisibility(View.GONE);
    }

    public void showViewOptions(List<PostRequest> availableTargets)
    {
        mode = ViewMode.VIEW;
        getMainActivity().getSocialSelector().setIcon(R.drawable.ic_view);
        getMainActivity().getSocialSelector().setText(R.string.open_from);

        twitchButton.setVisibility(View.GONE);
        mixerButton.setVisibility(View.GONE);

        // Every button is hidden first, so only networks present in availableTargets show. A
        // repeated target sets the same button visible again, and a network with no case is
        // ignored.
        youtubeButton.setVisibility(View.GONE);
        facebookButton.setVisibility(View.GONE);
        youkuButton.setVisibility(View.GONE);
        twitterButton.setVisibility(View.GONE);
        weiboButton.setVisibility(View.GONE);

        for (PostRequest target : availableTargets)
        {
            switch (target.getNetwork())
            {
                case YOUTUBE:
                    youtubeButton.setVisibility(View.VISIBLE);
                    break;
                case FACEBOOK:
                    facebookButton.setVisibility(View.VISIBLE);
                    break;
                case YOUKU:
                    youkuButton.setVisibility(View.VISIBLE);
                    break;
                case TWITTER:
                    twitterButton.setVisibility(View.VISIBLE);
                    break;
                case WEIBO:
                    weiboButton.setVisibility(View.VISIBLE);
                    break;
                case TWITCH:
                    twitchButton.setVisibility(View.VISIBLE);
                    break;
                case MIXER:
                    mixerButton.setVisibility(View.VISIBLE);
                    break;
            }
        }
    }

    private void loadGalleryItems()
    {
        try
        {
            // Passes this fragment as the response listener. A thrown exception is printed rather
            // than propagated, so the empty-state check below still runs.
            GRPCHelper.INSTANCE.getGalleryItems(ReLiveGalleryFragment.this);
        } catch (Exception e)
        {
            e.printStackTrace();
        }

        updateEmptyMessage();
    }

    /**
     * Fits the item inside VideoSettings' maximum width and height, rounds both to even numbers,
     * and decides whether to transcode. Example with limits of 1920 by 1080: a 3840 by 2160 item
     * has ratio 1.777…; the height is cut to 1080 and the width to (int)(1080 × 1.777…) = 1920.
     * That width is not over the limit, so the result is 1920 by 1080 with transcoding forced.
     */
    private void applyVideoSettings(GalleryItem item)
    {
        VideoSettings videoSettings = VideoSettings.getInstance();
        GameStreamSettings gameStreamSettings = GameStreamSettings.getInstance(getContext());
        int itemWidth = item.getWidth();
        int itemHeight = item.getHeight();
        float aspectRatio = (float) itemWidth / itemHeight;
        boolean forceEncoding = false;
        // Scale down to the player limits, keeping the aspect ratio
        if (itemHeight > videoSettings.getMaxHeight())
        {
            itemHeight = videoSettings.getMaxHeight();
            itemWidth = (int) (itemHeight * aspectRatio);
            forceEncoding = true;
        }
        if (itemWidth > videoSettings.getMaxWidth())
        {
            itemWidth = videoSettings.getMaxWidth();
            itemHeight = (int) (itemWidth / aspectRatio);
            forceEncoding = true;
        }

        // Round down to even dimensions
        itemWidth = 2 * (int) Math.floor(itemWidth / 2);
        // The division by 2 is integer division before floor runs, so a 1281 by 721 item becomes
        // 1280 by 720.
        itemHeight = 2 * (int) Math.floor(itemHeight / 2);

        // The codec name is matched case-insensitively, and HEVC items are always transcoded.
        if (item.getCodec().toLowerCase().contains("hevc"))
        {
            forceEncoding = true;
        }

        // Compares the item's bitrate with the stream bitrate divided by 1000; a stream bitrate of
        // 20000000, for example, gives a threshold of 20000.
        if (item.getBitrate() > gameStreamSettings.getVideoBitrate() / 1000)
        {
            forceEncoding = true;
        }
        // The stream bitrate is copied only when transcoding, and otherwise the bitrate already in
        // VideoSettings is kept.
        if (forceEncoding)
        {
            videoSettings.setVideoBitrate(gameStreamSettings.getVideoBitrate());
        }
        // Dimensions, frame rate and the transcode flag are written on every call, so each preview
        // replaces the previous preview's values.
        videoSettings.setWidth(itemWidth);
        videoSettings.setHeight(itemHeight);
        videoSettings.setFramerate((int) item.getFramerate());
        videoSettings.setTranscodeVideo(forceEncoding);
    }

    private void openPreview(GalleryItem item)
    {
        // Video settings are written to VideoSettings before the activity starts; the intent
        // itself carries only the path, type, file name and duration.
        applyVideoSettings(item);
        String itemPath = item.getPath();
        String itemName = new File(item.getPath()).getName();
        Intent intent = new Intent(gallery.getContext(), ImagePreviewActivity.class);
        intent.putExtra("imagepath", itemPath);
        intent.putExtra("itemtype", item.getType());
        intent.putExtra("itemname", itemName);
        intent.putExtra("itemduration", (long) item.getDuration());
        gallery.getContext().startActivity(intent);
    }

    private void updateEmptyMessage()
    {
        // Does nothing before the adapter exists. Otherwise it reads the count 100 ms later, so
        // only items added by then decide whether the empty message shows.
        if (gallery.getAdapter() != null)
        {
            emptyContainerMessage.postDelayed(new Runnable()
            {
                @Override
                public void run()
                {
                    if (gallery.getAdapter().getItemCount() == 0)
                    {
                        emptyContainerMessage.setVisibility(View.VISIBLE);
                    } else
                    {
                        emptyContainerMessage.setVisibility(View.GONE);
                    }
                }
            }, 100);
        }
    }

    // A changed item needs no handling here
    private void noop(String str)
    {

    }

    @Override
    public void onAllFilterSelected()
    {
        // Each filter choice only re-requests the list; the choice itself is not passed along
        // here.
        loadGalleryItems();
    }

    @Override
    public void onVideosFilterSelected()
    {
        loadGalleryItems();
    }

    @Override
    public void onImagesFilterSelected()
    {
        loadGalleryItems();
    }

    @Override
    public void onNameSortChanged(int type)
    {
        // The sort callbacks dereference galleryAdapter directly, so they rely on setupGallery's
        // task having run. Each one sets the order, sorts, and redraws the whole list.
        galleryAdapter.setNameSort(type);
        galleryAdapter.sort();
        galleryAdapter.notifyDataSetChanged();
    }

    @Override
    public void onDateSortChanged(int type)
    {
        galleryAdapter.setDateSort(type);
        galleryAdapter.sort();
        galleryAdapter.notifyDataSetChanged();
    }

    @Override
    public void onSizeSortChanged(int type)
    {
        galleryAdapter.setSizeSort(type);
        galleryAdapter.sort();
        galleryAdapter.notifyDataSetChanged();
    }
}
