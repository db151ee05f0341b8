// Stand-in for the AndEngine GLES1 API (no GL, no drawing): the engine; a daemon update thread runs queued runnables and touches, then the scene update, about 60 times a second.
package org.anddev.andengine.engine;

import android.view.MotionEvent;
import java.util.concurrent.ConcurrentLinkedQueue;
import org.anddev.andengine.audio.sound.SoundManager;
import org.anddev.andengine.entity.scene.Scene;
import org.anddev.andengine.input.touch.TouchEvent;
import org.anddev.andengine.input.touch.controller.TouchController;
import org.anddev.andengine.opengl.font.FontManager;
import org.anddev.andengine.opengl.texture.TextureManager;
import org.anddev.andengine.engine.options.EngineOptions;

public class Engine {
    private final TextureManager mTextureManager = new TextureManager();
    private final FontManager mFontManager = new FontManager();
    private final SoundManager mSoundManager = new SoundManager();
    private final ConcurrentLinkedQueue<TouchEvent> mTouches = new ConcurrentLinkedQueue<>();
    private final ConcurrentLinkedQueue<Runnable> mRunnables = new ConcurrentLinkedQueue<>();
    private volatile TouchController mTouchController = new TouchController();
    private volatile Scene mScene;
    private volatile Thread mThread;

    /**
     * The options are ignored here, unlike AndEngine's Engine, which keeps them for its camera and
     * getEngineOptions.
     */
    public Engine(EngineOptions options) { }

    public TextureManager getTextureManager() { return mTextureManager; }

    public FontManager getFontManager() { return mFontManager; }

    public SoundManager getSoundManager() { return mSoundManager; }

    public void setScene(Scene scene) { mScene = scene; }

    public Scene getScene() { return mScene; }

    public void setTouchController(TouchController controller) { mTouchController = controller; }

    public void runOnUpdateThread(Runnable runnable) { mRunnables.add(runnable); }

    public void onTouch(MotionEvent e) { mTouchController.onHandleMotionEvent(e, mTouches::add); }

    public synchronized void start() {
        if (mThread != null) return;
        Thread t = new Thread(this::run, "UpdateThread");
        t.setDaemon(true);
        mThread = t;
        t.start();
    }

    public void stop() {
        Thread t;
        synchronized (this) { t = mThread; mThread = null; }
        if (t != null && t != Thread.currentThread()) {
            try { t.join(1000); } catch (InterruptedException e) { Thread.currentThread().interrupt(); }
        }
    }

    private void run() {
        Thread me = Thread.currentThread();
        long last = System.nanoTime();
        while (mThread == me) {
            try { Thread.sleep(16); } catch (InterruptedException e) { return; }
            long now = System.nanoTime();
            float elapsed = (now - last) / 1e9f;
            last = now;
            try {
                Runnable r;
                while ((r = mRunnables.poll()) != null) r.run();
                TouchEvent e;
                while ((e = mTouches.poll()) != null) mScene.onSceneTouchEvent(e);
                Scene s = mScene;
                if (s != null) s.onManagedUpdate(elapsed);
            } catch (Exception ex) {
                ex.printStackTrace();
            }
        }
    }
}
