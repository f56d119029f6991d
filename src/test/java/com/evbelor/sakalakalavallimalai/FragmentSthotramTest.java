/*
 * Drives the main fragment through the launcher activity under Robolectric: playback and the play
 * button, time and progress polling, seeking, the two language labels and their stored choice,
 * pausing for phone calls, and which ad network shows and how it falls over to the other. Each
 * test opens the app through StartApp.launch, reads the fragment's player by reflection and
 * advances the main looper so posted work runs. Stored preferences survive closing and reopening
 * within one test. The ad load-failure switches are static, so tearDown resets them.
 */
package com.evbelor.sakalakalavallimalai;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.media.MediaPlayer;
import android.os.Looper;
import android.telephony.TelephonyManager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;

import com.evbelor.sakalakalavallimalai.controller.AppController;
import com.facebook.ads.AudienceNetworkAds;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.util.ReflectionHelpers;
import org.robolectric.util.ReflectionHelpers.ClassParameter;

import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
public class FragmentSthotramTest {
    private final Application app = RuntimeEnvironment.getApplication();
    /**
     * Typed loosely because the activity class comes from the launcher intent, not from the test.
     */
    private ActivityController<? extends Activity> controller;
    private FragmentSthotram fragment;
    private View view;
    /**
     * Re-read after each view recreation, since a new view brings a new player.
     */
    private MediaPlayer player;

    @Before
    public void setUp() {
        // A 120000 ms (2:00) track keeps the time and percentage checks whole: 30 s is 25%.
        StartApp.setTrackLength(120000);
    }

    @After
    public void tearDown() {
        // Static switches outlive a test unless cleared here, and a failing load would change the
        // next test's banner.
        com.google.android.gms.ads.AdView.setFailLoads(false);
        com.facebook.ads.AdView.setFailLoads(false);
    }

    private void open() throws Exception {
        controller = StartApp.launch();
        fragment = (FragmentSthotram) ((FragmentActivity) controller.get()).getSupportFragmentManager().getFragments().get(0);
        view = fragment.requireView();
        // mPlayer is private, so it is read by reflection.
        player = ReflectionHelpers.getField(fragment, "mPlayer");
    }

    /** Destroys the fragment's view, as the back stack does, and creates it again unless told not to. */
    private void recreateView(boolean attach) {
        FragmentManager manager = fragment.getParentFragmentManager();
        // commitNow runs the transaction before returning, so the view is already destroyed on the
        // next line.
        manager.beginTransaction().detach(fragment).commitNow();
        if (attach) {
            manager.beginTransaction().attach(fragment).commitNow();
            view = fragment.requireView();
            // The reattached fragment builds a new view and player, so both references are
            // refreshed.
            player = ReflectionHelpers.getField(fragment, "mPlayer");
        }
    }

    private void idle(long milliseconds) {
        // Moves Robolectric's main-looper clock forward and runs every message due in that time,
        // such as polling ticks and posted ad results.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(milliseconds));
    }

    private TextView text(int id) {
        return view.findViewById(id);
    }

    private int playIcon() {
        // Robolectric records the resource id a drawable was made from, which tells the play icon
        // from the pause icon.
        return shadowOf(((ImageView) view.findViewById(R.id.imgPlayBtn)).getDrawable()).getCreatedFromResId();
    }

    private int dp(int dp) {
        // Same rounding of dp times density that the ad views use for their banner height.
        return Math.round(dp * app.getResources().getDisplayMetrics().density);
    }

    private void assertLanguage(int title, int title2, int content, TextView chosen, TextView other) {
        assertEquals(app.getString(title), text(R.id.txtHomeTitle1).getText().toString());
        assertEquals(app.getString(title2), text(R.id.txtHomeTitle2).getText().toString());
        assertEquals(app.getString(content), text(R.id.txtContent).getText().toString());
        // The action bar title must follow the first title string.
        assertEquals(app.getString(title), controller.get().getActionBar().getTitle().toString());
        assertEquals(app.getColor(R.color.clr_sett_lang_selection), chosen.getCurrentTextColor());
        assertEquals(app.getColor(R.color.clr_sett_lang_selection_bg), ((ColorDrawable) chosen.getBackground()).getColor());
        // The chosen label gets both selection colours, and the other label gets the unselected
        // background.
        assertEquals(app.getColor(R.color.clr_sett_lang_unselection_bg), ((ColorDrawable) other.getBackground()).getColor());
    }

