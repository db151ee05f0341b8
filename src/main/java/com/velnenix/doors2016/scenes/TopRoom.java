/*
 * Base room for one game stage. The constructor asks the UI thread to start a BuildRoomTask, which
 * runs initRoom and attaches the master key controller on the engine's update thread, then calls
 * runRoom, so isLoaded turns true only after that build. Touches go first to the master key
 * controller and the rate popup, then to the inventory and the door. Subclasses place sprites
 * through the attach helpers and getDepth, and get textures through getSkin or getTiledSkin, which
 * record them for unloadTextures. openDoors opens the door once; a tap inside the open door then
 * moves on.
 */
package com.velnenix.doors2016.scenes;

import android.os.AsyncTask;

import com.appodeal.ads.Appodeal;
import com.velnenix.doors2016.MainActivity;
import com.velnenix.doors2016.objects.Door;
import com.velnenix.doors2016.objects.FadeInScene;
import com.velnenix.doors2016.objects.StageSprite;
import com.velnenix.doors2016.objects.UnseenButton;
import com.velnenix.doors2016.objects.rate.RatePopup;
import com.velnenix.doors2016.objects.shop.MasterKeyController;
import com.velnenix.doors2016.vo.Constants;
import com.velnenix.doors2016.vo.enums.SoundsEnum;
import com.velnenix.doors2016.vo.factories.TextureFactory;

import java.util.ArrayList;
import java.util.concurrent.CountDownLatch;

import org.anddev.andengine.entity.IEntity;
import org.anddev.andengine.entity.scene.Scene;
import org.anddev.andengine.entity.shape.Shape;
import org.anddev.andengine.entity.sprite.BaseSprite;
import org.anddev.andengine.input.touch.TouchEvent;
import org.anddev.andengine.opengl.texture.ITexture;
import org.anddev.andengine.opengl.texture.TextureOptions;
import org.anddev.andengine.opengl.texture.atlas.bitmap.BitmapTextureAtlas;
import org.anddev.andengine.opengl.texture.atlas.bitmap.BitmapTextureAtlasTextureRegionFactory;
import org.anddev.andengine.opengl.texture.region.TextureRegion;
import org.anddev.andengine.opengl.texture.region.TiledTextureRegion;

public class TopRoom implements GameScenes, Scene.IOnAreaTouchListener, Scene.IOnSceneTouchListener {

	protected String TAG = getClass().getSimpleName();
	/**
	 * Static, so all rooms share one list, and each constructor starts a fresh one. getSkin and
	 * getTiledSkin add every texture they hand out, and unloadTextures releases them.
	 */
	protected static ArrayList<ITexture> clearList;
	protected GameScene mainScene;
	protected ArrayList<UnseenButton> buttons;
	protected Door door;
	protected StageSprite background;
	protected StageSprite[] sides;
	protected RatePopup ratePopup;
	private StageSprite homeButton;

	protected int extraDoorLeftDepth;
	protected int extraDoorRightDepth;

	/**
	 * Next z-order value handed out by getDepth, starting at 0 for each room.
	 */
	private int depth = 0;
	protected int currentViewIndex = 0;
	protected String clickedData;
	protected String code;
	/**
	 * One-based stage number used in asset folder names: CURRENT_LEVEL 0 gives "1", so paths start
	 * with "stage1/". It is fixed when the room object is created.
	 */
	protected String stageName = Integer.toString(Constants.CURRENT_LEVEL + 1);
	protected boolean isLevelComplete;
	private boolean isRoomLoaded;
	protected boolean isLastStage;
	protected boolean isStageFinish;
	protected boolean isMissionsBanner;
	/**
	 * Door rectangle that initOldBackground cuts the background around; all four values start at 0
	 * and must be set before that call.
	 */
	protected float oldDoorX;
	protected float oldDoorY;
	protected float oldDoorWidth;
	protected float oldDoorHeight;

