/*
 * Shows the hymn text with a player for the bundled recording and a banner ad. onCreateView counts
 * page views, starts call-state watching and calls setUI, which binds views, starts playback,
 * applies the AppConfigData switches, shows the saved language and picks an ad network. A Handler
 * task refreshes the time label and seek bar every 100 ms until the user drags the bar or the view
 * is destroyed. The call-state listener and outgoing-call receiver pause playback through
 * stopPlayer and set isAutoStop, so playback resumes when the phone returns to idle; the shared
 * player is released in onDestroy.
 */
package com.evbelor.sakalakalavallimalai;

import android.Manifest;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.media.MediaPlayer;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.telephony.PhoneStateListener;
import android.telephony.TelephonyManager;
import android.text.Html;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;

import com.evbelor.sakalakalavallimalai.controller.AppController;
import com.evbelor.sakalakalavallimalai.fb.AudienceNetworkInitializeHelper;
import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.LoadAdError;

public class FragmentSthotram extends Fragment implements MediaPlayer.OnCompletionListener, SeekBar.OnSeekBarChangeListener, View.OnClickListener {

    private ImageView imgPlayBtn, imgTop;
    private TextView txtTitle1, txtTitle2, txtContent, txtContent2;
    /**
     * Created and started in setUI and released in onDestroy; the play button, refresh task, seek
     * bar and both call handlers all act on this one instance.
     */
    private MediaPlayer mPlayer;
    private TextView txtTime;
    /**
     * Bound to the looper of the thread that constructs the fragment; mUpdateTimeTask runs on it
     * and updates views from there.
     */
    private Handler mHandler = new Handler();
    private Utilities utils;
    private SeekBar seekbar;
    private ScrollView contentScrollView;
    private LinearLayout layoutLanguage;
    private LinearLayout layoutAds;
    /**
     * Persisted count of creations of this view; it is only written to the log when an AdMob
     * banner is requested.
     */
    private int pageViewCount = 0;
    private TextView txtLang1, txtLang2;
    /**
     * 1 selects the ta_ho strings and 2 the en_ho strings; handleLanguage reads it again from
     * preferences on every call.
     */
    private int langID = 1;
    /**
     * Set in setUI; handleLanguage uses it to choose AppController.setCustomHTMLText over
     * Html.fromHtml below Jelly Bean.
     */
    private int currentapiVersion;
    private AppConfigData appConfigData;
    private TelephonyManager telephonyManager;
    /**
     * Null until phoneStateListener runs, which on Android 12 and later happens only if
     * READ_PHONE_STATE is granted; onDestroyView checks it before unregistering.
     */
    private PhoneStateListener listener;
    private AdView adView;
    /**
     * Never reset, so once one AdMob banner has been added, later onAdLoaded calls add nothing for
     * this fragment instance.
     */
    private boolean isBannerAdsRun = false;
    private com.facebook.ads.AdView bannerFbAdView;


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_kavasam, container, false);
        // Reads the stored count with a default of 1, increments it and saves it, so the first
        // creation ever stores 2.
        pageViewCount = AppController.getPrefVal(R.string.page_view_count, getActivity(), 1);
        pageViewCount++;
        AppController.putPrefVal(R.string.page_view_count, pageViewCount, getActivity());
        // From Android 12 on, call-state listening starts only when READ_PHONE_STATE is already
        // granted; earlier versions register without checking.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
            if (ContextCompat.checkSelfPermission(getActivity().getApplicationContext(), Manifest.permission.READ_PHONE_STATE) == PackageManager.PERMISSION_GRANTED) {
                phoneStateListener();
            }
        } else {
            phoneStateListener();
        }
        // Must exist before setUI, which reads its switches.
        appConfigData = new AppConfigData();
        setUI(rootView);
        return rootView;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);


    }


    @Override
    public void onResume() {
        super.onResume();
        try {
            if (getActivity() != null && outgoingReceiver == null) {
                // A receiver is registered on resume unless one still is, and unregistered in
                // onStop; any failure is swallowed so the screen still resumes.
                outgoingReceiver = new OutgoingReceiver();
                IntentFilter filter = new IntentFilter(Intent.ACTION_NEW_OUTGOING_CALL);
                getActivity().registerReceiver(outgoingReceiver, filter);
            }
        } catch (Exception e) {
        }
        // Resumes the AdMob banner paused in onPause; adView stays null while only the Audience
        // Network banner has been requested.
        if (adView != null) {
            adView.resume();
        }
    }


    /**
     * Null while unregistered; onStop resets it so the next onResume registers a fresh receiver.
     */
    private OutgoingReceiver outgoingReceiver;

    @Override
    public void onStop() {
        try {
            if (getActivity() != null) {
                // Unregistering a receiver that is not registered throws, and the empty catch
                // absorbs that so onStop always completes.
                getActivity().unregisterReceiver(outgoingReceiver);
            }
        } catch (Exception e) {
        }
        outgoingReceiver = null;
        super.onStop();
    }

    @Override
    public void onDestroy() {
        // Tears down what setUI created: the AdMob banner, the player (stopped first if playing,
        // with the button icon reset) and the Audience Network banner, which onDestroyView has
        // already detached from layoutAds.
        if (adView != null) {
            adView.destroy();
        }
        if (mPlayer.isPlaying()) {
            mPlayer.stop();
            imgPlayBtn.setImageResource(R.mipmap.ic_play_btn);
        }
        mPlayer.release();
        if (bannerFbAdView != null) {
            bannerFbAdView.destroy();
            bannerFbAdView = null;
        }
        super.onDestroy();
    }

    @Override
    public void onDestroyView() {
        // onDestroyView runs before onDestroy, so the Audience Network view is still set here; it
        // is detached now and destroyed later in onDestroy. The polling and the call-state listener
        // belong to this view and end with it; onCreateView starts them again.
        layoutAds.removeView(bannerFbAdView);
        mHandler.removeCallbacks(mUpdateTimeTask);
        if (listener != null) {
            telephonyManager.listen(listener, PhoneStateListener.LISTEN_NONE);
        }
        super.onDestroyView();
    }

    @Override
    public void onPause() {
        // The AdMob banner is paused with the fragment and resumed again in onResume.
        if (adView != null) {
            adView.pause();
        }
        super.onPause();
    }

    /**
     * Binds views from fragment_kavasam, creates and starts the player, applies AppConfigData,
     * starts the 100 ms refresh, shows the saved language and finally loads one ad network. The
     * order matters because handleLanguage and the ad code use views bound earlier in this method.
     */
    private void setUI(View view) {
        contentScrollView = view.findViewById(R.id.content_scrollview);
        txtTitle1 = view.findViewById(R.id.txtHomeTitle1);
        txtTitle2 = view.findViewById(R.id.txtHomeTitle2);
        txtContent = view.findViewById(R.id.txtContent);
        txtContent2 = view.findViewById(R.id.txtContent2);
        imgPlayBtn = view.findViewById(R.id.imgPlayBtn);
        imgTop = view.findViewById(R.id.imgTop);
        seekbar = view.findViewById(R.id.seekBar);
        txtTime = view.findViewById(R.id.txtTime);
        layoutLanguage = view.findViewById(R.id.layoutLanguage);
        txtLang1 = view.findViewById(R.id.txtLang1);
        txtLang2 = view.findViewById(R.id.txtLang2);
        txtLang1.setOnClickListener(this);
        txtLang2.setOnClickListener(this);
        seekbar.setOnSeekBarChangeListener(this);
        utils = new Utilities();
        seekbar.setOnSeekBarChangeListener(this);
        // A view created again replaces the player of the one before.
        if (mPlayer != null) {
            mPlayer.release();
        }
        // MediaPlayer.create returns a prepared player, so start can follow at once; playback
        // begins as soon as the view is built.
        mPlayer = MediaPlayer.create(getActivity(), R.raw.sakalakala_valli_maalai);
        mPlayer.start();
        if (!appConfigData.isTopImageVisibile()) {
            imgTop.setVisibility(View.GONE);
        }
        // Titles are only ever made visible here; when a switch is false the layout's own
        // visibility stands.
        if (appConfigData.isTitle1Visible()) {
            txtTitle1.setVisibility(View.VISIBLE);
        }
        if (appConfigData.isTitle2Visible()) {
            txtTitle2.setVisibility(View.VISIBLE);
        }
        if (!appConfigData.isLanguageSelectionEnable()) {
            layoutLanguage.setVisibility(View.GONE);
        }
        mPlayer.setOnCompletionListener(this);
        currentapiVersion = android.os.Build.VERSION.SDK_INT;
        // Toggles on the player's current state and then shows the icon for the action now
        // available: play after pausing, pause after starting.
        imgPlayBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mPlayer.isPlaying()) {
                    mPlayer.pause();
                    imgPlayBtn.setImageResource(R.mipmap.ic_play_btn);
                } else {
                    mPlayer.start();
                    imgPlayBtn.setImageResource(R.mipmap.ic_pause_btn);
                }
            }
        });
        // The seek bar works in percent, 0 to 100, matching Utilities.getProgressPercentage and
        // progressToTimer.
        seekbar.setProgress(0);
        seekbar.setMax(100);
        updateProgressBar();
        // 0 means apply the saved language without changing it.
        handleLanguage(0);

        layoutAds = view.findViewById(R.id.layoutAds);
        if (!getActivity().equals(null)) {

            // Play Store installs show the Audience Network banner first and others start with
            // AdMob; each network's failure handler then loads the other.
            if (isStoreVersion(getActivity())) {
                AudienceNetworkInitializeHelper.initialize(getActivity());
                loadFbAdView();
            } else {
                loadAdmobView();
            }
        }
    }

    /**
     * Builds a fresh AdMob banner on each call; it is added to layoutAds only once it loads, and a
     * failed load calls loadFbAdView, whose own error handler calls back here.
     */
    private void loadAdmobView() {
        if (getActivity() != null) {
            // Create an ad request.
            adView = new AdView(getActivity());
            AdSize adSize = AdSize.BANNER;
            adView.setAdSize(adSize);
            adView.setAdUnitId(getResources().getString(R.string.banner_ads_home));
            AdRequest adRequest = new AdRequest.Builder().build();
            // Start loading the ad in the background.
            adView.loadAd(adRequest);
            Log.i("PageCount", pageViewCount + "");
            adView.setAdListener(new AdListener() {
                @Override
                public void onAdLoaded() {
                    // Code to be executed when an ad finishes loading.
                    if (!isBannerAdsRun) {
                        layoutAds.addView(adView);
                        isBannerAdsRun = true;
                    }
                }

                @Override
                public void onAdFailedToLoad(LoadAdError adError) {
                    // Code to be executed when an ad request fails.
                    loadFbAdView();
                }

                @Override
                public void onAdOpened() {
                    // Code to be executed when an ad opens an overlay that
                    // covers the screen.
                }

                @Override
                public void onAdClicked() {
                    // Code to be executed when the user clicks on an ad.
                }

                @Override
                public void onAdClosed() {
                    // Code to be executed when the user is about to return
                    // to the app after tapping on an ad.
                }
            });

        }
    }

    /**
     * Removes and destroys any previous Audience Network banner before making a new one.
     */
    private void loadFbAdView() {
        if (bannerFbAdView != null) {
            layoutAds.removeView(bannerFbAdView);
            bannerFbAdView.destroy();
            bannerFbAdView = null;
        }
        // Tablets, per the is_tablet resource, get the HEIGHT_90 banner and other devices get
        // HEIGHT_50.
        boolean isTablet = getResources().getBoolean(R.bool.is_tablet);
        bannerFbAdView = new com.facebook.ads.AdView(getActivity(), getString(R.string.ad_fb_banner_id),
                isTablet ? com.facebook.ads.AdSize.BANNER_HEIGHT_90 :
                        com.facebook.ads.AdSize.BANNER_HEIGHT_50);
        // Added to the layout before loading, unlike the AdMob banner, which waits for onAdLoaded.
        layoutAds.addView(bannerFbAdView);
        // Create listeners for the Ad Views
        com.facebook.ads.AdListener listener = new com.facebook.ads.AdListener() {
            @Override
            public void onError(Ad ad, AdError adError) {
                // On any Audience Network error the AdMob banner is tried instead.
                loadAdmobView();
            }

            @Override
            public void onAdLoaded(Ad ad) {

            }

            @Override
            public void onAdClicked(Ad ad) {

            }

            @Override
            public void onLoggingImpression(Ad ad) {

            }
        };

        bannerFbAdView.loadAd(
                bannerFbAdView.buildLoadAdConfig()
                        .withAdListener(listener)
                        .build());
    }

    /**
     * True only when the package manager reports com.android.vending as installer; a null
     * installer or any thrown error yields false.
     */
    public boolean isStoreVersion(Context context) {
        boolean result = false;
        try {
            String installer = context.getPackageManager()
                    .getInstallerPackageName(context.getPackageName());
            result = installer != null && installer.equals("com.android.vending");

        } catch (Throwable e) {
            Log.e("error", e.getMessage());
        }
        return result;
    }

    private void updateProgressBar() {
        // Schedules the first refresh 100 ms out, and mUpdateTimeTask then reschedules itself, so
        // callers remove pending callbacks first to keep a single loop.
        mHandler.postDelayed(mUpdateTimeTask, 100);
    }

    /**
     * Example: at 65,400 ms of a 245,300 ms track the label reads 1:05/4:05, and progress is 65 /
     * 245 * 100 = 26.5, truncated to 26.
     */
    private Runnable mUpdateTimeTask = new Runnable() {
        public void run() {
            long totalDuration = mPlayer.getDuration();
            long currentDuration = mPlayer.getCurrentPosition();
            txtTime.setText(utils.milliSecondsToTimer(currentDuration) + "/" + utils.milliSecondsToTimer(totalDuration));
            int progress = utils.getProgressPercentage(currentDuration, totalDuration);
            seekbar.setProgress(progress);
            // Keeps rescheduling, also while playback is paused, until onStartTrackingTouch or
            // onDestroyView removes it.
            mHandler.postDelayed(this, 100);
        }
    };

    @Override
    public void onCompletion(MediaPlayer mp) {
        // Only the icon changes; pressing play then calls start, which plays the completed track
        // again from the beginning.
        imgPlayBtn.setImageResource(R.mipmap.ic_play_btn);
    }

    @Override
    public void onProgressChanged(SeekBar seekBar, int i, boolean b) {

    }

    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {
        // Stops the refresh loop while dragging so it does not move the thumb under the user's
        // finger.
        mHandler.removeCallbacks(mUpdateTimeTask);
    }

    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {
        // Removed again before restarting so only one refresh loop is queued.
        mHandler.removeCallbacks(mUpdateTimeTask);
        int totalDuration = mPlayer.getDuration();
        // progressToTimer works in whole seconds: progress 50 on a 245,300 ms track gives 245 *
        // 0.5 = 122.5, truncated to 122, so the seek goes to 122,000 ms.
        int currentPosition = utils.progressToTimer(seekBar.getProgress(), totalDuration);
        mPlayer.seekTo(currentPosition);
        updateProgressBar();
    }

    @Override
    public void onClick(View v) {
        // Compared by reference against the two language labels bound in setUI; other views are
        // ignored.
        if (v == txtLang1) {
            handleLanguage(1);
        } else if (v == txtLang2) {
            handleLanguage(2);
        }
    }

    /**
     * Acts on langTypeID against the saved language. 1 or 2 switches texts, colours and the saved
     * value only when that language is not already saved; 0 redraws whatever is saved. Example:
     * with 2 saved, tapping txtLang1 shows the ta_ho texts, highlights txtLang1 and saves 1;
     * tapping it again does nothing. A saved value other than 1 or 2 leaves every text untouched.
     */
    private void handleLanguage(int langTypeID) {
        langID = AppController.getPrefVal(R.string.pref_lang_id, getActivity(), 1);
        if (langID == 2 && langTypeID == 1) {
            // Below Jelly Bean the ta_ho strings go through AppController.setCustomHTMLText; the
            // en_ho branches always use Html.fromHtml.
            if (currentapiVersion < Build.VERSION_CODES.JELLY_BEAN) {
                AppController.setCustomHTMLText(txtTitle1, getResources().getString(R.string.ta_ho_title));
                AppController.setCustomHTMLText(txtContent, getResources().getString(R.string.ta_ho_pa1));
                AppController.setCustomHTMLText(txtContent2, getResources().getString(R.string.ta_ho_pa2));
                AppController.setCustomHTMLText(txtTitle2, getResources().getString(R.string.ta_ho_title2));
            } else {
                txtTitle1.setText(Html.fromHtml(getResources().getString(R.string.ta_ho_title)));
                txtContent.setText(Html.fromHtml(getResources().getString(R.string.ta_ho_pa1)));
                txtContent2.setText(Html.fromHtml(getResources().getString(R.string.ta_ho_pa2)));
                txtTitle2.setText(Html.fromHtml(getResources().getString(R.string.ta_ho_title2)));
            }
            ((MainActivity) getActivity()).setActionBarTitle(getResources().getString(R.string.ta_ho_title));
            txtLang1.setTextColor(getResources().getColor(R.color.clr_sett_lang_selection));
            txtLang1.setBackgroundColor(getResources().getColor(R.color.clr_sett_lang_selection_bg));

            txtLang2.setTextColor(getResources().getColor(R.color.clr_sett_lang_unselection));
            txtLang2.setBackgroundColor(getResources().getColor(R.color.clr_sett_lang_unselection_bg));

            // The choice is saved after the views are updated, so a later handleLanguage(0)
            // redraws the same language.
            AppController.putPrefVal(R.string.pref_lang_id, 1, getActivity());
        } else if (langID == 1 && langTypeID == 2) {
            txtTitle1.setText(Html.fromHtml(getResources().getString(R.string.en_ho_title)));
            txtContent.setText(Html.fromHtml(getResources().getString(R.string.en_ho_pa1)));
            txtContent2.setText(Html.fromHtml(getResources().getString(R.string.en_ho_pa2)));
            txtTitle2.setText(Html.fromHtml(getResources().getString(R.string.en_ho_title2)));
            ((MainActivity) getActivity()).setActionBarTitle(getResources().getString(R.string.en_ho_title));
            txtLang2.setTextColor(getResources().getColor(R.color.clr_sett_lang_selection));
            txtLang2.setBackgroundColor(getResources().getColor(R.color.clr_sett_lang_selection_bg));

            txtLang1.setTextColor(getResources().getColor(R.color.clr_sett_lang_unselection));
            txtLang1.setBackgroundColor(getResources().getColor(R.color.clr_sett_lang_unselection_bg));

            AppController.putPrefVal(R.string.pref_lang_id, 2, getActivity());
        } else if (langTypeID == 0) {
            if (langID == 1) {
                if (currentapiVersion < Build.VERSION_CODES.JELLY_BEAN) {
                    AppController.setCustomHTMLText(txtTitle1, getResources().getString(R.string.ta_ho_title));
                    AppController.setCustomHTMLText(txtContent, getResources().getString(R.string.ta_ho_pa1));
                    AppController.setCustomHTMLText(txtContent2, getResources().getString(R.string.ta_ho_pa2));
                    AppController.setCustomHTMLText(txtTitle2, getResources().getString(R.string.ta_ho_title2));
                } else {
                    txtTitle1.setText(Html.fromHtml(getResources().getString(R.string.ta_ho_title)));
                    txtContent.setText(Html.fromHtml(getResources().getString(R.string.ta_ho_pa1)));
                    txtContent2.setText(Html.fromHtml(getResources().getString(R.string.ta_ho_pa2)));
                    txtTitle2.setText(Html.fromHtml(getResources().getString(R.string.ta_ho_title2)));
                }
                ((MainActivity) getActivity()).setActionBarTitle(getResources().getString(R.string.ta_ho_title));
                txtLang1.setTextColor(getResources().getColor(R.color.clr_sett_lang_selection));
                txtLang1.setBackgroundColor(getResources().getColor(R.color.clr_sett_lang_selection_bg));

                txtLang2.setTextColor(getResources().getColor(R.color.clr_sett_lang_unselection));
                txtLang2.setBackgroundColor(getResources().getColor(R.color.clr_sett_lang_unselection_bg));
            } else if (langID == 2) {
                txtTitle1.setText(Html.fromHtml(getResources().getString(R.string.en_ho_title)));
                txtContent.setText(Html.fromHtml(getResources().getString(R.string.en_ho_pa1)));
                txtContent2.setText(Html.fromHtml(getResources().getString(R.string.en_ho_pa2)));
                txtTitle2.setText(Html.fromHtml(getResources().getString(R.string.en_ho_title2)));
                ((MainActivity) getActivity()).setActionBarTitle(getResources().getString(R.string.en_ho_title));
                txtLang2.setTextColor(getResources().getColor(R.color.clr_sett_lang_selection));
                txtLang2.setBackgroundColor(getResources().getColor(R.color.clr_sett_lang_selection_bg));

                txtLang1.setTextColor(getResources().getColor(R.color.clr_sett_lang_unselection));
                txtLang1.setBackgroundColor(getResources().getColor(R.color.clr_sett_lang_unselection_bg));
            }
        }
    }

    /**
     * An inner receiver so it can reach mPlayer. Registered for new outgoing calls in onResume, it
     * pauses a playing track and sets isAutoStop so that the call-state listener, if registered,
     * resumes it on idle.
     */
    public class OutgoingReceiver extends BroadcastReceiver {
        public OutgoingReceiver() {
            super();
        }

        @Override
        public void onReceive(Context context, Intent intent) {
            Log.i("Mobile ", "Outgoing call");
            if (mPlayer.isPlaying()) {
                isAutoStop = true;
                stopPlayer();
            }


        }
    }

    /**
     * Ringing or off-hook pauses a playing track and sets isAutoStop; idle restarts it only when
     * isAutoStop is set, so a track the user paused stays paused after a call.
     */
    private void phoneStateListener() {
        telephonyManager = (TelephonyManager) getActivity().getSystemService(Context.TELEPHONY_SERVICE);
        listener = new PhoneStateListener() {
            @Override
            public void onCallStateChanged(int state, String incomingNumber) {
                // Any state not handled below keeps N/A in the log.
                String stateString = "N/A";
                switch (state) {
                    case TelephonyManager.CALL_STATE_IDLE:
                        if (isAutoStop) {
                            startPlayer();
                            // Cleared after restarting so that a later idle report does not start
                            // playback the user paused.
                            isAutoStop = false;
                        }
                        stateString = "Idle";
                        break;
                    case TelephonyManager.CALL_STATE_OFFHOOK:
                        if (mPlayer.isPlaying()) {
                            isAutoStop = true;
                            stopPlayer();
                        }
                        stateString = "Off Hook";
                        break;
                    case TelephonyManager.CALL_STATE_RINGING:
                        if (mPlayer.isPlaying()) {
                            isAutoStop = true;
                            stopPlayer();
                        }
                        stateString = "Ringing";
                        break;
                }
                Log.i("Phone Call state", stateString);
                /*state = IDLE=0; Ringing=1;Off Hook=2*/
            }

        };
        telephonyManager.listen(listener, PhoneStateListener.LISTEN_CALL_STATE);
    }

    /**
     * Shared by the receiver and the call-state listener; true only while playback is paused by
     * one of them.
     */
    private boolean isAutoStop = false;

    /**
     * Pauses rather than stops, so the position is kept for startPlayer and the player needs no
     * new preparation.
     */
    private void stopPlayer() {
        if (mPlayer.isPlaying()) {
            mPlayer.pause();
            imgPlayBtn.setImageResource(R.mipmap.ic_play_btn);
        }

    }

    /**
     * Resumes from the paused position and shows the pause icon; does nothing if already playing.
     */
    private void startPlayer() {
        if (!mPlayer.isPlaying()) {
            mPlayer.start();
            imgPlayBtn.setImageResource(R.mipmap.ic_pause_btn);
        }
    }
}
