/*
 * Unit tests for MddModule, each on a fresh plain Activity loaded through HostExample.load. They
 * read the module's output from Robolectric's captured logs by tag. One test also captures
 * System.out, where the JS-to-native branch prints instead of logging. send broadcasts and idles
 * the main looper at once, so each receiver has run before the next step.
 */
package io.dcloud.uniplugin;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;

import com.alibaba.fastjson.JSONObject;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowLog;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;
import java.util.stream.Collectors;

@RunWith(RobolectricTestRunner.class)
public class MddModuleTest {
	private Activity page;
	private MddModule module;

	@Before
	public void load() throws Exception {
		page = Robolectric.buildActivity(Activity.class).setup().get();
		module = (MddModule) HostExample.load(page);
	}

	private static List<String> logs(String tag) {
		// Keeps only message text, in logging order, for whole-list comparisons.
		return ShadowLog.getLogsForTag(tag).stream().map(log -> log.msg).collect(Collectors.toList());
	}

	private void send(String action, String key, String value) {
		page.sendBroadcast(new Intent(action).putExtra(key, value));
		shadowOf(Looper.getMainLooper()).idle();
	}

	@Test
	public void asyncCallLogsOptionsAndAnswersTheCallback() {
		JSONObject options = new JSONObject();
		options.put("user", "demo");
		List<Object> answers = new ArrayList<>();
		module.testMddAsyncFunc(options, answers::add);
		// A null callback is accepted: the options are still logged, but nothing is answered.
		module.testMddAsyncFunc(options, null);
		// Only the first call answered, so the list holds a single result while both calls were
		// logged.
		assertEquals("[{\"code\":\"success\"}]", answers.toString());
		assertEquals(List.of("testMddAsyncFunc--{\"user\":\"demo\"}", "testMddAsyncFunc--{\"user\":\"demo\"}"), logs("MddModule"));
	}

	@Test
	public void syncCallReturnsSuccess() {
		assertEquals("{\"code\":\"success\"}", module.testMddSyncFunc().toString());
	}

	@Test
	public void nativePageAnswerIsLogged() {
		module.gotoNativePage();
		ShadowActivity.IntentForResult asked = shadowOf(page).getNextStartedActivityForResult();
		assertEquals(MddModule.REQUEST_CODE, asked.requestCode);
		// The test builds the page from the recorded intent, because the started activity is never
		// run by Robolectric itself.
		Activity nativePage = Robolectric.buildActivity(MddNativePageActivity.class, asked.intent).setup().get();
		HostExample.tap(nativePage);
		assertTrue(nativePage.isFinishing());
		module.onActivityResult(asked.requestCode, shadowOf(nativePage).getResultCode(), shadowOf(nativePage).getResultIntent());
		assertEquals(List.of("原生页面返回---- mdd 我是原生页面"), logs("TestModule"));
	}

	@Test
	public void otherResultsGoToTheBaseClass() {
		// A foreign request code, an intent without a respond extra, and null data must all
		// produce no log under TestModule.
		module.onActivityResult(MddModule.REQUEST_CODE + 1, 0, new Intent().putExtra("respond", "other"));
		module.onActivityResult(MddModule.REQUEST_CODE, 0, new Intent());
		module.onActivityResult(MddModule.REQUEST_CODE, 0, null);
		assertEquals(List.of(), logs("TestModule"));
	}

	@Test
	public void jsToNativeCommandTakesItsActionsBranch() {
		PrintStream out = System.out;
		ByteArrayOutputStream printed = new ByteArrayOutputStream();
		System.setOut(new PrintStream(printed, true, StandardCharsets.UTF_8));
		try {
			// Only the exact action Jpush takes the push branch; the lowercase jpush in the next
			// send goes to the unknown branch.
			send(MddModule.NotiveKeys.kCmdNoticeJNKey, MddModule.ImConfig.kImBean, "{\"imparam\":{\"action\":\"Jpush\"}}");
			send(MddModule.NotiveKeys.kCmdNoticeJNKey, MddModule.ImConfig.kImBean, "{\"imparam\":{\"action\":\"jpush\"}}");
			// Text that is not JSON, a missing extra, and an extra under another key all print
			// nothing.
			send(MddModule.NotiveKeys.kCmdNoticeJNKey, MddModule.ImConfig.kImBean, "not json");
			// Not idled here; the following send's idle delivers this broadcast too.
			page.sendBroadcast(new Intent(MddModule.NotiveKeys.kCmdNoticeJNKey));
			send(MddModule.NotiveKeys.kCmdNoticeJNKey, "other", "{}");
		} finally {
			System.setOut(out);
		}
		// Compared in UTF-8, since the printed labels are not ASCII.
		assertEquals("极光推送命令处理{\"action\":\"Jpush\"}\n未知消息处理{\"action\":\"jpush\"}\n", printed.toString(StandardCharsets.UTF_8));
	}

	@Test
	public void nativeToJsNoticeReachesThePageOnlyWhileItLives() {
		page.sendBroadcast(new Intent(MddModule.NotiveKeys.kCmdNoticeNJKey));
		send(MddModule.NotiveKeys.kCmdNoticeNJKey, "other", "{}");
		// The expected log reads ab for a b, so all whitespace is removed from the text before it
		// is parsed, not just the spaces between tokens.
		send(MddModule.NotiveKeys.kCmdNoticeNJKey, MddModule.ImConfig.kcmdBean, "{\"id\": 7,\n\"name\": \"a b\"}");
		module.onActivityDestroy();
		// Sent after onActivityDestroy; the assertion shows this one never reaches the page.
		send(MddModule.NotiveKeys.kCmdNoticeNJKey, MddModule.ImConfig.kcmdBean, "{\"id\": 8}");
		assertEquals(List.of("globalEvent NoticeCallBack {cmdBean={\"id\":7,\"name\":\"ab\"}}"), logs("WXSDKInstance"));
	}
}