	protected String defaultBackName;
	protected MasterKeyController masterKeyController;
	private BitmapTextureAtlas extraSidesAtlas;
	private BitmapTextureAtlas sidesAtlas;

	public TopRoom(GameScene scene) {
		clearList = new ArrayList<>();
		buttons = new ArrayList<>();
		currentViewIndex = 0;
		mainScene = scene;

		isLevelComplete = false;
		isRoomLoaded = false;
		isLastStage = false;
		isStageFinish = false;
		isMissionsBanner = false;

		oldDoorX = 0;
		oldDoorY = 0;
		oldDoorWidth = 0;
		oldDoorHeight = 0;
		defaultBackName = "stage_back.jpg";

		sidesAtlas = null;
		extraSidesAtlas = null;

		// The task is created and executed on the UI thread, as Android's AsyncTask expects, while
		// the room's build itself runs later on the engine's update thread.
		Constants.defaultContext.runOnUiThread(new Runnable() {
			@Override
			public void run() {
				new BuildRoomTask().execute();
			}
		});

		// Sets this room as the shared scene's touch listener, replacing whatever room was
		// registered before.
		mainScene.setOnAreaTouchListener(this);
		mainScene.setOnSceneTouchListener(this);
	}

	
	protected void attachChild(IEntity entity){
		mainScene.attachChild(entity);
	}
	
	protected void attachAndRegisterTouch(BaseSprite target){
		mainScene.attachChild(target);
		mainScene.registerTouchArea(target);
	}
	
	protected void attachAndRegisterTouch(Shape target){
		mainScene.attachChild(target);
		mainScene.registerTouchArea(target);
	}
	
	@Override
	public MasterKeyController getMasterKeyController(){
		return this.masterKeyController;
	}
	
	protected void registerTouchArea(Scene.ITouchArea entity){
		mainScene.registerTouchArea(entity);
	}
	
	@Override
	public boolean onAreaTouched(TouchEvent touchEvent, Scene.ITouchArea iTouchArea, float x, float y) {
		// Any exception inside the handler makes it return false, so the touch is treated as not
		// handled.
		try{
			// Open overlays take the touch first; if either consumes it, the inventory and door
			// never see it.
			if( (masterKeyController!=null && masterKeyController.handleAreaTouch(touchEvent)) || 
					(ratePopup!=null && ratePopup.handleAreaTouch(touchEvent)) ){
				return true;			
			}			
			
			if(touchEvent.isActionDown()){
	
				mainScene.getInventory().processItemClick(iTouchArea);
				
				if(door.isOpen()){
					
					// isStageFinish lets only the first tap inside the open door count, so
					// repeated taps during the fade attach no second FadeInScene.
					if(door.contains(touchEvent.getX(), touchEvent.getY()) && !isStageFinish){
						
						// On the last stage, the tap returns to the main menu and shows the
						// new-levels dialog instead of fading to a next stage.
						if(isLastStage){
							Constants.sceneManager.setMainMenuScreen();
							Constants.defaultContext.showDialogOnUiThread(MainActivity.WHEN_NEW_LEVELS);
							return true;	
						}

						attachChild(new FadeInScene(this));
						isStageFinish = true;
					}
				}
			}
			// The home button reacts on release, while item clicks and the door react on press.
			if(touchEvent.isActionUp())
				mainScene.getInventory().processHomeButton(iTouchArea);
		}catch (Exception e) {
			return false;
		}
		return false;
	}

	@Override
	public boolean onSceneTouchEvent(Scene scene, TouchEvent touchEvent) {
		// Scene-wide touches only matter to the overlays; without one, the touch is left
		// unhandled.
		if(
				(masterKeyController!=null && masterKeyController.handleSceneTouch(touchEvent)) ||
				(ratePopup!=null && ratePopup.handleSceneTouch(touchEvent))
		)
			return true;
		
		return false;
	}
	
	@Override
	public void onKeyPressed() {
	}

