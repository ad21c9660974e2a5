package com.norlator.ttcn.logging;

import de.jaltalio.cs.uebb.muttcn.runtime.RB;

import java.io.File;

/**
 * Description of attachments in plain text in the following style:
 *   attach ; Description="\"my desc,
 *   bla bla\";" ; FILE = "c:\myFile.txt" ;EMBED
 * where FILE is an optional parameter.
 * Escaping within a quoted parameter can be done with backslashes. Quotes
 * and backslashes have to be escaped within parameters.
 *
 */
public class AttachmentUtil {

  /**
   * Returned by getEmbedCommand when the message does not decode or carries none of the EMBED,
   * EMBED_LATER or LINK attributes.
   */
  public static final int UNKNOWN_COMMAND = -1;

  /**
   * The command used to embed the attachment in <code>FILE</code>
   * directly into the log file.
   */
  public static final int EMBED = 0;

  /**
   * The command used to embed the attachment in <code>FILE</code> into
   * the log file, but only as soon as the file becomes available.
   */
  public static final int EMBED_LATER = 1;

  /**
   * The command used to link the attachment in <code>FILE</code> to the
   * log file.
   */
  public static final int LINK = 2;

  /**
   * Test the message code for being an attachment declaration. 
   */
  public static boolean isAttachment(String message) {
    // A full decode is the test: any message that decode rejects (null) is not an attachment.
    if (Attachment.decode(message) != null) {
      return true;
    }
    return false;
  }

  public static void logAttachment(RB rb, Attachment attachmentDescription) {
    logAttachment(rb, attachmentDescription, 1);
  }
  
  /**
   * Only level and the encoded attachment text vary; the other tliInfo arguments are fixed
   * placeholders. The logged text is what isAttachment and decode later read back.
   */
  public static void logAttachment(RB rb, Attachment attachmentDescription, int level) {
    String message = attachmentDescription.encode();
    rb.getTciTLProvided_Latest().tliInfo("", RB.currentTimeNanos(), "", -1, null, level, message);
  }

  public static void logTestcaseAlias(RB rb, String testcaseAlias) {
    logTestcaseAlias(rb, testcaseAlias, null);
  }

  public static void logTestcaseAlias(RB rb, String testcaseAlias, Attachment attachmentDescription) {
    if (attachmentDescription == null) {
      attachmentDescription = new Attachment("Set testcase alias \"" + testcaseAlias + '"');
    }
    // The alias is always set on the attachment, so an attachment supplied by the caller is
    // modified too.
    attachmentDescription.setAttribute("Testcase-Alias", testcaseAlias);
    logAttachment(rb, attachmentDescription);
  }

  public static String getTestcaseAlias(Attachment attachmentDescription) {
    return attachmentDescription.getAttribute("Testcase-Alias");
  }

  /**
   * Decode an attachment <code>String</code>, according to the
   * attachment syntax, into an <code>Attachment</code> object.
   * @return an <code>Attachment</code> object if the message String
   *         could be decoded as attachment, or <code>null</code>,
   *         if this is not possible.
   */
  public static Attachment decode(String attachmentMessage) {
    return Attachment.decode(attachmentMessage);
  }

  public static String getFile(String message) {
    Attachment attachment = Attachment.decode(message);
    if (attachment != null) {
      return attachment.getAttribute("FILE");
    }
    return null;
  }

  public static int getEmbedCommand(String message) {
    Attachment attachment = Attachment.decode(message);
    return getEmbedCommand(attachment);
  }

  public static int getEmbedCommand(Attachment attachment) {
    if (attachment != null) {
      // Checked in this order, so EMBED wins over EMBED_LATER, and both win over LINK, when
      // several are present. A null attachment falls through to UNKNOWN_COMMAND.
      if (attachment.getAttribute("EMBED") != null) {
        return AttachmentUtil.EMBED;
      }
      if (attachment.getAttribute("EMBED_LATER") != null) {
        return AttachmentUtil.EMBED_LATER;
      }
      if (attachment.getAttribute("LINK") != null) {
        return AttachmentUtil.LINK;
      }
    }
    return AttachmentUtil.UNKNOWN_COMMAND;
  }

  public static void main(String[] args) {
    System.out.println(decode("attach;EMBED;FILE=c:\\myFile.txt"));
    System.out.println(decode("attach ; EMBED ; FILE = \"c:\\myFile.txt\" "));
    System.out.println(decode("attach ; Description=\"\\\"my desc, bla bla\\\";\n\\\"\" ; FILE = \"c:\\myFile.txt\" ;EMBED"));
    System.out.println(decode("; EMBED ; F = \"c:\\myFile.txt\" "));
    System.out.println(decode("attached;EMBED;FILE=c:\\myFile.txt"));
    System.out.println(new Attachment("The description", new File("c:\\myFile.txt"), true).encode());
  }
}
