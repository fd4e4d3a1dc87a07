/*
 * Runs a libGDX screen that owns an orthographic camera, a SpriteBatch and a SceneControl, and
 * draws that scene each frame. The scene is a fixed-size world: 2048×1024 in landscape or
 * 1024×2048 in portrait. ReSetCamera fits a camera of the display's shape inside that world,
 * centred on it. Settings passed to the SceneControl constructor are kept in fields, and changing
 * one of them discards the scene and rebuilds it. Other settings go straight to the live scene,
 * and a rebuild applies them again. Touches reach touchDown through the GestureDetector, which
 * converts them into scene coordinates.
 */
package com.talrator.lwp.main;

import android.graphics.PointF;

import com.badlogic.gdx.Game;
import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Screen;
import com.badlogic.gdx.graphics.GL20;
import com.badlogic.gdx.graphics.OrthographicCamera;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.input.GestureDetector;
import com.badlogic.gdx.math.Vector2;
import com.talrator.lwp.SceneControl;

import java.text.DateFormat;

public class LiveWallpaperScreen implements Screen, GestureDetector.GestureListener {

	//定数
	public final float CAM_HEIGHT = 1024;
	//シーン関連
		//横
	protected final PointF SCENE_SIZE_L = new PointF(2048, CAM_HEIGHT);
	/**
	 * Aspect is height over width. Landscape is 1024/2048 = 0.5 and portrait is 2048/1024 = 2.0,
	 * and ReSetCamera compares these with the display's own height/width ratio.
	 */
	protected final float SCENE_ASPECT_L = SCENE_SIZE_L.y/SCENE_SIZE_L.x;
		//縦
	protected final PointF SCENE_SIZE_P = new PointF(1024, 2048);
	protected final float SCENE_ASPECT_P = SCENE_SIZE_P.y/SCENE_SIZE_P.x;

	/**
	 * Current layout. It starts as landscape, and ReSetCamera switches it to the portrait
	 * constants whenever the surface is taller than it is wide.
	 */
	protected PointF SCENE_SIZE = SCENE_SIZE_L;
	protected float SCENE_ASPECT	= SCENE_ASPECT_L;

	protected Game					mGame 					= null;
	protected OrthographicCamera	mCamera 				= null;
	protected SpriteBatch			mBatch  				= null;
	/**
	 * Surface height divided by width, computed in ReSetCamera.
	 */
	protected float					mDisplayAspect			= 1;
	protected SceneControl			mSceneControl			= null;
	protected int					mDetailLevel			= SceneControl.DetailLevel.MEDIUM;
	protected boolean				mIsPreview				= false;
	protected boolean				mEnableTapEvent			= true;

	/**
	 * Last surface size. The constructor first replaces these with the camera viewport, and resize
	 * replaces them again.
	 */
	private int			mWidth				= 480;
	private int			mHeight				= 800;
	/**
	 * These values and the detail level are SceneControl constructor arguments, so their setters
	 * rebuild the whole scene when the value changes.
	 */
	private int			mNumberOfBubbles	= 12;
	private int			mNumberOfBubbleKinds= 3;
	private int			mTimeDisplay		= 1;
	private int			mBatteryDisplay		= 1;
	private int			mBackgroundId		= 1;
	private int			mBubbleTypeId		= 1;
	private float		mBatteryStatus		= 0;
	/**
	 * These flags and the two formats are not constructor arguments. They are pushed into the live
	 * scene, and ReSetSceneControl applies them again after every rebuild.
	 */
	private boolean		mEnableDate			= false;
	private boolean		mEnableTime			= false;
	private boolean		mEnableRotate		= false;
	private boolean		mEnablePop			= true;
	private boolean		mEnableBattery		= false;
	private boolean		mEnableBubbles		= true;
	private boolean		mEnableCustomBack	= false;

	private DateFormat	mDateForm			= null;
	private DateFormat	mTimeForm			= null;