	/**
	 * Post-increment: the first call returns 0, the next 1, and so on, so sprites made later get
	 * higher depths for sortChildren.
	 */
	public int getDepth(){
		return depth++;
	}
	
	protected void initSides(float x, float y, int w, int h, boolean isJPG)
	{
		initBackground();
		attachChild(background);
		
		// For example, stageName "3" with isJPG false loads "stage3/door.png" into a w by h
		// texture.
		TextureRegion doorTexture = getSkin("stage"+stageName+"/door."+(isJPG?"jpg":"png"),w,h);
		door = new Door(x,	y,	doorTexture,getDepth());
		attachAndRegisterTouch(door);
		
		mainScene.sortChildren();
	}
	
	/**
	 * Does nothing here; subclasses that need it replace it.
	 */
	protected void initSides(){
		return;
	}
	
	protected void initBackground(){
		// Shown at 480x635 from a 512x1024 texture, so the texture size is passed apart from the
		// displayed size. Its depth is the literal 0, not taken from getDepth.
		background = new StageSprite(	0, 0,
									480,635,
									getSkin("stage"+stageName+"/"+defaultBackName,512,1024), 0);
	}
	
	protected void initOldBackground(){
		// The right strip starts two door widths to the right of the door's left edge. For
		// example, oldDoorX 140 and width 100 give rightSideX 340 and a right strip 140 wide.
		// Float values are cut to int for the texture regions.
		int rightSideX = (int) (oldDoorX+oldDoorWidth*2);
		sides = new StageSprite[]{
				new StageSprite(0,0,480,oldDoorY,getSideSkin(0,0,480,(int)oldDoorY), getDepth()),
				new StageSprite(0,oldDoorY,oldDoorX,oldDoorHeight,getSideSkin(0,(int)oldDoorY,(int)oldDoorX,(int)oldDoorHeight), getDepth()),
				new StageSprite(rightSideX,oldDoorY,480-rightSideX,oldDoorHeight,getSideSkin(rightSideX,(int)oldDoorY,480-rightSideX,(int)oldDoorHeight), getDepth()),
				new StageSprite(0,oldDoorY+oldDoorHeight,480,600-oldDoorY-oldDoorHeight,getSideSkin(0,(int)(oldDoorY+oldDoorHeight),480,(int)(600-oldDoorY-oldDoorHeight)), getDepth()),
				};
		
		attachChild(sides[0]);
		attachChild(sides[1]);
		attachChild(sides[2]);
		attachChild(sides[3]);
	}
	
	/**
	 * Fixed frame over a 480x600 area: top 164, bottom 165, left 137 wide, and right 138 wide from
	 * x 342. That leaves an open hole from x 137 to 342 and y 164 to 435.
	 */
	protected void initExtraBackground(){
		attachChild(new StageSprite(0,0,480,164,getExtraSkin(0,0,480,164), getDepth()));
		attachChild(new StageSprite(0,164,137,271,getExtraSkin(0,164,137,271), getDepth()));
		attachChild(new StageSprite(342,164,138,271,getExtraSkin(342,164,138,271), getDepth()));
		attachChild(new StageSprite(0,435,480,165,getExtraSkin(0,435,480,165), getDepth()));
	}
	
	protected void openDoors()
	{
		// isLevelComplete stays true once set, so the sound and the opening happen at most once
		// per room, even when called again while the door is still opening.
		if(!isLevelComplete && !door.isDoorOpenInProcess() && !door.isOpen())
		{
			SoundsEnum.playSound(SoundsEnum.LEVEL_COMPLETE);
			door.openDoor();
			isLevelComplete = true;
		}
	}
	
	@Override
	public void forceOpenDoors(){
		openDoors();
	}

