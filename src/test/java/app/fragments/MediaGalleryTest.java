/*
 * Drives the media gallery end to end under Robolectric against the PC that PcStandInRule runs.
 * Each test connects through AppDriver, adds a fresh MediaFragment to MainActivity, then waits
 * with waitFor until the MediaViewModel's visible items reach the expected count. Helpers read
 * file names from the view model, lay views out at 1080 by 1920 so the RecyclerViews bind
 * children, and tap a grid cell to build the PlaybackActivity that the tap started. The tests
 * cover filtering, sorting, ReLive toggling, viewing, streaming, delete, save, upload and share,
 * and most of them read the rule's gallery folder to see the effect on the PC.
 */
package app.fragments;

import static com.telnotix.link.view.activities.AppDriver.waitFor;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.SurfaceTexture;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Environment;
import android.os.Looper;
import android.view.TextureView;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentActivity;
import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.RecyclerView;

import com.telnotix.link.R;
import com.telnotix.link.server.ReLiveService;
import com.telnotix.link.server.RemoteStreamService;
import com.telnotix.link.server.ServerStatusManager;
import com.telnotix.link.view.activities.AppDriver;
import com.telnotix.link.view.activities.MainActivity;
import com.telnotix.link.streaming.StreamingSDK;
import com.telnotix.link.view.activities.PlaybackActivity;

import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowToast;

import app.dialog.MediaMenuSheet;
import app.dialog.UploadFailedDialog;
import app.game.GameItemViewModel;
import app.game.UploadState;
import app.model.ReliveCommand;
import app.model.SocialNetwork;
import app.util.UiUtils;
import app.viewmodel.MediaViewModel;
import stubs.pc.PcStandInRule;

/** The media gallery against the stand-in's gallery folder: 2 screenshots and 2 videos. */
@RunWith(RobolectricTestRunner.class)
public class MediaGalleryTest {
    /**
     * Name of one gallery screenshot. The open, delete, save and share tests act on it, and the
     * name sort expects it first.
     */
    static final String SHOT = "Screenshot_20231019_213000.png";
    /**
     * JUnit rule that runs the PC side for each test. Its gallery() folder is where deletes, saves
     * and uploads are checked.
     */
    @Rule public final PcStandInRule standIn = new PcStandInRule();
    MainActivity main;
    MediaFragment media;

    @Before
    public void openTheGallery() throws Exception {
        // Connects first, so the activity and fragment built next start against a connected PC.
        AppDriver.connect(standIn);
        main = Robolectric.buildActivity(MainActivity.class).setup().get();
        media = new MediaFragment();
        // commitNow runs the transaction synchronously, so media.getView() can be used as soon as
        // this returns.
        main.getSupportFragmentManager().beginTransaction().add(android.R.id.content, media).commitNow();
    }

    @After
    public void disconnect() {
        // ServerStatusManager is reached through getInstance(), so without this reset a test would
        // inherit the previous test's connection.
        ServerStatusManager.getInstance().reset();
    }

    MediaViewModel viewModel() {
        // The activity's ViewModelProvider returns the instance stored for main on each call, not
        // a new model, so every call sees the same state.
        return new ViewModelProvider(main).get(MediaViewModel.class);
    }

    List<String> shown() {
        List<String> names = new ArrayList<>();
        // getValue() is null until the LiveData is first set. shown() then returns an empty list
        // rather than failing, so waitFor predicates can call it at any time.
        List<GameItemViewModel> items = viewModel().getVisibleItems().getValue();
        if (items != null) for (GameItemViewModel item : items) names.add(item.getFileName());
        return names;
    }

    static View layOut(View view) {
        // A RecyclerView creates no children until it is measured and laid out. Exact 1080 by 1920
        // specs give it a phone-sized area, so getChildAt finds the cells.
        view.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        view.layout(0, 0, 1080, 1920);
        return view;
    }

