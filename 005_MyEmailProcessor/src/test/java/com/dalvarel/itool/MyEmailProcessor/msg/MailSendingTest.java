/*
 * Sends mail through the module's processors to a GreenMail SMTP server on the loopback address,
 * then inspects what arrives. The tests cover recipients and cc filtering, subject, HTML body and
 * attachment, the thread a high-priority send runs on, fallback to the account file, credential
 * updates and the cycling of file accounts. They also cover the cases where nothing is sent or the
 * listener hears false. Each test starts from empty mailboxes, and the sent list collects every
 * result that the message listeners report.
 */
package com.dalvarel.itool.MyEmailProcessor.msg;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNotSame;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.dalvarel.itool.MyEmailProcessor.ListenerGenerator;
import com.dalvarel.itool.MyEmailProcessor.account.EmailAuthNAccount;
import com.dalvarel.itool.MyEmailProcessor.account.impl.FileAccountGenerator;
import com.dalvarel.itool.MyEmailProcessor.msg.impl.MyEmailProcessor;
import com.dalvarel.itool.MyEmailProcessor.msg.impl.MyEmailProcessorImpl;
import com.dalvarel.itool.MyEmailProcessor.msg.impl.MySmartEmailProcessor;
import com.icegreen.greenmail.util.GreenMail;
import com.icegreen.greenmail.util.GreenMailUtil;
import com.icegreen.greenmail.util.ServerSetup;

import java.io.RandomAccessFile;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.List;
import java.util.concurrent.CompletableFuture;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.TimeUnit;

import javax.mail.Message.RecipientType;
import javax.mail.internet.MimeMessage;

import org.junit.jupiter.api.AfterAll;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

class MailSendingTest {
    /**
     * Listens on port 25, the standard SMTP port, on the loopback address that the accounts give
     * as their host; all tests share it, and it is started once.
     */
    private static final GreenMail smtp = new GreenMail(new ServerSetup(25, "127.0.0.1", ServerSetup.PROTOCOL_SMTP));

    private final List<String> log = new CopyOnWriteArrayList<String>();
    private final ListenerGenerator.LogHandler logHandler = new ListenerGenerator.LogHandler() {
        public void infor(String msg) { log.add(msg); }
        public void debug(String msg) { log.add(msg); }
        public void error(String msg) { log.add(msg); }
    };
    private final List<Boolean> sent = new CopyOnWriteArrayList<Boolean>();
    /**
     * Not final because some tests replace it; the generator below reads this field on each call,
     * so the next AccountGen returns the new account.
     */
    private EmailAuthNAccount account = new EmailAuthNAccount("alice@mail.test", "YWxpY2UtcHc=", "127.0.0.1");
    private final ListenerGenerator.AccountGenerator generator = () -> account;

    @BeforeAll
    static void startSmtp() {
        // Registers the two mailbox users the senders log in as.
        smtp.setUser("alice@mail.test", "alice@mail.test", "alice-pw");
        smtp.setUser("bob@mail.test", "bob@mail.test", "bob-pw");
        smtp.start();
    }

    @AfterAll
    static void stopSmtp() {
        smtp.stop();
    }

    @BeforeEach
    void purge() throws Exception {
        smtp.purgeEmailFromAllMailboxes();
    }

    /**
     * Every message gets one valid and one malformed cc, the same subject and HTML body, and a
     * listener that appends its result to sent.
     */
    private MyMessage message(String to, String attachment) {
        MyMessage message = new MyMessage();
        message.setTo(to);
        message.setCc(new String[] {"carol@mail.test", "not-an-address"});
        message.setTitle("Report");
        message.setMail_content("<b>weekly</b>");
        message.setMailAttachmentAbsFilePath(attachment);
        message.setMailSendListener(sent::add);
        return message;
    }

    private static String from(MimeMessage mail) throws Exception {
        return mail.getFrom()[0].toString();
    }

