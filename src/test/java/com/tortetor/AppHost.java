package com.tortetor;

import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.PixelFormat;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.os.Looper;
import android.os.SystemClock;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.Surface;
import android.view.SurfaceHolder;
import android.view.View;

import java.time.Duration;
import java.util.ArrayList;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

/**
 * The host's part for tests and the launcher: builds and resumes Fs1AppMain with the manifest's
 * permissions granted, gives the game's SurfaceView a surface whose canvas draws into a bitmap,
 * and advances the main looper and clock. freeze() keeps the game thread off the game so that
 * frames() steps it from the test's own thread.
 */
public class AppHost
{
	public static final int W=800,H=480;
	public ActivityController<Fs1AppMain> mCtl;
	public Fs1AppMain mAm;
	public final Bitmap mSfcBmp=Bitmap.createBitmap(W,H,Bitmap.Config.ARGB_8888);
	public final SurfaceHolder mHolder=new BmpHolder();
	static final ArrayList<AppHost> gLive=new ArrayList<AppHost>();

	public static AppHost start()
	{
		AppHost h=new AppHost();
		Application app=RuntimeEnvironment.getApplication();
		shadowOf(app).grantPermissions(Manifest.permission.INTERNET,Manifest.permission.READ_PHONE_STATE,Manifest.permission.VIBRATE);
		h.mCtl=Robolectric.buildActivity(Fs1AppMain.class).create().start().resume().visible();
		h.mAm=h.mCtl.get();
		gLive.add(h);
		h.surface();
		h.idle(0.2f);
		return h;
	}
	/** Hands the surface to the view's callbacks, as a window does when it shows the view. */
	public void surface()
	{
		mAm.mSfcView.surfaceCreated(mHolder);
		mAm.mSfcView.surfaceChanged(mHolder,PixelFormat.RGBA_8888,W,H);
	}
	/** Runs the main looper with the clock advanced by sec seconds (timer ticks, handler messages). */
	public void idle(float sec)
	{
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis((long)(sec*1000)));
		shadowOf(Looper.getMainLooper()).idle();
	}
	/** Keeps the game thread's loop off the game; frames() then steps it. */
	public void freeze()
	{
		mAm.mGt2.mbLoopWait=true;
		synchronized(mAm.mGt2.syncobjGet()){}
	}
	/** Draws n frames of fEt seconds on the test's thread, as the game thread would, then idles the main looper. */
	public void frames(int n,float fEt)
	{
		for(int i=0;i<n;i++){
			synchronized(mAm.mGt2.syncobjGet()){
				Canvas cv=mHolder.lockCanvas();
				mAm.mGt2.onThreadFramemove(fEt);
				mAm.mGt2.onThreadFramedraw(fEt,cv);
				mHolder.unlockCanvasAndPost(cv);
			}
			shadowOf(Looper.getMainLooper()).idle();
		}
	}
	public View view(String idName)
	{
		int id=mAm.getResources().getIdentifier(idName,"id",mAm.getPackageName());
		return mAm.findViewById(id);
	}
	/** A click on a view that shows and is enabled, as a finger can give it. */
	public void tap(String idName)
	{
		View v=view(idName);
		if(!v.isShown()||!v.isEnabled())throw new AssertionError(idName+" is not shown or not enabled");
		v.performClick();
		idle(0);
	}
	/** A touch on the game surface at x,y (view coordinates, y down). */
	public void touch(int action,float x,float y)
	{
		long t=SystemClock.uptimeMillis();
		MotionEvent e=MotionEvent.obtain(t,t,action,x,y,0);
		mAm.mSfcView.onTouchEvent(e);
		e.recycle();
		idle(0);
	}
	public void key(int code)
	{
		mAm.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN,code));
		mAm.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP,code));
		idle(0);
	}
	public boolean shown(String idName)
	{
		View v=view(idName);
		return v!=null&&v.getVisibility()==View.VISIBLE;
	}
	/** The window's views drawn over the game surface. The window's background is left out, as a
	 *  window leaves a hole over a surface view on a device. */
	public Bitmap screen()
	{
		Bitmap b=Bitmap.createBitmap(W,H,Bitmap.Config.ARGB_8888);
		Canvas cv=new Canvas(b);
		synchronized(mAm.mGt2.syncobjGet()){cv.drawBitmap(mSfcBmp,0,0,null);}
		View root=mAm.getWindow().getDecorView();
		Drawable bg=root.getBackground();
		root.setBackground(null);
		root.measure(View.MeasureSpec.makeMeasureSpec(W,View.MeasureSpec.EXACTLY),View.MeasureSpec.makeMeasureSpec(H,View.MeasureSpec.EXACTLY));
		root.layout(0,0,W,H);
		root.draw(cv);
		root.setBackground(bg);
		return b;
	}
	/** Ends the activity (its game thread and connections) once; a second call does nothing. */
	public void stop()
	{
		if(gLive.remove(this))mCtl.pause().stop().destroy();
	}
	/** Stops every host still running; each test class calls it in @After. */
	public static void stopAll()
	{
		while(!gLive.isEmpty())gLive.get(0).stop();
	}

	/** A surface whose canvas draws into mSfcBmp. */
	class BmpHolder implements SurfaceHolder
	{
		public void addCallback(Callback c){}
		public void removeCallback(Callback c){}
		public boolean isCreating(){return false;}
		public void setType(int t){}
		public void setFixedSize(int w,int h){}
		public void setSizeFromLayout(){}
		public void setFormat(int f){}
		public void setKeepScreenOn(boolean b){}
		public Canvas lockCanvas(){return new Canvas(mSfcBmp);}
		public Canvas lockCanvas(Rect r){return lockCanvas();}
		public void unlockCanvasAndPost(Canvas c){}
		public Rect getSurfaceFrame(){return new Rect(0,0,W,H);}
		public Surface getSurface(){return null;}
	}
}
