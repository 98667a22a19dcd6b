/*
 * Singleton that gathers a home-page effect's texture frames, two music-switch icons and a
 * background music file in parallel, then shows them in a view inserted into a given group. Each
 * loader arrives at a CyclicBarrier subclass that also holds the collected results. When the last
 * party arrives, the barrier action posts to the caller's handler, which scales the bitmaps,
 * inflates the effect page and starts music. The mask view then calls back here to schedule its
 * release and the removal of its own view. dismiss cancels pending work, detaches the page, stops
 * music and recycles the icons.
 */
package com.calmebex.market.home.view.effect.download;

import android.annotation.TargetApi;
import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.StateListDrawable;
import android.os.Environment;
import android.os.Handler;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.CheckBox;
import android.widget.CompoundButton;

import cn.trinea.android.common.util.StringUtils;

import com.torsano.lib.core.cache.DownloadManager;
import com.torsano.lib.core.cache.KeyEncoder;
import com.calmebex.market.R;
import com.calmebex.market.home.bean.HomeEffectBean;
import com.calmebex.market.home.view.HomeEffectMaskView;
import com.calmebex.market.home.view.effect.music.BackgroundMusicPlayer;
import com.galnozo.util.BitmapFetcher;
import com.galnozo.util.Recyclable;

import java.io.File;
import java.util.Collections;
import java.util.LinkedList;
import java.util.List;
import java.util.concurrent.CyclicBarrier;
import java.util.concurrent.TimeUnit;

public class HomeEffectDownloader implements HomeEffectMaskView.EffectCallback, BackgroundMusicPlayer.IResponse, Recyclable {

    /**
     * Relative music directory used both by the download path and by the cache lookup under
     * external storage.
     */
    private static final String musicDir = "examplemart/music/";

    /**
     * Base file name, without extension, under which the music is saved and later searched for.
     */
    private static final String backgroundBaseName = "background";

    /**
     * Shared instance; the barrier, holder, handler and runnables below therefore belong to
     * whichever effect was started last.
     */
    private static HomeEffectDownloader instance;

    private Handler mHandler;

    private Runnable playRunnable;

    private Runnable removeRunnable;

    /**
     * Replaced on every startEffect, so loader callbacks from an earlier start arrive at the
     * newest barrier.
     */
    @NonNull
    DownloadCyclicBarrier barrier;

    /**
     * Keeps the views of the last inflated effect page for the runnables, dismiss and the barrier
     * action.
     */
    ViewHolder holder = new ViewHolder();

    /**
     * Set by dismiss after the page is detached, so a late frame callback no longer posts a
     * removal.
     */
    private volatile boolean stopped = false;

    private HomeEffectDownloader() {
    }

    /**
     * Creates the instance lazily and checks again under the class lock, so two threads racing
     * here do not both build one.
     */
    public static HomeEffectDownloader getInstance() {
        if (null == instance) {
            synchronized (HomeEffectDownloader.class) {
                if (null == instance) {
                    instance = new HomeEffectDownloader();
                }
            }
        }
        return instance;
    }

