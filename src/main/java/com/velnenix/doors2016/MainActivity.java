/*
 * Runs the game's single Android activity: it builds the AndEngine engine, loads shared state into
 * the global Constants fields, and connects Appodeal ads, purchases, dialogs and sensors to the
 * current stage. onLoadEngine runs first and fills Constants (screen size, context, audio and
 * texture managers, engine), then onLoadResources loads assets, onLoadScene returns an empty black
 * scene, and onLoadComplete hands control to the SceneManager. Rewarded-video callbacks and the
 * skip-level dialog act on Constants.currentStage, and each callback checks it for null first.
 * Accelerometer readings are written to Constants on every event, together with a shake flag that
 * is recomputed at most once per 100 ms.
 */
package com.velnenix.doors2016;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.res.Resources;
import android.media.AudioManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.view.KeyEvent;

import com.appodeal.ads.Appodeal;
import com.appodeal.ads.RewardedVideoCallbacks;
import com.velnenix.doors2016.objects.shop.Goods;
import com.velnenix.doors2016.objects.shop.MasterKeyStorage;
import com.velnenix.doors2016.objects.shop.ShopItem;
import com.velnenix.doors2016.scenes.SceneManager;
import com.velnenix.doors2016.utils.LocaleData;
import com.velnenix.doors2016.utils.PurchaseHelper;
import com.velnenix.doors2016.utils.Saver;
import com.velnenix.doors2016.vo.Constants;
import com.velnenix.doors2016.vo.enums.FontsEnum;
import com.velnenix.doors2016.vo.enums.SoundsEnum;
import com.velnenix.doors2016.vo.enums.TexturesEnum;

import org.anddev.andengine.engine.Engine;
import org.anddev.andengine.engine.camera.Camera;
import org.anddev.andengine.engine.options.EngineOptions;
import org.anddev.andengine.engine.options.resolutionpolicy.RatioResolutionPolicy;
import org.anddev.andengine.entity.scene.Scene;
import org.anddev.andengine.entity.scene.background.ColorBackground;
import org.anddev.andengine.extension.input.touch.controller.MultiTouch;
import org.anddev.andengine.extension.input.touch.controller.MultiTouchController;
import org.anddev.andengine.sensor.accelerometer.AccelerometerData;
import org.anddev.andengine.sensor.accelerometer.IAccelerometerListener;
import org.anddev.andengine.ui.activity.LayoutGameActivity;
import org.anddev.andengine.util.Callback;

/**
 * Also serves as the accelerometer listener; it is registered on resume and unregistered on pause.
 */
public class MainActivity extends LayoutGameActivity implements IAccelerometerListener {

    /**
     * Dialog ids passed to showDialogOnUiThread and matched in onCreateDialog; any other id yields
     * a null dialog.
     */
    public final static int EXIT_DIALOG = 228;
    public final static int WHEN_NEW_LEVELS = 1488;
    public final static int SKIP_LEVEL = 148844;
    private final String TAG = MainActivity.class.getSimpleName();

    private SceneManager sceneManager;
    private CharSequence shareWays[] = new CharSequence[]{"SMS"};
    private boolean isExitAfterAd = false;

    private Camera mCamera;
    private Scene mScene;

    /**
     * Time and axis values of the last shake sample; lastShakeTime starts at 0, so the first
     * sample always passes the 100 ms gate.
     */
    private long lastShakeTime;
    private float lastShakeX;
    private float lastShakeY;
    private float lastShakeZ;

