package com.baidu.mobads.c;

import static org.junit.Assert.assertEquals;

import android.app.Application;
import android.graphics.Bitmap;
import android.view.ViewGroup;
import android.widget.ImageView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.awt.image.BufferedImage;
import java.io.File;

import javax.imageio.ImageIO;

@RunWith(RobolectricTestRunner.class)
public class ImageLoaderTest {

    @Test
    public void viewNotYetLaidOutGetsThePictureScaledToTheScreen() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        int screenWidth = app.getResources().getDisplayMetrics().widthPixels;
        File picture = new File(app.getCacheDir(), "wide.png");
        ImageIO.write(new BufferedImage(screenWidth * 4, 8, BufferedImage.TYPE_INT_RGB), "png", picture);
        ImageView view = new ImageView(app);
        view.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.MATCH_PARENT));

        Bitmap bitmap = a.a().a(picture.getAbsolutePath(), view);

        assertEquals(screenWidth, bitmap.getWidth());
    }
}