	public LiveWallpaperScreen(Game pGame){
		mGame = pGame;

		Gdx.graphics.setVSync(true);

		//作る
		mCamera = new OrthographicCamera(SCENE_SIZE.x, SCENE_SIZE.y);
		mCamera.position.set(SCENE_SIZE.x*0.5f, SCENE_SIZE.y*0.5f, 0);
		mBatch = new SpriteBatch();
		// Touch input goes to this object's GestureListener methods.
		GestureDetector gd = new GestureDetector(this);
		Gdx.input.setInputProcessor(gd);

		mWidth 	= (int) mCamera.viewportWidth;
		mHeight 	= (int) mCamera.viewportHeight;

		//SceneControlの作成
		ReSetSceneControl();
	}

	public void SetSceneSize(PointF pSize){
		if(SCENE_SIZE!=pSize){
			SCENE_SIZE = pSize;
			SCENE_ASPECT = SCENE_SIZE.y / SCENE_SIZE.x;
		}
	}

	/**
	 * Releases the old scene before building its replacement from the current field values, so the
	 * replacement always reflects every stored setting.
	 */
	private void ReSetSceneControl(){
		if(mSceneControl!=null){
			mSceneControl.Release();
		}
		mSceneControl	= new SceneControl(SCENE_SIZE, mDetailLevel, mEnableCustomBack, mEnableBubbles, mNumberOfBubbles, mBackgroundId, mBatteryDisplay, mTimeDisplay, mBubbleTypeId, mEnableRotate, mNumberOfBubbleKinds, mEnablePop);
		mSceneControl.CreateScene(SceneControl.SceneType.STANDARD);
		if(mSceneControl!=null){
			//設定値移行
			mSceneControl.SetTimeFormat(mTimeForm);
			mSceneControl.SetDateFormat(mDateForm);
			mSceneControl.SetEnableDate(mEnableDate);
			mSceneControl.SetEnableTime(mEnableTime);
			mSceneControl.SetEnableBattery(mEnableBattery);
			mSceneControl.UpdateBatteryStatus(mBatteryStatus);
		}
	}

	//解像度の変更
	public void UpdateDetailLevel(int pLevel){
		// The NONE level is ignored. An equal level skips the costly rebuild.
		if(mDetailLevel!=pLevel && pLevel!=SceneControl.DetailLevel.NONE){
			mDetailLevel = pLevel;
			ReSetSceneControl();
		}
	}

	//時間表示の変更
	public void UpdateTimeDisplay(int pDisplay){
		// Calling again with the same value does nothing, so repeating a setting costs no rebuild.
		if(mTimeDisplay!=pDisplay){
			mTimeDisplay = pDisplay;
			ReSetSceneControl();
		}
	}

	//バッテリー表示の変更
	public void UpdateBatteryDisplay(int pDisplay){
		if(mBatteryDisplay!=pDisplay){
			mBatteryDisplay = pDisplay;
			ReSetSceneControl();
		}
	}

	//シーンのタッチ有効/無効
	public void SetEnableTapEvent(boolean pEnable){
		mEnableTapEvent 	= pEnable;
	}

	//シャボン玉の数を変更
	public void SetNumberOfBubbles(int pPieces){
		if(mNumberOfBubbles != pPieces){
			mNumberOfBubbles 	= pPieces;
			ReSetSceneControl();
		}
	}

	//シャボン玉の種類の数を変更
	public void SetNumberOfBubbleKinds(int pPieces){
		if(mNumberOfBubbleKinds != pPieces){
			mNumberOfBubbleKinds 	= pPieces;
			ReSetSceneControl();
		}
	}

	//背景の変更
	public void SetEnableCustomBack(boolean pEnable){
		if(mEnableCustomBack != pEnable){
			mEnableCustomBack 	= pEnable;
			ReSetSceneControl();
		}
	}

	//シャボン玉の変更
	public void SetEnableBubbles(boolean pEnable){
		if(mEnableBubbles != pEnable){
			mEnableBubbles 	= pEnable;
			ReSetSceneControl();
		}
	}
	//シャボン玉の変更
	public void SetEnablePop(boolean pEnable){
		if(mEnablePop != pEnable){
			mEnablePop 	= pEnable;
			ReSetSceneControl();
		}
	}

