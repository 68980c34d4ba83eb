package com.valrerix.millionproject;

import org.junit.Test;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import java.util.ArrayList;
import java.util.Arrays;

import static org.junit.Assert.assertEquals;

public class TestJavaTest {

    /**
     * Output is captured even if the run throws, because the finally block always puts the old
     * System.out back. Stripping "\r" lets the expected strings use plain "\n" on any platform.
     */
    private static String output(Runnable run) {
        PrintStream out = System.out;
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        // With autoflush on, each println reaches the byte buffer before it is read.
        System.setOut(new PrintStream(bytes, true));
        try {
            run.run();
        } finally {
            System.setOut(out);
        }
        return bytes.toString().replace("\r", "");
    }

    private static ArrayList<String> group(String... items) {
        return new ArrayList<>(Arrays.asList(items));
    }

    // TestJava: the program prints each combination of one item from each of its two lists, a+a1 to c+c1
    @Test
    public void mainPrintsEveryCombination() {
        assertEquals("[a, a1]\n[a, b1]\n[a, c1]\n[b, a1]\n[b, b1]\n[b, c1]\n[c, a1]\n[c, b1]\n[c, c1]\n",
                output(() -> TestJava.main(new String[0])));
    }

    // print walks only the groups of exactly n lists, each pair of lists in order
    @Test
    public void printWalksEachGroupOfNLists() {
        // The lists hold 2, 1 and 1 items. With n = 2 the pairs are (0,1), (0,2) and (1,2), giving
        // 2 + 2 + 1 = 5 lines.
        ArrayList<ArrayList<String>> lists = new ArrayList<>(Arrays.asList(group("x", "y"), group("1"), group("p")));
        assertEquals("[x, 1]\n[y, 1]\n[x, p]\n[y, p]\n[1, p]\n",
                output(() -> TestJava.print(new ArrayList<>(), new ArrayList<>(), lists, 2, 0)));
    }
}
