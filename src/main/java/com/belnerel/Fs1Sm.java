/*
 * Lays out a menu region as wide as getRsmx and as tall as getRdh, with a surface inset 10% on
 * every side that is split into six equal rows stacked by slot index. inputtake maps the start of
 * a touch to a row and asks the player object to switch to that slot if it is selectable.
 * framedraw draws, for each slot, an icon chosen from the item type, then selected and disabled
 * overlays and the count. mMm picks the menu mode, and MmPyWp is the only mode handled.
 */
package com.belnerel;

public class Fs1Sm 
{
	Ggv			mGv;
	public Fs1Sm(Ggv gv)
	{
		mGv=gv;
	}
	
	int			mMm=MmPyWp;
	
	/**
	 * First slot index that framedraw draws; it defaults to 0, so slots 0 to 5 are drawn at rows 0
	 * to 5.
	 */
	int			mMmPageSei;//main menu page client index
	
	public final static int MmPyWp=0;

	public void init()
	{
		
	}
	
	public float	getW()
	{
		return mGv.getRsmx();
	}
	public float	getH()
	{
		return mGv.getRdh()-0;
	}
	public float	getSx()
	{
		return 0;
	}
	public float	getSy()
	{
		return 0;
	}
	public float	getEx()
	{
		return mGv.getRsmx();
	}
	public float	getEy()
	{
		return mGv.getRdh();
	}
	public boolean isInside(float x,float y)
	{
		// x includes both edges, but y excludes the bottom edge getEy, so a point exactly at
		// getRdh is outside.
		return x>=getSx()&&x<=getEx()&&y>=getSy()&&y<getEy();
	}
	/*
	surface = mainmenu page 
	*/
	public float	getSzW()
	{
		return getW()*0.8f;
	}
	public float	getSzH()
	{
		return getH()*0.8f;
	}
	public float	getSzSx()
	{
		return getSx()+getW()*0.1f;
	}
	public float	getSzSy()
	{
		return getSy()+getH()*0.1f;
	}
	public float	getSzEx()
	{
		return getSx()+getW()*0.1f+getSzW();
	}
	public float	getSzEy()
	{
		return getSy()+getH()*0.1f+getSzH();
	}
	
	/*
	select element const val
	*/
	public int 		getSeMaxsize()
	{
		return 6;
	}
	public float	getSeW()
	{
		return getSzW();
	}
	public float	getSeH()
	{
		return getSzH()/getSeMaxsize();
	}
	public float	getSeSx(int sei)
	{
		return getSzSx();
	}
	public float	getSeSy(int sei)
	{
		// Rows stack from the surface end toward its start. With getH 120 the surface runs from y
		// 12 to 108 and each row is 16 tall, so row 0 spans 92 to 108 and row 5 spans 12 to 28.
		return getSzEy()-getSeH()*(sei+1);
	}
	public float	getSeEx(int sei)
	{
		// The right edge is one unit short of the surface end.
		return getSzSx()+getSeW()-1;
	}
	public float	getSeEy(int sei)
	{	
		return getSzEy()-getSeH()*(sei+0);
	}
	/**
	 * Scans all six rows and returns the first match, or -1 if none matches. The upper y edge is
	 * inclusive and the lower one exclusive, so a boundary shared by two rows belongs to only one
	 * of them.
	 */
	public int	getSei(float x,float y)
	{
		for(int i=0;i<getSeMaxsize();i++)
		{
			float sx=getSeSx(i);
			float sy=getSeSy(i);
			float ex=getSeEx(i);
			float ey=getSeEy(i);
			if(x>=sx&&x<=ex&&y>=sy&&y<ey)
			{
				return i;
			}
		}
		return -1;
	}
	
	public boolean inputtake(Fs1Ipt.Ti ti,float ix,float iy)
	{
		Fs1Ipt ipt=mGv.mGame.mIpt;
		// A touch that starts outside the region is reported as not taken. Any other touch,
		// including moves outside the region, returns true.
		if(ti.mbStart&&isInside(ix,iy)==false) 
			return false;
		switch(mMm)
		{
		case MmPyWp:
			// Only the start of a touch selects a slot, and a slot that is not selectable is left
			// unchanged.
			if(ti.mbStart)
			{
				int si=getSei(ix,iy);
				if(si!=-1)
				{
					Om om=mGv.mGame.mOm;
					ObjPy zpy=om.getPy();
					if(zpy.wsIsSelectable(si))
					{
						zpy.wsChg(si);
					}
				}
			}
			break;
		}
		return true;
	}
	public void framemove(float fEt)
	{

	}
	public void framedraw(float fEt)
	{
		switch(mMm)
		{
		case MmPyWp:
			BelneRel g=mGv.mGame;
			Om om=g.mOm;
			ObjPy py=om.getPy();
			for(int i=mMmPageSei;i<mMmPageSei+getSeMaxsize();i++)
			{	
				// A missing slot trips the assert only when assertions are enabled; otherwise the
				// slot is skipped.
				if(py.wsIsExist(i)==false) 
				{
					assert(false);
					continue;
				}
				WsBase w=py.wsGet(i);
				float sx=getSeSx(i),sy=getSeSy(i),ex=getSeEx(i),ey=getSeEy(i);
				int tt=0;
				switch(w.getType())
				{
				case Cmn.ItWpGun:
					tt=Cmn.TtMenuWpGun;
					break;
				case Cmn.ItWpLs:
					tt=Cmn.TtMenuWpLs;
					break;
				case Cmn.ItWpGn:
					tt=Cmn.TtMenuWpGn;
					break;
				case Cmn.ItWpApcn:
					tt=Cmn.TtMenuWpApcn;
					break;
				case Cmn.ItWpNuclear:
					tt=Cmn.TtMenuWpNuclear;
					break;
				case Cmn.ItWpBarricade1:
					tt=Cmn.TtMenuWpBarricade1;
					break;
					// An unknown item type falls back to the nuclear icon.
					default:
					tt=Cmn.TtMenuWpNuclear;
					break;
				}
				Fs1Dcm.drawInrect1(sx,sy,ex,ey,tt,mGv);
				// The overlays come after the icon so they are drawn over it.
				if(py.wsIdx()==i)
				{
					Fs1Dcm.drawInrect1(sx,sy,ex,ey,Cmn.TtBtnSelected,mGv);
				}
				if(py.wsIsSelectable(i)==false)
				{
					Fs1Dcm.drawInrect1(sx,sy,ex,ey,Cmn.TtBtnDisable,mGv);
				}
				// The count is right-aligned to width 3, for example "  7", and is replaced by
				// UNLIMIT for unlimited items.
				String ans=String.format("%3d",w.mNum);
				if(w.isNumUnlimit())
				{
					ans="UNLIMIT";
				}
				Fs1Dcm.drawammo1(sx,sy+3,ans,mGv);

			}
			break;
		}
		
	}
}
