package af1;

import com.tortetor.Fs1Menu;

// Common checks.
public class Af1Cmn
{
	// A nickname is 1 to Fs1Menu.NickMaxLen ASCII letters and digits; null is not one.
	public static boolean stNickChk(String nick)
	{
		return nick!=null&&nick.matches("[A-Za-z0-9]{1,"+Fs1Menu.NickMaxLen+"}");
	}
}
