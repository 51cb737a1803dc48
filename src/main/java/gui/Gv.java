package gui;

// Screen size of the gui layer.
public class Gv
{
	public int	mScrw=0,mScrh=0;

	public void setScreenInfo(int w,int h)
	{
		mScrw=w;
		mScrh=h;
	}
}
