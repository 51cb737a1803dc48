package grp1;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

// An image resource, decoded again by restore after each surface change.
public class Da1
{
	public Gv		mGv;
	public Bitmap	mBmp=null;
	int				mRes=0;

	public Da1(Gv gv)
	{
		mGv=gv;
	}
	public void setResource1(int drawableRes)
	{
		mRes=drawableRes;
	}
	public void restore()
	{
		mBmp=BitmapFactory.decodeResource(mGv.mCtx.getResources(),mRes);
	}
}
