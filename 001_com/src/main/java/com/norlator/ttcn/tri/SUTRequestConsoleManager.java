/*
 * Answers SUT requests on the console. sutRequestDialog prints a title, a description and the
 * allowed button labels, then polls standard input until a typed label matches or the duration
 * runs out, and returns the label's index. sutRequest only handles the inputBoxString signature
 * and reads one line as UTF-8 text. Each request runs its reading loop on a new thread while the
 * caller blocks in join, so the result comes back through a ReferenceObject. A duration of zero or
 * less means waiting without limit.
 */
package com.norlator.ttcn.tri;

import com.norlator.ttcn.rmi.EncodedValue;
import com.norlator.ttcn.rmi.IEncodedValue;
import com.norlator.util.HexViewer;
import com.norlator.util.ReferenceObject;

import java.io.BufferedReader;
import java.io.IOException;
import java.nio.charset.Charset;
import java.text.MessageFormat;
import java.util.Arrays;
import java.util.List;

/**
 * This class realizes the input dialog on console. It allows the TE to ask the user for information.
 * 
 */
public class SUTRequestConsoleManager implements ISUTRequestDefinition {
	private static final String EMPTY = "";
	private static final String CR = "\n";
	private static final String LF = "\r";
	/**
	 * Result only until the dialog thread starts, which replaces it with the default index.
	 */
	private static final int TIMEOUT_INDICATION = -1;

	@Override
	public int sutRequestDialog(String title, String description, String[] buttonLabels, int defaultButtonIndex) {
		// A zero duration makes the console wait until a valid label is typed.
		return sutRequestDialog(title, description, buttonLabels, defaultButtonIndex, 0);
	}

	@Override
	public int sutRequestDialog(final String title, final String description, final String[] buttonLabels,
			final int defaultButtonIndex, final int duration) {
		final ReferenceObject<Integer> refObj = new ReferenceObject<Integer>(new Integer(TIMEOUT_INDICATION));
		final Thread consoleThread = new Thread(new Runnable() {

			@Override
			public void run() {
				int nr = 0;
				int msec = 100;// time before next console check
				long startTime = System.currentTimeMillis();
				boolean timeout = true;
				List<String> buttons = Arrays.asList(buttonLabels);
				StringBuilder allowedButtons = new StringBuilder();

				System.out.println(title + CR + CR + description + (duration > 0 ? CR + CR
						+ "Awaiting response in the next " + duration + "milliseconds" : EMPTY));
				System.out.println("\nPlease enter one of the following options:");
				for (String buttonLabel : buttonLabels) {
					allowedButtons.append("<" + buttonLabel + ">");
				}
				System.out.println(allowedButtons);

				// From here on the default index is the result, so a timeout or an interruption
				// returns defaultButtonIndex rather than -1.
				refObj.set(new Integer(defaultButtonIndex));

				do {

					try {
						// available() lets the loop keep checking the deadline instead of blocking
						// in read; all pending bytes are read as one chunk, so two answers typed
						// quickly arrive as one string and match no label.
						if ((nr = System.in.available()) > 0) {
							byte[] b = new byte[nr];
							System.in.read(b);
							// Line breaks and surrounding blanks are stripped, so typing 'OK' then
							// Enter matches the label 'OK'; if labels repeat, indexOf picks the
							// first one.
							String s = new String(b).replaceAll(CR, EMPTY).replaceAll(LF, EMPTY).trim();
							int indexButtons = buttons.indexOf(s);
							if (indexButtons >= 0) {
								refObj.set(new Integer(indexButtons));
								timeout = false;
								break;
							} else {
								System.out.println("Only the following options are allowed (without the angle brackets)!\n"
										+ allowedButtons);
							}

						}

						// Polls every 100 ms; with a duration of 5000 the loop ends after about 50
						// checks without input.
						Thread.sleep(msec);

					} catch (IOException e) {
					} catch (InterruptedException e) {
						break;
					}

				} while (duration <= 0 || System.currentTimeMillis() < startTime + duration);

				if (duration > 0 && timeout) {
					String toTxt = "Timeout while waiting for action";
					System.out.println(toTxt);
				}
			}
		});

		// retrieve result
		consoleThread.start();
		try {
			// If the caller is interrupted, the worker is interrupted too, which ends its sleep,
			// and the caller's interrupt flag is restored; whatever value was set so far is
			// returned.
			consoleThread.join();
		} catch (InterruptedException e) {
			consoleThread.interrupt();
			Thread.currentThread().interrupt();
		}

		return (Integer) refObj.get();
	}

