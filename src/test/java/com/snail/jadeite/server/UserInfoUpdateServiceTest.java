package com.snail.jadeite.server;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.ComponentName;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ServiceInfo;

import com.snail.jadeite.AppTestCase;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

public class UserInfoUpdateServiceTest extends AppTestCase {

    @Test
    public void isDeclaredAndStarts() throws PackageManager.NameNotFoundException {
        Application app = RuntimeEnvironment.getApplication();
        ServiceInfo info = app.getPackageManager().getServiceInfo(new ComponentName(app, UserInfoUpdateService.class), 0);
        assertFalse(info.exported);

        Intent intent = new Intent(app, UserInfoUpdateService.class);
        app.startService(intent);
        assertEquals(intent, shadowOf(app).getNextStartedService());

        UserInfoUpdateService service = Robolectric.buildService(UserInfoUpdateService.class, intent).create().startCommand(0, 1).get();
        service.onHandleIntent(intent);
        service.onDestroy();
    }
}
