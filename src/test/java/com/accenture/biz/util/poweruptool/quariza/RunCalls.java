/*
 * Replays a text file of calls against a bound MainService, printing each line, its result or
 * error, and each event the service posts. The first word of a line is a function name or a
 * scanner command: !view puts a barcode of a decoder name and text into view, !trigger presses the
 * trigger. Function calls go through callBlocking, so calls that wait for the scanner see the main
 * looper and clock advance.
 */
package com.accenture.biz.util.poweruptool.quariza;

import com.quariza.sdk.ScanManager;
import com.quariza.terminal.TerminalServices;

import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * The start: runs MainService under Robolectric as a client app uses it, taking its lines from the
 * file that -Dcalls names (see README). Surefire's default includes leave it out of the tests.
 */
@RunWith(RobolectricTestRunner.class)
public class RunCalls {

    /**
     * Group 1 takes a quoted word without its quotes, group 2 any run of non-blanks, so a quoted
     * charset name with a space stays one word.
     */
    private static final Pattern TOKEN = Pattern.compile("\"([^\"]*)\"|(\\S+)");

    @Test
    public void run() throws Exception {
        String file = System.getProperty("calls");
        if (file == null) {
            throw new IllegalArgumentException("name the file of calls: -Dcalls=FILE");
        }
        // Registered before bind so the bound service finds the terminal's services, as the
        // terminal tests do.
        TerminalServices.register();
        ServiceClient client = ServiceClient.bind();
        client.stub.setOnEventListener(event -> System.out.println("  event " + event.getName()
                + (event.getData() == null ? "" : " " + event.getData())));
        for (String line : Files.readAllLines(Paths.get(file))) {
            // Blank lines and lines starting with # are neither echoed nor run.
            if (line.isBlank() || line.startsWith("#")) {
                continue;
            }
            System.out.println("> " + line);
            List<String> words = split(line);
            String name = words.remove(0);
            if (name.equals("!view")) {
                // !view takes two words, a decoder name and the code's text; settle then delivers
                // the read so its events print under this line.
                ScanManager.barcodeInView(words.get(0), words.get(1));
                client.settle();
            } else if (name.equals("!trigger")) {
                ScanManager.pressTrigger();
                client.settle();
            } else {
                // A RuntimeException from a call is printed and the run moves to the next line; a
                // checked exception rethrown by callBlocking ends the run.
                try {
                    System.out.println("  = " + client.callBlocking(name, typed(words)));
                } catch (RuntimeException e) {
                    System.out.println("  error: " + e.getMessage());
                }
            }
        }
        client.close();
    }

    /** Splits a line into its words ("quoted" words may hold spaces). */
    private static List<String> split(String line) {
        List<String> words = new ArrayList<>();
        Matcher m = TOKEN.matcher(line);
        while (m.find()) {
            words.add(m.group(1) != null ? m.group(1) : m.group(2));
        }
        return words;
    }

    /** Arguments of a call: integers, true/false, or text. */
    private static Object[] typed(List<String> words) {
        Object[] args = new Object[words.size()];
        for (int i = 0; i < args.length; i++) {
            String word = words.get(i);
            // The word first becomes a Boolean or stays a String, then a successful integer parse
            // overwrites it: "3" and "-1" give Integers, "true" a Boolean, "3.5" stays a String.
            args[i] = word.equals("true") || word.equals("false") ? Boolean.valueOf(word) : word;
            try {
                args[i] = Integer.valueOf(word);
            } catch (NumberFormatException e) {
                // not an integer
            }
        }
        return args;
    }
}