    /** Taps the file in the grid and opens the playback screen it starts. */
    ActivityController<PlaybackActivity> open(String file) throws Exception {
        // Waits for all four files, so indexOf below finds the file and the grid's child order
        // matches shown().
        waitFor(() -> shown().size() == 4);
        RecyclerView grid = layOut(media.getView()).findViewById(R.id.rvMedia);
        // The grid is freshly laid out from its top, so the child index equals the list position.
        // The click starts an activity from main.
        grid.getChildAt(shown().indexOf(file)).performClick();
        // Robolectric records the started intent instead of launching it. Building
        // PlaybackActivity from that intent carries the file the click chose.
        Intent started = shadowOf(main).getNextStartedActivity();
        ActivityController<PlaybackActivity> playback = Robolectric.buildActivity(PlaybackActivity.class, started).setup();
        // Runs work posted during setup before the caller reads the screen.
        shadowOf(Looper.getMainLooper()).idle();
        return playback;
    }

    PlaybackActivity openShot() throws Exception {
        return open(SHOT).get();
    }

    static View sheetView(FragmentActivity activity, String tag) {
        // Idles first, so the pending transaction from a show() call commits and findFragmentByTag
        // finds the dialog.
        shadowOf(Looper.getMainLooper()).idle();
        return ((DialogFragment) activity.getSupportFragmentManager().findFragmentByTag(tag)).getDialog().getWindow().getDecorView();
    }

    @Test
    public void listsTheGalleryAndTheTypeFilterNarrowsIt() throws Exception {
        waitFor(() -> shown().size() == 4);
        assertTrue(shown().contains(SHOT) && shown().contains("Recording_20231018_202000.mp4"));
        // The images filter keeps only the two png screenshots. The adapter count is asserted too,
        // so the grid is checked as well as the view model.
        media.getView().findViewById(R.id.btnFilterImages).performClick();
        waitFor(() -> shown().size() == 2);
        assertTrue(shown().contains(SHOT) && shown().contains("Screenshot_20231018_201500.png"));
        assertEquals(2, ((RecyclerView) media.getView().findViewById(R.id.rvMedia)).getAdapter().getItemCount());
    }

    @Test
    public void turningReLiveOffAndOnAgainEmptiesAndRefillsTheGallery() throws Exception {
        waitFor(() -> shown().size() == 4);
        // ReLive is switched off and then on through the service. The gallery must follow: empty
        // while off, and all four files back when on.
        ReLiveService.getInstance().sendReLiveCommand(false, ReliveCommand.CommandType.RELIVE_OFF, null, 0);
        waitFor(() -> shown().isEmpty());
        ReLiveService.getInstance().sendReLiveCommand(false, ReliveCommand.CommandType.RELIVE_ON, null, 0);
        waitFor(() -> shown().size() == 4);
    }

    @Test
    public void theNameSortOrdersTheList() throws Exception {
        waitFor(() -> shown().size() == 4);
        media.getView().findViewById(R.id.btnSortName).performClick();
        // Waits on the first item rather than the count, because sorting keeps four items. The
        // expected order is descending by name: the two Screenshot files with the later one first,
        // then Recording, then InstantReplay.
        waitFor(() -> shown().get(0).equals(SHOT));
        assertEquals(List.of(SHOT, "Screenshot_20231018_201500.png", "Recording_20231018_202000.mp4", "InstantReplay_20231019_214500.mp4"), shown());
    }

    @Test
    public void openingAnImageShowsIt() throws Exception {
        PlaybackActivity playback = openShot();
        ImageView image = playback.findViewById(R.id.ivImage);
        // Waits until the ImageView holds a decoded bitmap 320 pixels wide, so a placeholder
        // drawable does not pass.
        waitFor(() -> image.getDrawable() instanceof BitmapDrawable && ((BitmapDrawable) image.getDrawable()).getBitmap().getWidth() == 320);
        assertEquals(View.VISIBLE, image.getVisibility());
    }

    @Test
    public void openingAVideoPlaysItAndClosingEndsThePcSession() throws Exception {
        // Runs both videos in turn. The second run shows that a finished session leaves streaming
        // free for the next one.
        for (String video : List.of("Recording_20231018_202000.mp4", "InstantReplay_20231019_214500.mp4")) {
            ActivityController<PlaybackActivity> playback = open(video);
            // Robolectric draws no hardware layer: the video view's texture is handed over as the display does.
            TextureView view = playback.get().findViewById(R.id.videoPlayerView);
            view.getSurfaceTextureListener().onSurfaceTextureAvailable(new SurfaceTexture(false), 1920, 1080);
            // A started StreamingSDK is the sign that playback reached the PC.
            waitFor(() -> StreamingSDK.getInstance().isStarted());
            playback.get().finish();
            // Under Robolectric, finish() alone runs no lifecycle callbacks. Driving pause, stop
            // and destroy runs the teardown, which must stop both the SDK and the PC's streaming
            // server.
            playback.pause().stop().destroy();
            waitFor(() -> !StreamingSDK.getInstance().isStarted() && !RemoteStreamService.getInstance().getStreamingState().isStreamingServerRunning());
        }
    }