	@Override
	public IEncodedValue sutRequest(final String signature, final String description, final IEncodedValue input,
			final int duration) {
		// Only this exact signature string is handled; any other signature prints a message and
		// returns null.
		if ("inputBoxString(in universal charstring p_text, in universal charstring p_input, out universal charstring p_output, integer p_duration := -1) return integer"
				.equals(signature)) {
			final Charset utf8Charset = Charset.forName("UTF-8");
			// The input value is decoded as UTF-8 for display only; it does not become the answer.
			final String inputValue = new String(input.getEncodedValue(), utf8Charset);

			final ReferenceObject<IEncodedValue> refObj = new ReferenceObject<IEncodedValue>();

			final Thread consoleThread = new Thread(new Runnable() {
				@Override
				public void run() {

					int msec = 100;
					long startTime = System.currentTimeMillis();
					boolean timeout = true;

					System.out.println(signature + CR + CR + description + CR + "input: " + inputValue
							+ (duration > 0 ? CR + CR + "Awaiting response in the next " + duration + "milliseconds"
									: EMPTY));
					// Shared with OpenBox, so input read ahead by one request is left for the next.
					BufferedReader br = OpenBox.CONSOLE;

					try {
						// With a positive duration, input is polled until the deadline; a late
						// answer counts as a timeout and yields null.
						String result = null;
						while (duration <= 0 || System.currentTimeMillis() < startTime + duration) {
							// With no duration it blocks in readLine; with a duration it reads
							// only once the reader reports ready, so the loop can still check the
							// deadline.
							if (duration <= 0 || br.ready()) {
								result = br.readLine();
								break;
							}
							Thread.sleep(msec);
						}

						// Because of this pause before the deadline check, an answer read within
						// about 100 ms of the deadline is still treated as a timeout.
						Thread.sleep(msec);

						if (result == null) {
							refObj.set(null);
						} else if (duration > 0 && System.currentTimeMillis() >= startTime + duration) {
							refObj.set(null);
						} else {
							// The answer line, without its line terminator, is encoded as UTF-8
							// and tagged with that encoding.
							IEncodedValue outValue = new EncodedValue(result.getBytes(utf8Charset), "UTF-8");
							refObj.set(outValue);
							timeout = false;
						}
					} catch (IOException e) {
					} catch (InterruptedException e) {
					}

					if (duration > 0 && timeout) {
						String toTxt = "Timeout while waiting for action";
						System.out.println(toTxt);
					}
				}
			});

			// retrieve result
			consoleThread.start();
			try {
				consoleThread.join();
			} catch (InterruptedException e) {
				consoleThread.interrupt();
				Thread.currentThread().interrupt();
			}

			return (IEncodedValue) refObj.get();
		} else {
			// The doubled quotes in the MessageFormat pattern print literal quotes around the
			// description and signature; the input bytes are shown as a hex dump.
			final String msg = MessageFormat
					.format("Unsupported signature for TE request\n\nDefault input dialog only supports {3} signature. Please define own TERequestHandler for such requests. Returning NULL for SUT request ''{1}'' signature=''{0}'' with input value ''{2}''",
							signature, description, HexViewer.dumpByteArray(input.getEncodedValue()),
							"inputBoxString(in universal charstring p_text, in universal charstring p_input, out universal charstring p_output, integer p_duration := -1) return integer");
			System.out.println(msg);
			return null;
		}
	}

}
