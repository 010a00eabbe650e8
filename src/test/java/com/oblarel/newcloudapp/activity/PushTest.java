/*
 * Checks that PushMsgConfig sends the user name and app id to the local server's /push path. It
 * also checks that HttpDataUtils.getJsonData returns the body of a 200 answer, and null for a 404
 * or when no server is listening.
 */
package com.oblarel.newcloudapp.activity;

import static org.junit.Assert.*;

import com.oblarel.newcloudapp.utility.HttpDataUtils;

import org.junit.Test;

import java.nio.charset.StandardCharsets;

/** The push-message registration and the HTTP helper that the version check rests on. */
public class PushTest extends AppTestBase {

	@Test
	public void pushMsgConfigSendsTheUserNameWithTheAppId() throws Exception {
		try (LocalServer server = new LocalServer()) {
			startApp();
			tabBridge().PushMsgConfig("张 三&co");
			// LocalServer records the decoded query, so the name appears as passed, space and
			// ampersand included.
			assertEquals("/push?username=张 三&co&appsid=1024", server.next());
		}
	}

	@Test
	public void getJsonDataGivesTheBodyOrNull() throws Exception {
		String body = "{\"Table\":[{\"version\":\"1.0.0\"}]}";
		try (LocalServer server = new LocalServer().serve("/version", body.getBytes(StandardCharsets.UTF_8))) {
			assertEquals(body, HttpDataUtils.getJsonData("http://127.0.0.1:18731/version"));
			assertNull("not found", HttpDataUtils.getJsonData("http://127.0.0.1:18731/missing"));
		}
		// The server was closed at the end of the try block, so the same address now has no
		// listener.
		assertNull("nobody answers", HttpDataUtils.getJsonData("http://127.0.0.1:18731/version"));
	}
}
