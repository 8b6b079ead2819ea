/*
 * Calls LoginServiceImpl directly and collects the StatusMessage it posts on EventBus to check
 * both outcomes. Code 1000 comes with a filled session: a token the fake server knows, user 1001
 * with two projects, 101 selected and its permissions loaded. Code 2004 comes with its message, no
 * token kept and none issued. The test registers itself as a subscriber before each test and
 * unregisters after, so no stale instance keeps receiving events.
 */
package com.talvovio.aijiawang.xiaokong.request;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import org.robolectric.RuntimeEnvironment;

import com.talvovio.aijiawang.xiaokong.AppTest;
import com.talvovio.aijiawang.xiaokong.R;
import com.talvovio.aijiawang.xiaokong.application.MyApplication;
import com.talvovio.aijiawang.xiaokong.model.StatusMessage;

import de.greenrobot.event.EventBus;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;

import java.util.ArrayList;
import java.util.List;

public class LoginServiceImplTest extends AppTest {
	public final List<StatusMessage> events = new ArrayList<>();
	MyApplication app;

	/**
	 * EventBus finds this handler by its method name, which also makes it run on the main thread.
	 * Renaming it would leave events empty and the waits would time out.
	 */
	public void onEventMainThread(StatusMessage message) {
		events.add(message);
	}

	@Before
	public void register() {
		app = (MyApplication) RuntimeEnvironment.getApplication();
		EventBus.getDefault().register(this);
	}

	@After
	public void unregister() {
		EventBus.getDefault().unregister(this);
	}

	private void login(String userName, String password) {
		new LoginServiceImpl(app).loginAccessToken("Robolectric", "robolectric", "15", "sdk", "1.0",
				app.getString(R.string.accessToken), userName, password, app.getString(R.string.getUserInfo));
	}

	@Test
	public void loginFillsTheSession() {
		login("guwen", "123456");
		waitFor(() -> !events.isEmpty());

		assertEquals(1000, events.get(0).getCode());
		assertTrue(server.store.userForToken(app.getAccessToken().getAccess_token()) != null);
		assertEquals("1001", app.getUserInfo().getUserid());
		assertEquals(2, app.getUserInfo().getProjects().size());
		assertEquals("101", app.getProject().getProjectid());
		assertEquals("翡翠湾", app.getProject().getProjectname());
		assertTrue(app.getPermissions().contains("Create_Transaction"));
	}

	@Test
	public void wrongPasswordIsRefused() {
		login("guwen", "wrong");
		waitFor(() -> !events.isEmpty());

		assertEquals(2004, events.get(0).getCode());
		assertEquals("用户名或密码错误", events.get(0).getMessage());
		assertNull(app.getAccessToken());
		assertEquals(0, server.store.issuedTokenCount());
	}
}