    /**
     * Validates the bean, builds a barrier sized to the number of downloads, prepares the start
     * and remove runnables, and then starts every load. The page appears only after all parties
     * reach the barrier.
     */
    public void startEffect(final Context context, HomeEffectBean bean, final ViewGroup group, final int index,
                            final Handler handler, final LayoutInflater inflater) {

        if (!isBeanValid(context, bean)) return;

        if (!isStorageMounted()) return;

        final HomeEffectBean.Animator animator = bean.getAnimator();
        final List<String> textures = animator.getTexture();
        final int num = animator.getNumber();
        final float frameRatio = animator.getRatio();

        final HomeEffectBean.Music music = bean.getMusic();
        final float iconRatio = music.getRatio();
        final List<String> icons = new LinkedList<String>();
        Collections.addAll(icons, music.getNormal(), music.getPressed());

        final String location = music.getLocation();
        Hook hook = new Hook();
        // A matching cached file comes back through hook.data. For example, three textures give
        // five parties when cached and six when not.
        boolean cached = findCachedMusic(context, location, hook);

        // One party per texture, two for the icons and one more when the music still has to be downloaded.
        final int amount = cached ? textures.size() + 2 : textures.size() + 3;
        // The barrier must exist before any load begins, because every loader callback reads the
        // barrier field.
        barrier = new DownloadCyclicBarrier(
                amount,
                new Runnable() {
                    // Guards against posting the UI work twice if the action is run again for this
                    // barrier.
                    private volatile boolean started = false;

                    @Override
                    public void run() {
                        if (started) return;
                        started = true;
                        // The action runs on whichever loader thread arrives last, so the view
                        // work is moved to the caller's handler.
                        handler.post(new Runnable() {
                            @Override
                            public void run() {
                                // A barrier cancelled by dismiss still trips, so the music and
                                // icons are released here instead of being shown.
                                if (!barrier.isCancelled()) {
                                    List<TaggedBitmap> frameList = barrier.getFrameList();
                                    List<TaggedBitmap> iconList = barrier.getIconList();
                                    File file = barrier.getFile();
                                    // Shows the page only with at least one frame, both icons and
                                    // a music file. Frames or icons that failed simply leave their
                                    // lists short.
                                    if (null != frameList && frameList.size() > 0 &&
                                            null != iconList && iconList.size() >= 2 &&
                                            null != file) {
                                        DisplayMetrics metrics = context.getResources().getDisplayMetrics();
                                        DataWrapper wrapper = new DataWrapper();
                                        wrapper.context = context;
                                        // Scaling replaces the bitmaps inside the same
                                        // TaggedBitmap objects, so the barrier's lists now hold
                                        // the scaled copies.
                                        wrapper.frames = scaleBitmaps(frameList, metrics);
                                        wrapper.frameRatio = frameRatio;
                                        wrapper.num = num;
                                        wrapper.time = barrier.getDuration();
                                        wrapper.icons = scaleBitmaps(iconList, metrics);
                                        wrapper.iconRatio = iconRatio;
                                        // String concatenation turns the File into its path for
                                        // the player.
                                        wrapper.location = "" + file;
                                        attachEffect(context, group, index, inflater, wrapper, handler);
                                    }
                                } else {
                                    stopMusic(context);
                                    recycle();
                                }
                            }
                        });
                    }
                }
        );
        // When the music is cached, its file is set now, since no download party will set it
        // later.
        barrier.setFile(cached ? (File) hook.data : null);
        // The bean time serves as the effect duration; scheduleStart treats it as seconds.
        barrier.setDuration(bean.getTime());
        playRunnable = new Runnable() {
            @Override
            public void run() {
                // Acts only while the page is still attached to the group it was added to.
                ViewGroup child = holder.getContainer();
                if (null != group && group.indexOfChild(child) >= 0) {
                    holder.getMaskView().release();
                }
            }
        };
        removeRunnable = new Runnable() {
            @Override
            public void run() {
                ViewGroup child = holder.getContainer();
                if (null != group && group.indexOfChild(child) >= 0) {
                    // Removes just the mask view from the page container and leaves the container
                    // and checkbox in the group.
                    child.removeView(holder.getMaskView());
                }
            }
        };
        mHandler = handler;
        // Cleared so frame callbacks of this new effect can schedule removal again.
        stopped = false;

        // Loads start last, after the barrier, the runnables and the handler are in place.
        loadFrames(textures);
        loadIcons(icons);
        if (!cached) downloadMusic(context, location);
    }

    @Override
    public void onSurfaceReady() {
        scheduleStart(TimeUnit.SECONDS.toMillis(4 + barrier.getDuration()));
    }

    @Override
    public void onEffectFrame(Object data) {
        if (stopped || null == removeRunnable) return;

        scheduleRemove();
    }

