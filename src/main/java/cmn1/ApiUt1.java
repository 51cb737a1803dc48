package cmn1;

import android.content.Context;
import android.widget.Toast;

// Small Android helpers.
public class ApiUt1
{
	// Shows msg to the user as a short toast; call on the main thread.
	public static void showmsg1(Context ctx,String msg)
	{
		Toast.makeText(ctx,msg,Toast.LENGTH_SHORT).show();
	}
}