	public TextureRegion getSideSkin(int posX, int posY, int w, int h){
		// The full background image is loaded into this atlas on the first call only. Later calls
		// just cut another region from it. The path uses CURRENT_LEVEL at call time, not
		// stageName.
		if(sidesAtlas==null){
			BitmapTextureAtlasTextureRegionFactory.setAssetBasePath(Constants.ASSETS_PLACEMENT);
			sidesAtlas = new BitmapTextureAtlas(512, 1024, TextureOptions.BILINEAR_PREMULTIPLYALPHA);
			
			BitmapTextureAtlasTextureRegionFactory.createFromAsset(sidesAtlas, Constants.defaultContext, "stage"+(Constants.CURRENT_LEVEL+1)+"/"+defaultBackName, 0,0);
			
			Constants.defaultEngine.getTextureManager().loadTexture(sidesAtlas);
		}
		return new TextureRegion(sidesAtlas, posX,posY,w,h);
		
	}
	
	public TextureRegion getExtraSkin(int posX, int posY, int w, int h){
		// Same lazy loading as getSideSkin, but into its own atlas, so the extra frame and the
		// side strips are unloaded apart.
		if(extraSidesAtlas==null){
			BitmapTextureAtlasTextureRegionFactory.setAssetBasePath(Constants.ASSETS_PLACEMENT);
			extraSidesAtlas = new BitmapTextureAtlas(512, 1024, TextureOptions.BILINEAR_PREMULTIPLYALPHA);
			
			BitmapTextureAtlasTextureRegionFactory.createFromAsset(extraSidesAtlas, Constants.defaultContext, "stage"+(Constants.CURRENT_LEVEL+1)+"/"+defaultBackName, 0,0);
			
			Constants.defaultEngine.getTextureManager().loadTexture(extraSidesAtlas);
		}
		return new TextureRegion(extraSidesAtlas, posX,posY,w,h);
		
	}
	
	public TextureRegion getSkin(String textureName, int textureW, int textureH){
		TextureRegion result = TextureFactory.getTexture(textureName,textureW,textureH);
		// Recorded here so unloadTextures can release it when the room is torn down.
		clearList.add(result.getTexture());
		return result;
	}
	
	public TiledTextureRegion getTiledSkin(String textureName, int textureW, int textureH, int col, int row){
		TiledTextureRegion result = TextureFactory.getTiledTexture(textureName,textureW,textureH,col,row);
		clearList.add(result.getTexture());
		return result;
	}

	protected boolean isInventoryItem(StageSprite target){
		return mainScene.getInventory().isInventoryItem(target);
	}
	protected boolean isSelectedItem(StageSprite target){
		// Needs both the target and a selected item; with either missing, the answer is false.
		if(target!=null && mainScene.getInventory().getSelectedItem()!=null)
			return mainScene.getInventory().getSelectedItem().equals(target);
		return false;
	}
	protected void removeSelectedItem(){
		mainScene.getInventory().removeSelectedItem();
	}
	protected StageSprite getSelectedItem(){
		return mainScene.getInventory().getSelectedItem();
	}
	protected void hideSelectedItem(){
		mainScene.getInventory().hideSelectedItem();
	}
	protected void hideAllItems(){
		mainScene.getInventory().hideAllItems();
	}
	protected void addItem(StageSprite target){
		mainScene.getInventory().addItem(target);
	}
	
	@Override
	public void unloadTextures() {
		// Failures while unloading the listed textures are ignored. After that, the two side
		// atlases are released, the list is replaced and the region factory is reset.
		try{
			for(ITexture t : clearList)
				Constants.defaultEngine.getTextureManager().unloadTexture(t);
		}	catch (Exception e) {	}
		
		if(sidesAtlas!=null)
			Constants.defaultEngine.getTextureManager().unloadTexture(sidesAtlas);
		if(extraSidesAtlas!=null)
			Constants.defaultEngine.getTextureManager().unloadTexture(extraSidesAtlas);
		
		clearList = new ArrayList<>();
		BitmapTextureAtlasTextureRegionFactory.reset();
	}
	
	/**
	 * Called from the build task's onPostExecute; only after it does isLoaded report true.
	 */
	protected void runRoom(){isRoomLoaded = true;};
	/**
	 * Subclasses must fill buttons before the build runs, because each one is attached and made
	 * touchable here.
	 */
	protected void initRoom(){for(UnseenButton btn:buttons)attachAndRegisterTouch(btn);};
	
