package com.tortetor;

import android.app.Dialog;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.hardware.Sensor;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;

import java.io.File;
import java.io.FileOutputStream;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.SensorEventBuilder;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowSensor;

/**
 * The start: runs the app under Robolectric (its host here), plays the file of user actions named by
 * -Dactions and prints what shows after each action. Left out of the default test run (see README).
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class Fs1Launcher
{
	/**
	 * Both the actions file and the shot paths resolve against this root, which defaults to the
	 * working directory.
	 */
	final File mRoot=new File(System.getProperty("basedir","."));
	AppHost h;

	@Test
	public void run() throws Exception
	{
		servers();
		// When no -Dactions is given, examples/menu.actions is played.
		File af=file(System.getProperty("actions","examples/menu.actions"));
		h=AppHost.start();
		System.out.println("> start");
		show();
		for(String line:Files.readAllLines(af.toPath())){
			line=line.trim();
			if(line.isEmpty()||line.startsWith("#"))continue;
			System.out.println("> "+line);
			act(line);
			show();
			// An action such as exit can finish the activity; further actions would then act on a
			// dead one.
			if(h.mAm.isFinishing())break;
		}
		if(!h.mAm.isFinishing())h.stop();
	}
	/** The stand-in servers of stubs/, unless they already run. */
	static void servers()
	{
		// A failed start is printed and not thrown, so the run goes on with servers that may
		// already be listening on those ports.
		try{ssbstub.SsbServer.start(11311,11399);}catch(Exception e){System.out.println("game server: "+e.getMessage());}
		try{smartadstub.AdServer.start(80);}catch(Exception e){System.out.println("ad server: "+e.getMessage());}
	}
	File file(String name)
	{
		File f=new File(name);
		return f.isAbsolute()?f:new File(mRoot,name);
	}
	void act(String line) throws Exception
	{
		// The line splits once on whitespace, so the argument keeps its inner spaces: "down 100
		// 200" gives "down" and "100 200".
		String[] w=line.split("\\s+",2);
		String arg=w.length>1?w[1]:"";
		// The dialog is looked up before the action, so taps, keys and typing go to a showing
		// dialog rather than the activity behind it.
		Dialog dlg=dialog();
		switch(w[0]){
		case "tap": tap(dlg,arg); break;
		case "down": touch(MotionEvent.ACTION_DOWN,arg); break;
		case "move": touch(MotionEvent.ACTION_MOVE,arg); break;
		case "up": touch(MotionEvent.ACTION_UP,arg); break;
		case "back": key(dlg,KeyEvent.KEYCODE_BACK); break;
		case "menu": key(dlg,KeyEvent.KEYCODE_MENU); break;
		// The new text replaces what was in the field; it is not appended.
		case "type": edit(dlg).setText(arg); h.idle(0); break;
		case "enter":
			EditText et=edit(dlg);
			et.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN,KeyEvent.KEYCODE_ENTER));
			et.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP,KeyEvent.KEYCODE_ENTER));
			h.idle(0);
			break;
		case "tilt":
			Sensor s=ShadowSensor.newInstance(Sensor.TYPE_ORIENTATION);
			// The tilt is sent as an orientation event with the argument as the second value and
			// the other two at 0.
			h.mAm.mSfcView.onSensorChanged(SensorEventBuilder.newBuilder().setSensor(s).setValues(new float[]{0,Float.parseFloat(arg),0}).build());
			h.idle(0);
			if(h.mAm.mGt2.mGame!=null)System.out.println("  accel "+h.mAm.mGt2.mGame.mIpt.mAccel);
			break;
		case "wait":
			// Wait steps in tenths: "wait 1.5" gives 15 steps, each sleeping 100 ms of real time
			// for the socket threads and moving the looper clock 0.1 s.
			for(int i=(int)(Float.parseFloat(arg)*10);i>0;i--){
				Thread.sleep(100);
				h.idle(0.1f);
			}
			break;
		case "shot": shot(dlg,file(arg)); break;
		// An unknown verb throws and ends the whole run.
		default: throw new IllegalArgumentException("unknown action: "+line);
		}
	}
	/** A tap reaches only a shown view of the front window. */
	void tap(Dialog dlg,String name)
	{
		int id=h.mAm.getResources().getIdentifier(name,"id",h.mAm.getPackageName());
		// With a dialog showing, only its views are searched, so the activity's buttons behind it
		// cannot be tapped.
		View v=dlg!=null?dlg.findViewById(id):h.mAm.findViewById(id);
		// Unlike AppHost.tap, a missing, hidden or disabled view is reported and the script goes
		// on.
		if(v==null||!v.isShown()||!v.isEnabled()){System.out.println("  "+name+" is not shown or not enabled");return;}
		v.performClick();
		h.idle(0);
	}
	void touch(int action,String xy)
	{
		String[] p=xy.split("\\s+");
		h.touch(action,Float.parseFloat(p[0]),Float.parseFloat(p[1]));
	}
	void key(Dialog dlg,int code)
	{
		// Without a dialog the key goes through the activity via AppHost.
		if(dlg==null){h.key(code);return;}
		dlg.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN,code));
		dlg.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP,code));
		h.idle(0);
	}
	static Dialog dialog()
	{
		Dialog d=ShadowDialog.getLatestDialog();
		// Only the latest dialog counts, and only while it is still showing.
		return d!=null&&d.isShowing()?d:null;
	}
	/** The showing dialog's edit text, else the focused one, else the chat input. */
	EditText edit(Dialog dlg)
	{
		// This picks the first shown EditText in depth-first order and throws if the dialog has
		// none.
		if(dlg!=null)return (EditText)find(dlg.getWindow().getDecorView(),EditText.class,new ArrayList<View>()).get(0);
		View f=h.mAm.getCurrentFocus();
		return f instanceof EditText?(EditText)f:h.mAm.mM.mChatEdit;
	}
	static List<View> find(View v,Class<?> c,List<View> out)
	{
		// Hidden groups are still walked, but their children are not shown, so none of them are
		// added.
		if(c.isInstance(v)&&v.isShown())out.add(v);
		if(v instanceof ViewGroup)for(int i=0;i<((ViewGroup)v).getChildCount();i++)find(((ViewGroup)v).getChildAt(i),c,out);
		return out;
	}
	/** The screen as AppHost draws it, with a showing dialog centred over it. */
	void shot(Dialog dlg,File f) throws Exception
	{
		Bitmap b=h.screen();
		if(dlg!=null){
			View d=dlg.getWindow().getDecorView();
			// The dialog is laid out at two thirds of the screen width and no taller than the
			// screen: 800 × 2 / 3 = 533 px wide.
			d.measure(View.MeasureSpec.makeMeasureSpec(AppHost.W*2/3,View.MeasureSpec.EXACTLY),View.MeasureSpec.makeMeasureSpec(AppHost.H,View.MeasureSpec.AT_MOST));
			d.layout(0,0,d.getMeasuredWidth(),d.getMeasuredHeight());
			Canvas cv=new Canvas(b);
			// The dialog is centred: a 533 px width gives an x offset of (800 − 533) / 2 = 133.
			cv.translate((AppHost.W-d.getMeasuredWidth())/2,(AppHost.H-d.getMeasuredHeight())/2);
			d.draw(cv);
		}
		f.getAbsoluteFile().getParentFile().mkdirs();
		try(FileOutputStream os=new FileOutputStream(f)){b.compress(Bitmap.CompressFormat.PNG,100,os);}
		System.out.println("  saved "+f);
	}
	/** What shows: menu state, visible buttons, dialog, status and chat text. */
	void show()
	{
		Fs1Menu m=h.mAm.mM;
		StringBuilder sb=new StringBuilder("  state "+m.mMainState+"  buttons:");
		for(View v:find(h.mAm.getWindow().getDecorView(),Button.class,new ArrayList<View>()))
			sb.append(' ').append(v.getId()>0?h.mAm.getResources().getResourceEntryName(v.getId()):((Button)v).getText()).append(v.isEnabled()?"":"(off)");
		Dialog dlg=dialog();
		if(dlg!=null)sb.append("\n  dialog: ").append(dlg.getWindow().getAttributes().getTitle());
		// Status is printed only when the view is shown and non-empty, with line breaks turned
		// into spaces.
		if(m.mStateView!=null&&m.mStateView.isShown()&&m.mStateView.length()>0)sb.append("\n  status: ").append(m.mStateView.getText().toString().replace('\n',' '));
		// Chat lines are joined with " | " so the whole chat fits on one output line.
		if(m.mChatView!=null&&m.mChatView.isShown())sb.append("\n  chat: ").append(m.mChatView.getText().toString().replace("\n"," | "));
		System.out.println(sb);
	}
}