	//背景の変更
	public void UpdateBackground(int pBackgroundId){
		if(mBackgroundId != pBackgroundId){
			mBackgroundId = pBackgroundId;
			ReSetSceneControl();
		}
	}
	//シャボン玉の変更
	public void UpdateBubbles(int pBubbleTypeId){
		if(mBubbleTypeId != pBubbleTypeId){
			mBubbleTypeId = pBubbleTypeId;
			ReSetSceneControl();
		}
	}

	/**
	 * These setters store the value and also update the scene in place, so no rebuild is needed.
	 */
	public void SetTimeFormat(DateFormat pTimeForm){
		mTimeForm = pTimeForm;
		if(mSceneControl!=null){
			mSceneControl.SetTimeFormat(mTimeForm);
		}
	}
	public void SetDateFormat(DateFormat pDateForm){
		mDateForm = pDateForm;
		if(mSceneControl!=null){
			mSceneControl.SetDateFormat(mDateForm);
		}

	}

	/**
	 * Rotation is both a constructor argument and a live setting. It is sent to the scene now and
	 * kept so that a later rebuild starts with it.
	 */
	public void SetEnableRotate(boolean pEnabled){
		mEnableRotate = pEnabled;
		if(mSceneControl!=null){
			mSceneControl.SetEnableRotate(mEnableRotate);
		}
	}

	public void SetEnableDate(boolean pEnabled){
		mEnableDate = pEnabled;
		if(mSceneControl!=null){
			mSceneControl.SetEnableDate(mEnableDate);
		}
	}

	public void SetEnableTime(boolean pEnabled){
		mEnableTime = pEnabled;
		if(mSceneControl!=null){
			mSceneControl.SetEnableTime(mEnableTime);
		}
	}

	public void SetEnableBattery(boolean pEnabled){
		mEnableBattery = pEnabled;
		if(mSceneControl!=null){
			mSceneControl.SetEnableBattery(mEnableBattery);
		}
	}

	public void UpdateBatteryStatus(float pStatus){
		mBatteryStatus = pStatus;
		if(mSceneControl!=null){
			mSceneControl.UpdateBatteryStatus(mBatteryStatus);
		}
	}

	@Override
	public boolean tap(float x, float y, int count, int button) {
		// Every gesture callback returns true, which marks the event as handled.
		return true;
	}

	@Override
	public boolean touchDown(float x, float y, int pointer, int button) {
		// Converts pixels to scene units. Screen y grows downward, so it is flipped, and the
		// centred camera adds half the uncovered scene on each axis. Example: on a 480×800
		// portrait surface the viewport is 1024×1706.7, so a tap at (240, 400) gives x = 512 and y
		// = 853.3 + (2048 − 1706.7)/2 = 1024, the scene centre.
		if(mSceneControl!=null && mEnableTapEvent){
			//画面サイズとカメラサイズの比率を計算、それからの当たり判定を作る。
			final float w 		= Gdx.graphics.getWidth();
			final float h 		= Gdx.graphics.getHeight();
			final float ratex 	= x/w	*mCamera.viewportWidth	+(SCENE_SIZE.x	-mCamera.viewportWidth	)*0.5f;
			final float ratey 	= (1-y/h)*mCamera.viewportHeight	+(SCENE_SIZE.y	-mCamera.viewportHeight	)*0.5f;
			mSceneControl.TouchEventHandler(ratex, ratey);
		}

		return true;
	}

	@Override
	public boolean longPress(float x, float y) {
		return true;
	}

	@Override
	public boolean fling(float velocityX, float velocityY, int button) {
		return true;
	}

	@Override
	public boolean pan(float x, float y, float deltaX, float deltaY) {
		return true;
	}

	@Override
	public boolean zoom(float initialDistance, float distance) {
		return true;
	}

	@Override
	public boolean pinch(Vector2 initialPointer1, Vector2 initialPointer2,
			Vector2 pointer1, Vector2 pointer2) {
		return true;
	}

	@Override
	public boolean panStop(float x, float y, int pointer, int button) {
		return true;
	}

	@Override
	public void pinchStop() {
	}

