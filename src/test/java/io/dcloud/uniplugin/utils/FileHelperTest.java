/*
 * Checks that FileHelper resolves folder paths under the app's files directory without creating
 * them. createFile must make the missing folder along with the file, and createDir must make
 * nested folders.
 */
package io.dcloud.uniplugin.utils;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Context;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;

@RunWith(RobolectricTestRunner.class)
public class FileHelperTest {
	@Test
	public void makesFilesAndFoldersUnderTheAppStorage() {
		Context context = RuntimeEnvironment.getApplication();
		FileHelper helper = FileHelper.getInstance(context);
		String root = context.getFilesDir().getAbsolutePath() + "/";
		String docs = helper.dirDoc(FileHelper.resRoot + "/docs");
		assertTrue(docs.startsWith(root));
		// dirDoc only builds the path; the folder does not exist yet.
		assertFalse(helper.fileIsExistByPath(docs));
		helper.createFile("a.txt", docs);
		assertTrue(helper.fileIsExistByPath(docs + "/a.txt"));
		String dir = root + FileHelper.resRoot + "/new/deep";
		// Both levels, new and deep, are missing here, so this creates them together.
		helper.createDir(dir);
		assertTrue(new File(dir).isDirectory());
	}
}