    @Override
    public void onCommand(BackgroundMusicPlayer.ICommand command) {
    }

    /**
     * Accepts only a bean with a positive time, an animator with a non-empty texture list and
     * positive number and ratio, and music with non-empty normal, pressed and location strings.
     * startEffect relies on this to avoid null checks.
     */
    private boolean isBeanValid(Context context, HomeEffectBean bean) {
        if (null == context || null == bean) return false;

        HomeEffectBean.Animator animator = bean.getAnimator();
        HomeEffectBean.Music music = bean.getMusic();
        int time = bean.getTime();
        if (null == animator || null == music || time <= 0) {
            return false;
        }
        List<String> textures = animator.getTexture();
        int num = animator.getNumber();
        float frameRatio = animator.getRatio();
        if (null == textures || textures.isEmpty() || num <= 0 || frameRatio <= 0) {
            return false;
        }
        String normalIcon = music.getNormal();
        String pressedIcon = music.getPressed();
        String location = music.getLocation();
        if (StringUtils.isEmpty(normalIcon) || StringUtils.isEmpty(pressedIcon) || StringUtils.isEmpty(location)) {
            return false;
        }
        return true;
    }

    // Bitmaps are made for a density of 3; rescale them to the device density.
    private List<TaggedBitmap> scaleBitmaps(List<TaggedBitmap> bitmaps, DisplayMetrics metrics) {
        if (null == bitmaps || null == metrics) return bitmaps;
        float density = metrics.density;
        // No work at density 3. At density 2, a 300x150 bitmap becomes (int)(200 + 0.5) = 200 by
        // (int)(100 + 0.5) = 100.
        if (Float.compare(density, 3) == 0) return bitmaps;
        for (TaggedBitmap bitmap : bitmaps) {
            Bitmap temp = bitmap.bitmap;
            int width = (int) (density / 3 * temp.getWidth() + 0.5f);
            int height = (int) (density / 3 * temp.getHeight() + 0.5f);
            bitmap.bitmap = Bitmap.createScaledBitmap(temp, width, height, true);
            // The original is recycled once its scaled copy replaces it in the wrapper.
            temp.recycle();
        }
        return bitmaps;
    }

    /**
     * Callbacks are cancelled and the page removed only if the container is in the group.
     * Cancelling the barrier, stopping music and recycling icons happen in every case, even before
     * the page is shown.
     */
    public void dismiss(Context context, @Nullable ViewGroup group, int index) {
        ViewGroup child = holder.getContainer();
        if (null != child && null != group && group.indexOfChild(child) >= 0) {
            cancelStart();
            cancelRemove();
            stopped = true;
            group.removeView(child);
        }
        // A barrier that has not tripped yet will see this flag in its action and clean up instead
        // of showing.
        if (null != barrier) barrier.setCancelled(true);
        stopMusic(context);
        recycle();
    }

    final void stopMusic(Context context) {
        // Sends stop, end, focus release and kill in that order, and any exception from the player
        // is ignored.
        try {
            BackgroundMusicPlayer.getInstance(context).execute(BackgroundMusicPlayer.Command.STOP);
            BackgroundMusicPlayer.getInstance(context).execute(BackgroundMusicPlayer.Command.END);
            BackgroundMusicPlayer.getInstance(context).execute(BackgroundMusicPlayer.Command.ABANDON_FOCUS);
            BackgroundMusicPlayer.getInstance(context).execute(BackgroundMusicPlayer.Command.KILL);
        }catch (Exception e){

        }

    }

