/*
 * Static helpers decode an image file into a Bitmap and resize it, either to an exact size or to
 * fit inside a limit box with the aspect ratio kept, and write a Bitmap out as a JPEG file. Both
 * loaders return null when the file cannot be decoded.
 */
package af1;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;

public class Af1Img1
{
    void test1()
    {
    }
    static public Bitmap bitmapFromFile(String fn,int w,int h)
    {
        Bitmap src=BitmapFactory.decodeFile(fn);                        // ビットマップの取り出し。
        if(src==null)return null;
        return Bitmap.createScaledBitmap(src,w,h,true);                 // サイズのリサイズ
    }
    static public Bitmap bitmapFromFileScaleautorate(String fn,int limitw,int limith)	// ビットマップ取り出しw,h最大サイズ指定。縮率一定
    {
        Bitmap src=BitmapFactory.decodeFile(fn);                        // ビットマップの取り出し。
        if(src==null)return null;
        float fsw=(float)src.getWidth()/(float)limitw;
        float fsh=(float)src.getHeight()/(float)limith;
        int w=limitw,h=limith;
        // The larger ratio picks the binding side, e.g. 400x200 into 100x100 gives fsw=4, fsh=2,
        // so w=100, h=200/4=50; images smaller than the box are enlarged the same way.
        if(fsw>=fsh)                            // src.幅が超える
        {
            h=(int)(src.getHeight()/fsw);
        }else                                   // src.高さが超える
        {
            w=(int)(src.getWidth()/fsh);
        }
        return Bitmap.createScaledBitmap(src,w,h,true);                 // サイズのリサイズ
    }
    static public boolean bitmapToJpegfile(Bitmap bm,String fn,int quality)
    {
        // Stays false if opening or closing the file throws, or if compressing fails.
        boolean res=false;
        try
        {
            FileOutputStream out=new FileOutputStream(fn);
            // Quality follows Bitmap.compress, 0 to 100.
            boolean ok=bm.compress(Bitmap.CompressFormat.JPEG,quality,out);
            out.close();
            res=ok;
        }catch(FileNotFoundException e)
        {
        }catch(IOException e)
        {
        }
        return res;
    }
}
