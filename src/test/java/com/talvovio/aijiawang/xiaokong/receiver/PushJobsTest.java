/*
 * Simulates JPush delivering a notification-opened broadcast with given extras, then checks where
 * the app's receiver sends the user. A notification for the current project opens the messages
 * screen directly. One naming another project switches project first. The second test also stops
 * the main screen beforehand and resumes it after leaving the messages, to check that its tabs are
 * rebuilt with the new project's data.
 */
package com.talvovio.aijiawang.xiaokong.receiver;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;

import com.talvovio.aijiawang.xiaokong.AppTest;
import com.talvovio.aijiawang.xiaokong.R;
import com.talvovio.aijiawang.xiaokong.activity.GetXiaoXi;
import com.talvovio.aijiawang.xiaokong.activity.MainActivity2;
import com.talvovio.aijiawang.xiaokong.activity.MainJobsTest;

import org.junit.Test;

import java.util.Arrays;

import cn.jpush.android.api.JPushInterface;

/** Tapping a push notification, delivered as JPush broadcasts it to the app's receiver. */
public class PushJobsTest extends AppTest {

	/** What JPush sends when the user opens a notification: its extras as JSON text. */
	static void notificationOpened(String extras) {
		// Both the category and the package name this app, and setPackage limits delivery to that
		// package.
		Intent intent = new Intent(JPushInterface.ACTION_NOTIFICATION_OPENED)
				.addCategory(app().getPackageName()).setPackage(app().getPackageName())
				.putExtra(JPushInterface.EXTRA_NOTIFICATION_ID, 7)
				.putExtra(JPushInterface.EXTRA_EXTRA, extras);
		app().sendBroadcast(intent);
		// Idling the main looper lets the receiver run before the test looks for a started
		// activity.
		shadowOf(Looper.getMainLooper()).idle();
	}

	@Test
	public void notificationOfTheCurrentProjectOpensTheMessages() {
		loginAs("guwen", "123456");
		notificationOpened("{\"type\":\"Message\",\"projectId\":\"101\"}");
		Intent opened = nextStarted();
		assertEquals(GetXiaoXi.class.getName(), opened.getComponent().getClassName());
		// page is 1 for a Message notification and 2 for an Application one in the next test.
		assertEquals(1, opened.getIntExtra("page", 0));
		assertEquals("101", app().getProject().getProjectid());
	}

	@Test
	public void notificationOfAnotherProjectSwitchesProjectFirst() {
		loginAs("guwen", "123456");
		assertEquals("101", app().getProject().getProjectid());
		// The main screen is stopped behind the messages the notification opens.
		MainActivity2 main = open(MainActivity2.class);
		main.findViewById(R.id.transFragment).performClick();
		waitFor(() -> MainJobsTest.appointments(main) == 4);
		// The first started controller is the main screen, paused and stopped as if the messages
		// screen covered it.
		opened.get(0).pause().stop();
		notificationOpened("{\"type\":\"Application\",\"projectId\":\"102\"}");
		assertTrue(org.robolectric.shadows.ShadowToast.showedToast("正在切换项目。。。"));
		// This one-slot array lets the lambda keep the intent it found. It hides the inherited
		// opened list, which is why the later resume goes through this.opened.
		Intent[] opened = new Intent[1];
		waitFor(() -> (opened[0] = nextStarted()) != null);
		assertEquals(GetXiaoXi.class.getName(), opened[0].getComponent().getClassName());
		assertEquals(2, opened[0].getIntExtra("page", 0));
		assertEquals("102", app().getProject().getProjectid());
		assertEquals("云溪府", toast());
		assertEquals(Arrays.asList("Customer_Counselor", "Customer_Create"), app().getPermissions());
		// 返回 from the messages: the main screen's tabs are made anew for 云溪府.
		start(GetXiaoXi.class, opened[0].getExtras()).goback(null);
		// Restarting the main screen after 返回 must select home again and show project 102's single
		// appointment instead of four.
		this.opened.get(0).restart().resume();
		assertTrue(main.findViewById(R.id.homeFragment).isSelected());
		main.findViewById(R.id.transFragment).performClick();
		waitFor(() -> MainJobsTest.appointments(main) == 1);
	}
}