    public Engine onLoadEngine() {
        Resources res = this.getResources();
        // Camera size is the raw display size in pixels, and the stage scale factors further down
        // are derived from it.
        Constants.CAMERA_HEIGHT = res.getDisplayMetrics().heightPixels;
        Constants.CAMERA_WIDTH = res.getDisplayMetrics().widthPixels;
        Constants.defaultContext = this;
        Constants.defaultResources = res;

        lastShakeTime = 0;

        // The preferences must be set before the two load calls, which read from them.
        Saver.setSharedPreferences(getSharedPreferences(Saver.PREF_NAME, Context.MODE_PRIVATE));
        Saver.loadLastLevel();
        Saver.loadIsRated();

        MasterKeyStorage.getInstance().init(this);

        // Every shop item gets a no-op consume callback before PurchaseHelper receives the list,
        // so each item already has a callback when the helper starts.
        Callback<ShopItem> defaultShopItemCallback = new Callback<ShopItem>() {
            @Override
            public void onCallback(ShopItem shopItem) { }
        };
        for (ShopItem shopItem : Goods.items) {
            shopItem.setOnConsumeCallback(defaultShopItemCallback);
        }
        new PurchaseHelper(this, Goods.items);

        Constants.STAGE_SCALE_Y = Constants.CAMERA_HEIGHT / Constants.STAGE_HEIGHT;
        Constants.STAGE_SCALE_X = Constants.CAMERA_WIDTH / Constants.STAGE_WIDTH;

        //appodeal
        String appKey = "YOUR_APPODEAL_APP_KEY";
        Appodeal.disableNetwork(this, "inmobi");
        Appodeal.disableNetwork(this, "yandex");
        Appodeal.initialize(this, appKey, 133);

        LocaleData.initTitles();

        mCamera = new Camera(0, 0, Constants.CAMERA_WIDTH, Constants.CAMERA_HEIGHT);
        final RatioResolutionPolicy resolutionPolicy = new RatioResolutionPolicy(
                Constants.CAMERA_WIDTH, Constants.CAMERA_HEIGHT);
        final EngineOptions engineOptions = new EngineOptions(true,
			EngineOptions.ScreenOrientation.PORTRAIT, resolutionPolicy, mCamera).setNeedsMusic(true)
			.setNeedsSound(true);
        // Touch events are handled on the engine's update thread, not the UI thread; UI work such
        // as dialogs therefore goes through showDialogOnUiThread.
        engineOptions.getTouchOptions().setRunOnUpdateThread(true);
        engineOptions.getRenderOptions().disableExtensionVertexBufferObjects();

        // init must come before getManager, which returns the manager that init created.
        SceneManager.init(this);
        sceneManager = SceneManager.getManager();

        Constants.audioManager =  (AudioManager) this.getSystemService(Context.AUDIO_SERVICE);
        Engine result = new Engine(engineOptions);
        // Stored globally so resource enums initialised later in onLoadResources can reach this
        // engine's texture manager.
        Constants.textureManager = result.getTextureManager();
        // Any exception from the multi-touch check is swallowed, and IS_MULTI_TOUCH then keeps
        // whatever value it had before.
        try {
            if (MultiTouch.isSupported(this)) {
                result.setTouchController(new MultiTouchController());
                Constants.IS_MULTI_TOUCH = true;
            } else {
                Constants.IS_MULTI_TOUCH = false;
            }
        } catch(Exception e) { }
        Constants.defaultEngine = result;

        return result;
    }

    @Override
    protected void onSetContentView() {
        super.onSetContentView();

        // Keeps the stage's key button in step with ad availability: it is shown when a video
        // loads, and hidden when loading fails or the video starts playing.
        Appodeal.setRewardedVideoCallbacks(new RewardedVideoCallbacks() {
            @Override
            public void onRewardedVideoLoaded() {
                if(Constants.currentStage != null) {
                    Constants.currentStage.getMasterKeyController().setKeyButtonVisibleState(true);
                }
            }
            @Override
            public void onRewardedVideoFailedToLoad() {
                if(Constants.currentStage != null) {
                    Constants.currentStage.getMasterKeyController().setKeyButtonVisibleState(false);
                }
            }
            @Override
            public void onRewardedVideoShown() {
                if(Constants.currentStage != null) {
                    Constants.currentStage.getMasterKeyController().setKeyButtonVisibleState(false);
                }
            }
            @Override
            public void onRewardedVideoFinished(int amount, String name) { }
            @Override
            public void onRewardedVideoClosed(boolean finished) {
                // On close the skip flag is set and the current stage opens its doors. The
                // finished argument is not read, so this happens however the video ended.
                Constants.IS_LEVEL_SKIPPED = true;
                if(Constants.currentStage != null) {
                    Constants.currentStage.forceOpenDoors();
                }
            }
        });

        Appodeal.show(this, 8);
    }

    /**
     * Shows an interstitial only if one is already loaded. Otherwise, or on any exception, the
     * call does nothing.
     */
    public void displayInterstitialAd() {
        try {
            if (Appodeal.isLoaded(Appodeal.INTERSTITIAL)) {
                Appodeal.show(this, Appodeal.INTERSTITIAL);
            }
        } catch (Exception e) {
        }
    }

