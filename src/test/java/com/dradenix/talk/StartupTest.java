package com.dradenix.talk;

import static org.junit.Assert.assertEquals;

import android.view.View;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class StartupTest {

    @Test
    public void firstScreenIsTheSplashWithThePermissionPopup() {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        assertEquals(View.VISIBLE, activity.findViewById(R.id.startBack).getVisibility());
        assertEquals(View.VISIBLE, activity.findViewById(R.id.devicePopup).getVisibility());
    }
}
