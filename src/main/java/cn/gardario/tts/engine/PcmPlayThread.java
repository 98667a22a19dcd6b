/*
 * Plays queued 16-bit PCM chunks on its own thread. Producers call enqueue, and run first waits
 * until bufferMs worth of bytes has arrived or a stop or cancel comes, then drains the queue into
 * an AudioEncoder. requestStop lets the rest of the queue play before the loop ends; a cancel,
 * checked before each poll, ends it even with chunks left. The listener hears onPlayStart and
 * onPlayEnd around the draining when any data arrived, then onPlayResult. Debug runs with an
 * output directory also append every chunk to a timestamped .pcm file.
 */
package cn.gardario.tts.engine;

import android.text.TextUtils;

import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;

public class PcmPlayThread extends AudioThread {
    public static final int DEFAULT_BUFFER_MS = 500;
    public static final String THREAD_NAME = "TTSPlayThread";
    private static final SimpleDateFormat FILE_NAME_FORMAT = new SimpleDateFormat("yyyy_MM_dd_HH_mm_ss", Locale.getDefault());
    /**
     * Each poll waits this long, so once the queue is empty an end after requestStop is noticed
     * within about this delay.
     */
    private static int POLL_TIMEOUT_MS = 100;
    private PlaybackListener listener;
    private String outputDir;
    private int channels;

    private BlockingQueue<byte[]> pcmQueue = new LinkedBlockingQueue<byte[]>();
    private int bufferMs = DEFAULT_BUFFER_MS;
    private boolean stopped = false;
    /**
     * Bytes enqueued since the last run ended; it is compared with the pre-roll size, never
     * reduced as chunks play, and reset to zero only after the result is reported.
     */
    private int queuedBytes = 0;

    public PcmPlayThread(boolean seamless, int channels) {
        super(seamless);
        this.channels = channels;
    }

    // little-endian 16-bit samples to bytes
    public static byte[] shortsToBytes(short[] shorts) {
        byte[] bResult = null;
        if (shorts != null) {
            bResult = new byte[shorts.length * 2];

            for (int i = 0; i < shorts.length; i = i + 1) {
                bResult[i * 2] = (byte) (shorts[i] & 0x00FF);
                bResult[i * 2 + 1] = (byte) ((shorts[i] & 0xFF00) >> 8);
            }
        }
        return bResult;
    }

    private boolean isStopped() {
        return stopped;
    }

    private void notifyStart() {
        // Reads the field once, so a release on another thread between the check and the call
        // cannot cause a NullPointerException.
        PlaybackListener current = listener;
        if (current != null) {
            current.onPlayStart();
        }
    }

    private void notifyEnd() {
        PlaybackListener current = listener;
        if (current != null) {
            current.onPlayEnd();
        }
    }

    private String createFileName() {
        return FILE_NAME_FORMAT.format(new Date(System.currentTimeMillis())) + ".pcm";
    }

    private boolean hasData() {
        return queuedBytes > 0;
    }

    public void setListener(PlaybackListener listener) {
        this.listener = listener;
    }

    public void setOutputDir(String outputDir) {
        this.outputDir = outputDir;
    }

    public void enqueue(byte[] pcmData) {
        // Counts the bytes before queuing so the pre-roll wait in run sees them.
        queuedBytes = queuedBytes + pcmData.length;
        pcmQueue.add(pcmData);
    }

    public void setBufferMs(int bufferMs) {
        // Caps the pre-roll at 15000 ms; with 0 the wait in run ends at once.
        if (bufferMs > 15 * 1000) {
            bufferMs = 15 * 1000;
        }
        this.bufferMs = bufferMs;
    }

    public void notifyProgress(int code) {
        PlaybackListener current = listener;
        if (current != null) {
            current.onPlayResult(code);
        }
    }

    public void joinWithTimeout(int timeout) {
        if (isAlive()) {
            // release comes first, so the listener is dropped and hears nothing more; a timeout of
            // 0 waits with no limit, as Thread.join does.
            release();
            long gap = (long) timeout;
            try {
                super.join(gap);
            } catch (InterruptedException e) {
                e.printStackTrace();
            }
        }
    }

    public void requestStop() {
        stopped = true;
    }

    public boolean isDetached() {
        return listener == null;
    }

    public void release() {
        listener = null;
        stopped = true;
        cancel();
    }

    @Override
    public void run() {
        int nPlayError = TtsErrors.CODE_OK;
        super.run();
        BufferedOutputStream bos = null;
        if (isDebug() && !TextUtils.isEmpty(outputDir)) {
            // If the file cannot be opened, bos stays null and playback goes on without the debug
            // copy.
            File wavFile = new File(outputDir, createFileName());
            File dir = wavFile.getParentFile();
            if (dir != null) {
                dir.mkdirs();
            }

            try {
                bos = new BufferedOutputStream(new FileOutputStream(wavFile, true));
            } catch (FileNotFoundException e) {
                e.printStackTrace();
            }

        }
        AudioEncoder encoder = new AudioEncoder(this.channels, 16000, 2, 1);
        encoder.start();

        // bytes of 16 kHz 16-bit audio to buffer before playback starts
        int bufferBytes = bufferMs * 16000 * 2 / 1000;
        try {
            // A stop ends this wait early, so audio shorter than the pre-roll still plays once the
            // producer stops.
            while (!isCancelled() && !isStopped() && queuedBytes < bufferBytes) {
                Thread.sleep(50);
            }

            // If nothing was queued, start and end are skipped but onPlayResult still reports.
            if (hasData()) {
                notifyStart();
                boolean bEnd = false;
                byte[] bData;
                while (!bEnd) {
                    if (!isCancelled()) {
                        // Chunks left in the queue after a cancel are not played; after a stop
                        // they are, until a poll times out empty.
                        bData = pcmQueue.poll(POLL_TIMEOUT_MS, TimeUnit.MILLISECONDS);
                        if (bData != null) {
                            int nRetCode = encoder.write(bData);
                            if (bos != null && isDebug()) {
                                cn.gardario.utils.LogUtil.debug("TTSPlayThread write:" + nRetCode + ",length:" + bData.length);
                                bos.write(bData, 0, bData.length);
                            }
                        } else if (isStopped()) {
                            // queue drained after the end of the data
                            bEnd = true;
                        }
                    } else {
                        bEnd = true;
                    }
                }
                notifyEnd();
            }
        } catch (Exception e) {
            e.printStackTrace();
            // Any failure, including interruption, is reported as CODE_PLAY_ERROR; a normal
            // end reports CODE_OK.
            nPlayError = TtsErrors.CODE_PLAY_ERROR;
        } finally {
            // Runs on every path, so the encoder and the debug file are closed even after an
            // exception.
            encoder.stop();
            encoder.release();
            if (bos != null) {
                try {
                    bos.flush();
                    bos.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }

        notifyProgress(nPlayError);
        queuedBytes = 0;
    }

    public PlaybackListener getListener() {
        return listener;
    }
}