    @Test
    public void playTappedBeforeThePcStreamsTheNextVideoLeavesTheScreenFree() throws Exception {
        ActivityController<PlaybackActivity> first = open("Recording_20231018_202000.mp4");
        TextureView view = first.get().findViewById(R.id.videoPlayerView);
        view.getSurfaceTextureListener().onSurfaceTextureAvailable(new SurfaceTexture(false), 1920, 1080);
        waitFor(() -> StreamingSDK.getInstance().isStarted());
        first.get().finish();
        first.pause().stop().destroy();
        // Waits for the first session's server to stop before the second video is opened.
        waitFor(() -> !RemoteStreamService.getInstance().getStreamingState().isStreamingServerRunning());
        // the next video's play button, tapped before the PC reports its new session streaming
        ActivityController<PlaybackActivity> next = open("InstantReplay_20231019_214500.mp4");
        view = next.get().findViewById(R.id.videoPlayerView);
        view.getSurfaceTextureListener().onSurfaceTextureAvailable(new SurfaceTexture(false), 1920, 1080);
        // The tap must return within one second. The play click may not hold the main thread while
        // it waits for the PC to report the new session streaming.
        long tapped = System.nanoTime();
        next.get().findViewById(R.id.start).performClick();
        assertTrue(System.nanoTime() - tapped < 1_000_000_000L);
        waitFor(() -> StreamingSDK.getInstance().isStarted());
        next.get().finish();
        next.pause().stop().destroy();
    }

    @Test
    public void theStreamStopsWhenTheVideoViewLosesItsTexture() throws Exception {
        ActivityController<PlaybackActivity> playback = open("Recording_20231018_202000.mp4");
        TextureView view = playback.get().findViewById(R.id.videoPlayerView);
        SurfaceTexture texture = new SurfaceTexture(false);
        view.getSurfaceTextureListener().onSurfaceTextureAvailable(texture, 1920, 1080);
        waitFor(() -> StreamingSDK.getInstance().isStarted());
        // the view leaves its window, as when the screen is rebuilt: the display takes the texture back
        view.getSurfaceTextureListener().onSurfaceTextureDestroyed(texture);
        // Checked at once rather than with waitFor: the stream must already be stopped when
        // onSurfaceTextureDestroyed returns.
        assertFalse(StreamingSDK.getInstance().isStarted());
        playback.get().finish();
        playback.pause().stop().destroy();
    }

