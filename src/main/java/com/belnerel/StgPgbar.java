package com.belnerel;

import cmn1.NsMath;

public class StgPgbar
{

	//変数 //

		//リソース
			public Ggv mGv=null;
			//画像ID
			public int mTt=-1;
			//割合
			public float mRate=0;

	//関数//

		public StgPgbar(Ggv aGv)
		{
			mGv=aGv;
		}

		/**
		 * Clamped to 0..1 so the marker never leaves the bar's x range.
		 */
		public void setRate(float aRate)
		{ mRate=NsMath.minmaxf(aRate,0,1); }

		public void framemove(float aEt)
		{
		}

		public void framedraw(float aEt)
		{
			float rdw=mGv.getRdw();
			float rdh=mGv.getRdh();
			//X,Y,W,H
			float bgx=rdw*0.8f;
			float bgy=mGv.mRoRh;
			float bgw=rdw*0.1f;
			float bgh=rdh*0.02f;
			// The marker is a square of side bgh that moves from bgx at rate 0 to bgx+bgw-bgh at
			// rate 1, so it stays inside the bar. For example, with rdw=1000 the bar spans 800..900.
			float ftx=bgx+(mRate*(bgw-bgh));
			float fty=bgy;
			float ftw=bgh;
			float fth=bgh;
			//描画//
				Fs1Dcm.drawInrect1(
					bgx,
					bgy,
					bgx+bgw,
					bgy+bgh,
					Cmn.TtPgbarBg,mGv
				);
				//割合
				Fs1Dcm.drawInrect1(
					ftx,
					fty,
					ftx+ftw,
					fty+fth,
					Cmn.TtPgbarFt,mGv
				);
		}
}
