/*
 * Sends one email over SMTPS. sendMail copies the host and credentials into instance fields and
 * puts SMTPS and trust-store settings into the JVM system properties. It then builds a MimeMessage
 * from semicolon-separated TO and CC lists, a text body and the attachments added by
 * addAtachments, and connects on port 465 to send it. SMTPAuthenticator reads the credentials back
 * from those fields, so it only has values after a sendMail call.
 */
package selrilia;

import java.util.Date;
import java.util.Properties;

import javax.activation.DataHandler;
import javax.activation.FileDataSource;
import javax.mail.Authenticator;
import javax.mail.BodyPart;
import javax.mail.Message;
import javax.mail.MessagingException;
import javax.mail.Multipart;
import javax.mail.PasswordAuthentication;
import javax.mail.Session;
import javax.mail.Transport;
import javax.mail.internet.AddressException;
import javax.mail.internet.InternetAddress;
import javax.mail.internet.MimeBodyPart;
import javax.mail.internet.MimeMessage;
import javax.mail.internet.MimeMultipart;

public class send_email {
    protected String SMTP_HOST_NAME;
    protected String SMTP_AUTH_USER;
    protected String SMTP_AUTH_PWD;
    protected String SMTP_AUTH_PORT;
    protected String LIST;

    private static class SMTPAuthenticator extends Authenticator {

        private final send_email owner;

        private SMTPAuthenticator(send_email sendEmail) {
            owner = sendEmail;
        }

        /**
         * Returns the owner's fields as they are at call time, which means the latest sendMail
         * arguments, or nulls before any call.
         */
        public PasswordAuthentication getPasswordAuthentication() {
            return new PasswordAuthentication(owner.SMTP_AUTH_USER, owner.SMTP_AUTH_PWD);
        }
    }

    public send_email() {
    }

    public void sendMail(String host, String user, String pss,
            String to, String cc, String subject, String messageBody,
            String dir, String attachments) throws Exception {
        SMTP_HOST_NAME = host;
        SMTP_AUTH_USER = user;
        SMTP_AUTH_PWD = pss;
        String SMTPS_CERT_FILE = "conf/mail_cacerts";
        // These keys go into the JVM-wide system properties, so they stay set for every later
        // session and for any other code reading them; the trust-store path is resolved against
        // the working directory.
        Properties props = System.getProperties();
        props.put("mail.smtps.host", SMTP_HOST_NAME);
        props.put("mail.smtps.port", "465");
        props.put("mail.smtps.auth", "true");
        props.put("mail.transport.protocol", "smtps");
        props.put("javax.net.ssl.trustStore", SMTPS_CERT_FILE);
        // getDefaultInstance returns the process-wide default session; once it exists, later calls
        // get that same session even if the properties differ.
        Session session = Session.getDefaultInstance(props);

        Message message = new MimeMessage(session);
        try {
            message.setFrom(new InternetAddress(SMTP_AUTH_USER));
        } catch (MessagingException ex) {
            ex.printStackTrace();
            throw new Exception("Loi dia chi FROM");
        }
        // A null TO list becomes a single space, which is not empty, so the TO branch below still
        // runs.
        if (to == null) {
            to = " ";
        }
        try {
            if (!to.equals("")) {
                // Entries are split on ";" and each must parse as an InternetAddress, or this
                // whole step fails with the TO/CC message.
                String[] ToList = stringUt.toStringArray(to, ";");

                InternetAddress[] addressTo = new InternetAddress[ToList.length];
                for (int i = 0; i < ToList.length; i++) {
                    addressTo[i] = new InternetAddress(ToList[i]);
                }
                message.setRecipients(Message.RecipientType.TO, addressTo);
            }
            if (!cc.equals("")) {
                String[] CCList = stringUt.toStringArray(cc, ";");

                InternetAddress[] addressCC = new InternetAddress[CCList.length];
                for (int i = 0; i < CCList.length; i++) {
                    addressCC[i] = new InternetAddress(CCList[i]);
                }
                message.setRecipients(Message.RecipientType.CC, addressCC);
            }
        } catch (AddressException ex) {
            ex.printStackTrace();
            throw new Exception("Loi dia chi TO, CC");
        }
        try {
            message.setSubject(subject);
            BodyPart messageBodyPart = new MimeBodyPart();
            // Now set the actual message
            messageBodyPart.setText(messageBody);
            // Create a multipart message
            Multipart multipart = new MimeMultipart();
            // Set text message part
            multipart.addBodyPart(messageBodyPart);
            // The body text is always the first part, and attachments follow in list order.
            if (!attachments.equals("")) {
                addAtachments(dir, attachments, multipart);
            }
            message.setContent(multipart);
            message.setSentDate(new Date());
        } catch (Exception ex) {
            ex.printStackTrace();
            throw new Exception("Loi tao email " + ex.toString());
        }

        try {
            Transport bus = session.getTransport("smtps");
            // Host, port 465 and credentials are passed straight to connect, so the login does not
            // go through an Authenticator.
            bus.connect(SMTP_HOST_NAME, 465, SMTP_AUTH_USER, SMTP_AUTH_PWD);
            // getAllRecipients gathers both the TO and CC addresses set above.
            bus.sendMessage(message, message.getAllRecipients());
            bus.close();
        } catch (Exception ex) {
            ex.printStackTrace();
            throw new Exception("Loi gui email " + ex.toString());
        }
    }

    protected void addAtachments(String dir, String attachments, Multipart multipart) throws MessagingException, AddressException {
        if (!attachments.equals("")) {
            String[] attachmentsList = stringUt.toStringArray(attachments, ";");
            for (int i = 0; i <= attachmentsList.length - 1; i++) {
                // Each entry becomes an attachment part
                String filename = dir + attachmentsList[i];
                MimeBodyPart attachmentBodyPart = new MimeBodyPart();
                FileDataSource source = new FileDataSource(filename);
                attachmentBodyPart.setDataHandler(new DataHandler(source));
                attachmentBodyPart.setFileName(attachmentsList[i]);
                multipart.addBodyPart(attachmentBodyPart);
            }
        }
    }

    public static void main(String[] args) {
        send_email client;
        try {
            client = new send_email();
            // The send_email.host system property can override the host; the empty cc, dir and
            // filenames skip the CC and attachment steps.
            String host = System.getProperty("send_email.host", "203.0.113.10");
            String user = "mailuser";
            String pss = "PASSWORD";
            String to = "mailuser@mail.example";
            String cc = "";
            String subject = "Test";
            String message = "Testing";
            String dir = "";
            String filenames = "";

            client.sendMail(host, user, pss, to, cc, subject, message, dir, filenames);

        } catch (Exception e) {
            System.out.print(e.getMessage());
            e.printStackTrace(System.out);
        }
    }
}