	protected void showRatePopup(){
		// Shown only while the game is unrated. Setting ratePopup also sends later touches to it
		// first.
		if(!Constants.isRated){
			ratePopup = new RatePopup(this);
			attachChild(ratePopup);
			ratePopup.open();
		}
	}
	
	@Override
	public boolean isLoaded(){
		return isRoomLoaded;
	}
	
	@Override
	public void onEnterFrame() {
	}

	protected void dropSelection(){
		mainScene.getInventory().dropSelection();
	}
	
	protected void checkTheCodeContains(){
		// clickedData must be set first. For example, clickedData "91234" with code "123" opens
		// the door, while checkTheCodeEquals needs an exact match.
		if(clickedData.contains(code))
			openDoors();
	}
	
	protected void checkTheCodeEquals(){
		if(clickedData.equals(code))
			openDoors();
	}
	
	protected void playClickSound(){
		SoundsEnum.playSound(SoundsEnum.CLICK);
	}
	
	protected void playSuccessSound(){
		SoundsEnum.playSound(SoundsEnum.SUCCESS);
	}

	public boolean isLevelComplete(){
		return isLevelComplete;
	}
	
	/**
	 * Goes through the same once-only guard as openDoors, as forceOpenDoors does.
	 */
	public void passLevel(){
		openDoors();
	}

	// Builds the room in the background, then shows an interstitial every few levels and starts the room.
	class BuildRoomTask extends AsyncTask<Void, Void, Boolean> {
        @Override
        protected Boolean doInBackground(Void... data) {
			// onProgressUpdate only calls its super method, so this step has no visible effect
			// here.
			publishProgress();

			// The room is built on the engine's update thread, so that no frame or touch walks the
			// scene while it changes; this task waits until the build is done.
			final CountDownLatch built = new CountDownLatch(1);
			Constants.defaultEngine.runOnUpdateThread(new Runnable() {
				@Override
				public void run() {
					try {
						initRoom();
						mainScene.refineInventory();
						masterKeyController = new MasterKeyController(TopRoom.this);
						mainScene.attachChild(masterKeyController);
						mainScene.registerTouchArea(masterKeyController);
						// The key button is shown only when Appodeal reports a rewarded video as loaded.
						masterKeyController.setKeyButtonVisibleState(Appodeal.isLoaded(Appodeal.REWARDED_VIDEO));
					} finally {
						// Counting down in finally frees the waiting task even when the build
						// throws.
						built.countDown();
					}
				}
			});
			try {
				// Blocks this background thread until the update thread has run the build. If
				// interrupted it returns false, which onPostExecute does not read.
				built.await();
			} catch (InterruptedException e) {
				return false;
			}

            return true;
        }

        @Override
        protected void onProgressUpdate(Void... values) {
            super.onProgressUpdate(values);
        }

        @Override
        protected void onPostExecute(Boolean b) {
            super.onPostExecute(b);
			try {
				// Ads count only from CURRENT_LEVEL 6 onward and not for a skipped level. The
				// counter runs 0, show ad and reset to 2, then 1, then 0, show again: one
				// interstitial every third counted level.
				if(Constants.CURRENT_LEVEL > 5 && !Constants.IS_LEVEL_SKIPPED) {
					if (Constants.AD_DISPLAY_INDEX == 0) {
						Constants.defaultContext.displayInterstitialAd();
						Constants.AD_DISPLAY_INDEX = 2;
					} else
						Constants.AD_DISPLAY_INDEX--;
				}
				// Cleared so the next level counts toward the ad again.
				Constants.IS_LEVEL_SKIPPED = false;
				// An IllegalArgumentException above is caught here, and then runRoom is not
				// reached.
				runRoom();
			}catch(IllegalArgumentException illegalArgumentE){

			}
        }
    }

}