    @Test
    public void openingPlaysAppliesConfigShowsLanguageOneAndCountsViews() throws Exception {
        open();
        assertTrue(player.isPlaying());
        assertEquals(View.VISIBLE, view.findViewById(R.id.imgTop).getVisibility());
        // The first title line is hidden, yet assertLanguage still checks its text.
        assertEquals(View.GONE, text(R.id.txtHomeTitle1).getVisibility());
        assertEquals(View.VISIBLE, text(R.id.txtHomeTitle2).getVisibility());
        assertEquals(View.VISIBLE, view.findViewById(R.id.layoutLanguage).getVisibility());
        assertLanguage(R.string.ta_ho_title, R.string.ta_ho_title2, R.string.ta_ho_pa1, text(R.id.txtLang1), text(R.id.txtLang2));
        assertEquals(2, AppController.getPrefVal(R.string.page_view_count, app, 0));
        // Reopening in the same test keeps the stored count, so it rises from 2 to 3.
        controller.pause().stop().destroy();
        open();
        assertEquals(3, AppController.getPrefVal(R.string.page_view_count, app, 0));
        MediaPlayer first = player;
        // A recreated view must stop the old player, or the old track would go on playing under
        // the new one.
        recreateView(true);
        assertFalse(first.isPlaying());
        assertTrue(player.isPlaying());
    }

    @Test
    public void playButtonPausesAndStartsAndTrackEndShowsPlay() throws Exception {
        open();
        View button = view.findViewById(R.id.imgPlayBtn);
        button.performClick();
        assertFalse(player.isPlaying());
        assertEquals(R.mipmap.ic_play_btn, playIcon());
        button.performClick();
        assertTrue(player.isPlaying());
        assertEquals(R.mipmap.ic_pause_btn, playIcon());
        // 121 s of idling runs past the 120 s track, so completion must put the play icon back.
        idle(121000);
        assertFalse(player.isPlaying());
        assertEquals(R.mipmap.ic_play_btn, playIcon());
    }

    @Test
    public void pollingShowsTimeAndProgress() throws Exception {
        open();
        idle(30000);
        // 30 s of 120 s: the time reads 0:30/2:00 and progress is 30/120 = 25%.
        assertEquals("0:30/2:00", text(R.id.txtTime).getText().toString());
        assertEquals(25, ((SeekBar) view.findViewById(R.id.seekBar)).getProgress());
        TextView time = text(R.id.txtTime);
        // With the view destroyed, polling must stop: a text view kept from the old view stays
        // blank through another second.
        recreateView(false);
        time.setText("");
        idle(1000);
        assertEquals("", time.getText().toString());
    }

    @Test
    public void seekingStopsPollingAndSeeksToTheBarsPercentage() throws Exception {
        open();
        SeekBar seekBar = view.findViewById(R.id.seekBar);
        seekBar.setProgress(50);
        // Touch start stops polling, so the position near 0:00 does not overwrite the 50 during
        // the next second.
        fragment.onStartTrackingTouch(seekBar);
        idle(1000);
        assertEquals(50, seekBar.getProgress());
        // Releasing seeks to 50% of 120 s, which is 60 s, and within 200 ms the time text shows
        // it.
        fragment.onStopTrackingTouch(seekBar);
        idle(200);
        assertEquals("1:00/2:00", text(R.id.txtTime).getText().toString());
    }

    @Test
    public void languageLabelsSwitchAndStoreTheLanguage() throws Exception {
        open();
        text(R.id.txtLang2).performClick();
        assertLanguage(R.string.en_ho_title, R.string.en_ho_title2, R.string.en_ho_pa1, text(R.id.txtLang2), text(R.id.txtLang1));
        // Each label stores its own id, 2 for the second label and 1 for the first.
        assertEquals(2, AppController.getPrefVal(R.string.pref_lang_id, app, 0));
        controller.pause().stop().destroy();
        // A fresh open reads the stored id and shows the second language straight away.
        open();
        assertLanguage(R.string.en_ho_title, R.string.en_ho_title2, R.string.en_ho_pa1, text(R.id.txtLang2), text(R.id.txtLang1));
        text(R.id.txtLang1).performClick();
        assertLanguage(R.string.ta_ho_title, R.string.ta_ho_title2, R.string.ta_ho_pa1, text(R.id.txtLang1), text(R.id.txtLang2));
        assertEquals(1, AppController.getPrefVal(R.string.pref_lang_id, app, 0));
    }

    @Test
    public void theChosenLabelChangesNothing() throws Exception {
        open();
        text(R.id.txtContent).setText("unchanged");
        // Clicking the label already chosen leaves the content alone and stores nothing, so the
        // read falls back to its default of 0.
        text(R.id.txtLang1).performClick();
        assertEquals("unchanged", text(R.id.txtContent).getText().toString());
        assertEquals(0, AppController.getPrefVal(R.string.pref_lang_id, app, 0));
    }

