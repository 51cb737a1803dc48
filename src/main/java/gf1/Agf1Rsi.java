package gf1;

/**
 * Round settings: game mode, game id and seed. The encoded score is the score plus an offset keyed
 * by gid and gseed, so plain points may be added to it: decode(encode(a)+b)==a+b.
 */
public class Agf1Rsi
{
	public int	mGmt=0;
	public long	mGid=0;
	public int	mGseed=0;

	public Agf1Rsi()
	{
	}
	public void copyvalue(Agf1Rsi src)
	{
		mGmt=src.mGmt;
		mGid=src.mGid;
		mGseed=src.mGseed;
	}
	static long innKey(long gid,int gseed)
	{
		return (gid*7919L+gseed)*104729L+1000003L;
	}
	public long score2encode(long score)
	{
		return score2encode(score,mGid,mGseed);
	}
	public static long score2encode(long score,long gid,int gseed)
	{
		return score+innKey(gid,gseed);
	}
	public static long score2decode(long code,long gid,int gseed)
	{
		return code-innKey(gid,gseed);
	}
}