    @Test
    void processorSendsToCcSubjectBodyAndAttachment(@TempDir Path dir) throws Exception {
        Path note = Files.writeString(dir.resolve("note.txt"), "attached");
        ListenerGenerator.MyEmailProcessor processor = MyEmailProcessorImpl.getMyEmailProcessor(generator, logHandler);
        processor.sendMe(message("dave@mail.test", note.toString()));

        assertEquals(List.of(true), sent);
        MimeMessage[] received = smtp.getReceivedMessages();
        // GreenMail keeps one copy per delivered recipient, so two copies mean the 'to' and the
        // valid cc were delivered and the malformed cc was dropped.
        assertEquals(2, received.length, "one copy for 'to', one for the valid cc");
        MimeMessage mail = received[0];
        assertEquals("alice@mail.test", from(mail));
        assertEquals("dave@mail.test", mail.getRecipients(RecipientType.TO)[0].toString());
        assertEquals(1, mail.getRecipients(RecipientType.CC).length);
        assertEquals("carol@mail.test", mail.getRecipients(RecipientType.CC)[0].toString());
        assertEquals("Report", mail.getSubject());
        String body = GreenMailUtil.getBody(mail);
        assertTrue(body.contains("text/html") && body.contains("<b>weekly</b>"), body);
        assertTrue(body.contains("filename=note.txt") && body.contains("attached"), body);
        // The malformed cc is reported through the log handler with this exact text, and the send
        // still goes ahead.
        assertTrue(log.contains("not-an-address is not a valide cc email address!"));

        // The listener completes the future with the thread it runs on, so the high-priority send
        // can be shown to run off the caller's thread.
        CompletableFuture<Thread> senderThread = new CompletableFuture<Thread>();
        MyMessage urgent = message("dave@mail.test", null);
        urgent.setHighPriority(true);
        urgent.setMailSendListener(ok -> senderThread.complete(Thread.currentThread()));
        processor.sendMe(urgent);
        assertNotSame(Thread.currentThread(), senderThread.get(10, TimeUnit.SECONDS));

        // After dismiss, asking the factory again gives a different instance, bound to the new
        // generator and its account.
        processor.dismiss();
        EmailAuthNAccount bob = new EmailAuthNAccount("bob@mail.test", "Ym9iLXB3", "127.0.0.1");
        ListenerGenerator.MyEmailProcessor next = MyEmailProcessorImpl.getMyEmailProcessor(() -> bob, logHandler);
        assertNotSame(processor, next);
        smtp.purgeEmailFromAllMailboxes();
        next.sendMe(message("dave@mail.test", null));
        assertEquals("bob@mail.test", from(smtp.getReceivedMessages()[0]));
        next.dismiss();
    }

    @Test
    void emailUtilFallsBackToTheAccountFileAndTakesNewCredentials() throws Exception {
        // With a null generator the sender account has to come from the account file, whose first
        // entry is the account the first mail goes out from.
        ListenerGenerator.EmailUtil util = MyEmailProcessor.getMyEmailProcessor(null, logHandler);
        util.send(message("dave@mail.test", null));
        assertEquals("alice@mail.test", from(smtp.getReceivedMessages()[0]));

        // Replacing the field before updateCredential makes the generator return the second
        // account, and the next send goes out from it.
        account = new EmailAuthNAccount("bob@mail.test", "Ym9iLXB3", "127.0.0.1");
        util.updateCredential(generator);
        smtp.purgeEmailFromAllMailboxes();
        util.send(message("dave@mail.test", null));
        assertEquals("bob@mail.test", from(smtp.getReceivedMessages()[0]));
    }

    @Test
    void fileAccountGeneratorHandsOutTheFileAccountsInTurn() {
        FileAccountGenerator accounts = new FileAccountGenerator();
        EmailAuthNAccount first = accounts.AccountGen();
        assertEquals("alice@mail.test", first.getAccountID());
        assertEquals("YWxpY2UtcHc=", first.getAccountPWD());
        assertEquals("127.0.0.1", first.getHost());
        assertEquals("bob@mail.test", accounts.AccountGen().getAccountID());
        // The third call wraps round to the first account, so the file's accounts are handed out
        // in a cycle.
        assertEquals("alice@mail.test", accounts.AccountGen().getAccountID());
    }

    @Test
    void sendersGiveUpOrReportFailure(@TempDir Path dir) throws Exception {
        Path big = dir.resolve("big.bin");
        // setLength gives a 1 MiB file without writing its bytes, which is large enough for the
        // senders to leave it out.
        try (RandomAccessFile file = new RandomAccessFile(big.toFile(), "rw")) {
            file.setLength(1024 * 1024);
        }
        ListenerGenerator.MyEmailProcessor[] senders = {
            MyEmailProcessorImpl.getMyEmailProcessor(generator, logHandler), new MySmartEmailProcessor(generator)};
        for (ListenerGenerator.MyEmailProcessor sender : senders) {
            // Reset on each pass because the previous pass ended with a password the server
            // refuses.
            account = new EmailAuthNAccount("alice@mail.test", "YWxpY2UtcHc=", "127.0.0.1");
            sender.sendMe(message("not-an-address", null));
            // Nothing arrives, and sent stays empty until the next send, so an invalid 'to' stops
            // the send before the listener hears anything.
            assertEquals(0, smtp.getReceivedMessages().length, "an invalid 'to' sends nothing");

            sender.sendMe(message("dave@mail.test", big.toString()));
            MimeMessage mail = smtp.getReceivedMessages()[0];
            assertFalse(GreenMailUtil.getBody(mail).contains("big.bin"), "an attachment of 1 MiB is left out");
            // The mail still goes out without the attachment, and the listener hears true.
            assertEquals(List.of(true), sent);
            smtp.purgeEmailFromAllMailboxes();

            account = new EmailAuthNAccount("alice@mail.test", "", "127.0.0.1");
            sender.sendMe(message("dave@mail.test", null));
            // An empty password sends nothing and, as the next assertion shows, calls no listener
            // either.
            assertEquals(0, smtp.getReceivedMessages().length, "an account without password sends nothing");

            account = new EmailAuthNAccount("alice@mail.test", "d3Jvbmc=", "127.0.0.1");
            sender.sendMe(message("dave@mail.test", null));
            assertEquals(List.of(true, false), sent, "a refused send tells the listener false");
            // Cleared so that the second sender starts with an empty record.
            sent.clear();
        }
        senders[0].dismiss();
    }
}
