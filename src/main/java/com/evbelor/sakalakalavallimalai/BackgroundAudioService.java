/*
 * Plays the bundled recording as a started service. onCreate builds the player, each start command
 * begins playback only if it is not already playing, and the service stops itself when the track
 * ends. onDestroy halts and releases the player, so it is not used again after that.
 */
package com.evbelor.sakalakalavallimalai;

import android.app.Service;
import android.content.Intent;
import android.media.MediaPlayer;
import android.os.IBinder;

public class BackgroundAudioService extends Service implements MediaPlayer.OnCompletionListener {

    MediaPlayer mediaPlayer;

    public BackgroundAudioService() {
        super();
    }


    @Override
public void onCreate() {
        mediaPlayer = MediaPlayer.create(BackgroundAudioService.this, R.raw.sakalakala_valli_maalai);
        mediaPlayer.setOnCompletionListener(this);
        }
@Override
public int onStartCommand(Intent intent, int flags, int startId) {
        if (!mediaPlayer.isPlaying()) {
                mediaPlayer.start();
        }
        // START_STICKY asks the system to recreate the service if it is killed while started.
        return START_STICKY;
        }
@Override
public void onDestroy() {
        if (mediaPlayer.isPlaying()){
                mediaPlayer.stop();
        }
        mediaPlayer.release();
        }

@Override
public void onCompletion(MediaPlayer mp) {
        stopSelf();
        }

@Override
public IBinder onBind(Intent intent) {
        return null;
        }

}
