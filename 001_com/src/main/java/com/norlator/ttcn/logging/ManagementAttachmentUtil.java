/*
 * Saves attachments that appear in TLI info log entries into an "attachments" folder under a log
 * directory. processTliLog takes the message text out of the entry, unescapes it and decodes it
 * into an Attachment. It then hands the attachment to addAttachmentToLogDir, which acts on its
 * embed command. For command 0 the file is copied under a numbered name, and the original path and
 * new name are appended to attachmentProps.txt in that folder. Numbering is per instance, so two
 * instances writing to the same log directory can produce the same file names.
 */
package com.norlator.ttcn.logging;

import com.norlator.util.FileUtil;
import com.norlator.util.logging.MessageHandler2;
import com.norlator.util.xml.XMLUtil;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.Properties;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.apache.commons.lang3.StringEscapeUtils;

public class ManagementAttachmentUtil {

    /**
     * Counts attachments copied by this instance and gives the next number to use as a file name.
     */
    private int attachmentNumber = 0;

    public static final String ATTACHMENT_DIR = "attachments";

    public static final String ATTACHMENT_MAPPIN0_FILENAME = "attachmentProps.txt";

    private final MessageHandler2 messageHandler;

    private static final String MSG_TAG = "Events:m";

    public ManagementAttachmentUtil(MessageHandler2 messageHandler) {
        this.messageHandler = messageHandler;
    }

    public void addAttachmentToLogDir(Attachment attachment, File logDir) {
        // Only command 0 copies a file; commands 1 and 2 copy nothing, and 1 or any unknown value
        // only logs a warning.
        int embedCommand = AttachmentUtil.getEmbedCommand(attachment);
        switch (embedCommand) {
        case 0:
            String attachmentFilePath = attachment.getAttribute("FILE");
            if (attachmentFilePath == null) {
                messageHandler
                        .warning("Could not create attachment, no file provided!");
                break;
            }
            String fileExtension = FileUtil
                    .getFileExtension(attachmentFilePath);
            // The counter is increased before the copy, so a copy that fails still uses up its
            // number. For example, "/tmp/a.png" becomes "0.png" and the next attachment becomes
            // "1.png".
            String mappedFileName = attachmentNumber++ + "." + fileExtension;
            File destination = new File(new File(logDir, ATTACHMENT_DIR),
                    mappedFileName);
            try {
                FileUtil.copyFile(attachmentFilePath,
                        destination.getAbsolutePath());
                mapAttachment(attachmentFilePath, mappedFileName, logDir);
            } catch (IOException e) {
                messageHandler.warning("Error occured while saving attachment "
                        + attachment, e);
            }
            break;
        case 1:
            messageHandler
                    .warning("Attachment Embed later is not supported by TTmanServer!");
            // ignored;
            break;
        case 2:
            // ignorred
            break;
        default:
            messageHandler.warning("Unknown embed command ignorring");
            break;
        }
    }

    private void mapAttachment(String attachmentFilePath, String mappedFileName, File logDir)
            throws FileNotFoundException, IOException {
        Properties attachmentProps = new Properties();
        attachmentProps.put(attachmentFilePath, mappedFileName);
        // Opens the file in append mode, so each saved attachment adds its own block, written by
        // Properties.store, to the existing mapping file.
        FileOutputStream os = new FileOutputStream(new File(new File(logDir,
                ATTACHMENT_DIR), ATTACHMENT_MAPPIN0_FILENAME), true);
        try {
            attachmentProps.store(os, null);
        } finally {
            os.close();
        }
    }

    private static final Pattern MESSAGE_PATTERN = Pattern.compile("Events:m>(.*)</Events:m",
            Pattern.CASE_INSENSITIVE | Pattern.DOTALL);

    public void processTliLog(String log, File logDir) {
        // The prefix check is case-sensitive, even though the pattern below ignores case.
        if (!log.startsWith("<TLI:tliInfo")) {
            return;
        }

        // The greedy DOTALL group takes everything from the first "Events:m>" to the last
        // "</Events:m", including line breaks. XML entities are unescaped first and
        // unquoteIsoControl is applied after that, before decoding.
        Matcher m = MESSAGE_PATTERN.matcher(log);
        if (m.find()) {
            String unescapedXml = StringEscapeUtils.unescapeXml(m.group(1));
            String message = XMLUtil.unquoteIsoControl(unescapedXml);
                Attachment attachment = Attachment.decode(message);
                if (attachment != null) {
                    addAttachmentToLogDir(attachment, logDir);
                }
        }

    }

    

}
