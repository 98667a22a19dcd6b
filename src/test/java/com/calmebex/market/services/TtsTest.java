/*
 * Robolectric tests of the TTS client. A callback records each event as a string in a shared list,
 * and await pumps the main looper until enough events arrive. One test plays text in debug mode
 * and checks the event order and the PCM file written under the cache; the other checks the error
 * reported for blank text.
 */
package com.calmebex.market.services;

import android.app.Application;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLooper;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import cn.gardario.common.ErrorInfo;
import cn.gardario.tts.engine.PcmPlayThread;
import cn.gardario.tts.engine.client.TtsCallback;
import cn.gardario.tts.engine.client.TtsClient;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

/** The TTS client speaks text through the engine to its audio sink. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class TtsTest {

    /**
     * Events in callback order; one test checks them as an exact sequence.
     */
    private final List<String> events = new ArrayList<>();

    /**
     * Waits for at most 200 rounds of 25 ms and returns silently on timeout, so the asserts that
     * follow fail with whatever did arrive.
     */
    private void await(int count) throws InterruptedException {
        for (int i = 0; i < 200 && events.size() < count; i++) {
            Thread.sleep(25);
            ShadowLooper.idleMainLooper();
        }
    }

    @Test
    public void speaksTextToTheSinkAndKeepsItsPcmInDebugMode() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        TtsClient client = TtsClient.getInstance(app, "appKey");
        client.setDebug(true);
        client.setCallback(new TtsCallback() {
            // A null error is recorded as code 0, so the sequence check still shows it.
            @Override public void onError(ErrorInfo error) { events.add("error " + (error == null ? 0 : error.code)); }
            @Override public void onStart() { events.add("start"); }
            @Override public void onPause() { events.add("pause"); }
            @Override public void onFinish() { events.add("finish"); }
        });

        client.play("hello");
        await(2);

        assertEquals(List.of("start", "finish"), events);
        // the play thread closes its debug file just after it reports the end
        for (Thread thread : Thread.getAllStackTraces().keySet()) {
            // Joining each play thread, for up to 5 s, lets it close the file before the file's
            // size is read.
            if (thread instanceof PcmPlayThread) {
                thread.join(5000);
            }
        }
        File[] pcm = new File(app.getCacheDir(), "tts").listFiles();
        assertNotNull(pcm);
        // One file of 5 × 1920 × 2 = 19200 bytes: 16000 samples per second × 0.12 s gives 1920
        // samples per character, at two bytes each.
        assertEquals(1, pcm.length);
        // five characters of 120 ms at 16 kHz, 16 bits
        assertEquals(5 * 1920 * 2, pcm[0].length());
    }

    @Test
    public void emptyTextIsAnErrorWithTheEngineFallbackMessage() throws Exception {
        TtsClient client = TtsClient.getInstance(RuntimeEnvironment.getApplication(), "appKey");
        client.setCallback(new TtsCallback() {
            @Override public void onError(ErrorInfo error) { events.add("error " + error.code + " " + error.message); }
            @Override public void onStart() { events.add("start"); }
            @Override public void onPause() { }
            @Override public void onFinish() { events.add("finish"); }
        });

        // A single space counts as empty text. Only the first event is awaited, and contains lets
        // other events follow it.
        client.play(" ");
        await(1);

        assertTrue(events.toString(), events.contains("error 1 错误:1"));
    }
}
