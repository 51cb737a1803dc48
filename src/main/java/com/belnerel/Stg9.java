/*
 * Runs a stage as a state machine: framemove adds the frame time to mSsEt and dispatches on mSs,
 * and ssChg sets a new state and zeroes the timer. Opening builds the weapon lists, including APCN
 * and Nuclear entries, and opens the store dialog. WpSetting waits for that dialog to close and
 * then creates three generators. SsPlay spawns for 60 s and then waits until every damageable
 * object is gone. Win and Lose each leave the mission after 2 s while framedrawafter shows the
 * matching full-screen image.
 */
package com.belnerel;

import java.util.Vector;

//ステージクラス

public class Stg9 extends StgBase1
{

	//定数
		public final static int SsNull=0;
		public final static int SsBegin=1;
		public final static int SsOpening=10;
		public final static int SsWpSetting=20;
		public final static int SsPlay=30;
		public final static int SsWin=40;
		public final static int SsLose=50;
		public final static int SsEnd=100;

	//変数//

		public Ggv mGv=null;
		//状態管理用
			public int mSs=SsBegin;
			public float mSsEt=0;
		//ステージログ
			public int mGenCnt=0;//敵生成カウント
			public float mZenZbX=0;
		//ジェネレータ
			OgenBase mGenRand=null;
			OgenBase mGenLine=null;
			OgenBase mGenCrowd=null;


	//関数//

		public Stg9(Ggv aGv)
		{ mGv=aGv; }

			//ステージのリソースID
			static final public String stGetStrid()
			{	return "StgNn1Nc1"; }

			//ステージのリソースID
			@Override
			public String getStgIdStr()
			{	return stGetStrid(); }

		public void ssChg(int aMode)
		{
			mSs=aMode;
			mSsEt=0;
		}

