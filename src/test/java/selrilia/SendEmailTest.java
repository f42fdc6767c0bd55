/*
 * Runs send_email against a local GreenMail SMTPS server. Before the class, it copies the
 * certificates from GreenMail's bundled PKCS12 store into a JKS trust store at conf/mail_cacerts.
 * After the class, it stops the server and deletes that file and its folder. Each test starts with
 * empty mailboxes and checks the recipients, headers, body and attachment of what arrived, or that
 * nothing arrived.
 */
package selrilia;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.fail;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.nio.file.Files;
import java.security.KeyStore;
import java.util.Collections;

import javax.mail.internet.MimeBodyPart;
import javax.mail.internet.MimeMessage;
import javax.mail.internet.MimeMultipart;

import org.junit.AfterClass;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;

import com.icegreen.greenmail.util.GreenMail;
import com.icegreen.greenmail.util.ServerSetup;

public class SendEmailTest {
	static GreenMail greenMail;
	static final File TRUST = new File("conf/mail_cacerts");

	@BeforeClass
	public static void startServer() throws Exception {
		KeyStore p12 = KeyStore.getInstance("PKCS12");
		try (InputStream in = GreenMail.class.getResourceAsStream("/greenmail.p12")) {
			p12.load(in, "changeit".toCharArray());
		}
		KeyStore trust = KeyStore.getInstance("JKS");
		// load(null, null) initialises an empty key store; without it, setCertificateEntry throws
		// KeyStoreException.
		trust.load(null, null);
		for (String alias : Collections.list(p12.aliases()))
			trust.setCertificateEntry(alias, p12.getCertificate(alias));
		TRUST.getParentFile().mkdirs();
		try (FileOutputStream out = new FileOutputStream(TRUST)) {
			trust.store(out, "changeit".toCharArray());
		}
		greenMail = new GreenMail(new ServerSetup(465, "127.0.0.1", ServerSetup.PROTOCOL_SMTPS));
		greenMail.start();
	}

	@AfterClass
	public static void stopServer() {
		greenMail.stop();
		TRUST.delete();
		// Deleting a folder succeeds only when it is empty, so any other files in conf keep it in
		// place.
		TRUST.getParentFile().delete();
	}

	@Before
	public void purge() throws Exception {
		// GreenMail keeps messages between tests, so without this purge the counts would add up
		// across tests.
		greenMail.purgeEmailFromAllMailboxes();
	}

	@Test
	public void mailReachesToAndCcWithAttachment() throws Exception {
		greenMail.setUser("sender@x.test", "sender", "secret");
		File dir = new File("target/mail");
		dir.mkdirs();
		byte[] bytes = "noi dung dinh kem".getBytes("UTF-8");
		Files.write(new File(dir, "att.txt").toPath(), bytes);
		new send_email().sendMail("127.0.0.1", "sender", "secret", "a@x.test;b@y.test", "c@z.test",
				"Bao cao", "Noi dung", "target/mail/", "att.txt");
		MimeMessage[] got = greenMail.getReceivedMessages();
		// GreenMail stores one copy per recipient mailbox, so two To entries and one Cc entry give
		// three messages.
		assertEquals(3, got.length);
		// The ';'-separated input must arrive as two To addresses, joined here by a comma.
		assertEquals("a@x.test, b@y.test", got[0].getHeader("To", ", "));
		assertEquals("c@z.test", got[0].getHeader("Cc", ", "));
		assertEquals("Bao cao", got[0].getSubject());
		// The body text is part 0 of the multipart message and the attached file is part 1.
		MimeMultipart parts = (MimeMultipart) got[0].getContent();
		assertEquals("Noi dung", parts.getBodyPart(0).getContent());
		MimeBodyPart att = (MimeBodyPart) parts.getBodyPart(1);
		assertEquals("att.txt", att.getFileName());
		try (InputStream in = att.getInputStream()) {
			assertArrayEquals(bytes, in.readAllBytes());
		}
	}

	@Test
	public void mainSendsToTheHostSetting() throws Exception {
		greenMail.setUser("mailuser@mail.example", "mailuser", "PASSWORD");
		// Points main's host setting at the local server; the property is cleared in finally, so
		// later tests see no override even if main throws.
		System.setProperty("send_email.host", "127.0.0.1");
		try {
			send_email.main(new String[0]);
		} finally {
			System.clearProperty("send_email.host");
		}
		MimeMessage[] got = greenMail.getReceivedMessages();
		assertEquals(1, got.length);
		assertEquals("mailuser@mail.example", got[0].getHeader("To", ", "));
		assertEquals("Test", got[0].getSubject());
	}

	@Test
	public void badAddressSendsNothing() throws Exception {
		try {
			// The trailing '>' makes the To list unparsable, so the call must throw the message
			// checked below before any message is sent, even to the valid first entry.
			new send_email().sendMail("127.0.0.1", "sender", "secret", "a@x.test;b@y.test>", "",
					"s", "t", "", "");
			fail();
		} catch (Exception e) {
			assertEquals("Loi dia chi TO, CC", e.getMessage());
		}
		assertEquals(0, greenMail.getReceivedMessages().length);
	}
}
