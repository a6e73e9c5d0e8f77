/*
 * Checks through Robolectric that the manifest declares the WeChat sign-in and pay callback pages
 * as exported, and that each finishes as soon as it is built. It also checks that the native
 * plugin page is declared and that the push permission is signature-level. open resolves the class
 * through the package manager before building it, so an undeclared page fails at the lookup, not
 * at the build.
 */
package com.belvenor.hrshop;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.PermissionInfo;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class AppManifestTest {
	private final Context app = RuntimeEnvironment.getApplication();

	/** Opens a page by its manifest name, as WeChat does. */
	private Activity open(String name) throws Exception {
		Intent intent = new Intent().setClassName(app, name);
		// Throws NameNotFoundException when the manifest does not declare the class, which fails
		// the test.
		ActivityInfo info = app.getPackageManager().getActivityInfo(intent.getComponent(), 0);
		assertTrue(info.exported);
		// Builds the class the manifest entry names, and passes the intent along as the caller
		// would.
		Activity page = Robolectric.buildActivity(Class.forName(info.name).asSubclass(Activity.class), intent).setup().get();
		// The page must have called finish during setup, handing control straight back.
		assertTrue(page.isFinishing());
		return page;
	}

	@Test
	public void weChatCallbackPagesHandBackToTheApp() throws Exception {
		open("com.belvenor.hrshop.wxapi.WXEntryActivity");
		// The pay page must also report RESULT_CANCELED as its result.
		assertEquals(Activity.RESULT_CANCELED, shadowOf(open("com.belvenor.hrshop.wxapi.WXPayEntryActivity")).getResultCode());
	}

	@Test
	public void declaresTheNativePageAndThePushPermission() throws Exception {
		// The returned info is not used; the lookup only throws if the page is undeclared.
		app.getPackageManager().getActivityInfo(new Intent(app, io.dcloud.uniplugin.MddNativePageActivity.class).getComponent(), 0);
		PermissionInfo permission = app.getPackageManager().getPermissionInfo(Manifest.permission.JPUSH_MESSAGE, 0);
		assertEquals(PermissionInfo.PROTECTION_SIGNATURE, permission.getProtection());
	}
}
