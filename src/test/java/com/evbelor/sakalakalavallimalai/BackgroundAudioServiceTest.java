/*
 * Runs the background audio service under Robolectric on a 5-second track, sends it a second start
 * command while it plays, then checks that playback carries on, that the service stops itself
 * after the track ends, and that destroying it releases the player.
 */
package com.evbelor.sakalakalavallimalai;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.media.MediaPlayer;
import android.os.Looper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowMediaPlayer;

import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
public class BackgroundAudioServiceTest {

    @Test
    public void playsWithoutRestartingStopsItselfAtTheEndAndReleasesWhenDestroyed() {
        // At 5000 ms, 2 s of idling reaches about 2000 ms, and 4 s more passes the end.
        StartApp.setTrackLength(5000);
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), BackgroundAudioService.class);
        ServiceController<BackgroundAudioService> controller = Robolectric.buildService(BackgroundAudioService.class, intent)
                .create().startCommand(0, 1);
        MediaPlayer player = controller.get().mediaPlayer;
        assertTrue(player.isPlaying());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        controller.startCommand(0, 2);
        // The second start must not restart the track, so the position stays at 2000 ms or beyond.
        assertTrue(player.getCurrentPosition() >= 2000);
        assertFalse(shadowOf(controller.get()).isStoppedBySelf());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(4));
        assertTrue(shadowOf(controller.get()).isStoppedBySelf());
        controller.destroy();
        // END is the player's state after release().
        assertEquals(ShadowMediaPlayer.State.END, shadowOf(player).getState());
    }
}