	@Override
	public void dispose() {
		if(mSceneControl!=null){
			mSceneControl.Release();
		}
		// The batch is not recreated after this, so the screen cannot draw again.
		mBatch.dispose();
	}

	@Override
	public void hide() {
	}

	@Override
	public void pause() {
	}


	//シーンの全ての更新
	private void update(float delta){

		if(mSceneControl!=null){
			mSceneControl.Update();
		}
	}

	//シーンの全ての描写
	private void draw(float delta){
		//背景クリア
		GL20 gl = Gdx.gl;
		// The buffer is cleared every frame, even when there is no scene to draw.
		gl.glClearColor(0.501f, 0.737f, 0.965f, 1.0f);
		gl.glClear(GL20.GL_COLOR_BUFFER_BIT);


		//シーンのレンダリング
		if(mSceneControl!=null){
			// ReSetCamera sets the position after constructing the camera, so the combined matrix
			// must be recomputed before the batch uses it.
			mCamera.update();
			mBatch.setProjectionMatrix(mCamera.combined);
			mBatch.begin();
			mSceneControl.Draw(mBatch);
			mBatch.end();
		}
	}

	@Override
	public void render(float delta) {
		// The scene advances first, so each frame draws its latest state.
		update(delta);
		draw(delta);
	}

	@Override
	public void resize(int width, int height) {
		mWidth  = width;
		mHeight = height;
		// Every size change rebuilds the camera and may switch the scene between portrait and
		// landscape.
		ReSetCamera();
	}

	/*
	 * カメラのリセット
	 */
	protected void ReSetCamera(){
		boolean alignment = false;
		// A square surface counts as landscape.
		if(mWidth < mHeight){
			alignment=true;
		}
		float nWidth, nHeight;

		mDisplayAspect = (float)mHeight/(float)mWidth;

		//画面の比率
		//横長
		if(!alignment){
			SCENE_SIZE 	= SCENE_SIZE_L;
			SCENE_ASPECT= SCENE_ASPECT_L;
		}else{
			//縦長
			SCENE_SIZE 	= SCENE_SIZE_P;
			SCENE_ASPECT= SCENE_ASPECT_P;
		}
		// Fits the camera inside the scene. Portrait 480×800 gives display aspect 1.667; 2.0 is
		// not below that, so the width is kept: 1024 × 1706.7, with the top and bottom cropped.
		// Landscape 1920×1080 gives 0.5625; 0.5 is below it, so the height is kept: 1820.4 × 1024,
		// with the sides cropped.
		if(SCENE_ASPECT < mDisplayAspect){
			//高さ合わせ
			nWidth  = SCENE_SIZE.y / mDisplayAspect;
			nHeight = SCENE_SIZE.y;
		}else{
			//横合わせ
			nWidth  = SCENE_SIZE.x;
			nHeight = SCENE_SIZE.x * mDisplayAspect;
		}

		// A new camera object replaces the old one. draw and touchDown read mCamera, so they pick
		// up the new viewport on their next call.
		mCamera 	= 	new OrthographicCamera(nWidth, nHeight);
		mCamera.position.set(SCENE_SIZE.x*0.5f, SCENE_SIZE.y*0.5f, 0);

		//シーンの更新
		if(mSceneControl!=null){
			// The scene gets the chosen size and a flag that is true for portrait.
			mSceneControl.UpdateScene(SCENE_SIZE, alignment);
		}
	}

	@Override
	public void resume() {
	}

	@Override
	public void show() {
	}

	public void ManualTimeChange(){
		if(mSceneControl!=null){
			mSceneControl.ManualTimeChange();
		}
	}


	/*
	 * externalの事
	 */
	public void Preview(boolean pIsPreview){
		mIsPreview = pIsPreview;
		// The flag is stored and the camera is re-fitted from the last stored surface size.
		ReSetCamera();
	}

	public void OffsetChange(float xOffset, float yOffset, float xOffsetStep, float yOffsetStep, int xPixelOffset, int yPixelOffset){
		// Re-fits the camera from the last stored surface size. The camera stays centred on the
		// scene whatever the scroll offsets are.
		ReSetCamera();
	}

}
