/*
 * Plays the uni-app host for one page and prints what happens. load reads the first plugin entry
 * from dcloud_uniplugins.json, builds it by reflection, binds a WXSDKInstance for the page and
 * calls onActivityCreate. run then calls both script methods, and starts the native page and feeds
 * its answer back through onActivityResult. It then sends both notice broadcasts and idles the
 * main looper, and onActivityDestroy ends the run. Robolectric starts no activity by itself, so
 * the started intent is taken from the shadow and the native page is built by hand.
 */
package io.dcloud.uniplugin;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.ViewGroup;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.taobao.weex.WXSDKInstance;
import com.taobao.weex.common.WXModule;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowLog;

import java.io.InputStream;
import java.nio.charset.StandardCharsets;

/**
 * The start: does the uni-app host's part for one page and calls MddModule as the page script would.
 * Run it with: mvn -B -q test -Dtest=HostExample
 */
@RunWith(RobolectricTestRunner.class)
public class HostExample {

	/** Creates the module that dcloud_uniplugins.json registers and binds it to the page, as the runtime does. */
	static WXModule load(Activity page) throws Exception {
		try (InputStream in = page.getAssets().open("dcloud_uniplugins.json")) {
			// Only the first plugin of the first nativePlugins entry is loaded, so any other
			// entries in the JSON are ignored.
			JSONObject plugin = JSON.parseObject(new String(in.readAllBytes(), StandardCharsets.UTF_8))
					.getJSONArray("nativePlugins").getJSONObject(0).getJSONArray("plugins").getJSONObject(0);
			// The class named there must have an accessible no-argument constructor and extend
			// WXModule, or this cast fails.
			WXModule module = (WXModule) Class.forName(plugin.getString("class")).getDeclaredConstructor().newInstance();
			// The instance is bound before onActivityCreate, so the module already finds its page
			// during that call.
			module.mWXSDKInstance = new WXSDKInstance(page);
			module.onActivityCreate();
			return module;
		}
	}

	/** Taps the native page's text. */
	static void tap(Activity nativePage) {
		// Relies on the native page's layout: the first child of the content view is a container
		// whose first child is the text.
		ViewGroup frame = (ViewGroup) ((ViewGroup) nativePage.findViewById(android.R.id.content)).getChildAt(0);
		frame.getChildAt(0).performClick();
	}

	@Test
	public void run() throws Exception {
		// Sends android.util.Log output to the console, so the module's logs show next to the
		// printed lines.
		ShadowLog.stream = System.out;
		Activity page = Robolectric.buildActivity(Activity.class).setup().get();
		MddModule module = (MddModule) load(page);

		JSONObject options = new JSONObject();
		options.put("user", "demo");
		module.testMddAsyncFunc(options, data -> System.out.println("callback: " + data));
		System.out.println("testMddSyncFunc: " + module.testMddSyncFunc());

		module.gotoNativePage();
		ShadowActivity.IntentForResult asked = shadowOf(page).getNextStartedActivityForResult();
		Activity nativePage = Robolectric.buildActivity(MddNativePageActivity.class, asked.intent).setup().get();
		tap(nativePage);
		module.onActivityResult(asked.requestCode, shadowOf(nativePage).getResultCode(), shadowOf(nativePage).getResultIntent());

		page.sendBroadcast(new Intent(MddModule.NotiveKeys.kCmdNoticeJNKey)
				.putExtra(MddModule.ImConfig.kImBean, "{\"imparam\":{\"action\":\"Jpush\",\"title\":\"hello\"}}"));
		page.sendBroadcast(new Intent(MddModule.NotiveKeys.kCmdNoticeNJKey)
				.putExtra(MddModule.ImConfig.kcmdBean, "{\"cmd\": \"refresh\",\n \"id\": 7}"));
		// Broadcasts are delivered on the main looper, so nothing reaches the receivers until it
		// is idled here.
		shadowOf(Looper.getMainLooper()).idle();

		module.onActivityDestroy();
	}
}