    @Test
    public void deleteRemovesTheFileOnThePc() throws Exception {
        PlaybackActivity playback = openShot();
        // The delete icon shows a confirmation dialog tagged deleteDialog. Idling commits it so
        // the tag lookup finds it.
        playback.findViewById(R.id.ivOpenDeleteMediaMenu).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        DialogFragment question = (DialogFragment) playback.getSupportFragmentManager().findFragmentByTag("deleteDialog");
        ((AlertDialog) question.getDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        File shot = standIn.gallery().resolve(SHOT).toFile();
        // Success means the file is gone from the PC's gallery folder and the playback screen is
        // closing.
        waitFor(() -> !shot.exists() && playback.isFinishing());
    }

    @Test
    public void aFailedDeleteKeepsTheScreenAndSaysSo() throws Exception {
        PlaybackActivity playback = openShot();
        // Removing the file under the open screen makes the delete fail. The screen must then
        // toast unable_delete and stay open.
        Files.delete(standIn.gallery().resolve(SHOT));
        playback.findViewById(R.id.ivOpenDeleteMediaMenu).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        DialogFragment question = (DialogFragment) playback.getSupportFragmentManager().findFragmentByTag("deleteDialog");
        ((AlertDialog) question.getDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        waitFor(() -> playback.getString(R.string.unable_delete).equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(playback.isFinishing());
    }

    @Test
    public void saveDownloadsTheBytesToThePhone() throws Exception {
        // Mounts external storage and creates the public Pictures folder, so the save has a place
        // to write its file.
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES).mkdirs();
        PlaybackActivity playback = openShot();
        playback.findViewById(R.id.ivOpenShareMediaMenu).performClick();
        sheetView(playback, "shareDialog").findViewById(R.id.tvSave).performClick();
        // Save first asks for write storage. Nothing is downloaded until the grant arrives.
        assertEquals(Manifest.permission.WRITE_EXTERNAL_STORAGE, shadowOf(playback).getLastRequestedPermission().requestedPermissions[0]);
        // Robolectric never answers permission requests, so the grant is delivered by calling
        // onRequestPermissionsResult directly, with request code 6.
        playback.onRequestPermissionsResult(6, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, new int[]{PackageManager.PERMISSION_GRANTED});
        byte[] expected = Files.readAllBytes(standIn.gallery().resolve(SHOT));
        File saved = new File(UiUtils.getPicturesFilePath(SHOT));
        // Waits for the full length before comparing, so a partly written file is not compared too
        // early.
        waitFor(() -> saved.length() == expected.length);
        assertArrayEquals(expected, Files.readAllBytes(saved.toPath()));
    }

    @Test
    public void uploadPutsThePickedPhoneFileIntoTheGallery() throws Exception {
        File picked = new File(RuntimeEnvironment.getApplication().getCacheDir(), "Phone_photo.png");
        // 3 * 1024 * 1024 / 2 = 1,572,864 bytes filled with i * 31 cut to a byte. A dropped or
        // reordered block would change the contents and fail the byte comparison.
        byte[] bytes = new byte[3 * 1024 * 1024 / 2];
        for (int i = 0; i < bytes.length; i++) bytes[i] = (byte) (i * 31);
        Files.write(picked.toPath(), bytes);
        viewModel().openPicker();
        // openPicker starts a picker for a result. receiveResult replies as the picker would, with
        // the file's URI.
        Intent picker = shadowOf(main).getNextStartedActivityForResult().intent;
        shadowOf(main).receiveResult(picker, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(picked)));
        String[] storage = {Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE};
        // The upload then asks for read and write storage. The request code is taken from the
        // recorded request, so the activity matches the grant to its own request.
        main.onRequestPermissionsResult(shadowOf(main).getLastRequestedPermission().requestCode, storage,
                new int[]{PackageManager.PERMISSION_GRANTED, PackageManager.PERMISSION_GRANTED});
        File uploaded = standIn.gallery().resolve("Phone_photo.png").toFile();
        waitFor(() -> uploaded.length() == bytes.length);
        assertArrayEquals(bytes, Files.readAllBytes(uploaded.toPath()));
    }

    @Test
    public void theMenuSheetStillOpensThePickerAfterTheScreenTurns() throws Exception {
        // Keeps the ActivityController, because recreate() needs it. The fragment is tagged media
        // so it can be found again after the rebuild.
        ActivityController<MainActivity> screen = Robolectric.buildActivity(MainActivity.class).setup();
        MediaFragment gallery = new MediaFragment();
        screen.get().getSupportFragmentManager().beginTransaction().add(android.R.id.content, gallery, "media").commitNow();
        MediaMenuSheet sheet = new MediaMenuSheet();
        sheet.setViewModel(new ViewModelProvider(screen.get()).get(MediaViewModel.class));
        // Shown in the fragment's child manager, so it is restored with the fragment when the
        // activity is rebuilt.
        sheet.show(gallery.getChildFragmentManager(), "MEDIA");
        shadowOf(Looper.getMainLooper()).idle();
        // recreate() destroys and rebuilds the activity. The restored sheet is a new instance on
        // which setViewModel was never called, so its upload button must still reach the picker.
        screen.recreate();
        MainActivity turned = screen.get();
        DialogFragment again = (DialogFragment) turned.getSupportFragmentManager().findFragmentByTag("media")
                .getChildFragmentManager().findFragmentByTag("MEDIA");
        again.getDialog().findViewById(R.id.btnUpload).performClick();
        // Asserting on turned shows that the open-document request goes through the new activity,
        // not the destroyed one.
        assertEquals(Intent.ACTION_OPEN_DOCUMENT, shadowOf(turned).getNextStartedActivityForResult().intent.getAction());
    }

    @Test
    public void aFailedUploadOffersToTryAgain() throws Exception {
        File picked = new File(RuntimeEnvironment.getApplication().getCacheDir(), "gone.png");
        // The file was never written, so the first upload attempt cannot read it and fails.
        viewModel().startUpload(new ArrayList<>(List.of(Uri.fromFile(picked))));
        String[] storage = {Manifest.permission.READ_EXTERNAL_STORAGE};
        ShadowActivity.PermissionsRequest asked = shadowOf(main).getLastRequestedPermission();
        main.onRequestPermissionsResult(asked.requestCode, storage, new int[]{PackageManager.PERMISSION_GRANTED});
        waitFor(() -> ShadowDialog.getLatestDialog() instanceof UploadFailedDialog);
        // the file is back: trying again asks for the storage again and uploads it
        Files.write(picked.toPath(), new byte[] {1, 2, 3});
        ShadowDialog.getLatestDialog().findViewById(R.id.btnTryAgain).performClick();
        // assertNotSame checks that Try again makes a new permission request rather than reusing
        // the old one. The old request code is passed again for the grant below.
        assertNotSame(asked, shadowOf(main).getLastRequestedPermission());
        main.onRequestPermissionsResult(asked.requestCode, storage, new int[]{PackageManager.PERMISSION_GRANTED});
        File uploaded = standIn.gallery().resolve("gone.png").toFile();
        // The three bytes written after the failure must reach the gallery.
        waitFor(() -> uploaded.length() == 3);
    }

    @Test
    public void stoppingAnUploadIsNoFailure() throws Exception {
        File picked = new File(RuntimeEnvironment.getApplication().getCacheDir(), "Long_clip.mp4");
        // 4 * 1024 * 1024 zero bytes, so the upload can be stopped while it is still running.
        Files.write(picked.toPath(), new byte[4 * 1024 * 1024]);
        viewModel().startUpload(new ArrayList<>(List.of(Uri.fromFile(picked))));
        main.onRequestPermissionsResult(shadowOf(main).getLastRequestedPermission().requestCode,
                new String[]{Manifest.permission.READ_EXTERNAL_STORAGE}, new int[]{PackageManager.PERMISSION_GRANTED});
        viewModel().stopUpload();
        // Waits for either outcome, the state back at NONE or the failure dialog, so the assert
        // below rejects the dialog instead of timing out.
        waitFor(() -> viewModel().getUploadState().getValue() == UploadState.NONE || ShadowDialog.getLatestDialog() instanceof UploadFailedDialog);
        assertFalse(ShadowDialog.getLatestDialog() instanceof UploadFailedDialog);
        // A stopped upload leaves no partial file in the PC's gallery.
        assertFalse(standIn.gallery().resolve("Long_clip.mp4").toFile().exists());
    }

    @Test
    public void shareSendsTheTypedTitle() throws Exception {
        // Logs into the social network and waits until the service's state shows it logged in, so
        // the share sheet has exactly the one network asserted below.
        ReLiveService.getInstance().logInSocialNetwork(true, SocialNetwork.TWITTER.getNumber(), "token");
        waitFor(() -> ReLiveService.getInstance().getReLiveState().getSupportedSocialNetworksList().stream()
                .anyMatch(n -> n.getSocialNetwork() == SocialNetwork.TWITTER && n.isLoggedIn()));
        PlaybackActivity playback = openShot();
        playback.findViewById(R.id.ivOpenShareMediaMenu).performClick();
        sheetView(playback, "shareDialog").findViewById(R.id.tvShare).performClick();
        View share = sheetView(playback, "social_media");
        // Laid out so the network list binds its single row, which is then tapped to choose it.
        RecyclerView networks = layOut(share).findViewById(R.id.rvSocialNetworkItems);
        assertEquals(1, networks.getAdapter().getItemCount());
        networks.getChildAt(0).performClick();
        ((EditText) share.findViewById(R.id.etTitle)).setText("Boss fight");
        // Idles so the text change is processed before Share reads the title.
        shadowOf(Looper.getMainLooper()).idle();
        share.findViewById(R.id.btnShare).performClick();
        // The PC records the last title it received. Matching it proves the typed text was sent,
        // and the screen stays open afterwards.
        waitFor(() -> "Boss fight".equals(standIn.lastShareTitle()));
        assertFalse(playback.isFinishing());
    }
}