    @Test
    public void callsPauseTheTrackAndIdleResumesOnlyWhatACallPaused() throws Exception {
        // Call handling needs the phone-state permission; the next test covers its absence.
        shadowOf(app).grantPermissions(Manifest.permission.READ_PHONE_STATE);
        open();
        TelephonyManager telephony = (TelephonyManager) app.getSystemService(Context.TELEPHONY_SERVICE);
        shadowOf(telephony).setCallState(TelephonyManager.CALL_STATE_RINGING, "1");
        // idle(0) runs the call-state callbacks already posted, without moving the clock.
        idle(0);
        assertFalse(player.isPlaying());
        assertEquals(R.mipmap.ic_play_btn, playIcon());
        // Going idle restarts the track because the call paused it.
        shadowOf(telephony).setCallState(TelephonyManager.CALL_STATE_IDLE, "1");
        idle(0);
        assertTrue(player.isPlaying());
        assertEquals(R.mipmap.ic_pause_btn, playIcon());

        // Paused by the user before the call, the track stays paused after off-hook and idle.
        view.findViewById(R.id.imgPlayBtn).performClick();
        shadowOf(telephony).setCallState(TelephonyManager.CALL_STATE_OFFHOOK, "1");
        shadowOf(telephony).setCallState(TelephonyManager.CALL_STATE_IDLE, "1");
        idle(0);
        assertFalse(player.isPlaying());

        view.findViewById(R.id.imgPlayBtn).performClick();
        // An outgoing-call broadcast pauses the track too.
        app.sendBroadcast(new Intent(Intent.ACTION_NEW_OUTGOING_CALL));
        idle(0);
        assertFalse(player.isPlaying());

        controller.pause().stop().destroy();
        // Destroying must unregister the call-state listener; the shadow's listener list is read
        // by reflection.
        Iterable<?> listeners = ReflectionHelpers.callInstanceMethod(shadowOf(telephony), "getListenersForFlags",
                ClassParameter.from(int.class, android.telephony.PhoneStateListener.LISTEN_CALL_STATE));
        assertFalse(listeners.iterator().hasNext());
    }

    @Test
    public void withoutPhoneStatePermissionCallsDoNotPause() throws Exception {
        open();
        TelephonyManager telephony = (TelephonyManager) app.getSystemService(Context.TELEPHONY_SERVICE);
        // Without READ_PHONE_STATE, a ringing call leaves the track playing.
        shadowOf(telephony).setCallState(TelephonyManager.CALL_STATE_RINGING, "1");
        idle(0);
        assertTrue(player.isPlaying());
    }

    @Test
    public void ordinaryInstallShowsAdmobAndFailureFallsOverToAudienceNetwork() throws Exception {
        open();
        ViewGroup ads = view.findViewById(R.id.layoutAds);
        // With no installer set, AdMob is shown first.
        assertEquals(1, ads.getChildCount());
        assertTrue(ads.getChildAt(0) instanceof com.google.android.gms.ads.AdView);
        controller.pause().stop().destroy();

        // Failing AdMob loads before opening makes its first load fail; Audience Network then
        // replaces it, leaving one child.
        com.google.android.gms.ads.AdView.setFailLoads(true);
        open();
        ads = view.findViewById(R.id.layoutAds);
        assertEquals(1, ads.getChildCount());
        assertTrue(ads.getChildAt(0) instanceof com.facebook.ads.AdView);
    }

    private ViewGroup openPlayStoreInstall() throws Exception {
        // Naming the Play Store package as installer selects Audience Network first and
        // initializes its SDK.
        app.getPackageManager().setInstallerPackageName(app.getPackageName(), "com.android.vending");
        open();
        assertTrue(AudienceNetworkAds.isInitialized(app));
        ViewGroup ads = view.findViewById(R.id.layoutAds);
        assertTrue(ads.getChildAt(0) instanceof com.facebook.ads.AdView);
        return ads;
    }

    @Test
    public void playStoreInstallShowsAudienceNetworkAndClosingRemovesItAndStopsTheTrack() throws Exception {
        ViewGroup ads = openPlayStoreInstall();
        assertEquals(1, ads.getChildCount());
        View banner = ads.getChildAt(0);
        // Phones get the 50 dp banner.
        assertEquals(dp(50), banner.getLayoutParams().height);
        controller.pause().stop().destroy();
        // Destroying the screen detaches the banner and releases the player; END is the state
        // after release().
        assertNull(banner.getParent());
        assertFalse(player.isPlaying());
        assertEquals(ShadowMediaPlayer.State.END, shadowOf(player).getState());
    }

    @Test
    public void playStoreInstallFallsOverToAdmobWhenAudienceNetworkFails() throws Exception {
        com.facebook.ads.AdView.setFailLoads(true);
        ViewGroup ads = openPlayStoreInstall();
        // Here the failed banner stays, and AdMob is added after it as a second child.
        assertEquals(2, ads.getChildCount());
        assertTrue(ads.getChildAt(1) instanceof com.google.android.gms.ads.AdView);
    }

    /**
     * sw600dp gives Robolectric's device a tablet-width screen, where the banner is 90 dp tall.
     */
    @Test
    @Config(qualifiers = "sw600dp")
    public void tabletsGetTheTallAudienceNetworkBanner() throws Exception {
        View banner = openPlayStoreInstall().getChildAt(0);
        assertEquals(dp(90), banner.getLayoutParams().height);
    }
}
