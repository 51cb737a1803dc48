package gf1;

import android.app.Activity;

/**
 * Base activity of the framework: the lifecycle hooks that the game's activity and surface view
 * call.
 */
public class Agf1Appmain1 extends Activity
{
	// Runs in the subclass constructor, before the activity is attached.
	protected void initFirst(Agf1Gv1 gv)
	{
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
