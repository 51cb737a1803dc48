package gf1;

import android.app.Activity;

/**
 * Base activity of the framework: keeps the shared variables given by initFirst and offers the
 * lifecycle hooks that the game's activity and surface view call.
 */
public class Agf1Appmain1 extends Activity
{
	protected Agf1Gv1	mAgv=null;

	// Runs in the subclass constructor, before the activity is attached.
	protected void initFirst(Agf1Gv1 gv)
	{
		mAgv=gv;
	}
	protected void onSysCreate()
	{
	}
	protected void onSysRelease()
	{
	}
	// Called on every surface change; nothing of the activity depends on the size.
	public void onSysViewCreate()
	{
	}
	public void onSysViewRelease()
	{
	}
}
