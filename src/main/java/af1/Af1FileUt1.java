/*
 * Saves and loads whole text files in the app's private storage as UTF-8; write and read errors
 * are logged or turned into an empty string rather than thrown.
 */
package af1;

import android.content.Context;
import android.util.Log;

import java.io.ByteArrayOutputStream;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;

// Text files in the application's private files directory (UTF-8).
public class Af1FileUt1
{
	/**
	 * Overwrites any earlier contents, since MODE_PRIVATE does not append.
	 */
	public static void stringtofile(Context ctx,String fileName,String text)
	{
		try{
			FileOutputStream out=ctx.openFileOutput(fileName,Context.MODE_PRIVATE);
			try{out.write(text.getBytes("UTF-8"));}
			finally{out.close();}
		}catch(IOException e){
			Log.e("Af1FileUt1","write "+fileName+": "+e);
		}
	}
	// Returns "" when the file is missing or unreadable.
	public static String stringfromfile(Context ctx,String fileName)
	{
		try{
			FileInputStream in=ctx.openFileInput(fileName);
			try{
				ByteArrayOutputStream bo=new ByteArrayOutputStream();
				byte[] b=new byte[4096];
				int n;
				while((n=in.read(b))>0)bo.write(b,0,n);
				// Decoding once after all reads keeps a multi-byte character split across two
				// 4096-byte chunks intact.
				return bo.toString("UTF-8");
			}finally{in.close();}
		}catch(IOException e){
			return "";
		}
	}
}
