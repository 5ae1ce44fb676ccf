package com.bralevex.world.bgremover.utils;

import static org.junit.Assert.*;
import android.graphics.*;
import android.graphics.drawable.*;
import android.view.*;
import org.junit.*;
import org.junit.runner.*;
import org.robolectric.*;
import org.robolectric.annotation.*;

@RunWith(RobolectricTestRunner.class)
@Config(sdk = 35)
public class TouchImageViewTest {
    final TouchImageView view = new TouchImageView(RuntimeEnvironment.getApplication());

    void touch(int action, float... xs) {
        MotionEvent.PointerProperties[] props = new MotionEvent.PointerProperties[xs.length];
        MotionEvent.PointerCoords[] coords = new MotionEvent.PointerCoords[xs.length];
        for (int i = 0; i < xs.length; i++) {
            props[i] = new MotionEvent.PointerProperties();
            props[i].id = i;
            coords[i] = new MotionEvent.PointerCoords();
            coords[i].x = xs[i];
        }
        view.onTouchEvent(MotionEvent.obtain(0, 0, action, xs.length, props, coords, 0, 0, 1, 1, 0, 0, 0, 0));
    }

    float value(int index) {
        float[] values = new float[9];
        view.getImageMatrix().getValues(values);
        return values[index];
    }

    @Test
    public void fitsThenPinchZoomsAndDragPans() {
        view.setImageDrawable(new BitmapDrawable(view.getResources(), Bitmap.createBitmap(100, 100, Bitmap.Config.ARGB_8888)));
        view.layout(0, 0, 1000, 1000);
        assertEquals(10f, value(0), 0.01f);
        touch(MotionEvent.ACTION_DOWN, 300);
        touch(MotionEvent.ACTION_POINTER_DOWN | 0x100, 300, 700);
        touch(MotionEvent.ACTION_MOVE, 100, 900);
        touch(MotionEvent.ACTION_MOVE, 0, 1000);
        touch(MotionEvent.ACTION_POINTER_UP | 0x100, 0, 1000);
        assertTrue(value(0) > 10f);
        float left = value(2);
        touch(MotionEvent.ACTION_MOVE, 100);
        assertEquals(left + 100, value(2), 0.01f);
        touch(MotionEvent.ACTION_MOVE, 5000);
        assertEquals(0f, value(2), 0.01f);
    }
}
