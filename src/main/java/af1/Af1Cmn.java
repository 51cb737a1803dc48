package af1;

// Common checks.
public class Af1Cmn
{
	// A nickname is ASCII letters and digits, at least one; null is not one. The dialog caps its length.
	public static boolean stNickChk(String nick)
	{
		return nick!=null&&nick.matches("[A-Za-z0-9]+");
	}
}
