/*
 * Checks Af1Img1's JPEG saving and scaled loading under Robolectric. A solid red 80x40 bitmap is
 * written into the app's files directory. It is then read back at a fixed size, and at sizes that
 * keep its 2:1 shape.
 */
package af1;

import static org.junit.Assert.*;

import android.graphics.Bitmap;
import android.graphics.Color;

import java.io.File;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** A bitmap saved as JPEG is loaded back scaled, and scaled to fit within limits. */
@RunWith(RobolectricTestRunner.class)
public class Af1Img1Test
{
	@Test
	public void saveJpegAndLoadScaled()
	{
		Bitmap bm=Bitmap.createBitmap(80,40,Bitmap.Config.ARGB_8888);
		bm.eraseColor(Color.RED);
		File dir=RuntimeEnvironment.getApplication().getFilesDir();
		String fn=new File(dir,"a.jpg").getPath();
		assertTrue(Af1Img1.bitmapToJpegfile(bm,fn,90));
		// The "no" subdirectory is never created, so the write fails and returns false.
		assertFalse(Af1Img1.bitmapToJpegfile(bm,new File(dir,"no/a.jpg").getPath(),90));
		// The fixed-size load stretches 80x40 to exactly 20x30 and ignores the aspect.
		Bitmap b=Af1Img1.bitmapFromFile(fn,20,30);
		assertEquals(20,b.getWidth());
		assertEquals(30,b.getHeight());
		// JPEG is lossy, so red is checked by a range and not as an exact value.
		assertTrue(Color.red(b.getPixel(10,15))>200&&Color.green(b.getPixel(10,15))<60);
		// The fit scale is min(40/80,40/40)=0.5, giving 40x20.
		b=Af1Img1.bitmapFromFileScaleautorate(fn,40,40);
		assertEquals(40,b.getWidth());
		assertEquals(20,b.getHeight());
		// The fit scale is min(400/80,10/40)=0.25, giving 20x10.
		b=Af1Img1.bitmapFromFileScaleautorate(fn,400,10);
		assertEquals(20,b.getWidth());
		assertEquals(10,b.getHeight());
	}
}