    /**
     * Same pattern for rewarded video; the level skip itself happens later, in
     * onRewardedVideoClosed.
     */
    public void displayRewardVideoAd() {
        try {
            if (Appodeal.isLoaded(Appodeal.REWARDED_VIDEO)) {
                Appodeal.show(this, Appodeal.REWARDED_VIDEO);
            }
        } catch (Exception e) {
        }
    }

    public boolean isNetworkAvailable() {
        ConnectivityManager conMgr = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo networkInfo = conMgr.getActiveNetworkInfo();
        // Returns false when there is no active network at all, as well as when one exists but is
        // not connected.
        return networkInfo != null && networkInfo.isConnected();
    }

	public void onLoadResources() {
		TexturesEnum.init();
        SoundsEnum.init();
        FontsEnum.init();
	}

    /**
     * Safe to call from the engine's update thread. The dialog is posted to the UI thread and
     * skipped if the activity is already finishing. Through showDialog, onCreateDialog builds each
     * id's dialog the first time only and reuses it after that.
     */
    public void showDialogOnUiThread(final int id) {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if(!isFinishing())
                    showDialog(id);
            }
        });
    }

    /**
     * Despite the name, this sends a plain-text ACTION_SEND through a chooser, so any app that
     * accepts text can handle it.
     */
    public void shareWithSms() {
        Intent sharingIntent = new Intent(android.content.Intent.ACTION_SEND);
        sharingIntent.setType("text/plain");
        sharingIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_DOCUMENT);
        sharingIntent.putExtra(Intent.EXTRA_SUBJECT, "More Fun");
        String text = "Hey! \n\nI'm playing 100 Doors 2016! It's really cool and i think you would like it! \n\n" +
                "https://play.google.com/store/apps/details?id=com.velnenix.doors2016";
        sharingIntent.putExtra(Intent.EXTRA_TEXT, text);
        startActivity(Intent.createChooser(sharingIntent, "How do you want to share?"));
    }

    protected Dialog onCreateDialog(int id) {
        Dialog dialog = null;
        switch (id) {
            case EXIT_DIALOG:
                dialog = new AlertDialog.Builder(this)
                        .setTitle(LocaleData.EXIT_TITLE)
                        .setMessage(LocaleData.EXIT_MSG)
                        .setPositiveButton(LocaleData.EXIT_OK, new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int which) {
                                // Ends the whole process instead of finishing the activity.
                                System.exit(0);
                            }
                        })
                        .setNegativeButton(LocaleData.EXIT_CANCEL, new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int which) {
                                dialog.dismiss();
                            }
                        })
                        .create();
                break;
            case WHEN_NEW_LEVELS:
                dialog = new AlertDialog.Builder(this)
                        .setTitle(LocaleData.END_TITLE)
                        .setMessage(LocaleData.END_MORE_LEVELS_MSG)
                        .setPositiveButton(LocaleData.END_LEAVE_COMMENT, new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int which) {
                                try {
                                    // Opens the store page through the market scheme. If no app
                                    // handles it, the exception is swallowed and the dialog does
                                    // nothing.
                                    startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=com.velnenix.doors2016")));
                                } catch (Exception e) { }
                            }
                        })
                        .setNegativeButton(LocaleData.END_TELL_FRIENDS, new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int which) {
                                try {
                                    dialog.dismiss();
                                    // The dialog is dismissed first, then the share chooser opens
                                    // on top of the activity.
                                    shareWithSms();
                                } catch (Exception e) { }
                            }
                        })
                        .create();
                break;
            case SKIP_LEVEL:
                dialog = new AlertDialog.Builder(this)
                        .setTitle(LocaleData.SKIP_TITLE)
                        .setMessage(LocaleData.SKIP_DESC)
                        .setPositiveButton(LocaleData.SKIP_YES, new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int which) {
                                try {
                                    // Starts the rewarded video only if it is loaded. If it is
                                    // not, the dialog just closes and the level is not skipped.
                                    displayRewardVideoAd();
                                    dialog.dismiss();
                                } catch (Exception e) {
                                }
                            }
                        })
                        .setNegativeButton(LocaleData.SKIP_NO, new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int which) {
                                try {
                                    dialog.dismiss();
                                } catch (Exception e) { }
                            }
                        })
                        .create();
                break;
        }
        return dialog;
    }

	public Scene onLoadScene() {
		// Placeholder black scene shown until onLoadComplete lets the SceneManager switch to the
		// preview screen.
		mScene = new Scene();
		mScene.setBackground(new ColorBackground(0, 0, 0));
		return mScene;
	}

	protected void onDestroy() {
		super.onDestroy();
	}

	public void onLoadComplete() {
		try {
			this.sceneManager.setPreviewScreen();
			// Published only after setPreviewScreen returns; if that throws, the exception is
			// swallowed and Constants.sceneManager stays unset.
			Constants.sceneManager = sceneManager;

		} catch (Exception e) { }
	}

	//PAUSINGS :)

	public void onResume() {
		super.onResume();
		// The sensor is enabled both here and in onResumeGame, and disabled in both pause paths
		// before calling super, so readings stop while the game is paused.
		enableAccelerometerSensor(this);

        Appodeal.onResume(this, 8);
	}

	public void onResumeGame() {
		super.onResumeGame();
		enableAccelerometerSensor(this);
	}

	public void onStart() {
		super.onStart();
	}

	public void onStop() {
		super.onStop();
	}

	public void onPauseGame() {
		disableAccelerometerSensor();
		super.onPauseGame();
	}

	protected void onPause() {
		disableAccelerometerSensor();
		super.onPause();
	}

    /**
     * Raw axis values are stored on every event. The shake flag is recomputed only when more than
     * 100 ms have passed since the last sample, and it keeps its previous value in between.
     */
    public void onAccelerometerChanged(AccelerometerData pAccelerometerData) {
        Constants.ACC_X = pAccelerometerData.getX();
        Constants.ACC_Y = pAccelerometerData.getY();
        Constants.ACC_Z = pAccelerometerData.getZ();

        long curTime = System.currentTimeMillis();
        // only allow one update every 100ms.
        if ((curTime - lastShakeTime) > 100) {
            long diffTime = (curTime - lastShakeTime);
            lastShakeTime = curTime;

            // Speed is the change in the summed axes divided by the elapsed milliseconds, times
            // 10000. For example, a sum change of 15 over 120 ms gives 15 / 120 * 10000 = 1250,
            // above 1200, so IS_SHAKE becomes true. On the first sample diffTime is the whole
            // epoch time, so the speed is near zero and the flag is false.
            float speed = Math.abs(pAccelerometerData.getX() + pAccelerometerData.getY() + pAccelerometerData.getZ() - lastShakeX - lastShakeY - lastShakeZ) / diffTime * 10000;
            // Shake detection
            if (speed > 1200) {
                Constants.IS_SHAKE = true;
            } else {
                Constants.IS_SHAKE = false;
            }

            // The current axes become the baseline only when a sample passes the gate, so the next
            // comparison spans at least 100 ms.
            lastShakeX = pAccelerometerData.getX();
            lastShakeY = pAccelerometerData.getY();
            lastShakeZ = pAccelerometerData.getZ();
        }

    }

    @Override
    protected int getLayoutID() {
        // Layout that holds the render surface whose id getRenderSurfaceViewID returns.
        return R.layout.main;
    }

    @Override
    protected int getRenderSurfaceViewID() {
        return R.id.xmllayoutRenderSurfaceView;
    }

    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The current stage is notified of every key press, including back, before the back check
        // runs.
        if(Constants.currentStage != null) {
            Constants.currentStage.onKeyPressed();
        }
        // Back is consumed here and opens the exit dialog instead of reaching the default
        // handling; onBackPressed opens the same dialog.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
			showDialogOnUiThread(EXIT_DIALOG);
            return true;
        }

		return super.onKeyDown(keyCode, event);
	}

	@Override
	public void onBackPressed() {
		showDialogOnUiThread(EXIT_DIALOG);
	}

    public class MediaButton_Receiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            String intentAction = intent.getAction();
            // Ignores every broadcast except media-button events.
            if (!Intent.ACTION_MEDIA_BUTTON.equals(intentAction)) {
                return;
            }
            KeyEvent event = intent.getParcelableExtra(Intent.EXTRA_KEY_EVENT);
            if (KeyEvent.KEYCODE_MEDIA_PLAY == event.getKeyCode()) {

            }
        }
    }
}