    /**
     * Inflates the page without attaching it, wires the mask view and checkbox, inserts the page
     * at the given index, and then starts music.
     */
    private void showEffect(final Context context, ViewGroup group, int index, LayoutInflater inflater, DataWrapper wrapper, Handler handler) {
        Bitmap checked = null;
        Bitmap unchecked = null;

        holder.setContainer((ViewGroup) inflater.inflate(R.layout.home_effect_page, group, false));
        holder.setMaskView((HomeEffectMaskView) holder.getContainer().findViewById(R.id.effect_mask));
        holder.setCheckBox((CheckBox) holder.getContainer().findViewById(R.id.music_switcher));

        HomeEffectMaskView.EffectConfig config = new HomeEffectMaskView.EffectConfig();
        config.frames = wrapper.frames;
        config.scale = wrapper.frameRatio;
        config.num = wrapper.num;
        config.time = wrapper.time;
        // Makes this object receive the mask view's surface and frame callbacks.
        config.callback = this;
        holder.getMaskView().setConfig(config, null);

        // Tag 0 is the normal icon, from index 0 of the icon list, and any other tag is the
        // pressed icon. If both urls are equal, both get tag 0 and the checked state falls back to
        // the default drawable.
        for (TaggedBitmap icon : wrapper.icons) {
            if (icon.tag == 0) {
                unchecked = icon.bitmap;
            } else {
                checked = icon.bitmap;
            }
        }
        // Checked before the listener is attached, so this call does not send RESUME.
        holder.getCheckBox().setChecked(true);
        StateListDrawable drawable = buildCheckDrawable(wrapper.context, unchecked, checked);
        holder.getCheckBox().setBackgroundDrawable(drawable);
        holder.getCheckBox().setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked) {
                    BackgroundMusicPlayer.getInstance(context).execute(BackgroundMusicPlayer.Command.RESUME);
                } else {
                    BackgroundMusicPlayer.getInstance(context).execute(BackgroundMusicPlayer.Command.PAUSE);
                }
            }
        });
        // Added at the given index, which must be valid for the group's current child count.
        group.addView(holder.getContainer(), index);
        BackgroundMusicPlayer.getInstance(context).execute(BackgroundMusicPlayer.Command.GET_FOCUS);
        // PLAY and SET_VOLUME take their parameters from the command constants before execute, so
        // the parameters must be set first.
        BackgroundMusicPlayer.Command.PLAY.setParams(wrapper.location, true);
        BackgroundMusicPlayer.getInstance(context).execute(BackgroundMusicPlayer.Command.PLAY);
        BackgroundMusicPlayer.Command.SET_VOLUME.setParams(99);
        BackgroundMusicPlayer.getInstance(context).execute(BackgroundMusicPlayer.Command.SET_VOLUME);
    }

    /**
     * Uses the name that predates API 16 for removing a global layout listener.
     */
    private void removeLayoutListenerLegacy(ViewTreeObserver vto,
                                            ViewTreeObserver.OnGlobalLayoutListener listener) {
        vto.removeGlobalOnLayoutListener(listener);
    }

    /**
     * Uses the API 16 name of the same removal.
     */
    @TargetApi(16)
    private void removeLayoutListener(ViewTreeObserver vto,
                                      ViewTreeObserver.OnGlobalLayoutListener listener) {
        vto.removeOnGlobalLayoutListener(listener);
    }

    /**
     * The checked state is added before the empty state set, because StateListDrawable uses the
     * first match and the empty set matches every state. A null bitmap falls back to
     * default_icon_bg.
     */
    private StateListDrawable buildCheckDrawable(Context resources, Bitmap unchecked, Bitmap checked) {
        StateListDrawable drawable = new StateListDrawable();

        drawable.addState(
                new int[]{android.R.attr.state_checked},
                null == checked ? resources.getResources().getDrawable(R.drawable.default_icon_bg) : new BitmapDrawable(resources.getResources(), checked));
        drawable.addState(
                new int[]{},
                null == unchecked ? resources.getResources().getDrawable(R.drawable.default_icon_bg) : new BitmapDrawable(resources.getResources(), unchecked));

        return drawable;
    }

    /**
     * Fetches each texture url. A success stores the bitmap, tagged with its url's position, and
     * then arrives at the barrier. A failure arrives with a zero wait.
     */
    private void loadFrames(final List<String> urls) {
        for (final String url : urls) {
            BitmapFetcher.getInstance().fetch(url, new BitmapFetcher.IFetcher() {
                @Override
                public void onSuccess(@Nullable final Bitmap bitmap, boolean local) {
                    // await can block for up to 30 seconds, so it runs on its own thread instead
                    // of in the fetcher callback.
                    new Thread(
                            new Runnable() {
                                @Override
                                public void run() {
                                    try {
                                        if (null != bitmap) {
                                            TaggedBitmap wrapper = new TaggedBitmap();
                                            // indexOf gives the first match, so duplicate urls
                                            // share a tag. Frames finish in any order, and the tag
                                            // keeps their intended position.
                                            wrapper.tag = urls.indexOf(url);
                                            wrapper.bitmap = bitmap;
                                            barrier.getFrameList().add(wrapper);
                                        }
                                        // A null bitmap still counts as an arrival, so the
                                        // barrier's party count is reached even when nothing is
                                        // added.
                                        barrier.await(30, TimeUnit.SECONDS);
                                    } catch (Exception e) {
                                        e.printStackTrace();
                                    }
                                }
                            }
                    ).start();
                }

                @Override
                public void onFail(boolean local) {
                    try {
                        // With a zero timeout the call returns at once unless this is the last
                        // party, and in that case the barrier action runs.
                        barrier.await(0, TimeUnit.SECONDS);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }, null);
        }
    }

    /**
     * Same flow as loadFrames, but the results go to the icon list, where tag 0 is the normal icon
     * and tag 1 the pressed one.
     */
    private void loadIcons(final List<String> urls) {
        for (final String url : urls) {
            BitmapFetcher.getInstance().fetch(url, new BitmapFetcher.IFetcher() {
                @Override
                public void onSuccess(@Nullable final Bitmap bitmap, boolean local) {
                    new Thread(
                            new Runnable() {
                                @Override
                                public void run() {
                                    try {
                                        if (null != bitmap) {
                                            TaggedBitmap wrapper = new TaggedBitmap();
                                            wrapper.tag = urls.indexOf(url);
                                            wrapper.bitmap = bitmap;
                                            barrier.getIconList().add(wrapper);
                                        }
                                        barrier.await(30, TimeUnit.SECONDS);
                                    } catch (Exception e) {
                                        e.printStackTrace();
                                    }
                                }
                            }
                    ).start();
                }

                @Override
                public void onFail(boolean local) {
                    try {
                        barrier.await(0, TimeUnit.SECONDS);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }, null);
        }
    }

    final void attachEffect(Context context, ViewGroup group, int index, LayoutInflater inflater, DataWrapper wrapper, Handler handler) {
        showEffect(context, group, index, inflater, wrapper, handler);
    }

    /**
     * Cancels any pending start first, so only one delayed release is queued at a time.
     */
    public void scheduleStart(long delay){
        cancelStart();
        if (null != mHandler && null != playRunnable) {
            mHandler.postDelayed(playRunnable, delay);
        }
    }

    public void cancelStart(){
        if (null != mHandler && null != playRunnable) {
            mHandler.removeCallbacks(playRunnable);
        }
    }

    /**
     * Posts the removal without delay after dropping any earlier one that is still queued.
     */
    public void scheduleRemove(){
        cancelRemove();
        if (null != mHandler && null != removeRunnable) {
            mHandler.post(removeRunnable);
        }
    }

    public void cancelRemove(){
        if (null != mHandler && null != removeRunnable) {
            mHandler.removeCallbacks(removeRunnable);
        }
    }

    /**
     * Downloads the music under the fixed base name, overwriting any earlier file. On success it
     * stores the file in the barrier and arrives, and on error it arrives with a zero wait.
     */
    private void downloadMusic(final Context context, final String url) {
        DownloadManager.DownloadTask t = new DownloadManager.DownloadTask();
        t.name = backgroundBaseName;
        t.baseName = backgroundBaseName;
        t.overwrite = true;
        t.downloadUrl = url;
        // The suffix keeps the dot: for example, a url ending in theme.mp3 gives ".mp3" and a save
        // path ending in background.mp3.
        t.suffix = url.substring(url.lastIndexOf("."));
        t.savePath = DownloadManager.getInstance().getDirPath(musicDir) + "/" + t.baseName + t.suffix;
        DownloadManager.getInstance().download(
                t,
                new DownloadManager.DownloadListener() {
                    @Override
                    public void onProgress(long size, long fileSize) {

                    }

                    @Override
                    public void onStateChanged(int property, long timestamp) {

                    }

                    @Override
                    public void onSuccess(String path, final File file) {
                        // The file is set before await, so the barrier action, run by the last
                        // arrival, can see it.
                        new Thread(
                                new Runnable() {
                                    @Override
                                    public void run() {
                                        try {
                                            barrier.setFile(file);
                                            barrier.await(30, TimeUnit.SECONDS);
                                        } catch (Exception e) {
                                            e.printStackTrace();
                                        }
                                    }
                                }
                        ).start();

                    }

                    @Override
                    public void onError(final String s) {
                        try {
                            barrier.await(0, TimeUnit.SECONDS);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                }
        );
    }

    private boolean isStorageMounted() {
        // MEDIA_MOUNTED means external storage is readable and writable.
        return Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED);
    }

    /**
     * Scans the music directory for a file whose name, cut at its first dot, equals the base name,
     * so background.mp3 and background.old.mp3 both match. The first one that passes the version
     * check is returned through the hook.
     */
    private boolean findCachedMusic(Context context, String url, Hook hook) {
        if (null != context && !StringUtils.isEmpty(url) && null != hook) {
            File dir = new File(Environment.getExternalStorageDirectory(), musicDir);
            File[] files = dir.listFiles();
            // listFiles returns null when the directory does not exist, and the method then
            // reports no cache.
            if (null != files) {
                for (File file : files) {
                    String baseName = file.getName().replaceAll("\\..*$", "");
                    if (backgroundBaseName.equals(baseName)) {
                        if (checkMusicVersion(context, url, file)) {
                            hook.data = file;
                            return true;
                        }
                    }
                }
            }
        }
        hook.data = null;
        return false;
    }

    /**
     * Keeps a map from file path to the encoded url that file was stored for. It returns true only
     * when an entry exists and matches. A missing entry is recorded with the current url and
     * returns false. A different entry is cleared, its file deleted, and it returns false. So a
     * file seen for the first time never counts as cached, even if it fits, and the next call
     * with the same url returns true.
     */
    private boolean checkMusicVersion(Context context, String url, File file) {
        SharedPreferences sharedPreferences = context.getSharedPreferences("home_page_effect", Context.MODE_PRIVATE);
        if (sharedPreferences != null) {
            // The key is the file's path.
            String key = "" + (null == file ? "" : file);
            if (!StringUtils.isEmpty(key) && !StringUtils.isEmpty(url)) {
                String value = sharedPreferences.getString(key, null);
                // The stored value is this encoded form of the url, so equal urls give equal
                // values.
                String md5Url = KeyEncoder.getInstance().encode(url);
                if (null != value) {
                    if (value.equals(md5Url)) {
                        return true;
                    } else {
                        // Splits url and key into base name and extension. For example, a url
                        // ending in background.ogg and a key ending in background.mp3 share a base
                        // name but differ in extension.
                        String oldBaseName = org.apache.commons.io.FilenameUtils.getBaseName(url);
                        String oldSuffix = org.apache.commons.io.FilenameUtils.getExtension(url);
                        String actualBaseName = org.apache.commons.io.FilenameUtils.getBaseName(key);
                        String actualSuffix = org.apache.commons.io.FilenameUtils.getExtension(key);
                        // The stored file no longer matches the url, so it is deleted together
                        // with its entry.
                        if (!StringUtils.isEmpty(oldBaseName) && oldBaseName.equals(actualBaseName) &&
                                !StringUtils.isEmpty(oldSuffix) && !oldSuffix.equals(actualSuffix) &&
                                null != file) {
                            file.delete();
                        }
                        sharedPreferences.edit().remove(key).commit();
                        file.delete();
                        return false;
                    }
                } else {
                    // commit writes synchronously, so the next lookup in this process sees the
                    // entry.
                    sharedPreferences.edit().putString(key, md5Url).commit();
                }
            }
        }
        return false;
    }

    @Override
    public void recycle() {
        if (null != barrier && null != barrier.getIconList()) {
            for (TaggedBitmap bitmap : barrier.getIconList()) {
                if (null != bitmap.bitmap && !bitmap.bitmap.isRecycled()) {
                    bitmap.bitmap.recycle();
                }
            }
            barrier.getIconList().clear();
        }
    }

    /**
     * A CyclicBarrier that also carries the results every party fills in and the cancel flag that
     * its action reads.
     */
    static final class DownloadCyclicBarrier extends CyclicBarrier {

        /**
         * Written by a download thread and read by the action on the handler thread, hence
         * volatile.
         */
        private volatile File file;

        /**
         * Set in startEffect before any load starts and read by the action and scheduleStart.
         */
        private int duration;

        /**
         * Synchronized because several loader threads append at once.
         */
        private volatile List<TaggedBitmap> frameList = Collections.synchronizedList(new LinkedList<TaggedBitmap>());

        private volatile List<TaggedBitmap> iconList = Collections.synchronizedList(new LinkedList<TaggedBitmap>());

        private volatile boolean cancelled;

        private DownloadCyclicBarrier(int parties) {
            super(parties);
        }

        private DownloadCyclicBarrier(int parties, Runnable barrierAction) {
            super(parties, barrierAction);
        }

        public File getFile() {
            return file;
        }

        public void setFile(File file) {
            this.file = file;
        }

        public int getDuration() {
            return duration;
        }

        public void setDuration(int duration) {
            this.duration = duration;
        }

        public List<TaggedBitmap> getFrameList() {
            return frameList;
        }

        public List<TaggedBitmap> getIconList() {
            return iconList;
        }

        public void setIconList(List<TaggedBitmap> iconList) {
            this.iconList = iconList;
        }

        public boolean isCancelled() {
            return cancelled;
        }

        public void setCancelled(boolean cancelled) {
            this.cancelled = cancelled;
        }
    }

    /**
     * Keeps the views of one inflated page. startEffect does not replace them; only showEffect
     * does.
     */
    static final class ViewHolder {
        private ViewGroup container;

        private HomeEffectMaskView maskView;

        private CheckBox checkBox;

        private ViewHolder() {
        }

        public ViewGroup getContainer() {
            return container;
        }

        public void setContainer(ViewGroup container) {
            this.container = container;
        }

        public HomeEffectMaskView getMaskView() {
            return maskView;
        }

        public void setMaskView(HomeEffectMaskView maskView) {
            this.maskView = maskView;
        }

        public CheckBox getCheckBox() {
            return checkBox;
        }

        public void setCheckBox(CheckBox checkBox) {
            this.checkBox = checkBox;
        }
    }

    /**
     * The tag is the position of the bitmap's url in the list it was loaded from.
     */
    public static final class TaggedBitmap {
        public int tag;
        public Bitmap bitmap;
    }

    /**
     * Carries everything showEffect needs from the barrier action to the handler thread in one
     * object.
     */
    static final class DataWrapper {

        public Context context;

        public List<TaggedBitmap> frames;

        public float frameRatio;

        public int num;

        /**
         * The effect duration taken from the bean time.
         */
        public int time;

        public List<TaggedBitmap> icons;

        public float iconRatio;

        /**
         * Path of the music file to play.
         */
        public String location;
    }

    /**
     * Out-parameter through which findCachedMusic returns the cached file alongside its boolean
     * result.
     */
    private static final class Hook {
        public Object data;
    }
}
