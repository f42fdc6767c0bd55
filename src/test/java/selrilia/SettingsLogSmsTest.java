/*
 * Checks settings lookup, the two log files and both SMS senders. get_para.get reads a setting and
 * gives null for an unknown key; get_para.DB reads configDB.xml, which the test writes as a
 * Properties XML file and deletes afterwards. The SMS tests capture standard output through StdOut
 * and match the phone number and text in it.
 */
package selrilia;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import java.io.File;
import java.io.FileOutputStream;
import java.nio.file.Files;
import java.util.Arrays;
import java.util.Properties;

import org.junit.Test;

public class SettingsLogSmsTest {

	@Test
	public void settingsAreReadFromConfigAndConfigDB() throws Exception {
		assertEquals("templates/", get_para.get("temp_DIR"));
		assertNull(get_para.get("no_such_key"));
		File db = new File("configDB.xml");
		Properties p = new Properties();
		p.setProperty("user", "alert");
		try (FileOutputStream out = new FileOutputStream(db)) {
			p.storeToXML(out, null);
		}
		try {
			assertEquals("alert", get_para.DB("user"));
			assertNull(get_para.DB("password"));
		} finally {
			db.delete();
		}
	}

	@Test
	public void logAppendsToItsFilesAndMakesTheFolder() throws Exception {
		File dir = new File(get_para.get("log_DIR"));
		for (String name : new String[] { "baocao.log", "error.log" })
			new File(dir, name).delete();
		// With both files gone, the folder is removed if it is empty, so the first write must
		// create it again.
		dir.delete();
		log.write("dong 1");
		log.write("dong 2");
		log.error("loi 1");
		assertEquals(Arrays.asList("dong 1", "dong 2"), Files.readAllLines(new File(dir, "baocao.log").toPath()));
		assertEquals(Arrays.asList("loi 1"), Files.readAllLines(new File(dir, "error.log").toPath()));
	}

	@Test
	public void smsThroughTheProcedureBindsPhoneThenContent() throws Exception {
		String out = StdOut.of(() -> {
			Send_sms sms = new Send_sms();
			sms.Send("hello", "0912345678");
			sms.close();
		});
		// The bound values are printed in parameter-index order, so the phone must be bound at
		// index 1 and the text at index 2.
		assertTrue(out, out.contains("pr_send_sms(?,?)"));
		assertTrue(out, out.contains("[0912345678, hello]"));
	}

	@Test
	public void smsThroughTheGatewayAddsTheCountryCode() throws Exception {
		String out = StdOut.of(() -> {
			Send_sms_1 sms = new Send_sms_1();
			sms.Send("hello", "912345678");
			sms.close();
		});
		// The nine-digit number must reach the gateway with 84 put in front.
		assertTrue(out, out.contains("84912345678") && out.contains("hello"));
	}
}
