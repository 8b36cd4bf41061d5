/*
 * Runs NotificationService against a local NotifyServer, pointing the service at the server
 * through the "MonsterData" preferences and faking which activity is on top. While another game's
 * activity is on top, a server message must appear as a notification that opens Monster. While
 * Monster is on top, the next message must still advance lastNotificationTime but show nothing.
 * Polling happens on the service's own thread, so the test waits in 10 ms steps, up to 500 of them
 * (5 s), and finally checks that onDestroy ends that thread.
 */
package com.spring.game;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.app.ActivityManager;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.SharedPreferences;

import java.lang.reflect.Field;
import java.util.Arrays;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowNotificationManager;

@RunWith(RobolectricTestRunner.class)
public class NotificationServiceTest {
	@Test
	public void serverMessages() throws Exception {
		Context app = RuntimeEnvironment.getApplication();
		// Every answer from this server carries sleepMin 0.
		NotifyServer server = new NotifyServer(0);
		SharedPreferences prefs = app.getSharedPreferences("MonsterData", Context.MODE_PRIVATE);
		// commit writes synchronously, so the URL is stored before the service is created below.
		prefs.edit().putString("notifyServer", server.url()).commit();
		ActivityManager activityManager = (ActivityManager) app.getSystemService(Context.ACTIVITY_SERVICE);
		NotificationManager notificationManager = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
		ShadowNotificationManager notifications = shadowOf(notificationManager);
		topActivity(activityManager, "com.other.Game");
		long time = System.currentTimeMillis();
		// The test later expects lastNotificationTime to equal this time, so the service stores
		// the timestamp of the message it handled.
		server.add(time, "新关卡已开放");

		NotificationService service = Robolectric.buildService(NotificationService.class).create().get();
		// The field is private, so it is set through reflection after create() and before the
		// first onStartCommand.
		field("sleepMin").setInt(service, 0);
		service.onStartCommand(null, 0, 1);
		// The thread from the first start is kept so the end of the test can check that onDestroy
		// stops it; the second start runs onStartCommand on an already started service.
		Thread thread = (Thread) field("messageThread").get(service);
		service.onStartCommand(null, 0, 2);
		for (int i = 0; i < 500 && notifications.size() == 0; i++) {
			Thread.sleep(10);
		}
		Notification notification = notifications.getNotification(NotificationService.messageNotificationID);
		assertEquals("孤胆枪手之杀出重围", notification.extras.getCharSequence(Notification.EXTRA_TITLE).toString());
		assertEquals("新关卡已开放", notification.extras.getCharSequence(Notification.EXTRA_TEXT).toString());
		assertEquals(Monster.class.getName(), shadowOf(notification.contentIntent).getSavedIntent().getComponent().getClassName());
		assertEquals(time, prefs.getLong("lastNotificationTime", 0));

		// Clearing the first notification here means a size of 0 at the end proves the second
		// message posted none.
		notificationManager.cancelAll();
		topActivity(activityManager, Monster.class.getName());
		server.add(time + 1000, "活动开始了");
		// The stored time reaching time + 1000 shows the service has processed the second message,
		// even though no notification appears.
		for (int i = 0; i < 500 && prefs.getLong("lastNotificationTime", 0) != time + 1000; i++) {
			Thread.sleep(10);
		}
		service.onDestroy();
		thread.join(5000);
		server.stop();
		assertEquals(time + 1000, prefs.getLong("lastNotificationTime", 0));
		assertEquals(0, notifications.size());
		assertFalse(thread.isAlive());
	}

	/**
	 * The package name is the same in both cases, so only the class name decides whether a
	 * notification is shown.
	 */
	private static void topActivity(ActivityManager activityManager, String className) {
		ActivityManager.RunningTaskInfo task = new ActivityManager.RunningTaskInfo();
		task.topActivity = new ComponentName("com.younigames.monster.Main.egame", className);
		shadowOf(activityManager).setTasks(Arrays.asList(task));
	}

	private static Field field(String name) throws NoSuchFieldException {
		Field field = NotificationService.class.getDeclaredField(name);
		field.setAccessible(true);
		return field;
	}
}