		@Override
		public void framemove(float aEt)
		{
			// 設定値 //////////////////////////

				//ジェネレータの設定

					float gen_rand[]=
					{
						//生成間隔
						0.2f,
						//生成数増加率
						0.2f
					};

					float gen_line[]=
					{
						//生成間隔
						0.15f,
						//生成数増加率
						0.002f
					};

			// 参照 ////////////////////////////

				Fd fd=mGv.getFd();
				Om om=mGv.getOm();
				DlgWpStore wsd=mGv.mGame.mDlgWpStore;
				DlgWpSel wbd=mGv.mGame.mDlgWpBelt;

			// 更新 ////////////////////////////

			mSsEt+=aEt;
			mGv.mGame.mbIptGplayEnable=false;
			switch(mSs)
			{
				case SsNull:
				break;

				case SsBegin:
				{
					mStgRate=0;
					ssChg(SsOpening);
				}
				break;

				case SsOpening:
				{
					Fs1Gmt md=mGv.getMd();
					ObjPy py=mGv.mGame.getPy();
					//武器設定
					{
						//ベルトの武器が装備された状態を設定
						Vector<WsBase> vwb=py.mWpBelt;
						//武器庫の武器を装備して補充しきった状態
						Vector<WsBase> vws=py.mWpStore;
						vwb.clear();
						vws.clear();
						//ベルトと武器庫に登録
							WsBase ws;
								//ガン
									ws=new WsGun(mGv);
									// Gun, Nuclear and barricade ammo come from md's stored amount
									// for each weapon type, while Ls and Gn get fixed counts of 30
									// and 10.
									ws.mNum=md.wpammoGet(ws.getType());
									vwb.add(ws);	vws.add(ws);
								//Ls
									ws=new WsLs(mGv);
									ws.mNum=30;
									vwb.add(ws);	vws.add(ws);
								//Gn
									ws=new WsGn(mGv);
									ws.mNum=10;
									// Only the gun and Ls go onto the belt. Gn, APCN, Nuclear and
									// the barricade are placed in the store only.
									vws.add(ws);
								//APCN
									ws=new WsApcn(mGv);
									// APCN starts with zero ammo, so it adds nothing to the total
									// that mAmmoChk records below.
									ws.mNum=0;
									vws.add(ws);
								//Nuclear
									ws=new WsNuclear(mGv);
									ws.mNum=md.wpammoGet(ws.getType());
									vws.add(ws);
								//バリケード
									ws=new WsBarricade1(mGv);
									ws.mNum=md.wpammoGet(ws.getType());
									vws.add(ws);
								
						//ターゲットの弾数
							py.mAmmoChk=py.wsAmmoGetTotalNum();
						//選択中の武器設定
						py.mWsi=0;
					}
					//武器設定のダイアログを出して、終わるまで待つ
						//初期に待つ、そのままダイアログ操作で開始
							wsd.wpstoreActive(this);
						// The store dialog is activated for this stage and the belt dialog is
						// shown with play held off. WpSetting polls wsd and starts play once it is
						// hidden.
						wbd.setVisible(true);
						wbd.mbPlay=false;
					ssChg(SsWpSetting);
				}
				break;

				case SsWpSetting:
				{
					//武器設定のダイアログが閉じられたら、開始
					if(true==wsd.isVisible()){  }
					else
					{
						//ステージね様々な設定
						//ジェネレータ生成
						mGenRand=new OgenRand1(mGv);
						mGenRand.set1(
							gen_rand[0],
							gen_rand[1]
						);
						mGenLine=new OgenLine1(mGv);
						mGenLine.set1(gen_line[0],gen_line[1]);
						mGenCrowd=new OgenCrowd1(mGv);
						mGenCrowd.set1(1.0f,0.1f);
						//ゲーム再生可能化
						wbd.mbPlay=true;
						ssChg(SsPlay);
					}
				}
				break;

				case SsPlay:
				{
					mGv.mGame.mbIptGplayEnable=true;

					//プレイヤーが無くなったら負け
					if(false==om.getPy().isLiving()){ ssChg(SsLose); break; }
					//60秒経過後、ダメージを受ける物が無くなったらクリア
					{					
						// Spawning runs only during the first 60 s. After that the stage is
						// cleared on the first frame scDmgrecvable_all is empty.
						if(mSsEt>60)
						{
							int zeninum=om.scDmgrecvable_all().size();
							if(zeninum<=0)
							{ 
								// Clearing sets the rating to 1 and moves to SsWin. No further
								// stage is unlocked here.
								mStgRate=1.0f;

								ssChg(SsWin); 
							}
							else {  }
						}
						else
						{
							if(mSsEt>45)
							{
								// From 45 s the line interval drops from 0.15 to 0.1, so line
								// spawns come more often for the last 15 s of spawning.
								mGenLine.mIntervalSec=0.1f;
							}
							//生成実行(条件あり)
								//死体無い時(条件がうっとおしい奴は死体を生成して足止めする)
								mGenRand.execute(aEt);
								//直線：死体とか止まったりぶつかりそうになると生成されない
								mGenLine.execute(aEt);
							//群衆生成
								//ザコ軍団
								mGenCrowd.execute(aEt);
						}
					}
				}
				break;
				case SsWin:
				{
					if(mSsEt>2)
					{
						//ミッションから抜ける
						Msm mm=mGv.mGame.mMsm;
						// Once the 2 s result has shown, mission 0 is requested and the stage
						// parks in SsEnd, which no case handles.
						mm.missionChg(0);
						//ステージ終わり
						ssChg(SsEnd);
					}
				}
				break;
				case SsLose:
				{
					if(mSsEt>2)
					{
						//ミッションから抜ける
						Msm mm=mGv.mGame.mMsm;
						mm.missionChg(0);
						//ステージ終わり
						ssChg(SsEnd);
					}
				}
				break;
			}
		}

		@Override
		public void framedraw(float aEt)
		{
		}

		@Override
		public void framedrawafter(float aEt)
		{

			switch(mSs)
			{
				case SsWin:
				{
					Fs1Dcm.drawInrect1(
					0 ,
					0 ,
					mGv.getRdw(),
					mGv.getRdh(),
					Cmn.TtStgResComplete,mGv);
				}
				break;
				case SsLose:
				{
					Fs1Dcm.drawInrect1(
					0 ,
					0 ,
					mGv.getRdw(),
					mGv.getRdh(),
					Cmn.TtStgResFailure,mGv);
				}
				break;
			}
		}
}
