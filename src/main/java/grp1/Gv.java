package grp1;

import android.content.Context;
import android.graphics.Canvas;

/**
 * Shared drawing variables: the context for resources and the canvas of the frame being drawn
 * (null outside drawing).
 */
public class Gv
{
	public Context	mCtx;
	public Canvas	mCv=null;

	// Built before the activity is attached, so the context is only used later.
	public Gv(Context ctx)
	{
		mCtx=ctx;
	}
	public void screensizeChg(int w,int h)
	{
	}
}
